/*
 * Declares the playlist HTTP API as a Retrofit interface; each method maps to one relative route
 * and returns an RxJava Single of a Retrofit Response. Each call that writes data sends a CSRF
 * token in the X-CSRFToken header, and most reads add format=json through a Kotlin default
 * argument. Callers get a parsed BaseResponse wrapper, a raw ResponseBody, or a bodiless Void
 * response when only the status code matters. A non-2xx status does not fail the Single; it
 * arrives as a Response whose isSuccessful is false. Transport or parse failures end the Single
 * with an error.
 */
package com.talsazo.hrd.data.remote.service

import com.talsazo.core.model.BaseResponse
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

import okhttp3.ResponseBody

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.HTTP
import retrofit2.http.Header
import retrofit2.http.PATCH
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.QueryMap

import io.reactivex.Single

/**
 * Retrofit builds the implementation at runtime, and no request is sent until the returned Single
 * is subscribed. The paths have no leading slash, so they resolve relative to the base URL set on
 * the Retrofit builder.
 */
interface PlayListService {

    /**
     * A null search drops that parameter, and each map entry becomes an extra query pair. For
     * example, page=2, search=null and an empty map request playlist/?page=2&format=json.
     */
    @GET("playlist/")
    fun callLearningPlaylistList(
        @Query("page") page: Int,
        @Query("search") search: String?,
        @QueryMap hashMap: HashMap<String, Any>,
        @Query("format") format: String = "json",
    ): Single<Response<BaseResponse<BaseResponseList>>>

    /**
     * Pages through the content entries of one playlist; the page number is passed as given.
     */
    @GET("playlist/{playlist_id}/content/")
    fun callLearningPlaylistContentList(
        @Path("playlist_id") playlistId: Int,
        @Query("page") page: Int,
        @Query("format") format: String = "json",
    ): Single<Response<BaseResponse<BaseResponseList>>>

    /**
     * The parameter is named type but is sent as the format query key.
     */
    @GET("playlist/{playlist_id}/")
    fun callLearningPlaylistDetail(
        @Path("playlist_id") playlistId: Int,
        @Query("format") type: String = "json",
    ): Single<Response<BaseResponse<Playlist>>>

    /**
     * Has no search parameter, so any filtering travels only through the map entries.
     */
    @GET("playlist/explore/")
    fun callLearningPlaylistExploreList(
        @Query("page") page: Int,
        @QueryMap hashMap: HashMap<String, Any>,
        @Query("format") format: String = "json",
    ): Single<Response<BaseResponse<BaseResponseList>>>

    /**
     * This PATCH route is shared with callUpdateImageLearningPlayList, callUpdatePlaylistSetting
     * and callChangePlaylistPublicType. The server tells them apart only by the fields in the
     * serialized body.
     */
    @PATCH("playlist/{playlist_id}/")
    @JvmSuppressWildcards
    fun callUpdateLearningPlayList(
        @Header("X-CSRFToken") csrf: String,
        @Path("playlist_id") playlistId: Int,
        @Body hashMap: UpdatePlaylistRequest,
    ): Single<Response<BaseResponse<Playlist>>>

    /**
     * Same route as callUpdateLearningPlayList, but the body is an UpdatePlaylistRequestImage; the
     * response is parsed as the updated Playlist.
     */
    @PATCH("playlist/{playlist_id}/")
    @JvmSuppressWildcards
    fun callUpdateImageLearningPlayList(
        @Header("X-CSRFToken") csrf: String,
        @Path("playlist_id") playlistId: Int,
        @Body hashMap: UpdatePlaylistRequestImage,
    ): Single<Response<BaseResponse<Playlist>>>

    /**
     * Posts to the same collection route that callLearningPlaylistList reads, and parses the reply
     * as a single Playlist.
     */
    @POST("playlist/")
    @JvmSuppressWildcards
    fun callCreateLearningPlaylist(
        @Header("X-CSRFToken") csrf: String,
        @Body hashMap: CreatePlaylistRequest,
    ): Single<Response<BaseResponse<Playlist>>>

