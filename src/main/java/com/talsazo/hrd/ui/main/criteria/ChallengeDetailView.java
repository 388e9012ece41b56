/*
 * Lets a presenter drive a challenge detail screen by handing the view a DataManager, a loaded
 * ChallengeDetail, or an empty-state signal.
 */
package com.talsazo.hrd.ui.main.criteria;

import com.talsazo.hrd.base.mvp.MvpView;
import com.talsazo.hrd.data.DataManager;
import com.talsazo.hrd.data.model.response.success.criteria.ChallengeDetail;

public interface ChallengeDetailView extends MvpView {
    void showChallengeDetail(ChallengeDetail response);

    void attachDataManager(DataManager manager);

    void showEmptyState();
}
