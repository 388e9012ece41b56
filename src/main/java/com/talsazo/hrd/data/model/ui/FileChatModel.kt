package com.talsazo.hrd.data.model.ui

data class FileChatModel(
    val mapNotNull: String? = null,
    val data: List<Any> = emptyList(),
    val type: Int? = null,
) {
    data class FileDescription(
        val id: Int? = null,
        val file: String? = null,
        val name: String? = null,
        val mime: String? = null,
        val extension: String? = null,
        val duration: Int? = null,
    )
}
