/*
 * Implements the playlist repository by forwarding each call, with its arguments unchanged, to the
 * injected playlist service, which is the class's only state. For endpoints with a typed body, a
 * method builds a Gson type token for the full generic response type and chains the service's
 * Single through mapSingleResponse with that token. Endpoints returning Void or a raw OkHttp
 * ResponseBody skip the mapping and return the service's Single as is. Each method stands alone,
 * so no call order is needed between them. Mutating calls take a CSRF token as their first
 * argument and pass it straight through.
 */
package com.talsazo.hrd.data.repository

import com.talsazo.hrd.data.mapSingleResponse
import com.talsazo.hrd.data.model.response.base.BaseResponseList
import com.talsazo.hrd.data.model.response.base.BaseSearch
import com.talsazo.hrd.data.model.response.success.learningplaylist.AddContentToPlaylistRequest
import com.talsazo.hrd.data.model.response.success.learningplaylist.BasePlaylistProgressContent
import com.talsazo.hrd.data.model.response.success.learningplaylist.CollaborateAccountGroup
import com.talsazo.hrd.data.model.response.success.learningplaylist.ContentIdRequest
import com.talsazo.hrd.data.model.response.success.learningplaylist.CreatePlaylistRequest
import com.talsazo.hrd.data.model.response.success.learningplaylist.DeleteCollaborateAccount
import com.talsazo.hrd.data.model.response.success.learningplaylist.DuplicatePlaylistRequest
import com.talsazo.hrd.data.model.response.success.learningplaylist.Playlist
import com.talsazo.hrd.data.model.response.success.learningplaylist.PlaylistAccount
import com.talsazo.hrd.data.model.response.success.learningplaylist.PlaylistBreadcrumbs
import com.talsazo.hrd.data.model.response.success.learningplaylist.PlaylistContentSetting
import com.talsazo.hrd.data.model.response.success.learningplaylist.PlaylistGroup
import com.talsazo.hrd.data.model.response.success.learningplaylist.PlaylistPublishStatus
import com.talsazo.hrd.data.model.response.success.learningplaylist.PostAccount
import com.talsazo.hrd.data.model.response.success.learningplaylist.PostPlaylistPublishStatus
import com.talsazo.hrd.data.model.response.success.learningplaylist.PostPlaylistSetting
import com.talsazo.hrd.data.model.response.success.learningplaylist.PostPlaylistType
import com.talsazo.hrd.data.model.response.success.learningplaylist.RemoveableRequest
import com.talsazo.hrd.data.model.response.success.learningplaylist.RequestContentRequest
import com.talsazo.hrd.data.model.response.success.learningplaylist.RequestTypeRequest
import com.talsazo.hrd.data.model.response.success.learningplaylist.SortDataRequest
import com.talsazo.hrd.data.model.response.success.learningplaylist.StatusRequest
import com.talsazo.hrd.data.model.response.success.learningplaylist.UpdatePlaylistRequest
import com.talsazo.hrd.data.model.response.success.learningplaylist.UpdatePlaylistRequestImage
import com.talsazo.hrd.data.remote.service.PlayListService
import com.google.gson.reflect.TypeToken

import java.util.ArrayList
import java.util.HashMap

import okhttp3.ResponseBody

import retrofit2.Response

import io.reactivex.Single

// Typed responses are produced by mapping each raw service response with its type token.
class PlayListRepositoryImpl(private val mServices: PlayListService) : PlayListRepository {

    /**
     * Returns a page of account suggestions for one playlist as a BaseResponseList. The nullable
     * query is forwarded as given, so a null query reaches the service unchanged.
     */
    override fun callAccountSuggestionList(
        playlistId: Int,
        page: Int,
        query: String?
    ): Single<Response<BaseResponseList>> {
        // The anonymous TypeToken subclass keeps the full generic type Response<BaseResponseList>
        // at runtime. A plain class literal would lose the type argument through erasure, so every
        // typed method below builds its token the same way, and each token must match that
        // method's declared return type.
        val type = object : TypeToken<Response<BaseResponseList>>() {}.type
        // flatMap swaps the service's emitted response for the Single that mapSingleResponse
        // returns. If the service Single fails, RxJava never runs the lambda and the error reaches
        // the subscriber directly.
        return mServices.callAccountSuggestionList(playlistId, page, query)
            .flatMap { response -> response.mapSingleResponse(type) }
    }

