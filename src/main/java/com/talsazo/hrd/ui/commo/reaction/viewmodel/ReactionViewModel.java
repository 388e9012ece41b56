/*
 * Declares a reaction panel's contract. Subclasses stream single transactions as a flow and expose
 * transaction lists, a feeling count, reaction names and a total count as LiveData, while the base
 * keeps one boolean state. The actions update the reaction list or fetch reactions, a tab for a
 * message id, or a list by request.
 */
package com.talsazo.hrd.ui.commo.reaction.viewmodel;

import androidx.lifecycle.LiveData;

import com.talsazo.core.base.BaseViewModel;
import com.talsazo.hrd.data.model.request.commo.FeelingListRequest;
import com.talsazo.socket.model.message.MessageFeelingCount;
import com.talsazo.socket.model.message.MessageTransaction;

import java.util.List;

import kotlinx.coroutines.flow.Flow;

public abstract class ReactionViewModel extends BaseViewModel {

    /**
     * Starts false, and only setState changes it.
     */
    private boolean state;

    public abstract Flow<MessageTransaction> getTransactionFlow();

    public abstract LiveData<List<MessageTransaction>> getTransactions();

    public abstract LiveData<MessageFeelingCount> getFeelingCount();

    public abstract LiveData<List<String>> getReactionNames();

    public abstract ReactionActions getActions();

    public abstract LiveData<Long> getTotalCount();

    public final boolean getState() {
        return state;
    }

    public final void setState(boolean state) {
        this.state = state;
    }

    public interface ReactionActions {
        void updateReaction(List<String> list);

        void fetchReaction();

        void fetchReactionTab(String messageId);

        void fetchReactionList(FeelingListRequest request);
    }
}
