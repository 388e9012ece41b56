/*
 * Opens the app's settings screen; StoragePermissionDeniedFromPickerAction attaches it to its
 * snackbar button.
 */
package com.talsazo.hrd.ui.commo.chat

import androidx.fragment.app.FragmentActivity
import com.talsazo.core.utils.extension.openAppSettings

class OpenStorageSettingsFromPickerAction(private val activity: FragmentActivity) : () -> Unit {

    override fun invoke() {
        activity.openAppSettings()
    }
}
