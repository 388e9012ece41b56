/*
 * Shows a keyboard emoji panel: a vertical list with recent emojis and, in the full view, every
 * loaded category as a header plus an 8-column grid, with a row of category tabs above it.
 * Category data is loaded in initViews. Recent emojis arrive through KeyboardViewModel's keywords
 * LiveData into handleEmojiRecent, which picks the starting view on its first delivery. Tapping a
 * tab rebuilds the list when the view changes and scrolls to that section. Manual scrolling moves
 * the tab highlight instead, and suppressScrollSync keeps the two from fighting. Picks go to the
 * listener passed in.
 */
package com.talsazo.hrd.ui.commo.keyboard.view

import keyboard.stickers.AnchorIndexAdapter
import keyboard.stickers.EmojiAdapter
import keyboard.stickers.GridAdapter
import keyboard.stickers.HeaderAdapter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.talsazo.core.base.BaseBindingFragment
import com.talsazo.core.base.BaseViewModel
import com.talsazo.core.utils.extension.observeLiveData
import com.talsazo.core.utils.extension.scrollToPositionSnapped
import com.talsazo.hrd.data.model.ui.EmojiModel
import com.talsazo.hrd.ui.commo.keyboard.SpacialKeyboard
import com.talsazo.hrd.ui.commo.keyboard.viewmodel.KeyboardViewModel
import com.talsazo.hrd.util.EmojiUtils
import com.talsazo.kha.R
import app.ui.binding.FragmentKeyboardEmojiBinding
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.dictionary.Dictionary

/**
 * mode 1 fetches emoji recents and shows the delete button; mode 2 shows the setting button; every
 * mode other than 1 fetches feeling recents.
 */
