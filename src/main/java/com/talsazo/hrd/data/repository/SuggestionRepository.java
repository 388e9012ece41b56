/*
 * Declares one call that fetches a list for a suggestion id and a content type id.
 */
package com.talsazo.hrd.data.repository;

import com.talsazo.hrd.data.model.response.base.BaseResponseList;

import retrofit2.Response;

import io.reactivex.Single;

public interface SuggestionRepository {
    Single<Response<BaseResponseList>> callSuggestionContentTypeDetail(int suggestionId, int contentTypeID);
}
