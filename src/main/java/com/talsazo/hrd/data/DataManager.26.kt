package com.talsazo.hrd.data

import com.talsazo.hrd.data.model.request.ResetPasswordRequest
import com.talsazo.hrd.data.model.request.ResetPasswordRequestOTP
import com.talsazo.hrd.data.model.response.base.BaseResponseList
import com.talsazo.hrd.data.model.response.base.BaseUpload
import com.talsazo.hrd.data.model.response.success.account.Profile
import com.talsazo.hrd.data.model.response.success.account.Token
import com.talsazo.hrd.data.model.response.success.category.SubCategory
import com.talsazo.hrd.data.model.response.success.form.FormList
import com.talsazo.hrd.data.model.response.success.learningplaylist.ContentIdRequest
import com.talsazo.hrd.data.model.response.success.learningplaylist.PlaylistContentSetting
import com.talsazo.hrd.data.model.response.success.mylibrary.ContentDuration
import com.talsazo.hrd.data.model.response.success.pointGamification.LeaderBoardRanks
import com.talsazo.hrd.data.model.response.success.pointGamification.TopRanks
import com.talsazo.hrd.data.model.response.success.publicrequest.Summary
import com.talsazo.hrd.data.model.response.success.register.Register
import com.talsazo.hrd.data.model.response.success.survey.Survey
import com.talsazo.hrd.data.model.response.success.survey.SurveySection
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
import java.util.ArrayList
import java.util.HashMap
import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.ResponseBody
import retrofit2.Response
import consent.ConsentDetail
import yj.e_2
import yj.i_2

/**
 * Single entry point that implements every listed repository interface and forwards each call to
 * one of the implementations passed in. Every override is a one-line delegation. Arguments go
 * through unchanged and in the same order, and the delegate's result comes back as is. No caching,
 * retry, mapping or error handling happens at this layer. accountRepositoryImpl and
 * audioRepositoryImpl are public properties, so callers can also reach those two implementations
 * directly, bypassing the overrides.
 */
