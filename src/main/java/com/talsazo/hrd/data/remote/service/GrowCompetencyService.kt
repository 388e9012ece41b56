/*
 * Retrofit declarations for the competency and individual development plan endpoints, with one
 * suspend function per request. Retrofit builds the URL from each annotation: it fills @Path
 * segments by name and appends @Query values in the order the parameters are declared. Null query
 * values are left out, so optional filters only appear when set. Nearly every call ends with
 * format=json by default. Suspend calls give back the decoded BaseResponse directly, while
 * callContentCompetencyList returns an ApiObservable instead.
 */
package com.talsazo.hrd.data.remote.service

import reactive.ApiObservable
import com.talsazo.core.model.BasePagination
import com.talsazo.core.model.BaseResponse
import com.talsazo.hrd.data.model.response.suggested.SuggestedResponse
import com.talsazo.hrd.ui.main.menu.mylibrary.competency.model.AddNewCompetencyDetailRequest
import com.talsazo.hrd.ui.main.menu.mylibrary.competency.model.CompetencyGraphPlotListResponse
import com.talsazo.hrd.ui.main.menu.mylibrary.competency.model.EditCompetencyCurrentLevelRequest
import com.talsazo.hrd.ui.main.menu.mylibrary.competency.model.EditCompetencyTargetLevelRequest
import com.talsazo.hrd.ui.main.menu.mylibrary.competency.model.EvaluationContentHistoryDetail
import com.talsazo.hrd.ui.main.menu.mylibrary.competency.model.EvaluationDetailResponse
import com.talsazo.hrd.ui.main.menu.mylibrary.competency.model.EvaluationHistoryDetail
import com.talsazo.hrd.ui.main.menu.mylibrary.competency.model.FormResponse
import com.talsazo.hrd.ui.main.menu.mylibrary.competency.model.HistoryCompetencyDetailResponse
import com.talsazo.hrd.ui.main.menu.mylibrary.competency.model.ItemListDetail
import com.talsazo.hrd.ui.main.menu.mylibrary.competency.model.NewCompetencyResponse
import com.talsazo.hrd.ui.main.menu.mylibrary.competency.model.ProficiencyTypeFilterList
import com.talsazo.hrd.ui.main.menu.mylibrary.competency.model.UpdateRequireRequest
import com.talsazo.hrd.ui.main.menu.mylibrary.competency.model.UpdateReviewingRequest
import com.talsazo.hrd.ui.main.menu.mylibrary.competency.model.UserCompetencyDetail
import com.talsazo.hrd.ui.main.menu.mylibrary.competency.model.UserCompetencyDetailResponse
import app.idp.GoalDetailResponse
import app.idp.IDPGoalCompetencyListResponse
import app.idp.IdpPlanJourneyListResponse
import app.idp.IdpTeamMemberPlan
import app.idp.PlanDetail
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.PATCH
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * The interface keeps no state, and the order of calls does not matter. For example,
 * callUserCurrentCompetencyList(7, page = 2) requests
 * grow/competency/people/7/?page=2&format=json.
 */
interface GrowCompetencyService {
    // GET ENDPOINT
    @GET("grow/competency/people/{user_id}/meta/competency/")
    suspend fun callAllUserCompetencyList(
        @Path("user_id") userId: Int,
        @Query("format") format: String = "json"
    ): BaseResponse<ArrayList<ItemListDetail>>

    /**
     * isReview has no default, so it is always sent, as either is_review=true or is_review=false.
     */
    @GET("grow/competency/people/{user_id}/meta/proficiency-type/")
    suspend fun callAllUserProficiencyTypeList(
        @Path("user_id") userId: Int,
        @Query("is_review") isReview: Boolean,
        @Query("format") format: String = "json"
    ): BaseResponse<ProficiencyTypeFilterList>

    /**
     * This list and the type list below take no user or path parameter, so every caller gets the
     * same list.
     */
    @GET("grow/competency/meta/group/")
    suspend fun callAllCompetencyGroupList(
        @Query("format") format: String = "json"
    ): BaseResponse<ArrayList<ItemListDetail>>

    /**
     * Returns the same ItemListDetail shape as the group list, so one adapter can show either
     * list.
     */
    @GET("grow/competency/meta/type/")
    suspend fun callAllCompetencyTypeList(
        @Query("format") format: String = "json"
    ): BaseResponse<ArrayList<ItemListDetail>>

    /**
     * The path placeholder here is named competency_id, but it sits in the same spot where the
     * other people/ routes put a user id. It must be given a competency id.
     */
    @GET("grow/competency/people/{competency_id}/meta/proficiency-level/")
    suspend fun callCompetencyProficiencyLevelList(
        @Path("competency_id") competencyId: Int,
        @Query("format") format: String = "json"
    ): BaseResponse<ArrayList<ItemListDetail>>

