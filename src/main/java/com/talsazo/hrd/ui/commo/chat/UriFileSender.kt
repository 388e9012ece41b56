/*
 * Sends one picked file as a single chat message whose type comes from the URI's MIME type. The
 * when branches are tried in order and the first match wins: JPEG or PNG becomes Image, MP4 or MOV
 * becomes Video, MP3 becomes Audio, and anything else becomes Files. Like GroupedFileSender, it
 * enqueues the message to get an id, passes that id to loadFidAction, then starts the upload with
 * the same id and list.
 */
package com.talsazo.hrd.ui.commo.chat

import android.net.Uri
import com.talsazo.core.model.ContentType
import com.talsazo.core.utils.extension.getDisplayName
import com.talsazo.core.utils.extension.getMediaDuration
import com.talsazo.core.utils.extension.getMimeType
import com.talsazo.core.utils.extension.matchesMimeTypes
import com.talsazo.hrd.data.model.ui.FileChatModel
import com.talsazo.socket.model.message.MessageType
import java.io.File
import java.util.UUID

class UriFileSender(
    private val uri: Uri,
    private val fragment: ChatFragment,
    private val file: File,
) : () -> Unit {
    override fun invoke() {
        // The list always ends up holding exactly one message, since every branch adds one and the
        // else branch catches everything unmatched.
        val messages = mutableListOf<FileChatModel>()
        when {
            // Each check resolves the type with the fragment's context, so this must run while the
            // fragment is attached; requireContext throws otherwise.
            uri.matchesMimeTypes(
                fragment.requireContext(),
                ContentType.JPEG.value,
                ContentType.PNG.value
            ) -> {
                val message = FileChatModel(
                    MessageType.Image, listOf(
                        FileChatModel.FileDescription(
                            file = file,
                            name = uri.getDisplayName(fragment.requireContext()),
                            mime = uri.getMimeType(fragment.requireContext()),
                            extension = "commo/messageGroup/${UUID.randomUUID()}.${file.extension}",
                            duration = null
                        )
                    )
                )
                messages.add(message)
            }

            uri.matchesMimeTypes(
                fragment.requireContext(),
                ContentType.MP4.value,
                ContentType.MOV.value
            ) -> {
                val message = FileChatModel(
                    MessageType.Video, listOf(
                        FileChatModel.FileDescription(
                            file = file,
                            name = uri.getDisplayName(fragment.requireContext()),
                            mime = uri.getMimeType(fragment.requireContext()),
                            extension = "commo/messageGroup/${UUID.randomUUID()}.${file.extension}",
                            duration = uri.getMediaDuration(fragment.requireContext())
                        )
                    )
                )
                messages.add(message)
            }

            uri.matchesMimeTypes(
                fragment.requireContext(),
                ContentType.MP3.value
            ) -> {
                val message = FileChatModel(
                    MessageType.Audio, listOf(
                        FileChatModel.FileDescription(
                            file = file,
                            name = uri.getDisplayName(fragment.requireContext()),
                            mime = uri.getMimeType(fragment.requireContext()),
                            extension = "commo/messageGroup/${UUID.randomUUID()}.${file.extension}",
                            duration = uri.getMediaDuration(fragment.requireContext())
                        )
                    )
                )
                messages.add(message)
            }

            else -> {
                // Catches every URI that matched none of the listed types.
                val message = FileChatModel(
                    MessageType.Files, listOf(
                        FileChatModel.FileDescription(
                            file = file,
                            name = uri.getDisplayName(fragment.requireContext()),
                            mime = uri.getMimeType(fragment.requireContext()),
                            extension = "commo/messageGroup/${UUID.randomUUID()}.${file.extension}",
                            duration = null
                        )
                    )
                )
                messages.add(message)
            }

        }

        // Enqueued before uploading so that loadFidAction and the upload call below can reuse the
        // id returned here.
        val messageId = fragment.enqueueMessages(files = messages)

        fragment.loadFidAction.invoke(messageId)

        fragment.pinViewModel.actions.uploadMultipleFile(messageId, messages)
    }
}
