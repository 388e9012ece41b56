package com.talsazo.hrd.data.repository;

import androidx.paging.PagingData;

import com.talsazo.hrd.data.model.request.CancelContentRequest;
import com.talsazo.hrd.data.model.request.ExamSubmitRequest;
import com.talsazo.hrd.data.model.request.PathwayRequest;
import com.talsazo.hrd.data.model.response.base.BaseAttachment;
import com.talsazo.hrd.data.model.response.base.BaseCheckList;
import com.talsazo.hrd.data.model.response.base.BaseProgress;
import com.talsazo.hrd.data.model.response.base.BaseQrCode;
import com.talsazo.hrd.data.model.response.base.BaseResponseList;
import com.talsazo.hrd.data.model.response.success.DownloadResponse;
import com.talsazo.hrd.data.model.response.success.account.UpdateLearningPathViewTypeRequest;
import com.talsazo.hrd.data.model.response.success.activity.Activity;
import com.talsazo.hrd.data.model.response.success.activity.CheckList;
import com.talsazo.hrd.data.model.response.success.classes.Classes;
import com.talsazo.hrd.data.model.response.success.course.Course;
import com.talsazo.hrd.data.model.response.success.dependency.Dependency;
import com.talsazo.hrd.data.model.response.success.obsaren.Obsaren;
import com.talsazo.hrd.data.model.response.success.exam.Check;
import com.talsazo.hrd.data.model.response.success.exam.Exam;
import com.talsazo.hrd.data.model.response.success.exam.ExamSlot;
import com.talsazo.hrd.data.model.response.success.exam.ExamStart;
import com.talsazo.hrd.data.model.response.success.exam.Section;
import com.talsazo.hrd.data.model.response.success.form.FormList;
import com.talsazo.hrd.data.model.response.success.obvilin.ObviLin;
import com.talsazo.hrd.data.model.response.success.learningpath.LearningPath;
import com.talsazo.hrd.data.model.response.success.live.Live;
import com.talsazo.hrd.data.model.response.success.material.Content;
import com.talsazo.hrd.data.model.response.success.material.Material;
import com.talsazo.hrd.data.model.response.success.messenger.Messenger;
import com.talsazo.hrd.data.model.response.success.onboard.Information;
import com.talsazo.hrd.data.model.response.success.survey.Survey;
import com.talsazo.hrd.data.model.response.success.survey.SurveyList;
import com.talsazo.hrd.data.model.response.success.survey.SurveySection;
import com.talsazo.hrd.data.model.response.success.syncprogress.SyncProgress;
import com.talsazo.hrd.data.model.response.success.transaction.Transaction;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Response;

import yj.e_2;
import yj.i_2;

import yk.t_2;

/**
 * Calls for learning paths and their sections, courses, content and forms. Almost every parameter
 * is a plain int, and the same name sits at different positions from one method to the next, so
 * swapped arguments still compile. Calls typed with Retrofit's Response report HTTP error statuses
 * through isSuccessful() and errorBody(), with body() null.
 */
public interface LearningPathRepository {
    /**
     * Kotlin suspend function as seen from Java: the Flow arrives through the continuation, and
     * the Object return can be the suspension marker instead of a result.
     */
    Object getTotal(Continuation<? super Flow<Integer>> continuation);

    /**
     * Each PagingData emitted here can be collected only once; collecting it again throws, so
     * share the Flow with cachedIn when it has to outlive a single collector.
     */
    Object fetchPathwayList(PathwayRequest pathwayRequest, Continuation<? super Flow<PagingData<LearningPath>>> continuation);

    Object fetchLearningPathValidateCox(int learningpath_id, Continuation<? super Flow<Integer>> continuation);

    /**
     * Returns a raw ResponseBody. The caller must close it, as with every ResponseBody call here,
     * or the connection is not released.
     */
    i_2<Response<ResponseBody>> callLearningPathFormStatus(int id, int menuId);

    i_2<Response<ArrayList<Material>>> callLearningPathSection(int id);

    i_2<Response<Obsaren>> callLearningPathEcertification(int id);

    i_2<Response<ResponseBody>> callLearningPathObsarenImage(int id, String image);

    i_2<Response<ArrayList<Dependency>>> callLearningPathDependency(int id);

    i_2<Response<FormList>> callLearningPathFormList(int id);

