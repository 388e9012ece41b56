/*
 * Holds the continue-learning screen state. Each fetch launches a coroutine in viewModelScope that
 * collects a repository flow into a MutableLiveData, exposed read-only through the overridden
 * getters. filterRequest is shared between calls: fetchContinueLearningList stores the request,
 * recomputes the has-filter flag, cancels the previous list job and caches the new paging flow.
 * onRetry clears three filter fields and reloads page 1.
 */
package com.talsazo.hrd.ui.main.menu.continue5

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import androidx.paging.PagingData
import androidx.paging.cachedIn
import com.talsazo.hrd.data.model.request.ContinueFilterRequest
import com.talsazo.hrd.data.model.response.home5.ContentType
import com.talsazo.hrd.data.model.response.home5.ContinueResult
import com.talsazo.hrd.data.repository.AccountRepository
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class ContinueViewModelImpl(
    private val repository: AccountRepository
): ContinueViewModel(), ContinueViewModel.ContinueActions {

    private val mutableContentTypes = MutableLiveData<List<ContentType>>()
    override fun getContentTypes(): LiveData<List<ContentType>> = mutableContentTypes

    private val mutableResults = MutableLiveData<PagingData<ContinueResult>>()
    override fun getContinueResults(): LiveData<PagingData<ContinueResult>> = mutableResults

    private val mutableTotal = MutableLiveData<Int>()
    override fun getContinueCount(): LiveData<Int> = mutableTotal

    /**
     * A single mutable object. onRetry changes its fields in place, so anyone holding the
     * reference from getFilterRequest sees those changes.
     */
    private var filterRequest = ContinueFilterRequest()
    override fun getFilterRequest() = filterRequest
    fun setFilterRequest(request: ContinueFilterRequest) {
        filterRequest = request
    }

    /**
     * True when any of AddedBy, progress or toBeExpired is set. It is exposed through
     * getContinueLoading.
     */
    private val mutableHasFilter = MutableLiveData<Boolean>()
    /**
     * Kept so the next list fetch can cancel the collection still running.
     */
    private var continueListJob: Job? = null
    override fun getContinueLoading(): LiveData<Boolean> = mutableHasFilter

    override fun fetchTotalContent() {
        viewModelScope.launch {
            // A null count is skipped, so the last total stays visible.
            repository.getTotalCurrentContent().collectFlow {
                it?.let { count ->
                    mutableTotal.value = count
                }
            }
        }
    }

    override fun fetchContinueLearningContentType() {
        viewModelScope.launch {
            repository.fetchContinueLearningContentType().collectFlow {
                mutableContentTypes.value = it
            }
        }
    }

    override fun onRetry() {
        // Only these three fields are cleared, and the rest of the request stays as it was.
        filterRequest.AddedBy = null
        filterRequest.progress = null
        filterRequest.toBeExpired = null
        updateHasFilter()
        fetchContinueLearningList(1, filterRequest)
    }

    override fun fetchContinueLearningList(page: Int?, request: ContinueFilterRequest) {
        setFilterRequest(request)
        updateHasFilter()
        // Cancelling first means only the newest request's pages reach mutableResults. Because
        // cachedIn(this) scopes the cache to this job, cancelling it also drops the cached pages.
        continueListJob?.cancel()
        continueListJob = viewModelScope.launch {
            repository.fetchContinueLearningList(page, getFilterRequest()).cachedIn(this)
                .collectFlow {
                    mutableResults.value = it
                }
        }
    }

    /**
     * For example, progress set with the other two fields null gives true, and all three null
     * gives false.
     */
    private fun updateHasFilter() {
        if (filterRequest.AddedBy == null && filterRequest.progress == null && filterRequest.toBeExpired == null) {
            mutableHasFilter.value = false
        } else {
            mutableHasFilter.value = true
        }
    }

    /**
     * The view model implements ContinueActions itself, so it returns itself.
     */
    override fun getContinueActions() : ContinueActions {
        return this
    }

}
