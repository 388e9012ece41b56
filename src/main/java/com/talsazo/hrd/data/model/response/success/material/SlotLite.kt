/*
 * Wraps one optional IdentifyStatus under identification.
 */
package com.talsazo.hrd.data.model.response.success.material

import com.talsazo.hrd.data.model.response.success.identification.IdentifyStatus

data class SlotLite(
    val identification: IdentifyStatus? = null,
)
