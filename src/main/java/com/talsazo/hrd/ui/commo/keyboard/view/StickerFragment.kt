/*
 * Drives the sticker panel of a custom keyboard: a four-column sticker grid, a horizontal anchor
 * bar and a search field, with a settings panel that swaps in for the grid. The anchor bar joins
 * three adapters (recent, sticker collections, setting), and tapping any anchor clears the others'
 * selection and asks the view model for new data. The stickers and stickerAnchors LiveData then
 * refill the adapters through handleSticker and handleStickerCollection. Search text is debounced
 * and either fetches stickers by query or, when empty, falls back to the first collection. Shared
 * flags remember the last selected tab for the settings back button, mute one empty-text search
 * after a programmatic clear, and defer recent-list refreshes while paused.
 */
package com.talsazo.hrd.ui.commo.keyboard.view

import android.graphics.Color
import android.graphics.Rect
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.talsazo.core.base.BaseBindingFragment
import com.talsazo.core.base.BaseViewModel
import com.talsazo.core.utils.extension.observeLiveData
import com.talsazo.core.utils.extension.setImageTintRes
import com.talsazo.core.utils.extension.setTextColorRes
import com.talsazo.core.utils.extension.textInputChangesFlow
import com.talsazo.hrd.data.model.ui.AnchorModel
import com.talsazo.hrd.data.model.ui.StickerAnchorModel
import com.talsazo.hrd.data.model.ui.StickerModel
import com.talsazo.hrd.ui.commo.keyboard.SpacialKeyboard
import com.talsazo.hrd.ui.commo.keyboard.viewmodel.StickerViewModel
import com.talsazo.hrd.util.ColorStateFactory
import com.talsazo.kha.R
import com.google.android.material.textfield.TextInputLayout
import app.config2.Preferences
import app.ui.binding.KeyboardStickerBinding
import app.dictionary.Dictionary
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import keyboard.stickers.AnchorAdapter
import keyboard.stickers.StickerAdapter
import keyboard.stickers.StickerAnchorAdapter

internal class StickerFragment(
    private val listener: SpacialKeyboard.KeyboardListener,
    private val stickerListener: SpacialKeyboard.StickerListener
) : BaseBindingFragment<KeyboardStickerBinding>() {

    private val viewModel: StickerViewModel by viewModel()
    /**
     * 0 means the recent tab and 1 means a collection anchor; it is written when the settings tab
     * opens and read by the back button to restore that tab.
     */
    private var selectedTab = 0
    /**
     * Position inside the tab that selectedTab names, restored together with it.
     */
    private var selectedIndex = 0
    /**
     * Mirrors the search input's focus; the click listener and isSearchFocused read it.
     */
    private var searchFocused = false
    private var searchCleared = false
    /**
     * Set by updateRecently while the fragment is paused and consumed once in onResume.
     */
    private var pendingUpdate = false
    private val settingsRepo: Preferences by inject()
    private val dataRepo: Dictionary by inject()
    private var paused = false

    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): KeyboardStickerBinding {
        return KeyboardStickerBinding.inflate(inflater, container, false)
    }

    override fun onPause() {
        super.onPause()
        paused = true
    }

    /**
     * A deferred refresh runs here with no delay, and only when the recent tab is still selected;
     * the pending flag is cleared either way, so a skipped refresh is dropped.
     */
    override fun onResume() {
        super.onResume()
        paused = false
        if (pendingUpdate){
            if (recentAdapter.getSelectedIndex() != null) {
                viewModel.actions.fetchStickerRecent()
            }
            pendingUpdate = false
        }
    }

    override fun getErrorSources(): List<BaseViewModel> {
        return listOf(viewModel)
    }

    /**
     * While paused the refresh is only recorded. Otherwise, if the recent tab is selected, recents
     * are fetched after 2500 ms in lifecycleScope, so the fetch is cancelled along with that
     * scope.
     */
    fun updateRecently(){
        if (paused){
            pendingUpdate = true
            return
        }
        if (recentAdapter.getSelectedIndex() != null) {
            lifecycleScope.launch {
                delay(2500)
                viewModel.actions.fetchStickerRecent()
            }
        }
    }

    override fun initViews() {
        super.initViews()
        setupView()
        setupRecentList()
        setupSettingPanel()
        showSearchPanel()
    }

    /**
     * Observers are registered before the setting and collection fetches start, so their results
     * reach handleSticker and handleStickerCollection.
     */
    override fun observeErrors() {
        super.observeErrors()
        observeLiveData(viewModel.stickers, ::handleSticker)
        observeLiveData(viewModel.stickerAnchors, ::handleStickerCollection)
        viewModel.actions.fetchStickerSetting()
        viewModel.actions.fetchStickerCollection()
    }

