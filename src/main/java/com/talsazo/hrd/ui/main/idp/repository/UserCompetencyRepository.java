/*
 * Suspend-style contract with two lookups: a user's competency list by user and position id, and
 * one goal's detail by plan and goal id.
 */
package com.talsazo.hrd.ui.main.idp.repository;

import app.idp.GoalDetailResponse;

import com.talsazo.hrd.ui.main.menu.mylibrary.competency.model.UserCompetencyDetail;

import java.util.List;

import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.Flow;

public interface UserCompetencyRepository {
    Object getCompetencies(int userId, int positionId, Continuation<? super Flow<? extends List<UserCompetencyDetail>>> continuation);

    Object getCompetencyDetail(int planId, int goalId, Continuation<? super Flow<GoalDetailResponse>> continuation);
}
