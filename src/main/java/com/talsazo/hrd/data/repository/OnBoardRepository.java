/*
 * Declares the onboarding calls as RxJava Singles, each wrapping a Retrofit Response so callers
 * read the HTTP status and get a null body on failure. Most calls come in pairs: a section variant
 * and a course-section variant that adds course_id and often upload_id or file_id. The pairs cover
 * checklist uploads, surveys, exams, activity detail and information. A leading String token is
 * taken by the upload, save, delete, submit and clear-all calls and by the survey and exam
 * submits, but not by reads, checks, stamps, start or finish. Every id is a positional int, so a
 * swapped argument still compiles.
 */
package com.talsazo.hrd.data.repository;

import com.talsazo.hrd.data.model.request.ExamSubmitRequest;
import com.talsazo.hrd.data.model.response.base.BaseAttachment;
import com.talsazo.hrd.data.model.response.base.BaseCheckList;
import com.talsazo.hrd.data.model.response.base.BaseProgress;
import com.talsazo.hrd.data.model.response.base.BaseQrCode;
import com.talsazo.hrd.data.model.response.base.BaseResponseList;
import com.talsazo.hrd.data.model.response.success.DownloadResponse;
import com.talsazo.hrd.data.model.response.success.activity.Activity;
import com.talsazo.hrd.data.model.response.success.activity.CheckList;
import com.talsazo.hrd.data.model.response.success.course.Course;
import com.talsazo.hrd.data.model.response.success.obsaren.Obsaren;
import com.talsazo.hrd.data.model.response.success.exam.Check;
import com.talsazo.hrd.data.model.response.success.exam.Exam;
import com.talsazo.hrd.data.model.response.success.exam.ExamSlot;
import com.talsazo.hrd.data.model.response.success.exam.ExamStart;
import com.talsazo.hrd.data.model.response.success.exam.PassScoreStatus;
import com.talsazo.hrd.data.model.response.success.exam.Section;
import com.talsazo.hrd.data.model.response.success.obvilin.ObviLin;
import com.talsazo.hrd.data.model.response.success.material.Content;
import com.talsazo.hrd.data.model.response.success.material.Material;
import com.talsazo.hrd.data.model.response.success.messenger.Messenger;
import com.talsazo.hrd.data.model.response.success.onboard.Information;
import com.talsazo.hrd.data.model.response.success.onboard.Onboard;
import com.talsazo.hrd.data.model.response.success.survey.Survey;
import com.talsazo.hrd.data.model.response.success.survey.SurveyList;
import com.talsazo.hrd.data.model.response.success.survey.SurveySection;
import com.talsazo.hrd.data.model.response.success.syncprogress.SyncProgress;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Response;

import io.reactivex.Single;

