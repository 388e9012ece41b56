/*
 * Maps a selector choice to a permission request. Value 6 asks for camera and record-audio,
 * passing LaunchCameraAction and CameraPermissionDeniedAction as the two callbacks. Value 7 asks
 * for PermissionHelper's read-storage permissions, passing OpenMediaPickerAction and
 * StoragePermissionDeniedFromPickerAction. Any other value does nothing.
 */
package com.talsazo.hrd.ui.commo.chat

import android.Manifest
import com.talsazo.core.utils.extension.requestPermissions
import com.talsazo.hrd.data.model.ui.SelectorModel
import com.talsazo.hrd.util.PermissionHelper

class SelectorHandler(private val fragment: ChatFragment) : (SelectorModel) -> Unit {
    override fun invoke(item: SelectorModel) {
        when (item.value) {
            6 -> fragment.requireActivity().requestPermissions(listOf(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO), LaunchCameraAction(fragment), CameraPermissionDeniedAction(fragment.requireActivity(), fragment))

            7 -> fragment.requireActivity().requestPermissions(PermissionHelper.getReadStoragePermissions().toList(), OpenMediaPickerAction(fragment), StoragePermissionDeniedFromPickerAction(fragment.requireActivity(), fragment))
        }
    }
}
