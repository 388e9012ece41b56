/*
 * Request filters: start and end dates as strings plus an integer status.
 */
package com.talsazo.hrd.data.model.response.success.learninghistory

data class LearningHistoryReportRequest(
    val start_date: String? = null,
    val end_date: String? = null,
    val status: Int? = null,
)
