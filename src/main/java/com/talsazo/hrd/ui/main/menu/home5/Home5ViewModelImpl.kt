/*
 * Runs the fifth home screen: each user action starts a repository request, and its result lands
 * in one of many LiveData holders that the screen reads through getters. Flow requests are
 * collected in viewModelScope and handed to observer objects that receive this model and write its
 * internal holders. RxJava requests are subscribed here, switched to the main thread and written
 * directly. Loading, error code and mutableError are shared by the Rx requests, so a later reply
 * can overwrite an earlier one's state. Construction fetches the menu and the unread notification
 * count, then starts listening to two socket flows.
 */
package com.talsazo.hrd.ui.main.menu.home5

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.talsazo.hrd.data.model.response.home5.HomeAllFeed
import com.talsazo.hrd.data.model.response.home5.HomeBanner
import com.talsazo.hrd.data.model.response.home5.HomeCategory
import com.talsazo.hrd.data.model.response.home5.HomeContentProvider
import com.talsazo.hrd.data.model.response.home5.HomeContinueItem
import com.talsazo.hrd.data.model.response.home5.HomeHighlight
import com.talsazo.hrd.data.model.response.home5.HomeInstructor
import com.talsazo.hrd.data.model.response.home5.HomeLearningProgram
import com.talsazo.hrd.data.model.response.home5.HomeNews
import com.talsazo.hrd.data.model.response.home5.HomePlaylist
import com.talsazo.hrd.data.model.response.home5.HomePlaylistItem
import com.talsazo.hrd.data.model.response.home5.HomeSection
import com.talsazo.hrd.data.model.response.home5.MenuDetail
import com.talsazo.hrd.data.model.response.home5.SubSectionX
import com.talsazo.hrd.data.model.response.success.account.Profile
import com.talsazo.hrd.data.model.response.success.identification.Checkpoint
import com.talsazo.hrd.data.model.response.success.learningcontent.CreateGroup
import com.talsazo.hrd.data.model.response.success.newsupdate.NewsUpdateList
import com.talsazo.hrd.data.remote.ServiceResult
import com.talsazo.hrd.data.repository.AccountRepository
import com.talsazo.hrd.data.repository.HomeRepository
import com.talsazo.hrd.data.repository.IdentificationRepository
import com.talsazo.hrd.data.repository.LearningContentRepository
import com.talsazo.hrd.data.repository.NotificationRepository
import com.talsazo.hrd.data.repository.PlayListRepository
import com.talsazo.hrd.data.repository.TermRepository
import com.talsazo.hrd.util.HomeItemType
import com.talsazo.hrd.util.NavTab
import com.talsazo.socket.SessionSocketHelper
import com.talsazo.hrd.util.livedataevent.Event
import consent.ConsentDetail
import app.terms.TermsAcceptRequest
import app.config2.Preferences

import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import retrofit2.Response

import org.koin.java.KoinJavaComponent.inject

import java.util.ArrayList

/**
 * Acts as both the view model and its own HomeActions handler, so getHomeActions hands the screen
 * this same instance; the repositories and the socket helper are supplied by the caller and held
 * for the model's lifetime.
 */
