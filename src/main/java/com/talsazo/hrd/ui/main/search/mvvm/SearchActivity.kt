/*
 * Drives a search screen: as the user types, a 500 ms debounce timer sends the typed phrase to
 * SearchViewModel, and handleSearch renders each result as tappable suggestion and
 * content-provider rows with the matched part in bold. Tapping a row or pressing the keyboard's
 * search action stores the phrase in keyword, switches the visible layouts through showState, and
 * builds a ViewPager of result fragments with custom tabs. searchType, read from the launching
 * intent, selects the mode: 1 adds four extra list pages, provider rows and tabs, while 3 searches
 * inside the given playlist and returns RESULT_OK on cancel. keyword is shared between the typing
 * path and the tap path and decides whether a new request is sent.
 */
package com.talsazo.hrd.ui.main.search.mvvm

import android.app.Activity
import android.graphics.Color
import android.graphics.Typeface
import android.text.Editable
import android.text.Spannable
import android.text.SpannableString
import android.text.TextWatcher
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewpager.widget.ViewPager
import app.config2.Preferences
import app.ui.binding.SearchSuggestionBinding
import com.talsazo.core.base.BaseActivity
import com.talsazo.core.base.BaseViewModel
import com.talsazo.core.view.EditTextCustom
import com.talsazo.core.view.TextViewCustom
import com.talsazo.hrd.ViewIds
import com.talsazo.hrd.base.DetailPagerAdapter
import com.talsazo.hrd.data.model.request.SearchRequest
import com.talsazo.hrd.data.model.response.base.BaseSearch
import com.talsazo.hrd.data.model.response.success.learningplaylist.Playlist
import com.talsazo.hrd.data.model.response.success.search.SearchSuggestion
import com.talsazo.hrd.extension.loadWithBlank
import com.talsazo.hrd.extension.observe
import com.talsazo.hrd.extension.setBackgroundColorHex
import com.talsazo.hrd.extension.setBackgroundTintHex
import com.talsazo.hrd.extension.setBackgroundTintRes
import com.talsazo.hrd.extension.setTextColorHex
import com.talsazo.hrd.ui.main.category.list.CategoryListFragment
import com.talsazo.hrd.ui.main.contentprovider.list.ContentProviderListFragment
import com.talsazo.hrd.ui.main.filter.FilterActivity
import com.talsazo.hrd.ui.main.instructor.list.InstructorListFragment
import com.talsazo.hrd.ui.main.learningprogram.list.LearningProgramListFragment
import com.talsazo.hrd.ui.main.search.mvvm.viewmodel.SearchViewModel
import com.talsazo.hrd.ui.main.search.viewpager.SearchResultFragment
import com.talsazo.hrd.util.KeyboardUtils
import com.talsazo.kha.R
import com.google.android.material.tabs.TabLayout
import com.santalu.emptyview.EmptyView
import app.dictionary.Dictionary
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import java.util.Locale
import java.util.Timer
import java.util.TimerTask

class SearchActivity : BaseActivity<SearchSuggestionBinding>() {

    companion object

    /**
     * contentId, playlist and playlistRequestType come from the intent and go unchanged to
     * SearchResultFragment; when searchType is 3, runSearch reads playlist's id, so playlist must
     * be set in that mode.
     */
    private var contentId = 0
    private var playlist: Playlist? = null
    private var playlistRequestType: Int = 0

    /**
     * Holds the pending debounce timer; each text change cancels it and replaces it with a new
     * one, so only the last edit within 500 ms can trigger a request.
     */
    private var searchTimer: Timer? = null
    /**
     * While true, text changes schedule no search; the keyboard search action sets it and
     * showState clears it whenever it shows the result state.
     */
    private var searchInProgress: Boolean = false

    private val viewModel by viewModel<SearchViewModel>()
    private val config by inject<Preferences>()
    private val strings by inject<Dictionary>()

    // 1: general search with result tabs, 3: search inside a playlist
    private var searchType: Int = 99
    /**
     * Last phrase searched or chosen; the debounce timer compares the input against it, so an
     * input equal to keyword is not requested again.
     */
    private var keyword = ""
    /**
     * Replaced by the map passed under FilterActivity's key, if any, and handed to
     * SearchResultFragment.
     */
    private var filters = hashMapOf<String, Any>()

