/*
 * Reads paged action logs for one content item, with one endpoint per content type that all share
 * the same shape. The content id fills {content_id}, and page_next is sent as a query value. Each
 * method returns a Single of Response, so the caller checks the status before using the
 * ProgressLog body.
 */
package com.talsazo.hrd.data.remote.service;

import com.talsazo.core.model.BaseResponse;
import com.talsazo.hrd.data.model.response.success.progresslog.ProgressLog;

import retrofit2.Response;
import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Query;

import io.reactivex.Single;

public interface ProgressLogService {

    @GET("progress-activity/{content_id}/action-log/")
    Single<Response<BaseResponse<ProgressLog>>> callActivityProgressLog(
            @Path("content_id") int id,
            @Query("page_next") int pageNext
    );

    @GET("progress-onboard/{content_id}/action-log/")
    Single<Response<BaseResponse<ProgressLog>>> callOnboardProgressLog(
            @Path("content_id") int id,
            @Query("page_next") int pageNext
    );

    @GET("progress-document/{content_id}/action-log/")
    Single<Response<BaseResponse<ProgressLog>>> callDocumentProgressLog(
            @Path("content_id") int id,
            @Query("page_next") int pageNext
    );

    @GET("progress-video/{content_id}/action-log/")
    Single<Response<BaseResponse<ProgressLog>>> callVideoProgressLog(
            @Path("content_id") int id,
            @Query("page_next") int pageNext
    );

    /**
     * Uses the same URL as callVideoProgressLog, so both return the same log for a given id and
     * page.
     */
    @GET("progress-video/{content_id}/action-log/")
    Single<Response<BaseResponse<ProgressLog>>> callExternalVideoProgressLog(
            @Path("content_id") int id,
            @Query("page_next") int pageNext
    );

    @GET("progress-audio/{content_id}/action-log/")
    Single<Response<BaseResponse<ProgressLog>>> callAudioProgressLog(
            @Path("content_id") int id,
            @Query("page_next") int pageNext
    );

    @GET("progress-live/{content_id}/action-log/")
    Single<Response<BaseResponse<ProgressLog>>> callLiveProgressLog(
            @Path("content_id") int id,
            @Query("page_next") int pageNext
    );

    @GET("progress-article/{content_id}/action-log/")
    Single<Response<BaseResponse<ProgressLog>>> callArticleProgressLog(
            @Path("content_id") int id,
            @Query("page_next") int pageNext
    );

    /**
     * Same shape as the other progress calls, but under the learning-path prefix.
     */
    @GET("progress-learning-path/{content_id}/action-log/")
    Single<Response<BaseResponse<ProgressLog>>> callLearningPathProgressLog(
            @Path("content_id") int id,
            @Query("page_next") int pageNext
    );

    @GET("progress-course/{content_id}/action-log/")
    Single<Response<BaseResponse<ProgressLog>>> callCourseProgressLog(
            @Path("content_id") int id,
            @Query("page_next") int pageNext
    );

    /**
     * Despite the method name, this targets the "progress-event" path.
     */
    @GET("progress-event/{content_id}/action-log/")
    Single<Response<BaseResponse<ProgressLog>>> callClassProgressLog(
            @Path("content_id") int id,
            @Query("page_next") int pageNext
    );
}
