/*
 * Shows a paged two-column grid of instructors in one of three modes: keyword search, the explore
 * list with filters, or a provider's content, picked by searchMode and the type argument. Each
 * load goes through the presenter, which calls back showInstructors. The first response builds the
 * adapter and grid; later ones only drop the trailing loading placeholder. Scrolling adds a null
 * placeholder and requests the server's next page. A filter result clears the list and restarts
 * from page 1. The instructors list is shared with the adapter and changed in place.
 */
package com.talsazo.hrd.ui.main.instructor.list

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import com.talsazo.hrd.base.mvp.BaseMvpFragment
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.base.BaseResponseList
import com.talsazo.hrd.data.model.response.success.filter.Filter
import com.talsazo.hrd.data.model.response.success.instructor.Instructor
import com.talsazo.hrd.data.remote.ServiceResult
import com.talsazo.hrd.extension.observeVisibleRange
import com.talsazo.hrd.extension.setBackgroundColorHex
import com.talsazo.hrd.extension.setImageFromResource
import com.talsazo.hrd.extension.setImageTintRes
import com.talsazo.hrd.ui.main.filter.NewFilterActivity
import com.talsazo.hrd.ui.main.instructor.detail.InstructorDetailActivity
import com.talsazo.hrd.util.NetworkHelper
import com.talsazo.kha.R
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import kotlinx.android.synthetic.main.view_recyclerview_toolbar.*
import kotlinx.android.synthetic.main.view_recyclerview_toolbar.view.*
import org.json.JSONArray
import javax.inject.Inject
import timber.log.Timber

