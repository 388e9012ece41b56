/*
 * Declares the team dashboard reads for one account, such as profile, progress, competency,
 * sessions, content duration, gamification, challenges, transactions, learning summary and
 * playlists, plus a searchable account list by page. Every method except the account list is keyed
 * by accountId.
 */
package com.talsazo.hrd.data.repository;

import com.talsazo.hrd.data.model.response.base.BaseResponseList;
import com.talsazo.hrd.data.model.response.success.account.Profile;
import com.talsazo.hrd.data.model.response.success.mylibrary.ContentDuration;

import java.util.ArrayList;
import java.util.HashMap;

import retrofit2.Response;

import io.reactivex.Single;

public interface TeamDashboardRepository {
    Single<Response<Profile>> callTeamDashBoardAccountProfile(int accountId);
    Single<Response<BaseResponseList>> callTeamDashBoardAccountProgress(int accountId);
    Single<Response<BaseResponseList>> callTeamDashBoardAccountCompetency(int accountId);

    /**
     * Sessions come back as an untyped ArrayList of Object, so callers must inspect or cast each
     * element themselves.
     */
    Single<Response<ArrayList<Object>>> callTeamDashBoardAccountSession(int accountId, String filter, String start);
    /**
     * Content duration and learning summary both return the ContentDuration model.
     */
    Single<Response<ContentDuration>> callTeamDashBoardAccountContentDuration(int accountId);
    Single<Response<BaseResponseList>> callTeamDashBoardAccountGamification(int accountId);
    Single<Response<BaseResponseList>> callTeamDashBoardAccountGamificationChallenge(int accountId);
    Single<Response<BaseResponseList>> callTeamDashBoardAccountTransaction(int accountId);
    Single<Response<ContentDuration>> callTeamDashBoardAccountLearningSummary(int accountId);
    /**
     * The playlist list needs a playlistId in addition to the account id.
     */
    Single<Response<BaseResponseList>> callTeamDashboardLearningPlaylistList(int accountId, int playlistId);
    Single<Response<BaseResponseList>> callTeamDashBoardAccountList(int page, String searchKey,  HashMap<String, Object> payloadBody);
}
