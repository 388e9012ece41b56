/*
 * Repository contract for a competency's item details and for adding a competency. Each method
 * follows the Kotlin suspend calling form: the trailing Continuation receives the result, and the
 * Object return is either the Flow or the suspension marker.
 */
package com.talsazo.hrd.ui.main.menu.mylibrary.competency.repository;

import com.talsazo.hrd.ui.main.menu.mylibrary.competency.model.AddNewCompetencyRequest;
import com.talsazo.hrd.ui.main.menu.mylibrary.competency.model.ItemListDetail;
import com.talsazo.hrd.ui.main.menu.mylibrary.competency.model.UserCompetencyDetail;

import java.util.ArrayList;

import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;

public interface CompetencyDetailRepository {
    Object getItemListDetails(int contentId, Continuation<? super Flow<? extends ArrayList<ItemListDetail>>> continuation);

    Object getItemListDetailsFiltered(int contentId, Continuation<? super Flow<? extends ArrayList<ItemListDetail>>> continuation);

    /**
     * Resolves to a Flow emitting a UserCompetencyDetail for the submitted request.
     */
    Object addNewCompetency(AddNewCompetencyRequest newCompetencyRequest, Continuation<? super Flow<UserCompetencyDetail>> continuation);
}
