package api

/**
 * The app's API client; ContextBoundComponent is the implementation built from a Context.
 */
interface ApiClient
