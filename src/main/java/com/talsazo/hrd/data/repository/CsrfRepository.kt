package com.talsazo.hrd.data.repository

import retrofit2.Response
import io.reactivex.Single

/**
 * Fetches a fresh CSRF token. CsrfRepositoryImpl serves it.
 */
interface CsrfRepository {
    fun callCsrf(): Single<Response<Unit>>
}
