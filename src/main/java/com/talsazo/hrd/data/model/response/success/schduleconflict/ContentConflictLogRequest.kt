/*
 * Bundles the contents being cancelled, the ids of the selected contents and an optional remark.
 */
package com.talsazo.hrd.data.model.response.success.schduleconflict

data class ContentConflictLogRequest(
    val canceled_content_list: ArrayList<CancelContent>? = null,
    val selected_content_list: ArrayList<Int>? = null,
    val remark: String? = null,
)
