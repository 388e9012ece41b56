/*
 * Builds the home tab as one vertical RecyclerView whose ConcatAdapter is assembled from the home
 * config's list of section types, then fills each section as HomeViewModel publishes its data.
 * Control runs in a loop: initViews either starts the consent check or calls loadHome, the config
 * arrives in handleHomeConfigList, which creates header and body adapters per type and triggers
 * each section's request, and the observers registered in observeErrors submit the results into
 * long-lived body adapters. Header adapters and horizontal wrappers are recreated on every rebuild
 * and tracked in headerAdapters and wrapperAdapters, which scrolling, filter chips and state
 * saving read later. Row and header clicks arrive through the listener interfaces the fragment
 * implements and either open activities or forward actions to the view models.
 */
package com.talsazo.hrd.ui.main.menu.home5

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.talsazo.core.base.BaseBindingFragment
import com.talsazo.core.base.BaseViewModel
import com.talsazo.core.utils.content.ContentUtils
import com.talsazo.hrd.data.model.response.home5.AllFeedItem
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
import com.talsazo.hrd.data.model.response.success.account.Profile
import com.talsazo.hrd.data.model.response.success.flashcard.UgcMainResponse
import com.talsazo.hrd.data.model.response.success.identification.Checkpoint
import com.talsazo.hrd.data.model.response.success.learningcontent.CreateGroup
import com.talsazo.hrd.data.model.response.success.newsupdate.NewsUpdateList
import com.talsazo.hrd.custom.dialog.custom.NewsUpdateBannerDialog
import com.talsazo.hrd.extension.observe
import com.talsazo.hrd.extension.observeEvent
import com.talsazo.hrd.ui.main.MainViewModel
import com.talsazo.hrd.ui.main.calendar5.Calendar5Activity
import com.talsazo.hrd.ui.main.category.detail.NewCategoryDetailActivity
import com.talsazo.hrd.ui.main.category.list.CategoryListActivity
import com.talsazo.hrd.ui.main.content.AllContentActivity
import com.talsazo.hrd.ui.main.content.main.obvilin.article.ArticleActivity
import com.talsazo.hrd.ui.main.content.main.obvilin.detail.ObviLinFlashCardDetailActivity
import com.talsazo.hrd.ui.main.content.main.obvilin.detail.ugc.UGCMaterialCreateActivity
import com.talsazo.hrd.ui.main.content.main.obvilin.document.presenter.AlteVioUploadActivity
import com.talsazo.hrd.ui.main.content.main.obvilin.externalvideo.presenter.MaterialExternalVideoActivity
import com.talsazo.hrd.ui.main.content.minor.identification.identificationphoto.IdentificationPhotoActivity
import com.talsazo.hrd.ui.main.content.minor.identification.identificationphoto.VerifyStatus
import com.talsazo.hrd.ui.main.content.minor.pdpa.ui.PDPADialog
import com.talsazo.hrd.ui.main.content.minor.playlist.LearningPlaylistActivity
import com.talsazo.hrd.ui.main.content.minor.playlist.createplaylist.CreatePlaylistActivity
import com.talsazo.hrd.ui.main.content.minor.playlist.list.LearningPlaylistListActivity
import com.talsazo.hrd.ui.main.contentprovider.detail.ContentProviderDetailActivity
import com.talsazo.hrd.ui.main.instructor.detail.InstructorDetailActivity
import com.talsazo.hrd.ui.main.learningprogram.detail.LearningProgramDetailActivity
import com.talsazo.hrd.ui.main.menu.create5.CreateViewModel
import com.talsazo.hrd.ui.main.menu.home.viewholder.newsupdate.detail.TorvaNixActivity
import com.talsazo.hrd.ui.main.menu.home.viewholder.newsupdate.list.NewsUpdateListActivity
import com.talsazo.hrd.ui.main.menu.home5.viewholder.CategoryAdapter
import com.talsazo.hrd.ui.main.menu.home5.viewholder.ContentProviderAdapter
import com.talsazo.hrd.ui.main.menu.home5.viewholder.ContinueLearningAdapter
import com.talsazo.hrd.ui.main.menu.home5.viewholder.CreatePlaylistAdapter
import com.talsazo.hrd.ui.main.menu.home5.viewholder.FeedAdapter
import com.talsazo.hrd.ui.main.menu.home5.viewholder.HighlightAdapter
import com.talsazo.hrd.ui.main.menu.home5.viewholder.HighlightPagerAdapter
import com.talsazo.hrd.ui.main.menu.home5.viewholder.HomeSectionAdapter
import com.talsazo.hrd.ui.main.menu.home5.viewholder.HorizontalWrapperAdapter
import com.talsazo.hrd.ui.main.menu.home5.viewholder.InstructorAdapter
import com.talsazo.hrd.ui.main.menu.home5.viewholder.LearningProgramAdapter
import com.talsazo.hrd.ui.main.menu.home5.viewholder.LearningProgramAdapter2
import com.talsazo.hrd.ui.main.menu.home5.viewholder.MaterialTypeAdapter
import com.talsazo.hrd.ui.main.menu.home5.viewholder.NewsAdapter
import com.talsazo.hrd.ui.main.menu.notification.NotificationActivity
import com.talsazo.hrd.ui.main.qrcode.QRCodeActivity
import com.talsazo.hrd.ui.main.search.newsearch.SearchSuggestionActivity
import com.talsazo.hrd.ui.main.webview.WebviewActivity
import com.talsazo.hrd.util.HomeItemType
import com.talsazo.hrd.util.ItemActionListener
import com.talsazo.hrd.util.NavTab
import app.config2.Preferences
import app.dictionary.Dictionary
import app.ui.binding.HomeFragmentBinding
import consent.ConsentDetail
import navigation.Facade
import org.koin.android.ext.android.inject
import ugc.IdResponse