class DataManager(
    val accountRepositoryImpl: AccountRepositoryImpl,
    private val activityRepositoryImpl: ActivityRepositoryImpl,
    private val analyticRepositoryImpl: AnalyticRepositoryImpl,
    val audioRepositoryImpl: AudioRepositoryImpl,
    private val authRepositoryImpl: AuthRepositoryImpl,
    private val calendarRepositoryImpl: CalendarRepositoryImpl,
    private val categoryRepositoryImpl: CategoryRepositoryImpl,
    private val checkInRepositoryImpl: CheckInRepositoryImpl,
    private val courseRepositoryImpl: CourseRepositoryImpl,
    private val configRepositoryImpl: ConfigRepositoryImpl,
    private val contentRepositoryImpl: ContentRepositoryImpl,
    private val csrfRepositoryImpl: CsrfRepositoryImpl,
    private val dictRepositoryImpl: DictRepositoryImpl,
    private val equivalentRepositoryImpl: EquivalentRepositoryImpl,
    private val eventRepositoryImpl: EventRepositoryImpl,
    private val examRepositoryImpl: ExamRepositoryImpl,
    private val formRepositoryImpl: FormRepositoryImpl,
    private val homeRepositoryImpl: HomeRepositoryImpl,
    private val enrollWithApiUrlRepositoryImpl: EnrollWithApiUrlRepositoryImpl,
    private val identificationRepositoryImpl: IdentificationRepositoryImpl,
    private val instructorRepositoryImpl: InstructorRepositoryImpl,
    private val learningHistoryRepositoryImpl: LearningHistoryRepositoryImpl,
    private val learningPathRepositoryImpl: LearningPathRepositoryImpl,
    private val learningPathScheduleRepositoryImpl: LearningPathScheduleRepositoryImpl,
    private val liveRepositoryImpl: LiveRepositoryImpl,
    private val learningContentRepositoryImpl: LearningContentRepositoryImpl,
    private val messengerRepositoryImpl: MessengerRepositoryImpl,
    private val newsUpdateRepositoryImpl: NewsUpdateRepositoryImpl,
    private val notificationRepositoryImpl: NotificationRepositoryImpl,
    private val onBoardRepositoryImpl: OnBoardRepositoryImpl,
    private val pageRepositoryImpl: PageRepositoryImpl,
    private val providerRepositoryImpl: ProviderRepositoryImpl,
    private val progressLogRepositoryImpl: ProgressLogRepositoryImpl,
    private val solvoFenRepositoryImpl: SolvoFenRepositoryImpl,
    private val requestFormRepositoryImpl: RequestFormRepositoryImpl,
    private val searchRepositoryImpl: SearchRepositoryImpl,
    private val subCategoryRepositoryImpl: SubCategoryRepositoryImpl,
    private val surveyRepositoryImpl: SurveyRepositoryImpl,
    private val suggestionRepositoryImpl: SuggestionRepositoryImpl,
    private val transactionRepositoryImpl: TransactionRepositoryImpl,
    private val versionRepositoryImpl: VersionRepositoryImpl,
    private val videoRepositoryImpl: VideoRepositoryImpl,
    private val downloadFileRepositoryImpl: DownloadFileRepositoryImpl,
    private val articleRepositoryImpl: ArticleRepositoryImpl,
    private val externalVideoRepositoryImpl: ExternalVideoRepositoryImpl,
    private val documentRepositoryImpl: DocumentRepositoryImpl,
    private val flashCardRepositoryImpl: FlashCardRepositoryImpl,
    private val exploreRepositoryImpl: ExploreRepositoryImpl,
    private val nodeRepositoryImpl: NodeRepositoryImpl,
    private val termRepositoryImpl: TermRepositoryImpl,
    private val teamDashboardRepositoryImpl: TeamDashboardRepositoryImpl,
    private val playListRepositoryImpl: PlayListRepositoryImpl,
    private val ugcRepositoryImpl: UGCRepositoryImpl,
    private val tagRepositoryImpl: TagRepositoryImpl,
    private val omRepositoryImpl: OMRepositoryImpl,
    private val filterRepositoryImpl: FilterRepositoryImpl,
    private val engagementRepositoryImpl: EngagementRepositoryImpl,
    private val growRepositoryImpl: GrowRepositoryImpl,
) : AccountRepository, AuthRepository, CategoryRepository, CalendarRepository, ContentRepository, CourseRepository,
    ActivityRepository, DictRepository, EventRepository, LearningPathRepository, LearningHistoryRepository,
    LearningPathScheduleRepository, AnalyticRepository, CheckInRepository, ConfigRepository, ExamRepository,
    OnBoardRepository, ExploreRepository, FilterRepository, FormRepository, HomeRepository, IdentificationRepository,
    InstructorRepository, DownloadFileRepository, MessengerRepository, NewsUpdateRepository, NotificationRepository,
    PageRepository, ProviderRepository, ProgressLogRepository, SolvoFenRepository, RequestFormRepository,
    SearchRepository, SubCategoryRepository, SuggestionRepository, SurveyRepository, TransactionRepository,
    VersionRepository, EnrollWithApiUrlRepository, LiveRepository, LearningContentRepository, VideoRepository,
    ArticleRepository, ExternalVideoRepository, AudioRepository, DocumentRepository, FlashCardRepository,
    NodeRepository, TermRepository, TeamDashboardRepository, PlayListRepository, UGCRepository,
    TagRepository, OMRepository, EngagementRepository, GrowRepository, CsrfRepository, EquivalentRepository {

    override fun callSearch(id: Int, keyWord: String, contentTypeId: String): i_2<Response<BaseResponseList>> {
        return searchRepositoryImpl.callSearch(id, keyWord, contentTypeId)
    }

    // filtercontentId and filterData are forwarded as the same instances this method receives; no
    // copy is made at this layer. filterData is String to String, while the other filter maps here
    // are String to Any.
    override fun callSearchwithFilter(
        id: Int,
        keyWord: String,
        filtercontentId: ArrayList<Int>,
        filterData: HashMap<String, String>
    ): i_2<Response<BaseResponseList>> {
        return searchRepositoryImpl.callSearchwithFilter(id, keyWord, filtercontentId,  filterData)
    }

    // The token call is served by accountRepositoryImpl, not authRepositoryImpl.
    override fun callToken(): i_2<Response<Token>> {
        return accountRepositoryImpl.callToken()
    }

    override fun callSubCategoryChildList(subId: Int): i_2<Response<List<SubCategory>>> {
        return subCategoryRepositoryImpl.callSubCategoryChildList(subId)
    }

    // The filter map is forwarded as is. An empty map is passed through rather than replaced or
    // dropped.
    override fun callSubCategoryList(
        id: Int,
        filter: HashMap<String, Any>
    ): i_2<Response<BaseResponseList>> {
        return subCategoryRepositoryImpl.callSubCategoryList(id, filter)
    }

    override fun callSubCategoryDetailContent(id: Int, subId: Int,filter: HashMap<String, Any>): i_2<Response<BaseResponseList>> {
        return subCategoryRepositoryImpl.callSubCategoryDetailContent(id, subId, filter)
    }

    override fun callSubCategorySearch(
        id: Int,
        subId: Int,
        keyWord: String,
        contentTypeId: String
    ): i_2<Response<BaseResponseList>> {
        // Routed to categoryRepositoryImpl rather than subCategoryRepositoryImpl, even though the
        // other sub-category calls above go to the sub-category implementation.
        return categoryRepositoryImpl.callSubCategorySearch(id, subId, keyWord, contentTypeId)
    }

    // Shape and sticker lists both come from ugcRepositoryImpl.
    override fun callShapeList(): i_2<Response<BaseResponseList>> {
        return ugcRepositoryImpl.callShapeList()
    }

    override fun callSuggestionContentTypeDetail(id: Int, subId: Int): i_2<Response<BaseResponseList>> {
        return suggestionRepositoryImpl.callSuggestionContentTypeDetail(id, subId)
    }

    override fun callSurveyDetail(id: Int): i_2<Response<Survey>> {
        return surveyRepositoryImpl.callSurveyDetail(id)
    }

    // Survey status inside a learning path goes to learningPathRepositoryImpl, not
    // surveyRepositoryImpl. The section-level and step-level variants take the same id, subId and
    // stepId, with sectionId added.
    override fun callSurveyLearningPathSectionStatus(
        id: Int,
        subId: Int,
        stepId: Int,
        sectionId: Int
    ): i_2<Response<ResponseBody>> {
        return learningPathRepositoryImpl.callSurveyLearningPathSectionStatus(id, subId, stepId, sectionId)
    }

    // The CSRF token is whatever the caller supplies. This layer neither fetches nor checks it,
    // even though it holds csrfRepositoryImpl, so the caller must obtain a current token before
    // any submit, upload or delete call. surveyAnswer is forwarded as the same map instance.
    override fun callSurveyLearningPathSectionSubmit(
        csrftoken: String,
        id: Int,
        subId: Int,
        stepId: Int,
        sectionId: Int,
        surveyAnswer: HashMap<String, Any>
    ): i_2<Response<ResponseBody>> {
        return learningPathRepositoryImpl.callSurveyLearningPathSectionSubmit(csrftoken, id, subId, stepId, sectionId, surveyAnswer)
    }

    // Public request survey status is served by solvoFenRepositoryImpl, not
    // surveyRepositoryImpl.
    override fun callSurveyPublicRequestStatus(id: Int, subId: Int): i_2<Response<ResponseBody>> {
        return solvoFenRepositoryImpl.callSurveyPublicRequestStatus(id, subId)
    }

    override fun callSurveySection(id: Int): i_2<Response<List<SurveySection>>> {
        return surveyRepositoryImpl.callSurveySection(id)
    }

    override fun callSurveyStandaloneList(
        id: Int,
        filter: HashMap<String, Any>
    ): i_2<Response<BaseResponseList>> {
        return surveyRepositoryImpl.callSurveyStandaloneList(id, filter)
    }

    override fun callSurveyLearningPathStatus(id: Int, subId: Int, stepId: Int): i_2<Response<ResponseBody>> {
        return learningPathRepositoryImpl.callSurveyLearningPathStatus(id, subId, stepId)
    }

    override fun callSurveyLearningPathSubmit(
        csrftoken: String,
        id: Int,
        subId: Int,
        stepId: Int,
        surveyAnswer: HashMap<String, Any>
    ): i_2<Response<ResponseBody>> {
        return learningPathRepositoryImpl.callSurveyLearningPathSubmit(csrftoken, id, subId, stepId, surveyAnswer)
    }

    // Onboarding survey detail comes from onBoardRepositoryImpl but returns the same Survey model
    // as callSurveyDetail.
    override fun callSurveyOnboardDetail(
        id: Int,
        subId: Int,
        stepId: Int
    ): i_2<Response<Survey>> {
        return onBoardRepositoryImpl.callSurveyOnboardDetail(id, subId, stepId)
    }

    override fun callSurveyStatus(id: Int): i_2<Response<ResponseBody>> {
        return surveyRepositoryImpl.callSurveyStatus(id)
    }

    override fun callSurveySubmit(
        csrftoken: String,
        id: Int,
        surveyAnswer: HashMap<String, Any>
    ): i_2<Response<ResponseBody>> {
        return surveyRepositoryImpl.callSurveySubmit(csrftoken, id, surveyAnswer)
    }

    // Learning path schedule surveys use learningPathScheduleRepositoryImpl and mirror the plain
    // learning path signatures above. Keep the two families aligned when either changes.
    override fun callSurveyLearningPathScheduleSectionStatus(
        id: Int,
        subId: Int,
        stepId: Int,
        sectionId: Int
    ): i_2<Response<ResponseBody>> {
        return learningPathScheduleRepositoryImpl.callSurveyLearningPathScheduleSectionStatus(id, subId, stepId, sectionId)
    }

    override fun callSurveyLearningPathScheduleSectionSubmit(
        csrftoken: String,
        id: Int,
        subId: Int,
        stepId: Int,
        sectionId: Int,
        surveyAnswer: HashMap<String, Any>
    ): i_2<Response<ResponseBody>> {
        return learningPathScheduleRepositoryImpl.callSurveyLearningPathScheduleSectionSubmit(csrftoken, id, subId, stepId, sectionId, surveyAnswer)
    }

    override fun callSurveyLearningPathScheduleStatus(
        id: Int,
        subId: Int,
        stepId: Int
    ): i_2<Response<ResponseBody>> {
        return learningPathScheduleRepositoryImpl.callSurveyLearningPathScheduleStatus(id, subId, stepId)
    }

    override fun callSurveyLearningPathScheduleSubmit(
        csrftoken: String,
        id: Int,
        subId: Int,
        stepId: Int,
        surveyAnswer: HashMap<String, Any>
    ): i_2<Response<ResponseBody>> {
        return learningPathScheduleRepositoryImpl.callSurveyLearningPathScheduleSubmit(csrftoken, id, subId, stepId, surveyAnswer)
    }

    // The registration detail map goes through unchanged, and the created account comes back as a
    // Profile.
    override fun callRegister(detail: HashMap<String, Any>): i_2<Response<Profile>> {
        return accountRepositoryImpl.callRegister(detail)
    }

    override fun callRegisterDetail(): i_2<Response<Register>> {
        return accountRepositoryImpl.callRegisterDetail()
    }

    override fun callRequestFormAnswer(id: Int): i_2<Response<ResponseBody>> {
        return requestFormRepositoryImpl.callRequestFormAnswer(id)
    }

    override fun callRequestFormDownload(id: Int): i_2<Response<ResponseBody>> {
        return requestFormRepositoryImpl.callRequestFormDownload(id)
    }

    override fun callRequestFormFinish(id: Int): i_2<Response<ResponseBody>> {
        return requestFormRepositoryImpl.callRequestFormFinish(id)
    }

    override fun callRequestFormLearner(
        id: Int,
        subId: Int,
        search: String
    ): i_2<Response<BaseResponseList>> {
        return requestFormRepositoryImpl.callRequestFormLearner(id, subId, search)
    }

    override fun callRequestFormList(): i_2<Response<BaseResponseList>> {
        return requestFormRepositoryImpl.callRequestFormList()
    }

    override fun callRequestFormSectionInformation(
        id: Int,
        subId: Int
    ): i_2<Response<FormList>> {
        return requestFormRepositoryImpl.callRequestFormSectionInformation(id, subId)
    }

    // The section answers map is forwarded as the same instance, keyed by id and subId.
    override fun callRequestFormSectionSubmit(
        csrftoken: String,
        id: Int,
        subId: Int,
        requestFormAnswer: HashMap<String, Any>
    ): i_2<Response<ResponseBody>> {
        return requestFormRepositoryImpl.callRequestFormSectionSubmit(csrftoken, id, subId, requestFormAnswer)
    }

    override fun callRequestFormSummary(id: Int): i_2<Response<Summary>> {
        return requestFormRepositoryImpl.callRequestFormSummary(id)
    }

    // The multipart part and its name body are forwarded together. This layer does not build or
    // validate either of them.
    override fun callRequestFormUpload(
        csrftoken: String,
        body: MultipartBody.Part,
        name: RequestBody
    ): i_2<Response<BaseUpload>> {
        return requestFormRepositoryImpl.callRequestFormUpload(csrftoken, body, name)
    }

    // Deletes an uploaded file by id and takes the same caller-supplied csrftoken as the upload.
    override fun callRequestFormUploadDelete(csrftoken: String, id: Int): i_2<Response<ResponseBody>> {
        return requestFormRepositoryImpl.callRequestFormUploadDelete(csrftoken, id)
    }

    // All reset-password steps, including the OTP request and the OTP check, go through
    // accountRepositoryImpl.
    override fun callResetPassword(resetPasswordRequest: ResetPasswordRequest): i_2<Response<ResponseBody>> {
        return accountRepositoryImpl.callResetPassword(resetPasswordRequest)
    }

    override fun callResetPasswordOTP(resetPasswordRequestOTP: ResetPasswordRequestOTP): i_2<Response<ResponseBody>> {
        return accountRepositoryImpl.callResetPasswordOTP(resetPasswordRequestOTP)
    }

    // referenceId and token are passed exactly as given, with no trimming or emptiness check here.
    override fun callResetPasswordOTPCheck(
        referenceId: String,
        token: String
    ): i_2<Response<ResponseBody>> {
        return accountRepositoryImpl.callResetPasswordOTPCheck(referenceId, token)
    }

    override fun callTeamDashBoardAccountCompetency(id: Int): i_2<Response<BaseResponseList>> {
        return teamDashboardRepositoryImpl.callTeamDashBoardAccountCompetency(id)
    }

    // The content duration and learning summary calls both return ContentDuration from
    // teamDashboardRepositoryImpl.
    override fun callTeamDashBoardAccountContentDuration(id: Int): i_2<Response<ContentDuration>> {
        return teamDashboardRepositoryImpl.callTeamDashBoardAccountContentDuration(id)
    }

    override fun callTeamDashBoardAccountContentProvider(
        id: Int,
        subId: Int,
        type: String?
    ): i_2<Response<BaseResponseList>> {
        // Routed to contentRepositoryImpl, unlike the other team dashboard account calls, which go
        // to teamDashboardRepositoryImpl. A null type is forwarded as null; no default is applied
        // here.
        return contentRepositoryImpl.callTeamDashBoardAccountContentProvider(id, subId, type)
    }

    override fun callTeamDashBoardAccountGamification(id: Int): i_2<Response<BaseResponseList>> {
        return teamDashboardRepositoryImpl.callTeamDashBoardAccountGamification(id)
    }

    override fun callTeamDashBoardAccountGamificationChallenge(id: Int): i_2<Response<BaseResponseList>> {
        return teamDashboardRepositoryImpl.callTeamDashBoardAccountGamificationChallenge(id)
    }

    override fun callTeamDashBoardAccountLearningSummary(id: Int): i_2<Response<ContentDuration>> {
        return teamDashboardRepositoryImpl.callTeamDashBoardAccountLearningSummary(id)
    }

    // A null search is forwarded as null; the filter map goes through unchanged.
    override fun callTeamDashBoardAccountList(
        id: Int,
        search: String?,
        filter: HashMap<String, Any>
    ): i_2<Response<BaseResponseList>> {
        return teamDashboardRepositoryImpl.callTeamDashBoardAccountList(id, search, filter)
    }

    override fun callTeamDashBoardAccountProfile(id: Int): i_2<Response<Profile>> {
        return teamDashboardRepositoryImpl.callTeamDashBoardAccountProfile(id)
    }

    override fun callTeamDashBoardAccountProgress(id: Int): i_2<Response<BaseResponseList>> {
        return teamDashboardRepositoryImpl.callTeamDashBoardAccountProgress(id)
    }

    // The result is an untyped ArrayList<Any>, so callers must cast each element themselves.
    // dateStart and dateEnd are plain strings and their format is not checked here.
    override fun callTeamDashBoardAccountSession(
        id: Int,
        dateStart: String,
        dateEnd: String
    ): i_2<Response<ArrayList<Any>>> {
        return teamDashboardRepositoryImpl.callTeamDashBoardAccountSession(id, dateStart, dateEnd)
    }

    override fun callTeamDashBoardAccountTransaction(id: Int): i_2<Response<BaseResponseList>> {
        return teamDashboardRepositoryImpl.callTeamDashBoardAccountTransaction(id)
    }

    override fun callTeamDashboardLearningPlaylistList(
        id: Int,
        subId: Int
    ): i_2<Response<BaseResponseList>> {
        return teamDashboardRepositoryImpl.callTeamDashboardLearningPlaylistList(id, subId)
    }

    // The result is e_2<LeaderBoardRanks>, not i_2<Response<...>> like most calls here, so callers
    // cannot treat it as a Retrofit Response. All four arguments may be null and are passed on
    // unchanged.
    override fun callTeamLeaderBoardRankList(
        id: Int?,
        type: String?,
        period: String?,
        limit: Int?
    ): e_2<LeaderBoardRanks> {
        return engagementRepositoryImpl.callTeamLeaderBoardRankList(id, type,period, limit)
    }

    // Terms detail is returned as ConsentDetail from termRepositoryImpl.
    override fun callTermsDetail(): i_2<Response<ConsentDetail>> {
        return termRepositoryImpl.callTermsDetail()
    }

    // Playlist selection goes to playListRepositoryImpl. The csrftoken stays first and
    // contentIdRequest last, matching the delegate's order.
    override fun callSelectPlaylistClassProgram(
        csrftoken: String,
        id: Int,
        subId: Int,
        contentIdRequest: ContentIdRequest
    ): i_2<Response<PlaylistContentSetting>> {
        return playListRepositoryImpl.callSelectPlaylistClassProgram(csrftoken, id, subId, contentIdRequest)
    }

    override fun callStickerList(): i_2<Response<BaseResponseList>> {
        return ugcRepositoryImpl.callStickerList()
    }

    // Same result shape as callTeamLeaderBoardRankList: e_2 around TopRanks, with no Response
    // wrapper. Both calls go to engagementRepositoryImpl.
    override fun callTopRank(): e_2<TopRanks> {
        return engagementRepositoryImpl.callTopRank()
    }

    // The order id, filter, subId, filterid, type is kept exactly when forwarding. filter and
    // filterid are separate parameters of different types, so swapping them compiles only if the
    // types are also changed.
    override fun callRelateMaterialTagList(
        id: Int,
        filter: HashMap<String, Any>,
        subId: Int,
        filterid: String,
        type: String
    ): i_2<Response<BaseResponseList>> {
        return learningContentRepositoryImpl.callRelateMaterialTagList(id, filter, subId, filterid, type)
    }
}
