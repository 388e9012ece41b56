package com.talsazo.hrd.data

import com.talsazo.core.model.BaseResponse
import com.talsazo.hrd.data.model.request.UploadFlashcardImageRequest
import com.talsazo.hrd.data.model.request.UploadPhotoIdentificationRequest
import com.talsazo.hrd.data.model.request.UploadUgcPatchRequest
import com.talsazo.hrd.data.model.response.base.BaseAttachment
import com.talsazo.hrd.data.model.response.base.BaseResponseList
import com.talsazo.hrd.data.model.response.base.BaseSearch
import com.talsazo.hrd.data.model.response.success.DownloadResponse
import com.talsazo.hrd.data.model.response.success.exam.PassScoreStatus
import com.talsazo.hrd.data.model.response.success.flashcard.UgcMainResponse
import com.talsazo.hrd.data.model.response.success.identification.Checkpoint
import com.talsazo.hrd.data.model.response.success.learningplaylist.PlaylistAccount
import com.talsazo.hrd.data.model.response.success.learningplaylist.PlaylistBreadcrumbs
import com.talsazo.hrd.data.model.response.success.learningplaylist.PlaylistContentSetting
import com.talsazo.hrd.data.model.response.success.learningplaylist.PlaylistPublishStatus
import com.talsazo.hrd.data.model.response.success.learningplaylist.PostAccount
import com.talsazo.hrd.data.model.response.success.learningplaylist.RequestContentRequest
import com.talsazo.hrd.data.model.response.success.learningplaylist.RequestTypeRequest
import com.talsazo.hrd.data.model.response.success.learningplaylist.StatusRequest
import com.talsazo.hrd.data.model.response.success.page.Page
import com.talsazo.hrd.data.model.response.success.pointGamification.PointHistories
import com.talsazo.hrd.data.model.response.success.solvofen.LearningResult
import com.talsazo.hrd.data.model.response.success.solvofen.SolvoFen
import com.talsazo.hrd.data.model.response.success.survey.Survey
import com.talsazo.hrd.data.model.response.success.survey.SurveyList
import com.talsazo.hrd.data.model.response.success.survey.SurveySection
import com.talsazo.hrd.data.repository.AccountRepository
import com.talsazo.hrd.data.repository.ActivityRepository
import com.talsazo.hrd.data.repository.ArticleRepository
import com.talsazo.hrd.data.repository.AudioRepository
import com.talsazo.hrd.data.repository.AuthRepository
import com.talsazo.hrd.data.repository.AuthRepositoryImpl
import com.talsazo.hrd.data.repository.AnalyticRepository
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
import com.talsazo.hrd.data.repository.EngagementRepositoryImpl
import com.talsazo.hrd.data.repository.EnrollWithApiUrlRepository
import com.talsazo.hrd.data.repository.EquivalentRepository
import com.talsazo.hrd.data.repository.EventRepository
import com.talsazo.hrd.data.repository.EventRepositoryImpl
import com.talsazo.hrd.data.repository.ExamRepository
import com.talsazo.hrd.data.repository.ExamRepositoryImpl
import com.talsazo.hrd.data.repository.ExploreRepository
import com.talsazo.hrd.data.repository.ExternalVideoRepository
import com.talsazo.hrd.data.repository.FilterRepository
import com.talsazo.hrd.data.repository.FlashCardRepository
import com.talsazo.hrd.data.repository.FormRepository
import com.talsazo.hrd.data.repository.GrowRepository
import com.talsazo.hrd.data.repository.HomeRepository
import com.talsazo.hrd.data.repository.IdentificationRepository
import com.talsazo.hrd.data.repository.IdentificationRepositoryImpl
import com.talsazo.hrd.data.repository.InstructorRepository
import com.talsazo.hrd.data.repository.LearningContentRepository
import com.talsazo.hrd.data.repository.LearningHistoryRepository
import com.talsazo.hrd.data.repository.LearningPathRepository
import com.talsazo.hrd.data.repository.LearningPathRepositoryImpl
import com.talsazo.hrd.data.repository.LearningPathScheduleRepository
import com.talsazo.hrd.data.repository.LearningPathScheduleRepositoryImpl
import com.talsazo.hrd.data.repository.LiveRepository
import com.talsazo.hrd.data.repository.MessengerRepository
import com.talsazo.hrd.data.repository.NewsUpdateRepository
import com.talsazo.hrd.data.repository.NodeRepository
import com.talsazo.hrd.data.repository.NotificationRepository
import com.talsazo.hrd.data.repository.OMRepository
import com.talsazo.hrd.data.repository.OnBoardRepository
import com.talsazo.hrd.data.repository.OnBoardRepositoryImpl
import com.talsazo.hrd.data.repository.PageRepository
import com.talsazo.hrd.data.repository.PageRepositoryImpl
import com.talsazo.hrd.data.repository.PlayListRepository
import com.talsazo.hrd.data.repository.PlayListRepositoryImpl
import com.talsazo.hrd.data.repository.ProgressLogRepository
import com.talsazo.hrd.data.repository.ProviderRepository
import com.talsazo.hrd.data.repository.SolvoFenRepository
import com.talsazo.hrd.data.repository.SolvoFenRepositoryImpl
import com.talsazo.hrd.data.repository.RequestFormRepository
import com.talsazo.hrd.data.repository.SearchRepository
import com.talsazo.hrd.data.repository.SubCategoryRepository
import com.talsazo.hrd.data.repository.SuggestionRepository
import com.talsazo.hrd.data.repository.SurveyRepository
import com.talsazo.hrd.data.repository.TagRepository
import com.talsazo.hrd.data.repository.TeamDashboardRepository
import com.talsazo.hrd.data.repository.TermRepository
import com.talsazo.hrd.data.repository.TermRepositoryImpl
import com.talsazo.hrd.data.repository.TransactionRepository
import com.talsazo.hrd.data.repository.UGCRepository
import com.talsazo.hrd.data.repository.UGCRepositoryImpl
import com.talsazo.hrd.data.repository.VersionRepository
import com.talsazo.hrd.data.repository.VideoRepository
import consent.ConsentDetail
import reactive.ApiObservable
import reactive.Observable
import java.util.ArrayList
import java.util.HashMap
import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.ResponseBody
import retrofit2.Response

