package com.talsazo.hrd.ui.main.idp.ui.planlistjourney.viewmodel;

import androidx.lifecycle.LiveData;

import com.talsazo.core.base.BaseViewModel;
import com.talsazo.hrd.data.model.response.success.account.OmProfile;

import java.util.ArrayList;

import app.idp.IdpPlanInformation;

/**
 * Exposes the profile and the plan list as LiveData. Click handling comes from getPlanActions.
 */
public abstract class PlanListJourneyViewModel extends BaseViewModel {

    /**
     * Plan-list clicks arrive as an int position, not as the plan object.
     */
    public interface PlanActions {
        void onPlanClicked(int position);
    }

    public abstract LiveData<OmProfile> getProfile();

    public abstract PlanActions getPlanActions();

    public abstract LiveData<ArrayList<IdpPlanInformation>> getPlanItems();
}
