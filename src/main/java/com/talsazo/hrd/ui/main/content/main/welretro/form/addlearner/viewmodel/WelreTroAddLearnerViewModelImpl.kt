package com.talsazo.hrd.ui.main.content.main.welretro.form.addlearner.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import androidx.paging.PagingData

import com.talsazo.hrd.data.model.response.success.account.OmProfile
import com.talsazo.hrd.data.repository.WelreTroAddLearnerRepository

import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class WelreTroAddLearnerViewModelImpl(
    private val repo: WelreTroAddLearnerRepository
) : AddLearnerViewModel() {
    /**
     * One holder shared by every search, so each new result replaces what observers saw before.
     */
    private val learnerListResult = MutableLiveData<PagingData<OmProfile>>()

    private var searchJob: Job? = null

    /**
     * Each call starts another collection and cancels the one started before it. Results are
     * pushed into whatever getLearnerPages() returns, so overriding it moves where pages land.
     */
    override fun searchLearners(requestFormTypeId: Int, page: Int?, searchKey: String?) {
        searchJob?.cancel()
        searchJob = viewModelScope.launch {
            collectFlow(
                repo.callLearnerList(
                    requestFormTypeId,
                    page,
                    searchKey
                )
            ) { getLearnerPages().postValue(it) }
        }
    }

    override fun getLearnerPages(): MutableLiveData<PagingData<OmProfile>> {
        return learnerListResult
    }
}
