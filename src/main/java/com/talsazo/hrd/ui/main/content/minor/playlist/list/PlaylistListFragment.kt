/*
 * Shows a paged list of learning playlists in one of three setups chosen from the fragment
 * arguments. The setups are an explore list (owner id -1, with a toolbar and a create-by filter
 * menu), a team dashboard list for a given owner, or the user's own list with "My Playlist" and
 * "Playlist for others" tabs plus search and a type/role filter. Every reload goes through
 * resetAndLoad, which empties the list and clears the first-page flag, so the next response
 * rebuilds the empty state, adapter and scroll listener. showPlaylists and showMorePlaylists take
 * a response page, append its items and, on the first page only, lay out the screen. Later pages
 * are requested from the scroll listener, which appends a null loading row that removeLoadingItem
 * takes out again.
 */
package com.talsazo.hrd.ui.main.content.minor.playlist.list

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.Typeface
import android.os.Bundle
import android.util.TypedValue
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout

import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.talsazo.core.utils.extension.setOnThrottledClickListener
import com.talsazo.core.view.EditTextCustom
import com.talsazo.core.view.TextViewCustom
import com.talsazo.hrd.ViewIds
import com.talsazo.hrd.base.mvp.BaseMvpFragment
import com.talsazo.hrd.custom.dialog.custom.PlaylistOptionsDialog
import com.talsazo.hrd.custom.dialog.custom.PlaylistRoleDialog
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.base.BaseResponseList
import com.talsazo.hrd.data.model.response.success.filter.Filter
import com.talsazo.hrd.data.model.response.success.learningplaylist.Playlist
import com.talsazo.hrd.data.model.response.success.learningplaylist.PlaylistContentSetting
import com.talsazo.hrd.data.remote.ServiceResult
import com.talsazo.hrd.extension.observeVisibleRange
import com.talsazo.hrd.extension.setBackgroundTintHex
import com.talsazo.hrd.extension.setStrokeHex
import com.talsazo.hrd.extension.setStrokeRes
import com.talsazo.hrd.extension.setTextColorHex
import com.talsazo.hrd.extension.setTextColorRes
import com.talsazo.hrd.helper.PluralFormatter
import com.talsazo.hrd.ui.main.content.minor.playlist.LearningPlaylistActivity
import com.talsazo.hrd.ui.main.content.minor.playlist.createplaylist.CreatePlaylistActivity
import com.talsazo.hrd.ui.main.filter.FilterActivity
import com.talsazo.hrd.ui.main.filter.NewFilterActivity
import com.talsazo.hrd.util.DisplayUtil
import com.talsazo.hrd.util.NetworkHelper
import com.talsazo.hrd.util.KeyboardUtils
import com.talsazo.kha.R
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.santalu.emptyview.EmptyView
import org.json.JSONArray
import logging.Logger

import java.util.HashMap
import java.util.Locale

/**
 * Acts as the presenter's view, as the click listener of the adapter's rows and as the receiver of
 * create-dialog choices. The base class's hasBottom/setHasBottom serve here as a "first page
 * already shown" flag: the response handlers set it, resetAndLoad clears it, and while it is set
 * the full-screen loading state and the empty-state layout are left alone.
 */
