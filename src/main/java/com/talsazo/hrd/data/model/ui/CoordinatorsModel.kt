package com.talsazo.hrd.data.model.ui

import com.talsazo.socket.model.receiver.ActionType

data class CoordinatorsModel(
    val enrollmentModel: String? = null,
    val id: Int? = null,
    val actionType: ActionType? = null,
    val name: String? = null,
    val avatar: String? = null,
    val avatarKey: String? = null,
)