    i_2<Response<Transaction>> callLearningPathEnroll(int id);

    /**
     * Slot stamps share one order: path, section, item, slot, sequence, id, page, type, with the
     * token last. The submit and upload calls take the token first.
     */
    i_2<Response<BaseProgress>> callLearningPathArticleSlotStamp(int learningpath_id, int section_id, int article_id, int slot_id, int sequence, int id, int page, int type, String token);

    i_2<Response<BaseProgress>> callLearningPathLMAudioSlotStamp(int learningpath_id, int section_id, int audio_id, int slot_id, int sequence, int id, int page, int type, String token);

    i_2<Response<t_2>> callLearningPathCancelContent(int id, CancelContentRequest cancelContentRequest);

    i_2<Response<ArrayList<Dependency>>> callLearningPathSectionCourseDependency(int learningpath_id, int section_id, int course_id);

    i_2<Response<BaseProgress>> callLearningPathLMVideoSlotStamp(int learningpath_id, int section_id, int video_id, int slot_id, int sequence, int id, int page, int type, String token);

    i_2<Response<BaseProgress>> callLearningPathLMExternalVideoSlotStamp(int learningpath_id, int section_id, int external_video_id, int slot_id, int sequence, int id, int page, int type, String token);

    /**
     * The only slot stamp with a trailing int flag after the token.
     */
    i_2<Response<BaseProgress>> callLearningPathDocumentSlotStamp(int learningpath_id, int section_id, int document_id, int slot_id, int sequence, int id, int page, int type, String token, int flag);

    i_2<Response<Messenger>> callLearningPathMessenger(int id);

    i_2<Response<BaseProgress>> callLearningPathLiveSlotStamp(int learningpath_id, int section_id, int live_id, int slot_id, int sequence, int id, int page, int type, String token);

    /**
     * The token comes first. Unlike the non-course submit below, this adds course_id after id and
     * id_program after slot_id.
     */
    i_2<Response<ResponseBody>> callLearningPathSectionCourseExamSectionSubmit(String token, int learningpath_id, int id, int course_id, int exam_id, int section_id, int slot_id, int id_program, ExamSubmitRequest body);

    /**
     * git_id sits where the answer-detail variant takes section_id and slot_id.
     */
    i_2<Response<Section>> callLearningPathSectionCourseExamSectionDetail(int learningpath_id, int id, int course_id, int exam_id, int git_id, int sequence, int id_program);

    i_2<Response<Information>> callLearningPathSectionCourseSectionActivityInformation(int learningpath_id, int id, int course_id, int activity_id, int sequence, int id_program);

    i_2<Response<Information>> callLearningPathSectionActivityInformation(int learningpath_id, int id, int activity_id, int sequence);

    i_2<Response<CheckList>> callLearningPathSectionCourseSectionActivityChecklistDetail(int learningpath_id, int id, int course_id, int activity_id, int sequence, int id_program, int page);

    /**
     * flag is a String here, while the document slot stamp takes an int flag.
     */
    i_2<Response<ResponseBody>> callLearningPathSectionCourseSectionActivityChecklistUploadSubmit(String token, int learningpath_id, int id, int course_id, int activity_id, int sequence, int id_program, int page, String flag);

    /**
     * Unlike the course variant above, this takes checklist_id and no course_id or page.
     */
    i_2<Response<ResponseBody>> callLearningPathSectionActivityChecklistUploadSubmit(String token, int learningpath_id, int id, int activity_id, int checklist_id, int sequence, String flag);

    /**
     * flag is a String and id comes last. The non-course flash card stamp is the same with
     * course_id removed.
     */
    i_2<Response<BaseProgress>> callLearningPathOnlineCourseFlashCardStamp(int learningpath_id, int section_id, int course_id, int slot_id, int sequence, String flag, int id);

    i_2<Response<Check>> callLearningPathSectionCourseSectionExamCheck(int learningpath_id, int id, int course_id, int exam_id, int sequence, int id_program);

    i_2<Response<Check>> callLearningPathSectionExamCheck(int learningpath_id, int id, int exam_id, int sequence);

    /**
     * The file travels as a String. The multipart uploads are the Resumable calls.
     */
    i_2<Response<BaseAttachment>> callLearningPathSectionCourseSectionActivityChecklistUpload(String token, int learningpath_id, int id, int course_id, int activity_id, int sequence, int id_program, int page, String file);