    /**
     * Both lists are replaced as a whole by each response in handleSearch, not merged.
     */
    private var suggestions = arrayListOf<SearchSuggestion>()
    private var providerSuggestions = arrayListOf<SearchSuggestion>()

    override fun createBinding() = SearchSuggestionBinding.inflate(layoutInflater)

    override fun getObservables(): List<BaseViewModel> = listOf(viewModel)

    /**
     * Starts in the blank state with focus on the input; listeners are registered last, after
     * searchType and keyword have been read from the intent.
     */
    override fun initDialogProgress() {
        setupSearchView()
        readIntentExtras()
        setupListeners()
    }

    /**
     * Besides the base error handling, renders each value of the view model's search result with
     * handleSearch.
     */
    override fun observeErrors() {
        super.observeErrors()

        observe(viewModel.getSearchResult(), ::handleSearch)
    }

    /**
     * Builds a fresh adapter on every call: page 0 is the result fragment with all search
     * parameters, and when searchType is 1 four keyword-filtered list pages follow, giving five
     * pages that line up with the five tabs of setupTabs (0 results, 1 category, 2 content
     * provider, 3 instructor, 4 learning program).
     */
    private fun showResultFragments() {
        var adapter = DetailPagerAdapter(supportFragmentManager)

        adapter.addFragment(
            SearchResultFragment.newInstance(keyword, searchType, contentId, playlist, playlistRequestType, filters),
            ""
        )
        if (searchType == 1) {
            adapter.addFragment(CategoryListFragment.newInstance(true, keyword), "")
            adapter.addFragment(ContentProviderListFragment.newInstance(true, keyword), "")
            adapter.addFragment(InstructorListFragment.newInstanceWithKeyword(true, keyword), "")
            adapter.addFragment(LearningProgramListFragment.newInstance(true, keyword), "")
        }

        findViewById<ViewPager>(ViewIds.viewPager).adapter = adapter
    }

    /**
     * Applies the configured toolbar colours and localized texts, starts in VIEW_BLANK and returns
     * whether the input took focus; initDialogProgress ignores that value.
     */
    private fun setupSearchView(): Boolean {
        binding.toolbar.setBackgroundColorHex(config.getToolbarColor())
        binding.cancelText.text = strings.getString("cancel")
        binding.cancelText.setTextColorHex(config.getToolbarTextColor())

        showState("VIEW_BLANK")

        binding.searchIconText.text = strings.getString("search")
        binding.suggestionHeaderText.text = strings.getString("suggestion")
        binding.providerHeaderText.text = strings.getString("content_provider")
        binding.searchInput.setHint(strings.getString("search"))

        return binding.searchInput.requestFocus()
    }

    /**
     * With no extras bundle every field keeps its default, so searchType stays 99; with a bundle,
     * a missing int extra reads as 0 and a missing keyword as an empty string.
     */
    private fun readIntentExtras() {
        intent.extras?.let {
            keyword = it.getString("EXTRAS_KEYWORD") ?: ""
            contentId = it.getInt("EXTRAS_CONTENT_ID")
            searchType = it.getInt("EXTRAS_SEARCH_TYPE")
            // filters is replaced only when this extra is present; otherwise it stays an empty
            // map.
            it.getSerializable(FilterActivity.getFilterDataKey())?.let { serializable ->
                filters = serializable as HashMap<String, Any>
            }
            playlist = it.getParcelable("EXTRAS_PLAYLIST")
            playlistRequestType = it.getInt("EXTRAS_PLAYLIST_REQUEST_TYPE")
        }
    }

