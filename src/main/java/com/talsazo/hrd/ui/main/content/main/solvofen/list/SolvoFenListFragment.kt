/*
 * Shows a paged, filterable list of SolvoFen items in a RecyclerView, loading pages through
 * SolvoFenListPresenter and receiving results back through the SolvoFenListView callbacks.
 * Arguments read in onViewCreated pick which presenter loader requestData calls and whether the
 * toolbar and home button show. The first showList builds the adapter and RecyclerView; later
 * pages append to solvoFenData, with a null entry as a loading row that removeLoadingItem takes
 * out again. The filter menu opens FilterActivity, and its result clears the list and restarts
 * from page 1 with the new filter.
 */
package com.talsazo.hrd.ui.main.content.main.solvofen.list

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.talsazo.hrd.base.mvp.BaseMvpFragment
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.base.BaseResponseList
import com.talsazo.hrd.data.model.response.base.ContentTypeLite
import com.talsazo.hrd.data.model.response.success.category.SubCategory
import com.talsazo.hrd.data.model.response.success.filter.Filter
import com.talsazo.hrd.data.model.response.success.solvofen.SolvoFen
import com.talsazo.hrd.data.remote.ServiceResult
import com.talsazo.hrd.extension.observeVisibleRange
import com.talsazo.hrd.extension.setBackgroundColorHex
import com.talsazo.hrd.ui.main.content.main.solvofen.detail.SolvoFenActivity
import com.talsazo.hrd.ui.main.filter.FilterActivity
import com.talsazo.hrd.ui.main.learningprogram.detail.LearningProgramDetailActivity
import com.talsazo.hrd.util.ContentTypeHelper
import com.talsazo.hrd.util.MultiTypeItemClickListener
import com.talsazo.hrd.util.NetworkHelper
import com.talsazo.kha.R
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import javax.inject.Inject
import kotlinx.android.synthetic.main.view_recyclerview_toolbar.*
import logging.Logger
import org.json.JSONArray
import app.valdavan.SolvoFenViewHolder

