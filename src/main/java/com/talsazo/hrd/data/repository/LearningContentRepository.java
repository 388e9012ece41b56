/*
 * Lists learning content and related material with paging and filters, and fetches covers and
 * create groups. Filters travel as untyped HashMaps. The tag-list variants add a free-text query
 * on top of the filters.
 */
package com.talsazo.hrd.data.repository;

import com.talsazo.hrd.data.model.response.base.BaseResponseList;
import com.talsazo.hrd.data.model.response.success.flashcard.UgcMainResponse;
import com.talsazo.hrd.data.model.response.success.learningcontent.CreateGroup;
import com.talsazo.hrd.data.model.response.success.learningcontent.LearningContent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;

import retrofit2.Response;

import io.reactivex.Single;

public interface LearningContentRepository {

    Single<Response<BaseResponseList>> callObviLinList(int page,
                                                                       HashMap<String, Object> filter);

    Single<Response<ArrayList<UgcMainResponse.LearningContentCover>>> callLearningContentCover();

    /**
     * Unlike callObviLinList, the tag variant decodes to LearningContent rather than
     * BaseResponseList.
     */
    Single<Response<LearningContent>> callObviLinTagList(int page,
                                                                         HashMap<String, Object> filter,
                                                                         String query);

    Single<Response<BaseResponseList>> callContentRelatedMaterial(int modelId, int page);

    /**
     * Page comes after the filter map, followed by two Strings, query and category. The compiler
     * cannot catch those two Strings if they are swapped, and the argument order differs from
     * callContentRelatedMaterial.
     */
    Single<Response<BaseResponseList>> callRelateMaterialTagList(int modelId, HashMap<String, Object> filter,
                                                                        int page, String query, String category);

    /**
     * Kotlin suspend function that returns either the Flow of create groups or the coroutine
     * suspension marker.
     */
    Object fetchCreate(Continuation<? super Flow<? extends List<CreateGroup>>> continuation);
}