    /**
     * Shares its request body and PlaylistContentSetting result with the single-playlist variant
     * below. Only that variant takes a playlistId alongside the body.
     */
    override fun callAddSingleContentToMultiplePlaylist(
        csrftoken: String,
        addContentToPlaylistRequest: AddContentToPlaylistRequest
    ): Single<Response<PlaylistContentSetting>> {
        val type = object : TypeToken<Response<PlaylistContentSetting>>() {}.type
        return mServices.callAddSingleContentToMultiplePlaylist(csrftoken, addContentToPlaylistRequest)
            .flatMap { response -> response.mapSingleResponse(type) }
    }

    /**
     * Same mapping as the multiple-playlist call, plus a playlistId forwarded in the same argument
     * order the service expects.
     */
    override fun callAddSingleContentToSinglePlaylist(
        csrftoken: String,
        playlistId: Int,
        addContentToPlaylistRequest: AddContentToPlaylistRequest
    ): Single<Response<PlaylistContentSetting>> {
        val type = object : TypeToken<Response<PlaylistContentSetting>>() {}.type
        return mServices.callAddSingleContentToSinglePlaylist(csrftoken, playlistId, addContentToPlaylistRequest)
            .flatMap { response -> response.mapSingleResponse(type) }
    }

    /**
     * Takes the same arguments and maps to the same type as callSelectPlaylistClassProgram further
     * down. The two differ only in which service method they reach.
     */
    override fun callChangePlaylistClassProgram(
        csrftoken: String,
        playlistId: Int,
        classProgramId: Int,
        contentIdRequest: ContentIdRequest
    ): Single<Response<PlaylistContentSetting>> {
        val type = object : TypeToken<Response<PlaylistContentSetting>>() {}.type
        return mServices.callChangePlaylistClassProgram(csrftoken, playlistId, classProgramId, contentIdRequest)
            .flatMap { response -> response.mapSingleResponse(type) }
    }

    /**
     * Void result: the response carries no body to map, so the service Single is returned directly
     * without a type token.
     */
    override fun callChangePlaylistPublicType(
        csrftoken: String,
        playlistId: Int,
        postPlaylistType: PostPlaylistType
    ): Single<Response<Void>> {
        return mServices.callChangePlaylistPublicType(csrftoken, playlistId, postPlaylistType)
    }

    /**
     * The token wraps ArrayList<CollaborateAccountGroup> so Gson keeps the element type. A raw
     * ArrayList token would leave the element type unknown.
     */
    override fun callCollaborateGroupList(playlistId: Int): Single<Response<ArrayList<CollaborateAccountGroup>>> {
        val type = object : TypeToken<Response<ArrayList<CollaborateAccountGroup>>>() {}.type
        return mServices.callCollaborateGroupList(playlistId)
            .flatMap { response -> response.mapSingleResponse(type) }
    }

    /**
     * Despite the list-like name, the result is typed as a single Playlist, and the token matches
     * that.
     */
    override fun callCollaborateList(playlistId: Int): Single<Response<Playlist>> {
        val type = object : TypeToken<Response<Playlist>>() {}.type
        return mServices.callCollaborateList(playlistId)
            .flatMap { response -> response.mapSingleResponse(type) }
    }

    /**
     * Creation and duplication both map their responses to a Playlist, so callers handle either
     * result the same way.
     */
    override fun callCreateLearningPlaylist(
        csrftoken: String,
        createPlaylistRequest: CreatePlaylistRequest
    ): Single<Response<Playlist>> {
        val type = object : TypeToken<Response<Playlist>>() {}.type
        return mServices.callCreateLearningPlaylist(csrftoken, createPlaylistRequest)
            .flatMap { response -> response.mapSingleResponse(type) }
    }

    override fun callCreateLearningPlaylistByDuplicate(
        csrftoken: String,
        duplicatePlaylistRequest: DuplicatePlaylistRequest
    ): Single<Response<Playlist>> {
        val type = object : TypeToken<Response<Playlist>>() {}.type
        return mServices.callCreateLearningPlaylistByDuplicate(csrftoken, duplicatePlaylistRequest)
            .flatMap { response -> response.mapSingleResponse(type) }
    }

    /**
     * Takes csrfToken with a capital T, unlike most methods here. It is passed in the same first
     * position.
     */
    override fun callDeleteAccount(
        csrfToken: String,
        playlistId: Int,
        deleteCollaborateAccount: DeleteCollaborateAccount
    ): Single<Response<Void>> {
        return mServices.callDeleteAccount(csrfToken, playlistId, deleteCollaborateAccount)
    }