    i_2<Response<DownloadResponse>> callLearningPathSectionCourseSectionActivityChecklistDownloadUploadDetail(int learningpath_id, int id, int course_id, int activity_id, int checklist_id, int sequence, int id_program, int page);

    i_2<Response<BaseQrCode>> callLearningPathSectionCourseSectionActivityChecklistQrCode(int learningpath_id, int id, int course_id, int activity_id, int sequence, int id_program, int page);

    i_2<Response<Activity>> callLearningPathSectionCourseSectionActivityDetail(int learningpath_id, int id, int course_id, int activity_id, int sequence, int id_program);

    i_2<Response<Activity>> callLearningPathSectionActivityDetail(int learningpath_id, int id, int activity_id, int sequence);

    i_2<Response<ArrayList<Dependency>>> callLearningPathSectionDocumentDependency(int learningpath_id, int section_id, int document_id);

    /**
     * file_name and flag are Strings and page comes last, after the Strings.
     */
    i_2<Response<BaseAttachment>> callLearningPathSectionActivityChecklistUploadSaveFile(String token, int learningpath_id, int id, int activity_id, int checklist_id, int sequence, String file_name, String flag, int page);

    i_2<Response<ResponseBody>> callLearningPathSectionActivityChecklistUploadClearAll(String token, int learningpath_id, int id, int activity_id, int checklist_id, int sequence);

    i_2<Response<ResponseBody>> callLearningPathSectionCourseSectionActivityChecklistUploadClearAll(String token, int learningpath_id, int id, int course_id, int activity_id, int checklist_id, int sequence, int id_program);

    /**
     * body is an untyped map, so a misspelled or missing key still compiles.
     */
    i_2<Response<ResponseBody>> callLearningPathSectionCourseSlotStamp(int learningpath_id, int section_id, int id, int slot_id, HashMap<String, Object> body);

    i_2<Response<Exam>> callLearningPathSectionExamDetail(int learningpath_id, int id, int exam_id, int page);

    i_2<Response<BaseProgress>> callLearningPathOnlineFlashCardStamp(int learningpath_id, int section_id, int slot_id, int sequence, String flag, int id);

    i_2<Response<Exam>> callLearningPathSectionCourseSectionExamDetail(int learningpath_id, int id, int course_id, int exam_id, int sequence, int id_program);

    i_2<Response<ResponseBody>> callLearningPathSectionCourseSectionExamFinish(int learningpath_id, int id, int course_id, int exam_id, int sequence, int id_program);

    i_2<Response<ExamSlot>> callLearningPathSectionCourseSectionExamBralaVel(int learningpath_id, int id, int course_id, int exam_id, int section_id, int sequence, int id_program);

    i_2<Response<ExamStart>> callLearningPathSectionCourseSectionExamStart(int learningpath_id, int id, int course_id, int exam_id, int sequence, int id_program);

    i_2<Response<ResponseBody>> callLearningPathSectionCourseSectionExamStatus(int learningpath_id, int id, int course_id, int exam_id, int sequence, int id_program);

    i_2<Response<ResponseBody>> callLearningPathSectionEventSurveyStatus(int learningpath_id, int section_id, int event_id, int survey_id, int sequence);

    i_2<Response<Survey>> callLearningPathSectionEventSurveyDetail(int learningpath_id, int section_id, int event_id, int survey_id);

    i_2<Response<SurveyList>> callLearningPathSectionEventSurveyList(int learningpath_id, int section_id, int event_id);

    i_2<Response<Live>> callLearningPathSectionLiveDetail(int learningpath_id, int id, int live_id);

    i_2<Response<Survey>> callLearningPathSectionCourseSectionSurveyDetail(int learningpath_id, int section_id, int course_id, int survey_id, int sequence, int id_program);

    i_2<Response<List<SurveySection>>> callLearningPathSectionCourseSectionSurveySection(int learningpath_id, int section_id, int course_id, int survey_id, int sequence, int id_program);

    i_2<Response<ObviLin>> callLearningPathCourseSectionArticleDetail(int learningpath_id, int section_id, int course_id, int material_type, int material_id);

    i_2<Response<SyncProgress>> callLearningPathSectionCourseSyncProgress(int learningpath_id, int section_id, int course_id);

