/*
 * Shows a paged, searchable and filterable list of team members' learning dashboards. The fragment
 * asks TeamListPresenter for a page with loadAccountList, passing the page number, the search
 * keyword and the filter map, and the presenter answers through showTeamList, showError or
 * showProgress. Results pile up in teamList, which the adapter shares by reference. The first page
 * of a load sets up the adapter and scrolling, and later pages come from infinite scroll, which
 * appends a null loading row that removeLoadingItem takes out again. A search or a filter result
 * resets the page to 1, clears the list and turns hasBottom off before reloading.
 */
package com.talsazo.hrd.ui.main.menu.more.teamdashboard.teamlist

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.inputmethod.EditorInfo
import androidx.recyclerview.widget.LinearLayoutManager
import com.talsazo.hrd.base.mvp.BaseMvpFragment
import com.talsazo.hrd.custom.dialog.custom.ProgressDialog
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.base.BaseResponseList
import com.talsazo.hrd.data.model.response.success.filter.Department
import com.talsazo.hrd.data.model.response.success.filter.Filter
import com.talsazo.hrd.data.model.response.success.learningplaylist.TeamDashboard
import com.talsazo.hrd.data.remote.ServiceResult
import com.talsazo.hrd.extension.observeVisibleRange
import com.talsazo.hrd.extension.setStrokeRes
import com.talsazo.hrd.helper.PluralFormatter
import com.talsazo.hrd.ui.main.filter.NewFilterActivity
import com.talsazo.hrd.ui.main.menu.mylibrary.TeamDashboardLibraryActivity
import com.talsazo.hrd.ui.main.menu.more.teamdashboard.teamlist.TeamDashboardAdapter.OnTeamClickListener
import com.talsazo.hrd.util.NetworkHelper
import com.talsazo.hrd.util.KeyboardUtils
import com.talsazo.kha.R
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import kotlinx.android.synthetic.main.layout_team_dashboard_list.*
import logging.Logger
import org.json.JSONArray
import javax.inject.Inject

class TeamListFragment: BaseMvpFragment(), TeamListView, OnTeamClickListener {

    companion object {
        fun newInstance() = TeamListFragment().apply {
            arguments = Bundle()
        }
    }

    @Inject
    lateinit var presenter: TeamListPresenter

    @Inject
    lateinit var adapter: TeamDashboardAdapter

    private lateinit var dataManager: DataManager

    private var loadingDialog: ProgressDialog? = null

    /**
     * Filter choices sent with every request; replaced by the map returned from the filter screen.
     */
    private var filterData = hashMapOf<String, Any>()
    /**
     * Next page number reported by the server; null means there are no more pages, which stops
     * infinite scroll.
     */
    private var nextPage: Int? = null
    private var totalCount: Int = 0
    private var currentPage = 1
    private var searchKeyword: String? = null

    /**
     * Lets the first fetch and view setup run once, even if the view is created again while the
     * fragment lives.
     */
    private var initialized = false
    /**
     * True from the moment a scroll calls loadNextPage until removeLoadingItem clears it, so only
     * one page is requested at a time.
     */
    private var loadingMore = false
    /**
     * One more than the index of the null loading row in teamList, or -1 when there is none. For
     * example, with 10 rows the added null makes the size 11, so removeAt(10) removes it.
     */
    private var loadingPosition = -1

    /**
     * The adapter gets this same instance through setData and setTeamList, so changes here reach
     * the adapter's data directly.
     */
    private val teamList = arrayListOf<TeamDashboard?>()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Attached before fetchTeams so the presenter has a view to answer.
        presenter.attachView(this)