//------------------------------------------------------------------------------
//  Search & Anchor List Behaviour
//------------------------------------------------------------------------------

    private val itemDecoration = object : RecyclerView.ItemDecoration() {
        // Adapter positions 0–3 fill the first row of the four-column grid and get the larger top
        // gap. Each item gets half of margin_8 on each side, so neighbours add up to a full
        // margin: if margin_8 is 16 px, each side is 8 px and items sit 16 px apart.
        override fun getItemOffsets(
            outRect: Rect,
            view: View,
            parent: RecyclerView,
            state: RecyclerView.State
        ) {
            val space = resources.getDimensionPixelSize(R.dimen.margin_8)
            val topSpace = resources.getDimensionPixelSize(R.dimen.margin_16)
            val itemPosition = parent.getChildAdapterPosition(view)

            if (itemPosition < 4) {
                outRect.top = topSpace
            }

            // Left and right space for alignment
            outRect.right = space / 2
            outRect.left = space / 2

            // Bottom space for separation
            outRect.bottom = space
        }
    }

    /**
     * The flag makes the debounced empty-text search skip reselecting the first collection.
     * doSearch resets it on that run, or on a non-empty search first.
     */
    private fun clearSearchText() {
        searchCleared = true
        viewBinding.viewSearch.searchInput.setText("")
    }

    /**
     * A null list counts as empty, and the grid's items are replaced, not appended.
     */
    private fun handleSticker(data: List<StickerModel>?) {
        val stickers = data ?: emptyList()
        stickerAdapter.clearItems()
        stickerAdapter.addAll(stickers)
    }

    /**
     * Replaces all collection anchors and highlights the first one only when at least one exists.
     */
    private fun handleStickerCollection(data: List<StickerAnchorModel>?) {
        val stickerAnchor = data ?: emptyList()
        stickerAnchorAdapter.clearItems()
        stickerAnchorAdapter.addAll(stickerAnchor)
        if (stickerAnchor.isNotEmpty()){
            stickerAnchorAdapter.setSelectedPosition(0)
        }
    }

//------------------------------------------------------------------------------
//  Views Visibility Helper
//------------------------------------------------------------------------------

    private fun showSearchPanel() {
        viewBinding.viewSearch.root.isVisible = true
        viewBinding.rvSpacialKeyboard.isVisible = true
        viewBinding.layoutSetting.isVisible = false
    }

    private fun showSettingPanel() {
        viewBinding.viewSearch.root.isVisible = false
        viewBinding.rvSpacialKeyboard.isVisible = false
        viewBinding.layoutSetting.isVisible = true
    }

