/*
 * Mixes two call styles: an RxJava Single for a page of competency content and a Kotlin suspend
 * function for paged suggested content.
 */
package com.talsazo.hrd.data.repository;

import androidx.paging.PagingData;

import com.talsazo.hrd.data.model.ui.suggested.SuggestedModel;
import com.talsazo.hrd.ui.main.menu.mylibrary.competency.model.NewCompetencyResponse;

import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;

import retrofit2.Response;

import io.reactivex.Single;

public interface GrowRepository {

    Single<Response<NewCompetencyResponse>> callContentCompetencyList(int page, String competencyId);

    /**
     * An Object return with a trailing Continuation is the Java view of a Kotlin suspend function.
     * The call returns either the Flow of PagingData or the coroutine suspension marker.
     */
    Object fetchSuggestedContent(int page, int limit, Continuation<? super Flow<PagingData<SuggestedModel>>> continuation);

}
