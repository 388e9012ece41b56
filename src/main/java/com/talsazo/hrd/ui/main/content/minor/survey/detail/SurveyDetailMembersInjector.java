/*
 * Sets the survey detail activity's presenter and adapter fields, assigning each directly without
 * checks, so a null argument is stored as given.
 */
package com.talsazo.hrd.ui.main.content.minor.survey.detail;

public final class SurveyDetailMembersInjector {
  public SurveyDetailMembersInjector() {}

  public static void injectPresenter(SurveyDetailActivity instance, SurveyDetailPresenter presenter) {
    instance.presenter = presenter;
  }

  public static void injectAdapter(SurveyDetailActivity instance, SurveyDetailAdapter adapter) {
    instance.adapter = adapter;
  }
}
