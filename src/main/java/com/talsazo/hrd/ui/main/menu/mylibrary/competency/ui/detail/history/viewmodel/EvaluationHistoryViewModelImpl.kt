package com.talsazo.hrd.ui.main.menu.mylibrary.competency.ui.detail.history.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import androidx.paging.PagingData
import androidx.paging.cachedIn

import com.talsazo.hrd.ui.main.menu.mylibrary.competency.model.EvaluationHistoryDetail
import com.talsazo.hrd.ui.main.menu.mylibrary.competency.model.EvaluationHistoryRequest
import com.talsazo.hrd.ui.main.menu.mylibrary.competency.repository.EvaluationHistoryRepository

import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class EvaluationHistoryViewModelImpl(
    private val repository: EvaluationHistoryRepository
) : EvaluationHistoryViewModel(), EvaluationHistoryViewModel.Callbacks {

    private val mutablePagingData = MutableLiveData<PagingData<EvaluationHistoryDetail>>()

    private var historyJob: Job? = null

    override fun getHistoryPage(): LiveData<PagingData<EvaluationHistoryDetail>> = mutablePagingData
    /**
     * The ViewModel serves as its own Callbacks implementation.
     */
    override fun getCallbacks(): Callbacks = this

    override fun loadHistory(request: EvaluationHistoryRequest) {
        // The collection runs in viewModelScope, so it stops when the ViewModel is cleared. The
        // pages are cached in this launched coroutine, so they end with it on the next load.
        historyJob?.cancel()
        historyJob = viewModelScope.launch {
            val flow = repository.getEvaluationHistory(request.userId, request.competencyId, request.isTeamDashboard, request.page).cachedIn(this)
            collectFlow(flow) {
                // Every emitted PagingData replaces the LiveData value. Setting value here relies
                // on viewModelScope running on the main thread.
                mutablePagingData.value = it
            }
        }
    }
}
