/*
 * Holds one assessment question as decoded by Gson and turns it into an AssessQuestion. toQuestion
 * picks an answer-building branch from the type string. Attachment and dropdown answers re-parse
 * the first answer element into a response object. Checkbox, radio and rating questions build one
 * answer per option and pass along the raw answer for selection checks. Text and number questions
 * wrap a single string, and missing fields get defaults.
 */
package com.talsazo.hrd.ui.main.menu.mylibrary.competency.model

import app.evaluation.answer.AnswerType
import app.answer.AttachmentAnswer
import app.answer.DropdownAnswer
import app.answer.TextAreaAnswer
import app.answer.TextFieldAnswer
import app.answer.TextNumberAnswer
import assessment.AssessQuestion
import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import logging.Logger

data class QuestionResponse(
    @SerializedName("answer") val answer: Any? = null,
    @SerializedName("choice_list") val choice: List<ChoiceResponse>? = null,
    @SerializedName("desc") val desc: String? = null,
    @SerializedName("id") val id: Int? = null,
    @SerializedName("is_generated") val isGenerated: Boolean? = null,
    @SerializedName("is_optional") val isOptional: Boolean? = null,
    @SerializedName("max_selection") val maxSelection: Int? = null,
    @SerializedName("name") val name: String? = null,
    @SerializedName("rating_name") val rating: List<RatingResponse>? = null,
    @SerializedName("sort") val sort: Int? = null,
    @SerializedName("type") val type: String? = null,
    @SerializedName("value_max") val valueMax: Int? = null,
    @SerializedName("value_min") val valueMin: Int? = null
) {
    fun toQuestion(): AssessQuestion {
        // Each branch yields a list of answers; a type matching none of these cases gives an empty
        // list.
        val answers = when (AnswerType.fromName(type)) {
            is AnswerType.AttachmentType -> run {
                // Only the first element of a list-shaped answer is used; a non-list or empty
                // answer leaves response null. The element is round-tripped through a JSON tree so
                // a generic map can be read as a typed object.
                val response = answer?.let { it as? List<Any> }?.firstOrNull()?.let {
                    try {
                        // getAsJsonObject throws when the element is not a JSON object, such as a
                        // bare string; the catch logs it and yields null.
                        Gson().fromJson(Gson().toJsonTree(it).getAsJsonObject(), AttachmentResponse::class.java)
                    } catch (t: Throwable) {
                        Logger.error(t)
                        null
                    }
                }
                // Even with nothing parsed, one empty AttachmentAnswer is supplied.
                response?.toAttachmentAnswer() ?: listOf(AttachmentAnswer())
            }
            is AnswerType.CheckboxType -> run {
                val list = choice ?: listOf()
                val selected = answer
                // sortedBy puts choices with a null sort first, and every choice gets the whole
                // raw answer to work out its own selected state.
                list.sortedBy { it.sort }.map { it.toCheckBoxAnswer(selected) }
            }
            is AnswerType.DropdownType -> run {
                val response = answer?.let { it as? List<Any> }?.firstOrNull()?.let {
                    try {
                        Gson().fromJson(Gson().toJsonTree(it).getAsJsonObject(), ChoiceResponse::class.java)
                    } catch (t: Throwable) {
                        Logger.error(t)
                        null
                    }
                }
                // Always exactly one answer, holding the possibly null selection plus all choices.
                listOf(DropdownAnswer(response, choice ?: listOf()))
            }
            is AnswerType.RadioButtonType -> run {
                val list = choice ?: listOf()
                val selected = answer
                list.sortedBy { it.sort }.map { it.toRadioAnswer(selected) }
            }
            is AnswerType.RatingType -> run {
                val list = rating ?: listOf()
                val selected = answer
                list.sortedBy { it.rate }.map { it.toRatingAnswer(selected) }
            }
            is AnswerType.TextAreaType -> listOf(TextAreaAnswer(answer as? String ?: ""))
            is AnswerType.TextFieldType -> listOf(TextFieldAnswer(answer as? String ?: ""))
            is AnswerType.NumberType -> {
                // 5.0 becomes "5" and 4.7 is truncated to "4"; any other value becomes empty text.
                val text = when (answer) {
                    is String -> answer
                    is Number -> answer.toInt().toString()
                    else -> ""
                }
                listOf(TextNumberAnswer(text))
            }
            else -> listOf()
        }
        // A missing id becomes -1, and a missing isOptional counts as optional.
        return AssessQuestion(
            answer = answers,
            desc = desc ?: "",
            id = id ?: -1,
            isGenerated = isGenerated,
            isOptional = isOptional ?: true,
            maxSelection = maxSelection,
            name = name ?: "",
            sort = sort,
            type = AnswerType.fromName(type),
            valueMax = valueMax,
            valueMin = valueMin
        )
    }
}
