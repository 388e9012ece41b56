/*
 * Shows a snackbar with the fragment's localized camera-denied message and a settings button;
 * tapping the button runs OpenCameraSettingsAction, which opens the app's settings screen.
 */
package com.talsazo.hrd.ui.commo.chat

import androidx.fragment.app.FragmentActivity
import com.talsazo.core.utils.extension.showSnackbar

class CameraPermissionDeniedAction(
    private val activity: FragmentActivity,
    private val fragment: ChatFragment
) :
    () -> Unit {

    override fun invoke() {
        activity.showSnackbar(
            fragment.stringResolver.get("android_deny_permission_camera_msg"),
            actionText = fragment.stringResolver.get("android_setting_msg"),
            action = OpenCameraSettingsAction(activity)
        )
    }
}
