/*
 * Suspend-style contract that sends an UpdateRequireRequest for a rank id and assess id and
 * resolves to a Flow of Unit signalling completion.
 */
package com.talsazo.hrd.ui.main.menu.mylibrary.competency.repository;

import com.talsazo.hrd.ui.main.menu.mylibrary.competency.model.UpdateRequireRequest;

import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;
import kotlin.Unit;

public interface CompetencyRequireRepository {
    Object updateCompetencyRequire(int rankId, int assessId, UpdateRequireRequest content, Continuation<? super Flow<Unit>> continuation);
}
