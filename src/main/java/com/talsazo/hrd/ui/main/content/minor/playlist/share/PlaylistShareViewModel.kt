/*
 * Holds the share screen's state for data binding. Assigning selectedIndex, suggestions,
 * searchQuery or emptyMessage triggers notifyAllChanged. Changing the lists in place, or setting
 * selectedAccount or selectedCollaborate, triggers no notification.
 */
package com.talsazo.hrd.ui.main.content.minor.playlist.share

import com.talsazo.hrd.base.ObservableViewModel
import com.talsazo.hrd.data.model.response.success.learningplaylist.Collaborate
import com.talsazo.hrd.data.model.response.success.learningplaylist.PlaylistAccount

class PlaylistShareViewModel : ObservableViewModel() {
    var selectedIndex = 0
        set(value) {
            field = value
            notifyAllChanged()
        }

    /**
     * Unlike the other lists, this one accepts null entries.
     */
    val collaborators: MutableList<Collaborate?> = mutableListOf()
    val pendingCollaborators: MutableList<Collaborate> = mutableListOf()

    /**
     * Only assigning a new list notifies, and adding to the current list does not.
     */
    var suggestions: MutableList<Collaborate> = mutableListOf()
        set(value) {
            field = value
            notifyAllChanged()
        }

    val deletedAccountIds: MutableList<Int> = mutableListOf()

    var searchQuery: String = ""
        set(value) {
            field = value
            notifyAllChanged()
        }

    var selectedAccount: PlaylistAccount? = null
    var selectedCollaborate: Collaborate? = null

    var emptyMessage = ""
        set(value) {
            field = value
            notifyAllChanged()
        }
}
