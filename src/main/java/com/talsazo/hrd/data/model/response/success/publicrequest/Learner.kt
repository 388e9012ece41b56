package com.talsazo.hrd.data.model.response.success.publicrequest

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class Learner(
    val first_name: String? = null,
    val last_name: String? = null,
    val image: String? = null,
    val code: String? = null,
    val email: String? = null,
    var room_expense: String? = null,
    var pocket_expense: String? = null,
    var clothes_expense: String? = null,
    val id: Int? = null,
    val organization: String? = null,
    val evp: String? = null,
    val job_band: String? = null,
    val department: String? = null,
    val business: String? = null,
    val cost_center: String? = null,
) : Parcelable
