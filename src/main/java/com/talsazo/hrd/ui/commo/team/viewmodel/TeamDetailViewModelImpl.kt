/*
 * Backs the team detail screen: it runs team, member, update and delete use cases in
 * viewModelScope and publishes their results through LiveData. Screen actions reach it through the
 * TeamListener returned by getTeamListener, which is this view model itself. Each action launches
 * its own coroutine, collects the use case's flow and writes every emitted value into one private
 * MutableLiveData. The screen reads that value back through the matching read-only getter.
 */
package com.talsazo.hrd.ui.commo.team.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import androidx.paging.PagingData
import androidx.paging.cachedIn
import com.talsazo.hrd.data.domain.DeleteTeamMemberUseCase
import com.talsazo.hrd.data.domain.FetchDescTeamsUseCase
import com.talsazo.hrd.data.domain.FetchMemberUseCase
import com.talsazo.hrd.data.domain.UpdateTeamMemberUseCase
import com.talsazo.hrd.data.model.request.om.MemberRequest
import com.talsazo.hrd.data.model.request.om.TeamMemberRequest
import com.talsazo.hrd.data.model.request.om.TeamRequest
import com.talsazo.hrd.data.model.ui.CreateTeamModel
import com.talsazo.hrd.data.model.ui.MemberModel
import kotlinx.coroutines.launch

/**
 * desc: 团队详情 成员更新 删除
 */
class TeamDetailViewModelImpl constructor(
    private val fetchDescTeamsUseCase: FetchDescTeamsUseCase,
    private val fetchMemberUseCase: FetchMemberUseCase,
    private val updateTeamMemberUseCase: UpdateTeamMemberUseCase,
    private val deleteTeamMemberUseCase: DeleteTeamMemberUseCase
) : TeamViewModel(), TeamViewModel.TeamListener {

    /**
     * Each backing field is written only from coroutines in viewModelScope, which runs on the main
     * dispatcher, so setting value directly is allowed.
     */
    private val _createTeam = MutableLiveData<CreateTeamModel>()
    private val createTeam: LiveData<CreateTeamModel> get() = _createTeam

    private val _contactPersons = MutableLiveData<PagingData<MemberModel>>()
    private val contactPersons: LiveData<PagingData<MemberModel>> get() = _contactPersons

    private val _members = MutableLiveData<PagingData<MemberModel>>()
    private val members: LiveData<PagingData<MemberModel>> get() = _members

    private val _deleteMemberResult = MutableLiveData<Unit>()
    private val deleteMemberResult: LiveData<Unit> get() = _deleteMemberResult

    private val _updateMemberResult = MutableLiveData<Unit>()
    private val updateMemberResult: LiveData<Unit> get() = _updateMemberResult


    override fun onSearch(request: String) {
        viewModelScope.launch {
            // Every search starts a new collection, and each emitted model replaces the current
            // create-team result.
            collectFlow(fetchDescTeamsUseCase.execute(TeamRequest(request))) {
                _createTeam.value = it
            }
        }
    }

    override fun getMemberList(): LiveData<PagingData<MemberModel>> {
        return members
    }

    override fun getTeamMemberList(): LiveData<PagingData<MemberModel>> {
        return contactPersons
    }

    override fun getCreateTeamResult(): LiveData<CreateTeamModel> {
        return createTeam
    }

    override fun getRequestStatus(): LiveData<Unit> {
        return updateMemberResult
    }

    override fun getDeleteStatus(): LiveData<Unit> {
        return deleteMemberResult
    }

    override fun onInviteMember(request: MemberRequest) {
        viewModelScope.launch {
            // cachedIn(this) keeps the paged data cached for the life of this launched coroutine,
            // so observers can re-collect it without reloading.
            val flow = fetchMemberUseCase.execute(request).cachedIn(this)
            collectFlow(flow) {
                // The comparison with true treats null as false. A request with isContactPerson
                // true feeds getMemberList, while false or null feeds getTeamMemberList.
                if (request.isContactPerson == true) {
                    _members.value = it
                } else {
                    _contactPersons.value = it
                }
            }
        }
    }

    // Leaving the team or removing a member (the detail screen sends only team and member ids)
    override fun onAddMember(request: TeamMemberRequest) {
        viewModelScope.launch {
            collectFlow(deleteTeamMemberUseCase.execute(request)) {
                // Both signals are posted, so observers of getRequestStatus and getDeleteStatus
                // each react to one delete.
                _updateMemberResult.value = Unit
                _deleteMemberResult.value = Unit
            }
        }
    }

    // Making a member the contact person or not (the detail screen sends the contact_person body)
    override fun onRemoveMember(request: TeamMemberRequest) {
        viewModelScope.launch {
            collectFlow(updateTeamMemberUseCase.execute(request)) {
                // Only the request status fires here, so delete observers stay quiet after an
                // update.
                _updateMemberResult.value = Unit
            }
        }
    }

    /**
     * Returning this routes every listener call to the overrides above.
     */
    override fun getTeamListener(): TeamListener {
        return this
    }

}
