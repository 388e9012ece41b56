package app.resetpassword;

import com.talsazo.hrd.base.mvp.MvpView;
import com.talsazo.hrd.data.DataManager;
import com.talsazo.hrd.data.model.response.error.ResetPasswordErrorResponse;

/**
 * Screen contract for resetting a password (with an OTP): the request's outcome and the
 * field-level feedback. The screen (NewResetPasswordActivity) implements the steps under its own
 * names; the presenter's state helpers reach them through the default methods below, in the order
 * the screen's loadData calls them: theme, background, texts, progress dialog, listeners, then the
 * two fields masked.
 */
public interface ResetPasswordView extends MvpView {

    void showResetPasswordError(ResetPasswordErrorResponse resetPasswordErrorResponse);

    void navigateToOtpScreen(DataManager dataManager);

    /** The success dialog. */
    void showOptionsDialog();

    void applyBackground();

    void applyTexts();

    void initProgressDialog();

    void showProgress();

    void hideProgress();

    /** Screens without a back image leave this as it is. */
    default void bindBackListener() {}

    void bindResetListener();

    void bindReturnToLoginListener();

    void bindNewEyeListener();

    void bindConfirmEyeListener();

    void bindNewPasswordWatcher();

    void bindConfirmPasswordWatcher();

    void toggleNewPasswordVisibility();

    void toggleConfirmPasswordVisibility();

    /** A password field changed. */
    void onEmptyCallback();

    // The presenter's names for the steps above.

    default void onResetPasswordSuccess() { showOptionsDialog(); }

    /** While a request runs: the progress dialog. */
    @Override
    default void showLoading() { showProgress(); }

    @Override
    default void hideLoading() { hideProgress(); }

    default void notifyLoadingDone() {}

    default void notifyResetFailed() { applyBackground(); }

    default void showPasswordMismatch() { onEmptyCallback(); }

    default void showPasswordTooShort() { bindNewPasswordWatcher(); bindConfirmPasswordWatcher(); }

    default void showSuccess() {}

    default void showOtpSent() { bindReturnToLoginListener(); }

    default void showOtpInvalid() { bindNewEyeListener(); bindConfirmEyeListener(); }

    default void showResendEnabled() { toggleNewPasswordVisibility(); }

    default void showResendDisabled() { toggleConfirmPasswordVisibility(); }

    default void showLoadingState() { applyTexts(); }

    default void hideLoadingState() { bindResetListener(); }

    default void showNetworkError() { bindBackListener(); }

    default void navigateToLogin() { initProgressDialog(); }
}
