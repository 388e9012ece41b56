package com.talsazo.hrd.data.remote.service

import com.talsazo.core.model.BasePagination
import com.talsazo.core.model.BaseResponse
import com.talsazo.hrd.data.model.request.CancelContentRequest
import com.talsazo.hrd.data.model.request.ExamSubmitRequest
import com.talsazo.hrd.data.model.response.base.BaseAttachment
import com.talsazo.hrd.data.model.response.base.BaseCheckList
import com.talsazo.hrd.data.model.response.base.BaseProgress
import com.talsazo.hrd.data.model.response.base.BaseQrCode
import com.talsazo.hrd.data.model.response.base.BaseResponseList
import com.talsazo.hrd.data.model.response.success.DownloadResponse
import com.talsazo.hrd.data.model.response.success.account.UpdateLearningPathViewTypeRequest
import com.talsazo.hrd.data.model.response.success.activity.Activity
import com.talsazo.hrd.data.model.response.success.activity.CheckList
import com.talsazo.hrd.data.model.response.success.classes.Classes
import com.talsazo.hrd.data.model.response.success.course.Course
import com.talsazo.hrd.data.model.response.success.dependency.Dependency
import com.talsazo.hrd.data.model.response.success.obsaren.Obsaren
import com.talsazo.hrd.data.model.response.success.exam.Check
import com.talsazo.hrd.data.model.response.success.exam.Exam
import com.talsazo.hrd.data.model.response.success.exam.ExamSlot
import com.talsazo.hrd.data.model.response.success.exam.ExamStart
import com.talsazo.hrd.data.model.response.success.exam.Section
import com.talsazo.hrd.data.model.response.success.form.FormList
import com.talsazo.hrd.data.model.response.success.obvilin.ObviLin
import com.talsazo.hrd.data.model.response.success.learningpath.ConiclexEnrollPathwayResponse
import com.talsazo.hrd.data.model.response.success.learningpath.LearningPath
import com.talsazo.hrd.data.model.response.success.live.Live
import com.talsazo.hrd.data.model.response.success.material.Content
import com.talsazo.hrd.data.model.response.success.material.Material
import com.talsazo.hrd.data.model.response.success.messenger.Messenger
import com.talsazo.hrd.data.model.response.success.onboard.Information
import com.talsazo.hrd.data.model.response.success.survey.Survey
import com.talsazo.hrd.data.model.response.success.survey.SurveyList
import com.talsazo.hrd.data.model.response.success.survey.SurveySection
import com.talsazo.hrd.data.model.response.success.syncprogress.SyncProgress
import com.talsazo.hrd.data.model.response.success.transaction.Transaction

import java.util.ArrayList
import java.util.HashMap

import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.ResponseBody

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Multipart
import retrofit2.http.PATCH
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.PartMap
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.QueryMap

import io.reactivex.Observable
import io.reactivex.Single

interface LearningPathService {

    /**
     * Method untuk menghandle service learning path list
     *
     * @param page nilai dari paging list
     * @return [BaseResponse] dengan [BaseResponseList]
     */
    @GET("learning-path/")
    fun callLearningPathList(
        @Query("page") page : Int,
        @QueryMap queryMap: java.util.HashMap<String, Any>,
        @Query("format") format: String = "json"
    ) : Single<Response<BaseResponse<BaseResponseList>>>

    /**
     * Method untuk menghandle service detail learning path
     *
     * @param learningPathId nilai id learning path
     * @return [BaseResponse] dengan Model [LearningPath]
     */
    @GET("learning-path/{learning_path_id}/mobile/")
    fun callLearningPathDetail(
        @Path("learning_path_id") learningPathId : Int,
        @Query("format") format: String = "json"
    ) : Single<Response<BaseResponse<LearningPath>>>

    /**
     * Method untuk menghandle service enroll learning path
     *
     * @param learningPathId nilai dari learning path id
     * @return [Observable] dengan Model [BaseResponse] dan Model [Transaction]
     */
    @GET("learning-path/{learning_path_id}/enroll/")
    fun callLearningPathEnroll(
        @Path("learning_path_id") learningPathId : Int,
        @Query("format") format: String = "json"
    ) : Single<Response<BaseResponse<Transaction>>>

    /**
     * Method untuk menghandle service learning path dependency
     *
     * @param learningPathId nilai dari learning path id
     * @return [Observable] dengan Model [BaseResponse] dan Model [ArrayList]
     */
    @GET("learning-path/{learning_path_id}/dependency/")
    fun callLearningPathDependency(
        @Path("learning_path_id") learningPathId: Int,
        @Query("format") format: String = "json"
    ): Single<Response<BaseResponse<ArrayList<Dependency>>>>

    /**
     * Method untuk menghandle service get section learning path
     *
     * @param learningPathId nilai dari learning path id
     * @return [Observable] dengan Model [BaseResponse] dan Model [ArrayList]
     */
    @GET("learning-path/{learning_path_id}/section/")
    fun callLearningPathSection(
        @Path("learning_path_id") learningPathId: Int
    ): Single<Response<BaseResponse<ArrayList<Material>>>>

    /**
     * This is the certificate for the whole learning path. The image itself is fetched separately
     * through callLearningPathObsarenImage.
     */
    @GET("learning-path/{learning_path_id}/certificate/")
    fun callLearningPathEcertification(
        @Path("learning_path_id") learningPathId: Int,
        @Query("format") format: String = "json"

    ): Single<Response<BaseResponse<Obsaren>>>

    /**
     * image_name is URL-encoded, so a name containing '/' or '?' stays inside one path segment
     * instead of adding segments or starting the query. The body is returned unparsed as
     * ResponseBody. The caller must read or close it to release the connection. The format=json
     * query is still sent, even though the reply is read as raw bytes.
     */
    @GET("learning-path/{learning_path_id}/certificate/image/{image_name}")
    fun callLearningPathObsarenImage(
        @Path("learning_path_id") learningPathId: Int,
        @Path("image_name") imageName: String,
        @Query("format") format: String = "json"
    ): Single<Response<ResponseBody>>

    /**
     * Method untuk menghandle service learning path audio dependency
     *
     * @param learningPathId nilai dari learning path id
     * @param learningPathSectionId nilai dari learning path section id
     * @param audioId nilai dari audio id
     * @return [Observable] dengan Model [BaseResponse] dan Model [ArrayList]
     */
    @GET("learning-path/{learning_path_id}/section/{learning_path_section_id}/audio/{audio_id}/dependency/")
    fun callLearningPathSectionAudioDependency(
        @Path("learning_path_id") learningPathId: Int,
        @Path("learning_path_section_id") learningPathSectionId: Int,
        @Path("audio_id") audioId: Int
    ): Single<Response<BaseResponse<ArrayList<Dependency>>>>

    /**
     * Method untuk menghandle service learning path audio detail
     *
     * @param learningPathId nilai dari learning path id
     * @param learningPathSectionId nilai dari learning path section id
     * @param contentId nilai dari content id
     * @return [Observable] dengan Model [BaseResponse] dan Model [ObviLin]
     */
    @GET("learning-path/{learning_path_id}/section/{learning_path_section_id}/audio/{content_id}")
    fun callLearningPathSectionAudioDetail(
        @Path("learning_path_id") learningPathId: Int,
        @Path("learning_path_section_id") learningPathSectionId: Int,
        @Path("content_id") contentId: Int
    ): Single<Response<BaseResponse<ObviLin>>>

    /**
     * Method untuk menghandle service learning path flash card dependency
     *
     * @param learningPathId nilai dari learning path id
     * @param learningPathSectionId nilai dari learning path section id
     * @param flashCardId nilai dari flash card id
     * @return [Observable] dengan Model [BaseResponse] dan Model [ArrayList]
     */
    @GET("learning-path/{learning_path_id}/section/{learning_path_section_id}/flash-card/{flash_card_id}/dependency/")
    fun callLearningPathSectionFlashCardDependency(
        @Path("learning_path_id") learningPathId: Int,
        @Path("learning_path_section_id") learningPathSectionId: Int,
        @Path("flash_card_id") flashCardId: Int
    ): Single<Response<BaseResponse<ArrayList<Dependency>>>>

    /**
     * Method untuk menghandle service learning path flash card detail
     *
     * @param learningPathId nilai dari learning path id
     * @param learningPathSectionId nilai dari learning path section id
     * @param contentId nilai dari content id
     * @return [Observable] dengan Model [BaseResponse] dan Model [ObviLin]
     */
    @GET("learning-path/{learning_path_id}/section/{learning_path_section_id}/flash-card/{content_id}")
    fun callLearningPathSectionFlashCardDetail(
        @Path("learning_path_id") learningPathId: Int,
        @Path("learning_path_section_id") learningPathSectionId: Int,
        @Path("content_id") contentId: Int
    ): Single<Response<BaseResponse<ObviLin>>>

    /**
     * Method untuk menghandle service learning path video dependency
     *
     * @param learningPathId nilai dari learning path id
     * @param learningPathSectionId nilai dari learning path section id
     * @param videoId nilai dari video id
     * @return [Observable] dengan Model [BaseResponse] dan Model [ArrayList]
     */
    @GET("learning-path/{learning_path_id}/section/{learning_path_section_id}/video/{video_id}/dependency/")
    fun callLearningPathSectionVideoDependency(
        @Path("learning_path_id") learningPathId: Int,
        @Path("learning_path_section_id") learningPathSectionId: Int,
        @Path("video_id") videoId: Int
    ): Single<Response<BaseResponse<ArrayList<Dependency>>>>

    /**
     * Method untuk menghandle service learning path video detail
     *
     * @param learningPathId nilai dari learning path id
     * @param learningPathSectionId nilai dari learning path section id
     * @param contentId nilai dari content id
     * @return [Observable] dengan Model [BaseResponse] dan Model [ObviLin]
     */
    @GET("learning-path/{learning_path_id}/section/{learning_path_section_id}/video/{content_id}")
    fun callLearningPathSectionVideoDetail(
        @Path("learning_path_id") learningPathId: Int,
        @Path("learning_path_section_id") learningPathSectionId: Int,
        @Path("content_id") contentId: Int
    ): Single<Response<BaseResponse<ObviLin>>>

    /**
     * Method untuk menghandle service learning path document dependency
     *
     * @param learningPathId nilai dari learning path id
     * @param learningPathSectionId nilai dari learning path section id
     * @param documentId nilai dari document id
     * @return [Observable] dengan Model [BaseResponse] dan Model [ArrayList]
     */
    @GET("learning-path/{learning_path_id}/section/{learning_path_section_id}/document/{document_id}/dependency/")
    fun callLearningPathSectionDocumentDependency(
        @Path("learning_path_id") learningPathId: Int,
        @Path("learning_path_section_id") learningPathSectionId: Int,
        @Path("document_id") documentId: Int
    ): Single<Response<BaseResponse<ArrayList<Dependency>>>>

    /**
     * Method untuk menghandle service learning path document detail
     *
     * @param learningPathId nilai dari learning path id
     * @param learningPathSectionId nilai dari learning path section id
     * @param contentId nilai dari content id
     * @return [Observable] dengan Model [BaseResponse] dan Model [ObviLin]
     */
    @GET("learning-path/{learning_path_id}/section/{learning_path_section_id}/document/{content_id}")
    fun callLearningPathSectionDocumentDetail(
        @Path("learning_path_id") learningPathId: Int,
        @Path("learning_path_section_id") learningPathSectionId: Int,
        @Path("content_id") contentId: Int
    ): Single<Response<BaseResponse<ObviLin>>>

    /**
     * Method untuk menghandle service learning path article dependency
     *
     * @param learningPathId nilai dari learning path id
     * @param learningPathSectionId nilai dari learning path section id
     * @param articleId nilai dari article id
     * @return [Observable] dengan Model [BaseResponse] dan Model [ArrayList]
     */
    @GET("learning-path/{learning_path_id}/section/{learning_path_section_id}/article/{article_id}/dependency/")
    fun callLearningPathSectionArticleDependency(
        @Path("learning_path_id") learningPathId: Int,
        @Path("learning_path_section_id") learningPathSectionId: Int,
        @Path("article_id") articleId: Int
    ): Single<Response<BaseResponse<ArrayList<Dependency>>>>

    /**
     * Method untuk menghandle service learning path article detail
     *
     * @param learningPathId nilai dari learning path id
     * @param learningPathSectionId nilai dari learning path section id
     * @param contentId nilai dari content id
     * @return [Observable] dengan Model [BaseResponse] dan Model [ObviLin]
     */
    @GET("learning-path/{learning_path_id}/section/{learning_path_section_id}/article/{content_id}")
    fun callLearningPathSectionArticleDetail(
        @Path("learning_path_id") learningPathId: Int,
        @Path("learning_path_section_id") learningPathSectionId: Int,
        @Path("content_id") contentId: Int
    ): Single<Response<BaseResponse<ObviLin>>>

    /**
     * Method untuk menghandle service learning path external video dependency
     *
     * @param learningPathId nilai dari learning path id
     * @param learningPathSectionId nilai dari learning path section id
     * @param externalVideoId nilai dari external video id
     * @return [Observable] dengan Model [BaseResponse] dan Model [ArrayList]
     */
    @GET("learning-path/{learning_path_id}/section/{learning_path_section_id}/external-video/{external_video_id}/dependency/")
    fun callLearningPathSectionExternalVideoDependency(
        @Path("learning_path_id") learningPathId: Int,
        @Path("learning_path_section_id") learningPathSectionId: Int,
        @Path("external_video_id") externalVideoId: Int
    ): Single<Response<BaseResponse<ArrayList<Dependency>>>>

