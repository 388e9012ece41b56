/*
 * Backs a forward screen: it loads a paged list of chat rooms or people to forward to, loads one
 * account's details, sends a forward request and passes on the socket's message-group flow. Each
 * action launches a coroutine in viewModelScope, collects a use-case or repository flow through
 * collectFlow, and writes each emission into a LiveData that the UI observes. The view model is
 * also its own action handler, returned by getActions.
 */
package com.talsazo.hrd.ui.commo.forward.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import androidx.paging.PagingData
import androidx.paging.cachedIn
import com.talsazo.hrd.data.domain.FetchPeopleForwardUseCase
import com.talsazo.hrd.data.domain.FetchRoomsPagingUseCase
import com.talsazo.hrd.data.domain.ForwardMessageUseCase
import com.talsazo.hrd.data.model.request.commo.ForwardRequest
import com.talsazo.hrd.data.model.request.commo.RoomRequest
import com.talsazo.hrd.data.model.request.om.AccountRequest
import com.talsazo.hrd.data.model.response.success.account.Roles
import com.talsazo.hrd.data.model.ui.AccountModel
import com.talsazo.hrd.data.model.ui.ForwardModel
import com.talsazo.hrd.data.repository.OMRepository
import com.talsazo.socket.MessageGroupSocketHelper
import com.talsazo.socket.model.room.MessageGroupPayload
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch

class ForwardViewModelImpl(
    private val omRepository: OMRepository,
    private val fetchRoomsPagingUseCase: FetchRoomsPagingUseCase,
    private val fetchPeopleForwardUseCase: FetchPeopleForwardUseCase,
    private val forwardMessageUseCase: ForwardMessageUseCase,
    private val messageGroupSocketHelper: MessageGroupSocketHelper
) : ForwardViewModel(), ForwardViewModel.ForwardActions {

    private val forwardListData = MutableLiveData<PagingData<ForwardModel>>()
    /**
     * Holds the running list-loading coroutine so a later fetch can cancel it.
     */
    private var forwardListJob: Job? = null
    override fun getForwardList(): LiveData<PagingData<ForwardModel>>
        = forwardListData


    private val accountData = MutableLiveData<AccountModel>()
    override fun getAccount(): LiveData<AccountModel>
        = accountData

    /**
     * Returned as is from the socket helper and not collected here, so the caller's collection
     * decides how long it stays active.
     */
    override fun getMessages(): Flow<MessageGroupPayload?> = messageGroupSocketHelper.messageGroupFlow

    override fun getActions(): ForwardActions
        = this

    /**
     * First is the initial room's first receiver id, second is the first payload's messageGroupId,
     * and third is the Boolean emitted by the forward use case; either id is null when its list is
     * null or empty.
     */
    private val permissionsData = MutableLiveData<Triple<Int?, Int?, Boolean>>()
    override fun getPermissions(): LiveData<Triple<Int?, Int?, Boolean>>
        = permissionsData

    override fun fetchChat(type: Int?, search: String?) {
        forwardListJob?.cancel()
        forwardListJob = viewModelScope.launch {
            // cachedIn uses this launched coroutine as its scope, so cancelling forwardListJob
            // also ends the paging cache for that query.
            fetchRoomsPagingUseCase.execute(RoomRequest(messageGroupType = type, search = search)).cachedIn(this@launch).collectFlow(
                {
                    forwardListData.value = it
                }
            )
        }
    }

    override fun sendForward(request: ForwardRequest) {
        // No Job is kept, so repeated calls run at the same time and the last emission overwrites
        // permissionsData.
        viewModelScope.launch {
            forwardMessageUseCase.execute(request).collectFlow({
                // For example, receiverIdList [7, 9], a first payload with messageGroupId 3 and an
                // emitted true give Triple(7, 3, true).
                permissionsData.value = Triple(request.initialRoom?.receiverIdList?.firstOrNull(),request.messagePayload?.firstOrNull()?.messageGroupId,it)
            })
        }
    }

    override fun fetchAccount(id: Int) {
        // Calls are not cancelled against each other, so accountData holds whichever account
        // emitted last.
        viewModelScope.launch {
            omRepository.fetchAccountDetail(id).collectFlow(
                {
                    accountData.value = it
                }
            )
        }
    }

    override fun fetchPeople(search: String?, roles: List<Roles>?) {
        forwardListJob?.cancel()
        forwardListJob = viewModelScope.launch {
            fetchPeopleForwardUseCase.execute(
                AccountRequest(
                    search = search, roles = roles
                )
            ).cachedIn(this@launch).collectFlow(
                {
                    // Rooms and people share forwardListData, so the list shows whichever source
                    // emitted last. Coroutines from earlier fetchChat or fetchPeople calls are
                    // cancelled before a new one starts.
                    forwardListData.value = it
                }
            )
        }
    }

}
