/*
 * Declares the playlist data operations the app calls: reading playlists with their contents,
 * groups, accounts, progress and requests, and changing settings, collaborators, publish state,
 * contents and follow status. Pages are chosen by pageIndex, or by page and size, and searches by
 * a nullable keyword or a HashMap of filter values. Results come typed as Playlist,
 * PlaylistContentSetting, BaseResponseList or lists, as raw ResponseBody, or as Void, which leaves
 * no body to read. The interface holds no state, so each call carries its own ids and the calls
 * need no set order.
 */
package com.talsazo.hrd.data.repository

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
import java.util.ArrayList
import java.util.HashMap
import okhttp3.ResponseBody
import retrofit2.Response
import io.reactivex.Single

/**
 * Every call returns Single wrapping a retrofit2 Response, so callers see the HTTP status and error
 * body as well as the parsed value. Calls that change data take a token. Most reads do not, but
 * callLearningPlaylistList also takes one.
 */
interface PlayListRepository {
    fun callPlaylistBreadcrumbs(
        playlistId: Int,
        folderId: Int
    ): Single<Response<PlaylistBreadcrumbs>>

    /**
     * The new order travels in SortDataRequest, and unlike most writes here the call answers with
     * a BaseResponseList, not ResponseBody or Void.
     */
    fun callLearningPlaylistContentSort(
        token: String,
        playlistId: Int,
        request: SortDataRequest,
    ): Single<Response<BaseResponseList>>

    fun callLearningPlaylistContentList(
        playlistId: Int,
        pageIndex: Int
    ): Single<Response<BaseResponseList>>

    fun callLearningPlaylistGroupList(
        playlistId: Int
    ): Single<Response<ArrayList<PlaylistGroup>>>

    /**
     * accountId is nullable, so the caller may pass null for it, while pageIndex is still
     * required.
     */
    fun callLearningPlaylistProgress(
        playlistId: Int,
        accountId: Int?,
        pageIndex: Int
    ): Single<Response<BasePlaylistProgressContent>>

    fun callPlaylistPublishStatus(
        playlistId: Int
    ): Single<Response<PlaylistPublishStatus>>

    /**
     * The reply has the same PlaylistPublishStatus type that callPlaylistPublishStatus reads, so
     * an update and a read yield the same shape.
     */
    fun updatePlaylistPublishStatus(
        token: String,
        playlistId: Int,
        request: PostPlaylistPublishStatus
    ): Single<Response<PlaylistPublishStatus>>


    fun callUpdatePlaylistSetting(
        token: String,
        playlistId: Int,
        request: PostPlaylistSetting
    ): Single<Response<Playlist>>

    /**
     * With Response<Void>, Retrofit discards any body, so success shows only in the status code
     * and headers.
     */
    fun callChangePlaylistPublicType(
        token: String,
        playlistId: Int,
        request: PostPlaylistType
    ): Single<Response<Void>>

    fun callDeleteAccount(
        token: String, playlistId: Int,
        request: DeleteCollaborateAccount
    ): Single<Response<Void>>

    fun callPostAccount(
        token: String,
        playlistId: Int,
        request: PostAccount
    ): Single<Response<ResponseBody>>

    /**
     * Returns a raw ResponseBody, so any message in the reply is left for the caller to read.
     */
    fun callDeleteLearningPlayList(
        token: String,
        playlistId: Int
    ): Single<Response<ResponseBody>>

    fun callUpdateLearningPlayList(
        token: String,
        playlistId: Int,
        request: UpdatePlaylistRequest
    ): Single<Response<Playlist>>

    /**
     * Image changes have their own request type and call, separate from
     * callUpdateLearningPlayList, yet both answer with the updated Playlist.
     */
    fun callUpdateImageLearningPlayList(
        token: String,
        playlistId: Int,
        request: UpdatePlaylistRequestImage
    ): Single<Response<Playlist>>

    fun callLearningPlaylistDetail(playlistId: Int): Single<Response<Playlist>>

    /**
     * Content is addressed by both playlistId and contentId, RemoveableRequest carries the change,
     * and the reply is a PlaylistContentSetting.
     */
    fun callLearningPlayListContentUpdate(
        token: String,
        playlistId: Int, contentId: Int,
        request: RemoveableRequest
    ): Single<Response<PlaylistContentSetting>>

    fun callPlaylistTemplateList(
        playlistId: Int,
        keyword: String?
    ): Single<Response<BaseResponseList>>

    /**
     * Unlike the other list calls, this one takes an explicit page size and no playlist id.
     */
    fun callAccountSuggestionList(
        page: Int,
        size: Int,
        keyword: String?
    ): Single<Response<BaseResponseList>>

    fun callPlaylistAccountList(
        playlistId: Int,
        keyword: String?
    ): Single<Response<BaseResponseList>>

    fun callPlaylistLearnerProgress(
        playlistId: Int,
        pageIndex: Int
    ): Single<Response<BaseResponseList>>

    /**
     * Looks up by groupId and contentType rather than by a playlist id, with both page index and
     * page size given.
     */
    fun callPlaylistListToAddContent(
        groupId: Int,
        pageIndex: Int,
        pageSize: Int,
        contentType: Int
    ): Single<Response<BaseResponseList>>

    fun callPlaylistTeamAccountList(playlistId: Int): Single<Response<ArrayList<PlaylistAccount>>>

