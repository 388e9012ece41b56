/*
 * Declares the calls for building user-generated content: flashcards, videos, external videos,
 * audio, documents and articles, including component, quiz, card-list and color data. Creation
 * calls such as callCreateExternalVideo, callCreateUgcDocument and callArticle take only a bearer
 * string and return an IdResponse. The later update, patch, upload, submit and cancel calls take
 * an int id instead. Single-based calls wrap Retrofit Responses, so callers see HTTP status. The
 * Observable methods from fetchColor onward take at most one request object and no bearer string,
 * and emit plain models without a status.
 */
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

import ugc.IdResponse;

import io.reactivex.Observable;
import io.reactivex.Single;

import kotlin.Unit;

import ugc.request.UgcRequest;

public interface UGCRepository {
    /**
     * Shape and sticker lists take no parameters and return the generic BaseResponseList.
     */
    Single<Response<BaseResponseList>> callShapeList();
    Single<Response<BaseResponseList>> callStickerList();
    Single<Response<UgcMainResponse.FlashCardComponentResponse>> callFlashCardComponent(int mediaType, int configID);
    /**
     * The image travels as a single multipart part, while the other fields go in a map of
     * RequestBody values keyed by name.
     */
    Single<Response<DropboxComponent>> callFlashCardDropBox(String bearer, int mediaType, int configID, MultipartBody.Part image, HashMap<String, RequestBody> setData);
    Single<Response<UgcMainResponse>> callFlashCardId(String bearer, UgcMainResponse.FlashResponseBody body);
    Single<Response<IdResponse>> callCreateExternalVideo(String bearer);
    /**
     * The four image update calls split by image source, selected or uploaded, and by whether
     * audio is included. The two upload variants share UploadUgcImageUploadRequest, so the method
     * chosen, not the body type, tells them apart.
     */
    Single<Response<UgcMainResponse>> callUpdateImageSelect(String bearer, int ugcId, UploadUgcImageSelectRequest request);
    Single<Response<UgcMainResponse>> callUpdateImageSelectAudio(String bearer, int ugcId, UploadUgcImageAudioSelectRequest request);
    Single<Response<UgcMainResponse>> callUpdateImageUpload(String bearer, int ugcId, UploadUgcImageUploadRequest request);
    Single<Response<UgcMainResponse>> callUpdateImageUploadAudio(String bearer, int ugcId, UploadUgcImageUploadRequest request);
    /**
     * Patch calls address an item by pieceId. The video, audio and external video patches share
     * UploadUgcPatchRequest and are told apart only by which method is called.
     */
    Single<Response<UgcMainResponse>> callPatchFlashCardUGC(String bearer, int pieceId, UploadFlashcardImageRequest request);
    Single<Response<UgcMainResponse>> callPatchVideoUGC(String bearer, int pieceId, UploadUgcPatchRequest uploadUgcPatchRequest);
    Single<Response<UgcMainResponse>> callPatchAudioUGC(String bearer, int pieceId, UploadUgcPatchRequest uploadUgcPatchRequest);
    Single<Response<UgcMainResponse>> callPatchExternalVideoUGC(String bearer, int pieceId, UploadUgcPatchRequest uploadUgcPatchRequest);
    /**
     * Returns Observable rather than the Single used by the callPatch siblings, so callers cannot handle
     * them the same way.
     */
    Observable<Response<UgcMainResponse>> requestAlteVioPost(String bearer, int pieceId, UploadUgcPatchRequest uploadUgcPatchRequest);
    /**
     * Each media kind has a submit and cancel pair returning Response<Void>, so callers learn the
     * outcome only from the HTTP status.
     */
    Single<Response<Void>> callContentRequest(String bearer, int id);
    Single<Response<Void>> callCancelContentRequest(String bearer, int id);
    Single<Response<Void>> callVideoContentRequest(String bearer, int id);
    Single<Response<Void>> callVideoCancelContentRequest(String bearer, int id);
    /**
     * Video and audio resumable uploads share one shape: an item id, one multipart attachment and
     * named RequestBody fields, returning a BaseAttachment. callVideo4Resumable takes a mediaType
     * in place of the id.
     */
    Single<Response<BaseAttachment>> callVideoResumable(String bearer, int id, MultipartBody.Part attachment, HashMap<String, RequestBody> setData);
    Single<Response<Void>> callDocumentContentRequest(String bearer, int id);
    Single<Response<Void>> callDocumentCancelContentRequest(String bearer, int id);
    Single<Response<Void>> callExternalVideoSubmitContentRequest(String bearer, int id);
    Single<Response<Void>> callExternalVideoCancelContentRequest(String bearer, int id);
    Single<Response<Void>> callAudioContentRequest(String bearer, int id);
    Single<Response<Void>> callAudioCancelContentRequest(String bearer, int id);
    Single<Response<BaseAttachment>> callAudioResumable(String bearer, int id, MultipartBody.Part attachment, HashMap<String, RequestBody> setData);
    /**
     * Quiz answers are read without a bearer string but written with one. callUpdateComponent and
     * callAnswerQuiz take typed request bodies and return the same FlashCardComponentResponse type
     * that callFlashCardComponent reads.
     */
    Single<Response<BaseResponseList>> callGetAnswerQuiz(int mediaType, int configID);
    Single<Response<UgcMainResponse.FlashCardComponentResponse>> callUpdateComponent(String bearer, int mediaType, int configID, FlashCardComponentRequest payloadHashMap);
    Single<Response<UgcMainResponse.FlashCardComponentResponse>> callAnswerQuiz(String bearer, int mediaType, int configID, UgcMainResponse.QuizAnswerBody payloadHashMap);
    /**
     * The per-kind reads by id need no bearer string.
     */
    Single<Response<UgcMainResponse>> callVideoUGC(int id);
    Single<Response<UgcMainResponse>> callFlashCardUGC(int id);
    Single<Response<UgcMainResponse>> callDocumentUGC(int id);
    Single<Response<UgcMainResponse>> callAudioUGC(int id);
    Single<Response<IdResponse>> callCreateUgcDocument(String bearer);
    Single<Response<BaseAttachment>> callVideo4Resumable(String bearer, int mediaType, MultipartBody.Part image, HashMap<String, RequestBody> setData);
    /**
     * Card list, delete and duplicate all return a FlashCardList, the same type, so a delete or
     * duplicate response has the shape a list read would give.
     */
    Single<Response<UgcMainResponse.FlashCardList>> callCardList(String bearer, int mediaType);
    Single<Response<UgcMainResponse.FlashCardList>> callCardDelete(String bearer, int mediaType, UgcMainResponse.DuplicateResponse payloadHashMap);
    Single<Response<UgcMainResponse.FlashCardList>> callCardDuplicate(String bearer, int mediaType, UgcMainResponse.DuplicateResponse payloadHashMap);
    Single<Response<UgcMainResponse>> callCreateCardId(String bearer, UgcMainResponse.FlashResponseBody bodyReq);
    /**
     * The card-id creation variants add a templateType and a FlashResponseCardIdBody to the plain
     * bodyReq form used by callCreateCardId and callVideoCardId.
     */
    Single<Response<UgcMainResponse>> callCreateCardCardId(String bearer, int templateType, UgcMainResponse.FlashResponseCardIdBody flashResponseCardIdBody);
    Single<Response<UgcMainResponse>> callVideoCardId(String bearer, UgcMainResponse.FlashResponseBody bodyReq);
    Single<Response<UgcMainResponse>> callCreateVideoCardCardId(String bearer, int templateType, UgcMainResponse.FlashResponseCardIdBody flashResponseCardIdBody);
    Single<Response<UgcMainResponse>> callCreateAudioCardId(String bearer, UgcMainResponse.FlashResponseBody bodyReq);
    /**
     * Unlike the Single-based uploads, this check is an Observable of a raw ResponseBody keyed
     * only by id.
     */
    Observable<Response<ResponseBody>> callVideoResumableCheck(int id);
    Single<Response<UgcMainResponse>> callGetExternalVideoInfo(String bearer, int id);
    Single<Response<IdResponse>> callArticle(String bearer);
    Single<Response<UgcMainResponse>> callArticleInfo(String bearer,int id);
    Observable<List<ColorModel>> fetchColor();

    /**
     * Article submit and cancel emit Unit and expose no HTTP status, unlike the Void-typed Singles
     * above.
     */
    Observable<Unit> callArticleContentRequest(ArticleRequest shared);
    Observable<Unit> callArticleCancelContentRequest(ArticleRequest shared);

    /**
     * getArticle and getPreviewArticle take the same ArticleRequest type and both emit
     * UgcMainResponse.
     */
    Observable<UgcMainResponse> getArticle(ArticleRequest shared);
    Observable<UgcMainResponse> getPreviewArticle(ArticleRequest shared);

    Observable<UgcMainResponse> updateArticle(ArticleRequest shared);

    /**
     * The audio, flashcard and video updates each take a UgcRequest and emit the model directly.
     */
    Observable<UgcMainResponse> updateAudioUGC(UgcRequest shared);

    Observable<UgcMainResponse> updateFlashCardUGC(UgcRequest shared);

    Observable<UgcMainResponse> updateVideoUGC(UgcRequest shared);

}