    /**
     * Method untuk menghandle service learning path external video detail
     *
     * @param learningPathId nilai dari learning path id
     * @param learningPathSectionId nilai dari learning path section id
     * @param contentId nilai dari content id
     * @return [Observable] dengan Model [BaseResponse] dan Model [ObviLin]
     */
    @GET("learning-path/{learning_path_id}/section/{learning_path_section_id}/external-video/{content_id}")
    fun callLearningPathSectionExternalVideoDetail(
        @Path("learning_path_id") learningPathId: Int,
        @Path("learning_path_section_id") learningPathSectionId: Int,
        @Path("content_id") contentId: Int
    ): Single<Response<BaseResponse<ObviLin>>>

    /**
     * This is a survey reached directly from a learning path slot, with no section in the path. It
     * returns the same Survey model as the section and course survey details.
     */
    @GET("learning-path/{learning_path_id}/slot/{slot_id}/survey/{survey_id}/")
    fun callLearningPathSurveyDetail(
        @Path("learning_path_id") learningPathId: Int,
        @Path("slot_id") slotId: Int,
        @Path("survey_id") surveyId: Int,
        @Query("format") format: String = "json"
    ): Single<Response<BaseResponse<Survey>>>

    /**
     * This survey list is for the whole learning path, without a slot. The course and event lists
     * use a v2 path and return the same SurveyList model.
     */
    @GET("learning-path/{learning_path_id}/survey/")
    fun callLearningPathSurveyList(
        @Path("learning_path_id") learningPathId: Int,
        @Query("format") format: String = "json"
    ): Single<Response<BaseResponse<SurveyList>>>

    /**
     * The status is returned unparsed as ResponseBody, and the caller decodes it.
     */
    @GET("learning-path/{learning_path_id}/slot/{slot_id}/survey/{survey_id}/status/")
    fun callLearningPathSurveyStatus(
        @Path("learning_path_id") learningPathId: Int,
        @Path("slot_id") slotId: Int,
        @Path("survey_id") surveyId: Int,
        @Query("format") format: String = "json"
    ): Single<Response<ResponseBody>>

    /**
     * The sections of a survey come back as a List, not the ArrayList used by the dependency
     * calls.
     */
    @GET("learning-path/{learning_path_id}/slot/{slot_id}/survey/{survey_id}/section/")
    fun callLearningPathSurveySectionList(
        @Path("learning_path_id") learningPathId: Int,
        @Path("slot_id") slotId: Int,
        @Path("survey_id") surveyId: Int,
        @Query("format") format: String = "json"
    ): Single<Response<BaseResponse<List<SurveySection>>>>

    /**
     * The answer map is handed to the converter unchanged and becomes the request body. The CSRF
     * token goes in the X-CSRFToken header. The reply is returned unparsed.
     */
    @POST("learning-path/{learning_path_id}/slot/{slot_id}/survey/{survey_id}/submit/")
    fun callLearningPathSurveySubmit(
        @Header("X-CSRFToken") csrfToken: String,
        @Path("learning_path_id") learningPathId: Int,
        @Path("slot_id") slotId: Int,
        @Path("survey_id") surveyId: Int,
        @Body body: HashMap<String, Any>
    ): Single<Response<ResponseBody>>

    /**
     * Method untuk menghandle service learning path live detail
     *
     * @param learningPathId nilai dari learning path id
     * @param learningPathSectionId nilai dari learning path section id
     * @param liveId nilai dari live id
     * @return [Observable] dengan Model [BaseResponse] dan Model [Live]
     */
    @GET("learning-path/{learning_path_id}/section/{learning_path_section_id}/live/{liveId}")
    fun callLearningPathSectionLiveDetail(
        @Path("learning_path_id") learningPathId: Int,
        @Path("learning_path_section_id") learningPathSectionId: Int,
        @Path("liveId") liveId: Int,
        @Query("format") format: String = "json"
    ): Single<Response<BaseResponse<Live>>>

    /**
     * Method untuk menghandle service learning path section live dependency
     *
     * @param learningPathId nilai dari learning path id
     * @param learningPathSectionId nilai dari learning path section id
     * @param liveId nilai dari live id
     * @return [Observable] dengan Model [BaseResponse] dan Model [ArrayList]
     */
    @GET("learning-path/{learning_path_id}/section/{learning_path_section_id}/live/{live_id}/dependency/")
    fun callLearningPathSectionLiveRerunDependency(
        @Path("learning_path_id") learningPathId: Int,
        @Path("learning_path_section_id") learningPathSectionId: Int,
        @Path("live_id") liveId: Int
    ): Single<Response<BaseResponse<ArrayList<Dependency>>>>

    /**
     * Method untuk menghandle service learning path messenger detail
     * @param learningPathId nilai dari learning path id
     * @return [Observable] dengan Model [BaseResponse] dan Model [Messenger]
     */
    @GET("learning-path/{learning_path_id}/messenger/")
    fun callLearningPathMessenger(
        @Path("learning_path_id") learningPathId: Int,
        @Query("format") format: String = "json"
    ): Single<Response<BaseResponse<Messenger>>>

    /**
     * Method untuk menghandle service learning path form list
     *
     * @param learningPathId nilai dari learning path id
     * @return [Observable] dengan Model [BaseResponse] dan Model [FormList]
     */
    @GET("learning-path/{learning_path_id}/form/")
    fun callLearningPathFormList(
        @Path("learning_path_id") learningPathId: Int,
        @Query("format") format: String = "json"
    ): Single<Response<BaseResponse<FormList>>>

    /**
     * Method untuk menghandle service learning path form submit
     *
     * @param csrfToken nilai dari csrf token id
     * @param learningPathId nilai dari learning path id
     * @param formId nilai dari form id
     * @param body attribute learning path form submit
     * @return [Observable]
     */
    @POST("learning-path/{learning_path_id}/form/{form_id}/submit/")
    fun callLearningPathFormSubmit(
        @Header("X-CSRFToken") csrfToken: String,
        @Path("form_id") formId: Int,
        @Path("learning_path_id") learningPathId: Int,
        @Body body: HashMap<String, Any>
    ): Single<Response<ResponseBody>>

    /**
     * Method untuk menghandle service learning path form status
     *
     * @param learningPathId nilai dari learning path id param
     * @param formId nilai dari form id param
     * @return [Observable]
     */
    @GET("learning-path/{learning_path_id}/form/{form_id}/status/")
    fun callLearningPathFormStatus(
        @Path("form_id") formId: Int,
        @Path("learning_path_id") learningPathId: Int,
        @Query("format") format: String = "json"
    ): Single<Response<ResponseBody>>

    /**
     * Method untuk menghandle service get learning path course list
     *
     * @param learningPathId nilai dari learning path id
     * @param learningPathSectionId nilai dari learning path section id
     * @param courseId nilai dari course id
     * @return [Observable] dengan Model [BaseResponse] dan Model [ArrayList]
     */
    @GET("learning-path/{learning_path_id}/section/{learning_path_section_id}/course/{course_id}/section/")
    fun callLearningPathSectionCourseSectionList(
        @Path("learning_path_id") learningPathId: Int,
        @Path("learning_path_section_id") learningPathSectionId: Int,
        @Path("course_id") courseId: Int,
        @Query("format") format: String = "json"
    ): Single<Response<BaseResponse<ArrayList<Material>>>>

    /**
     * Method untuk menghandle service get learning path course slot list
     *
     * @param learningPathId nilai dari learning path id
     * @param learningPathSectionId nilai dari learning path section id
     * @param courseId nilai dari course id
     * @return [Observable] dengan Model [BaseResponse] dan Model [ArrayList]
     */
    @GET("learning-path/{learning_path_id}/section/{learning_path_section_id}/course/{course_id}/slot/")
    fun callLearningPathSectionCourseSlotList(
        @Path("learning_path_id") learningPathId: Int,
        @Path("learning_path_section_id") learningPathSectionId: Int,
        @Path("course_id") courseId: Int,
        @Query("format") format: String = "json"
    ): Single<Response<BaseResponse<ArrayList<Material>>>>

    /**
     * Method untuk menghandle service learning path course slot detail
     *
     * @param learningPathId nilai dari learning path_id
     * @param slotId nilai dari slot_id
     * @param courseId nilai dari course_id
     * @return [Observable] dengan Model [BaseResponse] dan Model [Content]
     */
    @GET("learning-path/{learning_path_id}/section/{learning_path_section_id}/course/{course_id}/slot/{slot_id}/")
    fun callLearningPathSectionCourseBralaVel(
        @Path("learning_path_id") learningPathId: Int,
        @Path("learning_path_section_id") learningPathSectionId: Int,
        @Path("course_id") courseId: Int,
        @Path("slot_id") slotId: Int,
        @Query("format") format: String = "json"
    ): Single<Response<BaseResponse<Content>>>

    /**
     * Method untuk menghandle service learning path course material detail
     *
     * @param learningPathId nilai dari learning path id
     * @param learningPathSectionId nilai dari learning path section id
     * @param courseId nilai dari course id
     * @param slotId nilai dari slot id
     * @return [Observable] dengan Model [BaseResponse] dan Model [ObviLin]
     */
    @GET("learning-path/{learning_path_id}/section/{learning_path_section_id}/course/{course_id}/slot/{slot_id}/")
    fun callLearningPathSectionCourseBralaVelObviLin(
        @Path("learning_path_id") learningPathId: Int,
        @Path("learning_path_section_id") learningPathSectionId: Int,
        @Path("course_id") courseId: Int,
        @Path("slot_id") slotId: Int,
        @Query("format") format: String = "json"
    ): Single<Response<BaseResponse<ObviLin>>>

    /**
     * The progress values go in queryMap, and the caller chooses their keys. format is added after
     * them. This URL template has the same shape as the one in
     * callLearningPathOnlineCourseFlashCardStamp (section, course, slot, stamp). That call fixes
     * its query names as action, device and current_page. This one passes whatever the map holds.
     * A format key in the map sends format twice.
     */
    @GET("learning-path/{learning_path_id}/section/{learning_path_section_id}/course/{course_id}/slot/{slot_id}/stamp/")
    fun callLearningPathSectionCourseSlotStamp(
        @Path("learning_path_id") learningPathId: Int,
        @Path("learning_path_section_id") learningPathSectionId: Int,
        @Path("course_id") courseId: Int,
        @Path("slot_id") slotId: Int,
        @QueryMap queryMap: HashMap<String, Any>,
        @Query("format") format: String = "json"
    ): Single<Response<ResponseBody>>

    /**
     * Method untuk menghandle service learning path course detail data
     *
     * @param learningPathId nilai dari learning path id
     * @param learningPathSectionId nilai dari learning path section id
     * @param courseId nilai dari course id
     * @return [Observable] dengan Model [BaseResponse] dan Model [Course]
     */
    @GET("learning-path/{learning_path_id}/section/{learning_path_section_id}/course/{course_id}/")
    fun callLearningPathSectionCourseDetail(
        @Path("learning_path_id") learningPathId: Int,
        @Path("learning_path_section_id") learningPathSectionId: Int,
        @Path("course_id") courseId: Int,
        @Query("format") format: String = "json"
    ): Single<Response<BaseResponse<Course>>>

    /**
     * These are the course dependencies within a learning path section. Like the other dependency
     * calls except the learning path level one, it sends no format query. The reply is a list of
     * Dependency.
     */
    @GET("learning-path/{learning_path_id}/section/{learning_path_section_id}/course/{course_id}/dependency/")
    fun callLearningPathSectionCourseDependency(
        @Path("learning_path_id") learningPathId: Int,
        @Path("learning_path_section_id") learningPathSectionId: Int,
        @Path("course_id") courseId: Int
    ): Single<Response<BaseResponse<ArrayList<Dependency>>>>

    /**
     * This is the course certificate within a learning path section. It returns Obsaren, the
     * same model as the learning path and event certificate calls.
     */
    @GET("learning-path/{learning_path_id}/section/{learning_path_section_id}/course/{course_id}/certificate/")
    fun callLearningPathSectionCourseObsaren(
        @Path("learning_path_id") learningPathId: Int,
        @Path("learning_path_section_id") learningPathSectionId: Int,
        @Path("course_id") courseId: Int,
        @Query("format") format: String = "json"
    ): Single<Response<BaseResponse<Obsaren>>>

    /**
     * Method untuk menghandle service learning path course sync progress
     *
     * @param learningPathId nilai dari learning path_id
     * @param learningPathSectionId nilai dari learning_path_section_id
     * @param courseId nilai dari course_id
     * @return [Observable] dengan Model [BaseResponse] dan Model [SyncProgress]
     */
    @GET("learning-path/{learning_path_id}/section/{learning_path_section_id}/course/{course_id}/sync-progress/")
    fun callLearningPathSectionCourseSyncProgress(
        @Path("learning_path_id") learningPathId: Int,
        @Path("learning_path_section_id") learningPathSectionId: Int,
        @Path("course_id") courseId: Int
    ): Single<Response<BaseResponse<SyncProgress>>>

    /**
     * Method untuk menghandle service course learning path section exam section detail
     *
     * @param learningPathId nilai dari learning_path_id
     * @param learningPathSectionId nilai dari learning_path_section_id
     * @param courseId nilai dari course_id
     * @param courseSectionId nilai dari course_section_id
     * @param slotId nilai dari slot_id
     * @param examId nilai dari exam_id
     * @param sectionId nilai dari section_id
     */
    @GET("learning-path/{learning_path_id}/section/{learning_path_section_id}/course/{course_id}/section/{course_section_id}/slot/{slot_id}/exam/{exam_id}/section/{section_id}/")
    fun callLearningPathSectionCourseExamSectionDetail(
        @Path("learning_path_id") learningPathId: Int,
        @Path("learning_path_section_id") learningPathSectionId: Int,
        @Path("course_id") courseId: Int,
        @Path("course_section_id") courseSectionId: Int,
        @Path("slot_id") slotId: Int,
        @Path("exam_id") examId: Int,
        @Path("section_id") sectionId: Int,
        @Query("format") format: String = "json"
    ): Single<Response<BaseResponse<Section>>>

