/*
 * Declares the account endpoints as a Retrofit interface. It covers SSO, OAuth and Cognito
 * sign-in, login and logout, registration, profile edits, password recovery by email or OTP, and
 * learning-progress summaries. Two call styles coexist. The older methods return an ApiObservable
 * around Retrofit's Response, so the status code and error body stay visible to whoever
 * subscribes, for example for ServiceResult's handling. The suspend functions return the decoded
 * BaseResponse directly. Paths have no leading slash, so each one resolves against the Retrofit
 * base URL.
 */
package com.talsazo.hrd.data.remote.service

import com.talsazo.core.model.BasePagination
import com.talsazo.core.model.BaseResponse
import com.talsazo.hrd.data.model.request.AccessJWTRequest
import com.talsazo.hrd.data.model.request.ContinueFilterRequest
import com.talsazo.hrd.data.model.request.ForgotPasswordOTPRequest
import com.talsazo.hrd.data.model.request.ForgotPasswordOTPResendRequest
import com.talsazo.hrd.data.model.request.ForgotPasswordRequest
import com.talsazo.hrd.data.model.request.LoginRequest
import com.talsazo.hrd.data.model.request.LoginSocialRequest
import com.talsazo.hrd.data.model.request.LogoutRequest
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
import com.talsazo.hrd.data.model.response.success.account.CompletedByMaterialResponse
import com.talsazo.hrd.data.model.response.success.account.ForgotPassword
import com.talsazo.hrd.data.model.response.success.account.LearningProgressResponse
import com.talsazo.hrd.data.model.response.success.account.LearningSummary
import com.talsazo.hrd.data.model.response.success.account.MyTeamWithGamification
import com.talsazo.hrd.data.model.response.success.account.Profile
import com.talsazo.hrd.data.model.response.success.account.Token
import com.talsazo.hrd.data.model.response.success.mylibrary.ContentDuration
import com.talsazo.hrd.data.model.response.success.register.Register
import okhttp3.ResponseBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.PATCH
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query
import reactive.ApiObservable

interface AccountService {
    @FormUrlEncoded
    @POST("account/sso/authenticate/")
    fun callAccountSsoAuthenticate(@Field("authorization_code") authCode: String): ApiObservable<Response<ResponseBody>>

    /**
     * Retrofit decodes only a 2xx body into BaseErrorResponse. A failing reply is left in the
     * Response's errorBody.
     */
    @FormUrlEncoded
    @POST("account/cognito/validate/")
    fun callAccountCognitoValidate(
        @Field("code") code: String,
        @Field("platform") platform: String
    ): ApiObservable<Response<BaseErrorResponse>>

    /**
     * Retrofit form-encodes the Boolean through toString, so the server receives is_web=true or
     * is_web=false.
     */
    @FormUrlEncoded
    @POST("account/oauth/validate/")
    fun callAccountOAuthAuthenticate(
        @Field("code") code: String,
        @Field("is_web") isWeb: Boolean
    ): ApiObservable<Response<ResponseBody>>

    /**
     * Unlike the form-encoded calls above, the AccessJWTRequest is serialized by the configured
     * converter as the request body.
     */
    @POST("account/sso/access/jwt/")
    fun callAccountAccessJWT(
        @Body body: AccessJWTRequest
    ): ApiObservable<Response<BaseResponse<Profile>>>

    /**
     * When callers leave format out, the default adds it to the query, giving
     * account/learning/continue-learning/?format=json. Most older GETs below use the same pattern.
     */
    @GET("account/learning/continue-learning/")
    fun callAccountContinueLearning(
        @Query("format") format: String = "json"
    ): ApiObservable<Response<BaseResponse<BaseResponseList>>>

    /**
     * Because it is a suspend function that returns the body type, a non-2xx reply throws an
     * HttpException instead of handing back a Response to inspect.
     */
    @GET("account/mobile/v5/learning/continue-learning/")
    suspend fun fetchHomeContinueLearning(): BaseResponse<HomeContinueResponse>

    /**
     * This is the same path as the GET above, but sent as a POST. A null page or page_size is left
     * out of the query. Retrofit rejects a null body, so the default is the filter the continue
     * screen starts with.
     */
    @POST("account/mobile/v5/learning/continue-learning/")
    suspend fun fetchContinueLearningList(
        @Query("page") page: Int? = null,
        @Query("page_size") pageSize: Int? = null,
        @Body bodyRequest: ContinueFilterRequest = ContinueFilterRequest(),
    ): BaseResponse<BasePagination<ContinueResult>>

