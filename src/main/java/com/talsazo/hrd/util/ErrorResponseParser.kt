/*
 * Deserializes Retrofit error bodies with Gson into typed error models, using either a fixed class
 * or a Type supplied by the caller. Every method needs a non-null errorBody, and a missing one
 * throws NullPointerException at the !!.
 */
package com.talsazo.hrd.util

import com.talsazo.hrd.data.model.response.base.BaseErrorResponse
import com.talsazo.hrd.data.model.response.error.EnrollSessionErrorResponse
import com.talsazo.hrd.data.model.response.error.ResetPasswordErrorResponse
import com.talsazo.hrd.data.model.response.success.exam.Check
import com.google.gson.Gson
import retrofit2.Response
import java.lang.reflect.Type

object ErrorResponseParser {
    /** The object itself, for callers that read it Java-style. */
    val instance: ErrorResponseParser get() = this


    fun parseCheckError(response: Response<*>): Check =
        Gson().fromJson(response.errorBody()!!.charStream(), Check::class.java)

    fun parseEnrollSessionError(response: Response<*>): EnrollSessionErrorResponse =
        Gson().fromJson(
            response.errorBody()!!.charStream(),
            EnrollSessionErrorResponse::class.java
        )

    /**
     * Returns only the detail field of the parsed BaseErrorResponse.
     */
    fun parseErrorDetail(response: Response<*>) =
        Gson().fromJson(response.errorBody()!!.charStream(), BaseErrorResponse::class.java).detail

    fun parseResetPasswordError(response: Response<*>): ResetPasswordErrorResponse =
        Gson().fromJson(
            response.errorBody()!!.charStream(),
            ResetPasswordErrorResponse::class.java
        )

    /**
     * T is not checked against type. The caller must pass a Type that matches T, or a
     * ClassCastException surfaces where the result is used.
     */
    fun <T> parseErrorBody(type: Type, response: Response<*>): T =
        Gson().fromJson(response.errorBody()!!.charStream(), type)
}
