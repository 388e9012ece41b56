/*
 * Callbacks a forgot-password screen exposes to its presenter: progress and dialog control,
 * showing a ForgotPassword result, a success state or a message, clearing input, and navigating
 * back.
 */
package forgotpassword;

import com.talsazo.hrd.base.mvp.MvpView;
import com.talsazo.hrd.data.DataManager;
import com.talsazo.hrd.data.model.response.success.account.ForgotPassword;

public interface ForgotPasswordView extends MvpView {

    void attachDataManager(DataManager dataManager);

    void navigateBack();

    void showDialog();

    void dismissDialog();

    void showProgress();

    void hideProgress();

    void showForgotPassword(ForgotPassword forgotPassword);

    void showMessage(String message);

    void clearInput();

    void showSuccess();
}
