/*
 * Shows the chat room list as a tabbed, searchable list fed by RoomViewModel. The selected tab
 * sets roomTypeFilter, and every page fetch uses it. Debounced search text swaps the RecyclerView
 * between the paged room adapter and a sectioned search adapter. Live room payloads patch single
 * rooms once the first page has arrived and the `ready` flag is set; otherwise they trigger a full
 * refetch. onResume attaches the tab and scroll listeners and onPause detaches them, and onPause
 * also clears `ready`, so the next payload after a pause reloads the first page.
 */
package com.talsazo.hrd.ui.commo.room

import android.annotation.SuppressLint
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.Point
import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.inputmethod.EditorInfo
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.talsazo.core.base.BaseBindingFragment
import com.talsazo.core.base.BaseViewModel
import com.talsazo.core.utils.extension.CustomColorToolbarConfigs
import com.talsazo.core.utils.extension.NameToolbarConfigs
import com.talsazo.core.utils.extension.ToolBarConfigs
import com.talsazo.core.utils.extension.applyFont
import com.talsazo.core.utils.extension.collectIn
import com.talsazo.core.utils.extension.formatDate
import com.talsazo.core.utils.extension.hideKeyboard
import com.talsazo.core.utils.extension.initToolbar
import com.talsazo.core.utils.extension.observe
import com.talsazo.core.utils.extension.onClick
import com.talsazo.core.utils.extension.textInputChangesFlow
import com.talsazo.core.view.TextViewCustom
import com.talsazo.hrd.data.model.mapper.mapToModel
import com.talsazo.hrd.data.model.ui.RoomModel
import com.talsazo.hrd.data.model.ui.SearchRoomModel
import com.talsazo.hrd.data.model.ui.SelectorModel
import com.talsazo.hrd.extension.tintIndicator
import com.talsazo.hrd.extension.tintText
import com.talsazo.hrd.ui.commo.chat.ChatActivity
import com.talsazo.hrd.ui.commo.create.chat.CreateChatActivity
import com.talsazo.hrd.ui.commo.dialog.ChatRoomWelcomeDialog
import com.talsazo.hrd.ui.commo.dialog.SelectorDialog
import com.talsazo.hrd.ui.commo.directory.DirectoryActivity
import com.talsazo.hrd.ui.commo.room.viewmodel.RoomViewModel
import com.talsazo.hrd.ui.main.menu.home5.HomeViewModel
import com.talsazo.hrd.ui.main.menu.notification.NotificationActivity
import com.talsazo.hrd.util.ColorShade
import com.talsazo.hrd.util.ColorShades
import com.talsazo.kha.R
import com.talsazo.socket.model.message.MessageGroupType
import com.talsazo.socket.model.message.MessageType
import com.talsazo.socket.model.room.RoomPayload
import com.google.android.material.tabs.TabLayout
import com.google.android.material.textfield.TextInputLayout
import chat.roomlist.RoomListAdapter
import chat.roomlist.SectionedRoomListAdapter
import app.config2.Preferences
import app.ui.binding.FragmentRoomBinding
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import app.dictionary.Dictionary
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import java.util.Date

@SuppressLint("NotifyDataSetChanged")
class RoomFragment : BaseBindingFragment<FragmentRoomBinding>() {

    // ===== ViewModels / Localization / Preferences =====
    private val roomViewModel by viewModel<RoomViewModel>()
    /**
     * Koin's sharedViewModel scopes this to the host activity, so its state and actions are shared
     * with other fragments of that activity.
     */
    private val homeViewModel by sharedViewModel<HomeViewModel>()
    private val userPrefs by inject<Preferences>()
    private val localizer by inject<Dictionary>()

    // ===== Local UI/Data State =====
    private var ready = false
    /**
     * True while searchAdapter is attached. A tab change then re-filters the search results
     * locally instead of fetching rooms.
     */
    private var searching = false
    /**
     * Null means the first ("all") tab. Otherwise it holds the MessageGroupType value picked in
     * onTabSelected, and it is passed to every fetchRooms call.
     */
    private var roomTypeFilter: Int? = null
    /**
     * Holds the last query sent to searchRooms. search() ignores a query equal to it, so the
     * debounced flow and the IME action don't send the same query twice.
     */
    private var searchQuery = ""
    /**
     * Flipped on every non-null room payload and set to false by both welcome-dialog callbacks.
     * Clearing the search fetches rooms only while this is false.
     */
    private var shouldRefresh = true