    i_2<Response<ArrayList<Dependency>>> callLearningPathSectionArticleDependency(int learningpath_id, int section_id, int article_id);

    i_2<Response<BaseCheckList>> callLearningPathSectionActivityChecklistList(int learningpath_id, int section_id, int activity_id, int general_checklist_id);

    i_2<Response<BaseCheckList>> callLearningPathSectionCourseSectionActivityChecklistList(int learningpath_id, int section_id, int course_id, int activity_id, int sequence, int id_program);

    /**
     * Unlike its course-section counterpart, section_id comes last and course_id third.
     */
    i_2<Response<CheckList>> callLearningPathSectionActivityChecklistDetail(int learningpath_id, int id, int course_id, int activity_id, int section_id);

    i_2<Response<ObviLin>> callLearningPathSectionArticleDetail(int learningpath_id, int section_id, int article_id);

    i_2<Response<ResponseBody>> callLearningPathSectionCourseSurveyStatus(int learningpath_id, int section_id, int course_id, int survey_id, int sequence);

    i_2<Response<Survey>> callLearningPathSectionCourseSurveyDetail(int learningpath_id, int section_id, int course_id, int survey_id, int sequence);

    i_2<Response<BaseAttachment>> callLearningPathSectionCourseSectionActivityChecklistUploadSaveFile(String token, int learningpath_id, int id, int course_id, int activity_id, int checklist_id, int sequence, int id_program, String file_name, String flag, int page);

    /**
     * course_id comes last here, not right after section_id as in the course calls.
     */
    i_2<Response<ArrayList<Dependency>>> callLearningPathSectionActivityDependency(int learningpath_id, int section_id, int activity_id, int course_id);

    i_2<Response<ArrayList<Dependency>>> callLearningPathSectionLiveRerunDependency(int learningpath_id, int section_id, int live_id);

    /**
     * course_id is last here, but third in the course-section finish and status calls.
     */
    i_2<Response<ResponseBody>> callLearningPathSectionExamFinish(int learningpath_id, int id, int exam_id, int course_id);

    i_2<Response<LearningPath>> callLearningPathDetail(int id);

    i_2<Response<ResponseBody>> callLearningPathSectionEventSurveySubmit(String token, int learningpath_id, int id, int event_id, int survey_id, int sequence, HashMap<String, Object> body);

    /**
     * Sends the file as a multipart part plus named RequestBody parts. The matching ResumableCheck
     * call takes no token.
     */
    i_2<Response<ResponseBody>> callLearningPathSectionCourseSectionActivityChecklistUploadDetailResumable(String token, int learningpath_id, int id, int course_id, int activity_id, int checklist_id, int sequence, int id_program, int page, MultipartBody.Part body, HashMap<String, RequestBody> part);

    i_2<Response<ExamStart>> callLearningPathSectionExamStart(int learningpath_id, int id, int exam_id, int sequence);

    i_2<Response<ArrayList<Dependency>>> callLearningPathSectionFlashCardDependency(int learningpath_id, int section_id, int course_id);

    i_2<Response<ObviLin>> callLearningPathSectionFlashCardDetail(int learningpath_id, int section_id, int flash_card_id);

    i_2<Response<ResponseBody>> callLearningPathSectionCourseSurveySubmit(String token, int learningpath_id, int id, int course_id, int survey_id, int sequence, HashMap<String, Object> body);

    i_2<Response<Section>> callLearningPathSectionCourseSectionExamSectionAnswerDetail(int learningpath_id, int id, int course_id, int exam_id, int section_id, int slot_id, int sequence, int id_program);

    i_2<Response<ArrayList<Material>>> callLearningPathSectionCourseSectionList(int learningpath_id, int section_id, int course_id);

    i_2<Response<Content>> callLearningPathSectionCourseBralaVel(int learningpath_id, int section_id, int course_id, int slot_id);

    /**
     * Same arguments as callLearningPathSectionCourseBralaVel, but the result is a
     * ObviLin instead of a Content.
     */
    i_2<Response<ObviLin>> callLearningPathSectionCourseBralaVel2(int learningpath_id, int section_id, int course_id, int slot_id);

    i_2<Response<ArrayList<Material>>> callLearningPathSectionCourseSlotList(int learningpath_id, int section_id, int course_id);

