/*
 * Implements the chat repository over CommoService, turning each remote call into a Flow, a Paging
 * flow, shared sticker state or a stored preference. Most one-shot calls wrap the service in an
 * anonymous ApiCall: callService hits the endpoint and mapResponse turns the BaseResponse into a
 * model, substituting an empty list, null or a fixed Boolean when data is missing. Scrolling lists
 * are exposed through Pager with BasePagingFlow sources, keyed either by a page number or by a
 * datetime cursor taken from the last item of a page. Stickers instead go into two
 * MutableStateFlows that the fetch methods fill and getSicker and getSickerCollection hand out.
 * Those getters reset the flows to empty, so they must be called before the fetches. GIF and
 * sticker preview flags move between the server and Preferences through the fetch and update
 * setting methods.
 */
package com.talsazo.hrd.data.repository

import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import app.config2.Preferences
import com.talsazo.core.model.BaseResponse
import com.talsazo.data.common.ApiCall
import com.talsazo.data.common.BasePagingFlow
import com.talsazo.hrd.data.model.mapper.mapToDomain
import com.talsazo.hrd.data.model.mapper.mapToForward
import com.talsazo.hrd.data.model.mapper.mapToPayload
import com.talsazo.hrd.data.model.mapper.mapToPeople
import com.talsazo.hrd.data.model.mapper.mapToRoomMembers
import com.talsazo.hrd.data.model.request.commo.DeleteMessageRequest
import com.talsazo.hrd.data.model.request.commo.DeletePinMessageRequest
import com.talsazo.hrd.data.model.request.commo.FeelingListRequest
import com.talsazo.hrd.data.model.request.commo.FeelingSettingRequest
import com.talsazo.hrd.data.model.request.commo.ForwardRequest
import com.talsazo.hrd.data.model.request.commo.MessageRequest
import com.talsazo.hrd.data.model.request.commo.PopupRequest
import com.talsazo.hrd.data.model.request.commo.ReadRequest
import com.talsazo.hrd.data.model.request.commo.RoomInfoRequest
import com.talsazo.hrd.data.model.request.commo.RoomMemberRequest
import com.talsazo.hrd.data.model.request.commo.RoomPinRequest
import com.talsazo.hrd.data.model.request.commo.RoomRequest
import com.talsazo.hrd.data.model.request.commo.RoomStatusRequest
import com.talsazo.hrd.data.model.request.commo.SearchRequest
import com.talsazo.hrd.data.model.request.commo.SettingRequest
import com.talsazo.hrd.data.model.request.commo.SharedRequest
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
import com.talsazo.hrd.data.model.response.commo.SharedResponse
import com.talsazo.hrd.data.model.response.commo.StickerResponse
import com.talsazo.hrd.data.model.ui.ForwardModel
import com.talsazo.hrd.data.model.ui.GIFCategoryModel
import com.talsazo.hrd.data.model.ui.GIFModel
import com.talsazo.hrd.data.model.ui.MessageModel
import com.talsazo.hrd.data.model.ui.PeopleModel
import com.talsazo.hrd.data.model.ui.RoomInfoModel
import com.talsazo.hrd.data.model.ui.RoomMemberModel
import com.talsazo.hrd.data.model.ui.RoomModel
import com.talsazo.hrd.data.model.ui.SearchRoomModel
import com.talsazo.hrd.data.model.ui.SharedModel
import com.talsazo.hrd.data.model.ui.StickerAnchorModel
import com.talsazo.hrd.data.model.ui.StickerModel
import com.talsazo.hrd.data.remote.service.CommoService
import com.talsazo.socket.model.message.MessageAccountsRead
import com.talsazo.socket.model.message.MessageFeelingCount
import com.talsazo.socket.model.message.MessagePayload
import com.talsazo.socket.model.message.MessageTransaction
import java.net.HttpURLConnection
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import reactive.ApiObservable

/**
 * The only state kept across calls is the sticker cache and the two sticker StateFlows; every
 * other method builds a fresh ApiCall or Pager per invocation, so calling it again repeats the
 * network request.
 */
