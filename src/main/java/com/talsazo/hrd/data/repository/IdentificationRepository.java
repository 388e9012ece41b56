/*
 * Covers an identity checkpoint flow and login identification management. Checkpoint reads take
 * only an int id. The validate-status, OTP and photo calls each take a token, an int and a typed
 * body, and all of them return IdentifyStatus, so the caller reads one result type whichever step
 * it ran.
 */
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

import io.reactivex.Single;

public interface IdentificationRepository {

    Single<Response<Checkpoint>> callCheckPoint(int id);

    Single<Response<IdentifyStatus>> callCheckPointValidate(int id);

    /**
     * Here the int is named status, while the OTP variant below names it id. Callers must pass
     * whichever value each signature asks for.
     */
    Single<Response<IdentifyStatus>> callCheckPointValidateStatus(String token, int status,
                                                                         SendValidateStatus body);

    Single<Response<IdentifyStatus>> callCheckPointValidateOTP(String token,
                                                                      int id, SendValidateOTP body);

    Single<Response<IdentifyStatus>> callCheckPointValidatePhoto(String token,
                                                                        int status,
                                                                        SendValidateStatusPhoto body);

    /**
     * Sends a code string and a boolean with no token and returns the same IdentifyStatus as the
     * validate calls.
     */
    Single<Response<IdentifyStatus>> callUpdateIdentificationSuggestion(
            String code, boolean data);

    Single<Response<IdentificationManagement>> callIdentificationLoginManagement();

    Single<Response<Checkpoint>> callIdentificationLoginManagementProgress();

    /**
     * Patches the progress that callIdentificationLoginManagementProgress reads. It sends a token,
     * a status and a photo upload request and returns the same Checkpoint type.
     */
    Single<Response<Checkpoint>> callPatchIdentificationLoginManagementProgress(String token,
                                                                                       int status, UploadPhotoIdentificationRequest body);

    /**
     * Unlike the other identification calls, this one takes its id as a String, together with an
     * AcceptStatus body.
     */
    Single<Response<IdentificationManagement>> callIdentificationLoginManagementAccept(
            String id,
            AcceptStatus body
    );
}
