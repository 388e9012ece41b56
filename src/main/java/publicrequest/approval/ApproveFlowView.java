package publicrequest.approval;

import com.talsazo.hrd.base.mvp.MvpView;
import com.talsazo.hrd.data.DataManager;
import com.talsazo.hrd.data.model.response.base.BaseResponseList;
import com.talsazo.hrd.data.model.response.success.publicrequest.PublicRequest;

/**
 * Screen contract for a content request's approval flow: its steps page by page, its detail, and
 * cancelling it.
 */
public interface ApproveFlowView extends MvpView {

    void showRefreshLoading();

    void hideRefreshLoading();

    void showProgressSteps(BaseResponseList steps, int page);

    void showCancelSuccess();

    void showDetail(PublicRequest publicRequest);

    void showLoadingFinished();

    void showEmptyState();

    void showErrorState();

    void showContent(DataManager dataManager);
}
