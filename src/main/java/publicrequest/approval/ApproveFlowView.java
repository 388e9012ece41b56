package publicrequest.approval;

import com.talsazo.hrd.base.mvp.MvpView;
import com.talsazo.hrd.data.DataManager;
import com.talsazo.hrd.data.model.response.base.BaseResponseList;
import com.talsazo.hrd.data.model.response.success.publicrequest.PublicRequest;

/**
 * Screen of one content request's approval flow. The presenter speaks in loading and state terms
 * (refresh loading, loading finished, error and empty state, cancel success); the defaults below
 * map those onto the screen's own steps (progress dialog, toolbar, status icon, finishing).
 */
public interface ApproveFlowView extends MvpView {

    void initialize();

    void loadRequestIfPermitted();

    void showDetail(PublicRequest publicRequest);

    void showContent(DataManager dataManager);

    void setupToolbar();

    void setupStatusIcon();

    void showProgressSteps(BaseResponseList steps, int page);

    void createProgressDialog();

    void showProgress();

    void hideProgress();

    void showEmptyView();

    void hideEmptyView();

    void showRequestDialog();

    void finishWithResult();

    default void showRefreshLoading() {
        showProgress();
    }

    default void hideRefreshLoading() {
        hideProgress();
    }

    default void showCancelSuccess() {
        finishWithResult();
    }

    default void showLoadingFinished() {
        setupToolbar();
    }

    default void showErrorState() {
        setupStatusIcon();
    }

    default void showEmptyState() {
        createProgressDialog();
    }
}