    /**
     * Returns the raw ResponseBody unparsed, so any reading of the body is left to the caller.
     */
    override fun callDeleteLearningPlayList(
        csrftoken: String,
        playlistId: Int
    ): Single<Response<ResponseBody>> {
        return mServices.callDeleteLearningPlayList(csrftoken, playlistId)
    }

    /**
     * Forms a trio with callUnFollowPlaylist and callReFollowPlaylist. All three take only the
     * token and playlistId and return Void unmapped.
     */
    override fun callFollowPlaylist(
        csrftoken: String,
        playlistId: Int
    ): Single<Response<Void>> {
        return mServices.callFollowPlaylist(csrftoken, playlistId)
    }

    /**
     * Needs both the playlist id and the playlist-content id, forwarded in that order, and returns
     * the raw body.
     */
    override fun callLearningPlayListContentDelete(
        csrftoken: String,
        playlistId: Int,
        playlistContentId: Int
    ): Single<Response<ResponseBody>> {
        return mServices.callLearningPlayListContentDelete(csrftoken, playlistId, playlistContentId)
    }

    /**
     * isRemoveable is a RemoveableRequest body object, not a Boolean. It is forwarded as the last
     * argument and the result is mapped to PlaylistContentSetting.
     */
    override fun callLearningPlayListContentUpdate(
        csrftoken: String,
        playlistId: Int,
        playlistContentId: Int,
        isRemoveable: RemoveableRequest
    ): Single<Response<PlaylistContentSetting>> {
        val type = object : TypeToken<Response<PlaylistContentSetting>>() {}.type
        // The call is split over several lines, but flatMap still applies to the Single this call
        // returns.
        return mServices.callLearningPlayListContentUpdate(
            csrftoken,
            playlistId,
            playlistContentId,
            isRemoveable
        )
            .flatMap { response -> response.mapSingleResponse(type) }
    }

    /**
     * Listing and sorting (next method) both map to BaseResponseList, so a sorted result comes
     * back in the same shape as a listed page.
     */
    override fun callLearningPlaylistContentList(
        playlistId: Int,
        page: Int
    ): Single<Response<BaseResponseList>> {
        val type = object : TypeToken<Response<BaseResponseList>>() {}.type
        return mServices.callLearningPlaylistContentList(playlistId, page)
            .flatMap { response -> response.mapSingleResponse(type) }
    }

    /**
     * Sends the SortDataRequest with the token and playlist id, then maps the reply as a list
     * page.
     */
    override fun callLearningPlaylistContentSort(
        csrftoken: String,
        playlistId: Int,
        sortDataRequest: SortDataRequest
    ): Single<Response<BaseResponseList>> {
        val type = object : TypeToken<Response<BaseResponseList>>() {}.type
        return mServices.callLearningPlaylistContentSort(csrftoken, playlistId, sortDataRequest)
            .flatMap { response -> response.mapSingleResponse(type) }
    }

    /**
     * Maps the detail response to a single Playlist.
     */
    override fun callLearningPlaylistDetail(playlistId: Int): Single<Response<Playlist>> {
        val type = object : TypeToken<Response<Playlist>>() {}.type
        return mServices.callLearningPlaylistDetail(playlistId)
            .flatMap { response -> response.mapSingleResponse(type) }
    }

    /**
     * The filter map is passed through without copying or validation. Unlike
     * callLearningPlaylistList, there is no query argument.
     */
    override fun callLearningPlaylistExploreList(
        page: Int,
        filter: HashMap<String, Any>
    ): Single<Response<BaseResponseList>> {
        val type = object : TypeToken<Response<BaseResponseList>>() {}.type
        return mServices.callLearningPlaylistExploreList(page, filter)
            .flatMap { response -> response.mapSingleResponse(type) }
    }

    /**
     * The token keeps the PlaylistGroup element type of the returned ArrayList.
     */
    override fun callLearningPlaylistGroupList(playlistId: Int): Single<Response<ArrayList<PlaylistGroup>>> {
        val type = object : TypeToken<Response<ArrayList<PlaylistGroup>>>() {}.type
        return mServices.callLearningPlaylistGroupList(playlistId)
            .flatMap { response -> response.mapSingleResponse(type) }
    }

