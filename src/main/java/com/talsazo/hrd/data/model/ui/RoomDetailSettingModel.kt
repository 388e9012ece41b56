/*
 * Wraps one MessageGroupType value in an immutable data class.
 */
package com.talsazo.hrd.data.model.ui

import com.talsazo.socket.model.message.MessageGroupType

data class RoomDetailSettingModel (
    val type: MessageGroupType
)
