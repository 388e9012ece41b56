package com.talsazo.hrd.data

import com.talsazo.hrd.data.model.request.ExamSubmitRequest
import com.talsazo.hrd.data.model.response.base.BaseAttachment
import com.talsazo.hrd.data.model.response.base.BaseCheckList
import com.talsazo.hrd.data.model.response.base.BaseQrCode
import com.talsazo.hrd.data.model.response.base.BaseResponseList
import com.talsazo.hrd.data.model.response.success.DownloadResponse
import com.talsazo.hrd.data.model.response.success.activity.Activity
import com.talsazo.hrd.data.model.response.success.activity.CheckList
import com.talsazo.hrd.data.model.response.success.course.Course
import com.talsazo.hrd.data.model.response.success.dependency.Dependency
import com.talsazo.hrd.data.model.response.success.obsaren.Obsaren
import com.talsazo.hrd.data.model.response.success.exam.Check
import com.talsazo.hrd.data.model.response.success.exam.Exam
import com.talsazo.hrd.data.model.response.success.exam.ExamSlot
import com.talsazo.hrd.data.model.response.success.exam.ExamStart
import com.talsazo.hrd.data.model.response.success.exam.Section
import com.talsazo.hrd.data.model.response.success.obvilin.ObviLin
import com.talsazo.hrd.data.model.response.success.material.Material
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
import javax.inject.Inject

import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.ResponseBody

import retrofit2.Response

