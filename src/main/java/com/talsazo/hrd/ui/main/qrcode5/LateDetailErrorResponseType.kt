/*
 * Captures the generic type BaseResponse<BaseErrorResponse> so submitLateDetail can parse its
 * error bodies.
 */
package com.talsazo.hrd.ui.main.qrcode5

import com.talsazo.core.model.BaseResponse
import com.talsazo.hrd.data.model.response.base.BaseErrorResponse
import com.google.gson.reflect.TypeToken

internal class LateDetailErrorResponseType: TypeToken<BaseResponse<BaseErrorResponse>>() {
}
