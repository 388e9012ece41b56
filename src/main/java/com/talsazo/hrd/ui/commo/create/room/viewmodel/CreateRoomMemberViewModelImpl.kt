/*
 * Supplies a paged list of people for creating a room and exposes group messages from the socket
 * helper. The people list leaves out people already chosen and can be narrowed by a search term.
 * fetchPeople cancels any running load before it launches a new one, and collectFlow posts each
 * PagingData to LiveData. Messages come straight from the helper's flow with null values dropped.
 */
package com.talsazo.hrd.ui.commo.create.room.viewmodel

import kotlinx.coroutines.flow.filterNotNull
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import androidx.paging.cachedIn
import androidx.paging.PagingData
import com.talsazo.hrd.data.domain.FetchPeopleUseCase
import com.talsazo.hrd.data.model.request.om.AccountRequest
import com.talsazo.hrd.data.model.ui.PeopleModel
import com.talsazo.socket.MessageGroupSocketHelper
import com.talsazo.socket.model.room.MessageGroupPayload
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class CreateRoomMemberViewModelImpl(
    private val fetchPeopleUseCase: FetchPeopleUseCase,
    private val messageGroupSocketHelper: MessageGroupSocketHelper,
) : RoomCreateViewModel(), RoomCreateViewModel.RoomCreateActions {

    private val peopleMutable = MutableLiveData<PagingData<PeopleModel>>()
    private var fetchJob: Job? = null
    override fun getMembers(): LiveData<PagingData<PeopleModel>> = peopleMutable

    /**
     * Built once when the view model is created, so every caller of getMessages gets this same
     * filtered flow.
     */
    private val messages: Flow<MessageGroupPayload> =
        messageGroupSocketHelper.messageGroupFlow.filterNotNull()

    override fun getMessages(): Flow<MessageGroupPayload> = messages

    override fun getActions(): RoomCreateActions = this

    /**
     * The filter list is sent as exIds, which marks those people to be left out of the results.
     */
    override fun fetchPeople(filter: List<PeopleModel>?, search: String?) {
        fetchJob?.cancel()
        fetchJob = viewModelScope.launch {
            // cachedIn(this) scopes the paging cache to this coroutine, so the cancel on the next
            // search ends it.
            collectFlow(flow = fetchPeopleUseCase.execute(
                AccountRequest(
                    search = search,
                    exIds = filter
                )
            ).cachedIn(this), action = {
                peopleMutable.postValue(it)
            })
        }
    }
}
