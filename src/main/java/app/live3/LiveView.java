/*
 * Display contract for the live screen, covering an empty state, a live item, a session within a
 * live together with an id, live detail, a join success and receiving a DataManager.
 */
package app.live3;

import com.talsazo.hrd.base.mvp.MvpView;
import com.talsazo.hrd.data.DataManager;
import com.talsazo.hrd.data.model.response.success.classes.Live;
import com.talsazo.hrd.data.model.response.success.classes.Session;

public interface LiveView extends MvpView {

    void showEmptyState();
    void hideProgress();

    void showLive(Live live);
    void showSession(Session session, Live live, int id);
    void showLiveDetail(Live live);

    void onJoinSuccess();

    void setDataManager(DataManager dataManager);

}
