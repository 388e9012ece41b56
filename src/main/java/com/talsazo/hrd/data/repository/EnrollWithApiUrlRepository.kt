package com.talsazo.hrd.data.repository

import com.talsazo.hrd.data.model.response.success.transaction.Transaction
import retrofit2.Response
import io.reactivex.Single

/**
 * Enrolls through a URL the server hands out. EnrollWithApiUrlRepositoryImpl serves it.
 */
interface EnrollWithApiUrlRepository {
    fun callEnrollUrl(courseEnrollUrl: String): Single<Response<Transaction>>
}
