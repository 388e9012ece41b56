package provider

/**
 * Registered in Koin as a single by app.di.DataModule; nothing reads any member of it.
 */
class DefaultProvider
