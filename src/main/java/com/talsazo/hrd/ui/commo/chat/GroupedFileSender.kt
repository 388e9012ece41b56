/*
 * Turns files already grouped by content type into chat file messages. It then enqueues them as
 * one batch, hands the returned id to the fragment's loadFidAction, and starts the upload under
 * that same id. Images in a group stay together, while videos and audio split into one message
 * each. Every other key becomes a single Files message.
 */
package com.talsazo.hrd.ui.commo.chat

import com.talsazo.core.model.ContentType
import com.talsazo.hrd.data.model.ui.FileChatModel
import com.talsazo.socket.model.message.MessageType

class GroupedFileSender(private val groupData: Map<String, List<FileChatModel.FileDescription>>, private val fragment: ChatFragment) : () -> Unit {
    override fun invoke() {
        val messages = mutableListOf<FileChatModel>()
        groupData.entries.forEach {
            val type = it.key
            val data = it.value
            when (type) {
                ContentType.IMAGE.value -> {
                    // Two or more images become one ImageList message; exactly one becomes a plain
                    // Image.
                    val isImageList = data.size > 1
                    val message = FileChatModel(
                        if (isImageList) MessageType.ImageList else MessageType.Image, data
                    )
                    messages.add(message)
                }

                ContentType.VIDEO.value -> {
                    // Each video gets its own message, so three videos yield three messages.
                    data.forEach { desc ->
                        val message = FileChatModel(MessageType.Video, listOf(desc))
                        messages.add(message)
                    }
                }

                ContentType.AUDIO.value -> {
                    data.forEach { desc ->
                        val message = FileChatModel(MessageType.Audio, listOf(desc))
                        messages.add(message)
                    }
                }

                else -> {
                    val message = FileChatModel(MessageType.Files, data)
                    messages.add(message)
                }
            }

        }

        val messageId = fragment.enqueueMessages(files = messages)

        fragment.loadFidAction(messageId)

        fragment.pinViewModel.actions.uploadMultipleFile(messageId, messages)
    }
}
