/*
 * Starts system pickers and the camera through an Intent launcher that the caller registers and
 * that receives the result. launchFilePicker wraps a GET_CONTENT request for openable items in a
 * chooser titled by the caller. launchPicker sends a PICK request directly, and launchCamera asks
 * for an image capture.
 */
package com.talsazo.core.utils.extension

import android.content.Intent
import android.provider.MediaStore
import androidx.activity.result.ActivityResultLauncher

fun ActivityResultLauncher<Intent>.launchFilePicker(
    title: String,
    fileType: String = "*/*",
    allowMultiple: Boolean = false,
    mimeTypes: List<String> = emptyList()
) {
    val chooseFileIntent = Intent(Intent.ACTION_GET_CONTENT).apply {
        type = fileType
        // CATEGORY_OPENABLE limits results to items that can be opened as a stream.
        addCategory(Intent.CATEGORY_OPENABLE)
        putExtra(Intent.EXTRA_ALLOW_MULTIPLE, allowMultiple)

        // Add support for multiple MIME types
        if (mimeTypes.isNotEmpty()) {
            putExtra(Intent.EXTRA_MIME_TYPES, mimeTypes.toTypedArray())
        }
    }
    launch(Intent.createChooser(chooseFileIntent, title))
}

fun ActivityResultLauncher<Intent>.launchPicker(
    fileType: String = "*/*",
    allowMultiple: Boolean = false,
    mimeTypes: List<String> = emptyList()
) {
    val intent = Intent(Intent.ACTION_PICK).apply {
        putExtra(Intent.EXTRA_ALLOW_MULTIPLE, allowMultiple)
        type = fileType

        // Add support for multiple MIME types.
        if (mimeTypes.isNotEmpty()) {
            putExtra(Intent.EXTRA_MIME_TYPES, mimeTypes.toTypedArray())
        }
    }
    launch(intent)
}

fun ActivityResultLauncher<Intent>.launchCamera() {
    val intent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
    launch(intent)
}
