/*
 * Holds one question as parsed by Gson from JSON. Every property is nullable and defaults to null,
 * so a missing key leaves null rather than failing the parse. Callers must null-check each field
 * before use.
 */
package com.talsazo.hrd.data.model.response.success.welretro

import com.google.gson.annotations.SerializedName

/**
 * Because answer is typed Any?, its runtime class depends on the JSON. A JSON number comes back as
 * Double, and an array comes back as a list.
 */
data class WelreTroQuestionResponse(
	@field:SerializedName("answer")
	val answer: Any? = null,

	@field:SerializedName("choice_list")
	val choiceList: List<WelreTroChoiceResponse>? = null,

	@field:SerializedName("id")
	val id: Int? = null,

	@field:SerializedName("is_editable")
	val isEditable: Boolean? = null,

	@field:SerializedName("is_optional")
	val isOptional: Boolean? = null,

	@field:SerializedName("key")
	val key: String? = null,

	@field:SerializedName("max_select")
	val maxSelect: Int? = null,

	@field:SerializedName("name")
	val name: String? = null,

	@field:SerializedName("question_number")
	val questionNumber: Int? = null,

	@field:SerializedName("type")
	val type: Int? = null
)
