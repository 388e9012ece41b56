/*
 * Paging values default to page 1 and size 999; both boolean flags must be given.
 */
package com.talsazo.hrd.data.model.request

data class DepartmentRequest(
    val page: Int = 1,
    val pageSize: Int = 999,
    val subordinate: Boolean,
    val includeSelf: Boolean
)