    /**
     * competencyGroup is a String but competencyTypes is an Int, matching the list calls below.
     * Leaving every filter null sends only format=json.
     */
    @GET("grow/competency/people/{user_id}/graph/")
    suspend fun callCompetencyCompareGraphItemList(
        @Path("user_id") userId: Int,
        @Query("proficiency_type") proficiencyType: Int? = null,
        @Query("competency_group") competencyGroup: String? = null,
        @Query("competency_types") competencyTypes: Int? = null,
        @Query("competency_from") competencyFrom: Int? = null,
        @Query("format") format: String = "json"
    ): BaseResponse<CompetencyGraphPlotListResponse>


    /**
     * page and search are optional. Leaving page null asks for the server's default page of the
     * BasePagination result.
     */
    @GET("grow/competency/people/{user_id}/")
    suspend fun callUserCurrentCompetencyList(
        @Path("user_id") userId: Int,
        @Query("page") page: Int? = null,
        @Query("search") search: String? = null,
        @Query("competency_group") competencyGroup: String? = null,
        @Query("competency_types") competencyTypes: Int? = null,
        @Query("format") format: String = "json"
    ): BaseResponse<BasePagination<UserCompetencyDetailResponse>>

    /**
     * Unlike the current list, this one only filters by page and search, not by group or type.
     */
    @GET("grow/competency/people/{user_id}/history/")
    suspend fun callUserHistoryCompetencyList(
        @Path("user_id") userId: Int,
        @Query("page") page: Int? = null,
        @Query("search") search: String? = null,
        @Query("format") format: String = "json"
    ): BaseResponse<BasePagination<HistoryCompetencyDetailResponse>>

    /**
     * role fills the request_from segment, so the same call serves each reviewer role. Dates are
     * sent as plain strings in whatever format the caller supplies.
     */
    @GET("grow/competency/people/{user_id}/competency/{request_from}/review/")
    suspend fun callReviewingList(
        @Path("user_id") userId: Int,
        @Path("request_from") role: String,
        @Query("search") search: String? = null,
        @Query("page") page: Int? = null,
        @Query("competency_group") competencyGroup: String? = null,
        @Query("competency_types") competencyTypes: Int? = null,
        @Query("date_start") dateStart: String? = null,
        @Query("date_end") dateEnd: String? = null,
        @Query("format") format: String = "json",
    ): BaseResponse<BasePagination<UserCompetencyDetailResponse>>

    /**
     * This call is not suspend. It relies on a call adapter that can build an ApiObservable.
     * Because the body is wrapped in retrofit2.Response, callers can read the HTTP status and
     * headers as well as the BaseResponse. contentId and contentType are both required.
     */
    @GET("grow/competency/content/")
    fun callContentCompetencyList(
        @Query("content_id") contentId: Int,
        @Query("content_type") contentType: String,
        @Query("format") format: String = "json",
    ): ApiObservable<Response<BaseResponse<NewCompetencyResponse>>>

    // POST ENDPOINT
    @POST("grow/competency/people/{user_id}/")
    suspend fun postAddNewCompetencyUser(
        @Path("user_id") userId: Int,
        @Body request: AddNewCompetencyDetailRequest
    ): BaseResponse<UserCompetencyDetail>

    // PATCH ENDPOINT
    @PATCH("grow/competency/people/{user_id}/competency/{competency_id}/is_review/")
    suspend fun updateCompetencyReview(
        @Path("user_id") userId: Int,
        @Path("competency_id") competencyId: Int,
        @Body request: UpdateReviewingRequest
    ): BaseResponse<Unit>

    /**
     * The path hard-codes the manager/review segment, so only userId and competencyId change
     * between calls.
     */
    @PATCH("grow/competency/people/{user_id}/competency/manager/review/{competency_id}/is_require/")
    suspend fun updateCompetencyRequire(
        @Path("user_id") userId: Int,
        @Path("competency_id") competencyId: Int,
        @Body request: UpdateRequireRequest
    ): BaseResponse<Unit>

    /**
     * There is no return type, so no response body reaches the caller; finishing without an
     * exception is the only result. The path always uses the manager evaluate route, whatever the
     * caller's role.
     */
    @PATCH("grow/competency/people/{user_id}/competency/{competency_id}/manager/evaluate/")
    suspend fun updateUserCompetencyCurrentLevel(
        @Path("user_id") userId: Int,
        @Path("competency_id") competencyId: Int,
        @Body request: EditCompetencyCurrentLevelRequest.CurrentLevel
    )

