/*
 * Loads a competency evaluation's detail, paged content history and content totals from an
 * EvaluationRepository into LiveData that the screen observes. Each request runs in viewModelScope
 * and routes by evaluateSnapshotId: zero queries by current and target proficiency levels, and any
 * other value queries that stored snapshot. Each of the two kinds of result goes to its own
 * LiveData, so period and snapshot views never overwrite each other. Callers reach the load
 * methods through getCallbacks, which returns this instance.
 */
package com.talsazo.hrd.ui.main.menu.mylibrary.competency.ui.detail.evaluation.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import androidx.paging.PagingData
import androidx.paging.cachedIn
import com.talsazo.hrd.ui.main.menu.mylibrary.competency.model.CompetencyFilterSelected
import com.talsazo.hrd.ui.main.menu.mylibrary.competency.model.EvaluationContentHistoryDetail
import com.talsazo.hrd.ui.main.menu.mylibrary.competency.model.EvaluationDetail
import com.talsazo.hrd.ui.main.menu.mylibrary.competency.repository.EvaluationRepository
import kotlinx.coroutines.launch

class CompetencyEvaluationViewModelImpl(private val repo: EvaluationRepository) : EvaluationViewModel(),
        EvaluationViewModel.Callbacks {

    /**
     * Totals are split by tab: currentTotal is set only when setVisible gets false, and
     * historyTotal only when it gets true.
     */
    private val currentTotal = MutableLiveData<Int>()
    override fun getCount(): LiveData<Int> = this.currentTotal
    private val historyTotal = MutableLiveData<Int>()
    override fun getTotalCount(): LiveData<Int> = this.historyTotal
    private val detail = MutableLiveData<EvaluationDetail>()
    override fun getEvaluationDetail(): LiveData<EvaluationDetail> = this.detail
    private val snapshotDetail = MutableLiveData<EvaluationDetail>()
    override fun getEvaluationDetailUpdates(): LiveData<EvaluationDetail> = this.snapshotDetail
    /**
     * contentList receives period results (snapshot id 0) and snapshotContentList receives
     * snapshot results, mirroring detail and snapshotDetail.
     */
    private val contentList = MutableLiveData<PagingData<EvaluationContentHistoryDetail>>()
    override fun getContentHistory(): LiveData<PagingData<EvaluationContentHistoryDetail>> = this.contentList
    private val snapshotContentList = MutableLiveData<PagingData<EvaluationContentHistoryDetail>>()
    override fun getContentHistoryPage(): LiveData<PagingData<EvaluationContentHistoryDetail>> = this.snapshotContentList

    override fun saveEvaluation(
        userId: Int,
        competencyId: Int,
        isTeamDashboard: Boolean,
        evaluateSnapshotId: Int,
        currentProficiencyLevel: Int,
        targetProficiencyLevel: Int,
        search: String?,
        page: Int?,
        filter: CompetencyFilterSelected?
    ) {
        viewModelScope.launch {
            // For example, id 0 with levels 2 and 4 asks the filtered query for those levels,
            // while id 7 asks for snapshot 7 and the level arguments go unused. Filter fields are
            // passed as null when filter is null.
            val result = if (evaluateSnapshotId == 0) {
                repo.getEvaluationContentHistoryFiltered(
                    userId,
                    competencyId,
                    currentProficiencyLevel,
                    targetProficiencyLevel,
                    isTeamDashboard,
                    search,
                    page,
                    filter?.contentType,
                    filter?.proficiencyLevel?.id,
                    filter?.dateStart,
                    filter?.dateEnd
                )
            } else {
                repo.getEvaluationContentHistory(
                    userId,
                    competencyId,
                    evaluateSnapshotId,
                    isTeamDashboard,
                    search,
                    page,
                    filter?.contentType,
                    filter?.proficiencyLevel?.id,
                    filter?.dateStart,
                    filter?.dateEnd
                )
            }
            // cachedIn keeps the loaded pages in viewModelScope, so the same PagingData can be
            // observed again without reloading.
            result.cachedIn(viewModelScope).collectFlow {
                // This check must match the branch above, or snapshot pages would land in the
                // period list.
                if (evaluateSnapshotId != 0) {
                    snapshotContentList.value = it
                } else {
                    contentList.value = it
                }
            }
        }
    }

    /**
     * Same routing as saveEvaluation, but it loads a single EvaluationDetail rather than paged
     * history.
     */
    override fun updateEvaluation(
        userId: Int,
        competencyId: Int,
        isTeamDashboard: Boolean,
        evaluateSnapshotId: Int,
        currentProficiencyLevel: Int,
        targetProficiencyLevel: Int
    ) {
        viewModelScope.launch {
            val result = if (evaluateSnapshotId == 0) {
                repo.getEvaluationDetailByPeriod(
                    userId,
                    competencyId,
                    isTeamDashboard,
                    currentProficiencyLevel,
                    targetProficiencyLevel,
                )
            } else {
                repo.getEvaluationDetail(
                    userId,
                    competencyId,
                    isTeamDashboard,
                    evaluateSnapshotId,
                )
            }
            result.collectFlow {
                if (evaluateSnapshotId != 0) {
                    snapshotDetail.value = it
                } else {
                    detail.value = it
                }
            }
        }
    }

    /**
     * isHistory false refreshes the current-content total, and true refreshes the history total.
     */
    override fun setVisible(isHistory: Boolean) {
        viewModelScope.launch {
            if (!isHistory) {
                // Resetting to 0 first clears a count from an earlier call until the repository
                // emits a new value.
                currentTotal.value = 0
                repo.getTotalCurrentContent().collectFlow {
                    currentTotal.value = it
                }
            } else {
                historyTotal.value = 0
                repo.getTotalCount().collectFlow {
                    historyTotal.value = it
                }
            }
        }
    }

    /**
     * The view model serves as its own Callbacks, so it holds no separate callback state.
     */
    override fun getCallbacks(): Callbacks {
        return this
    }

}
