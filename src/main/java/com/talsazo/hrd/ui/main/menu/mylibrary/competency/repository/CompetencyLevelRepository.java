package com.talsazo.hrd.ui.main.menu.mylibrary.competency.repository;

import com.talsazo.hrd.ui.main.menu.mylibrary.competency.model.EditCompetencyCurrentLevelRequest;
import com.talsazo.hrd.ui.main.menu.mylibrary.competency.model.EditCompetencyTargetLevelRequest;

import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;

/**
 * Current and target levels are updated by separate calls with separate request types; both flows
 * carry the same result type.
 */
public interface CompetencyLevelRepository {
    Object updateCurrentLevel(EditCompetencyCurrentLevelRequest request, Continuation<? super Flow<yk.t_2>> continuation);

    Object updateTargetLevel(EditCompetencyTargetLevelRequest request, Continuation<? super Flow<yk.t_2>> continuation);
}
