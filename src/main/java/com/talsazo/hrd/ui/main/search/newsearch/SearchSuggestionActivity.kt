/*
 * Runs a search screen that fetches suggestions as the user types and then shows results in a
 * paged, tabbed view. Typed text goes through a TextWatcher and a restartable Timer into search(),
 * which asks NewSearchPresenter for suggestions; the presenter answers through showSuggestions,
 * which fills two lists of tappable rows. Tapping a row or pressing the keyboard's search action
 * sets keyword, then calls switchView, setupResultsPager and setupTabs in that order, since the
 * tabs are built from the pager's adapter. searchType 1 gets five result pages with icon tabs, and
 * searchType 3 searches inside one playlist and returns RESULT_OK to its caller.
 */
package com.talsazo.hrd.ui.main.search.newsearch

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.graphics.Typeface
import android.os.Bundle
import android.os.Handler
import android.text.Editable
import android.text.Spannable
import android.text.SpannableString
import android.text.TextWatcher
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.LinearLayout

import com.talsazo.core.utils.extension.CustomColorToolbarConfigs
import com.talsazo.core.utils.extension.NameToolbarConfigs
import com.talsazo.core.utils.extension.ToolBarConfigs
import com.talsazo.core.utils.extension.setupToolbar
import com.talsazo.hrd.base.DetailPagerAdapter
import com.talsazo.hrd.base.mvp.BaseMvpActivity
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.base.BaseSearch
import com.talsazo.hrd.data.model.response.success.learningplaylist.Playlist
import com.talsazo.hrd.data.model.response.success.search.SearchSuggestion
import com.talsazo.hrd.data.remote.ServiceResult
import com.talsazo.hrd.extension.loadWithBlank
import com.talsazo.hrd.extension.setBackgroundTintHex
import com.talsazo.hrd.extension.setBackgroundTintRes
import com.talsazo.hrd.ui.main.category.list.CategoryListFragment
import com.talsazo.hrd.ui.main.contentprovider.list.ContentProviderListFragment
import com.talsazo.hrd.ui.main.filter.FilterActivity
import com.talsazo.hrd.ui.main.instructor.list.InstructorListFragment
import com.talsazo.hrd.ui.main.learningprogram.list.LearningProgramListFragment
import com.talsazo.hrd.ui.main.search.viewpager.SearchResultFragment
import com.talsazo.hrd.util.KeyboardUtils
import com.talsazo.kha.R
import com.google.android.material.tabs.TabLayout
import app.config2.Preferences
import kotlinx.android.synthetic.main.activity_search_suggestion.*
import kotlinx.android.synthetic.main.tablayout_custom_ic.view.*
import kotlinx.android.synthetic.main.vh_item_search_provider.view.*
import kotlinx.android.synthetic.main.vh_item_search_suggestion.view.*
import logging.Logger
import org.koin.android.ext.android.inject

import java.util.Locale
import java.util.Timer
import java.util.TimerTask
import javax.inject.Inject

class SearchSuggestionActivity : BaseMvpActivity(), SearchSuggestionView {

    @Inject
    lateinit var presenter: NewSearchPresenter
    /**
     * Assigned in onCreate before readExtras and setupViews, because setupViews reads dictionary
     * labels from it.
     */
    private lateinit var mDataManager: DataManager

    private var playlist: Playlist? = null
    /**
     * Read from the extras and passed unchanged into SearchResultFragment.
     */
    private var playlistRequestType = 0

    private var contentId: Int = 0
    /**
     * Set true by the keyboard search action so the text watcher skips scheduling a suggestion
     * fetch; switchView clears it 500 ms after results are shown.
     */
    private var searchSubmitted: Boolean = false
    private var suggestions: ArrayList<SearchSuggestion> = arrayListOf()
    private var providerResults: ArrayList<SearchSuggestion> = arrayListOf()
    /**
     * Only one pending debounce task is kept, because each keystroke cancels the previous Timer
     * before scheduling a new one.
     */
    private var searchTimer: Timer? = null
    private val localeProvider: Preferences by inject()
    private var filterData: HashMap<String, Any> = hashMapOf()

