/*
 * Runs the login screen's sign-in flows through a DataManager and reports loading, errors and
 * results to a NewLoginView. Each request is an Rx call that runs on the io scheduler, is handled
 * on the main thread and is registered with addDisposable. The password, encrypted-password, QR,
 * SCG and Azure logins save the returned access and refresh tokens and user id, then load the OM
 * profile. The Cognito, OAuth and SSO logins instead save a CSRF token from Set-Cookie and then
 * load the OM profile, while social login takes its profile straight from its own reply. Every
 * loaded profile then goes through onProfileLoaded, which checks the privacy notice, then the
 * terms, then the dictionary; the dictionary handler stores the session data and shows the
 * profile.
 */
package com.talsazo.hrd.ui.login

import com.talsazo.core.model.BaseResponse
import com.talsazo.hrd.base.mvp.BasePresenter
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.request.LoginRequest
import com.talsazo.hrd.data.model.request.LoginSocialRequest
import com.talsazo.hrd.data.model.request.ValidateAPLoginRequest
import com.talsazo.hrd.data.model.request.ValidateAuthLoginRequest
import com.talsazo.hrd.data.model.request.ValidateMTLLoginRequest
import com.talsazo.hrd.data.model.request.ValidateTokenWithSCGCredential
import com.talsazo.hrd.data.model.request.ValidateTokenWithSCGRequest
import com.talsazo.hrd.data.model.response.base.BaseErrorResponse
import com.talsazo.hrd.data.model.response.error.ErrorLoginModel
import com.talsazo.hrd.data.model.response.success.account.OmProfile
import com.talsazo.hrd.data.model.response.success.account.Profile
import com.talsazo.hrd.data.model.response.success.account.mapToProfile
import com.talsazo.hrd.data.model.response.success.dict.NewDictResponse
import com.talsazo.hrd.data.model.response.success.login.JwtDataToken
import com.talsazo.hrd.data.remote.ServiceResult
import com.talsazo.hrd.extension.encryptWithRsa
import com.talsazo.hrd.util.ErrorResponseParser
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import retrofit2.HttpException
import consent.ConsentDetail
import okhttp3.Headers
import retrofit2.Response
import app.terms.TermsAcceptRequest
import java.util.Locale
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * Apart from the inherited view and disposables, profile is the only state. Every subscription
 * observes on the main thread, so the handlers read and write profile and the view from that one
 * thread.
 */
