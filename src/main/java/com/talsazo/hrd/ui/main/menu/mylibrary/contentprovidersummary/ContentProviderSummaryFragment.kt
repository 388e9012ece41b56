/*
 * Shows a paged, searchable list of content-provider summaries, either for the user's own account
 * or, when opened for a team dashboard, for the account id passed in the arguments. Requests go
 * through the presenter, which calls back into showSummary, showProgress or showError. showSummary
 * appends each parsed page to items, then lays out the list on the first page or drops the loading
 * row on later pages. Scrolling near the end calls loadNextPage, and a search action or a clear
 * tap resets the page, items and hasBottom before fetching again from page one.
 */
package com.talsazo.hrd.ui.main.menu.mylibrary.contentprovidersummary

import android.annotation.SuppressLint
import android.os.Bundle
import android.text.Html
import android.view.MenuItem
import android.view.View
import android.view.inputmethod.EditorInfo
import androidx.recyclerview.widget.LinearLayoutManager
import com.talsazo.hrd.base.mvp.BaseMvpFragment
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.base.BaseResponseList
import com.talsazo.hrd.data.model.response.success.contentprovidersummary.ContentProviderSummary
import com.talsazo.hrd.data.remote.ServiceResult
import com.talsazo.hrd.extension.observeVisibleRange
import com.talsazo.hrd.extension.setBackgroundColorHex
import com.talsazo.hrd.extension.setGradientStrokeRes
import com.talsazo.hrd.helper.PluralFormatter
import com.talsazo.hrd.util.KeyboardUtils
import com.talsazo.hrd.util.NetworkHelper
import com.talsazo.kha.R
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import javax.inject.Inject
import kotlinx.android.synthetic.main.fragment_content_provider_summary_list.*
import org.json.JSONArray
import timber.log.Timber

class ContentProviderSummaryFragment : BaseMvpFragment(), ContentProviderSummaryView {

    @Inject
    lateinit var presenter: ContentProviderSummaryPresenter

    @Inject
    lateinit var adapter: ContentProviderSummaryAdapter

    private lateinit var dataManager: DataManager

    /**
     * Holds every page loaded since the last reset. refreshAdapter and removeLoadingItem hand it
     * to the adapter directly, while loadNextPage hands over a copy.
     */
    private var items: ArrayList<ContentProviderSummary?> = ArrayList()

    /**
     * The page number loadData requests. It starts at 1, resetSearch sets it back to 1, and
     * loadNextPage replaces it with totalPage.
     */
    private var page: Int = 1

    // next page number from the last response
    private var totalPage: Int? = null

    /**
     * Set when a next-page fetch starts and cleared only in removeLoadingItem, so the scroll
     * observer cannot start a second fetch while one is running.
     */
    private var loadingMore: Boolean = false

    /**
     * The size of items just after the placeholder was added, so the placeholder sits at
     * loadingPosition - 1; -1 means no placeholder is present.
     */
    private var loadingPosition: Int = -1

    /**
     * Trimmed search text, or null when blank. It is sent with every request and decides whether
     * the result count line is shown.
     */
    private var searchKeyword: String? = null

    private var teamDashboard: Boolean = false

    private var accountId: Int = 0

    private var showToolsBar : Boolean = true

    /**
     * Reads the flags and account id written by newInstance; missing keys fall back to false and 0
     * through the Bundle getters.
     */
    private fun readArguments() {
        arguments?.let {
            teamDashboard = it.getBoolean(ARGS_IS_TEAM_DASHBOARD)
            showToolsBar= it.getBoolean(ARGS_IS_SHOW_TOOLS_BAR)
            accountId = it.getInt(ARGS_ACCOUNT_ID_TEAM_DASHBOARD)
        }
    }

    override fun getLayoutId(): Int = R.layout.fragment_content_provider_summary_list

    /**
     * The full-screen progress view is used only before the first page arrives; later page loads
     * show the placeholder row instead.
     */
    override fun showLoading() {
        if (!hasBottom) {
            vProgress?.showLoading()
        }
    }

    override fun hideLoading() {
        if (!hasBottom) {
            vProgress?.showContent()
        }
    }

    /**
     * Handles a non-success HTTP code from the presenter: the placeholder is dropped so paging can
     * resume, then ServiceResult shows the alert for that code.
     */
    override fun showProgress(code: Int) {
        removeLoadingItem()
        ServiceResult.onAlertError(baseActivity, code, dataManager)
    }

