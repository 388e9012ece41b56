/*
 * Declares the abstract view model for a competency evaluation history screen. A history request
 * goes in through Callbacks, and the paged results come back out as LiveData.
 */
package com.talsazo.hrd.ui.main.menu.mylibrary.competency.ui.detail.history.viewmodel;

import androidx.lifecycle.LiveData;
import androidx.paging.PagingData;

import com.talsazo.core.base.BaseViewModel;
import com.talsazo.hrd.ui.main.menu.mylibrary.competency.model.EvaluationHistoryDetail;
import com.talsazo.hrd.ui.main.menu.mylibrary.competency.model.EvaluationHistoryRequest;

/**
 * Competency evaluation history.
 */
public abstract class EvaluationHistoryViewModel extends BaseViewModel {

    public abstract Callbacks getCallbacks();

    public abstract LiveData<PagingData<EvaluationHistoryDetail>> getHistoryPage();

    public interface Callbacks {
        /**
         * Takes the whole query as a single request object.
         */
        void loadHistory(EvaluationHistoryRequest request);
    }
}
