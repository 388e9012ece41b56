package com.talsazo.hrd.data.model.ui

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class PersonModel(
    val id: Int? = null,
    val name: String? = null,
    val image: String? = null,
    val key: String? = null,
    val position: String? = null,
    val email: String? = null,
    val tel: String? = null,
    val department: String? = null,
    val fullName: String? = null,
    val title: String? = null,
    val phone: String? = null,
    val omId: Int? = null,
    val positionName: String? = null,
    val phoneNumber: String? = null,
    val organizationName: String? = null,
    // The course/enrollment a person chat was opened from (ChatFragment sets it as the selected enrollment).
    val content: EnrollmentModel? = null,
) : Parcelable