class SolvoFenListFragment() : BaseMvpFragment(), SolvoFenListView,
    SolvoFenViewHolder.ItemClickListener,
    MultiTypeItemClickListener {
    companion object {
        /**
         * Sets no ARGS_TITLE, so readParameter hides the toolbar; type later selects the loader
         * branch in requestData.
         */
        fun newInstance(
            contentId: Int,
            contentTypeId: Int,
            contentType: String?,
            type: String
        ): SolvoFenListFragment {
            val solvoFenListFragment = SolvoFenListFragment()
            val args = Bundle()
            args.putInt("ARGS_CONTENT_ID", contentId)
            args.putInt("ARGS_CONTENT_TYPE_ID", contentTypeId)
            args.putString("ARGS_CONTENT_TYPE", contentType)
            args.putString("ARGS_TYPE", type)
            solvoFenListFragment.arguments = args
            return solvoFenListFragment
        }

        /**
         * Sets no ARGS_TYPE, so type stays "" and requestData uses the loadSolvoFenList branch; a
         * non-zero contentSourceId hides every options menu item.
         */
        fun newInstanceWithFilter(
            title: String,
            contentSourceId: Int,
            filter: HashMap<String, String>? = null,
            skipInit: Boolean = false
        ): SolvoFenListFragment {
            val solvoFenListFragment = SolvoFenListFragment()
            val args = Bundle()
            args.putString("ARGS_TITLE", title)
            args.putSerializable("ARGS_FILTER", filter)
            args.putInt("ARGS_CONTENT_SOURCE_ID", contentSourceId)
            args.putBoolean("ARGS_SKIP_INIT", skipInit)
            solvoFenListFragment.arguments = args
            // skipInit is kept on the instance and in the arguments bundle.
            solvoFenListFragment.skipInit = skipInit
            return solvoFenListFragment
        }
    }

    private lateinit var mBaseResponseList: BaseResponseList
    private var contentId = 0
    private var contentTypeId = 0
    private var contentSourceId = 0
    private lateinit var layoutManager: LinearLayoutManager
    /**
     * True while a page request is outstanding; it blocks further scroll-triggered loads until
     * removeLoadingItem clears it.
     */
    private var isLoading = false
    private var skipInit = false
    private var totalCount = 0
    /**
     * Page number sent with each request; it starts at 1 and is set from the server's next value
     * in loadNextPage.
     */
    private var page = 1
    /**
     * Size of solvoFenData just after the null loading entry was added, so the entry sits at
     * rvPosition - 1; -1 means there is no loading entry.
     */
    private var rvPosition = -1
    private var title = ""
    private var type = ""
    private var showHomeButton = true

    /**
     * Nullable because a null element stands for the loading row at the end of the list.
     */
    private var solvoFenData = ArrayList<SolvoFen?>()
    private var filters = ArrayList<Filter>()
    private var subCategories = ArrayList<SubCategory>()
    private var filterData: HashMap<String, Any> = HashMap()
    private var filterDataCategory: HashMap<String, String> = HashMap()
    /**
     * Lazy, so arguments are read on first use; a missing value becomes "".
     */
    private val contentType by lazy {
        arguments?.getString("ARGS_CONTENT_TYPE") ?: ""
    }

    @Inject
    lateinit var adapter: SolvoFenListAdapter

    @Inject
    lateinit var presenter: SolvoFenListPresenter

    private lateinit var mDataManager: DataManager

    /**
     * Called once, from the first showList, after parseResults has filled solvoFenData and
     * totalCount.
     */
    fun setupAdapter() {
        adapter.setup(
            getBaseActivity(),
            mDataManager,
            solvoFenData,
            totalCount,
            skipInit
        )
        adapter.setListeners(this, this)
    }

    override fun setDataManager(mDataManager: DataManager) {
        this.mDataManager = mDataManager
        setBackgroundColorHex(toolBar, mDataManager.headerBackgroundColor)
    }

    /**
     * Passes errorCode and mDataManager to ServiceResult.onAlertError.
     */
    override fun showProgress(errorCode: Int) {
        ServiceResult.onAlertError(getBaseActivity(), errorCode, mDataManager)
    }

    /**
     * Removing the loading row also resets isLoading, so scrolling can trigger the same page again
     * after a failure.
     */
    override fun showError(error: Throwable) {
        Logger.e(error.message.toString())
        showToast(error.message.toString())
        removeLoadingItem()

        ServiceResult.onThrowableException(getBaseActivity(), error)
    }

    override fun initToolbar() {
        setupToolbarCentered(toolBar, mDataManager.getDict(title), mDataManager)
    }

    override fun onItemClick(mSolvoFen: SolvoFen) {
        SolvoFenActivity.Companion.start(getBaseActivity(), mSolvoFen.id)
    }

    /**
     * Before the first list arrives (hasBottom false) the evm loading view is shown; later pages
     * rely on the null loading row.
     */
    override fun showLoading() {
        if (!hasBottom) {
            evm.showLoading()
        }
        ll_empty_data.visibility = View.GONE
    }

    override fun hideLoading() {
        if (!hasBottom) {
            evm.showContent()
        }
    }

    override fun onMultiTypeItemClicked(
        contentId: Int,
        contentType: ContentTypeLite,
        isCompleted: Boolean,
        userContentTypeId: Int
    ) {
        ContentTypeHelper.openContentDetail(
            getBaseActivity(),
            false,
            contentType.code,
            contentId,
            isCompleted,
            userContentTypeId
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        fragmentComponent.inject(this)
    }

    override fun getLayoutId(): Int {
        return R.layout.view_recyclerview_toolbar
    }

    /**
     * parseResults runs first so updateEmptyState and setupAdapter see the new items and count.
     */
    override fun showList(mBaseResponseList: BaseResponseList) {
        parseResults(mBaseResponseList)
        updateEmptyState()
        if (!hasBottom) {
            hasBottom = true
            setupAdapter()
            setupRecyclerView()
        } else {
            // Later pages only need the loading row removed; removeLoadingItem also hands the
            // grown list to the adapter.
            removeLoadingItem()
        }
    }

    private fun updateEmptyState() {
        if (solvoFenData.isEmpty()) {
            tv_no_contents.text = mDataManager.getDict("no_contents")
            ll_empty_data.visibility = View.VISIBLE
        } else {
            ll_empty_data.visibility = View.GONE
        }
    }

    /**
     * Category and learning-program requests send filterData; instructor and contentprovider
     * requests send contentType and no filter.
     */
    fun requestData() {
        if (NetworkHelper.checkNetworkAvailable(getBaseActivity(), true, mDataManager)) {
            when {
                type == "category" -> {
                    presenter.loadCategory(
                        id = contentId,
                        type = contentTypeId,
                        page = page,
                        filter = filterData
                    )
                }
                type == "instructor" -> {
                    presenter.loadInstructorContent(
                        id = contentId,
                        contentType = contentType,
                        page = page
                    )
                }
                type == "contentprovider" -> {
                    presenter.loadContentProvider(
                        id = contentId,
                        contentType = contentType,
                        page = page
                    )
                }
                type.equals(LearningProgramDetailActivity.velraLioTag) -> {
                    presenter.loadContentDetail(
                        id = contentId,
                        contentTypeId = contentTypeId,
                        page = page,
                        filter = filterData
                    )
                }
                else -> {
                    presenter.loadSolvoFenList(
                        page,
                        contentSourceId,
                        filterData
                    )
                }
            }
        } else {
            // Posted to rvItem so it runs after the notifyLoadingInserted call that loadNextPage
            // posted earlier, keeping insert and removal in order.
            rvItem.post { removeLoadingItem() }
        }
    }

    /**
     * attachView comes first and readParameter before any request, so type, ids and filterData are
     * set when requestData reads them.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        presenter.attachView(this)

        readParameter()

        loadInitialData()

        getBaseActivity().invalidateOptionsMenu()

        // Requests page 1 only while no list has been shown.
        if (!hasBottom) {
            requestData()
        }

        if (isLoading) {
            requestData()
        }
    }

    /**
     * Missing int keys read as 0; skipInit falls back to its current value, which
     * newInstanceWithFilter has already set.
     */
    fun readParameter() {
        arguments?.let {
            contentId = it.getInt("ARGS_CONTENT_ID")
            contentTypeId = it.getInt("ARGS_CONTENT_TYPE_ID")
            contentSourceId = it.getInt("ARGS_CONTENT_SOURCE_ID")
            skipInit = it.getBoolean("ARGS_SKIP_INIT", skipInit)

            type = it.getString("ARGS_TYPE") ?: ""

            // Toolbar and home button are off unless a title argument exists.
            toolBar.visibility = View.GONE
            showHomeButton = false
            it.getString("ARGS_TITLE")?.let { argsTitle ->
                title = argsTitle
                toolBar.visibility = View.VISIBLE
                showHomeButton = true
            }

            // The filter passed by newInstanceWithFilter becomes the filterData used by the
            // category, learning-program and default loaders.
            if (it.getSerializable("ARGS_FILTER") != null) {
                filterData = it.getSerializable("ARGS_FILTER")
                        as HashMap<String, Any>
            }
        }
    }

    fun loadInitialData() {
        presenter.openDetail()
        presenter.initToolbar()
    }

    /**
     * Example: with 10 items, the null goes in at index 10, size becomes 11, rvPosition is 11, and
     * the loading row is announced at position 10.
     */
    fun loadNextPage(currentPage: Int) {
        page = currentPage
        solvoFenData.add(null)
        rvItem.post {
            adapter.notifyLoadingInserted(solvoFenData.size - 1)
        }

        rvPosition = solvoFenData.size

        requestData()
    }

    @SuppressLint("WrongConstant")
    fun setupRecyclerView() {
        layoutManager = LinearLayoutManager(getBaseActivity())
        rvItem.layoutManager = layoutManager
        rvItem.adapter = adapter
        // Loads the next page once the end of the list becomes visible
        rvItem.observeVisibleRange(layoutManager) { first, last ->
            if (!isLoading && first <= last + 1 && first != 0 && last != -1) {
                // A null next means there are no further pages, so loading stops.
                mBaseResponseList.next?.let {
                    loadNextPage(it.toInt())
                    // Set after loadNextPage returns; when offline, the posted removeLoadingItem
                    // still runs later and clears it.
                    isLoading = true
                }
            }
        }
    }

    @SuppressLint("CheckResult")
    fun parseResults(mBaseResponseList: BaseResponseList) {
        this.mBaseResponseList = mBaseResponseList
        val gson = Gson()
        val listType = object : TypeToken<Collection<SolvoFen>>() {}.type
        // The raw results are turned into JSON again so Gson can map them to SolvoFen items.
        // They are appended, so earlier pages are kept.
        val jsonString = JSONArray(mBaseResponseList.results).toString()
        val items: Collection<SolvoFen> = gson.fromJson(jsonString, listType)
        solvoFenData.addAll(items)
        // count must be present; the !! throws NullPointerException on a null count.
        totalCount = this.mBaseResponseList.count!!
    }

    /**
     * Continuing the loadNextPage example: the response appends 10 items at indexes 11 to 20, then
     * removeAt(10) drops the null entry, leaving 20 items.
     */
    fun removeLoadingItem() {
        if (rvPosition == -1) {
            isLoading = false
            rvPosition = -1
        } else {
            solvoFenData.removeAt(rvPosition - 1)
            adapter.setSolvoFenList(solvoFenData)
            isLoading = false
            rvPosition = -1
        }
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.menu_filter, menu)
        // A non-zero contentSourceId (set by newInstanceWithFilter) hides all inflated items,
        // including the filter action.
        if (contentSourceId != 0) {
            for (i in 0 until menu.size()) {
                val item = menu.getItem(i)
                item.isVisible = false
            }
        }
        for (i in 0 until menu.size()) {
            val menuItem = menu.getItem(i)
            val menuItemIcon: Drawable? = menuItem.icon
            if (menuItemIcon != null) {
                // mutate keeps the tint from affecting other users of the same drawable;
                // Color.parseColor throws IllegalArgumentException on a malformed headerTextColor.
                menuItemIcon.mutate()
                menuItemIcon.setColorFilter(
                    Color.parseColor(mDataManager.headerTextColor),
                    PorterDuff.Mode.SRC_ATOP
                )
            }

        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        presenter.detachView()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Matches a result from FilterActivity only when OK; a cancelled filter leaves the list
        // unchanged.
        if (requestCode == 1) {
            if (resultCode == Activity.RESULT_OK) {
                // hasBottom false makes the next showList rebuild the adapter and RecyclerView and
                // show the full-screen loading view again.
                hasBottom = false
                page = 1
                solvoFenData.clear()
                filterData =
                    data?.getSerializableExtra("filter_data") as HashMap<String, Any>
                filterDataCategory =
                    (data.getSerializableExtra("filter_data_category") as HashMap<String, String>)
                // The deepest selected category level wins
                var selectedCat = 0
                // Example: levels {"1":"5","2":"12","3":"0"} give selectedCat 12; if level 1 is
                // missing or "0", selectedCat stays 0.
                if (filterDataCategory["1"] != null && filterDataCategory["1"] != "0") {
                    selectedCat = filterDataCategory["1"]!!.toInt()
                    if (filterDataCategory["2"] != "0") {
                        selectedCat = filterDataCategory["2"]!!.toInt()
                        if (filterDataCategory["3"] != "0") {
                            selectedCat = filterDataCategory["3"]!!.toInt()
                            if (filterDataCategory["4"] != "0") {
                                selectedCat = filterDataCategory["4"]!!.toInt()
                            }
                        }
                    }
                }
                // A category of 0 removes the key, so no stale category filter is sent.
                if (selectedCat != 0) {
                    filterData["category"] = selectedCat.toString()
                } else {
                    filterData.remove("category")
                }
                requestData()
            }
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // Passes the current filters, subCategories and selections so FilterActivity opens
            // with the existing choices.
            R.id.menu_filter -> {
                FilterActivity.startForFragment(
                    getBaseActivity(),
                    this,
                    filters,
                    subCategories,
                    filterData,
                    filterDataCategory,
                    1,
                    2
                )
            }
            android.R.id.home -> {
                // The home action only navigates back when a title argument made the toolbar
                // visible.
                if (showHomeButton) {
                    getBaseActivity().onBackPressed()
                }
            }
        }
        return super.onOptionsItemSelected(item)
    }

}
