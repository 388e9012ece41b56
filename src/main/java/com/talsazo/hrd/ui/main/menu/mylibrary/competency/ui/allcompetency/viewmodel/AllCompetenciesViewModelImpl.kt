package com.talsazo.hrd.ui.main.menu.mylibrary.competency.ui.allcompetency.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import androidx.paging.PagingData
import androidx.paging.cachedIn
import com.talsazo.hrd.ui.main.menu.mylibrary.competency.model.CompetencyUserRequest
import com.talsazo.hrd.ui.main.menu.mylibrary.competency.model.UpdateReviewingRequest
import com.talsazo.hrd.ui.main.menu.mylibrary.competency.model.UserCompetencyDetail
import com.talsazo.hrd.ui.main.menu.mylibrary.competency.repository.CompetencyReviewRepository
import com.talsazo.hrd.ui.main.menu.mylibrary.competency.repository.UserCompetencyRepository
import kotlinx.coroutines.launch

/**
 * Serves both the competency view state and its actions, since it implements CompetencyActions
 * itself.
 */
class AllCompetenciesViewModelImpl(
    private val userCompetencyRepository: UserCompetencyRepository,
    private val updateReviewingRepository: CompetencyReviewRepository
) : AllCompetencyViewModel(), AllCompetencyViewModel.CompetencyActions {

    /**
     * Holds the total competency count; the UI reads it only through the LiveData view below.
     */
    private val _totalCount: MutableLiveData<Int> = MutableLiveData()
    override fun getTotalCompetencyCount(): LiveData<Int> = _totalCount

    /**
     * Holds the latest page stream for the competency list, replaced each time
     * updateUserCompetency receives an emission.
     */
    private val _competencyPages: MutableLiveData<PagingData<UserCompetencyDetail>> =
        MutableLiveData()
    override fun getCompetencyPagingData(): LiveData<PagingData<UserCompetencyDetail>> = _competencyPages

    init {
        viewModelScope.launch {
            // Starts observers at 0 so they have a value before the repository's first count
            // arrives.
            _totalCount.value = 0
            val totalContentFlow = userCompetencyRepository.getTotalContent()
            // Each count handed to this callback overwrites the previous total.
            totalContentFlow.collectFlow {
                _totalCount.value = it
            }
        }
    }

    override fun submitReview(userId: Int, competencyId: Int, editRequest: UpdateReviewingRequest) {
        viewModelScope.launch {
            val reviewFlow =
                updateReviewingRepository.updateCompetencyReview(userId, competencyId, editRequest)
            // Collecting the returned flow is what drives the review update.
            reviewFlow.collectFlow {
                // The result of the review update is not used.
            }
        }
    }

    /**
     * Queries by the request's user, page, search key, competency group list and competency type.
     */
    override fun updateUserCompetency(request: CompetencyUserRequest) {
        viewModelScope.launch {
            val reviewFlow =
                userCompetencyRepository.getUserCompetencies(
                    request.userId,
                    request.page,
                    request.searchKey,
                    request.competencyGroupIdList,
                    request.competencyTypeId
                )
            // cachedIn ties the paged data to viewModelScope, so a new observer can reuse loaded
            // pages without fetching them again.
            reviewFlow.cachedIn(viewModelScope).collectFlow {
                _competencyPages.value = it
            }
        }
    }

    /**
     * Returns this instance, because the view model is also its own CompetencyActions.
     */
    override fun getCompetencyActions(): CompetencyActions
        = this
}
