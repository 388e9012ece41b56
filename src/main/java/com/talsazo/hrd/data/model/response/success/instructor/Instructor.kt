package com.talsazo.hrd.data.model.response.success.instructor

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class Instructor(
    val id: Int? = null,
    val image: String? = null,
    val name: String? = null,
    val position: Int? = null,
    val account_id_list: List<Int>? = null,
    val type: Int? = null,
    val isInitialized: Boolean? = null,
) : Parcelable
