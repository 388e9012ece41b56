/*
 * Turns OMService calls into the forms the app's layers consume: department and profile calls stay
 * Rx Observable or Single, one-shot calls run through anonymous ApiCall objects whose callService
 * fetches and whose mapResponse converts, and lists go through Paging 3 Pagers backed by
 * BasePagingFlow sources. Every Pager uses request.pageSize or 24 as page size and a prefetch
 * distance of 8, and every paging source loads the request's page, or 1, when its key is null. The
 * field stackHeader is the one piece of shared state: fetchPeople and fetchMemberTeam clear it,
 * and their mapResponse code reads and writes it to place letter header rows across pages.
 */
package com.talsazo.hrd.data.repository

import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import com.talsazo.core.model.BasePagination
import com.talsazo.core.model.BaseResponse
import com.talsazo.core.utils.extension.getFirstLetter
import com.talsazo.data.common.ApiCall
import com.talsazo.data.common.BasePagingFlow
import com.talsazo.hrd.data.mapObservableResponse
import com.talsazo.hrd.data.model.mapper.mapToDomain
import com.talsazo.hrd.data.model.mapper.mapToForward
import com.talsazo.hrd.data.model.mapper.mapToPeople
import com.talsazo.hrd.data.model.mapper.mapToRepository
import com.talsazo.hrd.data.model.request.om.AccountRequest
import com.talsazo.hrd.data.model.request.om.MemberRequest
import com.talsazo.hrd.data.model.request.om.OrganizationRequest
import com.talsazo.hrd.data.model.request.om.TeamMemberRequest
import com.talsazo.hrd.data.model.request.om.TeamRequest
import com.talsazo.hrd.data.model.response.om.AccountResponse
import com.talsazo.hrd.data.model.response.om.AddMemberResponse
import com.talsazo.hrd.data.model.response.om.CreateTeamResponse
import com.talsazo.hrd.data.model.response.om.MembersResponse
import com.talsazo.hrd.data.model.response.om.ParentResponse
import com.talsazo.hrd.data.model.response.om.TeamsResponse
import com.talsazo.hrd.data.model.response.success.account.OmProfile
import com.talsazo.hrd.data.model.response.success.pointGamification.DepartmentList
import com.talsazo.hrd.data.model.ui.AccountModel
import com.talsazo.hrd.data.model.ui.CreateTeamModel
import com.talsazo.hrd.data.model.ui.ForwardModel
import com.talsazo.hrd.data.model.ui.MemberModel
import com.talsazo.hrd.data.model.ui.OrganizationModel
import com.talsazo.hrd.data.model.ui.PeopleModel
import com.talsazo.hrd.data.model.ui.ResultModel
import com.talsazo.hrd.data.model.ui.TeamsModel
import com.talsazo.hrd.data.remote.service.OMService
import app.config2.Preferences
import com.google.gson.reflect.TypeToken
import kotlinx.coroutines.flow.Flow
import retrofit2.Response
import io.reactivex.Observable
import io.reactivex.Single

/**
 * Both constructor values are read by the nested paging sources as well; preference is only used
 * to compare the signed-in account id against fetched accounts in fetchPeople and
 * fetchPeopleForward.
 */
