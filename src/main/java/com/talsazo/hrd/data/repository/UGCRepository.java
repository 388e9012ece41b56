package com.talsazo.hrd.data.repository;

import com.talsazo.hrd.data.model.request.FlashCardComponentRequest;
import com.talsazo.hrd.data.model.request.UploadFlashcardImageRequest;
import com.talsazo.hrd.data.model.request.UploadUgcImageAudioSelectRequest;
import com.talsazo.hrd.data.model.request.UploadUgcImageSelectRequest;
import com.talsazo.hrd.data.model.request.UploadUgcImageUploadRequest;
import com.talsazo.hrd.data.model.request.UploadUgcPatchRequest;
import com.talsazo.hrd.data.model.request.ugc.ArticleRequest;
import com.talsazo.hrd.data.model.response.base.BaseAttachment;
import com.talsazo.hrd.data.model.response.base.BaseResponseList;
import com.talsazo.hrd.data.model.response.success.flashcard.DropboxComponent;
import com.talsazo.hrd.data.model.response.success.flashcard.UgcMainResponse;
import com.talsazo.hrd.data.model.ui.ColorModel;

import java.util.HashMap;
import java.util.List;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Response;

import ugcresponse.IdResponse;

import yj.e_2;
import yj.i_2;

import yk.t_2;

import ugcrequest.UgcRequest;

/**
 * These are user-generated content calls. Most writes take the bearer token explicitly. The reads
 * by id (callVideoUGC, callFlashCardUGC, callDocumentUGC and callAudioUGC) take none.
 */
