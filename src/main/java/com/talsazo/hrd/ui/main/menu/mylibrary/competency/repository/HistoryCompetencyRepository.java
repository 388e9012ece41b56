/*
 * Suspend-style contract for a user's history competencies as paged data, narrowed by a nullable
 * answer status and a keyword, plus a Flow of the total content count.
 */
package com.talsazo.hrd.ui.main.menu.mylibrary.competency.repository;

import androidx.paging.PagingData;

import com.talsazo.hrd.ui.main.menu.mylibrary.competency.model.HistoryCompetencyDetail;

import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;

public interface HistoryCompetencyRepository {
    Object getHistoryCompetencies(int userId, Integer ansStatus, String keyword, Continuation<? super Flow<PagingData<HistoryCompetencyDetail>>> continuation);

    Object getTotalContent(Continuation<? super Flow<Integer>> continuation);
}
