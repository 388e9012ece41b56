/*
 * Wraps ActivityService so that each activity call returns an ApiObservable of a Retrofit
 * Response. Calls whose result is a model build a Gson TypeToken for that model. They then flatMap
 * each service emission through mapSingleResponse with it. Calls typed as Void or ResponseBody
 * pass straight through with their arguments unchanged. No state is kept beyond the injected
 * service, so the methods can be called in any order.
 */
package com.talsazo.hrd.data.repository

import com.talsazo.hrd.data.mapSingleResponse
import com.talsazo.hrd.data.model.request.CancelContentRequest
import com.talsazo.hrd.data.model.response.base.BaseAttachment
import com.talsazo.hrd.data.model.response.base.BaseCheckList
import com.talsazo.hrd.data.model.response.base.BaseQrCode
import com.talsazo.hrd.data.model.response.base.BaseResponseList
import com.talsazo.hrd.data.model.response.success.DownloadResponse
import com.talsazo.hrd.data.model.response.success.activity.Activity
import com.talsazo.hrd.data.model.response.success.activity.CheckList
import com.talsazo.hrd.data.model.response.success.dependency.Dependency
import com.talsazo.hrd.data.model.response.success.onboard.Information
import com.talsazo.hrd.data.model.response.success.transaction.Transaction
import com.talsazo.hrd.data.remote.service.ActivityService
import com.google.gson.reflect.TypeToken

import java.util.ArrayList
import java.util.HashMap

import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.ResponseBody

import retrofit2.Response

import reactive.ApiObservable

/**
 * The injected service is the only field, and every method delegates to the service method of the
 * same name.
 */
class ActivityRepositoryImpl(private val mServices: ActivityService) : ActivityRepository {
    override fun callActivityCancelContent(
        csrftoken: String,
        id: Int,
        cancelContentRequest: CancelContentRequest
    ): ApiObservable<Response<Void>> {
        // Nothing is mapped here because the body type is Void, so the caller works only from the
        // Response's status and headers.
        return mServices.callActivityCancelContent(csrftoken, id, cancelContentRequest)
    }

    override fun callActivityChecklistDetail(
        id: Int,
        checklistId: Int
    ): ApiObservable<Response<CheckList>> {
        // The anonymous TypeToken subclass keeps the full generic type at runtime, which a plain
        // class reference would lose. mapSingleResponse receives it and turns each emitted value
        // into a Response<CheckList>.
        val type = object : TypeToken<CheckList>() {}.type
        return mServices.callActivityChecklistDetail(
            id,
            checklistId
        ).flatMap { it.mapSingleResponse(type) }
    }

    override fun callActivityChecklistDownloadUploadDetail(
        id: Int,
        checklistId: Int,
        uploadId: Int
    ): ApiObservable<Response<DownloadResponse>> {
        val type = object : TypeToken<DownloadResponse>() {}.type
        return mServices.callActivityChecklistDownloadUploadDetail(
            id,
            checklistId,
            uploadId
        ).flatMap { it.mapSingleResponse(type) }
    }

    override fun callActivityChecklistInspector(
        id: Int,
        checklistId: Int
    ): ApiObservable<Response<BaseResponseList>> {
        // This is the same BaseResponseList token that callActivityList uses, so inspectors and
        // activity lists share one list model.
        val type = object : TypeToken<BaseResponseList>() {}.type
        return mServices.callActivityChecklistInspector(
            id,
            checklistId
        ).flatMap { it.mapSingleResponse(type) }
    }

    override fun callActivityChecklistList(id: Int): ApiObservable<Response<BaseCheckList>> {
        val type = object : TypeToken<BaseCheckList>() {}.type
        return mServices.callActivityChecklistList(id).flatMap { it.mapSingleResponse(type) }
    }

    override fun callActivityChecklistQrcode(
        id: Int,
        checklistId: Int
    ): ApiObservable<Response<BaseQrCode>> {
        val type = object : TypeToken<BaseQrCode>() {}.type
        return mServices.callActivityChecklistQrcode(
            id,
            checklistId
        ).flatMap { it.mapSingleResponse(type) }
    }

    override fun callActivityChecklistUpload(
        csrftoken: String,
        id: Int,
        checklistId: Int,
        fileName: String
    ): ApiObservable<Response<BaseAttachment>> {
        // Both upload and save-file map to BaseAttachment. Upload sends only the file name, while
        // save-file also sends the file content string and a chunk number.
        val type = object : TypeToken<BaseAttachment>() {}.type
        return mServices.callActivityChecklistUpload(
            csrftoken,
            id,
            checklistId,
            fileName
        ).flatMap { it.mapSingleResponse(type) }
    }

