/*
 * Declares a forwarding screen's contract. Subclasses expose a permissions triple, the account, a
 * paged forward list and a flow of group payloads. The actions fetch chats, accounts and people
 * and send a ForwardRequest. The base class keeps no state, so every value comes from the
 * subclass's streams.
 */
package com.talsazo.hrd.ui.commo.forward.viewmodel;

import androidx.lifecycle.LiveData;
import androidx.paging.PagingData;

import com.talsazo.core.base.BaseViewModel;
import com.talsazo.hrd.data.model.request.commo.ForwardRequest;
import com.talsazo.hrd.data.model.response.success.account.Roles;
import com.talsazo.hrd.data.model.ui.AccountModel;
import com.talsazo.hrd.data.model.ui.ForwardModel;
import com.talsazo.socket.model.room.MessageGroupPayload;

import java.util.List;

import kotlinx.coroutines.flow.Flow;

import kotlin.Triple;

public abstract class ForwardViewModel extends BaseViewModel {

    /**
     * The triple holds two integers and a boolean, and the subclass that posts it decides their
     * meaning.
     */
    public abstract LiveData<Triple<Integer, Integer, Boolean>> getPermissions();
    public abstract LiveData<AccountModel> getAccount();

    public abstract LiveData<PagingData<ForwardModel>> getForwardList();

    public abstract Flow<MessageGroupPayload> getMessages();

    public abstract ForwardActions getActions();

    public interface ForwardActions {
        void fetchChat(Integer userId, String accountId);

        void fetchAccount(int id);

        void sendForward(ForwardRequest request);

        void fetchPeople(String title, List<? extends Roles> memberRoles);

        final class DefaultImpls {
            // Default-argument bridge: a set bit in mask sends null for that parameter.
            public static void fetchChat$default(ForwardActions actions, Integer userId, String accountId, int mask, Object marker) {
                // A non-null marker always throws, so callers pass null there.
                if (marker != null) {
                    throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: fetchChat");
                }
                // Bits 1 and 2 null userId and accountId in turn: mask 2 calls fetchChat(userId,
                // null).
                actions.fetchChat((mask & 1) != 0 ? null : userId, (mask & 2) != 0 ? null : accountId);
            }

            public static void fetchPeople$default(ForwardActions actions, String title, List memberRoles, int mask, Object marker) {
                if (marker != null) {
                    throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: fetchPeople");
                }
                // The same bit layout applies here: mask 1 calls fetchPeople(null, memberRoles),
                // and mask 3 nulls both.
                actions.fetchPeople((mask & 1) != 0 ? null : title, (mask & 2) != 0 ? null : memberRoles);
            }
        }
    }
}