class EmojiFragment(
    private val emojiListener: SpacialKeyboard.EmojiListener,
    private val mode: Int = 1,
    private val defaultCategory: String? = null
) : BaseBindingFragment<FragmentKeyboardEmojiBinding>() {

    /**
     * For the framework, which recreates the fragment through this constructor after a rotation or
     * a restore. It has lost its caller's listener; the reaction dialogs that hold it close then.
     */
    constructor() : this(object : SpacialKeyboard.EmojiListener {
        override fun onEmojiSelected(model: EmojiModel) {}
    })

    private val viewModel: KeyboardViewModel by viewModel()
    private val settings: Dictionary by inject()

    /**
     * 0 shows only the recent section; 1 shows recents followed by every category.
     */
    private var selectedTab = 0
    /**
     * Set when a tab is tapped so the scroll it starts cannot move the tab highlight; cleared once
     * scrolling goes idle.
     */
    private var suppressScrollSync = false

    // While paused, recent-emoji refreshes are deferred until onResume.
    private var paused = false
    private var pendingRecentUpdate = false

    /**
     * Keyed by category title; the map's iteration order sets the order of both the list sections
     * and the tabs.
     */
    private val emojiCategories = mutableMapOf<String, List<EmojiModel>>()
    private val recentEmojis = mutableListOf<EmojiModel>()
    private val recentCategory by lazy { HeaderAdapter("Recently Used") }
    /**
     * Holds only the recent emojis; each category gets its own adapter in rebuildAdapters.
     */
    private val emojiAdapter: EmojiAdapter by lazy {
        EmojiAdapter(selectedEmoji = defaultCategory) { emojiListener.onEmojiSelected(it) }
    }

    private val spacingAdapter by lazy { GridAdapter(adapter = emojiAdapter, columns = 8) }
    private val categoryAdapter by lazy { AnchorIndexAdapter { onTabSelected(it) } }
    private val tabItems = mutableListOf<Pair<Int, String>>()

    // The recent section first, then a header and a grid per category when selectedTab is 1.
    private val adapters = ConcatAdapter()
    /**
     * Cleared after the first recent list arrives, so the starting view is chosen only once.
     */
    private var firstLoad = true

    private val scrollListener = object : RecyclerView.OnScrollListener() {
        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            super.onScrollStateChanged(recyclerView, newState)
            // Tab selection follows scrolling again once the list has stopped
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                suppressScrollSync = false
            }
        }

        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            super.onScrolled(recyclerView, dx, dy)
            val lm = viewBinding.rvSpacialKeyboard.layoutManager as? LinearLayoutManager ?: return
            val topPos = lm.findFirstVisibleItemPosition()
            // The position may be NO_POSITION (-1) when nothing is visible, and it is passed on as
            // is.
            if (!suppressScrollSync) categoryAdapter.selectAtSpanned(topPos)
        }
    }

    override fun getErrorSources(): List<BaseViewModel>? = listOf(viewModel)
    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ) = FragmentKeyboardEmojiBinding.inflate(inflater, container, false)

    override fun initViews() {
        super.initViews()
        setupButtons()
        setupRecycler()

        // The selection below repeats handleEmojiRecent's rule. Recents present in mode 1 gives 0;
        // recents present in mode 2 or 3 gives 1; no recents in any mode gives 1.
        emojiCategories.putAll(EmojiUtils.loadEmojiMap(requireContext()))
        selectedTab = if (recentEmojis.isNotEmpty()) {
            if (mode == 2 || mode == 3) 1 else 0
        } else {
            1
        }
        refreshAdapters()
        rebuildAdapters()
        buildCategories()
    }

    override fun observeErrors() {
        super.observeErrors()
        // Registers for recent updates before the first fetch is requested, so the reply is not
        // missed.
        observeLiveData(viewModel.keywords, body = ::handleEmojiRecent)
        dispatchSelection()
    }

    private fun dispatchSelection() {
        // Both calls answer through viewModel.keywords, which handleEmojiRecent observes.
        if (mode == 1)
            viewModel.actions.fetchEmojiRecent()
        else
            viewModel.actions.fetchFeelingRecent()
    }

    private fun onTabSelected(position: Int) {
        // Set before any rebuild or scroll so that onScrolled leaves the tapped tab highlighted.
        suppressScrollSync = true
        if (position == 0) {
            dispatchSelection()
        }
        val prevTab = selectedTab
        // Every tab past the recents maps to view 1; the list is rebuilt only when the view
        // actually changes.
        selectedTab = if (position == 0) 0 else 1
        if (prevTab != selectedTab) rebuildAdapters()
        refreshAdapters()
        categoryAdapter.selectAt(position)
        // Posted with a 200 ms delay so the scroll runs after the adapter changes above have been
        // handed to the list.
        viewBinding.rvSpacialKeyboard.postDelayed({
            scrollToCategory(position)
        }, 200)
    }

    /**
     * For example, tab 3 scrolls to position 6.
     */
    private fun scrollToCategory(position: Int) {
        // Each category takes two adapters: its header and its grid
        viewBinding.rvSpacialKeyboard.scrollToPositionSnapped(position * 2, -1)
    }

    private fun handleEmojiRecent(emojis: List<String>?) {
        recentEmojis.clear()
        // A null list is treated as empty, which clears the recents.
        val list = emojis?.map { EmojiModel(it) } ?: emptyList()
        recentEmojis.addAll(list)

        // Recomputes the view from the real recent list, because initViews ran before any recents
        // were known.
        if (firstLoad) {
            selectedTab = if (recentEmojis.isNotEmpty()) {
                if (mode == 2 || mode == 3) 1 else 0
            } else {
                1
            }
            rebuildAdapters()
            buildCategories()
            firstLoad = false
        }
        refreshAdapters()
    }

    private fun setupButtons() {
        viewBinding.apply {
            // Mode 3 hides both buttons.
            btnSetting.visibility = if (mode == 2) View.VISIBLE else View.GONE
            btnDelete.visibility = if (mode == 1) View.VISIBLE else View.GONE
            btnSetting.setOnClickListener(::onSettingClick)
            btnDelete.setOnClickListener(::onDeleteClick)
        }
    }

    private fun onSettingClick(view: View) {
        emojiListener.onEmojiCleared()
    }

    private fun onDeleteClick(view: View) {
        emojiListener.onEmojiReady()
    }

    private fun buildCategories() {
        tabItems.clear()
        tabItems.add(Pair(R.drawable.ic_spacial_keyboard_recents, "Recently Used"))
        // Keys without a matching icon are dropped, so they get no tab even though rebuildAdapters
        // still lists them.
        tabItems.addAll(emojiCategories.mapNotNull {
            when (it.key) {
                "Food & Drink" -> Pair(R.drawable.ic_emoji_food_and_drink, it.key)
                "Animals & Nature" -> Pair(R.drawable.ic_emoji_animals_and_nature, it.key)
                "Travel & Places" -> Pair(R.drawable.ic_emoji_travel_and_places, it.key)
                "Smileys & People" -> Pair(R.drawable.ic_emoji_smileys_and_people, it.key)
                "Activities" -> Pair(R.drawable.ic_emoji_activity, it.key)
                "Symbols" -> Pair(R.drawable.ic_emoji_symbols, it.key)
                "Objects" -> Pair(R.drawable.ic_emoji_objects, it.key)
                "Flags" -> Pair(R.drawable.ic_emoji_flags, it.key)
                else -> null
            }
        })
        // With no recents, the first category key is highlighted; firstNotNullOf throws if the map
        // is empty.
        val initialTab = if (recentEmojis.isEmpty()) emojiCategories.firstNotNullOf { it.key } else "Recently Used"
        categoryAdapter.setItems(tabItems, initialTab)
    }

    private fun rebuildAdapters() {
        // Clears every section so that repeated calls do not stack duplicate sections.
        adapters.adapters.forEach { a -> adapters.removeAdapter(a) }
        adapters.addAdapter(recentCategory)
        adapters.addAdapter(spacingAdapter)

        // A fresh EmojiAdapter is created per category on each rebuild, all sending picks to the
        // same listener.
        if (selectedTab == 1) {
            emojiCategories.forEach { (title, list) ->
                val adapter = EmojiAdapter(selectedEmoji = defaultCategory) { emojiListener.onEmojiSelected(it) }.apply { addAll(list) }
                adapters.addAdapter(HeaderAdapter(title))
                adapters.addAdapter(GridAdapter(adapter = adapter, columns = 8))
            }
        }
        // Returns to the top because positions from the previous layout no longer match the new
        // sections.
        viewBinding.rvSpacialKeyboard.scrollToPosition(0)
    }

    private fun setupRecycler() {
        viewBinding.apply {
            // Removing before adding keeps the listener from being registered twice if setup runs
            // again.
            rvSpacialKeyboard.removeOnScrollListener(scrollListener)
            rvSpacialKeyboard.layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
            rvSpacialKeyboard.addOnScrollListener(scrollListener)
            rvSpacialKeyboard.adapter = adapters

            // Nine columns fit the recents tab plus up to eight mapped categories in a single row.
            rvAnchor.layoutManager = GridLayoutManager(context, 9)
            rvAnchor.adapter = categoryAdapter
            recentCategory.setHeader(settings["chat_keyboard_recently_used"])
        }
    }

    private fun refreshAdapters() {
        // Hides the recent header text when there is nothing to show under it.
        recentCategory.setTitleVisible(recentEmojis.isNotEmpty())
        emojiAdapter.clearItems()
        // The full view limits recents to 8, one row of the 8-column grid; the recent-only view
        // allows up to 40.
        emojiAdapter.addAll(recentEmojis.take(if (selectedTab == 0) 40 else 8))
    }

    /**
     * While the fragment is active, the refetch waits 2.5 s in lifecycleScope, so it is dropped if
     * the lifecycle ends first.
     */
    fun updateRecently() {
        if (!paused) {
            lifecycleScope.launch {
                delay(2500)
                dispatchSelection()
            }
        } else {
            // Any number of calls made while paused collapse into one fetch in onResume.
            pendingRecentUpdate = true
        }
    }

    override fun onPause() {
        super.onPause()
        paused = true
    }

    override fun onResume() {
        super.onResume()
        paused = false
        // Clears the flag after dispatching so a later resume does not fetch again.
        if (pendingRecentUpdate) {
            dispatchSelection()
            pendingRecentUpdate = false
        }
    }
}
