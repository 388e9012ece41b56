/*
 * Runs one of two logout requests through DataManager on an IO thread and handles the outcome on
 * the main thread. It then tells the attached view which login screen to open. A status in the
 * success range clears the stored login flag and chooses the screen from the login-layout config.
 * A status in the error range is passed to showProgress, and a thrown error goes to showError. The
 * auth path also clears the stored tokens and hides the loading indicator in every outcome. Each
 * subscription is handed to the base presenter through addDisposable.
 */
package app.logout

import com.talsazo.hrd.base.mvp.BasePresenter
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.remote.ServiceResult
import retrofit2.Response
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

class LogoutPresenter(private val dataManager: DataManager) : BasePresenter<AdminView>() {
    override fun attachView(mvpView: AdminView) {
        super.attachView(mvpView)
    }

    fun logoutNewAccount() {
        checkViewAttached()
        val disposable: Disposable = dataManager.callNewLogout()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                val response = it
                onNewLogoutResponse(response)
            }, {
                val throwable = it
                onNewLogoutError(throwable)
            })
        addDisposable(disposable)
    }

    fun logoutAuthAccount() {
        checkViewAttached()
        val disposable: Disposable = dataManager.callAuthLogout()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                val response = it
                onAuthLogoutResponse(response)
            }, {
                val throwable = it
                onAuthLogoutError(throwable)
            })
        addDisposable(disposable)
    }

    /**
     * Hands the DataManager itself to the view, not a copy of any values.
     */
    fun sendDataToView() {
        view?.sendData(dataManager)
    }

    private fun onNewLogoutResponse(response: Response<*>) {
        val responseCode: Int = response.code()
        // Both range checks are inclusive; a status code outside both ranges leaves the view
        // untouched.
        if (responseCode >= ServiceResult.success.first && responseCode <= ServiceResult.success.last) {
            dataManager.saveAccessLogin(false)
            // Only the string "0" selects the plain login screen; any other value selects the auth
            // login screen.
            if (dataManager.getConfigLoginLayout() == "0") {
                view?.showLogin()
            } else {
                view?.showAuthLogin()
            }
        } else if (responseCode >= ServiceResult.error.first && responseCode <= ServiceResult.error.last) {
            // The raw status code is passed on, for example 401 if it falls in the error range.
            view?.showProgress(response.code())
        }
    }

    private fun onNewLogoutError(e: Throwable) {
        view?.showError(e)
    }

    /**
     * Unlike the new-logout handler, this one hides the loading indicator before looking at the
     * status.
     */
    private fun onAuthLogoutResponse(response: Response<*>) {
        view?.hideLoading()
        val responseCode: Int = response.code()
        if (responseCode >= ServiceResult.success.first && responseCode <= ServiceResult.success.last) {
            dataManager.saveAccessLogin(false)
            // Clears the stored tokens as well as the login flag, so the session's credentials are
            // removed along with the flag.
            dataManager.saveAccessAndRefreshToken(null)
            if (dataManager.getConfigLoginLayout() == "0") {
                view?.showLogin()
            } else {
                view?.showAuthLogin()
            }
        } else if (responseCode >= ServiceResult.error.first && responseCode <= ServiceResult.error.last) {
            view?.showProgress(response.code())
        }
    }

    private fun onAuthLogoutError(e: Throwable) {
        // Loading is hidden before the error is shown, matching the response handler.
        view?.hideLoading()
        view?.showError(e)
    }
}
