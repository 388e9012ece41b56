/*
 * Marks the view model as sending, then launches a multi-select file picker through the fragment's
 * activityLauncher, using the image file type and allowing JPEG, PNG, MOV, MP4 and MP3.
 */
package com.talsazo.hrd.ui.commo.chat

import com.talsazo.core.model.ContentType
import com.talsazo.core.utils.extension.launchFilePicker

class OpenMediaPickerAction(private val fragment: ChatFragment) : () -> Unit {

    override fun invoke() {
        fragment.chatViewModel.isSending = true
        fragment.activityLauncher.launchFilePicker(
            title = "Select Media",
            fileType = ContentType.IMAGE.value,
            allowMultiple = true,
            mimeTypes = listOf(
                ContentType.JPEG.value,
                ContentType.PNG.value,
                ContentType.MOV.value,
                ContentType.MP4.value,
                ContentType.MP3.value
            )
        )
    }
}
