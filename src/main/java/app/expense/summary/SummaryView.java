/*
 * Declares the callbacks a summary screen exposes to its presenter: progress and dialog control,
 * showing a loaded Summary or an empty state, and submit or back navigation.
 */
package app.expense.summary;

import com.talsazo.hrd.base.mvp.MvpView;
import com.talsazo.hrd.data.DataManager;
import com.talsazo.hrd.data.model.response.success.publicrequest.Summary;

public interface SummaryView extends MvpView {

    void showEmptyState();

    void attachDataManager(DataManager dataManager);

    void showProgress();

    void showSummary(Summary summary);

    void hideProgress();

    void showErrorDialog();

    void dismissDialog();

    void onSubmitted();

    void navigateBack();
}
