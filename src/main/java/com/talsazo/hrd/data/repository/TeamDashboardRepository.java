package com.talsazo.hrd.data.repository;

import com.talsazo.hrd.data.model.response.base.BaseResponseList;
import com.talsazo.hrd.data.model.response.success.account.Profile;
import com.talsazo.hrd.data.model.response.success.mylibrary.ContentDuration;

import java.util.ArrayList;
import java.util.HashMap;

import retrofit2.Response;

import yj.i_2;

/**
 * Every call is scoped to one accountId except the account list, which is paged and searched by
 * searchKey.
 */
public interface TeamDashboardRepository {
    i_2<Response<Profile>> callTeamDashBoardAccountProfile(int accountId);
    i_2<Response<BaseResponseList>> callTeamDashBoardAccountProgress(int accountId);
    i_2<Response<BaseResponseList>> callTeamDashBoardAccountCompetency(int accountId);

    /**
     * Sessions come back as untyped Objects, so callers must cast or map each entry themselves.
     */
    i_2<Response<ArrayList<Object>>> callTeamDashBoardAccountSession(int accountId, String filter, String start);
    i_2<Response<ContentDuration>> callTeamDashBoardAccountContentDuration(int accountId);
    i_2<Response<BaseResponseList>> callTeamDashBoardAccountGamification(int accountId);
    i_2<Response<BaseResponseList>> callTeamDashBoardAccountGamificationChallenge(int accountId);
    i_2<Response<BaseResponseList>> callTeamDashBoardAccountTransaction(int accountId);
    /**
     * Returns the same ContentDuration model as the content-duration call.
     */
    i_2<Response<ContentDuration>> callTeamDashBoardAccountLearningSummary(int accountId);
    i_2<Response<BaseResponseList>> callTeamDashboardLearningPlaylistList(int accountId, int playlistId);
    i_2<Response<BaseResponseList>> callTeamDashBoardAccountList(int page, String searchKey,  HashMap<String, Object> payloadBody);
}
