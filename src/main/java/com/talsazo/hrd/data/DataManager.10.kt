package com.talsazo.hrd.data

import com.talsazo.core.model.BaseResponse
import com.talsazo.hrd.data.model.request.AccessJWTRequest
import com.talsazo.hrd.data.model.request.AnalyticSessionRequest
import com.talsazo.hrd.data.model.request.CancelContentRequest
import com.talsazo.hrd.data.model.request.ReviewMessageRequest
import com.talsazo.hrd.data.model.request.ValidateAPLoginRequest
import com.talsazo.hrd.data.model.request.om.TeamMemberRequest
import com.talsazo.hrd.data.model.request.ugc.ArticleRequest
import com.talsazo.hrd.data.model.response.base.BaseAttachment
import com.talsazo.hrd.data.model.response.base.BaseCheckList
import com.talsazo.hrd.data.model.response.base.BaseErrorResponse
import com.talsazo.hrd.data.model.response.base.BaseProgress
import com.talsazo.hrd.data.model.response.base.BaseQrCode
import com.talsazo.hrd.data.model.response.base.BaseResponseList
import com.talsazo.hrd.data.model.response.success.DownloadResponse
import com.talsazo.hrd.data.model.response.success.account.Profile
import com.talsazo.hrd.data.model.response.success.activity.Activity
import com.talsazo.hrd.data.model.response.success.activity.CheckList
import com.talsazo.hrd.data.model.response.success.course.ReviewMessage
import com.talsazo.hrd.data.model.response.success.dependency.Dependency
import com.talsazo.hrd.data.model.response.success.flashcard.UgcMainResponse
import com.talsazo.hrd.data.model.response.success.obvilin.ObviLin
import com.talsazo.hrd.data.model.response.success.learningplaylist.AddContentToPlaylistRequest
import com.talsazo.hrd.data.model.response.success.learningplaylist.PlaylistContentSetting
import com.talsazo.hrd.data.model.response.success.login.JwtDataToken
import com.talsazo.hrd.data.model.response.success.mylibrary.ContentDuration
import com.talsazo.hrd.data.model.response.success.onboard.Information
import com.talsazo.hrd.data.model.response.success.progresslog.ProgressLog
import com.talsazo.hrd.data.model.response.success.transaction.Transaction
import com.talsazo.hrd.data.repository.AccountRepository
import com.talsazo.hrd.data.repository.AccountRepositoryImpl
import com.talsazo.hrd.data.repository.ActivityRepository
import com.talsazo.hrd.data.repository.ActivityRepositoryImpl
import com.talsazo.hrd.data.repository.AnalyticRepository
import com.talsazo.hrd.data.repository.AnalyticRepositoryImpl
import com.talsazo.hrd.data.repository.ArticleRepository
import com.talsazo.hrd.data.repository.ArticleRepositoryImpl
import com.talsazo.hrd.data.repository.AudioRepository
import com.talsazo.hrd.data.repository.AudioRepositoryImpl
import com.talsazo.hrd.data.repository.AuthRepository
import com.talsazo.hrd.data.repository.AuthRepositoryImpl
import com.talsazo.hrd.data.repository.CalendarRepository
import com.talsazo.hrd.data.repository.CategoryRepository
import com.talsazo.hrd.data.repository.CheckInRepository
import com.talsazo.hrd.data.repository.ConfigRepository
import com.talsazo.hrd.data.repository.ContentRepository
import com.talsazo.hrd.data.repository.CourseRepository
import com.talsazo.hrd.data.repository.CsrfRepository
import com.talsazo.hrd.data.repository.DictRepository
import com.talsazo.hrd.data.repository.DocumentRepository
import com.talsazo.hrd.data.repository.DownloadFileRepository
import com.talsazo.hrd.data.repository.EngagementRepository
import com.talsazo.hrd.data.repository.EnrollWithApiUrlRepository
import com.talsazo.hrd.data.repository.EquivalentRepository
import com.talsazo.hrd.data.repository.EventRepository
import com.talsazo.hrd.data.repository.ExamRepository
import com.talsazo.hrd.data.repository.ExploreRepository
import com.talsazo.hrd.data.repository.ExternalVideoRepository
import com.talsazo.hrd.data.repository.FilterRepository
import com.talsazo.hrd.data.repository.FlashCardRepository
import com.talsazo.hrd.data.repository.FormRepository
import com.talsazo.hrd.data.repository.GrowRepository
import com.talsazo.hrd.data.repository.HomeRepository
import com.talsazo.hrd.data.repository.IdentificationRepository
import com.talsazo.hrd.data.repository.InstructorRepository
import com.talsazo.hrd.data.repository.LearningContentRepository
import com.talsazo.hrd.data.repository.LearningHistoryRepository
import com.talsazo.hrd.data.repository.LearningPathRepository
import com.talsazo.hrd.data.repository.LearningPathScheduleRepository
import com.talsazo.hrd.data.repository.LiveRepository
import com.talsazo.hrd.data.repository.MessengerRepository
import com.talsazo.hrd.data.repository.NewsUpdateRepository
import com.talsazo.hrd.data.repository.NodeRepository
import com.talsazo.hrd.data.repository.NotificationRepository
import com.talsazo.hrd.data.repository.OMRepository
import com.talsazo.hrd.data.repository.OMRepositoryImpl
import com.talsazo.hrd.data.repository.OnBoardRepository
import com.talsazo.hrd.data.repository.PageRepository
import com.talsazo.hrd.data.repository.PlayListRepository
import com.talsazo.hrd.data.repository.PlayListRepositoryImpl
import com.talsazo.hrd.data.repository.ProgressLogRepository
import com.talsazo.hrd.data.repository.ProgressLogRepositoryImpl
import com.talsazo.hrd.data.repository.ProviderRepository
import com.talsazo.hrd.data.repository.SolvoFenRepository
import com.talsazo.hrd.data.repository.RequestFormRepository
import com.talsazo.hrd.data.repository.SearchRepository
import com.talsazo.hrd.data.repository.SubCategoryRepository
import com.talsazo.hrd.data.repository.SuggestionRepository
import com.talsazo.hrd.data.repository.SurveyRepository
import com.talsazo.hrd.data.repository.TagRepository
import com.talsazo.hrd.data.repository.TeamDashboardRepository
import com.talsazo.hrd.data.repository.TermRepository
import com.talsazo.hrd.data.repository.TransactionRepository
import com.talsazo.hrd.data.repository.UGCRepository
import com.talsazo.hrd.data.repository.UGCRepositoryImpl
import com.talsazo.hrd.data.repository.VersionRepository
import com.talsazo.hrd.data.repository.VideoRepository
import app.config2.SemanticColorDecrypter
import java.util.ArrayList
import java.util.HashMap
import kotlinx.coroutines.flow.Flow
import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.ResponseBody
import retrofit2.Response
import ugc.ArticleResponse
import yj.e_2
import yj.i_2
import yk.t_2