class OMRepositoryImpl(
    private val OMService: OMService,
    private val preference: Preferences? = null,
) : OMRepository {

    /**
     * Letter of the last header row emitted; null means no header yet, so the next unsearched
     * account always gets one. It lives on the repository rather than in a paging source so it
     * carries over from one loaded page to the next.
     */
    private var stackHeader: String? = null

    override fun callDepartment(
        page: Int, sizePage: Int,
        hasChild: Boolean, lastChild: Boolean
    ): Observable<DepartmentList.Data> {
        // The anonymous TypeToken subclass keeps the generic type at runtime, which lets
        // mapObservableResponse parse the payload as DepartmentList.Data.
        val dataType = object : TypeToken<DepartmentList.Data>() {}.type
        // Each raw service emission is replaced by the Observable that mapObservableResponse
        // builds from it, so subscribers receive the parsed data instead of the envelope.
        return OMService.callDepartment(page, sizePage, hasChild, lastChild).flatMap {
            it.mapObservableResponse(dataType)
        }
    }

    override fun callOmProfile(departmentId: Int): Single<BaseResponse<OmProfile>> {
        return OMService.callOmProfile(departmentId)
    }

    /**
     * Unlike callOmProfile, this returns the whole Retrofit Response, so callers can read the HTTP
     * status and headers and not only the body.
     */
    override fun callOmProfileDetail(): Single<Response<BaseResponse<OmProfile>>> {
        return OMService.callOmProfileDetail()
    }

    /**
     * Adds request.account to the directory request.directoryId and emits the account ids from the
     * reply.
     */
    override suspend fun addMemberTeam(request: TeamMemberRequest): Flow<ArrayList<Int>> {
        return object : ApiCall<BaseResponse<AddMemberResponse>, ArrayList<Int>>() {
            override suspend fun callService(): BaseResponse<AddMemberResponse> {
                return OMService.addMember(request.directoryId, request.account)
            }

            override fun mapResponse(from: BaseResponse<AddMemberResponse>): ArrayList<Int> {
                // A reply without data emits an empty list rather than failing.
                return from.data?.accounts ?: arrayListOf()
            }
        }.execute()
    }

    /**
     * Creates a team from request.request and emits the created team mapped to CreateTeamModel.
     */
    override suspend fun createTeams(request: TeamRequest): Flow<CreateTeamModel> {
        return object : ApiCall<BaseResponse<CreateTeamResponse>, CreateTeamModel>() {
            override suspend fun callService(): BaseResponse<CreateTeamResponse> {
                return OMService.createTeam(request.request)
            }

            override fun mapResponse(from: BaseResponse<CreateTeamResponse>): CreateTeamModel {
                // Expects data in the reply; null data throws NullPointerException inside
                // mapResponse.
                return from.data!!.mapToDomain()
            }
        }.execute()
    }

    override suspend fun deleteTeamMember(request: TeamMemberRequest): Flow<Unit> {
        // The response type is Any because the body is ignored; the empty mapResponse yields Unit,
        // so the Flow only signals that the delete went through.
        return object : ApiCall<Any, Unit>() {
            override suspend fun callService(): Any {
                return OMService.deleteMember(request.teamId, request.memberId)
            }

            override fun mapResponse(from: Any) {
            }
        }.execute()
    }

    /**
     * Loads one account by id; a reply without data emits null instead of throwing.
     */
    override suspend fun fetchAccountDetail(accountId: Int): Flow<AccountModel?> {
        return object : ApiCall<BaseResponse<AccountResponse>, AccountModel?>() {
            override suspend fun callService(): BaseResponse<AccountResponse> {
                return OMService.fetchAccountDetailById(accountId)
            }

            override fun mapResponse(from: BaseResponse<AccountResponse>): AccountModel? {
                return from.data?.mapToDomain()
            }
        }.execute()
    }

    /**
     * The factory lambda builds a fresh AccountsPagingSource each time Paging asks for one, as
     * Paging 3 needs a new source after each invalidation. With pageSize null the page size is 24,
     * and the next load starts once the list is within 8 items of its loaded end.
     */
    override suspend fun fetchAccounts(request: AccountRequest): Flow<PagingData<ResultModel>> {
        return Pager(
            PagingConfig(
                pageSize = request.pageSize ?: 24,
                prefetchDistance = 8
            ),
            pagingSourceFactory = {
                AccountsPagingSource(this, request)
            }
        ).flow
    }

    /**
     * Loads account detail with no id argument and emits the OmProfile payload as received, or
     * null when the reply has no data.
     */
    override suspend fun fetchAccountsDetail(): Flow<OmProfile?> {
        return object : ApiCall<BaseResponse<OmProfile>, OmProfile?>() {
            override suspend fun callService(): BaseResponse<OmProfile> {
                return OMService.fetchAccountDetail()
            }

            override fun mapResponse(from: BaseResponse<OmProfile>): OmProfile? {
                return from.data
            }
        }.execute()
    }

    /**
     * Lists child organization units of request.id page by page through ChildrenPagingSource.
     */
    override suspend fun fetchChildren(request: OrganizationRequest): Flow<PagingData<OrganizationModel>> {
        return Pager(
            PagingConfig(
                pageSize = request.pageSize ?: 24,
                prefetchDistance = 8
            ),
            pagingSourceFactory = {
                ChildrenPagingSource(this, request)
            }
        ).flow
    }

    /**
     * Loads one team by request.id; like createTeams it expects data to be present.
     */
    override suspend fun fetchDescTeams(request: TeamRequest): Flow<CreateTeamModel> {
        return object : ApiCall<BaseResponse<CreateTeamResponse>, CreateTeamModel>() {
            override suspend fun callService(): BaseResponse<CreateTeamResponse> {
                return OMService.fetchDescTeam(request.id)
            }

            override fun mapResponse(from: BaseResponse<CreateTeamResponse>): CreateTeamModel {
                return from.data!!.mapToDomain()
            }
        }.execute()
    }

    /**
     * Lists members of request.teamId through MemberPagingSource.
     */
    override suspend fun fetchMember(request: MemberRequest): Flow<PagingData<MemberModel>> {
        return Pager(
            PagingConfig(
                pageSize = request.pageSize ?: 24,
                prefetchDistance = 8
            ),
            pagingSourceFactory = {
                MemberPagingSource(this, request)
            }
        ).flow
    }

    override suspend fun fetchMemberTeam(request: AccountRequest): Flow<PagingData<PeopleModel>> {
        // Clearing stackHeader here, before the Pager exists, makes the first account of the first
        // page get a header row. The reset happens once for each call of this method.
        stackHeader = null
        return Pager(
            PagingConfig(
                pageSize = request.pageSize ?: 24,
                prefetchDistance = 8
            ),
            pagingSourceFactory = {
                MemberTeamPagingSource(this, request)
            }
        ).flow
    }

    /**
     * Builds the breadcrumb path to request.id in a single call.
     */
    override suspend fun fetchParent(request: OrganizationRequest): Flow<List<OrganizationModel>> {
        return object : ApiCall<BaseResponse<ParentResponse>, List<OrganizationModel>>() {
            override suspend fun callService(): BaseResponse<ParentResponse> {
                return OMService.fetchParent(request.id)
            }

            override fun mapResponse(from: BaseResponse<ParentResponse>): List<OrganizationModel> {
                val results = arrayListOf<OrganizationModel>()
                // Parents keep the server's order. For parents A and B and self C, the result is
                // A, B, C with only C showing details. If data is null, the list is empty.
                val parents = from.data?.parents?.map { it.mapToDomain() } ?: listOf()
                results.addAll(parents)
                // The current organization goes last and is marked to show its details
                from.data?.self?.mapToDomain()?.let {
                    it.isShowDetail = true
                    results.add(it)
                }
                // Returns a read-only copy, so callers cannot add to the working list.
                return results.toList()
            }
        }.execute()
    }

    override suspend fun fetchPeople(request: AccountRequest): Flow<PagingData<PeopleModel>> {
        // Same reset as in fetchMemberTeam; both methods share one stackHeader, so the field holds
        // whatever letter the most recent mapping left.
        stackHeader = null
        return Pager(
            PagingConfig(
                pageSize = request.pageSize ?: 24,
                prefetchDistance = 8
            ),
            pagingSourceFactory = {
                object : BasePagingFlow<Int, BaseResponse<BasePagination<AccountResponse>>, PeopleModel>() {
                    /**
                     * Page and size go to the service as strings. Roles are sent as their roleIds
                     * joined by commas, so roles with roleIds x and y send "x,y", and null roles
                     * send null.
                     */
                    override suspend fun callService(key: Int?): BaseResponse<BasePagination<AccountResponse>> {
                        return OMService.fetchAccount(
                            (key ?: request.page ?: 1).toString(),
                            (request.pageSize ?: 24).toString(),
                            request.search,
                            request.roles?.joinToString(separator = ",") { it.roleId }
                        )
                    }

                    override fun getNextKey(key: Int?, response: List<PeopleModel>): Int? {
                        // The next key comes from the mapped list, not the raw response. A page
                        // whose accounts are all filtered out therefore ends paging just like an
                        // empty page. A null key counts as the request's page (or 1), so the first
                        // load is followed by the page after it, and key 3 by key 4.
                        return if (response.isEmpty()) null else (key ?: request.page ?: 1) + 1
                    }

                    /**
                     * Unlike the nested sources, this one pages backward: key 3 gives 2, key 1
                     * gives 0, and a null key gives null.
                     */
                    override fun getPrevKey(key: Int?, response: Int?): Int? {
                        return key?.minus(1)
                    }

                    override fun mapResponse(from: BaseResponse<BasePagination<AccountResponse>>): List<PeopleModel> {
                        val results = arrayListOf<PeopleModel>()
                        from.data?.results?.forEachIndexed { _, value ->
                            // Skip accounts already in the filter and the signed-in account
                            if (request.exIds?.any { it.id == value.id } != true) {
                                // Returning from the forEachIndexed lambda skips only this account
                                // and moves on to the next one, like continue.
                                if (preference?.getAccountId() == value.id) return@forEachIndexed
                                if (request.search.isNullOrEmpty()) {
                                    // Without a search, insert a header whenever the first letter changes
                                    if (stackHeader == null || stackHeader != value.firstName?.getFirstLetter().orEmpty()) {
                                        stackHeader = value.firstName?.getFirstLetter().orEmpty()
                                        results.add(PeopleModel(null, stackHeader, null, null)
                                            .also { it.header = true }
                                        )
                                        results.add(value.mapToPeople())
                                    } else {
                                        results.add(value.mapToPeople())
                                    }
                                } else {
                                    // With a search, rows are never grouped and stackHeader is
                                    // left unchanged.
                                    results.add(value.mapToPeople())
                                }
                            }
                        }
                        return results
                    }

                    override fun isForceReFetch(): Boolean {
                        return false
                    }
                }
            }
        ).flow
    }

    /**
     * Same account query as fetchPeople but with no header rows and no exIds filter, and
     * stackHeader is neither read nor reset.
     */
    override suspend fun fetchPeopleForward(request: AccountRequest): Flow<PagingData<ForwardModel>> {
        return Pager(
            PagingConfig(
                pageSize = request.pageSize ?: 24,
                prefetchDistance = 8
            ),
            pagingSourceFactory = {
                object : BasePagingFlow<Int, BaseResponse<BasePagination<AccountResponse>>, ForwardModel>() {
                    override suspend fun callService(key: Int?): BaseResponse<BasePagination<AccountResponse>> {
                        return OMService.fetchAccount(
                            (key ?: request.page ?: 1).toString(),
                            (request.pageSize ?: 24).toString(),
                            request.search,
                            request.roles?.joinToString(separator = ",") { it.roleId }
                        )
                    }

                    override fun getNextKey(key: Int?, response: List<ForwardModel>): Int? {
                        // The next key comes from the mapped list, so a page holding only the
                        // signed-in account ends paging. A null key counts as the request's page (or 1).
                        return if (response.isEmpty()) null else (key ?: request.page ?: 1) + 1
                    }

                    override fun getPrevKey(key: Int?, response: Int?): Int? {
                        return key?.minus(1)
                    }

                    override fun mapResponse(from: BaseResponse<BasePagination<AccountResponse>>): List<ForwardModel> {
                        // The signed-in account is left out
                        return from.data?.results?.mapNotNull {
                            // Mapping the signed-in account to null lets mapNotNull drop it, so a
                            // page may come back one item short.
                            return@mapNotNull if (preference?.getAccountId() == it.id) null else it.mapToForward()
                        } ?: listOf()
                    }

                    override fun isForceReFetch(): Boolean {
                        return false
                    }
                }
            }
        ).flow
    }

    /**
     * Lists teams filtered by request.search through TeamsPagingSource.
     */
    override suspend fun fetchTeams(request: AccountRequest): Flow<PagingData<TeamsModel>> {
        return Pager(
            PagingConfig(
                pageSize = request.pageSize ?: 24,
                prefetchDistance = 8
            ),
            pagingSourceFactory = {
                TeamsPagingSource(this, request)
            }
        ).flow
    }

    /**
     * Sends request.userIds together with the team payload and expects data in the reply, as
     * createTeams does.
     */
    override suspend fun updateTeam(request: TeamRequest): Flow<CreateTeamModel> {
        return object : ApiCall<BaseResponse<CreateTeamResponse>, CreateTeamModel>() {
            override suspend fun callService(): BaseResponse<CreateTeamResponse> {
                return OMService.updateTeam(request.userIds, request.request)
            }

            override fun mapResponse(from: BaseResponse<CreateTeamResponse>): CreateTeamModel {
                return from.data!!.mapToDomain()
            }
        }.execute()
    }

    /**
     * Changes the contact-person flag of one team member and emits the updated member, or null
     * when the reply has no data.
     */
    override suspend fun updateTeamMember(request: TeamMemberRequest): Flow<MemberModel?> {
        return object : ApiCall<BaseResponse<MembersResponse>, MemberModel?>() {
            override suspend fun callService(): BaseResponse<MembersResponse> {
                return OMService.updateMember(request.teamId, request.memberId, request.contactPerson)
            }

            override fun mapResponse(from: BaseResponse<MembersResponse>): MemberModel? {
                // Passes null as the count because this reply is a single member, not a page with
                // a total.
                return from.data?.mapToRepository(null)
            }
        }.execute()
    }

    /**
     * Pages of accounts (om/account), filtered by search and role codes. A null key loads the
     * request's page; an empty page ends the list.
     */
    private class AccountsPagingSource(
        private val repository: OMRepositoryImpl,
        private val request: AccountRequest
    ) : BasePagingFlow<Int, BaseResponse<BasePagination<AccountResponse>>, ResultModel>() {
        /**
         * Same query and parameter encoding as the inline source in fetchPeople, reached through
         * the enclosing repository's service.
         */
        override suspend fun callService(key: Int?): BaseResponse<BasePagination<AccountResponse>> =
            repository.OMService.fetchAccount(
                (key ?: request.page ?: 1).toString(),
                (request.pageSize ?: 24).toString(),
                request.search,
                request.roles?.joinToString(separator = ",") { it.roleId }
            )

        override fun getNextKey(key: Int?, response: List<ResultModel>): Int? =
            if (response.isEmpty()) null else (key ?: request.page ?: 1) + 1

        /**
         * A null previous key tells Paging there is nothing before the first loaded page, so these
         * lists only grow forward.
         */
        override fun getPrevKey(key: Int?, prevKey: Int?): Int? = null

        override fun mapResponse(from: BaseResponse<BasePagination<AccountResponse>>): List<ResultModel> =
            from.data?.results?.map { it.mapToRepository() }.orEmpty()

        override fun isForceReFetch(): Boolean = false
    }

    /**
     * Pages of the organization units under request.id.
     */
    private class ChildrenPagingSource(
        private val repository: OMRepositoryImpl,
        private val request: OrganizationRequest
    ) : BasePagingFlow<Int, BaseResponse<BasePagination<ParentResponse.Organization>>, OrganizationModel>() {
        /**
         * This endpoint takes the organization id as a string but page and size as Ints, unlike
         * the account queries.
         */
        override suspend fun callService(key: Int?): BaseResponse<BasePagination<ParentResponse.Organization>> =
            repository.OMService.fetchChildren(request.id.toString(), key ?: request.page ?: 1, request.pageSize ?: 24)

        /**
         * Example: with request.page null, the first load has key null and uses page 1, then 2, 3,
         * and so on until a page maps to no items.
         */
        override fun getNextKey(key: Int?, response: List<OrganizationModel>): Int? =
            if (response.isEmpty()) null else (key ?: request.page ?: 1) + 1

        override fun getPrevKey(key: Int?, prevKey: Int?): Int? = null

        override fun mapResponse(from: BaseResponse<BasePagination<ParentResponse.Organization>>): List<OrganizationModel> =
            from.data?.results?.map { it.mapToDomain() }.orEmpty()

        override fun isForceReFetch(): Boolean = false
    }

    /**
     * Pages of the members of team request.teamId, optionally only its contact persons.
     */
    private class MemberPagingSource(
        private val repository: OMRepositoryImpl,
        private val request: MemberRequest
    ) : BasePagingFlow<Int, BaseResponse<BasePagination<MembersResponse>>, MemberModel>() {
        /**
         * isContactPerson is passed through as given, so the server decides whether all members or
         * only contact persons come back.
         */
        override suspend fun callService(key: Int?): BaseResponse<BasePagination<MembersResponse>> =
            repository.OMService.fetchMember(
                request.teamId.toString(),
                key ?: request.page ?: 1,
                request.pageSize ?: 24,
                request.isContactPerson
            )

        override fun getNextKey(key: Int?, response: List<MemberModel>): Int? =
            if (response.isEmpty()) null else (key ?: request.page ?: 1) + 1

        override fun getPrevKey(key: Int?, prevKey: Int?): Int? = null

        override fun mapResponse(from: BaseResponse<BasePagination<MembersResponse>>): List<MemberModel> =
            from.data?.results?.map { it.mapToRepository(from.data?.count) }.orEmpty()

        override fun isForceReFetch(): Boolean = false
    }

    /**
     * Pages of the accounts of team request.teamId. Without a search, a header row with the first
     * letter of the first name goes before each new letter, as in fetchPeople; stackHeader
     * carries the last letter across pages.
     */
    private class MemberTeamPagingSource(
        private val repository: OMRepositoryImpl,
        private val request: AccountRequest
    ) : BasePagingFlow<Int, BaseResponse<BasePagination<AccountResponse>>, PeopleModel>() {
        override suspend fun callService(key: Int?): BaseResponse<BasePagination<AccountResponse>> =
            repository.OMService.fetchMemberTeam(
                request.teamId,
                (key ?: request.page ?: 1).toString(),
                (request.pageSize ?: 24).toString(),
                request.search
            )

        override fun getNextKey(key: Int?, response: List<PeopleModel>): Int? =
            if (response.isEmpty()) null else (key ?: request.page ?: 1) + 1

        override fun getPrevKey(key: Int?, prevKey: Int?): Int? = null

        /**
         * Unlike fetchPeople, this neither drops the signed-in account nor applies exIds; only the
         * header rows differ from a plain mapping.
         */
        override fun mapResponse(from: BaseResponse<BasePagination<AccountResponse>>): List<PeopleModel> {
            val results = arrayListOf<PeopleModel>()
            from.data?.results?.forEach { value ->
                val letter = value.firstName?.getFirstLetter().orEmpty()
                // A null stackHeader never equals a letter, so the first unsearched account always
                // gets a header. With a search, headers are skipped and stackHeader stays as it
                // was.
                if (request.search.isNullOrEmpty() && repository.stackHeader != letter) {
                    repository.stackHeader = letter
                    // Header rows carry the letter in the second constructor slot and null
                    // elsewhere, and they count toward the mapped list, so a page is never empty
                    // when it had any account.
                    results.add(PeopleModel(null, letter, null, null).also { it.header = true })
                }
                results.add(value.mapToPeople())
            }
            return results
        }

        override fun isForceReFetch(): Boolean = false
    }

    /**
     * Pages of teams (om/team), filtered by search.
     */
    private class TeamsPagingSource(
        private val repository: OMRepositoryImpl,
        private val request: AccountRequest
    ) : BasePagingFlow<Int, BaseResponse<BasePagination<TeamsResponse>>, TeamsModel>() {
        /**
         * Only search narrows the result; unlike the account query, no role codes are sent.
         */
        override suspend fun callService(key: Int?): BaseResponse<BasePagination<TeamsResponse>> =
            repository.OMService.fetchTeams(
                (key ?: request.page ?: 1).toString(),
                (request.pageSize ?: 24).toString(),
                request.search
            )

        override fun getNextKey(key: Int?, response: List<TeamsModel>): Int? =
            if (response.isEmpty()) null else (key ?: request.page ?: 1) + 1

        override fun getPrevKey(key: Int?, prevKey: Int?): Int? = null

        /**
         * Each team maps one to one; null data or results give an empty page, which ends paging.
         */
        override fun mapResponse(from: BaseResponse<BasePagination<TeamsResponse>>): List<TeamsModel> =
            from.data?.results?.map { it.mapToDomain() }.orEmpty()

        override fun isForceReFetch(): Boolean = false
    }
}
