package com.talsazo.hrd.data

import com.talsazo.core.model.BaseResponse
import com.talsazo.hrd.data.model.response.base.BaseErrorResponse
import com.talsazo.hrd.data.remote.ServiceResult
import com.google.gson.Gson
import java.lang.reflect.Type
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.ResponseBody.Companion.toResponseBody
import retrofit2.Response
import yj.e_2
import yj.i_2

/**
 * Unwraps the payload. getBody explains how oldResponse takes precedence over data.
 */
fun <T> BaseResponse<T>.mapResponse(type: Type? = null): T? {
    return getBody(type, this)
}

/**
 * Throws NullPointerException when the body is null, as Retrofit returns for 204 responses.
 */
fun <T> Response<T>.mapResponse(): T {
    return body()!!
}

fun <T> BaseResponse<T>.mapObservableResponse(type: Type? = null): e_2<T?> {
    return e_2.v(getBody(type, this))
}

fun <T> Response<BaseResponse<T>>.mapObservableResponse(type: Type? = null): e_2<Response<T?>> {
    // This is the fallback error body for when the server sends none. It uses the body's message,
    // else the HTTP reason phrase.
    val message = body()?.getMessage() ?: message()
    val errorResponse = Gson().toJson(BaseErrorResponse(message))
    val errorBody = errorResponse.toResponseBody("application/json".toMediaType())

    return if (isSuccessful) {
        // A 2xx code alone is not enough: codes outside ServiceResult.success become errors, using
        // the body's status code when present.
        return if (code() in ServiceResult.success) {
            e_2.v(Response.success(getBody(type, body())))
        } else {
            // errorBody() is null on a successful response, so the built fallback is used here.
            e_2.v(Response.error(body()?.getStatusCode() ?: code(), errorBody()
                ?: errorBody))
        }
    } else {
        e_2.v(Response.error(code(), errorBody() ?: errorBody))
    }
}

fun <T> Response<BaseResponse<T>>.mapSingleResponse(type: Type? = null): i_2<Response<T?>> {
    // Unlike mapObservableResponse, the fallback message comes from data's toString().
    val message = body()?.getData()?.toString() ?: message()
    val errorResponse = Gson().toJson(BaseErrorResponse(message))
    val errorBody = errorResponse.toResponseBody("application/json".toMediaType())

    return if (isSuccessful) {
        return if (code() in ServiceResult.success) {
            i_2.f(Response.success(getBody(type, body())))
        } else {
            i_2.f(Response.error(body()?.getStatusCode() ?: code(), errorBody()
                ?: errorBody))
        }
    } else {
        i_2.f(Response.error(code(), errorBody() ?: errorBody))
    }
}

/**
 * Two-argument form used inside ApiCall.mapResponse overrides: the payload of from, parsed into
 * type when the server sent the old response shape. Null when the response has no payload.
 */
@Suppress("UNCHECKED_CAST")
fun <T> mapResponse(from: BaseResponse<T>, type: Type? = null): T {
    return getBody(type, from) as T
}

/**
 * A non-null oldResponse wins and is parsed with Gson into type; otherwise data is returned. A
 * null response gives null.
 */
fun <T> getBody(type: Type? = null, response: BaseResponse<T>?): T? {
    val body = if (response?.getOldResponse() != null) {
        val jsonResponse = response.getOldResponse()
        Gson().fromJson<T>(jsonResponse, type)
    } else {
        response?.getData()
    }

    return body
}
