/*
 * Loads a user's plan journey through IdpProgressRepository and exposes the plan list and account
 * profile as LiveData. getPlanJourneyList hands getProgress to collectFlow, and each response
 * writes planList and account into the backing fields that getPlanItems and getProfile expose
 * read-only.
 */
package com.talsazo.hrd.ui.main.idp.ui.planlistjourney.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.talsazo.hrd.data.model.response.success.account.OmProfile
import com.talsazo.hrd.ui.main.idp.repository.IdpProgressRepository
import app.idp.IdpPlanInformation
import kotlinx.coroutines.launch

class IDPPlanListJourneyViewModelImpl(
    private val repo: IdpProgressRepository
) : PlanListJourneyViewModel(), PlanListJourneyViewModel.PlanActions {

    private val _plans = MutableLiveData<ArrayList<IdpPlanInformation>>()
    override fun getPlanItems(): LiveData<ArrayList<IdpPlanInformation>> = _plans

    private val _profile = MutableLiveData<OmProfile>()
    override fun getProfile(): LiveData<OmProfile> = _profile

    /**
     * The class implements PlanActions itself, so it returns itself.
     */
    override fun getPlanActions(): PlanListJourneyViewModel.PlanActions
        = this

    override fun getPlanJourneyList(userId: Int) {
        // Each call starts a new coroutine and does not cancel earlier ones, and viewModelScope
        // cancels them all when the view model is cleared.
        viewModelScope.launch {
            collectFlow(
                repo.getProgress(userId)
            ) { response ->
                _plans.value = response.planList
                _profile.value = response.account
            }
        }
    }
}
