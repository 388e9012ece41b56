/*
 * Declares the Retrofit endpoints for the commo chat feature: rooms and their members, message
 * lists and shared media, pins, reactions, read receipts, and GIF, sticker and emoji settings.
 * Every call except one fetchRoomInfo overload is a suspend function that returns the parsed
 * BaseResponse directly, so a non-2xx status is thrown as an exception instead of being returned.
 * Most filters are nullable query parameters that default to null. Retrofit leaves a null query
 * out of the URL, so leaving a filter unset removes it from the request.
 */
package com.talsazo.hrd.data.remote.service

import com.talsazo.core.model.BaseResponse
import com.talsazo.hrd.data.model.request.commo.DeleteMessageRequest
import com.talsazo.hrd.data.model.request.commo.DeletePinMessageRequest
import com.talsazo.hrd.data.model.request.commo.FeelingSettingRequest
import com.talsazo.hrd.data.model.request.commo.ForwardRequest
import com.talsazo.hrd.data.model.request.commo.PopupRequest
import com.talsazo.hrd.data.model.request.commo.RoomStatusRequest
import com.talsazo.hrd.data.model.request.commo.SettingRequest
import com.talsazo.hrd.data.model.request.commo.UpdateRoomMemberRequest
import com.talsazo.hrd.data.model.response.commo.DeleteMessageHistoryResponse
import com.talsazo.hrd.data.model.response.commo.FeelingSettingResponse
import com.talsazo.hrd.data.model.response.commo.GIFCategoryResponse
import com.talsazo.hrd.data.model.response.commo.GifResponse
import com.talsazo.hrd.data.model.response.commo.MessageAccountsReadResponse
import com.talsazo.hrd.data.model.response.commo.MessageFeelingCountResponse
import com.talsazo.hrd.data.model.response.commo.MessageResponse
import com.talsazo.hrd.data.model.response.commo.MessageTransactionResponse
import com.talsazo.hrd.data.model.response.commo.PinMessageResponse
import com.talsazo.hrd.data.model.response.commo.PopupResponse
import com.talsazo.hrd.data.model.response.commo.RoomInfoResponse
import com.talsazo.hrd.data.model.response.commo.RoomMemberResponse
import com.talsazo.hrd.data.model.response.commo.RoomResponse
import com.talsazo.hrd.data.model.response.commo.SearchRoomResponse
import com.talsazo.hrd.data.model.response.commo.SettingResponse
import com.talsazo.hrd.data.model.response.commo.SharedResponse
import com.talsazo.hrd.data.model.response.commo.StickerCollectionResponse
import com.talsazo.hrd.data.model.response.commo.StickerResponse
import io.reactivex.Single
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.HTTP
import retrofit2.http.PATCH
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query

interface CommoService {

    @POST("commo/popup")
    suspend fun updatePopup(
        @Body request: PopupRequest? = null
    ): BaseResponse<Boolean>

    @GET("commo/popup")
    suspend fun fetchPopup(): BaseResponse<PopupResponse>

    @GET("commo/room/search")
    suspend fun searchRoom(
        @Query("search") search: String? = null
    ): BaseResponse<SearchRoomResponse>

    /**
     * type is sent as 1 unless the caller passes another value or an explicit null. page and limit
     * page through the members of the room selected by message_group_id.
     */
    @GET("commo/room/members")
    suspend fun fetchRoomMember(
        @Query("page") page: Int? = null,
        @Query("limit") limit: Int? = null,
        @Query("message_group_id") roomId: Int? = null,
        @Query("type") searchType: Int? = 1,
    ): BaseResponse<List<RoomMemberResponse>>

    @PUT("commo/room/status")
    suspend fun updateRoomStatus(
        @Body request: RoomStatusRequest
    ): BaseResponse<Unit>

    /**
     * Declares no return type, so the response body is ignored and the caller sees only completion
     * or a thrown exception.
     */
    @PATCH("commo/room/members")
    suspend fun addRoomMember(
        @Body request: UpdateRoomMemberRequest
    )

