/*
 * Declares, for Retrofit, the HTTP calls the app makes to the server's ugc/ endpoints for
 * articles, audio, video, external videos, documents, and flash cards with their cards. Retrofit
 * turns each annotated method into one request at runtime. The relative path is resolved against
 * the client's base URL, each {placeholder} is filled from an @Path int, and default parameters
 * add format=json and sometimes allow_non_creator=true to the query. Many write calls take the
 * X-CSRFToken value as an argument, so the caller must supply it on each call. Results arrive as
 * RxJava2 Single or Observable: Response-wrapped ones hand the HTTP status to the caller, while
 * unwrapped streams fail on non-2xx codes.
 */
package com.talsazo.hrd.data.remote.service

import com.talsazo.core.model.BasePagination
import com.talsazo.core.model.BaseResponse
import com.talsazo.hrd.data.model.request.FlashCardComponentRequest
import com.talsazo.hrd.data.model.request.UploadFlashcardImageRequest
import com.talsazo.hrd.data.model.request.UploadUgcImageAudioSelectRequest
import com.talsazo.hrd.data.model.request.UploadUgcImageSelectRequest
import com.talsazo.hrd.data.model.request.UploadUgcImageUploadRequest
import com.talsazo.hrd.data.model.request.UploadUgcPatchRequest
import com.talsazo.hrd.data.model.request.ugc.ArticleUpdateRequest
import com.talsazo.hrd.data.model.response.base.BaseAttachment
import com.talsazo.hrd.data.model.response.base.BaseResponseList
import com.talsazo.hrd.data.model.response.success.flashcard.DropboxComponent
import com.talsazo.hrd.data.model.response.success.flashcard.UgcMainResponse
import com.talsazo.hrd.data.model.response.success.flashcard.UgcMainResponse.DuplicateResponse
import com.talsazo.hrd.data.model.response.success.flashcard.UgcMainResponse.FlashCardComponentResponse
import com.talsazo.hrd.data.model.response.success.flashcard.UgcMainResponse.FlashCardList
import com.talsazo.hrd.data.model.response.success.flashcard.UgcMainResponse.FlashResponseBody
import com.talsazo.hrd.data.model.response.success.flashcard.UgcMainResponse.FlashResponseCardIdBody
import com.talsazo.hrd.data.model.response.success.flashcard.UgcMainResponse.QuizAnswerBody
import com.talsazo.hrd.data.model.response.ugc.ColorResponse

import java.util.HashMap

import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.ResponseBody

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.HTTP
import retrofit2.http.Header
import retrofit2.http.Multipart
import retrofit2.http.PATCH
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.PartMap
import retrofit2.http.Path
import retrofit2.http.Query

import io.reactivex.Single
import io.reactivex.Observable

import kotlin.Unit

import ugc.IdResponse

/**
 * Several URLs are shared by more than one method. Some are overloads that differ by token and
 * stream type, others are differently named methods sending the same verb to the same path.
 * Choosing between them changes only the body type, the headers and how errors arrive.
 */
interface UGCService {
    /**
     * Reads the answer data of one card of a flash card. callAnswerQuiz POSTs to the same URL, so
     * both ids must name the same card in both calls.
     */
    @GET("ugc/flash-card/{flash_card_id}/card/{card_id}/answer/")
    fun callGetAnswerQuiz(
        @Path("flash_card_id") id: Int,
        @Path("card_id") cardId: Int,
        @Query("format") query: String ="json"
    ) : Single<Response<BaseResponse<BaseResponseList>>>

    /**
     * Because Response is wrapped inside Single, a 4xx or 5xx answer is still emitted as a
     * success. Callers must check isSuccessful before reading the body; only network or parsing
     * failures reach onError.
     */
    @POST("ugc/flash-card/{flash_card_id}/card/{card_id}/answer/")
    fun callAnswerQuiz(
        @Header("X-CSRFToken") token: String,
        @Path("flash_card_id") id: Int,
        @Path("card_id") cardId: Int,
        @Body body: QuizAnswerBody,
        @Query("format") format: String = "json"
    ) : Single<Response<BaseResponse<FlashCardComponentResponse>>>