    /**
     * Method untuk menghandle service learning path course exam section submit
     *
     * @param learningPathId nilai dari learning_path_id
     * @param learningPathSectionId nilai dari learning_path_section_id
     * @param courseId nilai dari course_id
     * @param courseSectionId nilai dari course_section_id
     * @param slotId nilai dari slot_id
     * @param examId nilai dari exam_id
     * @param sectionId nilai dari section_id
     */
    @POST("learning-path/{learning_path_id}/section/{learning_path_section_id}/course/{course_id}/section/{course_section_id}/slot/{slot_id}/exam/{exam_id}/section/{section_id}/submit/")
    fun callLearningPathSectionCourseExamSectionSubmit(
        @Header("X-CSRFToken") csrfToken: String,
        @Path("learning_path_id") learningPathId: Int,
        @Path("learning_path_section_id") learningPathSectionId: Int,
        @Path("course_id") courseId: Int,
        @Path("course_section_id") courseSectionId: Int,
        @Path("slot_id") slotId: Int,
        @Path("exam_id") examId: Int,
        @Path("section_id") sectionId: Int,
        @Body request : ExamSubmitRequest
    ): Single<Response<ResponseBody>>

    /**
     * Method untuk melakukan service course learning path section exam slot dari soal
     *
     * @param learningPathId nilai dari learning path_id
     * @param learningPathSectionId nilai dari learning path_section_id
     * @param courseId nilai dari course_id
     * @param courseSectionId nilai dari course_section_id
     * @param slotId nilai dari slot_id
     * @param examId nilai dari exam_id
     * @param id nilai dari id
     * @param format nilai dari content type
     * @return [Observable] dengan Model [BaseResponse] dan Model [ExamSlot]
     */
    @GET("learning-path/{learning_path_id}/section/{learning_path_section_id}/course/{course_id}/section/{course_section_id}/slot/{slot_id}/exam/{exam_id}/slot/{id}/")
    fun callLearningPathSectionCourseSectionExamBralaVel(
        @Path("learning_path_id") learningPathId: Int,
        @Path("learning_path_section_id") learningPathSectionId: Int,
        @Path("course_id") courseId: Int,
        @Path("course_section_id") courseSectionId: Int,
        @Path("slot_id") slotId: Int,
        @Path("exam_id") examId: Int,
        @Path("id") id: Int,
        @Query("format") format: String = "json"
    ): Single<Response<BaseResponse<ExamSlot>>>

    /**
     * Method untuk menghandle service course learning path section exam check
     *
     * @param learningPathId nilai dari learning_path_id
     * @param learningPathSectionId nilai dari learning_path_section_id
     * @param courseId nilai dari course_id
     * @param courseSectionId nilai dari course_section_id
     * @param slotId nilai dari slot_id
     * @param examId nilai dari exam_id
     * @param format nilai dari content type
     * @return [Observable] dengan Model [BaseResponse] dan Model [Check]
     */
    @GET("learning-path/{learning_path_id}/section/{learning_path_section_id}/course/{course_id}/section/{course_section_id}/slot/{slot_id}/exam/{exam_id}/check/")
    fun callLearningPathSectionCourseSectionExamCheck(
        @Path("learning_path_id") learningPathId: Int,
        @Path("learning_path_section_id") learningPathSectionId: Int,
        @Path("course_id") courseId: Int,
        @Path("course_section_id") courseSectionId: Int,
        @Path("slot_id") slotId: Int,
        @Path("exam_id") examId: Int,
        @Query("format") format: String = "json"
    ): Single<Response<BaseResponse<Check>>>

    /**
     * Method untuk menghandle service course learning path section exam finish
     *
     * @param learningPathId nilai dari learning_path_id
     * @param learningPathSectionId nilai dari learning_path_section_id
     * @param courseId nilai dari course_id
     * @param courseSectionId nilai dari course_section_id
     * @param slotId nilai dari slot_id
     * @param examId nilai dari exam_id
     * @param format nilai dari content type
     * @return [Observable] dengan [ResponseBody]
     */
    @GET("learning-path/{learning_path_id}/section/{learning_path_section_id}/course/{course_id}/section/{course_section_id}/slot/{slot_id}/exam/{exam_id}/finish/")
    fun callLearningPathSectionCourseSectionExamFinish(
        @Path("learning_path_id") learningPathId: Int,
        @Path("learning_path_section_id") learningPathSectionId: Int,
        @Path("course_id") courseId: Int,
        @Path("course_section_id") courseSectionId: Int,
        @Path("slot_id") slotId: Int,
        @Path("exam_id") examId: Int,
        @Query("format") format: String = "json"
    ): Single<Response<ResponseBody>>

    /**
     * Method untuk melakuakn service course learning path section exam start test
     *
     * @param learningPathId nilai dari learning_path_id
     * @param learningPathSectionId nilai dari learning_path_section_id
     * @param courseId nilai dari course_id
     * @param courseSectionId nilai dari course_section_id
     * @param slotId nilai dari slot_id
     * @param examId nilai dari exam_id
     * @param format nilai dari content type
     * @return [Observable] dengan Model [BaseResponse] dan Model [ExamStart]
     */
    @GET("learning-path/{learning_path_id}/section/{learning_path_section_id}/course/{course_id}/section/{course_section_id}/slot/{slot_id}/exam/{exam_id}/start/")
    fun callLearningPathSectionCourseSectionExamStart(
        @Path("learning_path_id") learningPathId: Int,
        @Path("learning_path_section_id") learningPathSectionId: Int,
        @Path("course_id") courseId: Int,
        @Path("course_section_id") courseSectionId: Int,
        @Path("slot_id") slotId: Int,
        @Path("exam_id") examId: Int,
        @Query("format") format: String = "json"
    ): Single<Response<BaseResponse<ExamStart>>>

    /**
     * Method untuk menghandle service course learning path section exam status
     *
     * @param learningPathId nilai dari learning_path_id
     * @param learningPathSectionId nilai dari learning_path_section_id
     * @param courseId nilai dari course_id
     * @param courseSectionId nilai dari course_section_id
     * @param slotId nilai dari slot_id
     * @param examId nilai dari exam_id
     * @param format nilai dari content type
     * @return [Observable] dengan [ResponseBody]
     */
    @GET("learning-path/{learning_path_id}/section/{learning_path_section_id}/course/{course_id}/section/{course_section_id}/slot/{slot_id}/exam/{exam_id}/status/")
    fun callLearningPathSectionCourseSectionExamStatus(
        @Path("learning_path_id") learningPathId: Int,
        @Path("learning_path_section_id") learningPathSectionId: Int,
        @Path("course_id") courseId: Int,
        @Path("course_section_id") courseSectionId: Int,
        @Path("slot_id") slotId: Int,
        @Path("exam_id") examId: Int,
        @Query("format") format: String = "json"
    ): Single<Response<ResponseBody>>

    /**
     * Method untuk menghandle service course learning path section exam get answer
     *
     * @param learningPathId nilai dari learning_path_id
     * @param learningPathSectionId nilai dari learning_path_section_id
     * @param courseId nilai dari course_id
     * @param courseSectionId nilai dari course_section_id
     * @param slotId nilai dari slot_id
     * @param examId nilai dari exam_id
     * @param answerId nilai dari answer_id
     * @param format nilai dari content type
     * @return [Observable] dengan Model [BaseResponse] dan [Section]
     */
    @GET("learning-path/{learning_path_id}/section/{learning_path_section_id}/course/{course_id}/section/{course_section_id}/slot/{slot_id}/exam/{exam_id}/section/{section_id}/answer/{answer_id}/")
    fun callLearningPathSectionCourseSectionExamSectionAnswerDetail(
        @Path("learning_path_id") learningPathId: Int,
        @Path("learning_path_section_id") learningPathSectionId: Int,
        @Path("course_id") courseId: Int,
        @Path("course_section_id") courseSectionId: Int,
        @Path("slot_id") slotId: Int,
        @Path("exam_id") examId: Int,
        @Path("section_id") sectionId: Int,
        @Path("answer_id") answerId: Int,
        @Query("format") format: String = "json"
    ): Single<Response<BaseResponse<Section>>>

    /**
     * Method untuk menghandle service course learning path section exam detail
     *
     * @param learningPathId nilai dari learning_path_id
     * @param learningPathSectionId nilai dari learning_path_section_id
     * @param courseId nilai dari course_id
     * @param courseSectionId nilai dari course_section_id
     * @param slotId nilai dari slot_id
     * @param examId nilai dari exam_id
     * @param format nilai dari content type
     * @return [Observable] dengan Model [BaseResponse] dan [Exam]
     */
    @GET("learning-path/{learning_path_id}/section/{learning_path_section_id}/course/{course_id}/section/{course_section_id}/slot/{slot_id}/exam/{exam_id}/")
    fun callLearningPathSectionCourseSectionExamDetail(
        @Path("learning_path_id") learningPathId: Int,
        @Path("learning_path_section_id") learningPathSectionId: Int,
        @Path("course_id") courseId: Int,
        @Path("course_section_id") courseSectionId: Int,
        @Path("slot_id") slotId: Int,
        @Path("exam_id") examId: Int,
        @Query("format") format: String = "json"
    ): Single<Response<BaseResponse<Exam>>>

    /**
     * Method untuk menghandle service course learning path survey list
     *
     * @param learningPathId nilai dari learning_path_id
     * @param learningPathSectionId nilai dari learning_path_section_id
     * @param courseId nilai dari course_id
     * @param format nilai dari content type
     * @return [Observable] dengan Model [BaseResponse] dan [SurveyList]
     */
    @GET("learning-path/{learning_path_id}/section/{learning_path_section_id}/course/{course_id}/survey/v2/")
    fun callLearningPathSectionCourseSurveyList(
        @Path("learning_path_id") learningPathId: Int,
        @Path("learning_path_section_id") learningPathSectionId: Int,
        @Path("course_id") courseId: Int,
        @Query("format") format: String = "json"
    ): Single<Response<BaseResponse<SurveyList>>>

    /**
     * This is a course survey addressed by slot, without a course section id. A sibling call
     * covers the same survey under a course section.
     */
    @GET("learning-path/{learning_path_id}/section/{learning_path_section_id}/course/{course_id}/slot/{slot_id}/survey/{survey_id}/")
    fun callLearningPathSectionCourseSurveyDetail(
        @Path("learning_path_id") learningPathId: Int,
        @Path("learning_path_section_id") learningPathSectionId: Int,
        @Path("course_id") courseId: Int,
        @Path("slot_id") slotId: Int,
        @Path("survey_id") surveyId: Int,
        @Query("format") format: String = "json"
    ): Single<Response<BaseResponse<Survey>>>

    /**
     * These are the survey sections for a course slot survey without a course section. They are
     * returned as a List of SurveySection.
     */
    @GET("learning-path/{learning_path_id}/section/{learning_path_section_id}/course/{course_id}/slot/{slot_id}/survey/{survey_id}/section/")
    fun callLearningPathSectionCourseSurveySection(
        @Path("learning_path_id") learningPathId: Int,
        @Path("learning_path_section_id") learningPathSectionId: Int,
        @Path("course_id") courseId: Int,
        @Path("slot_id") slotId: Int,
        @Path("survey_id") surveyId: Int,
        @Query("format") format: String = "json"
    ): Single<Response<BaseResponse<List<SurveySection>>>>

    /**
     * The status is returned unparsed as ResponseBody. This is the course slot variant without a
     * course section id.
     */
    @GET("learning-path/{learning_path_id}/section/{learning_path_section_id}/course/{course_id}/slot/{slot_id}/survey/{survey_id}/status/")
    fun callLearningPathSectionCourseSurveyStatus(
        @Path("learning_path_id") learningPathId: Int,
        @Path("learning_path_section_id") learningPathSectionId: Int,
        @Path("course_id") courseId: Int,
        @Path("slot_id") slotId: Int,
        @Path("survey_id") surveyId: Int,
        @Query("format") format: String = "json"
    ): Single<Response<ResponseBody>>

    /**
     * This submits a course slot survey. The map goes to the converter unchanged and the CSRF
     * token goes in the X-CSRFToken header. The reply is returned unparsed.
     */
    @POST("learning-path/{learning_path_id}/section/{learning_path_section_id}/course/{course_id}/slot/{slot_id}/survey/{survey_id}/submit/")
    fun callLearningPathSectionCourseSurveySubmit(
        @Header("X-CSRFToken") csrfToken: String,
        @Path("learning_path_id") learningPathId: Int,
        @Path("learning_path_section_id") learningPathSectionId: Int,
        @Path("course_id") courseId: Int,
        @Path("slot_id") slotId: Int,
        @Path("survey_id") surveyId: Int,
        @Body body: HashMap<String, Any>
    ): Single<Response<ResponseBody>>

    /**
     * Method untuk menghandle service course learning path section course section survey detail
     *
     * @param learningPathId nilai dari learning_path_id
     * @param learningPathSectionId nilai dari learning_path_section_id
     * @param courseId nilai dari course_id
     * @param courseSectionId nilai dari course_section_id pertanyaan
     * @param slotId nilai dari slot_id
     * @param surveyId nilai dari survey_id pertanyaan
     * @param format nilai dari content type
     * @return [Observable] dengan Model [BaseResponse] dan [Survey]
     */
    @GET("learning-path/{learning_path_id}/section/{learning_path_section_id}/course/{course_id}/section/{course_section_id}/slot/{slot_id}/survey/{survey_id}/")
    fun callLearningPathSectionCourseSectionSurveyDetail(
        @Path("learning_path_id") learningPathId: Int,
        @Path("learning_path_section_id") learningPathSectionId: Int,
        @Path("course_id") courseId: Int,
        @Path("course_section_id") courseSectionId: Int,
        @Path("slot_id") slotId: Int,
        @Path("survey_id") surveyId: Int,
        @Query("format") format: String = "json"
    ): Single<Response<BaseResponse<Survey>>>

