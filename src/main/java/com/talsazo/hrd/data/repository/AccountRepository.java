package com.talsazo.hrd.data.repository;

import androidx.paging.PagingData;

import com.talsazo.hrd.data.model.request.AccessJWTRequest;
import com.talsazo.hrd.data.model.request.ContinueFilterRequest;
import com.talsazo.hrd.data.model.request.ForgotPasswordOTPRequest;
import com.talsazo.hrd.data.model.request.ForgotPasswordOTPResendRequest;
import com.talsazo.hrd.data.model.request.ForgotPasswordRequest;
import com.talsazo.hrd.data.model.request.LoginRequest;
import com.talsazo.hrd.data.model.request.LoginSocialRequest;
import com.talsazo.hrd.data.model.request.ResetPasswordForce;
import com.talsazo.hrd.data.model.request.ResetPasswordRequest;
import com.talsazo.hrd.data.model.request.ResetPasswordRequestOTP;
import com.talsazo.hrd.data.model.request.UpdateProfileLanguageRequest;
import com.talsazo.hrd.data.model.request.UploadProfileImageRequest;
import com.talsazo.hrd.data.model.response.base.BaseErrorResponse;
import com.talsazo.hrd.data.model.response.base.BaseMyProfile;
import com.talsazo.hrd.data.model.response.base.BaseResponseList;
import com.talsazo.hrd.data.model.response.home5.ContentType;
import com.talsazo.hrd.data.model.response.home5.ContinueResult;
import com.talsazo.hrd.data.model.response.home5.HomeContinueResponse;
import com.talsazo.hrd.data.model.response.success.account.Ability;
import com.talsazo.hrd.data.model.response.success.account.AccountMyMaterial;
import com.talsazo.hrd.data.model.response.success.account.AccountPlaylist;
import com.talsazo.hrd.data.model.response.success.account.Avatar;
import com.talsazo.hrd.data.model.response.success.account.CompletedByMaterial;
import com.talsazo.hrd.data.model.response.success.account.ForgotPassword;
import com.talsazo.hrd.data.model.response.success.account.LearningProgress;
import com.talsazo.hrd.data.model.response.success.account.LearningSummary;
import com.talsazo.hrd.data.model.response.success.account.MyTeamWithGamification;
import com.talsazo.hrd.data.model.response.success.account.Profile;
import com.talsazo.hrd.data.model.response.success.account.Token;
import com.talsazo.hrd.data.model.response.success.mylibrary.ContentDuration;
import com.talsazo.hrd.data.model.response.success.register.Register;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;

import okhttp3.ResponseBody;

import retrofit2.Response;

import io.reactivex.Single;

import kotlin.Unit;

/**
 * Repository interface for all account-related operations such as login, logout,
 * profile management, transaction history, learning progress, and gamification.
 */
public interface AccountRepository {

    // ── Authentication ────────────────────────────────────────────────────────

    /** Logs in the user with the given credentials. */
    Single<Response<Profile>> callLogin(LoginRequest request);

    /** Fetches the account's continue-learning list. */
    Single<Response<BaseResponseList>> callAccountContinueLearning();

    /** Fetches the account's content providers. */
    Single<Response<BaseResponseList>> callAccountContentProvider(int perPage, String token);

    /** Logs in via a social account. */
    Single<Response<Profile>> callLoginSocial(LoginSocialRequest loginSocialRequest);

    /** Validates a Cognito token with the server. */
    Single<Response<BaseErrorResponse>> callAccountCognitoValidate(String token);

    /** Authenticates via SSO and returns the response body. */
    Single<Response<ResponseBody>> callAccountSsoAuthenticate(String token);

    /** Authenticates via OAuth and returns the response body. */
    Single<Response<ResponseBody>> callAccountOAuthAuthenticate(String token, boolean remoteDevice);

    /** Fetches a token. */
    Single<Response<Token>> callToken();

    /** Calls the new logout endpoint. */
    Single<Response<ResponseBody>> callNewLogout();

    /** Fetches the account session for [userId] and [sessionId]. */
    Single<Response<ArrayList<Object>>> callAccountSession(String userId, String sessionId);

    /** Sends a password reset request. */
    Single<Response<ResponseBody>> callResetPassword(ResetPasswordRequest resetPasswordRequest);

    /** Sends a forced password reset request. */
    Single<Response<ResponseBody>> callForceResetPassword(String userId, ResetPasswordForce resetPasswordForce);

    /** Checks OTP validity for a given email and OTP code. */
    Single<Response<ResponseBody>> callResetPasswordOTPCheck(String email, String otp);

    /** Submits OTP code to reset the password. */
    Single<Response<ResponseBody>> callResetPasswordOTP(ResetPasswordRequestOTP resetPasswordRequestOTP);

    /** Requests a forgotten password. */
    Single<Response<ForgotPassword>> callForgotPassword(ForgotPasswordRequest forgotPasswordRequest);

