/*
 * Implements AccountRepository by delegating each call to the injected AccountService and adapting
 * the result. Two styles coexist. ApiObservable methods either return the service result untouched
 * or flatMap it through mapSingleResponse with a Gson TypeToken that keeps the generic target
 * type. Suspend methods wrap a service call in an anonymous ApiCall, whose callService and
 * mapResponse are turned into a Flow by execute(). The continue-learning list is paged through a
 * Pager whose paging source also pushes the server's total count into totalCurrentContent, which
 * getTotalCurrentContent exposes; that value stays null until a page has been mapped.
 */
package com.talsazo.hrd.data.repository

import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import com.talsazo.core.model.BasePagination
import com.talsazo.core.model.BaseResponse
import com.talsazo.data.common.ApiCall
import com.talsazo.data.common.BasePagingFlow
import com.talsazo.hrd.data.getBody
import com.talsazo.hrd.data.mapResponse
import com.talsazo.hrd.data.mapSingleResponse
import com.talsazo.hrd.data.model.request.AccessJWTRequest
import com.talsazo.hrd.data.model.request.ContinueFilterRequest
import com.talsazo.hrd.data.model.request.ForgotPasswordOTPRequest
import com.talsazo.hrd.data.model.request.ForgotPasswordOTPResendRequest
import com.talsazo.hrd.data.model.request.ForgotPasswordRequest
import com.talsazo.hrd.data.model.request.LoginRequest
import com.talsazo.hrd.data.model.request.LoginSocialRequest
import com.talsazo.hrd.data.model.request.ResetPasswordForce
import com.talsazo.hrd.data.model.request.ResetPasswordRequest
import com.talsazo.hrd.data.model.request.ResetPasswordRequestOTP
import com.talsazo.hrd.data.model.request.UpdateProfileLanguageRequest
import com.talsazo.hrd.data.model.request.UploadProfileImageRequest
import com.talsazo.hrd.data.model.response.base.BaseErrorResponse
import com.talsazo.hrd.data.model.response.base.BaseMyProfile
import com.talsazo.hrd.data.model.response.base.BaseResponseList
import com.talsazo.hrd.data.model.response.home5.ContentType
import com.talsazo.hrd.data.model.response.home5.ContinueResult
import com.talsazo.hrd.data.model.response.home5.HomeContinueResponse
import com.talsazo.hrd.data.model.response.home5.QrCodeResponse
import com.talsazo.hrd.data.model.response.success.account.Ability
import com.talsazo.hrd.data.model.response.success.account.AccountMyMaterial
import com.talsazo.hrd.data.model.response.success.account.AccountPlaylist
import com.talsazo.hrd.data.model.response.success.account.Avatar
import com.talsazo.hrd.data.model.response.success.account.CompletedByMaterial
import com.talsazo.hrd.data.model.response.success.account.CompletedByMaterialResponse
import com.talsazo.hrd.data.model.response.success.account.ForgotPassword
import com.talsazo.hrd.data.model.response.success.account.LearningProgress
import com.talsazo.hrd.data.model.response.success.account.LearningProgressResponse
import com.talsazo.hrd.data.model.response.success.account.LearningSummary
import com.talsazo.hrd.data.model.response.success.account.MyTeamWithGamification
import com.talsazo.hrd.data.model.response.success.account.Profile
import com.talsazo.hrd.data.model.response.success.account.Token
import com.talsazo.hrd.data.model.response.success.mylibrary.ContentDuration
import com.talsazo.hrd.data.model.response.success.register.Register
import com.talsazo.hrd.data.remote.service.AccountService
import com.google.gson.reflect.TypeToken
import java.util.ArrayList
import java.util.HashMap
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import okhttp3.ResponseBody
import retrofit2.Response
import reactive.ApiObservable

/**
 * mServices is the only constructor dependency; the only other state the class holds is
 * totalCurrentContent.
 */
