package com.talsazo.hrd.ui.commo.chat

/**
 * Adapts the fragment's upload handler into a (String) -> Unit callback.
 */
class UploadMultipleHandler(private val receiver: ChatFragment) : (String) -> Unit {
    fun uploadMultiple(s: String) {
        receiver.messageUpdatedCallback(s)
    }

    override fun invoke(p1: String) {
        uploadMultiple(p1)
    }
}
