package com.talsazo.hrd.data

import com.talsazo.core.model.BaseResponse
import com.talsazo.hrd.data.model.request.CancelContentRequest
import com.talsazo.hrd.data.model.request.LoginRequest
import com.talsazo.hrd.data.model.response.base.BaseProgress
import com.talsazo.hrd.data.model.response.base.BaseResponseList
import com.talsazo.hrd.data.model.response.success.activity.CheckList
import com.talsazo.hrd.data.model.response.success.classes.Classes
import com.talsazo.hrd.data.model.response.success.dependency.Dependency
import com.talsazo.hrd.data.model.response.success.obsaren.Obsaren
import com.talsazo.hrd.data.model.response.success.exam.PassScoreStatus
import com.talsazo.hrd.data.model.response.success.flashcard.UgcMainResponse
import com.talsazo.hrd.data.model.response.success.form.FormList
import com.talsazo.hrd.data.model.response.success.learningcontent.LearningContent
import com.talsazo.hrd.data.model.response.success.obvilin.ObviLin
import com.talsazo.hrd.data.model.response.success.learningpath.LearningPath
import com.talsazo.hrd.data.model.response.success.login.JwtDataToken
import com.talsazo.hrd.data.model.response.success.material.Material
import com.talsazo.hrd.data.model.response.success.messenger.Messenger
import com.talsazo.hrd.data.model.response.success.progresslog.ProgressLog
import com.talsazo.hrd.data.model.response.success.schduleconflict.ContentConflictLogRequest
import com.talsazo.hrd.data.model.response.success.schduleconflict.ContentConflictResponse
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
import com.talsazo.hrd.data.repository.CalendarRepositoryImpl
import com.talsazo.hrd.data.repository.CategoryRepository
import com.talsazo.hrd.data.repository.CategoryRepositoryImpl
import com.talsazo.hrd.data.repository.CheckInRepository
import com.talsazo.hrd.data.repository.CheckInRepositoryImpl
import com.talsazo.hrd.data.repository.ConfigRepository
import com.talsazo.hrd.data.repository.ConfigRepositoryImpl
import com.talsazo.hrd.data.repository.ContentRepository
import com.talsazo.hrd.data.repository.ContentRepositoryImpl
import com.talsazo.hrd.data.repository.CourseRepository
import com.talsazo.hrd.data.repository.CourseRepositoryImpl
import com.talsazo.hrd.data.repository.CsrfRepository
import com.talsazo.hrd.data.repository.CsrfRepositoryImpl
import com.talsazo.hrd.data.repository.DictRepository
import com.talsazo.hrd.data.repository.DictRepositoryImpl
import com.talsazo.hrd.data.repository.DocumentRepository
import com.talsazo.hrd.data.repository.DocumentRepositoryImpl
import com.talsazo.hrd.data.repository.DownloadFileRepository
import com.talsazo.hrd.data.repository.DownloadFileRepositoryImpl
import com.talsazo.hrd.data.repository.EngagementRepository
import com.talsazo.hrd.data.repository.EngagementRepositoryImpl
import com.talsazo.hrd.data.repository.EnrollWithApiUrlRepository
import com.talsazo.hrd.data.repository.EnrollWithApiUrlRepositoryImpl
import com.talsazo.hrd.data.repository.EquivalentRepository
import com.talsazo.hrd.data.repository.EquivalentRepositoryImpl
import com.talsazo.hrd.data.repository.EventRepository
import com.talsazo.hrd.data.repository.EventRepositoryImpl
import com.talsazo.hrd.data.repository.ExamRepository
import com.talsazo.hrd.data.repository.ExamRepositoryImpl
import com.talsazo.hrd.data.repository.ExploreRepository
import com.talsazo.hrd.data.repository.ExploreRepositoryImpl
import com.talsazo.hrd.data.repository.ExternalVideoRepository
import com.talsazo.hrd.data.repository.ExternalVideoRepositoryImpl
import com.talsazo.hrd.data.repository.FilterRepository
import com.talsazo.hrd.data.repository.FilterRepositoryImpl
import com.talsazo.hrd.data.repository.FlashCardRepository
import com.talsazo.hrd.data.repository.FlashCardRepositoryImpl
import com.talsazo.hrd.data.repository.FormRepository
import com.talsazo.hrd.data.repository.FormRepositoryImpl
import com.talsazo.hrd.data.repository.GrowRepository
import com.talsazo.hrd.data.repository.GrowRepositoryImpl
import com.talsazo.hrd.data.repository.HomeRepository
import com.talsazo.hrd.data.repository.HomeRepositoryImpl
import com.talsazo.hrd.data.repository.IdentificationRepository
import com.talsazo.hrd.data.repository.IdentificationRepositoryImpl
import com.talsazo.hrd.data.repository.InstructorRepository
import com.talsazo.hrd.data.repository.InstructorRepositoryImpl
import com.talsazo.hrd.data.repository.LearningContentRepository
import com.talsazo.hrd.data.repository.LearningContentRepositoryImpl
import com.talsazo.hrd.data.repository.LearningHistoryRepository
import com.talsazo.hrd.data.repository.LearningHistoryRepositoryImpl
import com.talsazo.hrd.data.repository.LearningPathRepository
import com.talsazo.hrd.data.repository.LearningPathRepositoryImpl
import com.talsazo.hrd.data.repository.LearningPathScheduleRepository
import com.talsazo.hrd.data.repository.LearningPathScheduleRepositoryImpl
import com.talsazo.hrd.data.repository.LiveRepository
import com.talsazo.hrd.data.repository.LiveRepositoryImpl
import com.talsazo.hrd.data.repository.MessengerRepository
import com.talsazo.hrd.data.repository.MessengerRepositoryImpl
import com.talsazo.hrd.data.repository.NewsUpdateRepository
import com.talsazo.hrd.data.repository.NewsUpdateRepositoryImpl
import com.talsazo.hrd.data.repository.NodeRepository
import com.talsazo.hrd.data.repository.NodeRepositoryImpl
import com.talsazo.hrd.data.repository.NotificationRepository
import com.talsazo.hrd.data.repository.NotificationRepositoryImpl
import com.talsazo.hrd.data.repository.OMRepository
import com.talsazo.hrd.data.repository.OMRepositoryImpl
import com.talsazo.hrd.data.repository.OnBoardRepository
import com.talsazo.hrd.data.repository.OnBoardRepositoryImpl
import com.talsazo.hrd.data.repository.PageRepository
import com.talsazo.hrd.data.repository.PageRepositoryImpl
import com.talsazo.hrd.data.repository.PlayListRepository
import com.talsazo.hrd.data.repository.PlayListRepositoryImpl
import com.talsazo.hrd.data.repository.ProgressLogRepository
import com.talsazo.hrd.data.repository.ProgressLogRepositoryImpl
import com.talsazo.hrd.data.repository.ProviderRepository
import com.talsazo.hrd.data.repository.ProviderRepositoryImpl
import com.talsazo.hrd.data.repository.SolvoFenRepository
import com.talsazo.hrd.data.repository.SolvoFenRepositoryImpl
import com.talsazo.hrd.data.repository.RequestFormRepository
import com.talsazo.hrd.data.repository.RequestFormRepositoryImpl
import com.talsazo.hrd.data.repository.SearchRepository
import com.talsazo.hrd.data.repository.SearchRepositoryImpl
import com.talsazo.hrd.data.repository.SubCategoryRepository
import com.talsazo.hrd.data.repository.SubCategoryRepositoryImpl
import com.talsazo.hrd.data.repository.SuggestionRepository
import com.talsazo.hrd.data.repository.SuggestionRepositoryImpl
import com.talsazo.hrd.data.repository.SurveyRepository
import com.talsazo.hrd.data.repository.SurveyRepositoryImpl
import com.talsazo.hrd.data.repository.TagRepository
import com.talsazo.hrd.data.repository.TagRepositoryImpl
import com.talsazo.hrd.data.repository.TeamDashboardRepository
import com.talsazo.hrd.data.repository.TeamDashboardRepositoryImpl
import com.talsazo.hrd.data.repository.TermRepository
import com.talsazo.hrd.data.repository.TermRepositoryImpl
import com.talsazo.hrd.data.repository.TransactionRepository
import com.talsazo.hrd.data.repository.TransactionRepositoryImpl
import com.talsazo.hrd.data.repository.UGCRepository
import com.talsazo.hrd.data.repository.UGCRepositoryImpl
import com.talsazo.hrd.data.repository.VersionRepository
import com.talsazo.hrd.data.repository.VersionRepositoryImpl
import com.talsazo.hrd.data.repository.VideoRepository
import com.talsazo.hrd.data.repository.VideoRepositoryImpl
import yj.i_2
import java.util.ArrayList
import java.util.HashMap
import javax.inject.Inject
import okhttp3.ResponseBody
import retrofit2.Response

