package com.talsazo.hrd.data

import com.talsazo.hrd.data.model.request.EnrollSessionRequest
import com.talsazo.hrd.data.model.request.ExamSubmitRequest
import com.talsazo.hrd.data.model.response.base.BaseAttachment
import com.talsazo.hrd.data.model.response.base.BaseCheckList
import com.talsazo.hrd.data.model.response.base.BaseQrCode
import com.talsazo.hrd.data.model.response.base.BaseResponseList
import com.talsazo.hrd.data.model.response.success.activity.Activity
import com.talsazo.hrd.data.model.response.success.classes.CheckInPath
import com.talsazo.hrd.data.model.response.success.classes.Curriculum
import com.talsazo.hrd.data.model.response.success.classes.Session
import com.talsazo.hrd.data.model.response.success.course.Course
import com.talsazo.hrd.data.model.response.success.dependency.Dependency
import com.talsazo.hrd.data.model.response.success.obsaren.Obsaren
import com.talsazo.hrd.data.model.response.success.exam.Check
import com.talsazo.hrd.data.model.response.success.exam.Exam
import com.talsazo.hrd.data.model.response.success.exam.ExamStart
import com.talsazo.hrd.data.model.response.success.exam.Section
import com.talsazo.hrd.data.model.response.success.obvilin.ObviLin
import com.talsazo.hrd.data.model.response.success.live.Live
import com.talsazo.hrd.data.model.response.success.material.Content
import com.talsazo.hrd.data.model.response.success.material.SlotList
import com.talsazo.hrd.data.model.response.success.onboard.Information
import com.talsazo.hrd.data.model.response.success.survey.Survey
import com.talsazo.hrd.data.model.response.success.survey.SurveyList
import com.talsazo.hrd.data.model.response.success.survey.SurveySection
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
import com.talsazo.hrd.data.repository.LearningPathScheduleRepositoryImpl
import com.talsazo.hrd.data.repository.LiveRepository
import com.talsazo.hrd.data.repository.MessengerRepository
import com.talsazo.hrd.data.repository.NewsUpdateRepository
import com.talsazo.hrd.data.repository.NodeRepository
import com.talsazo.hrd.data.repository.NotificationRepository
import com.talsazo.hrd.data.repository.OMRepository
import com.talsazo.hrd.data.repository.OnBoardRepository
import com.talsazo.hrd.data.repository.PageRepository
import com.talsazo.hrd.data.repository.PlayListRepository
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
import com.talsazo.hrd.data.repository.VersionRepository
import com.talsazo.hrd.data.repository.VideoRepository

import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.ResponseBody

import reactive.ApiObservable

import retrofit2.Response

