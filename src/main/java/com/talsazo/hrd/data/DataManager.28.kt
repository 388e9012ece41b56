package com.talsazo.hrd.data

import androidx.paging.PagingData
import com.talsazo.core.model.additional.BaseProgressFilter
import com.talsazo.core.model.additional.BaseProgressGroup
import com.talsazo.hrd.data.model.request.ContinueFilterRequest
import com.talsazo.hrd.data.model.request.PathwayRequest
import com.talsazo.hrd.data.model.request.UpdateProfileLanguageRequest
import com.talsazo.hrd.data.model.request.UploadUgcPatchRequest
import com.talsazo.hrd.data.model.request.om.AccountRequest
import com.talsazo.hrd.data.model.request.om.MemberRequest
import com.talsazo.hrd.data.model.request.om.OrganizationRequest
import com.talsazo.hrd.data.model.request.om.TeamMemberRequest
import com.talsazo.hrd.data.model.request.om.TeamRequest
import com.talsazo.hrd.data.model.request.transaction.MyActivityRequest
import com.talsazo.hrd.data.model.request.ugc.ArticleRequest
import com.talsazo.hrd.data.model.response.home5.ContentType
import com.talsazo.hrd.data.model.response.home5.ContinueResult
import com.talsazo.hrd.data.model.response.home5.HomeAllFeed
import com.talsazo.hrd.data.model.response.home5.HomeBanner
import com.talsazo.hrd.data.model.response.home5.HomeCategory
import com.talsazo.hrd.data.model.response.home5.HomeConfigItem
import com.talsazo.hrd.data.model.response.home5.HomeContentProvider
import com.talsazo.hrd.data.model.response.home5.HomeContinueResponse
import com.talsazo.hrd.data.model.response.home5.HomeHighlight
import com.talsazo.hrd.data.model.response.home5.HomeInstructor
import com.talsazo.hrd.data.model.response.home5.HomeLearningProgram
import com.talsazo.hrd.data.model.response.home5.HomeMenuNavigation
import com.talsazo.hrd.data.model.response.home5.HomeNews
import com.talsazo.hrd.data.model.response.home5.HomePlaylist
import com.talsazo.hrd.data.model.response.success.account.AccountMyMaterial
import com.talsazo.hrd.data.model.response.success.account.CompletedByMaterial
import com.talsazo.hrd.data.model.response.success.account.LearningProgress
import com.talsazo.hrd.data.model.response.success.account.LearningSummary
import com.talsazo.hrd.data.model.response.success.account.MyTeamWithGamification
import com.talsazo.hrd.data.model.response.success.account.Profile
import com.talsazo.hrd.data.model.response.success.dict.NewDictResponse
import com.talsazo.hrd.data.model.response.success.flashcard.UgcMainResponse
import com.talsazo.hrd.data.model.response.success.learningcontent.CreateGroup
import com.talsazo.hrd.data.model.response.success.learningpath.LearningPath
import com.talsazo.hrd.data.model.response.success.learningplaylist.PlaylistPublishStatus
import com.talsazo.hrd.data.model.response.success.learningplaylist.PostPlaylistPublishStatus
import com.talsazo.hrd.data.model.response.success.newsupdate.NewsUpdateList
import com.talsazo.hrd.data.model.response.success.pointGamification.MyRank
import com.talsazo.hrd.data.model.response.success.pointGamification.QuestStatus
import com.talsazo.hrd.data.model.response.success.publicrequest.PublicRequest
import com.talsazo.hrd.data.model.ui.ColorModel
import com.talsazo.hrd.data.model.ui.CreateTeamModel
import com.talsazo.hrd.data.model.ui.BelveRaModel
import com.talsazo.hrd.data.model.ui.ForwardModel
import com.talsazo.hrd.data.model.ui.MemberModel
import com.talsazo.hrd.data.model.ui.OrganizationModel
import com.talsazo.hrd.data.model.ui.PeopleModel
import com.talsazo.hrd.data.model.ui.TeamsModel
import com.talsazo.hrd.data.model.ui.suggested.SuggestedModel
import com.talsazo.hrd.data.repository.AccountRepository
import com.talsazo.hrd.data.repository.AccountRepositoryImpl
import com.talsazo.hrd.data.repository.ActivityRepository
import com.talsazo.hrd.data.repository.AnalyticRepository
import com.talsazo.hrd.data.repository.ArticleRepository
import com.talsazo.hrd.data.repository.AudioRepository
import com.talsazo.hrd.data.repository.AuthRepository
import com.talsazo.hrd.data.repository.AuthRepositoryImpl
import com.talsazo.hrd.data.repository.CalendarRepository
import com.talsazo.hrd.data.repository.CategoryRepository
import com.talsazo.hrd.data.repository.CheckInRepository
import com.talsazo.hrd.data.repository.ConfigRepository
import com.talsazo.hrd.data.repository.ContentRepository
import com.talsazo.hrd.data.repository.ContentRepositoryImpl
import com.talsazo.hrd.data.repository.CourseRepository
import com.talsazo.hrd.data.repository.CsrfRepository
import com.talsazo.hrd.data.repository.DictRepository
import com.talsazo.hrd.data.repository.DictRepositoryImpl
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
import com.talsazo.hrd.data.repository.GrowRepository
import com.talsazo.hrd.data.repository.GrowRepositoryImpl
import com.talsazo.hrd.data.repository.HomeRepository
import com.talsazo.hrd.data.repository.HomeRepositoryImpl
import com.talsazo.hrd.data.repository.IdentificationRepository
import com.talsazo.hrd.data.repository.InstructorRepository
import com.talsazo.hrd.data.repository.LearningContentRepository
import com.talsazo.hrd.data.repository.LearningContentRepositoryImpl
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
import com.talsazo.hrd.data.repository.TransactionRepository
import com.talsazo.hrd.data.repository.TransactionRepositoryImpl
import com.talsazo.hrd.data.repository.UGCRepository
import com.talsazo.hrd.data.repository.UGCRepositoryImpl
import com.talsazo.hrd.data.repository.VersionRepository
import com.talsazo.hrd.data.repository.VideoRepository
import ugc.UgcRequest
import observable.ApiObservable
import observable.Observable
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow

