package com.talsazo.hrd.data.repository;

import com.talsazo.hrd.data.model.request.UploadPhotoIdentificationRequest;
import com.talsazo.hrd.data.model.response.success.identification.AcceptStatus;
import com.talsazo.hrd.data.model.response.success.identification.Checkpoint;
import com.talsazo.hrd.data.model.response.success.identification.IdentificationManagement;
import com.talsazo.hrd.data.model.response.success.identification.IdentifyStatus;
import com.talsazo.hrd.data.model.response.success.identification.SendValidateOTP;
import com.talsazo.hrd.data.model.response.success.identification.SendValidateStatus;
import com.talsazo.hrd.data.model.response.success.identification.SendValidateStatusPhoto;

import retrofit2.Response;

import reactive.ApiObservable;

/**
 * Checkpoint identity calls. Calls that send a body also take a token string. Read-only calls take
 * only an id or nothing.
 */
public interface IdentificationRepository {

    ApiObservable<Response<Checkpoint>> callCheckPoint(int id);

    ApiObservable<Response<IdentifyStatus>> callCheckPointValidate(int id);

    /**
     * The int here is named status, while the OTP variant takes an id in the same position. Keep
     * the argument order when calling.
     */
    ApiObservable<Response<IdentifyStatus>> callCheckPointValidateStatus(String token, int status,
                                                                         SendValidateStatus body);

    ApiObservable<Response<IdentifyStatus>> callCheckPointValidateOTP(String token,
                                                                      int id, SendValidateOTP body);

    ApiObservable<Response<IdentifyStatus>> callCheckPointValidatePhoto(String token,
                                                                        int status,
                                                                        SendValidateStatusPhoto body);

    /**
     * Sends a code with a boolean. It answers with the same IdentifyStatus type as the validate
     * calls.
     */
    ApiObservable<Response<IdentifyStatus>> callUpdateIdentificationSuggestion(
            String code, boolean data);

    ApiObservable<Response<IdentificationManagement>> callIdentificationLoginManagement();

    ApiObservable<Response<Checkpoint>> callIdentificationLoginManagementProgress();

    ApiObservable<Response<Checkpoint>> callPatchIdentificationLoginManagementProgress(String token,
                                                                                       int status, UploadPhotoIdentificationRequest body);

    /**
     * Accept takes a String id, unlike the int ids of the checkpoint calls.
     */
    ApiObservable<Response<IdentificationManagement>> callIdentificationLoginManagementAccept(
            String id,
            AcceptStatus body
    );
}
