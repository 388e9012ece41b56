package com.talsazo.hrd.data.repository;

import com.talsazo.hrd.data.model.response.base.BaseResponseList;
import com.talsazo.hrd.data.model.response.success.learninghistory.LearningHistoryReportRequest;
import com.talsazo.hrd.data.model.response.success.learninghistory.LearningHistoryReportResponse;

import okhttp3.ResponseBody;

import retrofit2.Response;

import reactive.ApiObservable;

public interface LearningHistoryRepository {
    ApiObservable<Response<BaseResponseList>> callLearningHistoryList(int page);

    /**
     * type picks the report kind and is sent as a String alongside the request body.
     */
    ApiObservable<Response<LearningHistoryReportResponse>> callGenerateLearningHistoryReport(String type,
                                                                                             LearningHistoryReportRequest body);

    ApiObservable<Response<ResponseBody>> callLearningHistoryReportStatus(int id);

    /**
     * offset is a boxed Integer, so null can be passed.
     */
    ApiObservable<Response<ResponseBody>> callLearningHistoryTranscriptReport(
            String filterExpr,
            String tag,
            Integer offset
    );
}
