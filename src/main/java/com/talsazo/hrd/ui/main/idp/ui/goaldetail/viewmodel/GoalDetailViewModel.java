/*
 * Declares what a goal detail screen observes and the two loads it can trigger. The goal's
 * actions, its GoalInformation and the user's competencies each come through read-only LiveData,
 * and loadCompetencyList and loadGoalDetail take the same id pairs as the two
 * UserCompetencyRepository lookups.
 */
package com.talsazo.hrd.ui.main.idp.ui.goaldetail.viewmodel;

import androidx.lifecycle.LiveData;

import com.talsazo.core.base.BaseViewModel;
import com.talsazo.hrd.ui.main.menu.mylibrary.competency.model.UserCompetencyDetail;

import java.util.ArrayList;
import java.util.List;

import app.idp.GoalInformation;
import app.idp.IDPActionDetail;

public abstract class GoalDetailViewModel extends BaseViewModel {
    public abstract LiveData<ArrayList<IDPActionDetail>> getGoalItems();

    public abstract LiveData<GoalInformation> getGoalDetailState();

    public abstract LiveData<List<UserCompetencyDetail>> getUserCompetencies();

    public abstract void loadCompetencyList(int userId, int positionId);

    public abstract void loadGoalDetail(int planId, int goalId);
}
