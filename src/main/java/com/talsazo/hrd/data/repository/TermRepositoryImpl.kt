/*
 * Wraps each terms, privacy notice and data consent call on TermService, passing the raw response
 * through mapSingleResponse with a Gson Type taken from a named TypeToken subclass in this
 * package. The three accept calls forward the csrftoken string and request body unchanged and
 * expect a Profile. The three detail calls expect a ConsentDetail, and the publish check expects a
 * ConsentStatus.
 */
package com.talsazo.hrd.data.repository

import com.talsazo.hrd.data.mapSingleResponse
import com.talsazo.hrd.data.model.response.success.account.Profile
import com.talsazo.hrd.data.remote.service.TermService
import consent.ConsentDetail
import consent.ConsentStatus
import retrofit2.Response
import reactive.ApiObservable
import app.terms.TermsAcceptRequest

/**
 * The injected service is the only field, so the methods share no state and may be called in any
 * order.
 */
class TermRepositoryImpl(private val mServices: TermService) : TermRepository {

    /**
     * csrftoken and termsAcceptRequest go to the service as given; nothing here checks or changes
     * them.
     */
    override fun callCheckDataConsentAccept(csrftoken: String, termsAcceptRequest: TermsAcceptRequest): ApiObservable<Response<Profile>> {
        val type = TermCheckDataConsentAcceptType().getType()
        return mServices.callCheckDataConsentAccept(csrftoken, termsAcceptRequest).flatMap { response ->
            response.mapSingleResponse(type)
        }
    }

    override fun callCheckPrivacyNoticeAccept(csrftoken: String, termsAcceptRequest: TermsAcceptRequest): ApiObservable<Response<Profile>> {
        val type = TermCheckPrivacyNoticeAcceptType().getType()
        return mServices.callCheckPrivacyNoticeAccept(csrftoken, termsAcceptRequest).flatMap { response ->
            response.mapSingleResponse(type)
        }
    }

    override fun callCheckTermsAccept(csrftoken: String, termsAcceptRequest: TermsAcceptRequest): ApiObservable<Response<Profile>> {
        val type = TermCheckTermsAcceptType().getType()
        return mServices.callCheckTermsAccept(csrftoken, termsAcceptRequest).flatMap { response ->
            response.mapSingleResponse(type)
        }
    }

    /**
     * Takes no arguments, so its output depends only on what TermService returns and how
     * mapSingleResponse reads it.
     */
    override fun callDataConsentDetail(): ApiObservable<Response<ConsentDetail>> {
        val type = TermDataConsentDetailType().getType()
        return mServices.callDataConsentDetail().flatMap { response ->
            response.mapSingleResponse(type)
        }
    }

    override fun callPrivacyNoticeDetail(): ApiObservable<Response<ConsentDetail>> {
        val type = TermPrivacyNoticeDetailType().getType()
        return mServices.callPrivacyNoticeDetail().flatMap { response ->
            response.mapSingleResponse(type)
        }
    }

    override fun callTermsDetail(): ApiObservable<Response<ConsentDetail>> {
        val type = TermTermsDetailType().getType()
        return mServices.callTermsDetail().flatMap { response ->
            response.mapSingleResponse(type)
        }
    }

    /**
     * This is the only method whose body type is ConsentStatus, making it the sole user of
     * TermCheckIsTermAndPrivacyPublishType.
     */
    override fun checkIsTermAndPrivacyPublish(): ApiObservable<Response<ConsentStatus>> {
        val type = TermCheckIsTermAndPrivacyPublishType().getType()
        return mServices.checkIsTermAndPrivacyPublish().flatMap { response ->
            response.mapSingleResponse(type)
        }
    }

}
