package com.talsazo.hrd.data

import com.talsazo.hrd.data.model.request.CancelContentRequest
import com.talsazo.hrd.data.model.request.DiscussionRequest
import com.talsazo.hrd.data.model.request.PublicRequestStepRequestRequest
import com.talsazo.hrd.data.model.response.base.BaseContentType
import com.talsazo.hrd.data.model.response.base.BaseProgress
import com.talsazo.hrd.data.model.response.base.BaseResponseList
import com.talsazo.hrd.data.model.response.success.config.ConfigResponse
import com.talsazo.hrd.data.model.response.success.course.Course
import com.talsazo.hrd.data.model.response.success.dependency.Dependency
import com.talsazo.hrd.data.model.response.success.discussion.Discussion
import com.talsazo.hrd.data.model.response.success.discussion.Reaction
import com.talsazo.hrd.data.model.response.success.obsaren.Obsaren
import com.talsazo.hrd.data.model.response.success.exam.Exam
import com.talsazo.hrd.data.model.response.success.form.FormList
import com.talsazo.hrd.data.model.response.success.highlight.Highlight
import com.talsazo.hrd.data.model.response.success.home.HomeResponse
import com.talsazo.hrd.data.model.response.success.identification.ButtonOTPStatus
import com.talsazo.hrd.data.model.response.success.identification.IdentifyStatus
import com.talsazo.hrd.data.model.response.success.identification.SendMethodRequest
import com.talsazo.hrd.data.model.response.success.learningplaylist.CollaborateAccountGroup
import com.talsazo.hrd.data.model.response.success.learningplaylist.Playlist
import com.talsazo.hrd.data.model.response.success.learningprogram.LearningProgram
import com.talsazo.hrd.data.model.response.success.messenger.Messenger
import com.talsazo.hrd.data.model.response.success.progresslog.ProgressLog
import com.talsazo.hrd.data.model.response.success.provider.ContentProvider
import com.talsazo.hrd.data.model.response.success.provider.ContentProviderAbout
import com.talsazo.hrd.data.model.response.success.publicrequest.PublicRequest
import com.talsazo.hrd.data.model.response.success.publicrequest.Status
import com.talsazo.hrd.data.model.response.success.publicrequest.Summary
import com.talsazo.hrd.data.model.response.success.survey.Survey
import com.talsazo.hrd.data.model.response.success.survey.SurveyList
import com.talsazo.hrd.data.model.response.success.survey.SurveySection
import com.talsazo.hrd.data.model.response.success.syncprogress.SyncProgress
import com.talsazo.hrd.data.model.response.success.transaction.Transaction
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
import com.talsazo.hrd.data.repository.ConfigRepositoryImpl
import com.talsazo.hrd.data.repository.ContentRepository
import com.talsazo.hrd.data.repository.ContentRepositoryImpl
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
import com.talsazo.hrd.data.repository.EventRepositoryImpl
import com.talsazo.hrd.data.repository.ExamRepository
import com.talsazo.hrd.data.repository.ExploreRepository
import com.talsazo.hrd.data.repository.ExternalVideoRepository
import com.talsazo.hrd.data.repository.FilterRepository
import com.talsazo.hrd.data.repository.FlashCardRepository
import com.talsazo.hrd.data.repository.FormRepository
import com.talsazo.hrd.data.repository.GrowRepository
import com.talsazo.hrd.data.repository.GrowRepositoryImpl
import com.talsazo.hrd.data.repository.HomeRepository
import com.talsazo.hrd.data.repository.IdentificationRepository
import com.talsazo.hrd.data.repository.InstructorRepository
import com.talsazo.hrd.data.repository.LearningContentRepository
import com.talsazo.hrd.data.repository.LearningContentRepositoryImpl
import com.talsazo.hrd.data.repository.LearningHistoryRepository
import com.talsazo.hrd.data.repository.LearningPathRepository
import com.talsazo.hrd.data.repository.LearningPathScheduleRepository
import com.talsazo.hrd.data.repository.LiveRepository
import com.talsazo.hrd.data.repository.MessengerRepository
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
import com.talsazo.hrd.data.repository.ProviderRepositoryImpl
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
import com.talsazo.hrd.ui.main.menu.mylibrary.competency.model.NewCompetencyResponse
import java.util.ArrayList
import java.util.HashMap
import okhttp3.ResponseBody
import retrofit2.Response
import yj.i_2