    /**
     * Takes page, a nullable query and the filter map, in the order the service expects.
     */
    override fun callLearningPlaylistList(
        page: Int,
        query: String?,
        filter: HashMap<String, Any>
    ): Single<Response<BaseResponseList>> {
        val type = object : TypeToken<Response<BaseResponseList>>() {}.type
        return mServices.callLearningPlaylistList(page, query, filter)
            .flatMap { response -> response.mapSingleResponse(type) }
    }

    /**
     * learnerId is nullable and forwarded as is. A null value is handed to the service unchanged
     * rather than replaced here.
     */
    override fun callLearningPlaylistProgress(
        playlistId: Int,
        learnerId: Int?,
        page: Int
    ): Single<Response<BasePlaylistProgressContent>> {
        val type = object : TypeToken<Response<BasePlaylistProgressContent>>() {}.type
        return mServices.callLearningPlaylistProgress(playlistId, learnerId, page)
            .flatMap { response -> response.mapSingleResponse(type) }
    }

    /**
     * Pages through playlist accounts with an optional query, using the same BaseResponseList
     * mapping as the other paged lists.
     */
    override fun callPlaylistAccountList(
        page: Int,
        query: String?
    ): Single<Response<BaseResponseList>> {
        val type = object : TypeToken<Response<BaseResponseList>>() {}.type
        return mServices.callPlaylistAccountList(page, query)
            .flatMap { response -> response.mapSingleResponse(type) }
    }

    /**
     * The three request-handling calls (approve all, approve or reject one, delete one) all return
     * the raw ResponseBody without mapping.
     */
    override fun callPlaylistApproveAllRequest(
        csrftoken: String,
        playlistId: Int,
        requestTypeRequest: RequestTypeRequest
    ): Single<Response<ResponseBody>> {
        return mServices.callPlaylistApproveAllRequest(csrftoken, playlistId, requestTypeRequest)
    }

    /**
     * The StatusRequest body sent here carries the approve-or-reject choice. The repository adds
     * nothing to it.
     */
    override fun callPlaylistApproveRejectRequestContent(
        csrftoken: String,
        playlistId: Int,
        playlistRequestContentId: Int,
        baseStatus: StatusRequest
    ): Single<Response<ResponseBody>> {
        return mServices.callPlaylistApproveRejectRequestContent(
            csrftoken,
            playlistId,
            playlistRequestContentId,
            baseStatus
        )
    }

    /**
     * Maps breadcrumbs for the folderId within the playlist to PlaylistBreadcrumbs.
     */
    override fun callPlaylistBreadcrumbs(
        playlistId: Int,
        folderId: Int
    ): Single<Response<PlaylistBreadcrumbs>> {
        val type = object : TypeToken<Response<PlaylistBreadcrumbs>>() {}.type
        return mServices.callPlaylistBreadcrumbs(playlistId, folderId)
            .flatMap { response -> response.mapSingleResponse(type) }
    }

    /**
     * The class program id and page are forwarded in order, and the reply is mapped as a list
     * page.
     */
    override fun callPlaylistClassProgramClassList(
        playlistId: Int,
        classProgramId: Int,
        page: Int
    ): Single<Response<BaseResponseList>> {
        val type = object : TypeToken<Response<BaseResponseList>>() {}.type
        return mServices.callPlaylistClassProgramClassList(playlistId, classProgramId, page)
            .flatMap { response -> response.mapSingleResponse(type) }
    }

    /**
     * Removes one request-content entry, identified by both ids, and returns the body unparsed.
     */
    override fun callPlaylistDeleteRequestContent(
        csrftoken: String,
        playlistId: Int,
        playlistRequestContentId: Int
    ): Single<Response<ResponseBody>> {
        return mServices.callPlaylistDeleteRequestContent(csrftoken, playlistId, playlistRequestContentId)
    }

    /**
     * Unlike callLearningPlaylistProgress, this takes no learner id and maps to BaseResponseList.
     */
    override fun callPlaylistLearnerProgress(
        playlistId: Int,
        page: Int
    ): Single<Response<BaseResponseList>> {
        val type = object : TypeToken<Response<BaseResponseList>>() {}.type
        return mServices.callPlaylistLearnerProgress(playlistId, page)
            .flatMap { response -> response.mapSingleResponse(type) }
    }

