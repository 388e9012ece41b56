/*
 * Calls that a standalone survey list exposes: surveys arrive as a BaseResponseList, loadNextPage
 * takes the page number to fetch, and initPresenter and setupToolbarTitle cover setup.
 */
package com.talsazo.hrd.ui.main.content.minor.survey.standalone;

import com.talsazo.hrd.base.mvp.MvpView;
import com.talsazo.hrd.data.DataManager;
import com.talsazo.hrd.data.model.response.base.BaseResponseList;

public interface StandaloneSurveyView extends MvpView {

    void showSurveys(BaseResponseList baseResponseList);

    void attachDataManager(DataManager dataManager);

    void showLoading();

    void setupToolbarTitle();

    void initPresenter();

    void loadData();

    void loadNextPage(int nextPage);

    void removeLoadingItem();
}
