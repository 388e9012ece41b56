package com.talsazo.hrd.data.repository;

import com.talsazo.hrd.data.model.response.base.BaseContentType;
import com.talsazo.hrd.data.model.response.base.BaseResponseList;
import com.talsazo.hrd.data.model.response.success.instructor.InstructorProfile;

import java.util.HashMap;
import java.util.List;

import retrofit2.Response;

import reactive.ApiObservable;

public interface InstructorRepository {

    /**
     * filterOptions is a free-form map of query values, applied together with page and limit.
     */
    ApiObservable<Response<BaseResponseList>> callInstructorList(int page, int limit, HashMap<String, Object> filterOptions);

    ApiObservable<Response<InstructorProfile>> callInstructorProfile(int UId);

    ApiObservable<Response<List<BaseContentType>>> callInstructorContentTypeList(int moduleDataId);

    /**
     * Searches modelId's content by query, one page per call.
     */
    ApiObservable<Response<BaseResponseList>> callInstructorContentType(int modelId,
                                                                        String query, int page);

}
