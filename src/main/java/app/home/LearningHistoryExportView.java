package app.home;

import com.talsazo.hrd.base.mvp.MvpView;
import com.talsazo.hrd.data.DataManager;

/**
 * Screen contract for exporting the learning history: refresh, clear and the DataManager.
 */
public interface LearningHistoryExportView extends MvpView {

    void refresh();

    void clear();

    void bind(DataManager dataManager);
}
