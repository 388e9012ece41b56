/*
 * Drives the splash-screen startup and sign-in flows by chaining network calls through
 * DataManager. Each call is subscribed on the RxJava IO scheduler, observed on the Android main
 * thread and registered with addDisposable. Startup runs callConfig, then fetchDictionary, then
 * checkVersion, each step begun only from the previous step's success branch. Sign-in starts at
 * resolveLaunchState, which leads to loginWithJwt, logout, the login screen or home. loginWithJwt
 * keeps the returned Profile in a field that fetchDictionaryAfterLogin later copies into
 * DataManager. The CSRF token parsed from cookies is stored in DataManager, where trackSession
 * reads it.
 */
package com.talsazo.hrd.ui.landing.splashscreen

import java.net.HttpURLConnection
import com.talsazo.core.model.BaseResponse
import com.talsazo.hrd.base.mvp.BasePresenter
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.request.AccessJWTRequest
import com.talsazo.hrd.data.model.request.AnalyticSessionRequest
import com.talsazo.hrd.data.model.request.ValidateAuthCode
import com.talsazo.hrd.data.model.response.success.account.Profile
import com.talsazo.hrd.data.model.response.success.config.ConfigResponse
import com.talsazo.hrd.data.model.response.success.dict.NewDictResponse
import com.talsazo.hrd.data.model.response.success.login.JwtDataToken
import com.talsazo.hrd.data.model.response.success.version.Version
import com.talsazo.hrd.data.remote.ServiceResult
import com.google.gson.Gson
import retrofit2.HttpException
import kotlinx.coroutines.launch
import logging.Logger
import retrofit2.Response
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class SplashScreenPresenter(private val mDataManager: DataManager) :
    BasePresenter<SplashScreenView>() {

    /**
     * This is the last step of the startup chain and is reached only from onDictResponse after the
     * dictionary has been saved.
     */
    private fun checkVersion(version: String, device: String) {
        checkViewAttached()
        addDisposable(
            mDataManager.callVersion(version, device)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ response ->
                    onVersionResponse(response)
                }) { error -> onVersionError(error) }
        )
    }

    private fun onVersionResponse(response: Response<Version>) {
        view?.hideLoading()
        // A status code in neither ServiceResult.success nor ServiceResult.error matches no
        // branch, so the loading indicator is hidden and nothing else is shown.
        when (response.code()) {
            in ServiceResult.success -> {
                view?.showVersionUpdate(response.body()!!)
            }

            in ServiceResult.error -> {
                view?.showProgress(response.code())
            }
        }
    }

    private fun onVersionError(error: Throwable) {
        view?.hideLoading()
        view?.showError(error)
    }

    /**
     * The caller's done continuation runs on both the success and the error branch. A code outside
     * both ranges skips it, and so does a thrown error, which goes to onCsrfError instead.
     */
    private fun onCsrfResponse(done: () -> Unit, response: Response<*>) {
        when (response.code()) {
            in ServiceResult.success -> {
                // Stores the csrftoken value found in the Set-Cookie headers.
                val cookies = response.headers().toMultimap()["Set-Cookie"]
                if (cookies != null) {
                    // Example: the header "csrftoken=abc123; Path=/" splits on ";" into two parts.
                    // Only "csrftoken=abc123" passes the filter, splitting it on "=" gives
                    // ["csrftoken", "abc123"], and index 1 is saved.
                    cookies.asSequence().filter {
                        it.contains("csrftoken")
                    }.forEach { rawCookie ->
                        rawCookie.split(";").filter {
                            it.contains("csrftoken")
                        }.forEach {
                            it.trim()
                            val csrfToken = it.split("=")
                            mDataManager.saveCSRFToken(csrfToken[1])
                        }
                    }
                }
                done()
            }

            in ServiceResult.error -> {
                view?.hideLoading()
                mDataManager.saveCSRFToken("")
                view?.showProgress(response.code())
                done()
            }
        }
    }

    private fun onCsrfError(error: Throwable) {
        view?.hideLoading()
        view?.showError(error)
    }

    override fun attachView(mvpView: SplashScreenView) {
        super.attachView(mvpView)
    }

    /**
     * Holds the body of the last successful JWT login. It stays null until then, and
     * fetchDictionaryAfterLogin then saves the defaults 0, false and "" in place of its fields.
     */
    private var profile: Profile? = null
    /**
     * Uses the same cookie parsing as onCsrfResponse, then stores the profile and runs a separate
     * CSRF request, whose done callback hides the loading indicator. Any error code sends the user
     * to the login screen with no message.
     */
    private fun onAccessJwtResponse(response: Response<Profile>) {
        when (response.code()) {
            in ServiceResult.success -> {
                val cookies = response.headers().toMultimap()["Set-Cookie"]
                if (cookies != null) {
                    cookies.asSequence().filter {
                        it.contains("csrftoken")
                    }.forEach { rawCookie ->
                        rawCookie.split(";").filter {
                            it.contains("csrftoken")
                        }.forEach {
                            it.trim()
                            val csrfToken = it.split("=")
                            mDataManager.saveCSRFToken(csrfToken[1])
                        }
                    }
                }
                profile = response.body()
                fetchCsrfToken {
                    view?.hideLoadingIndicator()
                }
            }

            in ServiceResult.error -> {
                view?.startLoginActivity(null)!!
            }
        }
    }

    private fun onAccessJwtError(error: Throwable) {
        view?.startLoginActivity(null)!!
    }

    /**
     * Only a 401 that carries a deep link stores that link. Every outcome, including a thrown
     * error, ends in navigateToLogin.
     */
    private fun onAnalyticSessionResponse(deepLinkUri: String?, response: Response<*>) {
        if (response.code() == HttpURLConnection.HTTP_UNAUTHORIZED && deepLinkUri != null) {
            mDataManager.saveDynamicLinkUrl(deepLinkUri)
        }
        view?.navigateToLogin()
    }

    private fun onAnalyticSessionError(error: Throwable) {
        view?.navigateToLogin()
    }

    private fun onConfigResponse(
        version: String,
        device: String,
        response: Response<ConfigResponse>
    ) {
        when (response.code()) {
            in ServiceResult.success -> {
                // The config is saved and the dictionary request started inside a coroutine on
                // scope. config_dict is stored as its toString() text. A missing body or
                // config_dict skips the save, but the dictionary is still fetched.
                scope.launch {
                    response.body()?.config_dict?.let {
                        getDataManager().saveConfigJson(it.toString())
                    }
                    fetchDictionary(version, device)
                }
            }

            in ServiceResult.error -> {
                view?.showProgress(response.code())
            }
        }
    }

    private fun onConfigError(error: Throwable) {
        view?.hideLoading()
        view?.showError(error)
    }

    private fun fetchDictionary(version: String, device: String) {
        checkViewAttached()
        addDisposable(
            mDataManager.callDict()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ response ->
                    onDictResponse(version, device, response)
                }) { error -> onDictError(error) }
        )
    }

    private fun onDictResponse(
        version: String,
        device: String,
        response: Response<NewDictResponse>
    ) {
        // The language falls back to "en" when the body or its field is null. Gson turns a null
        // dict or language list into the text "null".
        when (response.code()) {
            in ServiceResult.success -> {
                val gson = Gson()
                mDataManager.saveDict(gson.toJson(response.body()?.dict))
                val currentLanguage = response.body()?.currentLanguage ?: "en"
                mDataManager.saveCurrentProfileLanguage(currentLanguage)
                mDataManager.saveLanguageList(gson.toJson(response.body()?.languageList))
                checkVersion(version, device)
            }

            in ServiceResult.error -> {
                view?.showProgress(response.code())
            }
        }
    }

    private fun onDictError(error: Throwable) {
        view?.showError(error)
    }

    /**
     * Besides saving the dictionary, the success branch marks access login as true, resets the FCM
     * token and the news update time to empty, and copies the held profile's fields.
     * navigateToLogin runs only when profile is non-null. An error code or a thrown error clears
     * the CSRF token and opens the login screen.
     */
    private fun onLoginDictResponse(response: Response<NewDictResponse>) {
        view?.hideLoading()
        when (response.code()) {
            in ServiceResult.success -> {
                val gson = Gson()
                mDataManager.saveDict(gson.toJson(response.body()?.dict))
                val currentLanguage = response.body()?.currentLanguage ?: "en"
                mDataManager.saveCurrentProfileLanguage(currentLanguage)
                mDataManager.saveLanguageList(gson.toJson(response.body()?.languageList))
                mDataManager.saveFCMToken("")
                mDataManager.saveAccessLogin(true)
                mDataManager.saveNewsUpdateDateTime("")
                mDataManager.saveUserId(profile?.id ?: 0)
                mDataManager.saveUserIsAdmin(profile?.isAdmin ?: false)
                mDataManager.saveUserName(profile?.username ?: "")
                mDataManager.saveProfilePayload(profile?.payload ?: "")
                profile?.let {
                    view?.navigateToLogin()
                }
            }

            in ServiceResult.error -> {
                mDataManager.saveCSRFToken("")
                view?.startLoginActivity(null)!!
            }
        }
    }

    private fun onLoginDictError(error: Throwable) {
        mDataManager.saveCSRFToken("")
        view?.startLoginActivity(null)!!
    }

    /**
     * Only a response with non-null data saves the tokens, marks access login, stores account_id
     * as the user id and navigates. Null data just hides the loading indicator.
     */
    private fun onSsoValidateResponse(response: BaseResponse<JwtDataToken>) {
        view?.hideLoading()
        response.data?.let { jwtToken ->
            mDataManager.saveAccessLogin(true)
            mDataManager.saveAccessAndRefreshToken(jwtToken)
            mDataManager.saveUserId(jwtToken.account_id)
            view?.navigateToLogin()
        }
    }

    /**
     * Ends the current session. On success it clears the access-login flag and signs in again with
     * the given token, using an empty string for null. An error code or a thrown error goes to
     * home instead.
     */
    fun logout(token: String?) {
        checkViewAttached()
        addDisposable(
            mDataManager.callNewLogout()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ response ->
                    onLogoutResponse(token, response)
                }) { error -> onLogoutError(error) }
        )
    }

    private fun onLogoutResponse(token: String?, response: Response<*>) {
        when (response.code()) {
            in ServiceResult.success -> {
                mDataManager.saveAccessLogin(false)
                loginWithJwt(token ?: "")
            }
            in ServiceResult.error -> {
                view?.navigateToHome()
            }
        }
    }

    private fun onLogoutError(error: Throwable) {
        view?.navigateToHome()
    }

    /**
     * Case table: not logged in with a jwt calls loginWithJwt; not logged in without one opens
     * login; logged in with a jwt logs out and then logs in with it; logged in without one goes
     * home.
     */
    fun resolveLaunchState(jwt: String?) {
        if (!mDataManager.accessLogin) {
            if (jwt != null) {
                loginWithJwt(jwt)
            } else {
                view?.startLoginActivity(null)!!
            }
        } else if (jwt != null) {
            logout(jwt)
        } else {
            view?.navigateToHome()
        }
    }

    /**
     * Removes every occurrence of the prefix, for example "/api/users/" becomes "users/".
     */
    fun removeApiPrefix(part: String): String {
        return part.replace("/api/", "")
    }

    fun getDataManager(): DataManager {
        return mDataManager
    }

    fun openUrl(url: String) {
        view?.showError(url)
    }

    /**
     * done is called only once a response arrives, whatever its code within the success or error
     * ranges.
     */
    fun fetchCsrfToken(done: () -> Unit) {
        checkViewAttached()
        addDisposable(
            mDataManager.callCsrf()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ response ->
                    onCsrfResponse(done, response)
                }) { error -> onCsrfError(error) }
        )
    }

    fun loginWithJwt(jwt: String) {
        view?.showLoading()
        checkViewAttached()
        addDisposable(
            mDataManager.callAccessJWT(AccessJWTRequest(jwt))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ response ->
                    onAccessJwtResponse(response)
                }) { error -> onAccessJwtError(error) }
        )
    }

    /**
     * The CSRF token and user id are read from DataManager when this runs, so they reflect
     * whatever login last saved them. The number 3 is passed into the request unchanged.
     */
    fun trackSession(ipAddress: String, deepLinkUrl: String?) {
        Logger.log("-- ip is $ipAddress deepLinkUri + $deepLinkUrl")
        checkViewAttached()
        addDisposable(
            mDataManager.callAnalyticSession(
                mDataManager.csrfToken,
                AnalyticSessionRequest(mDataManager.userId, 3, ipAddress)
            )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ response ->
                    onAnalyticSessionResponse(deepLinkUrl, response)
                }) { error -> onAnalyticSessionError(error) }
        )
    }

    /**
     * Starts the startup chain with "HRD_ANDROID" and the version. device is not sent here and is
     * only carried through to checkVersion.
     */
    fun callConfig(version: String, device: String) {
        checkViewAttached()
        addDisposable(
            mDataManager.callConfig("HRD_ANDROID", version)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ response ->
                    onConfigResponse(version, device, response)
                }) { error -> onConfigError(error) }
        )
    }

    /**
     * Relies on profile set by a prior loginWithJwt. If called before that, default user values
     * are saved.
     */
    fun fetchDictionaryAfterLogin() {
        checkViewAttached()
        addDisposable(
            mDataManager.callDict()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ response ->
                    onLoginDictResponse(response)
                }) { error -> onLoginDictError(error) }
        )
    }

    fun validateSso(code: String) {
        view?.showLoading()
        checkViewAttached()
        addDisposable(
            mDataManager.callLoginValidateSSO(ValidateAuthCode(code))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ response ->
                    onSsoValidateResponse(response)
                }) { error -> onValidateSsoError(error) }
        )
    }

    /**
     * HTTP failures map to message keys passed to the login screen: 406 gives
     * "error_inactive_user", 498 gives "error_sso_token_expire", and any other or absent code
     * gives "error_contact_admin". Non-HTTP errors, such as I/O failures, are shown through
     * showError.
     */
    private fun onValidateSsoError(error: Throwable) {
        if (error is HttpException) {
            view?.hideLoading()
            view?.startLoginActivity(
                when (error.response()?.code()) {
                    406 -> "error_inactive_user"
                    498 -> "error_sso_token_expire"
                    else -> "error_contact_admin"
                },
            )
        } else {
            view?.hideLoading()
            view?.showError(error)
        }
    }
}
