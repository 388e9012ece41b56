/*
 * Declares the abstract view model for a competency history screen. A user request goes in through
 * the Callbacks returned by getInput, and a paged history list and a count come out as LiveData.
 */
package com.talsazo.hrd.ui.main.menu.mylibrary.competency.ui.history.viewmodel;

import androidx.lifecycle.LiveData;
import androidx.paging.PagingData;

import com.talsazo.core.base.BaseViewModel;
import com.talsazo.hrd.ui.main.menu.mylibrary.competency.model.CompetencyUserRequest;
import com.talsazo.hrd.ui.main.menu.mylibrary.competency.model.HistoryCompetencyDetail;

/**
 * Competency history.
 */
public abstract class CompetencyHistoryViewModel extends BaseViewModel {

    public abstract Callbacks getInput();

    public abstract LiveData<PagingData<HistoryCompetencyDetail>> getHistoryPage();

    public abstract LiveData<Integer> getCount();

    public interface Callbacks {
        void fetchHistory(CompetencyUserRequest request);
    }
}