    /**
     * Method untuk menghandle service course learning path section course section survey section
     *
     * @param learningPathId nilai dari learning_path_id
     * @param learningPathSectionId nilai dari learning_path_section_id
     * @param courseId nilai dari course_id
     * @param courseSectionId nilai dari course_section_id pertanyaan
     * @param slotId nilai dari slot_id
     * @param surveyId nilai dari survey_id pertanyaan
     * @param format nilai dari content type
     * @return [Observable] dengan Model [BaseResponse] dan [List]
     */
    @GET("learning-path/{learning_path_id}/section/{learning_path_section_id}/course/{course_id}/section/{course_section_id}/slot/{slot_id}/survey/{survey_id}/section/")
    fun callLearningPathSectionCourseSectionSurveySection(
        @Path("learning_path_id") learningPathId: Int,
        @Path("learning_path_section_id") learningPathSectionId: Int,
        @Path("course_id") courseId: Int,
        @Path("course_section_id") courseSectionId: Int,
        @Path("slot_id") slotId: Int,
        @Path("survey_id") surveyId: Int,
        @Query("format") format: String = "json"
    ): Single<Response<BaseResponse<List<SurveySection>>>>

    /**
     * Method untuk menghandle service course learning path section survey status
     *
     * @param learningPathId nilai dari learning_path_id
     * @param learningPathSectionId nilai dari learning_path_section_id
     * @param courseId nilai dari course_id
     * @param courseSectionId nilai dari course_section_id
     * @param slotId nilai dari slot_id
     * @param surveyId nilai dari survey_id pertanyaan
     * @param format nilai dari content type
     * @return [Observable] dengan [ResponseBody]
     */
    @GET("learning-path/{learning_path_id}/section/{learning_path_section_id}/course/{course_id}/section/{course_section_id}/slot/{slot_id}/survey/{survey_id}/status/")
    fun callLearningPathSectionCourseSectionSurveyStatus(
        @Path("learning_path_id") learningPathId: Int,
        @Path("learning_path_section_id") learningPathSectionId: Int,
        @Path("course_id") courseId: Int,
        @Path("course_section_id") courseSectionId: Int,
        @Path("slot_id") slotId: Int,
        @Path("survey_id") surveyId: Int,
        @Query("format") format: String = "json"
    ): Single<Response<ResponseBody>>

    /**
     * Method untuk melakukan service course learning path section survey submit
     *
     * @param csrfToken nilai dari X-CSRFToken
     * @param learningPathId nilai dari learning path id
     * @param learningPathSectionId nilai dari learning_path_section_id
     * @param courseId nilai dari course_id
     * @param courseSectionId nilai dari course_section_id
     * @param slotId nilai dari slot_id
     * @param surveyId nilai dari survey_id pertanyaan
     * @param body attribute survey submit
     * @return [Observable] dengan [ResponseBody]
     */
    @POST("learning-path/{learning_path_id}/section/{learning_path_section_id}/course/{course_id}/section/{course_section_id}/slot/{slot_id}/survey/{survey_id}/submit/")
    fun callLearningPathSectionCourseSectionSurveySubmit(
        @Header("X-CSRFToken") csrfToken: String,
        @Path("learning_path_id") learningPathId: Int,
        @Path("learning_path_section_id") learningPathSectionId: Int,
        @Path("course_id") courseId: Int,
        @Path("course_section_id") courseSectionId: Int,
        @Path("slot_id") slotId: Int,
        @Path("survey_id") surveyId: Int,
        @Body body: HashMap<String, Any>
    ): Single<Response<ResponseBody>>

    /**
     * Method untuk menghandle service course learning path section activity checklist list
     *
     * @param learningPathId nilai dari learning path_id
     * @param learningPathSectionId nilai dari learning_path_section_id
     * @param courseId nilai dari course_id
     * @param courseSectionId nilai dari course_section_id
     * @param slotId nilai dari slot_id
     * @param activityId nilai dari activity_id
     * @return [Observable] dengan Model [BaseResponse] dan Model [BaseCheckList]
     */
    @GET("learning-path/{learning_path_id}/section/{learning_path_section_id}/course/{course_id}/section/{course_section_id}/slot/{slot_id}/activity/{activity_id}/checklist/mobile/")
    fun callLearningPathSectionCourseSectionActivityChecklistList(
        @Path("learning_path_id") learningPathId: Int,
        @Path("learning_path_section_id") learningPathSectionId: Int,
        @Path("course_id") courseId: Int,
        @Path("course_section_id") courseSectionId: Int,
        @Path("slot_id") slotId: Int,
        @Path("activity_id") activityId: Int
    ): Single<Response<BaseResponse<BaseCheckList>>>

    /**
     * Method untuk menghandle service course learning path section activity information
     *
     * @param learningPathId nilai dari learning path_id
     * @param learningPathSectionId nilai dari learning_path_section_id
     * @param courseId nilai dari course_id
     * @param courseSectionId nilai dari course_section_id
     * @param slotId nilai dari slot_id
     * @param activityId nilai dari activity_id
     * @return [Observable] dengan Model [BaseResponse] dan Model [Information]
     */
    @GET("learning-path/{learning_path_id}/section/{learning_path_section_id}/course/{course_id}/section/{course_section_id}/slot/{slot_id}/activity/{activity_id}/information/")
    fun callLearningPathSectionCourseSectionActivityInformation(
        @Path("learning_path_id") learningPathId: Int,
        @Path("learning_path_section_id") learningPathSectionId: Int,
        @Path("course_id") courseId: Int,
        @Path("course_section_id") courseSectionId: Int,
        @Path("slot_id") slotId: Int,
        @Path("activity_id") activityId: Int
    ): Single<Response<BaseResponse<Information>>>

    /**
     * Method untuk menghandle service course learning path section activity detail
     *
     * @param learningPathId nilai dari learning_path_id
     * @param learningPathSectionId nilai dari learning_path_section_id
     * @param courseId nilai dari course_id
     * @param courseSectionId nilai dari course_section_id
     * @param slotId nilai dari slot_id
     * @param activityId nilai dari activity_id
     * @return [Observable] dengan Model [BaseResponse] dan Model [Activity]
     */
    @GET("learning-path/{learning_path_id}/section/{learning_path_section_id}/course/{course_id}/section/{course_section_id}/slot/{slot_id}/activity/{activity_id}/")
    fun callLearningPathSectionCourseSectionActivityDetail(
        @Path("learning_path_id") learningPathId: Int,
        @Path("learning_path_section_id") learningPathSectionId: Int,
        @Path("course_id") courseId: Int,
        @Path("course_section_id") courseSectionId: Int,
        @Path("slot_id") slotId: Int,
        @Path("activity_id") activityId: Int
    ): Single<Response<BaseResponse<Activity>>>

    /**
     * Method untuk menghandle service course learning path section activity checklist clear upload
     *
     * @param csrfToken nilai dari csrf token id
     * @param learningPathId nilai dari learning path_id
     * @param learningPathSectionId nilai dari learning_path_section_id
     * @param courseId nilai dari course_id
     * @param courseSectionId nilai dari course_section_id
     * @param slotId nilai dari slot_id
     * @param activityId nilai dari activity_id
     * @param checklistId nilai dari checklist_id
     * @param uploadId nilai dari upload_id
     * @return [Observable] dengan [ResponseBody]
     */
    @DELETE("learning-path/{learning_path_id}/section/{learning_path_section_id}/course/{course_id}/section/{course_section_id}/slot/{slot_id}/activity/{activity_id}/checklist/{checklist_id}/upload/{upload_id}/")
    fun callLearningPathSectionCourseSectionActivityChecklistUploadDelete(
        @Header("X-CSRFToken") csrfToken: String,
        @Path("learning_path_id") learningPathId: Int,
        @Path("learning_path_section_id") learningPathSectionId: Int,
        @Path("course_id") courseId: Int,
        @Path("course_section_id") courseSectionId: Int,
        @Path("slot_id") slotId: Int,
        @Path("activity_id") activityId: Int,
        @Path("checklist_id") checklistId: Int,
        @Path("upload_id") uploadId: Int
    ): Single<Response<ResponseBody>>

    /**
     * Method untuk menghandle service course learning path section activity checklist clear upload all
     *
     * @param csrfToken nilai dari csrf token id
     * @param learningPathId nilai dari learning path_id
     * @param learningPathSectionId nilai dari learning_path_section_id
     * @param courseId nilai dari course_id
     * @param courseSectionId nilai dari course_section_id
     * @param slotId nilai dari slot_id
     * @param activityId nilai dari activity_id
     * @param checklistId nilai dari checklist_id
     * @return [Observable] dengan [ResponseBody]
     */
    @DELETE("learning-path/{learning_path_id}/section/{learning_path_section_id}/course/{course_id}/section/{course_section_id}/slot/{slot_id}/activity/{activity_id}/checklist/{checklist_id}/upload/clear_all/")
    fun callLearningPathSectionCourseSectionActivityChecklistUploadClearAll(
        @Header("X-CSRFToken") csrfToken: String,
        @Path("learning_path_id") learningPathId: Int,
        @Path("learning_path_section_id") learningPathSectionId: Int,
        @Path("course_id") courseId: Int,
        @Path("course_section_id") courseSectionId: Int,
        @Path("slot_id") slotId: Int,
        @Path("activity_id") activityId: Int,
        @Path("checklist_id") checklistId: Int
    ): Single<Response<ResponseBody>>

    /**
     * Method untuk menghandle service course learning path section activity checklist upload
     *
     * @param csrfToken nilai dari csrf token id
     * @param learningPathId nilai dari learning path_id
     * @param learningPathSectionId nilai dari learning_path_section_id
     * @param courseId nilai dari course_id
     * @param courseSectionId nilai dari course_section_id
     * @param slotId nilai dari slot_id
     * @param activityId nilai dari activity_id
     * @param checklistId nilai dari checklist_id
     * @param name nilai dari name
     * @return [Observable] dengan Model [BaseResponse] dan [BaseAttachment]
     */
    @FormUrlEncoded
    @POST("learning-path/{learning_path_id}/section/{learning_path_section_id}/course/{course_id}/section/{course_section_id}/slot/{slot_id}/activity/{activity_id}/checklist/{checklist_id}/upload/")
    fun callLearningPathSectionCourseSectionActivityChecklistUpload(
        @Header("X-CSRFToken") csrfToken: String,
        @Path("learning_path_id") learningPathId: Int,
        @Path("learning_path_section_id") learningPathSectionId: Int,
        @Path("course_id") courseId: Int,
        @Path("course_section_id") courseSectionId: Int,
        @Path("slot_id") slotId: Int,
        @Path("activity_id") activityId: Int,
        @Path("checklist_id") checklistId: Int,
        @Field("name") name : String
    ): Single<Response<BaseResponse<BaseAttachment>>>

    /**
     * Method untuk menghandle service course learning path section activity checklist upload save file
     *
     * @param csrfToken nilai dari csrf token id
     * @param learningPathId nilai dari learning path_id
     * @param learningPathSectionId nilai dari learning_path_section_id
     * @param courseId nilai dari course_id
     * @param courseSectionId nilai dari course_section_id
     * @param slotId nilai dari slot_id
     * @param activityId nilai dari activity_id
     * @param checklistId nilai dari checklist_id
     * @param inputFilename nilai dari input_filename
     * @param inputFile nilai dari input_file
     * @param idUpload nilai dari idUpload
     * @return [Observable] dengan Model [BaseResponse] dan Model [BaseAttachment]
     */
    @FormUrlEncoded
    @POST("learning-path/{learning_path_id}/section/{learning_path_section_id}/course/{course_id}/section/{course_section_id}/slot/{slot_id}/activity/{activity_id}/checklist/{checklist_id}/upload/{idUpload}/savefile/")
    fun callLearningPathSectionCourseSectionActivityChecklistUploadSaveFile(
        @Header("X-CSRFToken") csrfToken: String,
        @Path("learning_path_id") learningPathId: Int,
        @Path("learning_path_section_id") learningPathSectionId: Int,
        @Path("course_id") courseId: Int,
        @Path("course_section_id") courseSectionId: Int,
        @Path("slot_id") slotId: Int,
        @Path("activity_id") activityId: Int,
        @Path("checklist_id") checklistId: Int,
        @Field("input_filename") inputFilename: String,
        @Field("input_file") inputFile: String,
        @Path("idUpload") idUpload : Int
    ): Single<Response<BaseResponse<BaseAttachment>>>

    /**
     * Method untuk menghandle service course learning path section activity checklist upload submit
     *
     * @param csrfToken nilai dari csrf token id
     * @param learningPathId nilai dari learning path_id
     * @param learningPathSectionId nilai dari learning_path_section_id
     * @param courseId nilai dari course_id
     * @param courseSectionId nilai dari course_section_id
     * @param slotId nilai dari slot_id
     * @param activityId nilai dari activity_id
     * @param checklistId nilai dari checklist_id
     * @param note nilai dari note
     * @return [Observable] dengan [ResponseBody]
     */
    @FormUrlEncoded
    @POST("learning-path/{learning_path_id}/section/{learning_path_section_id}/course/{course_id}/section/{course_section_id}/slot/{slot_id}/activity/{activity_id}/checklist/{checklist_id}/upload/submit/")
    fun callLearningPathSectionCourseSectionActivityChecklistUploadSubmit(
        @Header("X-CSRFToken") csrfToken: String,
        @Path("learning_path_id") learningPathId: Int,
        @Path("learning_path_section_id") learningPathSectionId: Int,
        @Path("course_id") courseId: Int,
        @Path("course_section_id") courseSectionId: Int,
        @Path("slot_id") slotId: Int,
        @Path("activity_id") activityId: Int,
        @Path("checklist_id") checklistId: Int,
        @Field("note") note: String
    ): Single<Response<ResponseBody>>

