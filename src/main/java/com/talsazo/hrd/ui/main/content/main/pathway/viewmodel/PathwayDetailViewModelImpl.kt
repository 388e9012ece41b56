/*
 * Backs the pathway detail screen by implementing PathwayViewModel and its PathwayActions on one
 * object, with getActions returning this. Each action calls a repository and posts the result to
 * one of the private MutableLiveData fields, which the getters expose for the screen to observe.
 * Action names do not describe the work done: selecting checks schedule conflicts, deleting
 * reloads the detail, renaming loads competencies and expanding enrolls in the pathway. RxJava
 * Singles are converted to Observables for the base helpers, while cancelling a request collects a
 * Flow in viewModelScope. Every result is delivered with postValue, so repository callbacks may
 * run off the main thread.
 */
package com.talsazo.hrd.ui.main.content.main.pathway.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.talsazo.hrd.data.model.response.success.criteria.Criteria
import com.talsazo.hrd.data.model.response.success.equivalent.EquivalentRequest
import com.talsazo.hrd.data.model.response.success.equivalent.EquivalentResponse
import com.talsazo.hrd.data.model.response.success.learningpath.LearningPath
import com.talsazo.hrd.data.model.response.success.schduleconflict.ContentConflictResponse
import com.talsazo.hrd.data.model.response.success.transaction.Transaction
import com.talsazo.hrd.data.model.ui.GamificationModel
import com.talsazo.hrd.data.repository.ApprovalResultRepository
import com.talsazo.hrd.data.repository.EngagementRepository
import com.talsazo.hrd.data.repository.EquivalentRepository
import com.talsazo.hrd.data.repository.LearningPathRepository
import com.talsazo.hrd.data.repository.LearningPathScheduleRepository
import com.talsazo.hrd.ui.main.menu.mylibrary.competency.model.NewCompetency
import com.talsazo.hrd.ui.main.menu.mylibrary.competency.model.NewCompetencyResponse
import com.talsazo.hrd.ui.main.menu.mylibrary.competency.repository.CompetencyGraphRepository
import com.talsazo.hrd.util.livedataevent.Event
import kotlinx.coroutines.launch
import io.reactivex.Single

class PathwayDetailViewModelImpl(
    private val learningPathRepository: LearningPathRepository,
    private val engagementRepository: EngagementRepository,
    private val learningPathScheduleRepository: LearningPathScheduleRepository,
    private val approvalRepository: ApprovalResultRepository,
    private val equivalentRepository: EquivalentRepository,
    private val competencyOverViewRepository: CompetencyGraphRepository,
): PathwayViewModel(), PathwayViewModel.PathwayActions {
    private val _learningPath = MutableLiveData<LearningPath>()
    private val _gamification = MutableLiveData<GamificationModel>()
    private val _transaction = MutableLiveData<Event<Transaction>>()
    private val _enrollment = MutableLiveData<Unit>()
    private val _contentConflict = MutableLiveData<ContentConflictResponse>()
    private val _competencies = MutableLiveData<ArrayList<NewCompetency>>()
    private val _equivalent = MutableLiveData<EquivalentResponse>()

    override fun getActions(): PathwayViewModel.PathwayActions = this

    /**
     * The getters return the mutable holders themselves, so any caller can also post to them.
     */
    override fun getLearningPath(): MutableLiveData<LearningPath>
        = _learningPath

    override fun getTransactionEvents(): MutableLiveData<Event<Transaction>>
        = _transaction

    override fun getStatus(): MutableLiveData<Unit>
        = _enrollment

    override fun getContentConflict(): MutableLiveData<ContentConflictResponse>
        = _contentConflict

    override fun getGamification(): MutableLiveData<GamificationModel>
        = _gamification

    override fun getCompetencies(): MutableLiveData<ArrayList<NewCompetency>>
        = _competencies

    override fun getEquivalent(): MutableLiveData<EquivalentResponse>
        = _equivalent

    override fun onItemSelected(id: Int) {
        // Asks the schedule repository whether the item with this id conflicts, then publishes the
        // response body as the conflict state.
        val observable = learningPathScheduleRepository
            .callLearningPathScheduleConflictValidation(id)
            .toObservable()
        collectResult(observable) {
            _contentConflict.postValue(it.body())
        }
    }

    override fun onStartLearning(external_code: String, id: Int, isCanUnpublish: Boolean) {
        // Challenge points and equivalent enrollment are requested together and published once both arrive
        val observable = Single.zip(
            engagementRepository.callChallengePoint(external_code, id),
            equivalentRepository.callEquivalentEnroll(EquivalentRequest(external_code, id))
        ) { criteria, equivalent ->
            _gamification.postValue(GamificationModel(isCanUnpublish, criteria.body() as Criteria?))
            _equivalent.postValue(equivalent.data as EquivalentResponse)
        }.toObservable()
        // The action is empty because both values are already posted inside the combiner.
        subscribeWithAction(observable) {}
    }

    override fun onItemDeleted(id: Int) {
        // Fetches the pathway detail again for this id and replaces the current learning path.
        val observable = learningPathRepository
            .callLearningPathDetail(id)
            .toObservable()
        collectResult(observable) { res ->
            _learningPath.postValue(res.body())
        }
    }

    override fun onItemRenamed(external_code: String, id: Int) {
        // Loads the competencies linked to this content id and external code; a null
        // competencyList posts nothing and keeps the previous value.
        subscribeObservable(competencyOverViewRepository.callContentCompetencyList(id, external_code)) { res ->
            (res.body() as NewCompetencyResponse).competencyList?.let {
                competencies.postValue(it)
            }
        }
    }

    override fun cancelContentRequest(publicRequestId: Int, status: Int, message: String) {
        // Because it runs in viewModelScope, collection stops when the view model is cleared.
        viewModelScope.launch {
            collectFlow(
                approvalRepository.cancelContentRequest(publicRequestId, status, message)
            ) { _enrollment.postValue(it) }
        }
    }

    override fun onItemExpanded(pathwayId: Int) {
        // Enrolls the user in the pathway and publishes the resulting transaction as a one-off
        // event.
        val observable = learningPathRepository
            .callLearningPathEnroll(pathwayId)
            .toObservable()
        collectResult(observable) {
            // A null body throws a NullPointerException here, so nothing is posted in that case.
            _transaction.postValue(Event(it.body()!!))
        }
    }
}
