/*
 * Declares the abstract view model for reviewing competencies. The screen observes a paged list of
 * user competencies and a count, sends reviewing and requirement updates and the final review
 * through Callbacks, and observes a Unit result.
 */
package com.talsazo.hrd.ui.main.menu.mylibrary.competency.ui.reviewing.viewmodel;

import androidx.lifecycle.LiveData;
import androidx.paging.PagingData;

import com.talsazo.core.base.BaseViewModel;
import com.talsazo.hrd.ui.main.menu.mylibrary.competency.model.CompetencyUserRequest;
import com.talsazo.hrd.ui.main.menu.mylibrary.competency.model.UpdateRequireRequest;
import com.talsazo.hrd.ui.main.menu.mylibrary.competency.model.UpdateReviewingRequest;
import com.talsazo.hrd.ui.main.menu.mylibrary.competency.model.UserCompetencyDetail;

import kotlin.Unit;

/**
 * Competency reviewing.
 */
public abstract class CompetencyReviewingViewModel extends BaseViewModel {

    public abstract Callbacks getInput();

    public abstract LiveData<PagingData<UserCompetencyDetail>> getReviewingPage();

    public abstract LiveData<Integer> getCount();

    public abstract LiveData<Unit> getResult();

    public interface Callbacks {
        /**
         * Both update methods address an entry by a parent position and a child position, a
         * two-level index, and also take a request body.
         */
        void updateReviewing(int parentPosition, int childPosition, UpdateReviewingRequest request);

        void updateRequire(int parentPosition, int childPosition, UpdateRequireRequest request);

        void submitReview(boolean addCompetency, CompetencyUserRequest request);
    }
}
