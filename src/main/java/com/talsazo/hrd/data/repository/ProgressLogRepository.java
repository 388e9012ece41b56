/*
 * Declares ProgressLog lookups as RxJava Singles of Retrofit Response, one per kind of content.
 * Each takes a kind-specific parent id followed by a second id. All return the same ProgressLog
 * type, so the caller picks the call by content kind and reads the result the same way.
 */
package com.talsazo.hrd.data.repository;

import com.talsazo.hrd.data.model.response.success.progresslog.ProgressLog;

import retrofit2.Response;

import io.reactivex.Single;

public interface ProgressLogRepository {
    Single<Response<ProgressLog>> callActivityProgressLog(int app_onboard_item_section_item_activity_id, int id);
    Single<Response<ProgressLog>> callArticleProgressLog(int learningpath_course_section_item_article_id, int id);
    Single<Response<ProgressLog>> callAudioProgressLog(int learningpath_course_section_item_audio_id, int id);

    /**
     * The only call whose second argument is a named session id rather than a bare id.
     */
    Single<Response<ProgressLog>> callClassProgressLog(int classroom_id, int classroom_session_id);

    Single<Response<ProgressLog>> callCourseProgressLog(int learningpath_course_section_item_course_id, int id);

    Single<Response<ProgressLog>> callDocumentProgressLog(int learningpath_course_section_item_pdf_id, int id);

    Single<Response<ProgressLog>> callLearningPathProgressLog(int learningpath_user_id, int id);

    Single<Response<ProgressLog>> callLiveProgressLog(int learningpath_course_section_item_live_id, int id);

    Single<Response<ProgressLog>> callOnboardProgressLog(int onboard_id, int id);

    Single<Response<ProgressLog>> callVideoProgressLog(int learningpath_course_section_item_video_id, int id);


}
