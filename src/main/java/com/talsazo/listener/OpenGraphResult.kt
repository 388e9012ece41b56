package com.talsazo.listener

/** The link preview of a web page, from its Open Graph tags (og:title, og:description, og:image). */
data class OpenGraphResult(
    val url: String? = null,
    val title: String? = null,
    val description: String? = null,
    val imageUrl: String? = null,
)
