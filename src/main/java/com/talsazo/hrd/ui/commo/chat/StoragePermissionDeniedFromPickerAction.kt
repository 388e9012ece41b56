/*
 * Shows a snackbar with the localized storage-denied message and a settings button whose tap runs
 * OpenStorageSettingsFromPickerAction, which opens the app's settings screen.
 */
package com.talsazo.hrd.ui.commo.chat

import androidx.fragment.app.FragmentActivity
import com.talsazo.core.utils.extension.showSnackbar

class StoragePermissionDeniedFromPickerAction(
    private val activity: FragmentActivity,
    private val fragment: ChatFragment
) :
    () -> Unit {

    override fun invoke() {
        activity.showSnackbar(
            fragment.stringResolver.get("android_deny_permission_storage_msg"),
            actionText = fragment.stringResolver.get("android_setting_msg"),
            action = OpenStorageSettingsFromPickerAction(activity)
        )
    }
}