    /**
     * Starts a new audio item from the body fields. The ugc/audio/{audio_id}/ calls below then
     * take that item's id in their path.
     */
    @POST("ugc/audio/")
    fun callCreateAudioCardId(
        @Header("X-CSRFToken") token: String,
        @Body body: FlashResponseBody,
        @Query("format") format: String = "json"
    ): Single<Response<BaseResponse<UgcMainResponse>>>

    /**
     * Same GET as callArticleInfo, but adds allow_non_creator to the query, true by default. The
     * Boolean is written into the URL as true or false.
     */
    @GET("ugc/article/{article_id}/")
    fun callPreviewArticleInfo(
        @Path("article_id")  articleId: Int,
        @Query("format") format: String = "json",
        @Query("allow_non_creator") token: Boolean = true
    ) : Observable<BaseResponse<UgcMainResponse>>

    /**
     * A call with only an Int resolves to this overload; the Single variant below is chosen only
     * when a String token is passed first. This one emits one BaseResponse or ends with an
     * HttpException on a non-2xx status.
     */
    @GET("ugc/article/{article_id}/")
    fun callArticleInfo(
        @Path("article_id")  articleId: Int,
        @Query("format") format: String = "json"
    ) : Observable<BaseResponse<UgcMainResponse>>

    @GET("ugc/article/{article_id}/")
    fun callArticleInfo(
        @Header("X-CSRFToken") token: String,
        @Path("article_id")  articleId: Int,
        @Query("format") format: String = "json"
    ) : Single<Response<BaseResponse<UgcMainResponse>>>

    /**
     * Creates an article without a request body: only the token header and the format query are
     * sent. The reply is parsed as IdResponse.
     */
    @POST("ugc/article/")
    fun callArticle(
        @Header("X-CSRFToken") token: String,
        @Query("format") format: String = "json"
    ):  Single<Response<BaseResponse<IdResponse>>>

    @PATCH("ugc/article/{article_id}/")
    fun updateArticleInfo(
        @Path("article_id")  articleId: Int,
        @Body request: ArticleUpdateRequest?,
        @Query("format") format: String = "json"
    ) : Observable<BaseResponse<UgcMainResponse>>

    /**
     * No reply body is turned into a model. The Observable only signals whether the submit
     * succeeded, and a non-2xx status ends it with an error.
     */
    @POST("ugc/article/{article_id}/content-request/submit/")
    fun callArticleContentRequest(
        @Path("article_id") articleId: Int,
        @Query("format") format: String = "json"
    ) : Observable<Unit>


    /**
     * Counterpart of the submit call above. Both post with no body, so the article id and the
     * format query are the whole request.
     */
    @POST("ugc/article/{article_id}/content-request/cancel/")
    fun callArticleCancelContentRequest(
        @Path("article_id") articleId: Int,
        @Query("format") format: String = "json"
    ) : Observable<Unit>

    /**
     * Posts to an existing video id with a FlashResponseCardIdBody, whereas callCreateVideoCardId
     * posts to ugc/video/ without an id.
     */
    @POST("ugc/video/{video_id}/")
    fun callCreateVideoCardCardId(
        @Header("X-CSRFToken") token: String,
        @Path("video_id") id: Int,
        @Body body: FlashResponseCardIdBody,
        @Query("format") format: String = "json"
    ): Single<Response<BaseResponse<UgcMainResponse>>>

    /**
     * Sends exactly the same multipart request as callVideoResumable: the file part plus one form
     * part per map entry, named by its key. Retrofit rejects null keys or values in the map.
     */
    @Multipart
    @POST("ugc/video/{video_id}/resumable/")
    fun callVideo4Resumable(
        @Header("X-CSRFToken") token: String,
        @Path("video_id") videoId: Int,
        @Part file: MultipartBody.Part,
        @PartMap body: HashMap<String, RequestBody>,
        @Query("format") format: String = "json"
    ):Single<Response<BaseResponse<BaseAttachment>>>

    /**
     * Like callArticle and callCreateUgcDocument, creates an item with no request body and parses
     * the reply as IdResponse.
     */
    @POST("ugc/external-video/")
    fun callCreateExternalVideo(
        @Header("X-CSRFToken") token: String,
        @Query("format") format: String = "json"
    ): Single<Response<BaseResponse<IdResponse>>>

