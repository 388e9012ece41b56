/*
 * Opens the file picker for any content type with multiple selection allowed.
 */
package com.talsazo.hrd.ui.commo.chat

import com.talsazo.core.model.ContentType
import com.talsazo.core.utils.extension.launchFilePicker

class FilePickerAction(private val fragment: ChatFragment) : () -> Unit {
    override fun invoke() {
        // With the flag false, SendConfirmHandler applies its size limit and confirmation dialog
        // instead of sending directly.
        fragment.chatViewModel.isSending = false
        fragment.activityLauncher.launchFilePicker(
            "Select File",
            ContentType.ALL.value,
            allowMultiple = true
        )
    }
}
