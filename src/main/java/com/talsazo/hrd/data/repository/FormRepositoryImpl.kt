package com.talsazo.hrd.data.repository

import com.talsazo.hrd.data.mapSingleResponse
import com.talsazo.hrd.data.model.response.base.BaseAttachmentUpload
import com.talsazo.hrd.data.model.response.base.BaseUpload
import com.talsazo.hrd.data.model.response.success.form.FormList
import com.talsazo.hrd.data.remote.service.FormService
import com.google.gson.reflect.TypeToken
import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.ResponseBody
import retrofit2.Response
import reactive.ApiObservable

/**
 * Thin adapter over FormService. Each content kind (activity, article, audio, classes, course,
 * document, external video, flash card, learning path, video) has the same three calls. List maps
 * its body to FormList. Status and Submit return the raw ResponseBody. Only calls that change
 * server state (submit, upload, delete) take a csrftoken; list and status reads do not.
 */
class FormRepositoryImpl(private val mServices: FormService) : FormRepository {

    /**
     * Sends the attachment body whole and maps the reply to BaseUpload, the same result type
     * callUpload gives.
     */
    override fun callEnrollFomUpload(
        csrftoken: String,
        body: BaseAttachmentUpload
    ): ApiObservable<Response<BaseUpload>> {
        // Gson's TypeToken constructor is protected, so an anonymous subclass is how the Type
        // handed to mapSingleResponse is captured.
        val type = object : TypeToken<BaseUpload>() {}.type
        // flatMap runs the mapping after the service emits, so callers receive
        // Response<BaseUpload>.
        return mServices.callEnrollFomUpload(csrftoken, body).flatMap { it.mapSingleResponse(type) }
    }

    override fun callFormActivityList(
        page: Int,
        pageSize: Int
    ): ApiObservable<Response<FormList>> {
        // Every List call builds its own FormList token the same way. A change to how FormList is
        // mapped has to be made in all ten.
        val type = object : TypeToken<FormList>() {}.type
        return mServices.callFormActivityList(page, pageSize).flatMap { it.mapSingleResponse(type) }
    }

    /**
     * Status replies are not mapped. The caller must read the ResponseBody and close it, as OkHttp
     * requires.
     */
    override fun callFormActivityStatus(
        page: Int,
        pageSize: Int
    ): ApiObservable<Response<ResponseBody>> =
        mServices.callFormActivityStatus(page, pageSize)

    /**
     * formAnswer goes out unchanged, so its keys and value types must already match what the form
     * expects. pLearningFormActivityId and userId say which form and whose answer it is.
     */
    override fun callFormActivitySubmit(
        csrftoken: String,
        pLearningFormActivityId: Int,
        userId: Int,
        formAnswer: HashMap<String, Any>
    ): ApiObservable<Response<ResponseBody>> =
        mServices.callFormActivitySubmit(csrftoken, pLearningFormActivityId, userId, formAnswer)

    override fun callFormArticleList(
        page: Int,
        pageSize: Int
    ): ApiObservable<Response<FormList>> {
        val type = object : TypeToken<FormList>() {}.type
        return mServices.callFormArticleList(page, pageSize).flatMap { it.mapSingleResponse(type) }
    }

    override fun callFormArticleStatus(
        page: Int,
        pageSize: Int
    ): ApiObservable<Response<ResponseBody>> =
        mServices.callFormArticleStatus(page, pageSize)

    override fun callFormArticleSubmit(
        csrftoken: String,
        pLearningFormArticleId: Int,
        userId: Int,
        formAnswer: HashMap<String, Any>
    ): ApiObservable<Response<ResponseBody>> =
        mServices.callFormArticleSubmit(csrftoken, pLearningFormArticleId, userId, formAnswer)

    override fun callFormAudioList(
        page: Int,
        pageSize: Int
    ): ApiObservable<Response<FormList>> {
        val type = object : TypeToken<FormList>() {}.type
        return mServices.callFormAudioList(page, pageSize).flatMap { it.mapSingleResponse(type) }
    }

    override fun callFormAudioStatus(
        page: Int,
        pageSize: Int
    ): ApiObservable<Response<ResponseBody>> =
        mServices.callFormAudioStatus(page, pageSize)

    override fun callFormAudioSubmit(
        csrftoken: String,
        pLearningFormAudioId: Int,
        userId: Int,
        formAnswer: HashMap<String, Any>
    ): ApiObservable<Response<ResponseBody>> =
        mServices.callFormAudioSubmit(csrftoken, pLearningFormAudioId, userId, formAnswer)

    override fun callFormClassesList(
        page: Int,
        pageSize: Int
    ): ApiObservable<Response<FormList>> {
        val type = object : TypeToken<FormList>() {}.type
        return mServices.callFormClassesList(page, pageSize).flatMap { it.mapSingleResponse(type) }
    }

    override fun callFormClassesStatus(
        page: Int,
        pageSize: Int
    ): ApiObservable<Response<ResponseBody>> =
        mServices.callFormClassesStatus(page, pageSize)

    override fun callFormClassesSubmit(
        csrftoken: String,
        pLearningFormClassId: Int,
        userId: Int,
        formAnswer: HashMap<String, Any>
    ): ApiObservable<Response<ResponseBody>> =
        mServices.callFormClassesSubmit(csrftoken, pLearningFormClassId, userId, formAnswer)

    override fun callFormCourseList(
        page: Int,
        pageSize: Int
    ): ApiObservable<Response<FormList>> {
        val type = object : TypeToken<FormList>() {}.type
        return mServices.callFormCourseList(page, pageSize).flatMap { it.mapSingleResponse(type) }
    }

