package com.talsazo.hrd.ui.commo.chat

import com.talsazo.hrd.data.model.ui.RoomInfoModel

/**
 * Adapts the fragment's room-info handler into a (RoomInfoModel) -> Unit callback.
 */
class RoomInfoHandler(private val receiver: ChatFragment) : (RoomInfoModel) -> Unit {
    fun onRoomInfo(model: RoomInfoModel) {
        receiver.handleRoomInfo(model)
    }

    override fun invoke(p1: RoomInfoModel) {
        onRoomInfo(p1)
    }
}
