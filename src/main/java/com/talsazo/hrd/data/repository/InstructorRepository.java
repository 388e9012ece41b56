/*
 * Reads instructor data: a filtered, paged list, a single profile, and the content types and their
 * items. Every call returns an RxJava Single of one Retrofit Response.
 */
package com.talsazo.hrd.data.repository;

import com.talsazo.hrd.data.model.response.base.BaseContentType;
import com.talsazo.hrd.data.model.response.base.BaseResponseList;
import com.talsazo.hrd.data.model.response.success.instructor.InstructorProfile;

import java.util.HashMap;
import java.util.List;

import retrofit2.Response;

import io.reactivex.Single;

public interface InstructorRepository {

    /**
     * filterOptions is an untyped map sent with page and limit, so the caller is responsible for
     * its keys.
     */
    Single<Response<BaseResponseList>> callInstructorList(int page, int limit, HashMap<String, Object> filterOptions);

    Single<Response<InstructorProfile>> callInstructorProfile(int UId);

    Single<Response<List<BaseContentType>>> callInstructorContentTypeList(int moduleDataId);

    /**
     * Pages content items for a model id and narrows them by a free-text query string.
     */
    Single<Response<BaseResponseList>> callInstructorContentType(int modelId,
                                                                        String query, int page);

}