    /**
     * id stands before page here, where other checklist calls put sequence.
     */
    i_2<Response<ResponseBody>> callLearningPathSectionActivityChecklistUploadDelete(String token, int learningpath_id, int section_id, int activity_id, int checklist_id, int id, int page);

    i_2<Response<ResponseBody>> callLearningPathSectionCourseSectionActivityChecklistUploadDelete(String token, int learningpath_id, int section_id, int course_id, int activity_id, int checklist_id, int id, int id_program, int page);

    i_2<Response<Course>> callLearningPathSectionCourseDetail(int learningpath_id, int id, int course_id);

    i_2<Response<ObviLin>> callLearningPathSectionAudioDetail(int learningpath_id, int section_id, int audio_id);

    i_2<Response<Classes>> callLearningPathSectionEventProgramEventDetail(int learningpath_id, int id, int event_id, int program_event_id);

    i_2<Response<t_2>> callLearningPathSectionEventProgramEventEnroll(int learningpath_id, int id, int event_id, int program_event_id);

    i_2<Response<Transaction>> callLearningPathSectionEventEnroll(int learningpath_id, int id, int event_id);

    i_2<Response<BaseResponseList>> callLearningPathSectionCourseSectionActivityChecklistInspector(int learningpath_id, int id, int course_id, int activity_id, int sequence, int id_program, int page);

    i_2<Response<BaseAttachment>> callLearningPathSectionActivityChecklistUpload(String token, int learningpath_id, int id, int course_id, int activity_id, int sequence, String file);

    i_2<Response<ObviLin>> callLearningPathSectionDocumentDetail(int learningpath_id, int section_id, int document_id);

    i_2<Response<Classes>> callLearningPathSectionEventDetail(int learningpath_id, int id, int event_id);

    i_2<Response<ResponseBody>> callLearningPathSectionCourseSectionSurveySubmit(String token, int learningpath_id, int id, int course_id, int survey_id, int sequence, int id_program, HashMap<String, Object> body);

    i_2<Response<ResponseBody>> callSurveyLearningPathSubmit(String token, int learningpath_id, int id, int page, HashMap<String, Object> body);

    i_2<Response<ResponseBody>> callLearningPathSectionCourseSectionActivityChecklistUploadDetailResumableCheck(int learningpath_id, int id, int course_id, int activity_id, int checklist_id, int sequence, int id_program, int page);

    /**
     * Takes id_program even though this non-course variant has no course_id.
     */
    i_2<Response<ResponseBody>> callLearningPathSectionActivityChecklistUploadDetailResumable(String token, int learningpath_id, int id, int activity_id, int checklist_id, int sequence, int id_program, MultipartBody.Part body, HashMap<String, RequestBody> part);

    i_2<Response<ArrayList<Dependency>>> callLearningPathSectionAudioDependency(int learningpath_id, int section_id, int audio_id);

    /**
     * v_user_id comes last, in the place other checklist calls use for sequence or page.
     */
    i_2<Response<BaseResponseList>> callLearningPathSectionActivityChecklistInspector(int learningpath_id, int section_id, int activity_id, int checklist_id, int v_user_id);

    i_2<Response<BaseQrCode>> callLearningPathSectionActivityChecklistQrCode(int learningpath_id, int section_id, int activity_id, int checklist_id, int v_user_id);

    i_2<Response<ResponseBody>> callSurveyLearningPathSectionStatus(int learningpath_id, int id, int section_id, int sequence);

    /**
     * Of the section dependency calls, only the exam and survey ones take a fourth int.
     */
    i_2<Response<ArrayList<Dependency>>> callLearningPathSectionExamDependency(int learningpath_id, int section_id, int exam_id, int sequence);

    i_2<Response<ArrayList<Dependency>>> callLearningPathSectionEventDependency(int learningpath_id, int section_id, int event_id);

    i_2<Response<SurveyList>> callLearningPathSectionCourseSurveyList(int learningpath_id, int section_id, int course_id);

    i_2<Response<ResponseBody>> callSurveyLearningPathSectionSubmit(String token, int learningpath_id, int id, int section_id, int sequence, HashMap<String, Object> body);

    i_2<Response<ArrayList<Dependency>>> callLearningPathSectionSurveyDependency(int learningpath_id, int section_id, int survey_id, int page);

