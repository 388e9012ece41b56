package com.talsazo.hrd.data

import androidx.paging.PagingData
import com.talsazo.hrd.data.model.request.DiscussionRequest
import com.talsazo.hrd.data.model.request.FlashCardComponentRequest
import com.talsazo.hrd.data.model.request.ReviewMessageRequest
import com.talsazo.hrd.data.model.request.UploadProfileImageRequest
import com.talsazo.hrd.data.model.request.UploadUgcImageAudioSelectRequest
import com.talsazo.hrd.data.model.request.UploadUgcImageSelectRequest
import com.talsazo.hrd.data.model.request.UploadUgcImageUploadRequest
import com.talsazo.hrd.data.model.request.om.AccountRequest
import com.talsazo.hrd.data.model.request.om.TeamMemberRequest
import com.talsazo.hrd.data.model.request.om.TeamRequest
import com.talsazo.hrd.data.model.response.base.BaseAttachment
import com.talsazo.hrd.data.model.response.base.BaseContentCardDetail
import com.talsazo.hrd.data.model.response.base.BaseContentType
import com.talsazo.hrd.data.model.response.base.BaseProgress
import com.talsazo.hrd.data.model.response.base.BaseResponseList
import com.talsazo.hrd.data.model.response.base.BaseUpload
import com.talsazo.hrd.data.model.response.success.account.AccountPlaylist
import com.talsazo.hrd.data.model.response.success.account.OmProfile
import com.talsazo.hrd.data.model.response.success.account.Profile
import com.talsazo.hrd.data.model.response.success.account.UpdateLearningPathViewTypeRequest
import com.talsazo.hrd.data.model.response.success.course.ReviewMessage
import com.talsazo.hrd.data.model.response.success.discussion.Discussion
import com.talsazo.hrd.data.model.response.success.discussion.Reaction
import com.talsazo.hrd.data.model.response.success.flashcard.UgcMainResponse
import com.talsazo.hrd.data.model.response.success.identification.IdentifyStatus
import com.talsazo.hrd.data.model.response.success.obvilin.ObviLin
import com.talsazo.hrd.data.model.response.success.learningplaylist.Playlist
import com.talsazo.hrd.data.model.response.success.learningplaylist.PostPlaylistSetting
import com.talsazo.hrd.data.model.response.success.learningplaylist.UpdatePlaylistRequest
import com.talsazo.hrd.data.model.response.success.learningplaylist.UpdatePlaylistRequestImage
import com.talsazo.hrd.data.model.response.success.pointGamification.LeaderBoardRanks
import com.talsazo.hrd.data.model.response.success.progresslog.ProgressLog
import com.talsazo.hrd.data.model.response.success.transaction.Transaction
import com.talsazo.hrd.data.model.response.success.version.Version
import com.talsazo.hrd.data.model.ui.AccountModel
import com.talsazo.hrd.data.model.ui.CreateTeamModel
import com.talsazo.hrd.data.model.ui.ResultModel
import com.talsazo.hrd.data.repository.AccountRepository
import com.talsazo.hrd.data.repository.AccountRepositoryImpl
import com.talsazo.hrd.data.repository.ActivityRepository
import com.talsazo.hrd.data.repository.AnalyticRepository
import com.talsazo.hrd.data.repository.ArticleRepository
import com.talsazo.hrd.data.repository.AudioRepository
import com.talsazo.hrd.data.repository.AuthRepository
import com.talsazo.hrd.data.repository.CalendarRepository
import com.talsazo.hrd.data.repository.CategoryRepository
import com.talsazo.hrd.data.repository.CheckInRepository
import com.talsazo.hrd.data.repository.ConfigRepository
import com.talsazo.hrd.data.repository.ContentRepository
import com.talsazo.hrd.data.repository.CourseRepository
import com.talsazo.hrd.data.repository.CsrfRepository
import com.talsazo.hrd.data.repository.DictRepository
import com.talsazo.hrd.data.repository.DocumentRepository
import com.talsazo.hrd.data.repository.DownloadFileRepository
import com.talsazo.hrd.data.repository.EngagementRepository
import com.talsazo.hrd.data.repository.EngagementRepositoryImpl
import com.talsazo.hrd.data.repository.EnrollWithApiUrlRepository
import com.talsazo.hrd.data.repository.EquivalentRepository
import com.talsazo.hrd.data.repository.EventRepository
import com.talsazo.hrd.data.repository.ExamRepository
import com.talsazo.hrd.data.repository.ExploreRepository
import com.talsazo.hrd.data.repository.ExternalVideoRepository
import com.talsazo.hrd.data.repository.FilterRepository
import com.talsazo.hrd.data.repository.FlashCardRepository
import com.talsazo.hrd.data.repository.FormRepository
import com.talsazo.hrd.data.repository.FormRepositoryImpl
import com.talsazo.hrd.data.repository.GrowRepository
import com.talsazo.hrd.data.repository.HomeRepository
import com.talsazo.hrd.data.repository.IdentificationRepository
import com.talsazo.hrd.data.repository.IdentificationRepositoryImpl
import com.talsazo.hrd.data.repository.InstructorRepository
import com.talsazo.hrd.data.repository.LearningContentRepository
import com.talsazo.hrd.data.repository.LearningHistoryRepository
import com.talsazo.hrd.data.repository.LearningPathRepository
import com.talsazo.hrd.data.repository.LearningPathRepositoryImpl
import com.talsazo.hrd.data.repository.LearningPathScheduleRepository
import com.talsazo.hrd.data.repository.LiveRepository
import com.talsazo.hrd.data.repository.MessengerRepository
import com.talsazo.hrd.data.repository.NewsUpdateRepository
import com.talsazo.hrd.data.repository.NodeRepository
import com.talsazo.hrd.data.repository.NotificationRepository
import com.talsazo.hrd.data.repository.OMRepository
import com.talsazo.hrd.data.repository.OMRepositoryImpl
import com.talsazo.hrd.data.repository.OnBoardRepository
import com.talsazo.hrd.data.repository.PageRepository
import com.talsazo.hrd.data.repository.PlayListRepository
import com.talsazo.hrd.data.repository.PlayListRepositoryImpl
import com.talsazo.hrd.data.repository.ProgressLogRepository
import com.talsazo.hrd.data.repository.ProgressLogRepositoryImpl
import com.talsazo.hrd.data.repository.ProviderRepository
import com.talsazo.hrd.data.repository.SolvoFenRepository
import com.talsazo.hrd.data.repository.RequestFormRepository
import com.talsazo.hrd.data.repository.SearchRepository
import com.talsazo.hrd.data.repository.SubCategoryRepository
import com.talsazo.hrd.data.repository.SuggestionRepository
import com.talsazo.hrd.data.repository.SurveyRepository
import com.talsazo.hrd.data.repository.TagRepository
import com.talsazo.hrd.data.repository.TeamDashboardRepository
import com.talsazo.hrd.data.repository.TermRepository
import com.talsazo.hrd.data.repository.TermRepositoryImpl
import com.talsazo.hrd.data.repository.TransactionRepository
import com.talsazo.hrd.data.repository.TransactionRepositoryImpl
import com.talsazo.hrd.data.repository.UGCRepository
import com.talsazo.hrd.data.repository.UGCRepositoryImpl
import com.talsazo.hrd.data.repository.VersionRepository
import com.talsazo.hrd.data.repository.VersionRepositoryImpl
import com.talsazo.hrd.data.repository.VideoRepository
import com.talsazo.hrd.data.repository.VideoRepositoryImpl
import java.util.HashMap
import kotlinx.coroutines.flow.Flow
import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.ResponseBody
import retrofit2.Response
import uc.b_2
import yj.e_2
import yj.i_2

