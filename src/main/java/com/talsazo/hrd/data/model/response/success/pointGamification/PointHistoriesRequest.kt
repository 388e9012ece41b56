/*
 * Point-history page query; pageSize defaults to 24 and all date filters are optional.
 */
package com.talsazo.hrd.data.model.response.success.pointGamification

data class PointHistoriesRequest(
    val page: Int,
    val pageSize: Int = 24,
    val datePeriod: Int? = null,
    val dateStart: String? = null,
    val dateEnd: String? = null
)