    /**
     * This is the non-suspend overload of the same endpoint, returning Single. It can send only the
     * owner, content and type filters.
     */
    @GET("commo/room/info")
    fun fetchRoomInfo(
        @Query("owner_id") ownerId: Int? = null,
        @Query("content_id") contentId: Int? = null,
        @Query("content_type") type: String? = null,
    ): Single<BaseResponse<RoomInfoResponse>>

    /**
     * This suspend variant adds target, message group, coordinator and action type filters to the
     * three filters the Single overload accepts. Only non-null arguments reach the query.
     */
    @GET("commo/room/info")
    suspend fun fetchRoomInfo(
        @Query("owner_id") ownerId: Int? = null,
        @Query("target_id") targetId: Int? = null,
        @Query("message_group_id") messageGroupId: Int? = null,
        @Query("content_id") contentId: Int? = null,
        @Query("content_type") type: String? = null,
        @Query("coordinator_id") coordinatorId: Int? = null,
        @Query("action_type") actionType: Int? = null,
    ): BaseResponse<RoomInfoResponse>

    /**
     * Requests 24 rooms by default. datetime, room type and search text are added only when given.
     */
    @GET("commo/room/list")
    suspend fun fetchRoomList(
        @Query("limit") limit: Int? = 24,
        @Query("datetime") dateTime: String? = null,
        @Query("message_group_type") type: Int? = null,
        @Query("search") searchText: String? = null
    ): BaseResponse<List<RoomResponse>>

    /**
     * scroll and datetime are forwarded as raw strings, with no checking done here.
     */
    @GET("commo/message/list")
    suspend fun fetchMessageList(
        @Query("message_group_id") messageGroupId: Int? = null,
        @Query("scroll") scroll: String? = null,
        @Query("limit") limit: Int? = 24,
        @Query("datetime") dateTime: String? = null,
    ): BaseResponse<List<MessageResponse>>

    @GET("commo/message/shared")
    suspend fun fetchMessageShared(
        @Query("message_group_id") messageGroupId: Int? = null,
        @Query("limit") limit: Int? = 24,
        @Query("datetime") dateTime: String? = null,
    ): BaseResponse<SharedResponse>

    /**
     * Uses the same paging as fetchMessageShared, but the type path segment picks the endpoint and
     * the reply is a plain message list rather than a SharedResponse.
     */
    @GET("commo/message/shared/{type}")
    suspend fun fetchMessageSharedByType(
        @Path("type") type: String,
        @Query("message_group_id") messageGroupId: Int? = null,
        @Query("limit") limit: Int? = 24,
        @Query("datetime") dateTime: String? = null,
    ): BaseResponse<List<MessageResponse>>

    @PATCH("commo/message/history/delete")
    suspend fun deleteMessageHistory(
        @Body request: DeleteMessageRequest? = null
    ): BaseResponse<DeleteMessageHistoryResponse>

    /**
     * Declared as BaseResponse<Any>, so the reply data carries no type and callers must inspect or
     * cast it themselves.
     */
    @POST("commo/message/forward")
    suspend fun forwardMessage(
        @Body request: ForwardRequest? = null
    ): BaseResponse<Any>

    /**
     * The reply is untyped, like forwardMessage's, while the GIF and sticker settings below use
     * SettingResponse.
     */
    @GET("commo/settings")
    suspend fun fetchKeyboardSetting(): BaseResponse<Any>

    @GET("commo/pin-message/list")
    suspend fun fetchPinMessage(
        @Query("message_group_id") messageGroupId: Int? = null,
        @Query("pin_type") pinType: Int? = null,
    ): BaseResponse<List<PinMessageResponse>>

    /**
     * Overloads the no-argument fetchStickerCollection below. Under Kotlin's overload rules a call
     * with no arguments picks that one (commo/sticker/collection), so reaching commo/sticker needs
     * at least one argument, for example fetchStickerCollection(search = null).
     */
    @GET("commo/sticker")
    suspend fun fetchStickerCollection(
        @Query("collectionId") collectionId: Int? = null,
        @Query("search") search: String? = null,
    ): BaseResponse<List<StickerResponse>>