import retrofit2.Response

import lazy.Unit

// Single entry point that forwards every repository call to its implementation.
class DataManager(
    private val accountRepositoryImpl: AccountRepositoryImpl,
    private val authRepositoryImpl: AuthRepositoryImpl,
    private val contentRepositoryImpl: ContentRepositoryImpl,
    private val dictRepositoryImpl: DictRepositoryImpl,
    private val learningPathRepositoryImpl: LearningPathRepositoryImpl,
    private val homeRepositoryImpl: HomeRepositoryImpl,
    private val transactionRepositoryImpl: TransactionRepositoryImpl,
    private val learningContentRepositoryImpl: LearningContentRepositoryImpl,
    private val playListRepositoryImpl: PlayListRepositoryImpl,
    private val ugcRepositoryImpl: UGCRepositoryImpl,
    private val omRepositoryImpl: OMRepositoryImpl,
    private val engagementRepositoryImpl: EngagementRepositoryImpl,
    private val growRepositoryImpl: GrowRepositoryImpl
) : AccountRepository, AuthRepository, CategoryRepository, CalendarRepository,
    ContentRepository, CourseRepository, ActivityRepository, DictRepository, EventRepository,
    LearningPathRepository, LearningHistoryRepository, LearningPathScheduleRepository, AnalyticRepository,
    CheckInRepository, ConfigRepository, ExamRepository, OnBoardRepository, ExploreRepository, FilterRepository,
    FormRepository, HomeRepository, IdentificationRepository, InstructorRepository, DownloadFileRepository,
    MessengerRepository, NewsUpdateRepository, NotificationRepository, PageRepository, ProviderRepository,
    ProgressLogRepository, SolvoFenRepository, RequestFormRepository, SearchRepository, SubCategoryRepository,
    SuggestionRepository, SurveyRepository, TransactionRepository, VersionRepository, EnrollWithApiUrlRepository,
    LiveRepository, LearningContentRepository, VideoRepository, ArticleRepository, ExternalVideoRepository,
    AudioRepository, DocumentRepository, FlashCardRepository, NodeRepository, TermRepository,
    TeamDashboardRepository, PlayListRepository, UGCRepository, TagRepository, OMRepository, EngagementRepository,
    GrowRepository, CsrfRepository, EquivalentRepository {

    // Each override here is a one-line forward with no caching, retry or threading of its own.
    // Errors, timing and emptiness all come from the implementation called.
    override suspend fun fetchBanner(): Flow<HomeBanner> {
        return homeRepositoryImpl.fetchBanner()
    }

    override suspend fun fetchCategory(): Flow<List<HomeCategory>> {
        return homeRepositoryImpl.fetchCategory()
    }

    // Paged, while fetchParent below returns a plain list. The same OrganizationRequest type
    // drives both.
    override suspend fun fetchChildren(request: OrganizationRequest): Flow<PagingData<OrganizationModel>> {
        return omRepositoryImpl.fetchChildren(request)
    }

    override suspend fun fetchCompletedByMaterial(): Flow<CompletedByMaterial> {
        return accountRepositoryImpl.fetchCompletedByMaterial()
    }

    override suspend fun fetchContentFilter(filter: String): Flow<List<HomeAllFeed>> {
        return homeRepositoryImpl.fetchContentFilter(filter)
    }

    override suspend fun fetchContentProvider(): Flow<List<HomeContentProvider>> {
        return homeRepositoryImpl.fetchContentProvider()
    }

    override suspend fun fetchContentRequestKMS(): Flow<PagingData<PublicRequest>> {
        return contentRepositoryImpl.fetchContentRequestKMS()
    }

    override suspend fun fetchContinueLearningContentType(): Flow<List<ContentType>> {
        return accountRepositoryImpl.fetchContinueLearningContentType()
    }

    // contentTypeId may be null and is forwarded as is. Whatever null means is decided by the
    // account repository.
    override suspend fun fetchContinueLearningList(
        contentTypeId: Int?,
        request: ContinueFilterRequest
    ): Flow<PagingData<ContinueResult>> {
        return accountRepositoryImpl.fetchContinueLearningList(contentTypeId, request)
    }

    override suspend fun fetchCreate(): Flow<List<CreateGroup>> {
        return learningContentRepositoryImpl.fetchCreate()
    }

    override suspend fun fetchDescTeams(request: TeamRequest): Flow<CreateTeamModel> {
        return omRepositoryImpl.fetchDescTeams(request)
    }

    override suspend fun fetchHighlight(): Flow<List<HomeHighlight>> {
        return homeRepositoryImpl.fetchHighlight()
    }

    override suspend fun fetchHomeConfig(): Flow<List<HomeConfigItem>> {
        return homeRepositoryImpl.fetchHomeConfig()
    }

    override suspend fun fetchHomeContinueLearning(): Flow<HomeContinueResponse> {
        return accountRepositoryImpl.fetchHomeContinueLearning()
    }

    override suspend fun fetchInstructor(): Flow<List<HomeInstructor>> {
        return homeRepositoryImpl.fetchInstructor()
    }

    override suspend fun fetchLearningPathValidateCox(learningPathId: Int): Flow<Int> {
        return learningPathRepositoryImpl.fetchLearningPathValidateCox(learningPathId)
    }

    override suspend fun fetchLearningProgram(): Flow<List<HomeLearningProgram>> {
        return homeRepositoryImpl.fetchLearningProgram()
    }

    override suspend fun fetchLearningProgress(): Flow<List<LearningProgress>> {
        return accountRepositoryImpl.fetchLearningProgress()
    }

    override suspend fun fetchLearningSummary(): Flow<LearningSummary> {
        return accountRepositoryImpl.fetchLearningSummary()
    }

    override suspend fun fetchMember(request: MemberRequest): Flow<PagingData<MemberModel>> {
        return omRepositoryImpl.fetchMember(request)
    }

    // Takes an AccountRequest, not the MemberRequest used by fetchMember, and yields PeopleModel
    // pages instead of MemberModel.
    override suspend fun fetchMemberTeam(request: AccountRequest): Flow<PagingData<PeopleModel>> {
        return omRepositoryImpl.fetchMemberTeam(request)
    }

    override suspend fun fetchMenu(): Flow<List<HomeMenuNavigation>> {
        return homeRepositoryImpl.fetchMenu()
    }

    override suspend fun fetchMyActivity(request: MyActivityRequest): Flow<PagingData<BelveRaModel>> {
        return transactionRepositoryImpl.fetchMyActivity(request)
    }

    override suspend fun fetchMyMaterial(): Flow<AccountMyMaterial> {
        return accountRepositoryImpl.fetchMyMaterial()
    }

    // Not suspend, unlike most fetchers here, so it can be called outside a coroutine. The
    // returned Flow still has to be collected from one.
    override fun fetchMyRank(): Flow<MyRank.Data> {
        return engagementRepositoryImpl.fetchMyRank()
    }

    override suspend fun fetchMyTeamWithGamification(): Flow<List<MyTeamWithGamification>> {
        return accountRepositoryImpl.fetchMyTeamWithGamification()
    }

    override suspend fun fetchNews(): Flow<HomeNews> {
        return homeRepositoryImpl.fetchNews()
    }

    override suspend fun fetchNewsUpdatePin(): Flow<NewsUpdateList> {
        return homeRepositoryImpl.fetchNewsUpdatePin()
    }

    // Whole list in one emission rather than pages, unlike fetchChildren.
    override suspend fun fetchParent(request: OrganizationRequest): Flow<List<OrganizationModel>> {
        return omRepositoryImpl.fetchParent(request)
    }

    override suspend fun fetchPathwayList(request: PathwayRequest): Flow<PagingData<LearningPath>> {
        return learningPathRepositoryImpl.fetchPathwayList(request)
    }

    override suspend fun fetchPeople(request: AccountRequest): Flow<PagingData<PeopleModel>> {
        return omRepositoryImpl.fetchPeople(request)
    }

    override suspend fun fetchPeopleForward(request: AccountRequest): Flow<PagingData<ForwardModel>> {
        return omRepositoryImpl.fetchPeopleForward(request)
    }

    override suspend fun fetchPlaylist(): Flow<List<HomePlaylist>> {
        return homeRepositoryImpl.fetchPlaylist()
    }

    override suspend fun fetchQrCode(): Flow<String> {
        return accountRepositoryImpl.fetchQrCode()
    }

    // Not suspend for the same reason as fetchMyRank. Collection still needs a coroutine.
    override fun fetchQuestStatus(): Flow<QuestStatus> {
        return engagementRepositoryImpl.fetchQuestStatus()
    }

    // page and limit are passed through untouched, with no range check here, even though the
    // result is already PagingData.
    override suspend fun fetchSuggestedContent(page: Int, limit: Int): Flow<PagingData<SuggestedModel>> {
        return growRepositoryImpl.fetchSuggestedContent(page, limit)
    }

    // Unlike the Flow-based calls, this returns the Retrofit Response wrapped in ApiObservable, so
    // the caller reads the HTTP status and body itself. The CSRF token is forwarded unchanged;
    // this layer neither fetches nor checks it.
    override fun updatePlaylistPublishStatus(
        csrfToken: String,
        playlistId: Int,
        postPlaylistPublishStatus: PostPlaylistPublishStatus
    ): ApiObservable<Response<PlaylistPublishStatus>> {
        return playListRepositoryImpl.updatePlaylistPublishStatus(csrfToken, playlistId, postPlaylistPublishStatus)
    }

    override fun getArticle(request: ArticleRequest): Observable<UgcMainResponse> {
        return ugcRepositoryImpl.getArticle(request)
    }

    // Same request type as getArticle but a separate repository call, so the two can differ in
    // what they return for one ArticleRequest.
    override fun getPreviewArticle(request: ArticleRequest): Observable<UgcMainResponse> {
        return ugcRepositoryImpl.getPreviewArticle(request)
    }

    // Returns the Retrofit Response rather than the bare body, so the caller checks the status.
    // The token and materialId go through as given.
    override fun  requestAlteVioPost(csrftoken: String, materialId: Int, request: UploadUgcPatchRequest): Observable<Response<UgcMainResponse>> {
        return ugcRepositoryImpl.requestAlteVioPost(csrftoken, materialId, request)
    }

    override fun  updateArticle(request: ArticleRequest): Observable<UgcMainResponse> {
        return ugcRepositoryImpl.updateArticle(request)
    }

    override fun  updateAudioUGC(request: UgcRequest): Observable<UgcMainResponse> {
        return ugcRepositoryImpl.updateAudioUGC(request)
    }

    override fun  updateFlashCardUGC(request: UgcRequest): Observable<UgcMainResponse> {
        return ugcRepositoryImpl.updateFlashCardUGC(request)
    }

    override fun fetchColor(): Observable<List<ColorModel>> {
        return ugcRepositoryImpl.fetchColor()
    }

    override suspend fun fetchTeams(request: AccountRequest): Flow<PagingData<TeamsModel>> {
        return omRepositoryImpl.fetchTeams(request)
    }

    // No backing field: both accessors go straight to the transaction repository, so this property
    // and that repository always share one flow. Assigning a new MutableStateFlow swaps the
    // reference there. Collectors already attached to the old flow keep receiving only from that
    // old one.
    override var progressFilter: MutableStateFlow<BaseProgressFilter>
        get() = transactionRepositoryImpl.progressFilter
        set(value) {
            transactionRepositoryImpl.progressFilter = value
        }

    // Same pass-through as progressFilter. Replacing the flow detaches existing collectors from
    // later updates, so prefer setting value on the current flow where that is enough.
    override var progressGroup: MutableStateFlow<BaseProgressGroup>
        get() = transactionRepositoryImpl.progressGroup
        set(value) {
            transactionRepositoryImpl.progressGroup = value
        }

    override suspend fun getTotal(): Flow<Int> {
        return learningPathRepositoryImpl.getTotal()
    }

    override suspend fun getTotalCurrentContent(): Flow<Int> {
        return accountRepositoryImpl.getTotalCurrentContent()
    }

    // Goes to the account repository only. Nothing in this class also calls logoutAuth, so a
    // caller that needs both must invoke each.
    override suspend fun logout(): Flow<Unit> {
        return accountRepositoryImpl.logout()
    }

    // Handled by the auth repository, separate from logout above. This class does not order or
    // combine the two.
    override suspend fun logoutAuth(): Flow<Unit> {
        return authRepositoryImpl.logoutAuth()
    }

    override fun updateLanguage(updateProfileLanguageRequest: UpdateProfileLanguageRequest): Flow<NewDictResponse> {
        return dictRepositoryImpl.updateLanguage(updateProfileLanguageRequest)
    }

    // Takes the same request as updateLanguage but goes through a different repository call. This
    // one hands back the Response in an ApiObservable instead of a Flow of the body.
    override fun updateLanguageDict(
        updateProfileLanguageRequest: UpdateProfileLanguageRequest
    ): ApiObservable<Response<NewDictResponse>> {
        return dictRepositoryImpl.updateLanguageDict(updateProfileLanguageRequest)
    }

    // Routed to the account repository, not the dictionary one. Changing the profile language here
    // does not by itself call updateLanguage or updateLanguageDict.
    override fun updateProfileLanguage(
        csrftoken: String,
        languageRequest: UpdateProfileLanguageRequest
    ): ApiObservable<Response<Profile>> {
        return accountRepositoryImpl.updateProfileLanguage(csrftoken, languageRequest)
    }

    override suspend fun updateTeam(request: TeamRequest): Flow<CreateTeamModel> {
        return omRepositoryImpl.updateTeam(request)
    }

    override suspend fun updateTeamMember(request: TeamMemberRequest): Flow<MemberModel> {
        return omRepositoryImpl.updateTeamMember(request)
    }

    override fun  updateVideoUGC(request: UgcRequest): Observable<UgcMainResponse> {
        return ugcRepositoryImpl.updateVideoUGC(request)
    }

}
