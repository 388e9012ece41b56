package com.talsazo.hrd.data.model.ui

import com.talsazo.socket.model.message.MessageType
import java.io.File

/**
 * A picked file waiting to be uploaded and sent into a chat room. Each FileDescription holds the
 * local file, its display name and MIME type, the storage key it is uploaded under (extension, e.g.
 * "commo/messageGroup/<uuid>.jpg") and, for audio and video, the duration in milliseconds.
 */
data class FileChatModel(
    val type: MessageType? = null,
    val data: List<FileDescription> = emptyList(),
) {
    data class FileDescription(
        val file: File,
        val name: String? = null,
        val mime: String? = null,
        val extension: String? = null,
        val duration: Long? = null,
    ) {
        val fileName: String? get() = name
        val key: String? get() = extension
    }
}
