package com.talsazo.hrd.data.model.response.success.classes

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

@Parcelize
data class Session(
    val type: Int? = null,
    val datetime_start: String? = null,
    val datetime_end: String? = null,
    val name: String? = null,
    val conference: String? = null,
    val live: String? = null,
    val location: String? = null,
    val room: String? = null,
    val instructor_list: List<Instructor>? = null,
    val type_display: String? = null,
    val material_count_list: List<MaterialCount>? = null,
    val is_display_qr_code: Boolean? = null,
    val is_enable_check_out: Boolean? = null,
    val is_check_in: Boolean? = null,
    val is_check_out: Boolean? = null,
    val material_data2: SessionMaterial? = null,
    val desc: String? = null,
    val id: Int? = null,
    val number: ArrayList<String>? = null,
    val session_qr_code: String? = null,
    var isChecked: Boolean? = null,
    val overlap_session_id_list: List<Any>? = null,
    val is_reserved: Boolean? = null,
    @SerializedName("disable_card") var disableCard: String? = null,
    val count_reserved: Int? = null,
    val capacity: Int? = null,
    val url: String? = null,
) : Parcelable {
    data class ParentContent(
        val id: Int? = null,
    )
}
