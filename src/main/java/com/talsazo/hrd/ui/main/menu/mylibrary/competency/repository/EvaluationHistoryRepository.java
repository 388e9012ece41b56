/*
 * Suspend-style contract that yields a user's evaluation history as Paging 3 PagingData; rankId is
 * a boxed Integer, so unlike the int arguments it may be null.
 */
package com.talsazo.hrd.ui.main.menu.mylibrary.competency.repository;

import androidx.paging.PagingData;

import com.talsazo.hrd.ui.main.menu.mylibrary.competency.model.EvaluationHistoryDetail;

import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;

public interface EvaluationHistoryRepository {
    Object getEvaluationHistory(int userId, int current, boolean clearDatabase, Integer rankId, Continuation<? super Flow<PagingData<EvaluationHistoryDetail>>> continuation);
}