    @GET("account/transaction/")
    fun callAccountTransaction(
        @Query("format") format: String = "json"
    ): ApiObservable<Response<BaseResponse<BaseResponseList>>>

    @GET("account/progress/")
    fun callAccountProgress(
        @Query("format") format: String = "json"
    ): ApiObservable<Response<BaseResponse<BaseResponseList>>>

    @GET("account/competency/")
    fun callCompetency(
        @Query("format") format: String = "json"
    ): ApiObservable<Response<BaseResponse<BaseResponseList>>>

    /**
     * Both dates go into the query exactly as passed, with no format check here. The list items
     * are untyped Any, so the caller decides how to read them.
     */
    @GET("account/session/")
    fun callAccountSession(
        @Query("date_start") dateStart: String,
        @Query("date_end") dateEnd: String,
        @Query("format") format: String = "json"
    ): ApiObservable<Response<BaseResponse<ArrayList<Any>>>>

    @GET("account/learning/duration-summary/")
    fun callAccountContentDuration(@Query("format") format: String = "json")
            : ApiObservable<Response<BaseResponse<ContentDuration>>>

    /**
     * Retrofit leaves a null search out of the query, but page is always sent.
     */
    @GET("content-provider-summary/")
    fun callAccountContentProvider(
        @Query("page") page: Int,
        @Query("search") search: String?,
        @Query("format") format: String = "json"
    ): ApiObservable<Response<BaseResponse<BaseResponseList>>>

    @GET("account/token/")
    fun callToken(
        @Query("format") format: String = "json"
    ): ApiObservable<Response<BaseResponse<Token>>>

    @GET("account/gamification/point/")
    fun callGamificationPoint(): ApiObservable<Response<BaseResponse<BaseResponseList>>>

    /**
     * The HashMap body lets the caller send any set of registration fields, and the converter
     * serializes its keys and values as given.
     */
    @POST("account/register/")
    fun callRegister(
        @Body body: HashMap<String, Any>
    ): ApiObservable<Response<BaseResponse<Profile>>>

    /**
     * The same path read with GET returns the registration detail instead of creating an account.
     */
    @GET("account/register/")
    fun callRegisterDetail(
        @Query("format") format: String = "json"
    ): ApiObservable<Response<BaseResponse<Register>>>

    /**
     * The id fills the {id} segment, so id 42 requests account/profile/42/?format=json.
     */
    @GET("account/profile/{id}/")
    fun callMyProfileDetail(
        @Path("id") id: Int,
        @Query("format") format: String = "json"
    ): ApiObservable<Response<BaseResponse<BaseMyProfile>>>


    /**
     * This method and updateProfileLanguage PATCH the same path without an id and differ only in
     * body type. Here the CSRF header is non-null, while callEditProfile, callForceResetPassword
     * and callLogout accept null, and Retrofit then omits the header.
     */
    @PATCH("account/profile/")
    fun callUploadProfileImage(
        @Header("X-CSRFToken") xCsrfToken: String,
        @Body body: UploadProfileImageRequest
    ): ApiObservable<Response<BaseResponse<Profile>>>

    @PATCH("account/profile/")
    fun updateProfileLanguage(
        @Header("X-CSRFToken") xCsrfToken: String,
        @Body body: UpdateProfileLanguageRequest
    ): ApiObservable<Response<BaseResponse<Profile>>>

    @GET("account/avatars/")
    fun callAvatar(

    ): ApiObservable<Response<BaseResponse<Avatar>>>

    /**
     * Sends a partial update of the profile with the given id. A null token leaves out the
     * X-CSRFToken header.
     */
    @PATCH("account/profile/{id}/")
    fun callEditProfile(
        @Header("X-CSRFToken") xCsrfToken: String?,
        @Path("id") id: Int,
        @Body body: HashMap<String, Any>
    ): ApiObservable<Response<ResponseBody>>

    @POST("account/force/reset-password/")
    fun callForceResetPassword(
        @Header("X-CSRFToken") xCsrfToken: String?,
        @Body body: ResetPasswordForce
    ): ApiObservable<Response<ResponseBody>>

    /**
     * The suspend logout below uses this same GET path, while callLogout instead POSTs a
     * LogoutRequest to the mobile path.
     */
    @GET("account/logout/")
    fun callNewLogout(
        @Query("format") format: String = "json"
    ): ApiObservable<Response<ResponseBody>>

