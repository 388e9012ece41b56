package com.talsazo.hrd.data.model.response.base

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class BaseThemeConfig(
    val text_color: String? = null,
    val sub_text_color: String? = null,
    val main_color: String? = null,
    val section_box_text_color: String? = null,
    val material_background_image: String? = null,
    val tertiary_text_color: String? = null,
    val path_color: String? = null,
    val pass_path_color: String? = null,
    val pass_inner_path_color: String? = null,
    val path_height: String? = null,
    val pass_path_height: String? = null,
    val inner_pass_path_height: String? = null,
    val user_point_image: String? = null,
    val end_point_image: String? = null,
    val section_color: String? = null,
    val section_background_color: String? = null,
    val start_point_image: String? = null,
    val element_image_list: List<Any>? = null,
) : Parcelable {
    data class Config(
        val id: Int? = null,
    )
}
