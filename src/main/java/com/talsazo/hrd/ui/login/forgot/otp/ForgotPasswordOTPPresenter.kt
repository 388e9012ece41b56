/*
 * Drives the one-time-code step of password recovery. resendOtp and checkOtp each send a request
 * through dataManager on the io scheduler, receive the response on the Android main thread, and
 * turn the HTTP status into view callbacks. Each subscription is registered with addDisposable.
 * The remaining public methods each forward to a single view method, and bindData hands this
 * presenter's DataManager to the view.
 */
package com.talsazo.hrd.ui.login.forgot.otp

import java.net.HttpURLConnection
import com.talsazo.hrd.base.mvp.BasePresenter
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.request.ForgotPasswordOTPResendRequest
import com.talsazo.hrd.data.model.response.success.account.ForgotPassword
import com.talsazo.hrd.data.remote.ServiceResult
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class ForgotPasswordOTPPresenter(mDataManager: DataManager) :
    BasePresenter<ForgotPasswordOTPView>() {
  internal val dataManager = mDataManager

  override fun attachView(mvpView: ForgotPasswordOTPView) {
    super.attachView(mvpView)
  }

  fun resendOtp(referenceId: String) {
    view?.showLoading()
    checkViewAttached()

    addDisposable(dataManager.callForgotPasswordOTPResend(
        ForgotPasswordOTPResendRequest(referenceId)).subscribeOn(
        Schedulers.io()).observeOn(
        AndroidSchedulers.mainThread()).subscribe({ response ->
      view?.hideLoading()

      // If the body is not a ForgotPassword.OTP, including a null body, the cast throws inside the
      // success handler; if status is null, the `!!` on reference_id also throws when that field
      // is null.
      if (response.code() in ServiceResult.success) {
        if ((response.body() as ForgotPassword.OTP).status != null) {
          view?.showMessage(referenceId)
        } else {
          view?.showMessage((response.body() as ForgotPassword.OTP).reference_id!!)
        }
      } else {
        // A code that is in neither ServiceResult.success nor ServiceResult.error only dismisses
        // the loading indicator.
        if (response.code() in ServiceResult.error) {
          view?.showProgress(response.code())
        }
      }
    }, { throwable ->
      view?.hideLoading()
      view?.showError(throwable)
    }))
  }

  fun checkOtp(referenceId: String, otp: String) {
    view?.showLoading()
    checkViewAttached()

    addDisposable(dataManager.callResetPasswordOTPCheck(referenceId,
        otp).subscribeOn(
        Schedulers.io()).observeOn(
        AndroidSchedulers.mainThread()).subscribe({ response ->
      view?.hideLoading()
      if (response.code() in ServiceResult.success) {
        view?.showPasswordReset(referenceId, otp)
      } else if (response.code() == HttpURLConnection.HTTP_NOT_FOUND) {
        view?.onResendSuccess()
      } else {
        if (response.code() in ServiceResult.error) {
          view?.showProgress(response.code())
        }
      }
    }, { throwable ->
      view?.hideLoading()
      view?.showError(throwable)
    }))
  }

  fun getDataManager(): DataManager {
    return dataManager
  }

  fun loadBackground() {
    view?.navigateToLogin()
  }

  fun setupListeners() {
    view?.showOtpError()
  }

  fun loadTexts() {
    view?.onVerifySuccess()
  }

  fun initProgressDialog() {
    view?.initProgressDialog()
  }

  fun updateViewForType() {
    view?.updateViewForType()
  }

  fun bindData() {
    view?.attachDataManager(dataManager)
  }
}
