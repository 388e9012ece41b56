/*
 * Injects a StandaloneSurveyPresenter and a SurveyListAdapter into SurveyListFragment, whose name
 * differs from the StandaloneSurvey names this injector uses.
 */
package com.talsazo.hrd.ui.main.content.minor.survey.standalone;

public final class StandaloneSurveyMembersInjector {
  public StandaloneSurveyMembersInjector() {}

  public static void injectPresenter(SurveyListFragment instance,
      StandaloneSurveyPresenter presenter) {
    instance.presenter = presenter;
  }

  public static void injectAdapter(SurveyListFragment instance,
      SurveyListAdapter adapter) {
    instance.adapter = adapter;
  }
}
