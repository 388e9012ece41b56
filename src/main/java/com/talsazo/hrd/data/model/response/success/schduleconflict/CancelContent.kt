/*
 * Identifies one content to cancel by its content id, type code and transaction id.
 */
package com.talsazo.hrd.data.model.response.success.schduleconflict

data class CancelContent(
    val content_id: Int? = null,
    val content_type_code: String? = null,
    val transaction_id: Int? = null,
)