class InstructorListFragment : BaseMvpFragment(), InstructorListView,
    InstructorListAdapter.InstructorAdapterListener, viewholder.SearchTotalViewHolder.LoadingCallback {

    @Inject
    lateinit var presenter: InstructorListPresenter

    @Inject
    lateinit var adapter: InstructorListAdapter

    private lateinit var mDataManager: DataManager

    private val filters = arrayListOf<Filter>()
    private var filterData: HashMap<String, Any> = hashMapOf()
    private var categoryData: HashMap<String, String> = hashMapOf()

    private lateinit var mBaseResponseList: BaseResponseList
    private lateinit var layoutManager: GridLayoutManager
    private var instructors: ArrayList<Instructor?> = ArrayList()
    private var page = 1
    private var isLoading = false
    /**
     * Size of instructors right after the null placeholder was added, so the placeholder sits at
     * pendingIndex - 1; -1 means no placeholder is pending.
     */
    private var pendingIndex = -1
    /**
     * Either "explore.explore" or "provider.provider" picks the request in loadData; any other
     * value, such as the empty default in search mode, loads nothing outside search.
     */
    private var type = ""
    private var providerId = 0
    private var showFilter = false
    private var totalCount = 0

    private var keyword = ""
    private var searchMode = false

    override fun showLoading() {
        // hasBottom turns true once the first page is shown, so the full-screen loading state
        // appears only before that page arrives.
        if (!hasBottom()) {
            emptyView.showLoading()
        }
    }

    override fun hideLoading() {
        if (!hasBottom()) {
            emptyView.showContent()
        }
    }

    override fun getLayoutId() = R.layout.view_recyclerview_toolbar

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        fragmentComponent.inject(this)
        readArguments()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        presenter.detachView()
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {

    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                // The provider screen closes its host activity, while the explore screen passes
                // the press to the activity's back handling.
                if (type == "provider.provider") {
                    hostActivity.finish()
                } else if (type == "explore.explore") {
                    hostActivity.onBackPressed()
                }
            }
        }
        return super.onOptionsItemSelected(item)
    }

    override fun showError(error: Throwable) {
        Timber.e(error.message.toString())
        showToast(error.message.toString())
        // Logs the message, shows it as a toast, and then hands the error to ServiceResult.
        ServiceResult.onThrowableException(hostActivity, error)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        presenter.attachView(this)
        showNoResults()

        // Only the first page is requested when the view is created; a page already shown is not
        // fetched again.
        if (!hasBottom()) {
            loadData()
        }

        if (isLoading) {
            loadData()
        }
    }

    fun setupAdapter() {
        adapter.initData(hostActivity, mDataManager, instructors, totalCount, showFilter, searchMode)
        adapter.setListeners(this, this)
    }

    override fun openFilter() {
        NewFilterActivity.startForResultFromFragment(
            0, hostActivity, this,
            filters, HashMap<String, Any?>(filterData)
        )
    }

    fun showNoResults() {
        presenter.showDataManager()

        // getDict reads the lateinit mDataManager, so attachDataManager must already have set it
        // by this line.
        tvNoResultTitle.text = mDataManager.getDict("no_results_suggest")

        // The keyword is shown in double quotes; for "java" the text is "java" with its quote
        // marks.
        tvSearchPlace.text = String.format("\"%s\"", keyword)

        imgSearch.setImageFromResource(R.drawable.ic_v2_unable_file_result)
        imgSearch.setImageTintRes(R.color.gray_medium)

        // Search mode hides the toolbar; the other modes ask the presenter for their empty state.
        if (searchMode) {
            includeToolBar.setVisibility(View.GONE)
        } else {
            presenter.showEmptyState()
        }
    }

    fun readArguments() {
        arguments?.let {
            type = it.getString("ARGS_TYPE") ?: ""
            providerId = it.getInt("ARGS_PROVIDER_ID")
        }
    }

    fun loadData() {
        // Nothing is requested when the network check fails.
        if (NetworkHelper.checkNetworkAvailable(hostActivity, true, mDataManager)) {
            if (searchMode) {
                presenter.searchInstructors(page, keyword, filterData)
            } else {
                if (type == "explore.explore") {
                    presenter.loadInstructorList(page, filterData)
                } else if (type == "provider.provider") {
                    presenter.loadContent(providerId, page)
                }
            }
        }
    }

    fun loadNextPage(nextPage: Int) {
        page = nextPage
        // A null entry is the loading placeholder at the end of the list.
        instructors.add(null)
        // The insert notice is posted to the view's queue so it is not sent from inside the scroll
        // callback that called this method.
        rvItem.post {
            adapter.notifyItemInserted(instructors.size - 1)
        }
        pendingIndex = instructors.size
        loadData()
    }

    fun removeLoadingItem() {
        if (pendingIndex == -1) {
            isLoading = false
            pendingIndex = -1
        } else {
            // With 20 instructors, adding the placeholder gives size 21 and pendingIndex 21, so
            // index 20 is removed here.
            instructors.removeAt(pendingIndex - 1)
            adapter.updateItems(instructors)
            isLoading = false
            pendingIndex = -1
        }
    }

    fun setupRecyclerView() {
        layoutManager = GridLayoutManager(context, 2)
        // Outside search, view type 1 takes one of the two columns and every other type spans
        // both. In search, position 0 spans both and every instructor takes one column.
        layoutManager.setSpanSizeLookup(object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                return if (!searchMode) {
                    if (adapter.getItemViewType(position) == 1) 1 else 2
                } else {
                    if (position == 0) 2 else 1
                }
            }
        })

        rvItem.let {
            it.setLayoutManager(layoutManager)
            it.setPadding(8, 0, 8, 0)
            it.setAdapter(adapter)

            it.observeVisibleRange(layoutManager) { startPos, endPos ->
                if (!isLoading && (startPos <= endPos + 1)) {
                    // A next page is requested only while no request is pending and the last
                    // response gave a next page number. isLoading is set after the call, which
                    // blocks later scroll events until removeLoadingItem clears it.
                    mBaseResponseList.next?.let { next ->
                        loadNextPage(next)
                        isLoading = true
                    }
                }
            }
        }
    }

    fun parseResults(mBaseResponseList: BaseResponseList) {
        this.mBaseResponseList = mBaseResponseList
        val results = mBaseResponseList.results
        val gson = Gson()
        // results become a JSONArray string first, then Gson reads it as a list of nullable
        // instructors, which is appended to the shared list.
        val listType = object : TypeToken<List<Instructor?>?>() {}.type
        val json = JSONArray(results).toString()
        val instructorList: List<Instructor?> = gson.fromJson(json, listType)
        instructors.addAll(instructorList)
        // A missing count is stored as 0; the adapter only receives totalCount when setupAdapter
        // runs.
        totalCount = this.mBaseResponseList.count ?: 0
    }

    override fun showInstructors(mBaseResponseList: BaseResponseList) {
        parseResults(mBaseResponseList)

        // The first response sets up the adapter and grid. Later pages arrive while the
        // placeholder is still in the list, so it is removed instead.
        if (!hasBottom()) {
            setHasBottom(true)
            setupAdapter()
            setupRecyclerView()
        } else {
            removeLoadingItem()
        }

        // The no-results view follows the latest page only, so an empty later page also shows it.
        if (mBaseResponseList.results.isNullOrEmpty()) {
            dataNoResults.setVisibility(View.VISIBLE)
        } else {
            dataNoResults.setVisibility(View.GONE)
        }
    }

    override fun attachDataManager(mDataManager: DataManager) {
        this.mDataManager = mDataManager

        // set toolbar background
        setBackgroundColorHex(toolBar, mDataManager.getHeaderBackgroundColor())
    }

    override fun setupToolbar() {
        // Only the explore mode shows the centred toolbar title and the options menu; the other
        // modes hide the toolbar.
        if (type == "explore.explore") {
            setupToolbarCentered(includeToolBar.toolBar,
                mDataManager.getDict("instructor.instructor"), mDataManager)
            setHasOptionsMenu(true)
        } else {
            toolBar.setVisibility(View.GONE)
            setHasOptionsMenu(false)
        }
    }

    override fun onInstructorClick(mInstructor: Instructor, imgInstructor: View) {
        // Only the instructor id is passed on; the shared image view is not used.
        InstructorDetailActivity.start(hostActivity, mInstructor.id)
    }

    override fun showProgress(code: Int) {
        ServiceResult.onAlertError(hostActivity, code, mDataManager)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            var selectedCategoryId = 0

            // Clearing hasBottom makes the next response rebuild the adapter and brings back the
            // full-screen loading state.
            setHasBottom(false)
            page = 1
            instructors.clear()

            // filter normal
            filterData = data?.getSerializableExtra("filter_data") as? HashMap<String, Any> ?: hashMapOf()

            // filter category
            categoryData = data?.getSerializableExtra("filter_data_category") as? HashMap<String, String> ?: hashMapOf()

            // Levels 1 to 4 are walked, and the deepest level with a value other than "0" becomes
            // the category. For example, {"1":"5","2":"12","3":"0"} gives 12. When level 1 is
            // missing or "0", the result stays 0.
            if (categoryData["1"] != null && categoryData["1"] != "0") {
                selectedCategoryId = categoryData["1"]!!.toInt()

                if (categoryData["2"] != "0") {
                    selectedCategoryId = categoryData["2"]!!.toInt()

                    if (categoryData["3"] != "0") {
                        selectedCategoryId = categoryData["3"]!!.toInt()

                        if (categoryData["4"] != "0") {
                            selectedCategoryId = categoryData["4"]!!.toInt()
                        }
                    }
                }
            }

            // A category id of 0 removes any earlier category, so the request then covers all
            // categories.
            if (selectedCategoryId != 0) {
                filterData["category"] = selectedCategoryId.toString()
            } else {
                filterData.remove("category")
            }

            loadData()
        }
    }

    companion object Factory {

        /**
         * type and providerId go into the arguments and are read back in onCreate. showFilter is
         * set on the new instance directly.
         */
        fun newInstanceWithType(providerId: Int, type: String, showFilter: Boolean = false) = InstructorListFragment().apply {
            arguments = Bundle().apply {
                putString("ARGS_TYPE", type)
                putInt("ARGS_PROVIDER_ID", providerId)
            }
            this.showFilter = showFilter
        }

        /**
         * No arguments are set here, so type stays empty and loadData uses the search request
         * whenever mSearchMode is true.
         */
        fun newInstanceWithKeyword(mSearchMode: Boolean, keyword: String) = InstructorListFragment().apply {
            this.searchMode = mSearchMode
            this.keyword = keyword
            showFilter = true
        }
    }
}