class Home5ViewModelImpl(
    private val homeRepository: HomeRepository,
    private val playlistRepository: PlayListRepository,
    private val sessionSocketHelper: SessionSocketHelper,
    private val learningContentRepository: LearningContentRepository,
    private val accountRepository: AccountRepository,
    private val termRepository: TermRepository,
    private val identificationRepository: IdentificationRepository,
    private val notificationRepository: NotificationRepository,
) : HomeViewModel(), HomeViewModel.HomeActions {

    /**
     * Resolved lazily through Koin on first access, so the csrf token is read only when a follow,
     * unfollow or consent-accept request is built.
     */
    private val preferences: Preferences by inject(Preferences::class.java)

    /**
     * Each state is a pair: a mutable holder and a read-only view returned by a getter. The
     * internal holders are written by the observer objects that receive this instance, and Event
     * wraps values that report an occurrence rather than hold lasting state.
     */
    internal var feedSectionsMutable = MutableLiveData<Event<List<HomeItemType>>>()
    private val feedSections: LiveData<Event<List<HomeItemType>>> = feedSectionsMutable
    internal var highlightsMutable = MutableLiveData<Event<List<HomeHighlight>>>()
    private val highlights: LiveData<Event<List<HomeHighlight>>> = highlightsMutable
    internal var bannerMutable = MutableLiveData<HomeBanner>()
    private val banner: LiveData<HomeBanner> = bannerMutable
    internal var categoriesMutable = MutableLiveData<List<HomeCategory>>()
    private val categories: LiveData<List<HomeCategory>> = categoriesMutable
    internal var newsMutable = MutableLiveData<HomeNews>()
    private val news: LiveData<HomeNews> = newsMutable
    internal var contentProvidersMutable = MutableLiveData<List<HomeContentProvider>>()
    private val contentProviders: LiveData<List<HomeContentProvider>> = contentProvidersMutable
    internal var instructorsMutable = MutableLiveData<List<HomeInstructor>>()
    private val instructors: LiveData<List<HomeInstructor>> = instructorsMutable
    internal var learningProgramsMutable = MutableLiveData<List<HomeLearningProgram>>()
    private val learningPrograms: LiveData<List<HomeLearningProgram>> = learningProgramsMutable
    internal var playlistsMutable = MutableLiveData<List<HomePlaylist>>()
    private val playlists: LiveData<List<HomePlaylist>> = playlistsMutable
    internal var filterItemsMutable = MutableLiveData<Event<List<NavTab>>>()
    private val filterItems: LiveData<Event<List<NavTab>>> = filterItemsMutable
    internal var loadingMutable = MutableLiveData<Event<Boolean>>()
    private val loading: LiveData<Event<Boolean>> = loadingMutable
    /**
     * Unlike the internal holders above, these private ones are set only by code in this class.
     */
    private var errorCodeMutable = MutableLiveData<Event<Int>>()
    private val errorCode: LiveData<Event<Int>> = errorCodeMutable
    private var followStateMutable = MutableLiveData<Event<Boolean>>()
    private val followState: LiveData<Event<Boolean>> = followStateMutable
    private var profileMutable = MutableLiveData<Profile>()
    private val profile: LiveData<Profile> = profileMutable
    private var consentAcceptedMutable = MutableLiveData<Event<Boolean>>()
    private val consentAccepted: LiveData<Event<Boolean>> = consentAcceptedMutable
    /**
     * Holds Unit when the screen should reload, after a notification socket message or an unread
     * count above zero, and holds null after onRefresh; it is exposed through getLoadingState.
     */
    private var refreshMutable = MutableLiveData<Unit?>()
    private val refresh: LiveData<Unit?> = refreshMutable
    internal var allFeedsMutable = MutableLiveData<List<HomeAllFeed>>()
    private val allFeeds: LiveData<List<HomeAllFeed>> = allFeedsMutable
    internal var sectionsMutable = MutableLiveData<List<HomeSection>>()
    private val sections: LiveData<List<HomeSection>> = sectionsMutable
    internal var subSectionsMutable = MutableLiveData<List<Pair<String?, SubSectionX?>>>()
    private val subSections: LiveData<List<Pair<String?, SubSectionX?>>> = subSectionsMutable
    internal var menuMutable = MutableLiveData<List<MenuDetail>>()
    private val menu: LiveData<List<MenuDetail>> = menuMutable
    internal var subSectionItemsMutable = MutableLiveData<List<SubSectionX>>()
    private val subSectionItems: LiveData<List<SubSectionX>> = subSectionItemsMutable
    internal var createGroupsMutable = MutableLiveData<Event<List<CreateGroup>>>()
    private val createGroups: LiveData<Event<List<CreateGroup>>> = createGroupsMutable
    internal var continueItemsMutable = MutableLiveData<List<HomeContinueItem>>()
    private val continueItems: LiveData<List<HomeContinueItem>> = continueItemsMutable
    internal var filteredFeedsMutable = MutableLiveData<List<HomeAllFeed>>()
    private val filteredFeeds: LiveData<List<HomeAllFeed>> = filteredFeedsMutable
    private var consentDetailMutable = MutableLiveData<Event<ConsentDetail>>()
    private val consentDetail: LiveData<Event<ConsentDetail>> = consentDetailMutable
    private var checkpointMutable = MutableLiveData<Event<Checkpoint>>()
    private val checkpoint: LiveData<Event<Checkpoint>> = checkpointMutable
    private var consentGrantedMutable = MutableLiveData<Event<Unit>>()
    private val consentGranted: LiveData<Event<Unit>> = consentGrantedMutable
    internal var newsUpdateMutable = MutableLiveData<Event<NewsUpdateList>>()
    private val newsUpdate: LiveData<Event<NewsUpdateList>> = newsUpdateMutable

    /**
     * The menu and notification-count requests start before the socket listeners, and the socket
     * collection runs in viewModelScope, so it ends when the model is cleared.
     */
    init {
        fetchMenu()
        onExplore()
        // Each timestamp emitted on the session socket posts true to the holder that
        // getBooleanState exposes.
        sessionSocketHelper.getTimestampFlow().onEach { consentAcceptedMutable.value = Event(true) }
            .launchIn(viewModelScope)

        // A notification arriving over the socket asks the screen to reload by posting Unit to the
        // refresh holder.
        sessionSocketHelper.getNotificationFlow().onEach { refreshMutable.value = Unit }.launchIn(viewModelScope)
    }

    /**
     * Public so the screen can reload the menu; MenuNavigationObserver receives each emission and
     * writes it into this model.
     */
    fun fetchMenu() {
        viewModelScope.launch {
            homeRepository.fetchMenu().collectFlow(MenuNavigationObserver(this@Home5ViewModelImpl))
        }
    }

    /**
     * Fetches the consent detail after onHeaderClick finds the terms published. Loading is shown
     * first and hidden on any reply. A success with a body posts the detail, and an error-range
     * code posts that code. A success without a body posts nothing, and a thrown failure goes to
     * mutableError.
     */
    private fun fetchDataConsentDetail() {
        viewModelScope.launch {
            loadingMutable.value = Event(true)
            // observeOn moves both callbacks to the main thread, which LiveData.setValue requires;
            // the coroutine only starts the subscription and then returns.
            termRepository.callDataConsentDetail()
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe({ response ->
                    loadingMutable.value = Event(false)
                    when (response.code()) {
                        in ServiceResult.success -> {
                            val value = response.body()
                            value?.let {
                                consentDetailMutable.value = Event(it)
                            }
                        }

                        in ServiceResult.error -> {
                            errorCodeMutable.value = Event(response.code())
                        }
                    }
                }, {
                    loadingMutable.value = Event(false)
                    mutableError.value = it
                })
        }
    }

    /**
     * Starts the terms flow. If the terms are published, the chain goes on into
     * fetchDataConsentDetail, which shows loading again and hides it when its own reply comes. If
     * not, loading is hidden and consent is reported as granted at once, with no second request.
     */
    override fun onHeaderClick() {
        viewModelScope.launch {
            loadingMutable.value = Event(true)

            termRepository.checkIsTermAndPrivacyPublish()
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe({ response ->
                    when (response.code()) {
                        in ServiceResult.success -> {
                            val value = response.body()!!
                            // For example, isPublish true leads to a second request and a
                            // ConsentDetail event, while isPublish false gives one consentGranted
                            // event and nothing else.
                            if (value.isPublish) {
                                fetchDataConsentDetail()
                            } else {
                                loadingMutable.value = Event(false)
                                consentGrantedMutable.value = Event(Unit)
                            }
                        }

                        in ServiceResult.error -> {
                            loadingMutable.value = Event(false)
                            errorCodeMutable.value = Event(response.code())
                        }
                    }
                }, {
                    loadingMutable.value = Event(false)
                    mutableError.value = it
                })
        }
    }

    /**
     * Posts the user's answer to the consent form: isAccept and the chosen subscription ids go in
     * the request body, with the csrf token alongside. Loading is hidden on reply but is not shown
     * here.
     */
    override fun onSectionsUpdated(isAccept: Boolean, selectedSubscribeIdList: ArrayList<Int>) {
        viewModelScope.launch {
            // Sends the accept flag with the selected subscription ids with the stored CSRF token.
            termRepository.callCheckDataConsentAccept(
                preferences.csrfToken, TermsAcceptRequest(
                    selectedSubscribeIdList,
                    isAccept
                )
            )
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe({ response ->
                    loadingMutable.value = Event(false)
                    when (response.code()) {
                        in ServiceResult.success -> {
                            consentGrantedMutable.value = Event(Unit)
                        }

                        // Checked before the error range, so a 404 reply counts as granted, the
                        // same as a success, and posts no error code. Branches in a when are tried
                        // in order, so moving this below the range check would change the outcome
                        // if that range includes 404.
                        ServiceResult.Error_404 -> {
                            consentGrantedMutable.value = Event(Unit)
                        }

                        in ServiceResult.error -> {
                            errorCodeMutable.value = Event(response.code())
                        }
                    }


                }, {
                    loadingMutable.value = Event(false)
                    mutableError.value = it
                })
        }
    }

    /**
     * Requests categories; CategoryObserver writes the result into this model.
     */
    override fun onCategoryClick() {
        viewModelScope.launch {
            homeRepository.fetchCategory().collectFlow(CategoryObserver(this@Home5ViewModelImpl))
        }
    }

    /**
     * Requests instructors; InstructorObserver writes the result.
     */
    override fun onInstructorClick() {
        viewModelScope.launch {
            homeRepository.fetchInstructor().collectFlow(InstructorObserver(this@Home5ViewModelImpl))
        }
    }

    /**
     * Requests the banner; BannerObserver writes the result.
     */
    override fun onBannerClick() {
        viewModelScope.launch {
            homeRepository.fetchBanner().collectFlow(BannerObserver(this@Home5ViewModelImpl))
        }
    }

    /**
     * Besides the observer, this fetch passes PlaylistErrorLogger to collectWithError for the
     * failure path. It is also rerun after a successful follow or unfollow, so the playlist list
     * reflects the change.
     */
    override fun onPlaylistClick() {
        viewModelScope.launch {
            homeRepository.fetchPlaylist().collectWithError(
                PlaylistObserver(this@Home5ViewModelImpl),
                PlaylistErrorLogger
            )
        }
    }

    /**
     * Requests create-group data from the learning content repository; GroupObserver writes it.
     */
    override fun onCreateGroupClick() {
        viewModelScope.launch {
            learningContentRepository.fetchCreate().collectFlow(GroupObserver(this@Home5ViewModelImpl))
        }
    }

    /**
     * Requests the learning-program list; LearningProgramObserver writes it.
     */
    override fun onCheckpointClick() {
        viewModelScope.launch {
            homeRepository.fetchLearningProgram().collectFlow(LearningProgramObserver(this@Home5ViewModelImpl))
        }
    }

    /**
     * Requests the pinned news updates; NewsUpdateObserver writes them.
     */
    override fun onProgramClick() {
        viewModelScope.launch {
            homeRepository.fetchNewsUpdatePin().collectFlow(NewsUpdateObserver(this@Home5ViewModelImpl))
        }
    }

    /**
     * Requests highlights; HighlightObserver writes them.
     */
    override fun onNewsClick() {
        viewModelScope.launch {
            homeRepository.fetchHighlight().collectFlow(HighlightObserver(this@Home5ViewModelImpl))
        }
    }

    /**
     * Requests news; NewsObserver writes it.
     */
    override fun onNewsUpdateClick() {
        viewModelScope.launch {
            homeRepository.fetchNews().collectFlow(NewsObserver(this@Home5ViewModelImpl))
        }
    }

    /**
     * Asks for the unread notification count through callApi. A missing body or count counts as
     * zero, and only a positive count posts the refresh signal. So a count of 3 triggers a reload,
     * while 0 leaves the screen as it is. Other codes are not handled in this block.
     */
    override fun onExplore() {
        callApi(notificationRepository.callNotificationCount()) { response ->
            when (response.code()) {
                in ServiceResult.success -> {
                    val value = response.body()
                    val count = value?.count ?: 0
                    if (count > 0) {
                        refreshMutable.value = Unit
                    }
                }
            }
        }
    }

    /**
     * Requests the continue-learning items from the account repository; ContinueObserver writes
     * them.
     */
    override fun onSwipeRefresh() {
        viewModelScope.launch {
            accountRepository.fetchHomeContinueLearning().collectFlow(ContinueObserver(this@Home5ViewModelImpl))
        }
    }

    /**
     * Maps the section to the filter key sent to the server: ALL_FEEDS becomes "all_feeds" and
     * every other type becomes "challenge". The section goes to SectionFeedObserver, so the
     * observer knows which section asked, and the key goes to FilterErrorLogger for the failure
     * path.
     */
    override fun onContentProviderClick(section: HomeItemType) {
        val param = when (section) {
            HomeItemType.ALL_FEEDS -> "all_feeds"
            else -> "challenge"
        }
        viewModelScope.launch {
            homeRepository.fetchContentFilter(param).collectWithError(
                SectionFeedObserver(section, this@Home5ViewModelImpl),
                FilterErrorLogger(param)
            )
        }
    }

    /**
     * Requests content providers; ContentProviderObserver writes them.
     */
    override fun onViewAll() {
        viewModelScope.launch {
            homeRepository.fetchContentProvider().collectFlow(ContentProviderObserver(this@Home5ViewModelImpl))
        }
    }

    /**
     * Toggles the follow state of a playlist item. The item's current flag picks unfollow or
     * follow, and both calls carry the csrf token and the item id.
     */
    override fun onPlaylistItemClick(learningProgram: HomePlaylistItem) {
        // True only when a follower object exists and its flag is true. A null follower or a null
        // flag counts as not following, so the follow call is made.
        val isFollowing = learningProgram.follower?.is_follower == true
        val observable = if (isFollowing) {
            playlistRepository.callUnFollowPlaylist(preferences.csrfToken, learningProgram.id)
        } else {
            playlistRepository.callFollowPlaylist(preferences.csrfToken, learningProgram.id)
        }
        // Loading is shown before subscribing, and both result paths hide it again.
        loadingMutable.value = Event(true)
        observable
            .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe({ response ->
                handleFollowResponse(learningProgram, response)
            }, {
                handleFollowError(it)
            })
    }

    /**
     * learningProgram is the item as passed in, before the toggle. Its flags describe the state
     * before the request. True is posted only when the item was not following (a null follower
     * counts as not following), which means a follow request just succeeded.
     */
    private fun handleFollowResponse(learningProgram: HomePlaylistItem, response: Response<*>) {
        loadingMutable.value = Event(false)
        when (response.code()) {
            in ServiceResult.success -> {
                // Refetches playlists before posting the follow state, so the list matches the new
                // state. Codes outside both ranges only hide loading.
                onPlaylistClick()
                val follower = learningProgram.follower
                if (follower?.is_follower != true) {
                    followStateMutable.value = Event(true)
                } else {
                    followStateMutable.value = Event(false)
                }
            }

            in ServiceResult.error -> {
                errorCodeMutable.value = Event(response.code())
            }
        }
    }

    /**
     * Shared failure path for follow and unfollow: hides loading and passes the throwable to
     * mutableError.
     */
    private fun handleFollowError(e: Throwable) {
        loadingMutable.value = Event(false)
        mutableError.value = e
    }

    /**
     * Fetches login-management progress and posts it as a checkpoint event when the body is
     * present. Like the consent-accept call, it hides loading but does not show it.
     */
    override fun callIdentificationLoginManagement() {
        viewModelScope.launch {
            identificationRepository.callIdentificationLoginManagementProgress()
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe({ response ->
                    loadingMutable.value = Event(false)
                    when (response.code()) {
                        in ServiceResult.success -> {
                            val value = response.body()
                            value?.let {
                                checkpointMutable.value = Event(it)
                            }
                        }

                        in ServiceResult.error -> {
                            errorCodeMutable.value = Event(response.code())
                        }
                    }
                }, {
                    loadingMutable.value = Event(false)
                    mutableError.value = it
                })
        }
    }

    /**
     * Requests the home config; ConfigObserver writes it.
     */
    override fun onRetryLoad() {
        viewModelScope.launch {
            homeRepository.fetchHomeConfig().collectFlow(ConfigObserver(this@Home5ViewModelImpl))
        }
    }

    /**
     * Passes show through unchanged as an event on the holder read by getBooleanState, the same
     * holder the socket timestamp flow writes.
     */
    override fun onToggleFilter(show: Boolean) {
        consentAcceptedMutable.value = Event(show)
    }

    /**
     * Clears the refresh signal by setting null, so the next Unit from the socket or the unread
     * count reads as a new request; observers of getLoadingState see null after this call.
     */
    override fun onRefresh() {
        refreshMutable.value = null
    }

    /**
     * Stores a profile supplied from outside; no request is made here.
     */
    override fun onProfileLoaded(profile: Profile) {
        profileMutable.value = profile
    }

    /**
     * Exposes the nav-tab list held in filterItems.
     */
    override fun getTagState(): LiveData<Event<List<NavTab>>> = filterItems

    /**
     * Returns filteredFeeds, not allFeeds; getAllFeed returns the other list.
     */
    override fun getAllFeedList(): LiveData<List<HomeAllFeed>> = filteredFeeds

    override fun getContentProviders(): LiveData<List<HomeContentProvider>> = contentProviders

    /**
     * Exposes the section-type list held in feedSections.
     */
    override fun getInterestState(): LiveData<Event<List<HomeItemType>>> = feedSections

    override fun getHighlightState(): LiveData<Event<List<HomeHighlight>>> = highlights

    override fun getBannerState(): LiveData<HomeBanner> = banner

    /**
     * Exposes the consent detail posted by fetchDataConsentDetail.
     */
    override fun getUgcState(): LiveData<Event<ConsentDetail>> = consentDetail

    override fun getNewsUpdateState(): LiveData<Event<NewsUpdateList>> = newsUpdate

    /**
     * Exposes the checkpoint posted by callIdentificationLoginManagement.
     */
    override fun getCheckpointState(): LiveData<Event<Checkpoint>> = checkpoint

    override fun getContinueItems(): LiveData<List<HomeContinueItem>> = continueItems

    /**
     * Exposes consentAccepted, set by onToggleFilter and by the socket timestamp flow.
     */
    override fun getBooleanState(): LiveData<Event<Boolean>> = consentAccepted

    override fun getCreateGroupState(): LiveData<Event<List<CreateGroup>>> = createGroups

    override fun getAllFeed(): LiveData<List<HomeAllFeed>> = allFeeds

    override fun getSubSectionPairs(): LiveData<List<Pair<String?, SubSectionX?>>> = subSections

    override fun getMenuDetails(): LiveData<List<MenuDetail>> = menu

    override fun getSubSections(): LiveData<List<SubSectionX>> = subSectionItems

    override fun getPlaylists(): LiveData<List<HomePlaylist>> = playlists

    override fun getInstructors(): LiveData<List<HomeInstructor>> = instructors

    /**
     * Loading state shown and hidden by the Rx requests and the follow toggle.
     */
    override fun getProgressState(): LiveData<Event<Boolean>> = loading

    override fun getFollowState(): LiveData<Event<Boolean>> = followState

    /**
     * Fires when the terms are unpublished, when the consent answer succeeds, or when that answer
     * gets a 404.
     */
    override fun getConsentGrantedState(): LiveData<Event<Unit>> = consentGranted

    /**
     * Carries the HTTP code of any Rx reply in the error range.
     */
    override fun getErrorCodeState(): LiveData<Event<Int>> = errorCode

    override fun getSections(): LiveData<List<HomeSection>> = sections

    override fun getLearningPrograms(): LiveData<List<HomeLearningProgram>> = learningPrograms

    override fun getCategories(): LiveData<List<HomeCategory>> = categories

    override fun getNews(): LiveData<HomeNews> = news

    override fun getProfile(): LiveData<Profile> = profile

    /**
     * Exposes the refresh signal: Unit asks for a reload and null marks it cleared.
     */
    override fun getLoadingState(): LiveData<Unit?> = refresh

    // region HomeActions
    override fun getHomeActions(): HomeActions = this
    // endregion

}
