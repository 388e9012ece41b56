package app.forgotpassword

import com.talsazo.hrd.base.mvp.BasePresenter
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.request.ForgotPasswordOTPRequest
import com.talsazo.hrd.data.model.response.success.account.ForgotPassword
import com.talsazo.hrd.data.remote.ServiceResult
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import retrofit2.Response

/**
 * Presenter of the forgot-password result screens (ForgotPasswordResultActivity and
 * NewForgotPasswordResultActivity, which call it by two name sets): the set-up steps in the
 * order the new screen runs them (data manager, progress dialog, background and texts,
 * listeners, the view for the type), and the OTP request by the chosen channel
 * (1 email, 2 phone), whose reference id goes to the view's showErrorMessage.
 */
class ForgotPasswordPresenter(val mDataManager: DataManager) : BasePresenter<ForgotPasswordResultView>() {

    // ForgotPasswordResultActivity's steps, in its order.
    fun loadBackground() = setupDataManager()
    fun loadTexts() = setupDialog()
    fun setupListeners() { view?.showSuccess() }
    fun initProgressDialog() { view?.loadTexts() }
    fun updateViewForType() = setupListener()
    fun bindData() = setupType()

    // NewForgotPasswordResultActivity's steps.
    fun setupDataManager() { view?.setDataManager(mDataManager) }
    fun setupDialog() { view?.onResetSuccess() }
    fun setupView() {
        view?.showSuccess()
        view?.loadTexts()
    }
    fun setupListener() { view?.onSubmitSuccess() }
    fun setupType() { view?.updateViewForType() }

    fun submitRequest(usernameOrEmail: String, sendMethod: Int) {
        checkViewAttached()
        view?.showLoading()
        addDisposable(
            mDataManager.callForgotPasswordOTP(ForgotPasswordOTPRequest(usernameOrEmail, sendMethod))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ onOtpResponse(it) }, {
                    view?.hideLoading()
                    view?.showError(it)
                })
        )
    }

    private fun onOtpResponse(response: Response<ForgotPassword.OTP>) {
        view?.hideLoading()
        if (response.code() in ServiceResult.success) {
            view?.showErrorMessage(response.body()?.reference_id ?: "")
        } else {
            view?.showProgress(response.code())
        }
    }
}
