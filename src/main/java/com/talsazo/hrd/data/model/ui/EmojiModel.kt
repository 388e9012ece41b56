/*
 * Pairs an emoji string with a second optional string named any.
 */
package com.talsazo.hrd.data.model.ui

data class EmojiModel(
    val emoji: String? = null,
    val any: String? = null,
)
