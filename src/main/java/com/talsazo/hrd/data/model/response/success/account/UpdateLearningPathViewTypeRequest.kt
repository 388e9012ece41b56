/*
 * Carries one integer learning path view setting, made Parcelable through Parcelize.
 */
package com.talsazo.hrd.data.model.response.success.account

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class UpdateLearningPathViewTypeRequest (
    val learning_path_view: Int
): Parcelable