    override fun callActivityChecklistUploadClearAll(
        csrftoken: String,
        id: Int,
        checklistId: Int
    ): ApiObservable<Response<ResponseBody>> {
        // Clear-all, delete, resumable upload, resumable check, submit and download all return the
        // raw ResponseBody unmapped, so callers parse or stream it themselves.
        return mServices.callActivityChecklistUploadClearAll(
            csrftoken,
            id,
            checklistId
        )
    }

    override fun callActivityChecklistUploadDelete(
        csrftoken: String,
        id: Int,
        checklistId: Int,
        uploadId: Int
    ): ApiObservable<Response<ResponseBody>> {
        return mServices.callActivityChecklistUploadDelete(
            csrftoken,
            id,
            checklistId,
            uploadId
        )
    }

    override fun callActivityChecklistUploadDetailResumable(
        csrftoken: String,
        id: Int,
        checklistId: Int,
        uploadId: Int,
        body: MultipartBody.Part,
        fileUpload: HashMap<String, RequestBody>
    ): ApiObservable<Response<ResponseBody>> {
        // The multipart part and the HashMap of RequestBody parts are forwarded as given. This
        // method neither checks nor alters them, so callers must build every part before calling.
        return mServices.callActivityChecklistUploadDetailResumable(
            csrftoken,
            id,
            checklistId,
            uploadId,
            body,
            fileUpload
        )
    }

    override fun callActivityChecklistUploadDetailResumableCheck(
        id: Int,
        checklistId: Int,
        uploadId: Int
    ): ApiObservable<Response<ResponseBody>> {
        return mServices.callActivityChecklistUploadDetailResumableCheck(
            id,
            checklistId,
            uploadId
        )
    }

    override fun callActivityChecklistUploadSaveFile(
        csrftoken: String,
        id: Int,
        checklistId: Int,
        fileName: String,
        inputFile: String,
        chunk: Int
    ): ApiObservable<Response<BaseAttachment>> {
        // chunk is forwarded as an Int with no range or order check in this layer, so the order of
        // chunks is left to the caller and the service.
        val type = object : TypeToken<BaseAttachment>() {}.type
        return mServices.callActivityChecklistUploadSaveFile(
            csrftoken,
            id,
            checklistId,
            fileName,
            inputFile,
            chunk
        ).flatMap { it.mapSingleResponse(type) }
    }

    override fun callActivityChecklistUploadSubmit(
        csrftoken: String,
        id: Int,
        checklistId: Int,
        note: String
    ): ApiObservable<Response<ResponseBody>> {
        return mServices.callActivityChecklistUploadSubmit(
            csrftoken,
            id,
            checklistId,
            note
        )
    }

    override fun callActivityDependency(id: Int): ApiObservable<Response<ArrayList<Dependency>>> {
        // Here the token carries ArrayList<Dependency>, so the element type survives erasure and
        // the stream's Response holds a typed list.
        val type = object : TypeToken<ArrayList<Dependency>>() {}.type
        return mServices.callActivityDependency(id).flatMap { it.mapSingleResponse(type) }
    }

    override fun callActivityDetail(id: Int): ApiObservable<Response<Activity>> {
        val type = object : TypeToken<Activity>() {}.type
        return mServices.callActivityDetail(id).flatMap { it.mapSingleResponse(type) }
    }

    override fun callActivityDownload(id: Int): ApiObservable<Response<ResponseBody>> {
        // The raw body is handed back unmapped, like the other ResponseBody calls.
        return mServices.callActivityDownload(id)
    }

    override fun callActivityEnroll(id: Int): ApiObservable<Response<Transaction>> {
        val type = object : TypeToken<Transaction>() {}.type
        return mServices.callActivityEnroll(id).flatMap { it.mapSingleResponse(type) }
    }

    override fun callActivityInformation(id: Int): ApiObservable<Response<Information>> {
        val type = object : TypeToken<Information>() {}.type
        return mServices.callActivityInformation(id).flatMap { it.mapSingleResponse(type) }
    }

    override fun callActivityList(
        id: Int,
        filter: HashMap<String, Any>
    ): ApiObservable<Response<BaseResponseList>> {
        val type = object : TypeToken<BaseResponseList>() {}.type
        // filter is passed on as one HashMap, and the repository adds, removes or checks none of
        // its entries.
        return mServices.callActivityList(id, filter).flatMap { it.mapSingleResponse(type) }
    }
}
