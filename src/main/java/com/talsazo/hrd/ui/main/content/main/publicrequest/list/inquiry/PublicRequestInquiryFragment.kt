/*
 * Shows a paged list of public requests loaded through the presenter, with pull-to-refresh,
 * filtering, approve or reject through a note dialog, and loading more rows on scroll.
 * onViewCreated attaches the presenter, asks it to set up the progress dialog, empty view and
 * swipe refresh, then loadData requests page 1. showList parses each response into requests: page
 * 1 rebuilds the adapter and RecyclerView, and later pages drop the loading placeholder. The
 * fields page, requests, loading and loadingIndex are shared by every load path, and a null entry
 * in requests marks the placeholder row.
 */
package com.talsazo.hrd.ui.main.content.main.publicrequest.list.inquiry

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.talsazo.hrd.base.mvp.BaseMvpFragment
import com.talsazo.hrd.custom.dialog.custom.NoteDialog
import com.talsazo.hrd.custom.dialog.custom.ProgressDialog
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.base.BaseContentType
import com.talsazo.hrd.data.model.response.base.BaseResponseList
import com.talsazo.hrd.data.model.response.success.filter.Filter
import com.talsazo.hrd.data.model.response.success.publicrequest.Location
import com.talsazo.hrd.data.model.response.success.publicrequest.PublicRequest
import com.talsazo.hrd.data.remote.ServiceResult
import com.talsazo.hrd.extension.observeVisibleRange
import com.talsazo.hrd.ui.main.content.main.welretro.list.waitingapproval.detail.NewApprovalResultActivity
import com.talsazo.hrd.ui.main.content.main.publicrequest.form.RequestFormActivity
import com.talsazo.hrd.ui.main.filter.NewFilterActivity
import com.talsazo.hrd.util.NetworkHelper
import com.talsazo.kha.R
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import kotlinx.android.synthetic.main.view_recyclerview_match_swipe.*
import logging.Logger
import org.json.JSONArray
import javax.inject.Inject