internal class CommoRepositoryImpl(
    private val pref: Preferences,
    val commoService: CommoService
) : CommoRepository {
    /**
     * Last server sticker list per collection id. fetchSticker uses it to show something at once
     * on a repeat visit and to skip a redundant emit; entries are overwritten on each fetch and
     * nothing in this class removes them.
     */
    private val cacheStickerData: MutableMap<Int, List<StickerModel>> = mutableMapOf()
    /**
     * Collection anchors from fetchStickerCollection; as a StateFlow it keeps only the latest
     * list, replays it to new collectors, and does not pass on an emit equal to the current value.
     */
    private val stickerCollection = MutableStateFlow<List<StickerAnchorModel>>(listOf())
    /**
     * Sticker grid shared by fetchSticker (collection or keyword results) and
     * fetchStickerCollection (default stickers); whichever writes last is what collectors see.
     */
    private val sticker = MutableStateFlow<List<StickerModel>>(listOf())

    override suspend fun deleteMessageHistory(request: DeleteMessageRequest): Flow<String?> {
        return object : ApiCall<BaseResponse<DeleteMessageHistoryResponse>, String?>() {
            override suspend fun callService(): BaseResponse<DeleteMessageHistoryResponse> =
                commoService.deleteMessageHistory(request)

            /**
             * Yields the deleteMessageHistory string from the reply body; a missing body gives
             * null rather than an error value.
             */
            override fun mapResponse(from: BaseResponse<DeleteMessageHistoryResponse>): String? =
                from.data?.deleteMessageHistory
        }.execute()
    }

    override suspend fun fetchEmojiRecent(): Flow<List<String>> {
        return object : ApiCall<BaseResponse<List<String>>, List<String>>() {
            override suspend fun callService(): BaseResponse<List<String>> =
                commoService.fetchEmojiRecently()

            /**
             * Null data becomes an empty list, so callers never receive a null list of recent
             * emoji.
             */
            override fun mapResponse(from: BaseResponse<List<String>>): List<String> =
                from.data.orEmpty()
        }.execute()
    }

    override suspend fun fetchFeelingCount(messageId: String): Flow<MessageFeelingCount?> {
        return object : ApiCall<BaseResponse<MessageFeelingCountResponse>, MessageFeelingCount?>() {
            override suspend fun callService(): BaseResponse<MessageFeelingCountResponse> =
                commoService.fetchFeelingCount(messageId)

            /**
             * Null data maps to a null count, not to a zero count.
             */
            override fun mapResponse(from: BaseResponse<MessageFeelingCountResponse>) =
                from.data?.mapToDomain()
        }.execute()
    }

    override suspend fun fetchFeelingList(request: FeelingListRequest): Flow<List<MessageTransaction>> {
        return object : ApiCall<BaseResponse<List<MessageTransactionResponse>>, List<MessageTransaction>>() {
            /**
             * The four request fields are passed positionally, so their order must match the
             * service signature.
             */
            override suspend fun callService(): BaseResponse<List<MessageTransactionResponse>> =
                commoService.fetchFeelingList(
                    request.messageId, request.limit, request.datetime, request.emoji
                )

            override fun mapResponse(from: BaseResponse<List<MessageTransactionResponse>>): List<MessageTransaction> =
                from.data?.map { it.mapToDomain() }.orEmpty()
        }.execute()
    }

    override suspend fun fetchFeelingRecent(): Flow<List<String>> {
        return object : ApiCall<BaseResponse<List<String>>, List<String>>() {
            override suspend fun callService(): BaseResponse<List<String>> =
                commoService.fetchFeelingRecently()

            /**
             * Same shape as fetchEmojiRecent, against the recent-feelings endpoint.
             */
            override fun mapResponse(from: BaseResponse<List<String>>): List<String> =
                from.data.orEmpty()
        }.execute()
    }

    /**
     * pageSize 24 matches the per-page count GifPagingSource sends, and the next page is requested
     * once the user is within 8 items of the loaded end. The factory creates a new GifPagingSource
     * with the same keyword each time Paging invalidates.
     */
    override suspend fun fetchGIF(keyword: String?): Flow<PagingData<GIFModel>> =
        Pager(
            config = PagingConfig(pageSize = 24, prefetchDistance = 8),
            pagingSourceFactory = { GifPagingSource(this, keyword) }
        ).flow

    override suspend fun fetchGIFCategory(): Flow<List<GIFCategoryModel>> {
        return object : ApiCall<BaseResponse<List<GIFCategoryResponse>>, List<GIFCategoryModel>>() {
            override suspend fun callService(): BaseResponse<List<GIFCategoryResponse>> =
                commoService.fetchGifCategory()

            override fun mapResponse(from: BaseResponse<List<GIFCategoryResponse>>): List<GIFCategoryModel> =
                from.data?.map { it.mapToDomain() }.orEmpty()
        }.execute()
    }

    override suspend fun fetchGIFRecent(): Flow<List<GIFModel>> {
        return object : ApiCall<BaseResponse<List<GifResponse>>, List<GIFModel>>() {
            override suspend fun callService(): BaseResponse<List<GifResponse>> =
                commoService.fetchGIFRecently()

            override fun mapResponse(from: BaseResponse<List<GifResponse>>): List<GIFModel> =
                from.data?.map { it.mapToDomain() }.orEmpty()
        }.execute()
    }

    override suspend fun fetchGIFSetting() {
        // Missing data stores false, turning the preview off. Nothing is returned, so callers read
        // pref.isGifPreviewEnabled afterwards; with no ApiCall around it, a thrown service error
        // reaches the caller.
        pref.isGifPreviewEnabled = commoService.fetchGIFSetting().data?.isEnabledGIFrPreview ?: false
    }

    /**
     * Same mapper as fetchGIFRecent; only the endpoint differs.
     */
    override suspend fun fetchGIFTrending(): Flow<List<GIFModel>> {
        return object : ApiCall<BaseResponse<List<GifResponse>>, List<GIFModel>>() {
            override suspend fun callService(): BaseResponse<List<GifResponse>> =
                commoService.fetchGIFTrending()

            override fun mapResponse(from: BaseResponse<List<GifResponse>>): List<GIFModel> =
                from.data?.map { it.mapToDomain() }.orEmpty()
        }.execute()
    }

    override suspend fun fetchMessageList(request: MessageRequest): Flow<List<MessageModel>> {
        return object : ApiCall<BaseResponse<List<MessageResponse>>, List<MessageModel>>() {
            /**
             * scroll and datetime are passed through as given; this method does no paging of its
             * own, so the caller chooses the next datetime.
             */
            override suspend fun callService(): BaseResponse<List<MessageResponse>> =
                commoService.fetchMessageList(
                    request.messageGroupId, request.scroll, request.limit,
                    request.datetime
                )

            override fun mapResponse(from: BaseResponse<List<MessageResponse>>): List<MessageModel> =
                from.data?.map { it.mapToDomain() }.orEmpty()
        }.execute()
    }

    override suspend fun fetchMessageShared(request: SharedRequest): Flow<SharedModel?> {
        return object : ApiCall<BaseResponse<SharedResponse>, SharedModel?>() {
            override suspend fun callService(): BaseResponse<SharedResponse> =
                commoService.fetchMessageShared(
                    request.messageGroupId,
                    request.limit,
                    request.datetime
                )

            /**
             * Null data maps to a null SharedModel rather than an empty one.
             */
            override fun mapResponse(from: BaseResponse<SharedResponse>): SharedModel? =
                from.data?.mapToDomain()
        }.execute()
    }

    override suspend fun fetchMessageSharedByType(request: SharedRequest): Flow<PagingData<MessagePayload>> {
        return Pager(
            PagingConfig(request.limit, request.limit / 3),
            null,
            { object : BasePagingFlow<String, BaseResponse<List<MessageResponse>>, MessagePayload>() {
                /**
                 * type.value selects the shared-content kind and key is the datetime cursor.
                 * Unlike fetchSeenBy, a null key is sent as null instead of falling back to
                 * request.datetime.
                 */
                override suspend fun callService(key: String?) =
                    commoService.fetchMessageSharedByType(
                        request.type.value, request.messageGroupId, request.limit, key
                    )

                /**
                 * The next cursor is the creation time of the last payload on the page; an empty
                 * page yields null.
                 */
                override fun getNextKey(key: String?, response: List<MessagePayload>) =
                    response.lastOrNull()?.datetimeCreate

                override fun getPrevKey(
                    key: String?,
                    prevKey: String?
                ) = if (key == request.datetime) null else prevKey

                override fun mapResponse(
                    from: BaseResponse<List<MessageResponse>>
                ) = from.data?.map { it.mapToPayload() }.orEmpty()

                override fun isForceReFetch(): Boolean = false
            } }).flow
    }

    override suspend fun fetchPinMessage(request: RoomPinRequest): Flow<List<MessageModel>> {
        return object : ApiCall<BaseResponse<List<PinMessageResponse>>, List<MessageModel>>() {
            /**
             * Pins are mapped straight into MessageModel, so callers get the same type as from
             * fetchMessageList.
             */
            override suspend fun callService(): BaseResponse<List<PinMessageResponse>> =
                commoService.fetchPinMessage(request.messageGroupId, request.pinType)

            override fun mapResponse(from: BaseResponse<List<PinMessageResponse>>) =
                from.data?.map(PinMessageResponse::mapToDomain).orEmpty()
        }.execute()
    }

    override suspend fun fetchPopup(): Flow<Boolean> {
        return object : ApiCall<BaseResponse<PopupResponse>, Boolean>() {
            override suspend fun callService(): BaseResponse<PopupResponse> =
                commoService.fetchPopup()

            override fun mapResponse(from: BaseResponse<PopupResponse>) =
                from.data?.isEnabled ?: true
        }.execute()
    }

    override suspend fun fetchReactionSetting(): Flow<List<String>> {
        return object : ApiCall<BaseResponse<FeelingSettingResponse>, List<String>>() {
            override suspend fun callService(): BaseResponse<FeelingSettingResponse> =
                commoService.fetchFeelingEmoji()

            override fun mapResponse(from: BaseResponse<FeelingSettingResponse>): List<String> =
                from.data?.settingEmoji.orEmpty()
        }.execute()
    }

    override suspend fun fetchRecentRoom(request: RoomRequest): Flow<List<PeopleModel>> {
        return object : ApiCall<BaseResponse<List<RoomResponse>>, List<PeopleModel>>() {
            override suspend fun callService(): BaseResponse<List<RoomResponse>> =
                commoService.fetchRoomList(
                    request.limit,
                    request.timestamp,
                    request.messageGroupType
                )

            /**
             * Same endpoint and arguments as fetchRooms; only the mapper differs, producing
             * PeopleModel instead of RoomModel.
             */
            override fun mapResponse(from: BaseResponse<List<RoomResponse>>): List<PeopleModel> =
                from.data?.map { it.mapToPeople() }.orEmpty()
        }.execute()
    }

    override suspend fun fetchRoomInfo(request: RoomInfoRequest): Flow<RoomInfoModel?> {
        return object : ApiCall<BaseResponse<RoomInfoResponse>, RoomInfoModel?>() {
            override suspend fun callService(): BaseResponse<RoomInfoResponse> =
                commoService.fetchRoomInfo(
                    request.senderId, request.receiverId, request.messageGroupId,
                    request.contentId, request.contentType, request.coordinatorId,
                    request.actionType
                )

            override fun mapResponse(from: BaseResponse<RoomInfoResponse>) =
                from.data?.mapToDomain()
        }.execute()
    }

    override fun fetchRoomInfoRx(request: RoomInfoRequest): ApiObservable<RoomInfoModel?> {
        // Not suspend: it returns the service's ApiObservable mapped so that null data becomes a
        // null model, and sends only sender, content id and content type.
        return commoService.fetchRoomInfo(
            request.senderId, request.contentId, request.contentType
        ).map { it.data?.mapToDomain() }
    }

    /**
     * Each call builds its own Pager. The caller caches the loaded pages with cachedIn in its own
     * scope.
     */
    override suspend fun fetchRoomMembers(request: RoomMemberRequest) =
        Pager(
            config = PagingConfig(request.limit, 8),
            pagingSourceFactory = { RoomMembersPagingSource(this, request) }
        ).flow

    override suspend fun fetchRooms(request: RoomRequest): Flow<List<RoomModel>> {
        return object : ApiCall<BaseResponse<List<RoomResponse>>, List<RoomModel>>() {
            override suspend fun callService(): BaseResponse<List<RoomResponse>> =
                commoService.fetchRoomList(
                    request.limit,
                    request.timestamp,
                    request.messageGroupType
                )

            override fun mapResponse(from: BaseResponse<List<RoomResponse>>): List<RoomModel> =
                from.data?.map { it.mapToDomain() }.orEmpty()
        }.execute()
    }

    override suspend fun fetchRoomsPaging(request: RoomRequest): Flow<PagingData<ForwardModel>> {
        return Pager(
            PagingConfig(request.limit, 8),
            null,
            { object : BasePagingFlow<String, BaseResponse<List<RoomResponse>>, ForwardModel>() {
                /**
                 * key takes the place of request.timestamp as the time cursor; request.timestamp
                 * is used only in getPrevKey.
                 */
                override suspend fun callService(key: String?) =
                    commoService.fetchRoomList(
                        request.limit,
                        key,
                        request.messageGroupType,
                        request.search
                    )

                /**
                 * e.g. a page whose last room has datetime T yields T as the next key; an empty
                 * page yields null.
                 */
                override fun getNextKey(key: String?, response: List<ForwardModel>) =
                    response.lastOrNull()?.datetime

                override fun getPrevKey(
                    key: String?,
                    prevKey: String?
                ) = if (key == request.timestamp) null else prevKey

                override fun mapResponse(
                    from: BaseResponse<List<RoomResponse>>
                ) = from.data?.map { it.mapToForward() }.orEmpty()

                override fun isForceReFetch(): Boolean = false
            } }).flow
    }

    override suspend fun fetchSeenBy(request: ReadRequest) =
        Pager(
            PagingConfig(request.limit, 8),
            null,
            { object : BasePagingFlow<String, BaseResponse<List<MessageAccountsReadResponse.MessageAccountResponse>>, MessageAccountsRead.MessageAccount>() {
                /**
                 * On the first load key is null, so request.datetime seeds the cursor; later pages
                 * use the datetimeRead of the previous page's last reader.
                 */
                override suspend fun callService(key: String?) =
                    commoService.fetchSeenBy(
                        request.messageId, request.limit,
                        key ?: request.datetime
                    )

                override fun getNextKey(key: String?, response: List<MessageAccountsRead.MessageAccount>) =
                    response.lastOrNull()?.datetimeRead

                /**
                 * prevKey passes through with no start check, unlike the other two cursor sources.
                 */
                override fun getPrevKey(
                    key: String?,
                    prevKey: String?
                ) = prevKey
                override fun mapResponse(
                    from: BaseResponse<List<MessageAccountsReadResponse.MessageAccountResponse>>
                ) = from.data?.map { it.mapToDomain() }.orEmpty()

                override fun isForceReFetch(): Boolean = false
            } }).flow

    /**
     * Either argument may be null and both may be set. The collection path runs first and the
     * keyword path second, so with both set the keyword results are what sticker ends up holding.
     */
    override suspend fun fetchSticker(collectionId: Int?, keyword: String?) {
        if (collectionId != null) {
            // Show cached stickers first, then replace them when the server list differs
            cacheStickerData[collectionId]?.let {
                sticker.emit(it)
            }
            // Example for id 5 with [a, b] cached: if the server returns [a, b, c], [a, b] is
            // emitted, then [a, b, c], and the cache becomes [a, b, c]; if it returns [a, b], only
            // the cached emit happens. Null data becomes an empty list, which replaces the cache
            // entry.
            commoService.fetchStickerCollection(collectionId).data
                ?.map { it.mapToDomain() }
                .orEmpty()
                .let {
                    // The fresh list is emitted whenever it differs from the cached one, and the
                    // cache is overwritten either way. With no cache entry any server list, even
                    // an empty one, is emitted.
                    if (cacheStickerData[collectionId] != it) {
                        sticker.emit(it)
                    }
                    cacheStickerData[collectionId] = it
                }
        }

        if (keyword != null) {
            // Keyword results bypass the cache and are emitted unconditionally, though the
            // StateFlow drops the emit when the list equals its current value.
            commoService.fetchStickerCollection(search = keyword).data
                ?.map { it.mapToDomain() }
                .orEmpty()
                .let {
                    sticker.emit(it)
                }
        }
    }

    override suspend fun fetchStickerCollection() {
        // One request supplies both the collection anchors and the default stickers; null data
        // empties both flows.
        val response = commoService.fetchStickerCollection().data
        stickerCollection.emit(
            response?.collection?.map { it.mapToDomain() }.orEmpty()
        )
        // Emitted after the collections, replacing any list fetchSticker had put into sticker.
        sticker.emit(
            response?.sticker?.map { it.mapToDomain() }.orEmpty()
        )
    }

    override suspend fun fetchStickerRecent(): Flow<List<StickerModel>> {
        return object : ApiCall<BaseResponse<List<StickerResponse>>, List<StickerModel>>() {
            override suspend fun callService(): BaseResponse<List<StickerResponse>> =
                commoService.fetchStickerRecently()

            override fun mapResponse(from: BaseResponse<List<StickerResponse>>): List<StickerModel> =
                from.data?.map { it.mapToDomain() }.orEmpty()
        }.execute()
    }

    override suspend fun fetchStickerSetting() {
        // Mirrors fetchGIFSetting for stickers: missing data stores false, and errors propagate to
        // the caller.
        pref.isStickerPreviewEnabled = commoService.fetchStickerSetting().data?.isEnabledStickerPreview ?: false
    }

    /**
     * Page-numbered rather than cursor-based; UnseenPagingSource starts at page 1.
     */
    override suspend fun fetchUnseen(request: ReadRequest) =
        Pager(
            PagingConfig(request.limit, 8),
            null,
            { UnseenPagingSource(this, request) }
        ).flow

    override suspend fun forwardMessage(request: ForwardRequest): Flow<Boolean> {
        return object : ApiCall<BaseResponse<Any>, Boolean>() {
            override suspend fun callService(): BaseResponse<Any> =
                commoService.forwardMessage(request)

            /**
             * Only status 200 counts as success; any other code, including 201 or 204, maps to
             * false.
             */
            override fun mapResponse(from: BaseResponse<Any>): Boolean = from.statusCode == HttpURLConnection.HTTP_OK
        }.execute()
    }

    // Clears the current stickers before handing out the flow
    override fun getSicker(): Flow<List<StickerModel>> {
        // The reset runs on every call, so calling this after fetchSticker wipes a list already
        // emitted. Each caller receives the same StateFlow instance.
        sticker.value = listOf()
        return sticker
    }

    // Clears the current collections before handing out the flow
    override fun getSickerCollection(): Flow<List<StickerAnchorModel>> {
        // Same reset rule as getSicker: call it before fetchStickerCollection, or the fetched
        // collections are cleared.
        stickerCollection.value = listOf()
        return stickerCollection
    }

    override suspend fun searchRooms(request: SearchRequest): Flow<SearchRoomModel> {
        return object : ApiCall<BaseResponse<SearchRoomResponse>, SearchRoomModel>() {
            override suspend fun callService(): BaseResponse<SearchRoomResponse> =
                commoService.searchRoom(request.search)

            override fun mapResponse(from: BaseResponse<SearchRoomResponse>): SearchRoomModel =
                from.data.mapToDomain()
        }.execute()
    }

    override suspend fun unpinMessage(request: DeletePinMessageRequest): Flow<Any?> {
        return object : ApiCall<BaseResponse<Any?>, Any?>() {
            override suspend fun callService(): BaseResponse<Any?> =
                commoService.deletePinMessage(request)

            /**
             * Returns the raw data, which may be null; callers get no success flag.
             */
            override fun mapResponse(from: BaseResponse<Any?>): Any? = from.data
        }.execute()
    }

    override suspend fun updateGIFSetting() {
        // Sends the locally stored flag, so pref.isGifPreviewEnabled must be set before calling;
        // the service's reply is ignored.
        commoService.updateGIFSetting(SettingRequest(isEnabledGIFrPreview = pref.isGifPreviewEnabled))
    }

    override suspend fun updatePopup(request: PopupRequest): Flow<Boolean> {
        return object : ApiCall<BaseResponse<Boolean>, Boolean>() {
            override suspend fun callService(): BaseResponse<Boolean> =
                commoService.updatePopup(request)

            /**
             * Null data counts as true.
             */
            override fun mapResponse(from: BaseResponse<Boolean>) = from.data ?: true
        }.execute()
    }

    override suspend fun updateReactionSetting(request: FeelingSettingRequest): Flow<Boolean> {
        return object : ApiCall<BaseResponse<Unit>, Boolean>() {
            override suspend fun callService(): BaseResponse<Unit> =
                commoService.updateFeelingEmoji(request)

            /**
             * Any status from 200 to 300 inclusive is success, e.g. 204 gives true and 400 gives
             * false; forwardMessage, by contrast, accepts only 200.
             */
            override fun mapResponse(from: BaseResponse<Unit>) = from.statusCode in 200 until 301
        }.execute()
    }

    override suspend fun updateRoomMember(request: UpdateRoomMemberRequest): Flow<Boolean> {
        return object : ApiCall<Unit, Boolean>() {
            /**
             * The service reply is discarded, so callService returns Unit and mapResponse yields
             * true whatever the server replied.
             */
            override suspend fun callService() {
                commoService.addRoomMember(request)
            }

            override fun mapResponse(from: Unit) = true
        }.execute()
    }

    override suspend fun updateRoomStatus(request: RoomStatusRequest): Flow<Unit> {
        return object : ApiCall<BaseResponse<Unit>, Unit>() {
            override suspend fun callService() = commoService.updateRoomStatus(request)

            /**
             * data is read but not used; the flow carries only Unit.
             */
            override fun mapResponse(from: BaseResponse<Unit>) {
                from.data
            }
        }.execute()
    }

    override suspend fun updateStickerSetting() {
        // Sends the stored sticker flag; set pref.isStickerPreviewEnabled first.
        commoService.updateStickerSetting(SettingRequest(isEnabledStickerPreview = pref.isStickerPreviewEnabled))
    }

    /**
     * Pages of GIFs found for keyword (commo/gif); no keyword searches with an empty text.
     */
    private class GifPagingSource(
        private val repository: CommoRepositoryImpl,
        private val keyword: String?
    ) : BasePagingFlow<Int, BaseResponse<List<GifResponse>>, GIFModel>() {
        /**
         * key is a 1-based page number, and a null key on the first load means page 1. The
         * per-page count 24 matches fetchGIF's pageSize.
         */
        override suspend fun callService(key: Int?): BaseResponse<List<GifResponse>> =
            repository.commoService.fetchGIF(keyword.orEmpty(), key ?: 1, 24)

        /**
         * An empty page gives no next key; otherwise the next is current + 1, e.g. key null loads
         * page 1 and offers 2, then key 2 offers 3.
         */
        override fun getNextKey(key: Int?, response: List<GIFModel>): Int? =
            if (response.isEmpty()) null else (key ?: 1) + 1

        /**
         * Loading only moves forward; no previous page is offered.
         */
        override fun getPrevKey(key: Int?, prevKey: Int?): Int? = null

        override fun mapResponse(from: BaseResponse<List<GifResponse>>): List<GIFModel> =
            from.data?.map { it.mapToDomain() }.orEmpty()

        override fun isForceReFetch(): Boolean = false
    }

    /**
     * Pages of the members of room request.messageGroupId, starting at request.page.
     */
    private class RoomMembersPagingSource(
        private val repository: CommoRepositoryImpl,
        private val request: RoomMemberRequest
    ) : BasePagingFlow<Int, BaseResponse<List<RoomMemberResponse>>, RoomMemberModel>() {
        /**
         * A null key starts at request.page, e.g. page 3 loads 3 first, then 4, 5 and so on until
         * a page comes back empty.
         */
        override suspend fun callService(key: Int?): BaseResponse<List<RoomMemberResponse>> =
            repository.commoService.fetchRoomMember(key ?: request.page, request.limit, request.messageGroupId, request.type)

        override fun getNextKey(key: Int?, response: List<RoomMemberModel>): Int? =
            if (response.isEmpty()) null else (key ?: request.page) + 1

        override fun getPrevKey(key: Int?, prevKey: Int?): Int? = null

        override fun mapResponse(from: BaseResponse<List<RoomMemberResponse>>): List<RoomMemberModel> =
            from.data?.map { it.mapToRoomMembers() }.orEmpty()

        override fun isForceReFetch(): Boolean = false
    }

    /**
     * Pages of the accounts that have not read message request.messageId, from page 1.
     */
    private class UnseenPagingSource(
        private val repository: CommoRepositoryImpl,
        private val request: ReadRequest
    ) : BasePagingFlow<Int, BaseResponse<List<MessageAccountsReadResponse.MessageAccountResponse>>, MessageAccountsRead.MessageAccount>() {
        /**
         * A null messageId is sent as its orEmpty value; the argument order here is id, limit,
         * page.
         */
        override suspend fun callService(key: Int?): BaseResponse<List<MessageAccountsReadResponse.MessageAccountResponse>> =
            repository.commoService.fetchUnseen(request.messageId.orEmpty(), request.limit, key ?: 1)

        /**
         * Same page arithmetic as GifPagingSource: a null key starts at page 1, and an empty page
         * gives no next key.
         */
        override fun getNextKey(key: Int?, response: List<MessageAccountsRead.MessageAccount>): Int? =
            if (response.isEmpty()) null else (key ?: 1) + 1

        override fun getPrevKey(key: Int?, prevKey: Int?): Int? = null

        override fun mapResponse(from: BaseResponse<List<MessageAccountsReadResponse.MessageAccountResponse>>): List<MessageAccountsRead.MessageAccount> =
            from.data?.map { it.mapToDomain() }.orEmpty()

        override fun isForceReFetch(): Boolean = false
    }
}
