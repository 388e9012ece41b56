/*
 * Callable action that fills a role-info dialog for one playlist group, giving it a localized
 * title, a close label and a text of the actions that role allows.
 */
package com.talsazo.hrd.ui.main.content.minor.playlist.fragment.management

import android.view.View
import com.talsazo.hrd.data.model.response.success.learningplaylist.PlaylistGroup
import com.talsazo.hrd.custom.dialog.custom.PlaylistRoleDialog
import com.talsazo.hrd.util.PlaylistActionHelper

class RoleInfoAction(private val view: View, private val fragment: PlaylistManagementFragment, private val role: PlaylistGroup) : () -> Unit {

    override fun invoke() {
        showRoleInfo()
    }

    private fun showRoleInfo() {
        val context = view.context
        val dialog = PlaylistRoleDialog(context)
        val dataManager = fragment.dataManager
        val title = dataManager.getDict("what_you_can_do")
        // A null role code is passed as an empty string, so the text is still built.
        val msg = PlaylistActionHelper.buildRoleActionsText(role.code ?: "", context, fragment.dataManager)
        dialog.setContent(title, fragment.dataManager.getDict("close"), msg)
    }
}
