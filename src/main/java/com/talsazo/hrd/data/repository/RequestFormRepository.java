/*
 * Declares the data calls for request forms: listing forms, reading a form's summary, reading its
 * sections by order, uploading, downloading and deleting attached files, submitting section
 * answers and finishing a form. Every call returns an RxJava Single of a Retrofit Response, which
 * carries the HTTP status together with a body or an error body.
 */
package com.talsazo.hrd.data.repository;

import com.talsazo.hrd.data.model.response.base.BaseResponseList;
import com.talsazo.hrd.data.model.response.base.BaseUpload;
import com.talsazo.hrd.data.model.response.success.form.FormList;
import com.talsazo.hrd.data.model.response.success.publicrequest.PublicRequest.RequestForm;
import com.talsazo.hrd.data.model.response.success.publicrequest.Summary;

import java.util.ArrayList;
import java.util.HashMap;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Response;

import io.reactivex.Single;

public interface RequestFormRepository {
    Single<Response<BaseResponseList>> callRequestFormList();

    Single<Response<ArrayList<RequestForm>>> callMutiRequestFormList();

    Single<Response<Summary>> callRequestFormSummary(int requestFormId);

    Single<Response<ResponseBody>> callRequestFormFinish(int requestFormId);

    Single<Response<FormList>> callRequestFormSectionInformation(int requestFormId, int sectionOrder);

    /**
     * Only the upload, upload-delete and section-submit calls take a bearer string, and an upload
     * sends its form id as a RequestBody part next to the multipart file rather than as an int.
     */
    Single<Response<BaseUpload>> callRequestFormUpload(String bearer, MultipartBody.Part file, RequestBody formId);

    Single<Response<ResponseBody>> callRequestFormAnswer(int requestFormId);

    Single<Response<ResponseBody>> callRequestFormDownload(int requestFormId);

    Single<Response<ResponseBody>> callRequestFormUploadDelete(String bearer, int uploadFormId);

    Single<Response<BaseResponseList>> callRequestFormLearner(int requestFormId, int page, String role);

    Single<Response<ResponseBody>> callRequestFormSectionSubmit(String bearer, int requestFormId, int sectionOrder, HashMap<String, Object> payloadHashMap);
}