    /**
     * PATCHes the user's competency resource itself, the same base path that callReviewingList and
     * the evaluate routes extend.
     */
    @PATCH("grow/competency/people/{user_id}/competency/{competency_id}/")
    suspend fun updateUserCompetencyTargetLevel(
        @Path("user_id") userId: Int,
        @Path("competency_id") competencyId: Int,
        @Body request: EditCompetencyTargetLevelRequest.TargetLevel
    ): BaseResponse<Unit>

    /**
     * targetProficiencyLevel comes after format, which has a default. A positional call must
     * therefore pass format too, so callers should use named arguments.
     */
    @GET("grow/competency/people/{user_id}/competency/{competency_id}/{request_from}/evaluate/history-log/{evaluate_snapshot_id}/result/")
    suspend fun getHistoryFormResult(
        @Path("user_id") userId: Int,
        @Path("competency_id") competencyId: Int,
        @Path("request_from") role: String,
        @Path("evaluate_snapshot_id") evaluateSnapshotId: Int,
        @Query("format") format: String = "json",
        @Query("target_proficiency_level") targetProficiencyLevel: Int,
    ): BaseResponse<FormResponse>

    /**
     * Path parameters are declared in a different order here than in getEvaluationCompetencyDetail
     * (competencyId, role, userId). Positional calls must follow this signature. Retrofit matches
     * them by name, so the URL is built the same either way.
     */
    @GET("grow/competency/people/{user_id}/competency/{competency_id}/{request_from}/evaluate/question/")
    suspend fun getForm(
        @Path("competency_id") competencyId: Int,
        @Path("request_from") role: String,
        @Path("user_id") userId: Int,
        @Query("current_proficiency_level") currentProficiencyLevel: Int,
        @Query("format") format: String = "json",
        @Query("target_proficiency_level") targetProficiencyLevel: Int,
    ): BaseResponse<FormResponse>

    /**
     * Same parameters and parameter order as getForm, but it hits the question/result route, so it
     * returns the saved answers rather than the blank form.
     */
    @GET("grow/competency/people/{user_id}/competency/{competency_id}/{request_from}/evaluate/question/result/")
    suspend fun getFormResult(
        @Path("competency_id") competencyId: Int,
        @Path("request_from") role: String,
        @Path("user_id") userId: Int,
        @Query("current_proficiency_level") currentProficiencyLevel: Int,
        @Query("format") format: String = "json",
        @Query("target_proficiency_level") targetProficiencyLevel: Int,
    ): BaseResponse<FormResponse>

    /**
     * Takes the same FormResponse type that getForm and getFormResult return. The body comes first
     * in the parameter list, and the route is fixed to manager. It declares no return type.
     */
    @POST("grow/competency/people/{user_id}/competency/{competency_id}/manager/evaluate/question/")
    suspend fun submitForm(
        @Body form: FormResponse,
        @Path("competency_id") competencyId: Int,
        @Path("user_id") userId: Int
    )

    /**
     * Shares its URL with getEvaluationCompetencyContentHistoryList. Only the decoded type
     * differs, so the same response is read as a single EvaluationDetailResponse here.
     */
    @GET("grow/competency/people/{user_id}/competency/{competency_id}/{request_from}/evaluate/")
    suspend fun getEvaluationCompetencyDetail(
        @Path("user_id") userId: Int,
        @Path("competency_id") competencyId: Int,
        @Path("request_from") role: String,
        @Query("current_proficiency_level") currentProficiencyLevel: Int,
        @Query("target_proficiency_level") targetProficiencyLevel: Int,
        @Query("format") format: String = "json"
    ): BaseResponse<EvaluationDetailResponse>

    /**
     * Same route as getEvaluationCompetencyDetail plus optional paging and filter queries. The
     * response is decoded as a paginated list of EvaluationContentHistoryDetail. With all the
     * filters null, the URL matches the detail call exactly.
     */
    @GET("grow/competency/people/{user_id}/competency/{competency_id}/{request_from}/evaluate/")
    suspend fun getEvaluationCompetencyContentHistoryList(
        @Path("user_id") userId: Int,
        @Path("competency_id") competencyId: Int,
        @Path("request_from") role: String,
        @Query("current_proficiency_level") currentProficiencyLevel: Int,
        @Query("target_proficiency_level") targetProficiencyLevel: Int,
        @Query("search") search: String? = null,
        @Query("page") page: Int? = null,
        @Query("content_type") contentTypeFilter: String? = null,
        @Query("proficiency_level") proficiencyLevelFilter: Int? = null,
        @Query("date_start") dateStartFilter: String? = null,
        @Query("date_end") dateEndFilter: String? = null,
        @Query("format") format: String = "json"
    ): BaseResponse<BasePagination<EvaluationContentHistoryDetail>>

