/*
 * Declares the data-access contract for learning paths and everything nested in them: sections,
 * courses, course sections, exams, surveys, activity checklists, events, lives and single
 * materials. Three calls are Kotlin suspend functions that deliver a Flow, one of them of
 * PagingData for a paged list. Every other call returns an RxJava Single, or in one case an
 * Observable, wrapping a Retrofit Response, so the caller gets HTTP status and body together and
 * checks isSuccessful() before reading body(). Most calls address their target by a chain of
 * integer ids starting at learningpath_id, and the course-level variants add course_id and usually
 * id_program. Several submit, upload, delete and clear calls take a String token as their first
 * argument.
 */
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

import io.reactivex.Observable;
import io.reactivex.Single;

import kotlin.Unit;

/**
 * No method here has a default body, so a new method must be added to every implementation.
 */
public interface LearningPathRepository {
    /**
     * A Kotlin suspend function as seen from Java: the real result, a Flow of Integer, arrives
     * through the continuation, and the Object return is either that Flow or the coroutine
     * suspension marker.
     */
    Object getTotal(Continuation<? super Flow<Integer>> continuation);

    /**
     * The Flow emits PagingData, so LearningPath items load page by page as Paging asks for them.
     * Filters travel inside the PathwayRequest rather than as separate arguments.
     */
    Object fetchPathwayList(PathwayRequest pathwayRequest, Continuation<? super Flow<PagingData<LearningPath>>> continuation);

    /**
     * Has the same suspend-and-Flow shape as getTotal and is keyed only by learningpath_id; the
     * signature does not say what the emitted Integer encodes.
     */
    Object fetchLearningPathValidateCox(int learningpath_id, Continuation<? super Flow<Integer>> continuation);

    /**
     * Returns a raw OkHttp ResponseBody instead of a parsed model, so the caller reads the body
     * itself. An OkHttp body holds its connection until it is closed.
     */
    Single<Response<ResponseBody>> callLearningPathFormStatus(int id, int menuId);

    Single<Response<ArrayList<Material>>> callLearningPathSection(int id);

    Single<Response<Obsaren>> callLearningPathEcertification(int id);

    /**
     * The image goes as a plain String, unlike the resumable checklist uploads, which send a
     * MultipartBody.Part.
     */
    Single<Response<ResponseBody>> callLearningPathObsarenImage(int id, String image);

    Single<Response<ArrayList<Dependency>>> callLearningPathDependency(int id);

    Single<Response<FormList>> callLearningPathFormList(int id);

    /**
     * Path enrolment returns a Transaction, as callLearningPathSectionEventEnroll does.
     * Program-event enrolment returns Unit, so for that call only the status code tells the
     * outcome.
     */
    Single<Response<Transaction>> callLearningPathEnroll(int id);

    /**
     * The article, audio, video, external video and live slot stamps share one argument order:
     * learningpath_id, section_id, the content id, slot_id, sequence, id, page, type and a
     * trailing token. Each returns BaseProgress. Every argument except token is an int, so a
     * swapped pair still compiles; keep this order when adding a media type.
     */
    Single<Response<BaseProgress>> callLearningPathArticleSlotStamp(int learningpath_id, int section_id, int article_id, int slot_id, int sequence, int id, int page, int type, String token);

    Single<Response<BaseProgress>> callLearningPathLMAudioSlotStamp(int learningpath_id, int section_id, int audio_id, int slot_id, int sequence, int id, int page, int type, String token);

    /**
     * Response<Unit> carries no useful body; success is read from the status code alone.
     */
    Single<Response<Unit>> callLearningPathCancelContent(int id, CancelContentRequest cancelContentRequest);

    /**
     * Dependency lookups exist for courses, documents, articles, audio, video, external video,
     * live reruns, activities, exams, events, program events, surveys and flash cards. All of them
     * return an ArrayList of Dependency and differ only in which ids they take.
     */
    Single<Response<ArrayList<Dependency>>> callLearningPathSectionCourseDependency(int learningpath_id, int section_id, int course_id);

    Single<Response<BaseProgress>> callLearningPathLMVideoSlotStamp(int learningpath_id, int section_id, int video_id, int slot_id, int sequence, int id, int page, int type, String token);

    Single<Response<BaseProgress>> callLearningPathLMExternalVideoSlotStamp(int learningpath_id, int section_id, int external_video_id, int slot_id, int sequence, int id, int page, int type, String token);

