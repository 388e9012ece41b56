/*
 * Abstract view model contract with three parts: a LiveData of paged message payloads, a Flow of
 * message group payloads, and a listener that the UI uses to request shared items with a
 * SharedRequest. Subclasses supply all three.
 */
package com.talsazo.hrd.ui.commo.shared.viewmodel;

import androidx.lifecycle.LiveData;
import androidx.paging.PagingData;

import com.talsazo.core.base.BaseViewModel;
import com.talsazo.hrd.data.model.request.commo.SharedRequest;
import com.talsazo.socket.model.message.MessagePayload;
import com.talsazo.socket.model.room.MessageGroupPayload;

import kotlinx.coroutines.flow.Flow;

public abstract class SharedViewModel extends BaseViewModel {

    public abstract SharedRequestListener getRequestListener();

    public abstract LiveData<PagingData<MessagePayload>> getMessagePagingData();

    public abstract Flow<MessageGroupPayload> getMessageGroupFlow();

    /**
     * The implementation returned by getRequestListener decides how a SharedRequest is turned into
     * a fetch.
     */
    public interface SharedRequestListener {
        void fetchSharedByType(SharedRequest sharedRequest);

    }

}
