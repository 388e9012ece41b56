/*
 * Keeps a local list of chat rooms and publishes it through LiveData, merging paged fetches and
 * single-room updates into it by messageGroupId. Search and popup calls run their use cases in
 * viewModelScope, and each result is posted to its own LiveData. The room payload and unread-count
 * flows come straight from the socket helper. roomList is shared state: a fetch with a null
 * timestamp resets it, while later pages and updateRoom change it in place.
 */
package com.talsazo.hrd.ui.commo.room.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.talsazo.hrd.data.domain.FetchPopupUseCase
import com.talsazo.hrd.data.domain.FetchRoomsUseCase
import com.talsazo.hrd.data.domain.SearchRoomUseCase
import com.talsazo.hrd.data.domain.UpdatePopupUseCase
import com.talsazo.hrd.data.model.request.commo.PopupRequest
import com.talsazo.hrd.data.model.request.commo.RoomRequest
import com.talsazo.hrd.data.model.request.commo.SearchRequest
import com.talsazo.hrd.data.model.ui.RoomModel
import com.talsazo.hrd.data.model.ui.SearchRoomModel
import com.talsazo.socket.SessionSocketHelper
import com.talsazo.socket.model.room.RoomPayload
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch

class RoomViewModelImpl(
    private val sessionSocketHelper: SessionSocketHelper,
    private val fetchPopup: FetchPopupUseCase,
    private val fetchRooms: FetchRoomsUseCase,
    private val updatePopup: UpdatePopupUseCase,
    private val searchRoomUseCase: SearchRoomUseCase
) : RoomViewModel(), RoomViewModel.RoomActions {

    /**
     * Holds rooms in display order, matched by messageGroupId; updated rooms go to index 0.
     */
    private val roomList = mutableListOf<RoomModel>()
    private val roomsData = MutableLiveData<List<RoomModel>>()
    override fun getRoomsLiveData(): LiveData<List<RoomModel>> = roomsData
    private val searchData = MutableLiveData<SearchRoomModel>()
    override fun getSearchLiveData(): LiveData<SearchRoomModel> = searchData
    private val popupData = MutableLiveData<Boolean>()
    override fun getPopupLiveData(): LiveData<Boolean> = popupData

    override fun getRoomPayloadFlow(): Flow<RoomPayload?> = sessionSocketHelper.getRoomPayloadFlow()
    override fun getUnreadCountFlow(): Flow<Long?> = sessionSocketHelper.getSendTriggerFlow()

    /**
     * Clears the helper's stored room payload and trigger as the ViewModel is built, before the UI
     * collects either flow.
     */
    init {
        sessionSocketHelper.clearRoomPayload()
        sessionSocketHelper.clearTrigger()
    }

    override fun getActions(): RoomViewModel.RoomActions = this

    override fun searchRooms(search: String) {
        viewModelScope.launch {
            collectFlow(searchRoomUseCase.execute(SearchRequest(search = search))) {
                searchData.postValue(it)
            }
        }
    }

    /**
     * With clear set, removes the matching room. Otherwise a known room is moved to the front,
     * with only message and datetimeLatestMessage replaced. A new room is inserted at the front.
     * For example, [A, B, C] updated with C becomes [C', A, B].
     */
    override fun updateRoom(roomModel: RoomModel, clear: Boolean) {
        if (clear) {
            roomList.find { it.messageGroupId == roomModel.messageGroupId }?.let { existingRoom ->
                roomList.remove(existingRoom)
            }
        } else {
            val existingRoom = roomList.find { it.messageGroupId == roomModel.messageGroupId }
            roomModel.isPinned
            if (existingRoom != null) {
                val updatedRoom = existingRoom.copy(
                    message = roomModel.message,
                    datetimeLatestMessage = roomModel.datetimeLatestMessage
                )
                roomList.remove(existingRoom)
                roomList.add(0, updatedRoom)
            } else {
                roomList.add(0, roomModel)
            }
        }
        roomsData.postValue(roomList)
    }

    override fun updatePopup() {
        viewModelScope.launch {
            // The result is collected and discarded, so nothing is posted.
            collectFlow(updatePopup.execute(PopupRequest())) { }
        }
    }

    override fun fetchPopup() {
        viewModelScope.launch {
            collectFlow(fetchPopup.execute(Unit)) {
                popupData.postValue(it)
            }
        }
    }

    override fun fetchRooms(timestamp: String?, type: Int?) {
        viewModelScope.launch {
            // A null timestamp marks the first page, so the list is emptied and setState(false) is
            // called before requesting up to 24 rooms.
            if (timestamp == null) {
                roomList.clear()
               setState(false)
            }
            collectFlow(fetchRooms.execute(RoomRequest(timestamp, 24, type))) {
                if (it.isEmpty()) {
                   setState(true)
                }
                // Rooms in the incoming page replace older copies and are appended at the end, so
                // [A, B] plus the page [B, C] gives [A, B, C].
                roomList.removeAll { room -> it.any { it.messageGroupId == room.messageGroupId } }
                roomList.addAll(it)
                roomsData.postValue(roomList)
            }
        }
    }
}
