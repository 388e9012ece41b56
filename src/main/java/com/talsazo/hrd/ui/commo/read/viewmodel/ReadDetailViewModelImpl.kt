/*
 * Fetches paged lists of accounts that have or have not read a message and publishes them as
 * LiveData. Both fetch methods share one job and one LiveData, so the latest call cancels the
 * earlier collection and its list replaces what was shown; getActions returns this instance as the
 * action handler.
 */
package com.talsazo.hrd.ui.commo.read.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import androidx.paging.PagingData
import com.talsazo.hrd.data.model.request.commo.ReadRequest
import com.talsazo.hrd.data.repository.CommoRepository
import com.talsazo.socket.model.message.MessageAccountsRead
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class ReadDetailViewModelImpl(
    private val commoRepository: CommoRepository
) : ReadViewModel(), ReadViewModel.ReadActions {

    /**
     * postValue lets pages be published from the collecting coroutine; if several are posted
     * before the main thread runs, only the last is delivered.
     */
    private val mutableMessages = MutableLiveData<PagingData<MessageAccountsRead.MessageAccount>>()

    private var fetchJob: Job? = null

    override fun getMessages(): LiveData<PagingData<MessageAccountsRead.MessageAccount>> = mutableMessages

    override fun getActions(): ReadViewModel.ReadActions
        = this

    override fun fetchSeenByMessage(messageId: String) {
        // Each call stops the earlier collection and starts a new one in viewModelScope. It
        // ends when the ViewModel is cleared.
        fetchJob?.cancel()
        fetchJob = viewModelScope.launch {
            collectFlow(commoRepository.fetchSeenBy(ReadRequest(messageId))) {
                mutableMessages.postValue(it)
            }
        }
    }

    override fun fetchNotSeenByMessage(messageId: String) {
        fetchJob?.cancel()
        fetchJob = viewModelScope.launch {
            collectFlow(commoRepository.fetchUnseen(ReadRequest(messageId))) {
                mutableMessages.postValue(it)
            }
        }
    }

}