    /**
     * Returns the unconverted body, so the caller must judge the outcome from the status code and
     * not from a parsed model.
     */
    @DELETE("playlist/{playlist_id}/")
    fun callDeleteLearningPlayList(
        @Header("X-CSRFToken") csrf: String,
        @Path("playlist_id") playlistId: Int,
    ): Single<Response<ResponseBody>>

    /**
     * The second path id selects one entry inside the playlist, so both ids must belong together
     * for the route to match.
     */
    @DELETE("playlist/{playlist_id}/content/{playlist_content_id}/")
    fun callLearningPlayListContentDelete(
        @Header("X-CSRFToken") csrf: String,
        @Path("playlist_id") playlistId: Int,
        @Path("playlist_content_id") playlistContentId: Int,
    ): Single<Response<ResponseBody>>

    /**
     * Sends the new order in the body, and the reply is parsed as a list wrapper rather than a
     * single entry.
     */
    @POST("playlist/{playlist_id}/content/sort/")
    fun callLearningPlaylistContentSort(
        @Header("X-CSRFToken") csrf: String,
        @Path("playlist_id") playlistId: Int,
        @Body hashMap: SortDataRequest,
    ): Single<Response<BaseResponse<BaseResponseList>>>

    /**
     * Partially updates one content entry with a RemoveableRequest body; the reply is that entry's
     * PlaylistContentSetting.
     */
    @PATCH("playlist/{playlist_id}/content/{playlist_content_id}/")
    @JvmSuppressWildcards
    fun callLearningPlayListContentUpdate(
        @Header("X-CSRFToken") csrf: String,
        @Path("playlist_id") playlistId: Int,
        @Path("playlist_content_id") playlistContentId: Int,
        @Body hashMap: RemoveableRequest,
    ): Single<Response<BaseResponse<PlaylistContentSetting>>>

    /**
     * Adds content to the playlist named in the path. callAddSingleContentToMultiplePlaylist sends
     * the same request type to a route with no playlist id.
     */
    @POST("playlist/{playlist_id}/content/")
    fun callAddSingleContentToSinglePlaylist(
        @Header("X-CSRFToken") csrf: String,
        @Path("playlist_id") playlistId: Int,
        @Body hashMap: AddContentToPlaylistRequest,
    ): Single<Response<BaseResponse<PlaylistContentSetting>>>

    /**
     * Follow, unfollow and re-follow share one route and differ only in HTTP method; POST here,
     * DELETE below and PUT after that.
     */
    @POST("playlist/{playlist_id}/follow/")
    fun callFollowPlaylist(
        @Header("X-CSRFToken") csrf: String,
        @Path("playlist_id") playlistId: Int,
    ): Single<Response<Void>>

    /**
     * Returns Void, so only the status code shows whether the unfollow took effect.
     */
    @DELETE("playlist/{playlist_id}/follow/")
    fun callUnFollowPlaylist(
        @Header("X-CSRFToken") csrf: String,
        @Path("playlist_id") playlistId: Int,
    ): Single<Response<Void>>

    /**
     * Follows again a playlist that was followed before, on the same route as follow.
     */
    @PUT("playlist/{playlist_id}/follow/")
    fun callReFollowPlaylist(
        @Header("X-CSRFToken") csrf: String,
        @Path("playlist_id") playlistId: Int,
    ): Single<Response<Void>>

    /**
     * POST picks a class for a class-program entry. callChangePlaylistClassProgram sends a PATCH
     * with the same body to the same route to replace that choice.
     */
    @POST("playlist/{playlist_id}/content/{class_program_id}/class/")
    fun callSelectPlaylistClassProgram(
        @Header("X-CSRFToken") csrf: String,
        @Path("playlist_id") playlistId: Int,
        @Path("class_program_id") classProgramId: Int,
        @Body hashMap: ContentIdRequest
    ): Single<Response<BaseResponse<PlaylistContentSetting>>>

    /**
     * Same route and body as callSelectPlaylistClassProgram, but uses PATCH; both replies parse as
     * PlaylistContentSetting.
     */
    @PATCH("playlist/{playlist_id}/content/{class_program_id}/class/")
    fun callChangePlaylistClassProgram(
        @Header("X-CSRFToken") csrf: String,
        @Path("playlist_id") playlistId: Int,
        @Path("class_program_id") classProgramId: Int,
        @Body hashMap: ContentIdRequest
    ): Single<Response<BaseResponse<PlaylistContentSetting>>>

