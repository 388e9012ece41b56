/*
 * Suspend-style contract for a filtered, paged list of a user's competencies and its total count.
 * The query adds clearDatabase, avatarRef and creatorName to the user, status, keyword, community
 * ids and level that UserCompetencyRepository takes.
 */
package com.talsazo.hrd.ui.main.menu.mylibrary.competency.repository;

import androidx.paging.PagingData;

import com.talsazo.hrd.ui.main.menu.mylibrary.competency.model.UserCompetencyDetail;

import java.util.ArrayList;

import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;

public interface UserCompetencyFilterRepository {
    Object getUserCompetenciesFiltered(boolean clearDatabase, int userId, Integer ansStatus, String keyword, ArrayList<Integer> community, Integer levelId, String avatarRef, String creatorName, Continuation<? super Flow<PagingData<UserCompetencyDetail>>> continuation);

    Object getTotalContent(Continuation<? super Flow<Integer>> continuation);
}
