/*
 * Mixes two async styles. RxJava Single and Observable handle the profile and department lookups.
 * The other calls have the shape Kotlin gives suspend functions when seen from Java: each takes a
 * request or id plus a Continuation, returns Object, and yields a Flow. Paged lists come back as a
 * Flow of PagingData for the Paging library, while lookups and changes yield a Flow of a single
 * model or a List. Callers run the suspend ones from a coroutine, or pass a Continuation by hand
 * from Java.
 */
package com.talsazo.hrd.data.repository;

import androidx.paging.PagingData;

import com.talsazo.core.model.BaseResponse;
import com.talsazo.hrd.data.model.request.om.AccountRequest;
import com.talsazo.hrd.data.model.request.om.MemberRequest;
import com.talsazo.hrd.data.model.request.om.OrganizationRequest;
import com.talsazo.hrd.data.model.request.om.TeamMemberRequest;
import com.talsazo.hrd.data.model.request.om.TeamRequest;
import com.talsazo.hrd.data.model.response.success.account.OmProfile;
import com.talsazo.hrd.data.model.response.success.pointGamification.DepartmentList;
import com.talsazo.hrd.data.model.ui.AccountModel;
import com.talsazo.hrd.data.model.ui.CreateTeamModel;
import com.talsazo.hrd.data.model.ui.ForwardModel;
import com.talsazo.hrd.data.model.ui.MemberModel;
import com.talsazo.hrd.data.model.ui.OrganizationModel;
import com.talsazo.hrd.data.model.ui.PeopleModel;
import com.talsazo.hrd.data.model.ui.ResultModel;
import com.talsazo.hrd.data.model.ui.TeamsModel;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;

import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;

import retrofit2.Response;

import io.reactivex.Single;
import io.reactivex.Observable;

public interface OMRepository {
    /**
     * Takes an id and returns the BaseResponse with no Retrofit Response wrapper, so HTTP status
     * and headers are not exposed through this type.
     */
    Single<BaseResponse<OmProfile>>  callOmProfile(int id);
    /**
     * Takes no id and wraps the BaseResponse in a Retrofit Response, so the caller checks
     * isSuccessful and gets a null body when the call fails.
     */
    Single<Response<BaseResponse<OmProfile>>>  callOmProfileDetail();
    /**
     * The returned Object is either the Flow itself or the coroutine suspension marker; the Flow
     * emits PagingData of ResultModel for the search request.
     */
    Object fetchAccounts(AccountRequest search, Continuation<? super Flow<PagingData<ResultModel>>> continuation);
    Object fetchChildren(OrganizationRequest search, Continuation<? super Flow<PagingData<OrganizationModel>>> continuation);
    /**
     * Unlike fetchChildren, this lookup is not paged: the Flow emits a whole List of
     * OrganizationModel for the same OrganizationRequest type.
     */
    Object fetchParent(OrganizationRequest search, Continuation<? super Flow<? extends List<OrganizationModel>>> continuation);

    /**
     * Emits Unit, so a collector learns only that the delete finished, with no data.
     */
    Object deleteTeamMember(TeamMemberRequest search, Continuation<? super Flow<Unit>> continuation);

    Object fetchTeams(AccountRequest search, Continuation<? super Flow<PagingData<TeamsModel>>> continuation);

    /**
     * Takes a bare int id rather than a request object; its capitalised Continuation parameter
     * plays the same role as in the other suspend calls.
     */
    Object fetchAccountDetail(int id, Continuation<? super Flow<AccountModel>> Continuation);

    Object fetchMemberTeam(AccountRequest search, Continuation<? super Flow<PagingData<PeopleModel>>> continuation);

    /**
     * Same OmProfile type as the Single profile calls, but delivered through a Flow and with no
     * id.
     */
    Object fetchAccountsDetail( Continuation<? super Flow<OmProfile>> continuation);

    /**
     * The only Observable here, so it may emit more than once; it takes an organization id, a page
     * and two boolean flags that are passed straight through.
     */
    Observable<DepartmentList.Data> callDepartment(int organizationId, int page, boolean showColumn, boolean localChange);

    /**
     * Emits an ArrayList of Integer rather than a model.
     */
    Object addMemberTeam(TeamMemberRequest search, Continuation<? super Flow<? extends ArrayList<Integer>>> continuation);
    /**
     * createTeams, updateTeam and fetchDescTeams share the TeamRequest input and the
     * CreateTeamModel output, so one collector can handle all three.
     */
    Object createTeams(TeamRequest search, Continuation<? super Flow<CreateTeamModel>> continuation);
    Object updateTeam(TeamRequest search, Continuation<? super Flow<CreateTeamModel>> continuation);
    Object fetchDescTeams(TeamRequest search, Continuation<? super Flow<CreateTeamModel>> continuation);
    Object updateTeamMember(TeamMemberRequest search, Continuation<? super Flow<MemberModel>> continuation);
    Object fetchMember(MemberRequest search, Continuation<? super Flow<PagingData<MemberModel>>> continuation);
    Object fetchPeople(AccountRequest search, Continuation<? super Flow<PagingData<PeopleModel>>> continuation);
    Object fetchPeopleForward(AccountRequest search, Continuation<? super Flow<PagingData<ForwardModel>>> continuation);
}
