/*
 * Adapts the UGC network service to the repository interface with one method per endpoint, each
 * forwarding its arguments unchanged to the matching service call. Most methods build a Gson type
 * token for the expected body and flatMap the service's raw emission through mapSingleResponse or
 * mapObservableResponse, so the caller receives the stream those helpers produce rather than the
 * service's own. The content-request, cancel, delete and resumable-check methods return the
 * service stream untouched, with no mapping step. The injected service is the only shared state,
 * and no method caches, orders or combines calls. Only fetchColor reshapes the data further,
 * turning a paginated color list into UI color models.
 */
package com.talsazo.hrd.data.repository

import com.talsazo.core.model.BasePagination
import com.talsazo.hrd.data.mapObservableResponse
import com.talsazo.hrd.data.mapSingleResponse
import com.talsazo.hrd.data.model.mapper.mapToDomain
import com.talsazo.hrd.data.model.request.FlashCardComponentRequest
import com.talsazo.hrd.data.model.request.UploadFlashcardImageRequest
import com.talsazo.hrd.data.model.request.UploadUgcImageAudioSelectRequest
import com.talsazo.hrd.data.model.request.UploadUgcImageSelectRequest
import com.talsazo.hrd.data.model.request.UploadUgcImageUploadRequest
import com.talsazo.hrd.data.model.request.UploadUgcPatchRequest
import com.talsazo.hrd.data.model.request.ugc.ArticleRequest
import com.talsazo.hrd.data.model.response.base.BaseAttachment
import com.talsazo.hrd.data.model.response.base.BaseResponseList
import com.talsazo.hrd.data.model.response.success.flashcard.DropboxComponent
import com.talsazo.hrd.data.model.response.success.flashcard.UgcMainResponse
import com.talsazo.hrd.data.model.response.ugc.ColorResponse
import com.talsazo.hrd.data.model.ui.ColorModel
import com.talsazo.hrd.data.remote.service.UGCService
import com.google.gson.reflect.TypeToken
import ugc.request.UgcRequest
import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.ResponseBody
import retrofit2.Response
import ugc.IdResponse
import io.reactivex.Single
import io.reactivex.Observable

/**
 * The service is this class's only dependency and only field. Every method makes exactly one
 * service call and subscribes to nothing, so running the returned stream is left to the caller.
 */