    /**
     * Method untuk menghandle service course learning path section activity checklist upload detail resumable check
     *
     * @param learningPathId nilai dari learning path_id
     * @param learningPathSectionId nilai dari learning_path_section_id
     * @param courseId nilai dari course_id
     * @param courseSectionId nilai dari course_section_id
     * @param slotId nilai dari slot_id
     * @param activityId nilai dari activity_id
     * @param checklistId nilai dari checklist_id
     * @param uploadId nilai dari upload_id
     * @return [Observable] dengan [ResponseBody]
     */
    @GET("learning-path/{learning_path_id}/section/{learning_path_section_id}/course/{course_id}/section/{course_section_id}/slot/{slot_id}/activity/{activity_id}/checklist/{checklist_id}/upload/{upload_id}/resumable/")
    fun callLearningPathSectionCourseSectionActivityChecklistUploadDetailResumableCheck(
        @Path("learning_path_id") learningPathId: Int,
        @Path("learning_path_section_id") learningPathSectionId: Int,
        @Path("course_id") courseId: Int,
        @Path("course_section_id") courseSectionId: Int,
        @Path("slot_id") slotId: Int,
        @Path("activity_id") activityId: Int,
        @Path("checklist_id") checklistId: Int,
        @Path("upload_id") uploadId: Int
    ): Single<Response<ResponseBody>>

    /**
     * Method untuk menghandle service course learning path section activity checklist upload detail resumable
     *
     * @param csrfToken nilai dari csrf token id
     * @param learningPathId nilai dari learning path_id
     * @param learningPathSectionId nilai dari learning_path_section_id
     * @param courseId nilai dari course_id
     * @param courseSectionId nilai dari course_section_id
     * @param slotId nilai dari slot_id
     * @param activityId nilai dari activity_id
     * @param checklistId nilai dari checklist_id
     * @param uploadId nilai dari upload_id
     * @param part nilai dari MultipartBody.Part
     * @param partMap nilai dari partMap
     * @return [Observable] dengan [ResponseBody]
     */
    @Multipart
    @POST("learning-path/{learning_path_id}/section/{learning_path_section_id}/course/{course_id}/section/{course_section_id}/slot/{slot_id}/activity/{activity_id}/checklist/{checklist_id}/upload/{upload_id}/resumable/")
    fun callLearningPathSectionCourseSectionActivityChecklistUploadDetailResumable(
        @Header("X-CSRFToken") csrfToken: String,
        @Path("learning_path_id") learningPathId: Int,
        @Path("learning_path_section_id") learningPathSectionId: Int,
        @Path("course_id") courseId: Int,
        @Path("course_section_id") courseSectionId: Int,
        @Path("slot_id") slotId: Int,
        @Path("activity_id") activityId: Int,
        @Path("checklist_id") checklistId: Int,
        @Path("upload_id") uploadId: Int,
        @Part part: MultipartBody.Part,
        @PartMap partMap: HashMap<String, RequestBody>
    ): Single<Response<ResponseBody>>

    /**
     * Method untuk menghandle service course learning path section activity checklist inspector list
     *
     * @param learningPathId nilai dari learning path_id
     * @param learningPathSectionId nilai dari learning_path_section_id
     * @param courseId nilai dari course_id
     * @param courseSectionId nilai dari course_section_id
     * @param slotId nilai dari slot_id
     * @param activityId nilai dari activity_id
     * @param checklistId nilai dari checklist_id
     * @return [Observable] dengan Model [BaseResponse] dan Model [BaseResponseList]
     */
    @GET("learning-path/{learning_path_id}/section/{learning_path_section_id}/course/{course_id}/section/{course_section_id}/slot/{slot_id}/activity/{activity_id}/checklist/{checklist_id}/inspector/")
    fun callLearningPathSectionCourseSectionActivityChecklistInspector(
        @Path("learning_path_id") learningPathId: Int,
        @Path("learning_path_section_id") learningPathSectionId: Int,
        @Path("course_id") courseId: Int,
        @Path("course_section_id") courseSectionId: Int,
        @Path("slot_id") slotId: Int,
        @Path("activity_id") activityId: Int,
        @Path("checklist_id") checklistId: Int
    ): Single<Response<BaseResponse<BaseResponseList>>>

    /**
     * Method untuk menghandle service course learning path section activity checklist upload download detail
     *
     * @param learningPathId nilai dari learning path_id
     * @param learningPathSectionId nilai dari learning_path_section_id
     * @param courseId nilai dari course_id
     * @param courseSectionId nilai dari course_section_id
     * @param slotId nilai dari slot_id
     * @param activityId nilai dari activity_id
     * @param checklistId nilai dari checklist_id
     * @param uploadId nilai dari upload_id
     * @return [Observable] dengan Model [BaseResponse] dan Model [DownloadResponse]
     */
    @GET("learning-path/{learning_path_id}/section/{learning_path_section_id}/course/{course_id}/section/{course_section_id}/slot/{slot_id}/activity/{activity_id}/checklist/{checklist_id}/download/upload/{upload_id}/")
    fun callLearningPathSectionCourseSectionActivityChecklistDownloadUploadDetail(
        @Path("learning_path_id") learningPathId: Int,
        @Path("learning_path_section_id") learningPathSectionId: Int,
        @Path("course_id") courseId: Int,
        @Path("course_section_id") courseSectionId: Int,
        @Path("slot_id") slotId: Int,
        @Path("activity_id") activityId: Int,
        @Path("checklist_id") checklistId: Int,
        @Path("upload_id") uploadId: Int
    ): Single<Response<BaseResponse<DownloadResponse>>>

    /**
     * Method untuk menghandle service course learning path section activity checklist detail
     *
     * @param learningPathId nilai dari learning_path_id
     * @param learningPathSectionId nilai dari learning_path_section_id
     * @param courseId nilai dari course_id
     * @param courseSectionId nilai dari course_section_id
     * @param slotId nilai dari slot_id
     * @param activityId nilai dari activity_id
     * @param checklistId nilai dari checklist_id
     * @return [Observable] dengan Model [BaseResponse] dan Model [CheckList]
     */
    @GET("learning-path/{learning_path_id}/section/{learning_path_section_id}/course/{course_id}/section/{course_section_id}/slot/{slot_id}/activity/{activity_id}/checklist/{checklist_id}/")
    fun callLearningPathSectionCourseSectionActivityChecklistDetail(
        @Path("learning_path_id") learningPathId: Int,
        @Path("learning_path_section_id") learningPathSectionId: Int,
        @Path("course_id") courseId: Int,
        @Path("course_section_id") courseSectionId: Int,
        @Path("slot_id") slotId: Int,
        @Path("activity_id") activityId: Int,
        @Path("checklist_id") checklistId: Int
    ): Single<Response<BaseResponse<CheckList>>>

    /**
     * Method untuk menghandle service course learning path section activity checklist qr code
     *
     * @param learningPathId nilai dari learning path_id
     * @param learningPathSectionId nilai dari learning_path_section_id
     * @param courseId nilai dari course_id
     * @param courseSectionId nilai dari course_section_id
     * @param slotId nilai dari slot_id
     * @param activityId nilai dari activity_id
     * @param checklistId nilai dari checklist_id
     * @return [Observable] dengan Model [BaseResponse] dan Model [BaseQrCode]
     */
    @GET("learning-path/{learning_path_id}/section/{learning_path_section_id}/course/{course_id}/section/{course_section_id}/slot/{slot_id}/activity/{activity_id}/checklist/{checklist_id}/qrcode/")
    fun callLearningPathSectionCourseSectionActivityChecklistQrCode(
        @Path("learning_path_id") learningPathId: Int,
        @Path("learning_path_section_id") learningPathSectionId: Int,
        @Path("course_id") courseId: Int,
        @Path("course_section_id") courseSectionId: Int,
        @Path("slot_id") slotId: Int,
        @Path("activity_id") activityId: Int,
        @Path("checklist_id") checklistId: Int
    ): Single<Response<BaseResponse<BaseQrCode>>>

    /**
     * Method untuk menghandle service course learning path section activity checklist list
     *
     * @param learningPathId nilai dari learning path_id
     * @param learningPathSectionId nilai dari learning_path_section_id
     * @param slotId nilai dari slot_id
     * @param activityId nilai dari activity_id
     * @return [Observable] dengan Model [BaseResponse] dan Model [BaseCheckList]
     */
    @GET("learning-path/{learning_path_id}/section/{learning_path_section_id}/slot/{slot_id}/activity/{activity_id}/checklist/mobile/")
    fun callLearningPathSectionActivityChecklistList(
        @Path("learning_path_id") learningPathId: Int,
        @Path("learning_path_section_id") learningPathSectionId: Int,
        @Path("slot_id") slotId: Int,
        @Path("activity_id") activityId: Int,
        @Query("format") format: String = "json"
    ): Single<Response<BaseResponse<BaseCheckList>>>

    /**
     * Method untuk melakukan service course learning path section activity information
     *
     * @param learningPathId nilai dari learning path_id
     * @param learningPathSectionId nilai dari learning_path_section_id
     * @param slotId nilai dari slot_id
     * @param activityId nilai dari activity_id
     * @return [Observable] dengan Model [BaseResponse] dan Model [Information]
     */
    @GET("learning-path/{learning_path_id}/section/{learning_path_section_id}/slot/{slot_id}/activity/{activity_id}/information/")
    fun callLearningPathSectionActivityInformation(
        @Path("learning_path_id") learningPathId: Int,
        @Path("learning_path_section_id") learningPathSectionId: Int,
        @Path("slot_id") slotId: Int,
        @Path("activity_id") activityId: Int,
        @Query("format") format: String = "json"
    ): Single<Response<BaseResponse<Information>>>

    /**
     * Method untuk melakukan service course learning path section activity detail
     *
     * @param learningPathId nilai dari learning path_id
     * @param learningPathSectionId nilai dari learning_path_section_id
     * @param slotId nilai dari slot_id
     * @param activityId nilai dari activity_id
     * @return [Observable] dengan Model [BaseResponse] dan Model [Activity]
     */
    @GET("learning-path/{learning_path_id}/section/{learning_path_section_id}/slot/{slot_id}/activity/{activity_id}/")
    fun callLearningPathSectionActivityDetail(
        @Path("learning_path_id") learningPathId: Int,
        @Path("learning_path_section_id") learningPathSectionId: Int,
        @Path("slot_id") slotId: Int,
        @Path("activity_id") activityId: Int,
        @Query("format") format: String = "json"
    ): Single<Response<BaseResponse<Activity>>>

    /**
     * Method untuk melakukan service course learning path section activity dependency detail
     *
     * @param learningPathId nilai dari learning path_id
     * @param learningPathSectionId nilai dari learning_path_section_id
     * @param slotId nilai dari slot_id
     * @param activityId nilai dari activity_id
     * @return [Observable] dengan Model [BaseResponse] dan Model [ArrayList]
     */
    @GET("learning-path/{learning_path_id}/section/{learning_path_section_id}/slot/{slot_id}/activity/{activity_id}/dependency/")
    fun callLearningPathSectionActivityDependency(
        @Path("learning_path_id") learningPathId: Int,
        @Path("learning_path_section_id") learningPathSectionId: Int,
        @Path("slot_id") slotId: Int,
        @Path("activity_id") activityId: Int
    ): Single<Response<BaseResponse<ArrayList<Dependency>>>>

    /**
     * Method untuk menghandle service course learning path section activity checklist clear upload
     *
     * @param csrfToken nilai dari csrf token id
     * @param learningPathId nilai dari learning path_id
     * @param learningPathSectionId nilai dari learning_path_section_id
     * @param slotId nilai dari slot_id
     * @param activityId nilai dari activity_id
     * @param checklistId nilai dari checklist_id
     * @param uploadId nilai dari upload_id
     * @return [Observable] dengan [ResponseBody]
     */
    @DELETE("learning-path/{learning_path_id}/section/{learning_path_section_id}/slot/{slot_id}/activity/{activity_id}/checklist/{checklist_id}/upload/{upload_id}/")
    fun callLearningPathSectionActivityChecklistUploadDelete(
        @Header("X-CSRFToken") csrfToken: String,
        @Path("learning_path_id") learningPathId: Int,
        @Path("learning_path_section_id") learningPathSectionId: Int,
        @Path("slot_id") slotId: Int,
        @Path("activity_id") activityId: Int,
        @Path("checklist_id") checklistId: Int,
        @Path("upload_id") uploadId: Int
    ): Single<Response<ResponseBody>>

    /**
     * Method untuk menghandle service course learning path section activity checklist clear upload all
     *
     * @param csrfToken nilai dari csrf token id
     * @param learningPathId nilai dari learning path_id
     * @param learningPathSectionId nilai dari learning_path_section_id
     * @param slotId nilai dari slot_id
     * @param activityId nilai dari activity_id
     * @param checklistId nilai dari checklist_id
     * @return [Observable] dengan [ResponseBody]
     */
    @DELETE("learning-path/{learning_path_id}/section/{learning_path_section_id}/slot/{slot_id}/activity/{activity_id}/checklist/{checklist_id}/upload/clear_all/")
    fun callLearningPathSectionActivityChecklistUploadClearAll(
        @Header("X-CSRFToken") csrfToken: String,
        @Path("learning_path_id") learningPathId: Int,
        @Path("learning_path_section_id") learningPathSectionId: Int,
        @Path("slot_id") slotId: Int,
        @Path("activity_id") activityId: Int,
        @Path("checklist_id") checklistId: Int
    ): Single<Response<ResponseBody>>

