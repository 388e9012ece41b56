package com.talsazo.hrd.data

import com.talsazo.hrd.data.model.request.ExamSubmitRequest
import com.talsazo.hrd.data.model.request.LoginRequest
import com.talsazo.hrd.data.model.request.LoginSocialRequest
import com.talsazo.hrd.data.model.request.MessageMemberRequest
import com.talsazo.hrd.data.model.request.ValidateAuthCode
import com.talsazo.hrd.data.model.request.ValidateMTLLoginRequest
import com.talsazo.hrd.data.model.request.ValidateTokenWithSCGRequest
import com.talsazo.hrd.data.model.response.base.BaseResponseList
import com.talsazo.hrd.data.model.response.success.account.Profile
import com.talsazo.hrd.data.model.response.success.dependency.Dependency
import com.talsazo.hrd.data.model.response.success.exam.Check
import com.talsazo.hrd.data.model.response.success.exam.Exam
import com.talsazo.hrd.data.model.response.success.exam.ExamSlot
import com.talsazo.hrd.data.model.response.success.exam.ExamStart
import com.talsazo.hrd.data.model.response.success.exam.Section
import com.talsazo.hrd.data.model.response.success.instructor.Instructor
import com.talsazo.hrd.data.model.response.success.obvilin.ObviLin
import com.talsazo.hrd.data.model.response.success.learningplaylist.BasePlaylistProgressContent
import com.talsazo.hrd.data.model.response.success.learningplaylist.Playlist
import com.talsazo.hrd.data.model.response.success.learningplaylist.PlaylistContentSetting
import com.talsazo.hrd.data.model.response.success.learningplaylist.PlaylistGroup
import com.talsazo.hrd.data.model.response.success.learningplaylist.RemoveableRequest
import com.talsazo.hrd.data.model.response.success.learningplaylist.SortDataRequest
import com.talsazo.hrd.data.model.response.success.live.LastMessenger
import com.talsazo.hrd.data.model.response.success.live.Live
import com.talsazo.hrd.data.model.response.success.live.Question
import com.talsazo.hrd.data.model.response.success.messenger.Filter
import com.talsazo.hrd.data.model.response.success.messenger.Message
import com.talsazo.hrd.data.model.response.success.messenger.Messenger
import com.talsazo.hrd.data.model.response.success.progresslog.ProgressLog
import com.talsazo.hrd.data.model.response.success.schduleconflict.ContentConflictLogRequest
import com.talsazo.hrd.data.model.response.success.schduleconflict.ContentConflictResponse
import com.talsazo.hrd.data.model.response.success.survey.Survey
import com.talsazo.hrd.data.model.response.success.survey.SurveyList
import com.talsazo.hrd.data.model.response.success.survey.SurveySection
import com.talsazo.hrd.data.model.response.success.transaction.Transaction
import com.talsazo.hrd.data.repository.AccountRepository
import com.talsazo.hrd.data.repository.AccountRepositoryImpl
import com.talsazo.hrd.data.repository.ActivityRepository
import com.talsazo.hrd.data.repository.AnalyticRepository
import com.talsazo.hrd.data.repository.ArticleRepository
import com.talsazo.hrd.data.repository.AudioRepository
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
import com.talsazo.hrd.data.repository.LearningPathRepositoryImpl
import com.talsazo.hrd.data.repository.LearningPathScheduleRepository
import com.talsazo.hrd.data.repository.LiveRepository
import com.talsazo.hrd.data.repository.LiveRepositoryImpl
import com.talsazo.hrd.data.repository.MessengerRepository
import com.talsazo.hrd.data.repository.MessengerRepositoryImpl
import com.talsazo.hrd.data.repository.NewsUpdateRepository
import com.talsazo.hrd.data.repository.NodeRepository
import com.talsazo.hrd.data.repository.NotificationRepository
import com.talsazo.hrd.data.repository.OMRepository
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
import com.talsazo.hrd.data.repository.TagRepositoryImpl
import com.talsazo.hrd.data.repository.TeamDashboardRepository
import com.talsazo.hrd.data.repository.TermRepository
import com.talsazo.hrd.data.repository.TransactionRepository
import com.talsazo.hrd.data.repository.UGCRepository
import com.talsazo.hrd.data.repository.VersionRepository
import com.talsazo.hrd.data.repository.VideoRepository
import api.ApiObservable
import java.util.ArrayList
import java.util.HashMap
import okhttp3.ResponseBody
import retrofit2.Response