/**
 * One DataManager answers for every repository listed here. Each Impl field below is created once,
 * when this object is constructed, and is reused for every call in its area. So any state an Impl
 * keeps is shared by all callers holding this same DataManager.
 */
class DataManager : AccountRepository, AuthRepository, CategoryRepository, CalendarRepository, ContentRepository, CourseRepository, ActivityRepository
        , DictRepository, EventRepository, LearningPathRepository, LearningHistoryRepository, LearningPathScheduleRepository, AnalyticRepository
        , CheckInRepository, ConfigRepository, ExamRepository, OnBoardRepository, ExploreRepository, FilterRepository
        , FormRepository, HomeRepository, IdentificationRepository, InstructorRepository, DownloadFileRepository
        , MessengerRepository, NewsUpdateRepository, NotificationRepository, PageRepository
        , ProviderRepository, ProgressLogRepository
        , SolvoFenRepository, RequestFormRepository, SearchRepository, SubCategoryRepository, SuggestionRepository, SurveyRepository
        , TransactionRepository, VersionRepository, EnrollWithApiUrlRepository, LiveRepository, LearningContentRepository
        , VideoRepository, ArticleRepository, ExternalVideoRepository, AudioRepository, DocumentRepository, FlashCardRepository, NodeRepository
        , TermRepository, TeamDashboardRepository, PlayListRepository, UGCRepository, TagRepository, OMRepository, EngagementRepository
        , GrowRepository, CsrfRepository, EquivalentRepository {

    //account

    private val accountRepositoryImpl: AccountRepositoryImpl = AccountRepositoryImpl()


    //learningpath

    private val learningPathRepositoryImpl: LearningPathRepositoryImpl = LearningPathRepositoryImpl()

    //form

    private val formRepositoryImpl: FormRepositoryImpl = FormRepositoryImpl()

    //identification

    private val identificationRepositoryImpl: IdentificationRepositoryImpl = IdentificationRepositoryImpl()

    //log

    private val progressLogRepositoryImpl: ProgressLogRepositoryImpl = ProgressLogRepositoryImpl()

    //transaction

    private val transactionRepositoryImpl: TransactionRepositoryImpl = TransactionRepositoryImpl()

    //version

    private val versionRepositoryImpl: VersionRepositoryImpl = VersionRepositoryImpl()

    //video

    private val videoRepositoryImpl: VideoRepositoryImpl = VideoRepositoryImpl()

    //term

    private val termRepositoryImpl: TermRepositoryImpl = TermRepositoryImpl()

    //playlist

    private val playListRepositoryImpl: PlayListRepositoryImpl = PlayListRepositoryImpl()

    //ugc

    private val ugcRepositoryImpl: UGCRepositoryImpl = UGCRepositoryImpl()

    //om

    private val omRepositoryImpl: OMRepositoryImpl = OMRepositoryImpl()

    //Engagement

    private val engagementRepositoryImpl: EngagementRepositoryImpl = EngagementRepositoryImpl()

    //learningpath

    override fun callUpdateLearningPathViewType(
        csrftoken: String,
        id: Int,
        updateLearningPathViewTypeRequest: UpdateLearningPathViewTypeRequest
    ): e_2<Response<Unit>> {
        // This call goes through the learning-path impl and returns the e_2 wrapper, unlike the
        // video calls below, which return i_2.
        return learningPathRepositoryImpl.callUpdateLearningPathViewType(csrftoken,id,updateLearningPathViewTypeRequest)
    }

    //video
    override fun callVideoReviewEditPost(
        csrftoken: String,
        id: Int,
        reviewMessageRequest: ReviewMessageRequest
    ): i_2<Response<ReviewMessage>> {
        return videoRepositoryImpl.callVideoReviewEditPost(csrftoken,id,reviewMessageRequest)
    }

    override fun callVideoReviewPost(
        csrftoken: String,
        id: Int,
        reviewMessageRequest: ReviewMessageRequest
    ): i_2<Response<ReviewMessage>> {
        return videoRepositoryImpl.callVideoReviewPost(csrftoken, id, reviewMessageRequest)
    }

    override fun callVideoReview(id: Int): i_2<Response<BaseResponseList>> {
        return videoRepositoryImpl.callVideoReview(id)
    }

    override fun callVideoDetail(id: Int): i_2<Response<ObviLin>> {
        return videoRepositoryImpl.callVideoDetail(id)
    }

    // The ordering string is forwarded verbatim with the page number.
    override fun callVideoDiscussion(id: Int, page: Int, ordering: String): i_2<Response<BaseResponseList>> {
        return videoRepositoryImpl.callVideoDiscussion(id, page, ordering)
    }

    // Deletion returns the raw ResponseBody, so no model is parsed from the reply.
    override fun callVideoDiscussionDeletePost(csrftoken: String, id: Int, discussionId: Int): i_2<Response<ResponseBody>> {
        return videoRepositoryImpl.callVideoDiscussionDeletePost(csrftoken, id, discussionId)
    }

    // Editing sends a plain String-to-String map as the body, while creating a discussion sends a
    // DiscussionRequest. The two bodies are built differently by callers.
    override fun callVideoDiscussionEditPost(csrftoken: String, id: Int, discussionId: Int, body: HashMap<String, String>): i_2<Response<Discussion>> {
        return videoRepositoryImpl.callVideoDiscussionEditPost(csrftoken, id, discussionId, body)
    }

    override fun callVideoDiscussionPost(csrftoken: String, id: Int, discussionRequest: DiscussionRequest): i_2<Response<Discussion>> {
        return videoRepositoryImpl.callVideoDiscussionPost(csrftoken, id, discussionRequest)
    }

    override fun callVideoDiscussionReaction(csrftoken: String, id: Int, discussionId: Int): i_2<Response<Reaction>> {
        return videoRepositoryImpl.callVideoDiscussionReaction(csrftoken, id, discussionId)
    }

    override fun callVideoDiscussionReplyList(id: Int, discussionId: Int): i_2<Response<BaseResponseList>> {
        return videoRepositoryImpl.callVideoDiscussionReplyList(id, discussionId)
    }

    override fun callVideoEnroll(id: Int): i_2<Response<Transaction>> {
        return videoRepositoryImpl.callVideoEnroll(id)
    }

    // Every numeric argument here is an Int, so the compiler cannot catch a swap such as startTime
    // with endTime. The order must match the impl's parameter list exactly, because the values are
    // passed by position.
    override fun callVideoSlotStamp(id: Int, slotId: Int, currentTime: Int, duration: Int, startTime: Int, endTime: Int, device: String): i_2<Response<BaseProgress>> {
        return videoRepositoryImpl.callVideoSlotStamp(id, slotId, currentTime, duration, startTime, endTime, device)
    }

    //log

    override fun callVideoProgressLog(id: Int, contentId: Int): i_2<Response<ProgressLog>> {
        // Video progress logs come from the progress-log impl, not the video impl. Changes to this
        // call belong to that repository.
        return progressLogRepositoryImpl.callVideoProgressLog(id, contentId)
    }

    //form

    override fun callUpload(csrftoken: String, body: MultipartBody.Part, name: RequestBody): i_2<Response<BaseUpload>> {
        // The file part and its name are forwarded as separate multipart pieces, in the order
        // body, then name.
        return formRepositoryImpl.callUpload(csrftoken, body, name)
    }

    override fun callUploadDelete(csrftoken: String, id: Int): i_2<Response<ResponseBody>> {
        return formRepositoryImpl.callUploadDelete(csrftoken, id)
    }

    //identification

    override fun callUpdateIdentificationSuggestion(csrftoken: String, enabled: Boolean): i_2<Response<IdentifyStatus>> {
        return identificationRepositoryImpl.callUpdateIdentificationSuggestion(csrftoken, enabled)
    }

    //transaction

    override fun callTransaction(): i_2<Response<BaseResponseList>> {
        // The !! means a null from the impl throws NullPointerException here, at the caller,
        // instead of being passed on. The declared return type is non-null, so it could not be
        // returned anyway.
        return transactionRepositoryImpl.callTransaction()!!
    }

    override fun callTransactionContentTypeDetail(page: Int, pageSize: Int, group: String, filter: HashMap<String, Any>): i_2<Response<BaseResponseList>> {
        // As with callTransaction, a null from the impl throws here. The filter map is handed over
        // as the same object, not rebuilt.
        return transactionRepositoryImpl.callTransactionContentTypeDetail(page, pageSize, group, filter)!!
    }

    override suspend fun callTransactionContentTypeDetailPagination(pageSize: Int, contentTypeCharacter: String?, filter: HashMap<String, Any>?, sort: String?): Flow<PagingData<BaseContentCardDetail>> {
        // The suspend function yields a Flow of pages. The nullable contentTypeCharacter, filter
        // and sort go through unchanged, and no defaults are filled in here. Only the impl's own
        // return value is checked with !!.
        return transactionRepositoryImpl.callTransactionContentTypeDetailPagination(pageSize, contentTypeCharacter, filter, sort)!!
    }

    override fun callTransactionContentTypeList(): i_2<Response<List<BaseContentType>>> {
        return transactionRepositoryImpl.callTransactionContentTypeList()
    }

    //version

    override fun callVersion(version: String,device:String): i_2<Response<Version>> {
        // The arguments go through in the order version, then device. Both are Strings, so
        // swapping them would still compile.
        return versionRepositoryImpl.callVersion(version, device)!!
    }

    //term

    override fun checkIsTermAndPrivacyPublish(): i_2<Response<b_2>> {
        // A null result from the impl throws here instead of being returned.
        return termRepositoryImpl.checkIsTermAndPrivacyPublish()!!
    }

    //playlist

    override fun callReFollowPlaylist(csrftoken: String, id: Int): i_2<Response<Void>> {
        // Re-follow and un-follow both assert a non-null result with !!. A null from the impl
        // throws here.
        return playListRepositoryImpl.callReFollowPlaylist(csrftoken, id)!!
    }

    override fun callUnFollowPlaylist(csrftoken: String, id: Int): i_2<Response<Void>> {
        return playListRepositoryImpl.callUnFollowPlaylist(csrftoken, id)!!
    }

    override fun callUpdateImageLearningPlayList(csrftoken: String, id: Int, updatePlaylistRequestImage: UpdatePlaylistRequestImage): i_2<Response<Playlist>> {
        return playListRepositoryImpl.callUpdateImageLearningPlayList(csrftoken, id, updatePlaylistRequestImage)
    }

    override fun callUpdateLearningPlayList(csrftoken: String, id: Int, updatePlaylistRequest: UpdatePlaylistRequest): i_2<Response<Playlist>> {
        return playListRepositoryImpl.callUpdateLearningPlayList(csrftoken, id, updatePlaylistRequest)
    }

    override fun callUpdatePlaylistSetting(csrftoken: String, id: Int, postPlaylistSetting: PostPlaylistSetting): i_2<Response<Playlist>> {
        return playListRepositoryImpl.callUpdatePlaylistSetting(csrftoken, id, postPlaylistSetting)
    }

    //ugc

    override fun callVideoUGC(id: Int): i_2<Response<UgcMainResponse>> {
        // The three video UGC calls from here down assert a non-null result with !!. The upload
        // and update calls below them return the impl's value as is.
        return ugcRepositoryImpl.callVideoUGC(id)!!
    }

    override fun callVideoContentRequest(csrftoken: String, id: Int): i_2<Response<Void>> {
        return ugcRepositoryImpl.callVideoContentRequest(csrftoken, id)!!
    }

    override fun callVideoCancelContentRequest(csrftoken: String, id: Int): i_2<Response<Void>> {
        return ugcRepositoryImpl.callVideoCancelContentRequest(csrftoken, id)!!
    }

    // This variant returns the impl's result without a !!, so its nullability follows the impl's
    // declared type. The callVideoResumable call just below throws on null instead.
    override fun callVideo4Resumable(csrftoken: String, resumableUploadId: Int, body: MultipartBody.Part, fileUpload: HashMap<String, RequestBody>): i_2<Response<BaseAttachment>> {
        return ugcRepositoryImpl.callVideo4Resumable(csrftoken, resumableUploadId, body, fileUpload)
    }

    override fun callVideoResumable(csrftoken: String, resumableUploadId: Int, body: MultipartBody.Part, fileUpload: HashMap<String, RequestBody>): i_2<Response<BaseAttachment>> {
        // A null from the impl throws NullPointerException here rather than reaching the caller.
        return ugcRepositoryImpl.callVideoResumable(csrftoken, resumableUploadId, body, fileUpload)!!
    }

    override fun callVideoResumableCheck(resumableId: Int): e_2<Response<ResponseBody>> {
        // Unlike the resumable uploads, this check takes no csrftoken. It also returns the e_2
        // wrapper around a raw ResponseBody rather than a parsed model.
        return ugcRepositoryImpl.callVideoResumableCheck(resumableId)
    }

    override fun callVideoCardId(csrftoken: String, flashCardResponseBody: UgcMainResponse.FlashResponseBody): i_2<Response<UgcMainResponse>> {
        return ugcRepositoryImpl.callVideoCardId(csrftoken, flashCardResponseBody)
    }

    override fun callUpdateComponent(csrftoken: String, id: Int, componentId: Int, body: FlashCardComponentRequest): i_2<Response<UgcMainResponse.FlashCardComponentResponse>> {
        return ugcRepositoryImpl.callUpdateComponent(csrftoken, id, componentId, body)
    }

    // The token is passed by position, so the parameter's spelling has no effect on the call.
    override fun callUpdateImageSelect(csrfttoken: String, id: Int, body: UploadUgcImageSelectRequest): i_2<Response<UgcMainResponse>> {
        return ugcRepositoryImpl.callUpdateImageSelect(csrfttoken, id, body)
    }

    override fun callUpdateImageSelectAudio(csrfttoken: String, id: Int, body: UploadUgcImageAudioSelectRequest): i_2<Response<UgcMainResponse>> {
        return ugcRepositoryImpl.callUpdateImageSelectAudio(csrfttoken, id, body)
    }

    override fun callUpdateImageUpload(csrfttoken: String, id: Int, body: UploadUgcImageUploadRequest): i_2<Response<UgcMainResponse>> {
        return ugcRepositoryImpl.callUpdateImageUpload(csrfttoken, id, body)
    }

    // The audio upload uses the same UploadUgcImageUploadRequest type as the image upload. The
    // select path has a separate audio request type.
    override fun callUpdateImageUploadAudio(csrfttoken: String, id: Int, body: UploadUgcImageUploadRequest): i_2<Response<UgcMainResponse>> {
        return ugcRepositoryImpl.callUpdateImageUploadAudio(csrfttoken, id, body)
    }

    //account

    override suspend fun fetchAccountPlaylist(): Flow<List<AccountPlaylist>> {
        return accountRepositoryImpl.fetchAccountPlaylist()
    }

    override fun callUploadProfileImage(csrftoken: String, profileMeRequest: UploadProfileImageRequest): i_2<Response<Profile>> {
        return accountRepositoryImpl.callUploadProfileImage(csrftoken, profileMeRequest)
    }

    //Engagement

    override fun callUserLeaderBoardRankList(page: Int?, filter: String?, ordering: String?, pageSize: Int?): e_2<LeaderBoardRanks> {
        // All four paging arguments may be null, and they are forwarded unchanged. Any defaulting
        // for page, filter, ordering or pageSize is left to the impl.
        return engagementRepositoryImpl.callUserLeaderBoardRankList(page, filter, ordering, pageSize)
    }

    //omrepository

    override suspend fun createTeams(request: TeamRequest): Flow<CreateTeamModel> {
        return omRepositoryImpl.createTeams(request)
    }

    // Each call asks the impl for a new Flow of paged results for the given request.
    override suspend fun fetchAccounts(request: AccountRequest): Flow<PagingData<ResultModel>> {
        return omRepositoryImpl.fetchAccounts(request)
    }

    override suspend fun fetchAccountDetail(id: Int): Flow<AccountModel> {
        return omRepositoryImpl.fetchAccountDetail(id)
    }

    // The Flow carries Unit, so the only outcome a collector sees is completion or an error.
    override suspend fun deleteTeamMember(request: TeamMemberRequest): Flow<Unit> {
        return omRepositoryImpl.deleteTeamMember(request)
    }

    override suspend fun fetchAccountsDetail(): Flow<OmProfile> {
        return omRepositoryImpl.fetchAccountsDetail()
    }

}
