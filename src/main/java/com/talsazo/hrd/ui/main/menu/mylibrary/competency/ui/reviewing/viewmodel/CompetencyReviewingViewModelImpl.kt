/*
 * Turns user actions into repository calls and publishes the results as LiveData for the screen.
 * The init block starts loading the total count at once, while the paged list is fetched only when
 * submitReview is called. Review and require updates each launch their own coroutine in
 * viewModelScope, so they end when the view model is cleared. Callers reach the actions through
 * getInput and watch the getters for results.
 */
package com.talsazo.hrd.ui.main.menu.mylibrary.competency.ui.reviewing.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import androidx.paging.PagingData
import androidx.paging.cachedIn
import com.talsazo.hrd.ui.main.menu.mylibrary.competency.model.CompetencyUserRequest
import com.talsazo.hrd.ui.main.menu.mylibrary.competency.model.UpdateRequireRequest
import com.talsazo.hrd.ui.main.menu.mylibrary.competency.model.UpdateReviewingRequest
import com.talsazo.hrd.ui.main.menu.mylibrary.competency.model.UserCompetencyDetail
import com.talsazo.hrd.ui.main.menu.mylibrary.competency.repository.CompetencyRequireRepository
import com.talsazo.hrd.ui.main.menu.mylibrary.competency.repository.CompetencyReviewRepository
import com.talsazo.hrd.ui.main.menu.mylibrary.competency.repository.UserCompetencyFilterRepository
import kotlinx.coroutines.launch

/**
 * Extends the abstract view model and also implements its Callbacks, so a single instance both
 * holds the output state and receives input.
 */
class CompetencyReviewingViewModelImpl(
    private val userReviewingRepository: UserCompetencyFilterRepository,
    private val updateReviewingRepository: CompetencyReviewRepository,
    private val updateCompetencyRequireRepository: CompetencyRequireRepository
) : CompetencyReviewingViewModel(), CompetencyReviewingViewModel.Callbacks {

    /**
     * Written only by submitReview; it stays without a value until the first search runs.
     */
    private val _userCompetencyPages = MutableLiveData<PagingData<UserCompetencyDetail>>()
    /**
     * Carries Unit, so observers learn that an update happened but not what changed.
     */
    private val _reviewUpdated = MutableLiveData<Unit>()

    override fun getReviewingPage(): LiveData<PagingData<UserCompetencyDetail>> =
        _userCompetencyPages

    override fun getResult(): LiveData<Unit> =
        _reviewUpdated

    private val _totalContent = MutableLiveData<Int>()

    override fun getCount(): LiveData<Int>
        = _totalContent

    init {
        viewModelScope.launch {
            // Reset the count before loading the total from the repository
            _totalContent.value = 0
            // The block passed here writes each count it is given onto the main-safe LiveData,
            // replacing the zero set above.
            collectFlow(userReviewingRepository.getTotalContent()) {
                _totalContent.value = it
            }

        }
    }

    /**
     * Returns this instance, so inputs change the same LiveData the getters expose.
     */
    override fun getInput(): Callbacks
        = this

    private val _requireUpdated = MutableLiveData<Unit>()

    override fun updateReviewing(userId: Int, competencyId: Int, editRequest: UpdateReviewingRequest) {
        viewModelScope.launch {
            collectFlow(
                updateReviewingRepository.updateCompetencyReview(
                    userId,
                    competencyId,
                    editRequest
                )
            ) {
                _reviewUpdated.value = it
            }
        }
    }

    override fun updateRequire(userId: Int, competencyId: Int, editRequest: UpdateRequireRequest) {
        viewModelScope.launch {
            collectFlow(
                updateCompetencyRequireRepository.updateCompetencyRequire(
                    userId,
                    competencyId,
                    editRequest
                )
            ) {
                _requireUpdated.value = it
            }
        }
    }

    /**
     * Despite the name, this loads a filtered page stream, copying each field of the request into
     * the repository call.
     */
    override fun submitReview(isTeamDashboard: Boolean, request: CompetencyUserRequest) {
        viewModelScope.launch {
            collectFlow(
                userReviewingRepository.getUserCompetenciesFiltered(
                    isTeamDashboard,
                    request.userId,
                    request.page,
                    request.searchKey,
                    request.competencyGroupIdList,
                    request.competencyTypeId,
                    request.startDate,
                    request.endDate
                ).cachedIn(this)
            ) {
                _userCompetencyPages.value = it

            }
        }
    }

}