// Forwards the calls for the learning path, playlist, live, login, tag and messenger
// repositories to their delegate implementations.
class DataManager(
    private val accountRepositoryImpl: AccountRepositoryImpl,
    private val authRepositoryImpl: AuthRepositoryImpl,
    private val learningPathRepositoryImpl: LearningPathRepositoryImpl,
    private val messengerRepositoryImpl: MessengerRepositoryImpl,
    private val progressLogRepositoryImpl: ProgressLogRepositoryImpl,
    private val liveRepositoryImpl: LiveRepositoryImpl,
    private val playListRepositoryImpl: PlayListRepositoryImpl,
    private val tagRepositoryImpl: TagRepositoryImpl,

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

    // The four ids go on positionally as learningPathId, sectionId, contentId, examId. All are
    // Int, so swapping two still compiles. Every exam call below keeps this same order, and it
    // must stay in step with the delegate.
    override fun callLearningPathSectionExamCheck(
        learningPathId: Int,
        sectionId: Int,
        contentId: Int,
        examId: Int
    ): ApiObservable<Response<Check>> {
        return learningPathRepositoryImpl.callLearningPathSectionExamCheck(learningPathId, sectionId, contentId, examId)
    }

    override fun callLearningPathSectionExamDependency(
        learningPathId: Int,
        sectionId: Int,
        contentId: Int,
        examId: Int
    ): ApiObservable<Response<ArrayList<Dependency>>> {
        return learningPathRepositoryImpl.callLearningPathSectionExamDependency(learningPathId, sectionId, contentId, examId)
    }

    override fun callLearningPathSectionExamDetail(
        learningPathId: Int,
        sectionId: Int,
        contentId: Int,
        examId: Int
    ): ApiObservable<Response<Exam>> {
        return learningPathRepositoryImpl.callLearningPathSectionExamDetail(learningPathId, sectionId, contentId, examId)
    }

    // Returns the raw ResponseBody rather than a parsed model, so callers read the body themselves
    // and must close it as OkHttp requires.
    override fun callLearningPathSectionExamFinish(
        learningPathId: Int,
        sectionId: Int,
        contentId: Int,
        examId: Int
    ): ApiObservable<Response<ResponseBody>> {
        return learningPathRepositoryImpl.callLearningPathSectionExamFinish(learningPathId, sectionId, contentId, examId)
    }

    // answerId comes last, after examSectionId. Both are Int, so only the matching parameter order
    // in the delegate keeps them apart.
    override fun callLearningPathSectionExamSectionAnswerDetail(
        learningPathId: Int,
        sectionId: Int,
        contentId: Int,
        examId: Int,
        examSectionId: Int,
        answerId: Int
    ): ApiObservable<Response<Section>> {
        return learningPathRepositoryImpl.callLearningPathSectionExamSectionAnswerDetail(
            learningPathId, sectionId, contentId, examId, examSectionId, answerId
        )
    }

    override fun callLearningPathSectionExamSectionDetail(
        learningPathId: Int,
        sectionId: Int,
        contentId: Int,
        examId: Int,
        examSectionId: Int
    ): ApiObservable<Response<Section>> {
        return learningPathRepositoryImpl.callLearningPathSectionExamSectionDetail(
            learningPathId, sectionId, contentId, examId, examSectionId
        )
    }

    // csrfToken is passed through unchanged as the first argument. This class neither fetches nor
    // refreshes it, so the caller must already hold a current one. The same holds for every call
    // below that takes csrfToken.
    override fun callLearningPathSectionExamSectionSubmit(
        csrfToken: String,
        learningPathId: Int,
        sectionId: Int,
        contentId: Int,
        examId: Int,
        examSectionId: Int,
        examSubmit: ExamSubmitRequest
    ): ApiObservable<Response<ResponseBody>> {
        return learningPathRepositoryImpl.callLearningPathSectionExamSectionSubmit(
            csrfToken, learningPathId, sectionId, contentId, examId, examSectionId, examSubmit
        )
    }

    // slotId takes the fifth place that examSectionId holds in the section calls. Both are Int, so
    // passing one for the other compiles.
    override fun callLearningPathSectionExamBralaVel(
        learningPathId: Int,
        sectionId: Int,
        contentId: Int,
        examId: Int,
        slotId: Int
    ): ApiObservable<Response<ExamSlot>> {
        return learningPathRepositoryImpl.callLearningPathSectionExamBralaVel(
            learningPathId, sectionId, contentId, examId, slotId
        )
    }

    override fun callLearningPathSectionExamStart(
        learningPathId: Int,
        sectionId: Int,
        contentId: Int,
        examId: Int
    ): ApiObservable<Response<ExamStart>> {
        return learningPathRepositoryImpl.callLearningPathSectionExamStart(learningPathId, sectionId, contentId, examId)
    }

    override fun callLearningPathSectionExamStatus(
        learningPathId: Int,
        sectionId: Int,
        contentId: Int,
        examId: Int
    ): ApiObservable<Response<ResponseBody>> {
        return learningPathRepositoryImpl.callLearningPathSectionExamStatus(learningPathId, sectionId, contentId, examId)
    }

    // The external video, flash card, live and video calls carry no examId or surveyId, so they
    // take only the three section-level ids.
    override fun callLearningPathSectionExternalVideoDependency(
        learningPathId: Int,
        sectionId: Int,
        contentId: Int
    ): ApiObservable<Response<ArrayList<Dependency>>> {
        return learningPathRepositoryImpl.callLearningPathSectionExternalVideoDependency(learningPathId, sectionId, contentId)
    }

    override fun callLearningPathSectionExternalVideoDetail(
        learningPathId: Int,
        sectionId: Int,
        contentId: Int
    ): ApiObservable<Response<ObviLin>> {
        return learningPathRepositoryImpl.callLearningPathSectionExternalVideoDetail(learningPathId, sectionId, contentId)
    }

    override fun callLearningPathSectionFlashCardDependency(
        learningPathId: Int,
        sectionId: Int,
        contentId: Int
    ): ApiObservable<Response<ArrayList<Dependency>>> {
        return learningPathRepositoryImpl.callLearningPathSectionFlashCardDependency(learningPathId, sectionId, contentId)
    }

    override fun callLearningPathSectionFlashCardDetail(
        learningPathId: Int,
        sectionId: Int,
        contentId: Int
    ): ApiObservable<Response<ObviLin>> {
        return learningPathRepositoryImpl.callLearningPathSectionFlashCardDetail(learningPathId, sectionId, contentId)
    }

    override fun callLearningPathSectionLiveDetail(
        learningPathId: Int,
        sectionId: Int,
        contentId: Int
    ): ApiObservable<Response<Live>> {
        return learningPathRepositoryImpl.callLearningPathSectionLiveDetail(learningPathId, sectionId, contentId)
    }

    override fun callLearningPathSectionLiveRerunDependency(
        learningPathId: Int,
        sectionId: Int,
        contentId: Int
    ): ApiObservable<Response<ArrayList<Dependency>>> {
        return learningPathRepositoryImpl.callLearningPathSectionLiveRerunDependency(learningPathId, sectionId, contentId)
    }

    // surveyId sits after contentId, in the place examId holds in the exam calls.
    override fun callLearningPathSectionSurveyDependency(
        learningPathId: Int,
        sectionId: Int,
        contentId: Int,
        surveyId: Int
    ): ApiObservable<Response<ArrayList<Dependency>>> {
        return learningPathRepositoryImpl.callLearningPathSectionSurveyDependency(learningPathId, sectionId, contentId, surveyId)
    }

    override fun callLearningPathSectionSurveyDetail(
        learningPathId: Int,
        sectionId: Int,
        contentId: Int,
        surveyId: Int
    ): ApiObservable<Response<Survey>> {
        return learningPathRepositoryImpl.callLearningPathSectionSurveyDetail(learningPathId, sectionId, contentId, surveyId)
    }

    override fun callLearningPathSectionSurveySectionList(
        learningPathId: Int,
        sectionId: Int,
        contentId: Int,
        surveyId: Int
    ): ApiObservable<Response<List<SurveySection>>> {
        return learningPathRepositoryImpl.callLearningPathSectionSurveySectionList(learningPathId, sectionId, contentId, surveyId)
    }

    override fun callLearningPathSectionVideoDependency(
        learningPathId: Int,
        sectionId: Int,
        contentId: Int
    ): ApiObservable<Response<ArrayList<Dependency>>> {
        return learningPathRepositoryImpl.callLearningPathSectionVideoDependency(learningPathId, sectionId, contentId)
    }

    override fun callLearningPathSectionVideoDetail(
        learningPathId: Int,
        sectionId: Int,
        contentId: Int
    ): ApiObservable<Response<ObviLin>> {
        return learningPathRepositoryImpl.callLearningPathSectionVideoDetail(learningPathId, sectionId, contentId)
    }

    // This route has no sectionId, unlike callLearningPathSectionSurveyDetail. The two reach a
    // survey through different id paths and cannot be swapped for each other.
    override fun callLearningPathSurveyDetail(
        learningPathId: Int,
        contentId: Int,
        surveyId: Int
    ): ApiObservable<Response<Survey>> {
        return learningPathRepositoryImpl.callLearningPathSurveyDetail(learningPathId, contentId, surveyId)
    }

    // Takes only the learning path id and no page, so the whole SurveyList comes back in one
    // response.
    override fun callLearningPathSurveyList(learningPathId: Int): ApiObservable<Response<SurveyList>> {
        return learningPathRepositoryImpl.callLearningPathSurveyList(learningPathId)
    }

    override fun callLearningPathSurveySectionList(
        learningPathId: Int,
        contentId: Int,
        surveyId: Int
    ): ApiObservable<Response<List<SurveySection>>> {
        return learningPathRepositoryImpl.callLearningPathSurveySectionList(learningPathId, contentId, surveyId)
    }

    // Playlist edits go to playListRepositoryImpl, not learningPathRepositoryImpl, even though
    // both deal with learning content.
    override fun callLearningPlayListContentDelete(
        csrfToken: String,
        playlistId: Int,
        contentId: Int
    ): ApiObservable<Response<ResponseBody>> {
        return playListRepositoryImpl.callLearningPlayListContentDelete(csrfToken, playlistId, contentId)
    }

    // isRemoveable is a RemoveableRequest body object, not a Boolean. It is forwarded as given.
    override fun callLearningPlayListContentUpdate(
        csrfToken: String,
        playlistId: Int,
        contentId: Int,
        isRemoveable: RemoveableRequest
    ): ApiObservable<Response<PlaylistContentSetting>> {
        return playListRepositoryImpl.callLearningPlayListContentUpdate(csrfToken, playlistId, contentId, isRemoveable)
    }

    // page is forwarded unchanged with no default or bounds check, so the numbering the delegate
    // expects must come from the caller.
    override fun callLearningPlaylistContentList(
        playlistId: Int,
        page: Int
    ): ApiObservable<Response<BaseResponseList>> {
        return playListRepositoryImpl.callLearningPlaylistContentList(playlistId, page)
    }

    override fun callLearningPlaylistContentSort(
        csrfToken: String,
        playlistId: Int,
        sortDataRequest: SortDataRequest
    ): ApiObservable<Response<BaseResponseList>> {
        return playListRepositoryImpl.callLearningPlaylistContentSort(csrfToken, playlistId, sortDataRequest)
    }

    override fun callLearningPlaylistDetail(playlistId: Int): ApiObservable<Response<Playlist>> {
        return playListRepositoryImpl.callLearningPlaylistDetail(playlistId)
    }

    override fun callLearningPlaylistExploreList(
        page: Int,
        filter: HashMap<String, Any>
    ): ApiObservable<Response<BaseResponseList>> {
        return playListRepositoryImpl.callLearningPlaylistExploreList(page, filter)
    }

    override fun callLearningPlaylistGroupList(page: Int): ApiObservable<Response<ArrayList<PlaylistGroup>>> {
        return playListRepositoryImpl.callLearningPlaylistGroupList(page)
    }

    // The order here is page, search, filter, but callLiveList uses page, filter, search. Because
    // the types differ, a mix-up fails to compile rather than sending the wrong value. search may
    // be null and is passed as is.
    override fun callLearningPlaylistList(
        page: Int,
        search: String?,
        filter: HashMap<String, Any>
    ): ApiObservable<Response<BaseResponseList>> {
        return playListRepositoryImpl.callLearningPlaylistList(page, search, filter)
    }

    // sectionId is nullable and forwarded as is, while playlistId and contentId are not. No
    // default section is substituted here.
    override fun callLearningPlaylistProgress(
        playlistId: Int,
        sectionId: Int?,
        contentId: Int
    ): ApiObservable<Response<BasePlaylistProgressContent>> {
        return playListRepositoryImpl.callLearningPlaylistProgress(playlistId, sectionId, contentId)
    }

    override fun callLiveActionLog(liveId: Int): ApiObservable<Response<ArrayList<Question>>> {
        return liveRepositoryImpl.callLiveActionLog(liveId)
    }

    // startTime and endTime are Float, unlike the Int positions in callLiveSlotStamp. They go
    // through without conversion.
    override fun callLiveActionMessenger(
        liveId: Int,
        startTime: Float,
        endTime: Float
    ): ApiObservable<Response<LastMessenger>> {
        return liveRepositoryImpl.callLiveActionMessenger(liveId, startTime, endTime)
    }

    // Only checks for a conflict. Recording the user's choice is a separate call,
    // callLiveConflictValidationLog, which needs a csrfToken.
    override fun callLiveConflictValidation(liveId: Int): ApiObservable<Response<ContentConflictResponse>> {
        return liveRepositoryImpl.callLiveConflictValidation(liveId)
    }

    override fun callLiveConflictValidationLog(
        csrfToken: String,
        liveId: Int,
        contentConflictLogRequest: ContentConflictLogRequest
    ): ApiObservable<Response<ResponseBody>> {
        return liveRepositoryImpl.callLiveConflictValidationLog(csrfToken, liveId, contentConflictLogRequest)
    }

    override fun callLiveDetail(liveId: Int): ApiObservable<Response<Live>> {
        return liveRepositoryImpl.callLiveDetail(liveId)
    }

    override fun callLiveEnroll(liveId: Int): ApiObservable<Response<Transaction>> {
        return liveRepositoryImpl.callLiveEnroll(liveId)
    }

    override fun callLiveList(
        page: Int,
        filter: HashMap<String, Any>,
        search: String?
    ): ApiObservable<Response<BaseResponseList>> {
        return liveRepositoryImpl.callLiveList(page, filter, search)
    }

    // Live slot progress is routed to progressLogRepositoryImpl, not liveRepositoryImpl. Changes
    // to the live delegate do not affect it.
    override fun callLiveProgressLog(liveId: Int, slotId: Int): ApiObservable<Response<ProgressLog>> {
        return progressLogRepositoryImpl.callLiveProgressLog(liveId, slotId)
    }

    // scheduleId, startPosition, endPosition and duration are all Int and passed positionally, so
    // swapping any two still compiles. Keep this order in step with LiveRepository and the
    // delegate. device is passed as given.
    override fun callLiveSlotStamp(
        liveId: Int,
        slotId: Int,
        scheduleId: Int,
        startPosition: Int,
        endPosition: Int,
        duration: Int,
        device: String
    ): ApiObservable<Response<ResponseBody>> {
        return liveRepositoryImpl.callLiveSlotStamp(liveId, slotId, scheduleId, startPosition, endPosition, duration, device)
    }

    // Password and social login go through accountRepositoryImpl and return a Profile. The MTL,
    // SSO, Azure, SCG and QR logins below go through authRepositoryImpl instead.
    override fun callLogin(param: LoginRequest): ApiObservable<Response<Profile>> = accountRepositoryImpl.callLogin(param)
    override fun callLoginSocial(param: LoginSocialRequest): ApiObservable<Response<Profile>> = accountRepositoryImpl.callLoginSocial(param)

    // No return type is declared, so it is inferred from authRepositoryImpl.callMTLLogin. Changing
    // that delegate's return type changes this override's signature, which must still match
    // AuthRepository. The same applies to the four login calls below.
    override fun callMTLLogin(validateMTLLoginRequest: ValidateMTLLoginRequest) =
        authRepositoryImpl.callMTLLogin(validateMTLLoginRequest)

    override fun callLoginValidateSSO(validateAuthCode: ValidateAuthCode) =
        authRepositoryImpl.callLoginValidateSSO(validateAuthCode)

    // Azure and SCG validation take the same ValidateTokenWithSCGRequest type, so either payload
    // compiles in either call. Only the method chosen decides which validation runs.
    override fun callLoginValidateAzure(payload: ValidateTokenWithSCGRequest) =
        authRepositoryImpl.callLoginValidateAzure(payload)

    override fun callLoginValidateSCG(payload: ValidateTokenWithSCGRequest) =
        authRepositoryImpl.callLoginValidateSCG(payload)

    // token is a plain String passed unchanged. Nothing here checks it for emptiness before the
    // call.
    override fun callLoginQrcode(token: String) =
        authRepositoryImpl.callLoginQrcode(token)

    // The tag list goes to tagRepositoryImpl with page unchanged, separate from the playlist and
    // live lists.
    override fun callMaterialTypeTagList(page: Int): ApiObservable<Response<BaseResponseList>> {
        return tagRepositoryImpl.callMaterialTypeTagList(page)
    }

    override fun callMessenger(): ApiObservable<Response<ArrayList<Messenger>>> {
        return messengerRepositoryImpl.callMessenger()
    }

    override fun callMessengerFilter(): ApiObservable<Response<ArrayList<Filter>>> {
        return messengerRepositoryImpl.callMessengerFilter()
    }

    override fun callMessengerInstructor(instructorId: Int): ApiObservable<Response<ArrayList<Instructor>>> {
        return messengerRepositoryImpl.callMessengerInstructor(instructorId)
    }

    // Overloaded with the csrfToken version below. This one lists members for a page, filter and
    // non-null search and returns a list. The other sends a MessageMemberRequest and returns one
    // Messenger. Filter values here are String, not Any as in the playlist and live filters.
    override fun callMessengerMember(
        page: Int,
        filter: HashMap<String, String>,
        search: String
    ): ApiObservable<Response<ArrayList<Messenger>>> {
        return messengerRepositoryImpl.callMessengerMember(page, filter, search)
    }

    override fun callMessengerMember(
        csrfToken: String,
        param: MessageMemberRequest
    ): ApiObservable<Response<Messenger>> {
        return messengerRepositoryImpl.callMessengerMember(csrfToken, param)
    }

    // page and filterPath are both nullable and forwarded as is. No default is applied here, so
    // null handling is left to the delegate.
    override fun callMessengerMessage(
        messengerId: Int,
        page: Int?,
        filterPath: Int?
    ): ApiObservable<Response<ArrayList<Message>>> {
        return messengerRepositoryImpl.callMessengerMessage(messengerId, page, filterPath)
    }

}
