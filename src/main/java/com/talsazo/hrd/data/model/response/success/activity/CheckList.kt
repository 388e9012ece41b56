package com.talsazo.hrd.data.model.response.success.activity

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class CheckList(
    val id: Int? = null,
    val progress: BaseProgress? = null,
    val is_check_by_check_in: Boolean? = null,
    val is_check_by_verifying_by_admin: Boolean? = null,
    val is_attach_file: Boolean? = null,
    val upload_list: List<Any>? = null,
    val number: ArrayList<String>? = null,
    val name: String? = null,
    val is_required: Boolean? = null,
    val location: Int? = null,
    val room: Any? = null,
    val pass_score: String? = null,
    val full_score: String? = null,
    val inspector_list: String? = null,
    val material_list: List<Any>? = null,
    val desc: String? = null,
) : Parcelable
