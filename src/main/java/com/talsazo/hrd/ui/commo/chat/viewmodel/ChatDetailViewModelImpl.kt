/*
 * Backs the chat detail screen by fetching shared message content and an account's details,
 * updating a room member and deleting a room's message history. Each request method launches its
 * own coroutine in viewModelScope, collects a repository flow through the inherited collectFlow
 * helper, and posts each emitted value into a private MutableLiveData that the observe methods
 * expose as read-only LiveData. Calls don't need to follow any order and don't cancel each other,
 * so overlapping calls to the same method can post in either order. getActions returns the
 * instance itself, so callers trigger requests through the SharedChatActions interface.
 */
package com.talsazo.hrd.ui.commo.chat.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.talsazo.hrd.data.model.request.commo.DeleteMessageRequest
import com.talsazo.hrd.data.model.request.commo.SharedRequest
import com.talsazo.hrd.data.model.request.commo.UpdateRoomMemberRequest
import com.talsazo.hrd.data.model.ui.AccountModel
import com.talsazo.hrd.data.model.ui.SharedModel
import com.talsazo.hrd.data.repository.CommoRepository
import com.talsazo.hrd.data.repository.OMRepository
import kotlinx.coroutines.launch

class ChatDetailViewModelImpl(
    private val commoRepository: CommoRepository,
    private val omRepository: OMRepository
) : SharedChatViewModel(), SharedChatViewModel.SharedChatActions {

    private val mutableAccount = MutableLiveData<AccountModel>()
    private val account: LiveData<AccountModel> = mutableAccount

    private val mutableShared = MutableLiveData<SharedModel>()
    private val shared: LiveData<SharedModel> = mutableShared

    /**
     * Holds the string emitted by the delete request; the repository decides its content.
     */
    private val mutableDeleteResult = MutableLiveData<String>()
    private val deleteResult: LiveData<String> = mutableDeleteResult

    /**
     * Carries Unit only, so observers learn that an update emitted, not what it returned.
     */
    private val mutableUpdateResult = MutableLiveData<Unit>()
    private val updateResult: LiveData<Unit> = mutableUpdateResult

    override fun observeAccount(): LiveData<AccountModel> = account

    /**
     * Despite its name, this exposes the message-history delete result, so screens watch it after
     * calling deleteMessageHistory.
     */
    override fun observeSharedText(): LiveData<String> = deleteResult

    override fun observeShared(): LiveData<SharedModel> = shared

    override fun observeStatus(): LiveData<Unit> = updateResult

    override fun fetchShared(sharedRequest: SharedRequest) {
        viewModelScope.launch {
            val flow = commoRepository.fetchMessageShared(sharedRequest)
            collectFlow(flow) {
                // postValue hands the value to the main thread; if several arrive before it runs,
                // observers receive only the last one.
                mutableShared.postValue(it)
            }
        }
    }

    override fun fetchAccount(id: Int) {
        viewModelScope.launch {
            val flow = omRepository.fetchAccountDetail(id)
            collectFlow(flow) {
                mutableAccount.postValue(it)
            }
        }
    }

    override fun updateMember(updateRoomMemberRequest: UpdateRoomMemberRequest) {
        viewModelScope.launch {
            val flow = commoRepository.updateRoomMember(updateRoomMemberRequest)
            collectFlow(flow) {
                // The emitted value is dropped and Unit is posted instead, so each emission counts
                // as one update signal.
                mutableUpdateResult.postValue(Unit)
            }
        }
    }

    override fun deleteMessageHistory(roomId: String) {
        viewModelScope.launch {
            // The delete request is built from the room id alone.
            val deleteMessageRequest = DeleteMessageRequest(roomId)
            val flow = commoRepository.deleteMessageHistory(deleteMessageRequest)
            collectFlow(flow) {
                mutableDeleteResult.postValue(it)
            }
        }
    }

    override fun getActions(): SharedChatViewModel.SharedChatActions = this
}
