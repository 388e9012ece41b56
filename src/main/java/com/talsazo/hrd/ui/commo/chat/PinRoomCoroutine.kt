/*
 * Suspends for 800 ms, then calls pinRoom on the view model's actions, using getUnreadCount() as
 * the messageGroupId.
 */
package com.talsazo.hrd.ui.commo.chat

import com.talsazo.hrd.data.model.request.commo.RoomPinRequest
import com.talsazo.hrd.ui.commo.chat.viewmodel.ChatViewModel
import kotlinx.coroutines.delay

suspend fun pinRoomCoroutine(viewModel: ChatViewModel) {
    delay(800)
    viewModel.getActions()
        .pinRoom(RoomPinRequest(messageGroupId = viewModel.getUnreadCount()))
}
