/*
 * Loads paged content cards of one content type, optionally narrowed by a search key, from
 * TransactionRepository and exposes them through a single LiveData. Each loadRequests call cancels
 * the previous load and starts a coroutine that hands the cached paging flow to collectFlow with
 * postValue on that LiveData, so observers of getPagedContent get the pages of the request started
 * last.
 */
package com.talsazo.hrd.ui.main.menu.mylibrary.content.publicrequest.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import androidx.paging.PagingData
import androidx.paging.cachedIn
import com.talsazo.hrd.data.model.response.base.BaseContentCardDetail
import com.talsazo.hrd.data.repository.TransactionRepository
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class MyLibraryPublicRequestViewModelImpl(private val repository: TransactionRepository): PublicRequestViewModel() {
    private val pagingResult = MutableLiveData<PagingData<BaseContentCardDetail>>()
    /**
     * Holds the running collection so a new request can stop the old one; otherwise two flows
     * would post pages into the same LiveData.
     */
    private var loadJob: Job? = null

    override fun getPagedContent(): MutableLiveData<PagingData<BaseContentCardDetail>> {
        return pagingResult
    }

    override fun loadRequests(
        contentTypeId: Int,
        searchKey: String?
    ) {

        // Launched and cached in viewModelScope, so the collection and its pages are released
        // when this ViewModel is cleared. postValue can be called from any thread.
        loadJob?.cancel()
        loadJob = viewModelScope.launch {
            collectFlow(
                repository.callTransactionContentTypeDetailPagination(contentTypeId, null, HashMap<String, Any>(), searchKey)
                    .cachedIn(viewModelScope),
                getPagedContent()::postValue
            )
        }

    }
}
