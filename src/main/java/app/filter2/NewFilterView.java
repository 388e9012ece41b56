/*
 * Filter screen callbacks in which refresh defaults to showToolbarTitle and cancel defaults to
 * showLoading45; the remaining methods have no default.
 */
package app.filter2;

import com.talsazo.hrd.base.mvp.MvpView;
import com.talsazo.hrd.data.DataManager;

public interface NewFilterView extends MvpView {
    default void refresh() { showToolbarTitle(); }

    void showToolbarTitle();

    void showLoading45();

    void setDataManager(DataManager manager);

    default void cancel() { showLoading45(); }

    void onRetry();

    void showEmpty();
}