    /**
     * Response<Void> discards the body, so body() is always null and success must be read from the
     * status code. Neither this call nor the submit call below sends a format query.
     */
    @POST("ugc/external-video/{external_video_id}/content-request/cancel/")
    fun callExternalVideoCancelContentRequest(
        @Header("X-CSRFToken") token: String,
        @Path("external_video_id") id: Int
    ) : Single<Response<Void>>

    @POST("ugc/external-video/{external_video_id}/content-request/submit/")
    fun callExternalVideoSubmitContentRequest(
        @Header("X-CSRFToken") token: String,
        @Path("external_video_id") id: Int
    ) : Single<Response<Void>>

    /**
     * Unlike the other GET calls in this interface, this read sends a CSRF header, so a token has
     * to be available even just to fetch the item.
     */
    @GET("ugc/external-video/{video_id}/")
    fun callGetExternalVideoInfo(
        @Header("X-CSRFToken") token: String,
        @Path("video_id") videoId: Int,
        @Query("format") format: String = "json",
    ) : Single<Response<BaseResponse<UgcMainResponse>>>

    /**
     * Uses the same UploadUgcPatchRequest as the audio, video and document PATCH calls, but sends
     * no format query.
     */
    @PATCH("ugc/external-video/{video_id}/")
    fun callPatchExternalVideoUGC(
        @Header("X-CSRFToken") token: String,
        @Path("video_id") videoId: Int,
        @Body request: UploadUgcPatchRequest,
    ) : Single<Response<BaseResponse<UgcMainResponse>>>


    @POST("ugc/video/")
    fun callCreateVideoCardId(
        @Header("X-CSRFToken") token: String,
        @Body body: FlashResponseBody,
        @Query("format") format: String = "json"
    ) : Single<Response<BaseResponse<UgcMainResponse>>>

    @POST("ugc/document/{document_id}/content-request/cancel/")
    fun callDocumentCancelContentRequest(
        @Header("X-CSRFToken") token: String,
        @Path("document_id") id: Int,
        @Query("format") format: String = "json"
    ) : Single<Response<Void>>

    @POST("ugc/document/{document_id}/content-request/submit/")
    fun callDocumentContentRequest(
        @Header("X-CSRFToken") token: String,
        @Path("document_id") id: Int,
        @Query("format") format: String = "json"
    ) : Single<Response<Void>>

    /**
     * Two overloads share this name. This one takes no token and returns a bare Observable; the
     * one below takes the token and returns Single<Response>. Both PATCH the video with
     * UploadUgcImageSelectRequest.
     */
    @PATCH("ugc/video/{video_id}/")
    fun callUpdateImageSelect(
        @Path("video_id") videoId: Int,
        @Body request: UploadUgcImageSelectRequest,
        @Query("format") format: String = "json"
    ) : Observable<BaseResponse<UgcMainResponse>>

    @PATCH("ugc/video/{video_id}/")
    fun callUpdateImageSelect(
        @Header("X-CSRFToken") token: String,
        @Path("video_id") videoId: Int,
        @Body request: UploadUgcImageSelectRequest,
        @Query("format") format: String = "json"
    ) : Single<Response<BaseResponse<UgcMainResponse>>>

    @PATCH("ugc/audio/{audio_id}/")
    fun callUpdateImageUploadAudio(
        @Header("X-CSRFToken") token: String,
        @Path("audio_id") audioId: Int,
        @Body request: UploadUgcImageUploadRequest,
        @Query("format") format: String = "json"
    ) : Single<Response<BaseResponse<UgcMainResponse>>>

    @PATCH("ugc/audio/{audio_id}/")
    fun callPatchAudioUGC(
        @Header("X-CSRFToken") token: String,
        @Path("audio_id") audioId: Int,
        @Body request: UploadUgcPatchRequest,
        @Query("format") format: String = "json"
    ) : Single<Response<BaseResponse<UgcMainResponse>>>