    /**
     * search has no default and must be given. page starts at 1 and limit is 24 unless overridden.
     */
    @GET("commo/gif")
    suspend fun fetchGIF(
        @Query("search") search: String,
        @Query("page") page: Int? = 1,
        @Query("limit") limit: Int? = 24,
    ): BaseResponse<List<GifResponse>>

    @GET("commo/gif/trending")
    suspend fun fetchGIFTrending(): BaseResponse<List<GifResponse>>

    @GET("commo/gif/recently")
    suspend fun fetchGIFRecently(): BaseResponse<List<GifResponse>>

    @GET("commo/settings/gif")
    suspend fun fetchGIFSetting(): BaseResponse<SettingResponse>

    /**
     * GIF and sticker settings share SettingRequest and SettingResponse and differ only by path.
     */
    @PATCH("commo/settings/gif")
    suspend fun updateGIFSetting(
        @Body request: SettingRequest
    ): BaseResponse<Any>

    @GET("commo/settings/emoji")
    suspend fun fetchFeelingEmoji(): BaseResponse<FeelingSettingResponse>

    @PATCH("commo/settings/emoji")
    suspend fun updateFeelingEmoji(
        @Body request: FeelingSettingRequest,
    ): BaseResponse<Unit>

    @GET("commo/sticker/recently")
    suspend fun fetchStickerRecently(): BaseResponse<List<StickerResponse>>

    @GET("commo/sticker/collection")
    suspend fun fetchStickerCollection(): BaseResponse<StickerCollectionResponse>

    @GET("commo/settings/sticker")
    suspend fun fetchStickerSetting(): BaseResponse<SettingResponse>

    @PATCH("commo/settings/sticker")
    suspend fun updateStickerSetting(
        @Body request: SettingRequest
    ): BaseResponse<Any>

    @GET("commo/react/count")
    suspend fun fetchFeelingCount(
        @Query("message_id") messageId: String? = null
    ): BaseResponse<MessageFeelingCountResponse>

    /**
     * limit is a non-null Int defaulting to 7, so it is always sent. The emoji query is sent from
     * the type argument only when that argument is non-null.
     */
    @GET("commo/react/list")
    suspend fun fetchFeelingList(
        @Query("message_id") messageId: String? = null,
        @Query("limit") limit: Int = 7,
        @Query("datetime") dateTime: String? = null,
        @Query("emoji") type: String? = null,
    ): BaseResponse<List<MessageTransactionResponse>>

    @GET("commo/react/recently")
    suspend fun fetchFeelingRecently(): BaseResponse<List<String>>

    @GET("commo/emoji/recently")
    suspend fun fetchEmojiRecently(): BaseResponse<List<String>>

    /**
     * There are no defaults here, so callers must pass every argument, though a null messageId or
     * datetime is still dropped from the query.
     */
    @GET("commo/message/seen")
    suspend fun fetchSeenBy(
        @Query("message_id") messageId: String?,
        @Query("limit") limit: Int,
        @Query("datetime") datetime: String?,
    ): BaseResponse<List<MessageAccountsReadResponse.MessageAccountResponse>>

    /**
     * Unlike fetchSeenBy, this pages by page number rather than datetime and requires a non-null
     * messageId.
     */
    @GET("commo/message/unseen")
    suspend fun fetchUnseen(
        @Query("message_id") messageId: String,
        @Query("limit") limit: Int,
        @Query("page") page: Int,
    ): BaseResponse<List<MessageAccountsReadResponse.MessageAccountResponse>>

    @HTTP(method = "DELETE", path = "commo/pin-message", hasBody = true)
    suspend fun deletePinMessage(
        @Body request: DeletePinMessageRequest? = null
    ): BaseResponse<Any?>

    // Gif

    @GET("commo/gif/category")
    suspend fun fetchGifCategory(): BaseResponse<List<GIFCategoryResponse>>

}
