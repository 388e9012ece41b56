/*
 * Suspend-style contract that sends an UpdateReviewingRequest for a rank id and assess id and
 * resolves to a Flow of Unit signalling completion.
 */
package com.talsazo.hrd.ui.main.menu.mylibrary.competency.repository;

import com.talsazo.hrd.ui.main.menu.mylibrary.competency.model.UpdateReviewingRequest;

import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;
import kotlin.Unit;

public interface CompetencyReviewRepository {
    Object updateCompetencyReview(int rankId, int assessId, UpdateReviewingRequest request, Continuation<? super Flow<Unit>> continuation);
}
