/*
 * Abstract view model with four LiveData streams, one carrying Unit, which marks only that an
 * event happened. Its four actions, fetchShared, deleteMessageHistory, updateMember and
 * fetchAccount, return nothing to their caller.
 */
package com.talsazo.hrd.ui.commo.chat.viewmodel;

import androidx.lifecycle.LiveData;

import com.talsazo.core.base.BaseViewModel;
import com.talsazo.hrd.data.model.request.commo.SharedRequest;
import com.talsazo.hrd.data.model.request.commo.UpdateRoomMemberRequest;
import com.talsazo.hrd.data.model.ui.AccountModel;
import com.talsazo.hrd.data.model.ui.SharedModel;

import kotlin.Unit;

public abstract class SharedChatViewModel extends BaseViewModel {
  public abstract LiveData<SharedModel> observeShared();

  public abstract LiveData<AccountModel> observeAccount();

  public abstract LiveData<String> observeSharedText();

  public abstract LiveData<Unit> observeStatus();

  public abstract SharedChatActions getActions();

  public interface SharedChatActions {
    void fetchShared(SharedRequest request);

    void deleteMessageHistory(String roomId);

    /**
     * Takes the same UpdateRoomMemberRequest as RoomMemberActions.updateMember.
     */
    void updateMember(UpdateRoomMemberRequest request);

    void fetchAccount(int id);
  }
}
