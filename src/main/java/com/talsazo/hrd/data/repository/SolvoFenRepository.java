/*
 * Declares RxJava Single calls, each wrapping a Retrofit Response, for SolvoFen lists, detail,
 * uploads and enrolment. It also declares survey calls keyed by an id and an
 * alltraining_external_training_id. The upload calls match the onboarding checklist set at a
 * single id: create, resumable multipart send, check, delete, submit and clear-all. The create,
 * send, delete, submit and clear-all calls take a leading token.
 */
package com.talsazo.hrd.data.repository;

import com.talsazo.hrd.data.model.response.base.BaseAttachment;
import com.talsazo.hrd.data.model.response.base.BaseResponseList;
import com.talsazo.hrd.data.model.response.success.DownloadResponse;
import com.talsazo.hrd.data.model.response.success.solvofen.LearningResult;
import com.talsazo.hrd.data.model.response.success.solvofen.SolvoFen;
import com.talsazo.hrd.data.model.response.success.survey.Survey;
import com.talsazo.hrd.data.model.response.success.survey.SurveyList;
import com.talsazo.hrd.data.model.response.success.survey.SurveySection;

import java.util.HashMap;
import java.util.List;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Response;

import io.reactivex.Single;

public interface SolvoFenRepository {
    /**
     * Page comes first, then an untyped HashMap body.
     */
    Single<Response<BaseResponseList>> callSolvoFenList(int page ,HashMap<String, Object> body);
    /**
     * Takes slug as an int and no page, unlike callSolvoFenList.
     */
    Single<Response<BaseResponseList>> callSolvoFenListWithContentSource(int id, int slug, HashMap<String, Object> body);
    Single<Response<SolvoFen>> callSolvoFenDetail(int id);
    Single<Response<DownloadResponse>> callSolvoFenDownloadUploadDetail(int id, int upload_id);
    Single<Response<LearningResult>> callSolvoFenLearningResult(int id);
    Single<Response<BaseAttachment>> callSolvoFenUpload(
            String token,
            int id,
            String name);
    /**
     * Sends one file part plus named RequestBody parts for an upload_id; the raw ResponseBody is
     * left for the caller to parse.
     */
    Single<Response<ResponseBody>> callSolvoFenUploadDetailResumable(
            String token,
            int id,
            int upload_id,
            MultipartBody.Part file,
            HashMap<String, RequestBody> body
    );
    Single<Response<ResponseBody>> callSolvoFenUploadDetailResumableCheck(int id, int upload_id);
    Single<Response<ResponseBody>> callSolvoFenUploadDelete( String token, int id, int upload_id);
    /**
     * Unlike the onboarding submits, this one carries size and filename alongside content; size is
     * an int, so it tops out at 2,147,483,647.
     */
    Single<Response<ResponseBody>> callSolvoFenUploadSubmit( String token, int id, String content,int size, String filename);
    Single<Response<ResponseBody>> callSolvoFenUploadClearAll(String token,int id);
    Single<Response<BaseResponseList>> callSolvoFenContentSourceList(int id);
    Single<Response<ResponseBody>> callSolvoFenEnroll(int id);
    /**
     * This is the only boxed Integer id in this interface, so a caller may hold it as a nullable
     * value.
     */
    Single<Response<SurveyList>> callPublicRequestSurveyList(Integer id);
    /**
     * Survey detail, section list, status and submit share the same two ids in the same order.
     */
    Single<Response<Survey>> callPublicRequestSurveyDetail(int id, int alltraining_external_training_id);
    Single<Response<List<SurveySection>>> callPublicRequestSurveySectionList(int id, int alltraining_external_training_id);
    Single<Response<ResponseBody>> callSurveyPublicRequestStatus(int id, int alltraining_external_training_id);
    Single<Response<ResponseBody>> callPublicRequestSurveySubmit(String token, int id, int alltraining_external_training_id, HashMap<String, Object> body);
    Single<Response<SurveyList>> callSolvoFenSurvey(int id);
    /**
     * Takes three ids, the last two being a survey id and a survey item id, unlike the two-id
     * survey calls above.
     */
    Single<Response<List<SurveySection>>> callExternalTrainingSurveySectionList(int id, int alltraining_external_training_survey_id, int alltraining_external_training_survey_item_id);
}
