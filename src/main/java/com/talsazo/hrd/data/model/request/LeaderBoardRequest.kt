/*
 * Four optional filters, a date period, start and end strings and department, all default to null.
 */
package com.talsazo.hrd.data.model.request

data class LeaderBoardRequest (
    val datePeriod: Int? = null,
    val dateStart: String? = null,
    val dateEnd: String? = null,
    val departmentId: Int? = null
)