    /**
     * The document stamp has an extra int flag after token, so its arguments do not line up with
     * the other slot stamps one for one.
     */
    Single<Response<BaseProgress>> callLearningPathDocumentSlotStamp(int learningpath_id, int section_id, int document_id, int slot_id, int sequence, int id, int page, int type, String token, int flag);

    Single<Response<Messenger>> callLearningPathMessenger(int id);

    Single<Response<BaseProgress>> callLearningPathLiveSlotStamp(int learningpath_id, int section_id, int live_id, int slot_id, int sequence, int id, int page, int type, String token);

    /**
     * The answers go in a typed ExamSubmitRequest, and the raw ResponseBody comes back. The
     * section-level twin, callLearningPathSectionExamSectionSubmit, takes no course_id or
     * id_program.
     */
    Single<Response<ResponseBody>> callLearningPathSectionCourseExamSectionSubmit(String token, int learningpath_id, int id, int course_id, int exam_id, int section_id, int slot_id, int id_program, ExamSubmitRequest body);

    /**
     * Takes a single git_id where the course-level answer-detail call takes both section_id and
     * slot_id. Pass values by position as declared.
     */
    Single<Response<Section>> callLearningPathSectionCourseExamSectionDetail(int learningpath_id, int id, int course_id, int exam_id, int git_id, int sequence, int id_program);

    /**
     * The course-level Information call adds course_id and id_program to the four ids that the
     * section-level call below takes.
     */
    Single<Response<Information>> callLearningPathSectionCourseSectionActivityInformation(int learningpath_id, int id, int course_id, int activity_id, int sequence, int id_program);

    Single<Response<Information>> callLearningPathSectionActivityInformation(int learningpath_id, int id, int activity_id, int sequence);

    Single<Response<CheckList>> callLearningPathSectionCourseSectionActivityChecklistDetail(int learningpath_id, int id, int course_id, int activity_id, int sequence, int id_program, int page);

    /**
     * flag is a String here, while the document slot stamp takes an int flag, so values cannot be
     * passed between the two unchanged.
     */
    Single<Response<ResponseBody>> callLearningPathSectionCourseSectionActivityChecklistUploadSubmit(String token, int learningpath_id, int id, int course_id, int activity_id, int sequence, int id_program, int page, String flag);

    Single<Response<ResponseBody>> callLearningPathSectionActivityChecklistUploadSubmit(String token, int learningpath_id, int id, int activity_id, int checklist_id, int sequence, String flag);

    /**
     * The flash-card stamps differ from the media slot stamps: they take no token, use a String
     * flag, and put id last.
     */
    Single<Response<BaseProgress>> callLearningPathOnlineCourseFlashCardStamp(int learningpath_id, int section_id, int course_id, int slot_id, int sequence, String flag, int id);

    /**
     * Check comes in a course-level form and a section-level form, and the section-level one drops
     * course_id and id_program.
     */
    Single<Response<Check>> callLearningPathSectionCourseSectionExamCheck(int learningpath_id, int id, int course_id, int exam_id, int sequence, int id_program);

    Single<Response<Check>> callLearningPathSectionExamCheck(int learningpath_id, int id, int exam_id, int sequence);

    /**
     * Sends the file as a String and returns a BaseAttachment. The SaveFile variants add
     * file_name, flag and page, Delete takes one entry id, ClearAll takes no entry id, and
     * DownloadUploadDetail returns a DownloadResponse.
     */
    Single<Response<BaseAttachment>> callLearningPathSectionCourseSectionActivityChecklistUpload(String token, int learningpath_id, int id, int course_id, int activity_id, int sequence, int id_program, int page, String file);

    Single<Response<DownloadResponse>> callLearningPathSectionCourseSectionActivityChecklistDownloadUploadDetail(int learningpath_id, int id, int course_id, int activity_id, int checklist_id, int sequence, int id_program, int page);

    /**
     * QR codes come back as BaseQrCode, and the matching inspector calls return a
     * BaseResponseList.
     */
    Single<Response<BaseQrCode>> callLearningPathSectionCourseSectionActivityChecklistQrCode(int learningpath_id, int id, int course_id, int activity_id, int sequence, int id_program, int page);

    Single<Response<Activity>> callLearningPathSectionCourseSectionActivityDetail(int learningpath_id, int id, int course_id, int activity_id, int sequence, int id_program);

    Single<Response<Activity>> callLearningPathSectionActivityDetail(int learningpath_id, int id, int activity_id, int sequence);