    /**
     * Renders one response: both row lists are emptied, both titles hidden and the no-result text
     * shown, then each non-empty list reveals its title, hides the no-result text and inflates its
     * rows. Provider rows appear only when searchType is 1. A null response only switches to the
     * suggestion state and ends the loading view.
     */
    private fun handleSearch(search: BaseSearch?) {
        showState("VIEW_SUGGESTION")

        if (search != null) {
            // Null lists become empty lists so the checks below treat them as no results.
            suggestions = search.results ?: arrayListOf()
            providerSuggestions = search.provider_results ?: arrayListOf()

            findViewById<LinearLayout>(ViewIds.suggestionList).removeAllViews()
            findViewById<LinearLayout>(ViewIds.providerList).removeAllViews()
            findViewById<TextViewCustom>(ViewIds.suggestionTitle).visibility = View.GONE
            findViewById<TextViewCustom>(ViewIds.providerTitle).visibility = View.GONE
            findViewById<TextViewCustom>(ViewIds.noResultText).visibility = View.VISIBLE

            if (suggestions.isNotEmpty()) {
                findViewById<TextViewCustom>(ViewIds.noResultText).visibility = View.GONE
                findViewById<TextViewCustom>(ViewIds.suggestionTitle).visibility = View.VISIBLE

                showSuggestionViews()
            }

            if (providerSuggestions.isNotEmpty() && searchType == 1) {
                findViewById<TextViewCustom>(ViewIds.noResultText).visibility = View.GONE
                findViewById<TextViewCustom>(ViewIds.providerTitle).visibility = View.VISIBLE
                showProviderResults()
            }
        }

        hideEmptyViewAsync()
    }

    /**
     * Moves the cursor to the end of the current text before showing or hiding the keyboard, for
     * example after a tapped phrase was put into the input.
     */
    private fun toggleKeyboard(show: Boolean) {
        binding.searchInput.setSelection(binding.searchInput.text?.length ?: 0)

        if (show) {
            KeyboardUtils.showKeyboard(this@SearchActivity)
        } else {
            KeyboardUtils.hideKeyboard(this, binding.searchInput)
        }
    }

    /**
     * Runs on the debounce timer's thread, so the loading view is switched through runOnUiThread.
     * searchType 3 sends a playlist-scoped search with the playlist's id; any other type asks for
     * suggestions with the phrase only.
     */
    private fun runSearch() {
        showEmptyLoadingAsync()

        viewModel.actions.run {
            if (searchType == 3) {
                search(
                    SearchRequest(
                        playlistId = playlist!!.id,
                        phrase = keyword
                    )
                )
            } else {
                searchSuggestions(
                    SearchRequest(
                        phrase = keyword
                    )
                )
            }
        }
    }

