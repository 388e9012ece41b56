/*
 * Runs the login screen's sign-in flows. Each entry point sends a password login (optionally
 * RSA-encrypting the password with a cached or freshly fetched public key) or a token, QR, social,
 * SSO, Cognito or OAuth login through DataManager on the io scheduler, handles the result on the
 * main thread, and registers the subscription with addDisposable. A successful login stores either
 * JWT tokens or a CSRF cookie and then loads a profile. onProfileLoaded sends that profile through
 * the privacy-notice and terms gates, and after those comes a CSRF fetch and a dictionary load
 * that saves the session data and calls showProfile. Shared state is the profile field plus the
 * tokens, CSRF token and public key held by DataManager. Failures go to handleHttpError for typed
 * calls or to handleErrorResponse for raw Response calls.
 */
package com.talsazo.hrd.ui.loginValidateAuthLoginRequest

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
import com.talsazo.hrd.ui.login.NewLoginView
import com.talsazo.hrd.util.ErrorResponseParser
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import retrofit2.HttpException
import consent.ConsentDetail
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import okhttp3.Headers
import retrofit2.Response
import app.terms.TermsAcceptRequest
import java.util.Locale

class LoginValidateAuthLoginRequestPresenter constructor(
    private val dataManager: DataManager
) : BasePresenter<NewLoginView>() {

    /**
     * Set by onProfileLoaded and read later by onDictResponse, after several more network calls,
     * to save the user id and admin flag and pass the profile to the view. It stays null until a
     * profile arrives.
     */
    private var profile: Profile? = null

    /**
     * Ends a session for which no access token is stored. checkTerms picks this method when
     * dataManager.accessToken is empty. On success it clears the CSRF token, unlike logoutAuth,
     * which clears the JWT tokens.
     */
    fun logout() {
        checkViewAttached()

        dataManager.callNewLogout()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                handleNewLogoutResponse(it)
            }, {
                handleNewLogoutError(it)
            }).also { addDisposable(it) }

    }

    private fun handleNewLogoutResponse(response: Response<*>) {
        view?.hideLoading()
        // Codes in ServiceResult.success clear the stored CSRF token and the access-login flag.
        // Codes in ServiceResult.error go to showProgress. A code in neither set changes nothing
        // beyond hiding the loading indicator.
        val code = response.code()
        when (code) {
            in ServiceResult.success -> {
                dataManager.saveCSRFToken("")
                dataManager.saveAccessLogin(false)
            }
            in ServiceResult.error -> {
                view?.showProgress(response.code())
            }
        }
    }

    private fun handleNewLogoutError(it: Throwable) {
        view?.hideLoading()
        view?.showError(it)
    }

    /**
     * Ends a session backed by stored JWT tokens. On success it clears the access-login flag and
     * saves a null token pair, but it leaves the CSRF token alone.
     */
    fun logoutAuth() {
        checkViewAttached()

        dataManager.callAuthLogout()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                handleAuthLogoutResponse(it)
            }, {
                handleAuthLogoutError(it)
            }).also { addDisposable(it) }

    }

    private fun handleAuthLogoutResponse(response: Response<*>) {
        view?.hideLoading()
        val code = response.code()
        when (code) {
            in ServiceResult.success -> {
                dataManager.saveAccessLogin(false)
                dataManager.saveAccessAndRefreshToken(null)
            }
            in ServiceResult.error -> {
                view?.showProgress(response.code())
            }
        }
    }

    private fun handleAuthLogoutError(it: Throwable) {
        view?.hideLoading()
        view?.showError(it)
    }

    /**
     * The password is sent exactly as passed in. loginMtlWithPublicKey supplies the RSA-encrypted
     * form. Note that Credential takes the password before the username, and that isAutoLogin is
     * sent as isRemember.
     */
    fun loginMtl(isAutoLogin: Boolean, username: String, password: String) {
        view?.showLoading()
        dataManager.callMTLLogin(
            ValidateMTLLoginRequest(
                ValidateMTLLoginRequest.Credential(password, username),
                isRemember = isAutoLogin
            )
        ).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                onMtlLoginResponse(it)
            }, {
                onMtlLoginError(it)
            }).also { addDisposable(it) }

    }

    /**
     * Only 2xx bodies reach this handler. When data casts to a non-null JwtDataToken, the tokens
     * and account_id are saved and loadOmProfile continues the chain with the loading indicator
     * still shown. When data is null, nothing further happens here.
     */
    private fun onMtlLoginResponse(response: BaseResponse<*>) {
        val baseResponse = response.data as JwtDataToken?
        if (baseResponse != null) {
            dataManager.saveAccessAndRefreshToken(baseResponse)
            dataManager.saveUserId(baseResponse.account_id)
            loadOmProfile()
        }
    }

    /**
     * With the typed-body call, non-2xx statuses arrive as HttpException and go to
     * handleHttpError. Any other throwable, such as a network or parsing failure, hides the
     * loading indicator and is shown as is.
     */
    private fun onMtlLoginError(it: Throwable) {
        if (it is HttpException) {
            handleHttpError(it)
        } else {
            view?.hideLoading()
            view?.showError(it)
        }
    }

    /**
     * If a public key is already cached, the password is encrypted at once and loginMtl runs. If
     * the cached key is empty, the key is fetched first and onPublicKeyForMtlLogin encrypts the
     * password and logs in. In that case the plain password is held in the callback until then.
     */
    fun loginMtlWithPublicKey(isAutoLogin: Boolean, username: String, password: String) {
        if (dataManager.publicKey.isEmpty()) {
            dataManager.callPublicKey()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    onPublicKeyForMtlLogin(it, isAutoLogin, username, password)
                }, {
                    onPublicKeyMtlError(it)
                }).also { addDisposable(it) }
        } else {
            loginMtl(
                isAutoLogin,
                username,
                password.encryptWithRsa(dataManager.publicKey)
            )
        }

    }

    private fun onPublicKeyForMtlLogin(
        response: Response<*>,
        isAutoLogin: Boolean,
        username: String,
        password: String
    ) {
        view?.hideLoading()
        when (response.code()) {
            in ServiceResult.success -> {
                // The body is expected to be a BaseResponse whose data is a PEM string. A null or
                // empty key causes no login attempt and shows no error, and the loading indicator
                // has already been hidden.
                val publicKey = (response.body() as BaseResponse<*>?)?.data as String?
                if (!publicKey.isNullOrEmpty()) {
                    // Strips the PEM markers and newlines. For example, "-----BEGIN PUBLIC
                    // KEY-----\nAB\nCD\n-----END PUBLIC KEY-----" becomes "\nAB\nCD\n" after the
                    // two substring calls and "ABCD" after replace. If a marker is missing, that
                    // substring call returns the string unchanged.
                    val rsaPublicKey: String = publicKey.substringAfter("-----BEGIN PUBLIC KEY-----")
                        .substringBefore("-----END PUBLIC KEY-----").replace("\n", "")
                    // The key is saved before encrypting, and encryption reads it back from
                    // dataManager.publicKey, so later logins skip the fetch.
                    dataManager.savePublicKey(rsaPublicKey)

                    loginMtl(
                        isAutoLogin,
                        username,
                        password.encryptWithRsa(dataManager.publicKey)
                    )
                }
            }
            in ServiceResult.error -> {
                view?.showProgress(response.code())
            }
        }
    }

    private fun onPublicKeyMtlError(it: Throwable) {
        view?.hideLoading()
        view?.showError(it)
    }

    /**
     * Only delegates to BasePresenter.
     */
    override fun attachView(mvpView: NewLoginView) {
        super.attachView(mvpView)
    }

    /**
     * This is the shared second step after a JWT login or a cookie login. It shows the loading
     * indicator again so that it stays up across the chained requests.
     */
    fun loadOmProfile() {
        view?.showLoading()
        checkViewAttached()

        dataManager.callOmProfileDetail()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                onOmProfileResponse(it)
            }, {
                onOmProfileError(it)
            }).also { addDisposable(it) }

    }

    private fun onOmProfileResponse(response: Response<*>) {
        when (response.code()) {
            in ServiceResult.success -> {
                val baseResponse = response.body() as BaseResponse<*>?
                val profile = (baseResponse?.data as OmProfile?).mapToProfile()
                onProfileLoaded(profile)
            }
            in ServiceResult.error -> {
                view?.hideLoading()
                // An error status clears the CSRF token so that a half-finished login does not
                // leave one stored. onOmProfileError does the same for transport failures.
                dataManager.saveCSRFToken("")
                view?.showProgress(response.code())

            }
        }
    }

    private fun onOmProfileError(it: Throwable) {
        dataManager.saveCSRFToken("")
        view?.hideLoading()
        view?.showError(it)
    }

    /**
     * Same flow as loginMtl against the AP endpoint. The credential is built with a named
     * argument, with the password again first.
     */
    fun loginAp(isAutoLogin: Boolean, username: String, password: String) {
        view?.showLoading()
        dataManager.callAPLogin(
            ValidateAPLoginRequest(
                credential = ValidateAPLoginRequest.Credential(password, username),
                isRemember = isAutoLogin
            )
        ).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                onApLoginResponse(it)
            }, {
                onApLoginError(it)
            }).also { addDisposable(it) }

    }

    /**
     * Same token handling as onMtlLoginResponse: the tokens and account id are saved and then the
     * profile is loaded. Null data stops the chain silently.
     */
    private fun onApLoginResponse(response: BaseResponse<*>) {
        val baseResponse = response.data as JwtDataToken?
        if (baseResponse != null) {
            dataManager.saveAccessAndRefreshToken(baseResponse)
            dataManager.saveUserId(baseResponse.account_id)
            loadOmProfile()
        }
    }

    private fun onApLoginError(it: Throwable) {
        if (it is HttpException) {
            handleHttpError(it)
        } else {
            view?.hideLoading()
            view?.showError(it)
        }
    }

    /**
     * Same cache-or-fetch key logic as loginMtlWithPublicKey, ending in loginAp.
     */
    fun loginApWithPublicKey(isAutoLogin: Boolean, username: String, password: String) {
        if (dataManager.publicKey.isEmpty()) {
            dataManager.callPublicKey()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    onPublicKeyForApLogin(it, isAutoLogin, username, password)
                }, {
                    onPublicKeyApError(it)
                }).also { addDisposable(it) }
        } else {
            loginAp(
                isAutoLogin,
                username,
                password.encryptWithRsa(dataManager.publicKey)
            )
        }

    }

    private fun onPublicKeyForApLogin(
        response: Response<*>,
        isAutoLogin: Boolean,
        username: String,
        password: String
    ) {
        view?.hideLoading()
        when (response.code()) {
            in ServiceResult.success -> {
                // Same PEM extraction as the MTL path, then loginAp with the encrypted password.
                val publicKey = (response.body() as BaseResponse<*>?)?.data as String?
                if (!publicKey.isNullOrEmpty()) {
                    val rsaPublicKey: String = publicKey.substringAfter("-----BEGIN PUBLIC KEY-----")
                        .substringBefore("-----END PUBLIC KEY-----").replace("\n", "")
                    dataManager.savePublicKey(rsaPublicKey)

                    loginAp(
                        isAutoLogin,
                        username,
                        password.encryptWithRsa(dataManager.publicKey)
                    )
                }
            }
            in ServiceResult.error -> {
                view?.showProgress(response.code())
            }
        }
    }

    private fun onPublicKeyApError(it: Throwable) {
        view?.hideLoading()
        view?.showError(it)
    }

    /**
     * ValidateAuthLoginRequest takes the username before the password, the reverse of the MTL and
     * AP Credential order.
     */
    fun loginAuth(isAutoLogin: Boolean, username: String, password: String) {
        view?.showLoading()
        dataManager.callAuthLogin(
            ValidateAuthLoginRequest(
                username,
                password,
                isAutoLogin
            )
        ).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                onAuthLoginResponse(it)
            }, {
                onAuthLoginError(it)
            }).also { addDisposable(it) }

    }

    /**
     * Unlike the other token handlers, this one hides the loading indicator when data is null, so
     * the screen does not stay busy.
     */
    private fun onAuthLoginResponse(response: BaseResponse<*>) {
        val baseResponse = response.data as JwtDataToken?
        if (baseResponse != null) {
            dataManager.saveAccessAndRefreshToken(baseResponse)
            dataManager.saveUserId(baseResponse.account_id)
            loadOmProfile()
        } else {
            view?.hideLoading()
        }
    }

    private fun onAuthLoginError(it: Throwable) {
        if (it is HttpException) {
            handleHttpError(it)
        } else {
            view?.hideLoading()
            view?.showError(it)
        }
    }

    /**
     * Same cache-or-fetch key logic, ending in loginAuth.
     */
    fun loginAuthWithPublicKey(isAutoLogin: Boolean, username: String, password: String) {
        if (dataManager.publicKey.isEmpty()) {
            dataManager.callPublicKey()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    onPublicKeyForAuthLogin(it, isAutoLogin, username, password)
                }, {
                    onPublicKeyAuthError(it)
                }).also { addDisposable(it) }
        } else {
            loginAuth(
                isAutoLogin,
                username,
                password.encryptWithRsa(dataManager.publicKey)
            )
        }

    }

    private fun onPublicKeyForAuthLogin(
        response: Response<*>,
        isAutoLogin: Boolean,
        username: String,
        password: String
    ) {
        view?.hideLoading()
        when (response.code()) {
            in ServiceResult.success -> {
                // Same PEM extraction, then loginAuth with the encrypted password.
                val publicKey = (response.body() as BaseResponse<*>?)?.data as String?
                if (!publicKey.isNullOrEmpty()) {
                    val rsaPublicKey: String = publicKey.substringAfter("-----BEGIN PUBLIC KEY-----")
                        .substringBefore("-----END PUBLIC KEY-----").replace("\n", "")
                    dataManager.savePublicKey(rsaPublicKey)

                    loginAuth(
                        isAutoLogin,
                        username,
                        password.encryptWithRsa(dataManager.publicKey)
                    )
                }
            }
            in ServiceResult.error -> {
                view?.showProgress(response.code())
            }
        }
    }

    private fun onPublicKeyAuthError(it: Throwable) {
        view?.hideLoading()
        view?.showError(it)
    }

    /**
     * Submits privacy acceptance with isSubmit fixed at true and the stored CSRF token. The
     * response is fed back into onProfileLoaded, so the terms gate is checked next.
     */
    fun checkPrivacyNotice() {
        checkViewAttached()

        dataManager.callCheckPrivacyNoticeAccept(
            dataManager.CSRFToken, TermsAcceptRequest(
                isSubmit = true
            )
        )
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                onCheckPrivacyResponse(it)
            }, {
                onCheckPrivacyError(it)
            }).also { addDisposable(it) }

    }

    private fun onCheckPrivacyResponse(response: Response<*>) {
        view?.hideLoading()
        when (response.code()) {
            in ServiceResult.success -> {
                // A success body must be a Profile. It runs through onProfileLoaded again, which
                // now sees the updated acceptance flags.
                val profile = response.body()!! as Profile
                onProfileLoaded(profile)
            }
            // 404 comes before the ServiceResult.error branch, and when takes the first match, so
            // a 404 fetches CSRF and loads the dictionary even if the error set contains 404.
            404 -> {
                fetchCsrfThen {
                    loadDict()
                }
            }
            in ServiceResult.error ->
                view?.showProgress(response.code())
        }

    }

    private fun onCheckPrivacyError(it: Throwable) {
        view?.hideLoading()
        view?.showError(it)
    }

    /**
     * deviceId is used only when a key is already cached, in which case loginJwtMobile runs
     * directly. When the key must be fetched, onPublicKeyForMtlView saves it and passes the
     * encrypted password to view.showLoginResult instead, without deviceId.
     */
    fun loginJwtWithPublicKey(
        isAutoLogin: Boolean,
        username: String,
        password: String,
        deviceId: String
    ) {
        if (dataManager.publicKey.isEmpty()) {
            dataManager.callPublicKey()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    onPublicKeyForMtlView(it, isAutoLogin, username, password)
                }, {
                    onPublicKeyJwtError(it)
                }).also { addDisposable(it) }
        } else {
            loginJwtMobile(
                isAutoLogin,
                username,
                password.encryptWithRsa(dataManager.publicKey),
                deviceId,
            )
        }

    }

    private fun onPublicKeyForMtlView(
        response: Response<*>,
        isAutoLogin: Boolean,
        username: String,
        password: String
    ) {
        // Same PEM extraction as the login variants. The outcome is handed to the view rather than
        // starting a request here.
        view?.hideLoading()
        when (response.code()) {
            in ServiceResult.success -> {
                val publicKey = (response.body() as BaseResponse<*>?)?.data as String?
                if (!publicKey.isNullOrEmpty()) {
                    val rsaPublicKey: String = publicKey.substringAfter("-----BEGIN PUBLIC KEY-----")
                        .substringBefore("-----END PUBLIC KEY-----").replace("\n", "")
                    dataManager.savePublicKey(rsaPublicKey)

                    view?.showLoginResult(
                        isAutoLogin,
                        username,
                        password.encryptWithRsa(dataManager.publicKey)
                    )
                }
            }
            in ServiceResult.error -> {
                view?.showProgress(response.code())
            }
        }
    }

    private fun onPublicKeyJwtError(it: Throwable) {
        view?.hideLoading()
        view?.showError(it)
    }

    /**
     * isAgree is both the value submitted and what onCheckTermsResponse branches on. Agreeing
     * continues the profile flow, and declining logs out.
     */
    fun checkTerms(isAgree: Boolean) {
        checkViewAttached()

        dataManager.callCheckTermsAccept(
            dataManager.CSRFToken,
            TermsAcceptRequest(isSubmit = isAgree)
        )
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                onCheckTermsResponse(isAgree, it)
            }, {
                onCheckTermsError(it)
            }).also { addDisposable(it) }

    }

    private fun onCheckTermsResponse(isAgree: Boolean, response: Response<*>) {
        view?.hideLoading()
        when (response.code()) {
            in ServiceResult.success -> {
                if (isAgree) {
                    val profile = response.body()!! as Profile
                    onProfileLoaded(profile)
                } else {
                    // An empty accessToken means no JWT pair is stored, so logout, which clears
                    // CSRF, is used. Otherwise logoutAuth clears the tokens. For example, after
                    // loginSso only a CSRF cookie was saved, so logout runs.
                    if (dataManager.accessToken == "")
                        logout()
                    else
                        logoutAuth()
                }
            }
            // With 404, agreeing skips straight to the CSRF fetch and dictionary load, while
            // declining still logs out by the same access-token test.
            404 -> {
                if (isAgree) {
                    fetchCsrfThen {
                        loadDict()
                    }
                } else {
                    if (dataManager.accessToken == "")
                        logout()
                    else
                        logoutAuth()
                }
            }
            in ServiceResult.error -> {
                view?.hideLoading()
                view?.showProgress(response.code())
            }
        }
    }

    private fun onCheckTermsError(it: Throwable) {
        view?.hideLoading()
        view?.showError(it)
    }

    /**
     * Sends is_remember, username, password and device_id. The password is whatever the caller
     * passes, which is encrypted when it comes through loginJwtWithPublicKey.
     */
    fun loginJwtMobile(
        isAutoLogin: Boolean,
        username: String,
        password: String,
        deviceId: String
    ) {
        view?.showLoading()
        dataManager.callJwtMobileLogin(
            LoginRequest(
                is_remember = isAutoLogin,
                username = username,
                password = password,
                device_id = deviceId
            )
        ).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                onJwtLoginResponse(it)
            }, {
                onJwtLoginError(it)
            }).also { addDisposable(it) }

    }

    private fun onJwtLoginResponse(response: BaseResponse<*>) {
        val baseResponse = response.data as JwtDataToken?
        if (baseResponse != null) {
            dataManager.saveAccessAndRefreshToken(baseResponse)
            dataManager.saveUserId(baseResponse.account_id)
            loadOmProfile()
        }
    }

    private fun onJwtLoginError(it: Throwable) {
        if (it is HttpException) {
            handleHttpError(it)
        } else {
            view?.hideLoading()
            view?.showError(it)
        }
    }

    fun validateAzureToken(accessToken: String) {
        view?.showLoading()
        checkViewAttached()

        // Any default locale whose language is Thai matches, with or without a country. For
        // example th_TH yields "th".
        val currentLanguage = if (Locale.getDefault().language == Locale("th").language) "th" else "en"
        // The credential carries only the access token. Its second and third fields are null, and
        // isRemember is always true.
        val request = ValidateTokenWithSCGRequest(
            platform = "mobile",
            isRemember = true,
            language = currentLanguage,
            credential = ValidateTokenWithSCGCredential(
                accessToken,
                null,
                null
            )
        )
        dataManager.callLoginValidateAzure(request)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                onAzureValidateResponse(it)
            }, {
                onAzureValidateError(it)
            }).also { addDisposable(it) }

    }

    /**
     * Stores the profile for onDictResponse, then applies the gates in order: privacy first, then
     * terms, then the session finish.
     */
    private fun onProfileLoaded(profile: Profile) {
        view?.showLoading()
        this.profile = profile
        // The test is == false, so a null flag counts as accepted. For example,
        // isAcceptedPrivacy=true and isAcceptedTerms=null go straight to fetchCsrfThen. If both
        // are false, privacy is asked first, and terms are re-checked when checkPrivacyNotice
        // returns the updated profile.
        if (profile.isAcceptedPrivacy == false) {
            requestPrivacyNotice()
        } else if (profile.isAcceptedTerms == false) {
            requestTermsDetail()
        } else {
            // The indicator is hidden here, and loadDict shows it again once the CSRF fetch
            // completes.
            view?.hideLoading()
            fetchCsrfThen {
                loadDict()
            }
        }
    }

    private fun requestTermsDetail() {
        checkViewAttached()

        dataManager.callTermsDetail()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                onTermsDetailResponse(it)
            }, {
                onTermsDetailError(it)
            }).also { addDisposable(it) }

    }

    private fun onTermsDetailResponse(response: Response<*>) {
        when (response.code()) {
            in ServiceResult.success -> {
                view?.hideLoading()
                // Success passes the ConsentDetail body to the view's onSocialLogin with the terms
                // dialog type, and checkTerms is then expected to submit the answer.
                view?.onSocialLogin(
                    response.body() as ConsentDetail?,
                    "DIALOG_TYPE_TERMS_CONDITION"
                )
            }
            // A 404 is treated like acceptance: CSRF is fetched and the dictionary is loaded.
            404 -> {
                view?.hideLoading()
                fetchCsrfThen {
                    loadDict()
                }
            }
            in ServiceResult.error -> {
                view?.hideLoading()
                view?.showProgress(response.code())
            }
        }

    }

    private fun onTermsDetailError(it: Throwable) {
        view?.hideLoading()
        view?.showError(it)
    }

    private fun requestPrivacyNotice() {
        checkViewAttached()

        dataManager.callPrivacyNoticeDetail()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                onPrivacyNoticeResponse(it)
            }, {
                onPrivacyNoticeError(it)
            }).also { addDisposable(it) }
    }

    private fun onPrivacyNoticeResponse(response: Response<*>) {
        view?.hideLoading()
        when (response.code()) {
            in ServiceResult.success -> {
                // Same as the terms detail, but with the privacy-notice dialog type, and the
                // answer is submitted through checkPrivacyNotice.
                view?.onSocialLogin(
                    response.body() as ConsentDetail?,
                    "DIALOG_TYPE_PRIVACY_NOTICE"
                )
            }
            404 -> {
                fetchCsrfThen {
                    loadDict()
                }
            }
            in ServiceResult.error -> {
                view?.showProgress(response.code())
            }
        }
    }

    private fun onPrivacyNoticeError(it: Throwable) {
        view?.hideLoading()
        view?.showError(it)
    }

    /**
     * Final step of every successful flow. Each caller runs it inside fetchCsrfThen, so the CSRF
     * token is refreshed first.
     */
    private fun loadDict() {
        checkViewAttached()
        view?.showLoading()

        dataManager.callDict()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                onDictResponse(it)
            }, {
                onDictError(it)
            }).also { addDisposable(it) }
    }

    private fun onDictResponse(response: Response<*>) {
        view?.hideLoading()
        when (response.code()) {
            in ServiceResult.success -> {
                // The dictionary and language list are stored as JSON strings. A null body or
                // field serializes as the literal "null", and currentLanguage falls back to "en".
                val gson = Gson()
                dataManager.saveDict(gson.toJson((response.body() as NewDictResponse?)?.dict))
                dataManager.saveCurrentProfileLanguage(
                    (response.body() as NewDictResponse?)?.currentLanguage ?: "en"
                )
                dataManager.saveLanguageList(gson.toJson((response.body() as NewDictResponse?)?.languageList))
                // The FCM token and news timestamp are cleared and the access-login flag is set to
                // true, which marks the session as complete.
                dataManager.saveFCMToken("")
                dataManager.saveAccessLogin(true)
                dataManager.saveNewsUpdateDateTime("")
                // This overwrites the account_id saved at login with the profile id. A null
                // profile gives 0 and false, and showProfile is then skipped.
                dataManager.saveUserId(profile?.id ?: 0)
                dataManager.saveUserIsAdmin(profile?.isAdmin ?: false)
                profile?.let { view?.showProfile(it) }
            }

            in ServiceResult.error -> {
                // A dictionary failure clears the CSRF token, like the profile failure does.
                dataManager.saveCSRFToken("")
                view?.showProgress(response.code())
            }
        }
    }

    private fun onDictError(it: Throwable) {
        dataManager.saveCSRFToken("")
        view?.hideLoading()
        view?.showError(it)
    }

    private fun onAzureValidateResponse(it: BaseResponse<*>) {
        // Same token handling as the password logins, so an Azure login joins the loadOmProfile
        // chain.
        val baseResponse = it.data as JwtDataToken?
        if (baseResponse != null) {
            dataManager.saveAccessAndRefreshToken(baseResponse)
            dataManager.saveUserId(baseResponse.account_id)
            loadOmProfile()
        }
    }

    private fun onAzureValidateError(it: Throwable) {
        if (it is HttpException) {
            handleHttpError(it)
        } else {
            view?.hideLoading()
            view?.showError(it)
        }
    }

    /**
     * The raw Response is handled directly, so status codes are read here rather than arriving as
     * HttpException.
     */
    fun loginCognito(token: String) {
        view?.showLoading()
        checkViewAttached()

        dataManager.callAccountCognitoValidate(token)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                onAccountCognitoResponse(it)
            }, {
                onAccountCognitoError(it)
            }).also { addDisposable(it) }

    }

    private fun onAccountCognitoResponse(response: Response<*>) {
        // The session comes from cookies, so on success the CSRF token is taken from Set-Cookie
        // before loading the profile. Every other code, including those outside the ServiceResult
        // sets, goes to handleErrorResponse.
        when (response.code()) {
            in ServiceResult.success -> {
                saveCsrfCookies(response.headers())
                loadOmProfile()
            }
            else -> {
                handleErrorResponse(response)
            }
        }
    }

    private fun onAccountCognitoError(it: Throwable) {
        view?.hideLoading()
        view?.showError(it)
    }

    fun loginOAuth(token: String) {
        view?.showLoading()
        checkViewAttached()

        // The second argument is always false for this entry point.
        dataManager.callAccountOAuthAuthenticate(token, false)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                onOAuthResponse(it)
            }, {
                onOAuthError(it)
            }).also { addDisposable(it) }

    }

    private fun onOAuthResponse(response: Response<*>) {
        when (response.code()) {
            in ServiceResult.success -> {
                saveCsrfCookies(response.headers())
                loadOmProfile()
            }
            else -> {
                handleErrorResponse(response)
            }
        }
    }

    private fun onOAuthError(it: Throwable) {
        view?.hideLoading()
        view?.showError(it)
    }

    fun loginQrCode(code: String) {
        view?.showLoading()
        checkViewAttached()

        // The typed body means non-2xx codes arrive in onQrLoginError as HttpException.
        dataManager.callLoginQrcode(code)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                onQrLoginResponse(it)
            }, {
                onQrLoginError(it)
            }).also { addDisposable(it) }

    }

    private fun onQrLoginResponse(it: BaseResponse<*>) {
        val baseResponse = it.data as JwtDataToken?
        if (baseResponse != null) {
            dataManager.saveAccessAndRefreshToken(baseResponse)
            dataManager.saveUserId(baseResponse.account_id)
            loadOmProfile()
        }
    }

    private fun onQrLoginError(it: Throwable) {
        if (it is HttpException) {
            handleHttpError(it)
        } else {
            view?.hideLoading()
            view?.showError(it)
        }
    }

    fun loginSocial(socialType: String, token: String) {
        view?.showLoading()
        checkViewAttached()

        dataManager.callLoginSocial(
            LoginSocialRequest(
                social_type = socialType,
                token = token
            )
        )
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                onSocialLoginResponse(it)
            }, {
                onSocialLoginError(it)
            }).also { addDisposable(it) }
    }

    private fun onSocialLoginResponse(response: Response<*>) {
        // The success body is itself a Profile, so social login skips loadOmProfile and goes
        // straight to the gates after saving CSRF.
        when (response.code()) {
            in ServiceResult.success -> {
                saveCsrfCookies(response.headers())
                onProfileLoaded(response.body()!! as Profile)
            }
            else -> {
                handleErrorResponse(response)
            }
        }
    }

    private fun onSocialLoginError(it: Throwable) {
        view?.hideLoading()
        view?.showError(it)
    }

    /**
     * Same cookie-based shape as loginCognito and loginOAuth: CSRF from headers, then the profile,
     * with other codes going to handleErrorResponse.
     */
    fun loginSso(token: String) {
        view?.showLoading()
        checkViewAttached()

        dataManager.callAccountSsoAuthenticate(token)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                onSsoResponse(it)
            }, {
                onSsoError(it)
            }).also { addDisposable(it) }
    }

    private fun onSsoResponse(response: Response<*>) {
        when (response.code()) {
            in ServiceResult.success -> {
                saveCsrfCookies(response.headers())
                loadOmProfile()
            }
            else -> {
                handleErrorResponse(response)
            }
        }
    }

    private fun onSsoError(it: Throwable) {
        view?.hideLoading()
        view?.showError(it)
    }

    /**
     * Each matching Set-Cookie header is split on ";" and each segment naming csrftoken is split
     * on "=", keeping index 1. For example, "csrftoken=ab12; Path=/" saves "ab12". If several
     * match, the last one saved wins. A matching segment must have the form name=value.
     */
    private fun saveCsrfCookies(headers: Headers) {
        headers.toMultimap()["Set-Cookie"]?.asSequence()
            ?.filter { it.contains("csrftoken") }
            ?.forEach {
                val cookies = it.split(";")
                cookies.filter { it.contains("csrftoken") }.forEach {
                    it.trim()
                    val csrfToken = it.split("=")[1]
                    dataManager.saveCSRFToken(csrfToken)
                }
            }
    }

    /**
     * Refreshes the CSRF cookie and then runs done. Every route to loadDict passes through here.
     */
    private fun fetchCsrfThen(done: () -> Unit) {
        checkViewAttached()

        dataManager.callCsrf()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                onCsrfResponse(done, it)
            }, {
                onCsrfError(it)
            }).also { addDisposable(it) }

    }

    private fun onCsrfResponse(done: () -> Unit, response: Response<*>) {
        when (response.code()) {
            in ServiceResult.success -> {
                saveCsrfCookies(response.headers())
                // done runs only after the new token is saved, so the follow-up request sees it.
                done()
            }
            in ServiceResult.error -> {
                view?.hideLoading()
                // An error status clears the token and shows the code, yet still calls done, so
                // loadDict proceeds. A code in neither set, or a transport failure, never calls
                // done.
                dataManager.saveCSRFToken("")
                view?.showProgress(response.code())
                done()
            }
        }
    }

    private fun onCsrfError(it: Throwable) {
        dataManager.saveCSRFToken("")
        view?.hideLoading()
        view?.showError(it)
    }

    fun loginScg(accessToken: String, refreshToken: String) {
        // Both tokens must be non-empty. Otherwise nothing happens, and no loading indicator or
        // error is shown.
        if (accessToken.isNotEmpty() && refreshToken.isNotEmpty()) {
            view?.showLoading()
            // Same Thai-or-English choice as in validateAzureToken.
            val currentLanguage = if (Locale.getDefault().language == Locale("th").language) "th" else "en"
            val request = ValidateTokenWithSCGRequest(
                platform = "mobile",
                isRemember = true,
                language = currentLanguage,
                credential = ValidateTokenWithSCGCredential(
                    accessToken,
                    refreshToken,
                    null
                )
            )
            dataManager.callLoginValidateSCG(request)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    onScgValidateResponse(it)
                }, {
                    onScgValidateError(it)
                }).also { addDisposable(it) }
        }
    }

    private fun onScgValidateResponse(response: BaseResponse<*>) {
        view?.hideLoading()
        val baseResponse = response.data as JwtDataToken?
        if (baseResponse != null) {
            // A new JwtDataToken is built from the access token, refresh token and account id
            // before saving, and then the profile chain starts.
            val jwtToken =
                JwtDataToken(baseResponse.access_token, baseResponse.refresh_token, baseResponse.account_id)
            dataManager.saveAccessAndRefreshToken(jwtToken)
            dataManager.saveUserId(baseResponse.account_id)
            loadOmProfile()
        }
    }

    private fun onScgValidateError(it: Throwable) {
        if (it is HttpException) {
            handleHttpError(it)
        } else {
            view?.hideLoading()
            view?.showError(it)
        }
    }

    /**
     * Handles the HttpException that typed-body calls raise for non-2xx statuses. 401/410 and
     * 409/412 show the server's error message. 400, 406 and 498 use fixed view states.
     */
    private fun handleHttpError(it: HttpException) {
        // The Response is taken from the exception so that its status and error body can be read.
        val httpResponse = it.response()!!

        view?.hideLoading()
        when (httpResponse?.code()) {
            400 -> {
                view?.onBadRequest()
            }

            498 -> {
                view?.showUsernameError("error_sso_token_expire")
            }

            401, 410 -> {
                val responseModel = ErrorResponseParser.instance.parseErrorBody<BaseResponse<Any>>(
                    object : TypeToken<BaseResponse<Any>>() {}.type, httpResponse
                    )
                view?.showUsernameError(responseModel.error?.message ?: "")
            }

            409, 412 -> {
                val responseModel = ErrorResponseParser.instance.parseErrorBody<BaseResponse<Any>>(
                    object : TypeToken<BaseResponse<Any>>() {}.type, httpResponse
                    )
                view?.showErrorMessage(responseModel.error?.message ?: "")
            }
            406 -> {
                view?.showInactiveUserError()
            }
            // The error body is parsed as BaseResponse, and its statusCode, not the HTTP code,
            // goes to showProgress.
            500 -> {
                val data = ErrorResponseParser.instance.parseErrorBody<BaseResponse<Any>>(
                        object : TypeToken<BaseResponse<Any>>() {}.type,
                        httpResponse
                )
                view?.showProgress(data.statusCode)
            }
            // The error body is parsed with ErrorLoginModel data, and its token is shown as a
            // toast, or an empty string when absent.
            423 -> {
                val data = ErrorResponseParser.instance.parseErrorBody<BaseResponse<ErrorLoginModel>>(
                    object : TypeToken<BaseResponse<ErrorLoginModel>>() {}.type,
                    httpResponse
                    )
                view?.showToast(data.data?.token ?: "")
            }
            else -> {
                // Any other status shows the exception itself.
                view?.hideLoading()
                view?.showError(it)
            }
        }
    }

    /**
     * Handles non-success codes for raw Response calls (Cognito, OAuth, social, SSO). For 401/410
     * and 409/412 it reads the text with parseErrorDetail instead of parsing a BaseResponse.
     */
    private fun handleErrorResponse(response: Response<*>) {
        view?.hideLoading()
        when (response.code()) {
            400 -> {
                val gson = Gson()
                val type = object : TypeToken<BaseErrorResponse>() {}.type
                // A 400 error body is parsed with Gson as BaseErrorResponse and its detail is
                // shown. With no error body, the "error_contact_admin" key is shown.
                response.errorBody()?.let {
                    val responseModel: BaseErrorResponse = gson.fromJson(it.charStream(), type)
                    view?.showUsernameError(responseModel.detail)
                } ?: view?.showUsernameError("error_contact_admin")
            }
            498 -> {
                view?.showUsernameError("error_sso_token_expire")
            }
            401, 410 -> {
                val detail = ErrorResponseParser.instance.parseErrorDetail(response)
                view?.showUsernameError(detail)
            }
            409, 412 -> {
                val detail = ErrorResponseParser.instance.parseErrorDetail(response)
                view?.showErrorMessage(detail)
            }
            423 -> {
                // Unlike handleHttpError, a 423 here shows an empty toast without reading the
                // body.
                view?.showToast("")
            }
            406 -> {
                view?.showInactiveUserError()
            }
            else -> {
                // Codes not listed above, including redirects, reach showProgress with the HTTP
                // code.
                view?.showProgress(response.code())
            }
        }
    }
}
