/*
 * Suspend-style contract returning a Flow of PlanDetail for a given user and plan id.
 */
package com.talsazo.hrd.ui.main.idp.repository;

import app.idp.PlanDetail;

import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.Flow;

public interface IdpPlanRepository {
    Object getPlan(int userId, int planId, Continuation<? super Flow<PlanDetail>> continuation);
}