    /**
     * The Int parameter types is separate from the local type token named type. Only types is sent
     * to the service, with page, count and contentId in that order.
     */
    override fun callPlaylistListToAddContent(
        types: Int,
        page: Int,
        count: Int,
        contentId: Int
    ): Single<Response<BaseResponseList>> {
        val type = object : TypeToken<Response<BaseResponseList>>() {}.type
        return mServices.callPlaylistListToAddContent(types, page, count, contentId)
            .flatMap { response -> response.mapSingleResponse(type) }
    }

    /**
     * All three optional arguments (keyword, excludedAccounts, loadFollowing) may be null and are
     * forwarded without defaults. Here flatMap is chained directly on the call's closing
     * parenthesis.
     */
    override fun callPlaylistPublishAccountList(
        playlistId: Int,
        page: Int,
        keyword: String?,
        excludedAccounts: ArrayList<Int>?,
        loadFollowing: Boolean?
    ): Single<Response<BaseResponseList>> {
        val type = object : TypeToken<Response<BaseResponseList>>() {}.type
        return mServices.callPlaylistPublishAccountList(
            playlistId,
            page,
            keyword,
            excludedAccounts,
            loadFollowing
        ).flatMap { response -> response.mapSingleResponse(type) }
    }

    /**
     * Takes a bare id and maps the reply to an ArrayList of PlaylistAccount.
     */
    override fun callPlaylistPublishAccountListResult(id: Int): Single<Response<ArrayList<PlaylistAccount>>> {
        val type = object : TypeToken<Response<ArrayList<PlaylistAccount>>>() {}.type
        return mServices.callPlaylistPublishAccountListResult(id)
            .flatMap { response -> response.mapSingleResponse(type) }
    }

    /**
     * Reads the publish status as PlaylistPublishStatus, the same type that
     * updatePlaylistPublishStatus at the end returns.
     */
    override fun callPlaylistPublishStatus(id: Int): Single<Response<PlaylistPublishStatus>> {
        val type = object : TypeToken<Response<PlaylistPublishStatus>>() {}.type
        return mServices.callPlaylistPublishStatus(id)
            .flatMap { response -> response.mapSingleResponse(type) }
    }

    /**
     * Sends a content request for the playlist and maps the reply to PlaylistContentSetting.
     */
    override fun callPlaylistRequestContent(
        csrftoken: String,
        playlistId: Int,
        requestContentRequest: RequestContentRequest
    ): Single<Response<PlaylistContentSetting>> {
        val type = object : TypeToken<Response<PlaylistContentSetting>>() {}.type
        return mServices.callPlaylistRequestContent(csrftoken, playlistId, requestContentRequest)
            .flatMap { response -> response.mapSingleResponse(type) }
    }

    /**
     * Pages with pageIndex and pageSize instead of a single page number. status is required,
     * userTypeId is nullable.
     */
    override fun callPlaylistRequestList(
        pageIndex: Int,
        pageSize: Int,
        status: Int,
        userTypeId: Int?
    ): Single<Response<BaseResponseList>> {
        val type = object : TypeToken<Response<BaseResponseList>>() {}.type
        return mServices.callPlaylistRequestList(pageIndex, pageSize, status, userTypeId)
            .flatMap { response -> response.mapSingleResponse(type) }
    }

    /**
     * keyword is non-null here, unlike the nullable query in the other list calls. The filter map
     * is passed through as given.
     */
    override fun callPlaylistSearchContent(
        playlistId: Int,
        page: Int,
        keyword: String,
        filter: HashMap<String, Any>
    ): Single<Response<BaseResponseList>> {
        val type = object : TypeToken<Response<BaseResponseList>>() {}.type
        return mServices.callPlaylistSearchContent(playlistId, page, keyword, filter)
            .flatMap { response -> response.mapSingleResponse(type) }
    }

    /**
     * Maps suggestions to BaseSearch rather than BaseResponseList.
     */
    override fun callPlaylistSearchSuggestions(playlistId: Int, keyword: String): Single<Response<BaseSearch>> {
        val type = object : TypeToken<Response<BaseSearch>>() {}.type
        return mServices.callPlaylistSearchSuggestions(playlistId, keyword)
            .flatMap { response -> response.mapSingleResponse(type) }
    }

    /**
     * Same element type and token shape as callPlaylistPublishAccountListResult, but keyed by
     * playlistId.
     */
    override fun callPlaylistTeamAccountList(playlistId: Int): Single<Response<ArrayList<PlaylistAccount>>> {
        val type = object : TypeToken<Response<ArrayList<PlaylistAccount>>>() {}.type
        return mServices.callPlaylistTeamAccountList(playlistId)
            .flatMap { response -> response.mapSingleResponse(type) }
    }

