/*
 * Declares a team form's contract: one LiveData carries the team model, and the actions offer
 * separate create and update calls that both take a TeamRequest.
 */
package com.talsazo.hrd.ui.commo.create.team.viewmodel;

import androidx.lifecycle.LiveData;

import com.talsazo.core.base.BaseViewModel;
import com.talsazo.hrd.data.model.request.om.TeamRequest;
import com.talsazo.hrd.data.model.ui.CreateTeamModel;

public abstract class TeamCreateViewModel extends BaseViewModel {

    public abstract LiveData<CreateTeamModel> getTeam();

    public abstract TeamCreateActions getActions();

    public interface TeamCreateActions {
        void createTeam(TeamRequest request);

        void updateTeam(TeamRequest request);
    }
}
