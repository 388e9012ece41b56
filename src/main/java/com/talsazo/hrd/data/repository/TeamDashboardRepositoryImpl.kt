/*
 * Wraps each team dashboard call on TeamDashboardService so that its raw Retrofit response goes
 * through mapSingleResponse together with a Gson Type for the expected body. Every method follows
 * the same path. It builds the Type from a TypeToken, starts the service call with the given
 * argument values, and flatMaps each emitted response into the observable that mapSingleResponse
 * returns. The only state is the injected service, so no call depends on another having run first.
 */
package com.talsazo.hrd.data.repository

import com.talsazo.hrd.data.mapSingleResponse
import com.talsazo.hrd.data.model.response.base.BaseResponseList
import com.talsazo.hrd.data.model.response.success.account.Profile
import com.talsazo.hrd.data.model.response.success.mylibrary.ContentDuration
import com.talsazo.hrd.data.remote.service.TeamDashboardService
import com.google.gson.reflect.TypeToken
import retrofit2.Response
import reactive.ApiObservable

/**
 * The service is injected through the constructor and is the only field, so this class caches
 * nothing between calls.
 */
class TeamDashboardRepositoryImpl(private val mServices: TeamDashboardService) : TeamDashboardRepository {

    override fun callTeamDashBoardAccountCompetency(accountId: Int): ApiObservable<Response<BaseResponseList>> {
        // An anonymous TypeToken subclass is needed because Gson reads the generic argument from
        // the subclass's superclass signature, and getType() then yields BaseResponseList as a
        // reflect Type.
        val type = object : TypeToken<BaseResponseList>() {}.getType()
        // flatMap swaps each raw response for the observable built by mapSingleResponse, so
        // subscribers see that output instead of the service's own.
        return mServices.callTeamDashBoardAccountCompetency(accountId).flatMap { response ->
            response.mapSingleResponse(type)
        }
    }

    override fun callTeamDashBoardAccountContentDuration(accountId: Int): ApiObservable<Response<ContentDuration>> {
        // The Type here is ContentDuration, so it must match the declared return type; if the
        // model changes, change both together.
        val type = object : TypeToken<ContentDuration>() {}.getType()
        return mServices.callTeamDashBoardAccountContentDuration(accountId).flatMap { response ->
            response.mapSingleResponse(type)
        }
    }

    override fun callTeamDashBoardAccountGamification(accountId: Int): ApiObservable<Response<BaseResponseList>> {
        val type = object : TypeToken<BaseResponseList>() {}.getType()
        return mServices.callTeamDashBoardAccountGamification(accountId).flatMap { response ->
            response.mapSingleResponse(type)
        }
    }

    override fun callTeamDashBoardAccountGamificationChallenge(accountId: Int): ApiObservable<Response<BaseResponseList>> {
        val type = object : TypeToken<BaseResponseList>() {}.getType()
        return mServices.callTeamDashBoardAccountGamificationChallenge(accountId).flatMap { response ->
            response.mapSingleResponse(type)
        }
    }

    override fun callTeamDashBoardAccountLearningSummary(accountId: Int): ApiObservable<Response<ContentDuration>> {
        val type = object : TypeToken<ContentDuration>() {}.getType()
        return mServices.callTeamDashBoardAccountLearningSummary(accountId).flatMap { response ->
            response.mapSingleResponse(type)
        }
    }

    override fun callTeamDashBoardAccountList(accountId: Int, keyword: String?, filter: HashMap<String, Any>): ApiObservable<Response<BaseResponseList>> {
        val type = object : TypeToken<BaseResponseList>() {}.getType()
        // Arguments are passed by name: accountId goes to page, keyword goes to search and may be
        // null, and filter is handed to the service as map.
        return mServices.callTeamDashBoardAccountList(page = accountId, search = keyword, map = filter).flatMap { response ->
            response.mapSingleResponse(type)
        }
    }

    override fun callTeamDashBoardAccountProfile(accountId: Int): ApiObservable<Response<Profile>> {
        // A named TypeToken subclass yields the same Profile Type that an anonymous object would;
        // it just gives the token its own reusable class.
        val type = TeamDashboardAccountProfileType().getType()
        return mServices.callTeamDashBoardAccountProfile(accountId).flatMap { response ->
            response.mapSingleResponse(type)
        }
    }

    override fun callTeamDashBoardAccountProgress(accountId: Int): ApiObservable<Response<BaseResponseList>> {
        val type = object : TypeToken<BaseResponseList>() {}.getType()
        return mServices.callTeamDashBoardAccountProgress(accountId).flatMap { response ->
            response.mapSingleResponse(type)
        }
    }

    override fun callTeamDashBoardAccountSession(accountId: Int, dateStart: String, dateEnd: String): ApiObservable<Response<ArrayList<Any>>> {
        // The Type keeps its element argument, so mapSingleResponse receives ArrayList<Any> rather
        // than a raw ArrayList class.
        val type = object : TypeToken<ArrayList<Any>>() {}.getType()
        return mServices.callTeamDashBoardAccountSession(accountId, dateStart, dateEnd).flatMap { response ->
            response.mapSingleResponse(type)
        }
    }

    override fun callTeamDashBoardAccountTransaction(accountId: Int): ApiObservable<Response<BaseResponseList>> {
        val type = object : TypeToken<BaseResponseList>() {}.getType()
        return mServices.callTeamDashBoardAccountTransaction(accountId).flatMap { response ->
            response.mapSingleResponse(type)
        }
    }

    override fun callTeamDashboardLearningPlaylistList(page: Int, pageSize: Int): ApiObservable<Response<BaseResponseList>> {
        val type = object : TypeToken<BaseResponseList>() {}.getType()
        // page and pageSize are forwarded as given, with no range check at this layer.
        return mServices.callTeamDashboardLearningPlaylistList(page, pageSize).flatMap { response ->
            response.mapSingleResponse(type)
        }
    }

}