/*
 * Single entry point to the data layer: each repository interface is delegated
 * to its implementation.
 */
class DataManager @Inject constructor(

    private val authRepository: AuthRepositoryImpl,
    private val accountRepository: AccountRepositoryImpl,
    private val categoryRepository: CategoryRepositoryImpl,
    private val calendarRepository: CalendarRepositoryImpl,
    private val contentRepository: ContentRepositoryImpl,
    private val courseRepository: CourseRepositoryImpl,
    private val activityRepository: ActivityRepositoryImpl,
    private val dictRepository: DictRepositoryImpl,
    private val eventRepository: EventRepositoryImpl,

    private val learningPathRepository: LearningPathRepositoryImpl,
    private val learningHistoryRepository: LearningHistoryRepositoryImpl,
    private val learningPathScheduleRepository: LearningPathScheduleRepositoryImpl,
    private val analyticRepository: AnalyticRepositoryImpl,
    private val checkInRepository: CheckInRepositoryImpl,
    private val configRepository: ConfigRepositoryImpl,
    private val examRepository: ExamRepositoryImpl,
    private val onboardRepository: OnBoardRepositoryImpl,
    private val exploreRepository: ExploreRepositoryImpl,
    private val filterRepository: FilterRepositoryImpl,
    private val formRepository: FormRepositoryImpl,
    private val homeRepository: HomeRepositoryImpl,
    private val identificationRepository: IdentificationRepositoryImpl,
    private val instructorRepository: InstructorRepositoryImpl,
    private val downloadFileRepository: DownloadFileRepositoryImpl,
    private val messengerRepository: MessengerRepositoryImpl,
    private val newsUpdateRepository: NewsUpdateRepositoryImpl,
    private val notificationRepository: NotificationRepositoryImpl,
    private val pageRepository: PageRepositoryImpl,
    private val providerRepository: ProviderRepositoryImpl,
    private val progressLogRepository: ProgressLogRepositoryImpl,
    private val solvoFenRepository: SolvoFenRepositoryImpl,
    private val requestFormRepository: RequestFormRepositoryImpl,
    private val searchRepository: SearchRepositoryImpl,
    private val subCategoryRepository: SubCategoryRepositoryImpl,
    private val suggestionRepository: SuggestionRepositoryImpl,
    private val surveyRepository: SurveyRepositoryImpl,
    private val transactionRepository: TransactionRepositoryImpl,
    private val versionRepository: VersionRepositoryImpl,
    private val enrollWithApiUrlRepository: EnrollWithApiUrlRepositoryImpl,
    private val liveRepository: LiveRepositoryImpl,
    private val learningContentRepository: LearningContentRepositoryImpl,
    private val videoRepository : VideoRepositoryImpl,
    private val articleRepository: ArticleRepositoryImpl,
    private val externalVideoRepository: ExternalVideoRepositoryImpl,
    private val audioRepository: AudioRepositoryImpl,
    private val documentRepository: DocumentRepositoryImpl,
    private val flashCardRepository: FlashCardRepositoryImpl,
    private val nodeRepository: NodeRepositoryImpl,
    private val termRepository: TermRepositoryImpl,
    private val teamDashboardRepository: TeamDashboardRepositoryImpl,
    private val playlistRepository: PlayListRepositoryImpl,
    private val ugcRepository: UGCRepositoryImpl,
    private val tagRepository: TagRepositoryImpl,
    private val omRepository: OMRepositoryImpl,
    private val engagementRepository: EngagementRepositoryImpl,
    private val growRepository : GrowRepositoryImpl,
    private val csrfRepository : CsrfRepositoryImpl,
    private val equivalentRepository : EquivalentRepositoryImpl

) : AccountRepository by accountRepository, AuthRepository by authRepository,
    CategoryRepository by categoryRepository,
    CalendarRepository by calendarRepository, ContentRepository by contentRepository,
    CourseRepository by courseRepository, ActivityRepository by activityRepository,
    DictRepository by dictRepository, EventRepository by eventRepository,
    LearningPathRepository by learningPathRepository,
    LearningHistoryRepository by learningHistoryRepository,
    LearningPathScheduleRepository by learningPathScheduleRepository,
    AnalyticRepository by analyticRepository, CheckInRepository by checkInRepository,
    ConfigRepository by configRepository, ExamRepository by examRepository,
    OnBoardRepository by onboardRepository, ExploreRepository by exploreRepository,
    FilterRepository by filterRepository, FormRepository by formRepository,
    HomeRepository by homeRepository, IdentificationRepository by identificationRepository,
    InstructorRepository by instructorRepository, DownloadFileRepository by downloadFileRepository,
    MessengerRepository by messengerRepository, NewsUpdateRepository by newsUpdateRepository,
    NotificationRepository by notificationRepository, PageRepository by pageRepository,
    ProviderRepository by providerRepository, ProgressLogRepository by progressLogRepository,
    SolvoFenRepository by solvoFenRepository,
    RequestFormRepository by requestFormRepository, SearchRepository by searchRepository,
    SubCategoryRepository by subCategoryRepository,
    SuggestionRepository by suggestionRepository, SurveyRepository by surveyRepository,
    TransactionRepository by transactionRepository, VersionRepository by versionRepository,
    EnrollWithApiUrlRepository by enrollWithApiUrlRepository, LiveRepository by liveRepository,
    LearningContentRepository by learningContentRepository,
    VideoRepository by videoRepository, ArticleRepository by articleRepository,
    ExternalVideoRepository by externalVideoRepository, AudioRepository by audioRepository,
    DocumentRepository by documentRepository, FlashCardRepository by flashCardRepository,
    NodeRepository by nodeRepository, TermRepository by termRepository,
    TeamDashboardRepository by teamDashboardRepository,
    PlayListRepository by playlistRepository, UGCRepository by ugcRepository,
    TagRepository by tagRepository, OMRepository by omRepository ,
    EngagementRepository by engagementRepository , GrowRepository by growRepository ,
    CsrfRepository by csrfRepository , EquivalentRepository by equivalentRepository

