/*
 * Unwraps the server's BaseResponse envelope into its payload, either directly or as Retrofit
 * Response objects inside RxJava Observable or Single streams. Every path goes through getBody,
 * which prefers the oldResponse field, parsed with Gson into the caller's Type, over data. The
 * Response mappers turn a successful call whose code is outside ServiceResult.success into an
 * error Response with a JSON BaseErrorResponse body.
 */
package com.talsazo.hrd.data

import com.talsazo.core.model.BaseResponse
import com.talsazo.hrd.data.model.response.base.BaseErrorResponse
import com.talsazo.hrd.data.remote.ServiceResult
import com.google.gson.Gson
import java.lang.reflect.Type
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.ResponseBody.Companion.toResponseBody
import retrofit2.Response
import io.reactivex.Observable
import io.reactivex.Single

fun <T> BaseResponse<T>.mapResponse(type: Type? = null): T? {
    return getBody(type, this)
}

/**
 * Throws NullPointerException when the body is null, as it is for unsuccessful Retrofit responses.
 */
fun <T> Response<T>.mapResponse(): T {
    return body()!!
}

fun <T> BaseResponse<T>.mapObservableResponse(type: Type? = null): Observable<T?> {
    return Observable.just(getBody(type, this))
}

fun <T> Response<BaseResponse<T>>.mapObservableResponse(type: Type? = null): Observable<Response<T>> {
    // The fallback error detail is the envelope's message, or the HTTP status message when there
    // is no body; it is built before branching, so it is made even on success.
    val message = body()?.message ?: message()
    val errorResponse = Gson().toJson(BaseErrorResponse(detail = message))
    val errorBody = errorResponse.toResponseBody("application/json".toMediaType())

    return if (isSuccessful) {
        return if (code() in ServiceResult.success) {
            Observable.just(Response.success<T>(getBody(type, body()), raw()))
        } else {
            // isSuccessful holds here, so Retrofit's errorBody() is null and the fallback JSON is
            // sent, with the envelope's statusCode taking precedence over the HTTP code.
            Observable.just(Response.error(body()?.statusCode ?: code(), errorBody()
                ?: errorBody))
        }
    } else {
        Observable.just(Response.error(code(), errorBody() ?: errorBody))
    }
}

fun <T> Response<BaseResponse<T>>.mapSingleResponse(type: Type? = null): Single<Response<T>> {
    // Unlike mapObservableResponse, the fallback detail here is the payload's toString() rather
    // than the envelope message.
    val message = body()?.data?.toString() ?: message()
    val errorResponse = Gson().toJson(BaseErrorResponse(detail = message))
    val errorBody = errorResponse.toResponseBody("application/json".toMediaType())

    return if (isSuccessful) {
        return if (code() in ServiceResult.success) {
            Single.just(Response.success<T>(getBody(type, body()), raw()))
        } else {
            Single.just(Response.error(body()?.statusCode ?: code(), errorBody()
                ?: errorBody))
        }
    } else {
        Single.just(Response.error(code(), errorBody() ?: errorBody))
    }
}

/**
 * Non-extension form of mapSingleResponse, for flatMap { mapSingleResponse(it, type) }.
 */
@JvmName("mapSingleResponseOf")
fun <T> mapSingleResponse(response: Response<BaseResponse<T>>, type: Type? = null) =
    response.mapSingleResponse(type)

/**
 * Two-argument form used inside ApiCall.mapResponse overrides: the payload of from, parsed into
 * type when the server sent the old response shape. Null when the response has no payload.
 */
@Suppress("UNCHECKED_CAST")
@JvmName("mapResponseOf")
fun <T> mapResponse(from: BaseResponse<T>, type: Type? = null): T {
    return getBody(type, from) as T
}

fun <T> getBody(type: Type? = null, response: BaseResponse<T>?): T? {
    // A null response yields null, and an oldResponse, when present, wins over data even if data
    // is also set.
    return if (response?.oldResponse != null) {
        val jsonResponse = response.oldResponse
        Gson().fromJson<T>(jsonResponse, type)
    } else {
        response?.data
    }
}