    @POST("account/forget/password/")
    fun callForgotPassword(
        @Body body: ForgotPasswordRequest
    ): ApiObservable<Response<BaseResponse<ForgotPassword>>>

    @POST("account/reset/password/")
    fun callResetPassword(
        @Body body: ResetPasswordRequest
    ): ApiObservable<Response<ResponseBody>>

    @POST("account/forget/password/otp/")
    fun callForgotPasswordOTP(
        @Body body: ForgotPasswordOTPRequest
    ): ApiObservable<Response<BaseResponse<ForgotPassword.OTP>>>

    /**
     * Retrofit URL-encodes both values as single path segments, so a token containing a slash
     * becomes %2F instead of adding a segment.
     */
    @GET("account/reset/password/otp/{reference_id}/token/{token}/")
    fun callResetPasswordOTPCheck(
        @Path("reference_id") referenceId: String,
        @Path("token") token: String,
        @Query("format") format: String = "json"
    ): ApiObservable<Response<ResponseBody>>

    @POST("account/reset/password/otp/")
    fun callResetPasswordOTP(
        @Body body: ResetPasswordRequestOTP
    ): ApiObservable<Response<ResponseBody>>

    @POST("account/forget/password/otp/resend/")
    fun callForgotPasswordOTPResend(
        @Body body: ForgotPasswordOTPResendRequest
    ): ApiObservable<Response<BaseResponse<ForgotPassword.OTP>>>

    /**
     * The username or email travels in the request URL rather than in a body.
     */
    @GET("account/forget/password/otp/{username_or_email}/")
    fun callForgotPasswordOTPEmailUsername(
        @Path("username_or_email") usernameOrEmail: String,
        @Query("format") format: String = "json"
    ): ApiObservable<Response<BaseResponse<ForgotPassword>>>

    @POST("account/login/")
    fun callLogin(
        @Body body: LoginRequest
    ): ApiObservable<Response<BaseResponse<Profile>>>

    @POST("account/login/social/")
    fun callLoginSocial(
        @Body body: LoginSocialRequest
    ): ApiObservable<Response<BaseResponse<Profile>>>

    /**
     * Takes the same LoginRequest as callLogin but posts it to the mobile path.
     */
    @POST("account/login/mobile/")
    fun callLoginMobile(
        @Body body: LoginRequest
    ): ApiObservable<Response<BaseResponse<Profile>>>

    @POST("account/logout/mobile/")
    fun callLogout(
        @Header("X-CSRFToken") xCsrfToken: String?,
        @Body body: LogoutRequest
    ): ApiObservable<Response<ResponseBody>>

    /**
     * Retrofit sends paths exactly as written, and this one has no trailing slash after the id.
     * The QR code and my-team paths below are the same.
     */
    @GET("account/ability/{account_id}")
    fun callAbility(
        @Path("account_id") accountId: Int
    ): ApiObservable<Response<BaseResponse<Ability>>>

    //region LxP V5
    @POST("auth/account/generate/qrcode")
    suspend fun fetchQrCode(): BaseResponse<QrCodeResponse>

    @GET("account/mobile/v5/completed-by-material/")
    suspend fun fetchCompletedByMaterial(): BaseResponse<CompletedByMaterialResponse>

    @GET("account/mobile/v5/learning-summary/")
    suspend fun fetchLearningSummary(): BaseResponse<LearningSummary>

    /**
     * The list is decoded directly as the data type inside BaseResponse, with no pagination
     * wrapper.
     */
    @GET("account/mobile/v5/my-team")
    suspend fun fetchMyTeamWithGamification(): BaseResponse<List<MyTeamWithGamification>>

    @GET("account/mobile/v5/my-materials/")
    suspend fun fetchMyMaterials(): BaseResponse<AccountMyMaterial>

    @GET("account/mobile/v5/playlist/")
    suspend fun fetchAccountPlaylist(): BaseResponse<List<AccountPlaylist>>

    @GET("account/mobile/v5/learning-by-progress/")
    suspend fun fetchLearningByProgress(): BaseResponse<LearningProgressResponse>

    /**
     * A GET on the continue-learning path with a further content-type segment. Unlike
     * fetchContinueLearningList, it takes no paging or body.
     */
    @GET("account/mobile/v5/learning/continue-learning/content-type/")
    suspend fun callContinueLearningContentType(
    ): BaseResponse<List<ContentType>>
    //endregion

    @GET("account/logout/")
    suspend fun logout(@Query("format") format: String = "json"): BaseResponse<Unit>
}