public interface UGCRepository {
    i_2<Response<BaseResponseList>> callShapeList();
    i_2<Response<BaseResponseList>> callStickerList();
    i_2<Response<UgcMainResponse.FlashCardComponentResponse>> callFlashCardComponent(int mediaType, int configID);
    /**
     * The image travels as its own multipart part. Each setData value is already a RequestBody, so
     * the caller sets its media type.
     */
    i_2<Response<DropboxComponent>> callFlashCardDropBox(String bearer, int mediaType, int configID, MultipartBody.Part image, HashMap<String, RequestBody> setData);
    i_2<Response<UgcMainResponse>> callFlashCardId(String bearer, UgcMainResponse.FlashResponseBody body);
    /**
     * Returns only an IdResponse, not a full UgcMainResponse.
     */
    i_2<Response<IdResponse>> callCreateExternalVideo(String bearer);
    i_2<Response<UgcMainResponse>> callUpdateImageSelect(String bearer, int ugcId, UploadUgcImageSelectRequest request);
    i_2<Response<UgcMainResponse>> callUpdateImageSelectAudio(String bearer, int ugcId, UploadUgcImageAudioSelectRequest request);
    /**
     * Both upload variants take the same request type, so the payload alone does not tell them
     * apart.
     */
    i_2<Response<UgcMainResponse>> callUpdateImageUpload(String bearer, int ugcId, UploadUgcImageUploadRequest request);
    i_2<Response<UgcMainResponse>> callUpdateImageUploadAudio(String bearer, int ugcId, UploadUgcImageUploadRequest request);
    i_2<Response<UgcMainResponse>> callPatchFlashCardUGC(String bearer, int pieceId, UploadFlashcardImageRequest request);
    i_2<Response<UgcMainResponse>> callPatchVideoUGC(String bearer, int pieceId, UploadUgcPatchRequest uploadUgcPatchRequest);
    i_2<Response<UgcMainResponse>> callPatchAudioUGC(String bearer, int pieceId, UploadUgcPatchRequest uploadUgcPatchRequest);
    i_2<Response<UgcMainResponse>> callPatchExternalVideoUGC(String bearer, int pieceId, UploadUgcPatchRequest uploadUgcPatchRequest);
    /**
     * Returns e_2 rather than the i_2 used by the callPatch siblings, so callers cannot handle
     * them the same way.
     */
    e_2<Response<UgcMainResponse>> requestAlteVioPost(String bearer, int pieceId, UploadUgcPatchRequest uploadUgcPatchRequest);
    /**
     * With a Void response there is never a body. Success is known only from the status code.
     */
    i_2<Response<Void>> callContentRequest(String bearer, int id);
    i_2<Response<Void>> callCancelContentRequest(String bearer, int id);
    i_2<Response<Void>> callVideoContentRequest(String bearer, int id);
    i_2<Response<Void>> callVideoCancelContentRequest(String bearer, int id);
    /**
     * The attachment goes as a multipart part, with the setData fields sent beside it.
     */
    i_2<Response<BaseAttachment>> callVideoResumable(String bearer, int id, MultipartBody.Part attachment, HashMap<String, RequestBody> setData);
    i_2<Response<Void>> callDocumentContentRequest(String bearer, int id);
    i_2<Response<Void>> callDocumentCancelContentRequest(String bearer, int id);
    i_2<Response<Void>> callExternalVideoSubmitContentRequest(String bearer, int id);
    i_2<Response<Void>> callExternalVideoCancelContentRequest(String bearer, int id);
    i_2<Response<Void>> callAudioContentRequest(String bearer, int id);
    i_2<Response<Void>> callAudioCancelContentRequest(String bearer, int id);
    i_2<Response<BaseAttachment>> callAudioResumable(String bearer, int id, MultipartBody.Part attachment, HashMap<String, RequestBody> setData);
    i_2<Response<BaseResponseList>> callGetAnswerQuiz(int mediaType, int configID);
    /**
     * The request and the answer calls both return a FlashCardComponentResponse for the given
     * mediaType and configID.
     */
    i_2<Response<UgcMainResponse.FlashCardComponentResponse>> callUpdateComponent(String bearer, int mediaType, int configID, FlashCardComponentRequest payloadHashMap);
    i_2<Response<UgcMainResponse.FlashCardComponentResponse>> callAnswerQuiz(String bearer, int mediaType, int configID, UgcMainResponse.QuizAnswerBody payloadHashMap);
    i_2<Response<UgcMainResponse>> callVideoUGC(int id);
    i_2<Response<UgcMainResponse>> callFlashCardUGC(int id);
    i_2<Response<UgcMainResponse>> callDocumentUGC(int id);
    i_2<Response<UgcMainResponse>> callAudioUGC(int id);
    i_2<Response<IdResponse>> callCreateUgcDocument(String bearer);
    i_2<Response<BaseAttachment>> callVideo4Resumable(String bearer, int mediaType, MultipartBody.Part image, HashMap<String, RequestBody> setData);
    i_2<Response<UgcMainResponse.FlashCardList>> callCardList(String bearer, int mediaType);
    /**
     * Delete and duplicate take the same DuplicateResponse body, and both return a FlashCardList.
     */
    i_2<Response<UgcMainResponse.FlashCardList>> callCardDelete(String bearer, int mediaType, UgcMainResponse.DuplicateResponse payloadHashMap);
    i_2<Response<UgcMainResponse.FlashCardList>> callCardDuplicate(String bearer, int mediaType, UgcMainResponse.DuplicateResponse payloadHashMap);
    i_2<Response<UgcMainResponse>> callCreateCardId(String bearer, UgcMainResponse.FlashResponseBody bodyReq);
    /**
     * Takes a FlashResponseCardIdBody plus templateType, unlike callCreateCardId, which takes a
     * FlashResponseBody.
     */
    i_2<Response<UgcMainResponse>> callCreateCardCardId(String bearer, int templateType, UgcMainResponse.FlashResponseCardIdBody flashResponseCardIdBody);
    i_2<Response<UgcMainResponse>> callVideoCardId(String bearer, UgcMainResponse.FlashResponseBody bodyReq);
    i_2<Response<UgcMainResponse>> callCreateVideoCardCardId(String bearer, int templateType, UgcMainResponse.FlashResponseCardIdBody flashResponseCardIdBody);
    i_2<Response<UgcMainResponse>> callCreateAudioCardId(String bearer, UgcMainResponse.FlashResponseBody bodyReq);
    /**
     * This takes no bearer token. The raw ResponseBody must be read and closed by the caller.
     */
    e_2<Response<ResponseBody>> callVideoResumableCheck(int id);
    i_2<Response<UgcMainResponse>> callGetExternalVideoInfo(String bearer, int id);
    i_2<Response<IdResponse>> callArticle(String bearer);
    i_2<Response<UgcMainResponse>> callArticleInfo(String bearer,int id);
    /**
     * The model list is yielded directly, with no Retrofit Response around it.
     */
    e_2<List<ColorModel>> fetchColor();

    /**
     * The article calls take one ArticleRequest and return no Retrofit Response, so callers see no
     * HTTP status.
     */
    e_2<t_2> callArticleContentRequest(ArticleRequest shared);
    e_2<t_2> callArticleCancelContentRequest(ArticleRequest shared);

    e_2<UgcMainResponse> getArticle(ArticleRequest shared);
    e_2<UgcMainResponse> getPreviewArticle(ArticleRequest shared);

    e_2<UgcMainResponse> updateArticle(ArticleRequest shared);

    /**
     * The update calls take a single UgcRequest instead of separate bearer and id arguments.
     */
    e_2<UgcMainResponse> updateAudioUGC(UgcRequest shared);

    e_2<UgcMainResponse> updateFlashCardUGC(UgcRequest shared);

    e_2<UgcMainResponse> updateVideoUGC(UgcRequest shared);

}
