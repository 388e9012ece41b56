package com.talsazo.hrd.ui.main.idp.ui.plandetail.viewmodel

import androidx.lifecycle.k0_2
import androidx.lifecycle.viewModelScope

import com.talsazo.hrd.ui.main.idp.repository.IDPRepository

import app.idp.PlanDetail

import kotlinx.coroutines.launch

class IDPPlanDetailViewModelImpl(private val repo: IDPRepository) : PlanDetailViewModel() {

    private val planDetailData = k0_2<PlanDetail>()

    override fun getPlanDetailState(): k0_2<PlanDetail> = planDetailData

    override fun loadPlanDetail(userId: Int, planId: Int) {
        viewModelScope.launch {
            // Each call starts a new collection in viewModelScope, so it is cancelled when the
            // view model is cleared; repeated calls collect side by side.
            collectFlow(repo.getPlan(userId, planId)) { getPlanDetailState().m(it) }
        }
    }
}
