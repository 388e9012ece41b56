/*
 * Wraps the form network service in a repository that hands each call's reactive response on to
 * callers, acting on it in one of two ways. Calls returning a form list or an upload result take
 * the service's response and flatMap it through mapSingleResponse with a Gson type token for the
 * expected model. Calls for a form's status, for submitting answers and for deleting an upload
 * pass the service's response through untouched as a raw OkHttp ResponseBody. The class holds no
 * state beyond the injected service, so calls have no required order.
 */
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
 * Each override forwards its arguments to the service method of the same name in the same order,
 * so renaming or reordering a parameter here must be matched in the service signature.
 */
class FormRepositoryImpl(private val mServices: FormService) : FormRepository {

    override fun callEnrollFomUpload(
        csrftoken: String,
        body: BaseAttachmentUpload
    ): ApiObservable<Response<BaseUpload>> {
        // The anonymous TypeToken subclass keeps the generic type BaseUpload at runtime, which
        // plain generics would lose to erasure, so the mapping step knows which model to build.
        val type = object : TypeToken<BaseUpload>() {}.type
        // flatMap applies mapSingleResponse to each response the service emits, so a parse into
        // BaseUpload happens only after the request completes and the emitted Response is the
        // mapped one.
        return mServices.callEnrollFomUpload(csrftoken, body).flatMap { it.mapSingleResponse(type) }
    }

    override fun callFormActivityList(
        formId: Int,
        activityId: Int
    ): ApiObservable<Response<FormList>> {
        val type = object : TypeToken<FormList>() {}.type
        return mServices.callFormActivityList(formId, activityId).flatMap { it.mapSingleResponse(type) }
    }

    /**
     * Unlike the list calls, status is not mapped: the caller gets the raw ResponseBody and must
     * read the body itself.
     */
    override fun callFormActivityStatus(
        formId: Int,
        activityId: Int
    ): ApiObservable<Response<ResponseBody>> =
        mServices.callFormActivityStatus(formId, activityId)

    /**
     * The answer map is forwarded as given, so its keys and value types must already match what
     * the service expects; the second id is named pLearningFormActivityId here, while the other
     * submit calls take a form id and a content id.
     */
    override fun callFormActivitySubmit(
        csrftoken: String,
        pLearningFormActivityId: Int,
        userId: Int,
        formAnswer: HashMap<String, Any>
    ): ApiObservable<Response<ResponseBody>> =
        mServices.callFormActivitySubmit(csrftoken, pLearningFormActivityId, userId, formAnswer)

    /**
     * Same list pattern as activities, keyed by form id and article id and decoded into FormList.
     */
    override fun callFormArticleList(
        formId: Int,
        articleId: Int
    ): ApiObservable<Response<FormList>> {
        val type = object : TypeToken<FormList>() {}.type
        return mServices.callFormArticleList(formId, articleId).flatMap { it.mapSingleResponse(type) }
    }

    override fun callFormArticleStatus(
        formId: Int,
        articleId: Int
    ): ApiObservable<Response<ResponseBody>> =
        mServices.callFormArticleStatus(formId, articleId)

    override fun callFormArticleSubmit(
        csrftoken: String,
        formId: Int,
        articleId: Int,
        formAnswer: HashMap<String, Any>
    ): ApiObservable<Response<ResponseBody>> =
        mServices.callFormArticleSubmit(csrftoken, formId, articleId, formAnswer)

    override fun callFormAudioList(
        formId: Int,
        audioId: Int
    ): ApiObservable<Response<FormList>> {
        val type = object : TypeToken<FormList>() {}.type
        return mServices.callFormAudioList(formId, audioId).flatMap { it.mapSingleResponse(type) }
    }

    override fun callFormAudioStatus(
        formId: Int,
        audioId: Int
    ): ApiObservable<Response<ResponseBody>> =
        mServices.callFormAudioStatus(formId, audioId)

    override fun callFormAudioSubmit(
        csrftoken: String,
        formId: Int,
        audioId: Int,
        formAnswer: HashMap<String, Any>
    ): ApiObservable<Response<ResponseBody>> =
        mServices.callFormAudioSubmit(csrftoken, formId, audioId, formAnswer)

    /**
     * For classes the second id is an event id rather than a content id of the same name.
     */
    override fun callFormClassesList(
        formId: Int,
        eventId: Int
    ): ApiObservable<Response<FormList>> {
        val type = object : TypeToken<FormList>() {}.type
        return mServices.callFormClassesList(formId, eventId).flatMap { it.mapSingleResponse(type) }
    }

    override fun callFormClassesStatus(
        formId: Int,
        eventId: Int
    ): ApiObservable<Response<ResponseBody>> =
        mServices.callFormClassesStatus(formId, eventId)

    override fun callFormClassesSubmit(
        csrftoken: String,
        formId: Int,
        eventId: Int,
        formAnswer: HashMap<String, Any>
    ): ApiObservable<Response<ResponseBody>> =
        mServices.callFormClassesSubmit(csrftoken, formId, eventId, formAnswer)

    override fun callFormCourseList(
        formId: Int,
        courseId: Int
    ): ApiObservable<Response<FormList>> {
        val type = object : TypeToken<FormList>() {}.type
        return mServices.callFormCourseList(formId, courseId).flatMap { it.mapSingleResponse(type) }
    }

