/*
 * Team data: required id, with optional name, member text, colour and account images.
 */
package com.talsazo.hrd.data.model.ui

data class TeamsModel(
    val id: Int,
    val name: String? = null,
    val accountMember: String? = null,
    val color: CreateColorModel? = null,
    val imageAccount: List<Image>? = null,
) {

    /**
     * Each image needs a url; its key may be null.
     */
    data class Image(
        val url: String,
        val key: String?,
    )
}
