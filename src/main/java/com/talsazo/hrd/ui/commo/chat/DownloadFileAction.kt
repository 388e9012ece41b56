/*
 * Downloads a chat message's attachment through DownloadHelper, or shows a "Download failed."
 * snackbar when no URL is found. A position of -1 uses the message's own URL; any other position
 * uses that image's thumbnail URL.
 */
package com.talsazo.hrd.ui.commo.chat

import androidx.core.net.toUri
import androidx.fragment.app.FragmentActivity
import com.talsazo.core.utils.extension.showSnackbar
import com.talsazo.socket.model.message.MessagePayload
import com.google.android.material.snackbar.Snackbar
import util.download.DownloadHelper

class DownloadFileAction(
    private val message: MessagePayload,
    private val position: Int,
    private val activity: FragmentActivity,
    private val fragment: ChatFragment
) :
    () -> Unit? {

    override fun invoke(): Unit? {
        // With no payload nothing happens and null is returned; otherwise the result is Unit.
        val payload = message.payload ?: return null
        // A missing or empty name becomes the current milliseconds plus the text after the key's
        // last dot; a null key yields the extension "null".
        val fileName = payload.fileName.takeIf {
            !it.isNullOrEmpty()
        } ?: "${System.currentTimeMillis()}.${payload.key?.substringAfterLast(".")}"
        if (position == -1) {
            payload.url?.toUri()?.let {
                DownloadHelper.enqueueDownload(fragment.requireActivity(), it, fileName)
            } ?: run {
                activity.showSnackbar("Download failed.", Snackbar.LENGTH_SHORT)
            }
        } else {
            payload.imageList?.get(position)?.media?.thumbnail
                ?.url?.toUri()?.let {
                DownloadHelper.enqueueDownload(fragment.requireActivity(), it, fileName)
            } ?: run {
                activity.showSnackbar("Download failed.", Snackbar.LENGTH_SHORT)
            }
        }
        return Unit
    }
}
