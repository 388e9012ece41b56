/*
 * Passes a file URL straight to DownloadFileService and returns its Single of raw ResponseBody,
 * with no TypeToken mapping step.
 */
package com.talsazo.hrd.data.repository

import com.talsazo.hrd.data.remote.service.DownloadFileService
import okhttp3.ResponseBody
import retrofit2.Response
import io.reactivex.Single

class DownloadFileRepositoryImpl (private val mServices: DownloadFileService) : DownloadFileRepository {

    override fun callDownloadFile(
        fileUrl: String
    ): Single<Response<ResponseBody>> {
        return mServices.callDownloadFile(fileUrl)
    }

}