class PublicRequestInquiryFragment : BaseMvpFragment(), InquiryView, InquiryAdapter.ClickListener, NoteDialog.NoteListener {
    @Inject
    lateinit var presenter: InquiryPresenter
    @Inject
    lateinit var adapter: InquiryAdapter
    /**
     * The adapter is given this same list in refreshAdapter. A null entry is the placeholder row
     * added by loadNextPage.
     */
    private var requests = arrayListOf<PublicRequest?>()
    /**
     * Sent with every page request. It starts empty and is replaced only by the filter screen's
     * result.
     */
    private var filterData = hashMapOf<String, Any?>()
    private lateinit var layoutManager: LinearLayoutManager
    /**
     * Holds the last page response, whose next value picks the page to load. The scroll listener
     * that reads it is attached only in showList, after this is set.
     */
    private lateinit var baseResponseList: BaseResponseList
    private lateinit var progressDialog: ProgressDialog
    /**
     * True while a next-page request is in flight, so scrolling doesn't start a second one.
     */
    private var loading: Boolean = false
    /**
     * Set when an approval result screen opens, so that onStart reloads from page 1 on return.
     */
    private var returnedFromApproval: Boolean = false
    private lateinit var dataManager: DataManager
    /**
     * The page passed to loadRequests. A value of 1 means the list is replaced rather than
     * extended.
     */
    private var page: Int = 1

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // The filter screen opens only later, once the content types arrive in
            // showContentTypes.
            R.id.menu_filter -> presenter.loadContentTypes()
        }

        return super.onOptionsItemSelected(item)
    }

    override fun getLayoutId(): Int =
        R.layout.view_recyclerview_match_swipe

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Must run before onViewCreated uses the injected presenter and adapter.
        fragmentComponent.inject(this)

        dataManager = dataManagerUtils.provideDataManager()
    }

    override fun hideEmpty() {

    }

    override fun onDestroyView() {
        super.onDestroyView()

        presenter.detachView()
    }

    override fun showContentTypes(filterContentList: ArrayList<BaseContentType>) {
        val mainCategoryList = arrayListOf<BaseContentType>()

        // Only categories with a non-empty learning_content_list are passed on. For example, of
        // three categories where one has an empty list, two are kept.
        for (mainCategory in filterContentList) {
            if (!mainCategory.learning_content_list.isNullOrEmpty()) {
                mainCategoryList.add(mainCategory)
            }
        }

        NewFilterActivity.startForResultFromFragment(7, hostActivity, this, arrayListOf(), filterData, mainCategoryList)
    }

    private fun updateEmptyState() {
        // Runs after each list response, so the empty layout follows whether any request is held.
        if (requests.isEmpty()) {
            tvNoData.text = dataManager.getDict("no_contents")
            layoutEmpty.visibility = View.VISIBLE
            tvNoData.text = String.format(dataManager.getDict("no_xx"), dataManager.getDict("form").lowercase())
        } else {
            layoutEmpty.visibility = View.GONE
        }
    }

    override fun hideLoading() {
        // Only the first page uses the full-view state; later pages show the placeholder row
        // instead.
        if (page == 1) {
            vEmpty.showContent()
        }
    }

    fun loadData() {
        swipeRefresh.isRefreshing = false

        // When offline, removeLoadingItem drops any placeholder and clears loading, so a later
        // scroll can try again.
        if (NetworkHelper.checkNetworkAvailable(hostActivity, true, dataManager)) {
            presenter.loadRequests(page, filterData)
        } else {
            removeLoadingItem()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The presenter is attached first because the next three calls all go through it.
        presenter.attachView(this)
        setupFilter()
        initData()
        loadData()
    }

    override fun showEmpty() {
        // Resets paging and requests page 1 again.
        page = 1
        requests.clear()
        loading = false
        loadData()
    }

    override fun onFormClick(requestId: Int, round: Int, orderNo: Int) {
        presenter.loadLocations(requestId, round, orderNo)
    }

    override fun showList(mBaseResponseList: BaseResponseList) {
        baseResponseList = mBaseResponseList

        // This overload only dismisses the progress dialog.
        showError()

        if (page == 1) {
            requests.clear()
        }

        // The results are turned into JSON array text and parsed by Gson into PublicRequest items.
        // A page with 10 results adds 10 entries after those already held.
        requests.addAll(
            Gson().fromJson<ArrayList<PublicRequest>>(
                JSONArray(mBaseResponseList.results).toString(),
                object : TypeToken<ArrayList<PublicRequest>>() {}.type
            )
        )

        updateEmptyState()

        // Page 1 rebuilds the adapter and attaches a new layout manager and scroll listener. Later
        // pages only remove the placeholder, which also pushes the list to the adapter.
        if (page == 1) {
            refreshAdapter()
            setupRecyclerView()
        } else {
            removeLoadingItem()
        }
    }

    override fun showLocations(
        requestId: Int,
        round: Int,
        orderNo: Int,
        mLocationDomestic: ArrayList<Location>,
        mLocationOverseas: ArrayList<Location>
    ) {
        RequestFormActivity.start(hostActivity, requestId, round, orderNo, mLocationDomestic, mLocationOverseas)
    }

    override fun showLoading() {
        // Resets the same paging state as onStart before reloading page 1.
        swipeRefresh.setOnRefreshListener {
            page = 1
            requests.clear()
            loading = false
            loadingIndex = -1
            layoutEmpty.visibility = View.GONE
            loadData()
        }
    }

    fun setupFilter() {
        if (arguments != null) {
            // Builds an approval-type filter with two options, valued 0 and 1, only when arguments
            // are present.
            val option1 = Filter.Option(0, value = 0, name = dataManager.getDict("request_for_learning_content"))

            val option2 = Filter.Option(1, value = 1, name = dataManager.getDict("request_for_create_material"))

            val type = Filter(name = dataManager.getDict("approve_type"), option_list = listOf(
                option1,
                option2
            ), param = "approve_type")
        }
    }

    override fun showError() {
        progressDialog.dismiss()
    }

    override fun showProgress() {
        progressDialog.show()
    }

    override fun initProgressDialog() {
        progressDialog = ProgressDialog(hostActivity)
    }

    /**
     * Logs the error, removes the placeholder, shows a toast and passes the error to
     * ServiceResult.
     */
    override fun showError(error: Throwable) {
        Logger.log(error.message.toString())
        removeLoadingItem()
        showToast(error.message.toString())
        ServiceResult.onThrowableException(hostActivity, error)
    }

    /**
     * Removes the placeholder and shows an alert for the given error code.
     */
    override fun showProgress(code: Int) {
        removeLoadingItem()
        ServiceResult.onAlertError(hostActivity, code, dataManager)
    }

    override fun onApprove(requestId: Int, contentCode: String) {
        // Dialog type 0 means approve and 1 means reject. The type comes back in onNoteSubmitted.
        NoteDialog(hostActivity)
            .show(0, requestId, contentCode, this)
    }

    override fun onReject(requestId: Int, contentCode: String) {
        NoteDialog(hostActivity)
            .show(1, requestId, contentCode, this)
    }

    override fun onItemClick(requestId: Int) {
        returnedFromApproval = true
        hostActivity.startActivity(NewApprovalResultActivity.createIntent(hostActivity, requestId, false, isInquiry = true))
    }

    override fun onNoteSubmitted(dialogType: Int, requestId: Int, note: String) {
        // An approve note submits step 30 and a reject note submits step -3. Any other type is
        // ignored.
        when (dialogType) {
            0 -> {
                presenter.submitRequestStep(requestId, 30, note)
            }
            1 -> {
                presenter.submitRequestStep(requestId, -3, note)
            }
        }
    }

    override fun onStart() {
        super.onStart()

        // Shows the progress dialog, then reloads from page 1 with the paging state reset.
        if (returnedFromApproval) {
            showProgress()
            page = 1
            requests.clear()
            loading = false
            loadingIndex = -1
            layoutEmpty.visibility = View.GONE
            loadData()

            returnedFromApproval = false
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        when (requestCode) {
            1 -> {
                // Store Inquiry Filter Data
                when (resultCode) {
                    Activity.RESULT_OK -> {
                        setHasBottom(false)
                        page = 1
                        requests.clear()
                        // Replaces the filter with the returned map and reloads from page 1.
                        filterData = data?.getSerializableExtra("filter_data") as HashMap<String, Any?>
                        loadData()
                    }
                }
            }
        }
    }

    fun refreshAdapter() {
        // The adapter gets the requests list itself, so later changes to requests reach it.
        adapter.initialize(hostActivity, dataManager, requests)
        adapter.setClickListener(this)
    }

    // Tells the adapter about the loading placeholder appended at the end
    private fun scrollToLastItem() {
        // requests.size - 1 is the index of the placeholder that loadNextPage has just added.
        adapter.notifyItemInserted(requests.size - 1)
    }

    fun initData() {
        presenter.initProgressDialog()
        presenter.showEmptyView()
        presenter.setupSwipeRefresh()
    }

    fun setupRecyclerView() {
        layoutManager = LinearLayoutManager(hostActivity)
        rvItem.layoutManager = layoutManager
        rvItem.adapter = adapter
        // Loads the next page once the end of the list is reached
        rvItem.observeVisibleRange(layoutManager) { firstVisibleItem, lastVisibleItem ->
            if (!loading) {
                // Fires once the top visible row is no longer the first one and some row is
                // visible. The first check holds for any normal visible range.
                if (firstVisibleItem <= (lastVisibleItem + 1) && firstVisibleItem != 0 && lastVisibleItem != -1) {
                    val next = baseResponseList.next
                    // A null next means there is no further page, so nothing is loaded.
                    if (next != null) {
                        // Blocks further page requests until removeLoadingItem clears the flag
                        // after the page arrives or the request fails.
                        loading = true
                        loadNextPage(next.toInt())
                    }
                }
            }
        }
    }

    fun loadNextPage(page: Int) {
        // Set before loadData so that the presenter asks for this page.
        this.page = page

        requests.add(null)
        // Posted so the insert notice runs after the current scroll callback has finished.
        rvItem.post { scrollToLastItem() }
        // Stores the placeholder's index plus one. With 10 items, the placeholder sits at index 10
        // and loadingIndex becomes 11.
        loadingIndex = requests.size
        loadData()
    }

    /**
     * -1 means no placeholder is in the list.
     */
    private var loadingIndex = -1
    fun removeLoadingItem() {
        if (loadingIndex == -1) {
            loading = false
            loadingIndex = -1
        } else {
            // New items are appended after the placeholder, so its index is unchanged. For
            // example, with loadingIndex 11 and 10 new items at indices 11 to 20, the call removes
            // index 10.
            requests.removeAt(loadingIndex - 1)
            adapter.setInquiryList(requests)
            loading = false
            loadingIndex = -1
        }
    }
}