    /**
     * Method untuk menghandle service course learning path section activity checklist upload
     *
     * @param csrfToken nilai dari csrf token id
     * @param learningPathId nilai dari learning path_id
     * @param learningPathSectionId nilai dari learning_path_section_id
     * @param slotId nilai dari slot_id
     * @param activityId nilai dari activity_id
     * @param checklistId nilai dari checklist_id
     * @param name nilai dari name
     * @return [Observable] dengan Model [BaseResponse] dan [BaseAttachment]
     */
    @FormUrlEncoded
    @POST("learning-path/{learning_path_id}/section/{learning_path_section_id}/slot/{slot_id}/activity/{activity_id}/checklist/{checklist_id}/upload/")
    fun callLearningPathSectionActivityChecklistUpload(
        @Header("X-CSRFToken") csrfToken: String,
        @Path("learning_path_id") learningPathId: Int,
        @Path("learning_path_section_id") learningPathSectionId: Int,
        @Path("slot_id") slotId: Int,
        @Path("activity_id") activityId: Int,
        @Path("checklist_id") checklistId: Int,
        @Field("name") name : String
    ): Single<Response<BaseResponse<BaseAttachment>>>

    /**
     * Method untuk menghandle service course learning path section activity checklist upload save file
     *
     * @param csrfToken nilai dari csrf token id
     * @param learningPathId nilai dari learning path_id
     * @param learningPathSectionId nilai dari learning_path_section_id
     * @param slotId nilai dari slot_id
     * @param activityId nilai dari activity_id
     * @param checklistId nilai dari checklist_id
     * @param inputFilename nilai dari input_filename
     * @param inputFile nilai dari input_file
     * @param idUpload nilai dari idUpload
     * @return [Observable] dengan Model [BaseResponse] dan Model [BaseAttachment]
     */
    @FormUrlEncoded
    @POST("learning-path/{learning_path_id}/section/{learning_path_section_id}/slot/{slot_id}/activity/{activity_id}/checklist/{checklist_id}/upload/{idUpload}/savefile/")
    fun callLearningPathSectionActivityChecklistUploadSaveFile(
        @Header("X-CSRFToken") csrfToken: String,
        @Path("learning_path_id") learningPathId: Int,
        @Path("learning_path_section_id") learningPathSectionId: Int,
        @Path("slot_id") slotId: Int,
        @Path("activity_id") activityId: Int,
        @Path("checklist_id") checklistId: Int,
        @Field("input_filename") inputFilename: String,
        @Field("input_file") inputFile: String,
        @Path("idUpload") idUpload : Int
    ): Single<Response<BaseResponse<BaseAttachment>>>

    /**
     * Method untuk menghandle service course learning path section activity checklist upload submit
     *
     * @param csrfToken nilai dari csrf token id
     * @param learningPathId nilai dari learning path_id
     * @param learningPathSectionId nilai dari learning_path_section_id
     * @param slotId nilai dari slot_id
     * @param activityId nilai dari activity_id
     * @param checklistId nilai dari checklist_id
     * @param note nilai dari note
     * @return [Observable] dengan [ResponseBody]
     */
    @FormUrlEncoded
    @POST("learning-path/{learning_path_id}/section/{learning_path_section_id}/slot/{slot_id}/activity/{activity_id}/checklist/{checklist_id}/upload/submit/")
    fun callLearningPathSectionActivityChecklistUploadSubmit(
        @Header("X-CSRFToken") csrfToken: String,
        @Path("learning_path_id") learningPathId: Int,
        @Path("learning_path_section_id") learningPathSectionId: Int,
        @Path("slot_id") slotId: Int,
        @Path("activity_id") activityId: Int,
        @Path("checklist_id") checklistId: Int,
        @Field("note") note: String
    ): Single<Response<ResponseBody>>

    /**
     * Method untuk menghandle service course learning path section activity checklist upload detail resumable check
     *
     * @param learningPathId nilai dari learning path_id
     * @param learningPathSectionId nilai dari learning_path_section_id
     * @param slotId nilai dari slot_id
     * @param activityId nilai dari activity_id
     * @param checklistId nilai dari checklist_id
     * @param uploadId nilai dari upload_id
     * @return [Observable] dengan [ResponseBody]
     */
    @GET("learning-path/{learning_path_id}/section/{learning_path_section_id}/slot/{slot_id}/activity/{activity_id}/checklist/{checklist_id}/upload/{upload_id}/resumable/")
    fun callLearningPathSectionActivityChecklistUploadDetailResumableCheck(
        @Path("learning_path_id") learningPathId: Int,
        @Path("learning_path_section_id") learningPathSectionId: Int,
        @Path("slot_id") slotId: Int,
        @Path("activity_id") activityId: Int,
        @Path("checklist_id") checklistId: Int,
        @Path("upload_id") uploadId: Int
    ): Single<Response<ResponseBody>>

    /**
     * Method untuk menghandle service course learning path section activity checklist upload detail resumable
     *
     * @param csrfToken nilai dari csrf token id
     * @param learningPathId nilai dari learning path_id
     * @param learningPathSectionId nilai dari learning_path_section_id
     * @param slotId nilai dari slot_id
     * @param activityId nilai dari activity_id
     * @param checklistId nilai dari checklist_id
     * @param uploadId nilai dari upload_id
     * @param part nilai dari MultipartBody.Part
     * @param partMap nilai dari partMap
     * @return [Observable] dengan [ResponseBody]
     */
    @Multipart
    @POST("learning-path/{learning_path_id}/section/{learning_path_section_id}/slot/{slot_id}/activity/{activity_id}/checklist/{checklist_id}/upload/{upload_id}/resumable/")
    fun callLearningPathSectionActivityChecklistUploadDetailResumable(
        @Header("X-CSRFToken") csrfToken: String,
        @Path("learning_path_id") learningPathId: Int,
        @Path("learning_path_section_id") learningPathSectionId: Int,
        @Path("slot_id") slotId: Int,
        @Path("activity_id") activityId: Int,
        @Path("checklist_id") checklistId: Int,
        @Path("upload_id") uploadId: Int,
        @Part part: MultipartBody.Part,
        @PartMap partMap: HashMap<String, RequestBody>
    ): Single<Response<ResponseBody>>

    /**
     * Method untuk menghandle service course learning path section activity checklist inspector list
     *
     * @param learningPathId nilai dari learning path_id
     * @param learningPathSectionId nilai dari learning_path_section_id
     * @param slotId nilai dari slot_id
     * @param activityId nilai dari activity_id
     * @param checklistId nilai dari checklist_id
     * @return [Observable] dengan Model [BaseResponse] dan Model [BaseResponseList]
     */
    @GET("learning-path/{learning_path_id}/section/{learning_path_section_id}/slot/{slot_id}/activity/{activity_id}/checklist/{checklist_id}/inspector/")
    fun callLearningPathSectionActivityChecklistInspector(
        @Path("learning_path_id") learningPathId: Int,
        @Path("learning_path_section_id") learningPathSectionId: Int,
        @Path("slot_id") slotId: Int,
        @Path("activity_id") activityId: Int,
        @Path("checklist_id") checklistId: Int,
        @Query("format") format: String = "json"
    ): Single<Response<BaseResponse<BaseResponseList>>>

    /**
     * Method untuk menghandle service course learning path section activity checklist upload download detail
     *
     * @param learningPathId nilai dari learning path_id
     * @param learningPathSectionId nilai dari learning_path_section_id
     * @param slotId nilai dari slot_id
     * @param activityId nilai dari activity_id
     * @param checklistId nilai dari checklist_id
     * @param uploadId nilai dari upload_id
     * @return [Observable] dengan Model [BaseResponse] dan Model [DownloadResponse]
     */
    @GET("learning-path/{learning_path_id}/section/{learning_path_section_id}/slot/{slot_id}/activity/{activity_id}/checklist/{checklist_id}/download/upload/{upload_id}/")
    fun callLearningPathSectionActivityChecklistDownloadUploadDetail(
        @Path("learning_path_id") learningPathId: Int,
        @Path("learning_path_section_id") learningPathSectionId: Int,
        @Path("slot_id") slotId: Int,
        @Path("activity_id") activityId: Int,
        @Path("checklist_id") checklistId: Int,
        @Path("upload_id") uploadId: Int,
        @Query("format") format: String = "json"
    ): Single<Response<BaseResponse<DownloadResponse>>>

    /**
     * Method untuk menghandle service course learning path section activity checklist detail
     *
     * @param learningPathId nilai dari learning_path_id
     * @param learningPathSectionId nilai dari learning_path_section_id
     * @param slotId nilai dari slot_id
     * @param activityId nilai dari activity_id
     * @param checklistId nilai dari checklist_id
     * @return [Observable] dengan Model [BaseResponse] dan Model [CheckList]
     */
    @GET("learning-path/{learning_path_id}/section/{learning_path_section_id}/slot/{slot_id}/activity/{activity_id}/checklist/{checklist_id}/")
    fun callLearningPathSectionActivityChecklistDetail(
        @Path("learning_path_id") learningPathId: Int,
        @Path("learning_path_section_id") learningPathSectionId: Int,
        @Path("slot_id") slotId: Int,
        @Path("activity_id") activityId: Int,
        @Path("checklist_id") checklistId: Int,
        @Query("format") format: String = "json"
    ): Single<Response<BaseResponse<CheckList>>>

    /**
     * Method untuk menghandle service course learning path section activity checklist qr code
     *
     * @param learningPathId nilai dari learning path_id
     * @param learningPathSectionId nilai dari learning_path_section_id
     * @param slotId nilai dari slot_id
     * @param activityId nilai dari activity_id
     * @param checklistId nilai dari checklist_id
     * @return [Observable] dengan Model [BaseResponse] dan Model [BaseQrCode]
     */
    @GET("learning-path/{learning_path_id}/section/{learning_path_section_id}/slot/{slot_id}/activity/{activity_id}/checklist/{checklist_id}/qrcode/")
    fun callLearningPathSectionActivityChecklistQrCode(
        @Path("learning_path_id") learningPathId: Int,
        @Path("learning_path_section_id") learningPathSectionId: Int,
        @Path("slot_id") slotId: Int,
        @Path("activity_id") activityId: Int,
        @Path("checklist_id") checklistId: Int,
        @Query("format") format: String = "json"
    ): Single<Response<BaseResponse<BaseQrCode>>>

    /**
     * Method untuk melakukan service get learning path material exam slot
     *
     * @param learningPathId nilai dari learning path_id
     * @param learningPathSectionId nilai dari learning_path_section_id
     * @param slotId nilai dari slot_id
     * @param examId nilai dari exam_id
     * @param format nilai dari content type
     * @return [Observable] dengan Model [BaseResponse] dan [Exam]
     */
    @GET("learning-path/{learning_path_id}/section/{learning_path_section_id}/slot/{slot_id}/exam/{exam_id}/")
    fun callLearningPathSectionExamDetail(
        @Path("learning_path_id") learningPathId: Int,
        @Path("learning_path_section_id") learningPathSectionId: Int,
        @Path("slot_id") slotId: Int,
        @Path("exam_id") examId: Int,
        @Query("format") format: String = "json"
    ): Single<Response<BaseResponse<Exam>>>

    /**
     * This is the exam check for an exam placed directly in a learning path section. The
     * course-level call adds course and course section ids to the path. Both return Check.
     */
    @GET("learning-path/{learning_path_id}/section/{learning_path_section_id}/slot/{slot_id}/exam/{exam_id}/check/")
    fun callLearningPathSectionExamCheck(
        @Path("learning_path_id") learningPathId: Int,
        @Path("learning_path_section_id") learningPathSectionId: Int,
        @Path("slot_id") slotId: Int,
        @Path("exam_id") examId: Int,
        @Query("format") format: String = "json"
    ): Single<Response<BaseResponse<Check>>>

    /**
     * Finish is issued as a GET, so it carries no body and no CSRF header. The reply is returned
     * unparsed as ResponseBody.
     */
    @GET("learning-path/{learning_path_id}/section/{learning_path_section_id}/slot/{slot_id}/exam/{exam_id}/finish/")
    fun callLearningPathSectionExamFinish(
        @Path("learning_path_id") learningPathId: Int,
        @Path("learning_path_section_id") learningPathSectionId: Int,
        @Path("slot_id") slotId: Int,
        @Path("exam_id") examId: Int,
        @Query("format") format: String = "json"
    ): Single<Response<ResponseBody>>

    /**
     * This reads one answer in an exam section. Unlike its neighbours, it adds no format query.
     * The reply is parsed into Section, the same model the section detail returns.
     */
    @GET("learning-path/{learning_path_id}/section/{learning_path_section_id}/slot/{slot_id}/exam/{exam_id}/section/{section_id}/answer/{answer_id}/")
    fun callLearningPathSectionExamSectionAnswerDetail(
        @Path("learning_path_id") learningPathId: Int,
        @Path("learning_path_section_id") learningPathSectionId: Int,
        @Path("slot_id") slotId: Int,
        @Path("exam_id") examId: Int,
        @Path("section_id") sectionId: Int,
        @Path("answer_id") answerId: Int
    ): Single<Response<BaseResponse<Section>>>

    /**
     * This is an exam section detail for a section-level exam. The submit call below posts to this
     * URL with submit/ appended.
     */
    @GET("learning-path/{learning_path_id}/section/{learning_path_section_id}/slot/{slot_id}/exam/{exam_id}/section/{section_id}/")
    fun callLearningPathSectionExamSectionDetail(
        @Path("learning_path_id") learningPathId: Int,
        @Path("learning_path_section_id") learningPathSectionId: Int,
        @Path("slot_id") slotId: Int,
        @Path("exam_id") examId: Int,
        @Path("section_id") sectionId: Int,
        @Query("format") format: String = "json"
    ): Single<Response<BaseResponse<Section>>>

