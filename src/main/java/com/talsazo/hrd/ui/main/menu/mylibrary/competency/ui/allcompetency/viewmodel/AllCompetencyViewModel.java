/*
 * Abstract view model for the all-competency screen that exposes paged competencies and a total
 * count as LiveData, plus a CompetencyActions object through which the UI sends reviews and
 * competency updates.
 */
package com.talsazo.hrd.ui.main.menu.mylibrary.competency.ui.allcompetency.viewmodel;

import androidx.lifecycle.LiveData;
import androidx.paging.PagingData;

import com.talsazo.core.base.BaseViewModel;
import com.talsazo.hrd.ui.main.menu.mylibrary.competency.model.CompetencyUserRequest;
import com.talsazo.hrd.ui.main.menu.mylibrary.competency.model.UpdateReviewingRequest;
import com.talsazo.hrd.ui.main.menu.mylibrary.competency.model.UserCompetencyDetail;

public abstract class AllCompetencyViewModel extends BaseViewModel {
    public abstract LiveData<PagingData<UserCompetencyDetail>> getCompetencyPagingData();

    public abstract CompetencyActions getCompetencyActions();

    public abstract LiveData<Integer> getTotalCompetencyCount();

    /**
     * Keeps the write operations apart from the LiveData getters; submitReview takes the same rank
     * id, assess id and UpdateReviewingRequest as
     * CompetencyReviewRepository.updateCompetencyReview.
     */
    public interface CompetencyActions {
        void submitReview(int rankId, int assessTableId, UpdateReviewingRequest content);

        void updateUserCompetency(CompetencyUserRequest competencyUserRequest);
    }
}
