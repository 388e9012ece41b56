/*
 * Declares one call that lists tags for a given material type id.
 */
package com.talsazo.hrd.data.repository;

import com.talsazo.hrd.data.model.response.base.BaseResponseList;

import retrofit2.Response;

import io.reactivex.Single;

public interface TagRepository {
    Single<Response<BaseResponseList>> callMaterialTypeTagList(int materialTypeId);
}