    /**
     * Overloads callUpdateImageUploadAudio: it drops the token and takes
     * UploadUgcImageSelectRequest instead of UploadUgcImageUploadRequest. The argument types
     * passed therefore decide which request shape is serialized and which stream type comes back.
     */
    @PATCH("ugc/audio/{audio_id}/")
    fun callUpdateImageUploadAudio(
        @Path("audio_id") audioId: Int,
        @Body request: UploadUgcImageSelectRequest,
        @Query("format") format: String = "json"
    ) : Observable<BaseResponse<UgcMainResponse>>

    @PATCH("ugc/audio/{audio_id}/")
    fun callUpdateImageSelectAudio(
        @Header("X-CSRFToken") token: String,
        @Path("audio_id") audioId: Int,
        @Body request: UploadUgcImageAudioSelectRequest,
        @Query("format") format: String = "json"
    ) : Single<Response<BaseResponse<UgcMainResponse>>>

    @PATCH("ugc/video/{video_id}/")
    fun callUpdateImageUpload(
        @Header("X-CSRFToken") token: String,
        @Path("video_id") videoId: Int,
        @Body request: UploadUgcImageUploadRequest,
        @Query("format") format: String = "json"
    ) : Single<Response<BaseResponse<UgcMainResponse>>>

    @PATCH("ugc/video/{video_id}/")
    fun callPatchVideoUGC(
        @Header("X-CSRFToken") token: String,
        @Path("video_id") videoId: Int,
        @Body request: UploadUgcPatchRequest,
        @Query("format") format: String = "json"
    ) : Single<Response<BaseResponse<UgcMainResponse>>>

    /**
     * Sends UploadUgcImageSelectRequest with no token and no format query. callPatchFlashCardUGC
     * PATCHes the same URL with a token and an UploadFlashcardImageRequest.
     */
    @PATCH("ugc/flash-card/{flash_card_id}/")
    fun callUpdateImageUploadFlashCard(
        @Path("flash_card_id") flashCardId: Int,
        @Body request: UploadUgcImageSelectRequest
    ) : Observable<BaseResponse<UgcMainResponse>>

    @PATCH("ugc/flash-card/{flash_card_id}/")
    fun callPatchFlashCardUGC(
        @Header("X-CSRFToken") token: String,
        @Path("flash_card_id") flashCardId: Int,
        @Body request: UploadFlashcardImageRequest
    ) : Single<Response<BaseResponse<UgcMainResponse>>>

    /**
     * allow_non_creator defaults to true here, as in callPreviewArticleInfo. Passing false sends
     * allow_non_creator=false rather than leaving the parameter out.
     */
    @GET("ugc/flash-card/{flash_card_id}/")
    fun callFlashCardUGC(
        @Path("flash_card_id") id: Int,
        @Query("format") format: String = "json",
        @Query("allow_non_creator") allowNonCreator: Boolean = true
    ) : Single<Response<BaseResponse<UgcMainResponse>>>

    /**
     * callFlashCardId posts the same body type to the same URL with the same parameters and return
     * type.
     */
    @POST("ugc/flash-card/")
    fun callCreateCardId(
        @Header("X-CSRFToken") token: String,
        @Body body: FlashResponseBody,
        @Query("format") format: String = "json"
    ) : Single<Response<BaseResponse<UgcMainResponse>>>

    @GET("ugc/audio/{audio_id}/")
    fun callAudioUGC(
        @Path("audio_id") audioId: Int,
        @Query("format") format: String = "json"
    ) : Single<Response<BaseResponse<UgcMainResponse>>>

    /**
     * The file travels as its own part, under the name it was built with, and the map supplies the
     * other form fields. callVideoResumableCheck reads the same URL with GET.
     */
    @Multipart
    @POST("ugc/video/{video_id}/resumable/")
    fun callVideoResumable(
        @Header("X-CSRFToken") token: String,
        @Path("video_id") videoId: Int,
        @Part file: MultipartBody.Part,
        @PartMap body: HashMap<String, RequestBody>,
        @Query("format") format: String = "json"
    ):Single<Response<BaseResponse<BaseAttachment>>>

