/*
 * Shows a GIF picker inside the keyboard that switches one RecyclerView between a two-column grid
 * of categories and a paged staggered grid of GIF results. Text in the search field is debounced
 * for 800 ms and turned into a view model request: an empty query loads categories, the localized
 * recently-used label loads recent GIFs, and anything else runs a search. The view model's
 * LiveData drive the view back: a category list switches to the grid, paging data switches to the
 * results, and the recent list keeps one thumbnail and then re-requests categories so a
 * recently-used tile is put first. A settings panel can replace the search UI to toggle GIF
 * previews.
 */
package com.talsazo.hrd.ui.commo.keyboard.view

import keyboard.stickers.GifAdapter
import keyboard.stickers.GifCategoryAdapter
import android.graphics.Color
import android.graphics.Rect
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.ImageView
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import androidx.paging.PagingData
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.talsazo.core.base.BaseBindingFragment
import com.talsazo.core.base.BaseViewModel
import com.talsazo.core.utils.extension.observeLiveData
import com.talsazo.core.utils.extension.setImageTintRes
import com.talsazo.core.utils.extension.setTextColorRes
import com.talsazo.core.utils.extension.textInputChangesFlow
import com.talsazo.hrd.data.model.ui.GIFCategoryModel
import com.talsazo.hrd.data.model.ui.GIFModel
import com.talsazo.hrd.ui.commo.keyboard.SpacialKeyboard
import com.talsazo.hrd.ui.commo.keyboard.viewmodel.GifViewModel
import com.talsazo.hrd.util.ColorStateFactory
import com.talsazo.kha.R
import com.google.android.material.textfield.TextInputLayout
import app.ui.binding.FragmentKeyboardGifBinding
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.config2.Preferences
import app.dictionary.Dictionary

/**
 * listener is asked to open the keyboard when the search field gains focus or is tapped while
 * focused; gifListener receives each tapped GIF and gets onGifReady before the settings panel
 * opens.
 */
class GIFFragment(private val listener: SpacialKeyboard.KeyboardListener,private val gifListener: SpacialKeyboard.GifListener) : BaseBindingFragment<FragmentKeyboardGifBinding>() {

    private val viewModel: GifViewModel by viewModel()
    private val settings:Preferences by inject()
    private val localizer:Dictionary by inject()
    // Set when the search field is cleared by code, so the resulting empty query is skipped once
    private var ignoreSearch = false
    // 0 = category grid, 1 = GIF result list
    private var layoutMode = -1
    /**
     * First GIF of the recent list, or null; when set, handleGIFCategory puts a recently-used tile
     * with its image at the front of the category grid.
     */
    private var recentGifs:GIFModel? = null
    private val categoryAdapter by lazy {
        // Tapping a category doesn't fetch directly: it writes the category name, or the
        // recently-used label for the recent tile, into the search field, and the debounced text
        // flow then runs the search, which maps that label to fetchGIFRecent.
        GifCategoryAdapter { category ->
            viewBinding.btnArrowBack.visibility = View.VISIBLE
            if (category.isRecently == true) viewBinding.searchLayout.searchInput.setText(localizer.getString(
                "chat_keyboard_recently_used"))
            else viewBinding.searchLayout.searchInput.setText(category.name)
        }
    }
    /**
     * Paged results; tapping a GIF passes it straight to gifListener.
     */
    private val pagingAdapter by lazy { GifAdapter { gif -> gifListener.onGifSelected(gif) } }

    /**
     * Added once in initViews and so shared by both layouts. Every item gets half of margin_8 on
     * its left and right, so two neighbours sit a full margin_8 apart, plus margin_8 below; only
     * positions 0 and 1, the first row of the two-column grids, also get margin_16 on top.
     */
    private val spacingDecoration = object : RecyclerView.ItemDecoration() {
        override fun getItemOffsets(
            outRect: Rect,
            view: View,
            parent: RecyclerView,
            state: RecyclerView.State
        ) {
            val spaceVertica = resources.getDimensionPixelSize(R.dimen.margin_8)
            val spaceHorizontal = resources.getDimensionPixelSize(R.dimen.margin_16)
            val position = parent.getChildLayoutPosition(view)
            if (position < 2) outRect.top = spaceHorizontal
            outRect.right = spaceVertica / 2
            outRect.left = spaceVertica / 2

            outRect.bottom = spaceVertica
        }
    }

    /**
     * Views and listeners are set up before the settings switch gets its stored value, and
     * updateSearchUi runs while layoutMode is still -1, so the Giphy mark and, with an empty
     * query, the back arrow start hidden until the first list arrives.
     */
    override fun initViews() {
        super.initViews()
        setupView()
        addItemDecoration()
        setupSetting()
        updateSearchUi()
    }

    /**
     * The flag must be set before setText, so when the debounced flow delivers the empty text the
     * search lambda clears the flag instead of fetching categories; callers fetch categories
     * themselves.
     */
    private fun clearSearch() {
        ignoreSearch = true
        viewBinding.searchLayout.searchInput.setText("")
    }