    Single<Response<ArrayList<Dependency>>> callLearningPathSectionDocumentDependency(int learningpath_id, int section_id, int document_id);

    Single<Response<BaseAttachment>> callLearningPathSectionActivityChecklistUploadSaveFile(String token, int learningpath_id, int id, int activity_id, int checklist_id, int sequence, String file_name, String flag, int page);

    Single<Response<ResponseBody>> callLearningPathSectionActivityChecklistUploadClearAll(String token, int learningpath_id, int id, int activity_id, int checklist_id, int sequence);

    Single<Response<ResponseBody>> callLearningPathSectionCourseSectionActivityChecklistUploadClearAll(String token, int learningpath_id, int id, int course_id, int activity_id, int checklist_id, int sequence, int id_program);

    /**
     * Takes an open HashMap body instead of fixed int arguments, so key names and value types are
     * not checked by the compiler. Only the raw ResponseBody comes back.
     */
    Single<Response<ResponseBody>> callLearningPathSectionCourseSlotStamp(int learningpath_id, int section_id, int id, int slot_id, HashMap<String, Object> body);

    /**
     * The section-level exam detail takes page in the fourth slot, while the course-level detail
     * takes sequence and id_program.
     */
    Single<Response<Exam>> callLearningPathSectionExamDetail(int learningpath_id, int id, int exam_id, int page);

    Single<Response<BaseProgress>> callLearningPathOnlineFlashCardStamp(int learningpath_id, int section_id, int slot_id, int sequence, String flag, int id);

    Single<Response<Exam>> callLearningPathSectionCourseSectionExamDetail(int learningpath_id, int id, int course_id, int exam_id, int sequence, int id_program);

    /**
     * Finish and Status return the raw ResponseBody, Start returns ExamStart, and BralaVel returns
     * ExamSlot for one section_id.
     */
    Single<Response<ResponseBody>> callLearningPathSectionCourseSectionExamFinish(int learningpath_id, int id, int course_id, int exam_id, int sequence, int id_program);

    Single<Response<ExamSlot>> callLearningPathSectionCourseSectionExamBralaVel(int learningpath_id, int id, int course_id, int exam_id, int section_id, int sequence, int id_program);

    Single<Response<ExamStart>> callLearningPathSectionCourseSectionExamStart(int learningpath_id, int id, int course_id, int exam_id, int sequence, int id_program);

    Single<Response<ResponseBody>> callLearningPathSectionCourseSectionExamStatus(int learningpath_id, int id, int course_id, int exam_id, int sequence, int id_program);

    Single<Response<ResponseBody>> callLearningPathSectionEventSurveyStatus(int learningpath_id, int section_id, int event_id, int survey_id, int sequence);

    /**
     * Event survey calls address a survey by section_id and event_id. Detail and the section list
     * also need slot_id, and Status needs sequence.
     */
    Single<Response<Survey>> callLearningPathSectionEventSurveyDetail(int learningpath_id, int section_id, int event_id, int slot_id, int survey_id);

    Single<Response<SurveyList>> callLearningPathSectionEventSurveyList(int learningpath_id, int section_id, int event_id);

    Single<Response<Live>> callLearningPathSectionLiveDetail(int learningpath_id, int id, int live_id);

    Single<Response<Survey>> callLearningPathSectionCourseSectionSurveyDetail(int learningpath_id, int section_id, int course_id, int survey_id, int sequence, int id_program);

    Single<Response<List<SurveySection>>> callLearningPathSectionCourseSectionSurveySection(int learningpath_id, int section_id, int course_id, int survey_id, int sequence, int id_program);

    /**
     * Most material detail calls (article, audio, video, external video, document, flash card)
     * return ObviLin. This course-section call takes a material_type id with material_id instead
     * of a type-specific id.
     */
    Single<Response<ObviLin>> callLearningPathCourseSectionArticleDetail(int learningpath_id, int section_id, int course_id, int material_type, int material_id);

    Single<Response<SyncProgress>> callLearningPathSectionCourseSyncProgress(int learningpath_id, int section_id, int course_id);

    Single<Response<ArrayList<Dependency>>> callLearningPathSectionArticleDependency(int learningpath_id, int section_id, int article_id);

    /**
     * The section-level checklist list takes general_checklist_id, while the course-level list
     * takes sequence and id_program.
     */
    Single<Response<BaseCheckList>> callLearningPathSectionActivityChecklistList(int learningpath_id, int section_id, int activity_id, int general_checklist_id);

