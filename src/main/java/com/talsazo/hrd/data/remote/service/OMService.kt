/*
 * Declares the Retrofit endpoints for the om service: account profiles, the organization parent
 * and children, departments, and creating, reading and editing teams and their members. A few
 * calls return ApiObservable or RxJava Observable streams. Most are suspend functions, which run
 * the request when called from a coroutine and throw when it fails. The account detail path is
 * declared twice, once in each style.
 */
package com.talsazo.hrd.data.remote.service

import com.talsazo.core.model.BasePagination
import com.talsazo.core.model.BaseResponse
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
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.PATCH
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query
import reactive.ApiObservable
import io.reactivex.Observable

interface OMService {

    @GET("om/account/detail")
    fun callOmProfileDetail(): ApiObservable<Response<BaseResponse<OmProfile>>>

    @GET("om/account/detail")
    suspend fun fetchAccountDetail(): BaseResponse<OmProfile>

    /**
     * The result is the body type without a Response wrapper. With the RxJava adapter, a non-2xx
     * status therefore arrives through onError as an HttpException, not as a value.
     */
    @GET("om/department")
    fun callDepartment(
        @Query("page") page: Int,
        @Query("page_size") pageSize: Int,
        @Query("org_subordinate") orgSubordinate: Boolean,
        @Query("include_self") includeSelf: Boolean
    ): Observable<BaseResponse<DepartmentList.Data>>

    /**
     * Unlike callOmProfileDetail, the declared result is only the parsed body, so the status and
     * headers are not part of what this method types.
     */
    @GET("om/account/{account_id}")
    fun callOmProfile(
        @Path("account_id") accountId: Int
    ): ApiObservable<BaseResponse<OmProfile>>


    /**
     * Although id defaults to null, Retrofit throws an IllegalArgumentException for a null Path
     * value, so an id must be passed. A null page, page_size or search is simply left out of the
     * query.
     */
    @GET("om/account/team/{id}")
    suspend fun fetchMemberTeam(
        @Path("id") id: String? = null,
        @Query("page") page: String? = null,
        @Query("page_size") pageSize: String? = null,
        @Query("search") search: String? = null
    ): BaseResponse<BasePagination<AccountResponse>>

    @POST("om/team/{id}/member")
    suspend fun addMember(
        @Path("id") id: Int? = null,
        @Body mgmAccount: TeamMemberRequest.Account
    ): BaseResponse<AddMemberResponse>

    @GET("om/team/{id}")
    suspend fun fetchDescTeam(
        @Path("id") id: String
    ): BaseResponse<CreateTeamResponse>

    @GET("om/team/{id}/member")
    suspend fun fetchMember(
        @Path("id") id: String,
        @Query("page") page: Int? = null,
        @Query("page_size") pageSize: Int? = null,
        @Query("is_contact_person") isContactPerson: Boolean? = null
    ): BaseResponse<BasePagination<MembersResponse>>

    /**
     * Both ids are put into the path as text, so team 3 and account 9 give om/team/3/member/9. The
     * same null Path rule as in fetchMemberTeam applies to each id.
     */
    @DELETE("om/team/{id}/member/{accountId}")
    suspend fun deleteMember(
        @Path("id") id: Int? = null,
        @Path("accountId") accountId: Int? = null
    ): BaseResponse<String>

    @PATCH("om/team/{id}/member/{accountId}")
    suspend fun updateMember(
        @Path("id") id: Int? = null,
        @Path("accountId") accountId: Int? = null,
        @Body body: TeamMemberRequest.ContactPerson
    ): BaseResponse<MembersResponse>

    @PATCH("om/team/{id}")
    suspend fun updateTeam(
        @Path("id") id: String,
        @Body body: TeamRequest.Detail
    ): BaseResponse<CreateTeamResponse>

    @POST("om/team")
    suspend fun createTeam(
        @Body body: TeamRequest.Detail
    ): BaseResponse<CreateTeamResponse>

    /**
     * If page and pageSize are left out, the defaults send page=1&page_size=24. An explicit null
     * drops that parameter from the URL.
     */
    @GET("om/account/{id}/organization/children")
    suspend fun fetchChildren(
        @Path("id") id: String,
        @Query("page") page: Int? = 1,
        @Query("page_size") pageSize: Int? = 24
    ): BaseResponse<BasePagination<ParentResponse.Organization>>

    @GET("om/account/{id}/organization/parent")
    suspend fun fetchParent(
        @Path("id") id: String
    ): BaseResponse<ParentResponse>

    @GET("om/team")
    suspend fun fetchTeams(
        @Query("page") page: String? = null,
        @Query("page_size") pageSize: String? = null,
        @Query("search") search: String? = null
    ): BaseResponse<BasePagination<TeamsResponse>>

    @GET("om/account")
    suspend fun fetchAccount(
        @Query("page") page: String? = null,
        @Query("page_size") pageSize: String? = null,
        @Query("search") search: String? = null,
        @Query("role_code") roleCode: String? = null
    ): BaseResponse<BasePagination<AccountResponse>>

    /**
     * This uses the same om/account/{id} path as callOmProfile, but parses the reply as an
     * AccountResponse in a suspend call.
     */
    @GET("om/account/{id}")
    suspend fun fetchAccountDetailById(
        @Path("id") id: Int
    ): BaseResponse<AccountResponse>

}