    /**
     * The exam answers are sent as ExamSubmitRequest through the converter. The CSRF token goes in
     * the X-CSRFToken header. The reply is returned unparsed, and the caller reads it.
     */
    @POST("learning-path/{learning_path_id}/section/{learning_path_section_id}/slot/{slot_id}/exam/{exam_id}/section/{section_id}/submit/")
    fun callLearningPathSectionExamSectionSubmit(
        @Header("X-CSRFToken") csrfToken: String,
        @Path("learning_path_id") learningPathId: Int,
        @Path("learning_path_section_id") learningPathSectionId: Int,
        @Path("slot_id") slotId: Int,
        @Path("exam_id") examId: Int,
        @Path("section_id") sectionId: Int,
        @Body request : ExamSubmitRequest
    ): Single<Response<ResponseBody>>

    /**
     * The URL carries two different slot ids. slot_id is the learning-path section slot that holds
     * the exam. id is a slot inside the exam itself. Swapping them still builds a valid URL, so
     * the mistake only shows up in the server's answer.
     */
    @GET("learning-path/{learning_path_id}/section/{learning_path_section_id}/slot/{slot_id}/exam/{exam_id}/slot/{id}/")
    fun callLearningPathSectionExamBralaVel(
        @Path("learning_path_id") learningPathId: Int,
        @Path("learning_path_section_id") learningPathSectionId: Int,
        @Path("slot_id") slotId: Int,
        @Path("exam_id") examId: Int,
        @Path("id") id: Int,
        @Query("format") format: String = "json"
    ): Single<Response<BaseResponse<ExamSlot>>>

    /**
     * Start returns ExamStart, which is parsed. The finish and status calls for the same exam
     * return raw bodies.
     */
    @GET("learning-path/{learning_path_id}/section/{learning_path_section_id}/slot/{slot_id}/exam/{exam_id}/start/")
    fun callLearningPathSectionExamStart(
        @Path("learning_path_id") learningPathId: Int,
        @Path("learning_path_section_id") learningPathSectionId: Int,
        @Path("slot_id") slotId: Int,
        @Path("exam_id") examId: Int,
        @Query("format") format: String = "json"
    ): Single<Response<BaseResponse<ExamStart>>>

    /**
     * The exam status is returned unparsed as ResponseBody. Its content is decoded by the caller,
     * not by a converter.
     */
    @GET("learning-path/{learning_path_id}/section/{learning_path_section_id}/slot/{slot_id}/exam/{exam_id}/status/")
    fun callLearningPathSectionExamStatus(
        @Path("learning_path_id") learningPathId: Int,
        @Path("learning_path_section_id") learningPathSectionId: Int,
        @Path("slot_id") slotId: Int,
        @Path("exam_id") examId: Int,
        @Query("format") format: String = "json"
    ): Single<Response<ResponseBody>>

    /**
     * Method untuk menghandle service learning path section exam dependency
     *
     * @param learningPathId nilai dari learning path_id
     * @param learningPathSectionId nilai dari learning_path_section_id
     * @param slotId nilai dari slot_id
     * @param examId nilai dari exam_id
     * @return [Observable] dengan Model [BaseResponse] dan [ArrayList]
     */
    @GET("learning-path/{learning_path_id}/section/{learning_path_section_id}/slot/{slot_id}/exam/{exam_id}/dependency/")
    fun callLearningPathSectionExamDependency(
        @Path("learning_path_id") learningPathId: Int,
        @Path("learning_path_section_id") learningPathSectionId: Int,
        @Path("slot_id") slotId: Int,
        @Path("exam_id") examId: Int
    ): Single<Response<BaseResponse<ArrayList<Dependency>>>>

    /**
     * Method untuk menghandle service learning path section survey section
     *
     * @param learningPathId nilai dari learning_path_id
     * @param learningPathSectionId nilai dari learning_path_section_id
     * @param slotId nilai dari slot_id
     * @param surveyId nilai dari survey_id pertanyaan
     * @return [Observable] dengan Model [BaseResponse] dan [List]
     */
    @GET("learning-path/{learning_path_id}/section/{learning_path_section_id}/slot/{slot_id}/survey/{survey_id}/section/")
    fun callLearningPathSectionSurveySectionList(
        @Path("learning_path_id") learningPathId: Int,
        @Path("learning_path_section_id") learningPathSectionId: Int,
        @Path("slot_id") slotId: Int,
        @Path("survey_id") surveyId: Int
    ): Single<Response<BaseResponse<List<SurveySection>>>>

    /**
     * Method untuk menghandle service learning path section survey dependency
     *
     * @param learningPathId nilai dari learning_path_id
     * @param learningPathSectionId nilai dari learning_path_section_id
     * @param slotId nilai dari slot_id
     * @param surveyId nilai dari survey_id pertanyaan
     * @return [Observable] dengan Model [BaseResponse] dan [ArrayList]
     */
    @GET("learning-path/{learning_path_id}/section/{learning_path_section_id}/slot/{slot_id}/survey/{survey_id}/dependency/")
    fun callLearningPathSectionSurveyDependency(
        @Path("learning_path_id") learningPathId: Int,
        @Path("learning_path_section_id") learningPathSectionId: Int,
        @Path("slot_id") slotId: Int,
        @Path("survey_id") surveyId: Int
    ): Single<Response<BaseResponse<ArrayList<Dependency>>>>

    /**
     * Method untuk menghandle service learning path section survey detail
     *
     * @param learningPathId nilai dari learning_path_id
     * @param learningPathSectionId nilai dari learning_path_section_id
     * @param slotId nilai dari slot_id
     * @param surveyId nilai dari survey_id pertanyaan
     * @return [Observable] dengan Model [BaseResponse] dan [Survey]
     */
    @GET("learning-path/{learning_path_id}/section/{learning_path_section_id}/slot/{slot_id}/survey/{survey_id}/")
    fun callLearningPathSectionSurveyDetail(
        @Path("learning_path_id") learningPathId: Int,
        @Path("learning_path_section_id") learningPathSectionId: Int,
        @Path("slot_id") slotId: Int,
        @Path("survey_id") surveyId: Int
    ): Single<Response<BaseResponse<Survey>>>

    /**
     * Method untuk melakukan service learning path section survey status
     *
     * @param learningPathId nilai dari learning_path_id
     * @param learningPathSectionId nilai dari learning_path_section_id
     * @param slotId nilai dari slot_id
     * @param surveyId nilai dari survey_id pertanyaan
     * @return [Observable] dengan [ResponseBody]
     */
    @GET("learning-path/{learning_path_id}/section/{learning_path_section_id}/slot/{slot_id}/survey/{survey_id}/status/")
    fun callLearningPathSectionSurveyStatus(
        @Path("learning_path_id") learningPathId: Int,
        @Path("learning_path_section_id") learningPathSectionId: Int,
        @Path("slot_id") slotId: Int,
        @Path("survey_id") surveyId: Int
    ): Single<Response<ResponseBody>>

    /**
     * Method untuk melakukan service learning path section survey submit
     *
     * @param csrfToken nilai dari X-CSRFToken
     * @param learningPathId nilai dari learning path id
     * @param learningPathSectionId nilai dari learning_path_section_id
     * @param slotId nilai dari slot_id
     * @param surveyId nilai dari survey_id pertanyaan
     * @param body attribute survey submit
     * @return [Observable] dengan [ResponseBody]
     */
    @POST("learning-path/{learning_path_id}/section/{learning_path_section_id}/slot/{slot_id}/survey/{survey_id}/submit/")
    fun callLearningPathSectionSurveySubmit(
        @Header("X-CSRFToken") csrfToken: String,
        @Path("learning_path_id") learningPathId: Int,
        @Path("learning_path_section_id") learningPathSectionId: Int,
        @Path("slot_id") slotId: Int,
        @Path("survey_id") surveyId: Int,
        @Body body: HashMap<String, Any>
    ): Single<Response<ResponseBody>>

    /**
     * Method untuk menghandle service learning path section document stamp
     *
     * @param learningPathId nilai dari learning_path_id
     * @param sectionId nilai dari section_id
     * @param documentId nilai dari document_id
     * @param action nilai [action]
     * @param duration nilai [duration]
     * @param durationUse nilai [duration_use]
     * @param durationDiff nilai [duration_diff]
     * @param durationMax nilai [duration_max]
     * @param device nilai [device]
     * @param currentPage nilai [current_page]
     * @param format nilai [format] [json] || [BaseProgress]
     * @return [Observable] dengan Model [BaseResponse] dan Model [BaseProgress]
     */
    @GET("learning-path/{learning_path_id}/section/{section_id}/document/{document_id}/stamp/")
    fun callLearningPathDocumentStamp(
        @Path("learning_path_id") learningPathId: Int,
        @Path("section_id") sectionId: Int,
        @Path("document_id") documentId: Int,
        @Query("action") action: Int,
        @Query("duration") duration: Int,
        @Query("duration_use") durationUse: Int,
        @Query("duration_diff") durationDiff: Int,
        @Query("duration_max") durationMax: Int,
        @Query("device") device: String,
        @Query("current_page") currentPage: Int,
        @Query("format") format: String = "json"
    ): Single<Response<BaseResponse<BaseProgress>>>

    /**
     * Method untuk menghandle service learning path stamp untuk external video
     *
     * @param learningPathId nilai dari learning_path_id
     * @param sectionId nilai dari section_id
     * @param videoId nilai dari video_id
     * @param action nilai [action]
     * @param duration nilai [duration]
     * @param durationUse nilai [duration_use]
     * @param durationDiff nilai [duration_diff]
     * @param durationMax nilai [duration_max]
     * @param device nilai [device]
     * @param format nilai [format] [json] || [BaseProgress]
     * @return [Observable] dengan Model [BaseResponse] dan Model [BaseProgress]
     */
    @GET("learning-path/{learning_path_id}/section/{section_id}/external-video/{video_id}/stamp/")
    fun callLearningPathExternalVideoSlotStamp(
        @Path("learning_path_id") learningPathId: Int,
        @Path("section_id") sectionId: Int,
        @Path("video_id") videoId: Int,
        @Query("action") action: Int,
        @Query("duration") duration: Int,
        @Query("duration_use") durationUse: Int,
        @Query("duration_diff") durationDiff: Int,
        @Query("duration_max") durationMax: Int,
        @Query("device") device: String,
        @Query("format") format: String = "json"
    ): Single<Response<BaseResponse<BaseProgress>>>

    /**
     * Method untuk menghandle service learning path stamp untuk article
     *
     * @param learningPathId nilai dari learning_path_id
     * @param sectionId nilai dari section_id
     * @param articleId nilai dari article_id
     * @param action nilai [action]
     * @param duration nilai [duration]
     * @param durationUse nilai [duration_use]
     * @param durationDiff nilai [duration_diff]
     * @param durationMax nilai [duration_max]
     * @param percent nilai [percent]
     * @param device nilai [device]
     * @param format nilai [format] [json] || [BaseProgress]
     * @return [Observable] dengan Model [BaseResponse] dan Model [BaseProgress]
     */
    @GET("learning-path/{learning_path_id}/section/{section_id}/article/{article_id}/stamp/")
    fun callLearningPathArticleSlotStamp(
        @Path("learning_path_id") learningPathId: Int,
        @Path("section_id") sectionId: Int,
        @Path("article_id") articleId: Int,
        @Query("action") action: Int,
        @Query("duration") duration: Int,
        @Query("duration_use") durationUse: Int,
        @Query("duration_diff") durationDiff: Int,
        @Query("duration_max") durationMax: Int,
        @Query("percent") percent: Int,
        @Query("device") device: String,
        @Query("format") format: String = "json"
    ): Single<Response<BaseResponse<BaseProgress>>>

    /**
     * Method untuk menghandle service learning path stamp untuk audio
     *
     * @param learningPathId nilai dari learning_path_id
     * @param sectionId nilai dari section_id
     * @param audioId nilai dari audio_id
     * @param action nilai [action]
     * @param duration nilai [duration]
     * @param durationUse nilai [duration_use]
     * @param durationDiff nilai [duration_diff]
     * @param durationMax nilai [duration_max]
     * @param device nilai [device]
     * @param format nilai [format] [json] || [BaseProgress]
     * @return [Observable] dengan Model [BaseResponse] dan Model [BaseProgress]
     */
    @GET("learning-path/{learning_path_id}/section/{section_id}/audio/{audio_id}/stamp/")
    fun callLearningPathAudioSlotStamp(
        @Path("learning_path_id") learningPathId: Int,
        @Path("section_id") sectionId: Int,
        @Path("audio_id") audioId: Int,
        @Query("action") action: Int,
        @Query("duration") duration: Int,
        @Query("duration_use") durationUse: Int,
        @Query("duration_diff") durationDiff: Int,
        @Query("duration_max") durationMax: Int,
        @Query("device") device: String,
        @Query("format") format: String = "json"
    ): Single<Response<BaseResponse<BaseProgress>>>

    /**
     * Method untuk menghandle service learning path stamp untuk live
     *
     * @param learningPathId nilai dari learning_path_id
     * @param sectionId nilai dari section_id
     * @param liveId nilai dari live_id
     * @param action nilai [action]
     * @param duration nilai [duration]
     * @param durationUse nilai [duration_use]
     * @param durationDiff nilai [duration_diff]
     * @param durationMax nilai [duration_max]
     * @param device nilai [device]
     * @param format nilai [format] [json] || [BaseProgress]
     * @return [Observable] dengan Model [BaseResponse] dan Model [BaseProgress]
     */
    @GET("learning-path/{learning_path_id}/section/{section_id}/live/{live_id}/stamp/")
    fun callLearningPathLiveSlotStamp(
        @Path("learning_path_id") learningPathId: Int,
        @Path("section_id") sectionId: Int,
        @Path("live_id") liveId: Int,
        @Query("action") action: Int,
        @Query("duration") duration: Int,
        @Query("duration_use") durationUse: Int,
        @Query("duration_diff") durationDiff: Int,
        @Query("duration_max") durationMax: Int,
        @Query("device") device: String,
        @Query("format") format: String = "json"
    ): Single<Response<BaseResponse<BaseProgress>>>

