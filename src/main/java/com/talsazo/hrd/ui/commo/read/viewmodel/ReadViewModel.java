/*
 * Declares a read-receipt screen's contract: one paged stream of message accounts, filled by
 * either the seen fetch or the not-seen fetch for a message id.
 */
package com.talsazo.hrd.ui.commo.read.viewmodel;

import androidx.lifecycle.LiveData;
import androidx.paging.PagingData;

import com.talsazo.core.base.BaseViewModel;
import com.talsazo.socket.model.message.MessageAccountsRead;

public abstract class ReadViewModel extends BaseViewModel {

    public abstract LiveData<PagingData<MessageAccountsRead.MessageAccount>> getMessages();

    public abstract ReadActions getActions();

    public interface ReadActions {

        void fetchSeenByMessage(String messageId);

        void fetchNotSeenByMessage(String messageId);
    }
}
