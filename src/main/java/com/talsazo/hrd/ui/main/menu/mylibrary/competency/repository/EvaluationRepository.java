/*
 * Repository contract for evaluation screens: paged content history, a single evaluation detail
 * (optionally for one period) and two count streams. All methods are suspend-style and deliver a
 * Flow through the trailing Continuation; paged results arrive as PagingData for Paging 3
 * adapters.
 */
package com.talsazo.hrd.ui.main.menu.mylibrary.competency.repository;

import androidx.paging.PagingData;

import com.talsazo.hrd.ui.main.menu.mylibrary.competency.model.EvaluationContentHistoryDetail;
import com.talsazo.hrd.ui.main.menu.mylibrary.competency.model.EvaluationDetail;

import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;

public interface EvaluationRepository {
    /**
     * status and levelId are boxed Integers and accept null, while contentId, userId and current
     * are plain ints and always need a value.
     */
    Object getEvaluationContentHistory(int contentId, int userId, int current, boolean clearDatabase, String avatar, Integer status, String userName, Integer levelId, String levelName, String method, Continuation<? super Flow<PagingData<EvaluationContentHistoryDetail>>> continuation);
    Object getEvaluationDetail(int contentId, int userId, boolean forceRefresh, int rankId, Continuation<? super Flow<EvaluationDetail>> continuation);

    Object getEvaluationDetailByPeriod(int contentId, int userId, boolean forceRefresh, int rankId, int periodId, Continuation<? super Flow<EvaluationDetail>> continuation);

    /**
     * Takes the same arguments as getEvaluationContentHistory plus an int rankId placed before
     * clearDatabase; the adjacent int ids are easy to swap when calling.
     */
    Object getEvaluationContentHistoryFiltered(int contentId, int userId, int current, int rankId, boolean clearDatabase, String avatar, Integer status, String userName, Integer levelId, String levelName, String method, Continuation<? super Flow<PagingData<EvaluationContentHistoryDetail>>> continuation);

    Object getTotalCount(Continuation<? super Flow<Integer>> continuation);

    Object getTotalCurrentContent(Continuation<? super Flow<Integer>> continuation);
}
