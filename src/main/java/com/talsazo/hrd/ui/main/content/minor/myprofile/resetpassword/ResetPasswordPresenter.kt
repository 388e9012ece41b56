/*
 * Sends a forced password reset with the stored CSRF token and turns the outcome into calls on the
 * attached view. resetPassword shows loading, runs the request on the IO scheduler and handles the
 * result on the main thread. It registers the subscription with addDisposable so the base
 * presenter can manage it. Every path hides loading; after that, only a success code runs the
 * caller's callback.
 */
package com.talsazo.hrd.ui.main.content.minor.myprofile.resetpassword

import com.talsazo.hrd.base.mvp.BasePresenter
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.request.ResetPasswordForce
import com.talsazo.hrd.data.remote.ServiceResult
import retrofit2.Response
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class ResetPasswordPresenter(private val mDataManager: DataManager) :
    BasePresenter<ResetPasswordView>() {

    /**
     * Forwards onPasswordReset to the attached view and does nothing when no view is attached.
     */
    fun releaseView() {
        view?.onPasswordReset()
    }

    fun resetPassword(resetPasswordForce: ResetPasswordForce, callSuccess: () -> Unit) {
        view?.showLoading()
        checkViewAttached()
        addDisposable(
            mDataManager.callForceResetPassword(
                mDataManager.csrfToken,
                resetPasswordForce
            )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    { r: Response<*> ->
                        handleResetPasswordResponse(
                            callSuccess,
                            r
                        )
                    }
                ) { t: Throwable -> handleResetPasswordError(t) }
        )
    }

    private fun handleResetPasswordResponse(
        callSuccess: () -> Unit,
        response: Response<*>
    ) {
        view?.hideLoading()
        val code = response.code()
        // A code in neither ServiceResult range only hides loading, with no callback and no
        // message.
        if (code in ServiceResult.success) {
            callSuccess()
        } else if (code in ServiceResult.error) {
            view?.showProgress(response.code())
        }
    }

    /**
     * Runs when the request fails without a response, such as on a network error.
     */
    private fun handleResetPasswordError(throwable: Throwable) {
        view?.hideLoading()
        view?.showError(throwable)
    }
}