    /**
     * Third body type on the shared playlist PATCH route; the updated Playlist is parsed from the
     * reply.
     */
    @PATCH("playlist/{playlist_id}/")
    fun callUpdatePlaylistSetting(
        @Header("X-CSRFToken") csrf: String,
        @Path("playlist_id") playlistId: Int,
        @Body hashMap: PostPlaylistSetting
    ): Single<Response<BaseResponse<Playlist>>>

    /**
     * A null id leaves user_id out of the query, so the server falls back to whatever default it
     * applies.
     */
    @GET("playlist/{playlist_id}/progress/")
    fun callLearningPlaylistProgress(
        @Path("playlist_id") playlistId: Int,
        @Query("user_id") id: Int?,
        @Query("page") page: Int,
        @Query("format") format: String = "json",
    ): Single<Response<BaseResponse<BasePlaylistProgressContent>>>

    /**
     * Declares no format parameter, so unlike most reads here no format=json is appended.
     */
    @GET("playlist/{playlist_id}/content/{class_program_id}/class/")
    fun callPlaylistClassProgramClassList(
        @Path("playlist_id") playlistId: Int,
        @Path("class_program_id") classProgramId: Int,
        @Query("page") page: Int,
    ): Single<Response<BaseResponse<BaseResponseList>>>

    /**
     * Retrofit repeats a collection query once per element, so [3, 7] becomes
     * exclude_account_id=3&exclude_account_id=7. A null list or a null is_team omits that key.
     */
    @GET("playlist/{playlist_id}/publish/account/")
    fun callPlaylistPublishAccountList(
        @Path("playlist_id") playlistId: Int,
        @Query("page") page: Int,
        @Query("search") search: String?,
        @Query("exclude_account_id") exclude: ArrayList<Int>? = null,
        @Query("is_team") value: Boolean? = null,
        @Query("format") format: String = "json",
    ): Single<Response<BaseResponse<BaseResponseList>>>

    /**
     * Reads the publish state that updatePlaylistPublishStatus later writes back, using the same
     * model type.
     */
    @GET("playlist/{playlist_id}/publish/")
    fun callPlaylistPublishStatus(
        @Path("playlist_id") playlistId: Int,
        @Query("format") format: String = "json",
    ): Single<Response<BaseResponse<PlaylistPublishStatus>>>

    /**
     * The reply is a plain list of accounts, not the paged list wrapper.
     */
    @GET("playlist/{playlist_id}/publish/result/")
    fun callPlaylistPublishAccountListResult(
        @Path("playlist_id") playlistId: Int,
        @Query("format") format: String = "json",
    ): Single<Response<BaseResponse<ArrayList<PlaylistAccount>>>>

    /**
     * Same route as callPlaylistPublishAccountList, but it sends no page and defaults is_team to
     * true. The reply is parsed as a plain list, not a paged wrapper.
     */
    @GET("playlist/{playlist_id}/publish/account/")
    fun callPlaylistTeamAccountList(
        @Path("playlist_id") playlistId: Int,
        @Query("is_team") value: Boolean = true,
        @Query("format") format: String = "json",
    ): Single<Response<BaseResponse<ArrayList<PlaylistAccount>>>>

    /**
     * Has no format parameter; the collaborator data is parsed into a Playlist model.
     */
    @GET("playlist/{playlist_id}/collaborate/")
    fun callCollaborateList(
        @Path("playlist_id") playlistId: Int,
    ): Single<Response<BaseResponse<Playlist>>>

    /**
     * Like callCollaborateList, it sends no format parameter; the reply is a plain list of groups.
     */
    @GET("playlist/{playlist_id}/collaborate/group/")
    fun callCollaborateGroupList(
        @Path("playlist_id") playlistId: Int,
    ): Single<Response<BaseResponse<ArrayList<CollaborateAccountGroup>>>>

    /**
     * Adds collaborators on the route that callCollaborateList reads and callDeleteAccount removes
     * from.
     */
    @POST("playlist/{playlist_id}/collaborate/")
    fun callPostAccount(
        @Header("X-CSRFToken") csrf: String,
        @Path("playlist_id") playlistId: Int,
        @Body hashMap: PostAccount
    ): Single<Response<ResponseBody>>

