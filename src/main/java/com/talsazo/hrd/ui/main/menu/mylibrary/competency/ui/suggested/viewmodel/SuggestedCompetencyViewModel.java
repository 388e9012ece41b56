/*
 * Declares the abstract view model for suggested competency content. The screen passes a user id
 * and a peopleCapId through Callbacks and observes the paged suggestions as LiveData.
 */
package com.talsazo.hrd.ui.main.menu.mylibrary.competency.ui.suggested.viewmodel;

import androidx.lifecycle.LiveData;
import androidx.paging.PagingData;

import com.talsazo.core.base.BaseViewModel;
import com.talsazo.hrd.data.model.ui.suggested.SuggestedModel;

public abstract class SuggestedCompetencyViewModel extends BaseViewModel {

    public abstract Callbacks getCallbacks();

    public abstract LiveData<PagingData<SuggestedModel>> getSuggestedPage();

    public interface Callbacks {
        void fetchSuggestedContent(int userId, int peopleCapId);
    }
}