    override fun showError(e: Throwable) {
        removeLoadingItem()
        Timber.e(e.message.toString())
        showToast(e.message.toString())
        ServiceResult.onThrowableException(baseActivity, e)
    }

    /**
     * Results arrive as a raw list, which is serialised through JSONArray and then deserialised by
     * Gson into ContentProviderSummary objects.
     */
    override fun showSummary(data: BaseResponseList) {
        val providerArr = Gson().fromJson<java.util.ArrayList<ContentProviderSummary>>(
            JSONArray(data.results).toString(),
            object : TypeToken<java.util.ArrayList<ContentProviderSummary>?>() {}.type
        )
        // New items go after any placeholder, so its index loadingPosition - 1 does not move.
        // Example: 10 items plus the placeholder give loadingPosition 11, the next 10 items bring
        // the size to 21, and removeLoadingItem then removes index 10.
        items.addAll(providerArr)
        // A null next ends paging, because the scroll observer loads only while totalPage is
        // non-null.
        totalPage = data.next

        // The result count line appears only while a keyword is active; the total line below is
        // always shown.
        if (!searchKeyword.isNullOrEmpty()) {
            vResult.text = Html.fromHtml(
                "<b>" + dataManager.getDict("result") + "</b> " +
                        PluralFormatter.formatChoice(dataManager.getDict("content_providers"), data.count ?: 0)
            )
            vResult.visibility = View.VISIBLE
        } else {
            vResult.visibility = View.GONE
        }

        vTotal.visibility = View.VISIBLE
        vTotal.text = String.format(
            "%s %s",
            dataManager.getDict("total"),
            PluralFormatter.formatChoice(dataManager.getDict("content_providers"), data.total ?: 0)
        )

        // hasBottom false means this is the first page after creation or a reset, so the list,
        // search box and empty view are laid out and the adapter is rebuilt; otherwise only the
        // placeholder is removed.
        if (!hasBottom) {
            hasBottom = true

            if (items.isEmpty()) {
                rvItemContentProviderSummary.visibility = View.GONE
                layoutEditTextSearch.visibility = View.VISIBLE
                vEmptyView.visibility = View.VISIBLE
            } else {
                rvItemContentProviderSummary.visibility = View.VISIBLE
                layoutEditTextSearch.visibility = View.VISIBLE
                vEmptyView.visibility = View.GONE
                refreshAdapter()
                setupRecyclerView()
            }

        } else {
            removeLoadingItem()
        }
    }

    /**
     * Injection, argument reading and the dataManager lookup must happen before onViewCreated,
     * which uses all of them.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        fragmentComponent.inject(this)
        readArguments()
        dataManager = dataManagerUtils.dataManager
    }

    override fun onDestroyView() {
        super.onDestroyView()
        presenter.detachView()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> baseActivity.onBackPressed()
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The view is attached before loadData so the presenter's callbacks have a target.
        presenter.attachView(this)
        loadData()
        setupViews()
    }

    private fun setSearchKeyboardVisible(visible: Boolean) {
        // Moves the cursor to the end of the current text before the keyboard is shown or hidden.
        editTextSearch.setSelection(editTextSearch.text?.length ?: 0)
        if (visible) {
            KeyboardUtils.showKeyboard(baseActivity)
        } else {
            KeyboardUtils.hideKeyboard(baseActivity, editTextSearch)
        }
    }

    fun setupViews() {
        if (showToolsBar) {
            setupToolbarCentered(toolBar, dataManager.getDict("content_provider_summary"), dataManager)
            toolBar.setBackgroundColorHex(dataManager.headerBackgroundColor)
        } else {
            toolBar.visibility = View.GONE
        }
        vTitle.text = dataManager.getDict("content_provider_summary")
        vEmptyDataTextView.text = dataManager.getDict("no_results_suggest")
        layoutEditTextSearch.setGradientStrokeRes(2, R.color.dark_gray, R.color.white)
        editTextSearch.hint = dataManager.getDict("search")
        editTextSearch.requestFocus()
        setSearchKeyboardVisible(false)
        setupSearch()
    }

    /**
     * With no network the request is skipped and any placeholder is removed, which also clears
     * loadingMore so a later scroll can try again.
     */
    fun loadData() {
        NetworkHelper.checkNetworkAvailable(baseActivity, true, dataManager).also {
            if (it) {
                if (teamDashboard) {
                    presenter.loadTeamProviders(accountId, page, searchKeyword)
                } else {
                    presenter.loadAccountProviders(page, searchKeyword)
                }
            } else {
                removeLoadingItem()
            }
        }
    }

