package com.talsazo.hrd.data.model.response.success.welretro

import com.google.gson.annotations.SerializedName

/**
 * One section of a request form as the form screen shows it: the form's header (name,
 * description, images) and the section's questions.
 */
data class WelreTroSectionResponse(
    @SerializedName("id")
    val id: Int? = null,

    @SerializedName("name")
    val name: String? = null,

    @SerializedName("form")
    val form: WelreTroFormResponse? = null,

    @SerializedName("image_list")
    val imageList: List<WelreTroImageResponse>? = null,

    @SerializedName("question_list")
    val questionList: List<WelreTroQuestionResponse>? = null,
)
