/*
 * Repository contract for assessment forms: three loaders return a Flow of AssessSection lists for
 * a user, content, level and review number, and submitForm sends a FormResponse. All methods are
 * suspend-style, with the trailing Continuation carrying the result.
 */
package com.talsazo.hrd.ui.main.menu.mylibrary.competency.repository;

import com.talsazo.hrd.ui.main.menu.mylibrary.competency.model.FormResponse;

import java.util.List;

import assessment.AssessSection;

import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;
import kotlin.Unit;

public interface FormRepository2 {
    Object getFormItems(int userId, int contentId, boolean forceRefresh, int level, int reviewNo, Continuation<? super Flow<? extends List<AssessSection>>> continuation);

    Object getFormItemsByType(int userId, int contentId, boolean forceRefresh, int level, int reviewNo, Continuation<? super Flow<? extends List<AssessSection>>> continuation);

    /**
     * Resolves to a Flow of Unit, signalling completion without data.
     */
    Object submitForm(FormResponse form, int userId, int contentId, Continuation<? super Flow<Unit>> continuation);

    Object getFormItemsFiltered(int userId, int contentId, boolean forceRefresh, int level, int reviewNo, Continuation<? super Flow<? extends List<AssessSection>>> continuation);
}
