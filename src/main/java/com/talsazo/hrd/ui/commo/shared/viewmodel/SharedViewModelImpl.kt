/*
 * Exposes a paged list of shared messages as LiveData and passes through the socket helper's
 * message-group flow. fetchSharedByType runs the use case for a request inside viewModelScope and
 * pushes every emitted PagingData into mutableMessages, which observers read through
 * getMessagePagingData. The view model also serves as its own SharedRequestListener, so callers
 * send requests back to this same instance.
 */
package com.talsazo.hrd.ui.commo.shared.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import androidx.paging.PagingData
import androidx.paging.cachedIn
import com.talsazo.hrd.data.domain.FetchMessageSharedByTypeUseCase
import com.talsazo.hrd.data.model.request.commo.SharedRequest
import com.talsazo.socket.MessageGroupSocketHelper
import com.talsazo.socket.model.message.MessagePayload
import com.talsazo.socket.model.room.MessageGroupPayload
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch

class SharedViewModelImpl(
    private val fetchMessageSharedByTypeUseCase: FetchMessageSharedByTypeUseCase,
    private val messageGroupSocketHelper: MessageGroupSocketHelper,
) : SharedViewModel(), SharedViewModel.SharedRequestListener {
    private val mutableMessages = MutableLiveData<PagingData<MessagePayload>>()
    override fun getMessagePagingData(): LiveData<PagingData<MessagePayload>> = mutableMessages

    override fun getMessageGroupFlow(): Flow<MessageGroupPayload?> = messageGroupSocketHelper.messageGroupFlow

    /**
     * Returning this works because the class itself implements SharedRequestListener, so requests
     * land in fetchSharedByType below.
     */
    override fun getRequestListener(): SharedRequestListener
        = this

    override fun fetchSharedByType(sharedRequest: SharedRequest) {
        viewModelScope.launch {
            // cachedIn(this) ties the cached pages to the launched coroutine, which is a child of
            // viewModelScope, so they outlive configuration changes until the view model is
            // cleared.
            val flow = fetchMessageSharedByTypeUseCase.execute(sharedRequest).cachedIn(this)
            flow.collectFlow { response ->
                mutableMessages.value = response
            }
        }
    }
}
