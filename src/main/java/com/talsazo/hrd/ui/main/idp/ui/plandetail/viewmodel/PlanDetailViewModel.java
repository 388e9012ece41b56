/*
 * Exposes one PlanDetail stream, typed as MutableLiveData so callers can also post to it, and a
 * load keyed by user and plan id.
 */
package com.talsazo.hrd.ui.main.idp.ui.plandetail.viewmodel;

import androidx.lifecycle.MutableLiveData;

import com.talsazo.core.base.BaseViewModel;

import app.idp.PlanDetail;

public abstract class PlanDetailViewModel extends BaseViewModel {
    public abstract MutableLiveData<PlanDetail> getPlanDetailState();

    public abstract void loadPlanDetail(int userId, int planId);
}
