/*
 * Wraps a nullable list of CancelContent entries under canceled_content_list.
 */
package com.talsazo.hrd.data.model.response.success.schduleconflict

data class CancelMultipleContentRequest(
    val canceled_content_list: ArrayList<CancelContent>? = null,
)