    /**
     * Bolds the first case-insensitive occurrence of keyword in s, both lowercased in the default
     * locale. Example: s = "Kotlin Basics" and keyword = "bas" give index 7, so characters 7 to 10
     * ("Bas") become bold; if keyword does not occur, indexOf returns -1 and the text is returned
     * without a span.
     */
    private fun highlightMatch(s: String): SpannableString {
        var string = SpannableString(s)

        val foundIn = s.lowercase(Locale.getDefault()).indexOf(keyword.lowercase(Locale.getDefault()))

        val boldStartIndex = foundIn
        val boldEndIndex = foundIn + keyword.length

        // The index was found in the lowercased copy, so the end check keeps the span within the
        // original s.
        if (boldStartIndex > -1 && boldEndIndex <= s.length) {
            string.setSpan(
                StyleSpan(Typeface.BOLD),
                boldStartIndex,
                boldEndIndex,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }

        return string
    }

    private fun setupListeners() {
        binding.searchInput.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            // Mirrors the typed text into noSuggestionText.
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                binding.noSuggestionText.text = binding.searchInput.text.toString()
            }

            // Each edit hides searchLayout and, unless a keyboard search is in progress, restarts
            // the 500 ms debounce.
            override fun afterTextChanged(s: Editable?) {
                binding.searchLayout.visibility = View.GONE

                if (!searchInProgress) {
                    runOnUiThread {
                        searchTimer?.cancel()
                        searchTimer = Timer()
                        searchTimer?.schedule(object : TimerTask() {
                            override fun run() {
                                // A request goes out only for two or more characters that differ
                                // from keyword. Example: typing "a", "b", "c" quickly reschedules
                                // the timer twice, so one request for "abc" is sent 500 ms after
                                // the last key; a single character, or text equal to keyword,
                                // sends nothing.
                                if ((binding.searchInput.text?.length
                                        ?: 0) > 1 && binding.searchInput.text.toString() != keyword
                                ) {
                                    keyword = binding.searchInput.text.toString()
                                    runSearch()
                                }

                            }
                        }, 500)
                    }
                }
            }
        })

        // Pressing search with non-empty text opens the results at once on tab 0 without waiting
        // for the debounce; returning false leaves the action unconsumed so the editor's default
        // handling still runs.
        binding.searchInput.setOnEditorActionListener { _, actionId, event ->
            when (actionId) {
                EditorInfo.IME_ACTION_SEARCH -> {
                    if (binding.searchInput.text != null && binding.searchInput.text!!.length != 0) {
                        searchInProgress = true
                        keyword = binding.searchInput.text.toString()
                        showState("VIEW_SEARCH_RESULT")
                        showResultFragments()
                        setupTabs(0)
                        toggleKeyboard(false)
                    }
                }
            }
            false
        }

        // Clearing fires afterTextChanged, but the empty text is shorter than two characters, so
        // the timer sends no request.
        binding.clearButton.setOnClickListener {
            binding.searchInput.text?.clear()
        }

        // In playlist mode (3) the activity finishes with RESULT_OK for its caller; in other modes
        // it behaves like Back.
        binding.cancelText.setOnClickListener {
            if (searchType == 3) {
                setResult(Activity.RESULT_OK)
                finish()
            } else
                onBackPressed()
        }
    }

    /**
     * Adds one row per provider suggestion with a bolded name and an image. A tap sets keyword
     * before putting the phrase in the input, so the text watcher's timer finds no change and
     * sends no new suggestion request; setupTabs(1) then selects the content-provider tab.
     */
    private fun showProviderResults() {
        providerSuggestions.forEach { result ->
            val view =
                LayoutInflater.from(this@SearchActivity).inflate(R.layout.vh_item_search_provider, null, false)

            view.findViewById<TextViewCustom>(ViewIds.providerName).text = highlightMatch(result.phrase ?: "")
            view.findViewById<ImageView>(ViewIds.imgProfile).loadWithBlank(result.image)
            view.setOnClickListener {
                keyword = result.phrase.toString()

                // Set to edt text
                findViewById<EditTextCustom>(ViewIds.edtSearch).setText(keyword)
                showState("VIEW_SEARCH_RESULT")
                showResultFragments()
                setupTabs(1)
                toggleKeyboard(false)
            }

            findViewById<LinearLayout>(ViewIds.providerList).addView(view)
        }
    }

    /**
     * Same row pattern as the provider rows, but a tap opens the results on tab 0.
     */
    private fun showSuggestionViews() {
        suggestions.forEach { result ->
            val view =
                LayoutInflater.from(this@SearchActivity).inflate(R.layout.vh_item_search_suggestion, null, false)

            view.findViewById<TextViewCustom>(ViewIds.suggestionText).text = highlightMatch(result.phrase ?: "")

            view.setOnClickListener {
                keyword = result.phrase.toString()

                // Set to edt text
                binding.searchInput.setText(keyword)
                showState("VIEW_SEARCH_RESULT")
                showResultFragments()
                setupTabs(0)
                toggleKeyboard(false)
            }
            findViewById<LinearLayout>(ViewIds.suggestionList).addView(view)
        }
    }

    /**
     * Only mode 1 has tabs: the TabLayout is bound to the pager and given five custom icon views
     * in the page order of showResultFragments. The listener keeps the pager page in step and
     * swaps tints between selected (white icon, primary background) and unselected (dark gray
     * icon, light gray background). Other modes hide the whole tab container.
     */
    private fun setupTabs(pos: Int) {
        if (searchType == 1) {
            findViewById<TabLayout>(ViewIds.tabLayout).apply {
                visibility = View.VISIBLE
                tabMode = TabLayout.MODE_SCROLLABLE
                setupWithViewPager(this@SearchActivity.findViewById<ViewPager>(ViewIds.viewPager))
                setSelectedTabIndicatorColor(Color.parseColor(config.getPrimaryColor()))

                for (i in 0..4) {
                    val tab = LayoutInflater.from(this@SearchActivity)
                        .inflate(R.layout.tablayout_custom_ic, null) as LinearLayout

                    when (i) {
                        0 -> tab.findViewById<ImageView>(ViewIds.tab_icon).setBackgroundResource(R.drawable.ic_v2_material)
                        1 -> tab.findViewById<ImageView>(ViewIds.tab_icon).setBackgroundResource(R.drawable.ic_v2_category)
                        2 -> tab.findViewById<ImageView>(ViewIds.tab_icon)
                            .setBackgroundResource(R.drawable.ic_v2_content_provider)
                        3 -> tab.findViewById<ImageView>(ViewIds.tab_icon).setBackgroundResource(R.drawable.ic_v2_instructor)
                        4 -> tab.findViewById<ImageView>(ViewIds.tab_icon)
                            .setBackgroundResource(R.drawable.ic_v2_learning_program)
                    }

                    // getTabAt returns null when the pager has fewer pages than this index, and
                    // then this custom view is not attached.
                    getTabAt(i)?.customView = tab
                }

                // pos 1 maps to tab 2, the content-provider page; any other pos selects tab 0. The
                // chosen tab is tinted here before select() because the listener that tints
                // selected tabs is only added below.
                val tab = if (pos == 1)
                    getTabAt(2)
                else
                    getTabAt(0)

                tab?.let {
                    it.customView?.findViewById<ImageView>(ViewIds.tab_icon)?.let {
                        it.setBackgroundTintRes(R.color.white)
                    }
                    it.customView?.findViewById<FrameLayout>(ViewIds.tab_bg)?.let {
                        it.setBackgroundTintHex(config.getPrimaryColor())
                    }

                    it.select()
                }

                addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
                    override fun onTabReselected(tab: TabLayout.Tab?) {}

                    override fun onTabSelected(tab: TabLayout.Tab) {
                        this@SearchActivity.findViewById<ViewPager>(ViewIds.viewPager).currentItem = tab.position

                        tab.customView?.let {
                            it.findViewById<ImageView>(ViewIds.tab_icon).setBackgroundTintRes(R.color.white)
                            it.findViewById<FrameLayout>(ViewIds.tab_bg).setBackgroundTintHex(config.getPrimaryColor())
                        }
                    }

                    override fun onTabUnselected(tab: TabLayout.Tab?) {
                        tab?.customView?.let {
                            it.findViewById<ImageView>(ViewIds.tab_icon).setBackgroundTintRes(R.color.dark_gray)
                            it.findViewById<FrameLayout>(ViewIds.tab_bg)
                                .setBackgroundTintRes(R.color.gray_light_medium)
                        }
                    }
                })
            }
        } else {
            findViewById<ConstraintLayout>(ViewIds.tabContainer).visibility = View.GONE
        }
    }

    /**
     * Switches between three layouts by name; noSuggestionText is hidden in every case, and an
     * unknown name changes nothing else. VIEW_SEARCH_RESULT also clears searchInProgress, which
     * lets text changes schedule searches again.
     */
    private fun showState(state: String) {
        binding.noSuggestionText.visibility = View.GONE

        when (state) {
            "VIEW_SUGGESTION" -> {
                binding.suggestionLayout.visibility = View.VISIBLE
                binding.resultPager.visibility = View.GONE
                binding.tabLayout.visibility = View.GONE
                binding.searchLayout.visibility = View.GONE
            }

            "VIEW_BLANK" -> {
                binding.suggestionLayout.visibility = View.GONE
                binding.resultPager.visibility = View.GONE
                binding.tabLayout.visibility = View.GONE
                binding.searchLayout.visibility = View.VISIBLE
            }

            "VIEW_SEARCH_RESULT" -> {
                binding.suggestionLayout.visibility = View.GONE
                binding.resultPager.visibility = View.VISIBLE
                binding.tabLayout.visibility = View.VISIBLE
                binding.searchLayout.visibility = View.GONE

                searchInProgress = false
            }
        }
    }

    /**
     * Wrapped in runOnUiThread because runSearch calls it from the timer thread.
     */
    private fun showEmptyLoadingAsync() {
        runOnUiThread {
            findViewById<TextViewCustom>(ViewIds.noResultText).visibility = View.GONE
            findViewById<EmptyView>(ViewIds.emptyView).showLoading()
        }
    }

    /**
     * Called at the end of handleSearch to replace the loading indicator with the content.
     */
    private fun hideEmptyViewAsync() {
        runOnUiThread {
            findViewById<EmptyView>(ViewIds.emptyView).showContent()
        }
    }
}