/**
 * One object stands in for every repository interface listed, so callers depend on a single type.
 * The calls here each forward to one of the eleven injected ...Impl objects with their arguments
 * unchanged and return the result as is, with no caching, retry or error mapping added at this
 * layer.
 */
class DataManager(
    private val mSharedPrefsHelper: SharedPrefsHelper,
    private val accountRepositoryImpl: AccountRepositoryImpl,
    private val authRepositoryImpl: AuthRepositoryImpl,
    private val activityRepositoryImpl: ActivityRepositoryImpl,
    private val analyticRepositoryImpl: AnalyticRepositoryImpl,
    private val progressLogRepositoryImpl: ProgressLogRepositoryImpl,
    private val articleRepositoryImpl: ArticleRepositoryImpl,
    private val audioRepositoryImpl: AudioRepositoryImpl,
    private val playListRepositoryImpl: PlayListRepositoryImpl,
    private val ugcRepositoryImpl: UGCRepositoryImpl,
    private val omRepositoryImpl: OMRepositoryImpl,
) :
    AccountRepository,
    AuthRepository,
    CategoryRepository,
    CalendarRepository,
    ContentRepository,
    CourseRepository,
    ActivityRepository,
    DictRepository,
    EventRepository,
    LearningPathRepository,
    LearningHistoryRepository,
    LearningPathScheduleRepository,
    AnalyticRepository,
    CheckInRepository,
    ConfigRepository,
    ExamRepository,
    OnBoardRepository,
    ExploreRepository,
    FilterRepository,
    FormRepository,
    HomeRepository,
    IdentificationRepository,
    InstructorRepository,
    DownloadFileRepository,
    MessengerRepository,
    NewsUpdateRepository,
    NotificationRepository,
    PageRepository,
    ProviderRepository,
    ProgressLogRepository,
    SolvoFenRepository,
    RequestFormRepository,
    SearchRepository,
    SubCategoryRepository,
    SuggestionRepository,
    SurveyRepository,
    TransactionRepository,
    VersionRepository,
    EnrollWithApiUrlRepository,
    LiveRepository,
    LearningContentRepository,
    VideoRepository,
    ArticleRepository,
    ExternalVideoRepository,
    AudioRepository,
    DocumentRepository,
    FlashCardRepository,
    NodeRepository,
    TermRepository,
    TeamDashboardRepository,
    PlayListRepository,
    UGCRepository,
    TagRepository,
    OMRepository,
    EngagementRepository,
    GrowRepository,
    CsrfRepository,
    EquivalentRepository {

    /*
     Save the profile payload into Shared Preferences
    */
    fun saveProfilePayload(payload: String) {
        // The payload is not stored as passed. It is stored as the result of
        // SemanticColorDecrypter.decryptKey. When that returns null, an empty string is stored, so
        // "payload" is always written, and a reader cannot tell a null result from an empty value.
        mSharedPrefsHelper.put("payload", SemanticColorDecrypter.decryptKey(payload) ?: "")
    }

    /*
     Save the profile username into Shared Preferences
    */
    fun saveUserName(username: String) {
        // This follows the same rule as saveProfilePayload. The stored "username" is the
        // decryptKey result, or an empty string when that result is null.
        mSharedPrefsHelper.put("username", SemanticColorDecrypter.decryptKey(username) ?: "")
    }

    /*
     Save the public key into Shared Preferences
    */
    fun savePublicKey(key: String) {
        // Unlike payload and username, the key is stored exactly as given, with no decryptKey
        // step.
        mSharedPrefsHelper.put("public_key", key)
    }

    /*
     Save the profile id into Shared Preferences
    */
    fun saveUserId(userid: Int) {
        // The preference keys are literal strings with mixed styles ("userid", "sessionid",
        // "userIsAdmin", "super_admin"). Every reader must use the same spelling, and renaming a
        // key here leaves values saved under the old key unread.
        mSharedPrefsHelper.put("userid", userid)
    }

    /*
     Save the profile is super admin into Shared Preferences
    */
    fun saveSuperAdmin(isSuperAdmin: Boolean) {
        mSharedPrefsHelper.put("super_admin", isSuperAdmin)
    }

    /*
     Save the profile is Admin into Shared Preferences
    */
    fun saveUserIsAdmin(isAdmin: Boolean) {
        mSharedPrefsHelper.put("userIsAdmin", isAdmin)
    }

    /*
     Save the profile session id into Shared Preferences
    */
    fun saveSessionId(sessionId: String) {
        // The session id is stored as a String here, while the progress-log calls below take an
        // Int sessionId. Any conversion between the two is up to the caller.
        mSharedPrefsHelper.put("sessionid", sessionId)
    }

    // The JWT exchange goes through accountRepositoryImpl, not authRepositoryImpl.
    override fun callAccessJWT(accessJWTRequest: AccessJWTRequest): i_2<Response<Profile>> =
        accountRepositoryImpl.callAccessJWT(accessJWTRequest)

    override fun callAccountOAuthAuthenticate(
        token: String,
        isEncrypted: Boolean
    ): i_2<Response<ResponseBody>> =
        accountRepositoryImpl.callAccountOAuthAuthenticate(token, isEncrypted)

    override fun callAccountSsoAuthenticate(
        token: String
    ): i_2<Response<ResponseBody>> =
        accountRepositoryImpl.callAccountSsoAuthenticate(token)

    override fun callAccountContentDuration(): i_2<Response<ContentDuration>> =
        accountRepositoryImpl.callAccountContentDuration()

    override fun callAccountProgress(): i_2<Response<BaseResponseList>> =
        accountRepositoryImpl.callAccountProgress()

    override fun callAccountContentProvider(
        contentId: Int,
        contentType: String?
    ): i_2<Response<BaseResponseList>> =
        accountRepositoryImpl.callAccountContentProvider(contentId, contentType)

    override fun callAccountTransaction(): i_2<Response<BaseResponseList>> =
        accountRepositoryImpl.callAccountTransaction()

    override fun callAccountContinueLearning(): i_2<Response<BaseResponseList>> =
        accountRepositoryImpl.callAccountContinueLearning()

    // dateStart and dateEnd are forwarded as raw strings. Their format and order are not checked
    // here.
    override fun callAccountSession(dateStart: String, dateEnd: String): i_2<Response<ArrayList<Any>>> =
        accountRepositoryImpl.callAccountSession(dateStart, dateEnd)

    override fun callAccountCognitoValidate(code: String): i_2<Response<BaseErrorResponse>> =
        accountRepositoryImpl.callAccountCognitoValidate(code)

    // This is the only call routed to authRepositoryImpl. Its result is wrapped in BaseResponse,
    // not retrofit's Response, so no HTTP status or headers are exposed to the caller here.
    override fun callAPLogin(validateAPLoginRequest: ValidateAPLoginRequest): i_2<BaseResponse<JwtDataToken>> =
        authRepositoryImpl.callAPLogin(validateAPLoginRequest)

    // The page number and filter map are passed through unchanged. The map is not copied here, so
    // later changes the caller makes to it are not isolated from the delegate.
    override fun callActivityList(page: Int, filter: HashMap<String, Any>): i_2<Response<BaseResponseList>> =
        activityRepositoryImpl.callActivityList(page, filter)

    override fun callActivityDetail(activityId: Int): i_2<Response<Activity>> =
        activityRepositoryImpl.callActivityDetail(activityId)

    override fun callActivityDependency(activityId: Int): i_2<Response<ArrayList<Dependency>>> =
        activityRepositoryImpl.callActivityDependency(activityId)

    /**
     * Enroll Activity
     */
    override fun callActivityEnroll(activityId: Int): i_2<Response<Transaction>> =
        activityRepositoryImpl.callActivityEnroll(activityId)

    // Calls that change server state take csrftoken as their first argument. This class neither
    // fetches nor stores one, so each caller must supply a current token.
    override fun callActivityCancelContent(csrftoken: String, contentId: Int, cancelContentRequest: CancelContentRequest): i_2<Response<Void>> =
        activityRepositoryImpl.callActivityCancelContent(csrftoken, contentId, cancelContentRequest)

    override fun callActivityDownload(activityId: Int): i_2<Response<ResponseBody>> =
        activityRepositoryImpl.callActivityDownload(activityId)

    override fun callActivityInformation(activityId: Int): i_2<Response<Information>> =
        activityRepositoryImpl.callActivityInformation(activityId)

    override fun callActivityChecklistList(activityId: Int): i_2<Response<BaseCheckList>> =
        activityRepositoryImpl.callActivityChecklistList(activityId)

    override fun callActivityChecklistDetail(activityId: Int, checkListId: Int): i_2<Response<CheckList>> =
        activityRepositoryImpl.callActivityChecklistDetail(activityId, checkListId)

    override fun callActivityChecklistQrcode(activityId: Int, checkListId: Int): i_2<Response<BaseQrCode>> =
        activityRepositoryImpl.callActivityChecklistQrcode(activityId, checkListId)

    override fun callActivityChecklistUploadClearAll(
        csrftoken: String,
        activityId: Int,
        checkListId: Int
    ): i_2<Response<ResponseBody>> = activityRepositoryImpl.callActivityChecklistUploadClearAll(csrftoken, activityId, checkListId)

    override fun callActivityChecklistUpload(
        csrftoken: String,
        activityId: Int,
        checkListId: Int,
        fileName: String
    ): i_2<Response<BaseAttachment>> =
        activityRepositoryImpl.callActivityChecklistUpload(csrftoken, activityId, checkListId, fileName)

    override fun callActivityChecklistUploadDelete(
        csrftoken: String,
        activityId: Int,
        checkListId: Int,
        uploadId: Int
    ): i_2<Response<ResponseBody>> =
        activityRepositoryImpl.callActivityChecklistUploadDelete(csrftoken, activityId, checkListId, uploadId)

    // The multipart body and the fileUpload map are forwarded without changes. The activityId,
    // checkListId and uploadId given here are the same three ids taken by
    // callActivityChecklistUploadDetailResumableCheck.
    override fun callActivityChecklistUploadDetailResumable(
        csrftoken: String,
        activityId: Int,
        checkListId: Int,
        uploadId: Int,
        body: MultipartBody.Part,
        fileUpload: HashMap<String, RequestBody>
    ): i_2<Response<ResponseBody>> =
        activityRepositoryImpl.callActivityChecklistUploadDetailResumable(csrftoken, activityId, checkListId, uploadId, body, fileUpload)

    // Unlike the other upload calls, this one takes no csrftoken.
    override fun callActivityChecklistUploadDetailResumableCheck(
        activityId: Int,
        checkListId: Int,
        uploadId: Int
    ): i_2<Response<ResponseBody>> =
        activityRepositoryImpl.callActivityChecklistUploadDetailResumableCheck(activityId, checkListId, uploadId)

    // fileSize is an Int, so the largest size that can be passed is 2,147,483,647 bytes, about 2
    // GiB. No bounds check is made before forwarding.
    override fun callActivityChecklistUploadSaveFile(
        csrftoken: String,
        activityId: Int,
        checkListId: Int,
        fileName: String,
        inputFile: String,
        fileSize: Int
    ): i_2<Response<BaseAttachment>> =
        activityRepositoryImpl.callActivityChecklistUploadSaveFile(csrftoken, activityId, checkListId, fileName, inputFile, fileSize)

    override fun callActivityChecklistUploadSubmit(
        csrftoken: String,
        activityId: Int,
        checkListId: Int,
        note: String
    ): i_2<Response<ResponseBody>> =
        activityRepositoryImpl.callActivityChecklistUploadSubmit(csrftoken, activityId, checkListId, note)

    override fun callActivityChecklistInspector(activityId: Int, checkListId: Int): i_2<Response<BaseResponseList>> =
        activityRepositoryImpl.callActivityChecklistInspector(activityId, checkListId)

    override fun callActivityChecklistDownloadUploadDetail(activityId: Int, checkListId: Int, inspector: Int): i_2<Response<DownloadResponse>> =
        activityRepositoryImpl.callActivityChecklistDownloadUploadDetail(activityId, checkListId, inspector)

    override fun callAnalyticSession(
        csrftoken: String,
        analyticSessionRequest: AnalyticSessionRequest
    ): i_2<Response<ResponseBody>> =
        analyticRepositoryImpl.callAnalyticSession(csrftoken, analyticSessionRequest)

    override fun callActivityProgressLog(activityId: Int, sessionId: Int): i_2<Response<ProgressLog>> =
        progressLogRepositoryImpl.callActivityProgressLog(activityId, sessionId)

    // Progress-log calls go to progressLogRepositoryImpl even when their name starts with Article,
    // as this one does.
    override fun callArticleProgressLog(articleId: Int, sessionId: Int): i_2<Response<ProgressLog>> =
        progressLogRepositoryImpl.callArticleProgressLog(articleId, sessionId)

    override fun callArticleDetail(articleId: Int): i_2<Response<ObviLin>> =
        articleRepositoryImpl.callArticleDetail(articleId)

    override fun callArticleEnroll(articleId: Int): i_2<Response<Transaction>> =
        articleRepositoryImpl.callArticleEnroll(articleId)

    // access, completion and progress are passed on as plain Ints. No range check or clamping is
    // done here, so any value the caller gives reaches the delegate.
    override fun callArticleSlotStamp(
        articleId: Int,
        contentId: Int,
        sessionId: Int,
        access: Int,
        completion: Int,
        progress: Int,
        device: String
    ): i_2<Response<BaseProgress>> =
        articleRepositoryImpl.callArticleSlotStamp(articleId, contentId, sessionId, access, completion, progress, device)

    override fun callArticleReview(articleId: Int): i_2<Response<BaseResponseList>> =
        articleRepositoryImpl.callArticleReview(articleId)

    override fun callArticleReviewPost(
        csrftoken: String,
        articleId: Int,
        reviewMessageRequest: ReviewMessageRequest
    ): i_2<Response<ReviewMessage>> =
        articleRepositoryImpl.callArticleReviewPost(csrftoken, articleId, reviewMessageRequest)

    override fun callArticleReviewEditPost(
        csrftoken: String,
        id: Int,
        reviewMessageRequest: ReviewMessageRequest
    ): i_2<Response<ReviewMessage>> =
        articleRepositoryImpl.callArticleReviewEditPost(csrftoken, id, reviewMessageRequest)

    override fun callAudioDetail(audioId: Int): i_2<Response<ObviLin>> =
        audioRepositoryImpl.callAudioDetail(audioId)

    override fun callAudioDiscussion(
        audioId: Int,
        page: Int,
        ordering: String
    ): i_2<Response<BaseResponseList>> =
        audioRepositoryImpl.callAudioDiscussion(audioId, page, ordering)

    override fun callAudioDiscussionDeletePost(
        csrftoken: String,
        audioId: Int,
        forumId: Int
    ): i_2<Response<ResponseBody>> =
        audioRepositoryImpl.callAudioDiscussionDeletePost(csrftoken, audioId, forumId)

    override fun callAddSingleContentToMultiplePlaylist(
        csrftoken: String,
        addContentToPlaylistRequest: AddContentToPlaylistRequest
    ): i_2<Response<PlaylistContentSetting>> =
        playListRepositoryImpl.callAddSingleContentToMultiplePlaylist(csrftoken, addContentToPlaylistRequest)

    override fun callAddSingleContentToSinglePlaylist(
        csrftoken: String,
        playlistId: Int,
        addContentToPlaylistRequest: AddContentToPlaylistRequest
    ): i_2<Response<PlaylistContentSetting>> =
        playListRepositoryImpl.callAddSingleContentToSinglePlaylist(csrftoken, playlistId, addContentToPlaylistRequest)

    // The Account-prefixed name does not pick the delegate. This call goes to
    // playListRepositoryImpl, not accountRepositoryImpl, so moving it means changing the interface
    // that declares it.
    override fun callAccountSuggestionList(
        page: Int,
        limit: Int,
        ordering: String?
    ): i_2<Response<BaseResponseList>> =
        playListRepositoryImpl.callAccountSuggestionList(page, limit, ordering)

    override fun callAnswerQuiz(
        csrftoken: String,
        id: Int,
        response: Int,
        answerBody: UgcMainResponse.QuizAnswerBody
    ): i_2<Response<UgcMainResponse.FlashCardComponentResponse>> =
        ugcRepositoryImpl.callAnswerQuiz(csrftoken, id, response, answerBody)

    // The UGC calls from here on go to ugcRepositoryImpl, although their names overlap the Article
    // and Audio groups above. The name prefix alone does not tell which ...Impl handles a call.
    override fun callArticle(csrftoken: String): i_2<Response<ArticleResponse>> =
        ugcRepositoryImpl.callArticle(csrftoken)

    // Unlike the neighbouring UGC calls, this one and callArticleContentRequest take no csrftoken
    // and return e_2<t_2>, not a Response wrapper, so callers cannot handle them the same way.
    override fun callArticleCancelContentRequest(request: ArticleRequest): e_2<t_2> =
        ugcRepositoryImpl.callArticleCancelContentRequest(request)

    override fun callArticleContentRequest(request: ArticleRequest): e_2<t_2> =
        ugcRepositoryImpl.callArticleContentRequest(request)

    override fun callArticleInfo(csrftoken: String, id: Int): i_2<Response<UgcMainResponse>> =
        ugcRepositoryImpl.callArticleInfo(csrftoken, id)

    override fun callAudioCancelContentRequest(csrftoken: String, id: Int): i_2<Response<Void>> =
        ugcRepositoryImpl.callAudioCancelContentRequest(csrftoken, id)

    override fun callAudioContentRequest(csrftoken: String, id: Int): i_2<Response<Void>> =
        ugcRepositoryImpl.callAudioContentRequest(csrftoken, id)

    // This is the only suspend member shown, and it returns a Flow. It must be called from a
    // coroutine, unlike the other calls, which return their result directly.
    override suspend fun addMemberTeam(request: TeamMemberRequest): Flow<ArrayList<Int>> =
        omRepositoryImpl.addMemberTeam(request)

}
