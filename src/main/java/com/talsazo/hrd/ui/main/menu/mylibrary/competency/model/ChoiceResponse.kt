package com.talsazo.hrd.ui.main.menu.mylibrary.competency.model

import app.answer.CheckBoxAnswer
import app.answer.RadioAnswer
import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import logging.Logger

data class ChoiceResponse(
    @SerializedName("id")
    val id: Int? = null,
    @SerializedName("name")
    val name: String? = null,
    @SerializedName("sort")
    val sort: Int? = null
) {
    /**
     * isCorrect is true when any parsed answer has this choice's id; answers that are not a list
     * give false. A missing id becomes -1.
     */
    fun toRadioAnswer(answers:Any?) = RadioAnswer(
            isChecked = (answers as? List<*>)?.mapNotNull {
                // each answer is converted to a choice through its JSON form; bad entries are skipped
                try {
                    // asJsonObject throws for entries that are not JSON objects, such as plain
                    // numbers.
                    Gson().fromJson(Gson().toJsonTree(it).asJsonObject, ChoiceResponse::class.java)
                } catch (e: Throwable) {
                    Logger.Companion.error(e)
                    null
                }
            }?.any {it.id==id } ?: false,
            name = name ?: "",
            id = id ?: -1,
            sort = sort
    )

    /**
     * isCorrect follows the same rule as toRadioAnswer; a missing name becomes an empty label.
     */
    fun toCheckBoxAnswer(answers:Any?) = CheckBoxAnswer(
            id = id ?: -1,
            isSelected = (answers as? List<*>)?.mapNotNull {
                // each answer is converted to a choice through its JSON form; bad entries are skipped
                try {
                    Gson().fromJson(Gson().toJsonTree(it).asJsonObject, ChoiceResponse::class.java)
                } catch (e: Throwable) {
                    Logger.Companion.error(e)
                    null
                }
            }?.any {it.id==id } ?: false,
            name = name ?: "",
            sort = sort
    )

}