    /**
     * Templates page with an optional query, mapped the same way as the other paged lists.
     */
    override fun callPlaylistTemplateList(
        page: Int,
        query: String?
    ): Single<Response<BaseResponseList>> {
        val type = object : TypeToken<Response<BaseResponseList>>() {}.type
        return mServices.callPlaylistTemplateList(page, query)
            .flatMap { response -> response.mapSingleResponse(type) }
    }

    /**
     * Posts the PostAccount body and returns the raw response body.
     */
    override fun callPostAccount(
        csrfToken: String,
        playlistId: Int,
        request: PostAccount
    ): Single<Response<ResponseBody>> {
        return mServices.callPostAccount(csrfToken, playlistId, request)
    }

    /**
     * Mirrors callChangePlaylistClassProgram in its arguments and PlaylistContentSetting mapping.
     */
    override fun callSelectPlaylistClassProgram(
        csrftoken: String,
        playlistId: Int,
        classProgramId: Int,
        contentIdRequest: ContentIdRequest
    ): Single<Response<PlaylistContentSetting>> {
        val type = object : TypeToken<Response<PlaylistContentSetting>>() {}.type
        return mServices.callSelectPlaylistClassProgram(csrftoken, playlistId, classProgramId, contentIdRequest)
            .flatMap { response -> response.mapSingleResponse(type) }
    }

    /**
     * Unfollow returns Void and is not mapped.
     */
    override fun callUnFollowPlaylist(
        csrftoken: String,
        playlistId: Int
    ): Single<Response<Void>> {
        return mServices.callUnFollowPlaylist(csrftoken, playlistId)
    }

    /**
     * Re-follow returns Void and is not mapped.
     */
    override fun callReFollowPlaylist(
        csrftoken: String,
        playlistId: Int
    ): Single<Response<Void>> {
        return mServices.callReFollowPlaylist(csrftoken, playlistId)
    }

    /**
     * The image update, the full update and the settings update all map their replies to Playlist,
     * so callers can refresh a playlist from any of them.
     */
    override fun callUpdateImageLearningPlayList(
        csrftoken: String,
        playlistId: Int,
        updatePlaylistRequestImage: UpdatePlaylistRequestImage
    ): Single<Response<Playlist>> {
        val type = object : TypeToken<Response<Playlist>>() {}.type
        return mServices.callUpdateImageLearningPlayList(csrftoken, playlistId, updatePlaylistRequestImage)
            .flatMap { response -> response.mapSingleResponse(type) }
    }

    /**
     * Forwards the UpdatePlaylistRequest body with the token and playlist id.
     */
    override fun callUpdateLearningPlayList(
        csrftoken: String,
        playlistId: Int,
        updatePlaylistRequest: UpdatePlaylistRequest
    ): Single<Response<Playlist>> {
        val type = object : TypeToken<Response<Playlist>>() {}.type
        return mServices.callUpdateLearningPlayList(csrftoken, playlistId, updatePlaylistRequest)
            .flatMap { response -> response.mapSingleResponse(type) }
    }

    /**
     * Sends PostPlaylistSetting and maps the reply to an updated Playlist.
     */
    override fun callUpdatePlaylistSetting(
        csrftoken: String,
        playlistId: Int,
        postPlaylistSetting: PostPlaylistSetting
    ): Single<Response<Playlist>> {
        val type = object : TypeToken<Response<Playlist>>() {}.type
        return mServices.callUpdatePlaylistSetting(csrftoken, playlistId, postPlaylistSetting)
            .flatMap { response -> response.mapSingleResponse(type) }
    }

    /**
     * The only method without the call prefix, and it uses csrfToken. The type-token and flatMap
     * mapping matches the typed methods above.
     */
    override fun updatePlaylistPublishStatus(
        csrfToken: String,
        playlistId: Int,
        postPlaylistPublishStatus: PostPlaylistPublishStatus
    ): Single<Response<PlaylistPublishStatus>> {
        val type = object : TypeToken<Response<PlaylistPublishStatus>>() {}.type
        // The flatMap uses Kotlin's implicit it instead of a named lambda parameter. The behaviour
        // is the same.
        return mServices.updatePlaylistPublishStatus(csrfToken, playlistId, postPlaylistPublishStatus).flatMap {
            it.mapSingleResponse(type)
        }
    }
}
