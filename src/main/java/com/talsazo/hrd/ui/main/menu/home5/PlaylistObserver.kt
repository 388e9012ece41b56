/*
 * Posts the fetched playlists to the view model, then posts false to the loading holder.
 */
package com.talsazo.hrd.ui.main.menu.home5

import com.talsazo.hrd.data.model.response.home5.HomePlaylist
import com.talsazo.hrd.util.livedataevent.Event

internal class PlaylistObserver(private val viewModel: Home5ViewModelImpl) : (List<HomePlaylist>) -> Unit {
    override fun invoke(playlists: List<HomePlaylist>) {
        viewModel.playlistsMutable.postValue(playlists)
        // Loading is cleared only after the playlists have been posted.
        viewModel.loadingMutable.postValue(Event(false))
    }
}
