/*
 * Abstract view model that exposes three Kotlin flows for an external-training list: an item
 * count, paged ExternalTrainingResponse data, and a mutable state flow. Subclasses supply all
 * three.
 */
package com.talsazo.hrd.ui.main.content.main.externaltraining.list;

import androidx.paging.PagingData;

import com.talsazo.core.base.BaseViewModel;
import com.talsazo.hrd.data.model.response.success.externaltraining.ExternalTrainingResponse;

import java.util.Map;

import kotlinx.coroutines.flow.MutableStateFlow;

import kotlin.Pair;
import kotlinx.coroutines.flow.Flow;

public abstract class ExternalTrainingListViewModel extends BaseViewModel {
      public abstract Flow<Integer> getCountFlow();
      public abstract Flow<PagingData<ExternalTrainingResponse>> getTrainingPagingFlow();
      /**
       * Mutable, so callers can push a new pair that holds an Object-valued map and a
       * String-valued map together as one value.
       */
      public abstract MutableStateFlow<Pair<Map<String, Object>, Map<String, String>>> getTrainingFlow();

}