    /**
     * Retrofit's plain DELETE annotation cannot carry a body, so the generic HTTP annotation with
     * hasBody = true is used to send DeleteCollaborateAccount.
     */
    @HTTP(method = "DELETE", path = "playlist/{playlist_id}/collaborate/", hasBody = true)
    fun callDeleteAccount(
        @Header("X-CSRFToken") csrf: String,
        @Path("playlist_id") playlistId: Int,
        @Body hashMap: DeleteCollaborateAccount
    ): Single<Response<Void>>

    /**
     * Paged, searchable account suggestions scoped to one playlist; a null search is omitted.
     */
    @GET("playlist/{playlist_id}/collaborate/account/")
    fun callAccountSuggestionList(
        @Path("playlist_id") playlistId: Int,
        @Query("page") page: Int,
        @Query("search") search: String?,
        @Query("format") format: String = "json",
    ): Single<Response<BaseResponse<BaseResponseList>>>

    /**
     * Like callPlaylistTemplateList, it has page, optional search and format, but it is not scoped
     * to a playlist.
     */
    @GET("playlist/account/")
    fun callPlaylistAccountList(
        @Query("page") page: Int,
        @Query("search") search: String?,
        @Query("format") format: String = "json",
    ): Single<Response<BaseResponse<BaseResponseList>>>

    /**
     * Fourth body type on the shared playlist PATCH route; only the status code is returned.
     */
    @PATCH("playlist/{playlist_id}/")
    fun callChangePlaylistPublicType(
        @Header("X-CSRFToken") csrf: String,
        @Path("playlist_id") playlistId: Int,
        @Body hashMap: PostPlaylistType
    ): Single<Response<Void>>

    /**
     * Sends a content request for the playlist; the reply parses as a PlaylistContentSetting.
     */
    @POST("playlist/{playlist_id}/request-content/")
    @JvmSuppressWildcards
    fun callPlaylistRequestContent(
        @Header("X-CSRFToken") csrf: String,
        @Path("playlist_id") playlistId: Int,
        @Body hashMap: RequestContentRequest,
    ): Single<Response<BaseResponse<PlaylistContentSetting>>>

    /**
     * request_type is always sent, while a null status is omitted and lists requests of every
     * status.
     */
    @GET("playlist/{playlist_id}/request/")
    fun callPlaylistRequestList(
        @Path("playlist_id") playlistId: Int,
        @Query("page") page: Int,
        @Query("request_type") requestType: Int,
        @Query("status") status: Int?,
        @Query("format") format: String = "json",
    ): Single<Response<BaseResponse<BaseResponseList>>>

    /**
     * Approve or reject is decided by the StatusRequest body, not by the route or the method.
     */
    @PATCH("playlist/{playlist_id}/request/{playlist_request_content_id}/")
    fun callPlaylistApproveRejectRequestContent(
        @Header("X-CSRFToken") csrf: String,
        @Path("playlist_id") playlistId: Int,
        @Path("playlist_request_content_id") playlistRequestContentId: Int,
        @Body hashMap: StatusRequest,
    ): Single<Response<ResponseBody>>

    /**
     * Acts on all requests of the given type at once, on the same path that
     * callPlaylistRequestList reads with GET.
     */
    @POST("playlist/{playlist_id}/request/")
    fun callPlaylistApproveAllRequest(
        @Header("X-CSRFToken") csrf: String,
        @Path("playlist_id") playlistId: Int,
        @Body hashMap: RequestTypeRequest,
    ): Single<Response<ResponseBody>>

    /**
     * Same path as the approve/reject PATCH; DELETE removes the request instead.
     */
    @DELETE("playlist/{playlist_id}/request/{playlist_request_content_id}/")
    fun callPlaylistDeleteRequestContent(
        @Header("X-CSRFToken") csrf: String,
        @Path("playlist_id") playlistId: Int,
        @Path("playlist_request_content_id") playlistRequestContentId: Int,
    ): Single<Response<ResponseBody>>

