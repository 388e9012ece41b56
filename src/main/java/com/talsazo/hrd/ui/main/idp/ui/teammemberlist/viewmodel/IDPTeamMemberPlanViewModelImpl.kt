/*
 * Exposes a total count and a paged list of team member plans as LiveData for a member list
 * screen. The total is requested from the repository once, when the view model is created. Each
 * onMemberClicked call cancels the running plan query job before starting a new one, so only the
 * latest request keeps posting pages.
 */
package com.talsazo.hrd.ui.main.idp.ui.teammemberlist.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import androidx.paging.PagingData
import androidx.paging.cachedIn
import com.talsazo.hrd.ui.main.idp.repository.PagedContentRepository
import app.idp.IdpPlanQuery
import app.idp.IdpTeamMemberPlan
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class IDPTeamMemberPlanViewModelImpl(private val repo: PagedContentRepository) :
    TeamMemberListViewModel(),
    TeamMemberListViewModel.MemberListActions {

    private val mutableTotal: MutableLiveData<Int> = MutableLiveData()
    private val total: LiveData<Int>
        get() = mutableTotal

    private val mutablePlanList: MutableLiveData<PagingData<IdpTeamMemberPlan>> = MutableLiveData()
    private val planList: LiveData<PagingData<IdpTeamMemberPlan>>
        get() = mutablePlanList

    /**
     * Holds the coroutine of the latest plan query so the next onMemberClicked call can cancel it
     * before it starts another.
     */
    private var memberJob: Job? = null

    /**
     * The view model implements MemberListActions itself, so it returns itself as the action
     * handler.
     */
    override fun getMemberActions(): MemberListActions
        = this

    override fun getMemberPagingData(): LiveData<PagingData<IdpTeamMemberPlan>>
        = planList

    override fun getMemberCount(): LiveData<Int>
        = total

    init {
        viewModelScope.launch {
            val flow = repo.getTotalContent()
            collectFlow(flow, action = {
                mutableTotal.postValue(it)
            })
        }
    }

    override fun onMemberClicked(request: IdpPlanQuery) {
        memberJob?.cancel()
        memberJob = viewModelScope.launch {

            // Both status values feed the repository's range arguments; for example -2 becomes
            // null while -1 is passed on as -1.
            val minTime = request.filter.planStatus.value
            val maxTime = request.filter.progressStatus.value

            // Values below -1 are sent as no filter
            val flow = repo.getPagedContent(
                request.id,
                request.name,
                if (minTime >= -1) minTime else null,
                if (maxTime >= -1) maxTime else null
            ).cachedIn(this)
            // cachedIn(this) ties the cached pages to this launched coroutine, so cancelling
            // memberJob also stops that cached flow.
            collectFlow(flow, action = {
                mutablePlanList.postValue(it)
            })
        }
    }
}
