/*
 * Declares three suspend calls that deliver filter options as a Flow of lists, with the result
 * coming through the continuation. The instructor and provider calls share Filter.Option, and the
 * subcategory call uses SubCategory.
 */
package com.talsazo.hrd.data.repository;

import com.talsazo.hrd.data.model.response.success.category.SubCategory;
import com.talsazo.hrd.data.model.response.success.filter.Filter;

import java.util.ArrayList;

import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;

public interface NewFilterRepository {
    Object callFilterInstructorSuspend(Continuation<? super Flow<? extends ArrayList<Filter.Option>>> continuation);

    Object callFilterProviderSuspend(Continuation<? super Flow<? extends ArrayList<Filter.Option>>> continuation);

    Object callFilterSubcategorySuspend(Continuation<? super Flow<? extends ArrayList<SubCategory>>> continuation);
}
