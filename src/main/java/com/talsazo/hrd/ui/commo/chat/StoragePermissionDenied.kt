/*
 * Shows a message dialog with the translated storage-permission text and one settings button wired
 * to StorageSettingsAction.
 */
package com.talsazo.hrd.ui.commo.chat

import androidx.fragment.app.FragmentActivity
import com.talsazo.core.utils.extension.showMessageDialog

class StoragePermissionDenied(
    private val activity: FragmentActivity,
    private val fragment: ChatFragment,
) : () -> Unit {
    override fun invoke() {
        activity.showMessageDialog(
            message = fragment.stringResolver
                .translate("android_deny_permission_storage_msg"),
            action1Text = fragment.stringResolver.translate("android_setting_msg"),
            action1Handle = StorageSettingsAction(activity),
        )
    }
}