public interface OnBoardRepository {
    /**
     * Course-section checklist upload: adds course_id and an upload_id that
     * callOnboardSectionActivityChecklistUpload does not take, and returns a BaseAttachment for
     * the given name.
     */
    Single<Response<BaseAttachment>> callOnboardSectionCourseSectionActivityChecklistUpload(
            String token,
            int onboard_id,
            int section_id,
            int course_id,
            int activity_id,
            int checklist_id,
            int id,
            int upload_id,
            String name);
    /**
     * Section-level upload: six ints follow the token, with id last before name; there is no
     * course_id or upload_id.
     */
    Single<Response<BaseAttachment>> callOnboardSectionActivityChecklistUpload(
            String token,
            int onboard_id,
            int section_id,
            int activity_id,
            int checklist_id,
            int id,
            String name);
    /**
     * Sends one file as a multipart part together with extra named RequestBody parts from the
     * HashMap; the raw ResponseBody comes back for the caller to parse.
     */
    Single<Response<ResponseBody>> callOnboardSectionActivityChecklistUploadDetailResumable(
            String token,
            int onboard_id,
            int section_id,
            int activity_id,
            int checklist_id,
            int id,
            int upload_id,
            MultipartBody.Part file,
            HashMap<String, RequestBody> body
    );
    /**
     * Course-section resumable send: takes both upload_id and file_id ahead of the multipart file,
     * so two ids pick the target where the section form uses only upload_id.
     */
    Single<Response<ResponseBody>> callOnboardSectionCourseSectionActivityChecklistUploadDetailResumable(
            String token,
            int onboard_id,
            int section_id,
            int course_id,
            int activity_id,
            int checklist_id,
            int id,
            int upload_id,
            int file_id,
            MultipartBody.Part file,
            HashMap<String, RequestBody> body
    );
    /**
     * Takes no token, unlike the resumable send, and the same six ids without the file parts; the
     * raw body is left to the caller.
     */
    Single<Response<ResponseBody>> callOnboardSectionActivityChecklistUploadDetailResumableCheck(int onboard_id, int section_id, int activity_id, int checklist_id, int id, int upload_id);
    /**
     * Course-section check: eight ints ending in upload_id then file_id, in the same order as the
     * course-section resumable send.
     */
    Single<Response<ResponseBody>> callOnboardSectionCourseSectionActivityChecklistUploadDetailResumableCheck(int onboard_id, int section_id, int course_id, int activity_id, int checklist_id, int id, int upload_id, int file_id);
    /**
     * Inspector list as a BaseResponseList; the section form stops at id, while the course-section
     * form also takes upload_id.
     */
    Single<Response<BaseResponseList>> callOnboardSectionActivityChecklistInspector(int onboard_id, int section_id, int activity_id, int checklist_id, int id);
    Single<Response<BaseResponseList>> callOnboardSectionCourseSectionActivityChecklistInspector(int onboard_id, int section_id, int course_id, int activity_id, int checklist_id, int id, int upload_id);
    /**
     * Survey calls under a course section take the same six ids in the same order, so one stored
     * id tuple can drive detail, sections, status and submit.
     */
    Single<Response<Survey>> callOnboardSectionCourseSectionSurveyDetail(int app_onboard_id, int app_onboard_item_section_id, int app_onboard_item_section_item_id, int app_onboard_item_section_item_course_id, int app_onboard_item_section_item_course_section_item_id, int app_onboard_item_section_item_course_section_item_survey_id);
    Single<Response<List<SurveySection>>> callOnboardSectionCourseSectionSurveySection(int app_onboard_id, int app_onboard_item_section_id, int app_onboard_item_section_item_id, int app_onboard_item_section_item_course_id, int app_onboard_item_section_item_course_section_item_id, int app_onboard_item_section_item_course_section_item_survey_id);
    /**
     * Status comes back as a raw ResponseBody, so its shape is set by the caller's parsing, not by
     * this type.
     */
    Single<Response<ResponseBody>> callOnboardSectionCourseSectionSurveyStatus(int app_onboard_id, int app_onboard_item_section_id, int app_onboard_item_section_item_id, int app_onboard_item_section_item_course_id, int app_onboard_item_section_item_course_section_item_id, int app_onboard_item_section_item_course_section_item_survey_id);
    /**
     * Adds a leading token and an untyped String-to-Object HashMap as the body; nothing here
     * checks the map's keys or value types.
     */
    Single<Response<ResponseBody>> callOnboardSectionCourseSectionSurveySubmit(String token, int app_onboard_id, int app_onboard_item_section_id, int app_onboard_item_section_item_id, int app_onboard_item_section_item_course_id, int app_onboard_item_section_item_course_section_item_id, int app_onboard_item_section_item_course_section_item_survey_id, HashMap<String, Object> body);
    Single<Response<CheckList>> callOnboardSectionActivityChecklistDetail(int onboard_id, int section_id, int activity_id, int checklist_id, int id);
    Single<Response<CheckList>> callOnboardSectionCourseSectionActivityChecklistDetail(int onboard_id, int section_id, int course_id, int activity_id, int checklist_id, int id, int upload_id);
    /**
     * The section-level list takes four ids and no checklist_id, while the course-section form
     * takes six, including checklist_id.
     */
    Single<Response<BaseCheckList>> callOnboardSectionActivityChecklistList(int onboard_id, int section_id, int activity_id, int id);
    Single<Response<BaseCheckList>> callOnboardSectionCourseSectionActivityChecklistList(int onboard_id, int section_id, int course_id, int activity_id, int checklist_id, int id);
    /**
     * Download calls return a DownloadResponse for one upload_id; the course-section form also
     * needs file_id.
     */
    Single<Response<DownloadResponse>> callOnboardSectionActivityChecklistDownloadUploadDetail(int onboard_id, int section_id, int activity_id, int checklist_id, int id, int upload_id);
    Single<Response<DownloadResponse>> callOnboardSectionCourseSectionActivityChecklistDownloadUploadDetail(int onboard_id, int section_id, int course_id, int activity_id, int checklist_id, int id, int upload_id, int file_id);
    /**
     * filesize is an int, so a size above 2,147,483,647 bytes (Integer.MAX_VALUE) cannot be
     * passed.
     */
    Single<Response<BaseAttachment>> callOnboardSectionActivityChecklistUploadSaveFile(String token, int onboard_id, int section_id, int activity_id, int checklist_id, int id, String file_path, String filename, int filesize);
    /**
     * Course-section save takes upload_id before file_path, filename and filesize; the section
     * form has no upload_id.
     */
    Single<Response<BaseAttachment>> callOnboardSectionCourseSectionActivityChecklistUploadSaveFile(String token, int onboard_id, int section_id, int course_id, int activity_id, int checklist_id, int id, int upload_id, String file_path, String filename, int filesize);
    /**
     * Delete targets one upload_id at section level, and one upload_id plus a file_id at
     * course-section level.
     */
    Single<Response<ResponseBody>> callOnboardSectionActivityChecklistUploadDelete( String token, int onboard_id, int section_id, int activity_id, int checklist_id, int id, int upload_id);
    Single<Response<ResponseBody>> callOnboardSectionCourseSectionActivityChecklistUploadDelete( String token, int onboard_id, int section_id, int course_id, int activity_id, int checklist_id, int id, int upload_id, int file_id);
    /**
     * Submit sends a String content with the token; the course-section form also needs upload_id.
     */
    Single<Response<ResponseBody>> callOnboardSectionActivityChecklistUploadSubmit( String token, int onboard_id, int section_id, int activity_id, int checklist_id, int id, String content);
    Single<Response<ResponseBody>> callOnboardSectionCourseSectionActivityChecklistUploadSubmit( String token, int onboard_id, int section_id, int course_id, int activity_id, int checklist_id, int id, int upload_id, String content);
    /**
     * Clear-all names no single upload at section level, while the course-section form still
     * passes upload_id.
     */
    Single<Response<ResponseBody>> callOnboardSectionActivityChecklistUploadClearAll(String token, int onboard_id, int section_id, int activity_id, int checklist_id, int id);
    Single<Response<ResponseBody>> callOnboardSectionCourseSectionActivityChecklistUploadClearAll(String token, int onboard_id, int section_id, int course_id, int activity_id, int checklist_id, int id, int upload_id);
    /**
     * QR code lookups return BaseQrCode and take the same ids, in the same order, as the matching
     * checklist detail call.
     */
    Single<Response<BaseQrCode>> callOnboardSectionActivityChecklistQrcode(int onboard_id, int section_id, int activity_id, int checklist_id, int id);
    Single<Response<BaseQrCode>> callOnboardSectionCourseSectionActivityChecklistQrcode(int onboard_id, int section_id, int course_id, int activity_id, int checklist_id, int id, int upload_id);
    /**
     * Needs only onboard_id, which is the first argument of most other calls here.
     */
    Single<Response<Onboard>> callOnboardDetail(int onboard_id);
    /**
     * Course detail and the two Material lists take the same three ids: onboard_id, section_id and
     * id.
     */
    Single<Response<Course>> callOnboardSectionCourseDetail(int onboard_id, int section_id, int id);