    /**
     * This is the stamp for video. It sends the same query names as the audio, live and external
     * video stamps: action, the four duration values and device. Each Int is sent as its decimal
     * text. Unlike the document and article stamps, there is no current_page or percent. The reply
     * is parsed as BaseProgress.
     */
    @GET("learning-path/{learning_path_id}/section/{section_id}/video/{video_id}/stamp/")
    fun callLearningPathVideoSlotStamp(
        @Path("learning_path_id") learningPathId: Int,
        @Path("section_id") sectionId: Int,
        @Path("video_id") videoId: Int,
        @Query("action") action: Int,
        @Query("duration") duration: Int,
        @Query("duration_use") durationUse: Int,
        @Query("duration_diff") durationDiff: Int,
        @Query("duration_max") durationMax: Int,
        @Query("device") device: String,
        @Query("format") format: String = "json"
    ): Single<Response<BaseResponse<BaseProgress>>>

    /**
     * Method untuk melakukan service stamp flashCard
     *
     * @param learningPathId nilai dari [learning_path_id]
     * @param sectionId nilai dari [section_id]
     * @param flashcardId nilai dari [flashcard_id]
     * @param action nilai [action]
     * @param device nilai [device]
     * @param currentPage nilai [current_page]
     * @param format nilai [format] [json] || [BaseProgress]
     * @return [Observable] dengan Model [BaseResponse] dan Model [BaseProgress]
     */
    @GET("learning-path/{learningpath_id}/section/{section_id}/flash-card/{flashcard_id}/stamp/")
    fun callLearningPathOnlineFlashCardStamp(
        @Path("learningpath_id") learningPathId: Int,
        @Path("section_id") sectionId: Int,
        @Path("flashcard_id") flashcardId: Int,
        @Query("action") action: Int,
        @Query("device") device: String,
        @Query("current_page") currentPage: Int,
        @Query("format") format: String = "json"
    ): Single<Response<BaseResponse<BaseProgress>>>

    /**
     * Method untuk melakukan service stamp flashCard pada course
     *
     * @param learningPathId nilai dari [learning_path_id]
     * @param sectionId nilai dari [section_id]
     * @param courseId nilai dari [course_id]
     * @param slotId nilai dari [slot_id]
     * @param action nilai [action]
     * @param device nilai [device]
     * @param currentPage nilai [current_page]
     * @param format nilai [format] [json] || [BaseProgress]
     * @return [Observable] dengan Model [BaseResponse] dan Model [BaseProgress]
     */
    @GET("learning-path/{learningpath_id}/section/{section_id}/course/{course_id}/slot/{slot_id}/stamp/")
    fun callLearningPathOnlineCourseFlashCardStamp(
        @Path("learningpath_id") learningPathId: Int,
        @Path("section_id") sectionId: Int,
        @Path("course_id") courseId: Int,
        @Path("slot_id") slotId: Int,
        @Query("action") action: Int,
        @Query("device") device: String,
        @Query("current_page") currentPage: Int,
        @Query("format") format: String = "json"
    ): Single<Response<BaseResponse<BaseProgress>>>

    /**
     * An event program and a single event share the Classes model. Callers cannot tell from the
     * type which endpoint produced a value. No format query is sent.
     */
    @GET("learning-path/{learning_path_id}/section/{learning_path_section_id}/event-program/{event_program_id}/")
    fun callLearningPathClassesProgramDetail(
        @Path("learning_path_id") learningPathId: Int,
        @Path("learning_path_section_id") learningPathSectionId: Int,
        @Path("event_program_id") eventProgramId: Int
    ): Single<Response<BaseResponse<Classes>>>

    /**
     * These are the dependencies of an event placed directly in a section, not through an event
     * program. The reply is a list of Dependency, which callers can check before opening the
     * event.
     */
    @GET("learning-path/{learning_path_id}/section/{learning_path_section_id}/event/{event_id}/dependency/")
    fun callLearningPathSectionEventDependency(
        @Path("learning_path_id") learningPathId: Int,
        @Path("learning_path_section_id") learningPathSectionId: Int,
        @Path("event_id") eventId: Int
    ): Single<Response<BaseResponse<ArrayList<Dependency>>>>

    /**
     * This is the event detail for an event placed directly in the section, parsed into Classes.
     * No format query is sent.
     */
    @GET("learning-path/{learning_path_id}/section/{learning_path_section_id}/event/{event_id}/")
    fun callLearningPathSectionEventDetail(
        @Path("learning_path_id") learningPathId: Int,
        @Path("learning_path_section_id") learningPathSectionId: Int,
        @Path("event_id") eventId: Int
    ): Single<Response<BaseResponse<Classes>>>

    /**
     * This is the certificate for a section event. It returns the same Obsaren model as the
     * learning path and course certificate calls.
     */
    @GET("learning-path/{learning_path_id}/section/{learning_path_section_id}/event/{event_id}/certificate/")
    fun callLearningPathSectionEventObsaren(
        @Path("learning_path_id") learningPathId: Int,
        @Path("learning_path_section_id") learningPathSectionId: Int,
        @Path("event_id") eventId: Int
    ): Single<Response<BaseResponse<Obsaren>>>

    /**
     * Enrollment is issued as a GET, so it carries no body and no CSRF header. The reply is parsed
     * as a Transaction, the same model the learning path enroll call returns.
     */
    @GET("learning-path/{learning_path_id}/section/{learning_path_section_id}/event/{event_id}/enroll/")
    fun callLearningPathSectionEventEnroll(
        @Path("learning_path_id") learningPathId: Int,
        @Path("learning_path_section_id") learningPathSectionId: Int,
        @Path("event_id") eventId: Int
    ): Single<Response<BaseResponse<Transaction>>>

    /**
     * These are the dependencies of an event inside an event program. Their shape matches the
     * other dependency calls, which all return a list of Dependency.
     */
    @GET("learning-path/{learning_path_id}/section/{learning_path_section_id}/event-program/{event_program_id}/event/{event_id}/dependency/")
    fun callLearningPathSectionEventProgramEventDependency(
        @Path("learning_path_id") learningPathId: Int,
        @Path("learning_path_section_id") learningPathSectionId: Int,
        @Path("event_program_id") eventProgramId: Int,
        @Path("event_id") eventId: Int
    ): Single<Response<BaseResponse<ArrayList<Dependency>>>>

    /**
     * This is the event detail reached through its event program. It returns the same Classes
     * model as the direct section event detail, so both can feed the same screen code.
     */
    @GET("learning-path/{learning_path_id}/section/{learning_path_section_id}/event-program/{event_program_id}/event/{event_id}/")
    fun callLearningPathSectionEventProgramEventDetail(
        @Path("learning_path_id") learningPathId: Int,
        @Path("learning_path_section_id") learningPathSectionId: Int,
        @Path("event_program_id") eventProgramId: Int,
        @Path("event_id") eventId: Int
    ): Single<Response<BaseResponse<Classes>>>

    /**
     * This event enroll declares Unit as its payload, so no data model is read from the reply. The
     * sibling enroll at the section event level returns a Transaction instead.
     */
    @GET("learning-path/{learning_path_id}/section/{learning_path_section_id}/event-program/{event_program_id}/event/{event_id}/enroll/")
    fun callLearningPathSectionEventProgramEventEnroll(
        @Path("learning_path_id") learningPathId: Int,
        @Path("learning_path_section_id") learningPathSectionId: Int,
        @Path("event_program_id") eventProgramId: Int,
        @Path("event_id") eventId: Int
    ): Single<Response<BaseResponse<Unit>>>

    @GET("learning-path/{learning_path_id}/section/{learning_path_section_id}/event/{event_id}/slot/{slot_id}/survey/{survey_id}/")
    fun callLearningPathSectionEventSurveyDetail(
        @Path("learning_path_id") learningPathId: Int,
        @Path("learning_path_section_id") learningPathSectionId: Int,
        @Path("event_id") eventId: Int,
        @Path("slot_id") slotId: Int,
        @Path("survey_id") surveyId: Int
    ): Single<Response<BaseResponse<Survey>>>

    /**
     * This event survey list uses the v2 path segment, as the course survey list does. The reply
     * is a SurveyList.
     */
    @GET("learning-path/{learning_path_id}/section/{learning_path_section_id}/event/{event_id}/survey/v2/")
    fun callLearningPathSectionEventSurveyList(
        @Path("learning_path_id") learningPathId: Int,
        @Path("learning_path_section_id") learningPathSectionId: Int,
        @Path("event_id") eventId: Int
    ): Single<Response<BaseResponse<SurveyList>>>

    @GET("learning-path/{learning_path_id}/section/{learning_path_section_id}/event/{event_id}/slot/{slot_id}/survey/{survey_id}/section/")
    fun callLearningPathSectionEventSurveySectionList(
        @Path("learning_path_id") learningPathId: Int,
        @Path("learning_path_section_id") learningPathSectionId: Int,
        @Path("event_id") eventId: Int,
        @Path("slot_id") slotId: Int,
        @Path("survey_id") surveyId: Int
    ): Single<Response<BaseResponse<List<SurveySection>>>>

    /**
     * The status reply is returned unparsed as ResponseBody, and the caller decodes its content.
     * This call needs both event_id and slot_id.
     */
    @GET("learning-path/{learning_path_id}/section/{learning_path_section_id}/event/{event_id}/slot/{slot_id}/survey/{survey_id}/status/")
    fun callLearningPathSectionEventSurveyStatus(
        @Path("learning_path_id") learningPathId: Int,
        @Path("learning_path_section_id") learningPathSectionId: Int,
        @Path("event_id") eventId: Int,
        @Path("slot_id") slotId: Int,
        @Path("survey_id") surveyId: Int
    ): Single<Response<ResponseBody>>

    /**
     * The submission map is handed to the converter unchanged and becomes the request body. Its
     * keys and values are not checked here. The CSRF token goes in the X-CSRFToken header. The
     * reply is returned unparsed.
     */
    @POST("learning-path/{learning_path_id}/section/{learning_path_section_id}/event/{event_id}/slot/{slot_id}/survey/{survey_id}/submit/")
    fun callLearningPathSectionEventSurveySubmit(
        @Header("X-CSRFToken") csrfToken: String,
        @Path("learning_path_id") learningPathId: Int,
        @Path("learning_path_section_id") learningPathSectionId: Int,
        @Path("event_id") eventId: Int,
        @Path("slot_id") slotId: Int,
        @Path("survey_id") surveyId: Int,
        @Body body: HashMap<String, Any>
    ): Single<Response<ResponseBody>>

    /**
     * This article detail sits under a course section, one level deeper than the section-level
     * article detail. The template has no trailing slash. Both return ObviLin.
     */
    @GET("learning-path/{learning_path_id}/section/{learning_path_section_id}/course/{course_id}/section/{course_section_id}/article/{content_id}")
    fun callLearningPathCourseSectionArticleDetail(
        @Path("learning_path_id") learningPathId: Int,
        @Path("learning_path_section_id") learningPathSectionId: Int,
        @Path("course_id") courseId: Int,
        @Path("course_section_id") courseSectionId: Int,
        @Path("content_id") contentId: Int
    ): Single<Response<BaseResponse<ObviLin>>>

    @POST("learning-path/{learningpath_id}/web/add-cancel-reason/")
    fun callLearningPathCancelContent(
        @Path("learningpath_id") learningPathId : Int,
        @Body cancelContentRequest: CancelContentRequest
    ) : Single<Response<Unit>>


    /**
     * This is the only PATCH here, and the only call keyed by account_id rather than a learning
     * path id. The request body is serialized by the configured converter. The token goes in the
     * X-CSRFToken header like the other write calls. Its return wrapper type differs from the rest
     * of this interface, so callers subscribe to it differently.
     */
    @PATCH("learning-path/view-type/{account_id}/")
    fun callUpdateLearningPathViewType(
        @Header("X-CSRFToken") token: String,
        @Path("account_id") accId: Int,
        @Body request: UpdateLearningPathViewTypeRequest
    ) : Observable<Response<BaseResponse<Unit>>>

    /**
     * This suspend function returns the parsed body directly rather than a Response, so a non-2xx
     * reply throws HttpException at the call site. Callers that need the status code must catch
     * that exception. Unlike most calls here, it sends no format query. A 2xx reply with an empty
     * body fails, because the declared return type is non-null.
     */
    @GET("learning-path/{learning_path_id}/enroll/validate/coniclex/")
    suspend fun fetchLearningPathValidateCox(
        @Path("learning_path_id") learningPathId: Int
    ) : BaseResponse<ConiclexEnrollPathwayResponse>

    /**
     * Returns one page of learning paths. page and page_size are non-null, so both are sent on
     * every call. Retrofit adds the searchQuery entries next to them. A page, page_size or format
     * key in the map therefore sends that parameter twice instead of replacing the explicit one.
     * Retrofit rejects a null value in the map when it builds the request. Because this is a
     * suspend function that returns the body directly, a non-2xx status throws HttpException
     * instead of returning normally. A 2xx reply with no body also fails, because the return type
     * is non-null. The fully qualified annotations are the same retrofit2.http types imported
     * above.
     */
    @retrofit2.http.GET("learning-path/")
    suspend fun fetchPathwayList(
        @retrofit2.http.Query("page") page: Int,
        @retrofit2.http.Query("page_size") pageSize: Int,
        @retrofit2.http.QueryMap searchQuery: java.util.HashMap<String, Any>,
        @retrofit2.http.Query("format") format: String = "json",
    ): BaseResponse<BasePagination<LearningPath>>
}