    /**
     * Stays 99 only when the intent has no extras, since Bundle.getInt yields 0 for a missing key
     * once extras exist.
     */
    private var searchType: Int = 99
    /**
     * Holds the last query sent or chosen; the debounce task compares the field's text against it
     * to avoid fetching the same keyword twice.
     */
    private var keyword: String = ""

    override fun getLayoutResId(): Int {
        return R.layout.activity_search_suggestion
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Injection must come before attachView, because presenter is a lateinit field filled
        // here.
        activityComponent.inject(this)
        presenter.attachView(this)

        mDataManager = dataManagerUtils.getDataManager()

        readExtras()
        setupViews()
        setupListeners()
    }

    override fun onBackPressed() {

        // Playlist searches are started for a result, so they finish with RESULT_OK instead of the
        // default back handling.
        if(searchType == 3){
            setResult(Activity.RESULT_OK)

            finish()
        } else {
            super.onBackPressed()

            // Finishes the activity so that any shared-element transition can run.
            supportFinishAfterTransition()
        }

    }

    override fun onDestroy() {
        super.onDestroy()
        // Hides the keyboard and cancels the timer so a pending debounce task cannot call search()
        // after the screen is gone.
        setSearchFocus(false)
        searchTimer?.purge()
        searchTimer?.cancel()
        presenter.detachView()
    }

    override fun showLoading() {

        // search() can run on the Timer's background thread, so view changes are posted to the UI
        // thread.
        runOnUiThread {
            tv_empty_view.visibility = View.GONE
            empty_view.showLoading()
        }

    }

    override fun hideLoading() {

        runOnUiThread {
            empty_view.showContent()
        }

    }

    override fun showProgress(code: Int) {
        // Hands the code and the data manager to ServiceResult, which decides what to show.
        ServiceResult.onAlertError(this, code, mDataManager)
    }

    override fun showError(error: Throwable) {
        // The message is logged and toasted before ServiceResult gets the throwable.
        Logger.error(error.message.toString())

        showShortToast(error.message.toString())

        ServiceResult.onThrowableException(this, error)
    }

    fun setupViews() {
        setupToolbar(
            context = this,
            toolbar = toolBar,
            title = listOf(
                tvCancel
            ),
            toolBarConfigs = ToolBarConfigs(
                nameToolbarConfigs = NameToolbarConfigs(),
                colorConfig = CustomColorToolbarConfigs(
                )
            ),
            localeProvider = localeProvider
        )
        tvCancel.text = mDataManager.getDict("cancel")
        // The screen opens on the blank view until the user types.
        switchView("VIEW_BLANK")
        tv_all.text = mDataManager.getDict("search")
        tvTitleSuggestion.text = mDataManager.getDict("suggestion")
        tvTitleSuggestionContentProvider.text = mDataManager.getDict("content_provider")
        edtSearch.hint = mDataManager.getDict("search")
        edtSearch.requestFocus()
        // Focus plus showing the keyboard lets the user type at once.
        setSearchFocus(true)
    }

    fun readExtras() {
        intent.extras?.let {
            keyword = it.getString("EXTRAS_KEYWORD") ?: ""
            contentId = it.getInt("EXTRAS_CONTENT_ID")
            searchType = it.getInt("EXTRAS_SEARCH_TYPE")
            // Filter data arrives as a Serializable under FilterActivity's key and is cast back to
            // a map; without it the empty map stays.
            it.getSerializable(FilterActivity.getFilterDataKey())?.let { data ->
                filterData = data as HashMap<String, Any>
            }
            playlist = it.getParcelable("EXTRAS_PLAYLIST")
            playlistRequestType = it.getInt("EXTRAS_PLAYLIST_REQUEST_TYPE")
        }
    }

    fun setSearchFocus(focus: Boolean) {
        // Puts the cursor at the end of the text before the keyboard is shown or hidden.
        edtSearch.setSelection(edtSearch.text?.length ?: 0)
        if (focus) {
            KeyboardUtils.showKeyboard(this)
        } else {
            KeyboardUtils.hideKeyboard(this, edtSearch)
        }
    }

    fun search() {

        showLoading()

        // In playlist mode the playlist id narrows the suggestions; other types use the keyword
        // alone.
        if (searchType == 3 ) {
            presenter.fetchPlaylistSuggestions(playlist!!.id, keyword)
        } else {
            presenter.fetchNewSuggestions(keyword)
        }

    }

