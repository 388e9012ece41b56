/*
 * Suspend-style contract for a user's competencies as Paging 3 PagingData, narrowed by nullable
 * status and level, a keyword and a list of community ids, with a separate Flow of the total
 * count.
 */
package com.talsazo.hrd.ui.main.menu.mylibrary.competency.repository;

import androidx.paging.PagingData;

import com.talsazo.hrd.ui.main.menu.mylibrary.competency.model.UserCompetencyDetail;

import java.util.ArrayList;

import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;

public interface UserCompetencyRepository {
    Object getUserCompetencies(int userId, Integer ansStatus, String keyword, ArrayList<Integer> community, Integer levelId, Continuation<? super Flow<PagingData<UserCompetencyDetail>>> continuation);

    Object getTotalContent(Continuation<? super Flow<Integer>> continuation);
}
