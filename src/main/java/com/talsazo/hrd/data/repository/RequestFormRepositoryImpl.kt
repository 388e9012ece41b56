/*
 * Wraps RequestFormService for request forms: listing, learner pages, section information and
 * submission, summaries, uploads and status calls. Methods that return a typed model build a Gson
 * Type from an anonymous TypeToken subclass, which keeps a generic argument such as
 * ArrayList<RequestForm> at runtime. They then flatMap the service's Single through
 * mapSingleResponse with that Type. Methods returning Response<ResponseBody> hand back the
 * service's Single unchanged. The class holds no state beyond the injected service, so its calls
 * need no particular order.
 */
package com.talsazo.hrd.data.repository

import com.talsazo.hrd.data.mapSingleResponse
import com.talsazo.hrd.data.model.response.base.BaseResponseList
import com.talsazo.hrd.data.model.response.base.BaseUpload
import com.talsazo.hrd.data.model.response.success.form.FormList
import com.talsazo.hrd.data.model.response.success.publicrequest.PublicRequest.RequestForm
import com.talsazo.hrd.data.model.response.success.publicrequest.Summary
import com.talsazo.hrd.data.remote.service.RequestFormService
import com.google.gson.reflect.TypeToken
import io.reactivex.Single
import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.ResponseBody
import retrofit2.Response

class RequestFormRepositoryImpl(private val mServices: RequestFormService) : RequestFormRepository {
    /**
     * The TypeToken must name ArrayList<RequestForm> exactly as the declared return does, because
     * a raw ArrayList Type would drop the element class. mapSingleResponse runs only when the
     * service Single succeeds, and a failure from that Single passes through flatMap untouched.
     */
    override fun callMutiRequestFormList(): Single<Response<ArrayList<RequestForm>>> {
        val type = object : TypeToken<ArrayList<RequestForm>>() {}.type
        return mServices.callMutiRequestFormList().flatMap {
            it.mapSingleResponse(type)
        }
    }

    /**
     * The Single is returned as is, so the caller reads the raw body itself.
     */
    override fun callRequestFormAnswer(requestFormId: Int): Single<Response<ResponseBody>> {
        return mServices.callRequestFormAnswer(requestFormId)
    }

    override fun callRequestFormDownload(downloadId: Int): Single<Response<ResponseBody>> {
        return mServices.callRequestFormDownload(downloadId)
    }

    override fun callRequestFormFinish(requestFormId: Int): Single<Response<ResponseBody>> {
        return mServices.callRequestFormFinish(requestFormId)
    }

    override fun callRequestFormLearner(
        requestFormId: Int,
        page: Int,
        search: String
    ): Single<Response<BaseResponseList>> {
        val type = object : TypeToken<BaseResponseList>() {}.type
        return mServices.callRequestFormLearner(requestFormId,page,search).flatMap {
            it.mapSingleResponse(type)
        }
    }

    override fun callRequestFormList(): Single<Response<BaseResponseList>> {
        val type = object : TypeToken<BaseResponseList>() {}.type
        return mServices.callRequestFormList().flatMap {
            it.mapSingleResponse(type)
        }
    }

    override fun callRequestFormSectionInformation(
        requestFormId: Int,
        sectionId: Int
    ): Single<Response<FormList>> {
        val type = object : TypeToken<FormList>() {}.type
        return mServices.callRequestFormSectionInformation(requestFormId,sectionId).flatMap {
            it.mapSingleResponse(type)
        }
    }

    /**
     * requestFormAnswer is forwarded as the same HashMap instance, with csrftoken and both ids in
     * the order the service declares. Nothing is copied or checked here.
     */
    override fun callRequestFormSectionSubmit(
        csrftoken: String,
        requestFormId: Int,
        sectionId: Int,
        requestFormAnswer: HashMap<String, Any>
    ): Single<Response<ResponseBody>> {
        return mServices.callRequestFormSectionSubmit(csrftoken,requestFormId,sectionId,requestFormAnswer)
    }

    override fun callRequestFormSummary(requestFormId: Int): Single<Response<Summary>> {
        val type = object : TypeToken<Summary>() {}.type
        return mServices.callRequestFormSummary(requestFormId).flatMap {
            it.mapSingleResponse(type)
        }
    }

    /**
     * body and name reach the service unchanged, and the reply is mapped to BaseUpload through its
     * TypeToken.
     */
    override fun callRequestFormUpload(
        csrftoken: String,
        body: MultipartBody.Part,
        name: RequestBody
    ): Single<Response<BaseUpload>> {
        val type = object : TypeToken<BaseUpload>() {}.type
        return mServices.callRequestFormUpload(csrftoken,body,name).flatMap {
            it.mapSingleResponse(type)
        }
    }

    override fun callRequestFormUploadDelete(
        csrftoken: String,
        uploadId: Int
    ): Single<Response<ResponseBody>> {
        return mServices.callRequestFormUploadDelete(csrftoken,uploadId)
    }

}
