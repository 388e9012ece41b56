package com.talsazo.hrd.data.model.ui

data class SearchRoomModel(
    val person: List<Any> = emptyList(),
    val group: List<Any> = emptyList(),
    val enrollment: List<Any> = emptyList(),
    val coordinator: List<Any> = emptyList(),
    val messageGroupId: Int? = null,
    val type: Int? = null,
)