    /**
     * PATCH counterpart of callPlaylistPublishStatus; the reply carries the resulting
     * PlaylistPublishStatus.
     */
    @PATCH("playlist/{playlist_id}/publish/")
    @JvmSuppressWildcards
    fun updatePlaylistPublishStatus(
        @Header("X-CSRFToken") csrf: String,
        @Path("playlist_id") playlistId: Int,
        @Body hashMap: PostPlaylistPublishStatus,
    ): Single<Response<BaseResponse<PlaylistPublishStatus>>>

    /**
     * Paged progress read from the playlist's template progress route, distinct from
     * callLearningPlaylistProgress.
     */
    @GET("playlist/{playlist_id}/template/progress/")
    fun callPlaylistLearnerProgress(
        @Path("playlist_id") playlistId: Int,
        @Query("page") page: Int,
        @Query("format") format: String = "json",
    ): Single<Response<BaseResponse<BaseResponseList>>>

    /**
     * Returns every group in one plain list, with no page parameter.
     */
    @GET("playlist/{playlist_id}/group/")
    fun callLearningPlaylistGroupList(
        @Path("playlist_id") playlistId: Int,
        @Query("format") format: String = "json",
    ): Single<Response<BaseResponse<ArrayList<PlaylistGroup>>>>

    /**
     * The source playlist is named in the body, not in the path; the reply is the newly created
     * Playlist.
     */
    @POST("playlist/playlist-duplicate/")
    fun callCreateLearningPlaylistByDuplicate(
        @Header("X-CSRFToken") csrf: String,
        @Body hashMap: DuplicatePlaylistRequest,
    ): Single<Response<BaseResponse<Playlist>>>

    /**
     * All four ids are required; together they select which playlists are listed as targets for
     * adding that content.
     */
    @GET("playlist/add-playlist-list/")
    fun callPlaylistListToAddContent(
        @Query("playlist_type") playlistType: Int,
        @Query("content_type") contentType: Int,
        @Query("content_id") contentId: Int,
        @Query("page") page: Int,
        @Query("format") format: String = "json",
    ): Single<Response<BaseResponse<BaseResponseList>>>

    /**
     * The content id path segment names content inside the given playlist.
     */
    @GET("playlist/{playlist_id}/content/{content_id}/breadcrumbs/")
    fun callPlaylistBreadcrumbs(
        @Path("playlist_id") playlistId: Int,
        @Path("content_id") contentId: Int,
        @Query("format") format: String = "json",
    ): Single<Response<BaseResponse<PlaylistBreadcrumbs>>>

    /**
     * Reuses AddContentToPlaylistRequest from callAddSingleContentToSinglePlaylist, but this route
     * has no playlist id in the path.
     */
    @POST("playlist/add-content/")
    fun callAddSingleContentToMultiplePlaylist(
        @Header("X-CSRFToken") csrf: String,
        @Body hashMap: AddContentToPlaylistRequest,
    ): Single<Response<BaseResponse<PlaylistContentSetting>>>

    /**
     * Paged template list; a null search is left out of the query.
     */
    @GET("playlist/template-list/")
    fun callPlaylistTemplateList(
        @Query("page") page: Int,
        @Query("search") search: String?,
        @Query("format") format: String = "json",
    ): Single<Response<BaseResponse<BaseResponseList>>>

    /**
     * search is non-null here, so the parameter is always sent, even when it is an empty string.
     */
    @GET("playlist/{playlist_id}/full-text-search/suggestions/")
    fun callPlaylistSearchSuggestions(
        @Path("playlist_id") playlistId: Int,
        @Query("search") search: String,
        @Query("format") format: String = "json",
    ): Single<Response<BaseResponse<BaseSearch>>>

    /**
     * Combines a required search with extra filters from the map, paged per playlist; every map
     * entry becomes its own query pair.
     */
    @GET("playlist/{playlist_id}/full-text-search/content/")
    fun callPlaylistSearchContent(
        @Path("playlist_id") playlistId: Int,
        @Query("page") page: Int,
        @Query("search") search: String,
        @QueryMap hashMap: HashMap<String, Any>,
        @Query("format") format: String = "json",
    ): Single<Response<BaseResponse<BaseResponseList>>>

}