    /**
     * Loads the next page of rooms while the normal list is shown. It is detached during search,
     * so search results never page.
     */
    private val scrollListener by lazy {
        object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // Only downward scrolls can trigger paging.
                if (dy > 0) {
                    val layoutManager = viewBinding.rvRoom.layoutManager as LinearLayoutManager
                    val visibleItemCount = layoutManager.getChildCount()
                    val totalItemCount = layoutManager.getItemCount()
                    val pastVisibleItems = layoutManager.findLastVisibleItemPosition()

                    // No page is requested while a fetch is in flight or while the view model's
                    // state flag is true, which avoids duplicate page requests.
                    val loading = roomViewModel.isLoading.value == true
                    val refreshing = roomViewModel.state

                    if (!loading && !refreshing) {
                        // The paging cursor is the latest-message time of the last loaded room. An
                        // empty list yields null, so no page is requested.
                        val lastRoom = roomAdapter.currentList.lastOrNull()?.datetimeLatestMessage
                        if (lastRoom != null) {
                            // Load the next page once the end of the list is reached
                            if (visibleItemCount + pastVisibleItems >= totalItemCount) {
                                // Sums the child count with the last visible position, so it fires
                                // before the true end. Example: 8 children, last visible 12, total
                                // 20 gives 8+12=20 >= 20, which fetches the next page.
                                roomViewModel.actions.fetchRooms(lastRoom, roomTypeFilter)
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * A click marks the room read locally, so the list stops showing it as unread before the chat
     * opens.
     */
    private val roomAdapter: RoomListAdapter by lazy {
        RoomListAdapter(userPrefs, localizer) { room ->
            val item = roomAdapter.currentList.find { it.messageGroupId == room.messageGroupId }
            if (item != null) {
                // Stamps the read time as now in the pattern yyyy-MM-dd'T'HH:mm:ss.SSS'Z'.
                item.datetimeRead = Date()
                    .formatDate("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", true)
                // The row's model was changed in place rather than replaced, so a full rebind is
                // used to redraw it.
                roomAdapter.notifyDataSetChanged()
            }
            ChatActivity.launchByMessageGroup(requireActivity(), room.type, room.messageGroupId)
        }
    }

    /**
     * Search results open the chat directly, without the local read stamp.
     */
    private val searchAdapter by lazy {
        SectionedRoomListAdapter(userPrefs, localizer) { room ->
            ChatActivity.launchByMessageGroup(requireActivity(), room.type, room.messageGroupId)
        }
    }

    /**
     * The first callback asks the view model to update the popup. The second reloads the first
     * page of rooms. Both show the spinner and set shouldRefresh to false.
     */
    private val createChatDialog by lazy {
        ChatRoomWelcomeDialog.newInstance(
            {
                shouldRefresh = false
                viewBinding.viewLoading.isVisible = true
                roomViewModel.actions.updatePopup()
            },
            {
                shouldRefresh = false
                viewBinding.viewLoading.isVisible = true
                roomViewModel.actions.fetchRooms(null, roomTypeFilter)
            }
        )
    }

    /**
     * Recomputes the tab-strip arrow buttons whenever the tab layout scrolls.
     */
    private val scrollChangedListener by lazy {
        ViewTreeObserver.OnScrollChangedListener { updateScrollButtons() }
    }

    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): FragmentRoomBinding {
        return FragmentRoomBinding.inflate(inflater, container, false)
    }

    /**
     * Errors from roomViewModel are routed to the base fragment's error handling.
     */
    override fun getErrorSources(): List<BaseViewModel> = listOf(roomViewModel)

    /**
     * Builds the toolbar, tabs, search box, list and empty state in that order.
     */
    override fun initViews() {
        super.initViews()

        setupToolbar()
        setupTabs()
        setupSearch()
        setupRecyclerView()
        setupEmptyState()
    }

    override fun observeErrors() {
        super.observeErrors()

        // Every view model stream is wired here. LiveData goes through observe, and the two flows
        // are collected in the fragment's lifecycleScope.
        with(roomViewModel) {
            observe(roomsLiveData, ::handleRooms)
            observe(searchLiveData, ::handleSearch)
            observe(popupLiveData, ::handlePopup)
            roomPayloadFlow.collectIn(lifecycleScope) { handleRoomPayload(it) }
            // Any unread-count emission reloads the first page (see handleRefresh).
            unreadCountFlow.collectIn(lifecycleScope) { handleRefresh(it) }
            // Waits 500 ms after the observers are attached, then requests the popup flag; the
            // answer arrives through popupLiveData in handlePopup.
            lifecycleScope.launchWhenCreated {
                delay(500L)
                actions.fetchPopup()
            }
        }

        // The badge visibility follows whether loadingState holds a value.
        observe(homeViewModel.loadingState, ::handleNotificationBadge)
    }

    override fun onPause() {
        super.onPause()
        // Clearing ready makes the next room payload refetch the whole list instead of patching
        // one row.
        ready = false
        // Detaching here and re-attaching in onResume keeps each listener registered at most once.
        viewBinding.tlRoom.removeOnTabSelectedListener(tabSelectedListener)
        viewBinding.tlRoom.viewTreeObserver.removeOnScrollChangedListener(scrollChangedListener)
    }

    override fun onResume() {
        super.onResume()
        viewBinding.tlRoom.addOnTabSelectedListener(tabSelectedListener)
        viewBinding.tlRoom.viewTreeObserver.addOnScrollChangedListener(scrollChangedListener)
        homeViewModel.homeActions.onExplore()
    }

    // ===== Setup =====
    private fun setupToolbar() = with(viewBinding) {
        (requireActivity() as? AppCompatActivity)?.initToolbar(
            view = layoutToolbar,
            titleTxt = tvTitle,
            imagesViews = listOf(btnBack, btnCreate, btnNoti, btnDirectory),
            prefs = userPrefs,
            configs = ToolBarConfigs(
                NameToolbarConfigs(
                    titleName = localizer.getString("chat_roomlist_title")
                ),
                CustomColorToolbarConfigs()
            ),
            isTransparent = false
        )
        // Overrides the title size that initToolbar set.
        tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(R.dimen.text_28))

        // The directory button appears only when the directory preference is enabled.
        btnDirectory.isVisible = userPrefs.isDirectoryEnabled
        btnBack.setOnClickListener { requireActivity().onBackPressed() }
        btnCreate.onClick { onCreateChatClick() }
        btnDirectory.onClick { DirectoryActivity.start(requireActivity()) }
        btnNoti.onClick {
            // Refreshes the home view model before the notification screen opens.
            homeViewModel.homeActions.onRefresh()
            NotificationActivity.start(requireActivity())
        }
    }

    private fun setupTabs() = with(viewBinding) {
        btnScrollToStartTab.onClick {
            // Scrolls the tab strip horizontally to x = 0 and keeps the current y.
            tlRoom.smoothScrollTo(0, tlRoom.scrollY)
        }
        btnScrollToEndTab.onClick {
            // Scrolls to the rightmost offset computed by computeScrollMax.
            tlRoom.smoothScrollTo(computeScrollMax(), tlRoom.scrollY)
        }
        // Clears the tabs first, so running setup again doesn't duplicate them.
        tlRoom.removeAllTabs()

        // The groups entry is null when group chat is disabled and is then dropped, leaving three
        // tabs. onTabSelected's position mapping depends on this order.
        val titles = arrayListOf(
            localizer.getString("chat_roomlist_all"),
            if (userPrefs.isGroupChatEnabled) localizer.getString("chat_roomlist_groups") else null,
            localizer.getString("chat_roomlist_myenroll"),
            localizer.getString("chat_roomlist_coordinators")
        ).mapNotNull { it }

        titles.forEach { title ->
            tlRoom.addTab(
                tlRoom.newTab().apply {
                    setupCustomTab(this, title)
                }
            )
        }

        // Only the selected tab gets the primary color; bindTabTitle leaves the other tabs grey.
        tlRoom.getTabAt(tlRoom.selectedTabPosition)?.apply {
            updateTabTextColor(this, userPrefs.primaryColor)
        }
        tlRoom.tintIndicator(userPrefs.primaryColor)
    }

    private fun setupSearch() = with(viewBinding) {
        // Empty input restores the paged room list. A new non-empty query switches to search
        // results. A repeat of the current query does nothing.
        fun search(query: String?) {
            when {
                query.isNullOrEmpty() -> {
                    searchQuery = ""
                    searching = false
                    layoutSearchChatNotFound.root.isVisible = false
                    rvRoom.adapter = roomAdapter
                    // Removing the listener before adding it prevents a second copy, which would
                    // request each page twice.
                    rvRoom.removeOnScrollListener(scrollListener)
                    rvRoom.addOnScrollListener(scrollListener)
                    // Reloads the first page only while shouldRefresh is false; otherwise the list
                    // already held by roomAdapter stays as is.
                    if (!shouldRefresh) {
                        viewLoading.isVisible = true
                        roomViewModel.actions.fetchRooms(null, roomTypeFilter)
                    }
                }
                searchQuery != query -> {
                    searching = true
                    searchQuery = query
                    rvRoom.adapter = searchAdapter
                    // Paging is turned off while search results are shown.
                    rvRoom.removeOnScrollListener(scrollListener)
                    layoutNoChat.isVisible = false
                    viewLoading.isVisible = true
                    roomViewModel.actions.searchRooms(query)
                }
            }
        }

        searchBox.tilSearch.endIconMode = TextInputLayout.END_ICON_CLEAR_TEXT
        searchBox.tilSearch.setEndIconDrawable(R.drawable.ic_clear_text)
        searchBox.etSearch.hint = localizer.getString("chat_search_title")
        // Runs search() after the text has been unchanged for 1000 ms, using the trimmed text.
        searchBox.etSearch.textInputChangesFlow()
            .debounce(1000L)
            .onEach { search(query = it.toString().trim()) }
            .launchIn(viewLifecycleOwner.lifecycleScope)

        // The IME search key searches at once without waiting for the debounce and returns true to
        // consume the action.
        searchBox.tilSearch.editText?.setOnEditorActionListener { textView, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                view?.hideKeyboard()
                search(query = textView.text.toString().trim())
                true
            } else false
        }
    }

    private fun setupRecyclerView() {
        viewBinding.rvRoom.adapter = roomAdapter
        viewBinding.rvRoom.addOnScrollListener(scrollListener)
    }

    private fun setupEmptyState() = with(viewBinding) {
        viewLoading.indeterminateTintList = ColorStateList.valueOf(Color.parseColor(userPrefs.primaryColor))
        viewLoading.isVisible = true
        tvEmpty1.text = localizer.getString("chat_roomlist_nodata_title")
        // The empty-state description is two localized lines joined with a newline.
        tvEmpty2.text = arrayListOf(
            "chat_roomlist_nodata_description_1",
            "chat_roomlist_nodata_description_2"
        ).joinToString("\n") { key -> localizer.getString(key) }
        btnCreateChat.text = localizer.getString("chat_create_room_btn_new_chat")
        btnCreateChat.strokeColor = ColorStateList.valueOf(Color.parseColor(userPrefs.primaryColor))
        btnCreateChat.tintText(userPrefs.primaryColor)
        btnCreateChat.onClick { onCreateChatClick() }
    }

    /**
     * Example with a max of 300: scrollX 0 shows only the end arrow, 150 shows both arrows, and
     * 300 shows only the start arrow. When the tabs fit (max <= 0), both arrows stay hidden.
     */
    private fun updateScrollButtons() = with(viewBinding) {
        val scrollX = tlRoom.scrollX
        val maxScrollX = computeScrollMax()
        btnScrollToStartTab.isVisible = scrollX in 1..maxScrollX
        btnScrollToEndTab.isVisible = scrollX >= 0 && scrollX < maxScrollX
    }

    /**
     * Returns the tab strip's content width minus the display width plus twice margin_16. Example:
     * a 1500 px strip, a 1080 px display and a 48 px margin give 1500-1080+96=516.
     */
    private fun computeScrollMax(): Int {
        val displaySize = Point().also { p ->
            activity!!.windowManager.defaultDisplay.getSize(p)
        }
        val horizontalSpacing = resources.getDimensionPixelSize(R.dimen.margin_16) * 2
        return viewBinding.tlRoom.getChildAt(0).measuredWidth - displaySize.x + horizontalSpacing
    }

    /**
     * Works only on tabs built by setupCustomTab; other tabs have no custom view, so nothing is
     * tinted.
     */
    private fun updateTabTextColor(tab: TabLayout.Tab, hex: String) {
        val tabView = tab.getCustomView()
        val tabTitle = tabView?.findViewById<TextViewCustom>(R.id.tvTabTitle)
        tabTitle?.tintText(hex)
    }

    /**
     * Sets the default unselected look: the 900 shade of neutral grey 500, the title text and the
     * rounded medium font.
     */
    private fun bindTabTitle(tab: TabLayout.Tab, title: String) {
        val v = tab.getCustomView()
        val tv = v?.findViewById<TextViewCustom>(R.id.tvTabTitle)
        tv?.let {
            it.tintText(
                ColorShades.getShadedColor(
                    R.color.global_color_neutral_grey_500,
                    requireContext(),
                    ColorShade.SHADE_900
                )
            )
            it.text = title
            it.applyFont(title, R.font.db_heavent_rounded_medium)
        }
    }

    private fun setupCustomTab(tab: TabLayout.Tab, title: String) {
        // The custom view has to exist before bindTabTitle looks up tvTabTitle in it.
        tab.setCustomView(R.layout.view_commo_tab)
        bindTabTitle(tab, title)
    }

    // ===== Search Empty State =====
    private fun updateSearchEmptyState(room: SearchRoomModel?) = with(viewBinding.layoutSearchChatNotFound) {
        // Shows the not-found layout when the result is null or the section for the current filter
        // is empty. With no filter, any non-empty section hides it. Filter values not listed here
        // leave the visibility unchanged.
        when (roomTypeFilter) {
            null -> root.isVisible = !(room != null && (
                    room.group.isNotEmpty()
                            || room.person.isNotEmpty()
                            || room.enrollment.isNotEmpty()
                            || room.coordinator.isNotEmpty()
                    ))

            MessageGroupType.Group.value -> root.isVisible = !(room != null && room.group.isNotEmpty())
            MessageGroupType.Enrollment.value -> root.isVisible = !(room != null && room.enrollment.isNotEmpty())
            MessageGroupType.Coordinators.value -> root.isVisible = !(room != null && room.coordinator.isNotEmpty())
        }

        titleText.text = arrayListOf(
            "chat_roomlist_nodata_description_1",
            "chat_roomlist_nodata_description_2"
        ).joinToString("\n") { key -> localizer.getString(key) }
        // Fills the not-found message with the search box's current text.
        resultText.text = localizer.getString("chat_search_not_result_xx")
            .format(viewBinding.searchBox.tilSearch.editText?.text?.toString())
    }

    // ===== Behaviors =====
    private val tabSelectedListener = object : TabLayout.OnTabSelectedListener {
        override fun onTabSelected(tab: TabLayout.Tab) {
            view?.hideKeyboard()
            // With group chat on, the positions map to all, group, enrollment and coordinators.
            // With it off, they map to all, enrollment and coordinators, and position 3 doesn't
            // exist.
            when (tab.getPosition()) {
                0 -> roomTypeFilter = null
                1 -> roomTypeFilter =
                    if (userPrefs.isGroupChatEnabled) MessageGroupType.Group.value
                    else MessageGroupType.Enrollment.value
                2 -> roomTypeFilter =
                    if (userPrefs.isGroupChatEnabled) MessageGroupType.Enrollment.value
                    else MessageGroupType.Coordinators.value
                3 -> roomTypeFilter = MessageGroupType.Coordinators.value
            }
            // The create-chat button shows only on the "all" tab. Invisible keeps its space in the
            // layout.
            viewBinding.btnCreateChat.isInvisible = roomTypeFilter != null
            // During a search, the already-loaded results are regrouped for the new filter and no
            // rooms are fetched.
            if (searching) updateSearchEmptyState(searchAdapter.rebuildAndGetSearch(roomTypeFilter))
            else {
                viewBinding.viewLoading.isVisible = true
                roomViewModel.actions.fetchRooms(null, roomTypeFilter)
            }
            // The newly selected tab takes the primary color; onTabUnselected returns the previous
            // tab to grey.
            updateTabTextColor(tab, userPrefs.primaryColor)
        }

        override fun onTabUnselected(tab: TabLayout.Tab) {
            updateTabTextColor(
                tab, ColorShades.getShadedColor(
                    R.color.global_color_neutral_grey_500,
                    requireContext(), ColorShade.SHADE_900
                )
            )
        }

        override fun onTabReselected(tab: TabLayout.Tab) {
            updateTabTextColor(tab, userPrefs.primaryColor)
        }
    }

    private fun onCreateChatClick() {
        // With group chat on, the user picks between values 1 (new chat) and 2 (new group), and
        // the chosen value goes to CreateChatActivity.
        if (userPrefs.isGroupChatEnabled) {
            SelectorDialog.create(
                arrayListOf(
                    SelectorModel(R.drawable.ic_single_chat,
                        localizer.getString("chat_roomlist_new_chat"),
                        1),
                    SelectorModel(R.drawable.ic_group_chat,
                        localizer.getString("chat_roomlist_new_group"),
                        2)
                ),
                onSelected = { item ->
                    CreateChatActivity.start(requireActivity(), item.value)
                }
            ).show(childFragmentManager, SelectorDialog::class.java.name)
        } else {
            // Without group chat, the screen opens directly with value 1, the same as the new-chat
            // option.
            CreateChatActivity.start(requireActivity(), 1)
        }
    }

    // ===== ViewModel Event Handlers =====
    private fun handleNotificationBadge(notifyBadge: Unit?) {
        // Null hides the badge; any value shows it.
        viewBinding.imgBadgeNoti.visibility = if (notifyBadge == null) View.GONE else View.VISIBLE
    }

    private fun handlePopup(isJoined: Boolean?) {
        // The welcome dialog shows when isJoined is true or null. Only an explicit false skips it
        // and loads the rooms directly.
        if (isJoined != false) createChatDialog.show(
            childFragmentManager,
            ChatRoomWelcomeDialog::class.java.name
        )
        else {
            viewBinding.viewLoading.isVisible = true
            roomViewModel.actions.fetchRooms(null, roomTypeFilter)
        }
    }

    private fun handleRoomPayload(payload: RoomPayload?) {
        if (payload != null) {
            // ready is true only between the first non-null room list and the next onPause. Before
            // that, a payload reloads the whole list.
            if (ready) {
                val item = payload.mapToModel()
                // Remove the room when the current user left it
                roomViewModel.actions.updateRoom(
                    item,
                    item.message?.type == MessageType.RoomLeave.value
                        && item.message.owner?.omId == userPrefs.userId ||
                        item.message?.type == MessageType.RoomLeaveMultiple.value
                        && item.message.payload?.senderIdList?.contains(userPrefs.userId) == true
                )
            } else {
                viewBinding.viewLoading.isVisible = true
                roomViewModel.actions.fetchRooms(null, roomTypeFilter)
            }
            // Flipped on every non-null payload, whichever branch ran.
            shouldRefresh = !shouldRefresh
        }
    }

    private fun handleRooms(data: List<RoomModel>?) {
        with(viewBinding) {
            // Null or empty data shows the no-chat layout inside scrollLayout in place of the
            // list.
            if (data.isNullOrEmpty()) {
                rvRoom.isVisible = false
                scrollLayout.isVisible = true
                layoutNoChat.isVisible = true
            } else {
                scrollLayout.isVisible = false
                rvRoom.isVisible = true
                layoutNoChat.isVisible = false
            }
        }
        // Null data is submitted as an empty list, which clears the rows.
        roomAdapter.submitList(data ?: emptyList())
        roomAdapter.notifyDataSetChanged()
        // Only non-null data hides the spinner. The first such list also sets ready and, after 200
        // ms, scrolls back to the top.
        lifecycleScope.launch {
            if (data != null) {
                viewBinding.viewLoading.isVisible = false
                if (!ready) {
                    ready = true
                    delay(200L)
                    viewBinding.rvRoom.scrollToPosition(0)
                }
            }
        }
    }

    private fun handleSearch(data: SearchRoomModel?) {
        // The empty state is judged on the full result before the adapter groups it by the current
        // query and filter.
        updateSearchEmptyState(data)
        searchAdapter.buildSections(searchQuery, roomTypeFilter, data)
    }

    private fun handleRefresh(timeStamp: Long?) {
        // Any non-null timestamp reloads the first page for the current filter.
        if (timeStamp != null) {
            viewBinding.viewLoading.isVisible = true
            roomViewModel.actions.fetchRooms(null, roomTypeFilter)
        }
    }
}