    /**
     * The raw ResponseBody is not parsed, so the subscriber must read it and close it to release
     * the connection. The Response wrapper also exposes the status code and headers.
     */
    @GET("ugc/video/{video_id}/resumable/")
    fun callVideoResumableCheck(
        @Path("video_id") videoId: Int,
        @Query("format") format: String = "json"
    ): Observable<Response<ResponseBody>>

    @GET("ugc/video/{video_id}/")
    fun callVideoUGC(
        @Path("video_id") videoId: Int,
        @Query("format") format: String = "json"
    ) : Single<Response<BaseResponse<UgcMainResponse>>>

    @POST("ugc/video/{video_id}/content-request/cancel/")
    fun callVideoCancelContentRequest(
        @Header("X-CSRFToken") token: String,
        @Path("video_id") id: Int,
        @Query("format") format: String = "json"
    ) : Single<Response<Void>>

    @POST("ugc/video/{video_id}/content-request/submit/")
    fun callVideoContentRequest(
        @Header("X-CSRFToken") token: String,
        @Path("video_id") id: Int,
        @Query("format") format: String = "json"
    ) : Single<Response<Void>>

    @POST("ugc/document/")
    fun callCreateUgcDocument(
        @Header("X-CSRFToken") token: String,
        @Query("format") format: String = "json"
    ): Single<Response<BaseResponse<IdResponse>>>

    /**
     * Unlike the other document calls, this wraps the result in Response inside Observable, so both
     * status and body are available.
     */
    @PATCH("ugc/document/{document_id}/")
    fun requestAlteVioPost(
        @Header("X-CSRFToken") token: String,
        @Path("document_id") id: Int,
        @Body request: UploadUgcPatchRequest,
    ) : Observable<Response<BaseResponse<UgcMainResponse>>>

    @GET("ugc/document/{document_id}/")
    fun callDocumentUGC(
        @Path("document_id") documentId: Int,
        @Query("format") format: String = "json"
    ) : Single<Response<BaseResponse<UgcMainResponse>>>

    @POST("ugc/audio/{audio_id}/content-request/submit/")
    fun callAudioContentRequest(
        @Header("X-CSRFToken") token: String,
        @Path("audio_id") id: Int,
        @Query("format") format: String = "json"
    ) : Single<Response<Void>>

    /** Deletes the user's own material (added for RequestApprovalActivity's delete; GET/PATCH share the path). */
    @DELETE("ugc/flash-card/{flash_card_id}/")
    fun callDeleteFlashCardUGC(
        @Header("X-CSRFToken") token: String,
        @Path("flash_card_id") id: Int
    ) : Single<Response<Void>>

    @POST("ugc/flash-card/{flashcard_id}/content-request/cancel/")
    fun callCancelContentRequest(
        @Header("X-CSRFToken") token: String,
        @Path("flashcard_id") id: Int,
        @Query("format") format: String = "json"
    ) : Single<Response<Void>>

    @POST("ugc/flash-card/{flashcard_id}/content-request/submit/")
    fun callContentRequest(
        @Header("X-CSRFToken") token: String,
        @Path("flashcard_id") id: Int,
        @Query("format") format: String = "json"
    ) : Single<Response<Void>>

    @POST("ugc/audio/{audio_id}/content-request/cancel/")
    fun callAudioCancelContentRequest(
        @Header("X-CSRFToken") token: String,
        @Path("audio_id") id: Int,
        @Query("format") format: String = "json"
    ) : Single<Response<Void>>

    /**
     * Builds the same multipart form as the video upload, but sends it to the audio resumable URL.
     */
    @Multipart
    @POST("ugc/audio/{audio_id}/resumable/")
    fun callAudioResumable(
        @Header("X-CSRFToken") token: String,
        @Path("audio_id") audioId: Int,
        @Part file: MultipartBody.Part,
        @PartMap body: HashMap<String, RequestBody>,
        @Query("format") format: String = "json"
    ):Single<Response<BaseResponse<BaseAttachment>>>

    @POST("ugc/flash-card/")
    fun callFlashCardId(
        @Header("X-CSRFToken") token: String,
        @Body body: FlashResponseBody,
        @Query("format") format: String = "json"
    ) : Single<Response<BaseResponse<UgcMainResponse>>>