    /**
     * Has the same ids and return type as callOnboardSectionCourseSlotList, so the compiler cannot
     * catch a mix-up between the two.
     */
    Single<Response<ArrayList<Material>>> callOnboardSectionCourseSectionList(int onboard_id, int section_id, int id);

    Single<Response<ArrayList<Material>>> callOnboardSectionCourseSlotList(int onboard_id, int section_id, int id);
    /**
     * Activity detail and information take identical four ids; detail returns Activity and
     * information returns Information.
     */
    Single<Response<Activity>> callOnboardSectionActivityDetail(int app_onboard_id, int app_onboard_item_section_id, int app_onboard_item_section_item_id, int app_onboard_item_section_item_activity_id);

    Single<Response<Information>> callOnboardSectionActivityInformation(int app_onboard_id, int app_onboard_item_section_id, int app_onboard_item_section_item_id, int app_onboard_item_section_item_activity_id);

    /**
     * Takes six ids; the last two parameter names differ only by a trailing 2, so keep them in
     * their declared order.
     */
    Single<Response<Activity>> callOnboardSectionCourseSectionActivityDetail(int app_onboard_id, int app_onboard_item_section_id, int app_onboard_item_section_item_course_id, int app_onboard_item_section_item_course_section_item_id, int app_onboard_item_section_item_course_section_item_activity_id, int app_onboard_item_section_item_course_section_item_activity_id2);