    Single<Response<BaseCheckList>> callLearningPathSectionCourseSectionActivityChecklistList(int learningpath_id, int section_id, int course_id, int activity_id, int sequence, int id_program);

    /**
     * Breaks the usual argument order: course_id follows id, and section_id comes last, after
     * activity_id.
     */
    Single<Response<CheckList>> callLearningPathSectionActivityChecklistDetail(int learningpath_id, int id, int course_id, int activity_id, int section_id);

    Single<Response<ObviLin>> callLearningPathSectionArticleDetail(int learningpath_id, int section_id, int article_id);

    Single<Response<ResponseBody>> callLearningPathSectionCourseSurveyStatus(int learningpath_id, int section_id, int course_id, int survey_id, int sequence);

    Single<Response<Survey>> callLearningPathSectionCourseSurveyDetail(int learningpath_id, int section_id, int course_id, int survey_id, int sequence);

    Single<Response<BaseAttachment>> callLearningPathSectionCourseSectionActivityChecklistUploadSaveFile(String token, int learningpath_id, int id, int course_id, int activity_id, int checklist_id, int sequence, int id_program, String file_name, String flag, int page);

    /**
     * Even this section-level dependency call takes course_id, placed last.
     */
    Single<Response<ArrayList<Dependency>>> callLearningPathSectionActivityDependency(int learningpath_id, int section_id, int activity_id, int course_id);

    Single<Response<ArrayList<Dependency>>> callLearningPathSectionLiveRerunDependency(int learningpath_id, int section_id, int live_id);

    /**
     * The section-level exam finish and status calls put course_id after exam_id, while the
     * course-level variants put it before exam_id.
     */
    Single<Response<ResponseBody>> callLearningPathSectionExamFinish(int learningpath_id, int id, int exam_id, int course_id);

    Single<Response<LearningPath>> callLearningPathDetail(int id);

    /**
     * Survey submit calls send answers as a HashMap of String to Object, so the compiler does not
     * check the body's shape.
     */
    Single<Response<ResponseBody>> callLearningPathSectionEventSurveySubmit(String token, int learningpath_id, int id, int event_id, int survey_id, int sequence, HashMap<String, Object> body);

    /**
     * A resumable upload sends the file as one MultipartBody.Part plus named text parts in a map
     * of RequestBody. Its ResumableCheck counterpart takes no token and no file.
     */
    Single<Response<ResponseBody>> callLearningPathSectionCourseSectionActivityChecklistUploadDetailResumable(String token, int learningpath_id, int id, int course_id, int activity_id, int checklist_id, int sequence, int id_program, int page, MultipartBody.Part body, HashMap<String, RequestBody> part);

    Single<Response<ExamStart>> callLearningPathSectionExamStart(int learningpath_id, int id, int exam_id, int sequence);

    Single<Response<ArrayList<Dependency>>> callLearningPathSectionFlashCardDependency(int learningpath_id, int section_id, int course_id);

    Single<Response<ObviLin>> callLearningPathSectionFlashCardDetail(int learningpath_id, int section_id, int flash_card_id);

    Single<Response<ResponseBody>> callLearningPathSectionCourseSurveySubmit(String token, int learningpath_id, int id, int course_id, int survey_id, int sequence, HashMap<String, Object> body);

    Single<Response<Section>> callLearningPathSectionCourseSectionExamSectionAnswerDetail(int learningpath_id, int id, int course_id, int exam_id, int section_id, int slot_id, int sequence, int id_program);

    /**
     * Takes the same three ids as callLearningPathSectionCourseSlotList; both return an ArrayList
     * of Material.
     */
    Single<Response<ArrayList<Material>>> callLearningPathSectionCourseSectionList(int learningpath_id, int section_id, int course_id);

    Single<Response<Content>> callLearningPathSectionCourseBralaVel(int learningpath_id, int section_id, int course_id, int slot_id);

    /**
     * Same arguments as callLearningPathSectionCourseBralaVel, but the result is a
     * ObviLin instead of a Content.
     */
    Single<Response<ObviLin>> callLearningPathSectionCourseBralaVelObviLin(int learningpath_id, int section_id, int course_id, int slot_id);

    Single<Response<ArrayList<Material>>> callLearningPathSectionCourseSlotList(int learningpath_id, int section_id, int course_id);

    /**
     * The section-level delete has no course_id. The course-level delete adds course_id and
     * id_program, and both take the entry id and page.
     */
    Single<Response<ResponseBody>> callLearningPathSectionActivityChecklistUploadDelete(String token, int learningpath_id, int section_id, int activity_id, int checklist_id, int id, int page);

