/*
 * Report response; Gson maps count_row and count_row_complete onto countRow and countRowComplete,
 * both nullable integers.
 */
package com.talsazo.hrd.data.model.response.success.learninghistory

import com.google.gson.annotations.SerializedName

data class LearningHistoryReportResponse(
    val id: Int? = null,
    val status: Int? = null,
    @SerializedName("count_row") val countRow: Int? = null,
    @SerializedName("count_row_complete") val countRowComplete: Int? = null,
)
