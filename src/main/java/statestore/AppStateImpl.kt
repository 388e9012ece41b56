package statestore

import state.AppState

/**
 * The [AppState] app.di's appModule registers.
 */
class AppStateImpl : AppState