    Single<Response<ResponseBody>> callLearningPathSectionCourseSectionActivityChecklistUploadDelete(String token, int learningpath_id, int section_id, int course_id, int activity_id, int checklist_id, int id, int id_program, int page);

    Single<Response<Course>> callLearningPathSectionCourseDetail(int learningpath_id, int id, int course_id);

    Single<Response<ObviLin>> callLearningPathSectionAudioDetail(int learningpath_id, int section_id, int audio_id);

    Single<Response<Classes>> callLearningPathSectionEventProgramEventDetail(int learningpath_id, int id, int event_id, int program_event_id);

    Single<Response<Unit>> callLearningPathSectionEventProgramEventEnroll(int learningpath_id, int id, int event_id, int program_event_id);

    Single<Response<Transaction>> callLearningPathSectionEventEnroll(int learningpath_id, int id, int event_id);

    Single<Response<BaseResponseList>> callLearningPathSectionCourseSectionActivityChecklistInspector(int learningpath_id, int id, int course_id, int activity_id, int sequence, int id_program, int page);

    /**
     * This section-level upload still takes course_id, and it takes no page, unlike the
     * course-level upload.
     */
    Single<Response<BaseAttachment>> callLearningPathSectionActivityChecklistUpload(String token, int learningpath_id, int id, int course_id, int activity_id, int sequence, String file);

    Single<Response<ObviLin>> callLearningPathSectionDocumentDetail(int learningpath_id, int section_id, int document_id);

    Single<Response<Classes>> callLearningPathSectionEventDetail(int learningpath_id, int id, int event_id);

    Single<Response<ResponseBody>> callLearningPathSectionCourseSectionSurveySubmit(String token, int learningpath_id, int id, int course_id, int survey_id, int sequence, int id_program, HashMap<String, Object> body);

    /**
     * The callSurveyLearningPath calls address a survey at path level with id and page, or at
     * section level with section_id and sequence.
     */
    Single<Response<ResponseBody>> callSurveyLearningPathSubmit(String token, int learningpath_id, int id, int page, HashMap<String, Object> body);

    Single<Response<ResponseBody>> callLearningPathSectionCourseSectionActivityChecklistUploadDetailResumableCheck(int learningpath_id, int id, int course_id, int activity_id, int checklist_id, int sequence, int id_program, int page);

    /**
     * This section-level resumable upload takes id_program but no page, unlike the course-level
     * one.
     */
    Single<Response<ResponseBody>> callLearningPathSectionActivityChecklistUploadDetailResumable(String token, int learningpath_id, int id, int activity_id, int checklist_id, int sequence, int id_program, MultipartBody.Part body, HashMap<String, RequestBody> part);

    Single<Response<ArrayList<Dependency>>> callLearningPathSectionAudioDependency(int learningpath_id, int section_id, int audio_id);

    /**
     * The section-level inspector and QR-code calls take v_user_id in the last slot, where the
     * course-level variants take sequence, id_program and page.
     */
    Single<Response<BaseResponseList>> callLearningPathSectionActivityChecklistInspector(int learningpath_id, int section_id, int activity_id, int checklist_id, int v_user_id);

    Single<Response<BaseQrCode>> callLearningPathSectionActivityChecklistQrCode(int learningpath_id, int section_id, int activity_id, int checklist_id, int v_user_id);

    Single<Response<ResponseBody>> callSurveyLearningPathSectionStatus(int learningpath_id, int id, int section_id, int sequence);

    Single<Response<ArrayList<Dependency>>> callLearningPathSectionExamDependency(int learningpath_id, int section_id, int exam_id, int sequence);

    Single<Response<ArrayList<Dependency>>> callLearningPathSectionEventDependency(int learningpath_id, int section_id, int event_id);

    Single<Response<SurveyList>> callLearningPathSectionCourseSurveyList(int learningpath_id, int section_id, int course_id);

    Single<Response<ResponseBody>> callSurveyLearningPathSectionSubmit(String token, int learningpath_id, int id, int section_id, int sequence, HashMap<String, Object> body);

    Single<Response<ArrayList<Dependency>>> callLearningPathSectionSurveyDependency(int learningpath_id, int section_id, int survey_id, int page);

    Single<Response<DownloadResponse>> callLearningPathSectionActivityChecklistDownloadUploadDetail(int learningpath_id, int id, int activity_id, int checklist_id, int sequence, int page);