    Single<Response<Information>> callOnboardSectionCourseSectionActivityInformation(int app_onboard_id, int app_onboard_item_section_id, int app_onboard_item_section_item_course_id, int app_onboard_item_section_item_course_section_item_id, int app_onboard_item_section_item_course_section_item_activity_id, int app_onboard_item_section_item_course_section_item_activity_id2);

    /**
     * Course-section exam calls share the first five ids. Detail adds one more, section detail
     * adds a section id after that, and answer detail adds an answer id on top.
     */
    Single<Response<Exam>> callOnboardSectionCourseSectionExamDetail(int app_onboard_id, int app_onboard_item_section_id, int app_onboard_item_section_item_course_id, int app_onboard_item_section_item_course_section_item_id, int app_onboard_item_section_item_course_section_item_exam_id, int app_onboard_item_section_item_course_section_item_id2);

    Single<Response<Section>> callOnboardSectionCourseSectionExamSectionDetail(int app_onboard_id, int app_onboard_item_section_id, int app_onboard_item_section_item_course_id, int app_onboard_item_section_item_course_section_item_id, int app_onboard_item_section_item_course_section_item_exam_id, int app_onboard_item_section_item_course_section_item_id2, int app_onboard_item_section_item_course_section_item_section_id);

    Single<Response<Section>> callOnboardSectionCourseSectionExamSectionAnswerDetail(int app_onboard_id, int app_onboard_item_section_id, int app_onboard_item_section_item_course_id, int app_onboard_item_section_item_course_section_item_id, int app_onboard_item_section_item_course_section_item_exam_id, int app_onboard_item_section_item_id2, int app_onboard_item_section_item_course_section_item_section_id, int app_onboard_item_section_item_course_section_item_section_answer_id);

    /**
     * Returns an ExamSlot for a slot id given seventh, after the same six leading ids as section
     * detail.
     */
    Single<Response<ExamSlot>> callOnboardSectionCourseSectionExamBralaVel(int app_onboard_id, int app_onboard_item_section_id, int app_onboard_item_section_item_course_id, int app_onboard_item_section_item_course_section_item_id, int app_onboard_item_section_item_course_section_item_exam_id, int app_onboard_item_section_item_id2, int app_onboard_item_section_item_course_section_item_slot_id);

    /**
     * Section submit puts the token first and the ExamSubmitRequest last, with the section id just
     * before the body.
     */
    Single<Response<ResponseBody>> callOnboardSectionCourseSectionExamSectionSubmit(String token, int app_onboard_id, int app_onboard_item_section_id, int app_onboard_item_section_item_course_id, int app_onboard_item_section_item_course_section_item_id, int app_onboard_item_section_item_course_section_item_exam_id, int app_onboard_item_section_item_id2, int app_onboard_item_section_item_course_section_item_section_id, ExamSubmitRequest body);

    /**
     * Status, start, check and finish take the same six ids and differ only in return type: raw
     * body, ExamStart, Check and raw body.
     */
    Single<Response<ResponseBody>> callOnboardSectionCourseSectionExamStatus(int app_onboard_id, int app_onboard_item_section_id, int app_onboard_item_section_item_course_id, int app_onboard_item_section_item_course_section_item_id, int app_onboard_item_section_item_course_section_item_exam_id, int id);

    /**
     * Takes an extra leading id before app_onboard_id and a String body, and returns
     * PassScoreStatus; callPasscodeOnboardExam takes only four ids before its String body.
     */
    Single<Response<PassScoreStatus>> callPasscodeLearningPathOnboardExam(int id, int app_onboard_id, int app_onboard_item_section_id, int app_onboard_item_section_item_course_section_item_id, int app_onboard_item_section_item_course_section_item_exam_id, int id2, String body);

    Single<Response<PassScoreStatus>> callPasscodeOnboardExam(int app_onboard_id, int app_onboard_item_section_id, int app_onboard_item_section_item_course_section_item_id, int id, String body);

