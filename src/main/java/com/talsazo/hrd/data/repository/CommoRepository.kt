/*
 * Defines the data operations a chat feature relies on, mostly as suspend functions that return
 * Kotlin Flows, so a caller first invokes them from a coroutine and then collects the stream.
 * Paged results come back as PagingData flows, and other lists come back as flows of plain Lists.
 * Several setting and sticker calls return Unit instead, so they hand back no value, and two
 * sticker getters are non-suspend Flows. Most calls take their parameters as request objects from
 * the commo request package.
 */
package com.talsazo.hrd.data.repository

import androidx.paging.PagingData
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
import com.talsazo.hrd.data.model.request.commo.SharedRequest
import com.talsazo.hrd.data.model.request.commo.UpdateRoomMemberRequest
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
import com.talsazo.socket.model.message.MessageAccountsRead
import com.talsazo.socket.model.message.MessageFeelingCount
import com.talsazo.socket.model.message.MessagePayload
import com.talsazo.socket.model.message.MessageTransaction
import kotlinx.coroutines.flow.Flow
import io.reactivex.Single
import kotlin.Unit

interface CommoRepository {
    suspend fun fetchRooms(request: RoomRequest) : Flow<List<RoomModel>>
    suspend fun fetchRecentRoom(request: RoomRequest) : Flow<List<PeopleModel>>
    /**
     * Given the same RoomRequest as fetchRooms, this call yields paged ForwardModel items instead
     * of RoomModel lists.
     */
    suspend fun fetchRoomsPaging(request: RoomRequest) : Flow<PagingData<ForwardModel>>
    /**
     * The emitted String may be null.
     */
    suspend fun deleteMessageHistory(request: DeleteMessageRequest) : Flow<String?>
    suspend fun searchRooms(request: SearchRequest) : Flow<SearchRoomModel>
    suspend fun fetchPinMessage(request: RoomPinRequest) : Flow<List<MessageModel>>
    /**
     * Emits Any?, so callers get no typed result from an unpin.
     */
    suspend fun unpinMessage(request: DeletePinMessageRequest) : Flow<Any?>
    /**
     * fetchSeenBy and fetchUnseen take the same ReadRequest and emit the same paged account type,
     * so only the method chosen tells the two lists apart.
     */
    suspend fun fetchSeenBy(request: ReadRequest) : Flow<PagingData<MessageAccountsRead.MessageAccount>>
    suspend fun fetchUnseen(request: ReadRequest) : Flow<PagingData<MessageAccountsRead.MessageAccount>>
    suspend fun forwardMessage(request: ForwardRequest) : Flow<Boolean>
    /**
     * Default arguments declared in an interface apply to every implementation, and overrides
     * cannot change them, so a caller that omits keyword always passes null.
     */
    suspend fun fetchGIF(keyword: String? = null) : Flow<PagingData<GIFModel>>
    suspend fun fetchGIFCategory() : Flow<List<GIFCategoryModel>>
    suspend fun fetchGIFRecent() : Flow<List<GIFModel>>
    suspend fun fetchGIFTrending() : Flow<List<GIFModel>>
    /**
     * This call and the other Unit-returning setting and sticker calls below suspend until they
     * finish but return nothing to the caller.
     */
    suspend fun fetchGIFSetting(): Unit
    suspend fun updateGIFSetting(): Unit
    /**
     * Both parameters default to null through the interface, whatever the implementation.
     */
    suspend fun fetchSticker(categoryId: Int? = null, keyword: String? = null): Unit
    suspend fun fetchStickerCollection(): Unit
    suspend fun fetchStickerRecent() : Flow<List<StickerModel>>
    suspend fun fetchStickerSetting(): Unit
    suspend fun updateStickerSetting(): Unit
    /**
     * getSicker and getSickerCollection are not suspend functions, so they can be called outside a
     * coroutine, and only collecting their flows needs one.
     */
    fun getSicker(): Flow<List<StickerModel>>
    fun getSickerCollection(): Flow<List<StickerAnchorModel>>
    /**
     * The shared model may be null. fetchMessageSharedByType takes the same SharedRequest but
     * pages MessagePayload items instead.
     */
    suspend fun fetchMessageShared(request: SharedRequest) : Flow<SharedModel?>

    suspend fun fetchMessageSharedByType(request: SharedRequest) : Flow<PagingData<MessagePayload>>
    /**
     * Takes a bare message id rather than a request object, and the emitted count may be null.
     */
    suspend fun fetchFeelingCount(messageId: String) : Flow<MessageFeelingCount?>
    suspend fun fetchFeelingList(request: FeelingListRequest) : Flow<List<MessageTransaction>>
    suspend fun fetchFeelingRecent() : Flow<List<String>>
    suspend fun fetchEmojiRecent() : Flow<List<String>>
    suspend fun fetchReactionSetting() : Flow<List<String>>
    suspend fun updateReactionSetting(request: FeelingSettingRequest) : Flow<Boolean>
    suspend fun fetchMessageList(request: MessageRequest) : Flow<List<MessageModel>>
    suspend fun fetchRoomMembers(request: RoomMemberRequest) : Flow<PagingData<RoomMemberModel>>
    /**
     * This is the only member returning Single<...>. It sits beside the suspend fetchRoomInfo, which
     * takes the same request.
     */
    fun fetchRoomInfoRx(request: RoomInfoRequest) : Single<RoomInfoModel?>
    suspend fun fetchRoomInfo(request: RoomInfoRequest) : Flow<RoomInfoModel?>
    suspend fun updateRoomMember(request: UpdateRoomMemberRequest) : Flow<Boolean>
    suspend fun fetchPopup() : Flow<Boolean>
    suspend fun updatePopup(request: PopupRequest) : Flow<Boolean>
    /**
     * Emits Unit, unlike the Boolean results of the other update calls.
     */
    suspend fun updateRoomStatus(request: RoomStatusRequest) : Flow<Unit>

}
