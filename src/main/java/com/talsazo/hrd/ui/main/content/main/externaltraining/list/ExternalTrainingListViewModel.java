package com.talsazo.hrd.ui.main.content.main.externaltraining.list;

import androidx.paging.q0_2;

import com.talsazo.core.base.BaseViewModel;
import com.talsazo.hrd.data.model.response.success.externaltraining.ExternalTrainingResponse;

import java.util.Map;

import kotlinx.coroutines.flow.x_2;

import yk.l_2;

/**
 * Holds no state of its own, so subclasses must supply all three flows.
 */
public abstract class ExternalTrainingListViewModel extends BaseViewModel {
      public abstract kotlinx.coroutines.flow.f_2<Integer> getCountFlow();
      public abstract kotlinx.coroutines.flow.f_2<q0_2<ExternalTrainingResponse>> getTrainingPagingFlow();
      public abstract x_2<l_2<Map<String, Object>, Map<String, String>>> getTrainingFlow();

}
