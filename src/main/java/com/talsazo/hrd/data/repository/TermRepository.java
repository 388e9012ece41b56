/*
 * Declares reads of the terms, privacy notice and data consent documents as ConsentDetail,
 * matching accept calls that send a TermsAcceptRequest with a bearer string and return a Profile,
 * and a check that returns a ConsentStatus.
 */
package com.talsazo.hrd.data.repository;

import com.talsazo.hrd.data.model.response.success.account.Profile;

import retrofit2.Response;

import app.terms.TermsAcceptRequest;

import consent.ConsentDetail;
import consent.ConsentStatus;

import io.reactivex.Single;

public interface TermRepository {
    Single<Response<ConsentDetail>> callTermsDetail();
    Single<Response<ConsentDetail>> callPrivacyNoticeDetail();
    Single<Response<ConsentDetail>> callDataConsentDetail();
    Single<Response<Profile>> callCheckTermsAccept(String bearer, TermsAcceptRequest termsAcceptRequest);
    Single<Response<Profile>> callCheckPrivacyNoticeAccept(String bearer, TermsAcceptRequest termsAcceptRequest);
    Single<Response<Profile>> callCheckDataConsentAccept(String bearer, TermsAcceptRequest dataConsentAcceptRequest);

    Single<Response<ConsentStatus>> checkIsTermAndPrivacyPublish();
}
