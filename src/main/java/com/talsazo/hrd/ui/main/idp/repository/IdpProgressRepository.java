/*
 * Suspend-style contract returning a Flow of a user's IdpPlanJourneyListResponse, keyed only by
 * user id.
 */
package com.talsazo.hrd.ui.main.idp.repository;

import app.idp.IdpPlanJourneyListResponse;

import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.Flow;

public interface IdpProgressRepository {
    Object getProgress(int userId, Continuation<? super Flow<IdpPlanJourneyListResponse>> continuation);
}
