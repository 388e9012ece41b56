/*
 * Loads an IDP goal's detail and its competencies from UserCompetencyRepository and exposes them
 * as LiveData. Each load method starts a coroutine in viewModelScope and hands the repository flow
 * to collectFlow. Its callback writes the result into LiveData that observers read.
 */
package com.talsazo.hrd.ui.main.idp.ui.goaldetail.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.talsazo.hrd.ui.main.idp.repository.UserCompetencyRepository
import com.talsazo.hrd.ui.main.menu.mylibrary.competency.model.UserCompetencyDetail
import app.idp.GoalInformation
import app.idp.IDPActionDetail
import kotlinx.coroutines.launch

class IDPGoalDetailViewModelImpl(
    private val repo: UserCompetencyRepository,
) : GoalDetailViewModel() {

    override fun loadCompetencyList(planId: Int, goalId: Int) {
        viewModelScope.launch {
            collectFlow(
                flow = repo.getCompetencies(planId, goalId),
            ) { response ->
                userCompetencies.value = response
            }
        }
    }

    override fun loadGoalDetail(planId: Int, goalId: Int) {
        viewModelScope.launch {
            collectFlow(
                flow = repo.getCompetencyDetail(planId, goalId),
            ) {
                // The goal and its action list come from the same response and are published
                // together, goal first.
                goalLiveData.value = it.goal
                actionsLiveData.value = it.actionList
            }
        }
    }

    /**
     * The getters below hand out these mutable instances directly.
     */
    private val actionsLiveData = MutableLiveData<ArrayList<IDPActionDetail>>()
    private val goalLiveData = MutableLiveData<GoalInformation>()
    private val competencyListLiveData = MutableLiveData<List<UserCompetencyDetail>>()
    override fun getGoalItems(): MutableLiveData<ArrayList<IDPActionDetail>>
        = actionsLiveData
    override fun getUserCompetencies(): MutableLiveData<List<UserCompetencyDetail>>
        = competencyListLiveData
    override fun getGoalDetailState(): MutableLiveData<GoalInformation>
        = goalLiveData

}
