/*
 * Adapts the identification and checkpoint endpoints of IdentificationService to the repository
 * interface. Each method calls one service method, then flatMaps the emitted Response through
 * mapSingleResponse with a Gson TypeToken for the expected body type. Callers therefore receive an
 * ApiObservable of a typed Response. The injected service is the only shared state: methods keep
 * nothing between calls and need no call order. Calls that send a body or a changed flag take a
 * csrftoken and pass it first to the service.
 */
package com.talsazo.hrd.data.repository

import com.talsazo.hrd.data.mapSingleResponse
import com.talsazo.hrd.data.model.request.UploadPhotoIdentificationRequest
import com.talsazo.hrd.data.model.response.success.identification.AcceptStatus
import com.talsazo.hrd.data.model.response.success.identification.Checkpoint
import com.talsazo.hrd.data.model.response.success.identification.IdentificationManagement
import com.talsazo.hrd.data.model.response.success.identification.IdentifyStatus
import com.talsazo.hrd.data.model.response.success.identification.SendValidateOTP
import com.talsazo.hrd.data.model.response.success.identification.SendValidateStatus
import com.talsazo.hrd.data.model.response.success.identification.SendValidateStatusPhoto
import com.talsazo.hrd.data.remote.service.IdentificationService
import com.google.gson.reflect.TypeToken
import retrofit2.Response
import reactive.ApiObservable

/**
 * mServices is the only dependency, and every request in this class goes through it.
 */
class IdentificationRepositoryImpl(private val mServices: IdentificationService) :
    IdentificationRepository {

    /**
     * The flag is wrapped in a one-entry map keyed "is_suggestion" rather than a typed body. For
     * isSuggestion = true, the service receives {is_suggestion=true}.
     */
    override fun callUpdateIdentificationSuggestion(
        csrftoken: String,
        isSuggestion: Boolean
    ): ApiObservable<Response<IdentifyStatus>> {
        // The map is typed String to Any, so the Boolean is boxed. Sending more fields means
        // adding further put calls here.
        val params = hashMapOf<String, Any>().apply {
            put("is_suggestion", isSuggestion)
        }
        // The anonymous TypeToken subclass keeps the full generic type at runtime, which
        // mapSingleResponse needs to decode the body into IdentifyStatus.
        val typeToken = object : TypeToken<IdentifyStatus>() {}.type
        return mServices.callUpdateIdentificationSuggestion(csrftoken, params).flatMap { response ->
            response.mapSingleResponse(typeToken)
        }
    }

    /**
     * The photo, status and OTP validate variants differ only in the body type they send. All
     * three decode the reply as IdentifyStatus.
     */
    override fun callCheckPointValidatePhoto(
        csrftoken:String,
        id: Int,
        sendValidateStatus: SendValidateStatusPhoto
    ): ApiObservable<Response<IdentifyStatus>> {
        val typeToken = object : TypeToken<IdentifyStatus>() {}.type
        return mServices.callCheckPointValidateStatusPhoto(csrftoken,id, sendValidateStatus).flatMap { response ->
            response.mapSingleResponse(typeToken)
        }
    }

    override fun callCheckPointValidateStatus(
        csrftoken:String,
        id: Int,
        sendValidateStatus: SendValidateStatus
    ): ApiObservable<Response<IdentifyStatus>> {
        val typeToken = object : TypeToken<IdentifyStatus>() {}.type
        return mServices.callCheckPointValidateStatus(csrftoken,id, sendValidateStatus).flatMap { response ->
            response.mapSingleResponse(typeToken)
        }
    }

    override fun callCheckPointValidateOTP(
        csrftoken:String,
        id: Int,
        sendValidateOTP: SendValidateOTP
    ): ApiObservable<Response<IdentifyStatus>> {
        val typeToken = object : TypeToken<IdentifyStatus>() {}.type
        return mServices.callCheckPointValidateOTP(csrftoken,id, sendValidateOTP).flatMap { response ->
            response.mapSingleResponse(typeToken)
        }
    }

    /**
     * Unlike the other validate calls, this one passes only the checkpoint id and no csrftoken.
     */
    override fun callCheckPointValidate(id: Int): ApiObservable<Response<IdentifyStatus>> {
        val typeToken = object : TypeToken<IdentifyStatus>() {}.type
        return mServices.callCheckPointValidate(id).flatMap { response ->
            response.mapSingleResponse(typeToken)
        }
    }

    /**
     * Decodes the login-management state as IdentificationManagement, the same type the accept
     * call below returns.
     */
    override fun callIdentificationLoginManagement(): ApiObservable<Response<IdentificationManagement>> {
        val typeToken = object : TypeToken<IdentificationManagement>() {}.type
        return mServices.callIdentificationLoginManagement().flatMap { response ->
            response.mapSingleResponse(typeToken)
        }
    }


    override fun callIdentificationLoginManagementAccept(
        csrftoken :String,
        acceptStatus: AcceptStatus
    ): ApiObservable<Response<IdentificationManagement>> {
        val typeToken = object : TypeToken<IdentificationManagement>() {}.type
        return mServices.callIdentificationLoginManagementAccept(csrftoken,acceptStatus).flatMap { response ->
            response.mapSingleResponse(typeToken)
        }
    }

    /**
     * Progress, checkpoint by id and the patch call all decode into Checkpoint, so a change to
     * that model affects all three.
     */
    override fun callIdentificationLoginManagementProgress(): ApiObservable<Response<Checkpoint>> {
        val typeToken = object : TypeToken<Checkpoint>() {}.type
        return mServices.callIdentificationLoginManagementProgress().flatMap { response ->
            response.mapSingleResponse(typeToken)
        }
    }

    override fun callCheckPoint(id: Int): ApiObservable<Response<Checkpoint>> {
        val typeToken = object : TypeToken<Checkpoint>() {}.type
        return mServices.callCheckPoint( id).flatMap { response ->
            response.mapSingleResponse(typeToken)
        }
    }

    /**
     * Sends the photo request for the given id with the csrftoken. The reply is decoded as
     * Checkpoint, not as IdentifyStatus like the validate calls.
     */
    override fun callPatchIdentificationLoginManagementProgress(
        csrftoken : String,
        id: Int,
        photoIdentificationRequest: UploadPhotoIdentificationRequest
    ): ApiObservable<Response<Checkpoint>> {
        val typeToken = object : TypeToken<Checkpoint>() {}.type
        return mServices.callPatchIdentificationLoginManagementProgress(csrftoken ,id, photoIdentificationRequest).flatMap { response ->
            response.mapSingleResponse(typeToken)
        }
    }


}
