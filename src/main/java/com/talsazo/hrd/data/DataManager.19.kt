package com.talsazo.hrd.data

import com.talsazo.hrd.data.model.request.ExamSubmitRequest
import com.talsazo.hrd.data.model.response.base.BaseAttachment
import com.talsazo.hrd.data.model.response.base.BaseCheckList
import com.talsazo.hrd.data.model.response.base.BaseQrCode
import com.talsazo.hrd.data.model.response.base.BaseResponseList
import com.talsazo.hrd.data.model.response.success.activity.Activity
import com.talsazo.hrd.data.model.response.success.activity.CheckList
import com.talsazo.hrd.data.model.response.success.classes.Classes
import com.talsazo.hrd.data.model.response.success.dependency.Dependency
import com.talsazo.hrd.data.model.response.success.obsaren.Obsaren
import com.talsazo.hrd.data.model.response.success.exam.Check
import com.talsazo.hrd.data.model.response.success.exam.Exam
import com.talsazo.hrd.data.model.response.success.exam.ExamSlot
import com.talsazo.hrd.data.model.response.success.exam.ExamStart
import com.talsazo.hrd.data.model.response.success.exam.Section
import com.talsazo.hrd.data.model.response.success.obvilin.ObviLin
import com.talsazo.hrd.data.model.response.success.material.Content
import com.talsazo.hrd.data.model.response.success.material.Material
import com.talsazo.hrd.data.model.response.success.onboard.Information
import com.talsazo.hrd.data.model.response.success.survey.Survey
import com.talsazo.hrd.data.model.response.success.survey.SurveyList
import com.talsazo.hrd.data.model.response.success.survey.SurveySection
import com.talsazo.hrd.data.model.response.success.syncprogress.SyncProgress
import com.talsazo.hrd.data.model.response.success.transaction.Transaction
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
import reactive.ApiObservable
import java.util.ArrayList
import java.util.HashMap
import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.ResponseBody
import retrofit2.Response

