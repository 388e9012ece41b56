/*
 * Routes each received fid string to the fragment's messageUpdatedCallback.
 */
package com.talsazo.hrd.ui.commo.chat

class UploadMultipleHandler(private val receiver: ChatFragment) : (String) -> Unit {
    fun uploadMultiple(fid: String) {
        receiver.messageUpdatedCallback(fid)
    }

    override fun invoke(fid: String) {
        uploadMultiple(fid)
    }
}
