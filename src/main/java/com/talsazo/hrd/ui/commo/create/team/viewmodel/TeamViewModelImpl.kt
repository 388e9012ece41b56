/*
 * Sends team create and update requests through their use cases and publishes each collected
 * result to one shared LiveData. Both calls launch in viewModelScope, so pending work ends when
 * the view model is cleared. Observers of getTeam receive results from either call with no marker
 * of which one produced them.
 */
package com.talsazo.hrd.ui.commo.create.team.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.talsazo.hrd.data.domain.InsertTeamUseCase
import com.talsazo.hrd.data.domain.UpdateTeamUseCase
import com.talsazo.hrd.data.model.request.om.TeamRequest
import com.talsazo.hrd.data.model.ui.CreateTeamModel
import kotlinx.coroutines.launch

class TeamViewModelImpl(
    private val insertTeamUseCase: InsertTeamUseCase,
    private val updateTeamUseCase: UpdateTeamUseCase
) : TeamCreateViewModel(), TeamCreateViewModel.TeamCreateActions {

    private val mutableTeamModel = MutableLiveData<CreateTeamModel>()
    /**
     * Read-only view handed out by getTeam, so only this class can set values.
     */
    private val teamModel: LiveData<CreateTeamModel> = mutableTeamModel

    override fun updateTeam(request: TeamRequest) {
        viewModelScope.launch {
            updateTeamUseCase.execute(request).collectFlow {
                mutableTeamModel.value = it
            }
        }
    }

    override fun getTeam(): LiveData<CreateTeamModel> {
        return teamModel
    }

    override fun createTeam(request: TeamRequest) {
        viewModelScope.launch {
            insertTeamUseCase.execute(request).collectFlow {
                mutableTeamModel.value = it
            }
        }
    }

    override fun getActions(): TeamCreateActions {
        return this
    }
}