        if (!initialized) {
            initialized = true
            fetchTeams()
            setupViews()
        }
    }

    override fun showProgress(progress: Int) {
        // The pending loading row is removed first, so the list keeps no spinner after a failed
        // request.
        removeLoadingItem()
        ServiceResult.onAlertError(hostActivity, progress, dataManager)
    }

    override fun showError(error: Throwable) {
        Logger.error(error.message.toString())
        removeLoadingItem()
        showToast(error.message.toString())
        ServiceResult.onThrowableException(hostActivity, error)
    }

    override fun showFilters(filterList: ArrayList<Filter>, departmentList: ArrayList<Department>) {
        dismissLoading()
        // Passes a copy of filterData, so the filter screen works on its own map.
        NewFilterActivity.startForResultFromFragment(5, hostActivity, this, filterList, HashMap<String, Any?>(filterData), null, depList = departmentList)
    }

    override fun showLoading() {
        // Once a page is shown (hasBottom set), the bottom loading row stands in for the empty
        // view's spinner.
        if (!hasBottom()) {
            emptyView.showLoading()
        }
    }

    override fun hideLoading() {
        if (!hasBottom()) {
            emptyView.showContent()
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.layout_team_dashboard_list
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        fragmentComponent.inject(this)

        loadingDialog = ProgressDialog(hostActivity)

        dataManager = dataManagerUtils.getDataManager()
    }

    override fun onDestroyView() {
        super.onDestroyView()

        presenter.detachView()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            // Resetting hasBottom and the page makes showTeamList treat the reply as a fresh first
            // page.
            setHasBottom(false)
            currentPage = 1

            teamList.clear()

            filterData = data?.getSerializableExtra("filter_data") as HashMap<String, Any>

            fetchTeams()
        }
    }

    override fun showTeamList(result: BaseResponseList) {
        val gson = Gson()
        val type = object : TypeToken<ArrayList<TeamDashboard>>() {}.type
        // The results are turned back into JSON text so Gson can parse them, and the TypeToken
        // keeps the TeamDashboard element type of the list.
        val jsonString = JSONArray(result.results).toString()
        val list: ArrayList<TeamDashboard> = gson.fromJson(jsonString, type)
        // New items land after any null loading row, so removeLoadingItem still finds that row at
        // loadingPosition - 1.
        teamList.addAll(list)

        // Assign Next Page
        nextPage = result.next

        // Update Total Count
        totalCount = result.count ?: 0

        // Setup Text View Total Count
        tvTotalCount.visibility = View.VISIBLE
        // A null count from the server is shown as 0, and PluralFormatter picks the word form for
        // that number.
        tvTotalCount.text = "${dataManager.getDict("total")} ${PluralFormatter.formatChoice(dataManager.getDict("users"), totalCount)}"

        // For the initial of the view
        if (!hasBottom()) {
            // A false hasBottom marks the first page after a reset; setting it sends later pages
            // to the else branch.
            setHasBottom(true)

            if (teamList.isEmpty()) {
                // An empty first page still hands the list to the adapter, which clears any old
                // rows, and then the empty message is shown.
                adapter.setTeamList(teamList)
                llVisible.visibility = View.GONE
                llEmptyView.visibility = View.VISIBLE
            } else {
                llVisible.visibility = View.VISIBLE
                llEmptyView.visibility = View.GONE

                setupAdapter()
                setupInfiniteScroll()
            }
        } else {
            removeLoadingItem()
        }
    }

    fun setupViews() {
        txvErrorMessage.text = dataManager.getDict("no_content_added")

        setStrokeRes(layoutEditTextSearch, 2, R.color.dark_gray, R.color.white)
        setStrokeRes(btnFilter, 2, R.color.dark_gray, R.color.white)

        tvFilter.text = dataManager.getDict("filter")
        editTextSearch.hint = dataManager.getDict("search")

        editTextSearch.requestFocus()
        updateSearchFocus(false)

        setupSearchListeners()
    }

    fun fetchTeams() {
        if (NetworkHelper.checkNetworkAvailable(hostActivity, true, dataManager)) {
            presenter.loadAccountList(currentPage, searchKeyword, filterData)
        }
    }

    fun loadNextPage() {
        // Called only after nextPage was checked for null, so the !! holds.
        currentPage = nextPage!!
        teamList.add(null)

        // Posting defers the adapter update until after the scroll callback that called this
        // method. From then on the adapter holds a separate copy of the list.
        rvItemTeamDashboard.post {
            adapter.setTeamList(ArrayList(teamList))
        }

        loadingPosition = teamList.size

        // With no network, the loading row is removed at once and loadingMore is reset, so a later
        // scroll can try again.
        if (NetworkHelper.checkNetworkAvailable(hostActivity, true, dataManager)) {
            presenter.loadAccountList(currentPage, searchKeyword, filterData)
        } else {
            removeLoadingItem()
        }
    }

    fun removeLoadingItem() {
        // Does nothing when no loading row was added, for example after an error on a first page.
        if (loadingPosition != -1) {
            teamList.removeAt(loadingPosition - 1)
            adapter.setTeamList(teamList)

            loadingMore = false
            loadingPosition = -1
        }
    }

    fun setupAdapter() {
        adapter.setData(hostActivity, dataManager, teamList)
        adapter.setListener(this)
    }

    fun setupInfiniteScroll() {
        val linearLayoutManager = LinearLayoutManager(hostActivity)

        rvItemTeamDashboard.layoutManager = linearLayoutManager
        rvItemTeamDashboard.adapter = adapter

        rvItemTeamDashboard.observeVisibleRange(linearLayoutManager) { first, last ->
            if (!loadingMore && first <= last + 1 && first != 0 && last != -1) {
                if (nextPage != null) {
                    loadingMore = true

                    loadNextPage()
                }
            }
        }
    }

    private fun updateSearchFocus(focus: Boolean) {
        // Moves the cursor to the end of the text before the keyboard is shown or hidden.
        editTextSearch.setSelection(editTextSearch.text?.length ?: 0)

        if (focus) {
            KeyboardUtils.showKeyboard(hostActivity)
        } else {
            KeyboardUtils.hideKeyboard(hostActivity, editTextSearch)
        }
    }

    fun setupSearchListeners() {
        editTextSearch.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                // A blank or whitespace-only query becomes null, so the request carries no
                // keyword.
                searchKeyword = editTextSearch.text.toString().trim()

                if (searchKeyword == "") {
                    searchKeyword = null
                }

                setHasBottom(false)
                // As with filter results, page 1 and hasBottom off make the reply count as a first
                // page.
                currentPage = 1

                teamList.clear()

                presenter.loadAccountList(currentPage, searchKeyword, filterData)

                updateSearchFocus(false)
            }

            // Returning false lets the default editor-action handling run as well.
            return@setOnEditorActionListener false
        }

        btnFilter.setOnClickListener {
            // The dialog stays up until showFilters dismisses it.
            showLoadingDialog()
            presenter.loadPositionPage()
        }
    }

    // Inflating Loading Dialog
    private fun showLoadingDialog() {
        loadingDialog?.show()
    }

    // Dismissing Loading Dialog
    private fun dismissLoading() {
        loadingDialog?.dismiss()
    }

    // Handle on click action to go to user detail library
    override fun onTeamClick(teamDashboard: TeamDashboard) {
        TeamDashboardLibraryActivity.start(hostActivity, teamDashboard.account.id)
    }

}
