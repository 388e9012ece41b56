/*
 * Declares the form calls for ten content kinds: classes, course, learning path, activity, video,
 * external video, audio, flash card, document and article. Each kind has a paged list, a submit
 * and a status change, and file upload calls sit beside them. Every method returns an RxJava
 * Single of one Retrofit Response. Submit, delete and status calls hand back a raw ResponseBody,
 * so the caller decodes that body itself.
 */
package com.talsazo.hrd.data.repository;

import com.talsazo.hrd.data.model.response.base.BaseAttachmentUpload;
import com.talsazo.hrd.data.model.response.base.BaseUpload;
import com.talsazo.hrd.data.model.response.success.form.FormList;

import java.util.HashMap;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Response;

import io.reactivex.Single;

public interface FormRepository {

    /**
     * Every list call takes page and limit unchanged and decodes to the same FormList type, so a
     * caller can handle any content kind the same way.
     */
    Single<Response<FormList>> callFormClassesList(int page, int limit);

    Single<Response<FormList>> callFormCourseList(int page, int limit);

    Single<Response<FormList>> callFormLearningPathList(int page, int limit);

    Single<Response<FormList>> callFormActivityList(int page, int limit);

    Single<Response<FormList>> callFormVideoList(int page, int limit);

    Single<Response<FormList>> callFormExternalVideoList(int page, int limit);

    Single<Response<FormList>> callFormAudioList(int page, int limit);

    Single<Response<FormList>> callFormFlashCardList(int page, int limit);

    Single<Response<FormList>> callFormDocumentList(int page, int limit);

    Single<Response<FormList>> callFormArticleList(int page, int limit);

    /**
     * Each submit call takes a token, the item id, a status and a HashMap body. The map is
     * untyped, so nothing here checks its keys or value types, and each caller must build the
     * shape the server expects.
     */
    Single<Response<ResponseBody>> callFormClassesSubmit(String token,
                                                            int id, int status, HashMap<String, Object> body);

    Single<Response<ResponseBody>> callFormCourseSubmit(String token,
                                                           int id, int status, HashMap<String, Object> body);

    Single<Response<ResponseBody>> callFormLearningPathSubmit(String token,
                                                                 int id, int status, HashMap<String, Object> body);

    Single<Response<ResponseBody>> callFormActivitySubmit(String token,
                                                             int id, int status, HashMap<String, Object> body);

    Single<Response<ResponseBody>> callFormVideoSubmit(String token,
                                                          int id, int status, HashMap<String, Object> body);

    Single<Response<ResponseBody>> callFormExternalVideoSubmit(String token,
                                                                  int id, int status, HashMap<String, Object> body);

    Single<Response<ResponseBody>> callFormAudioSubmit(String token,
                                                          int id, int status, HashMap<String, Object> body);

    Single<Response<ResponseBody>> callFormFlashCardSubmit(String token,
                                                              int id, int status, HashMap<String, Object> body);

    Single<Response<ResponseBody>> callFormDocumentSubmit(String token,
                                                             int id, int status, HashMap<String, Object> body);

    Single<Response<ResponseBody>> callFormArticleSubmit(String token,
                                                            int id, int status, HashMap<String, Object> body);

    /**
     * Sends one multipart file part together with a separate RequestBody and returns the upload
     * result as a BaseUpload.
     */
    Single<Response<BaseUpload>> callUpload(String token,
                                                    MultipartBody.Part part, RequestBody mChannel);

    /**
     * Deletes an uploaded item by its int id and needs the token, as the submit calls do.
     */
    Single<Response<ResponseBody>> callUploadDelete(String token, int id);

    /**
     * Unlike the submit calls, the status calls take no token and no body, only the item id and
     * the new status.
     */
    Single<Response<ResponseBody>> callFormClassesStatus(int id, int status);

    Single<Response<ResponseBody>> callFormCourseStatus(int id, int status);

    Single<Response<ResponseBody>> callFormLearningPathStatus(int id, int status);

    Single<Response<ResponseBody>> callFormActivityStatus(int id, int status);

    Single<Response<ResponseBody>> callFormVideoStatus(int id, int status);

    Single<Response<ResponseBody>> callFormExternalVideoStatus(int id, int status);

    Single<Response<ResponseBody>> callFormAudioStatus(int id, int status);

    Single<Response<ResponseBody>> callFormFlashCardStatus(int id, int status);

    Single<Response<ResponseBody>> callFormDocumentStatus(int id, int status);

    Single<Response<ResponseBody>> callFormArticleStatus(int id, int status);

    /**
     * Takes a prebuilt BaseAttachmentUpload instead of multipart parts, yet returns the same
     * BaseUpload type as callUpload.
     */
    Single<Response<BaseUpload>> callEnrollFomUpload(String token,
                                                            BaseAttachmentUpload part);
}
