package com.talsazo.hrd.data.model.response.base

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class BaseTagType(
    val name: String? = null,
    val id: Int? = null,
) : Parcelable {
    data class TagContent(
        val id: Int? = null,
    )
}
