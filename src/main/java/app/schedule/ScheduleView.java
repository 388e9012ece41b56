package app.schedule;

import com.talsazo.hrd.base.mvp.MvpView;
import com.talsazo.hrd.data.DataManager;
import com.talsazo.hrd.data.model.response.success.classes.ScheduleList;

/**
 * Only showScheduleList carries data; the other calls change loading and empty display.
 */
public interface ScheduleView extends MvpView {

    void showLoading();
    void showEmptyState();
    void hideProgress();

    void showScheduleList(ScheduleList scheduleList);

    void setDataManager(DataManager dataManager);

    /** Sets up the toolbar; the data manager is set by then. */
    void applyToolbarTitle();

}
