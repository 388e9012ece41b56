package com.talsazo.hrd.data

import com.talsazo.hrd.data.model.request.ExamSubmitRequest
import com.talsazo.hrd.data.model.request.ReviewMessageRequest
import com.talsazo.hrd.data.model.response.base.BaseAttachment
import com.talsazo.hrd.data.model.response.base.BaseCheckList
import com.talsazo.hrd.data.model.response.base.BaseProgress
import com.talsazo.hrd.data.model.response.base.BaseQrCode
import com.talsazo.hrd.data.model.response.base.BaseResponseList
import com.talsazo.hrd.data.model.response.success.DownloadResponse
import com.talsazo.hrd.data.model.response.success.activity.Activity
import com.talsazo.hrd.data.model.response.success.activity.CheckList
import com.talsazo.hrd.data.model.response.success.course.ReviewMessage
import com.talsazo.hrd.data.model.response.success.exam.Check
import com.talsazo.hrd.data.model.response.success.exam.ExamSlot
import com.talsazo.hrd.data.model.response.success.exam.ExamStart
import com.talsazo.hrd.data.model.response.success.exam.Section
import com.talsazo.hrd.data.model.response.success.flashcard.UgcMainResponse
import com.talsazo.hrd.data.model.response.success.obvilin.ObviLin
import com.talsazo.hrd.data.model.response.success.learningplaylist.CreatePlaylistRequest
import com.talsazo.hrd.data.model.response.success.learningplaylist.DeleteCollaborateAccount
import com.talsazo.hrd.data.model.response.success.learningplaylist.DuplicatePlaylistRequest
import com.talsazo.hrd.data.model.response.success.learningplaylist.Playlist
import com.talsazo.hrd.data.model.response.success.material.Content
import com.talsazo.hrd.data.model.response.success.material.Material
import com.talsazo.hrd.data.model.response.success.material.SlotLite
import com.talsazo.hrd.data.model.response.success.onboard.Information
import com.talsazo.hrd.data.model.response.success.survey.Survey
import com.talsazo.hrd.data.model.response.success.survey.SurveyList
import com.talsazo.hrd.data.model.response.success.survey.SurveySection
import com.talsazo.hrd.data.model.response.success.syncprogress.SyncProgress
import com.talsazo.hrd.data.repository.AccountRepository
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
import com.talsazo.hrd.data.repository.CsrfRepositoryImpl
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
import com.talsazo.hrd.data.repository.TermRepositoryImpl
import com.talsazo.hrd.data.repository.TransactionRepository
import com.talsazo.hrd.data.repository.UGCRepository
import com.talsazo.hrd.data.repository.UGCRepositoryImpl
import com.talsazo.hrd.data.repository.VersionRepository
import com.talsazo.hrd.data.repository.VideoRepository
import java.util.ArrayList
import java.util.HashMap
import csrf.Unit
import retrofit2.Response
import ugc.IdResponse
import consent.ConsentDetail
import stream.ApiObservable
import okhttp3.RequestBody
import okhttp3.ResponseBody
import okhttp3.MultipartBody

/**
 * This facade implements every repository interface in one class. Each member below forwards its
 * arguments unchanged to one of five implementation objects and adds no caching, retries or
 * threading of its own. The internal constructor limits creation to this module, and each instance
 * builds its own set of implementation objects.
 */
