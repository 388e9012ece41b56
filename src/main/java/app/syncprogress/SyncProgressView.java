package app.syncprogress;

import com.talsazo.hrd.base.mvp.MvpView;
import com.talsazo.hrd.data.DataManager;
import com.talsazo.hrd.data.model.response.success.syncprogress.SyncProgress;

/**
 * Screen contract for a course's synced progress and its states.
 */
public interface SyncProgressView extends MvpView {

    void showSyncProgress(SyncProgress syncProgress);

    void showEmptyState();

    void showErrorState();

    void showSyncContent(DataManager dataManager);
}
