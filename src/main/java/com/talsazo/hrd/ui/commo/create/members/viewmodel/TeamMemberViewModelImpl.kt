/*
 * Loads a paged, searchable member list for one team and submits new members, publishing results
 * through LiveData. Both actions launch in viewModelScope and hand their flows to the inherited
 * collectFlow helper, whose action posts each value it receives. Only the fetch keeps its Job, so
 * a newer search can replace an older one.
 */
package com.talsazo.hrd.ui.commo.create.members.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import androidx.paging.cachedIn
import androidx.paging.PagingData
import com.talsazo.hrd.data.domain.AddMemberUseCase
import com.talsazo.hrd.data.domain.FetchPeopleMemberUseCase
import com.talsazo.hrd.data.model.request.om.AccountRequest
import com.talsazo.hrd.data.model.request.om.TeamMemberRequest
import com.talsazo.hrd.data.model.ui.PeopleModel
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class TeamMemberViewModelImpl(
    private val fetchPeopleMemberUseCase: FetchPeopleMemberUseCase,
    private val addMemberUseCase: AddMemberUseCase,
) : MembersViewModel(), MembersViewModel.MembersActions {
    private val membersMutable = MutableLiveData<PagingData<PeopleModel>>()
    private var fetchJob: Job? = null
    override fun getMembers(): LiveData<PagingData<PeopleModel>> = membersMutable

    /**
     * Carries no data. It is posted once for each value the add flow passes to the action, so
     * observers can treat it as a signal.
     */
    private val addMemberMutable = MutableLiveData<Unit>()
    override fun getMemberStatus(): LiveData<Unit> = addMemberMutable

    override fun getActions(): MembersActions = this

    override fun submitMember(data: TeamMemberRequest) {
        viewModelScope.launch {
            collectFlow(flow = addMemberUseCase.execute(data), action = {
                addMemberMutable.postValue(Unit)
            })
        }
    }

    override fun fetchTeamMember(id: String, search: String?) {
        // Cancels the previous load so pages from an older search cannot be posted after a newer
        // search starts.
        fetchJob?.cancel()
        fetchJob = viewModelScope.launch {
            // cachedIn(this) ties the paging cache to this launched coroutine, so cancelling
            // fetchJob also ends that cache.
            collectFlow(
                flow = fetchPeopleMemberUseCase.execute(
                    AccountRequest(
                        search = search,
                        teamId = id
                    )
                ).cachedIn(this), action = {
                    membersMutable.postValue(it)
                }
            )
        }
    }
}