    /** Requests a forgot-password OTP. */
    Single<Response<ForgotPassword.OTP>> callForgotPasswordOTP(ForgotPasswordOTPRequest forgotPasswordOTPRequest);

    /** Resends the forgot-password OTP. */
    Single<Response<ForgotPassword.OTP>> callForgotPasswordOTPResend(ForgotPasswordOTPResendRequest forgotPasswordOTPResendRequest);

    /** Requests a forgot-password OTP by email or username. */
    Single<Response<ForgotPassword>> callForgotPasswordOTPEmailUsername(String username);

    /** Registers a new account via the registration form map. */
    Single<Response<Profile>> callRegister(HashMap<String, Object> partitionMap);

    // ── Logout ────────────────────────────────────────────────────────────────

    /** Logs out the current user. */
    Object logout(Continuation<? super Flow<Unit>> continuation);

    // ── Continue Learning ─────────────────────────────────────────────────────

    /** Paged continue-learning list. */
    Object fetchContinueLearningList(Integer queryKind, ContinueFilterRequest continueFilterRequest, Continuation<? super Flow<PagingData<ContinueResult>>> continuation);

    /** Returns the total number of current contents. */
    Object getTotalCurrentContent(Continuation<? super Flow<Integer>> continuation);

    /** Fetches the content types of the continue-learning list. */
    Object fetchContinueLearningContentType(Continuation<? super Flow<? extends List<ContentType>>> continuation);

    // ── Home Continue Learning ────────────────────────────────────────────────

    /** Fetches the home-screen continue-learning response. */
    Object fetchHomeContinueLearning(Continuation<? super Flow<HomeContinueResponse>> continuation);

    // ── Account Detail ────────────────────────────────────────────────────────

    /** Fetches the profile detail for [idAccess]. */
    Single<Response<BaseMyProfile>> callMyProfileDetail(int idAccess);

    /** Fetches the account's current avatar. */
    Single<Response<Avatar>> callAvatar();

    /** Uploads a new profile image for [userId]. */
    Single<Response<Profile>> callUploadProfileImage(String userId, UploadProfileImageRequest uploadProfileImageRequest);

    /** Edits the user's profile. */
    Single<Response<ResponseBody>> callEditProfile(String userId, int code, HashMap<String, Object> body);

    /** Fetches the OM ability. */
    Single<Response<Ability>> callOmAbility(int assignmentAttempt);

    /** Fetches the account's QR code string. */
    Object fetchQrCode(Continuation<? super Flow<String>> continuation);

    // ── My Content ────────────────────────────────────────────────────────────

    /**
     * Fetches the account's materials.
     */
    Object fetchMyMaterial(Continuation<? super Flow<AccountMyMaterial>> continuation);

    /**
     * Fetches the account's playlists.
     */
    Object fetchAccountPlaylist(Continuation<? super Flow<? extends List<AccountPlaylist>>> continuation);

    // ── Learning Summary ──────────────────────────────────────────────────────

    /**
     * Fetches the learning summary.
     */
    Object fetchLearningSummary(Continuation<? super Flow<LearningSummary>> continuation);

    // ── Learning Progress ─────────────────────────────────────────────────────

    /** Fetches the account's learning progress. */
    Single<Response<BaseResponseList>> callAccountProgress();

    /** Fetches the learning-progress entries. */
    Object fetchLearningProgress(Continuation<? super Flow<? extends List<LearningProgress>>> continuation);

    // ── Transactions ──────────────────────────────────────────────────────────

    /** Fetches the account's transactions. */
    Single<Response<BaseResponseList>> callAccountTransaction();

    // ── Completed by Material ─────────────────────────────────────────────────

    /** Fetches completed content broken down by material type. */
    Object fetchCompletedByMaterial(Continuation<? super Flow<CompletedByMaterial>> continuation);

    // ── Gamification ──────────────────────────────────────────────────────────

    /** Fetches the account's gamification points. */
    Single<Response<BaseResponseList>> callGamificationPoint();

    /** Fetches the current account together with team gamification points. */
    Object fetchMyTeamWithGamification(Continuation<? super Flow<? extends List<MyTeamWithGamification>>> continuation);

    // ── Account Settings ──────────────────────────────────────────────────────

    /** Updates the user's preferred language via [body]. */
    Single<Response<Profile>> updateProfileLanguage(String token, UpdateProfileLanguageRequest body);

    /** Requests access with a JWT. */
    Single<Response<Profile>> callAccessJWT(AccessJWTRequest body);

    /** Fetches the account's competencies. */
    Single<Response<BaseResponseList>> callCompetency();

    /** Fetches the account's content-duration summary. */
    Single<Response<ContentDuration>> callAccountContentDuration();

    /** Fetches the registration details. */
    Single<Response<Register>> callRegisterDetail();
}