    i_2<Response<DownloadResponse>> callLearningPathSectionActivityChecklistDownloadUploadDetail(int learningpath_id, int id, int activity_id, int checklist_id, int sequence, int page);

    i_2<Response<ResponseBody>> callLearningPathSectionActivityChecklistUploadDetailResumableCheck(int learningpath_id, int id, int activity_id, int checklist_id, int sequence, int id_program);

    /**
     * section_type_id is the last argument, one the other exam section calls do not take.
     */
    i_2<Response<Section>> callLearningPathSectionExamSectionAnswerDetail(int learningpath_id, int id, int exam_id, int section_id, int slot_id, int section_type_id);

    i_2<Response<List<SurveySection>>> callLearningPathSectionCourseSurveySection(int learningpath_id, int section_id, int course_id, int survey_id, int page);

    i_2<Response<Survey>> callLearningPathSurveyDetail(int learningpath_id, int survey_id, int sequence);

    i_2<Response<SurveyList>> callLearningPathSurveyList(int id);

    i_2<Response<ObviLin>> callLearningPathSectionExternalVideoDetail(int learningpath_id, int section_id, int external_video_id);

    i_2<Response<Classes>> callLearningPathClassesProgramDetail(int learningpath_id, int section_id, int program_id);

    i_2<Response<ResponseBody>> callSurveyLearningPathStatus(int learningpath_id, int id, int page);

    i_2<Response<ResponseBody>> callLearningPathSectionExamStatus(int learningpath_id, int id, int exam_id, int course_id);

    i_2<Response<Section>> callLearningPathSectionExamSectionDetail(int learningpath_id, int id, int exam_id, int section_id, int slot_id);

    i_2<Response<ResponseBody>> callLearningPathSectionExamSectionSubmit(String token, int learningpath_id, int id, int exam_id, int section_id, int slot_id, ExamSubmitRequest body);

    i_2<Response<ExamSlot>> callLearningPathSectionExamBralaVel(int learningpath_id, int id, int exam_id, int section_id, int sequence);

    i_2<Response<List<SurveySection>>> callLearningPathSectionEventSurveySectionList(int learningpath_id, int section_id, int event_id, int survey_id);

    i_2<Response<ArrayList<Dependency>>> callLearningPathSectionEventProgramEventDependency(int learningpath_id, int section_id, int event_id, int course_id);

    i_2<Response<List<SurveySection>>> callLearningPathSectionSurveySectionList(int learningpath_id, int section_id, int survey_id, int sequence);

    i_2<Response<List<SurveySection>>> callLearningPathSurveySectionList(int learningpath_id, int survey_id, int sequence);

    /**
     * active_status sits where the other survey detail calls take sequence.
     */
    i_2<Response<Survey>> callLearningPathSectionSurveyDetail(int learningpath_id, int section_id, int survey_id, int active_status);

    i_2<Response<Obsaren>> callLearningPathSectionEventObsaren(int learningpath_id, int section_id, int program_event_id);

    i_2<Response<ResponseBody>> callPathwayFormSubmit(String token, int id, int page, HashMap<String, Object> body);

    i_2<Response<Obsaren>> callLearningPathSectionCourseObsaren(int learningpath_id, int section_id, int course_id);

    i_2<Response<ArrayList<Dependency>>> callLearningPathSectionVideoDependency(int learningpath_id, int section_id, int video_id);

    i_2<Response<ObviLin>> callLearningPathSectionVideoDetail(int learningpath_id, int section_id, int video_id);

    i_2<Response<ResponseBody>> callLearningPathSectionCourseSectionSurveyStatus(int learningpath_id, int section_id, int course_id, int survey_id, int sequence, int id_program);

    /**
     * The only call here that returns e_2 rather than i_2.
     */
    e_2<Response<t_2>> callUpdateLearningPathViewType(String token, int learningpath_id, UpdateLearningPathViewTypeRequest updateViewTypeRequest);

    /**
     * params is an untyped map, so its keys are not checked at compile time.
     */
    i_2<Response<BaseResponseList>> callLearningPathList(int page, HashMap<String, Object> params);

    /**
     * The id is named video_id here but external_video_id in the detail call.
     */
    i_2<Response<ArrayList<Dependency>>> callLearningPathSectionExternalVideoDependency(int learningpath_id, int section_id, int video_id);
}