// Learning path schedule section calls are forwarded to the schedule repository implementation.
class DataManager : AccountRepository, AuthRepository, CategoryRepository, CalendarRepository,
    ContentRepository, CourseRepository, ActivityRepository, DictRepository, EventRepository,
    LearningPathRepository, LearningHistoryRepository, LearningPathScheduleRepository, AnalyticRepository,
    CheckInRepository, ConfigRepository, ExamRepository, OnBoardRepository, ExploreRepository, FilterRepository,
    FormRepository, HomeRepository, IdentificationRepository, InstructorRepository, DownloadFileRepository,
    MessengerRepository, NewsUpdateRepository, NotificationRepository, PageRepository, ProviderRepository,
    ProgressLogRepository, SolvoFenRepository, RequestFormRepository, SearchRepository, SubCategoryRepository,
    SuggestionRepository, SurveyRepository, TransactionRepository, VersionRepository, EnrollWithApiUrlRepository,
    LiveRepository, LearningContentRepository, VideoRepository, ArticleRepository, ExternalVideoRepository,
    AudioRepository, DocumentRepository, FlashCardRepository, NodeRepository, TermRepository,
    TeamDashboardRepository, PlayListRepository, UGCRepository, TagRepository, OMRepository, EngagementRepository,
    GrowRepository, CsrfRepository, EquivalentRepository {

    /**
     * Each DataManager builds its own schedule delegate when it is constructed, so two DataManager
     * instances never share one. Every override below only forwards to this field and adds no
     * logic, so a change in behaviour belongs in the delegate.
     */
    private val learningPathScheduleDelegate = LearningPathScheduleRepositoryImpl()

    /**
     * It returns the raw ResponseBody instead of a parsed model, so the caller reads the bytes
     * itself. In Retrofit, Response.body() is null when the status is not successful, so check
     * isSuccessful before reading.
     */
    override fun callLearningPathScheduleSectionActivityChecklistDownloadUploadDetail(
        pathId: Int,
        scheduleId: Int,
        sectionId: Int,
        activityId: Int,
        itemId: Int,
        detailId: Int
    ): ApiObservable<Response<ResponseBody>> =
        learningPathScheduleDelegate.callLearningPathScheduleSectionActivityChecklistDownloadUploadDetail(
            pathId, scheduleId, sectionId, activityId, itemId, detailId
        )

    /**
     * The inspector list comes back as BaseResponseList, while the checklist list below uses
     * BaseCheckList, although both take the same four ids.
     */
    override fun callLearningPathScheduleSectionActivityChecklistInspector(
        pathId: Int,
        scheduleId: Int,
        sectionId: Int,
        activityId: Int
    ): ApiObservable<Response<BaseResponseList>> =
        learningPathScheduleDelegate.callLearningPathScheduleSectionActivityChecklistInspector(
            pathId, scheduleId, sectionId, activityId
        )

    override fun callLearningPathScheduleSectionActivityChecklistList(
        pathId: Int,
        scheduleId: Int,
        sectionId: Int,
        activityId: Int
    ): ApiObservable<Response<BaseCheckList>> =
        learningPathScheduleDelegate.callLearningPathScheduleSectionActivityChecklistList(
            pathId, scheduleId, sectionId, activityId
        )

    override fun callLearningPathScheduleSectionActivityChecklistQrCode(
        pathId: Int,
        scheduleId: Int,
        sectionId: Int,
        activityId: Int,
        itemId: Int
    ): ApiObservable<Response<BaseQrCode>> =
        learningPathScheduleDelegate.callLearningPathScheduleSectionActivityChecklistQrCode(
            pathId, scheduleId, sectionId, activityId, itemId
        )

    /**
     * This upload sends only fileName, with no multipart body. The call that carries file parts is
     * the resumable detail call.
     */
    override fun callLearningPathScheduleSectionActivityChecklistUpload(
        csrftoken: String,
        pathId: Int,
        scheduleId: Int,
        sectionId: Int,
        activityId: Int,
        itemId: Int,
        fileName: String
    ): ApiObservable<Response<BaseAttachment>> =
        learningPathScheduleDelegate.callLearningPathScheduleSectionActivityChecklistUpload(
            csrftoken, pathId, scheduleId, sectionId, activityId, itemId, fileName
        )

    /**
     * ClearAll addresses the whole item and stops at itemId. The single Delete below adds a
     * detailId to target one upload.
     */
    override fun callLearningPathScheduleSectionActivityChecklistUploadClearAll(
        csrftoken: String,
        pathId: Int,
        scheduleId: Int,
        sectionId: Int,
        activityId: Int,
        itemId: Int
    ): ApiObservable<Response<ResponseBody>> =
        learningPathScheduleDelegate.callLearningPathScheduleSectionActivityChecklistUploadClearAll(
            csrftoken, pathId, scheduleId, sectionId, activityId, itemId
        )

    /**
     * It uses the same ids as ClearAll plus detailId, so a wrong detailId still compiles.
     */
    override fun callLearningPathScheduleSectionActivityChecklistUploadDelete(
        csrftoken: String,
        pathId: Int,
        scheduleId: Int,
        sectionId: Int,
        activityId: Int,
        itemId: Int,
        detailId: Int
    ): ApiObservable<Response<ResponseBody>> =
        learningPathScheduleDelegate.callLearningPathScheduleSectionActivityChecklistUploadDelete(
            csrftoken, pathId, scheduleId, sectionId, activityId, itemId, detailId
        )

    /**
     * The six ids come first. The multipart body part and the fileUpload map follow, in that
     * order, and are forwarded as the same references. Only the token is a String, so a misplaced
     * id still compiles.
     */
    override fun callLearningPathScheduleSectionActivityChecklistUploadDetailResumable(
        csrftoken: String,
        pathId: Int,
        scheduleId: Int,
        sectionId: Int,
        activityId: Int,
        itemId: Int,
        detailId: Int,
        body: MultipartBody.Part,
        fileUpload: HashMap<String, RequestBody>
    ): ApiObservable<Response<ResponseBody>> =
        learningPathScheduleDelegate.callLearningPathScheduleSectionActivityChecklistUploadDetailResumable(
            csrftoken, pathId, scheduleId, sectionId, activityId, itemId, detailId, body, fileUpload
        )

    /**
     * Unlike the resumable upload above, this check takes no csrf token, so callers need none to
     * make it. It uses the same six ids as the upload, which lets a check and an upload address
     * the same detail.
     */
    override fun callLearningPathScheduleSectionActivityChecklistUploadDetailResumableCheck(
        pathId: Int,
        scheduleId: Int,
        sectionId: Int,
        activityId: Int,
        itemId: Int,
        detailId: Int
    ): ApiObservable<Response<ResponseBody>> =
        learningPathScheduleDelegate.callLearningPathScheduleSectionActivityChecklistUploadDetailResumableCheck(
            pathId, scheduleId, sectionId, activityId, itemId, detailId
        )

    /**
     * The note String is passed last, after itemId. The token leads, as in the other checklist
     * calls that take one.
     */
    override fun callLearningPathScheduleSectionActivityChecklistUploadSubmit(
        csrftoken: String,
        pathId: Int,
        scheduleId: Int,
        sectionId: Int,
        activityId: Int,
        itemId: Int,
        note: String
    ): ApiObservable<Response<ResponseBody>> =
        learningPathScheduleDelegate.callLearningPathScheduleSectionActivityChecklistUploadSubmit(
            csrftoken, pathId, scheduleId, sectionId, activityId, itemId, note
        )

    /**
     * Dependency calls return an ArrayList of Dependency. Only the activity variant needs an
     * activityId; the article, audio and course variants use the three section ids.
     */
    override fun callLearningPathScheduleSectionActivityDependency(
        pathId: Int,
        scheduleId: Int,
        sectionId: Int,
        activityId: Int
    ): ApiObservable<Response<ArrayList<Dependency>>> =
        learningPathScheduleDelegate.callLearningPathScheduleSectionActivityDependency(
            pathId, scheduleId, sectionId, activityId
        )

    override fun callLearningPathScheduleSectionActivityDetail(
        pathId: Int,
        scheduleId: Int,
        sectionId: Int,
        activityId: Int
    ): ApiObservable<Response<Activity>> =
        learningPathScheduleDelegate.callLearningPathScheduleSectionActivityDetail(
            pathId, scheduleId, sectionId, activityId
        )

    /**
     * Despite the Activity in its name, this call takes only the three section-level ids. No
     * activityId is passed.
     */
    override fun callLearningPathScheduleSectionActivityInformation(
        pathId: Int,
        scheduleId: Int,
        sectionId: Int
    ): ApiObservable<Response<Information>> =
        learningPathScheduleDelegate.callLearningPathScheduleSectionActivityInformation(
            pathId, scheduleId, sectionId
        )

    override fun callLearningPathScheduleSectionArticleDependency(
        pathId: Int,
        scheduleId: Int,
        sectionId: Int
    ): ApiObservable<Response<ArrayList<Dependency>>> =
        learningPathScheduleDelegate.callLearningPathScheduleSectionArticleDependency(
            pathId, scheduleId, sectionId
        )

    override fun callLearningPathScheduleSectionArticleDetail(
        pathId: Int,
        scheduleId: Int,
        sectionId: Int
    ): ApiObservable<Response<ObviLin>> =
        learningPathScheduleDelegate.callLearningPathScheduleSectionArticleDetail(
            pathId, scheduleId, sectionId
        )

    override fun callLearningPathScheduleSectionAudioDependency(
        pathId: Int,
        scheduleId: Int,
        sectionId: Int
    ): ApiObservable<Response<ArrayList<Dependency>>> =
        learningPathScheduleDelegate.callLearningPathScheduleSectionAudioDependency(
            pathId, scheduleId, sectionId
        )

    override fun callLearningPathScheduleSectionAudioDetail(
        pathId: Int,
        scheduleId: Int,
        sectionId: Int
    ): ApiObservable<Response<ObviLin>> =
        learningPathScheduleDelegate.callLearningPathScheduleSectionAudioDetail(
            pathId, scheduleId, sectionId
        )

    /**
     * The check-in code is passed last, after the ids. The result is the nested Progress.Detail
     * type, not the whole CheckInPath that the progress call below returns.
     */
    override fun callLearningPathScheduleSectionClassesCheckIn(
        pathId: Int,
        scheduleId: Int,
        sectionId: Int,
        code: String
    ): ApiObservable<Response<CheckInPath.Progress.Detail>> =
        learningPathScheduleDelegate.callLearningPathScheduleSectionClassesCheckIn(
            pathId, scheduleId, sectionId, code
        )

    override fun callLearningPathScheduleSectionClassesCheckInProgress(
        pathId: Int,
        scheduleId: Int,
        sectionId: Int
    ): ApiObservable<Response<CheckInPath>> =
        learningPathScheduleDelegate.callLearningPathScheduleSectionClassesCheckInProgress(
            pathId, scheduleId, sectionId
        )

    override fun callLearningPathScheduleSectionClassesCurriculumList(
        pathId: Int,
        scheduleId: Int,
        sectionId: Int
    ): ApiObservable<Response<Curriculum>> =
        learningPathScheduleDelegate.callLearningPathScheduleSectionClassesCurriculumList(
            pathId, scheduleId, sectionId
        )

    override fun callLearningPathScheduleSectionClassesExamCheck(
        pathId: Int,
        scheduleId: Int,
        sectionId: Int,
        activityId: Int,
        itemId: Int
    ): ApiObservable<Response<Check>> =
        learningPathScheduleDelegate.callLearningPathScheduleSectionClassesExamCheck(
            pathId, scheduleId, sectionId, activityId, itemId
        )

    /**
     * Detail, Check, Start, Status and Finish all share these five ids. Only Check, Detail and
     * Start return parsed models; Status and Finish return a raw body.
     */
    override fun callLearningPathScheduleSectionClassesExamDetail(
        pathId: Int,
        scheduleId: Int,
        sectionId: Int,
        activityId: Int,
        itemId: Int
    ): ApiObservable<Response<Exam>> =
        learningPathScheduleDelegate.callLearningPathScheduleSectionClassesExamDetail(
            pathId, scheduleId, sectionId, activityId, itemId
        )

    override fun callLearningPathScheduleSectionClassesExamFinish(
        pathId: Int,
        scheduleId: Int,
        sectionId: Int,
        activityId: Int,
        itemId: Int
    ): ApiObservable<Response<ResponseBody>> =
        learningPathScheduleDelegate.callLearningPathScheduleSectionClassesExamFinish(
            pathId, scheduleId, sectionId, activityId, itemId
        )

    /**
     * The classes variant stops at detailId. The course variant further down also needs a subId,
     * so the two cannot be swapped for each other.
     */
    override fun callLearningPathScheduleSectionClassesExamSectionDetail(
        pathId: Int,
        scheduleId: Int,
        sectionId: Int,
        activityId: Int,
        itemId: Int,
        detailId: Int
    ): ApiObservable<Response<Section>> =
        learningPathScheduleDelegate.callLearningPathScheduleSectionClassesExamSectionDetail(
            pathId, scheduleId, sectionId, activityId, itemId, detailId
        )

    /**
     * The token parameter here is named srftoken. It still goes in the first slot, ahead of the
     * ids, in the same place the other token-taking calls put csrftoken. The submit body goes
     * last, after detailId.
     */
    override fun callLearningPathScheduleSectionClassesExamSectionSubmit(
        srftoken: String,
        pathId: Int,
        scheduleId: Int,
        sectionId: Int,
        activityId: Int,
        itemId: Int,
        detailId: Int,
        examSubmit: ExamSubmitRequest
    ): ApiObservable<Response<ResponseBody>> =
        learningPathScheduleDelegate.callLearningPathScheduleSectionClassesExamSectionSubmit(
            srftoken, pathId, scheduleId, sectionId, activityId, itemId, detailId, examSubmit
        )

    override fun callLearningPathScheduleSectionClassesExamStart(
        pathId: Int,
        scheduleId: Int,
        sectionId: Int,
        activityId: Int,
        itemId: Int
    ): ApiObservable<Response<ExamStart>> =
        learningPathScheduleDelegate.callLearningPathScheduleSectionClassesExamStart(
            pathId, scheduleId, sectionId, activityId, itemId
        )

    override fun callLearningPathScheduleSectionClassesExamStatus(
        pathId: Int,
        scheduleId: Int,
        sectionId: Int,
        activityId: Int,
        itemId: Int
    ): ApiObservable<Response<ResponseBody>> =
        learningPathScheduleDelegate.callLearningPathScheduleSectionClassesExamStatus(
            pathId, scheduleId, sectionId, activityId, itemId
        )

    /**
     * The plain Qrcode call is section-level and takes three ids. The Schedule and Session
     * variants below add an activityId but return the same BaseQrCode type.
     */
    override fun callLearningPathScheduleSectionClassesQrcode(
        pathId: Int,
        scheduleId: Int,
        sectionId: Int
    ): ApiObservable<Response<BaseQrCode>> =
        learningPathScheduleDelegate.callLearningPathScheduleSectionClassesQrcode(
            pathId, scheduleId, sectionId
        )

    override fun callLearningPathScheduleSectionClassesQrcodeSchedule(
        pathId: Int,
        scheduleId: Int,
        sectionId: Int,
        activityId: Int
    ): ApiObservable<Response<BaseQrCode>> =
        learningPathScheduleDelegate.callLearningPathScheduleSectionClassesQrcodeSchedule(
            pathId, scheduleId, sectionId, activityId
        )

    override fun callLearningPathScheduleSectionClassesQrcodeSession(
        pathId: Int,
        scheduleId: Int,
        sectionId: Int,
        activityId: Int
    ): ApiObservable<Response<BaseQrCode>> =
        learningPathScheduleDelegate.callLearningPathScheduleSectionClassesQrcodeSession(
            pathId, scheduleId, sectionId, activityId
        )

    /**
     * The token goes first, then the three ids, then the enroll request. Apart from the exam
     * submit, this is the only call in this class that forwards a typed request model.
     */
    override fun callLearningPathScheduleSectionClassesReserve(
        token: String,
        pathId: Int,
        scheduleId: Int,
        sectionId: Int,
        enrollSessionRequest: EnrollSessionRequest
    ): ApiObservable<Response<ResponseBody>> =
        learningPathScheduleDelegate.callLearningPathScheduleSectionClassesReserve(
            token, pathId, scheduleId, sectionId, enrollSessionRequest
        )

    /**
     * The reservation list is parsed into Curriculum, the same model the curriculum list call
     * uses.
     */
    override fun callLearningPathScheduleSectionClassesReserveList(
        pathId: Int,
        scheduleId: Int,
        sectionId: Int
    ): ApiObservable<Response<Curriculum>> =
        learningPathScheduleDelegate.callLearningPathScheduleSectionClassesReserveList(
            pathId, scheduleId, sectionId
        )

    override fun callLearningPathScheduleSectionClassesSessionDetail(
        pathId: Int,
        scheduleId: Int,
        sectionId: Int,
        activityId: Int
    ): ApiObservable<Response<Session>> =
        learningPathScheduleDelegate.callLearningPathScheduleSectionClassesSessionDetail(
            pathId, scheduleId, sectionId, activityId
        )

    /**
     * Joining live takes a csrf token. Reading live detail and stamping a slot take no token
     * parameter.
     */
    override fun callLearningPathScheduleSectionClassesSessionJoinLive(
        csrftoken: String,
        pathId: Int,
        scheduleId: Int,
        sectionId: Int,
        activityId: Int,
        itemId: Int
    ): ApiObservable<Response<ResponseBody>> =
        learningPathScheduleDelegate.callLearningPathScheduleSectionClassesSessionJoinLive(
            csrftoken, pathId, scheduleId, sectionId, activityId, itemId
        )

    override fun callLearningPathScheduleSectionClassesSessionLiveDetail(
        pathId: Int,
        scheduleId: Int,
        sectionId: Int,
        activityId: Int,
        itemId: Int
    ): ApiObservable<Response<Live>> =
        learningPathScheduleDelegate.callLearningPathScheduleSectionClassesSessionLiveDetail(
            pathId, scheduleId, sectionId, activityId, itemId
        )

    /**
     * Eleven positional arguments, ten of them Int, pass straight through in declaration order.
     * The compiler cannot catch a swap between stampType and stampValue, or between subId and
     * slotId. Keep this list in step with the parameter list above whenever either signature
     * changes.
     */
    override fun callLearningPathScheduleSectionClassesSessionLiveSlotStamp(
        pathId: Int,
        scheduleId: Int,
        sectionId: Int,
        activityId: Int,
        itemId: Int,
        detailId: Int,
        subId: Int,
        slotId: Int,
        stampType: Int,
        stampValue: Int,
        device: String
    ): ApiObservable<Response<ResponseBody>> =
        learningPathScheduleDelegate.callLearningPathScheduleSectionClassesSessionLiveSlotStamp(
            pathId, scheduleId, sectionId, activityId, itemId, detailId, subId, slotId, stampType, stampValue, device
        )

    override fun callLearningPathScheduleSectionClassesSessionSurvey(
        pathId: Int,
        scheduleId: Int,
        sectionId: Int,
        activityId: Int
    ): ApiObservable<Response<SurveyList>> =
        learningPathScheduleDelegate.callLearningPathScheduleSectionClassesSessionSurvey(
            pathId, scheduleId, sectionId, activityId
        )

    /**
     * The slot list below takes three ids. The detail needs the activityId of one entry in that
     * list.
     */
    override fun callLearningPathScheduleSectionClassesBralaVel(
        pathId: Int,
        scheduleId: Int,
        sectionId: Int,
        activityId: Int
    ): ApiObservable<Response<Content>> =
        learningPathScheduleDelegate.callLearningPathScheduleSectionClassesBralaVel(
            pathId, scheduleId, sectionId, activityId
        )

    /**
     * It takes the same four ids as BralaVel but parses the response as ObviLin instead
     * of Content. Pick the variant by the model the caller needs.
     */
    override fun callLearningPathScheduleSectionClassesBralaVel2(
        pathId: Int,
        scheduleId: Int,
        sectionId: Int,
        activityId: Int
    ): ApiObservable<Response<ObviLin>> =
        learningPathScheduleDelegate.callLearningPathScheduleSectionClassesBralaVel2(
            pathId, scheduleId, sectionId, activityId
        )

    override fun callLearningPathScheduleSectionClassesSlotList(
        pathId: Int,
        scheduleId: Int,
        sectionId: Int
    ): ApiObservable<Response<SlotList>> =
        learningPathScheduleDelegate.callLearningPathScheduleSectionClassesSlotList(
            pathId, scheduleId, sectionId
        )

    override fun callLearningPathScheduleSectionClassesSlotSurveyDetail(
        pathId: Int,
        scheduleId: Int,
        sectionId: Int,
        activityId: Int,
        itemId: Int
    ): ApiObservable<Response<Survey>> =
        learningPathScheduleDelegate.callLearningPathScheduleSectionClassesSlotSurveyDetail(
            pathId, scheduleId, sectionId, activityId, itemId
        )

    /**
     * This call returns a bare List of SurveySection with no wrapper model. An empty list is a
     * valid result for callers to handle.
     */
    override fun callLearningPathScheduleSectionClassesSlotSurveySection(
        pathId: Int,
        scheduleId: Int,
        sectionId: Int,
        activityId: Int,
        itemId: Int
    ): ApiObservable<Response<List<SurveySection>>> =
        learningPathScheduleDelegate.callLearningPathScheduleSectionClassesSlotSurveySection(
            pathId, scheduleId, sectionId, activityId, itemId
        )

    override fun callLearningPathScheduleSectionClassesSlotSurveyStatus(
        pathId: Int,
        scheduleId: Int,
        sectionId: Int,
        activityId: Int,
        itemId: Int
    ): ApiObservable<Response<ResponseBody>> =
        learningPathScheduleDelegate.callLearningPathScheduleSectionClassesSlotSurveyStatus(
            pathId, scheduleId, sectionId, activityId, itemId
        )

    /**
     * surveyAnswer is handed over as the same HashMap instance, and its values are typed Any.
     * Nothing here checks their shape before they are forwarded.
     */
    override fun callLearningPathScheduleSectionClassesSlotSurveySubmit(
        csrftoken: String,
        pathId: Int,
        scheduleId: Int,
        sectionId: Int,
        activityId: Int,
        itemId: Int,
        surveyAnswer: HashMap<String, Any>
    ): ApiObservable<Response<ResponseBody>> =
        learningPathScheduleDelegate.callLearningPathScheduleSectionClassesSlotSurveySubmit(
            csrftoken, pathId, scheduleId, sectionId, activityId, itemId, surveyAnswer
        )

    override fun callLearningPathScheduleSectionClassesSurveyList(
        pathId: Int,
        scheduleId: Int,
        sectionId: Int
    ): ApiObservable<Response<SurveyList>> =
        learningPathScheduleDelegate.callLearningPathScheduleSectionClassesSurveyList(
            pathId, scheduleId, sectionId
        )

    override fun callLearningPathScheduleSectionCourseDependency(
        pathId: Int,
        scheduleId: Int,
        sectionId: Int
    ): ApiObservable<Response<ArrayList<Dependency>>> =
        learningPathScheduleDelegate.callLearningPathScheduleSectionCourseDependency(
            pathId, scheduleId, sectionId
        )

    override fun callLearningPathScheduleSectionCourseDetail(
        pathId: Int,
        scheduleId: Int,
        sectionId: Int
    ): ApiObservable<Response<Course>> =
        learningPathScheduleDelegate.callLearningPathScheduleSectionCourseDetail(
            pathId, scheduleId, sectionId
        )

    /**
     * The certificate call is keyed by section alone. It takes no activity or item id.
     */
    override fun callLearningPathScheduleSectionCourseObsaren(
        pathId: Int,
        scheduleId: Int,
        sectionId: Int
    ): ApiObservable<Response<Obsaren>> =
        learningPathScheduleDelegate.callLearningPathScheduleSectionCourseObsaren(
            pathId, scheduleId, sectionId
        )

    /**
     * This path goes one level deeper than the classes exam section detail. It adds subId after
     * detailId, which makes seven Int ids that must stay in this exact order.
     */
    override fun callLearningPathScheduleSectionCourseExamSectionDetail(
        pathId: Int,
        scheduleId: Int,
        sectionId: Int,
        activityId: Int,
        itemId: Int,
        detailId: Int,
        subId: Int
    ): ApiObservable<Response<Section>> =
        learningPathScheduleDelegate.callLearningPathScheduleSectionCourseExamSectionDetail(
            pathId, scheduleId, sectionId, activityId, itemId, detailId, subId
        )
}
