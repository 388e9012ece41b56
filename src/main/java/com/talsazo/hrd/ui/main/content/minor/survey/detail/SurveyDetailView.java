/*
 * Calls that a survey detail screen exposes: showSurvey receives a Survey together with a
 * Criteria, errors arrive as a message string, and loading is split into the loadInitialData,
 * loadContent and loadSurveyDetailByType steps.
 */
package com.talsazo.hrd.ui.main.content.minor.survey.detail;

import com.talsazo.hrd.base.mvp.MvpView;
import com.talsazo.hrd.data.DataManager;
import com.talsazo.hrd.data.model.response.success.criteria.Criteria;
import com.talsazo.hrd.data.model.response.success.survey.Survey;

public interface SurveyDetailView extends MvpView {

    void showError(String message);

    void attachDataManager(DataManager dataManager);

    void showLoading();

    void hideLoading();

    void showSurvey(Survey survey, Criteria criteria);

    void initToolbar();

    void initBottomButton();

    void loadInitialData();

    void loadContent();

    void loadSurveyDetailByType();

}
