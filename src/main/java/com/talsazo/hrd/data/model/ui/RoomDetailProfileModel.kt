/*
 * Profile data for a chat: the person's id, name, position and image, the chat's name and image,
 * route as a MessageGroupType, and an online flag that defaults to false.
 */
package com.talsazo.hrd.data.model.ui

import com.talsazo.socket.model.message.MessageGroupType

data class RoomDetailProfileModel(
    val id: Int? = null,
    val name: String? = null,
    val position: String? = null,
    val imageUrl: String? = null,
    val imageKey: String? = null,
    val route: MessageGroupType? = null,
    val nameSub: String? = null,
    val chatName: String? = null,
    val chatImage: String? = null,
    val chatImageUrl: String? = null,
    val isOnline: Boolean = false,
)