    /**
     * Returns one card's components. callUpdateCardComponent PATCHes that card with a
     * FlashCardComponentRequest and gets the same response type back.
     */
    @GET("ugc/flash-card/{flash_card_id}/card/{card_id}")
    fun callFlashCardComponent(
        @Path("flash_card_id") flashCardId: Int,
        @Path("card_id") cardId: Int,
        @Query("format") format: String = "json",
    ) : Single<Response<BaseResponse<FlashCardComponentResponse>>>

    @PATCH("ugc/flash-card/{flash_card_id}/card/{card_id}/")
    fun callUpdateCardComponent(
        @Header("X-CSRFToken") token: String,
        @Path("flash_card_id") flashCardId: Int,
        @Path("card_id") cardId: Int,
        @Body request: FlashCardComponentRequest,
        @Query("format") format: String = "json",
    ) : Single<Response<BaseResponse<FlashCardComponentResponse>>>

    /**
     * Lists the cards of one flash card. callCardDuplicate and callCardDelete reply with the same
     * FlashCardList type.
     */
    @GET("ugc/flash-card/{flash_card_id}/card/")
    fun callCardList(
        @Header("X-CSRFToken") token: String,
        @Path("flash_card_id") flashCardId: Int,
        @Query("format") format: String = "json"
    ) : Single<Response<BaseResponse<FlashCardList>>>

    /**
     * Adds a card under the flash card whose id is in the path, rather than creating a new flash
     * card as callCreateCardId does.
     */
    @POST("ugc/flash-card/{flash_card_id}/card/")
    fun callCreateCardCardId(
        @Header("X-CSRFToken") token: String,
        @Path("flash_card_id") flashCardId: Int,
        @Body body: FlashResponseCardIdBody,
        @Query("format") format: String = "json"
    ) : Single<Response<BaseResponse<UgcMainResponse>>>

    /**
     * Needs both the flash-card id and the card id. The multipart form is built like the resumable
     * uploads, and the reply is parsed as DropboxComponent.
     */
    @Multipart
    @POST("ugc/flash-card/{flash_card_id}/card/{card_id}/dropbox/")
    fun callFlashCardDropBox(
        @Header("X-CSRFToken") token: String,
        @Path("flash_card_id") flashCardId: Int,
        @Path("card_id") id: Int,
        @Part file: MultipartBody.Part,
        @PartMap body: HashMap<String, RequestBody>,
        @Query("format") format: String = "json"
    ): Single<Response<BaseResponse<DropboxComponent>>>

    /**
     * DuplicateResponse is sent here as a request body, and callCardDelete sends the same type.
     */
    @POST("ugc/flash-card/{flash_card_id}/card/duplicate/")
    fun callCardDuplicate(
        @Header("X-CSRFToken") token: String,
        @Path("flash_card_id") id: Int,
        @Body response: DuplicateResponse,
        @Query("format") format: String = "json"
    ) : Single<Response<BaseResponse<FlashCardList>>>

    @HTTP(method = "DELETE", hasBody = true, path = "ugc/flash-card/{flash_card_id}/card/")
    fun callCardDelete(
        @Header("X-CSRFToken") token: String,
        @Path("flash_card_id") id: Int,
        @Body response: DuplicateResponse,
        @Query("format") format: String = "json"
    ) : Single<Response<BaseResponse<FlashCardList>>>

    /**
     * The shape and sticker lists need no token or id, only the format query, and both parse into
     * BaseResponseList.
     */
    @GET("ugc/flash-card/shape/")
    fun callShapeList(
        @Query("format") format: String = "json"
    ) : Single<Response<BaseResponse<BaseResponseList>>>

    @GET("ugc/flash-card/sticker/")
    fun callStickerList(
        @Query("format") format: String = "json"
    ): Single<Response<BaseResponse<BaseResponseList>>>

    /**
     * Takes no parameters, so no format query is sent. The reply is a paged BasePagination of
     * ColorResponse, and a non-2xx status arrives as a stream error.
     */
    @GET("ugc/flash-card/color/")
    fun fetchColor() : Observable<BaseResponse<BasePagination<ColorResponse>>>
}