// The learning path schedule section course and event calls are forwarded
// to the wrapped LearningPathScheduleRepositoryImpl.
class DataManager (
    private val delegate11: LearningPathScheduleRepositoryImpl,
    ): AccountRepository, AuthRepository, CategoryRepository, CalendarRepository,ContentRepository,
        CourseRepository, ActivityRepository, DictRepository,EventRepository,LearningPathRepository,
        LearningHistoryRepository, LearningPathScheduleRepository, AnalyticRepository,CheckInRepository,
        ConfigRepository, ExamRepository, OnBoardRepository, ExploreRepository, FilterRepository, FormRepository,
        HomeRepository, IdentificationRepository, InstructorRepository, DownloadFileRepository, MessengerRepository, NewsUpdateRepository,
        NotificationRepository, PageRepository, ProviderRepository, ProgressLogRepository, SolvoFenRepository, RequestFormRepository,
        SearchRepository, SubCategoryRepository, SuggestionRepository,SurveyRepository, TransactionRepository, VersionRepository,
        EnrollWithApiUrlRepository, LiveRepository, LearningContentRepository, VideoRepository, ArticleRepository, ExternalVideoRepository,
        AudioRepository, DocumentRepository, FlashCardRepository, NodeRepository, TermRepository, TeamDashboardRepository, PlayListRepository,
        UGCRepository, TagRepository, OMRepository, EngagementRepository, GrowRepository, CsrfRepository, EquivalentRepository {

    /**
     * Every id here is an Int, so swapping two of them still compiles and nothing in this class
     * checks them. The order must match the delegate's parameters exactly. The token is named
     * srftoken but fills the same first position that csrftoken fills in the other write calls.
     */
    override fun callLearningPathScheduleSectionCourseExamSectionSubmit(srftoken: String, id1: Int, id2: Int, id3: Int, id4: Int, id5: Int, id6: Int, id7: Int,
                                              examSubmit: ExamSubmitRequest): ApiObservable<Response<ResponseBody>> {
        // The delegate's ApiObservable is returned as is. This class adds no error handling,
        // retry, caching or thread switching, so callers see exactly what the delegate produces.
        return delegate11.callLearningPathScheduleSectionCourseExamSectionSubmit(srftoken, id1, id2, id3, id4, id5, id6, id7, examSubmit)
    }

    /**
     * Takes seven ids, while the checklist list and inspector calls take six. The seventh id is
     * the one those list-level calls lack.
     */
    override fun callLearningPathScheduleSectionCourseSectionActivityChecklistDetail(id1: Int, id2: Int, id3: Int, id4: Int, id5: Int, id6: Int, id7: Int): ApiObservable<Response<CheckList>> {
        return delegate11.callLearningPathScheduleSectionCourseSectionActivityChecklistDetail(id1, id2, id3, id4, id5, id6,id7)
    }

    /**
     * Takes eight ids, one more than ChecklistDetail. Delete and both resumable calls below share
     * this eight-id shape.
     */
    override fun callLearningPathScheduleSectionCourseSectionActivityChecklistDownloadUploadDetail(id1: Int, id2: Int, id3: Int, id4: Int, id5: Int, id6: Int, id7: Int, id8: Int): ApiObservable<Response<ResponseBody>> {
        return delegate11.callLearningPathScheduleSectionCourseSectionActivityChecklistDownloadUploadDetail(id1, id2, id3, id4, id5, id6, id7, id8)
    }

    override fun callLearningPathScheduleSectionCourseSectionActivityChecklistInspector(id1: Int, id2: Int, id3: Int, id4: Int, id5: Int, id6: Int): ApiObservable<Response<BaseResponseList>> {
        return delegate11.callLearningPathScheduleSectionCourseSectionActivityChecklistInspector(id1, id2, id3, id4, id5, id6)
    }

    /**
     * Takes the same six ids as the inspector call, so the two can be swapped at a call site
     * without a type error.
     */
    override fun callLearningPathScheduleSectionCourseSectionActivityChecklistList(id1: Int, id2: Int, id3: Int, id4: Int, id5: Int, id6: Int): ApiObservable<Response<BaseCheckList>> {
        return delegate11.callLearningPathScheduleSectionCourseSectionActivityChecklistList(id1, id2, id3, id4, id5, id6)
    }

    override fun callLearningPathScheduleSectionCourseSectionActivityChecklistQrCode(id1: Int, id2: Int, id3: Int, id4: Int, id5: Int, id6: Int, id7: Int): ApiObservable<Response<BaseQrCode>> {
        return delegate11.callLearningPathScheduleSectionCourseSectionActivityChecklistQrCode(id1, id2, id3, id4, id5, id6, id7)
    }

    /**
     * This upload carries only a file name with the token and no body. The resumable variant below
     * is the one that takes a MultipartBody.Part.
     */
    override fun callLearningPathScheduleSectionCourseSectionActivityChecklistUpload(csrftoken: String, id1: Int, id2: Int, id3: Int, id4: Int, id5: Int, id6: Int, id7: Int, fileName: String): ApiObservable<Response<BaseAttachment>> {
        return delegate11.callLearningPathScheduleSectionCourseSectionActivityChecklistUpload(csrftoken, id1, id2, id3, id4, id5, id6, id7, fileName)
    }

    /**
     * Clear-all takes seven ids and no eighth one, unlike Delete, so it is not tied to a single
     * item id.
     */
    override fun callLearningPathScheduleSectionCourseSectionActivityChecklistUploadClearAll(csrftoken: String, id1: Int, id2: Int, id3: Int, id4: Int, id5: Int, id6: Int, id7: Int): ApiObservable<Response<ResponseBody>> {
        return delegate11.callLearningPathScheduleSectionCourseSectionActivityChecklistUploadClearAll(csrftoken, id1, id2, id3, id4, id5, id6, id7)
    }

    override fun callLearningPathScheduleSectionCourseSectionActivityChecklistUploadDelete(csrftoken: String, id1: Int, id2: Int, id3: Int, id4: Int, id5: Int, id6: Int, id7: Int, id8: Int): ApiObservable<Response<ResponseBody>> {
        return delegate11.callLearningPathScheduleSectionCourseSectionActivityChecklistUploadDelete(csrftoken, id1, id2, id3, id4, id5, id6, id7, id8)
    }

    /**
     * The part and the map are handed over as the same instances. Map values may be null, and
     * nothing here filters them.
     */
    override fun callLearningPathScheduleSectionCourseSectionActivityChecklistUploadDetailResumable(csrftoken: String, id1: Int, id2: Int, id3: Int, id4: Int, id5: Int, id6: Int, id7: Int, id8: Int, body: MultipartBody.Part, fileUpload: HashMap<String, RequestBody?>): ApiObservable<Response<ResponseBody>> {
        return delegate11.callLearningPathScheduleSectionCourseSectionActivityChecklistUploadDetailResumable(csrftoken, id1, id2, id3, id4, id5, id6, id7, id8, body, fileUpload)
    }

    /**
     * Takes the same eight ids as the resumable upload but no token and no body. It is the only
     * read among the upload calls here that is keyed that deep.
     */
    override fun callLearningPathScheduleSectionCourseSectionActivityChecklistUploadDetailResumableCheck(id1: Int, id2: Int, id3: Int, id4: Int, id5: Int, id6: Int, id7: Int, id8: Int): ApiObservable<Response<ResponseBody>> {
        return delegate11.callLearningPathScheduleSectionCourseSectionActivityChecklistUploadDetailResumableCheck(id1, id2, id3, id4, id5, id6, id7, id8)
    }

    /**
     * The note is forwarded as given; an empty note is not rejected here.
     */
    override fun callLearningPathScheduleSectionCourseSectionActivityChecklistUploadSubmit(csrftoken: String, id1: Int, id2: Int, id3: Int, id4: Int, id5: Int, id6: Int, id7: Int, note: String): ApiObservable<Response<ResponseBody>> {
        return delegate11.callLearningPathScheduleSectionCourseSectionActivityChecklistUploadSubmit(csrftoken, id1, id2, id3, id4, id5, id6, id7, note)
    }

    override fun callLearningPathScheduleSectionCourseSectionActivityDetail(id1: Int, id2: Int, id3: Int, id4: Int, id5: Int, id6: Int): ApiObservable<Response<Activity>> {
        return delegate11.callLearningPathScheduleSectionCourseSectionActivityDetail(id1, id2, id3, id4, id5, id6)
    }

    /**
     * Takes five ids, one fewer than ActivityDetail, and returns Information rather than Activity.
     */
    override fun callLearningPathScheduleSectionCourseSectionActivityInformation(id1: Int, id2: Int, id3: Int, id4: Int, id5: Int): ApiObservable<Response<Information>> {
        return delegate11.callLearningPathScheduleSectionCourseSectionActivityInformation(id1, id2, id3, id4, id5)
    }

    override fun callLearningPathScheduleSectionCourseSectionExamCheck(id1: Int, id2: Int, id3: Int, id4: Int, id5: Int, id6: Int): ApiObservable<Response<Check>> {
        return delegate11.callLearningPathScheduleSectionCourseSectionExamCheck(id1, id2, id3, id4, id5, id6)
    }

    override fun callLearningPathScheduleSectionCourseSectionExamDetail(id1: Int, id2: Int, id3: Int, id4: Int, id5: Int, id6: Int): ApiObservable<Response<Exam>> {
        return delegate11.callLearningPathScheduleSectionCourseSectionExamDetail(id1, id2, id3, id4, id5, id6)
    }

    /**
     * Finish, like Start below, takes no token, unlike the exam section submit. Any token for
     * these must be added by the delegate, since none passes through here.
     */
    override fun callLearningPathScheduleSectionCourseSectionExamFinish(id1: Int, id2: Int, id3: Int, id4: Int, id5: Int, id6: Int): ApiObservable<Response<ResponseBody>> {
        return delegate11.callLearningPathScheduleSectionCourseSectionExamFinish(id1, id2, id3, id4, id5, id6)
    }

    /**
     * Takes eight ids, one more than the section submit above. The answer detail is keyed one
     * level deeper than the submit.
     */
    override fun callLearningPathScheduleSectionCourseSectionExamSectionAnswerDetail(id1: Int, id2: Int, id3: Int, id4: Int, id5: Int, id6: Int, id7: Int, id8: Int): ApiObservable<Response<Section>> {
        return delegate11.callLearningPathScheduleSectionCourseSectionExamSectionAnswerDetail(id1, id2, id3, id4, id5, id6, id7, id8)
    }

    override fun callLearningPathScheduleSectionCourseSectionExamBralaVel(id1: Int, id2: Int, id3: Int, id4: Int, id5: Int, id6: Int, id7: Int): ApiObservable<Response<ExamSlot>> {
        return delegate11.callLearningPathScheduleSectionCourseSectionExamBralaVel(id1, id2, id3, id4, id5, id6, id7)
    }

    override fun callLearningPathScheduleSectionCourseSectionExamStart(id1: Int, id2: Int, id3: Int, id4: Int, id5: Int, id6: Int): ApiObservable<Response<ExamStart>> {
        return delegate11.callLearningPathScheduleSectionCourseSectionExamStart(id1, id2, id3, id4, id5, id6)
    }

    /**
     * The status comes back as a raw ResponseBody. Parsing it, and closing it once read, is left
     * to the caller.
     */
    override fun callLearningPathScheduleSectionCourseSectionExamStatus(id1: Int, id2: Int, id3: Int, id4: Int, id5: Int, id6: Int): ApiObservable<Response<ResponseBody>> {
        return delegate11.callLearningPathScheduleSectionCourseSectionExamStatus(id1, id2, id3, id4, id5, id6)
    }

    /**
     * The section list and the slot list share this exact signature: three ids returning
     * ArrayList<Material>. Calling the wrong one still type-checks.
     */
    override fun callLearningPathScheduleSectionCourseSectionList(id1: Int, id2: Int, id3: Int): ApiObservable<Response<ArrayList<Material>>> {
        return delegate11.callLearningPathScheduleSectionCourseSectionList(id1, id2, id3)
    }

    override fun callLearningPathScheduleSectionCourseSectionSurveyDetail(id1: Int, id2: Int, id3: Int, id4: Int, id5: Int, id6: Int): ApiObservable<Response<Survey>> {
        return delegate11.callLearningPathScheduleSectionCourseSectionSurveyDetail(id1, id2, id3, id4, id5, id6)
    }

    /**
     * Returns a read-only List, whereas the section and slot lists return ArrayList.
     */
    override fun callLearningPathScheduleSectionCourseSectionSurveySection(id1: Int, id2: Int, id3: Int, id4: Int, id5: Int, id6: Int): ApiObservable<Response<List<SurveySection>>> {
        return delegate11.callLearningPathScheduleSectionCourseSectionSurveySection(id1, id2, id3, id4, id5, id6)
    }

    override fun callLearningPathScheduleSectionCourseSectionSurveyStatus(id1: Int, id2: Int, id3: Int, id4: Int, id5: Int, id6: Int): ApiObservable<Response<ResponseBody>> {
        return delegate11.callLearningPathScheduleSectionCourseSectionSurveyStatus(id1, id2, id3, id4, id5, id6)
    }

    /**
     * Answer values are non-null Any, while the slot stamp's queryMap below allows null values. A
     * map built for one cannot be passed to the other unchanged.
     */
    override fun callLearningPathScheduleSectionCourseSectionSurveySubmit(csrftoken: String, id1: Int, id2: Int, id3: Int, id4: Int, id5: Int, id6: Int, surveyAnswer: HashMap<String, Any>): ApiObservable<Response<ResponseBody>> {
        return delegate11.callLearningPathScheduleSectionCourseSectionSurveySubmit(csrftoken, id1, id2, id3, id4, id5, id6, surveyAnswer)
    }

    override fun callLearningPathScheduleSectionCourseBralaVel(id1: Int, id2: Int, id3: Int, id4: Int): ApiObservable<Response<Content>> {
        return delegate11.callLearningPathScheduleSectionCourseBralaVel(id1, id2, id3, id4)
    }

    override fun callLearningPathScheduleSectionCourseSlotList(id1: Int, id2: Int, id3: Int): ApiObservable<Response<ArrayList<Material>>> {
        return delegate11.callLearningPathScheduleSectionCourseSlotList(id1, id2, id3)
    }

    /**
     * Null values in queryMap pass through untouched; whether they are dropped or sent is decided
     * past this class.
     */
    override fun callLearningPathScheduleSectionCourseSlotStamp(id1: Int, id2: Int, id3: Int, id4: Int, queryMap: HashMap<String, Any?>): ApiObservable<Response<ResponseBody>> {
        return delegate11.callLearningPathScheduleSectionCourseSlotStamp(id1, id2, id3, id4, queryMap)
    }

    /**
     * Course-level survey calls take five ids; the section-level survey calls above take six for
     * the same kind of request.
     */
    override fun callLearningPathScheduleSectionCourseSurveyDetail(id1: Int, id2: Int, id3: Int, id4: Int, id5: Int): ApiObservable<Response<Survey>> {
        return delegate11.callLearningPathScheduleSectionCourseSurveyDetail(id1, id2, id3, id4, id5)
    }

    override fun callLearningPathScheduleSectionCourseSurveyList(id1: Int, id2: Int, id3: Int): ApiObservable<Response<SurveyList>> {
        return delegate11.callLearningPathScheduleSectionCourseSurveyList(id1, id2, id3)
    }

    override fun callLearningPathScheduleSectionCourseSurveySection(id1: Int, id2: Int, id3: Int, id4: Int, id5: Int): ApiObservable<Response<List<SurveySection>>> {
        return delegate11.callLearningPathScheduleSectionCourseSurveySection(id1, id2, id3, id4, id5)
    }

    override fun callLearningPathScheduleSectionCourseSurveyStatus(id1: Int, id2: Int, id3: Int, id4: Int, id5: Int): ApiObservable<Response<ResponseBody>> {
        return delegate11.callLearningPathScheduleSectionCourseSurveyStatus(id1, id2, id3, id4, id5)
    }

    /**
     * The answer map is handed over as the same instance, so changes the caller makes to it before
     * the request is built may reach it.
     */
    override fun callLearningPathScheduleSectionCourseSurveySubmit(csrftoken: String, id1: Int, id2: Int, id3: Int, id4: Int, id5: Int, surveyAnswer: HashMap<String, Any>): ApiObservable<Response<ResponseBody>> {
        return delegate11.callLearningPathScheduleSectionCourseSurveySubmit(csrftoken, id1, id2, id3, id4, id5, surveyAnswer)
    }

    override fun callLearningPathScheduleSectionCourseSyncProgress(id1: Int, id2: Int, id3: Int): ApiObservable<Response<SyncProgress>> {
        return delegate11.callLearningPathScheduleSectionCourseSyncProgress(id1, id2, id3)
    }

    /**
     * Document and event dependency calls share the same three-id signature and the same
     * ArrayList<Dependency> result.
     */
    override fun callLearningPathScheduleSectionDocumentDependency(id1: Int, id2: Int, id3: Int): ApiObservable<Response<ArrayList<Dependency>>> {
        return delegate11.callLearningPathScheduleSectionDocumentDependency(id1, id2, id3)
    }

    override fun callLearningPathScheduleSectionDocumentDetail(id1: Int, id2: Int, id3: Int): ApiObservable<Response<ObviLin>> {
        return delegate11.callLearningPathScheduleSectionDocumentDetail(id1, id2, id3)
    }

    override fun callLearningPathScheduleSectionEventDependency(id1: Int, id2: Int, id3: Int): ApiObservable<Response<ArrayList<Dependency>>> {
        return delegate11.callLearningPathScheduleSectionEventDependency(id1, id2, id3)
    }

    override fun callLearningPathScheduleSectionEventDetail(id1: Int, id2: Int, id3: Int): ApiObservable<Response<Classes>> {
        return delegate11.callLearningPathScheduleSectionEventDetail(id1, id2, id3)
    }

    override fun callLearningPathScheduleSectionEventObsaren(id1: Int, id2: Int, id3: Int): ApiObservable<Response<Obsaren>> {
        return delegate11.callLearningPathScheduleSectionEventObsaren(id1, id2, id3)
    }

    /**
     * Returns a Transaction for the enrolment. The program-event enroll below returns
     * Response<Unit>, so its callers only get the status and headers.
     */
    override fun callLearningPathScheduleSectionEventEnroll(id1: Int, id2: Int, id3: Int): ApiObservable<Response<Transaction>> {
        return delegate11.callLearningPathScheduleSectionEventEnroll(id1, id2, id3)
    }

    /**
     * Program-event calls take one more id than the plain event calls, four instead of three.
     */
    override fun callLearningPathScheduleSectionEventProgramEventDependency(id1: Int, id2: Int, id3: Int, id4: Int): ApiObservable<Response<ArrayList<Dependency>>> {
        return delegate11.callLearningPathScheduleSectionEventProgramEventDependency(id1, id2, id3, id4)
    }

    override fun callLearningPathScheduleSectionEventProgramEventDetail(id1: Int, id2: Int, id3: Int, id4: Int): ApiObservable<Response<Classes>> {
        return delegate11.callLearningPathScheduleSectionEventProgramEventDetail(id1, id2, id3, id4)
    }

    override fun callLearningPathScheduleSectionEventProgramEventEnroll(id1: Int, id2: Int, id3: Int, id4: Int): ApiObservable<Response<Unit>> {
        return delegate11.callLearningPathScheduleSectionEventProgramEventEnroll(id1, id2, id3, id4)
    }

    override fun callLearningPathScheduleSectionEventSurveyDetail(id1: Int, id2: Int, id3: Int, id4: Int): ApiObservable<Response<Survey>> {
        return delegate11.callLearningPathScheduleSectionEventSurveyDetail(id1, id2, id3, id4)
    }

    /**
     * The event survey list takes three ids, the same as the course survey list, and both return
     * SurveyList.
     */
    override fun callLearningPathScheduleSectionEventSurveyList(id1: Int, id2: Int, id3: Int): ApiObservable<Response<SurveyList>> {
        return delegate11.callLearningPathScheduleSectionEventSurveyList(id1, id2, id3)
    }
}
