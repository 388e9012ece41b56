package app.learner;

import com.talsazo.hrd.base.mvp.MvpView;
import com.talsazo.hrd.data.DataManager;
import com.talsazo.hrd.data.model.response.base.BaseResponseList;

/**
 * Screen contract for picking learners on a request form: a page of learners and its loaders.
 */
public interface LearnerView extends MvpView {

    void showRequestLoading();

    void hideRequestLoading();

    void showLearners(BaseResponseList learners);

    void showLearnerLoading();

    void hideLearnerLoading();

    void showEmpty();

    void showContent(DataManager dataManager);
}
