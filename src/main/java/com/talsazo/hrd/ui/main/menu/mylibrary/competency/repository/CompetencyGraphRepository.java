/*
 * Repository contract behind the competency graph: item lists, plot points for a graph request,
 * proficiency type filters and a per-competency content list. Four methods are suspend-style and
 * deliver a Flow through the trailing Continuation. callContentCompetencyList instead returns an
 * RxJava Single, so callers subscribe to it rather than collect a Flow.
 */
package com.talsazo.hrd.ui.main.menu.mylibrary.competency.repository;

import com.talsazo.hrd.ui.main.menu.mylibrary.competency.model.CompetencyGraphPlotListRequest;
import com.talsazo.hrd.ui.main.menu.mylibrary.competency.model.CompetencyGraphPlotListResponse;
import com.talsazo.hrd.ui.main.menu.mylibrary.competency.model.ItemListDetail;
import com.talsazo.hrd.ui.main.menu.mylibrary.competency.model.NewCompetencyResponse;
import com.talsazo.hrd.ui.main.menu.mylibrary.competency.model.ProficiencyTypeFilterList;
import com.talsazo.hrd.ui.main.menu.mylibrary.competency.model.ProficiencyTypeListRequest;

import java.util.ArrayList;

import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;

import retrofit2.Response;
import io.reactivex.Single;

public interface CompetencyGraphRepository {
    Object getItemListDetails(Continuation<? super Flow<? extends ArrayList<ItemListDetail>>> continuation);

    Object getItemListDetailsByType(Continuation<? super Flow<? extends ArrayList<ItemListDetail>>> continuation);

    Object getCompetencyGraphPlotList(CompetencyGraphPlotListRequest competencyGraphPlotListRequest, Continuation<? super Flow<CompetencyGraphPlotListResponse>> continuation);

    /**
     * The Retrofit Response wrapper exposes the status code and error body, so callers should
     * check isSuccessful before reading the body; yearMonth is passed as text.
     */
    Single<Response<NewCompetencyResponse>> callContentCompetencyList(int competencyId, String yearMonth);

    Object getProficiencyTypeFilters(ProficiencyTypeListRequest request, Continuation<? super Flow<ProficiencyTypeFilterList>> continuation);
}