    Single<Response<ExamStart>> callOnboardSectionCourseSectionExamStart(int app_onboard_id, int app_onboard_item_section_id, int app_onboard_item_section_item_course_id, int app_onboard_item_section_item_course_section_item_id, int app_onboard_item_section_item_course_section_item_exam_id, int id);

    Single<Response<Check>> callOnboardSectionCourseSectionExamCheck(int app_onboard_id, int app_onboard_item_section_id, int app_onboard_item_section_item_course_id, int app_onboard_item_section_item_course_section_item_id, int app_onboard_item_section_item_course_section_item_exam_id, int id);

    Single<Response<ResponseBody>> callOnboardSectionCourseSectionExamFinish(int app_onboard_id, int app_onboard_item_section_id, int app_onboard_item_section_item_course_id, int app_onboard_item_section_item_course_section_item_id, int app_onboard_item_section_item_course_section_item_exam_id, int id);

    /**
     * Onboard-level survey calls take the onboard id, the survey id and the onboard item survey
     * id, in that order; only the list call takes the onboard id alone.
     */
    Single<Response<Survey>> callSurveyOnboardDetail(int app_onboard_id, int app_survey_id, int app_onboard_item_survey_id);

    Single<Response<List<SurveySection>>> callOnboardSurveySectionList(int app_onboard_id, int app_survey_id, int app_onboard_item_survey_id);

    Single<Response<SurveyList>> callOnboardSurveyList(int app_onboard_id);

    Single<Response<ResponseBody>> callOnboardSurveyStatus(int app_onboard_id, int app_survey_id, int app_onboard_item_survey_id);

    Single<Response<ResponseBody>> callOnboardSurveySubmit(String token, int app_onboard_id, int app_survey_id, int app_onboard_item_survey_id, HashMap<String, Object> body);


    /**
     * Returns Content, while Detail2 takes the same first three ids and returns ObviLin.
     * Only the name of the fourth argument differs.
     */
    Single<Response<Content>> callOnboardSectionCourseBralaVel(int app_onboard_id, int app_onboard_item_section_id, int app_onboard_item_section_item_course_id, int app_onboard_item_section_item_course_section_item_id);

    /**
     * Returns an ObviLin; callOnboardSectionCourseSlotArticleDetail returns the same type but
     * needs a fifth id.
     */
    Single<Response<ObviLin>> callOnboardSectionCourseBralaVelObviLin(int app_onboard_id, int app_onboard_item_section_id, int app_onboard_item_section_item_course_id, int id);

    Single<Response<ObviLin>> callOnboardSectionCourseSlotArticleDetail(int app_onboard_id, int app_onboard_item_section_id, int app_onboard_item_section_item_course_id, int app_onboard_item_section_item_course_section_item_id, int id);

    /**
     * This stamp call sends an untyped HashMap body, takes no token and returns a raw
     * ResponseBody.
     */
    Single<Response<ResponseBody>> callOnboardSectionCourseSlotStamp(int app_onboard_id, int app_onboard_item_section_id, int app_onboard_item_section_item_course_id, int id, HashMap<String, Object>  body);

    /**
     * Ten int ids and a note go in by position; the slot ids and the checklist upload ids each
     * come as an adjacent pair, so keep each pair in declared order. Returns BaseProgress, unlike
     * the raw body of callOnboardSectionCourseSlotStamp.
     */
    Single<Response<BaseProgress>> callOnboardArticleSlotStamp(int app_onboard_id, int app_onboard_item_section_id, int app_onboard_item_section_item_course_id, int app_onboard_item_section_item_course_section_item_id, int app_onboard_item_section_item_course_section_item_slot_id, int app_onboard_item_section_item_course_section_item_slot_id2, int activity_id, int id, int resources_checklist_upload_id, int resources_checklist_upload_id2, String note);

    /**
     * Course-level survey calls take five ids, one fewer than the course-section survey calls, and
     * the list call takes only the first three.
     */
    Single<Response<Survey>> callOnboardSectionCourseSurveyDetail(int app_onboard_id, int app_onboard_item_section_id, int app_onboard_item_section_item_course_id, int app_onboard_item_section_item_course_section_item_id, int app_onboard_item_section_item_course_section_item_survey_id);

    Single<Response<List<SurveySection>>> callOnboardSectionCourseSurveySection(int app_onboard_id, int app_onboard_item_section_id, int app_onboard_item_section_item_course_id, int app_onboard_item_section_item_course_section_item_id, int app_onboard_item_section_item_course_section_item_survey_id);

