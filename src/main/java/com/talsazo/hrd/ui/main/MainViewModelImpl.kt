/*
 * Turns navigation requests into one-shot events: changeNavigation sends a NavTab into a
 * rendezvous Channel, and getEventFlow exposes that channel as a Flow.
 */
package com.talsazo.hrd.ui.main

import androidx.lifecycle.viewModelScope
import com.talsazo.hrd.util.NavTab
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch

class MainViewModelImpl : MainViewModel(), MainViewModel.NavigationCallback {

    private val navigationChannel = Channel<NavTab>()

    /**
     * With receiveAsFlow, each tab event goes to only one collector.
     */
    private val navigationState = navigationChannel.receiveAsFlow()

    override fun getEventFlow(): Flow<NavTab> = navigationState

    override fun changeNavigation(navigationMenu: NavTab) {
        // send suspends until a collector receives the event, so it runs in viewModelScope rather
        // than blocking the caller.
        viewModelScope.launch {
            navigationChannel.send(navigationMenu)
        }
    }

    override fun getEventListener(): MainViewModel.NavigationCallback = this
}
