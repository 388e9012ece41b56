/*
 * Exposes the learning-activity, upload and survey endpoints of SolvoFenService through the
 * SolvoFenRepository interface, keeping only the injected service as state. Methods that return a
 * model pass their arguments to the service and flatMap the reply through mapSingleResponse with a
 * Gson TypeToken naming that model, so the Single emits only after the mapping step. Methods that
 * return a raw ResponseBody skip that step and return the service's Single as it is. These include
 * enroll, clear-all, delete, resumable upload, submit and survey status, and callers must read the
 * body and status themselves. Every method that takes a csrftoken passes it on to the service
 * unchanged.
 */
package com.talsazo.hrd.data.repository

import com.talsazo.hrd.data.mapSingleResponse
import com.talsazo.hrd.data.model.response.base.BaseAttachment
import com.talsazo.hrd.data.model.response.base.BaseResponseList
import com.talsazo.hrd.data.model.response.success.DownloadResponse
import com.talsazo.hrd.data.model.response.success.solvofen.LearningResult
import com.talsazo.hrd.data.model.response.success.solvofen.SolvoFen
import com.talsazo.hrd.data.model.response.success.survey.Survey
import com.talsazo.hrd.data.model.response.success.survey.SurveyList
import com.talsazo.hrd.data.model.response.success.survey.SurveySection
import com.talsazo.hrd.data.remote.service.SolvoFenService
import com.google.gson.reflect.TypeToken
import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.ResponseBody
import retrofit2.Response
import io.reactivex.Single

class SolvoFenRepositoryImpl(private val mServices: SolvoFenService) : SolvoFenRepository{

    /**
     * Passes the three ids on in the same order. The TypeToken keeps List<SurveySection> intact at
     * runtime, so the mapper knows the element type.
     */
    override fun callExternalTrainingSurveySectionList(
        id: Int,
        externalTrainingId: Int,
        surveyId: Int
    ): Single<Response<List<SurveySection>>> {
        val type = object : TypeToken<List<SurveySection>>() {}.type

        return mServices.callExternalTrainingSurveySectionList(id, externalTrainingId, surveyId)
            .flatMap { response -> response.mapSingleResponse(type) }
    }

    override fun callSolvoFenContentSourceList(id: Int): Single<Response<BaseResponseList>> {
        val type = object : TypeToken<BaseResponseList>() {}.type

        return mServices.callSolvoFenContentSourceList(id)
            .flatMap { response -> response.mapSingleResponse(type) }
    }

    override fun callSolvoFenDetail(id: Int): Single<Response<SolvoFen>> {
        val type = object : TypeToken<SolvoFen>() {}.type

        return mServices.callSolvoFenDetail(id)
            .flatMap { response -> response.mapSingleResponse(type) }
    }

    override fun callSolvoFenDownloadUploadDetail(id: Int, uploadId: Int): Single<Response<DownloadResponse>> {
        val type = object : TypeToken<DownloadResponse>() {}.type

        return mServices.callSolvoFenDownloadUploadDetail(id, uploadId)
            .flatMap { response -> response.mapSingleResponse(type) }
    }

    /**
     * Returns the service Single directly, so no model mapping happens and any success or error
     * status is left in the Response for the caller.
     */
    override fun callSolvoFenEnroll(id: Int): Single<Response<ResponseBody>> {

        return mServices.callSolvoFenEnroll(id)
    }

    override fun callSolvoFenLearningResult(id: Int): Single<Response<LearningResult>> {
        val type = object : TypeToken<LearningResult>() {}.type

        return mServices.callSolvoFenLearningResult(id)
            .flatMap { response -> response.mapSingleResponse(type) }
    }

    override fun callSolvoFenList(
        page: Int,
        filter: HashMap<String, Any>
    ): Single<Response<BaseResponseList>> {
        val type = object : TypeToken<BaseResponseList>() {}.type

        return mServices.callSolvoFenList(page, filter)
            .flatMap { response -> response.mapSingleResponse(type) }
    }

    override fun callSolvoFenListWithContentSource(
        id: Int,
        contentSource: Int,
        filter: HashMap<String, Any>
    ): Single<Response<BaseResponseList>> {
        val type = object : TypeToken<BaseResponseList>() {}.type

        return mServices.callSolvoFenListWithContentSource(id, contentSource, filter)
            .flatMap { response -> response.mapSingleResponse(type) }
    }

