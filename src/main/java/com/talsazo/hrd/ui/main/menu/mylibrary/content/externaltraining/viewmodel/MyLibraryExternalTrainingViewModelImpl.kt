/*
 * Exposes the repository's progress group and progress filter flows as LiveData. The init block
 * starts one collector per flow in viewModelScope, and each collector forwards every emitted value
 * with postValue. Both collectors stop when the ViewModel is cleared.
 */
package com.talsazo.hrd.ui.main.menu.mylibrary.content.externaltraining.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.talsazo.core.model.additional.BaseProgressFilter
import com.talsazo.core.model.additional.BaseProgressGroup
import com.talsazo.hrd.data.repository.TransactionRepository
import kotlinx.coroutines.launch

class MyLibraryExternalTrainingViewModelImpl(
    private val transactionRepo: TransactionRepository
) : ExternalTrainingViewModel() {

    private val liveData = MutableLiveData<Any>()
    val progressGroupLiveData = MutableLiveData<BaseProgressGroup>()
    val progressFilterLiveData = MutableLiveData<BaseProgressFilter>()

    init {
        getProgressGroup()
        getProgressFilter()
    }

    /**
     * Each call launches one more collector, so calling this again after init posts every later
     * filter value once per running collector.
     */
    fun getProgressFilter() {
        viewModelScope.launch {
            transactionRepo.progressFilter.collect {
                progressFilterLiveData.postValue(it)
            }
        }
    }

    fun getProgressGroup() {
        viewModelScope.launch {
            transactionRepo.progressGroup.collect {
                progressGroupLiveData.postValue(it)
            }
        }
    }
}
