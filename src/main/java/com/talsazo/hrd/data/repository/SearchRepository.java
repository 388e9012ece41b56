/*
 * Declares the search calls: a keyword search with a sort order, a search filtered by category ids
 * and a file-type map, per-target searches for learning programs, categories, content, instructors
 * and providers, and query suggestions.
 */
package com.talsazo.hrd.data.repository;

import com.talsazo.hrd.data.model.response.base.BaseResponseList;
import com.talsazo.hrd.data.model.response.base.BaseSearch;

import java.util.ArrayList;
import java.util.HashMap;

import retrofit2.Response;

import io.reactivex.Single;

public interface SearchRepository {
    Single<Response<BaseResponseList>> callSearch(int page, String sortBy, String query);
    Single<Response<BaseResponseList>> callSearchwithFilter(int page, String query, ArrayList<Integer> categoryIds, HashMap<String, String> fileType);
    /**
     * The five callNewSearch methods share one parameter shape, a page number, a payload map and
     * the query string, so a caller can switch between them by target without changing how it
     * builds the request.
     */
    Single<Response<BaseResponseList>> callNewSearchLearningProgram(int page, HashMap<String, Object> payloadHashMap, String query);
    Single<Response<BaseResponseList>> callNewSearchCategory(int page, HashMap<String, Object> payloadHashMap, String query);
    Single<Response<BaseResponseList>> callNewSearchContent(int page, HashMap<String, Object> payloadHashMap, String query);
    Single<Response<BaseResponseList>> callNewSearchInstructor(int page, HashMap<String, Object> payloadHashMap, String query);
    Single<Response<BaseResponseList>> callNewSearchProvider(int page, HashMap<String, Object> payloadHashMap, String query);
    Single<Response<BaseSearch>> callNewSearchSuggestions(String query);
}