{

    // AuthRepository is already delegated to authRepository through `by`, but an explicit override
    // takes precedence over the generated delegate, so this body decides which instance answers.
    // Kotlin also demands an override like this when two delegated interfaces declare the same
    // member, so deleting one of these forwarders could stop the class from compiling.
    override fun callJwtMobileLogin(loginRequest: LoginRequest): i_2<BaseResponse<JwtDataToken>> {
        // The extra parentheses change nothing. The request object is handed over as is, and the
        // repository's result comes back unchanged.
        return authRepository.callJwtMobileLogin((loginRequest))
    }

    // This call is routed to checkInRepository. A null lateValue is forwarded as null, and nothing
    // here swaps it for an empty list.
    override fun callLateDetail(
        lateValue: MutableList<Int>?,
        code: String,
        detail: String
    ): i_2<Response<Unit>> {
        // code and detail are both Strings passed by position. Swapping them here, or in the
        // callee's signature, still compiles, so keep this order matched to CheckInRepository.
        return checkInRepository.callLateDetail(lateValue, code, detail)
    }

    // Cover data comes from learningContentRepository, even though the element type is nested in
    // UgcMainResponse.
    override fun callLearningContentCover(): i_2<Response<ArrayList<UgcMainResponse.LearningContentCover>>> {
        return learningContentRepository.callLearningContentCover()
    }

    // filter is forwarded without any range check. Whatever values the callee accepts are the only
    // limits.
    override fun callLearningHistoryList(filter: Int): i_2<Response<BaseResponseList>> {
        return  learningHistoryRepository.callLearningHistoryList(filter)
    }

    // The result is a raw OkHttp ResponseBody rather than a parsed model. The caller owns the body
    // and must read it fully or close it to release the connection.
    override fun callLearningHistoryReportStatus(filter: Int): i_2<Response<ResponseBody>> {
        return learningHistoryRepository.callLearningHistoryReportStatus(filter)
    }

    // dateStart and dateEnd are both Strings passed by position, so reversing them compiles
    // silently. A null id is forwarded unchanged.
    override fun callLearningHistoryTranscriptReport(
        dateStart: String,
        dateEnd: String,
        id: Int?
    ): i_2<Response<ResponseBody>> {
        return learningHistoryRepository.callLearningHistoryTranscriptReport(dateStart, dateEnd,id)
    }

    // Material lists are routed to learningContentRepository, not learningPathRepository. The same
    // HashMap instance is handed over; DataManager makes no copy.
    override fun callObviLinList(
        nid: Int,
        filter: HashMap<String, Any>
    ): i_2<Response<BaseResponseList>> {
        return learningContentRepository.callObviLinList(nid, filter)
    }

    // The tag list is also routed to learningContentRepository. id, filter and title keep their
    // order, and the map is passed on without a copy.
    override fun callObviLinTagList(
        id: Int,
        filter: HashMap<String, Any>,
        title: String
    ): i_2<Response<LearningContent>> {
        return learningContentRepository.callObviLinTagList(id, filter, title)
    }

    // The slot-stamp forwarders use named arguments because seven of the nine parameters are Int.
    // A positional call would compile with seq, step, slotId and stampId in any order and send
    // wrong values. Keep the names if the signature changes.
    override fun callLearningPathArticleSlotStamp(
        learningPathId: Int,
        courseId: Int,
        sectionId: Int,
        articleId: Int,
        slotId: Int,
        stampId: Int,
        seq: Int,
        step: Int,
        device: String
    ): i_2<Response<BaseProgress>> {
        return learningPathRepository.callLearningPathArticleSlotStamp(
            learningPathId = learningPathId,
            courseId = courseId,
            sectionId = sectionId,
            articleId = articleId,
            slotId = slotId,
            stampId = stampId,
            seq = seq,
            step = step,
            device = device
        )
    }

    // This variant takes no csrf token and returns Response<Unit>. The schedule counterpart,
    // callLearningPathScheduleCancelContent, takes a token first and returns Response<Void>.
    override fun callLearningPathCancelContent(
        learningPathId: Int,
        cancelContentRequest: CancelContentRequest
    ): i_2<Response<Unit>> {
        return learningPathRepository.callLearningPathCancelContent(
            learningPathId = learningPathId,
            cancelContentRequest = cancelContentRequest
        )
    }

    // The class exam goes to learningPathScheduleRepository, although it is keyed by
    // learningPathId. Retargeting it to learningPathRepository would send the request to a
    // different implementation.
    override fun callLearningPathClassExam(
        learningPathId: Int,
        courseId: Int,
        sectionId: Int,
        classId: Int,
        examId: Int,
        passcode: String
    ): i_2<Response<PassScoreStatus>> {
        return learningPathScheduleRepository.callLearningPathClassExam(
            learningPathId = learningPathId,
            courseId = courseId,
            sectionId = sectionId,
            classId = classId,
            examId = examId,
            passcode = passcode
        )
    }

    // Program detail for a plain learning path stays on learningPathRepository. The schedule
    // variant takes scheduleId in place of learningPathId.
    override fun callLearningPathClassesProgramDetail(
        learningPathId: Int,
        courseId: Int,
        classId: Int
    ): i_2<Response<Classes>> {
        return learningPathRepository.callLearningPathClassesProgramDetail(
            learningPathId = learningPathId,
            courseId = courseId,
            classId = classId
        )
    }

    // The course flash-card stamp is served by learningPathScheduleRepository.
    // callLearningPathOnlineCourseFlashCardStamp, with the same parameters, goes to
    // learningPathRepository, so the two are not interchangeable.
    override fun callLearningPathCourseFlashCardStamp(
        learningPathId: Int,
        courseId: Int,
        sectionId: Int,
        articleId: Int,
        slotId: Int,
        device: String,
        stampId: Int
    ): i_2<Response<BaseProgress>> {
        return learningPathScheduleRepository.callLearningPathCourseFlashCardStamp(
            learningPathId = learningPathId,
            courseId = courseId,
            sectionId = sectionId,
            articleId = articleId,
            slotId = slotId,
            device = device,
            stampId = stampId
        )
    }

    // Five Int identifiers are passed by name, so their order in the callee does not matter here.
    override fun callLearningPathCourseSectionArticleDetail(
        learningPathId: Int,
        courseId: Int,
        sectionId: Int,
        articleId: Int,
        slotId: Int
    ): i_2<Response<ObviLin>> {
        return learningPathRepository.callLearningPathCourseSectionArticleDetail(
            learningPathId = learningPathId,
            courseId = courseId,
            sectionId = sectionId,
            articleId = articleId,
            slotId = slotId
        )
    }

    // The section exam is served by learningPathScheduleRepository, not learningPathRepository.
    override fun callLearningPathCourseSectionExam(
        learningPathId: Int,
        courseId: Int,
        sectionId: Int,
        examId: Int,
        slotId: Int,
        stampId: Int,
        passcode: String
    ): i_2<Response<PassScoreStatus>> {
        // These arguments are positional. Six of the seven are Int, so the order must match the
        // callee's parameter list exactly, or ids land in the wrong slots without any compile
        // error.
        return learningPathScheduleRepository.callLearningPathCourseSectionExam(
            learningPathId, courseId, sectionId, examId, slotId, stampId, passcode)
    }

    // Dependencies come back as an ArrayList inside Response. The schedule variant returns the
    // same shape, keyed by scheduleId.
    override fun callLearningPathDependency(learningPathId: Int): i_2<Response<ArrayList<Dependency>>> {
        return learningPathRepository.callLearningPathDependency(learningPathId)
    }

    override fun callLearningPathDetail(learningPathId: Int): i_2<Response<LearningPath>> {
        return learningPathRepository.callLearningPathDetail(learningPathId)
    }

    override fun callLearningPathDocumentSlotStamp(
        learningPathId: Int,
        courseId: Int,
        sectionId: Int,
        articleId: Int,
        slotId: Int,
        stampId: Int,
        seq: Int,
        step: Int,
        device: String,
        documentId: Int
    ): i_2<Response<BaseProgress>> {
        // This has the same fields as the other slot stamps, plus documentId at the end. Named
        // arguments keep it from being confused with seq or step.
        return learningPathRepository.callLearningPathDocumentSlotStamp(
            learningPathId = learningPathId,
            courseId = courseId,
            sectionId = sectionId,
            articleId = articleId,
            slotId = slotId,
            stampId = stampId,
            seq = seq,
            step = step,
            device = device,
            documentId = documentId
        )
    }

    // The certificate image arrives as a raw ResponseBody, which the caller must consume or close.
    override fun callLearningPathObsarenImage(
        learningPathId: Int,
        imageName: String
    ): i_2<Response<ResponseBody>> {
        // The Int and String order is enforced by type, so passing them by position is harmless
        // here.
        return learningPathRepository.callLearningPathObsarenImage(
            learningPathId, imageName
        )
    }

    override fun callLearningPathEcertification(learningPathId: Int): i_2<Response<Obsaren>> {
        return learningPathRepository.callLearningPathEcertification(learningPathId)
    }

    // Enrolment returns a Transaction, not a progress model.
    override fun callLearningPathEnroll(learningPathId: Int): i_2<Response<Transaction>> {
        return learningPathRepository.callLearningPathEnroll(learningPathId)
    }

    override fun callLearningPathFormList(learningPathId: Int): i_2<Response<FormList>> {
        return learningPathRepository.callLearningPathFormList(
            learningPathId = learningPathId
        )
    }

    // The form status is a raw ResponseBody, which the caller must consume or close.
    override fun callLearningPathFormStatus(
        learningPathId: Int,
        formId: Int
    ): i_2<Response<ResponseBody>> {
        return learningPathRepository.callLearningPathFormStatus(
            learningPathId = learningPathId,
            formId = formId
        )
    }

    // Audio, external video, video and live stamps share one parameter list. Only the target
    // method name decides which endpoint is hit, so check it when copying one forwarder to make
    // another.
    override fun callLearningPathLMAudioSlotStamp(
        learningPathId: Int,
        courseId: Int,
        sectionId: Int,
        articleId: Int,
        slotId: Int,
        stampId: Int,
        seq: Int,
        step: Int,
        device: String
    ): i_2<Response<BaseProgress>> {
        return learningPathRepository.callLearningPathLMAudioSlotStamp(
            learningPathId = learningPathId,
            courseId = courseId,
            sectionId = sectionId,
            articleId = articleId,
            slotId = slotId,
            stampId = stampId,
            seq = seq,
            step = step,
            device = device
        )
    }

    override fun callLearningPathLMExternalVideoSlotStamp(
        learningPathId: Int,
        courseId: Int,
        sectionId: Int,
        articleId: Int,
        slotId: Int,
        stampId: Int,
        seq: Int,
        step: Int,
        device: String
    ): i_2<Response<BaseProgress>> {
        return learningPathRepository.callLearningPathLMExternalVideoSlotStamp(
            learningPathId = learningPathId,
            courseId = courseId,
            sectionId = sectionId,
            articleId = articleId,
            slotId = slotId,
            stampId = stampId,
            seq = seq,
            step = step,
            device = device
        )
    }

    override fun callLearningPathLMVideoSlotStamp(
        learningPathId: Int,
        courseId: Int,
        sectionId: Int,
        articleId: Int,
        slotId: Int,
        stampId: Int,
        seq: Int,
        step: Int,
        device: String
    ): i_2<Response<BaseProgress>> {
        return learningPathRepository.callLearningPathLMVideoSlotStamp(
            learningPathId = learningPathId,
            courseId = courseId,
            sectionId = sectionId,
            articleId = articleId,
            slotId = slotId,
            stampId = stampId,
            seq = seq,
            step = step,
            device = device
        )
    }

    // type and filter are forwarded as given, and the filter map is not copied.
    override fun callLearningPathList(
        type: Int,
        filter: HashMap<String, Any>
    ): i_2<Response<BaseResponseList>> {
        return learningPathRepository.callLearningPathList(type, filter)
    }

    override fun callLearningPathLiveSlotStamp(
        learningPathId: Int,
        courseId: Int,
        sectionId: Int,
        articleId: Int,
        slotId: Int,
        stampId: Int,
        seq: Int,
        step: Int,
        device: String
    ): i_2<Response<BaseProgress>> {
        return learningPathRepository.callLearningPathLiveSlotStamp(
            learningPathId = learningPathId,
            courseId = courseId,
            sectionId = sectionId,
            articleId = articleId,
            slotId = slotId,
            stampId = stampId,
            seq = seq,
            step = step,
            device = device
        )
    }

    override fun callLearningPathMessenger(learningPathId: Int): i_2<Response<Messenger>> {
        return learningPathRepository.callLearningPathMessenger(learningPathId)
    }

    // The online course flash-card stamp carries articleId. callLearningPathOnlineFlashCardStamp
    // below has no articleId, so choose the variant by which identifiers are available.
    override fun callLearningPathOnlineCourseFlashCardStamp(
        learningPathId: Int,
        courseId: Int,
        sectionId: Int,
        articleId: Int,
        slotId: Int,
        device: String,
        stampId: Int
    ): i_2<Response<BaseProgress>> {
        return learningPathRepository.callLearningPathOnlineCourseFlashCardStamp(
            learningPathId = learningPathId,
            courseId = courseId,
            sectionId = sectionId,
            articleId = articleId,
            slotId = slotId,
            device = device,
            stampId = stampId
        )
    }

    // This variant has no articleId. Its stamp targets a section slot directly.
    override fun callLearningPathOnlineFlashCardStamp(
        learningPathId: Int,
        courseId: Int,
        sectionId: Int,
        slotId: Int,
        device: String,
        stampId: Int
    ): i_2<Response<BaseProgress>> {
        return learningPathRepository.callLearningPathOnlineFlashCardStamp(
            learningPathId = learningPathId,
            courseId = courseId,
            sectionId = sectionId,
            slotId = slotId,
            device = device,
            stampId = stampId
        )
    }

    // The progress log comes from progressLogRepository rather than learningPathRepository. swipe
    // is forwarded unchanged, with no bounds applied here.
    override fun callLearningPathProgressLog(
        learningPathId: Int,
        swipe: Int
    ): i_2<Response<ProgressLog>> {
        return progressLogRepository.callLearningPathProgressLog(
            learningPathId = learningPathId,
            swipe = swipe
        )
    }

    // The schedule stamps mirror the learning-path ones, with scheduleId in place of
    // learningPathId. Named arguments guard the seven Int fields.
    override fun callLearningPathScheduleArticleSlotStamp(
        scheduleId: Int,
        courseId: Int,
        sectionId: Int,
        articleId: Int,
        slotId: Int,
        stampId: Int,
        seq: Int,
        step: Int,
        device: String
    ): i_2<Response<BaseProgress>> {
        return learningPathScheduleRepository.callLearningPathScheduleArticleSlotStamp(
            scheduleId = scheduleId,
            courseId = courseId,
            sectionId = sectionId,
            articleId = articleId,
            slotId = slotId,
            stampId = stampId,
            seq = seq,
            step = step,
            device = device
        )
    }

    // The caller supplies csrftoken, and DataManager never fetches it from csrfRepository itself.
    // The arguments are positional, but each has a distinct type, so they cannot be silently
    // reordered.
    override fun callLearningPathScheduleCancelContent(
        csrftoken: String,
        nid: Int,
        cancelContentRequest: CancelContentRequest
    ): i_2<Response<Void>> {
        return learningPathScheduleRepository.callLearningPathScheduleCancelContent(
            csrftoken, nid, cancelContentRequest
        )
    }

    override fun callLearningPathScheduleClassSectionArticleDetail(
        scheduleId: Int,
        courseId: Int,
        sectionId: Int,
        articleId: Int,
        slotId: Int
    ): i_2<Response<ObviLin>> {
        return learningPathScheduleRepository.callLearningPathScheduleClassSectionArticleDetail(
            scheduleId = scheduleId,
            courseId = courseId,
            sectionId = sectionId,
            articleId = articleId,
            slotId = slotId
        )
    }

    override fun callLearningPathScheduleClassesProgramDetail(
        scheduleId: Int,
        courseId: Int,
        classId: Int
    ): i_2<Response<Classes>> {
        return learningPathScheduleRepository.callLearningPathScheduleClassesProgramDetail(
            scheduleId = scheduleId,
            courseId = courseId,
            classId = classId
        )
    }

    // Only the content schedule id is sent. Logging the outcome is a separate call that needs a
    // csrf token.
    override fun callLearningPathScheduleConflictValidation(contentScheduleId: Int): i_2<Response<ContentConflictResponse>> {
        return learningPathScheduleRepository.callLearningPathScheduleConflictValidation(contentScheduleId)
    }

    // The conflict log needs a csrf token from the caller. The raw ResponseBody result must be
    // consumed or closed.
    override fun callLearningPathScheduleConflictValidationLog(
        csrftoken: String,
        scheduleNid: Int,
        contentConflictLogRequest: ContentConflictLogRequest
    ): i_2<Response<ResponseBody>> {
        return learningPathScheduleRepository.callLearningPathScheduleConflictValidationLog(
            csrftoken = csrftoken,
            scheduleNid = scheduleNid,
            contentConflictLogRequest = contentConflictLogRequest
        )
    }

    override fun callLearningPathScheduleCourseSectionArticleDetail(
        scheduleId: Int,
        courseId: Int,
        sectionId: Int,
        articleId: Int,
        slotId: Int
    ): i_2<Response<ObviLin>> {
        return learningPathScheduleRepository.callLearningPathScheduleCourseSectionArticleDetail(
            scheduleId = scheduleId,
            courseId = courseId,
            sectionId = sectionId,
            articleId = articleId,
            slotId = slotId
        )
    }

    override fun callLearningPathScheduleDependency(scheduleId: Int): i_2<Response<ArrayList<Dependency>>> {
        return learningPathScheduleRepository.callLearningPathScheduleDependency(scheduleId = scheduleId)
    }

    override fun callLearningPathScheduleDetail(scheduleId: Int): i_2<Response<LearningPath>> {
        return learningPathScheduleRepository.callLearningPathScheduleDetail(scheduleId)
    }

    // This matches the learning-path document stamp, keyed by scheduleId. documentId travels by
    // name alongside the other Int fields.
    override fun callLearningPathScheduleDocumentSlotStamp(
        scheduleId: Int,
        courseId: Int,
        sectionId: Int,
        articleId: Int,
        slotId: Int,
        stampId: Int,
        seq: Int,
        step: Int,
        device: String,
        documentId: Int
    ): i_2<Response<BaseProgress>> {
        return learningPathScheduleRepository.callLearningPathScheduleDocumentSlotStamp(
            scheduleId = scheduleId,
            courseId = courseId,
            sectionId = sectionId,
            articleId = articleId,
            slotId = slotId,
            stampId = stampId,
            seq = seq,
            step = step,
            device = device,
            documentId = documentId
        )
    }

    // The raw image body is handed back, and the caller must consume or close it.
    override fun callLearningPathScheduleObsarenImage(
        scheduleId: Int,
        imageName: String
    ): i_2<Response<ResponseBody>> {
        return learningPathScheduleRepository.callLearningPathScheduleObsarenImage(
            scheduleId, imageName
        )
    }

    override fun callLearningPathScheduleEcertification(scheduleId: Int): i_2<Response<Obsaren>> {
        return learningPathScheduleRepository.callLearningPathScheduleEcertification(scheduleId)
    }

    override fun callLearningPathScheduleEnroll(scheduleId: Int): i_2<Response<Transaction>> {
        return learningPathScheduleRepository.callLearningPathScheduleEnroll(scheduleId)
    }

    override fun callLearningPathScheduleFlashCardStamp(
        scheduleId: Int,
        courseId: Int,
        sectionId: Int,
        slotId: Int,
        device: String,
        stampId: Int
    ): i_2<Response<BaseProgress>> {
        return learningPathScheduleRepository.callLearningPathScheduleFlashCardStamp(
            scheduleId = scheduleId,
            courseId = courseId,
            sectionId = sectionId,
            slotId = slotId,
            device = device,
            stampId = stampId
        )
    }

    override fun callLearningPathScheduleFormList(scheduleId: Int): i_2<Response<FormList>> {
        return learningPathScheduleRepository.callLearningPathScheduleFormList(scheduleId)
    }

    // The raw status body is handed back, and the caller must consume or close it.
    override fun callLearningPathScheduleFormStatus(
        scheduleId: Int,
        formId: Int
    ): i_2<Response<ResponseBody>> {
        return learningPathScheduleRepository.callLearningPathScheduleFormStatus(
            scheduleId = scheduleId,
            formId = formId
        )
    }

    // The caller supplies the csrf token. formAnswer is handed over as the same map instance, so
    // the caller should not change it while the request is pending.
    override fun callLearningPathScheduleFormSubmit(
        csrftoken: String,
        scheduleId: Int,
        formIds: Int,
        formAnswer: HashMap<String, Any>
    ): i_2<Response<ResponseBody>> {
        return learningPathScheduleRepository.callLearningPathScheduleFormSubmit(
            csrftoken = csrftoken,
            scheduleId = scheduleId,
            formIds = formIds,
            formAnswer = formAnswer
        )
    }

    // The schedule LM stamps share one signature. Only the callee name tells audio, external video
    // and video apart.
    override fun callLearningPathScheduleLMAudioSlotStamp(
        scheduleId: Int,
        courseId: Int,
        sectionId: Int,
        articleId: Int,
        slotId: Int,
        stampId: Int,
        seq: Int,
        step: Int,
        device: String
    ): i_2<Response<BaseProgress>> {
        return learningPathScheduleRepository.callLearningPathScheduleLMAudioSlotStamp(
            scheduleId = scheduleId,
            courseId = courseId,
            sectionId = sectionId,
            articleId = articleId,
            slotId = slotId,
            stampId = stampId,
            seq = seq,
            step = step,
            device = device
        )
    }

    override fun callLearningPathScheduleLMExternalVideoSlotStamp(
        scheduleId: Int,
        courseId: Int,
        sectionId: Int,
        articleId: Int,
        slotId: Int,
        stampId: Int,
        seq: Int,
        step: Int,
        device: String
    ): i_2<Response<BaseProgress>> {
        return learningPathScheduleRepository.callLearningPathScheduleLMExternalVideoSlotStamp(
            scheduleId = scheduleId,
            courseId = courseId,
            sectionId = sectionId,
            articleId = articleId,
            slotId = slotId,
            stampId = stampId,
            seq = seq,
            step = step,
            device = device
        )
    }

    override fun callLearningPathScheduleLMVideoSlotStamp(
        scheduleId: Int,
        courseId: Int,
        sectionId: Int,
        articleId: Int,
        slotId: Int,
        stampId: Int,
        seq: Int,
        step: Int,
        device: String
    ): i_2<Response<BaseProgress>> {
        return learningPathScheduleRepository.callLearningPathScheduleLMVideoSlotStamp(
            scheduleId = scheduleId,
            courseId = courseId,
            sectionId = sectionId,
            articleId = articleId,
            slotId = slotId,
            stampId = stampId,
            seq = seq,
            step = step,
            device = device
        )
    }

    // type and filter are forwarded as given to the schedule list, and the map is not copied.
    override fun callLearningPathScheduleList(
        type: Int,
        filter: HashMap<String, Any>
    ): i_2<Response<BaseResponseList>> {
        return learningPathScheduleRepository.callLearningPathScheduleList(type, filter)
    }

    override fun callLearningPathScheduleMessenger(scheduleId: Int): i_2<Response<Messenger>> {
        return learningPathScheduleRepository.callLearningPathScheduleMessenger(scheduleId)
    }

    // Sections come back as an ArrayList of Material inside Response.
    override fun callLearningPathScheduleSection(scheduleId: Int): i_2<Response<ArrayList<Material>>> {
        return learningPathScheduleRepository.callLearningPathScheduleSection(scheduleId = scheduleId)
    }

    // The checklist detail uses activityId where the article-detail calls use articleId. All five
    // Ints are passed by name.
    override fun callLearningPathScheduleSectionActivityChecklistDetail(
        scheduleId: Int,
        courseId: Int,
        sectionId: Int,
        activityId: Int,
        slotId: Int
    ): i_2<Response<CheckList>> {
        return learningPathScheduleRepository.callLearningPathScheduleSectionActivityChecklistDetail(
            scheduleId = scheduleId,
            courseId = courseId,
            sectionId = sectionId,
            activityId = activityId,
            slotId = slotId
        )
    }

}