    private fun handleGIFCategory(list: List<GIFCategoryModel>?) {
        // Switches layout only on a mode change, so repeated category updates keep the current
        // layout manager and adapter.
        if(layoutMode!=0){
            showCategoryList()
        }
        val newList = ArrayList<GIFCategoryModel>()
        // The recent tile uses id -1 and isRecently = true, which the category click handler
        // checks; a null list yields only this tile, or an empty grid when there is no recent GIF.
        recentGifs?.let {gIFModel->
            newList.add(
                GIFCategoryModel(
                    id = -1,
                    name = localizer.getString("chat_keyboard_recently_used"),
                    image = gIFModel.image,
                    imageUrl = gIFModel.imageUrl,
                    isRecently = true
                )
            )
        }
        newList.addAll(list?:emptyList())


        categoryAdapter.submitList(newList)
    }

    private fun handleGIFDetail(pagingData: PagingData<GIFModel>?) {
        if(layoutMode!=1){
            showPagingList()
        }
        // submitData is a suspend function, so it is launched on lifecycleScope; a null value is
        // shown as an empty PagingData.
        lifecycleScope.launch {
            pagingAdapter.submitData(pagingData ?: PagingData.empty())
        }
    }
    private fun handleGIFRecent(list: List<GIFModel>?){
        // Keeps only the first item, so a list of three recent GIFs gives the first one's image to
        // the tile, while an empty or null list clears it; categories are then re-requested so the
        // grid is rebuilt with or without the tile.
        recentGifs = list?.let {
            it.firstOrNull()
        }
        viewModel.actions.fetchGIFCategory()
    }
    /**
     * Restores the search view after the settings panel. The back arrow stays visible on an empty
     * query while results are shown, so categories can still be reached, and the Giphy mark shows
     * only on the category grid.
     */
    private fun updateSearchUi(){
        val searchLayoutBinding = viewBinding.searchLayout
        val isSearchEmpty = searchLayoutBinding.searchInput.text.toString().count()==0
        viewBinding.btnArrowBack.visibility = (if(isSearchEmpty&&layoutMode != 1) View.GONE else View.VISIBLE)
        viewBinding.searchLayout.root.visibility = View.VISIBLE
        viewBinding.rvSpacialKeyboard.visibility = View.VISIBLE
        viewBinding.layoutSetting.visibility = View.GONE
        viewBinding.imgPowerGyGiphy.visibility = (if(layoutMode == 0) View.VISIBLE else View.GONE)
        viewBinding.btnSetting.visibility = View.VISIBLE
    }
    private fun showCategoryList(){
        layoutMode=0

        viewBinding.rvSpacialKeyboard.setLayoutManager(GridLayoutManager(requireContext(),2))

        viewBinding.rvSpacialKeyboard.setAdapter(categoryAdapter)
        viewBinding.imgPowerGyGiphy.visibility = View.VISIBLE
    }
    private fun showPagingList(){
        layoutMode=1
        viewBinding.rvSpacialKeyboard.setLayoutManager(StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL))
        viewBinding.rvSpacialKeyboard.setAdapter(pagingAdapter)
        viewBinding.imgPowerGyGiphy.visibility = View.GONE
    }
    private fun addItemDecoration(){
        viewBinding.rvSpacialKeyboard.addItemDecoration(spacingDecoration)
    }
    private fun setupSetting(){
        val binding = viewBinding
        binding.tvSettingTitle.setTextColorRes(R.color.global_color_neutral_grey_700)
        binding.tvSettingTitle.text = localizer.getString("chat_keyboard_gif_preview_title")
        binding.tvSettingDetail.setTextColorRes(R.color.global_color_neutral_grey_500)
        binding.tvSettingDetail.text = localizer.getString("chat_keyboard_gif_preview_desc")

        val switchSettings = binding.switchSetting
        // The track is tinted from the stored primary colour string and the gray resource;
        // Color.parseColor throws IllegalArgumentException if that string is not a colour it
        // recognises.
        switchSettings.trackTintList = ColorStateFactory.instance.createColorStateList(Color.parseColor(settings.getPrimaryColor()),ContextCompat.getColor(requireContext(),R.color.gray))
        switchSettings.isChecked = settings.isGifPreviewEnabled()
        binding.btnBack.setImageTintRes(R.color.global_color_neutral_grey_700)
        binding.btnBack.setOnClickListener {
            updateSearchUi()
        }
        binding.imgSetting.setImageTintRes(R.color.global_color_neutral_grey_900)
        binding.btnSetting.setOnClickListener {
            // onGifReady is sent first and the settings panel appears 100 ms later, in a coroutine
            // on lifecycleScope that is cancelled if the fragment is destroyed before then.
            gifListener.onGifReady()
            lifecycleScope.launch {
                delay(100)
                showSettings()
            }
        }
    }
    private fun setupView(): ImageView {
        val searchLayoutBinding = viewBinding.searchLayout
        val searchLayout=searchLayoutBinding.searchLayout
        searchLayout.setEndIconMode(TextInputLayout.END_ICON_CLEAR_TEXT)
        searchLayout.setEndIconDrawable(R.drawable.ic_clear_text_with_bg)
        searchLayout.setEndIconTintList(null)
        val searchInput = searchLayoutBinding.searchInput
        searchInput.setHint(localizer.getString("chat_keyboard_search_gif"))
        // Runs for both debounced typing and the IME search key. An empty query loads categories
        // unless clearSearch set ignoreSearch, in which case it only resets the flag; a non-empty
        // query also resets it so a stale flag can't swallow a later empty query.
        val search: (String) -> Unit = { keywords ->
            if(keywords.isEmpty()){
                if(!ignoreSearch){
                    viewModel.actions.fetchGIFCategory()
                } else {
                    ignoreSearch = false
                }
            } else {
                ignoreSearch = false
                if(keywords == localizer.getString("chat_keyboard_recently_used")){
                    viewModel.actions.fetchGIFRecent()
                } else {
                    viewModel.actions.fetchGIF(keywords)
                }
            }
        }
        searchInput.addTextChangedListener(object : TextWatcher{
            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                // Only reflects the current text; updateSearchUi may later show the arrow on an
                // empty query while results are displayed.
                viewBinding.btnArrowBack.visibility = (if(s.toString().isNotEmpty()) View.VISIBLE else View.GONE)
            }
        })
        // Both gaining focus and a tap while already focused request the keyboard open, since a
        // second tap on a focused field brings no new focus event.
        searchInput.setOnFocusChangeListener { view, hasFocus ->
            searchFocused = hasFocus
            if (hasFocus) {
                listener.onOpenRequested()

            }
        }

        searchInput.setOnClickListener {
            if (searchFocused) {
                listener.onOpenRequested()
            }
        }
        // Searches only after 800 ms without changes, collected on the view lifecycle scope so it
        // stops with the view.
        searchInput.textInputChangesFlow()
            .debounce(800)
            .onEach {
                search(it.toString().trim())
            }
            .launchIn(viewLifecycleOwner.lifecycleScope)
        // The IME search key bypasses the debounce and searches at once, consuming the action;
        // other actions are left to the default handling.
        searchInput.setOnEditorActionListener{textView, actionId, keyEvent ->
            if(actionId == EditorInfo.IME_ACTION_SEARCH){
                search(searchLayoutBinding.searchInput.text.toString().trim())
                true
            } else {
                false
            }
        }

       // initViews runs setupView before setupSetting, so setting isChecked from the stored value
       // there also fires this listener; a state equal to the stored value is skipped.
       viewBinding.switchSetting.setOnCheckedChangeListener { compoundButton, state ->
            if (state == settings.isGifPreviewEnabled()) return@setOnCheckedChangeListener
            // Stores the new state, then asks the view model to apply it.
            settings.setGifPreviewEnabled(state)
            viewModel.actions.updateGIFSetting()
        }
        val searchClear = viewBinding.btnArrowBack
        searchClear.setImageTintRes(R.color.global_color_neutral_grey_600)
        // Clearing goes through clearSearch so the debounced empty query is skipped, and
        // categories are fetched here directly instead.
        searchClear.setOnClickListener {
            clearSearch()
            viewModel.actions.fetchGIFCategory()
        }
        return searchClear
    }
    /**
     * Hides the search field, list, arrow, Giphy mark and settings button so only the settings
     * panel shows; btnBack undoes this through updateSearchUi.
     */
    private fun showSettings(){
        viewBinding.btnArrowBack.visibility = View.GONE
        viewBinding.searchLayout.root.visibility=View.GONE
        viewBinding.rvSpacialKeyboard.visibility=View.GONE
        viewBinding.layoutSetting.visibility=View.VISIBLE
        viewBinding.imgPowerGyGiphy.visibility=View.GONE
        viewBinding.btnSetting.visibility=View.GONE
    }
    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): FragmentKeyboardGifBinding = FragmentKeyboardGifBinding.inflate(inflater, container, false)

    /**
     * The view model is the only source handed to the base class's error handling.
     */
    override fun getErrorSources(): List<BaseViewModel> = listOf(viewModel)

    /**
     * Observers are registered before the first requests so their results are delivered.
     * Categories are requested here and again by handleGIFRecent whenever gifList delivers, so the
     * grid can appear first without the recent tile and then be rebuilt with it.
     */
    override fun observeErrors() {
        super.observeErrors()
        observeLiveData(viewModel.gifs, ::handleGIFDetail)
        observeLiveData(viewModel.categories,::handleGIFCategory)
        observeLiveData(viewModel.gifList,::handleGIFRecent)
        viewModel.actions.fetchGIFCategory()
        viewModel.actions.checkGIFRecent()

    }

    /**
     * True while the search input has focus; written only by its focus listener and readable from
     * outside.
     */
    var searchFocused = false
        private set

    companion object
}
