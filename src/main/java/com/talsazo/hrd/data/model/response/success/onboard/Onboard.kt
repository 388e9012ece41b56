package com.talsazo.hrd.data.model.response.success.onboard

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class Onboard(
    val transaction: Transaction? = null,
    val onboard: String? = null,
    val section_list: ArrayList<Material>? = null,
    val count_survey: Int? = null,
    val content_type: BaseContentType? = null,
    val id: Int? = null,
    val image: String? = null,
    val name: String? = null,
    val provider: ContentProvider? = null,
    val category: Boolean? = null,
    val code: String? = null,
    val count_material_complete: Int? = null,
    val count_material: Int? = null,
    val percent: Double? = null,
    val status: Int? = null,
    val status_label: String? = null,
    val content_count_list: List<Any>? = null,
    val count_section: Int? = null,
    val duration: String? = null,
    val is_certificate: Boolean? = null,
    val count_view: Int? = null,
    val duration_expire: Int? = null,
    val is_messenger: Boolean? = null,
) : Parcelable {
    data class Content(
        val id: Int? = null,
    )
}
