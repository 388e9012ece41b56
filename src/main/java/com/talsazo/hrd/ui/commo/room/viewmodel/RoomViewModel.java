/*
 * Declares a room list's contract. An unread count and room payloads arrive as flows, and rooms,
 * search results and a popup flag arrive as LiveData. The base holds one boolean state. The
 * actions fetch rooms by timestamp and type, search, set one room's enable flag, and fetch or
 * update the popup.
 */
package com.talsazo.hrd.ui.commo.room.viewmodel;

import androidx.lifecycle.LiveData;

import com.talsazo.core.base.BaseViewModel;
import com.talsazo.hrd.data.model.ui.RoomModel;
import com.talsazo.hrd.data.model.ui.SearchRoomModel;
import com.talsazo.socket.model.room.RoomPayload;

import java.util.List;

import kotlinx.coroutines.flow.Flow;

public abstract class RoomViewModel extends BaseViewModel {

    /**
     * Defaults to false, and only setState changes it.
     */
    private boolean state;

    public final boolean getState() {
        return state;
    }

    public final void setState(boolean state) {
        this.state = state;
    }

    public abstract Flow<Long> getUnreadCountFlow();
    public abstract LiveData<List<RoomModel>> getRoomsLiveData();

    public abstract LiveData<SearchRoomModel> getSearchLiveData();

    public abstract RoomActions getActions();

    public abstract LiveData<Boolean> getPopupLiveData();

    public abstract Flow<RoomPayload> getRoomPayloadFlow();

    public interface RoomActions {
        void fetchRooms(String timestamp, Integer type);

        void fetchPopup();

        void updatePopup();

        void updateRoom(RoomModel room, boolean isEnable);

        void searchRooms(String query);
    }
}
