/*
 * Abstract view model that exposes room members as paged LiveData and a Boolean loading stream.
 * The actions fetchRoomMembers and updateMember take request objects and return void, so any
 * result has to appear through the LiveData.
 */
package com.talsazo.hrd.ui.commo.chat.viewmodel;

import androidx.lifecycle.LiveData;
import androidx.paging.PagingData;

import com.talsazo.core.base.BaseViewModel;
import com.talsazo.hrd.data.model.request.commo.RoomMemberRequest;
import com.talsazo.hrd.data.model.request.commo.UpdateRoomMemberRequest;
import com.talsazo.hrd.data.model.ui.RoomMemberModel;

public abstract class RoomMemberViewModel extends BaseViewModel {
  public abstract LiveData<PagingData<RoomMemberModel>> observeRoomMembers();

  public abstract LiveData<Boolean> observeLoading();

  public abstract RoomMemberActions getActions();

  public interface RoomMemberActions {
    void fetchRoomMembers(RoomMemberRequest request);

    void updateMember(UpdateRoomMemberRequest request);
  }
}