    override fun callFormCourseStatus(
        page: Int,
        pageSize: Int
    ): ApiObservable<Response<ResponseBody>> =
        mServices.callFormCourseStatus(page, pageSize)

    override fun callFormCourseSubmit(
        csrftoken: String,
        pLearningFormCourseId: Int,
        userId: Int,
        formAnswer: HashMap<String, Any>
    ): ApiObservable<Response<ResponseBody>> =
        mServices.callFormCourseSubmit(csrftoken, pLearningFormCourseId, userId, formAnswer)

    override fun callFormDocumentList(
        page: Int,
        pageSize: Int
    ): ApiObservable<Response<FormList>> {
        val type = object : TypeToken<FormList>() {}.type
        return mServices.callFormDocumentList(page, pageSize).flatMap { it.mapSingleResponse(type) }
    }

    override fun callFormDocumentStatus(
        page: Int,
        pageSize: Int
    ): ApiObservable<Response<ResponseBody>> =
        mServices.callFormDocumentStatus(page, pageSize)

    override fun callFormDocumentSubmit(
        csrftoken: String,
        pLearningFormDocumentId: Int,
        userId: Int,
        formAnswer: HashMap<String, Any>
    ): ApiObservable<Response<ResponseBody>> =
        mServices.callFormDocumentSubmit(csrftoken, pLearningFormDocumentId, userId, formAnswer)

    override fun callFormExternalVideoList(
        page: Int,
        pageSize: Int
    ): ApiObservable<Response<FormList>> {
        val type = object : TypeToken<FormList>() {}.type
        return mServices.callFormExternalVideoList(page, pageSize).flatMap { it.mapSingleResponse(type) }
    }

    override fun callFormExternalVideoStatus(
        page: Int,
        pageSize: Int
    ): ApiObservable<Response<ResponseBody>> =
        mServices.callFormExternalVideoStatus(page, pageSize)

    override fun callFormExternalVideoSubmit(
        csrftoken: String,
        pLearningFormExternalVideoId: Int,
        userId: Int,
        formAnswer: HashMap<String, Any>
    ): ApiObservable<Response<ResponseBody>> =
        mServices.callFormExternalVideoSubmit(csrftoken, pLearningFormExternalVideoId, userId, formAnswer)

    override fun callFormFlashCardList(
        page: Int,
        pageSize: Int
    ): ApiObservable<Response<FormList>> {
        val type = object : TypeToken<FormList>() {}.type
        return mServices.callFormFlashCardList(page, pageSize).flatMap { it.mapSingleResponse(type) }
    }

    override fun callFormFlashCardStatus(
        page: Int,
        pageSize: Int
    ): ApiObservable<Response<ResponseBody>> =
        mServices.callFormFlashCardStatus(page, pageSize)

    override fun callFormFlashCardSubmit(
        csrftoken: String,
        pLearningFormFlashCardId: Int,
        userId: Int,
        formAnswer: HashMap<String, Any>
    ): ApiObservable<Response<ResponseBody>> =
        mServices.callFormFlashCardSubmit(csrftoken, pLearningFormFlashCardId, userId, formAnswer)

    override fun callFormLearningPathList(
        page: Int,
        pageSize: Int
    ): ApiObservable<Response<FormList>> {
        val type = object : TypeToken<FormList>() {}.type
        return mServices.callFormLearningPathList(page, pageSize).flatMap { it.mapSingleResponse(type) }
    }

    override fun callFormLearningPathStatus(
        page: Int,
        pageSize: Int
    ): ApiObservable<Response<ResponseBody>> =
        mServices.callFormLearningPathStatus(page, pageSize)

    override fun callFormLearningPathSubmit(
        csrftoken: String,
        pLearningFormLearningPathId: Int,
        userId: Int,
        formAnswer: HashMap<String, Any>
    ): ApiObservable<Response<ResponseBody>> =
        mServices.callFormLearningPathSubmit(csrftoken, pLearningFormLearningPathId, userId, formAnswer)

    override fun callFormVideoList(
        page: Int,
        pageSize: Int
    ): ApiObservable<Response<FormList>> {
        val type = object : TypeToken<FormList>() {}.type
        return mServices.callFormVideoList(page, pageSize).flatMap { it.mapSingleResponse(type) }
    }

    override fun callFormVideoStatus(
        page: Int,
        pageSize: Int
    ): ApiObservable<Response<ResponseBody>> =
        mServices.callFormVideoStatus(page, pageSize)

    override fun callFormVideoSubmit(
        csrftoken: String,
        pLearningFormVideoId: Int,
        userId: Int,
        formAnswer: HashMap<String, Any>
    ): ApiObservable<Response<ResponseBody>> =
        mServices.callFormVideoSubmit(csrftoken, pLearningFormVideoId, userId, formAnswer)

    /**
     * Multipart upload: body carries the file part and name travels as its own request part. The
     * reply is mapped to BaseUpload.
     */
    override fun callUpload(
        csrftoken: String,
        body: MultipartBody.Part,
        name: RequestBody
    ): ApiObservable<Response<BaseUpload>> {
        val type = object : TypeToken<BaseUpload>() {}.type
        return mServices.callUpload(csrftoken, body, name).flatMap { it.mapSingleResponse(type) }
    }

    /**
     * Removes an uploaded attachment by pAttachmentId. The reply body is passed through unparsed.
     */
    override fun callUploadDelete(
        csrftoken: String,
        pAttachmentId: Int
    ): ApiObservable<Response<ResponseBody>> =
        mServices.callUploadDelete(csrftoken, pAttachmentId)
}