class AccountRepositoryImpl constructor(private val mServices: AccountService) :
    AccountRepository {

    /**
     * The anonymous TypeToken subclass captures Profile as a runtime Type, including generics, and
     * that Type is handed with each emitted response to mapSingleResponse inside flatMap. Every
     * mapped ApiObservable endpoint below repeats this pattern and differs only in the target
     * type.
     */
    override fun callAccessJWT(accessJWTRequest: AccessJWTRequest): ApiObservable<Response<Profile>> =
        object : TypeToken<Profile>() {}.type.let { type ->
            mServices.callAccountAccessJWT(accessJWTRequest).flatMap { mapSingleResponse(it, type) }
        }

    /**
     * The response is returned as-is with no mapping, and platform is fixed to mobile, so callers
     * supply only the code.
     */
    override fun callAccountCognitoValidate(code: String): ApiObservable<Response<BaseErrorResponse>> =
        mServices.callAccountCognitoValidate(
            platform = "mobile",
            code = code
        )

    override fun callAccountContentDuration(): ApiObservable<Response<ContentDuration>> =
        object : TypeToken<ContentDuration>() {}.type.let { type ->
            mServices.callAccountContentDuration().flatMap { mapSingleResponse(it, type) }
        }

    /**
     * The user argument is sent as the service's search parameter, and a null user is passed
     * through unchanged.
     */
    override fun callAccountContentProvider(
        page: Int,
        user: String?
    ): ApiObservable<Response<BaseResponseList>> =
        object : TypeToken<BaseResponseList>() {}.type.let { type ->
            mServices.callAccountContentProvider(page = page, search = user)
                .flatMap { mapSingleResponse(it, type) }
        }

    override fun callAccountContinueLearning(): ApiObservable<Response<BaseResponseList>> =
        object : TypeToken<BaseResponseList>() {}.type.let { type ->
            mServices.callAccountContinueLearning().flatMap { mapSingleResponse(it, type) }
        }

    /**
     * The token is forwarded as code and localeChanged as the service's isWeb parameter; the raw
     * ResponseBody is left for the caller to parse.
     */
    override fun callAccountOAuthAuthenticate(
        token: String,
        localeChanged: Boolean
    ): ApiObservable<Response<ResponseBody>> = mServices.callAccountOAuthAuthenticate(
        code = token,
        isWeb = localeChanged
    )

    override fun callAccountProgress(): ApiObservable<Response<BaseResponseList>> =
        object : TypeToken<BaseResponseList>() {}.type.let { type ->
            mServices.callAccountProgress().flatMap { mapSingleResponse(it, type) }
        }

    /**
     * dateStart and dateEnd are passed as plain strings with no parsing or checking here, so they
     * must already be in the format the service expects.
     */
    override fun callAccountSession(
        dateStart: String,
        dateEnd: String
    ): ApiObservable<Response<ArrayList<Any>>> =
        object : TypeToken<ArrayList<Any>>() {}.type.let { type ->
            mServices.callAccountSession(
                dateStart = dateStart,
                dateEnd = dateEnd
            ).flatMap { mapSingleResponse(it, type) }
        }

    /**
     * This call is unmapped: the token is sent as authCode and the raw body is returned.
     */
    override fun callAccountSsoAuthenticate(token: String): ApiObservable<Response<ResponseBody>> =
        mServices.callAccountSsoAuthenticate(authCode = token)

    override fun callAccountTransaction(): ApiObservable<Response<BaseResponseList>> =
        object : TypeToken<BaseResponseList>() {}.type.let { type ->
            mServices.callAccountTransaction().flatMap { mapSingleResponse(it, type) }
        }

    override fun callAvatar(): ApiObservable<Response<Avatar>> =
        object : TypeToken<Avatar>() {}.type.let { type ->
            mServices.callAvatar().flatMap { mapSingleResponse(it, type) }
        }

    override fun callCompetency(): ApiObservable<Response<BaseResponseList>> =
        object : TypeToken<BaseResponseList>() {}.type.let { type ->
            mServices.callCompetency().flatMap { mapSingleResponse(it, type) }
        }

    /**
     * csrftoken becomes the xCsrfToken argument and user becomes id. detail is an untyped map sent
     * as the body, so field names and value types are not checked at compile time.
     */
    override fun callEditProfile(
        csrftoken: String,
        user: Int,
        detail: HashMap<String, Any>
    ): ApiObservable<Response<ResponseBody>> = mServices.callEditProfile(
        xCsrfToken = csrftoken,
        id = user,
        body = detail
    )

    /**
     * Here token is the CSRF value, not an auth token; it is passed as xCsrfToken together with
     * the force-reset body.
     */
    override fun callForceResetPassword(
        token: String,
        resetPasswordForce: ResetPasswordForce
    ): ApiObservable<Response<ResponseBody>> = mServices.callForceResetPassword(
        xCsrfToken = token,
        body = resetPasswordForce
    )

    override fun callForgotPassword(forgotPasswordRequest: ForgotPasswordRequest): ApiObservable<Response<ForgotPassword>> =
        object : TypeToken<ForgotPassword>() {}.type.let { type ->
            mServices.callForgotPassword(forgotPasswordRequest)
                .flatMap { mapSingleResponse(it, type) }
        }

    /**
     * The OTP request and its resend both map to the nested ForgotPassword.OTP type, while the
     * plain and username-or-email variants map to ForgotPassword.
     */
    override fun callForgotPasswordOTP(forgotPasswordOTPRequest: ForgotPasswordOTPRequest): ApiObservable<Response<ForgotPassword.OTP>> =
        object : TypeToken<ForgotPassword.OTP>() {}.type.let { type ->
            mServices.callForgotPasswordOTP(forgotPasswordOTPRequest)
                .flatMap { mapSingleResponse(it, type) }
        }

    /**
     * Takes a bare string instead of a request object but maps to ForgotPassword, the same as
     * callForgotPassword.
     */
    override fun callForgotPasswordOTPEmailUsername(usernameOrEmail: String): ApiObservable<Response<ForgotPassword>> =
        object : TypeToken<ForgotPassword>() {}.type.let { type ->
            mServices.callForgotPasswordOTPEmailUsername(usernameOrEmail)
                .flatMap { mapSingleResponse(it, type) }
        }

    override fun callForgotPasswordOTPResend(forgotPasswordOTPResendRequest: ForgotPasswordOTPResendRequest): ApiObservable<Response<ForgotPassword.OTP>> =
        object : TypeToken<ForgotPassword.OTP>() {}.type.let { type ->
            mServices.callForgotPasswordOTPResend(forgotPasswordOTPResendRequest)
                .flatMap { mapSingleResponse(it, type) }
        }

    override fun callGamificationPoint(): ApiObservable<Response<BaseResponseList>> =
        object : TypeToken<BaseResponseList>() {}.type.let { type ->
            mServices.callGamificationPoint().flatMap { mapSingleResponse(it, type) }
        }

    /**
     * Login, social login, register and JWT access all map to Profile, so callers handle one
     * result type whichever way the user signs in.
     */
    override fun callLogin(loginRequest: LoginRequest): ApiObservable<Response<Profile>> =
        object : TypeToken<Profile>() {}.type.let { type ->
            mServices.callLogin(loginRequest).flatMap { mapSingleResponse(it, type) }
        }

    override fun callLoginSocial(loginSocialRequest: LoginSocialRequest): ApiObservable<Response<Profile>> =
        object : TypeToken<Profile>() {}.type.let { type ->
            mServices.callLoginSocial(loginSocialRequest).flatMap { mapSingleResponse(it, type) }
        }

    override fun callMyProfileDetail(id: Int): ApiObservable<Response<BaseMyProfile>> =
        object : TypeToken<BaseMyProfile>() {}.type.let { type ->
            mServices.callMyProfileDetail(id).flatMap { mapSingleResponse(it, type) }
        }

    /**
     * Unlike the suspend logout further down, this variant returns the raw response body as an
     * ApiObservable.
     */
    override fun callNewLogout(): ApiObservable<Response<ResponseBody>> = mServices.callNewLogout()

    /**
     * The repository name differs from the service's callAbility; accountId is passed straight
     * through.
     */
    override fun callOmAbility(accountId: Int): ApiObservable<Response<Ability>> =
        object : TypeToken<Ability>() {}.type.let { type ->
            mServices.callAbility(accountId).flatMap { mapSingleResponse(it, type) }
        }

    override fun callRegister(detail: HashMap<String, Any>): ApiObservable<Response<Profile>> =
        object : TypeToken<Profile>() {}.type.let { type ->
            mServices.callRegister(detail).flatMap { mapSingleResponse(it, type) }
        }

    override fun callRegisterDetail(): ApiObservable<Response<Register>> =
        object : TypeToken<Register>() {}.type.let { type ->
            mServices.callRegisterDetail().flatMap { mapSingleResponse(it, type) }
        }

    /**
     * The reset-password calls return the raw ResponseBody with no type mapping, leaving success
     * and error parsing to the caller.
     */
    override fun callResetPassword(resetPasswordRequest: ResetPasswordRequest): ApiObservable<Response<ResponseBody>> =
        mServices.callResetPassword(resetPasswordRequest)

    override fun callResetPasswordOTP(resetPasswordRequestOTP: ResetPasswordRequestOTP): ApiObservable<Response<ResponseBody>> =
        mServices.callResetPasswordOTP(resetPasswordRequestOTP)

    /**
     * referenceId and token are passed as named arguments, and neither is checked for emptiness
     * here.
     */
    override fun callResetPasswordOTPCheck(
        referenceId: String,
        token: String
    ): ApiObservable<Response<ResponseBody>> = mServices.callResetPasswordOTPCheck(
        referenceId = referenceId,
        token = token
    )

    override fun callToken(): ApiObservable<Response<Token>> =
        object : TypeToken<Token>() {}.type.let { type ->
            mServices.callToken().flatMap { mapSingleResponse(it, type) }
        }

    /**
     * Uses the same CSRF pairing as callEditProfile, but the response is mapped to Profile, so the
     * caller receives the profile object.
     */
    override fun callUploadProfileImage(
        csrftoken: String,
        profileMeRequest: UploadProfileImageRequest
    ): ApiObservable<Response<Profile>> =
        object : TypeToken<Profile>() {}.type.let { type ->
            mServices.callUploadProfileImage(
                xCsrfToken = csrftoken,
                body = profileMeRequest
            ).flatMap { mapSingleResponse(it, type) }
        }

    /**
     * The anonymous ApiCall supplies callService and mapResponse, and execute() turns them into
     * the returned Flow. Each suspend method below uses this shape, except
     * fetchContinueLearningList and getTotalCurrentContent.
     */
    override suspend fun fetchAccountPlaylist(): Flow<List<AccountPlaylist>> =
        object : ApiCall<BaseResponse<List<AccountPlaylist>>, List<AccountPlaylist>>() {
            override suspend fun callService(): BaseResponse<List<AccountPlaylist>> {
                return mServices.fetchAccountPlaylist()
            }

            override fun mapResponse(from: BaseResponse<List<AccountPlaylist>>): List<AccountPlaylist> {
                // The !! throws NullPointerException when getBody returns null, so a missing body
                // surfaces as an exception rather than an empty list, unlike
                // fetchContinueLearningContentType.
                return getBody(object : TypeToken<List<AccountPlaylist>>() {}.type, from)!!
            }
        }.execute()

    override suspend fun fetchCompletedByMaterial(): Flow<CompletedByMaterial> {
        return object :
            ApiCall<BaseResponse<CompletedByMaterialResponse>, CompletedByMaterial>() {
            override suspend fun callService(): BaseResponse<CompletedByMaterialResponse> {
                return mServices.fetchCompletedByMaterial()
            }

            override fun mapResponse(from: BaseResponse<CompletedByMaterialResponse>): CompletedByMaterial {
                // Only the results field of the wrapper is kept. If the body is null, the !!
                // throws before results is read.
                return getBody(object : TypeToken<CompletedByMaterialResponse>() {}.type, from)!!.results
            }
        }.execute()
    }

    override suspend fun fetchContinueLearningContentType(): Flow<List<ContentType>> {
        return object : ApiCall<BaseResponse<List<ContentType>>, List<ContentType>>() {
            override suspend fun callService(): BaseResponse<List<ContentType>> {
                return mServices.callContinueLearningContentType()
            }

            override fun mapResponse(from: BaseResponse<List<ContentType>>): List<ContentType> {
                // Falls back to an empty list instead of throwing, so to callers a missing body
                // looks the same as having no content types.
                return getBody(object : TypeToken<List<ContentType>>() {}.type, from) ?: emptyList()
            }
        }.execute()
    }

    /**
     * Shared by every pager that fetchContinueLearningList creates and by getTotalCurrentContent.
     * It is null until a page has been mapped; after that it holds the server's count, or 0 when
     * the pagination was absent.
     */
    private var totalCurrentContent = MutableStateFlow<Int?>(null)
    /**
     * A new Pager is built on each call, but every paging source writes into the same
     * totalCurrentContent, so two lists active at once overwrite each other's count.
     */
    override suspend fun fetchContinueLearningList(
        pageSize: Int?,
        request: ContinueFilterRequest?
    ): Flow<PagingData<ContinueResult>> {
        // With pageSize 24 and prefetchDistance 8, Paging requests the next page once access comes
        // within 8 items of the loaded end, for example around item 16 of the first 24.
        return Pager(
            config = PagingConfig(pageSize = 24, prefetchDistance = 8),
            pagingSourceFactory = {
                object : BasePagingFlow<Int, BaseResponse<BasePagination<ContinueResult>>, ContinueResult>() {
                    /**
                     * Paging passes a null key on the first load, and it is sent as page 1. A null
                     * request becomes a default ContinueFilterRequest, so the request body is
                     * never null.
                     */
                    override suspend fun callService(page: Int?): BaseResponse<BasePagination<ContinueResult>> {
                        return mServices.fetchContinueLearningList(
                            page = page ?: 1,
                            pageSize = 24,
                            bodyRequest = request ?: ContinueFilterRequest()
                        )
                    }

                    /**
                     * An empty page ends paging by returning null. Otherwise the next key is page
                     * plus one, and a null page yields 2; for example, page 3 with results gives
                     * 4.
                     */
                    override fun getNextKey(page: Int?, response: List<ContinueResult>): Int? {
                        return if (response.isEmpty()) null
                        else page?.plus(1) ?: 2
                    }

                    override fun mapResponse(from: BaseResponse<BasePagination<ContinueResult>>): List<ContinueResult> {
                        // With two arguments this resolves to the imported top-level mapResponse
                        // helper, not to this one-argument override.
                        val pagination = mapResponse(from, object : TypeToken<BasePagination<ContinueResult>>() {}.type)
                        // The count is emitted from a new coroutine on the main dispatcher. The
                        // update therefore runs after this function has returned its list, and it
                        // is not tied to the pager's lifecycle.
                        CoroutineScope(Dispatchers.Main).launch {
                            totalCurrentContent.emit(pagination?.count ?: 0)
                        }
                        // A null pagination yields an empty list, which getNextKey then treats as
                        // the end of paging.
                        return pagination?.results ?: emptyList()
                    }

                    /**
                     * This source always answers false; what the flag controls is decided inside
                     * BasePagingFlow.
                     */
                    override fun isForceReFetch(): Boolean {
                        return false
                    }

                    /**
                     * The previous key is one less than the current page, and null when the page
                     * is null; for example, page 3 gives 2.
                     */
                    override fun getPrevKey(page: Int?, nextPage: Int?): Int? {
                        return if (page == null) null else page - 1
                    }
                }
            }
        ).flow
    }

    override suspend fun fetchHomeContinueLearning(): Flow<HomeContinueResponse> {
        return object :
            ApiCall<BaseResponse<HomeContinueResponse>, HomeContinueResponse>() {
            override suspend fun callService(): BaseResponse<HomeContinueResponse> {
                return mServices.fetchHomeContinueLearning()
            }

            /**
             * Like the other !! mappings, a null body throws instead of emitting a default value.
             */
            override fun mapResponse(from: BaseResponse<HomeContinueResponse>): HomeContinueResponse {
                return getBody(object : TypeToken<HomeContinueResponse>() {}.type, from)!!
            }
        }.execute()
    }

    override suspend fun fetchLearningProgress(): Flow<List<LearningProgress>> {
        return object : ApiCall<BaseResponse<LearningProgressResponse>, List<LearningProgress>>() {
            override suspend fun callService(): BaseResponse<LearningProgressResponse> {
                return mServices.fetchLearningByProgress()
            }

            override fun mapResponse(from: BaseResponse<LearningProgressResponse>): List<LearningProgress> {
                // Unwraps the data field; a null body and a null data field both produce an empty
                // list.
                return getBody(object : TypeToken<LearningProgressResponse>() {}.type, from)?.data ?: emptyList()
            }
        }.execute()
    }

    override suspend fun fetchLearningSummary(): Flow<LearningSummary> {
        return object : ApiCall<BaseResponse<LearningSummary>, LearningSummary>() {
            override suspend fun callService(): BaseResponse<LearningSummary> {
                return mServices.fetchLearningSummary()
            }

            override fun mapResponse(from: BaseResponse<LearningSummary>): LearningSummary {
                // The body is returned whole, with no unwrapping, and a null body throws through
                // !!.
                return getBody(object : TypeToken<LearningSummary>() {}.type, from)!!
            }
        }.execute()
    }

    override suspend fun fetchMyMaterial(): Flow<AccountMyMaterial> {
        return object : ApiCall<BaseResponse<AccountMyMaterial>, AccountMyMaterial>() {
            override suspend fun callService(): BaseResponse<AccountMyMaterial> {
                return mServices.fetchMyMaterials()
            }

            override fun mapResponse(from: BaseResponse<AccountMyMaterial>): AccountMyMaterial {
                return getBody(object : TypeToken<AccountMyMaterial>() {}.type, from)!!
            }
        }.execute()
    }

    /**
     * The list is returned as the body holds it; there is no empty-list fallback here.
     */
    override suspend fun fetchMyTeamWithGamification(): Flow<List<MyTeamWithGamification>> {
        return object : ApiCall<BaseResponse<List<MyTeamWithGamification>>, List<MyTeamWithGamification>>() {
            override suspend fun callService(): BaseResponse<List<MyTeamWithGamification>> {
                return mServices.fetchMyTeamWithGamification()
            }

            override fun mapResponse(from: BaseResponse<List<MyTeamWithGamification>>): List<MyTeamWithGamification> {
                return getBody(object : TypeToken<List<MyTeamWithGamification>>() {}.type, from)!!
            }
        }.execute()
    }

    override suspend fun fetchQrCode(): Flow<String> {
        return object : ApiCall<BaseResponse<QrCodeResponse>, String>() {
            override suspend fun callService(): BaseResponse<QrCodeResponse> {
                return mServices.fetchQrCode()
            }

            override fun mapResponse(from: BaseResponse<QrCodeResponse>): String {
                // Only the code string is kept. A missing response or a null code becomes an empty
                // string through orEmpty, so callers must read empty as having no code.
                return mapResponse(from, object : TypeToken<QrCodeResponse>() {}.type)?.code.orEmpty()
            }
        }.execute()
    }

    /**
     * Returns the mutable flow itself rather than a read-only view, so any holder can also emit
     * into it.
     */
    override suspend fun getTotalCurrentContent(): MutableStateFlow<Int?> {
        return totalCurrentContent
    }

    override suspend fun logout(): Flow<Unit> {
        return object : ApiCall<BaseResponse<Unit>, Unit>() {
            override suspend fun callService(): BaseResponse<Unit> {
                return mServices.logout()
            }

            /**
             * The response body is ignored entirely; the Unit result only marks that the call ran
             * through ApiCall.
             */
            override fun mapResponse(from: BaseResponse<Unit>) {
            }
        }.execute()
    }

    /**
     * csrftoken is passed positionally as the first service argument, and the response is then
     * mapped to Profile like the other profile updates.
     */
    override fun updateProfileLanguage(
        csrftoken: String,
        languageRequest: UpdateProfileLanguageRequest
    ): ApiObservable<Response<Profile>> =
        object : TypeToken<Profile>() {}.type.let { type ->
            mServices.updateProfileLanguage(
                csrftoken,
                languageRequest
            )
                .flatMap { mapSingleResponse(it, type) }
        }
}