//------------------------------------------------------------------------------
// Sub Views Behaviour
//------------------------------------------------------------------------------

    private val stickerAdapter by lazy {
        // Each tapped sticker is passed straight to stickerListener.
        StickerAdapter {
            stickerListener.onStickerSelected(it)
        }
    }

    private val settingAdapter: AnchorAdapter by lazy {
        // On tap it fetches the setting and, after 100 ms, shows the settings panel. It then
        // records the tab to return to: a selected collection wins over a selected recent tab, and
        // with neither it falls back to recent index 0. Both tab selections are then cleared so
        // only the setting anchor stays highlighted.
        AnchorAdapter {
            stickerListener.onStickerReady()
            viewModel.actions.fetchStickerSetting()
            lifecycleScope.launch {
                delay(100)
                showSettingPanel()
                if (stickerAnchorAdapter.getSelectedPosition() != null) {
                    selectedTab = 1
                    selectedIndex = stickerAnchorAdapter.getSelectedPosition() ?: 0
                } else if (recentAdapter.getSelectedIndex() != null) {
                    selectedTab = 0
                    selectedIndex = recentAdapter.getSelectedIndex() ?: 0
                } else {
                    selectedTab = 0
                    selectedIndex = 0
                }
                stickerAnchorAdapter.clearSelection()
                recentAdapter.clearSelection()

                // The switch's change listener returns early when the value equals the stored one,
                // so this sync does not persist or notify again.
                viewBinding.switchSetting.isChecked = settingsRepo.isStickerSettingEnabled()

                // The empty text this produces must not reselect the first collection, which would
                // leave the settings panel highlighted wrongly.
                clearSearchText()
            }
        }
    }

    private val stickerAnchorAdapter: StickerAnchorAdapter by lazy {
        // Tapping a collection shows the grid, clears the other anchors' selection and fetches
        // that collection's stickers by id with no query text.
        StickerAnchorAdapter {
            stickerListener.onStickerReady()
            showSearchPanel()
            settingAdapter.clearSelection()
            recentAdapter.clearSelection()
            viewModel.actions.fetchSticker(it.id, null)
            clearSearchText()
        }
    }

    private val recentAdapter: AnchorAdapter by lazy {
        // Tapping the recent anchor does the same as a collection tap but fetches recently used
        // stickers.
        AnchorAdapter {
            stickerListener.onStickerReady()
            showSearchPanel()
            settingAdapter.clearSelection()
            stickerAnchorAdapter.clearSelection()
            viewModel.actions.fetchStickerRecent()
            clearSearchText()
        }
    }


    /**
     * Adapter order sets the bar's order: the recent anchor first, then collections, with the
     * setting anchor last.
     */
    private val concatAdapter by lazy {
        ConcatAdapter(recentAdapter, stickerAnchorAdapter, settingAdapter)
    }

    private fun setupRecentList() {
        viewBinding.rvSpacialKeyboard.addItemDecoration(itemDecoration)
        // Four columns here match the four leading positions that itemDecoration treats as the
        // first row.
        viewBinding.rvSpacialKeyboard.layoutManager = GridLayoutManager(context, 4)
        viewBinding.rvSpacialKeyboard.adapter = stickerAdapter

        viewBinding.rvAnchor.layoutManager =
            LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        viewBinding.rvAnchor.adapter = concatAdapter

        // Clearing first keeps exactly one recent anchor if this runs again.
        recentAdapter.clearItems()
        recentAdapter.add(
            AnchorModel(
                R.drawable.ic_spacial_keyboard_recents, "Recently Used",
            )
        )
    }

    /**
     * Adds the single setting anchor, fills the settings texts from dataRepo keys, and styles the
     * switch and back button.
     */
    private fun setupSettingPanel() = with(viewBinding) {
        settingAdapter.clearItems()
        settingAdapter.add(
            AnchorModel(
                R.drawable.ic_spacial_keyboard_setting, "Setting"
            )
        )

        tvSettingTitle.apply {
            setTextColorRes(R.color.global_color_neutral_grey_700)
            text = dataRepo["chat_keyboard_sticker_preview_title"]
        }

        tvSettingDetail.apply {
            setTextColorRes(R.color.global_color_neutral_grey_500)
            text = dataRepo["chat_keyboard_sticker_preview_desc"]
        }

        // Configure the switch with dynamic colors
        switchSetting.apply {
            // Color.parseColor throws IllegalArgumentException if the stored primary colour is not
            // a parsable colour string.
            trackTintList = ColorStateFactory.instance.createColorStateList(
                Color.parseColor(settingsRepo.primaryColor),
                ContextCompat.getColor(requireContext(), R.color.gray),
            )
            isChecked = settingsRepo.isStickerSettingEnabled()
        }

        btnBack.apply {
            setImageTintRes(R.color.global_color_neutral_grey_700)
            // Set click listener on btnBack
            setOnClickListener { onSettingButtonClick(it) }
        }
    }

    /**
     * With the fallback values (tab 0, index 0) this reselects the recent anchor.
     */
    private fun onSettingButtonClick(button: View) {
        // Clear all selections in the setting adapter
        settingAdapter.clearSelection()
        // Show the search panel
        showSearchPanel()

        // Determine what to select based on the last interacted tab
        when (selectedTab) {
            // Reselect the last selected index
            0 -> recentAdapter.selectIndex(selectedIndex)
            1 -> stickerAnchorAdapter.setSelectedPosition(selectedIndex) // Reselect the last selected index in the sticker anchor adapter
        }
    }

    /**
     * Sets up the search field's clear icon, hint, focus handling, debounced text search and IME
     * search action, plus the settings switch listener.
     */
    private fun setupView() = with(viewBinding.viewSearch) {
        searchLayout.apply {
            endIconMode = TextInputLayout.END_ICON_CLEAR_TEXT
            setEndIconDrawable(R.drawable.ic_clear_text_with_bg)
            setEndIconTintList(null)
        }

        searchInput.apply {
            hint = dataRepo["chat_keyboard_search_sticker"]

            // Empty text reselects the first collection and fetches its stickers, or does nothing
            // when there are no collections. It is skipped once right after clearSearchText.
            // Non-empty text searches by query with a null collection id and clears every anchor
            // selection, since results belong to no tab.
            fun doSearch(text: String) {
                if (text.isEmpty()) {
                    if (searchCleared.not()){
                        stickerAnchorAdapter.items().getOrNull(0)?.let {
                            viewModel.actions.fetchSticker(it.id, null)
                            stickerAnchorAdapter.setSelectedPosition(0)
                        }
                    }else{
                        searchCleared = false
                    }

                } else {
                    searchCleared = false
                    viewModel.actions.fetchSticker(null, text)
                    recentAdapter.clearSelection()
                    stickerAnchorAdapter.clearSelection()
                    settingAdapter.clearSelection()
                }
            }

            setOnFocusChangeListener { _, hasFocus ->
                searchFocused = hasFocus
                // Gaining focus asks the keyboard listener to open.
                if (hasFocus) {
                    listener.onOpenRequested()
                }
            }

            setOnClickListener {
                // A click on an already focused field fires no focus change, so the open request
                // is repeated here.
                if (searchFocused) listener.onOpenRequested()
            }

            // Only a pause of 800 ms after typing produces a search, so typing "cat" quickly gives
            // one search for "cat". Trimming makes whitespace-only input count as empty.
            // Collection stops with the view's lifecycle.
            textInputChangesFlow()
                .debounce(800)
                .onEach {
                    val text = it.toString().trim()
                    doSearch(text)
                }
                .launchIn(viewLifecycleOwner.lifecycleScope)

            // The IME search key searches at once, bypassing the debounce; returning true consumes
            // only that action.
            setOnEditorActionListener { _, actionId, _ ->
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    val text = searchInput.text.toString().trim()
                    doSearch(text)
                    true
                } else {
                    false
                }
            }
        }

        // Persist the switch state and notify the view model
        viewBinding.switchSetting.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked == settingsRepo.isStickerSettingEnabled()) return@setOnCheckedChangeListener
            // Because of the guard above, only a value that differs from the stored one reaches
            // this point.
            settingsRepo.setStickerSettingEnabled(isChecked)
            // Every change from the stored value is persisted before the view model is told to clear stickers.
            viewModel.actions.updateStickerSetting()
        }

        // setupSettingPanel, which initViews calls after this method, applies these same colours
        // again.
        viewBinding.tvSettingDetail.setTextColorRes(R.color.global_color_neutral_grey_500)
        viewBinding.tvSettingTitle.setTextColorRes(R.color.global_color_neutral_grey_700)
    }

    /**
     * Lets callers check whether the search field currently has focus.
     */
    val isSearchFocused: Boolean get() = searchFocused

    companion object {
    }
}