    /**
     * accountIds and isSelected default to null, and Kotlin lets only the interface declare these
     * defaults, so a caller that omits them always sends null to the implementation.
     */
    fun callPlaylistPublishAccountList(
        playlistId: Int,
        pageIndex: Int,
        keyword: String?,
        accountIds: ArrayList<Int>? = null,
        isSelected: Boolean? = null
    ): Single<Response<BaseResponseList>>

    /**
     * Uses the same PlaylistAccount list type as callPlaylistTeamAccountList, with no paging or
     * keyword.
     */
    fun callPlaylistPublishAccountListResult(playlistId: Int): Single<Response<ArrayList<PlaylistAccount>>>

    fun callLearningPlayListContentDelete(
        token: String,
        playlistId: Int, contentId: Int
    ): Single<Response<ResponseBody>>

    fun callPlaylistDeleteRequestContent(
        token: String,
        playlistId: Int, contentId: Int
    ): Single<Response<ResponseBody>>

    /**
     * Acts on the playlist as a whole with no contentId, carrying the choice in
     * RequestTypeRequest, while callPlaylistApproveRejectRequestContent targets one contentId with
     * a StatusRequest.
     */
    fun callPlaylistApproveAllRequest(
        token: String,
        playlistId: Int, request: RequestTypeRequest
    ): Single<Response<ResponseBody>>

    fun callPlaylistApproveRejectRequestContent(
        token: String,
        playlistId: Int, contentId: Int,
        request: StatusRequest
    ): Single<Response<ResponseBody>>

    /**
     * params is HashMap<String, Any>, so its values cannot be null; a filter must be left out
     * rather than set to null.
     */
    fun callLearningPlaylistExploreList(
        pageIndex: Int,
        params: HashMap<String, Any>
    ): Single<Response<BaseResponseList>>

    /**
     * token is nullable here, unlike every other token parameter in this interface, so this list
     * call can be made with no token.
     */
    fun callLearningPlaylistList(
        pageIndex: Int,
        token: String?,
        params: HashMap<String, Any>
    ): Single<Response<BaseResponseList>>

    /**
     * language is a required String, as in callPlaylistSearchSuggestions, passed alongside the
     * filter map.
     */
    fun callPlaylistSearchContent(
        playlistId: Int, pageIndex: Int,
        language: String,
        params: HashMap<String, Any>
    ): Single<Response<BaseResponseList>>


    fun callCreateLearningPlaylist(
        token: String,
        request: CreatePlaylistRequest
    ): Single<Response<Playlist>>

    /**
     * Duplication has its own request type but, like callCreateLearningPlaylist, answers with the
     * resulting Playlist.
     */
    fun callCreateLearningPlaylistByDuplicate(
        token: String,
        request: DuplicatePlaylistRequest
    ): Single<Response<Playlist>>

    fun callPlaylistSearchSuggestions(
        playlistId: Int,
        language: String
    ): Single<Response<BaseSearch>>

    fun callPlaylistRequestContent(
        token: String,
        playlistId: Int,
        request: RequestContentRequest
    ): Single<Response<PlaylistContentSetting>>

    fun callAddSingleContentToSinglePlaylist(
        token: String,
        playlistId: Int,
        request: AddContentToPlaylistRequest
    ): Single<Response<PlaylistContentSetting>>

    /**
     * Has no playlistId parameter, unlike callAddSingleContentToSinglePlaylist, though both send
     * the same AddContentToPlaylistRequest type.
     */
    fun callAddSingleContentToMultiplePlaylist(
        token: String,
        request: AddContentToPlaylistRequest
    ): Single<Response<PlaylistContentSetting>>

    /**
     * Follow, unfollow and refollow share one shape: a token and an id go in, Response<Void> comes
     * out, so only the status code reports the result.
     */
    fun callFollowPlaylist(token: String,
                           playlistId: Int): Single<Response<Void>>

    fun callUnFollowPlaylist(token: String,
                             playlistId: Int): Single<Response<Void>>

    fun callReFollowPlaylist(token: String,
                             playlistId: Int): Single<Response<Void>>

    /**
     * status is nullable and may be passed as null, and pageSize is given explicitly, unlike in
     * callPlaylistLearnerProgress.
     */
    fun callPlaylistRequestList(
        playlistId: Int,
        pageIndex: Int,
        pageSize: Int,
        status: Int?
    ): Single<Response<BaseResponseList>>

    /**
     * Answers with a single Playlist object, not a BaseResponseList.
     */
    fun callCollaborateList(playlistId: Int): Single<Response<Playlist>>


    fun callCollaborateGroupList(
        playlistId: Int
    ): Single<Response<ArrayList<CollaborateAccountGroup>>>

    /**
     * Needs both playlistId and classId, and takes no page index.
     */
    fun callPlaylistClassProgramClassList(
        playlistId: Int,
        classId: Int,
        accountIds: Int
    ): Single<Response<BaseResponseList>>

    /**
     * Select and change take the same ContentIdRequest and return the same PlaylistContentSetting;
     * only the call chosen differs.
     */
    fun callSelectPlaylistClassProgram(
        token: String,
        playlistId: Int,
        classId: Int,
        request: ContentIdRequest
    ): Single<Response<PlaylistContentSetting>>

    fun callChangePlaylistClassProgram(
        token: String,
        playlistId: Int,
        classId: Int,
        request: ContentIdRequest
    ): Single<Response<PlaylistContentSetting>>
}
