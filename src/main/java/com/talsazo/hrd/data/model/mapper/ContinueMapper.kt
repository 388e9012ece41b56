/*
 * Builds a ContinueModel from a response item.
 */
package com.talsazo.hrd.data.model.mapper

import com.talsazo.hrd.data.model.response.home5.ContinueModel
import com.talsazo.hrd.data.model.response.home5.ContinueResult

/**
 * The total comes from the caller rather than the response, and a null totalCPD becomes 0.
 */
fun ContinueResult.mapToRepository(totalCPD : Int?) : ContinueModel {
    return ContinueModel(
        content_type = this.content_type,
        id = this.id,
        image = image,
        name = name,
        progress = progress,
        total = totalCPD ?: 0
    )
}
