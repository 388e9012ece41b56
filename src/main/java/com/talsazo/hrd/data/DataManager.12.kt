package com.talsazo.hrd.data

import com.talsazo.hrd.data.model.request.CancelContentRequest
import com.talsazo.hrd.data.model.request.EnrollSessionRequest
import com.talsazo.hrd.data.model.request.ExamSubmitRequest
import com.talsazo.hrd.data.model.request.LiveMessengerRequest
import com.talsazo.hrd.data.model.request.LiveReactionRequest
import com.talsazo.hrd.data.model.response.base.BaseQrCode
import com.talsazo.hrd.data.model.response.base.BaseResponseList
import com.talsazo.hrd.data.model.response.success.account.Profile
import com.talsazo.hrd.data.model.response.success.classes.CheckInPath
import com.talsazo.hrd.data.model.response.success.classes.Classes
import com.talsazo.hrd.data.model.response.success.classes.Curriculum
import com.talsazo.hrd.data.model.response.success.classes.ScheduleList
import com.talsazo.hrd.data.model.response.success.classes.Session
import com.talsazo.hrd.data.model.response.success.dependency.Dependency
import com.talsazo.hrd.data.model.response.success.obsaren.Obsaren
import com.talsazo.hrd.data.model.response.success.exam.Check
import com.talsazo.hrd.data.model.response.success.exam.Exam
import com.talsazo.hrd.data.model.response.success.exam.ExamSlot
import com.talsazo.hrd.data.model.response.success.exam.ExamStart
import com.talsazo.hrd.data.model.response.success.exam.Section
import com.talsazo.hrd.data.model.response.success.obvilin.ObviLin
import com.talsazo.hrd.data.model.response.success.live.Live
import com.talsazo.hrd.data.model.response.success.material.Content
import com.talsazo.hrd.data.model.response.success.material.SlotList
import com.talsazo.hrd.data.model.response.success.messenger.Messenger
import com.talsazo.hrd.data.model.response.success.progresslog.ProgressLog
import com.talsazo.hrd.data.model.response.success.schduleconflict.ContentConflictLogRequest
import com.talsazo.hrd.data.model.response.success.schduleconflict.ContentConflictResponse
import com.talsazo.hrd.data.model.response.success.survey.Survey
import com.talsazo.hrd.data.model.response.success.survey.SurveyList
import com.talsazo.hrd.data.model.response.success.survey.SurveySection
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
import com.talsazo.hrd.data.repository.EventRepositoryImpl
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
import com.talsazo.hrd.data.repository.TermRepositoryImpl
import com.talsazo.hrd.data.repository.TransactionRepository
import com.talsazo.hrd.data.repository.UGCRepository
import com.talsazo.hrd.data.repository.VersionRepository
import com.talsazo.hrd.data.repository.VideoRepository
import app.terms.TermsAcceptRequest
import reactive.ApiObservable
import java.util.ArrayList
import java.util.HashMap
import okhttp3.ResponseBody
import retrofit2.Response