class DataManager internal constructor() : AccountRepository, AuthRepository, CategoryRepository,
    CalendarRepository, ContentRepository, CourseRepository, ActivityRepository, DictRepository,
    EventRepository, LearningPathRepository, LearningHistoryRepository,
    LearningPathScheduleRepository, AnalyticRepository, CheckInRepository, ConfigRepository,
    ExamRepository, OnBoardRepository, ExploreRepository, FilterRepository, FormRepository,
    HomeRepository, IdentificationRepository, InstructorRepository, DownloadFileRepository,
    MessengerRepository, NewsUpdateRepository, NotificationRepository, PageRepository,
    ProviderRepository, ProgressLogRepository, SolvoFenRepository, RequestFormRepository,
    SearchRepository, SubCategoryRepository, SuggestionRepository, SurveyRepository,
    TransactionRepository, VersionRepository, EnrollWithApiUrlRepository, LiveRepository,
    LearningContentRepository, VideoRepository, ArticleRepository, ExternalVideoRepository,
    AudioRepository, DocumentRepository, FlashCardRepository, NodeRepository, TermRepository, TeamDashboardRepository,
    PlayListRepository, UGCRepository, TagRepository, OMRepository, EngagementRepository,GrowRepository,CsrfRepository, EquivalentRepository {

    /**
     * These five objects are created eagerly when DataManager is constructed and are never
     * replaced. Calls are routed by target: course, exam, checklist and survey calls go to
     * courseRepositoryImpl; flashcard and UGC creation go to ugcRepositoryImpl; playlist calls go
     * to playListRepositoryImpl; consent detail goes to termRepositoryImpl; the token fetch goes
     * to csrfRepositoryImpl.
     */
    private val termRepositoryImpl = TermRepositoryImpl()
    private val playListRepositoryImpl = PlayListRepositoryImpl()
    private val courseRepositoryImpl = CourseRepositoryImpl()
    private val ugcRepositoryImpl = UGCRepositoryImpl()
    private val csrfRepositoryImpl = CsrfRepositoryImpl()

    /**
     * Every result wraps a retrofit2 Response. A Response carries the HTTP status and error body
     * for non-2xx replies as well as for successful ones, so callers check isSuccessful before
     * using body().
     */
    override fun callCourseReviewList(
        courseId: Int,
        pageNumber: Int,
    ): ApiObservable<Response<BaseResponseList>> =
        courseRepositoryImpl.callCourseReviewList(courseId, pageNumber)

    /**
     * Calls that change server state take the CSRF token as their first argument. It is passed
     * through untouched, so the caller must already hold it, for example from callCsrf.
     */
    override fun callCourseReviewPost(
        csrftoken: String,
        courseId: Int,
        reviewMessageRequest: ReviewMessageRequest,
    ): ApiObservable<Response<ReviewMessage>>
    = courseRepositoryImpl.callCourseReviewPost(csrftoken, courseId, reviewMessageRequest)

    /**
     * Ids are forwarded by position. Swapping two Int ids, such as sectionId and activityId, still
     * compiles and silently targets a different item, so keep the order identical to the
     * implementation's parameters.
     */
    override fun callCourseSectionActivityChecklistDetail(
        courseId: Int,
        sectionId: Int,
        activityId: Int,
        stepId: Int,
        itemId: Int,
    ): ApiObservable<Response<CheckList>> =
        courseRepositoryImpl.callCourseSectionActivityChecklistDetail(
            courseId,
            sectionId,
            activityId,
            stepId,
            itemId,
        )

    override fun callCourseSectionActivityChecklistDownloadUploadDetail(
        courseId: Int,
        sectionId: Int,
        activityId: Int,
        stepId: Int,
        itemId: Int,
    ): ApiObservable<Response<DownloadResponse>> =
        courseRepositoryImpl.callCourseSectionActivityChecklistDownloadUploadDetail(
            courseId,
            sectionId,
            activityId,
            stepId,
            itemId,
        )

    override fun callCourseSectionActivityChecklistInspector(
        courseId: Int,
        sectionId: Int,
        activityId: Int,
        stepId: Int,
        itemId: Int,
    ): ApiObservable<Response<BaseResponseList>> =
        courseRepositoryImpl.callCourseSectionActivityChecklistInspector(
            courseId,
            sectionId,
            activityId,
            stepId,
            itemId,
        )

    override fun callCourseSectionActivityChecklistList(
        courseId: Int,
        sectionId: Int,
        activityId: Int,
        stepId: Int,
    ): ApiObservable<Response<BaseCheckList>> =
        courseRepositoryImpl.callCourseSectionActivityChecklistList(
            courseId,
            sectionId,
            activityId,
            stepId,
        )

    override fun callCourseSectionActivityChecklistQrCode(
        courseId: Int,
        sectionId: Int,
        activityId: Int,
        stepId: Int,
        itemId: Int,
    ): ApiObservable<Response<BaseQrCode>> =
        courseRepositoryImpl.callCourseSectionActivityChecklistQrCode(
            courseId,
            sectionId,
            activityId,
            stepId,
            itemId,
        )

    override fun callCourseSectionActivityChecklistUpload(
        csrftoken: String,
        courseId: Int,
        sectionId: Int,
        activityId: Int,
        stepId: Int,
        itemId: Int,
        fileName: String,
    ): ApiObservable<Response<BaseAttachment>> =
        courseRepositoryImpl.callCourseSectionActivityChecklistUpload(
            csrftoken,
            courseId,
            sectionId,
            activityId,
            stepId,
            itemId,
            fileName,
        )

    /**
     * ClearAll takes no uploadId, so it addresses every upload of the item. The Delete call below
     * takes an uploadId for a single upload.
     */
    override fun callCourseSectionActivityChecklistUploadClearAll(
        csrftoken: String,
        courseId: Int,
        sectionId: Int,
        activityId: Int,
        stepId: Int,
        itemId: Int,
    ): ApiObservable<Response<ResponseBody>> =
        courseRepositoryImpl.callCourseSectionActivityChecklistUploadClearAll(
            csrftoken,
            courseId,
            sectionId,
            activityId,
            stepId,
            itemId,
        )

    override fun callCourseSectionActivityChecklistUploadDelete(
        csrftoken: String,
        courseId: Int,
        sectionId: Int,
        activityId: Int,
        stepId: Int,
        itemId: Int,
        uploadId: Int,
    ): ApiObservable<Response<ResponseBody>> =
        courseRepositoryImpl.callCourseSectionActivityChecklistUploadDelete(
            csrftoken,
            courseId,
            sectionId,
            activityId,
            stepId,
            itemId,
            uploadId,
        )

    /**
     * body carries the file as a single multipart part, and fileUpload carries the remaining form
     * fields keyed by field name. Both are forwarded as given. This call, Check and SaveFile share
     * the uploadId parameter.
     */
    override fun callCourseSectionActivityChecklistUploadDetailResumable(
        csrftoken: String,
        courseId: Int,
        sectionId: Int,
        activityId: Int,
        stepId: Int,
        itemId: Int,
        uploadId: Int,
        body: MultipartBody.Part,
        fileUpload: HashMap<String, RequestBody>,
    ): ApiObservable<Response<ResponseBody>> =
        courseRepositoryImpl.callCourseSectionActivityChecklistUploadDetailResumable(
            csrftoken,
            courseId,
            sectionId,
            activityId,
            stepId,
            itemId,
            uploadId,
            body,
            fileUpload,
        )

    /**
     * This call is read-only and takes no CSRF token, unlike the upload, delete and submit calls
     * beside it.
     */
    override fun callCourseSectionActivityChecklistUploadDetailResumableCheck(
        courseId: Int,
        sectionId: Int,
        activityId: Int,
        stepId: Int,
        itemId: Int,
        uploadId: Int,
    ): ApiObservable<Response<ResponseBody>> =
        courseRepositoryImpl.callCourseSectionActivityChecklistUploadDetailResumableCheck(
            courseId,
            sectionId,
            activityId,
            stepId,
            itemId,
            uploadId,
        )

    /**
     * This call returns a BaseAttachment, the same type callCourseSectionActivityChecklistUpload
     * returns. It adds keyPath and uploadId to the fileName that the plain upload takes.
     */
    override fun callCourseSectionActivityChecklistUploadSaveFile(
        csrftoken: String,
        courseId: Int,
        sectionId: Int,
        activityId: Int,
        stepId: Int,
        itemId: Int,
        fileName: String,
        keyPath: String,
        uploadId: Int,
    ): ApiObservable<Response<BaseAttachment>> =
        courseRepositoryImpl.callCourseSectionActivityChecklistUploadSaveFile(
            csrftoken,
            courseId,
            sectionId,
            activityId,
            stepId,
            itemId,
            fileName,
            keyPath,
            uploadId,
        )

    /**
     * note is forwarded as is; an empty string is not checked here.
     */
    override fun callCourseSectionActivityChecklistUploadSubmit(
        csrftoken: String,
        courseId: Int,
        sectionId: Int,
        activityId: Int,
        stepId: Int,
        itemId: Int,
        note: String,
    ): ApiObservable<Response<ResponseBody>> =
        courseRepositoryImpl.callCourseSectionActivityChecklistUploadSubmit(
            csrftoken,
            courseId,
            sectionId,
            activityId,
            stepId,
            itemId,
            note,
        )

    override fun callCourseSectionActivityDetail(
        courseId: Int,
        sectionId: Int,
        activityId: Int,
        stepId: Int,
    ): ApiObservable<Response<Activity>> =
        courseRepositoryImpl.callCourseSectionActivityDetail(
            courseId,
            sectionId,
            activityId,
            stepId,
        )

    override fun callCourseSectionActivityInformation(
        courseId: Int,
        sectionId: Int,
        activityId: Int,
    ): ApiObservable<Response<Information>> =
        courseRepositoryImpl.callCourseSectionActivityInformation(
            courseId,
            sectionId,
            activityId,
        )

    override fun callCourseSectionArticleDetail(
        courseId: Int,
        sectionId: Int,
        activityId: Int,
    ): ApiObservable<Response<ObviLin>> =
        courseRepositoryImpl.callCourseSectionArticleDetail(
            courseId,
            sectionId,
            activityId,
        )

    override fun callCourseSectionExamCheck(
        courseId: Int,
        sectionId: Int,
        activityId: Int,
        stepId: Int,
    ): ApiObservable<Response<Check>> =
        courseRepositoryImpl.callCourseSectionExamCheck(
            courseId,
            sectionId,
            activityId,
            stepId,
        )

    override fun callCourseSectionExamFinish(
        courseId: Int,
        sectionId: Int,
        activityId: Int,
        stepId: Int,
    ): ApiObservable<Response<ResponseBody>> =
        courseRepositoryImpl.callCourseSectionExamFinish(
            courseId,
            sectionId,
            activityId,
            stepId,
        )

    override fun callCourseSectionExamSectionAnswerDetail(
        courseId: Int,
        sectionId: Int,
        activityId: Int,
        stepId: Int,
        itemId: Int,
        answerId: Int,
    ): ApiObservable<Response<Section>> =
        courseRepositoryImpl.callCourseSectionExamSectionAnswerDetail(
            courseId,
            sectionId,
            activityId,
            stepId,
            itemId,
            answerId,
        )

    override fun callCourseSectionExamSectionDetail(
        courseId: Int,
        sectionId: Int,
        activityId: Int,
        stepId: Int,
        itemId: Int,
    ): ApiObservable<Response<Section>> =
        courseRepositoryImpl.callCourseSectionExamSectionDetail(
            courseId,
            sectionId,
            activityId,
            stepId,
            itemId,
        )

    override fun callCourseSectionExamSectionSubmit(
        csrftoken: String,
        courseId: Int,
        sectionId: Int,
        activityId: Int,
        stepId: Int,
        itemId: Int,
        examSubmit: ExamSubmitRequest,
    ): ApiObservable<Response<ResponseBody>> =
        courseRepositoryImpl.callCourseSectionExamSectionSubmit(
            csrftoken,
            courseId,
            sectionId,
            activityId,
            stepId,
            itemId,
            examSubmit,
        )

    override fun callCourseSectionExamBralaVel(
        courseId: Int,
        sectionId: Int,
        activityId: Int,
        stepId: Int,
        itemId: Int,
    ): ApiObservable<Response<ExamSlot>> =
        courseRepositoryImpl.callCourseSectionExamBralaVel(
            courseId,
            sectionId,
            activityId,
            stepId,
            itemId,
        )

    override fun callCourseSectionExamStart(
        courseId: Int,
        sectionId: Int,
        activityId: Int,
        stepId: Int,
    ): ApiObservable<Response<ExamStart>> =
        courseRepositoryImpl.callCourseSectionExamStart(
            courseId,
            sectionId,
            activityId,
            stepId,
        )

    override fun callCourseSectionExamStatus(
        courseId: Int,
        sectionId: Int,
        activityId: Int,
        stepId: Int,
    ): ApiObservable<Response<ResponseBody>> =
        courseRepositoryImpl.callCourseSectionExamStatus(
            courseId,
            sectionId,
            activityId,
            stepId,
        )

    /**
     * The section list comes back as an ArrayList<Material>, while the survey section calls return
     * a List<SurveySection>.
     */
    override fun callCourseSectionList(
        courseId: Int
    ): ApiObservable<Response<ArrayList<Material>>> =
        courseRepositoryImpl.callCourseSectionList(courseId)

    /**
     * The survey calls put surveyId in the third position, where activity calls take activityId.
     * Because forwarding is positional, mixing the two up is not caught by the compiler.
     */
    override fun callCourseSectionSurveyDetail(
        courseId: Int,
        sectionId: Int,
        surveyId: Int,
        stepId: Int
    ): ApiObservable<Response<Survey>> =
        courseRepositoryImpl.callCourseSectionSurveyDetail(
            courseId,
            sectionId,
            surveyId,
            stepId
        )

    override fun callCourseSectionSurveyDetailSection(
        courseId: Int,
        sectionId: Int,
        surveyId: Int,
        stepId: Int
    ): ApiObservable<Response<List<SurveySection>>> =
        courseRepositoryImpl.callCourseSectionSurveyDetailSection(
            courseId,
            sectionId,
            surveyId,
            stepId
        )

    override fun callCourseSectionSurveyDetailStatus(
        courseId: Int,
        sectionId: Int,
        surveyId: Int,
        stepId: Int
    ): ApiObservable<Response<ResponseBody>> =
        courseRepositoryImpl.callCourseSectionSurveyDetailStatus(
            courseId,
            sectionId,
            surveyId,
            stepId
        )

    /**
     * surveyAnswer is an untyped HashMap<String, Any>. Its keys and value types are not checked
     * here, so whatever shape the caller builds is what gets forwarded.
     */
    override fun callCourseSectionSurveyDetailSubmit(
        csrftoken: String,
        courseId: Int,
        sectionId: Int,
        surveyId: Int,
        stepId: Int,
        surveyAnswer: HashMap<String, Any>
    ): ApiObservable<Response<ResponseBody>> =
        courseRepositoryImpl.callCourseSectionSurveyDetailSubmit(
            csrftoken,
            courseId,
            sectionId,
            surveyId,
            stepId,
            surveyAnswer
        )

    /**
     * callCourseBralaVel and callCourseBralaVel2 take the same two ids but parse the reply
     * into different types, Content here and ObviLin there. Choose by the model the
     * caller needs.
     */
    override fun callCourseBralaVel(
        courseId: Int,
        slotId: Int
    ): ApiObservable<Response<Content>> =
        courseRepositoryImpl.callCourseBralaVel(
            courseId,
            slotId
        )

    override fun callCourseBralaVel2(
        courseId: Int,
        slotId: Int,
    ): ApiObservable<Response<ObviLin>>
    = courseRepositoryImpl.callCourseBralaVel2(courseId, slotId)

    override fun callCourseBralaVelIdentify(
        courseId: Int,
        slotId: Int
    ): ApiObservable<Response<SlotLite>> =
        courseRepositoryImpl.callCourseBralaVelIdentify(
            courseId,
            slotId
        )

    /**
     * The stamp call takes no CSRF token. queryMap is forwarded unchanged, like the survey answer
     * maps, and the reply is a BaseProgress.
     */
    override fun callCourseSlotStamp(
        courseId: Int,
        slotId: Int,
        queryMap: HashMap<String, Any>
    ): ApiObservable<Response<BaseProgress>> =
        courseRepositoryImpl.callCourseSlotStamp(
            courseId,
            slotId,
            queryMap
        )

    /**
     * These course-level survey calls take no stepId. The callCourseSectionSurvey calls above take
     * the same ids plus a stepId.
     */
    override fun callCourseSurveyDetail(
        courseId: Int,
        sectionId: Int,
        surveyId: Int
    ): ApiObservable<Response<Survey>> =
        courseRepositoryImpl.callCourseSurveyDetail(
            courseId,
            sectionId,
            surveyId
        )

    override fun callCourseSurveyList(
        courseId: Int
    ): ApiObservable<Response<SurveyList>> =
        courseRepositoryImpl.callCourseSurveyList(
            courseId
        )

    override fun callCourseSurveySection(
        courseId: Int,
        sectionId: Int,
        surveyId: Int
    ): ApiObservable<Response<List<SurveySection>>> =
        courseRepositoryImpl.callCourseSurveySection(
            courseId,
            sectionId,
            surveyId
        )

    override fun callCourseSurveyStatus(
        courseId: Int,
        sectionId: Int,
        surveyId: Int
    ): ApiObservable<Response<ResponseBody>> =
        courseRepositoryImpl.callCourseSurveyStatus(
            courseId,
            sectionId,
            surveyId
        )

    override fun callCourseSurveySubmit(
        csrftoken: String,
        courseId: Int,
        sectionId: Int,
        surveyId: Int,
        surveyAnswer: HashMap<String, Any>
    ): ApiObservable<Response<ResponseBody>> =
        courseRepositoryImpl.callCourseSurveySubmit(
            csrftoken,
            courseId,
            sectionId,
            surveyId,
            surveyAnswer
        )

    override fun callCourseSyncProgress(
        courseId: Int
    ): ApiObservable<Response<SyncProgress>> =
        courseRepositoryImpl.callCourseSyncProgress(
            courseId
        )

    /**
     * callCreateAudioCardId and callCreateCardId take the same FlashResponseBody. The CardId
     * variants, callCreateCardCardId and callCreateVideoCardCardId, take a FlashResponseCardIdBody
     * plus a cardId instead.
     */
    override fun callCreateAudioCardId(
        csrftoken: String,
        flashCardResponseBody: UgcMainResponse.FlashResponseBody
    ): ApiObservable<Response<UgcMainResponse>> =
        ugcRepositoryImpl.callCreateAudioCardId(
            csrftoken,
            flashCardResponseBody
        )

    override fun callCreateCardCardId(
        csrftoken: String,
        cardId: Int,
        flashCardResponseBody: UgcMainResponse.FlashResponseCardIdBody
    ): ApiObservable<Response<UgcMainResponse>> =
        ugcRepositoryImpl.callCreateCardCardId(
            csrftoken,
            cardId,
            flashCardResponseBody
        )

    override fun callCreateCardId(
        csrftoken: String,
        flashCardResponseBody: UgcMainResponse.FlashResponseBody
    ): ApiObservable<Response<UgcMainResponse>> =
        ugcRepositoryImpl.callCreateCardId(
            csrftoken,
            flashCardResponseBody
        )


    /**
     * callCreateExternalVideo and callCreateUgcDocument take only the token and return an
     * IdResponse.
     */
    override fun callCreateExternalVideo(
        csrftoken: String
    ): ApiObservable<Response<IdResponse>> =
        ugcRepositoryImpl.callCreateExternalVideo(csrftoken)

    override fun callCreateLearningPlaylist(
        csrftoken: String,
        createPlaylistRequest: CreatePlaylistRequest
    ): ApiObservable<Response<Playlist>> =  playListRepositoryImpl.callCreateLearningPlaylist(
        csrftoken,
        createPlaylistRequest
    )

    /**
     * This call returns a Playlist just as callCreateLearningPlaylist does, but it is built from a
     * DuplicatePlaylistRequest instead of a CreatePlaylistRequest.
     */
    override fun callCreateLearningPlaylistByDuplicate(
        csrftoken: String,
        duplicatePlaylistRequest: DuplicatePlaylistRequest
    ): ApiObservable<Response<Playlist>> =  playListRepositoryImpl.callCreateLearningPlaylistByDuplicate(
        csrftoken,
        duplicatePlaylistRequest
    )

    override fun callCreateUgcDocument(
        csrftoken: String
    ): ApiObservable<Response<IdResponse>> =
        ugcRepositoryImpl.callCreateUgcDocument(csrftoken)

    override fun callCreateVideoCardCardId(
        csrftoken: String,
        cardId: Int,
        flashCardResponseBody: UgcMainResponse.FlashResponseCardIdBody
    ): ApiObservable<Response<UgcMainResponse>> =
        ugcRepositoryImpl.callCreateVideoCardCardId(
            csrftoken,
            cardId,
            flashCardResponseBody
        )

    /**
     * Unit here is csrf.Unit from the import list, not kotlin.Unit. That import shadows the
     * built-in name for this whole file, so any Unit written in this class means csrf.Unit.
     */
    override fun callCsrf(): ApiObservable<Response<Unit>> = csrfRepositoryImpl.callCsrf()

    /**
     * The consent detail is fetched through termRepositoryImpl and needs no token.
     */
    override fun callDataConsentDetail(): ApiObservable<Response<ConsentDetail>> = termRepositoryImpl.callDataConsentDetail()

    /**
     * The reply type is Response<Void>, and Void has no instances, so body() can only be null and
     * the status code is the only result to read. The call goes to playListRepositoryImpl with a
     * DeleteCollaborateAccount payload, not to any account implementation. The token parameter is
     * spelled csrfToken here, not csrftoken as in the other calls, so callers that name arguments
     * on a DataManager reference must use this spelling.
     */
    override fun callDeleteAccount(
        csrfToken: String,
        accountId: Int,
        deleteCollaborateAccount: DeleteCollaborateAccount,
    ): ApiObservable<Response<Void>>  =
        playListRepositoryImpl.callDeleteAccount(csrfToken, accountId, deleteCollaborateAccount)
}
