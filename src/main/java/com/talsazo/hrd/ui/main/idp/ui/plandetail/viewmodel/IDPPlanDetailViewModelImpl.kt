/*
 * Fetches one plan's detail through the injected repository and publishes it on a single LiveData
 * that observers read through getPlanDetailState.
 */
package com.talsazo.hrd.ui.main.idp.ui.plandetail.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope

import com.talsazo.hrd.ui.main.idp.repository.IdpPlanRepository

import app.idp.PlanDetail

import kotlinx.coroutines.launch

class IDPPlanDetailViewModelImpl(private val repo: IdpPlanRepository) : PlanDetailViewModel() {

    private val planDetailData = MutableLiveData<PlanDetail>()

    override fun getPlanDetailState(): MutableLiveData<PlanDetail> = planDetailData

    override fun loadPlanDetail(userId: Int, planId: Int) {
        viewModelScope.launch {
            // postValue can be called from any thread and delivers the value on the main thread.
            collectFlow(repo.getPlan(userId, planId)) { getPlanDetailState().postValue(it) }
        }
    }
}
