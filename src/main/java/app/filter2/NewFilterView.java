package app.filter2;

import com.talsazo.hrd.base.mvp.MvpView;
import com.talsazo.hrd.data.DataManager;

/**
 * Like FilterView, but it has no callback that delivers filter results.
 */
public interface NewFilterView extends MvpView {
    void showLoading45();

    void setDataManager(DataManager manager);

    void hideLoading30();

    void onRetry();

    void showEmpty();
}
