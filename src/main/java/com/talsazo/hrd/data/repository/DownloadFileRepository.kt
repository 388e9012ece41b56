package com.talsazo.hrd.data.repository

import okhttp3.ResponseBody
import retrofit2.Response
import io.reactivex.Single

/**
 * Downloads a file by URL. DownloadFileRepositoryImpl serves it.
 */
interface DownloadFileRepository {
    fun callDownloadFile(fileUrl: String): Single<Response<ResponseBody>>
}
