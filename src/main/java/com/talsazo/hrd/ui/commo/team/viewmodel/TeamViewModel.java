/*
 * Abstract view model contract for a team screen. It publishes two paged member lists, the result
 * of team creation and two Unit-valued status streams, and it takes user actions through a
 * TeamListener. Subclasses provide every stream and the listener.
 */
package com.talsazo.hrd.ui.commo.team.viewmodel;

import androidx.lifecycle.LiveData;
import androidx.paging.PagingData;

import com.talsazo.core.base.BaseViewModel;
import com.talsazo.hrd.data.model.request.om.MemberRequest;
import com.talsazo.hrd.data.model.request.om.TeamMemberRequest;
import com.talsazo.hrd.data.model.ui.CreateTeamModel;
import com.talsazo.hrd.data.model.ui.MemberModel;

import kotlin.Unit;

public abstract class TeamViewModel extends BaseViewModel {

    public abstract LiveData<PagingData<MemberModel>> getMemberList();

    public abstract TeamListener getTeamListener();

    public abstract LiveData<PagingData<MemberModel>> getTeamMemberList();

    public abstract LiveData<CreateTeamModel> getCreateTeamResult();

    /**
     * A Unit value carries no data, so observers can react only to the fact that a value was
     * posted.
     */
    public abstract LiveData<Unit> getRequestStatus();

    public abstract LiveData<Unit> getDeleteStatus();

    public interface TeamListener {
        void onSearch(String query);

        void onInviteMember(MemberRequest request);

        void onAddMember(TeamMemberRequest memberRequest);

        void onRemoveMember(TeamMemberRequest memberRequest);
    }

}
