package app.filter2;

import com.talsazo.hrd.base.mvp.MvpView;
import com.talsazo.hrd.data.DataManager;

/**
 * Like FilterView, but it has no callback that delivers filter results.
 */
public interface NewFilterView extends MvpView {
    void refresh();

    void setDataManager(DataManager manager);

    void cancel();

    void onRetry();

    void showEmpty();
}
