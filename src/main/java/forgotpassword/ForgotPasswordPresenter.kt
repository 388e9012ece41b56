/*
 * Presenter for the forgot-password screen. It sends the username or email through DataManager on
 * an IO thread and handles the result on the main thread. It routes a response to the code-based
 * handler and a thrown failure to the error handler, and registers the subscription with the base
 * presenter. The remaining public methods each forward to exactly one view call.
 */
package forgotpassword

import com.talsazo.hrd.base.mvp.BasePresenter
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.base.BaseErrorResponse
import com.talsazo.hrd.data.model.response.success.account.ForgotPassword
import com.talsazo.hrd.data.remote.ServiceResult
import com.google.gson.Gson
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import retrofit2.Response

/**
 * Presenter for the forgot password screen.
 * Sends the request using [DataManager], receives the result, and updates the view.
 */
class ForgotPasswordPresenter(val mDataManager: DataManager) : BasePresenter<ForgotPasswordView>() {
    override fun attachView(mvpView: ForgotPasswordView) {
        super.attachView(mvpView)
    }

    // ---------------------------------------------------------------------------------------------
    // Private
    private fun onForgotPasswordResponse(response: Response<ForgotPassword>) {
        // The loading indicator is hidden before branching. A status code that matches none of the
        // branches below still clears it, but then produces no further view call.
        view?.hideLoading()

        when {
            response.code() in ServiceResult.success -> {
                val data = response.body()!!


                // A successful body that carries a non-null status is shown as a plain message.
                // The body is passed to showForgotPassword only when status is null.
                if (data.status != null) {
                    view?.showMessage(data.status ?: "")
                } else {
                    view?.showForgotPassword(data)
                }
            }
            // 403, 404 -> Show the error message, or the error code when there is none.
            response.code() == ServiceResult.Error_403 || response.code() == ServiceResult.Error_404 -> {
                // The raw error body is parsed with Gson, and the `!!` throws if the response has
                // no error body. For example, a 404 whose JSON has no status shows "error 404".
                val errResponse = Gson().fromJson(response.errorBody()!!.charStream(), BaseErrorResponse::class.java)

                view?.showMessage(errResponse.status ?: "error ${response.code()}")
            }
            // 500 -> Server error.
            response.code() == ServiceResult.Error_500 -> {
                view?.showProgress(response.code())
            }
        }
    }

    /**
     * Reached when the call itself fails, for example a network or parsing error, rather than when
     * it returns an error code.
     */
    private fun onForgotPasswordError(e: Throwable) {
        view?.hideLoading()
        view?.showError(e)
    }

    // ---------------------------------------------------------------------------------------------
    // Public
    fun requestForgotPassword(usernameOremail: String) {
        // When no view is attached, the safe call skips showLoading, and the request is still
        // built only after checkViewAttached.
        view?.showLoading()
        checkViewAttached()
        // subscribeOn moves the request to the IO scheduler. observeOn delivers both callbacks on
        // the main thread, so the handlers can touch the view.
        val validationDisposable = mDataManager
                .callForgotPasswordOTPEmailUsername(usernameOremail)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ onForgotPasswordResponse(it) }, { onForgotPasswordError(it) })

        // Registering the disposable lets the base presenter manage the subscription's lifetime.
        addDisposable(validationDisposable)
    }

    fun openLoginScreen() {
        view?.clearInput()
    }

    fun openRegisterScreen() {
        view?.showDialog()
    }

    fun openHelpScreen() {
        view?.showSuccess()
    }

    fun openVerificationScreen() {
        view?.navigateBack()
    }

    fun showSuccessDialog() {
        view?.hideProgress()
    }

    fun showErrorDialog() {
        view?.dismissDialog()
    }

    fun openResetPasswordScreen() {
        view?.showProgress()
    }

    fun openOtpScreen() {
        // Hands the presenter's own DataManager instance to the view.
        view?.attachDataManager(mDataManager)
    }
}
