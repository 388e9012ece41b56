/*
 * Callback that shows the dictionary's permission-denied text with a settings action. Tapping the
 * action runs OpenSettingsAction, so the user can change the permission there.
 */
package com.talsazo.hrd.ui.main.content.main.obvilin.detail

import com.talsazo.core.utils.extension.showMessage

internal class PermissionDeniedDialog(private val activity: ObviLinDetailActivity) : () -> Unit {
    override fun invoke() = showPermissionDenied()

    private fun showPermissionDenied() {
        // Both texts are looked up in the activity's dictionary each time the message is shown.
        activity.showMessage(
            activity.dictionary.get("android_deny_permission_storage_msg"),
            actionLabel = activity.dictionary.get("android_setting_msg"),
            actionFunction = OpenSettingsAction(activity)
        )
    }
}
