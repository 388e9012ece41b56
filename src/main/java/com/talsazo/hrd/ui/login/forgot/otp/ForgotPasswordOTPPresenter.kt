package com.talsazo.hrd.ui.login.forgot.otp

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
    mvpView?.showLoading()
    checkViewAttached()

    addDisposable(dataManager.callForgotPasswordOTPResend(
        ForgotPasswordOTPResendRequest(referenceId)).subscribeOn(
        Schedulers.io()).observeOn(
        AndroidSchedulers.mainThread()).subscribe({ response ->
      mvpView?.hideLoading()

      // A body with a status keeps the caller's reference; otherwise the server's reference_id is
      // shown and must be present, since the !! throws on null.
      if (response.code() in ServiceResult.success) {
        if ((response.body() as ForgotPassword.OTP).status != null) {
          mvpView?.showMessage(referenceId)
        } else {
          mvpView?.showMessage((response.body() as ForgotPassword.OTP).reference_id!!)
        }
      } else {
        // Codes in neither the success nor the error range only hide the loader and give no
        // further feedback.
        if (response.code() in ServiceResult.error) {
          mvpView?.showProgress(response.code())
        }
      }
    }, { throwable ->
      mvpView?.hideLoading()
      mvpView?.showError(throwable)
    }))
  }

  fun checkOtp(referenceId: String, otp: String) {
    mvpView?.showLoading()
    checkViewAttached()

    addDisposable(dataManager.callResetPasswordOTPCheck(referenceId,
        otp).subscribeOn(
        Schedulers.io()).observeOn(
        AndroidSchedulers.mainThread()).subscribe({ response ->
      mvpView?.hideLoading()
      if (response.code() in ServiceResult.success) {
        mvpView?.showPasswordReset(referenceId, otp)
      } else if (response.code() == 404) {
        mvpView?.onResendSuccess()
      } else {
        if (response.code() in ServiceResult.error) {
          mvpView?.showProgress(response.code())
        }
      }
    }, { throwable ->
      mvpView?.hideLoading()
      mvpView?.showError(throwable)
    }))
  }

  fun getDataManager(): DataManager {
    return dataManager
  }

  fun loadBackground() {
    mvpView?.navigateToLogin()
  }

  fun setupListeners() {
    mvpView?.showOtpError()
  }

  fun loadTexts() {
    mvpView?.onVerifySuccess()
  }

  fun initProgressDialog() {
    mvpView?.initProgressDialog()
  }

  fun updateViewForType() {
    mvpView?.updateViewForType()
  }

  fun bindData() {
    mvpView?.attachDataManager(mDataManager = dataManager)
  }
}