    /**
     * Clearing hasBottom makes the next showSummary rebuild the list and lets the full-screen
     * loader show. Unlike loadData, this calls the presenter without a network check.
     */
    private fun resetSearch() {
        hasBottom = false
        page = 1
        items.clear()
        if (teamDashboard) {
            presenter.loadTeamProviders(accountId, page, searchKeyword)
        } else {
            presenter.loadAccountProviders(page, searchKeyword)
        }
        setSearchKeyboardVisible(false)
    }

    fun refreshAdapter() {
        adapter.initialize(baseActivity, dataManager, items)
    }

    @SuppressLint("SetTextI18n")
    fun setupSearch() {
        // The listener returns false, so the editor action is not marked as consumed.
        editTextSearch.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                searchKeyword = editTextSearch.text.toString().trim()
                // A blank entry becomes null, so the request carries no keyword and the count line
                // is hidden.
                if (searchKeyword == "") {
                    searchKeyword = null
                }
                resetSearch()
                vSearchKeywordTextView.text = searchKeyword?.let { "\"$it\"" } ?: ""
            }
            false
        }

        vClearKeywordImageView.setOnClickListener {
            editTextSearch.text?.clear()
            searchKeyword = null
            resetSearch()
            vSearchKeywordTextView.text = ""
        }
    }

    fun setupRecyclerView() {
        val layoutManager = LinearLayoutManager(baseActivity)
        rvItemContentProviderSummary.layoutManager = layoutManager
        rvItemContentProviderSummary.adapter = adapter

        // Loads the next page only while no load is running, the first visible position is not 0,
        // a visible range exists, and the last response reported a next page.
        rvItemContentProviderSummary.observeVisibleRange(layoutManager) { firstVisiblePosition, lastVisiblePosition ->
            if (!loadingMore) {
                if (firstVisiblePosition <= lastVisiblePosition + 1 && firstVisiblePosition != 0 && lastVisiblePosition != -1) {
                    totalPage?.let {
                        loadingMore = true
                        loadNextPage()
                    }
                }
            }
        }
    }

    /**
     * Uses the server's next value as the page number. loadingPosition is recorded at once, while
     * the adapter receives its copy of items only when the posted block runs.
     */
    fun loadNextPage() {
        page = totalPage!!
        // a null entry stands for the loading row
        items.add(null)
        rvItemContentProviderSummary.post {
            adapter.setContentProviderSummaryList(ArrayList(items))
        }
        loadingPosition = items.size
        loadData()
    }

    /**
     * Runs after every response, failure or skipped request. It does nothing when no placeholder
     * is pending, and it resets loadingMore so the next scroll can load again.
     */
    fun removeLoadingItem() {
        if (loadingPosition != -1) {
            items.removeAt(loadingPosition - 1)
            adapter.setContentProviderSummaryList(items)

            loadingMore = false
            loadingPosition = -1
        }
    }

    companion object Factory {

        private const val ARGS_IS_TEAM_DASHBOARD = "ARGS_IS_TEAM_DASHBOARD"

        private const val ARGS_IS_SHOW_TOOLS_BAR = "ARGS_IS_SHOW_TOOLS_BAR"

        private const val ARGS_ACCOUNT_ID_TEAM_DASHBOARD = "ARGS_ACCOUNT_ID_TEAM_DASHBOARD"

        /**
         * showToolsBar defaults to true; readArguments reads all three values back in onCreate.
         */
        fun newInstance(teamDashboard: Boolean, accountId: Int, showToolsBar : Boolean = true) : ContentProviderSummaryFragment{
            val fragment = ContentProviderSummaryFragment()
            val args = Bundle()
            args.putBoolean(ARGS_IS_TEAM_DASHBOARD, teamDashboard)
            args.putBoolean(ARGS_IS_SHOW_TOOLS_BAR, showToolsBar)
            args.putInt(ARGS_ACCOUNT_ID_TEAM_DASHBOARD, accountId)
            fragment.arguments = args
            return fragment
        }
    }
}
