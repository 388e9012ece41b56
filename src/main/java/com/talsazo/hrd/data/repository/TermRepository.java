package com.talsazo.hrd.data.repository;

import com.talsazo.hrd.data.model.response.success.account.Profile;

import retrofit2.Response;

import app.terms.TermsAcceptRequest;

import consent.ConsentDetail;
import consent.ConsentStatus;

import yj.i_2;

public interface TermRepository {
    i_2<Response<ConsentDetail>> callTermsDetail();
    i_2<Response<ConsentDetail>> callPrivacyNoticeDetail();
    i_2<Response<ConsentDetail>> callDataConsentDetail();
    /**
     * The three accept calls send a TermsAcceptRequest with the bearer token and return a Profile.
     */
    i_2<Response<Profile>> callCheckTermsAccept(String bearer, TermsAcceptRequest termsAcceptRequest);
    i_2<Response<Profile>> callCheckPrivacyNoticeAccept(String bearer, TermsAcceptRequest termsAcceptRequest);
    i_2<Response<Profile>> callCheckDataConsentAccept(String bearer, TermsAcceptRequest dataConsentAcceptRequest);

    /**
     * Publish status comes back as ConsentStatus, separate from the ConsentDetail calls.
     */
    i_2<Response<ConsentStatus>> checkIsTermAndPrivacyPublish();
}