    /**
     * Bolds the first case-insensitive match of keyword inside phrase. For phrase "Kotlin Basics"
     * and keyword "bas", indexOf finds 7 in "kotlin basics", endSpan is 10, and "Bas" is bolded;
     * with no match indexOf gives -1 and the text is returned plain.
     */
    fun highlightPhrase(phrase: String): SpannableString {
        val spannable = SpannableString(phrase)

        val lowerCasePhrase = phrase.lowercase(Locale.getDefault())
        val lowerCaseKeyword = keyword.lowercase(Locale.getDefault())

        val startSpan = lowerCasePhrase.indexOf(lowerCaseKeyword, 0)
        val endSpan = startSpan + keyword.length

        // The length check keeps the span inside the phrase, since lowercasing can change a
        // string's length.
        if (startSpan > -1 && endSpan <= phrase.length) {
            spannable.setSpan(StyleSpan(Typeface.BOLD), startSpan, endSpan, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        }

        return spannable
    }

    fun switchView(viewType: String) {
        tv_empty_view.visibility = View.GONE

        // A string not matching any branch only hides tv_empty_view and leaves the other views as
        // they were.
        when (viewType) {
            "VIEW_SUGGESTION" -> {
                layoutSuggestion.visibility = View.VISIBLE
                viewpager.visibility = View.GONE
                tabs.visibility = View.GONE
                blankView.visibility = View.GONE
            }
            "VIEW_SEARCH_RESULT" -> {
                layoutSuggestion.visibility = View.GONE
                viewpager.visibility = View.VISIBLE
                tabs.visibility = View.VISIBLE
                blankView.visibility = View.GONE

                // Clears the submit flag on the main thread after 500 ms, so the watcher resumes
                // fetching suggestions when the user edits the query again.
                Handler().postDelayed({
                    searchSubmitted = false
                }, 500)
            }
            "VIEW_BLANK" -> {
                layoutSuggestion.visibility = View.GONE
                viewpager.visibility = View.GONE
                tabs.visibility = View.GONE
                blankView.visibility = View.VISIBLE
            }
        }

    }

    override fun showSuggestions(mSearchResponse: BaseSearch) {
        switchView("VIEW_SUGGESTION")

        // Both lists are replaced on each response, and null lists become empty ones.
        suggestions = mSearchResponse.results ?: arrayListOf()
        providerResults = mSearchResponse.provider_results ?: arrayListOf()

        rvSuggestion.removeAllViews()
        rvSuggestionContentProvider.removeAllViews()

        tvTitleSuggestion.visibility = View.GONE
        tvTitleSuggestionContentProvider.visibility = View.GONE

        // The empty view stays visible only when neither list below gets rendered; it shows the
        // typed text set in onTextChanged.
        tv_empty_view.visibility = View.VISIBLE

        if (suggestions.isNotEmpty()) {
            tv_empty_view.visibility = View.GONE
            tvTitleSuggestion.visibility = View.VISIBLE
            renderSuggestions()
        }

        // Content provider suggestions are shown only for searchType 1, even if the response
        // carries them.
        if(providerResults.isNotEmpty() && searchType == 1){
            tv_empty_view.visibility = View.GONE
            tvTitleSuggestionContentProvider.visibility = View.VISIBLE
            renderProviderResults()
        }

        hideLoading()
    }

    fun renderSuggestions() {

        for (suggestion in suggestions) {

            // Each row is inflated without a parent and then added to rvSuggestion, one per
            // suggestion.
            val itemList = LayoutInflater.from(this).inflate(R.layout.vh_item_search_suggestion, null, false)

            val searchStringView = itemList.tv_suggestion

            val suggestionPhrase = suggestion.phrase ?: ""

            searchStringView.text = highlightPhrase(suggestionPhrase)

            itemList.setOnClickListener {

                // keyword is set before setText, so the debounce task started by the text change
                // finds equal text and skips a new fetch.
                keyword = suggestion.phrase.toString()
                edtSearch.setText(keyword)

                switchView("VIEW_SEARCH_RESULT")
                setupResultsPager()
                // Tab position 0 selects the first results tab.
                setupTabs(0)

                setSearchFocus(false)
            }

            rvSuggestion.addView(itemList)
        }

    }

    fun renderProviderResults() {

        for (result in providerResults) {

            val itemList = LayoutInflater.from(this).inflate(R.layout.vh_item_search_provider, null, false)

            val searchStringView = itemList.tv_provider

            val suggestionPhrase = result.phrase ?: ""

            searchStringView.text = highlightPhrase(suggestionPhrase)

            itemList.imgProfile.loadWithBlank(result.image)

            itemList.setOnClickListener {

                keyword = result.phrase.toString()
                edtSearch.setText(keyword)

                switchView("VIEW_SEARCH_RESULT")
                setupResultsPager()
                // Position 1 makes setupTabs select tab index 2, the content provider page.
                setupTabs(1)

                setSearchFocus(false)
            }

            rvSuggestionContentProvider.addView(itemList)
        }

    }

    fun setupResultsPager() {
        // A new adapter is built on each submit, so earlier result pages are replaced.
        val adapter = DetailPagerAdapter(supportFragmentManager)

        adapter.addFragment(
            SearchResultFragment.newInstance(keyword, searchType, contentId, playlist, playlistRequestType, filterData),
            ""
        )
        // searchType 1 gets four more pages after the shared results page, five in all, matching
        // the five tab icons in setupTabs.
        if (searchType == 1) {
            adapter.addFragment(
                CategoryListFragment.newInstance(
                    isSearch = true,
                    keyword = keyword
                ), ""
            )
            adapter.addFragment(
                ContentProviderListFragment.newInstance(
                    searchMode = true,
                    keyword = keyword
                ), ""
            )
            adapter.addFragment(
                InstructorListFragment.newInstanceWithKeyword(
                    mSearchMode = true,
                    keyword = keyword
                ), ""
            )
            adapter.addFragment(
                LearningProgramListFragment.newInstance(
                    isSearch = true,
                    keyword = keyword
                ), ""
            )
        }

        viewpager.adapter = adapter
    }

    fun setupTabs(position: Int) {

        if (searchType == 1) {
            tabs.visibility = View.VISIBLE
            tabs.tabMode = TabLayout.MODE_SCROLLABLE
            // setupWithViewPager creates one tab per adapter page, which the loop below then gives
            // custom icon views.
            tabs.setupWithViewPager(viewpager)

            tabs.setSelectedTabIndicatorColor(Color.parseColor(mDataManager.primaryColor))

            // Indexes 0 to 4 follow the page order added in setupResultsPager; getTabAt returns
            // null for a missing tab.
            for (tab in 0 until 5) {
                val icTabView =
                    LayoutInflater.from(this).inflate(R.layout.tablayout_custom_ic, null) as LinearLayout

                when(tab){
                    0 -> icTabView.tab_icon.setBackgroundResource(R.drawable.ic_v2_material)
                    1 -> icTabView.tab_icon.setBackgroundResource(R.drawable.ic_v2_category)
                    2 -> icTabView.tab_icon.setBackgroundResource(R.drawable.ic_v2_content_provider)
                    3 -> icTabView.tab_icon.setBackgroundResource(R.drawable.ic_v2_instructor)
                    4 -> icTabView.tab_icon.setBackgroundResource(R.drawable.ic_v2_learning_program)
                }
                icTabView.tab_icon.setBackgroundTintRes(R.color.global_color_neutral_grey_900)
                tabs.getTabAt(tab)?.customView = icTabView
            }

            // Only position 1 maps to tab 2; any other value selects tab 0.
            val selectedTab: TabLayout.Tab? = when(position){
                1 -> tabs.getTabAt(2)
                else -> tabs.getTabAt(0)
            }
            selectedTab?.let {
                // The first highlight is applied by hand because select() is called before the
                // listener below is attached.
                it.customView?.tab_icon?.setBackgroundTintRes(R.color.white)
                it.customView?.tab_bg?.setBackgroundTintHex(mDataManager.primaryColor)
                it.select()
            }

            tabs.setOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
                override fun onTabUnselected(tab: TabLayout.Tab?) {
                    tab?.let {
                        it.customView?.let { v ->
                            v.tab_icon.setBackgroundTintRes(R.color.global_color_neutral_grey_900)
                            v.tab_bg.setBackgroundTintRes(R.color.global_color_neutral_grey_100)
                        }
                    }
                }

                override fun onTabReselected(tab: TabLayout.Tab?) {
                }

                // Moves the pager to the tapped tab and tints it white on the primary color;
                // onTabUnselected restores the grey tint.
                override fun onTabSelected(tab: TabLayout.Tab) {
                    viewpager.currentItem = tab.position

                    tab.customView?.let {
                        it.tab_icon.setBackgroundTintRes(R.color.white)
                        it.tab_bg.setBackgroundTintHex(mDataManager.primaryColor)
                    }
                }
            })
        } else {
            // Other search types show only the single results page, so the tab container is
            // hidden.
            clTabs.visibility = View.GONE
        }

    }

    fun setupListeners() {
        val activity = this

        edtSearch.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                // Typing must pause for 500 ms before a fetch is made.
                val delay = 500 // Milliseconds

                blankView.visibility = View.GONE

                if (!searchSubmitted) {
                    activity.runOnUiThread {
                        // Restart the delay so suggestions are only requested once typing pauses
                        searchTimer?.cancel()
                        searchTimer = Timer()
                        searchTimer?.schedule(object : TimerTask() {
                            override fun run() {
                                // Fetches only when at least two characters are typed and the text
                                // differs from keyword; "a" never fetches, while "ab" does if
                                // keyword is not "ab".
                                if (edtSearch.text?.length ?: 0 > 1) {
                                    if (edtSearch.text.toString() != keyword) {
                                        keyword = edtSearch.text.toString()
                                        search()
                                    }
                                }
                            }
                        }, delay.toLong())
                    }
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Mirrors the input into the empty view so a search with no suggestions shows what
                // was typed.
                tv_empty_view.text = edtSearch.text.toString()
            }
        })

        edtSearch.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                // An empty field is ignored, so the keyboard action does nothing then.
                if (!(edtSearch.text == null || edtSearch.text?.length == 0)) {
                    searchSubmitted = true
                    keyword = edtSearch.text.toString()
                    switchView("VIEW_SEARCH_RESULT")
                    setupResultsPager()
                    setupTabs(0)
                    setSearchFocus(false)
                }
            }
            // Returning false leaves the editor's default handling of the action in place.
            false
        }

        ivClearTextSearch.setOnClickListener {
            // Clearing the text triggers the watcher, but with fewer than two characters no fetch
            // is made.
            edtSearch.text?.clear()
        }

        tvCancel.setOnClickListener {
            setSearchFocus(false)
            // Matches onBackPressed: playlist mode returns RESULT_OK directly, and other types go
            // through the normal back path.
            if(searchType == 3){
                setResult(Activity.RESULT_OK)

                finish()
            } else {
                onBackPressed()
            }
        }
    }

    companion object Launcher {

        /**
         * Opens a general search without waiting for a result, with contentId and filterData
         * defaulting to 0 and an empty map.
         */
        fun startSearch(
            activity: Activity,
            searchType: Int,
            contentId: Int = 0,
            filterData: HashMap<String, Any> = hashMapOf()
        ) {

            val intent = Intent(activity, SearchSuggestionActivity::class.java).apply {
                putExtra("EXTRAS_SEARCH_TYPE", searchType)
                putExtra("EXTRAS_CONTENT_ID", contentId)
                putExtra("EXTRAS_FILTER_DATA", filterData)
            }

            activity.startActivity(intent)

        }

        /**
         * Always uses searchType 3 and starts for a result with request code 999, which gets
         * RESULT_OK when the user cancels or goes back.
         */
        fun startPlaylistSearch(activity: Activity, playlistRequestType: Int, playlist: Playlist) {

            val intent = Intent(activity, SearchSuggestionActivity::class.java).apply {
                putExtra("EXTRAS_PLAYLIST_REQUEST_TYPE", playlistRequestType)
                putExtra("EXTRAS_SEARCH_TYPE", 3)
                putExtra("EXTRAS_PLAYLIST", playlist)
            }

            activity.startActivityForResult(intent, 999)

        }

    }
}
