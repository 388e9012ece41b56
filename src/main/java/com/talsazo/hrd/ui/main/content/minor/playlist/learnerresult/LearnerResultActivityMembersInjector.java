/*
 * Static setters that assign an AddObsaRenPresenter and a LearnerResultAdapter directly into the
 * learner-result activity's presenter and adapter fields.
 */
package com.talsazo.hrd.ui.main.content.minor.playlist.learnerresult;

public final class LearnerResultActivityMembersInjector {
    public static void injectPresenter(LearnerResultActivity learnerResultActivity, AddObsaRenPresenter learnerResultPresenter) {
        learnerResultActivity.presenter = learnerResultPresenter;
    }

    public static void injectAdapter(LearnerResultActivity learnerResultActivity, LearnerResultAdapter learnerResultAdapter) {
        learnerResultActivity.adapter = learnerResultAdapter;
    }
}
