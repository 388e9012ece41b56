/*
 * Reads paged learning history and drives report work: generate, check status and fetch
 * transcripts. Status and transcript results come back as a raw ResponseBody for the caller to
 * decode.
 */
package com.talsazo.hrd.data.repository;

import com.talsazo.hrd.data.model.response.base.BaseResponseList;
import com.talsazo.hrd.data.model.response.success.learninghistory.LearningHistoryReportRequest;
import com.talsazo.hrd.data.model.response.success.learninghistory.LearningHistoryReportResponse;

import okhttp3.ResponseBody;

import retrofit2.Response;

import io.reactivex.Single;

public interface LearningHistoryRepository {
    Single<Response<BaseResponseList>> callLearningHistoryList(int page);

    /**
     * Generation takes a report type string plus a typed request body and returns a typed
     * LearningHistoryReportResponse.
     */
    Single<Response<LearningHistoryReportResponse>> callGenerateLearningHistoryReport(String type,
                                                                                             LearningHistoryReportRequest body);

    Single<Response<ResponseBody>> callLearningHistoryReportStatus(int id);

    /**
     * offset is a boxed Integer, so it can be null, unlike the int paging arguments elsewhere in
     * these calls.
     */
    Single<Response<ResponseBody>> callLearningHistoryTranscriptReport(
            String filterExpr,
            String tag,
            Integer offset
    );
}
