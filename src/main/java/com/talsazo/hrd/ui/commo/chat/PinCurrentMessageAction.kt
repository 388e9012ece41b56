/*
 * Looks up the message for the view model's pending payload id and passes its payload and pinType
 * to onMessageAction.
 */
package com.talsazo.hrd.ui.commo.chat

class PinCurrentMessageAction(private val fragment: ChatFragment) : (Unit) -> Unit {
    fun pinCurrentMessage(it: Unit) {
        val actions = fragment.chatViewModel.actions
        val payload = fragment.chatViewModel.pendingPayload
        // A null lookup result returns early with no action.
        val message = actions.findMessage(payload?.id) ?: return
        fragment.onMessageAction(message.payload, message.pinType, -1)
    }

    override fun invoke(unit: Unit) {
        pinCurrentMessage(unit)
    }
}