    Single<Response<SurveyList>> callOnboardSectionCourseSurveyList(int app_onboard_id, int app_onboard_item_section_id, int app_onboard_item_section_item_course_id);

    Single<Response<ResponseBody>> callOnboardSectionCourseSurveyStatus(int app_onboard_id, int app_onboard_item_section_id, int app_onboard_item_section_item_course_id, int app_onboard_item_section_item_course_section_item_id, int app_onboard_item_section_item_course_section_item_survey_id);

    /**
     * Token first, then five ids, then the untyped HashMap body.
     */
    Single<Response<ResponseBody>> callOnboardSectionCourseSurveySubmit(String token, int app_onboard_id, int app_onboard_item_section_id, int app_onboard_item_section_item_course_id, int app_onboard_item_section_item_course_section_item_id, int app_onboard_item_section_item_course_section_item_survey_id, HashMap<String, Object> body);

    /**
     * The second argument is a String, unlike every other id parameter in this interface; the
     * image comes back as a raw ResponseBody for the caller to read.
     */
    Single<Response<ResponseBody>> callOnboardObsarenImage(int id, String id2);

    /**
     * The messenger, e-certification, course Obsaren and sync-progress calls use bare id, id2 and
     * id3 names whose order changes from call to call, so pass arguments by declared position.
     */
    Single<Response<Messenger>> callOnboardMessenger( int id3);
    /**
     * Returns the same Obsaren type as callOnboardSectionCourseObsaren but takes one id instead of
     * three.
     */
    Single<Response<Obsaren>> callOnboardEcertification(int id2);

    Single<Response<Obsaren>> callOnboardSectionCourseObsaren(int id3, int id, int id2);

    /**
     * Declared order is id2, id3, id, which differs from the id3, id, id2 order of
     * callOnboardSectionCourseObsaren.
     */
    Single<Response<SyncProgress>> callOnboardSectionCourseSyncProgress(int id2, int id3, int id);


    /**
     * Section-level exam calls drop the course ids; detail, check, status, start and finish each
     * take four ids.
     */
    Single<Response<Exam>> callOnboardSectionExamDetail(int app_onboard_id, int app_onboard_item_section_id, int app_onboard_item_section_item_id, int id);

    Single<Response<Check>> callOnboardSectionExamCheck(int app_onboard_id, int app_onboard_item_section_id, int app_onboard_item_section_item_id, int id);

    /**
     * Section detail puts the section id before id, whereas the course-section form puts it after.
     */
    Single<Response<Section>> callOnboardSectionExamSectionDetail(int app_onboard_id, int app_onboard_item_section_id, int app_onboard_item_section_item_id, int app_onboard_item_section_item_section_id, int id);

    /**
     * Answer detail appends answer_id after id.
     */
    Single<Response<Section>> callOnboardSectionExamSectionAnswerDetail(int app_onboard_id, int app_onboard_item_section_id, int app_onboard_item_section_item_id, int app_onboard_item_section_item_section_id, int id, int answer_id);

    /**
     * The slot lookup puts the slot id before id and returns an ExamSlot.
     */
    Single<Response<ExamSlot>> callOnboardSectionExamBralaVel(int app_onboard_id, int app_onboard_item_section_id, int app_onboard_item_section_item_id, int app_onboard_item_section_item_slot_id, int id);

    /**
     * Token first, then five ids ending in id, then the ExamSubmitRequest body.
     */
    Single<Response<ResponseBody>> callOnboardSectionExamSectionSubmit(String token, int app_onboard_id, int app_onboard_item_section_id, int app_onboard_item_section_item_id, int app_onboard_item_section_item_section_id, int id, ExamSubmitRequest body);

    Single<Response<ResponseBody>> callOnboardSectionExamStatus(int app_onboard_id, int app_onboard_item_section_id, int app_onboard_item_section_item_id, int id);

    Single<Response<ExamStart>> callOnboardSectionExamStart(int app_onboard_id, int app_onboard_item_section_id, int app_onboard_item_section_item_id, int id);

    Single<Response<ResponseBody>> callOnboardSectionExamFinish(int app_onboard_id, int app_onboard_item_section_id, int app_onboard_item_section_item_id, int id);
}
