/*
 * Team member list state: a paged stream of IdpTeamMemberPlan items, a member count, and an
 * actions object the list calls when a member is tapped.
 */
package com.talsazo.hrd.ui.main.idp.ui.teammemberlist.viewmodel;

import androidx.lifecycle.LiveData;
import androidx.paging.PagingData;

import com.talsazo.core.base.BaseViewModel;

import app.idp.IdpPlanQuery;
import app.idp.IdpTeamMemberPlan;

public abstract class TeamMemberListViewModel extends BaseViewModel {

    /**
     * Receives the IdpPlanQuery built for the tapped member.
     */
    public interface MemberListActions {
        void onMemberClicked(IdpPlanQuery idpPlanQuery);
    }

    public abstract MemberListActions getMemberActions();

    public abstract LiveData<PagingData<IdpTeamMemberPlan>> getMemberPagingData();

    public abstract LiveData<Integer> getMemberCount();
}