// Forwards learning path schedule and learning path section calls to their repository implementations.
class DataManager @Inject constructor(
  private val learningPathScheduleRepository: LearningPathScheduleRepositoryImpl,
  private val learningPathRepository: LearningPathRepositoryImpl
) : AccountRepository, AuthRepository, CategoryRepository, CalendarRepository,
  ContentRepository, CourseRepository, ActivityRepository, DictRepository,
  EventRepository, LearningPathRepository, LearningHistoryRepository,
  LearningPathScheduleRepository, AnalyticRepository, CheckInRepository,
  ConfigRepository, ExamRepository, OnBoardRepository, ExploreRepository,
  FilterRepository, FormRepository, HomeRepository, IdentificationRepository,
  InstructorRepository, DownloadFileRepository, MessengerRepository,
  NewsUpdateRepository, NotificationRepository, PageRepository,
  ProviderRepository, ProgressLogRepository, SolvoFenRepository,
  RequestFormRepository, SearchRepository, SubCategoryRepository,
  SuggestionRepository, SurveyRepository, TransactionRepository, VersionRepository,
  EnrollWithApiUrlRepository, LiveRepository, LearningContentRepository,
  VideoRepository, ArticleRepository, ExternalVideoRepository, AudioRepository,
  DocumentRepository, FlashCardRepository, NodeRepository, TermRepository,
  TeamDashboardRepository, PlayListRepository, UGCRepository, TagRepository,
  OMRepository, EngagementRepository, GrowRepository, CsrfRepository,
  EquivalentRepository  {

  /**
   * Every method here returns the delegate's ApiObservable unchanged, with no mapping, retry or
   * error handling added at this layer. A failed Response reaches the caller exactly as the
   * repository produced it.
   */
  override fun callLearningPathScheduleSectionEventSurveySectionList(scheduleId: Int, sectionId: Int, surveyId: Int, itemId: Int): ApiObservable<Response<List<SurveySection>>> {
    return learningPathScheduleRepository.callLearningPathScheduleSectionEventSurveySectionList(scheduleId, sectionId, surveyId, itemId)
  }

  /**
   * This event status call takes eventId as well as itemId, while the event section list call
   * above takes no eventId. The two argument lists are not interchangeable.
   */
  override fun callLearningPathScheduleSectionEventSurveyStatus(scheduleId: Int, sectionId: Int, surveyId: Int, eventId: Int, itemId: Int): ApiObservable<Response<ResponseBody>> {
    return learningPathScheduleRepository.callLearningPathScheduleSectionEventSurveyStatus(scheduleId, sectionId, surveyId, eventId, itemId)
  }

  /**
   * Submit, upload, delete, clear-all and save-file calls in this class take the csrftoken first.
   * Read calls take none.
   */
  override fun callLearningPathScheduleSectionEventSurveySubmit(csrftoken: String, scheduleId: Int, sectionId: Int, surveyId: Int, eventId: Int, itemId: Int, surveyAnswer: HashMap<String, Any>): ApiObservable<Response<ResponseBody>> {
    return learningPathScheduleRepository.callLearningPathScheduleSectionEventSurveySubmit(csrftoken, scheduleId, sectionId, surveyId, eventId, itemId, surveyAnswer)
  }

  override fun callLearningPathScheduleSectionExamCheck(scheduleId: Int, sectionId: Int, examId: Int, itemId: Int): ApiObservable<Response<Check>> {
    return learningPathScheduleRepository.callLearningPathScheduleSectionExamCheck(scheduleId, sectionId, examId, itemId)
  }

  override fun callLearningPathScheduleSectionExamDependency(scheduleId: Int, sectionId: Int, examId: Int, itemId: Int): ApiObservable<Response<ArrayList<Dependency>>> {
    return learningPathScheduleRepository.callLearningPathScheduleSectionExamDependency(scheduleId, sectionId, examId, itemId)
  }

  override fun callLearningPathScheduleSectionExamDetail(scheduleId: Int, sectionId: Int, examId: Int, itemId: Int): ApiObservable<Response<Exam>> {
    return learningPathScheduleRepository.callLearningPathScheduleSectionExamDetail(scheduleId, sectionId, examId, itemId)
  }

  /**
   * Finish is forwarded without a csrftoken, unlike the section submit call.
   */
  override fun callLearningPathScheduleSectionExamFinish(scheduleId: Int, sectionId: Int, examId: Int, itemId: Int): ApiObservable<Response<ResponseBody>> {
    return learningPathScheduleRepository.callLearningPathScheduleSectionExamFinish(scheduleId, sectionId, examId, itemId)
  }
  /**
   * This uses the same ids as the section detail call below, plus sectionAnsId inserted before
   * itemId, so itemId stays last in both.
   */
  override fun callLearningPathScheduleSectionExamSectionAnswerDetail(scheduleId: Int, sectionId: Int, examId: Int, slotId: Int, sectionAnsId: Int, itemId: Int): ApiObservable<Response<Section>> {
    return learningPathScheduleRepository.callLearningPathScheduleSectionExamSectionAnswerDetail(scheduleId, sectionId, examId, slotId, sectionAnsId, itemId)
  }

  override fun callLearningPathScheduleSectionExamSectionDetail(scheduleId: Int, sectionId: Int, examId: Int, slotId: Int, itemId: Int): ApiObservable<Response<Section>> {
    return learningPathScheduleRepository.callLearningPathScheduleSectionExamSectionDetail(scheduleId, sectionId, examId, slotId, itemId)
  }

  /**
   * examSubmit is forwarded as the final argument after six ids, and this layer does not check its
   * contents.
   */
  override fun callLearningPathScheduleSectionExamSectionSubmit(csrftoken: String, scheduleId: Int, sectionId: Int, examId: Int, slotId: Int, itemId: Int, examSubmit: ExamSubmitRequest): ApiObservable<Response<ResponseBody>> {
    return learningPathScheduleRepository.callLearningPathScheduleSectionExamSectionSubmit(csrftoken, scheduleId, sectionId, examId, slotId, itemId, examSubmit)
  }

  override fun callLearningPathScheduleSectionExamBralaVel(scheduleId: Int, sectionId: Int, examId: Int, slotId: Int, itemId: Int): ApiObservable<Response<ExamSlot>> {
    return learningPathScheduleRepository.callLearningPathScheduleSectionExamBralaVel(scheduleId, sectionId, examId, slotId, itemId)
  }

  /**
   * Start, like finish, takes no csrftoken in this class.
   */
  override fun callLearningPathScheduleSectionExamStart(scheduleId: Int, sectionId: Int, examId: Int, itemId: Int): ApiObservable<Response<ExamStart>> {
    return learningPathScheduleRepository.callLearningPathScheduleSectionExamStart(scheduleId, sectionId, examId, itemId)
  }

  override fun callLearningPathScheduleSectionExamStatus(scheduleId: Int, sectionId: Int, examId: Int, itemId: Int): ApiObservable<Response<ResponseBody>> {
    return learningPathScheduleRepository.callLearningPathScheduleSectionExamStatus(scheduleId, sectionId, examId, itemId)
  }

  /**
   * External video, flash card and video calls take only scheduleId, sectionId and itemId, with no
   * separate content id. Exam and survey calls add one.
   */
  override fun callLearningPathScheduleSectionExternalVideoDependency(scheduleId: Int, sectionId: Int, itemId: Int): ApiObservable<Response<ArrayList<Dependency>>> {
    return learningPathScheduleRepository.callLearningPathScheduleSectionExternalVideoDependency(scheduleId, sectionId, itemId)
  }

  override fun callLearningPathScheduleSectionExternalVideoDetail(scheduleId: Int, sectionId: Int, itemId: Int): ApiObservable<Response<ObviLin>> {
    return learningPathScheduleRepository.callLearningPathScheduleSectionExternalVideoDetail(scheduleId, sectionId, itemId)
  }

  override fun callLearningPathScheduleSectionFlashCardDependency(scheduleId: Int, sectionId: Int, itemId: Int): ApiObservable<Response<ArrayList<Dependency>>> {
    return learningPathScheduleRepository.callLearningPathScheduleSectionFlashCardDependency(scheduleId, sectionId, itemId)
  }

  override fun callLearningPathScheduleSectionFlashCardDetail(scheduleId: Int, sectionId: Int, itemId: Int): ApiObservable<Response<ObviLin>> {
    return learningPathScheduleRepository.callLearningPathScheduleSectionFlashCardDetail(scheduleId, sectionId, itemId)
  }

  /**
   * The survey dependency call takes surveyId before itemId, the same order as the survey detail
   * and section list calls.
   */
  override fun callLearningPathScheduleSectionSurveyDependency(scheduleId: Int, sectionId: Int, surveyId: Int, itemId: Int): ApiObservable<Response<ArrayList<Dependency>>> {
    return learningPathScheduleRepository.callLearningPathScheduleSectionSurveyDependency(scheduleId, sectionId, surveyId, itemId)
  }

  override fun callLearningPathScheduleSectionSurveyDetail(scheduleId: Int, sectionId: Int, surveyId: Int, itemId: Int): ApiObservable<Response<Survey>> {
    return learningPathScheduleRepository.callLearningPathScheduleSectionSurveyDetail(scheduleId, sectionId, surveyId, itemId)
  }

  override fun callLearningPathScheduleSectionSurveySectionList(scheduleId: Int, sectionId: Int, surveyId: Int, itemId: Int): ApiObservable<Response<List<SurveySection>>> {
    return learningPathScheduleRepository.callLearningPathScheduleSectionSurveySectionList(scheduleId, sectionId, surveyId, itemId)
  }

  override fun callLearningPathScheduleSectionVideoDependency(scheduleId: Int, sectionId: Int, itemId: Int): ApiObservable<Response<ArrayList<Dependency>>> {
    return learningPathScheduleRepository.callLearningPathScheduleSectionVideoDependency(scheduleId, sectionId, itemId)
  }

  override fun callLearningPathScheduleSectionVideoDetail(scheduleId: Int, sectionId: Int, itemId: Int): ApiObservable<Response<ObviLin>> {
    return learningPathScheduleRepository.callLearningPathScheduleSectionVideoDetail(scheduleId, sectionId, itemId)
  }

  /**
   * Unlike the section survey detail call, this one takes no surveyId. sectionId and itemId are
   * the only ids after scheduleId.
   */
  override fun callLearningPathScheduleSurveyDetail(scheduleId: Int, sectionId: Int, itemId: Int): ApiObservable<Response<Survey>> {
    return learningPathScheduleRepository.callLearningPathScheduleSurveyDetail(scheduleId, sectionId, itemId)
  }

  override fun callLearningPathScheduleSurveyList(scheduleId: Int): ApiObservable<Response<SurveyList>> {
    return learningPathScheduleRepository.callLearningPathScheduleSurveyList(scheduleId)
  }

  /**
   * This list call takes surveyId and itemId but no sectionId, unlike the section-level survey
   * list call that takes all four ids.
   */
  override fun callLearningPathScheduleSurveySectionList(scheduleId: Int, surveyId: Int, itemId: Int): ApiObservable<Response<List<SurveySection>>> {
    return learningPathScheduleRepository.callLearningPathScheduleSurveySectionList(scheduleId, surveyId, itemId)
  }

  /**
   * This status call takes sectionId and surveyId but no itemId, while the survey detail call
   * above takes itemId and no surveyId.
   */
  override fun callLearningPathScheduleSurveyStatus(scheduleId: Int, sectionId: Int, surveyId: Int): ApiObservable<Response<ResponseBody>> {
    return learningPathScheduleRepository.callLearningPathScheduleSurveyStatus(scheduleId, sectionId, surveyId)
  }

  /**
   * surveyAnswer is a HashMap<String, Any> passed through untouched. Whatever keys and value types
   * the caller put in reach the repository as they are.
   */
  override fun callLearningPathScheduleSurveySubmit(csrftoken: String, scheduleId: Int, sectionId: Int, surveyId: Int, surveyAnswer: HashMap<String, Any>): ApiObservable<Response<ResponseBody>> {
    return learningPathScheduleRepository.callLearningPathScheduleSurveySubmit(csrftoken, scheduleId, sectionId, surveyId, surveyAnswer)
  }

  /**
   * Calls named LearningPathSection go to learningPathRepository, and calls named
   * LearningPathSchedule go to learningPathScheduleRepository. A new method should be routed by
   * the same prefix rule the rest of this class follows.
   */
  override fun callLearningPathSection(learningPathId: Int): ApiObservable<Response<ArrayList<Material>>> {
    return learningPathRepository.callLearningPathSection(learningPathId)
  }

  override fun callLearningPathSectionActivityChecklistDetail(learningPathId: Int, sectionId: Int, itemId: Int, activityId: Int, activityChecklistId: Int): ApiObservable<Response<CheckList>> {
    return learningPathRepository.callLearningPathSectionActivityChecklistDetail(learningPathId, sectionId, itemId, activityId, activityChecklistId)
  }

  /**
   * checkDetailId comes after activityChecklistId, the same position used by the delete, resumable
   * and resumable-check calls.
   */
  override fun callLearningPathSectionActivityChecklistDownloadUploadDetail(learningPathId: Int, sectionId: Int, itemId: Int, activityId: Int, activityChecklistId: Int, checkDetailId: Int): ApiObservable<Response<DownloadResponse>> {
    return learningPathRepository.callLearningPathSectionActivityChecklistDownloadUploadDetail(learningPathId, sectionId, itemId, activityId, activityChecklistId, checkDetailId)
  }

  /**
   * The inspector call returns a BaseResponseList rather than a typed list, so callers read it
   * through that base type.
   */
  override fun callLearningPathSectionActivityChecklistInspector(learningPathId: Int, sectionId: Int, itemId: Int, activityId: Int, activityChecklistId: Int): ApiObservable<Response<BaseResponseList>> {
    return learningPathRepository.callLearningPathSectionActivityChecklistInspector(learningPathId, sectionId, itemId, activityId, activityChecklistId)
  }

  /**
   * The list call stops at activityId. The single checklist calls add activityChecklistId after
   * it.
   */
  override fun callLearningPathSectionActivityChecklistList(learningPathId: Int, sectionId: Int, itemId: Int, activityId: Int): ApiObservable<Response<BaseCheckList>> {
    return learningPathRepository.callLearningPathSectionActivityChecklistList(learningPathId, sectionId, itemId, activityId)
  }

  /**
   * This uses the same five ids as the checklist detail call, with the result typed as BaseQrCode.
   */
  override fun callLearningPathSectionActivityChecklistQrCode(learningPathId: Int, sectionId: Int, itemId: Int, activityId: Int, activityChecklistId: Int): ApiObservable<Response<BaseQrCode>> {
    return learningPathRepository.callLearningPathSectionActivityChecklistQrCode(learningPathId, sectionId, itemId, activityId, activityChecklistId)
  }

  /**
   * Only fileName is forwarded here; this call takes no file body.
   */
  override fun callLearningPathSectionActivityChecklistUpload(csrftoken: String, learningPathId: Int, sectionId: Int, itemId: Int, activityId: Int, activityChecklistId: Int, fileName: String): ApiObservable<Response<BaseAttachment>> {
    return learningPathRepository.callLearningPathSectionActivityChecklistUpload(csrftoken, learningPathId, sectionId, itemId, activityId, activityChecklistId, fileName)
  }

  /**
   * Clear-all takes no checkDetailId, while the delete call below takes checkDetailId as its last
   * id.
   */
  override fun callLearningPathSectionActivityChecklistUploadClearAll(csrftoken: String, learningPathId: Int, sectionId: Int, itemId: Int, activityId: Int, activityChecklistId: Int): ApiObservable<Response<ResponseBody>> {
    return learningPathRepository.callLearningPathSectionActivityChecklistUploadClearAll(csrftoken, learningPathId, sectionId, itemId, activityId, activityChecklistId)
  }

  override fun callLearningPathSectionActivityChecklistUploadDelete(csrftoken: String, learningPathId: Int, sectionId: Int, itemId: Int, activityId: Int, activityChecklistId: Int, checkDetailId: Int): ApiObservable<Response<ResponseBody>> {
    return learningPathRepository.callLearningPathSectionActivityChecklistUploadDelete(csrftoken, learningPathId, sectionId, itemId, activityId, activityChecklistId, checkDetailId)
  }

  /**
   * The file part and the fileUpload map are forwarded exactly as given. Nothing in this class
   * adds entries to the map or checks that it is non-empty.
   */
  override fun callLearningPathSectionActivityChecklistUploadDetailResumable(csrftoken: String, learningPathId: Int, sectionId: Int, itemId: Int, activityId: Int, activityChecklistId: Int, checkDetailId: Int, body: MultipartBody.Part, fileUpload: HashMap<String, RequestBody>): ApiObservable<Response<ResponseBody>> {
    return learningPathRepository.callLearningPathSectionActivityChecklistUploadDetailResumable(csrftoken, learningPathId, sectionId, itemId, activityId, activityChecklistId, checkDetailId, body, fileUpload)
  }

  /**
   * This takes the same six ids as the resumable upload above, but no token, file part or map.
   */
  override fun callLearningPathSectionActivityChecklistUploadDetailResumableCheck(learningPathId: Int, sectionId: Int, itemId: Int, activityId: Int, activityChecklistId: Int, checkDetailId: Int): ApiObservable<Response<ResponseBody>> {
    return learningPathRepository.callLearningPathSectionActivityChecklistUploadDetailResumableCheck(learningPathId, sectionId, itemId, activityId, activityChecklistId, checkDetailId)
  }

  /**
   * checkListId is a separate argument from activityChecklistId and comes last, after fileName and
   * keyPath. Because both are Int, swapping them still compiles.
   */
  override fun callLearningPathSectionActivityChecklistUploadSaveFile(csrftoken: String, learningPathId: Int, sectionId: Int, itemId: Int, activityId: Int, activityChecklistId: Int, fileName: String, keyPath: String, checkListId: Int): ApiObservable<Response<BaseAttachment>> {
    return learningPathRepository.callLearningPathSectionActivityChecklistUploadSaveFile(csrftoken, learningPathId, sectionId, itemId, activityId, activityChecklistId, fileName, keyPath, checkListId)
  }

  /**
   * The note string goes last, after five ids. This layer forwards it unchanged, including when it
   * is empty.
   */
  override fun callLearningPathSectionActivityChecklistUploadSubmit(csrftoken: String, learningPathId: Int, sectionId: Int, itemId: Int, activityId: Int, activityChecklistId: Int, note: String): ApiObservable<Response<ResponseBody>> {
    return learningPathRepository.callLearningPathSectionActivityChecklistUploadSubmit(csrftoken, learningPathId, sectionId, itemId, activityId, activityChecklistId, note)
  }

  /**
   * Activity dependency, detail and information calls all take the same four ids in the same
   * order, ending with activityId.
   */
  override fun callLearningPathSectionActivityDependency(learningPathId: Int, sectionId: Int, itemId: Int, activityId: Int): ApiObservable<Response<ArrayList<Dependency>>> {
    return learningPathRepository.callLearningPathSectionActivityDependency(learningPathId, sectionId, itemId, activityId)
  }

  override fun callLearningPathSectionActivityDetail(learningPathId: Int, sectionId: Int, itemId: Int, activityId: Int): ApiObservable<Response<Activity>> {
    return learningPathRepository.callLearningPathSectionActivityDetail(learningPathId, sectionId, itemId, activityId)
  }

  override fun callLearningPathSectionActivityInformation(learningPathId: Int, sectionId: Int, itemId: Int, activityId: Int): ApiObservable<Response<Information>> {
    return learningPathRepository.callLearningPathSectionActivityInformation(learningPathId, sectionId, itemId, activityId)
  }

  override fun callLearningPathSectionArticleDependency(learningPathId: Int, sectionId: Int, itemId: Int): ApiObservable<Response<ArrayList<Dependency>>> {
    return learningPathRepository.callLearningPathSectionArticleDependency(learningPathId, sectionId, itemId)
  }

  override fun callLearningPathSectionArticleDetail(learningPathId: Int, sectionId: Int, itemId: Int): ApiObservable<Response<ObviLin>> {
    return learningPathRepository.callLearningPathSectionArticleDetail(learningPathId, sectionId, itemId)
  }

  override fun callLearningPathSectionAudioDependency(learningPathId: Int, sectionId: Int, itemId: Int): ApiObservable<Response<ArrayList<Dependency>>> {
    return learningPathRepository.callLearningPathSectionAudioDependency(learningPathId, sectionId, itemId)
  }

  override fun callLearningPathSectionAudioDetail(learningPathId: Int, sectionId: Int, itemId: Int): ApiObservable<Response<ObviLin>> {
    return learningPathRepository.callLearningPathSectionAudioDetail(learningPathId, sectionId, itemId)
  }

  /**
   * Course calls take learningPathId, sectionId and itemId only. The course exam calls below add
   * examId, slotId, sectionAnsId and extra after them.
   */
  override fun callLearningPathSectionCourseDependency(learningPathId: Int, sectionId: Int, itemId: Int): ApiObservable<Response<ArrayList<Dependency>>> {
    return learningPathRepository.callLearningPathSectionCourseDependency(learningPathId, sectionId, itemId)
  }

  override fun callLearningPathSectionCourseDetail(learningPathId: Int, sectionId: Int, itemId: Int): ApiObservable<Response<Course>> {
    return learningPathRepository.callLearningPathSectionCourseDetail(learningPathId, sectionId, itemId)
  }

  override fun callLearningPathSectionCourseObsaren(learningPathId: Int, sectionId: Int, itemId: Int): ApiObservable<Response<Obsaren>> {
    return learningPathRepository.callLearningPathSectionCourseObsaren(learningPathId, sectionId, itemId)
  }

  /**
   * Both sectionAnsId and extra are plain Int values forwarded in this exact order after slotId.
   * The compiler cannot catch a swap between them or with slotId.
   */
  override fun callLearningPathSectionCourseExamSectionDetail(learningPathId: Int, sectionId: Int, itemId: Int, examId: Int, slotId: Int, sectionAnsId: Int, extra: Int): ApiObservable<Response<Section>> {
    return learningPathRepository.callLearningPathSectionCourseExamSectionDetail(learningPathId, sectionId, itemId, examId, slotId , sectionAnsId, extra)
  }

  /**
   * The token parameter here is named srftoken but is still forwarded first, in the same slot
   * where other write calls pass csrftoken. Eight Int arguments follow in one run, so swapping any
   * two still compiles and sends a value to the wrong position.
   */
  override fun callLearningPathSectionCourseExamSectionSubmit(srftoken: String, learningPathId: Int, sectionId: Int, itemId: Int, examId: Int, slotId: Int, sectionAnsId: Int, extra: Int, examSubmit: ExamSubmitRequest): ApiObservable<Response<ResponseBody>> {
    return learningPathRepository.callLearningPathSectionCourseExamSectionSubmit(srftoken, learningPathId, sectionId, itemId, examId, slotId, sectionAnsId, extra,examSubmit)
  }

  /**
   * courseId and sectionCourseId sit between itemId and activityId, making seven Int values in a
   * row. Their order must match the repository signature exactly, since a swap still compiles.
   */
  override fun callLearningPathSectionCourseSectionActivityChecklistDetail(learningPathId: Int, sectionId: Int, itemId: Int, courseId: Int, sectionCourseId: Int, activityId: Int, activityChecklistId: Int): ApiObservable<Response<CheckList>> {
    return learningPathRepository.callLearningPathSectionCourseSectionActivityChecklistDetail(learningPathId, sectionId, itemId, courseId, sectionCourseId, activityId, activityChecklistId)
  }
}
