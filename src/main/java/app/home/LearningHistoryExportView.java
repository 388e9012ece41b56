package app.home;

import com.talsazo.hrd.base.mvp.MvpView;
import com.talsazo.hrd.data.DataManager;

/**
 * Learning-history export screen. The presenter's refresh and clear come in while the screen sets
 * up its views; the defaults route them to the toolbar title and the form labels.
 */
public interface LearningHistoryExportView extends MvpView {

    void bind(DataManager dataManager);

    void showToolbarTitle();

    void bindTexts();

    void initViews();

    void onViewsReady();

    default void refresh() {
        showToolbarTitle();
    }

    default void clear() {
        bindTexts();
    }
}