// Forwards each repository call to the implementation that serves it.
class DataManager : AccountRepository, AuthRepository, CategoryRepository, CalendarRepository,
    ContentRepository, CourseRepository, ActivityRepository, DictRepository, EventRepository,
    LearningPathRepository, LearningHistoryRepository, LearningPathScheduleRepository,
    AnalyticRepository, CheckInRepository, ConfigRepository, ExamRepository, OnBoardRepository,
    ExploreRepository, FilterRepository, FormRepository, HomeRepository, IdentificationRepository, InstructorRepository,
    DownloadFileRepository, MessengerRepository, NewsUpdateRepository, NotificationRepository,
    PageRepository, ProviderRepository, ProgressLogRepository, SolvoFenRepository,
    RequestFormRepository, SearchRepository, SubCategoryRepository, SuggestionRepository,
    SurveyRepository, TransactionRepository, VersionRepository, EnrollWithApiUrlRepository,
    LiveRepository, LearningContentRepository, VideoRepository, ArticleRepository,
    ExternalVideoRepository, AudioRepository, DocumentRepository, FlashCardRepository,
    NodeRepository, TermRepository, TeamDashboardRepository, PlayListRepository,
    UGCRepository, TagRepository, OMRepository, EngagementRepository, GrowRepository,
    CsrfRepository, EquivalentRepository {

    /**
     * Implementation that serves the progress log call. As a lateinit property it must be assigned
     * before the first call reaches it. Otherwise Kotlin throws
     * UninitializedPropertyAccessException at that access, not when DataManager is constructed.
     */
    private lateinit var progressLogRepositoryImpl: ProgressLogRepositoryImpl

    /**
     * Serves almost every class, program, session, exam, survey, QR code and messenger call in
     * this class. If it is unassigned, most forwarding methods below fail on first use.
     */
    private lateinit var eventRepositoryImpl: EventRepositoryImpl

    /**
     * Reached only by the two learning-path schedule conflict methods. The same
     * assign-before-first-use rule applies.
     */
    private lateinit var learningPathScheduleRepositoryImpl: LearningPathScheduleRepositoryImpl

    /**
     * Reached only by callCheckTermsAccept. The same assign-before-first-use rule applies.
     */
    private lateinit var termRepositoryImpl: TermRepositoryImpl

    /**
     * The CSRF token and request object are passed through unchanged. This class adds no header
     * handling or validation of its own.
     */
    override fun callCheckTermsAccept(
        csrftoken: String,
        termsAcceptRequest: TermsAcceptRequest
    ): ApiObservable<Response<Profile>> {
        return termRepositoryImpl.callCheckTermsAccept(csrftoken, termsAcceptRequest)
    }

    override fun callClassArticleDetail(
        categoryID: Int,
        classID: Int,
        sessionID: Int
    ): ApiObservable<Response<ObviLin>> {
        return eventRepositoryImpl.callClassArticleDetail(categoryID, classID, sessionID)
    }

    /**
     * Classes use EventRepositoryImpl, but terms and progress log calls go elsewhere. When adding
     * a method, pick the implementation by the repository it belongs to, not by the name prefix.
     */
    override fun callClassProgramClassChildList(classID: Int): ApiObservable<Response<BaseResponseList>> {
        return eventRepositoryImpl.callClassProgramClassChildList(classID)
    }

    /**
     * Routed to the progress log implementation, not the event one, even though the name starts
     * with callClass.
     */
    override fun callClassProgressLog(
        id: Int,
        learningHistoryID: Int
    ): ApiObservable<Response<ProgressLog>> {
        return progressLogRepositoryImpl.callClassProgressLog(id, learningHistoryID)
    }

    override fun callClassesCancel(classId: Int): ApiObservable<Response<ResponseBody>> {
        return eventRepositoryImpl.callClassesCancel(classId)
    }

    /**
     * With Retrofit, a Response<Void> carries no body, so callers can only use the status code and
     * headers.
     */
    override fun callClassesCancelContent(
        csrftoken: String,
        classId: Int,
        cancelContentRequest: CancelContentRequest
    ): ApiObservable<Response<Void>> {
        return eventRepositoryImpl.callClassesCancelContent(csrftoken, classId, cancelContentRequest)
    }

    /**
     * The check-in code string is forwarded as is, with no trimming or empty check here.
     */
    override fun callClassesCheckIn(classId: Int, code: String): ApiObservable<Response<CheckInPath.Progress.Detail>> {
        return eventRepositoryImpl.callClassesCheckIn(classId, code)
    }

    override fun callClassesCheckInProgress(classId: Int): ApiObservable<Response<CheckInPath>> {
        return eventRepositoryImpl.callClassesCheckInProgress(classId)
    }

    override fun callClassesCurriculumList(classId: Int): ApiObservable<Response<Curriculum>> {
        return eventRepositoryImpl.callClassesCurriculumList(classId)
    }

    override fun callClassesDependency(classId: Int): ApiObservable<Response<ArrayList<Dependency>>> {
        return eventRepositoryImpl.callClassesDependency(classId)
    }

    override fun callClassesDetail(classId: Int): ApiObservable<Response<Classes>> {
        return eventRepositoryImpl.callClassesDetail(classId)
    }

    override fun callClassesObsaren(classId: Int): ApiObservable<Response<Obsaren>> {
        return eventRepositoryImpl.callClassesObsaren(classId)
    }

    override fun callClassesObsarenImage(classId: Int, imageName: String): ApiObservable<Response<ResponseBody>> {
        return eventRepositoryImpl.callClassesObsarenImage(classId, imageName)
    }

    override fun callClassesEnroll(classId: Int): ApiObservable<Response<Transaction>> {
        return eventRepositoryImpl.callClassesEnroll(classId)
    }

    /**
     * Arguments go out in declared order. Every id here is an Int, so swapping classId, slotId and
     * examId would still compile but would address the wrong exam.
     */
    override fun callClassesExamCheck(classId: Int, slotId: Int, examId: Int): ApiObservable<Response<Check>> {
        return eventRepositoryImpl.callClassesExamCheck(classId, slotId, examId)
    }

    override fun callClassesExamDetail(classId: Int, slotId: Int, examId: Int): ApiObservable<Response<Exam>> {
        return eventRepositoryImpl.callClassesExamDetail(classId, slotId, examId)
    }

    override fun callClassesExamDetailBralaVel(classId: Int, slotId: Int, examId: Int, examSlotId: Int): ApiObservable<Response<ExamSlot>> {
        return eventRepositoryImpl.callClassesExamDetailBralaVel(classId, slotId, examId, examSlotId)
    }

    override fun callClassesExamFinish(classId: Int, slotId: Int, examId: Int): ApiObservable<Response<ResponseBody>> {
        return eventRepositoryImpl.callClassesExamFinish(classId, slotId, examId)
    }

    override fun callClassesExamSectionAnswerDetail(classId: Int, slotId: Int, examId: Int, sectionId: Int, answerId: Int): ApiObservable<Response<Section>> {
        return eventRepositoryImpl.callClassesExamSectionAnswerDetail(classId, slotId, examId, sectionId, answerId)
    }

    override fun callClassesExamSectionDetail(classId: Int, slotId: Int, examId: Int, sectionId: Int): ApiObservable<Response<Section>> {
        return eventRepositoryImpl.callClassesExamSectionDetail(classId, slotId, examId, sectionId)
    }

    /**
     * The first parameter is named srftoken. It is passed in the first position, the same position
     * the other methods use for csrftoken.
     */
    override fun callClassesExamSectionSubmit(
        srftoken: String,
        classId: Int,
        slotId: Int,
        examId: Int,
        sectionId: Int,
        examSubmit: ExamSubmitRequest
    ): ApiObservable<Response<ResponseBody>> {
        return eventRepositoryImpl.callClassesExamSectionSubmit(srftoken, classId, slotId, examId, sectionId, examSubmit)
    }

    override fun callClassesExamStart(classId: Int, slotId: Int, examId: Int): ApiObservable<Response<ExamStart>> {
        return eventRepositoryImpl.callClassesExamStart(classId, slotId, examId)
    }

    override fun callClassesExamStatus(classId: Int, slotId: Int, examId: Int): ApiObservable<Response<ResponseBody>> {
        return eventRepositoryImpl.callClassesExamStatus(classId, slotId, examId)
    }

    override fun callClassesInbox(classId: Int, page: Int): ApiObservable<Response<BaseResponseList>> {
        return eventRepositoryImpl.callClassesInbox(classId, page)
    }

    /**
     * The filter map is passed by reference, not copied here. Changes the caller makes before the
     * request is built may show up in it.
     */
    override fun callClassesList(page: Int, filter: HashMap<String, Any>): ApiObservable<Response<BaseResponseList>> {
        return eventRepositoryImpl.callClassesList(page, filter)
    }

    override fun callClassesMessengerRoom(classId: Int): ApiObservable<Response<Messenger>> {
        return eventRepositoryImpl.callClassesMessengerRoom(classId)
    }

    override fun callClassesProgramDetail(classId: Int): ApiObservable<Response<Classes>> {
        return eventRepositoryImpl.callClassesProgramDetail(classId)
    }

    override fun callClassesProgramList(page: Int, filter: HashMap<String, Any>): ApiObservable<Response<BaseResponseList>> {
        return eventRepositoryImpl.callClassesProgramList(page, filter)
    }

    override fun callClassesProgramPast(programId: Int, page: Int): ApiObservable<Response<BaseResponseList>> {
        return eventRepositoryImpl.callClassesProgramPast(programId, page)
    }

    override fun callClassesProgramUpcoming(programId: Int, page: Int): ApiObservable<Response<BaseResponseList>> {
        return eventRepositoryImpl.callClassesProgramUpcoming(programId, page)
    }

    override fun callClassesQrcode(classId: Int): ApiObservable<Response<BaseQrCode>> {
        return eventRepositoryImpl.callClassesQrcode(classId)
    }

    override fun callClassesQrcodeSchedule(classId: Int, scheduleId: Int): ApiObservable<Response<BaseQrCode>> {
        return eventRepositoryImpl.callClassesQrcodeSchedule(classId, scheduleId)
    }

    override fun callClassesQrcodeSession(classId: Int, sessionId: Int): ApiObservable<Response<BaseQrCode>> {
        return eventRepositoryImpl.callClassesQrcodeSession(classId, sessionId)
    }

    /**
     * Elements are typed Any, so code consuming the list has to check each element's runtime type
     * before use.
     */
    override fun callClassesRelatedContent(classId: Int): ApiObservable<Response<ArrayList<Any>>> {
        return eventRepositoryImpl.callClassesRelatedContent(classId)
    }

    override fun callClassesReserve(token: String, classId: Int, enrollSessionRequest: EnrollSessionRequest): ApiObservable<Response<ResponseBody>> {
        return eventRepositoryImpl.callClassesReserve(token, classId, enrollSessionRequest)
    }

    override fun callClassesReserveList(classID: Int): ApiObservable<Response<Curriculum>> {
        return eventRepositoryImpl.callClassesReserveList(classID)
    }

    /**
     * The schedule conflict check for a class inside a learning path goes to the learning path
     * schedule implementation. The plain class check further down goes to the event
     * implementation. A null map is forwarded as null, not replaced with an empty map.
     */
    override fun callClassesSLPScheduleConflictValidation(
        classID: Int,
        learningPathID: Int,
        slotScheduleID: Int,
        map: HashMap<String, Any>?
    ): ApiObservable<Response<ContentConflictResponse>> {
        return learningPathScheduleRepositoryImpl.callClassesSLPScheduleConflictValidation(classID, learningPathID, slotScheduleID, map)
    }

    /**
     * Log call for the learning-path check above. It is routed to the same implementation as that
     * check.
     */
    override fun callClassesSLPScheduleConflictValidationLog(
        csrftoken: String,
        classID: Int,
        learningPathID: Int,
        slotScheduleID: Int,
        contentConflictLogRequest: ContentConflictLogRequest
    ): ApiObservable<Response<ResponseBody>> {
        return learningPathScheduleRepositoryImpl.callClassesSLPScheduleConflictValidationLog(csrftoken, classID, learningPathID, slotScheduleID, contentConflictLogRequest)
    }

    /**
     * The nullable map is forwarded unchanged, so a null here reaches the event implementation as
     * null.
     */
    override fun callClassesScheduleConflictValidation(
        id: Int,
        map: HashMap<String, Any>?
    ): ApiObservable<Response<ContentConflictResponse>> {
        return eventRepositoryImpl.callClassesScheduleConflictValidation(id, map)
    }

    override fun callClassesScheduleConflictValidationLog(
        csrftoken: String,
        id: Int,
        contentConflictLogRequest: ContentConflictLogRequest
    ): ApiObservable<Response<ResponseBody>> {
        return eventRepositoryImpl.callClassesScheduleConflictValidationLog(csrftoken, id, contentConflictLogRequest)
    }

    override fun callClassesScheduleList(classID: Int): ApiObservable<Response<ScheduleList>> {
        return eventRepositoryImpl.callClassesScheduleList(classID)
    }

    override fun callClassesSessionDetail(id: Int, sessionId: Int): ApiObservable<Response<Session>> {
        return eventRepositoryImpl.callClassesSessionDetail(id, sessionId)
    }

    override fun callClassesSessionJoinLive(csrftoken: String, classId: Int, sessionId: Int, liveId: Int): ApiObservable<Response<ResponseBody>> {
        return eventRepositoryImpl.callClassesSessionJoinLive(csrftoken, classId, sessionId, liveId)
    }

    override fun callClassesSessionList(classID: Int): ApiObservable<Response<ArrayList<Session>>> {
        return eventRepositoryImpl.callClassesSessionList(classID)
    }

    override fun callClassesSessionLiveDetail(classId: Int, sessionId: Int, id: Int): ApiObservable<Response<Live>> {
        return eventRepositoryImpl.callClassesSessionLiveDetail(classId, sessionId, id)
    }

    /**
     * Year, month, day and hour are forwarded as separate Ints, with no range check or date
     * conversion in this class. All four are Int, so their order must match the implementation
     * signature exactly.
     */
    override fun callClassesSessionLiveSlotStamp(classId: Int, sessionId: Int, liveId: Int, slotLive: Int, year: Int, month: Int, day: Int, hour: Int, device: String): ApiObservable<Response<ResponseBody>> {
        return eventRepositoryImpl.callClassesSessionLiveSlotStamp(classId, sessionId, liveId, slotLive, year, month, day, hour, device)
    }

    override fun callClassesSessionMessengerByID(classId: Int, sessionId: Int, messengerID: Int): ApiObservable<Response<BaseResponseList>> {
        return eventRepositoryImpl.callClassesSessionMessengerByID(classId, sessionId, messengerID)
    }

    override fun callClassesSessionMessengerByPage(classId: Int, sessionId: Int, page: Int): ApiObservable<Response<BaseResponseList>> {
        return eventRepositoryImpl.callClassesSessionMessengerByPage(classId, sessionId, page)
    }

    /**
     * Written fully qualified because the imported Messenger is the messenger package type. This
     * list holds the live package type, so using the short name would change the element type.
     */
    override fun callClassesSessionMessengerChunk(classId: Int, sessionId: Int, page: Int): ApiObservable<Response<ArrayList<com.talsazo.hrd.data.model.response.success.live.Messenger>>> {
        return eventRepositoryImpl.callClassesSessionMessengerChunk(classId, sessionId, page)
    }

    /**
     * The returned model is the live package Messenger, not the imported one used by
     * callClassesMessengerRoom.
     */
    override fun callClassesSessionMessengerComment(csrftoken: String, classId: Int, sessionId: Int, messengerComment: LiveMessengerRequest): ApiObservable<Response<com.talsazo.hrd.data.model.response.success.live.Messenger>> {
        return eventRepositoryImpl.callClassesSessionMessengerComment(csrftoken, classId, sessionId, messengerComment)
    }

    override fun callClassesSessionMessengerDelete(csrftoken: String, classId: Int, sessionId: Int, messengerId: Int): ApiObservable<Response<ResponseBody>> {
        return eventRepositoryImpl.callClassesSessionMessengerDelete(csrftoken, classId, sessionId, messengerId)
    }

    override fun callClassesSessionQrcode(classId: Int, sessionId: Int): ApiObservable<Response<BaseQrCode>> {
        return eventRepositoryImpl.callClassesSessionQrcode(classId, sessionId)
    }

    override fun callClassesSessionReaction(csrftoken: String, classId: Int, sessionId: Int, liveReactionRequest: LiveReactionRequest): ApiObservable<Response<ResponseBody>> {
        return eventRepositoryImpl.callClassesSessionReaction(csrftoken, classId, sessionId, liveReactionRequest)
    }

    /**
     * Written fully qualified because this returns the classes package Live. The imported Live
     * belongs to the live package and is what callClassesSessionLiveDetail returns.
     */
    override fun callClassesSessionStatus(classId: Int, sessionId: Int): ApiObservable<Response<com.talsazo.hrd.data.model.response.success.classes.Live>> {
        return eventRepositoryImpl.callClassesSessionStatus(classId, sessionId)
    }

    override fun callClassesSessionSurvey(classId: Int, sessionId: Int): ApiObservable<Response<SurveyList>> {
        return eventRepositoryImpl.callClassesSessionSurvey(classId, sessionId)
    }

    override fun callClassesSessionSurveyDetail(classId: Int, sessionId: Int, examID: Int): ApiObservable<Response<Survey>> {
        return eventRepositoryImpl.callClassesSessionSurveyDetail(classId, sessionId, examID)
    }

    /**
     * Returns a List, while callClassesSessionList returns an ArrayList. Callers must not assume a
     * mutable list here.
     */
    override fun callClassesSessionSurveySection(classId: Int, sessionId: Int, examID: Int): ApiObservable<Response<List<SurveySection>>> {
        return eventRepositoryImpl.callClassesSessionSurveySection(classId, sessionId, examID)
    }

    override fun callClassesSessionSurveyStatus(classId: Int, sessionId: Int, examID: Int): ApiObservable<Response<ResponseBody>> {
        return eventRepositoryImpl.callClassesSessionSurveyStatus(classId, sessionId, examID)
    }

    /**
     * The answer map is passed by reference, not copied by this method.
     */
    override fun callClassesSessionSurveySubmit(csrftoken: String, classId: Int, sessionId: Int, examID: Int, surveyAnswer: HashMap<String, Any>): ApiObservable<Response<ResponseBody>> {
        return eventRepositoryImpl.callClassesSessionSurveySubmit(csrftoken, classId, sessionId, examID, surveyAnswer)
    }

    /**
     * Takes the same two ids as callClassesBralaVel2 but returns a different model: Content
     * here, ObviLin there.
     */
    override fun callClassesBralaVel(classID: Int, slotID: Int): ApiObservable<Response<Content>> {
        return eventRepositoryImpl.callClassesBralaVel(classID, slotID)
    }

    override fun callClassesBralaVel2(
        classID: Int,
        slotID: Int
    ): ApiObservable<Response<ObviLin>> {
        return eventRepositoryImpl.callClassesBralaVel2(classID, slotID)
    }

    override fun callClassesSlotList(classID: Int): ApiObservable<Response<SlotList>> {
        return eventRepositoryImpl.callClassesSlotList(classID)
    }

    override fun callClassesSlotSurveyDetail(classId: Int, sessionId: Int, examID: Int): ApiObservable<Response<Survey>> {
        return eventRepositoryImpl.callClassesSlotSurveyDetail(classId, sessionId, examID)
    }

    override fun callClassesSlotSurveySection(classId: Int, sessionId: Int, examID: Int): ApiObservable<Response<List<SurveySection>>> {
        return eventRepositoryImpl.callClassesSlotSurveySection(classId, sessionId, examID)
    }

    override fun callClassesSlotSurveyStatus(classId: Int, sessionId: Int, examID: Int): ApiObservable<Response<ResponseBody>> {
        return eventRepositoryImpl.callClassesSlotSurveyStatus(classId, sessionId, examID)
    }
}