    override fun callSolvoFenSurvey(id: Int): Single<Response<SurveyList>> {
        val type = object : TypeToken<SurveyList>() {}.type

        return mServices.callSolvoFenSurvey(id)
            .flatMap { response -> response.mapSingleResponse(type) }
    }

    /**
     * Unlike the other upload-related calls, this one maps its reply into a BaseAttachment, so
     * callers receive a model instead of a raw body.
     */
    override fun callSolvoFenUpload(
        csrftoken: String,
        id: Int,
        fileName: String
    ): Single<Response<BaseAttachment>> {
        val type = object : TypeToken<BaseAttachment>() {}.type

        return mServices.callSolvoFenUpload(csrftoken, id, fileName)
            .flatMap { response -> response.mapSingleResponse(type) }
    }

    override fun callSolvoFenUploadClearAll(
        csrftoken: String,
        id: Int
    ): Single<Response<ResponseBody>> {

        return mServices.callSolvoFenUploadClearAll(csrftoken, id)
    }

    override fun callSolvoFenUploadDelete(
        csrftoken: String,
        id: Int,
        uploadId: Int
    ): Single<Response<ResponseBody>> {

        return mServices.callSolvoFenUploadDelete(csrftoken, id, uploadId)
    }

    /**
     * Passes the multipart file part and the map of extra form fields straight to the service.
     * Each map entry is a named RequestBody, and nothing here inspects or changes them.
     */
    override fun callSolvoFenUploadDetailResumable(
        csrftoken: String,
        id: Int,
        uploadId: Int,
        body: MultipartBody.Part,
        fileUpload: HashMap<String, RequestBody>
    ): Single<Response<ResponseBody>> {

        return mServices.callSolvoFenUploadDetailResumable(csrftoken, id, uploadId, body, fileUpload)
    }

    /**
     * Unlike the resumable upload above, this call takes no csrftoken, and it returns the raw
     * reply for the caller to interpret.
     */
    override fun callSolvoFenUploadDetailResumableCheck(
        id: Int,
        uploadId: Int
    ): Single<Response<ResponseBody>> {

        return mServices.callSolvoFenUploadDetailResumableCheck(id, uploadId)
    }

    /**
     * Sends note, learningStatus and instructor as given, with no range or empty check on them
     * here.
     */
    override fun callSolvoFenUploadSubmit(
        csrftoken: String,
        id: Int,
        note: String,
        learningStatus: Int,
        instructor: String
    ): Single<Response<ResponseBody>> {

        return mServices.callSolvoFenUploadSubmit(csrftoken, id, note, learningStatus, instructor)
    }

    override fun callPublicRequestSurveyDetail(
        id: Int,
        surveyId: Int
    ): Single<Response<Survey>> {
        val type = object : TypeToken<Survey>() {}.type

        return mServices.callPublicRequestSurveyDetail(id, surveyId)
            .flatMap { response -> response.mapSingleResponse(type) }
    }

    /**
     * A null page is passed on as null with no default. How the request treats it is decided by
     * the service declaration.
     */
    override fun callPublicRequestSurveyList(page: Int?): Single<Response<SurveyList>> {
        val type = object : TypeToken<SurveyList>() {}.type

        return mServices.callPublicRequestSurveyList(page)
            .flatMap { response -> response.mapSingleResponse(type) }
    }

    override fun callPublicRequestSurveySectionList(
        id: Int,
        surveyId: Int
    ): Single<Response<List<SurveySection>>> {
        val type = object : TypeToken<List<SurveySection>>() {}.type

        return mServices.callPublicRequestSurveySectionList(id, surveyId)
            .flatMap { response -> response.mapSingleResponse(type) }
    }

    /**
     * The answer map is passed unchanged, so its keys and values must already be in the form the
     * service expects.
     */
    override fun callPublicRequestSurveySubmit(
        csrftoken: String,
        id: Int,
        surveyId: Int,
        surveyAnswer: HashMap<String, Any>
    ): Single<Response<ResponseBody>> {

        return mServices.callPublicRequestSurveySubmit(csrftoken, id, surveyId, surveyAnswer)
    }

    /**
     * Calls the service method named callPublicRequestSurveyStatus. The repository method has a
     * different name, but the arguments pass in the same order.
     */
    override fun callSurveyPublicRequestStatus(id: Int, surveyId: Int): Single<Response<ResponseBody>> {

        return mServices.callPublicRequestSurveyStatus(id, surveyId)
    }

}
