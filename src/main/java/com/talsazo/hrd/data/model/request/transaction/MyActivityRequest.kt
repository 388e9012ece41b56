/*
 * Activity search query with paging, defaulting to page 1 and 24 items per page.
 */
package com.talsazo.hrd.data.model.request.transaction

data class MyActivityRequest(
    val search: String? = null,
    val page: Int = 1,
    val pageSize: Int = 24
)
