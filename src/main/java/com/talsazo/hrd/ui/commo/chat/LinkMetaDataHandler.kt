/*
 * Adapts a link model callback into a call to the fragment's handleLinkChat, for use where a
 * function value is expected.
 */
package com.talsazo.hrd.ui.commo.chat

import com.talsazo.hrd.data.model.ui.LinkChatModel

class LinkMetaDataHandler(private val receiver: ChatFragment) : (LinkChatModel) -> Unit {
    fun onLinkMetaData(model: LinkChatModel) {
        receiver.handleLinkChat(model)
    }

    override fun invoke(model: LinkChatModel) {
        onLinkMetaData(model)
    }
}
