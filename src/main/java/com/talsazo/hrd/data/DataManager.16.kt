package com.talsazo.hrd.data

import com.talsazo.hrd.data.model.request.ForgotPasswordOTPRequest
import com.talsazo.hrd.data.model.request.ForgotPasswordOTPResendRequest
import com.talsazo.hrd.data.model.request.ForgotPasswordRequest
import com.talsazo.hrd.data.model.request.ResetPasswordForce
import com.talsazo.hrd.data.model.request.ReviewMessageRequest
import com.talsazo.hrd.data.model.response.base.BaseContentType
import com.talsazo.hrd.data.model.response.base.BaseProgress
import com.talsazo.hrd.data.model.response.base.BaseResponseList
import com.talsazo.hrd.data.model.response.success.account.ForgotPassword
import com.talsazo.hrd.data.model.response.success.course.ReviewMessage
import com.talsazo.hrd.data.model.response.success.flashcard.UgcMainResponse
import com.talsazo.hrd.data.model.response.success.form.FormList
import com.talsazo.hrd.data.model.response.success.home.HomeResponse
import com.talsazo.hrd.data.model.response.success.home.Informative
import com.talsazo.hrd.data.model.response.success.identification.AcceptStatus
import com.talsazo.hrd.data.model.response.success.identification.Checkpoint
import com.talsazo.hrd.data.model.response.success.identification.IdentificationManagement
import com.talsazo.hrd.data.model.response.success.identification.IdentifyStatus
import com.talsazo.hrd.data.model.response.success.instructor.InstructorProfile
import com.talsazo.hrd.data.model.response.success.learninghistory.LearningHistoryReportRequest
import com.talsazo.hrd.data.model.response.success.learninghistory.LearningHistoryReportResponse
import com.talsazo.hrd.data.model.response.success.litepackage.LitePackage
import com.talsazo.hrd.data.repository.AccountRepository
import com.talsazo.hrd.data.repository.AccountRepositoryImpl
import com.talsazo.hrd.data.repository.ActivityRepository
import com.talsazo.hrd.data.repository.AnalyticRepository
import com.talsazo.hrd.data.repository.ArticleRepository
import com.talsazo.hrd.data.repository.AudioRepository
import com.talsazo.hrd.data.repository.AuthRepository
import com.talsazo.hrd.data.repository.CalendarRepository
import com.talsazo.hrd.data.repository.CategoryRepository
import com.talsazo.hrd.data.repository.CheckInRepository
import com.talsazo.hrd.data.repository.ConfigRepository
import com.talsazo.hrd.data.repository.ContentRepository
import com.talsazo.hrd.data.repository.CourseRepository
import com.talsazo.hrd.data.repository.CourseRepositoryImpl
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
import com.talsazo.hrd.data.repository.FlashCardRepositoryImpl
import com.talsazo.hrd.data.repository.FormRepository
import com.talsazo.hrd.data.repository.FormRepositoryImpl
import com.talsazo.hrd.data.repository.GrowRepository
import com.talsazo.hrd.data.repository.HomeRepository
import com.talsazo.hrd.data.repository.HomeRepositoryImpl
import com.talsazo.hrd.data.repository.IdentificationRepository
import com.talsazo.hrd.data.repository.IdentificationRepositoryImpl
import com.talsazo.hrd.data.repository.InstructorRepository
import com.talsazo.hrd.data.repository.InstructorRepositoryImpl
import com.talsazo.hrd.data.repository.LearningContentRepository
import com.talsazo.hrd.data.repository.LearningHistoryRepository
import com.talsazo.hrd.data.repository.LearningHistoryRepositoryImpl
import com.talsazo.hrd.data.repository.LearningPathRepository
import com.talsazo.hrd.data.repository.LearningPathScheduleRepository
import com.talsazo.hrd.data.repository.LiveRepository
import com.talsazo.hrd.data.repository.LiveRepositoryImpl
import com.talsazo.hrd.data.repository.MessengerRepository
import com.talsazo.hrd.data.repository.NewsUpdateRepository
import com.talsazo.hrd.data.repository.NodeRepository
import com.talsazo.hrd.data.repository.NodeRepositoryImpl
import com.talsazo.hrd.data.repository.NotificationRepository
import com.talsazo.hrd.data.repository.OMRepository
import com.talsazo.hrd.data.repository.OnBoardRepository
import com.talsazo.hrd.data.repository.PageRepository
import com.talsazo.hrd.data.repository.PlayListRepository
import com.talsazo.hrd.data.repository.PlayListRepositoryImpl
import com.talsazo.hrd.data.repository.ProgressLogRepository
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
import okhttp3.ResponseBody
import reactive.ApiObservable
import retrofit2.Response

