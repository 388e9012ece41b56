package com.talsazo.hrd.data.repository

import com.talsazo.hrd.data.remote.service.DownloadFileService
import okhttp3.ResponseBody
import retrofit2.Response
import yj.i_2

class DownloadFileRepositoryImpl (private val mServices: DownloadFileService) : DownloadFileRepository {

    override fun callDownloadFile(
        fileUrl: String
    ): i_2<Response<ResponseBody>> {
        // Returned unchanged with no mapSingleResponse step, so callers get the raw ResponseBody.
        return mServices.callDownloadFile(fileUrl)
    }

}
