/*
 * Repository contract for editing a competency's current and target levels, each with its own
 * request type. Both are suspend-style and resolve to a Flow of Unit, which signals completion
 * without carrying data.
 */
package com.talsazo.hrd.ui.main.menu.mylibrary.competency.repository;

import com.talsazo.hrd.ui.main.menu.mylibrary.competency.model.EditCompetencyCurrentLevelRequest;
import com.talsazo.hrd.ui.main.menu.mylibrary.competency.model.EditCompetencyTargetLevelRequest;

import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;
import kotlin.Unit;

public interface CompetencyLevelRepository {
    Object updateCurrentLevel(EditCompetencyCurrentLevelRequest request, Continuation<? super Flow<Unit>> continuation);

    Object updateTargetLevel(EditCompetencyTargetLevelRequest request, Continuation<? super Flow<Unit>> continuation);
}
