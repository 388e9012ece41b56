package com.talsazo.hrd.data.model.ui

data class RoomDetailProfileModel(
    val id: Int? = null,
    val name: String? = null,
    val position: Int? = null,
    val imageUrl: String? = null,
    val imageKey: String? = null,
    val route: String? = null,
    val nameSub: String? = null,
    val chatName: String? = null,
    val chatImage: String? = null,
    val chatImageUrl: String? = null,
    val isOnline: Boolean? = null,
    val type: Int? = null,
    val contentType: String? = null,
    val coordinatorName: String? = null,
    val coordinatorImage: String? = null,
    val coordinatorImageUrl: String? = null,
)
