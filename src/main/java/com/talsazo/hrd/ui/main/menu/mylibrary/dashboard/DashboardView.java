/*
 * MVP view contract for the library dashboard screen. It covers loading, error, content-error and
 * empty states, a full dashboard render, and a lighter update that shows only a list of items. It
 * also covers camera launch, dashboard refresh, and receiving a DataManager. Each dashboard
 * section arrives as its own argument rather than as one combined object.
 */
package com.talsazo.hrd.ui.main.menu.mylibrary.dashboard;

import com.talsazo.hrd.base.mvp.MvpView;
import com.talsazo.hrd.data.DataManager;
import com.talsazo.hrd.data.model.response.base.BaseResponseList;
import com.talsazo.hrd.data.model.response.success.continuelearning.ContinueLearning;
import com.talsazo.hrd.data.model.response.success.flashcard.UgcMainResponse;
import com.talsazo.hrd.data.model.response.success.mylibrary.ContentDuration;
import com.talsazo.hrd.data.model.response.success.pointGamification.PointGamificationDashboardData;

import java.util.ArrayList;

public interface DashboardView extends MvpView {
    void showLoading();
    /**
     * Takes every dashboard section in one call: three response lists, module items, content
     * duration, continue-learning entries, provider responses, current user-generated items and
     * points-gamification data.
     */
    void showDashboard(BaseResponseList requestResponse,
                       BaseResponseList oldResponse,
                       BaseResponseList responseItemList,
                       ArrayList<Object> moduleItemList,
                       ContentDuration contentDurationResponse,
                       ArrayList<ContinueLearning> continueLearningList,
                       BaseResponseList contentProviderResponseList,
                       ArrayList<UgcMainResponse> ugcCurrentList,
                       PointGamificationDashboardData pointGamificationDashboardDataData);
    void showError();
    void showContentError();
    void showDashboardItems(ArrayList<Object> listSessions);
    /**
     * Passes a DataManager to the view itself, so the view can use it directly as well as through
     * its presenter.
     */
    void setDataManager(DataManager dataManager);
    void hideLoading();
    void showEmptyState();

    void openCamera();

    void refreshDashboard();
}
