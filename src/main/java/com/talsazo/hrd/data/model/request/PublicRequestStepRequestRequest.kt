/*
 * Holds an optional step id and an optional message, both null unless set.
 */
package com.talsazo.hrd.data.model.request

data class PublicRequestStepRequestRequest(
    val step_id: Int? = null,
    val message: String? = null,
)
