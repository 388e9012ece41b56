package accountlock

import com.google.gson.Gson
import com.talsazo.hrd.base.mvp.BasePresenter
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.base.BaseErrorResponse
import com.talsazo.hrd.data.model.response.success.account.ForgotPassword
import com.talsazo.hrd.data.remote.ServiceResult
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import retrofit2.Response

/**
 * The locked-account screen: it is set up like the forgot-password screen, and submitting sends
 * the same username-or-email request that starts a password reset.
 */
class AccountLockPresenter(private val dataManager: DataManager) : BasePresenter<AccountLockView>() {

    /** The email of the last submit; the server-error alert shows it. */
    var email: String = ""
        private set

    fun onAttach(view: AccountLockView) = attachView(view)

    fun onDetach() = detachView()

    /** Hands the settings to the view; everything after this reads them. */
    fun setDefaultEditTextState() {
        view?.applyTheme(dataManager)
    }

    fun setDefaultEmail() {
        view?.applyDictionaryTexts()
    }

    fun setStartCountForgotPwd() {
        view?.applyBackground()
    }

    /** The screen opens on a locked account, so the error icon shows from the start. */
    fun setEnableEmail() {
        view?.showErrorIcon()
    }

    fun bindBackListener() {
        view?.bindBackListener()
    }

    fun setForgotBtnState() {
        view?.updateNextButtonState()
    }

    fun updateNextButtonState() {
        view?.updateNextButtonState()
    }

    fun bindNextListener() {
        view?.bindNextListener()
    }

    fun setEditTextEmailListener() {
        view?.bindEmailWatcher()
    }

    fun submitForgot(email: String) {
        checkViewAttached()
        this.email = email
        view?.showLoading()
        addDisposable(
            dataManager.callForgotPasswordOTPEmailUsername(email)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ onForgotResponse(it) }, {
                    view?.hideLoading()
                    view?.showError(it)
                })
        )
    }

    private fun onForgotResponse(response: Response<ForgotPassword>) {
        view?.hideLoading()
        when {
            response.code() in ServiceResult.success -> {
                // A status in the body is a message key; without one the reset mail went out.
                val status = response.body()?.status
                if (status != null) view?.showStatus(status) else view?.showConfirmDialog()
            }
            response.code() == ServiceResult.Error_403 || response.code() == ServiceResult.Error_404 -> {
                val error = response.errorBody()?.charStream()?.let { Gson().fromJson(it, BaseErrorResponse::class.java) }
                view?.showStatus(error?.status ?: "error ${response.code()}")
            }
            else -> view?.showServiceError(response.code())
        }
    }
}
