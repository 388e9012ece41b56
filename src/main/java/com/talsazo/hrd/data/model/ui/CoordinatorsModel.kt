/*
 * Coordinator entry with an action type, a name, an avatar and an optional enrollment; @Parcelize
 * generates the Parcelable code, so every property type must be one it can write.
 */
package com.talsazo.hrd.data.model.ui

import android.os.Parcelable
import com.talsazo.socket.model.receiver.ActionType
import kotlinx.parcelize.Parcelize

@Parcelize
data class CoordinatorsModel(
    val id: Int? = null,
    val actionType: ActionType? = null,
    val name: String? = null,
    val avatar: String? = null,
    val avatarKey: String? = null,
    val enrollmentModel: EnrollmentModel? = null,
) : Parcelable
