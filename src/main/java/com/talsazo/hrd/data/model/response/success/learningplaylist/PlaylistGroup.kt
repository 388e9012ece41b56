package com.talsazo.hrd.data.model.response.success.learningplaylist

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class PlaylistGroup(
    val any: Boolean? = null,
    val code: String? = null,
) : Parcelable
