/*
 * Holds one page of departments from an API response, where each entry is an id and a name, with
 * page, size, count and total counters beside the list.
 */
package com.talsazo.hrd.data.model.response.success.pointGamification

import com.talsazo.hrd.base.ApiResponse

data class DepartmentList(
    val data: Data,
) : ApiResponse() {
    data class Data(
        val page: Int,
        val page_size: Int,
        val next: Int? = null,
        val previous: Int,
        val count: Int,
        val total: Int,
        val results: List<DepartmentDetail>
    )

    data class DepartmentDetail(
        val id: Int = 0,
        val name: String = "",
    )
}
