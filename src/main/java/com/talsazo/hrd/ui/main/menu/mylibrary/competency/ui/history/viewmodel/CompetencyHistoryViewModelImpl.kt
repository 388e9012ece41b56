/*
 * Gives the competency history screen two LiveData streams: a total count, collected once when the
 * view model is created, and paged history, loaded on request. getInput returns the view model
 * itself as its Callbacks, so the screen calls fetchHistory through that interface. Each
 * fetchHistory call launches a collection in viewModelScope and posts every PagingData emission to
 * the history LiveData.
 */
package com.talsazo.hrd.ui.main.menu.mylibrary.competency.ui.history.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import androidx.paging.PagingData
import androidx.paging.cachedIn
import com.talsazo.hrd.ui.main.menu.mylibrary.competency.model.CompetencyUserRequest
import com.talsazo.hrd.ui.main.menu.mylibrary.competency.model.HistoryCompetencyDetail
import com.talsazo.hrd.ui.main.menu.mylibrary.competency.repository.HistoryCompetencyRepository
import kotlinx.coroutines.launch

class CompetencyHistoryViewModelImpl(
    private val userHistoryCompetencyRepository: HistoryCompetencyRepository,
) : CompetencyHistoryViewModel(), CompetencyHistoryViewModel.Callbacks {

    private val _mutableTotalCount = MutableLiveData<Int>()
    override fun getCount(): LiveData<Int> = _mutableTotalCount

    init {
        // The count is requested in init, so it starts loading as soon as the view model exists,
        // before any fetchHistory call.
        viewModelScope.launch {
            collectFlow(userHistoryCompetencyRepository.getTotalContent()
            ) { _mutableTotalCount.value = it }
        }
    }


    private val _mutablePagingData = MutableLiveData<PagingData<HistoryCompetencyDetail>>()
    override fun getHistoryPage(): LiveData<PagingData<HistoryCompetencyDetail>> = _mutablePagingData

    override fun getInput(): Callbacks
        = this

    override fun fetchHistory(request: CompetencyUserRequest) {
        viewModelScope.launch {
            // cachedIn(this) caches pages in the launched coroutine's own scope, which is a child
            // of viewModelScope and ends with it.
            collectFlow(
                userHistoryCompetencyRepository.getHistoryCompetencies(
                    request.userId,
                    request.page,
                    request.searchKey,
                ).cachedIn(this)
            ) { _mutablePagingData.value = it }
        }
    }
}
