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
     * Loads the plan journey list of the given user (the screen passes the viewed profile, or the signed-in one).
     */
    public interface PlanActions {
        void getPlanJourneyList(int userId);
    }

    public abstract LiveData<OmProfile> getProfile();

    public abstract PlanActions getPlanActions();

    public abstract LiveData<ArrayList<IdpPlanInformation>> getPlanItems();
}
