/*
 * Declares the abstract view model behind a competency evaluation detail screen. It exposes paged
 * content history, the evaluation detail and counts as LiveData, and it takes actions through a
 * Callbacks object. Content history, evaluation detail and count each come as a pair of getters
 * with the same value type.
 */
package com.talsazo.hrd.ui.main.menu.mylibrary.competency.ui.detail.evaluation.viewmodel;

import androidx.lifecycle.LiveData;
import androidx.paging.PagingData;

import com.talsazo.core.base.BaseViewModel;
import com.talsazo.hrd.ui.main.menu.mylibrary.competency.model.CompetencyFilterSelected;
import com.talsazo.hrd.ui.main.menu.mylibrary.competency.model.EvaluationContentHistoryDetail;
import com.talsazo.hrd.ui.main.menu.mylibrary.competency.model.EvaluationDetail;

/**
 * Competency evaluation detail.
 */
public abstract class EvaluationViewModel extends BaseViewModel {

    public abstract Callbacks getCallbacks();

    /** Does nothing. */
    public final void setEditable(boolean editable) {}

    public abstract LiveData<PagingData<EvaluationContentHistoryDetail>> getContentHistory();

    public abstract LiveData<PagingData<EvaluationContentHistoryDetail>> getContentHistoryPage();

    public abstract LiveData<EvaluationDetail> getEvaluationDetail();

    public abstract LiveData<EvaluationDetail> getEvaluationDetailUpdates();

    public abstract LiveData<Integer> getCount();

    public abstract LiveData<Integer> getTotalCount();

    public interface Callbacks {
        /**
         * roleId is the only boxed parameter here, so it alone may be passed as null.
         */
        void saveEvaluation(int competencyId, int itemId, boolean isActive, int employeeUserId, int cplId, int typeId, String typeName, Integer roleId, CompetencyFilterSelected filterSelected);

        /**
         * Unlike saveEvaluation, this takes no competency or item id; it is keyed by cplId and
         * employeeUserId.
         */
        void updateEvaluation(int cplId, int employeeUserId, boolean isLastEvaluation, int technicalId, int behaviourId, int statusId);

        void setVisible(boolean visible);
    }
}
