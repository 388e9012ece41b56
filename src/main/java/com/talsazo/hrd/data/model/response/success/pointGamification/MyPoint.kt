/*
 * Wraps a single point value, which defaults to 0 when it is not given.
 */
package com.talsazo.hrd.data.model.response.success.pointGamification

import androidx.annotation.Keep
import com.talsazo.hrd.base.ApiResponse

@Keep
data class MyPoint(
    val data: Data,
) : ApiResponse() {
    data class Data(
        val point: Int? = 0,
    )
}