class LoginPresenter constructor(private val dataManager: DataManager) :
    BasePresenter<NewLoginView>() {

    /**
     * Last profile passed to onProfileLoaded. onDictResponse reads it to save the id, admin flag,
     * username and payload once the consent calls finish. Nothing here resets it, so a later
     * fetchDict reuses the previous profile.
     */
    private var profile: Profile? = null

    /**
     * Login via [DataManager.callLoginValidateSCG]
     */

    fun validateScgToken(accessToken: String, refreshToken: String) {
        // Both tokens must be non-empty. Otherwise the method returns without showing loading or
        // calling the server, and the view gets no feedback.
        if (accessToken.isNotEmpty() && refreshToken.isNotEmpty()) {
            view?.showLoading()

            val locale = Locale.getDefault()
            // Only the language is compared, so "th_TH" or plain "th" gives "th", while "en_US" or
            // "ja_JP" gives "en".
            val localeVal = when (locale.language) {
                // Only the language is compared, so any Thai locale sends "th", with or without
                // a region. Every other language sends "en".
                "th" -> {
                    "th"
                }
                else -> {
                    "en"
                }
            }

            // code is always null on this route; only the two tokens are sent.
            val credential = ValidateTokenWithSCGCredential(
                accessToken = accessToken,
                refreshToken = refreshToken,
                code = null
            )

            // isRemember is always sent as true, and platform is always "mobile".
            val validateRequest = ValidateTokenWithSCGRequest(
                platform = "mobile",
                isRemember = true,
                language = localeVal,
                credential = credential
            )

            // Success goes to onScgValidateSuccess. An HttpException goes through handleHttpError;
            // any other error is shown as is.
            val disposable = dataManager.callLoginValidateSCG(validateRequest)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ response -> onScgValidateSuccess(response) }, this::onScgValidateError)
            addDisposable(disposable)
        }
    }

    /**
     * Login via [DataManager.callLoginValidateAzure]
     */

    fun validateAzureToken(accessToken: String) {
        // Unlike validateScgToken, this method does not check the token for emptiness, so an empty
        // string is still sent.
        view?.showLoading()
        checkViewAttached()

        val locale = Locale.getDefault()
        // Uses the same locale rule as validateScgToken: any Thai locale gives "th".
        val localeVal: String = when (locale.language) {
            "th" -> {
                "th"
            }
            else -> {
                "en"
            }
        }

        // Azure sends only the access token; refreshToken and code are null.
        val credential = ValidateTokenWithSCGCredential(
            accessToken = accessToken,
            refreshToken = null,
            code = null
        )

        val request = ValidateTokenWithSCGRequest(
            platform = "mobile",
            isRemember = true,
            language = localeVal,
            credential = credential
        )

        // Success and failure follow the same token handling as the other JWT logins.
        val disposable = dataManager.callLoginValidateAzure(request)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(this::onValidateAzureSuccess, this::onValidateAzureError)
        addDisposable(disposable)
    }

    /**
     * Ends the session through callNewLogout. On a success code, onNewLogoutResponse clears the
     * CSRF token and the logged-in flag. onCheckTermsResponse calls this when no access token is
     * stored.
     */
    fun logoutNew() {
        checkViewAttached()
        val disposable = dataManager.callNewLogout()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { response -> onNewLogoutResponse(response) },
                { e -> onNewLogoutError(e) }
            )
        addDisposable(disposable)
    }

    /**
     * Sends the provider type and its token. The reply carries a Profile, so a success skips
     * loadOmProfile and goes straight to the consent checks in onProfileLoaded.
     */
    fun loginSocial(socialType: String, token: String) {
        view?.showLoading()
        checkViewAttached()
        val request = LoginSocialRequest(socialType, token)
        val disposable = dataManager.callLoginSocial(request)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { response -> onSocialLoginResponse(response) },
                { e -> onSocialLoginError(e) }
            )
        addDisposable(disposable)
    }

    /**
     * Sends the password exactly as given. The encrypted paths pass RSA cipher text here instead
     * of the plain password.
     */
    fun loginAuth(isRememberMe: Boolean, username: String, password: String) {
        view?.showLoading()
        val request = ValidateAuthLoginRequest(
            username,
            password,
            isRememberMe
        )
        val disposable = dataManager.callAuthLogin(request)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ response -> onAuthLoginSuccess(response) }, { e -> onAuthLoginError(e) })
        addDisposable(disposable)
    }

    /**
     * Encrypts the password with the cached server public key, then calls loginAuth. If the cached
     * key is an empty string, it first fetches one, and onPublicKeyForAuthLogin cleans it, saves
     * it and finishes the login. The saved key is then reused by every later encrypted login,
     * whatever the route.
     */
    fun loginAuthEncrypted(isRememberMe: Boolean, username: String, password: String) {
        if (dataManager.getPublicKey().isEmpty()) {
            val disposable = dataManager.callPublicKey()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    { response -> onPublicKeyForAuthLogin(isRememberMe, username, password, response) },
                    { e -> onPublicKeyFetchErrorAuth(e) }
                )
            addDisposable(disposable)
        } else {
            // The cached key is used as stored, with no fresh fetch.
            val encryptedPassword = password.encryptWithRsa(dataManager.getPublicKey())
            loginAuth(isRememberMe, username, encryptedPassword)
        }
    }

    /**
     * Same flow as loginAuth, but username and password go inside a credential object with
     * isRemember beside it, and the call is callMTLLogin.
     */
    fun loginMtl(isRememberMe: Boolean, username: String, password: String) {
        view?.showLoading()
        val validateMTLLoginRequest = ValidateMTLLoginRequest(
            credential = ValidateMTLLoginRequest.Credential(
                password = password,
                username = username
            ),
            isRemember = isRememberMe
        )

        val disposable = dataManager.callMTLLogin(validateMTLLoginRequest)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ response -> onMtlLoginSuccess(response) }, { e -> onMtlLoginError(e) })
        addDisposable(disposable)
    }

    /**
     * Same as loginAuthEncrypted for the MTL route; only the final call and the key-fetch error
     * handler differ.
     */
    fun loginMtlEncrypted(isRememberMe: Boolean, username: String, password: String) {
        if (dataManager.getPublicKey().isEmpty()) {
            val disposable = dataManager.callPublicKey()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    { response -> onPublicKeyForMtlLogin(isRememberMe, username, password, response) },
                    { e -> onPublicKeyFetchErrorMtl(e) }
                )
            addDisposable(disposable)
        } else {
            val encryptedPassword = password.encryptWithRsa(dataManager.getPublicKey())
            loginMtl(isRememberMe, username, encryptedPassword)
        }
    }

    /**
     * Same request shape as loginMtl, posted to callAPLogin.
     */
    fun loginAp(isRememberMe: Boolean, username: String, password: String) {
        view?.showLoading()
        val validateAPLoginRequest = ValidateAPLoginRequest(
            credential = ValidateAPLoginRequest.Credential(
                password = password,
                username = username
            ),
            isRemember = isRememberMe
        )
        val disposable = dataManager.callAPLogin(validateAPLoginRequest)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ response -> onApLoginSuccess(response) }, { e -> onApLoginError(e) })
        addDisposable(disposable)
    }

    /**
     * Same as loginAuthEncrypted for the AP route, ending in loginAp.
     */
    fun loginApEncrypted(isRememberMe: Boolean, username: String, password: String) {
        if (dataManager.getPublicKey().isEmpty()) {
            val disposable = dataManager.callPublicKey()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    { response -> onPublicKeyForApLogin(isRememberMe, username, password, response) },
                    { e -> onPublicKeyFetchErrorAp(e) }
                )
            addDisposable(disposable)
        } else {
            val encryptedPassword = password.encryptWithRsa(dataManager.getPublicKey())
            loginAp(isRememberMe, username, encryptedPassword)
        }
    }

    /**
     * Handles the callNewLogout reply. A code in neither the success nor the error range only
     * hides loading.
     */
    private fun onNewLogoutResponse(response: Response<*>) {
        view?.hideLoading()
        when (response.code()) {
            in ServiceResult.success.first..ServiceResult.success.last -> {
                // Clears the CSRF token and the logged-in flag; stored JWT tokens are left
                // untouched.
                dataManager.saveCSRFToken("")
                dataManager.saveAccessLogin(false)
            }
            in ServiceResult.error.first..ServiceResult.error.last -> {
                view?.showProgress(response.code())
            }
        }
    }

    private fun onNewLogoutError(e: Throwable) {
        view?.hideLoading()
        view?.showError(e)
    }

    /**
     * The call returns a Response, so non-success codes arrive here rather than in the error
     * callback and go to handleErrorResponse. On success, the CSRF cookie is stored before
     * onProfileLoaded starts the follow-up calls.
     */
    private fun onSocialLoginResponse(response: Response<Profile>) {
        when (response.code()) {
            in ServiceResult.success.first..ServiceResult.success.last -> {
                saveCsrfTokenFromHeaders(response.headers())
                onProfileLoaded(response.body()!!)
            }
            else -> {
                handleErrorResponse(response)
            }
        }
    }

    /**
     * Stores both tokens and the account id, then loadOmProfile keeps loading shown. A null data
     * payload only hides loading, with no message.
     */
    private fun onAuthLoginSuccess(response: BaseResponse<JwtDataToken>) {
        val data = response.data
        if (data != null) {
            dataManager.saveAccessAndRefreshToken(data)
            dataManager.saveUserId(data.account_id)
            loadOmProfile()
        } else {
            view?.hideLoading()
        }
    }

    /**
     * Hides loading first; loginAuth shows it again. If the success body has no key, nothing else
     * happens and no error is shown.
     */
    private fun onPublicKeyForAuthLogin(
        isRememberMe: Boolean,
        username: String,
        password: String,
        response: Response<BaseResponse<String>>
    ) {
        view?.hideLoading()

        if (response.code() in ServiceResult.success.first..ServiceResult.success.last) {
            val publicKey = response.body()?.data
            if (!publicKey.isNullOrEmpty()) {
                // Removes the PEM header, footer and every newline, leaving only the base64 body.
                // For example, "-----BEGIN PUBLIC KEY-----\nAB\nCD\n-----END PUBLIC KEY-----"
                // becomes "ABCD". If a marker is missing, substringAfter or substringBefore
                // returns the whole string, so only the newlines are removed.
                val clearKey = publicKey
                    .substringAfter("-----BEGIN PUBLIC KEY-----")
                    .substringBefore("-----END PUBLIC KEY-----")
                    .replace("\n", "")

                dataManager.savePublicKey(clearKey)
                // Reads the key back from DataManager rather than using clearKey, the same way the
                // cached branch of loginAuthEncrypted does.
                val encryptedPass = password.encryptWithRsa(dataManager.getPublicKey())
                loginAuth(isRememberMe, username, encryptedPass)
            }
        } else if (response.code() in ServiceResult.error.first..ServiceResult.error.last) {
            view?.showProgress(response.code())
        }
    }

    /**
     * Same as onAuthLoginSuccess, except a null data payload does nothing, so the loading shown by
     * loginMtl stays up.
     */
    private fun onMtlLoginSuccess(response: BaseResponse<JwtDataToken>) {
        val data = response.data
        if (data != null) {
            dataManager.saveAccessAndRefreshToken(data)
            dataManager.saveUserId(data.account_id)
            loadOmProfile()
        }
    }

    /**
     * Same key handling as onPublicKeyForAuthLogin, ending in loginMtl.
     */
    private fun onPublicKeyForMtlLogin(
        isRememberMe: Boolean,
        username: String,
        password: String,
        response: Response<BaseResponse<String>>
    ) {
        view?.hideLoading()

        if (response.code() in ServiceResult.success.first..ServiceResult.success.last) {
            val publicKey = response.body()?.data
            if (!publicKey.isNullOrEmpty()) {
                val clearKey = publicKey
                    .substringAfter("-----BEGIN PUBLIC KEY-----")
                    .substringBefore("-----END PUBLIC KEY-----")
                    .replace("\n", "")

                dataManager.savePublicKey(clearKey)
                val encryptedPass = password.encryptWithRsa(dataManager.getPublicKey())
                loginMtl(isRememberMe, username, encryptedPass)
            }
        } else if (response.code() in ServiceResult.error.first..ServiceResult.error.last) {
            view?.showProgress(response.code())
        }
    }

    /**
     * Same token handling as onMtlLoginSuccess, for the AP route.
     */
    private fun onApLoginSuccess(response: BaseResponse<JwtDataToken>) {
        val data = response.data
        if (data != null) {
            dataManager.saveAccessAndRefreshToken(data)
            dataManager.saveUserId(data.account_id)
            loadOmProfile()
        }
    }

    /**
     * Same key handling as onPublicKeyForAuthLogin, ending in loginAp.
     */
    private fun onPublicKeyForApLogin(
        isRememberMe: Boolean,
        username: String,
        password: String,
        response: Response<BaseResponse<String>>
    ) {
        view?.hideLoading()

        if (response.code() in ServiceResult.success.first..ServiceResult.success.last) {
            val publicKey = response.body()?.data
            if (!publicKey.isNullOrEmpty()) {
                val clearKey = publicKey
                    .substringAfter("-----BEGIN PUBLIC KEY-----")
                    .substringBefore("-----END PUBLIC KEY-----")
                    .replace("\n", "")

                dataManager.savePublicKey(clearKey)
                val encryptedPass = password.encryptWithRsa(dataManager.getPublicKey())
                loginAp(isRememberMe, username, encryptedPass)
            }
        } else if (response.code() in ServiceResult.error.first..ServiceResult.error.last) {
            view?.showProgress(response.code())
        }
    }

    /**
     * Token handling for loginJwtMobile. A null payload leaves loading shown.
     */
    private fun onJwtLoginSuccess(response: BaseResponse<JwtDataToken>) {
        val data = response.data
        if (data != null) {
            dataManager.saveAccessAndRefreshToken(data)
            dataManager.saveUserId(data.account_id)
            loadOmProfile()
        }
    }

    /**
     * Token handling for loginQrCode, the same as the other JWT routes.
     */
    private fun onQrLoginSuccess(response: BaseResponse<JwtDataToken>) {
        val data = response.data
        if (data != null) {
            dataManager.saveAccessAndRefreshToken(data)
            dataManager.saveUserId(data.account_id)
            loadOmProfile()
        }
    }

    /**
     * Token handling for validateAzureToken. Unlike onScgValidateSuccess, it saves the received
     * token object as is.
     */
    private fun onValidateAzureSuccess(response: BaseResponse<JwtDataToken>) {
        val data = response.data
        if (data != null) {
            dataManager.saveAccessAndRefreshToken(data)
            dataManager.saveUserId(data.account_id)
            loadOmProfile()
        }
    }

    /**
     * Hides loading before loadOmProfile shows it again. It then builds a new JwtDataToken from
     * only the access token, refresh token and account id before saving it.
     */
    private fun onScgValidateSuccess(response: BaseResponse<JwtDataToken>) {
        view?.hideLoading()
        val data = response.data
        if (data != null) {
            val newToken = JwtDataToken(
                access_token = data.access_token,
                refresh_token = data.refresh_token,
                account_id = data.account_id
            )
            dataManager.saveAccessAndRefreshToken(newToken)
            dataManager.saveUserId(data.account_id)
            loadOmProfile()
        }
    }

    /**
     * These TypeToken subclasses keep the generic BaseResponse argument at runtime for Gson
     * parsing of error bodies. Three of them share one type and differ only in which status codes
     * use them. LoginErrorModelTypeToken types data as ErrorLoginModel for the 423 case.
     */
    private inner class ErrorBodyTypeToken : TypeToken<BaseResponse<Any?>?>()
    private inner class ServerErrorTypeToken : TypeToken<BaseResponse<Any?>?>()
    private inner class ConflictErrorTypeToken : TypeToken<BaseResponse<Any?>?>()
    private inner class LoginErrorModelTypeToken : TypeToken<BaseResponse<ErrorLoginModel?>?>()

    /**
     * Retrofit reports non-2xx replies for body-typed calls as HttpException, and those go to
     * handleHttpError. Network and parsing failures are shown as is.
     */
    private fun onQrLoginError(e: Throwable) {
        if (e is HttpException) {
            handleHttpError(e)
        } else {
            view?.hideLoading()
            view?.showError(e)
        }
    }

    /**
     * Same split as onQrLoginError, for the MTL login.
     */
    private fun onMtlLoginError(e: Throwable) {
        if (e is HttpException) {
            handleHttpError(e)
        } else {
            view?.hideLoading()
            view?.showError(e)
        }
    }

    /**
     * Same split as onQrLoginError, for the AP login.
     */
    private fun onApLoginError(e: Throwable) {
        if (e is HttpException) {
            handleHttpError(e)
        } else {
            view?.hideLoading()
            view?.showError(e)
        }
    }

    /**
     * Same split as onQrLoginError, for loginJwtMobile.
     */
    private fun onJwtLoginError(e: Throwable) {
        if (e is HttpException) {
            handleHttpError(e)
        } else {
            view?.hideLoading()
            view?.showError(e)
        }
    }

    /**
     * Same split as onQrLoginError, for loginAuth.
     */
    private fun onAuthLoginError(e: Throwable) {
        if (e is HttpException) {
            handleHttpError(e)
        } else {
            view?.hideLoading()
            view?.showError(e)
        }
    }

    /**
     * Same split as onQrLoginError, for the Azure validation.
     */
    private fun onValidateAzureError(e: Throwable) {
        if (e is HttpException) {
            handleHttpError(e)
        } else {
            view?.hideLoading()
            view?.showError(e)
        }
    }

    /**
     * A failed key fetch is shown as a plain error, and no login request is sent.
     */
    private fun onPublicKeyFetchErrorMtl(e: Throwable) {
        view?.hideLoading()
        view?.showError(e)
    }

    private fun onPublicKeyFetchErrorAp(e: Throwable) {
        view?.hideLoading()
        view?.showError(e)
    }

    /**
     * Key-fetch failure for loginViewEncrypted; it is handled the same way as for the other
     * routes.
     */
    private fun onPublicKeyFetchErrorView(e: Throwable) {
        view?.hideLoading()
        view?.showError(e)
    }

    /**
     * Social login errors skip handleHttpError, because their status codes already arrive in
     * onSocialLoginResponse.
     */
    private fun onSocialLoginError(e: Throwable) {
        view?.hideLoading()
        view?.showError(e)
    }

    /**
     * A failed logoutAuth call leaves the stored tokens and the logged-in flag as they were.
     */
    private fun onAuthLogoutError(e: Throwable) {
        view?.hideLoading()
        view?.showError(e)
    }

    /**
     * Same split as onQrLoginError, for the SCG validation.
     */
    private fun onScgValidateError(e: Throwable) {
        if (e is HttpException) {
            handleHttpError(e)
        } else {
            view?.hideLoading()
            view?.showError(e)
        }
    }

    override fun attachView(mvpView: NewLoginView) {
        super.attachView(mvpView)
    }

    /**
     * Records acceptance of the privacy notice using the stored CSRF token; isSubmit is always
     * true here. The reply is a Profile, so a success goes back into onProfileLoaded, which moves
     * on to the terms check or the dictionary.
     */
    fun checkPrivacyNotice() {
        checkViewAttached()
        val disposable =
            dataManager.callCheckPrivacyNoticeAccept(
                dataManager.getCSRFToken(),
                TermsAcceptRequest(
                    isSubmit = true
                )
            )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    { response -> onCheckPrivacyResponse(response) },
                    { e -> onCheckPrivacyError(e) }
                )
        addDisposable(disposable)
    }

    /**
     * eventAction is sent as isSubmit and also decides the next step: true continues the login,
     * and false logs out.
     */
    fun checkTerms(eventAction: Boolean) {
        checkViewAttached()
        val disposable =
            dataManager.callCheckTermsAccept(
                dataManager.getCSRFToken(),
                TermsAcceptRequest(
                    isSubmit = eventAction
                )
            )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    { response -> onCheckTermsResponse(eventAction, response) },
                    { e -> onCheckTermsError(e) }
                )
        addDisposable(disposable)
    }

    /**
     * The Cognito, OAuth and SSO calls return a raw Response, so every status code reaches the
     * success callback and is sorted by code there. The error callback sees only failures that
     * produced no response.
     */
    fun validateCognitoToken(token: String) {
        view?.showLoading()
        checkViewAttached()
        val disposable =
            dataManager.callAccountCognitoValidate(token)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    { response -> onCognitoValidateResponse(response) },
                    { e -> onCognitoValidateError(e) }
                )
        addDisposable(disposable)
    }

    /**
     * The second argument to callAccountOAuthAuthenticate is always false on this path.
     */
    fun oauthAuthenticate(token: String) {
        view?.showLoading()
        checkViewAttached()
        val disposable =
            dataManager.callAccountOAuthAuthenticate(token, false)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    { response -> onOAuthResponse(response) },
                    { e -> onOAuthError(e) }
                )
        addDisposable(disposable)
    }

    /**
     * Exchanges a scanned code for JWT tokens. Success and failure reuse the token handling of the
     * password logins.
     */
    fun loginQrCode(code: String) {
        view?.showLoading()
        checkViewAttached()
        val disposable =
            dataManager.callLoginQrcode(code)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    { response -> onQrLoginSuccess(response) },
                    { e -> onQrLoginError(e) }
                )
        addDisposable(disposable)
    }

    /**
     * Same flow as validateCognitoToken, through callAccountSsoAuthenticate.
     */
    fun ssoAuthenticate(token: String) {
        view?.showLoading()
        checkViewAttached()
        val disposable =
            dataManager.callAccountSsoAuthenticate(token)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    { response -> onSsoResponse(response) },
                    { e -> onSsoError(e) }
                )
        addDisposable(disposable)
    }

    /**
     * Common second step of the token logins and of the Cognito, OAuth and SSO flows. Success maps
     * the OM profile to a Profile and starts the consent checks. A code in the error range clears
     * the CSRF token, and a thrown error clears both the tokens and the CSRF token.
     */
    fun loadOmProfile() {
        view?.showLoading()
        checkViewAttached()
        val disposable = dataManager.callOmProfileDetail()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { response -> onOmProfileResponse(response) },
                { e -> onOmProfileError(e) }
            )
        addDisposable(disposable)
    }

    /**
     * Sends the device id along with the credentials. The password is sent as given;
     * loginViewEncrypted passes RSA cipher text.
     */
    fun loginJwtMobile(
        isRememberMe: Boolean,
        username: String,
        password: String,
        deviceId: String
    ) {
        view?.showLoading()
        val request =
            LoginRequest(
                isRememberMe,
                username,
                password,
                deviceId
            )
        val disposable = dataManager.callJwtMobileLogin(request)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { response -> onJwtLoginSuccess(response) },
                { e -> onJwtLoginError(e) }
            )
        addDisposable(disposable)
    }

    /**
     * With a cached key, it encrypts the password and calls loginJwtMobile. Without one, it
     * fetches the key, but onPublicKeyForViewLogin hands the cipher text to view.showLoginResult
     * instead of logging in, and deviceId is not carried along that path.
     */
    fun loginViewEncrypted(
        isRememberMe: Boolean,
        username: String,
        password: String,
        deviceId: String
    ) {
        if (dataManager.getPublicKey().isEmpty()) {
            val disposable = dataManager.callPublicKey()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    { response -> onPublicKeyForViewLogin(isRememberMe, username, password, response) },
                    { e -> onPublicKeyFetchErrorView(e) }
                )
            addDisposable(disposable)
        } else {
            val cypher = password.encryptWithRsa(dataManager.getPublicKey())
            loginJwtMobile(isRememberMe, username, cypher, deviceId)
        }
    }

    /**
     * Last network step of a login: onDictResponse saves the dictionary, the language data and the
     * profile fields, then shows the profile.
     */
    private fun fetchDict() {
        checkViewAttached()
        view?.showLoading()
        val disposable = dataManager.callDict()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { response -> onDictResponse(response) },
                { e -> onDictError(e) }
            )

        addDisposable(disposable)
    }

    /**
     * Loads the terms text for the consent dialog. A 404 reply goes straight to the dictionary.
     */
    private fun fetchTermsDetail() {
        checkViewAttached()
        val disposable =
            dataManager.callTermsDetail()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    { response -> onTermsDetailResponse(response) },
                    { e -> onTermsDetailError(e) }
                )
        addDisposable(disposable)
    }

    /**
     * Loads the privacy notice text. A 404 reply goes straight to the dictionary, just like the
     * terms.
     */
    private fun requestPrivacyNotice() {
        checkViewAttached()
        val disposable =
            dataManager.callPrivacyNoticeDetail()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    { response -> onPrivacyNoticeResponse(response) },
                    { e -> onPrivacyNoticeError(e) }
                )
        addDisposable(disposable)
    }

    // Maps the HTTP status of a failed login call to the matching view feedback
    private fun handleHttpError(e: HttpException) {
        // Loading is hidden for every status before the branch runs.
        val response = e.response()!!
        view?.hideLoading()

        when (response?.code()) {
            400 -> {
                view?.onBadRequest()
            }
            // 401 and 410 show the message from the parsed body beside the username field. A
            // missing message shows as an empty string.
            401, 410 -> {
                val type = ErrorBodyTypeToken().type
                val errorResponse: BaseResponse<Any?> =
                    ErrorResponseParser.parseErrorBody(type, response)
                view?.showUsernameError(errorResponse.error?.message ?: "")
            }
            // 406 shows the inactive-user message with no body parsing.
            406 -> {
                view?.showInactiveUserError()
            }
            // 412 and 409 show the parsed message as a general error.
            412, 409 -> {
                val type = ConflictErrorTypeToken().type
                val errorResponse: BaseResponse<Any?> =
                    ErrorResponseParser.parseErrorBody(type, response)
                view?.showErrorMessage(errorResponse.error?.message ?: "")
            }
            // 423 reads data.token from an ErrorLoginModel body and passes it to showToast, or an
            // empty string if it is absent.
            423 -> {
                val type = LoginErrorModelTypeToken().type
                val errorResponse: BaseResponse<ErrorLoginModel?> =
                    ErrorResponseParser.parseErrorBody(type, response)
                view?.showToast(errorResponse.data?.token ?: "")
            }
            // 498 passes a fixed message key, not a server message.
            498 -> {
                view?.showUsernameError("error_sso_token_expire")
            }
            // 500 reports the status code from the parsed body, not the HTTP code.
            500 -> {
                val type = ServerErrorTypeToken().type
                val errorResponse: BaseResponse<Any?> =
                    ErrorResponseParser.parseErrorBody(type, response)
                view?.showProgress(errorResponse.statusCode)
            }
            else -> {
                view?.hideLoading()
                view?.showError(e)
            }
        }
    }

    /**
     * Counterpart of handleHttpError for calls that return a Response. Codes are matched the same
     * way, but 400 shows the detail of a BaseErrorResponse, 423 shows an empty toast, and any
     * other code, 500 included, goes to showProgress with the HTTP code.
     */
    private fun handleErrorResponse(response: Response<*>) {
        view?.hideLoading()
        when (response.code()) {
            400 -> {
                // Parses the error body stream into a BaseErrorResponse with Gson. With no error
                // body, a fixed message key is shown instead.
                val gson = Gson()
                val type = object : TypeToken<BaseErrorResponse?>() {}.type
                response.errorBody()?.let {
                    val errorBody: BaseErrorResponse = gson.fromJson(it.charStream(), type)
                    view?.showUsernameError(errorBody.detail)
                } ?: view?.showUsernameError("error_contact_admin")
            }
            // Unlike handleHttpError, the message here comes from
            // ErrorResponseParser.parseErrorDetail.
            401, 410 -> {
                val errorMsg =
                    ErrorResponseParser.parseErrorDetail(response)
                view?.showUsernameError(errorMsg)
            }

            406 -> {
                view?.showInactiveUserError()
            }
            412, 409 -> {
                val errorMsg =
                    ErrorResponseParser.parseErrorDetail(response)
                view?.showErrorMessage(errorMsg)
            }

            423 -> {
                view?.showToast("")
            }
            498 -> {
                view?.showUsernameError("error_sso_token_expire")
            }
            else -> {
                view?.showProgress(response.code())
            }
        }
    }

    /**
     * Matches any Set-Cookie value that contains "csrftoken" anywhere in it, not only as the
     * cookie name.
     */
    private object CsrfCookieFilter : (String) -> Boolean {
        override fun invoke(cookie: String): Boolean {
            return cookie.contains("csrftoken")
        }
    }

    // Stores the value of the csrftoken cookie sent in the Set-Cookie headers
    private fun saveCsrfTokenFromHeaders(headers: Headers) {
        // toMultimap keeps repeated headers together, so every Set-Cookie line is checked. With no
        // Set-Cookie header, the chain does nothing.
        headers.toMultimap()["Set-Cookie"]
            ?.asSequence()
            ?.filter {
                CsrfCookieFilter(it)
            }
            ?.forEach { csrfContent ->
                csrfContent.split(";")
                    .filter { it.contains("csrftoken") }
                    .forEach {
                        it.trim()
                        // Saves the piece after the first "=". For example, "csrftoken=abc;
                        // Path=/; Secure" splits into three segments; only "csrftoken=abc"
                        // matches, and "abc" is saved. If several segments match, the last one
                        // saved wins.
                        val keyVal = it.split("=")
                        dataManager.saveCSRFToken(keyVal[1])
                    }
            }
    }

    /**
     * Only failures with no response reach here, so no status-code mapping is needed.
     */
    private fun onCognitoValidateError(throwable: Throwable) {
        view?.hideLoading()
        view?.showError(throwable)
    }

    private fun onOAuthError(throwable: Throwable) {
        view?.hideLoading()
        view?.showError(throwable)
    }

    private fun onSsoError(throwable: Throwable) {
        view?.hideLoading()
        view?.showError(throwable)
    }

    /**
     * A thrown profile error clears the stored tokens and the CSRF token. The user id saved by the
     * token handlers is left as is.
     */
    private fun onOmProfileError(throwable: Throwable) {
        dataManager.saveAccessAndRefreshToken(null)
        dataManager.saveCSRFToken("")
        view?.hideLoading()
        view?.showError(throwable)
    }

    /**
     * Success converts the OM profile with mapToProfile and starts the consent checks. A code in
     * the error range clears only the CSRF token, unlike onOmProfileError. Codes in neither range
     * leave loading shown.
     */
    private fun onOmProfileResponse(response: Response<BaseResponse<OmProfile>>) {
        when (response.code()) {
            in ServiceResult.success.first..ServiceResult.success.last -> {
                val data = response.body()
                onProfileLoaded(data?.data.mapToProfile())
            }
            in ServiceResult.error.first..ServiceResult.error.last -> {
                view?.hideLoading()
                dataManager.saveCSRFToken("")
                view?.showProgress(response.code())
            }
        }
    }

    /**
     * On success, the CSRF token from the cookies is saved and then the OM profile is loaded. Any
     * other code goes to handleErrorResponse.
     */
    private fun onCognitoValidateResponse(response: Response<*>) {
        if (response.code() in ServiceResult.success.first..ServiceResult.success.last) {
            saveCsrfTokenFromHeaders(response.headers())
            loadOmProfile()
        } else {
            handleErrorResponse(response)
        }
    }

    /**
     * Same handling as onCognitoValidateResponse, for the OAuth reply.
     */
    private fun onOAuthResponse(response: Response<*>) {
        if (response.code() in ServiceResult.success.first..ServiceResult.success.last) {
            saveCsrfTokenFromHeaders(response.headers())
            loadOmProfile()
        } else {
            handleErrorResponse(response)
        }
    }

    /**
     * Same handling as onCognitoValidateResponse, for the SSO reply.
     */
    private fun onSsoResponse(response: Response<*>) {
        if (response.code() in ServiceResult.success.first..ServiceResult.success.last) {
            saveCsrfTokenFromHeaders(response.headers())
            loadOmProfile()
        } else {
            handleErrorResponse(response)
        }
    }

    private fun onPublicKeyForViewLogin(
        isRememberMe: Boolean,
        username: String,
        password: String,
        response: Response<BaseResponse<String>>
    ) {
        view?.hideLoading()

        if (response.code() in ServiceResult.success.first..ServiceResult.success.last) {
            val publicKey = response.body()?.data
            // An empty or missing key ends the handler silently once loading is hidden.
            if (publicKey.isNullOrEmpty()) return

            val clearKey = publicKey
                .substringAfter("-----BEGIN PUBLIC KEY-----")
                .substringBefore("-----END PUBLIC KEY-----")
                .replace("\n", "")

            dataManager.savePublicKey(clearKey)
            val cypher = password.encryptWithRsa(dataManager.getPublicKey())

            // The view receives the cipher text; no login request is made from here, and deviceId
            // is not passed to this handler.
            view?.showLoginResult(isRememberMe, username, cypher)
        } else if (response.code() in ServiceResult.error.first..ServiceResult.error.last) {
            view?.showProgress(response.code())
        }
    }

    private fun onPublicKeyFetchErrorAuth(e: Throwable) {
        view?.hideLoading()
        view?.showError(e)
    }

    /**
     * Final step of a successful login. Loading is hidden before any branch runs.
     */
    private fun onDictResponse(response: Response<NewDictResponse>) {
        view?.hideLoading()

        when (response.code()) {
            in ServiceResult.success.first..ServiceResult.success.last -> {
                // The dictionary and language list are stored as JSON strings. If a body field is
                // null, Gson writes the text "null".
                dataManager.saveDict(Gson().toJson(response.body()?.dict))
                // Falls back to "en" when the body has no current language.
                val currentLocale = response.body()?.currentLanguage ?: "en"
                dataManager.saveCurrentProfileLanguage(currentLocale)
                dataManager.saveLanguageList(Gson().toJson(response.body()?.languageList))

                // Clears the FCM token and the news timestamp, then marks the user as logged in.
                dataManager.saveFCMToken("")
                dataManager.saveAccessLogin(true)
                dataManager.saveNewsUpdateDateTime("")
                // The profile fields come from the profile field set in onProfileLoaded. With no
                // profile, they fall back to 0, false and empty strings, and showProfile is
                // skipped. This overwrites the user id saved earlier from the JWT account id.
                dataManager.saveUserId(profile?.id ?: 0)
                dataManager.saveUserIsAdmin(profile?.isAdmin ?: false)
                dataManager.saveUserName(profile?.username ?: "")
                dataManager.saveProfilePayload(profile?.payload ?: "")

                profile?.let { view?.showProfile(it) }
            }
            in ServiceResult.error.first..ServiceResult.error.last -> {
                // An error-range reply clears the CSRF token but keeps any stored JWT tokens.
                dataManager.saveCSRFToken("")
                view?.showProgress(response.code())
            }
        }
    }

    /**
     * A failed dictionary load clears the CSRF token, just like an error-range reply.
     */
    private fun onDictError(e: Throwable) {
        dataManager.saveCSRFToken("")
        view?.hideLoading()
        view?.showError(e)
    }

    /**
     * Success shows the terms dialog with the body and its type. The when branches are tried in
     * order and the 404 branch comes before the error range, so a 404 continues to the dictionary
     * even if the error range includes it.
     */
    private fun onTermsDetailResponse(response: Response<ConsentDetail>) {
        when (response.code()) {
            in ServiceResult.success.first..ServiceResult.success.last -> {
                view?.hideLoading()
                view?.onSocialLogin(response.body(), "DIALOG_TYPE_TERMS_CONDITION")
            }
            404 -> {
                view?.hideLoading()
                fetchDict()
            }
            in ServiceResult.error.first..ServiceResult.error.last -> {
                view?.hideLoading()
                view?.showProgress(response.code())
            }
        }
    }

    private fun onTermsDetailError(e: Throwable) {
        view?.hideLoading()
        view?.showError(e)
    }

    /**
     * Same branching as onTermsDetailResponse, with the privacy dialog type.
     */
    private fun onPrivacyNoticeResponse(response: Response<ConsentDetail>) {
        view?.hideLoading()
        when (response.code()) {
            in ServiceResult.success.first..ServiceResult.success.last -> {
                view?.onSocialLogin(response.body(), "DIALOG_TYPE_PRIVACY_NOTICE")
            }
            404 -> {
                fetchDict()
            }
            in ServiceResult.error.first..ServiceResult.error.last -> {
                view?.showProgress(response.code())
            }
        }
    }

    /**
     * A success body goes back into onProfileLoaded. If it still has isAcceptedPrivacy false, the
     * notice is requested again.
     */
    private fun onCheckPrivacyResponse(response: Response<Profile>) {
        view?.hideLoading()

        when (response.code()) {
            in ServiceResult.success.first..ServiceResult.success.last -> {
                onProfileLoaded(response.body()!!)
            }
            404 -> {
                fetchDict()
            }
            in ServiceResult.error.first..ServiceResult.error.last -> {
                view?.showProgress(response.code())
            }
        }
    }

    private fun onCheckPrivacyError(e: Throwable) {
        view?.hideLoading()
        view?.showError(e)
    }

    /**
     * When eventAction is true, a success runs onProfileLoaded with the returned profile and a 404
     * goes to the dictionary. When it is false, both a success and a 404 log out: through
     * logoutNew if the stored access token is empty, and through logoutAuth otherwise.
     */
    private fun onCheckTermsResponse(eventAction: Boolean, response: Response<Profile>) {
        view?.hideLoading()
        when (response.code()) {
            in ServiceResult.success.first..ServiceResult.success.last -> {
                if (eventAction) {
                    onProfileLoaded(response.body()!!)
                } else {
                    if (dataManager.getAccessToken() == "") {
                        logoutNew()
                    } else {
                        logoutAuth()
                    }
                }
            }
            404 -> {
                if (eventAction) {
                    fetchDict()
                } else {
                    if (dataManager.getAccessToken() == "") {
                        logoutNew()
                    } else {
                        logoutAuth()
                    }
                }
            }
            in ServiceResult.error.first..ServiceResult.error.last -> {
                view?.hideLoading()
                view?.showProgress(response.code())
            }
        }
    }

    private fun onCheckTermsError(e: Throwable) {
        view?.hideLoading()
        view?.showError(e)
    }

    /**
     * Consent gate run after every profile load: privacy notice first, then terms, then the
     * dictionary. The == false test means only an explicit false stops at a step. For example,
     * privacy true and terms false leads to fetchTermsDetail.
     */
    private fun onProfileLoaded(profile: Profile) {
        view?.showLoading()
        this.profile = profile

        if (profile.isAcceptedPrivacy == false) {
            requestPrivacyNotice()
        } else if (profile.isAcceptedTerms == false) {
            fetchTermsDetail()
        } else {
            view?.hideLoading()
            fetchDict()
        }
    }

    /**
     * Ends a token session. Success clears the logged-in flag and the stored tokens but not the
     * CSRF token.
     */
    fun logoutAuth() {
        checkViewAttached()
        val disposable =
            dataManager.callAuthLogout()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    { response -> onAuthLogoutResponse(response) },
                    { throwable -> onAuthLogoutError(throwable) }
                )

        addDisposable(disposable)
    }

    /**
     * Codes outside both ranges only hide loading.
     */
    private fun onAuthLogoutResponse(response: Response<*>) {
        view?.hideLoading()
        when (response.code()) {
            in ServiceResult.success.first..ServiceResult.success.last -> {
                dataManager.saveAccessLogin(false)
                dataManager.saveAccessAndRefreshToken(null)
            }
            in ServiceResult.error.first..ServiceResult.error.last -> {
                view?.showProgress(response.code())
            }
        }
    }

    /**
     * A failed privacy notice load stops the consent chain and shows the error.
     */
    private fun onPrivacyNoticeError(e: Throwable) {
        view?.hideLoading()
        view?.showError(e)
    }
}
