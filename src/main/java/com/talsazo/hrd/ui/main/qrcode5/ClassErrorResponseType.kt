/*
 * Captures the generic type BaseResponse<BaseErrorResponse> for parsing checkInByClass
 * class-endpoint error bodies.
 */
package com.talsazo.hrd.ui.main.qrcode5

import com.talsazo.core.model.BaseResponse
import com.talsazo.hrd.data.model.response.base.BaseErrorResponse
import com.google.gson.reflect.TypeToken

internal class ClassErrorResponseType: TypeToken<BaseResponse<BaseErrorResponse>>() {
}
