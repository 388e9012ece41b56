/*
 * Describes an enrollment and its content (id, name, provider, type, image) with every value
 * optional; @Parcelize generates the code that lets CoordinatorsModel and PersonModel carry it
 * inside their own parcels.
 */
package com.talsazo.hrd.data.model.ui

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class EnrollmentModel(
    val id: Int? = null,
    val name: String? = null,
    val title: String? = null,
    val coverUrl: String? = null,
    val contentProviderName: String? = null,
    val contentId: Int? = null,
    val contentName: String? = null,
    val contentProvider: String? = null,
    val contentType: String? = null,
    val contentImage: String? = null,
) : Parcelable
