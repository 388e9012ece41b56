/*
 * Declares the contract that a member screen binds to. Subclasses supply paged people, a bare
 * completion signal and an actions object, while the base keeps one shared people list.
 */
package com.talsazo.hrd.ui.commo.create.members.viewmodel;

import androidx.lifecycle.LiveData;
import androidx.paging.PagingData;

import com.talsazo.core.base.BaseViewModel;
import com.talsazo.hrd.data.model.request.om.TeamMemberRequest;
import com.talsazo.hrd.data.model.ui.PeopleModel;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;

public abstract class MembersViewModel extends BaseViewModel {

    /**
     * Never reassigned here, and getPeople hands out this same instance, so every caller reads and
     * mutates one list.
     */
    private List<PeopleModel> people = new ArrayList<>();

    public final List<PeopleModel> getPeople() {
        return people;
    }

    public abstract LiveData<PagingData<PeopleModel>> getMembers();

    public abstract LiveData<Unit> getMemberStatus();

    public abstract MembersActions getActions();

    public interface MembersActions {
        void fetchTeamMember(String owner, String team);

        void submitMember(TeamMemberRequest request);

        final class DefaultImpls {
            // Default-argument bridge: a set bit in mask sends null for that parameter.
            public static void fetchTeamMember$default(MembersActions actions, String owner, String team, int mask, Object marker) {
                // A non-null marker always throws before the call, so callers must pass null.
                if (marker != null) {
                    throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: fetchTeamMember");
                }
                // Only bit 2 is tested, so owner always passes through as given: mask 2 calls
                // fetchTeamMember(owner, null), and mask 0 passes both.
                actions.fetchTeamMember(owner, (mask & 2) != 0 ? null : team);
            }
        }
    }
}
