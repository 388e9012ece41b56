package state

/**
 * The app-wide state Koin shares as one single (app.di appModule); nothing reads a member of it.
 */
interface AppState
