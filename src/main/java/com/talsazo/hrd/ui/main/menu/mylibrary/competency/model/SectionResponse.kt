/*
 * Maps a Gson-parsed section, whose fields may all be null, into the non-null AssessSection model,
 * converting its nested questions along the way.
 */
package com.talsazo.hrd.ui.main.menu.mylibrary.competency.model

import assessment.AssessSection
import assessment.AssessmentFormDetail
import com.google.gson.annotations.SerializedName

data class SectionResponse(
    @SerializedName("id")
    val id: Int? = null,
    @SerializedName("name")
    val name: String? = null,
    @SerializedName("desc")
    val desc: String? = null,
    @SerializedName("sort")
    val sort: Int? = null,
    @SerializedName("is_generated")
    val isGenerated: Boolean? = null,
    @SerializedName("question_list")
    val question: List<QuestionResponse>? = null
) {
    fun toSection(data: AssessmentFormDetail?): AssessSection {
        // Only the section sorted first keeps the form detail
        val assessmentFormDetail = if (sort == 1) data else null
        // A missing desc or name becomes an empty string and a missing id becomes -1. Questions
        // are ordered by their own sort before conversion, and a null list yields an empty one.
        return AssessSection(
            assessmentFormDetail,
            desc ?: "",
            id ?: -1,
            isGenerated,
            name ?: "",
            question?.sortedBy { it.sort }?.map { it.toQuestion() } ?: emptyList(),
            sort
        )
    }
}