    Single<Response<ResponseBody>> callLearningPathSectionActivityChecklistUploadDetailResumableCheck(int learningpath_id, int id, int activity_id, int checklist_id, int sequence, int id_program);

    /**
     * The last argument, section_type_id, does not appear in the course-level answer-detail call.
     */
    Single<Response<Section>> callLearningPathSectionExamSectionAnswerDetail(int learningpath_id, int id, int exam_id, int section_id, int slot_id, int section_type_id);

    /**
     * Survey section calls return a List of SurveySection, not an ArrayList.
     */
    Single<Response<List<SurveySection>>> callLearningPathSectionCourseSurveySection(int learningpath_id, int section_id, int course_id, int survey_id, int page);

    Single<Response<Survey>> callLearningPathSurveyDetail(int learningpath_id, int survey_id, int sequence);

    Single<Response<SurveyList>> callLearningPathSurveyList(int id);

    Single<Response<ObviLin>> callLearningPathSectionExternalVideoDetail(int learningpath_id, int section_id, int external_video_id);

    Single<Response<Classes>> callLearningPathClassesProgramDetail(int learningpath_id, int section_id, int program_id);

    Single<Response<ResponseBody>> callSurveyLearningPathStatus(int learningpath_id, int id, int page);

    Single<Response<ResponseBody>> callLearningPathSectionExamStatus(int learningpath_id, int id, int exam_id, int course_id);

    Single<Response<Section>> callLearningPathSectionExamSectionDetail(int learningpath_id, int id, int exam_id, int section_id, int slot_id);

    Single<Response<ResponseBody>> callLearningPathSectionExamSectionSubmit(String token, int learningpath_id, int id, int exam_id, int section_id, int slot_id, ExamSubmitRequest body);

    Single<Response<ExamSlot>> callLearningPathSectionExamBralaVel(int learningpath_id, int id, int exam_id, int section_id, int sequence);

    Single<Response<List<SurveySection>>> callLearningPathSectionEventSurveySectionList(int learningpath_id, int section_id, int event_id, int slot_id, int survey_id);

    Single<Response<ArrayList<Dependency>>> callLearningPathSectionEventProgramEventDependency(int learningpath_id, int section_id, int event_id, int course_id);

    Single<Response<List<SurveySection>>> callLearningPathSectionSurveySectionList(int learningpath_id, int section_id, int survey_id, int sequence);

    Single<Response<List<SurveySection>>> callLearningPathSurveySectionList(int learningpath_id, int survey_id, int sequence);

    /**
     * active_status takes the fourth slot, where callLearningPathSectionSurveySectionList takes
     * sequence.
     */
    Single<Response<Survey>> callLearningPathSectionSurveyDetail(int learningpath_id, int section_id, int survey_id, int active_status);

    Single<Response<Obsaren>> callLearningPathSectionEventObsaren(int learningpath_id, int section_id, int program_event_id);

    /**
     * Pathway form submit uses the same token, page and map-body shape as
     * callSurveyLearningPathSubmit.
     */
    Single<Response<ResponseBody>> callPathwayFormSubmit(String token, int id, int page, HashMap<String, Object> body);

    Single<Response<Obsaren>> callLearningPathSectionCourseObsaren(int learningpath_id, int section_id, int course_id);

    Single<Response<ArrayList<Dependency>>> callLearningPathSectionVideoDependency(int learningpath_id, int section_id, int video_id);

    Single<Response<ObviLin>> callLearningPathSectionVideoDetail(int learningpath_id, int section_id, int video_id);

    Single<Response<ResponseBody>> callLearningPathSectionCourseSectionSurveyStatus(int learningpath_id, int section_id, int course_id, int survey_id, int sequence, int id_program);

    /**
     * The only call here that returns Observable rather than Single.
     */
    Observable<Response<Unit>> callUpdateLearningPathViewType(String token, int learningpath_id, UpdateLearningPathViewTypeRequest updateViewTypeRequest);

    /**
     * Filters go in an untyped map and results come back as a BaseResponseList rather than a typed
     * list.
     */
    Single<Response<BaseResponseList>> callLearningPathList(int page, HashMap<String, Object> params);

    /**
     * Names its id video_id, though the external video detail call names it external_video_id.
     */
    Single<Response<ArrayList<Dependency>>> callLearningPathSectionExternalVideoDependency(int learningpath_id, int section_id, int video_id);
}
