/*
 * Callbacks a forgot-password result screen implements: loading, success and error display, text
 * and type updates, return to login, and receiving a DataManager.
 */
package app.forgotpassword;

import com.talsazo.hrd.base.mvp.MvpView;
import com.talsazo.hrd.data.DataManager;

public interface ForgotPasswordResultView extends MvpView {

    void showLoading();
    void showSuccess();
    void showErrorMessage(String errorMessage);
    void loadTexts();
    void updateViewForType();
    void onReturnLogin();

    void onSubmitSuccess();
    void onResetSuccess();

    void setDataManager(DataManager dataManager);

}
