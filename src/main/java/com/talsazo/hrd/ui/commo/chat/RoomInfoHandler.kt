/*
 * Ignores its Unit argument and calls unpinMessageAll on the chat view model's actions.
 */
package com.talsazo.hrd.ui.commo.chat

class RoomInfoHandler(private val fragment: ChatFragment) : (Unit) -> Unit {
    override fun invoke(it: Unit) {
        val viewModel = fragment.chatViewModel
        viewModel.getActions().unpinMessageAll()
    }

}