/**
 * One facade that implements every repository interface listed below, so callers can depend on a
 * single object instead of on each repository. These methods hold no logic of their own. Each
 * forwards its arguments unchanged and in the same order to one injected implementation, and
 * returns that call's observable as is. Threading, retries, error mapping and request building
 * therefore belong to the delegate, not to this class. The only state kept here is the set of
 * delegate references passed in at construction.
 */
class DataManager(
    private val accountRepositoryImpl: AccountRepositoryImpl,
    private val courseRepositoryImpl: CourseRepositoryImpl,
    private val learningHistoryRepositoryImpl: LearningHistoryRepositoryImpl,
    private val formRepositoryImpl: FormRepositoryImpl,
    private val homeRepositoryImpl: HomeRepositoryImpl,
    private val identificationRepositoryImpl: IdentificationRepositoryImpl,
    private val instructorRepositoryImpl: InstructorRepositoryImpl,
    private val liveRepositoryImpl: LiveRepositoryImpl,
    private val flashCardRepositoryImpl: FlashCardRepositoryImpl,
    private val nodeRepositoryImpl: NodeRepositoryImpl,
    private val playListRepositoryImpl: PlayListRepositoryImpl,
    private val ugcRepositoryImpl: UGCRepositoryImpl

) : AccountRepository,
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

    // Routed to ugcRepositoryImpl, not flashCardRepositoryImpl, although the name says flash card.
    // callFlashCardUGC does the same. The review and stamp calls below go to
    // flashCardRepositoryImpl instead. Keep each call on its current delegate when reorganising,
    // because the two implementations are separate objects.
    override fun callFlashCardId(
        csrftoken: String,
        flashCardResponseBody: UgcMainResponse.FlashResponseBody
    ): ApiObservable<Response<UgcMainResponse>> {
        return ugcRepositoryImpl.callFlashCardId(csrftoken, flashCardResponseBody)
    }

    override fun callFlashCardReview(flashCardId: Int): ApiObservable<Response<BaseResponseList>> {
        return flashCardRepositoryImpl.callFlashCardReview(flashCardId)
    }

    // Same signature as callFlashCardReviewPost but a different delegate method. The compiler
    // cannot catch the two being swapped, so an edit would silently go out as a new post, or the
    // reverse.
    override fun callFlashCardReviewEditPost(
        csrftoken: String,
        flashCardId: Int,
        reviewMessageRequest: ReviewMessageRequest
    ): ApiObservable<Response<ReviewMessage>> {
        return flashCardRepositoryImpl.callFlashCardReviewEditPost(csrftoken, flashCardId, reviewMessageRequest)
    }

    override fun callFlashCardReviewPost(
        csrftoken: String,
        flashCardId: Int,
        reviewMessageRequest: ReviewMessageRequest
    ): ApiObservable<Response<ReviewMessage>> {
        return flashCardRepositoryImpl.callFlashCardReviewPost(csrftoken, flashCardId, reviewMessageRequest)
    }

    // All of id, subId and progress are Int, so a reordered argument still compiles and sends the
    // wrong value. The order must stay (id, subId, device, progress) to match the delegate.
    override fun callFlashCardStamp(
        id: Int,
        subId: Int,
        device: String,
        progress: Int
    ): ApiObservable<Response<BaseProgress>> {
        return flashCardRepositoryImpl.callFlashCardStamp(id, subId, device, progress)
    }

    override fun callFlashCardUGC(id: Int): ApiObservable<Response<UgcMainResponse>> {
        return ugcRepositoryImpl.callFlashCardUGC(id)
    }

    // With Retrofit, a Response<Void> never carries a parsed body. Success can only be read from
    // the status, for example isSuccessful or code(), never from body().
    override fun callFollowPlaylist(csrftoken: String, playlistId: Int): ApiObservable<Response<Void>> {
        return playListRepositoryImpl.callFollowPlaylist(csrftoken, playlistId)
    }

    // Takes a plain token rather than the csrftoken the other write calls receive, and passes it
    // through untouched. Callers must supply whichever value the delegate expects here.
    override fun callForceResetPassword(
        token: String,
        resetPasswordForce: ResetPasswordForce
    ): ApiObservable<Response<ResponseBody>> {
        return accountRepositoryImpl.callForceResetPassword(token, resetPasswordForce)
    }

    // The forgot-password family all goes to accountRepositoryImpl. The request variants and the
    // username-or-email variant return ForgotPassword. The OTP and OTP-resend variants return the
    // nested ForgotPassword.OTP type, so their results are not interchangeable.
    override fun callForgotPassword(
        forgotPasswordRequest: ForgotPasswordRequest
    ): ApiObservable<Response<ForgotPassword>> {
        return accountRepositoryImpl.callForgotPassword(forgotPasswordRequest)
    }

    override fun callForgotPasswordOTP(
        forgotPasswordOTPRequest: ForgotPasswordOTPRequest
    ): ApiObservable<Response<ForgotPassword.OTP>> {
        return accountRepositoryImpl.callForgotPasswordOTP(forgotPasswordOTPRequest)
    }

    override fun callForgotPasswordOTPEmailUsername(usernameOrEmail: String): ApiObservable<Response<ForgotPassword>> {
        return accountRepositoryImpl.callForgotPasswordOTPEmailUsername(usernameOrEmail)
    }

    override fun callForgotPasswordOTPResend(
        forgotPasswordOTPResendRequest: ForgotPasswordOTPResendRequest
    ): ApiObservable<Response<ForgotPassword.OTP>> {
        return accountRepositoryImpl.callForgotPasswordOTPResend(forgotPasswordOTPResendRequest)
    }

    // The form calls come in List, Status and Submit triples for each content type: activity,
    // article, audio, classes, course, document, external video, flash card, learning path and
    // video. Every triple uses the same (id, subId) pair, and all of them go to
    // formRepositoryImpl. Both ids are Int, so swapping them compiles and targets the wrong item.
    override fun callFormActivityList(id: Int, subId: Int): ApiObservable<Response<FormList>> {
        return formRepositoryImpl.callFormActivityList(id, subId)
    }

    // Status and Submit return the raw okhttp ResponseBody unparsed. Whoever reads it is
    // responsible for consuming and closing it, since an okhttp ResponseBody holds the underlying
    // connection resources until closed.
    override fun callFormActivityStatus(id: Int, subId: Int): ApiObservable<Response<ResponseBody>> {
        return formRepositoryImpl.callFormActivityStatus(id, subId)
    }

    // formAnswer is forwarded as the same map instance, not copied here. Changing it after this
    // call returns, but before the request is sent, would be seen by the delegate.
    override fun callFormActivitySubmit(
        csrftoken: String,
        id: Int,
        subId: Int,
        formAnswer: HashMap<String, Any>
    ): ApiObservable<Response<ResponseBody>> {
        return formRepositoryImpl.callFormActivitySubmit(csrftoken, id, subId, formAnswer)
    }

    override fun callFormArticleList(id: Int, subId: Int): ApiObservable<Response<FormList>> {
        return formRepositoryImpl.callFormArticleList(id, subId)
    }

    override fun callFormArticleStatus(id: Int, subId: Int): ApiObservable<Response<ResponseBody>> {
        return formRepositoryImpl.callFormArticleStatus(id, subId)
    }

    override fun callFormArticleSubmit(
        csrftoken: String,
        id: Int,
        subId: Int,
        formAnswer: HashMap<String, Any>
    ): ApiObservable<Response<ResponseBody>> {
        return formRepositoryImpl.callFormArticleSubmit(csrftoken, id, subId, formAnswer)
    }

    override fun callFormAudioList(id: Int, subId: Int): ApiObservable<Response<FormList>> {
        return formRepositoryImpl.callFormAudioList(id, subId)
    }

    override fun callFormAudioStatus(id: Int, subId: Int): ApiObservable<Response<ResponseBody>> {
        return formRepositoryImpl.callFormAudioStatus(id, subId)
    }

    override fun callFormAudioSubmit(
        csrftoken: String,
        id: Int,
        subId: Int,
        formAnswer: HashMap<String, Any>
    ): ApiObservable<Response<ResponseBody>> {
        return formRepositoryImpl.callFormAudioSubmit(csrftoken, id, subId, formAnswer)
    }

    override fun callFormClassesList(id: Int, subId: Int): ApiObservable<Response<FormList>> {
        return formRepositoryImpl.callFormClassesList(id, subId)
    }

    override fun callFormClassesStatus(id: Int, subId: Int): ApiObservable<Response<ResponseBody>> {
        return formRepositoryImpl.callFormClassesStatus(id, subId)
    }

    override fun callFormClassesSubmit(
        csrftoken: String,
        id: Int,
        subId: Int,
        formAnswer: HashMap<String, Any>
    ): ApiObservable<Response<ResponseBody>> {
        return formRepositoryImpl.callFormClassesSubmit(csrftoken, id, subId, formAnswer)
    }

    override fun callFormCourseList(id: Int, subId: Int): ApiObservable<Response<FormList>> {
        return formRepositoryImpl.callFormCourseList(id, subId)
    }

    override fun callFormCourseStatus(id: Int, subId: Int): ApiObservable<Response<ResponseBody>> {
        return formRepositoryImpl.callFormCourseStatus(id, subId)
    }

    override fun callFormCourseSubmit(
        csrftoken: String,
        id: Int,
        subId: Int,
        formAnswer: HashMap<String, Any>
    ): ApiObservable<Response<ResponseBody>> {
        return formRepositoryImpl.callFormCourseSubmit(csrftoken, id, subId, formAnswer)
    }

    override fun callFormDocumentList(id: Int, subId: Int): ApiObservable<Response<FormList>> {
        return formRepositoryImpl.callFormDocumentList(id, subId)
    }

    override fun callFormDocumentStatus(id: Int, subId: Int): ApiObservable<Response<ResponseBody>> {
        return formRepositoryImpl.callFormDocumentStatus(id, subId)
    }

    override fun callFormDocumentSubmit(
        csrftoken: String,
        id: Int,
        subId: Int,
        formAnswer: HashMap<String, Any>
    ): ApiObservable<Response<ResponseBody>> {
        return formRepositoryImpl.callFormDocumentSubmit(csrftoken, id, subId, formAnswer)
    }

    override fun callFormExternalVideoList(id: Int, subId: Int): ApiObservable<Response<FormList>> {
        return formRepositoryImpl.callFormExternalVideoList(id, subId)
    }

    override fun callFormExternalVideoStatus(id: Int, subId: Int): ApiObservable<Response<ResponseBody>> {
        return formRepositoryImpl.callFormExternalVideoStatus(id, subId)
    }

    override fun callFormExternalVideoSubmit(
        csrftoken: String,
        id: Int,
        subId: Int,
        formAnswer: HashMap<String, Any>
    ): ApiObservable<Response<ResponseBody>> {
        return formRepositoryImpl.callFormExternalVideoSubmit(csrftoken, id, subId, formAnswer)
    }

    override fun callFormFlashCardList(id: Int, subId: Int): ApiObservable<Response<FormList>> {
        return formRepositoryImpl.callFormFlashCardList(id, subId)
    }

    override fun callFormFlashCardStatus(id: Int, subId: Int): ApiObservable<Response<ResponseBody>> {
        return formRepositoryImpl.callFormFlashCardStatus(id, subId)
    }

    override fun callFormFlashCardSubmit(
        csrftoken: String,
        id: Int,
        subId: Int,
        formAnswer: HashMap<String, Any>
    ): ApiObservable<Response<ResponseBody>> {
        return formRepositoryImpl.callFormFlashCardSubmit(csrftoken, id, subId, formAnswer)
    }

    override fun callFormLearningPathList(id: Int, subId: Int): ApiObservable<Response<FormList>> {
        return formRepositoryImpl.callFormLearningPathList(id, subId)
    }

    override fun callFormLearningPathStatus(id: Int, subId: Int): ApiObservable<Response<ResponseBody>> {
        return formRepositoryImpl.callFormLearningPathStatus(id, subId)
    }

    override fun callFormLearningPathSubmit(
        csrftoken: String,
        id: Int,
        subId: Int,
        formAnswer: HashMap<String, Any>
    ): ApiObservable<Response<ResponseBody>> {
        return formRepositoryImpl.callFormLearningPathSubmit(csrftoken, id, subId, formAnswer)
    }

    override fun callFormVideoList(id: Int, subId: Int): ApiObservable<Response<FormList>> {
        return formRepositoryImpl.callFormVideoList(id, subId)
    }

    override fun callFormVideoStatus(id: Int, subId: Int): ApiObservable<Response<ResponseBody>> {
        return formRepositoryImpl.callFormVideoStatus(id, subId)
    }

    override fun callFormVideoSubmit(
        csrftoken: String,
        id: Int,
        subId: Int,
        formAnswer: HashMap<String, Any>
    ): ApiObservable<Response<ResponseBody>> {
        return formRepositoryImpl.callFormVideoSubmit(csrftoken, id, subId, formAnswer)
    }

    override fun callGamificationPoint(): ApiObservable<Response<BaseResponseList>> {
        return accountRepositoryImpl.callGamificationPoint()
    }

    // Only write calls and a few lookups take csrftoken. This class never fetches or refreshes the
    // token, so callers must obtain it first and pass it in.
    override fun callGenerateLearningHistoryReport(
        csrftoken: String,
        learningHistoryReportRequest: LearningHistoryReportRequest
    ): ApiObservable<Response<LearningHistoryReportResponse>> {
        return learningHistoryRepositoryImpl.callGenerateLearningHistoryReport(csrftoken, learningHistoryReportRequest)
    }

    // Quiz answers and external video info come from ugcRepositoryImpl, the same delegate as the
    // UGC flash card calls. They do not come from any quiz- or video-specific repository.
    override fun callGetAnswerQuiz(id: Int, quizId: Int): ApiObservable<Response<BaseResponseList>> {
        return ugcRepositoryImpl.callGetAnswerQuiz(id, quizId)
    }

    // Takes a csrftoken even though the name reads as a lookup. The delegate signature requires
    // it, so callers must have a token before asking for video info.
    override fun callGetExternalVideoInfo(csrftoken: String, id: Int): ApiObservable<Response<UgcMainResponse>> {
        return ugcRepositoryImpl.callGetExternalVideoInfo(csrftoken, id)
    }

    // callHome and callHomeInformative return lists, while callHomeInformativeDetail returns a
    // single Informative for one id.
    override fun callHome(): ApiObservable<Response<List<HomeResponse>>> {
        return homeRepositoryImpl.callHome()
    }

    override fun callHomeInformative(): ApiObservable<Response<List<Informative>>> {
        return homeRepositoryImpl.callHomeInformative()
    }

    override fun callHomeInformativeDetail(id: Int): ApiObservable<Response<Informative>> {
        return homeRepositoryImpl.callHomeInformativeDetail(id)
    }

    override fun callIdentificationLoginManagement(): ApiObservable<Response<IdentificationManagement>> {
        return identificationRepositoryImpl.callIdentificationLoginManagement()
    }

    override fun callIdentificationLoginManagementAccept(
        csrftoken: String,
        acceptStatus: AcceptStatus
    ): ApiObservable<Response<IdentificationManagement>> {
        return identificationRepositoryImpl.callIdentificationLoginManagementAccept(csrftoken, acceptStatus)
    }

    override fun callIdentificationLoginManagementProgress(): ApiObservable<Response<Checkpoint>> {
        return identificationRepositoryImpl.callIdentificationLoginManagementProgress()
    }

    // Routed to courseRepositoryImpl, not identificationRepositoryImpl, even though it sits among
    // the identification calls. It is also the only identification call keyed by (id, subId),
    // which matches the course and form calls.
    override fun callIdentificationStatusResult(id: Int, subId: Int): ApiObservable<Response<IdentifyStatus>> {
        return courseRepositoryImpl.callIdentificationStatusResult(id, subId)
    }

    // page is the last Int parameter after instructorId. Keep the order (instructorId,
    // contentType, page) so that an id is never sent as a page number.
    override fun callInstructorContentType(
        instructorId: Int,
        contentType: String,
        page: Int
    ): ApiObservable<Response<BaseResponseList>> {
        return instructorRepositoryImpl.callInstructorContentType(instructorId, contentType, page)
    }

    override fun callInstructorContentTypeList(instructorId: Int): ApiObservable<Response<List<BaseContentType>>> {
        return instructorRepositoryImpl.callInstructorContentTypeList(instructorId)
    }

    // page and size are both Int and must stay in that order. The filter map goes out as the same
    // instance, so callers should not mutate it while the request is pending.
    override fun callInstructorList(
        page: Int,
        size: Int,
        filter: HashMap<String, Any>
    ): ApiObservable<Response<BaseResponseList>> {
        return instructorRepositoryImpl.callInstructorList(page, size, filter)
    }

    override fun callInstructorProfile(id: Int): ApiObservable<Response<InstructorProfile>> {
        return instructorRepositoryImpl.callInstructorProfile(id)
    }

    // Answered by nodeRepositoryImpl with a LitePackage for the given domain string. The string is
    // forwarded as given, with no trimming or lower-casing here.
    override fun callIsCenterAppSupportDomain(domain: String): ApiObservable<Response<LitePackage>> {
        return nodeRepositoryImpl.callIsCenterAppSupportDomain(domain)
    }

    // Joining a live session needs a csrftoken and returns the raw ResponseBody. As with the form
    // status calls, the caller must read and close that body.
    override fun callJoinLive(csrftoken: String, liveId: Int): ApiObservable<Response<ResponseBody>> {
        return liveRepositoryImpl.callJoinLive(csrftoken, liveId)
    }
}
