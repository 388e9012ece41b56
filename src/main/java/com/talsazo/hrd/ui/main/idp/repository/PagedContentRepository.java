/*
 * Suspend-style contract for paged IdpTeamMemberPlan results filtered by id, keyword, type and
 * status, plus a separate Flow of the total count.
 */
package com.talsazo.hrd.ui.main.idp.repository;

import androidx.paging.PagingData;

import app.idp.IdpTeamMemberPlan;

import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.Flow;

public interface PagedContentRepository {
    Object getPagedContent(Integer id, String keyword, Integer type, Integer status, Continuation<? super Flow<PagingData<IdpTeamMemberPlan>>> continuation);

    Object getTotalContent(Continuation<? super Flow<Integer>> continuation);
}
