/*
 * Drives the reset-password screen with two requests, plain and OTP-based, each run on the IO
 * scheduler with results delivered on the Android main thread and its disposable registered
 * through addDisposable. Both route responses by HTTP status: codes in the success range call
 * onResetPasswordSuccess, 400 has its error body parsed and shown, and other codes in the error
 * range go to showProgress with the code. A thrown error goes to showError. Loading is shown
 * before each request and hidden at the start of every result path. The remaining methods each
 * forward a single UI state call to the view.
 */
package app.resetpassword

import com.talsazo.hrd.base.mvp.BasePresenter
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.request.ResetPasswordRequest
import com.talsazo.hrd.data.model.request.ResetPasswordRequestOTP
import com.talsazo.hrd.data.remote.ServiceResult
import com.talsazo.hrd.util.ErrorResponseParser
import retrofit2.Response
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.net.HttpURLConnection

class ResetPasswordPresenter(
    val mDataManager: DataManager
) : BasePresenter<ResetPasswordView>() {

    override fun attachView(mvpView: ResetPasswordView) {
        super.attachView(mvpView)
    }

    fun resetPassword(resetPasswordRequest: ResetPasswordRequest) {
        // The view is null-safe here, so with no view attached this call does nothing.
        view?.showLoading()
        checkViewAttached()
        mDataManager.callResetPassword(resetPasswordRequest)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { response -> onResetPasswordResponse(response) },
                { e -> onResetPasswordError(e) }
            )
            .let { addDisposable(it) }
    }

    fun resetPasswordWithOtp(
        new_password: String,
        confirm_password: String,
        token: String,
        reference_id: String
    ) {
        view?.showLoading()
        checkViewAttached()
        // The request is built from a fixed first value followed by the passwords, token and
        // reference id in that order.
        mDataManager.callResetPasswordOTP(
            ResetPasswordRequestOTP(
                4,
                new_password,
                confirm_password,
                token,
                reference_id
            )
        )
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { response -> onResetPasswordOtpResponse(response) },
                { e -> onResetPasswordOtpError(e) }
            )
            .let { addDisposable(it) }
    }

    private fun onResetPasswordResponse(response: Response<*>) {
        view?.hideLoading()
        // when takes the first match, so a code in the success range never reaches the 400 branch,
        // and 400 is handled by the parser even if ServiceResult.error also contains it; a code in
        // neither range only hides loading.
        when (response.code()) {
            in ServiceResult.success -> {
                view?.onResetPasswordSuccess()
            }
            HttpURLConnection.HTTP_BAD_REQUEST -> {
                val resetPasswordResponse = ErrorResponseParser.parseResetPasswordError(response)
                view?.showResetPasswordError(resetPasswordResponse)
            }
            in ServiceResult.error -> {
                view?.showProgress(response.code())
            }
        }
    }

    /**
     * Reached on failures where no HTTP response arrives, such as network or parsing exceptions.
     */
    private fun onResetPasswordError(e: Throwable) {
        view?.hideLoading()
        view?.showError(e)
    }

    /**
     * Handles OTP responses exactly as plain reset responses, including the same success callback
     * and error parser.
     */
    private fun onResetPasswordOtpResponse(response: Response<*>) {
        view?.hideLoading()
        when (response.code()) {
            in ServiceResult.success -> {
                view?.onResetPasswordSuccess()
            }
            HttpURLConnection.HTTP_BAD_REQUEST -> {
                val resetPasswordResponse = ErrorResponseParser.parseResetPasswordError(response)
                view?.showResetPasswordError(resetPasswordResponse)
            }
            in ServiceResult.error -> {
                view?.showProgress(response.code())
            }
        }
    }

    private fun onResetPasswordOtpError(e: Throwable) {
        view?.hideLoading()
        view?.showError(e)
    }

    // --- UI state helpers ---
    fun notifyLoadingDone() { view?.notifyLoadingDone() }
    fun notifyResetFailed() { view?.notifyResetFailed() }
    fun showPasswordMismatch() { view?.showPasswordMismatch() }
    fun showPasswordTooShort() { view?.showPasswordTooShort() }
    fun showSuccess() { view?.showSuccess() }
    fun showOtpSent() { view?.showOtpSent() }
    fun showOtpInvalid() { view?.showOtpInvalid() }
    fun showResendEnabled() { view?.showResendEnabled() }
    fun showResendDisabled() { view?.showResendDisabled() }
    /**
     * Calls showLoadingState, a different view method from the showLoading used when a request
     * starts.
     */
    fun showLoading() { view?.showLoadingState() }
    fun hideLoading() { view?.hideLoadingState() }
    fun showNetworkError() { view?.showNetworkError() }
    fun navigateToLogin() { view?.navigateToLogin() }
    /**
     * The view receives the data manager along with the navigation request.
     */
    fun navigateToOtpScreen() { view?.navigateToOtpScreen(mDataManager) }
}
