/*
 * Starts CameraActivity from the fragment's activity, with results delivered through the
 * fragment's mediaPickerLauncher.
 */
package com.talsazo.hrd.ui.commo.chat

import com.talsazo.core.camera.CameraActivity

class LaunchCameraAction(private val fragment: ChatFragment) : () -> Unit {

    override fun invoke() {
        CameraActivity.launch(fragment.requireActivity(), fragment.mediaPickerLauncher)
    }
}