    override fun callFormCourseStatus(
        formId: Int,
        courseId: Int
    ): ApiObservable<Response<ResponseBody>> =
        mServices.callFormCourseStatus(formId, courseId)

    override fun callFormCourseSubmit(
        csrftoken: String,
        formId: Int,
        courseId: Int,
        formAnswer: HashMap<String, Any>
    ): ApiObservable<Response<ResponseBody>> =
        mServices.callFormCourseSubmit(csrftoken, formId, courseId, formAnswer)

    override fun callFormDocumentList(
        formId: Int,
        documentId: Int
    ): ApiObservable<Response<FormList>> {
        val type = object : TypeToken<FormList>() {}.type
        return mServices.callFormDocumentList(formId, documentId).flatMap { it.mapSingleResponse(type) }
    }

    override fun callFormDocumentStatus(
        formId: Int,
        documentId: Int
    ): ApiObservable<Response<ResponseBody>> =
        mServices.callFormDocumentStatus(formId, documentId)

    override fun callFormDocumentSubmit(
        csrftoken: String,
        formId: Int,
        documentId: Int,
        formAnswer: HashMap<String, Any>
    ): ApiObservable<Response<ResponseBody>> =
        mServices.callFormDocumentSubmit(csrftoken, formId, documentId, formAnswer)

    override fun callFormExternalVideoList(
        formId: Int,
        externalVideoId: Int
    ): ApiObservable<Response<FormList>> {
        val type = object : TypeToken<FormList>() {}.type
        return mServices.callFormExternalVideoList(formId, externalVideoId).flatMap { it.mapSingleResponse(type) }
    }

    override fun callFormExternalVideoStatus(
        formId: Int,
        externalVideoId: Int
    ): ApiObservable<Response<ResponseBody>> =
        mServices.callFormExternalVideoStatus(formId, externalVideoId)

    /**
     * Submit calls carry the csrftoken as their first argument, and only these, the uploads and
     * the delete do so, while list and status reads do not take one.
     */
    override fun callFormExternalVideoSubmit(
        csrftoken: String,
        formId: Int,
        externalVideoId: Int,
        formAnswer: HashMap<String, Any>
    ): ApiObservable<Response<ResponseBody>> =
        mServices.callFormExternalVideoSubmit(csrftoken, formId, externalVideoId, formAnswer)

    /**
     * The flash card methods name their second id documentId, and it is forwarded unchanged as the
     * flash card id argument of the service.
     */
    override fun callFormFlashCardList(
        formId: Int,
        documentId: Int
    ): ApiObservable<Response<FormList>> {
        val type = object : TypeToken<FormList>() {}.type
        return mServices.callFormFlashCardList(formId, documentId).flatMap { it.mapSingleResponse(type) }
    }

    override fun callFormFlashCardStatus(
        formId: Int,
        documentId: Int
    ): ApiObservable<Response<ResponseBody>> =
        mServices.callFormFlashCardStatus(formId, documentId)

    override fun callFormFlashCardSubmit(
        csrftoken: String,
        formId: Int,
        documentId: Int,
        formAnswer: HashMap<String, Any>
    ): ApiObservable<Response<ResponseBody>> =
        mServices.callFormFlashCardSubmit(csrftoken, formId, documentId, formAnswer)

    override fun callFormLearningPathList(
        formId: Int,
        learningPathId: Int
    ): ApiObservable<Response<FormList>> {
        val type = object : TypeToken<FormList>() {}.type
        return mServices.callFormLearningPathList(formId, learningPathId).flatMap { it.mapSingleResponse(type) }
    }

    override fun callFormLearningPathStatus(
        formId: Int,
        learningPathId: Int
    ): ApiObservable<Response<ResponseBody>> =
        mServices.callFormLearningPathStatus(formId, learningPathId)

    override fun callFormLearningPathSubmit(
        csrftoken: String,
        formId: Int,
        learningPathId: Int,
        formAnswer: HashMap<String, Any>
    ): ApiObservable<Response<ResponseBody>> =
        mServices.callFormLearningPathSubmit(csrftoken, formId, learningPathId, formAnswer)

    override fun callFormVideoList(
        formId: Int,
        videoId: Int
    ): ApiObservable<Response<FormList>> {
        val type = object : TypeToken<FormList>() {}.type
        return mServices.callFormVideoList(formId, videoId).flatMap { it.mapSingleResponse(type) }
    }

    override fun callFormVideoStatus(
        formId: Int,
        videoId: Int
    ): ApiObservable<Response<ResponseBody>> =
        mServices.callFormVideoStatus(formId, videoId)

    override fun callFormVideoSubmit(
        csrftoken: String,
        formId: Int,
        videoId: Int,
        formAnswer: HashMap<String, Any>
    ): ApiObservable<Response<ResponseBody>> =
        mServices.callFormVideoSubmit(csrftoken, formId, videoId, formAnswer)

    /**
     * Sends one multipart file part with a separate name part, and decodes the reply into
     * BaseUpload the same way as the enrolment upload above.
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
     * Deletion returns the raw body, so callers check success from the Response itself rather than
     * from a mapped model.
     */
    override fun callUploadDelete(
        csrftoken: String,
        pAttachmentId: Int
    ): ApiObservable<Response<ResponseBody>> =
        mServices.callUploadDelete(csrftoken, pAttachmentId)
}