/**
 * Forwards the public learning, playlist, UGC, pass score and related API calls
 * to the repository implementations held in delegate fields.
 */
class DataManager(
    private val authDelegate: AuthRepositoryImpl,
    private val courseDelegate: CourseRepositoryImpl,
    private val eventDelegate: EventRepositoryImpl,
    private val examDelegate: ExamRepositoryImpl,
    private val onBoardDelegate: OnBoardRepositoryImpl,
    private val identificationDelegate: IdentificationRepositoryImpl,
    private val pageDelegate: PageRepositoryImpl,
    private val learningPathDelegate: LearningPathRepositoryImpl,
    private val learningPathScheduleDelegate: LearningPathScheduleRepositoryImpl,
    private val solvoFenDelegate: SolvoFenRepositoryImpl,
    private val playListDelegate: PlayListRepositoryImpl,
    private val ugcDelegate: UGCRepositoryImpl,
    private val engagementDelegate: EngagementRepositoryImpl,
    private val termDelegate: TermRepositoryImpl,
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
    CsrfRepository ,
    EquivalentRepository
{

    // Public Learning
    override fun callSolvoFenList(
        pageNumber: Int,
        filter: HashMap<String, Any>
    ): ApiObservable<Response<BaseResponseList>> = solvoFenDelegate.callSolvoFenList(pageNumber, filter)

    // contentSourceId comes first. pageNumber and filter keep the order used by
    // callSolvoFenList. The filter map is handed over as the same reference, and this method
    // makes no copy.
    override fun callSolvoFenListWithContentSource(
        contentSourceId: Int,
        pageNumber: Int,
        filter: HashMap<String, Any>
    ): ApiObservable<Response<BaseResponseList>> = solvoFenDelegate.callSolvoFenListWithContentSource(contentSourceId, pageNumber, filter)

    // Forwards a single id unchanged.
    override fun callSolvoFenDetail(
        solvoFenId: Int
    ): ApiObservable<Response<SolvoFen>> = solvoFenDelegate.callSolvoFenDetail(solvoFenId)

    override fun callSolvoFenContentSourceList(
        solvoFenId: Int
    ): ApiObservable<Response<BaseResponseList>> = solvoFenDelegate.callSolvoFenContentSourceList(solvoFenId)

    override fun callSolvoFenLearningResult(
        solvoFenId: Int
    ): ApiObservable<Response<LearningResult>> = solvoFenDelegate.callSolvoFenLearningResult(solvoFenId)

    // solvoFenId comes before uploadId.
    override fun callSolvoFenDownloadUploadDetail(
        solvoFenId: Int,
        uploadId: Int
    ): ApiObservable<Response<DownloadResponse>> =  solvoFenDelegate.callSolvoFenDownloadUploadDetail(solvoFenId, uploadId)

    override fun callSolvoFenSurvey(
        solvoFenId: Int
    ): ApiObservable<Response<SurveyList>> = solvoFenDelegate.callSolvoFenSurvey(solvoFenId)

    // Resumable upload chunk for one upload slot. The token, both ids, the multipart part and the
    // map of named request parts go to the delegate in the same order. kotlin okhttp3.ResponseBody
    // here is the same type as the imported ResponseBody.
    override fun callSolvoFenUploadDetailResumable(
        csrftoken: String,
        solvoFenId: Int,
        uploadId: Int,
        body: MultipartBody.Part,
        fileUpload: HashMap<String, RequestBody>
    ): ApiObservable<Response<okhttp3.ResponseBody>> = solvoFenDelegate.callSolvoFenUploadDetailResumable(csrftoken, solvoFenId, uploadId, body, fileUpload)

    // Checks a resumable upload without a CSRF token, using the same id pair as the upload call.
    override fun callSolvoFenUploadDetailResumableCheck(
        solvoFenId: Int,
        uploadId: Int
    ): ApiObservable<Response<okhttp3.ResponseBody>> = solvoFenDelegate.callSolvoFenUploadDetailResumableCheck(solvoFenId, uploadId)

    override fun callSolvoFenEnroll(
        solvoFenId: Int
    ): ApiObservable<Response<ResponseBody>> = solvoFenDelegate.callSolvoFenEnroll(solvoFenId)

    // Only the file name is sent here, with no file body. The result is a BaseAttachment.
    override fun callSolvoFenUpload(
        csrftoken: String,
        solvoFenId: Int,
        fileName: String
    ): ApiObservable<Response<BaseAttachment>> = solvoFenDelegate.callSolvoFenUpload(csrftoken, solvoFenId, fileName)

    // note and instructor are both String with contentId between them. Swapping note and
    // instructor compiles without error.
    override fun callSolvoFenUploadSubmit(
        csrftoken: String,
        solvoFenId: Int,
        note: String,
        contentId: Int,
        instructor: String
    ): ApiObservable<Response<ResponseBody>> = solvoFenDelegate.callSolvoFenUploadSubmit(csrftoken, solvoFenId, note, contentId, instructor)

    // Removes one upload, identified by solvoFenId and uploadId in that order.
    override fun callSolvoFenUploadDelete(
        csrftoken: String,
        solvoFenId: Int,
        uploadId: Int
    ): ApiObservable<Response<ResponseBody>> = solvoFenDelegate.callSolvoFenUploadDelete(csrftoken, solvoFenId, uploadId)

    // Takes no upload id, only the token and solvoFenId.
    override fun callSolvoFenUploadClearAll(
        csrftoken: String,
        solvoFenId: Int
    ): ApiObservable<Response<ResponseBody>> = solvoFenDelegate.callSolvoFenUploadClearAll(csrftoken, solvoFenId)

    // requestId is nullable here but non-null in the section, detail and submit calls below. A
    // null value reaches the delegate unchanged, because this layer does not reject or default it.
    override fun callPublicRequestSurveyList(
        requestId: Int?
    ): ApiObservable<Response<SurveyList>> = solvoFenDelegate.callPublicRequestSurveyList(requestId)

    // Here both ids are required, with requestId first and surveyId second.
    override fun callPublicRequestSurveySectionList(
            requestId: Int, surveyId: Int
    ): ApiObservable<Response<List<SurveySection>>> = solvoFenDelegate.callPublicRequestSurveySectionList(requestId, surveyId)

    // Same id order as the section list: requestId, then surveyId.
    override fun callPublicRequestSurveyDetail(
        requestId: Int,
        surveyId: Int
    ): ApiObservable<Response<Survey>> = solvoFenDelegate.callPublicRequestSurveyDetail(requestId, surveyId)

    // kotlin.Any is the same type as Any. The answer map goes to the delegate as the same
    // reference.
    override fun callPublicRequestSurveySubmit(
        csrftoken: String,
        requestId: Int,
        surveyId: Int,
        surveyAnswer: HashMap<String, kotlin.Any>
    ): ApiObservable<Response<ResponseBody>> = solvoFenDelegate.callPublicRequestSurveySubmit(csrftoken, requestId, surveyId, surveyAnswer)

    // LearningPathRepository
    override fun callPathwayFormSubmit(
        csrftoken: String,
        pathId: Int,
        scheduleId: Int,
        formAnswer: HashMap<String, Any>
    ): ApiObservable<Response<ResponseBody>> = learningPathDelegate.callPathwayFormSubmit(csrftoken, pathId, scheduleId, formAnswer)

    // LearningPathScheduleRepository
    override fun callPasscodeLearningPathExam(scheduleId: Int, pathId: Int, courseId: Int, take: Int, passcode: String): ApiObservable<Response<PassScoreStatus>> = learningPathScheduleDelegate.callPasscodeLearningPathExam(scheduleId, pathId, courseId, take, passcode)

    // OnBoardRepository
    override fun callPasscodeLearningPathOnboardExam(pathId: Int, scheduleId: Int, slotId: Int, nodeId: Int, nodeExamId: Int,  take: Int, passcode: String): ApiObservable<Response<PassScoreStatus>> = onBoardDelegate.callPasscodeLearningPathOnboardExam(pathId, scheduleId, slotId, nodeId, nodeExamId, take, passcode)

    // Every id here is a positional Int. The path variant above takes pathId before scheduleId,
    // while callPasscodeLearningPathExam takes scheduleId before pathId. Swapping the two still
    // compiles, so callers must follow each signature exactly.
    override fun callPasscodeOnboardExam(slotId: Int, nodeId: Int, nodeExamId: Int, take: Int, passcode: String): ApiObservable<Response<PassScoreStatus>> = onBoardDelegate.callPasscodeOnboardExam(slotId, nodeId, nodeExamId, take, passcode)

    // Exam
    override fun callPasscode(courseId: Int, passcode: String): ApiObservable<Response<PassScoreStatus>> = examDelegate.callPasscode(courseId, passcode)

    // courseId comes before learnerCourseId. Both are Int, so passing them in the wrong order is
    // not caught at compile time.
    override fun callPassScoreStatus(courseId: Int, learnerCourseId: Int): ApiObservable<Response<PassScoreStatus>> = examDelegate.callPassScoreStatus(courseId, learnerCourseId)

    // Course
    override fun callPasscodeCourseSectionSlot(eventId: Int, pathId: Int, courseId: Int, section: Int, passcode: String): ApiObservable<Response<PassScoreStatus>> = courseDelegate.callPasscodeCourseSectionSlot(eventId, pathId, courseId, section, passcode)

    // Event
    override fun callPasscodeClasses(eventId: Int, slotId: Int, take: Int, passcode: String): ApiObservable<Response<PassScoreStatus>> = eventDelegate.callPasscodeClasses(eventId, slotId, take, passcode)

    // Page
    override fun callPage(
        id: Int
    ): ApiObservable<Response<Page>> = pageDelegate.callPage(id)

    // Auth
    override fun callPublicKey(): ApiObservable<Response<BaseResponse<String>>> = authDelegate.callPublicKey()

    // Identification
    override fun callPatchIdentificationLoginManagementProgress(
        csrftoken: String,
        identificationId: Int,
        photoIdentificationRequest: UploadPhotoIdentificationRequest
    ): ApiObservable<Response<Checkpoint>> = identificationDelegate.callPatchIdentificationLoginManagementProgress(csrftoken, identificationId, photoIdentificationRequest)

    // UGC
    override fun callPatchFlashCardUGC(
        csrftoken: String,
        ugcId: Int,
        request: UploadFlashcardImageRequest
    ): ApiObservable<Response<UgcMainResponse>> = ugcDelegate.callPatchFlashCardUGC(csrftoken, ugcId, request)

    // The audio, video and external video patches all take UploadUgcPatchRequest, so calling the
    // wrong one of the three still compiles. The flashcard patch above takes its own request type.
    override fun callPatchAudioUGC(
        csrftoken: String,
        ugcId: Int,
        request: UploadUgcPatchRequest
    ): ApiObservable<Response<UgcMainResponse>> = ugcDelegate.callPatchAudioUGC(csrftoken, ugcId, request)

    override fun callPatchVideoUGC(
        csrftoken: String,
        ugcId: Int,
        request: UploadUgcPatchRequest
    ): ApiObservable<Response<UgcMainResponse>> = ugcDelegate.callPatchVideoUGC(csrftoken, ugcId, request)

    override fun callPatchExternalVideoUGC(
        csrftoken: String,
        ugcId: Int,
        request: UploadUgcPatchRequest
    ): ApiObservable<Response<UgcMainResponse>> = ugcDelegate.callPatchExternalVideoUGC(csrftoken, ugcId, request)

    // Playlist
    override fun callPlaylistRequestList(
        playlistId: Int,
        pageNumber: Int,
        pageSize: Int,
        status: Int?
    ): ApiObservable<Response<BaseResponseList>> = playListDelegate.callPlaylistRequestList(playlistId, pageNumber, pageSize, status)

    override fun callPlaylistPublishStatus(
        playlistId: Int
    ): ApiObservable<Response<PlaylistPublishStatus>> = playListDelegate.callPlaylistPublishStatus(playlistId)

    // keyword, positionIds and allCompanies may each be null and are forwarded without defaults. A
    // null allCompanies therefore stays distinct from false at this layer.
    override fun callPlaylistPublishAccountList(
        playlistId: Int,
        contentId: Int,
        keyword: String?,
        positionIds: ArrayList<Int>?,
        allCompanies: Boolean?
    ): ApiObservable<Response<BaseResponseList>> = playListDelegate.callPlaylistPublishAccountList(playlistId, contentId, keyword, positionIds, allCompanies)

    // Returns a plain ArrayList of PlaylistAccount rather than the paged BaseResponseList returned
    // by callPlaylistPublishAccountList.
    override fun callPlaylistPublishAccountListResult(
        playlistId: Int
    ): ApiObservable<Response<ArrayList<PlaylistAccount>>> = playListDelegate.callPlaylistPublishAccountListResult(playlistId)

    // A null keyword is forwarded as is.
    override fun callPlaylistAccountList(
        playlistId: Int,
        keyword: String?
    ): ApiObservable<Response<BaseResponseList>> = playListDelegate.callPlaylistAccountList(playlistId, keyword)

    // keyword is non-null here, unlike the nullable keyword of the account and template lists.
    override fun callPlaylistSearchSuggestions(
        playlistId: Int,
        keyword: String
    ): ApiObservable<Response<BaseSearch>> = playListDelegate.callPlaylistSearchSuggestions(playlistId, keyword)

    // keyword and filter are both required, and the map is passed through as the same reference.
    override fun callPlaylistSearchContent(
        playlistId: Int, categoryId: Int, keyword: String, filter: HashMap<String, Any>
    ): ApiObservable<Response<BaseResponseList>> = playListDelegate.callPlaylistSearchContent(playlistId, categoryId, keyword, filter)

    // This list pages by limit and offset, unlike callPlaylistRequestList, which takes pageNumber
    // and pageSize. The values are forwarded as given, so callers must use the scheme this method
    // expects.
    override fun callPlaylistListToAddContent(
        playlistId: Int, categoryId: Int, limit: Int, offset: Int
    ): ApiObservable<Response<BaseResponseList>> = playListDelegate.callPlaylistListToAddContent(playlistId, categoryId, limit, offset)

    // Ids are forwarded in the order eventId, slotId, classId.
    override fun callPlaylistClassProgramClassList(eventId: Int, slotId: Int, classId: Int): ApiObservable<Response<BaseResponseList>> =  playListDelegate.callPlaylistClassProgramClassList(eventId, slotId, classId)

    // id and learnerId are forwarded in that order.
    override fun callPlaylistLearnerProgress(
        id: Int, learnerId: Int
    ): ApiObservable<Response<BaseResponseList>> = playListDelegate.callPlaylistLearnerProgress(id, learnerId)

    // Like callPlaylistPublishAccountListResult, this returns an unpaged ArrayList of
    // PlaylistAccount.
    override fun callPlaylistTeamAccountList(
        playlistId: Int
    ): ApiObservable<Response<ArrayList<PlaylistAccount>>> = playListDelegate.callPlaylistTeamAccountList(playlistId)

    // A null keyword is forwarded as is.
    override fun callPlaylistTemplateList(
        playlistId: Int,
        keyword: String?
    ): ApiObservable<Response<BaseResponseList>> = playListDelegate.callPlaylistTemplateList(playlistId, keyword)

    // Bulk action for the whole playlist, with no content id. What it applies to is carried only
    // by the RequestTypeRequest body.
    override fun callPlaylistApproveAllRequest(
        csrftoken: String,
        playlistId: Int,
        requestTypeRequest: RequestTypeRequest
    ): ApiObservable<Response<ResponseBody>> = playListDelegate.callPlaylistApproveAllRequest(csrftoken, playlistId, requestTypeRequest)

    // Approval versus rejection is not decided here. Whatever baseStatus holds is sent for the
    // single contentId.
    override fun callPlaylistApproveRejectRequestContent(
        csrftoken: String,
        playlistId: Int,
        contentId: Int,
        baseStatus: StatusRequest
    ): ApiObservable<Response<ResponseBody>> = playListDelegate.callPlaylistApproveRejectRequestContent(csrftoken, playlistId, contentId, baseStatus)

    // Deletes the request for one contentId in the playlist.
    override fun callPlaylistDeleteRequestContent(
        csrftoken: String,
        playlistId: Int,
        contentId: Int
    ): ApiObservable<Response<ResponseBody>> = playListDelegate.callPlaylistDeleteRequestContent(csrftoken, playlistId, contentId)

    // The token parameter is spelled csrfToken here, unlike the csrftoken used elsewhere. It is
    // still the first positional argument and is forwarded unchanged.
    override fun callPostAccount(
        csrfToken: String,
        playlistId: Int,
        request: PostAccount
    ): ApiObservable<Response<ResponseBody>> = playListDelegate.callPostAccount(csrfToken, playlistId, request)

    // This call returns a PlaylistContentSetting body instead of the raw ResponseBody returned by
    // the approve and delete calls.
    override fun callPlaylistRequestContent(csrftoken: String, playlistId: Int, requestContentRequest: RequestContentRequest): ApiObservable<Response<PlaylistContentSetting>> = playListDelegate.callPlaylistRequestContent(csrftoken, playlistId, requestContentRequest)

    // playlistId comes before contentId.
    override fun callPlaylistBreadcrumbs(
        playlistId: Int, contentId: Int
    ): ApiObservable<Response<PlaylistBreadcrumbs>> = playListDelegate.callPlaylistBreadcrumbs(playlistId, contentId)

    // Engagement
    override fun callPointHistories(engagementId: Int, point: Int, totalPage: Int?, totalCount: String?, sort: String?): Observable<PointHistories> = engagementDelegate.callPointHistories(engagementId, point, totalPage, totalCount, sort)

    // Terms
    override fun callPrivacyNoticeDetail(): ApiObservable<Response<ConsentDetail>> = termDelegate.callPrivacyNoticeDetail()
}
