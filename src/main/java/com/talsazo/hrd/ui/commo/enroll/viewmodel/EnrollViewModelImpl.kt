/*
 * Supplies the enroll list as paged data in LiveData and exposes the group-message flow from the
 * socket helper. fetchMyEnroll starts a coroutine that builds a request from the search text,
 * caches the paged flow in that coroutine's scope and posts each PagingData to the LiveData.
 * Failures go to the shared error LiveData, except an HTTP 404, which posts an empty list. Only
 * one fetch runs at a time, because each call cancels the previous job.
 */
package com.talsazo.hrd.ui.commo.enroll.viewmodel

import java.net.HttpURLConnection
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import androidx.paging.PagingData
import androidx.paging.cachedIn
import com.talsazo.hrd.data.domain.FetchMyActivityUseCase
import com.talsazo.hrd.data.model.request.transaction.MyActivityRequest
import com.talsazo.hrd.data.model.ui.BelveRaModel
import com.talsazo.socket.MessageGroupSocketHelper
import com.talsazo.socket.model.room.MessageGroupPayload
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch
import retrofit2.HttpException

class EnrollViewModelImpl(
    private val fetchMyActivityUseCase: FetchMyActivityUseCase,
    private val messageGroupSocketHelper: MessageGroupSocketHelper
) :
    EnrollViewModel(), EnrollViewModel.EnrollActions {
    private val resultsLiveData: MutableLiveData<PagingData<BelveRaModel>> =
        MutableLiveData()

    /**
     * Holds the running fetch so that the next search can cancel it; it stays null until the first
     * fetch.
     */
    private var fetchJob: Job? = null

    override fun getEnrollList(): LiveData<PagingData<BelveRaModel>> = resultsLiveData

    /**
     * Returns itself, since this class also implements the actions interface.
     */
    override fun getActions(): EnrollViewModel.EnrollActions = this

    override fun getMessages(): Flow<MessageGroupPayload?> = messageGroupSocketHelper.messageGroupFlow

    override fun fetchMyEnroll(
        search: String?
    ) {
        // Cancelling first stops an older search, for example "a" before "ab", from still writing
        // its pages into the list.
        fetchJob?.cancel()
        fetchJob = viewModelScope.launch {
            // cachedIn(this) ties the paging cache to this launched coroutine, so cancelling
            // fetchJob also drops the cache. The first callback posts each PagingData; the second
            // handles failures.
            collectWithError(fetchMyActivityUseCase.execute(MyActivityRequest(search)).cachedIn(this), { resultsLiveData.value = it }, {
                // HTTP failures are inspected here. Any other status code or failure goes to the shared
                // error LiveData.
                if (it is HttpException) {
                    // A 404 means there are no chats, so show an empty list instead of an error
                    if (it.code() == HttpURLConnection.HTTP_NOT_FOUND) {
                        resultsLiveData.value = PagingData.empty()
                    } else {
                        mutableError.value = it
                    }
                } else {
                    mutableError.value = it
                }
            })
        }
    }
}
