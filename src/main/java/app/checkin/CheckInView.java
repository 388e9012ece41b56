package app.checkin;

import com.talsazo.hrd.base.mvp.MvpView;
import com.talsazo.hrd.data.DataManager;

/**
 * Screen contract for the check-in screen: its empty state and its history with the DataManager.
 */
public interface CheckInView extends MvpView {

    void showEmpty();

    void showHistory(DataManager dataManager);
}