/**
 * The HOME tab. The sections and their order come from the home config
 * (HomeViewModel.getInterestState): each section gets a header row and its own adapter in one
 * ConcatAdapter, and its data is requested when the section is built. The home, main and create
 * view models are shared with the host activity.
 */
class Home5Fragment : BaseBindingFragment<HomeFragmentBinding>(),
    ItemActionListener,
    HomeSectionAdapter.OnFilterClickListener,
    HighlightAdapter.OnHighlightClickListener,
    NewsAdapter.OnNewsClickListener,
    ContentProviderAdapter.OnContentProviderClickListener,
    InstructorAdapter.OnInstructorClickListener,
    CategoryAdapter.OnCategoryClickListener,
    LearningProgramAdapter.OnLearningProgramClickListener,
    LearningProgramAdapter2.LearningProgramClickListener,
    FeedAdapter.OnFeedClickListener,
    ContinueLearningAdapter.OnContinueItemClickListener,
    CreatePlaylistAdapter.OnCreatePlaylistClickListener,
    MaterialTypeAdapter.MaterialTypeClickListener {

    companion object {
        private const val EXTRA_IS_FROM_LOGIN = "EXTRA_IS_FROM_LOGIN"

        /**
         * isFromLogin: the user has just logged in, so the data consent is checked before the
         * home content loads.
         */
        fun newInstance(isFromLogin: Boolean): Home5Fragment = Home5Fragment().apply {
            // Read back through isFromLogin, where a missing argument or bundle counts as false.
            arguments = bundleOf(EXTRA_IS_FROM_LOGIN to isFromLogin)
        }
    }

    /**
     * LazyThreadSafetyMode.NONE does no locking; every access here comes from lifecycle methods,
     * observers or click handlers.
     */
    private val homeViewModel: HomeViewModel by lazy(
        LazyThreadSafetyMode.NONE,
        ScopedViewModelLazyOne(this, null, ActivityViewModelLazyOne(this), null)
    )
    private val mainViewModel: MainViewModel by lazy(
        LazyThreadSafetyMode.NONE,
        ScopedViewModelLazyTwo(this, null, ActivityViewModelLazyTwo(this), null)
    )
    private val createViewModel: CreateViewModel by lazy(
        LazyThreadSafetyMode.NONE,
        CreateViewModelLazy(this, null, ActivityViewModelLazyThree(this), null)
    )
    private val dictionary: Dictionary by inject()
    private val preferences: Preferences by inject()
    private val facade: Facade by inject()

    /**
     * Fetched from the view model on every use rather than cached in the fragment.
     */
    private val homeActions: HomeViewModel.HomeActions get() = homeViewModel.homeActions

    /**
     * Replaced, not edited, on each config rebuild; scrollToSection walks whichever instance is
     * current.
     */
    private var concatAdapter = ConcatAdapter()
    /**
     * Section type to its current header, filled by header() and cleared at each rebuild;
     * scrollToSection, the filter handlers and handleProfile look headers up here. If a type
     * appears twice in the config, only the last header is kept.
     */
    private val headerAdapters = mutableMapOf<HomeItemType, HomeSectionAdapter>()
    /**
     * Every horizontal wrapper in the current layout, so onSaveInstanceState can save each one's
     * scroll position.
     */
    private val wrapperAdapters = mutableListOf<HorizontalWrapperAdapter>()

    /**
     * Body adapters are created once and reused across rebuilds, so a list submitted before a
     * rebuild is still shown when its section is added again.
     */
    private val highlightAdapter by lazy { HighlightPagerAdapter(this) }
    private val bannerAdapter by lazy { DetailViewHolderFactory() }
    private val pinNewsAdapter by lazy { NewsAdapter(2, this) }
    private val newsAdapter by lazy { NewsAdapter(1, this) }
    private val contentProviderAdapter by lazy { ContentProviderAdapter(this) }
    private val instructorAdapter by lazy { InstructorAdapter(this) }
    private val categoryAdapter by lazy { CategoryAdapter(this) }
    private val learningProgramAdapter by lazy { LearningProgramAdapter(this) }
    private val playlistAdapter by lazy { LearningProgramAdapter2(this) }
    private val allFeedAdapter by lazy { FeedAdapter(this) }
    /**
     * A second FeedAdapter so the challenge section keeps its own list beside all feeds.
     */
    private val challengeAdapter by lazy { FeedAdapter(this) }
    private val continueAdapter by lazy { ContinueLearningAdapter(this) }
    private val createPlaylistAdapter by lazy { CreatePlaylistAdapter(this) }
    private val materialTypeAdapter by lazy { MaterialTypeAdapter(this) }

    /** The last lists per filter; a filter chip picks one of them by index. */
    private var allFeeds: List<HomeAllFeed> = emptyList()
    private var challenges: List<HomeAllFeed> = emptyList()
    private var playlists: List<HomePlaylist> = emptyList()

    /**
     * Kept so a newer consent response, handleFinishCheckDataConsent and onDestroyView can dismiss
     * the dialog that is open.
     */
    private var pdpaDialog: PDPADialog? = null
    /**
     * Null on a first start. After recreation it holds the saved bundle, and every wrapper built
     * afterwards restores its scroll from it.
     */
    private var savedScrollState: Bundle? = null

    private val isFromLogin: Boolean
        get() = arguments?.getBoolean(EXTRA_IS_FROM_LOGIN) ?: false

    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): HomeFragmentBinding {
        // Captured here because the wrappers that need it are only built later, when the config
        // arrives.
        savedScrollState = savedInstanceState
        return HomeFragmentBinding.inflate(inflater, container, false)
    }

    /**
     * Only these two view models feed the base class's error handling; mainViewModel is not
     * listed.
     */
    override fun getErrorSources(): List<BaseViewModel> = listOf(homeViewModel, createViewModel)

    override fun initViews() {
        super.initViews()
        binding.rv.apply {
            layoutManager = LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false)
            // Starts with an empty ConcatAdapter; handleHomeConfigList swaps in the real one.
            adapter = concatAdapter
        }
        binding.searchLayout.text = dictionary.translate("search")
        binding.searchLayout.setOnClickListener { SearchSuggestionActivity.startSearch(requireActivity(), 1) }
        binding.btnCalendar.setOnClickListener { Calendar5Activity.start(requireActivity()) }
        binding.btnQr.setOnClickListener { QRCodeActivity.LAUNCHER.start(requireActivity(), 0) }
        binding.btnCreate.text = dictionary.translate("menu_create")
        // Does nothing unless the current config has a CREATE section.
        binding.btnCreate.setOnClickListener { scrollToSection(HomeItemType.CREATE) }
        binding.btnNoti.setOnClickListener {
            homeActions.onRefresh()
            NotificationActivity.start(requireActivity())
        }
        // A fresh login checks the data consent first; the content loads once it is settled.
        if (isFromLogin) homeActions.onHeaderClick() else loadHome()
    }

    /**
     * The body adapters outlive rebuilds, so a section's data shows whether it arrives before or
     * after handleHomeConfigList adds that section.
     */
    override fun observeErrors() {
        super.observeErrors()
        with(homeViewModel) {
            observeEvent(interestState, ::handleHomeConfigList)
            observeEvent(highlightState, ::handleHighlight)
            observe(bannerState, BannerHandler(this@Home5Fragment))
            observe(news, NewsHandler(this@Home5Fragment))
            observeEvent(newsUpdateState, ::showNewsUpdate)
            observe(contentProviders, ContentProviderHandler(this@Home5Fragment))
            observe(instructors, InstructorHandler(this@Home5Fragment))
            observe(categories, CategoryHandler(this@Home5Fragment))
            observe(learningPrograms, LearningProgramHandler(this@Home5Fragment))
            observe(playlists, PlaylistHandler(this@Home5Fragment))
            observe(allFeed, AllFeedHandler(this@Home5Fragment))
            observe(allFeedList, ChallengeHandler(this@Home5Fragment))
            observe(continueItems, ContinueListHandler(this@Home5Fragment))
            observeEvent(createGroupState, ::handleCreateList)
            observe(profile, ProfileHandler(this@Home5Fragment))
            observeEvent(checkpointState, ::handleIdentification)
            observeEvent(ugcState, ::handlePDPAResponse)
            observeEvent(consentGrantedState, ::handleFinishCheckDataConsent)
            observeEvent(progressState, ::handleLoading)
            observeEvent(followState, ::handleToast)
            observeEvent(errorCodeState, ::handleSingleServiceResultError)
            observe(loadingState, NotificationBadgeHandler(this@Home5Fragment))
        }
        // Creation results come from the shared CreateViewModel and open the matching editor.
        observeEvent(createViewModel.createState, ::handleMaterialCreate)
        observeEvent(createViewModel.ugcResults, ::handleUgcMainResponse)
    }

    override fun onResume() {
        super.onResume()
        // Runs on every return to the fragment, not only the first.
        homeActions.onExplore()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // All wrappers write into the same bundle; createBinding picks it up on recreation and
        // horizontal() hands it back to each new wrapper.
        wrapperAdapters.forEach { it.saveState(outState) }
    }

    override fun onDestroyView() {
        // Dismissed before the view goes so the dialog is not left showing over the activity after
        // the fragment's view is destroyed.
        pdpaDialog?.dismiss()
        pdpaDialog = null
        super.onDestroyView()
    }

    /** Loads the home config, which then builds the sections; also the identification check. */
    private fun loadHome() {
        homeActions.onRetryLoad()
        homeActions.callIdentificationLoginManagement()
    }

    /**
     * Sums the item counts of every adapter ahead of the header. For example, a greeting header (1
     * row) and a highlight pager with data (1 row) put the CREATE header at position 2; with an
     * empty highlight list it would be 1.
     */
    private fun scrollToSection(type: HomeItemType) {
        val header = headerAdapters[type] ?: return
        var position = 0
        for (adapter in concatAdapter.adapters) {
            // Identity check, because the map holds the very instance that was added to the
            // ConcatAdapter.
            if (adapter === header) break
            position += adapter.itemCount
        }
        binding.rv.smoothScrollToPosition(position)
    }

    /**
     * A fresh one-row header on every call; registering it replaces any earlier header of the same
     * type.
     */
    private fun header(type: HomeItemType): HomeSectionAdapter =
        HomeSectionAdapter(this).also {
            it.submitList(listOf(type))
            headerAdapters[type] = it
        }

    /**
     * Every wrapper built while savedScrollState is set restores from it, including wrappers made
     * by later rebuilds within the same view.
     */
    private fun horizontal(
        inner: RecyclerView.Adapter<out RecyclerView.ViewHolder>,
        type: HomeItemType
    ): HorizontalWrapperAdapter = HorizontalWrapperAdapter(inner, type).also { wrapper ->
        savedScrollState?.let { wrapper.restoreState(it) }
        wrapperAdapters.add(wrapper)
    }

    // ===== Observers =====

    /**
     * Rebuilds the list in the configured order and requests each section's data. Types with no
     * section on the home tab (menu tabs, explore, more) are skipped.
     */
    internal fun handleHomeConfigList(types: List<HomeItemType>?) {
        // A null config leaves the current layout untouched.
        if (types == null) return
        // Cleared first so headers and wrappers of sections dropped from the new config can no
        // longer be scrolled to, filtered or saved.
        headerAdapters.clear()
        wrapperAdapters.clear()
        val adapters = mutableListOf<RecyclerView.Adapter<out RecyclerView.ViewHolder>>()
        // Adapters go in config order, and within a section the header is added first, so each
        // header sits directly above its body.
        types.forEach { type ->
            when (type) {
                HomeItemType.BOARDER -> adapters.add(ItemViewHolderFactory())
                // GREETING is a header with no body; handleProfile redraws it.
                HomeItemType.GREETING -> adapters.add(header(type))
                HomeItemType.HIGHLIGHT -> {
                    // The highlight and banner sections have no header row.
                    adapters.add(highlightAdapter)
                    homeActions.onNewsClick()
                }
                HomeItemType.BANNER -> {
                    adapters.add(bannerAdapter)
                    homeActions.onBannerClick()
                }
                HomeItemType.NEWS -> {
                    adapters.add(header(type))
                    // Pinned news sits above unpinned news; handleNews fills both.
                    adapters.add(pinNewsAdapter)
                    adapters.add(newsAdapter)
                    homeActions.onNewsUpdateClick()
                    homeActions.onProgramClick()
                }
                HomeItemType.PROVIDER -> {
                    adapters.add(header(type))
                    adapters.add(horizontal(contentProviderAdapter, type))
                    homeActions.onViewAll()
                }
                HomeItemType.INSTRUCTOR -> {
                    adapters.add(header(type))
                    adapters.add(horizontal(instructorAdapter, type))
                    homeActions.onInstructorClick()
                }
                HomeItemType.CATEGORY -> {
                    adapters.add(header(type))
                    // Added unwrapped; handleCategory submits the whole category list as a single
                    // element.
                    adapters.add(categoryAdapter)
                    homeActions.onCategoryClick()
                }
                HomeItemType.CONTENT_PROGRAM -> {
                    adapters.add(header(type))
                    adapters.add(horizontal(learningProgramAdapter, type))
                    homeActions.onCheckpointClick()
                }
                HomeItemType.PLAYLIST -> {
                    adapters.add(header(type))
                    adapters.add(horizontal(playlistAdapter, type))
                    homeActions.onPlaylistClick()
                }
                HomeItemType.ALL_FEEDS -> {
                    adapters.add(header(type))
                    adapters.add(allFeedAdapter)
                    // ALL_FEEDS and CHALLENGE make the same call, told apart by the type argument;
                    // their results come back on allFeed and allFeedList respectively.
                    homeActions.onContentProviderClick(type)
                }
                HomeItemType.CHALLENGE -> {
                    adapters.add(header(type))
                    adapters.add(horizontal(challengeAdapter, type))
                    homeActions.onContentProviderClick(type)
                }
                HomeItemType.CONTINUE_LEARNING -> {
                    adapters.add(header(type))
                    adapters.add(horizontal(continueAdapter, type))
                    homeActions.onSwipeRefresh()
                }
                HomeItemType.CREATE -> {
                    adapters.add(header(type))
                    adapters.add(horizontal(createPlaylistAdapter, type))
                    // The material-type list goes under the playlist row, unwrapped;
                    // handleCreateList fills both from the create groups.
                    adapters.add(materialTypeAdapter)
                    homeActions.onCreateGroupClick()
                }
                else -> {}
            }
        }
        // Swapping in a new ConcatAdapter, instead of editing the old one, rebuilds the whole
        // screen in the new order.
        concatAdapter = ConcatAdapter(adapters)
        binding.rv.adapter = concatAdapter
    }

    internal fun handleHighlight(highlights: List<HomeHighlight?>?) {
        val list = highlights?.filterNotNull().orEmpty()
        // The pager takes one row holding every highlight, or no row when empty: five highlights
        // become one row of five, and none leaves the section with no height.
        highlightAdapter.submitList(if (list.isEmpty()) emptyList() else listOf(list))
    }

    internal fun handleBanner(banner: HomeBanner?) {
        // One banner row, or none when the banner is null.
        bannerAdapter.submitList(listOfNotNull(banner))
    }

    internal fun handleNews(news: HomeNews?) {
        // A null value keeps the news already shown.
        if (news == null) return
        pinNewsAdapter.submitList(news.pinNewsList)
        newsAdapter.submitList(news.unpinNewsList)
    }

    /** The pinned news updates pop up as a banner dialog when there are any. */
    internal fun showNewsUpdate(newsUpdates: NewsUpdateList?) {
        val results = newsUpdates?.results
        // The isAdded check comes first because requireContext throws once the fragment is
        // detached.
        if (results.isNullOrEmpty() || !isAdded) return
        NewsUpdateBannerDialog(requireContext(), dictionary).showBanners(results)
    }

    internal fun handleContentProvider(providers: List<HomeContentProvider?>?) {
        // filterNotNull drops null entries, while a null list is passed on as null.
        contentProviderAdapter.submitList(providers?.filterNotNull())
    }

    internal fun handleInstructor(instructors: List<HomeInstructor?>?) {
        instructorAdapter.submitList(instructors?.filterNotNull())
    }

    internal fun handleCategory(categories: List<HomeCategory?>?) {
        val list = categories?.filterNotNull().orEmpty()
        categoryAdapter.submitList(if (list.isEmpty()) emptyList() else listOf(list))
    }

    internal fun handleLearningProgram(programs: List<HomeLearningProgram?>?) {
        learningProgramAdapter.submitList(programs?.filterNotNull())
    }

    /** Each playlist entry is one filter; the first is shown until a chip picks another. */
    internal fun handlePlaylist(playlists: List<HomePlaylist?>?) {
        // Kept so onFilterClicked can pick another filter's list by index. With filters A and B,
        // chips A and B appear and the body shows A's data. Without a PLAYLIST header the chips
        // are skipped, but the first list still goes to the body adapter.
        this.playlists = playlists?.filterNotNull().orEmpty()
        headerAdapters[HomeItemType.PLAYLIST]?.setFilters(this.playlists.map { it.filter }, this)
        playlistAdapter.submitList(this.playlists.firstOrNull()?.data)
    }

    internal fun handleAllFeed(feeds: List<HomeAllFeed?>?) {
        allFeeds = feeds?.filterNotNull().orEmpty()
        headerAdapters[HomeItemType.ALL_FEEDS]?.setFilters(allFeeds.map { it.filter }, this)
        allFeedAdapter.submitList(allFeeds.firstOrNull()?.data)
    }

    internal fun handleChallenge(feeds: List<HomeAllFeed?>?) {
        challenges = feeds?.filterNotNull().orEmpty()
        headerAdapters[HomeItemType.CHALLENGE]?.setFilters(challenges.map { it.filter }, this)
        challengeAdapter.submitList(challenges.firstOrNull()?.data)
    }

    internal fun handleContinueList(items: List<HomeContinueItem?>?) {
        continueAdapter.submitList(items?.filterNotNull())
    }

    /** A "playlist" group fills the create-playlist row; the other groups list material types. */
    internal fun handleCreateList(groups: List<CreateGroup?>?) {
        // A null list stops here; an empty one changes nothing.
        val list = groups?.filterNotNull() ?: return
        list.forEach { group ->
            if (group.code == "playlist") {
                createPlaylistAdapter.submitList(group.list.orEmpty())
            } else {
                materialTypeAdapter.updateTitle(group.code.orEmpty())
                materialTypeAdapter.submitList(group.list.orEmpty())
            }
        }
    }

    /** The signed-in profile (its name saved by then) reaches the greeting, which reads the name when bound. */
    internal fun handleProfile(profile: Profile?) {
        // Only the greeting header is redrawn; with no GREETING section this does nothing.
        if (profile != null) headerAdapters[HomeItemType.GREETING]?.notifyDataSetChanged()
    }

    /**
     * Sends the user to identification when the login-management checkpoint asks for it: a consent
     * not yet submitted, or an accepted consent with identification still incomplete.
     */
    internal fun handleIdentification(checkpoint: Checkpoint?) {
        if (checkpoint == null) return
        // Comparing with false excludes null, so an unknown submit state falls through to the
        // second check.
        if (checkpoint.is_submit_consent == false) {
            IdentificationPhotoActivity.start(
                requireActivity(), false, IdentificationPhotoActivity.FromPage.HomePage
            )
        } else if (checkpoint.is_accepted_consent == true &&
            checkpoint.statusAllType != VerifyStatus.Complete && checkpoint.status != null
        ) {
            IdentificationPhotoActivity.start(
                requireActivity(), true, IdentificationPhotoActivity.FromPage.HomePage
            )
        }
    }

    /**
     * The published data consent is shown in the PDPA dialog; accepting or declining is sent with
     * the chosen consent ids.
     */
    internal fun handlePDPAResponse(consentDetail: ConsentDetail?) {
        if (consentDetail == null) return
        // Any dialog already open is dismissed first, so two consent dialogs never stack.
        pdpaDialog?.dismiss()
        pdpaDialog = PDPADialog(
            requireActivity(),
            null,
            PDPADialog.DIALOG_TYPE_DATA_CONSENT,
            consentDetail,
            { action, selectedIds ->
                when (action) {
                    PDPADialog.ACTION_ACCEPT_DATA_CONSENT -> homeActions.onSectionsUpdated(true, selectedIds)
                    PDPADialog.ACTION_DECLINE_DATA_CONSENT -> homeActions.onSectionsUpdated(false, selectedIds)
                }
            },
            fallbackStrings = dictionary,
            themeConfig = preferences
        )
        pdpaDialog?.show()
    }

    /** The consent is settled (accepted, declined or nothing to accept): load the home content. */
    internal fun handleFinishCheckDataConsent(unit: Unit?) {
        // This is how a start from login reaches loadHome: initViews asks for the consent check,
        // and its outcome lands here.
        pdpaDialog?.dismiss()
        pdpaDialog = null
        loadHome()
    }

    internal fun handleLoading(isLoading: Boolean?) {
        setLoading(isLoading)
    }

    /** Follow results: true after a follow, false after an unfollow. */
    internal fun handleToast(isFollowed: Boolean?) {
        // Besides the null check, the isAdded check keeps requireContext from throwing after
        // detach.
        if (isFollowed == null || !isAdded) return
        val message = if (isFollowed) dictionary.translate("follow") else dictionary.translate("unfollow")
        Toast.makeText(requireContext(), message, Toast.LENGTH_SHORT).show()
    }

    internal fun handleSingleServiceResultError(code: Int?) {
        // An error also ends any loading indicator before the message shows.
        setLoading(false)
        showErrorMessage(code)
    }

    internal fun handleNotificationBadge(badge: Unit?) {
        // Any non-null value shows the badge; null hides it.
        binding.imgBadgeNoti.visibility = if (badge == null) View.GONE else View.VISIBLE
    }

    /** A created document, article or external video opens its editor. */
    internal fun handleMaterialCreate(result: Pair<String?, IdResponse?>?) {
        // Both the code and the response must be present. Branches are tried in order, so a code
        // containing "external_video" opens the video editor even if it also contains "document".
        // A missing id is passed as 0.
        val code = result?.first ?: return
        val response = result.second ?: return
        when {
            code.contains("external_video") ->
                MaterialExternalVideoActivity.start(requireActivity(), response, true, "video")
            code.contains("document") ->
                AlteVioUploadActivity.start(requireActivity(), response.id ?: 0)
            code.contains("article") ->
                ArticleActivity.start(requireActivity(), response.id ?: 0, response.title.orEmpty())
        }
    }

    /** A created video, audio or flash card opens its editor. */
    internal fun handleUgcMainResponse(result: Pair<String?, UgcMainResponse?>?) {
        val code = result?.first ?: return
        val response = result.second ?: return
        // A flash-card code is matched before "video" and "audio", and a code matching none of the
        // three opens nothing.
        when {
            code.contains("flash_card") -> {
                // The card response carries the card id; the flash card itself is the first response.
                val flashCardMain = createViewModel.createActions.currentUgc
                ObviLinFlashCardDetailActivity.start(
                    requireActivity(), flashCardMain.id ?: 0, response.id ?: 0, 1, 0, flashCardMain, true
                )
            }
            code.contains("video") ->
                UGCMaterialCreateActivity.startWithoutImage(requireActivity(), response, true, "video")
            code.contains("audio") ->
                UGCMaterialCreateActivity.startWithoutImage(requireActivity(), response, true, "audio")
        }
    }

    // ===== Section header "see all" (ItemActionListener, by section) =====

    /** CONTINUE_LEARNING: the Continue tab. */
    override fun onDelete() {
        // Switches the host's bottom tab through the shared MainViewModel instead of starting an
        // activity.
        mainViewModel.eventListener.changeNavigation(NavTab.CONTINUE)
    }

    /** NEWS */
    override fun onOpen() {
        NewsUpdateListActivity.start(requireActivity())
    }

    /** PLAYLIST */
    override fun onHide() {
        LearningPlaylistListActivity.start(requireActivity())
    }

    /** CONTENT_PROGRAM */
    override fun onPin() {
        AllContentActivity.LAUNCHER.start(requireActivity(), "learning-program")
    }

    /** CATEGORY */
    override fun onEdit() {
        CategoryListActivity.start(requireActivity())
    }

    /** PROVIDER */
    override fun onShare() {
        AllContentActivity.LAUNCHER.start(requireActivity(), "provider")
    }

    /** INSTRUCTOR */
    override fun onReport() {
        AllContentActivity.LAUNCHER.start(requireActivity(), "instructor")
    }

    /** A filter chip of the all-feeds, challenge or playlist header shows that filter's list. */
    override fun onFilterClicked(index: Int, type: HomeItemType) {
        // Indexes follow the order given to setFilters. With two filters, index 1 shows the second
        // filter's data, and an out-of-range index submits null.
        when (type) {
            HomeItemType.ALL_FEEDS -> allFeedAdapter.submitList(allFeeds.getOrNull(index)?.data)
            HomeItemType.CHALLENGE -> challengeAdapter.submitList(challenges.getOrNull(index)?.data)
            HomeItemType.PLAYLIST -> playlistAdapter.submitList(playlists.getOrNull(index)?.data)
            else -> {}
        }
    }

    // ===== Item clicks =====

    /** A highlight opens its content, or else its external link. */
    override fun onHighlightClicked(highlight: HomeHighlight) {
        // Content opens only when both the id and the type code are present. Otherwise the
        // external link opens, and with no link either the tap does nothing.
        val contentId = highlight.content_id
        val code = highlight.content_type?.code
        if (contentId != null && code != null) {
            ContentUtils.openContent(facade, requireActivity(), false, code, contentId)
        } else if (!highlight.external_link.isNullOrEmpty()) {
            WebviewActivity.start(requireActivity(), highlight.external_link)
        }
    }

    override fun onNewsClick(news: HomeNews.News) {
        TorvaNixActivity.start(requireActivity(), news.id)
    }

    override fun onContentProviderClick(provider: HomeContentProvider) {
        ContentProviderDetailActivity.start(requireActivity(), provider.id)
    }

    override fun onInstructorClick(instructor: HomeInstructor) {
        InstructorDetailActivity.start(requireActivity(), instructor.id)
    }

    override fun onCategoryClick(category: HomeCategory) {
        NewCategoryDetailActivity.start(requireActivity(), category.id)
    }

    override fun onLearningProgramClick(program: HomeLearningProgram) {
        LearningProgramDetailActivity.start(requireActivity(), program.id)
    }

    override fun onPlaylistClick(playlist: HomePlaylistItem) {
        LearningPlaylistActivity.start(requireActivity(), playlist.id, false)
    }

    override fun onFollowClick(playlist: HomePlaylistItem) {
        homeActions.onPlaylistItemClick(playlist)
    }

    override fun onFeedItemClick(item: AllFeedItem) {
        ContentUtils.openContent(facade, requireActivity(), false, item.content_type.code, item.id)
    }

    override fun onContinueItemClick(item: HomeContinueItem) {
        ContentUtils.openContent(facade, requireActivity(), false, item.content_type.code, item.id)
    }

    /** The create-playlist row starts a new playlist at its type step. */
    override fun onItemSelected(item: String) {
        CreatePlaylistActivity.startNewPlaylist(requireActivity(), 0, 99, false)
    }

    /** A material type creates an empty material of that type; its editor opens on the result. */
    override fun onTypeClick(type: String) {
        // The editor opens once createState or ugcResults reports the created material to
        // handleMaterialCreate or handleUgcMainResponse.
        createViewModel.createActions.onUgcSelected(type)
    }
}