class PlaylistListFragment : BaseMvpFragment(), PlaylistListView,
    LearningPlaylistViewHolder.PlaylistClickListener, PlaylistOptionsDialog.ItemClickListener {

    /**
     * Taken from dataManagerUtils in onCreate; supplies colors, feature flags and the localized
     * strings read with getDict.
     */
    private lateinit var dataManager: DataManager
    /**
     * Filled by inject in onCreate; attached in onViewCreated and detached in onDestroyView.
     */
    lateinit var presenter: LearningPlaylistPresenter
    lateinit var adapter: LearningPlaylistAdapter

    /**
     * Backing list handed to the adapter; a null entry is the loading row added by loadNextPage
     * while a further page is fetched.
     */
    private val playlists = mutableListOf<Playlist?>()
    /**
     * Query values sent with each request; replaced by filter results or by the arguments, and
     * cleared when the tab changes.
     */
    private var filterValues = HashMap<String, Any>()
    /**
     * -1 selects explore mode (set by createWithTitle); any other value is the owner whose
     * playlists are listed.
     */
    private var ownerId = 0
    private var isTeamDashboard = false
    private var searchQuery: String? = null
    /**
     * Either "MY_PLAYLIST" or "PLAYLIST_FOR_OTHER". It picks the tab styling, the role filter, the
     * create hint, the request flag and the click behaviour, and resetAndLoad does not reset it.
     */
    private var playlistMode = "MY_PLAYLIST"

    /**
     * Next page number from the last response; null means no further page, which stops the scroll
     * listener from loading more.
     */
    private var nextPage: Int? = null
    private var currentPage = 1
    /**
     * Count reported by the last response, shown in the total line and passed to the adapter.
     */
    private var totalCount = 0
    /**
     * One past the index of the loading row, or -1 while no loading row is in the list.
     */
    private var pendingIndex = -1
    /**
     * Set before a next-page request so the scroll listener does not start another; cleared when
     * the loading row is removed or the network check fails.
     */
    private var loadingMore = false
    /**
     * Lets the first onResume pass, since onViewCreated already started the first load; each later
     * resume reloads the list with the current filter values.
     */
    private var firstResume = true

    // ── Filter definitions ────────────────────────────────────────
    private var playlistTypeFilter = Filter()   // Type: Personal / Public
    private var playlistRoleFilter = Filter()   // Role: Learner / Playlist Owner
    private var roleFilter = Filter()           // Used in Other mode: Playlist Admin / Content Manager / Recommender
    /**
     * Options shown from the toolbar filter menu in explore mode; the chosen value goes under
     * "is_create_from".
     */
    private var createByFilter = Filter()

    /**
     * Set only by createForOwner; when present it receives the mode string and the refreshing
     * state, and the list gets a bottom margin.
     */
    private var parentListener: PlaylistListListener? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection runs before dataManager is read and before the lateinit presenter and adapter
        // are used.
        fragmentComponent.inject(this)
        dataManager = dataManagerUtils.dataManager
    }

    override fun getLayoutId(): Int = R.layout.view_recylerview_learning_playlist

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Attached before any load so the presenter has a view to report to.
        presenter.attachView(this)
        initFilters()
        // Views are set up and the first page is requested only while no page has been shown yet.
        if (!hasBottom()) {
            setupViews()
            loadPlaylists()
        }
    }

    override fun onResume() {
        super.onResume()
        if (firstResume) firstResume = false
        else resetAndLoad()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        presenter.detachView()
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        // Only explore mode has the filter menu; each icon is mutated before tinting so the color
        // filter does not alter the drawable state shared with other users of the same resource.
        if (ownerId == -1) {
            inflater.inflate(R.menu.menu_filter, menu)
            for (i in 0 until menu.size()) {
                val mi = menu.getItem(i)
                val icon = mi.icon
                icon?.mutate()
                icon?.setColorFilter(
                    Color.parseColor(dataManager.headerTextColor),
                    PorterDuff.Mode.SRC_ATOP
                )
            }
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> hostActivity.onBackPressed()
            // Explore filter offers only the create-by filter; request code 1 is stored in
            // onActivityResult.
            R.id.menu_filter -> {
                val filters = arrayListOf(createByFilter)
                FilterActivity.startForFragmentWithoutSurvey(
                    hostActivity, this, filters, filterValues,
                    requestCode = 1, filterType = 3
                )
            }
        }
        // The super result is returned for every item, handled or not.
        return super.onOptionsItemSelected(item)
    }

    @Suppress("UNCHECKED_CAST")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Request codes 1 (the explore filter menu) and 6 (the filter button) are stored here. No
        // reload happens here, because the onResume that follows returning from the activity runs
        // resetAndLoad with the new values.
        if ((requestCode == 1 || requestCode == 6) && resultCode == Activity.RESULT_OK) {
            filterValues = data?.getSerializableExtra("filter_data") as HashMap<String, Any>
        }
    }

    @Suppress("UNCHECKED_CAST")
    fun initFilters() {
        // Without arguments the fields keep their defaults: owner 0, not team dashboard and an
        // empty filter map.
        arguments?.let {
            ownerId = it.getInt("ARGS_OWNER_ID")
            isTeamDashboard = it.getBoolean("ARGS_IS_TEAM_DASHBOARD")
            it.getString("ARGS_TITLE", "")
            // The stored map is null when createWithTitle got no filter values, so it is read only
            // when present.
            if (it.getSerializable("ARGS_FILTER") != null) {
                filterValues = it.getSerializable("ARGS_FILTER") as HashMap<String, Any>
            }
        }

        // Type filter with option values 0 and 1 under "playlist_type"; 1 is also the playlistType
        // that onPlaylistClick treats specially.
        val filterLabel = dataManager.getDict("playlist_type")

        val personal = dataManager.getDict("personal")
        val public = dataManager.getDict("public")
        playlistTypeFilter = Filter(
            option_list = listOf(
                Filter.Option(0, null, 0, personal),
                Filter.Option(1, null, 1, public)
            ),
            name = filterLabel,
            param = "playlist_type"
        )

        // ── Build Role filter (My Playlist mode) ──────────────────
        val myRoleTitle = dataManager.getDict("role")
        // My-tab role options use values 0 and 1, while the other-tab options use 2 to 4, both
        // under "playlist_role". A role value kept across a tab switch would therefore name a role
        // of the other mode, and the switch methods clear filterValues.
        val learner = dataManager.getDict("learner")
        val playlistOwner = dataManager.getDict("playlist_owner")

        playlistRoleFilter = Filter(
            option_list = listOf(
                Filter.Option(0, null, 0, learner),
                Filter.Option(1, null, 1, playlistOwner)
            ),
            name = myRoleTitle,
            param = "playlist_role"
        )

        // ── Build Role filter (Other mode) ────────────────────────
        val roleTitle = dataManager.getDict("role")
        val playlistAdmin = dataManager.getDict("playlist_admin")
        val contentManager = dataManager.getDict("content_manager")
        val recommender = dataManager.getDict("recommender")
        roleFilter = Filter(
            option_list = listOf(
                Filter.Option(2, null, 2, playlistAdmin),
                Filter.Option(3, null, 3, contentManager),
                Filter.Option(4, null, 4, recommender)
            ),
            name = roleTitle,
            param = "playlist_role"
        )

        // ── Build Create By filter (explore filter menu) ──────────
        val createByTitle = dataManager.getDict("create_by")
        val byAdmin = dataManager.getDict("by_admin")
        val byUser = dataManager.getDict("by_user")
        createByFilter = Filter(
            option_list = listOf(
                Filter.Option(0, null, 0, byAdmin), //0 = Admin
                Filter.Option(1, null, 1, byUser) //1 = User
            ),
            name = createByTitle,
            param = "is_create_from"
        )
    }

    override fun setupViews() {
        applyButtonStyles()
        setLabels()
        setupClickListeners()
        // Explore mode shows the toolbar with a centered title and no tabs; the other setups get
        // the tab row.
        if (ownerId == -1) {
            requireView().findViewById<Toolbar>(ViewIds.toolBar).apply {
                visibility = View.VISIBLE
                setupToolbarCentered(this, dataManager.getDict("playlist"), dataManager)
            }
        } else {
            setupModeTabs()
        }
        // With a parent listener, the recycler gets margins of 0, 0, 0, 80 through setMarginsDp,
        // leaving space below the last row.
        if (parentListener != null) {
            DisplayUtil.instance.setMarginsDp(
                requireContext(),
                requireView().findViewById<RecyclerView>(ViewIds.rvItemPlaylistList).layoutParams as ConstraintLayout.LayoutParams, 0, 0, 0, 80,
                requireView().findViewById(ViewIds.rvItemPlaylistList)
            )
        }
    }

    private fun applyButtonStyles() {
        requireView().findViewById<LinearLayout>(ViewIds.BtnAddNewPlaylist).setBackgroundTintHex(dataManager.primaryColor)
        requireView().findViewById<LinearLayout>(ViewIds.BtnAddNewPlaylistBottom).setBackgroundTintHex(dataManager.primaryColor)
        requireView().findViewById<ConstraintLayout>(ViewIds.layoutEditTextSearch).setStrokeRes(2, R.color.gray68)
        requireView().findViewById<LinearLayout>(ViewIds.btnFilter).setStrokeRes(2, R.color.gray68)
        requireView().findViewById<LinearLayout>(ViewIds.layoutHeader).setBackgroundResource(R.color.white)
    }

    private fun setLabels() {
        requireView().findViewById<TextViewCustom>(ViewIds.btnMyPlaylist).text = dataManager.getDict("my_playlist")
        requireView().findViewById<TextViewCustom>(ViewIds.btnPlaylistForOthers).text = dataManager.getDict("playlist_for_others")
        requireView().findViewById<EditTextCustom>(ViewIds.editTextSearch).hint = dataManager.getDict("search")
        requireView().findViewById<TextViewCustom>(ViewIds.textFilter).text = dataManager.getDict("filter")
        requireView().findViewById<TextViewCustom>(ViewIds.textNoResultsSuggest).text = dataManager.getDict("no_results_suggest")
        requireView().findViewById<TextViewCustom>(ViewIds.textNewPlaylist).text = dataManager.getDict("new_playlist")
        requireView().findViewById<TextViewCustom>(ViewIds.textNewPlaylistBottom).text = dataManager.getDict("new_playlist")
        val layoutCreatePlaylist = requireView().findViewById<LinearLayout>(ViewIds.layoutCreatePlaylist)
        val labelEmpty = requireView().findViewById<TextViewCustom>(ViewIds.textCreatePlaylistHint)
        // Bold font from assets and size text_22 for the empty-state hint.
        labelEmpty.typeface = Typeface.createFromAsset(
            layoutCreatePlaylist.context.assets,
            layoutCreatePlaylist.context.getString(R.string.custom_font_bold)
        )
        // getDimension already returns pixels, so the size is applied in px units to avoid scaling
        // it a second time.
        labelEmpty.setTextSize(TypedValue.COMPLEX_UNIT_PX,
            layoutCreatePlaylist.resources.getDimension(R.dimen.text_22))
        // Replaces the text set above with an upper-cased copy in the default locale.
        requireView().findViewById<TextViewCustom>(ViewIds.textNewPlaylistBottom).text = dataManager.getDict("new_playlist").uppercase(Locale.getDefault())
        updateCreateHint()
    }

    private fun updateCreateHint() {
        val hint = requireView().findViewById<TextViewCustom>(ViewIds.textCreatePlaylistHint)
        // Team dashboard takes precedence over the tab. For example, on a team dashboard in
        // "PLAYLIST_FOR_OTHER" the hint is let_create_xx with the dictionary's playlist word
        // inserted by String.format.
        hint.text = if (isTeamDashboard) {
            String.format(
                dataManager.getDict("let_create_xx"),
                dataManager.getDict("playlist")
            )
        } else if (playlistMode == "PLAYLIST_FOR_OTHER")
            dataManager.getDict("start_create_playlist_for_other")
        else
            dataManager.getDict("start_create_playlist")
        requireView().findViewById<TextViewCustom>(ViewIds.textCreatePlaylistHint).text = if (isTeamDashboard) {
            String.format(
                dataManager.getDict("let_create_xx"),
                dataManager.getDict("playlist")
            )
        } else if (playlistMode == "PLAYLIST_FOR_OTHER")
            dataManager.getDict("start_create_playlist_for_other")
        else
            dataManager.getDict("start_create_playlist")
    }

    private fun setupModeTabs() {
        // The active tab is filled with the primary color, has white text and no listener, so
        // tapping it does nothing. The other tab is outlined and switches mode, and the info
        // icon's listener is replaced to show the dialog for the current tab.
        when (playlistMode) {
            "MY_PLAYLIST" -> {
                requireView().findViewById<ImageView>(ViewIds.imgPlaylistInfo).apply {
                    setOnClickListener(null)
                    setOnClickListener { showMyPlaylistInfo() }
                }
                requireView().findViewById<TextViewCustom>(ViewIds.btnMyPlaylist).apply {
                    setBackgroundResource(R.drawable.bg_black_rad_4)
                    setTextColorRes(R.color.white)
                    setBackgroundTintHex(dataManager.primaryColor)
                    setOnClickListener(null)
                }
                requireView().findViewById<TextViewCustom>(ViewIds.btnPlaylistForOthers).apply {
                    setBackgroundResource(R.drawable.stroke_gray_rad_4)
                    setTextColorHex(dataManager.primaryColor)
                    // Removes the tint set while this tab was active; setBackgroundResource keeps
                    // an existing tint, which would otherwise color the outlined drawable.
                    backgroundTintList = null
                    setStrokeHex(3, dataManager.primaryColor)
                    setOnClickListener { switchToOtherMode() }
                }
            }

            "PLAYLIST_FOR_OTHER" -> {
                requireView().findViewById<ImageView>(ViewIds.imgPlaylistInfo).apply {
                    setOnClickListener(null)
                    setOnClickListener { showOtherPlaylistInfo() }
                }
                requireView().findViewById<TextViewCustom>(ViewIds.btnMyPlaylist).apply {
                    setBackgroundResource(R.drawable.stroke_gray_rad_4)
                    setTextColorHex(dataManager.primaryColor)
                    backgroundTintList = null
                    setStrokeHex(3, dataManager.primaryColor)
                    setOnClickListener { switchToMyMode() }
                }
                requireView().findViewById<TextViewCustom>(ViewIds.btnPlaylistForOthers).apply {
                    setBackgroundResource(R.drawable.bg_black_rad_4)
                    setTextColorRes(R.color.white)
                    setBackgroundTintHex(dataManager.primaryColor)
                    setOnClickListener(null)
                }
            }
        }
    }

    private fun showMyPlaylistInfo() {
        // The header text is fixed English, while the close label and body come from the
        // dictionary.
        PlaylistRoleDialog(requireContext()).setContent(
            headerText = "What is My Playlist",
            closeText = dataManager.getDict("close"),
            content = dataManager.getDict("my_playlist_desc"),
        )
    }

    private fun showOtherPlaylistInfo() {
        PlaylistRoleDialog(requireContext()).setContent(
            headerText = "What is Playlist created for others",
            closeText = dataManager.getDict("close"),
            content = dataManager.getDict("playlist_for_others_desc"),
        )
    }

    private fun switchToMyMode() {
        playlistMode = "MY_PLAYLIST"
        // Passes the new mode string to the parent through showError.
        parentListener?.showError("MY_PLAYLIST")
        // Tabs and hint are restyled after the mode changes, since both read playlistMode.
        setupModeTabs()
        updateCreateHint()
        requireView().findViewById<EditTextCustom>(ViewIds.editTextSearch).text?.clear()
        searchQuery = null
        // Search and filters are dropped before the reload, so the new tab starts unfiltered.
        filterValues.clear()
        resetAndLoad()
        requireView().findViewById<EditTextCustom>(ViewIds.editTextSearch).clearFocus()
        KeyboardUtils.instance.hideKeyboard(hostActivity, requireView().findViewById<EditTextCustom>(ViewIds.editTextSearch))
    }

    private fun switchToOtherMode() {
        // Same steps as switchToMyMode for the other tab; the reload then requests with
        // isPhotoProfile set to true.
        playlistMode = "PLAYLIST_FOR_OTHER"
        parentListener?.showError("PLAYLIST_FOR_OTHER")
        setupModeTabs()
        updateCreateHint()
        requireView().findViewById<EditTextCustom>(ViewIds.editTextSearch).text?.clear()
        searchQuery = null
        filterValues.clear()
        resetAndLoad()
        requireView().findViewById<EditTextCustom>(ViewIds.editTextSearch).clearFocus()
        KeyboardUtils.instance.hideKeyboard(hostActivity, requireView().findViewById<EditTextCustom>(ViewIds.editTextSearch))
    }

    fun setupClickListeners() {
        // Both add buttons open the same options dialog; its choice arrives in onMenuItemClicked.
        requireView().findViewById<LinearLayout>(ViewIds.BtnAddNewPlaylistBottom).setOnThrottledClickListener {
            PlaylistOptionsDialog(
                context = hostActivity,
                dataManager = dataManager,
                clickListener = this,
                menuList = PlaylistOptionsDialog.createMenuItems
            ).show()
        }
        requireView().findViewById<LinearLayout>(ViewIds.BtnAddNewPlaylist).setOnThrottledClickListener {
            PlaylistOptionsDialog(
                context = hostActivity,
                dataManager = dataManager,
                clickListener = this,
                menuList = PlaylistOptionsDialog.createMenuItems
            ).show()
        }

        requireView().findViewById<EditTextCustom>(ViewIds.editTextSearch).setOnEditorActionListener { _, action, _ ->
            if (action == EditorInfo.IME_ACTION_SEARCH) {
                searchQuery = requireView().findViewById<EditTextCustom>(ViewIds.editTextSearch).text.toString().trim()
                // A blank query becomes null, so the presenter gets no search term rather than an
                // empty one.
                if (searchQuery == "") searchQuery = null
                resetAndLoad()
                requireView().findViewById<EditTextCustom>(ViewIds.editTextSearch).clearFocus()
                KeyboardUtils.instance.hideKeyboard(hostActivity, requireView().findViewById<EditTextCustom>(ViewIds.editTextSearch))
            }
            // Returning false reports the action as unhandled, leaving the editor's default
            // processing in place.
            false
        }

        requireView().findViewById<LinearLayout>(ViewIds.btnFilter).setOnClickListener { openFilter() }
    }

    private fun openFilter() {
        // The role filter offered follows the current tab.
        val filters = arrayListOf(
            playlistTypeFilter,
            // Role filter depends on the current mode
            if (playlistMode == "MY_PLAYLIST") playlistRoleFilter else roleFilter
        )
        // Request code 6 is stored in onActivityResult; a new HashMap is passed, so this call
        // leaves the live filterValues unchanged.
        NewFilterActivity.startForResultFromFragment(
            6,
            hostActivity,
            this,
            filters,
            HashMap<String, Any?>(filterValues)
        )
    }

    fun setupRecyclerView() {
        val layoutManager = LinearLayoutManager(hostActivity)
        requireView().findViewById<RecyclerView>(ViewIds.rvItemPlaylistList).layoutManager = layoutManager
        requireView().findViewById<RecyclerView>(ViewIds.rvItemPlaylistList).adapter = adapter

        // The callback requests a page only when no load is running, first <= last + 1, first is
        // not 0 and last is not -1; a null nextPage ends paging. loadingMore is set before the
        // request, so further scroll events skip it.
        requireView().findViewById<RecyclerView>(ViewIds.rvItemPlaylistList).observeVisibleRange(layoutManager) { first, last ->
            if (!loadingMore && first <= last + 1 && first != 0 && last != -1) {
                nextPage?.let { loadingMore = true; loadNextPage(it) }
            }
        }
    }

    fun bindAdapter() {
        // Passes the fragment's own playlists list, totalCount as selectedPosition, and a header
        // in explore or team dashboard mode.
        adapter.initialize(
            context = hostActivity,
            mDataManager = dataManager,
            mPlaylistList = playlists,
            selectedPosition = totalCount,
            hasHeader = ownerId == -1 || isTeamDashboard
        )
        adapter.clickListener = this
    }

    override fun loadPlaylists() {
        // With no network the request is skipped and nothing else changes.
        if (!NetworkHelper.instance.checkNetworkAvailable(hostActivity, true, dataManager)) return
        // Team dashboard takes precedence over explore. Explore sends neither search nor tab,
        // while the own list sends both, with isPhotoProfile true in the other tab.
        when {
            isTeamDashboard -> presenter.loadTeamDashboardPlaylists(ownerId, currentPage)
            ownerId == -1 -> presenter.loadLearningPlaylistExplore(currentPage, filterValues)
            else -> presenter.loadLearningPlaylists(
                isPhotoProfile = playlistMode == "PLAYLIST_FOR_OTHER",
                page = currentPage,
                search = searchQuery,
                filter = filterValues
            )
        }
    }

    override fun loadNextPage(page: Int) {
        if (!NetworkHelper.instance.checkNetworkAvailable(hostActivity, true, dataManager)) {
            loadingMore = false
            return
        }
        // Uses the stored nextPage; the scroll listener passes the same value as the argument.
        currentPage = nextPage!!
        // Placeholder item shown as the loading row
        playlists.add(null)
        // The adapter update is posted, which keeps it out of the scroll callback that started
        // this load, and it gets a copy of the list.
        requireView().findViewById<RecyclerView>(ViewIds.rvItemPlaylistList).post { adapter.setPlaylists(playlists.toList()) }
        // Marks the loading row: with 10 items the null goes to index 10, the size becomes 11 and
        // pendingIndex is 11.
        pendingIndex = playlists.size
        loadPlaylists()
    }

    override fun removeLoadingItem() {
        // New items are appended after the loading row, so its index stays pendingIndex - 1. With
        // 10 items, the row at index 10 and 10 new items at 11 to 20, removing index 10 leaves 20
        // items in order; the adapter is then updated and both load flags cleared.
        if (pendingIndex != -1) {
            playlists.removeAt(pendingIndex - 1)
            adapter.setPlaylists(playlists)
            loadingMore = false
            pendingIndex = -1
        }
    }

    private fun resetAndLoad() {
        // Clearing the flag makes the next response rebuild the first-page layout; nextPage is
        // left as is and is overwritten by that response.
        setHasBottom(false)
        currentPage = 1
        pendingIndex = -1
        loadingMore = false
        playlists.clear()
        loadPlaylists()
    }

    override fun showLoading() {
        // Only the first page shows the full-screen loading state; later pages use the loading
        // row.
        if (!hasBottom()) requireView().findViewById<EmptyView>(ViewIds.emptyView).showLoading()
    }

    override fun hideLoading() {
        if (!hasBottom()) requireView().findViewById<EmptyView>(ViewIds.emptyView).showContent()
    }

    override fun showProgress(msg: Int) {
        // Both failure handlers remove a pending loading row first, which also clears loadingMore
        // so paging can resume.
        removeLoadingItem()
        ServiceResult.onAlertError(hostActivity, msg, dataManager)
    }

    override fun showError(error: Throwable) {
        removeLoadingItem()
        Logger.instance.logError(error.message.toString())
        showToast(error.message.toString())
        ServiceResult.onThrowableException(hostActivity, error)
    }

    override fun showPlaylists(baseResponseList: BaseResponseList) {
        // The response's next and count replace the stored paging values.
        nextPage = baseResponseList.next
        totalCount = baseResponseList.count ?: 0
        // The results are turned into JSON text with JSONArray, parsed by Gson into Playlist
        // objects and appended.
        playlists += Gson().fromJson<MutableList<Playlist>>(
            JSONArray(baseResponseList.results).toString(),
            object : TypeToken<MutableList<Playlist>>() {}.type
        )
        // This handler always hides the total line.
        requireView().findViewById<LinearLayout>(ViewIds.layoutTotal).visibility = View.GONE
        // First page only: an empty list shows the no-results layout, otherwise the adapter and
        // recycler are bound. Later pages only drop the loading row.
        if (!hasBottom()) {
            setHasBottom(true)
            if (playlists.isEmpty()) {
                requireView().findViewById<LinearLayout>(ViewIds.layoutNoResults).visibility = View.VISIBLE
                requireView().findViewById<RecyclerView>(ViewIds.rvItemPlaylistList).visibility = View.GONE
            } else {
                requireView().findViewById<LinearLayout>(ViewIds.layoutNoResults).visibility = View.GONE
                requireView().findViewById<RecyclerView>(ViewIds.rvItemPlaylistList).visibility = View.VISIBLE
                requireView().findViewById<RelativeLayout>(ViewIds.layoutBottomButton).visibility = View.GONE
                bindAdapter()
                setupRecyclerView()
            }
        } else {
            removeLoadingItem()
        }
    }

    override fun showMorePlaylists(baseResponseList: BaseResponseList) {
        nextPage = baseResponseList.next
        totalCount = baseResponseList.count ?: 0
        // Total line: the localized "total" word, then the count formatted by PluralFormatter with
        // the playlist unit and lower-cased.
        requireView().findViewById<TextViewCustom>(ViewIds.textTotal).text = String.format(
            "%s %s",
            dataManager.getDict("total"),
            PluralFormatter.formatChoice(
                dataManager.getDict("learning_playlist_unit"), totalCount
            ).lowercase(Locale.getDefault())
        )
        playlists += Gson().fromJson<MutableList<Playlist>>(
            JSONArray(baseResponseList.results).toString(),
            object : TypeToken<MutableList<Playlist>>() {}.type
        )
        if (!hasBottom()) {
            // The total line is shown on the first page except on a team dashboard.
            if (!isTeamDashboard) {
                requireView().findViewById<LinearLayout>(ViewIds.layoutTotal).visibility = View.VISIBLE
            }
            setHasBottom(true)
            when {
                // Empty first page, checked in this order: a search shows no-results with 'for
                // "query"', filters alone show no-results without the keyword, and otherwise the
                // create-playlist prompt appears.
                playlists.isEmpty() -> {
                    if (!searchQuery.isNullOrEmpty()) {
                        requireView().findViewById<EmptyView>(ViewIds.emptyView).visibility = View.VISIBLE
                        requireView().findViewById<LinearLayout>(ViewIds.layoutCreatePlaylist).visibility = View.GONE
                        requireView().findViewById<LinearLayout>(ViewIds.layoutNoResults).visibility = View.VISIBLE
                        requireView().findViewById<TextViewCustom>(ViewIds.textSearchKeyword).visibility = View.VISIBLE
                        requireView().findViewById<TextViewCustom>(ViewIds.textSearchKeyword).text =
                            String.format("%s \"%s\"", "for", searchQuery)
                    } else if (filterValues.isNotEmpty()) {
                        requireView().findViewById<EmptyView>(ViewIds.emptyView).visibility = View.VISIBLE
                        requireView().findViewById<LinearLayout>(ViewIds.layoutCreatePlaylist).visibility = View.GONE
                        requireView().findViewById<LinearLayout>(ViewIds.layoutNoResults).visibility = View.VISIBLE
                        requireView().findViewById<TextViewCustom>(ViewIds.textSearchKeyword).visibility = View.GONE
                    } else {
                        // The parent gets setRefreshing(false); when parentListener is null the
                        // safe call yields null and the run block hides the bottom button instead.
                        requireView().findViewById<LinearLayout>(ViewIds.layoutCreatePlaylist).visibility = View.VISIBLE
                        requireView().findViewById<EmptyView>(ViewIds.emptyView).visibility = View.GONE
                        parentListener?.setRefreshing(false)
                            ?: run {
                                requireView().findViewById<RelativeLayout>(ViewIds.layoutBottomButton).visibility = View.GONE
                            }
                    }
                }
                else -> {
                    requireView().findViewById<LinearLayout>(ViewIds.layoutNoResults).visibility = View.GONE
                    requireView().findViewById<LinearLayout>(ViewIds.layoutCreatePlaylist).visibility = View.GONE
                    requireView().findViewById<EmptyView>(ViewIds.emptyView).visibility = View.VISIBLE
                    // With items, the parent gets setRefreshing(true); when parentListener is null
                    // the run block shows the bottom button instead.
                    parentListener?.setRefreshing(true)
                        ?: run {
                            requireView().findViewById<RelativeLayout>(ViewIds.layoutBottomButton).visibility = View.VISIBLE
                        }
                    bindAdapter()
                    setupRecyclerView()
                }
            }
        } else {
            removeLoadingItem()
        }
    }

    override fun onPlaylistClick(playlist: Playlist) {
        // In the other tab, a public playlist (type 1) opens only when user-generated public
        // playlists are enabled, otherwise the tap does nothing; other types open with the same
        // arguments.
        if (playlistMode == "PLAYLIST_FOR_OTHER") {
            if (playlist.playlistType == 1) {
                if (dataManager.userGeneratedPublicPlaylistIsEnabled) {
                    LearningPlaylistActivity.Launcher.start(
                        hostActivity, playlist.id, true,
                        false, ownerId, false, true
                    )
                }
            } else {
                LearningPlaylistActivity.Launcher.start(
                    hostActivity, playlist.id, true, false,
                    ownerId, false, true
                )
            }
        } else {
            // The own tab passes ownerId only on a team dashboard and 0 otherwise.
            LearningPlaylistActivity.Launcher.start(
                hostActivity, playlist.id, false, false,
                if (isTeamDashboard) ownerId else 0, false, false
            )
        }
    }

    override fun onMenuItemClicked(itemClickedName: String, setting: PlaylistContentSetting?, adminGroupId: Int) {
        // The duplicate flag is true only for the "duplicate_playlist" item; createFrom is 0 in
        // the own tab and 99 in the other tab.
        val isDuplicate = itemClickedName == "duplicate_playlist"
        val createFrom = if (playlistMode == "MY_PLAYLIST") 0 else 99
        CreatePlaylistActivity.IntentLauncher.startNewPlaylist(
            hostActivity,
            ownerId,
            createFrom,
            isDuplicate,
            isTeamDashboard,
            false
        )
    }

    companion object Factory {
        /**
         * Explore setup: owner id -1 selects explore mode. A null filterValues is stored as null
         * and skipped by initFilters, and a non-null String map is later read as HashMap<String,
         * Any>.
         */
        fun createWithTitle(
            title: String = "",
            filterValues: HashMap<String, String>? = null
        ) = PlaylistListFragment().apply {
            arguments = Bundle().apply {
                putInt("ARGS_OWNER_ID", -1)
                putBoolean("ARGS_IS_TEAM_DASHBOARD", false)
                putString("ARGS_TITLE", title)
                putSerializable("ARGS_FILTER", filterValues)
            }
        }

        /**
         * Owner setup without title or filter; the listener is held only in the field, not in the
         * arguments bundle.
         */
        fun createForOwner(
            ownerId: Int,
            isTeamDashboard: Boolean,
            listener: PlaylistListListener?
        ) = PlaylistListFragment().apply {
            arguments = Bundle().apply {
                putInt("ARGS_OWNER_ID", ownerId)
                putBoolean("ARGS_IS_TEAM_DASHBOARD", isTeamDashboard)
            }
            parentListener = listener
        }
    }
}