    /**
     * Snapshot version of the paginated content list. It shares its route with
     * getEvaluationHistoryCompetencyDetail and is told apart only by the decoded type and the
     * extra queries.
     */
    @GET("grow/competency/people/{user_id}/competency/{competency_id}/{request_from}/evaluate/history-log/{evaluate_snapshot_id}/")
    suspend fun getEvaluationHistoryCompetencyContentHistoryList(
        @Path("user_id") userId: Int,
        @Path("competency_id") competencyId: Int,
        @Path("request_from") role: String,
        @Path("evaluate_snapshot_id") evaluateSnapshotId: Int,
        @Query("search") search: String? = null,
        @Query("page") page: Int? = null,
        @Query("content_type") contentTypeFilter: String? = null,
        @Query("proficiency_level") proficiencyLevelFilter: Int? = null,
        @Query("date_start") dateStartFilter: String? = null,
        @Query("date_end") dateEndFilter: String? = null,
        @Query("format") format: String = "json"
    ): BaseResponse<BasePagination<EvaluationContentHistoryDetail>>

    /**
     * The parameter is named evaluateId, but it fills the evaluate_snapshot_id segment, the same
     * value that getEvaluationHistoryCompetencyContentHistoryList takes as evaluateSnapshotId.
     */
    @GET("grow/competency/people/{user_id}/competency/{competency_id}/{request_from}/evaluate/history-log/{evaluate_snapshot_id}/")
    suspend fun getEvaluationHistoryCompetencyDetail(
        @Path("user_id") userId: Int,
        @Path("competency_id") competencyId: Int,
        @Path("request_from") role: String,
        @Path("evaluate_snapshot_id") evaluateId: Int,
        @Query("format") format: String = "json"
    ): BaseResponse<EvaluationDetailResponse>

    /**
     * Lists the history-log entries whose snapshot ids feed the three history-log calls above.
     */
    @GET("grow/competency/people/{user_id}/competency/{competency_id}/{request_from}/evaluate/history-log/")
    suspend fun callEvaluationHistoryList(
        @Path("user_id") userId: Int,
        @Path("competency_id") competencyId: Int,
        @Path("request_from") role: String,
        @Query("page") page: Int? = null,
        @Query("format") format: String = "json"
    ): BaseResponse<BasePagination<EvaluationHistoryDetail>>

    /**
     * The second path segment takes the people_cap_id value (capId), not a competency id. Paging
     * follows the other paginated calls.
     */
    @GET("grow/competency/people/{user_id}/competency/{people_cap_id}/suggested-content")
    suspend fun fetchSuggestedContent(
        @Path("user_id") userId: Int,
        @Path("people_cap_id") capId: Int,
        @Query("page") page: Int? = null,
        @Query("format") format: String = "json"
    ): BaseResponse<BasePagination<SuggestedResponse>>


    // [IDP] Grow

    @GET("grow/idp/journey/{account_om_id}/")
    suspend fun callPlanJourneyList(
        @Path("account_om_id") accountOmId: Int,
        @Query("format") format: String = "json"
    ): BaseResponse<IdpPlanJourneyListResponse>

    /**
     * IDP routes are keyed by plan and goal rather than by user. This call and
     * callIDPGoalActionList take the same two path values.
     */
    @GET("grow/idp/{plan_id}/goal/{goal_id}/competency/")
    suspend fun callIDPGoalCompetency(
        @Path("plan_id") planId: Int,
        @Path("goal_id") goalId: Int,
        @Query("format") format: String = "json"
    ): BaseResponse<IDPGoalCompetencyListResponse>

    /**
     * Needs both the account id used by callPlanJourneyList and a plan id, so a plan is fetched
     * within its journey.
     */
    @GET("grow/idp/journey/{account_om_id}/detail/{plan_id}/")
    suspend fun callIDPPlanDetail(
        @Path("account_om_id") accountOmId: Int,
        @Path("plan_id") planId: Int,
        @Query("format") format: String = "json"
    ): BaseResponse<PlanDetail>

    /**
     * No user or path parameter is sent, so which team is returned is decided on the server side.
     * planStatus and progressStatus are integer codes, sent only when not null.
     */
    @GET("grow/idp/team-list/")
    suspend fun callTeamMemberPlanList(
        @Query("page") page: Int? = null,
        @Query("search") search: String? = null,
        @Query("plan_status") planStatus: Int? = null,
        @Query("progress_status") progressStatus: Int? = null,
        @Query("format") format: String = "json"
    ): BaseResponse<BasePagination<IdpTeamMemberPlan>>

    /**
     * Same plan and goal path as callIDPGoalCompetency, but it ends in action/ and returns a
     * GoalDetailResponse.
     */
    @GET("grow/idp/{plan_id}/goal/{goal_id}/action/")
    suspend fun callIDPGoalActionList(
        @Path("plan_id") planId: Int,
        @Path("goal_id") goalId: Int,
        @Query("format") format: String = "json"
    ): BaseResponse<GoalDetailResponse>
}
