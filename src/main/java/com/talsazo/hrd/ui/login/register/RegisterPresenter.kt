/*
 * Runs the registration screen's network flow and reports each outcome to the attached view.
 * fetchRegisterDetail loads the form detail and then the terms and privacy publish status.
 * register submits the answers, and on success handleProfileResponse saves the CSRF cookie and the
 * profile before loadDict persists the dictionary and language data. Each request runs on the io
 * scheduler, delivers on the main thread and is tracked through addDisposable. mRegister and
 * mProfile are shared between calls, so the step that assigns each must succeed before the view
 * reads it.
 */
package com.talsazo.hrd.ui.login.register

import java.net.HttpURLConnection
import com.talsazo.hrd.base.mvp.BasePresenter
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.success.account.Profile
import com.talsazo.hrd.data.model.response.success.register.Register
import com.talsazo.hrd.data.remote.ServiceResult
import com.talsazo.hrd.util.ErrorResponseParser
import com.google.gson.Gson
import retrofit2.Response
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class RegisterPresenter(val mDataManager: DataManager) : BasePresenter<RegisterView>() {
    /**
     * Assigned only when the register detail succeeds and read when the publish check succeeds;
     * reading it before assignment throws UninitializedPropertyAccessException.
     */
    private lateinit var mRegister: Register
    /**
     * Set in handleProfileResponse just before loadDict, which hands it to showProfile, so
     * loadDict must only run after a successful register response.
     */
    private lateinit var mProfile: Profile

    override fun attachView(mvpView: RegisterView) {
        super.attachView(mvpView)
    }

    /**
     * Called only from the register success path, so it finishes registration by storing the
     * dictionary, current language, language list and login flag.
     */
    private fun loadDict() {
        checkViewAttached()
        addDisposable(mDataManager.callDict()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ response ->
                    view?.showRegisterForm()
                    // Codes in neither range only leave the register form showing.
                    when (response.code()) {
                        in ServiceResult.success -> {
                            mDataManager.saveDict(Gson().toJson(response.body()?.dict))
                            // Falls back to "en" when the body or its currentLanguage is null.
                            mDataManager.saveCurrentProfileLanguage(response.body()?.currentLanguage
                                    ?: "en")
                            mDataManager.saveLanguageList(Gson().toJson(response.body()?.languageList))
                            mDataManager.saveFCMToken("")
                            mDataManager.saveAccessLogin(true)
                            view?.showProfile(mProfile)
                            view?.clearForm()
                        }
                        in ServiceResult.error -> {
                            // Overwrites the CSRF token saved by handleProfileResponse, so a
                            // failed dictionary load leaves no token from this registration.
                            mDataManager.saveCSRFToken("")
                            view?.showProgress(response.code())
                        }
                    }
                }) { error ->
                    mDataManager.saveCSRFToken("")
                    view?.showRegisterForm()
                    view?.showError(error)
                })
    }

    /**
     * On success it keeps the CSRF token and the profile, then chains into loadDict; on error it
     * shows the form again plus a field error or the status code.
     */
    private fun handleProfileResponse(response: Response<Profile>) {
        when (response.code()) {
            in ServiceResult.success -> {
                // Store the CSRF token taken from the Set-Cookie headers
                response.headers().toMultimap()["Set-Cookie"]!!.asSequence()
                        .filter { it.contains("csrftoken") }
                        .forEach { token ->
                            val cookies = token.split(";")
                                    .filter { it.contains("csrftoken") }
                            // For a header like "csrftoken=abc; Path=/", splitting on ";" and
                            // filtering leaves "csrftoken=abc". If several fragments match, the
                            // last one saved wins. The `!!` above requires a Set-Cookie header on
                            // every success response.
                            cookies.forEach { cookie ->
                                val temp = cookie.trim()
                                // Index 1 of "csrftoken=abc".split("=") is "abc"; a fragment with
                                // no "=" would throw IndexOutOfBoundsException.
                                val csrfCookie = cookie.split("=")
                                mDataManager.saveCSRFToken(csrfCookie[1])
                            }
                        }
                // The body must be non-null here or `!!` throws before loadDict runs.
                mProfile = response.body()!!
                loadDict()
            }
            in ServiceResult.error -> {
                view?.showRegisterForm()
                // A 500 is shown as a status code; any other error code has its detail parsed and
                // shown as an email error.
                if (response.code() != HttpURLConnection.HTTP_INTERNAL_ERROR) {
                    val errResponse = ErrorResponseParser.parseErrorDetail(response)
                    view?.showEmailError(errResponse)
                } else {
                    view?.showProgress(response.code())
                }
            }
        }
    }

    /**
     * Shows the terms dialog before posting, and any response goes to handleProfileResponse.
     */
    fun register(formAnswer: HashMap<String, Any>) {
        view?.showTermsDialog()
        checkViewAttached()
        addDisposable(mDataManager.callRegister(formAnswer)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ response -> handleProfileResponse(response) }) { error ->
                    view?.showRegisterForm()
                    view?.showError(error)
                })
    }

    /**
     * flatMap always returns the publish-check observable, so that call is made even when the
     * register detail fails.
     */
    fun fetchRegisterDetail() {
        view?.showLoading()
        addDisposable(mDataManager.callRegisterDetail()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .flatMap { registerResponse ->
                    when (registerResponse.code()) {
                        in ServiceResult.success -> {
                            mRegister = registerResponse.body()!!
                        }
                        in ServiceResult.error -> {
                            view?.hideLoading()
                            view?.showProgress(registerResponse.code())
                            // Disposes the tracked subscriptions after the error has been
                            // reported, which can stop the chained publish check from delivering.
                            clearDisposables()
                        }
                    }
                    mDataManager.checkIsTermAndPrivacyPublish()
                            .subscribeOn(Schedulers.io())
                }
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe({ response ->
                            view?.hideLoading()
                            when (response.code()) {
                                in ServiceResult.success -> {
                                    // Needs both responses to have succeeded; otherwise mRegister
                                    // may still be unset.
                                    view?.onRegisterSuccess(mRegister, response.body()!!)
                                }
                                in ServiceResult.error -> {
                                    view?.showProgress(response.code())
                                }
                            }
                        }) { error ->
                            view?.hideLoading()
                            view?.showError(error)
                        })
    }

    fun loadDialogDetail(dialogType: String) {
        view?.showTermsDialog()
        // Only the exact string "DIALOG_TYPE_TERMS_CONDITION" loads the terms; any other value
        // loads the privacy notice.
        val observable = if (dialogType == "DIALOG_TYPE_TERMS_CONDITION") {
            mDataManager.callTermsDetail()
        } else {
            mDataManager.callPrivacyNoticeDetail()
        }
        checkViewAttached()
        addDisposable(observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ response ->
                    view?.showRegisterForm()
                    when (response.code()) {
                        in ServiceResult.success -> {
                            // Passes the possibly null body along with dialogType so the view
                            // knows which document arrived.
                            view?.showSocialError(response.body(), dialogType)
                        }
                        in ServiceResult.error -> {
                            view?.showProgress(response.code())
                        }
                    }
                }) { error ->
                    view?.showRegisterForm()
                    view?.showError(error)
                })
    }

    /**
     * This and the handlers below each make one call on the attached view and do nothing when no
     * view is attached.
     */
    fun onBackPressed() {
        view?.showRegisterLoading()
    }

    fun openTermsAndCondition() {
        view?.hideRegisterLoading()
    }

    fun openPrivacyNotice() {
        view?.navigateToOtp()
    }

    fun openLogin() {
        view?.showSuccessMessage()
    }

    fun setupLanguage() {
        // Gives the view the presenter's DataManager rather than a new instance.
        view?.attachDataManager(mDataManager)
    }

}
