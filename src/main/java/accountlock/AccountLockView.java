package accountlock;

import com.talsazo.hrd.base.mvp.MvpView;
import com.talsazo.hrd.data.DataManager;

/**
 * The locked-account screen: the user enters an email to receive the unlock (reset) link.
 */
public interface AccountLockView extends MvpView {
    void initPresenterData();

    void applyTheme(DataManager dataManager);

    void applyDictionaryTexts();

    void applyBackground();

    void showErrorIcon();

    void updateNextButtonState();

    void bindBackListener();

    void bindNextListener();

    void bindEmailWatcher();

    void onSubmit();

    void showStatus(String status);

    void showConfirmDialog();

    void showErrorDialog();

    void showServiceError(int code);
}
