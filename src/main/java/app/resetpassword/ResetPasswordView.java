package app.resetpassword;

import com.talsazo.hrd.base.mvp.MvpView;
import com.talsazo.hrd.data.DataManager;
import com.talsazo.hrd.data.model.response.error.ResetPasswordErrorResponse;

/**
 * Screen contract for resetting a password (with an OTP): the request's outcome and the
 * field-level feedback, and going on to the OTP screen or back to login.
 */
public interface ResetPasswordView extends MvpView {

    void onResetPasswordSuccess();

    void showResetPasswordError(ResetPasswordErrorResponse resetPasswordErrorResponse);

    void notifyLoadingDone();

    void notifyResetFailed();

    void showPasswordMismatch();

    void showPasswordTooShort();

    void showSuccess();

    void showOtpSent();

    void showOtpInvalid();

    void showResendEnabled();

    void showResendDisabled();

    void showLoadingState();

    void hideLoadingState();

    void showNetworkError();

    void navigateToLogin();

    void navigateToOtpScreen(DataManager dataManager);
}
