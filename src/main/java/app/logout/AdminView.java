package app.logout;

import com.talsazo.hrd.base.mvp.MvpView;
import com.talsazo.hrd.data.DataManager;

/**
 * Screen contract for logging out: the DataManager, and the login screen to go back to (the
 * normal one or the auth one).
 */
public interface AdminView extends MvpView {

    void sendData(DataManager dataManager);

    void showLogin();

    void showAuthLogin();
}
