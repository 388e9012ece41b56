/*
 * Maps one rating option to a RatingAnswer, marking it selected when the raw answer list holds an
 * entry with the same rate.
 */
package com.talsazo.hrd.ui.main.menu.mylibrary.competency.model

import app.answer.RatingAnswer
import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import logging.Logger

data class RatingResponse(
    @SerializedName("name") val name : String ? = null,
    @SerializedName("rate") val rate : Int ? = null
) {
    fun toRatingAnswer(answer: Any?) : RatingAnswer {
        // A non-list answer gives false; entries that fail to parse as JSON objects are logged and
        // dropped rather than stopping the check.
        val isSelected = answer
            .let { it as? List<Any> }
            ?.mapNotNull {
                try {
                    Gson().fromJson(Gson().toJsonTree(it).getAsJsonObject(), RatingResponse::class.java)
                } catch (e: Throwable) {
                    Logger.error(e)
                    null
                }
            }
            ?.any { it.rate == rate } == true
        return RatingAnswer(
            isSelected = isSelected,
            name = name ?: "",
            rate = rate ?: -1
        )
    }
}