/**
 * One object stands in for every repository interface listed here, so callers can depend on a
 * single type while the Impl fields below do the work. No method here adds logic. Each override
 * passes its arguments on unchanged and returns the impl's i_2 as is, so any exception or error
 * response from an impl reaches the caller directly. Adding an interface to this list requires an
 * override for each of its abstract members, or the class no longer compiles.
 */
class DataManager: AccountRepository,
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
    EquivalentRepository{

    /**
     * Every forwarding method below dereferences one of these lateinit fields, so each must be
     * assigned before the first call that routes to it. Reading one that was never assigned throws
     * UninitializedPropertyAccessException at that call, not at construction, so the error
     * surfaces in whichever caller reaches that impl first. The fields are private, so only this
     * class can set them.
     */
    private lateinit var accountRepositoryImpl: AccountRepositoryImpl
    private lateinit var contentRepositoryImpl: ContentRepositoryImpl
    private lateinit var courseRepositoryImpl: CourseRepositoryImpl
    private lateinit var eventRepositoryImpl: EventRepositoryImpl
    private lateinit var configRepositoryImpl: ConfigRepositoryImpl
    private lateinit var providerRepositoryImpl: ProviderRepositoryImpl
    private lateinit var progressLogRepositoryImpl: ProgressLogRepositoryImpl
    private lateinit var learningContentRepositoryImpl: LearningContentRepositoryImpl
    private lateinit var playListRepositoryImpl: PlayListRepositoryImpl
    private lateinit var ugcRepositoryImpl: UGCRepositoryImpl
    private lateinit var growRepositoryImpl: GrowRepositoryImpl



    /**
     * All class survey and class sync-progress calls route to eventRepositoryImpl. The fully
     * qualified java.util.HashMap is the same type as the imported HashMap used in the other
     * signatures.
     */
    override fun callClassesSlotSurveySubmit(
        csrftoken: String,
        classId: Int,
        slotId: Int,
        surveyId: Int,
        surveyAnswer: java.util.HashMap<String, Any>
    ): i_2<Response<ResponseBody>>
            = eventRepositoryImpl.callClassesSlotSurveySubmit(csrftoken, classId, slotId, surveyId, surveyAnswer)

    override fun callClassesSurveyDetail(
        classId: Int,
        surveyId: Int
    ): i_2<Response<Survey>>
            = eventRepositoryImpl.callClassesSurveyDetail(classId, surveyId)

    override fun callClassesSurveyList(classId: Int): i_2<Response<SurveyList>>
            = eventRepositoryImpl.callClassesSurveyList(classId)

    override fun callClassesSurveySection(
        classId: Int,
        surveyId: Int
    ): i_2<Response<List<SurveySection>>>
            = eventRepositoryImpl.callClassesSurveySection(classId, surveyId)

    override fun callClassesSurveyStatus(
        classId: Int,
        surveyId: Int
    ): i_2<Response<ResponseBody>>
            = eventRepositoryImpl.callClassesSurveyStatus(classId, surveyId)

    override fun callClassesSurveySubmit(
        csrftoken: String,
        classId: Int,
        surveyId: Int,
        surveyAnswer: java.util.HashMap<String, Any>
    ): i_2<Response<ResponseBody>>
            = eventRepositoryImpl.callClassesSurveySubmit(csrftoken, classId, surveyId, surveyAnswer)

    override fun callClassesSyncProgress(classId: Int): i_2<Response<SyncProgress>>
            = eventRepositoryImpl.callClassesSyncProgress(classId)

    /**
     * Both collaborate calls go to playListRepositoryImpl and are keyed by the same playlistId.
     * This one returns a list of groups, and the next returns a whole Playlist.
     */
    override fun callCollaborateGroupList(playlistId: Int): i_2<Response<ArrayList<CollaborateAccountGroup>>> =
        playListRepositoryImpl.callCollaborateGroupList(playlistId)

    override fun callCollaborateList(playlistId: Int): i_2<Response<Playlist>> =
        playListRepositoryImpl.callCollaborateList(playlistId)

    /**
     * The competency list comes from accountRepositoryImpl. The per-content competency list below
     * comes from growRepositoryImpl and has its own response type.
     */
    override fun callCompetency(): i_2<Response<BaseResponseList>> =
        accountRepositoryImpl.callCompetency()

    /**
     * appType and version are both String and are forwarded in this order. Swapping them is not
     * caught at compile time.
     */
    override fun callConfig(
        appType: String,
        version: String
    ): i_2<Response<ConfigResponse>>
            = configRepositoryImpl.callConfig(appType, version)

    override fun callContentCompetencyList(
        contentId: Int,
        contentTypeCode: String
    ): i_2<Response<NewCompetencyResponse>> =
        growRepositoryImpl.callContentCompetencyList(contentId, contentTypeCode)

    /**
     * The program calls use contentRepositoryImpl, although this one returns the same
     * ContentProviderAbout type as the provider call, which goes to providerRepositoryImpl. The
     * return type alone does not tell which impl to route to.
     */
    override fun callVelraLioAbout(programId: Int): i_2<Response<ContentProviderAbout>>
            = contentRepositoryImpl.callVelraLioAbout(programId)

    /**
     * The filter map is handed on as the same instance, and this class makes no copy. The caller
     * and the impl therefore see each other's changes to it.
     */
    override fun callVelraLioContentTypeDetail(
        programId: Int,
        selectContentType: Int,
        page: Int,
        filter: HashMap<String, Any>
    ): i_2<Response<BaseResponseList>>
            = contentRepositoryImpl.callVelraLioContentTypeDetail(programId, selectContentType, page, filter)

    override fun callVelraLioContentTypeList(programId: Int): i_2<Response<List<BaseContentType>>>
            = contentRepositoryImpl.callVelraLioContentTypeList(programId)

    override fun callVelraLioDetail(programId: Int): i_2<Response<LearningProgram>>
            = contentRepositoryImpl.callVelraLioDetail(programId)

    override fun callVelraLioList(
        programId: Int,
        page: Int,
        filter: HashMap<String, Any>
    ): i_2<Response<BaseResponseList>>
            = contentRepositoryImpl.callVelraLioList(programId, page, filter)

    override fun callContentProviderAbout(providerId: Int): i_2<Response<ContentProviderAbout>>
            = providerRepositoryImpl.callContentProviderAbout(providerId)

    /**
     * contentType is a String here, while the program variant takes selectContentType as an Int. A
     * value from one call cannot be passed to the other without converting.
     */
    override fun callContentProviderContentType(
        providerId: Int,
        contentType: String,
        page: Int
    ): i_2<Response<BaseResponseList>>
            = providerRepositoryImpl.callContentProviderContentType(providerId, contentType, page)

    override fun callContentProviderContentTypeList(providerId: Int): i_2<Response<List<BaseContentType>>>
            = providerRepositoryImpl.callContentProviderContentTypeList(providerId)

    override fun callContentProviderDetail(providerId: Int): i_2<Response<ContentProvider>>
            = providerRepositoryImpl.callContentProviderDetail(providerId)

    override fun callContentProviderHighlight(providerId: Int): i_2<Response<List<Highlight>>>
            = providerRepositoryImpl.callContentProviderHighlight(providerId)

    override fun callContentProviderHome(providerId: Int): i_2<Response<List<HomeResponse>>>
            = providerRepositoryImpl.callContentProviderHome(providerId)

    override fun callContentProviderInstructor(
        providerId: Int,
        page: Int
    ): i_2<Response<BaseResponseList>>
            = providerRepositoryImpl.callContentProviderInstructor(providerId, page)

    override fun callContentProviderList(
        providerId: Int,
        page: Int,
        filter: HashMap<String, Any>
    ): i_2<Response<BaseResponseList>>
            = providerRepositoryImpl.callContentProviderList(providerId, page, filter)

    /**
     * contentTypeCode is an Int here, while callContentCompetencyList takes it as a String. The
     * two values cannot be passed to each other's parameter without converting.
     */
    override fun callContentRelatedMaterial(contentId: Int, contentTypeCode: Int): i_2<Response<BaseResponseList>>
            = learningContentRepositoryImpl.callContentRelatedMaterial(contentId, contentTypeCode)

    /**
     * Creating a content request goes to ugcRepositoryImpl, while cancel, detail, status, forms
     * and the other content-request calls go to contentRepositoryImpl. Moving one without the
     * others changes which impl serves each step of the same request flow.
     */
    override fun callContentRequest(csrftoken: String, contentId: Int): i_2<Response<Void>>
            = ugcRepositoryImpl.callContentRequest(csrftoken, contentId)

    override fun callContentRequestCancel(requestId: Int): i_2<Response<ResponseBody>>
            = contentRepositoryImpl.callContentRequestCancel(requestId)

    override fun callContentRequestContentTypeList(): i_2<Response<ArrayList<BaseContentType>>>
            = contentRepositoryImpl.callContentRequestContentTypeList()

    override fun callContentRequestDetail(requestId: Int): i_2<Response<PublicRequest>>
            = contentRepositoryImpl.callContentRequestDetail(requestId)

    override fun callContentRequestInquiryList(
        requestId: Int,
        filter: HashMap<String, Any>
    ): i_2<Response<BaseResponseList>>
            = contentRepositoryImpl.callContentRequestInquiryList(requestId, filter)

    override fun callContentRequestKMS(
        requestId: Int,
        filter: HashMap<String, Any>
    ): i_2<Response<BaseResponseList>>
            = contentRepositoryImpl.callContentRequestKMS(requestId, filter)

    override fun callContentRequestProgressStepAccount(
        requestId: Int,
        requestProcessId: Int,
        page: Int
    ): i_2<Response<BaseResponseList>>
            = contentRepositoryImpl.callContentRequestProgressStepAccount(requestId, requestProcessId, page)

    override fun callContentRequestReport(requestId: Int): i_2<Response<ResponseBody>>
            = contentRepositoryImpl.callContentRequestReport(requestId)

    override fun callContentRequestRequestFormFinish(
        requestId: Int,
        formId: Int
    ): i_2<Response<ResponseBody>>
            = contentRepositoryImpl.callContentRequestRequestFormFinish(requestId, formId)

    override fun callContentRequestRequestFormSectionInformation(
        requestId: Int,
        formId: Int,
        sectionId: Int
    ): i_2<Response<FormList>>
            = contentRepositoryImpl.callContentRequestRequestFormSectionInformation(requestId, formId, sectionId)

    /**
     * csrftoken is forwarded untouched. This layer neither reads nor checks it, so an empty or
     * stale token reaches the impl as given.
     */
    override fun callContentRequestRequestFormSectionSubmit(
        csrftoken: String,
        requestId: Int,
        formId: Int,
        sectionId: Int,
        requestFormAnswer: HashMap<String, Any>
    ): i_2<Response<ResponseBody>>
            = contentRepositoryImpl.callContentRequestRequestFormSectionSubmit(csrftoken, requestId, formId, sectionId, requestFormAnswer)

    override fun callContentRequestRequestFormSummary(
        requestId: Int,
        formId: Int
    ): i_2<Response<Summary>>
            = contentRepositoryImpl.callContentRequestRequestFormSummary(requestId, formId)

    override fun callContentRequestRequestList(requestId: Int): i_2<Response<BaseResponseList>>
            = contentRepositoryImpl.callContentRequestRequestList(requestId)

    override fun callContentRequestStatus(): i_2<Response<Status>>
            = contentRepositoryImpl.callContentRequestStatus()

    override fun callContentRequestStepAction(
        requestProcessId: Int,
        publicRequestStepRequestRequest: PublicRequestStepRequestRequest
    ): i_2<Response<ResponseBody>>
            = contentRepositoryImpl.callContentRequestStepAction(requestProcessId, publicRequestStepRequestRequest)

    /**
     * A Response<Void> carries only status and headers. Retrofit gives a null body for Void, so
     * callers should judge the outcome by the status code alone.
     */
    override fun callCourseCancelContent(
        csrftoken: String,
        id: Int,
        cancelContentRequest: CancelContentRequest
    ): i_2<Response<Void>>
            = courseRepositoryImpl.callCourseCancelContent(csrftoken, id, cancelContentRequest)

    override fun callCourseDependency(courseId: Int): i_2<Response<ArrayList<Dependency>>>
            = courseRepositoryImpl.callCourseDependency(courseId)

    override fun callCourseDetail(courseId: Int): i_2<Response<Course>>
            = courseRepositoryImpl.callCourseDetail(courseId)

    override fun callCourseDiscussion(
        courseId: Int,
        page: Int,
        ordering: String
    ): i_2<Response<BaseResponseList>>
            = courseRepositoryImpl.callCourseDiscussion(courseId, page, ordering)

    /**
     * discussionId and postId are both Int, so passing them in the wrong order compiles silently.
     * The same holds for the edit, reaction and reply-list calls.
     */
    override fun callCourseDiscussionDeletePost(
        csrftoken: String,
        discussionId: Int,
        postId: Int
    ): i_2<Response<ResponseBody>>
            = courseRepositoryImpl.callCourseDiscussionDeletePost(csrftoken, discussionId, postId)

    override fun callCourseDiscussionEditPost(
        csrftoken: String,
        discussionId: Int,
        postId: Int,
        body: HashMap<String, String>
    ): i_2<Response<Discussion>>
            = courseRepositoryImpl.callCourseDiscussionEditPost(csrftoken, discussionId, postId, body)

    override fun callCourseDiscussionPost(
        csrftoken: String,
        courseId: Int,
        discussionRequest: DiscussionRequest
    ): i_2<Response<Discussion>>
            = courseRepositoryImpl.callCourseDiscussionPost(csrftoken, courseId, discussionRequest)

    override fun callCourseDiscussionReaction(
        csrftoken: String,
        discussionId: Int,
        postId: Int
    ): i_2<Response<Reaction>>
            = courseRepositoryImpl.callCourseDiscussionReaction(csrftoken, discussionId, postId)

    override fun callCourseDiscussionReplyList(
        discussionId: Int,
        postId: Int
    ): i_2<Response<BaseResponseList>>
            = courseRepositoryImpl.callCourseDiscussionReplyList(discussionId, postId)

    override fun callCourseObsaren(courseId: Int): i_2<Response<Obsaren>>
            = courseRepositoryImpl.callCourseObsaren(courseId)

    /**
     * The certificate image comes back as a raw OkHttp ResponseBody. Whoever consumes it must read
     * and close it, or the underlying connection is held open.
     */
    override fun callCourseObsarenImage(
        courseId: Int,
        imageName: String
    ): i_2<Response<ResponseBody>>
            = courseRepositoryImpl.callCourseObsarenImage(courseId, imageName)

    override fun callCourseEnroll(courseId: Int): i_2<Response<Transaction>>
            = courseRepositoryImpl.callCourseEnroll(courseId)

    override fun callCourseEnrollTalsazoXStatus(transactionCode: Int): i_2<Response<ResponseBody>>
            = courseRepositoryImpl.callCourseEnrollTalsazoXStatus(transactionCode)

    /**
     * All four ids are Int and are forwarded in this exact order. Swapping any two still compiles
     * and sends the wrong ids.
     */
    override fun callCourseExamDetail(
        courseId: Int,
        courseContentId: Int,
        courseContentMaterialId: Int,
        attemptId: Int
    ): i_2<Response<Exam>>
            = courseRepositoryImpl.callCourseExamDetail(courseId, courseContentId, courseContentMaterialId, attemptId)

    override fun callCourseFlashCardStamp(
        courseId: Int,
        courseContentId: Int,
        action: Int,
        device: String,
        flashcardId: Int
    ): i_2<Response<BaseProgress>>
            = courseRepositoryImpl.callCourseFlashCardStamp(courseId, courseContentId, action, device, flashcardId)

    override fun callCourseIdentificationSendOTP(
        csrftoken: String,
        courseId: Int,
        contentId: Int,
        status: Int,
        sendMethodRequest: SendMethodRequest
    ): i_2<Response<ButtonOTPStatus>>
            = courseRepositoryImpl.callCourseIdentificationSendOTP(csrftoken, courseId, contentId, status, sendMethodRequest)

    override fun callCourseIdentifyStatus(
        courseId: Int,
        contentId: Int
    ): i_2<Response<IdentifyStatus>>
            = courseRepositoryImpl.callCourseIdentifyStatus(courseId, contentId)

    override fun callCourseList(
        page: Int,
        filter: HashMap<String, Any>
    ): i_2<Response<BaseResponseList>>
            = courseRepositoryImpl.callCourseList(page, filter)

    override fun callCourseMessenger(courseId: Int): i_2<Response<Messenger>>
            = courseRepositoryImpl.callCourseMessenger(courseId)

    /**
     * The course progress log is served by progressLogRepositoryImpl, not courseRepositoryImpl
     * like the other course calls. It returns one ProgressLog per page rather than a
     * BaseResponseList.
     */
    override fun callCourseProgressLog(
        courseId: Int,
        page: Int
    ): i_2<Response<ProgressLog>>
            = progressLogRepositoryImpl.callCourseProgressLog(courseId, page)

    /**
     * The elements are typed Any, so callers must check each element's type before use. Nothing
     * here narrows them.
     */
    override fun callCourseRelatedContent(courseId: Int): i_2<Response<ArrayList<Any>>>
            = courseRepositoryImpl.callCourseRelatedContent(courseId)

}
