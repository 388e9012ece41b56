/*
 * Declares the Retrofit endpoints for three consent documents: terms, privacy notice and data
 * consent. Each document has a GET on its own path under term/ that returns a ConsentDetail. It
 * also has a POST to that same path plus accept/ that sends a TermsAcceptRequest and returns a
 * Profile. Every POST needs the caller to supply the CSRF token, which Retrofit sends as the
 * X-CSRFToken header. A separate GET on term/register/is-publish/ returns a ConsentStatus.
 */
package com.talsazo.hrd.data.remote.service

import reactive.ApiObservable
import com.talsazo.core.model.BaseResponse
import com.talsazo.hrd.data.model.response.success.account.Profile
import consent.ConsentDetail
import consent.ConsentStatus
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Query
import app.terms.TermsAcceptRequest

/**
 * Every call returns the full Retrofit Response inside an ApiObservable, so callers read the HTTP
 * status themselves; the GETs default the format query to json.
 */
interface TermService {
    /*================================================== POST ==================================================*/

    // Terms
    @POST("term/accept/")
    fun callCheckTermsAccept(@Header("X-CSRFToken") token: String,
                             @Body request: TermsAcceptRequest)
            : ApiObservable<Response<BaseResponse<Profile>>>

    // Privacy
    @POST("term/privacy/accept/")
    fun callCheckPrivacyNoticeAccept(@Header("X-CSRFToken") token: String,
                                     @Body request: TermsAcceptRequest)
            : ApiObservable<Response<BaseResponse<Profile>>>

    // DataConsent
    @POST("term/data-consent/accept/")
    fun callCheckDataConsentAccept(@Header("X-CSRFToken") token: String,
                                   @Body request: TermsAcceptRequest)
            : ApiObservable<Response<BaseResponse<Profile>>>

    /*================================================== GET ==================================================*/

    // Terms
    @GET("term/")
    fun callTermsDetail(@Query("format") format: String = "json")
            : ApiObservable<Response<BaseResponse<ConsentDetail>>>

    // Privacy
    @GET("term/privacy/")
    fun callPrivacyNoticeDetail(@Query("format") format: String = "json")
            : ApiObservable<Response<BaseResponse<ConsentDetail>>>

    // DataConsent
    @GET("term/data-consent/")
    fun callDataConsentDetail(@Query("format") format: String = "json")
            : ApiObservable<Response<BaseResponse<ConsentDetail>>>

    /* Check Consent is active */
    @GET("term/register/is-publish/")
    fun checkIsTermAndPrivacyPublish(@Query("format") format: String = "json")
            : ApiObservable<Response<BaseResponse<ConsentStatus>>>
}
