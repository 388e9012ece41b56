/*
 * Backs a chat room member list by loading members as paged data and sending member updates.
 * fetchRoomMembers caches the repository's paging flow and posts each PagingData into roomMembers.
 * updateMember posts each value its flow emits into the loading LiveData. Both are exposed
 * read-only, and getActions returns the instance as the RoomMemberActions interface.
 */
package com.talsazo.hrd.ui.commo.chat.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import androidx.paging.PagingData
import androidx.paging.cachedIn
import com.talsazo.hrd.data.model.request.commo.RoomMemberRequest
import com.talsazo.hrd.data.model.request.commo.UpdateRoomMemberRequest
import com.talsazo.hrd.data.model.ui.RoomMemberModel
import com.talsazo.hrd.data.repository.CommoRepository
import kotlinx.coroutines.launch

class ChatMemberViewModelImpl(
    private val commoRepository: CommoRepository
) : RoomMemberViewModel(), RoomMemberViewModel.RoomMemberActions {

    /**
     * Only updateMember writes this; fetching members never changes it.
     */
    private val mutableLoading = MutableLiveData<Boolean>()
    private val loading: LiveData<Boolean> = mutableLoading

    private val mutableRoomMembers = MutableLiveData<PagingData<RoomMemberModel>>()
    private val roomMembers: LiveData<PagingData<RoomMemberModel>> = mutableRoomMembers

    override fun observeRoomMembers(): LiveData<PagingData<RoomMemberModel>> = roomMembers

    override fun observeLoading(): LiveData<Boolean> = loading

    override fun fetchRoomMembers(roomMemberRequest: RoomMemberRequest) {
        viewModelScope.launch {
            // cachedIn(this) ties the paging cache to the launched coroutine, a child of
            // viewModelScope, so the cache lives until the ViewModel is cleared; each call starts
            // another cache.
            val flow = commoRepository.fetchRoomMembers(roomMemberRequest).cachedIn(this)
            collectFlow(flow) {
                mutableRoomMembers.postValue(it)
            }
        }
    }

    override fun updateMember(updateRoomMemberRequest: UpdateRoomMemberRequest) {
        viewModelScope.launch {
            val flow = commoRepository.updateRoomMember(updateRoomMemberRequest)
            collectFlow(flow) {
                // The update flow's Boolean goes straight into loading, so observeLoading reports
                // the update's emissions, not the member fetch.
                mutableLoading.postValue(it)
            }
        }
    }

    override fun getActions(): RoomMemberViewModel.RoomMemberActions = this
}