class UGCRepositoryImpl (private val mServices: UGCService) :
    UGCRepository {

    /**
     * Emits one list of ColorModel per page response. For example, results holding three
     * ColorResponse entries become three ColorModel values in the same order, and an empty results
     * list yields an empty list rather than an error.
     */
    override fun fetchColor(): Observable<List<ColorModel>> {
        // The anonymous TypeToken subclass keeps the full generic type
        // BasePagination<ColorResponse> at runtime, which a plain class literal would lose to
        // erasure.
        val type = object : TypeToken<BasePagination<ColorResponse>?>() {}.type
        // mapObservableResponse is given the token, and the map below reads results from its
        // output and converts each entry with mapToDomain.
        return mServices.fetchColor()
            .flatMap { it.mapObservableResponse(type) }
            .map { it.results.map { it.mapToDomain() } }
    }

    /**
     * The result keeps the Retrofit Response wrapper, so the caller can read the HTTP status and
     * headers alongside the body.
     */
    override fun callFlashCardUGC(id: Int): Single<Response<UgcMainResponse>> {
        val type = object : TypeToken<UgcMainResponse?>() {}.type
        // flatMap replaces the service emission with whatever Single mapSingleResponse builds from
        // it and the token, so an error raised at that step ends this stream.
        return mServices.callFlashCardUGC(id)
            .flatMap { it.mapSingleResponse(type) }
    }

    /**
     * Sends a multipart file part together with the named parts in fileUpload to the dropbox
     * component identified by id and subId, with csrftoken passed first.
     */
    override fun callFlashCardDropBox(
        csrftoken: String,
        id: Int,
        subId: Int,
        body: MultipartBody.Part,
        fileUpload: HashMap<String, RequestBody>,
    ): Single<Response<DropboxComponent>> {
        // This token for the DropboxComponent body is what the mapping step uses to read the
        // upload's answer.
        val type = object : TypeToken<DropboxComponent?>() {}.type
        return mServices.callFlashCardDropBox(csrftoken, id, subId, body, fileUpload)
            .flatMap { it.mapSingleResponse(type) }
    }

    /**
     * Forwards to the service's callUpdateCardComponent with the arguments in the same order:
     * token, item id, card id, body.
     */
    override fun callUpdateComponent(
        csrftoken: String,
        id: Int,
        cardId: Int,
        body: FlashCardComponentRequest,
    ): Single<Response<UgcMainResponse.FlashCardComponentResponse>> {
        // callAnswerQuiz and callFlashCardComponent reuse this same component token, so all three
        // methods emit the same response type.
        val type = object : TypeToken<UgcMainResponse.FlashCardComponentResponse?>() {}.type
        return mServices.callUpdateCardComponent(csrftoken,
            id,
            cardId,
            body)
            .flatMap { it.mapSingleResponse(type) }
    }

    /**
     * Posts a quiz answer body for one card and returns the component response, the same type that
     * callUpdateComponent returns.
     */
    override fun callAnswerQuiz(
        csrftoken: String,
        id: Int,
        cardId: Int,
        answerBody: UgcMainResponse.QuizAnswerBody,
    ): Single<Response<UgcMainResponse.FlashCardComponentResponse>> {
        val type = object : TypeToken<UgcMainResponse.FlashCardComponentResponse?>() {}.type
        return mServices.callAnswerQuiz(csrftoken, id, cardId, answerBody)
            .flatMap { it.mapSingleResponse(type) }
    }

    /**
     * Reads one card's component without a token, unlike the write calls above, which all take
     * csrftoken.
     */
    override fun callFlashCardComponent(
        id: Int,
        cardId: Int,
    ): Single<Response<UgcMainResponse.FlashCardComponentResponse>> {
        val type = object : TypeToken<UgcMainResponse.FlashCardComponentResponse?>() {}.type
        return mServices.callFlashCardComponent(id, cardId)
            .flatMap { it.mapSingleResponse(type) }
    }

    /**
     * Returns the stored quiz answers as a generic BaseResponseList rather than a typed model.
     */
    override fun callGetAnswerQuiz(id: Int, cardId: Int): Single<Response<BaseResponseList>> {
        val type = object : TypeToken<BaseResponseList?>() {}.type
        return mServices.callGetAnswerQuiz(id, cardId)
            .flatMap { it.mapSingleResponse(type) }
    }

    /**
     * The article methods return Observable with the bare body instead of a wrapped Response. They
     * use only the articleIid field of ArticleRequest, except updateArticle, which also sends
     * articleUpdateRequest.
     */
    override fun getArticle(request: ArticleRequest): Observable<UgcMainResponse> {
        val type = object : TypeToken<UgcMainResponse?>() {}.type
        // Uses the one-argument callArticleInfo overload, while callArticleInfo further down uses
        // the two-argument overload that carries a token.
        return mServices.callArticleInfo(request.articleIid)
            .flatMap { it.mapObservableResponse(type) }
    }

    override fun updateArticle(request: ArticleRequest): Observable<UgcMainResponse> {
        val type = object : TypeToken<UgcMainResponse?>() {}.type
        return mServices.updateArticleInfo(request.articleIid, request.articleUpdateRequest)
            .flatMap { it.mapObservableResponse(type) }
    }

    /**
     * Same shape as getArticle, but it calls the service's preview endpoint.
     */
    override fun getPreviewArticle(request: ArticleRequest): Observable<UgcMainResponse> {
        val type = object : TypeToken<UgcMainResponse?>() {}.type
        return mServices.callPreviewArticleInfo(request.articleIid)
            .flatMap { it.mapObservableResponse(type) }
    }

    /**
     * Has an expression body and no type token, so the return type is whatever the service method
     * returns and its emissions skip the mapping step used elsewhere.
     */
    override fun callArticleCancelContentRequest(request: ArticleRequest) =
        mServices.callArticleCancelContentRequest(request.articleIid)

    /**
     * Also a direct pass-through. Article submit and cancel take only articleIid and no csrftoken.
     */
    override fun callArticleContentRequest(request: ArticleRequest) =
        mServices.callArticleContentRequest(request.articleIid)

    /**
     * Takes only the token, and the created article's identifier comes back inside IdResponse.
     */
    override fun callArticle(csrftoken: String): Single<Response<IdResponse>> {
        val type = object : TypeToken<IdResponse?>() {}.type
        return mServices.callArticle(csrftoken)
            .flatMap { it.mapSingleResponse(type) }
    }

    /**
     * Unlike getArticle, this read needs a token and a plain id and keeps the Response wrapper.
     */
    override fun callArticleInfo(csrftoken: String, id: Int): Single<Response<UgcMainResponse>> {
        val type = object : TypeToken<UgcMainResponse?>() {}.type
        return mServices.callArticleInfo(csrftoken, id)
            .flatMap { it.mapSingleResponse(type) }
    }

    /**
     * The four creation methods for flash, video, audio and generic cards send the same
     * FlashResponseBody type and expect UgcMainResponse. They differ only in the service endpoint
     * they call.
     */
    override fun callFlashCardId(
        csrftoken: String,
        flashCardResponseBody: UgcMainResponse.FlashResponseBody,
    ): Single<Response<UgcMainResponse>> {
        val type = object : TypeToken<UgcMainResponse?>() {}.type
        return mServices.callFlashCardId(csrftoken, flashCardResponseBody)
            .flatMap { it.mapSingleResponse(type) }
    }

    /**
     * Forwards to the service's callCreateVideoCardId.
     */
    override fun callVideoCardId(
        csrftoken: String,
        flashCardResponseBody: UgcMainResponse.FlashResponseBody,
    ): Single<Response<UgcMainResponse>> {
        val type = object : TypeToken<UgcMainResponse?>() {}.type
        return mServices.callCreateVideoCardId(csrftoken, flashCardResponseBody)
            .flatMap { it.mapSingleResponse(type) }
    }

    override fun callCreateAudioCardId(
        csrftoken: String,
        flashCardResponseBody: UgcMainResponse.FlashResponseBody,
    ): Single<Response<UgcMainResponse>> {
        val type = object : TypeToken<UgcMainResponse?>() {}.type
        return mServices.callCreateAudioCardId(csrftoken, flashCardResponseBody)
            .flatMap { it.mapSingleResponse(type) }
    }

    override fun callCreateCardId(
        csrftoken: String,
        flashCardResponseBody: UgcMainResponse.FlashResponseBody,
    ): Single<Response<UgcMainResponse>> {
        val type = object : TypeToken<UgcMainResponse?>() {}.type
        return mServices.callCreateCardId(csrftoken, flashCardResponseBody)
            .flatMap { it.mapSingleResponse(type) }
    }

    /**
     * Lists the cards of item id. Duplicate and delete below return this same FlashCardList type.
     */
    override fun callCardList(
        csrftoken: String,
        id: Int,
    ): Single<Response<UgcMainResponse.FlashCardList>> {
        val type = object : TypeToken<UgcMainResponse.FlashCardList?>() {}.type
        return mServices.callCardList(csrftoken, id)
            .flatMap { it.mapSingleResponse(type) }
    }

    /**
     * Sends the selected card in a DuplicateResponse body, the same body type that callCardDelete
     * uses.
     */
    override fun callCardDuplicate(
        csrftoken: String,
        id: Int,
        cardIdSelect: UgcMainResponse.DuplicateResponse,
    ): Single<Response<UgcMainResponse.FlashCardList>> {
        val type = object : TypeToken<UgcMainResponse.FlashCardList?>() {}.type
        return mServices.callCardDuplicate(csrftoken, id, cardIdSelect)
            .flatMap { it.mapSingleResponse(type) }
    }

    /**
     * Sends an UploadFlashcardImageRequest for item id and returns the whole UgcMainResponse, not
     * just the image.
     */
    override fun callPatchFlashCardUGC(
        csrftoken: String,
        id: Int,
        request: UploadFlashcardImageRequest,
    ): Single<Response<UgcMainResponse>> {
        val type = object : TypeToken<UgcMainResponse?>() {}.type
        return mServices.callPatchFlashCardUGC(csrftoken, id, request)
            .flatMap { it.mapSingleResponse(type) }
    }

    override fun callCardDelete(
        csrftoken: String,
        id: Int,
        cardIdSelect: UgcMainResponse.DuplicateResponse,
    ): Single<Response<UgcMainResponse.FlashCardList>> {
        val type = object : TypeToken<UgcMainResponse.FlashCardList?>() {}.type
        return mServices.callCardDelete(csrftoken, id, cardIdSelect)
            .flatMap { it.mapSingleResponse(type) }
    }

    /**
     * Unlike callCreateCardId, this also takes the parent id and uses the FlashResponseCardIdBody
     * type.
     */
    override fun callCreateCardCardId(
        csrftoken: String,
        id: Int,
        flashCardResponseBody: UgcMainResponse.FlashResponseCardIdBody,
    ): Single<Response<UgcMainResponse>> {
        val type = object : TypeToken<UgcMainResponse?>() {}.type
        return mServices.callCreateCardCardId(csrftoken, id, flashCardResponseBody)
            .flatMap { it.mapSingleResponse(type) }
    }

    override fun callCreateVideoCardCardId(
        csrftoken: String,
        id: Int,
        flashCardResponseBody: UgcMainResponse.FlashResponseCardIdBody,
    ): Single<Response<UgcMainResponse>> {
        val type = object : TypeToken<UgcMainResponse?>() {}.type
        return mServices.callCreateVideoCardCardId(csrftoken, id, flashCardResponseBody)
            .flatMap { it.mapSingleResponse(type) }
    }

    /**
     * The body stays an unparsed ResponseBody with no type token, so reading and closing it is
     * left to the caller.
     */
    override fun callVideoResumableCheck(id: Int): Observable<Response<ResponseBody>> {
        return mServices.callVideoResumableCheck(id)
    }

    /**
     * Multipart upload of one part plus named RequestBody parts, with the answer parsed through a
     * BaseAttachment token.
     */
    override fun callVideoResumable(
        csrftoken: String,
        id: Int,
        body: MultipartBody.Part,
        fileUpload: HashMap<String, RequestBody>,
    ): Single<Response<BaseAttachment>> {
        val type = object : TypeToken<BaseAttachment?>() {}.type
        return mServices.callVideoResumable(csrftoken, id, body, fileUpload)
            .flatMap { it.mapSingleResponse(type) }
    }

    /**
     * Takes the same arguments and returns the same result type as callVideoResumable, but it goes
     * to the service's callVideo4Resumable.
     */
    override fun callVideo4Resumable(
        csrftoken: String,
        id: Int,
        body: MultipartBody.Part,
        fileUpload: HashMap<String, RequestBody>,
    ): Single<Response<BaseAttachment>> {
        val type = object : TypeToken<BaseAttachment?>() {}.type
        return mServices.callVideo4Resumable(csrftoken, id, body, fileUpload)
            .flatMap { it.mapSingleResponse(type) }
    }

    /**
     * Audio version of the resumable upload, with parameters identical to the video versions.
     */
    override fun callAudioResumable(
        csrftoken: String,
        id: Int,
        body: MultipartBody.Part,
        fileUpload: HashMap<String, RequestBody>,
    ): Single<Response<BaseAttachment>> {
        val type = object : TypeToken<BaseAttachment?>() {}.type
        return mServices.callAudioResumable(csrftoken, id, body, fileUpload)
            .flatMap { it.mapSingleResponse(type) }
    }

    /**
     * From here through callCancelContentRequest, every submit and cancel pair is a direct
     * pass-through of token and id, so its stream type comes straight from the service interface.
     */
    override fun callVideoContentRequest(csrftoken: String, id: Int) =
        mServices.callVideoContentRequest(csrftoken, id)

    override fun callVideoCancelContentRequest(csrftoken: String, id: Int) =
        mServices.callVideoCancelContentRequest(csrftoken, id)

    override fun callAudioContentRequest(csrftoken: String, id: Int) =
        mServices.callAudioContentRequest(csrftoken, id)

    override fun callAudioCancelContentRequest(csrftoken: String, id: Int) =
        mServices.callAudioCancelContentRequest(csrftoken, id)

    override fun callDocumentContentRequest(csrftoken: String, id: Int) =
        mServices.callDocumentContentRequest(csrftoken, id)

    override fun callDocumentCancelContentRequest(csrftoken: String, id: Int) =
        mServices.callDocumentCancelContentRequest(csrftoken, id)

    override fun callContentRequest(csrftoken: String, id: Int) =
        mServices.callContentRequest(csrftoken, id)

    override fun callCancelContentRequest(csrftoken: String, id: Int) =
        mServices.callCancelContentRequest(csrftoken, id)

    /**
     * It is declared without override, so it is not a member of UGCRepository and can be reached
     * only through a reference typed as UGCRepositoryImpl.
     */
    fun callDeleteFlashCardUGC(csrftoken: String, id: Int) = mServices.callDeleteFlashCardUGC(csrftoken, id)

    /**
     * Creates a document item and returns its identifier in the same shape as callArticle and
     * callCreateExternalVideo.
     */
    override fun callCreateUgcDocument(csrftoken: String): Single<Response<IdResponse>> {
        val type = object : TypeToken<IdResponse?>() {}.type
        return mServices.callCreateUgcDocument(csrftoken)
            .flatMap { it.mapSingleResponse(type) }
    }

    override fun callCreateExternalVideo(csrftoken: String): Single<Response<IdResponse>> {
        val type = object : TypeToken<IdResponse?>() {}.type
        return mServices.callCreateExternalVideo(csrftoken)
            .flatMap { it.mapSingleResponse(type) }
    }

    /**
     * External video submit and cancel are direct pass-throughs, like the content requests above.
     */
    override fun callExternalVideoSubmitContentRequest(csrftoken: String, id: Int) =
        mServices.callExternalVideoSubmitContentRequest(csrftoken, id)

    override fun callExternalVideoCancelContentRequest(csrftoken: String, id: Int) =
        mServices.callExternalVideoCancelContentRequest(csrftoken, id)

    /**
     * The three update*UGC methods send a UgcRequest's params and body through two-argument
     * service overloads. This one uses callUpdateImageSelect, whose three-argument form
     * callUpdateImageSelect below also uses.
     */
    override fun updateVideoUGC(request: UgcRequest): Observable<UgcMainResponse> {
        val type = object : TypeToken<UgcMainResponse?>() {}.type
        return mServices.callUpdateImageSelect(request.params, request.body)
            .flatMap { it.mapObservableResponse(type) }
    }

    /**
     * Goes through the two-argument callUpdateImageUploadAudio overload with the request's params
     * and body.
     */
    override fun updateAudioUGC(request: UgcRequest): Observable<UgcMainResponse> {
        val type = object : TypeToken<UgcMainResponse?>() {}.type
        return mServices.callUpdateImageUploadAudio(request.params, request.body)
            .flatMap { it.mapObservableResponse(type) }
    }

    /**
     * Goes through callUpdateImageUploadFlashCard with the request's params and body, and emits
     * the bare body.
     */
    override fun updateFlashCardUGC(request: UgcRequest): Observable<UgcMainResponse> {
        val type = object : TypeToken<UgcMainResponse?>() {}.type
        return mServices.callUpdateImageUploadFlashCard(request.params, request.body)
            .flatMap { it.mapObservableResponse(type) }
    }

    /**
     * Calls the three-argument service overload with a token, an item id and an
     * UploadUgcImageSelectRequest, and keeps the Response wrapper.
     */
    override fun callUpdateImageSelect(
        csrfttoken: String,
        id: Int,
        body: UploadUgcImageSelectRequest,
    ): Single<Response<UgcMainResponse>> {
        val type = object : TypeToken<UgcMainResponse?>() {}.type
        return mServices.callUpdateImageSelect(csrfttoken,
            id, body)
            .flatMap { it.mapSingleResponse(type) }
    }

    /**
     * Same as callUpdateImageSelect, but with an UploadUgcImageUploadRequest body.
     */
    override fun callUpdateImageUpload(
        csrfttoken: String,
        id: Int,
        body: UploadUgcImageUploadRequest,
    ): Single<Response<UgcMainResponse>> {
        val type = object : TypeToken<UgcMainResponse?>() {}.type
        return mServices.callUpdateImageUpload(csrfttoken,
            id, body)
            .flatMap { it.mapSingleResponse(type) }
    }

    /**
     * Sends the audio select body type, UploadUgcImageAudioSelectRequest, which is different from
     * the image select body.
     */
    override fun callUpdateImageSelectAudio(
        csrfttoken: String,
        id: Int,
        body: UploadUgcImageAudioSelectRequest,
    ): Single<Response<UgcMainResponse>> {
        val type = object : TypeToken<UgcMainResponse?>() {}.type
        return mServices.callUpdateImageSelectAudio(csrfttoken,
            id, body)
            .flatMap { it.mapSingleResponse(type) }
    }

    /**
     * Uses the same UploadUgcImageUploadRequest body type as callUpdateImageUpload.
     */
    override fun callUpdateImageUploadAudio(
        csrfttoken: String,
        id: Int,
        body: UploadUgcImageUploadRequest,
    ): Single<Response<UgcMainResponse>> {
        val type = object : TypeToken<UgcMainResponse?>() {}.type
        return mServices.callUpdateImageUploadAudio(csrfttoken,
            id, body)
            .flatMap { it.mapSingleResponse(type) }
    }

    /**
     * The sticker and shape catalogs take no arguments and return untyped BaseResponseList bodies.
     */
    override fun callStickerList(): Single<Response<BaseResponseList>> {
        val type = object : TypeToken<BaseResponseList?>() {}.type
        return mServices.callStickerList()
            .flatMap { it.mapSingleResponse(type) }
    }

    override fun callShapeList(): Single<Response<BaseResponseList>> {
        val type = object : TypeToken<BaseResponseList?>() {}.type
        return mServices.callShapeList()
            .flatMap { it.mapSingleResponse(type) }
    }

    /**
     * The patch methods for video, audio and external video all send an UploadUgcPatchRequest and
     * return the updated UgcMainResponse.
     */
    override fun callPatchVideoUGC(
        csrftoken: String,
        id: Int,
        request: UploadUgcPatchRequest,
    ): Single<Response<UgcMainResponse>> {
        val type = object : TypeToken<UgcMainResponse?>() {}.type
        return mServices.callPatchVideoUGC(csrftoken, id, request)
            .flatMap { it.mapSingleResponse(type) }
    }

    /**
     * Reads without a token, as callAudioUGC and callDocumentUGC do.
     */
    override fun callVideoUGC(id: Int): Single<Response<UgcMainResponse>> {
        val type = object : TypeToken<UgcMainResponse?>() {}.type
        return mServices.callVideoUGC(id)
            .flatMap { it.mapSingleResponse(type) }
    }

    override fun callPatchAudioUGC(
        csrftoken: String,
        id: Int,
        request: UploadUgcPatchRequest,
    ): Single<Response<UgcMainResponse>> {
        val type = object : TypeToken<UgcMainResponse?>() {}.type
        return mServices.callPatchAudioUGC(csrftoken, id, request)
            .flatMap { it.mapSingleResponse(type) }
    }

    override fun callAudioUGC(id: Int): Single<Response<UgcMainResponse>> {
        val type = object : TypeToken<UgcMainResponse?>() {}.type
        return mServices.callAudioUGC(id)
            .flatMap { it.mapSingleResponse(type) }
    }

    override fun callPatchExternalVideoUGC(
        csrftoken: String,
        id: Int,
        request: UploadUgcPatchRequest)
            : Single<Response<UgcMainResponse>> {
        val type = object : TypeToken<UgcMainResponse?>() {}.type
        return mServices.callPatchExternalVideoUGC(csrftoken, id, request)
            .flatMap { it.mapSingleResponse(type) }
    }

    override fun callDocumentUGC(id: Int): Single<Response<UgcMainResponse>> {
        val type = object : TypeToken<UgcMainResponse?>() {}.type
        return mServices.callDocumentUGC(id)
            .flatMap { it.mapSingleResponse(type) }
    }

    /**
     * Unlike the other info reads, this one passes csrftoken along with the id.
     */
    override fun callGetExternalVideoInfo(csrftoken: String, id: Int)
            : Single<Response<UgcMainResponse>> {
        val type = object : TypeToken<UgcMainResponse?>() {}.type
        return mServices.callGetExternalVideoInfo(csrftoken, id)
            .flatMap { it.mapSingleResponse(type) }
    }

    /**
     * Returns Observable<Response<UgcMainResponse>>, keeping the Response wrapper that the other
     * Observable methods drop, even though it goes through the same mapObservableResponse step.
     */
    override fun requestAlteVioPost(
        csrftoken: String,
        id: Int,
        request: UploadUgcPatchRequest,
    ): Observable<Response<UgcMainResponse>> {
        // Like the other methods, the token is built from the bare body type.
        val type = object : TypeToken<UgcMainResponse?>() {}.type
        return mServices.requestAlteVioPost(csrftoken,
            id,
            request)
            .flatMap { it.mapObservableResponse(type) }
    }

}
