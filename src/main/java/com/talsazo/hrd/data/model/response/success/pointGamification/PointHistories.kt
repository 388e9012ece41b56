/*
 * Models a paged point-history response: Data carries paging counters and History entries, each
 * with a date, an activity, a point value and a named, coded Detail.
 */
package com.talsazo.hrd.data.model.response.success.pointGamification

import com.talsazo.hrd.base.ApiResponse
import java.util.Date

data class PointHistories(val data: Data) : ApiResponse() {
    /**
     * Only next is nullable and defaults to null; previous stays a non-null Int.
     */
    data class Data(
        val page: Int,
        val page_size: Int,
        val next: Int? = null,
        val previous: Int,
        val count: Int,
        val total: Int,
        val results: List<History>
    )

    data class History(
        val datetime: Date,
        val activity: String,
        val point: Int,
        val detail: Detail
    )

    data class Detail(
        val name: String,
        val code: String
    )
}
