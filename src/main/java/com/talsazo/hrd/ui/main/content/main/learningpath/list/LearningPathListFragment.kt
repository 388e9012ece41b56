/*
 * Shows a paged list of learning paths whose source is picked by the ARGS_TYPE argument, with a
 * filter screen that can restart the list. onViewCreated reads the arguments and asks the
 * presenter for the first page through loadContent, and the presenter answers through the
 * LearningPathListView callbacks. showList appends parsed results to the shared items list. On the
 * first response it wires up the adapter and RecyclerView and calls setHasBottom(true), which this
 * class treats as "list already shown". Scrolling then calls loadPage, which appends a null
 * loading row, and each later response or error removes that row through removePendingItem.
 */
package com.talsazo.hrd.ui.main.content.main.learningpath.list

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
import android.widget.LinearLayout
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.learningpath.LearningPathItemHolder
import com.talsazo.core.view.TextViewCustom
import com.talsazo.hrd.R as HrdR
import com.talsazo.hrd.base.mvp.BaseMvpFragment
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.base.BaseResponseList
import com.talsazo.hrd.data.model.response.base.ContentTypeLite
import com.talsazo.hrd.data.model.response.success.category.SubCategory
import com.talsazo.hrd.data.model.response.success.filter.Filter
import com.talsazo.hrd.data.model.response.success.learningpath.LearningPath
import com.talsazo.hrd.data.remote.ServiceResult
import com.talsazo.hrd.extension.observeVisibleRange
import com.talsazo.hrd.extension.setBackgroundColorHex
import com.talsazo.hrd.ui.main.MainActivity
import com.talsazo.hrd.ui.main.content.main.pathway.detail.PathwayDetailActivity
import com.talsazo.hrd.ui.main.filter.FilterActivity
import com.talsazo.hrd.ui.main.learningprogram.detail.LearningProgramDetailActivity
import com.talsazo.hrd.util.ContentTypeHelper
import com.talsazo.hrd.util.MultiTypeItemClickListener
import com.talsazo.hrd.util.NetworkHelper
import com.talsazo.kha.R
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.santalu.emptyview.EmptyView
import logging.Logger
import navigation.FragmentOptions
import org.json.JSONArray

class LearningPathListFragment : BaseMvpFragment(),
    LearningPathListView, LearningPathItemHolder.LearningPathClickListener, MultiTypeItemClickListener {

    lateinit var adapter: LearningPathListAdapter
    lateinit var presenter: LearningPathListPresenter
    private lateinit var mDataManager: DataManager
    private var type = ""
    private var isTopLevel = false
    private lateinit var layoutManager: LinearLayoutManager
    private var loading = false
    private var toolbarVisible = true
    /**
     * Set by parseResponse before showList ever calls setupRecyclerView, so the scroll callback
     * finds it initialised.
     */
    private lateinit var mBaseResponseList: BaseResponseList
    private var contentId = 0
    private var contentTypeId = 0
    /**
     * Only the instructor and contentprovider branches of loadContent use this, and they get an
     * empty string when the argument is absent.
     */
    private val contentTypeArg: String by lazy {
        arguments?.getString("ARGS_CONTENT_TYPE") ?: ""
    }
    private var showToolbarTitle = true

    /**
     * Holds every loaded page for the adapter; a null entry is the loading row that loadPage adds
     * and removePendingItem takes out.
     */
    private var items = ArrayList<LearningPath?>()
    private var filters = ArrayList<Filter>()
    private var subCategories = ArrayList<SubCategory>()
    private var totalCount = 0
    /**
     * Sent with every presenter request; it is set from the response's next value on scroll and
     * reset to 1 when a filter result arrives.
     */
    private var page = 1
    /**
     * One-based position of the loading row (items.size just after adding it), or -1 when no row
     * is pending.
     */
    private var pendingPosition = -1

    private var filterMap = HashMap<String, Any>()
    /**
     * Selected category id per level, keyed "1" to "4", where "0" means nothing chosen at that
     * level.
     */
    private var filterCategory = HashMap<String, String>()

    private var title = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        fragmentComponent.inject(this)
    }

    override fun getLayoutId(): Int {
        return R.layout.view_recyclerview_toolbar
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        presenter.attachView(this)

        // readArguments must come first because it sets type, filterMap and the toolbar flags that
        // loadContent and the toolbar code read.
        readArguments()
        loadData()

        if (!hasBottom()) {
            loadContent()
        }
        // loading is set only by the scroll trigger and cleared only in removePendingItem, so this
        // re-requests the current page while that flag is still on.
        if (loading) {
            loadContent()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        presenter.detachView()
    }

    /**
     * loadContent, updateEmptyState, the menu tint and the error alerts all read the lateinit
     * mDataManager, so none of them may run before this callback.
     */
    override fun attachData(mDataManager: DataManager) {
        this.mDataManager = mDataManager

        val toolbar: Toolbar = requireView().findViewById(HrdR.id.toolBar)
        toolbar.setBackgroundColorHex(mDataManager.headerBackgroundColor)
    }

    override fun loadPaths() {
        val toolbar: Toolbar = requireView().findViewById(HrdR.id.toolBar)
        if (toolbar.visibility == View.VISIBLE) {
            // The ARGS_TITLE value is used as a key for getDict rather than shown as is.
            val toolbarTitle: String = mDataManager.getDict(title)
            setupToolbarCentered(toolbar, toolbarTitle, mDataManager)
        }
    }

    override fun showList(mBaseResponseList: BaseResponseList) {
        parseResponse(mBaseResponseList)

        updateEmptyState()

        // For later pages the new results sit after the null row, so dropping that row leaves them
        // in order.
        if (!hasBottom()) {
            setHasBottom(true)
            refreshAdapter()
            setupRecyclerView()
        } else {
            removePendingItem()
        }
    }

    override fun showLoading() {
        if (!hasBottom()) {
            requireView().findViewById<EmptyView>(HrdR.id.emptyView).showLoading()
        }
        val textEmpty: LinearLayout = requireView().findViewById(HrdR.id.layoutEmpty)
        textEmpty.visibility = View.GONE
    }

    override fun hideLoading() {
        if (!hasBottom()) {
            requireView().findViewById<EmptyView>(HrdR.id.emptyView).showContent()
        }
    }

    /**
     * Despite the name this is an error path: it drops the loading row and resets loading so the
     * next scroll can retry, then lets ServiceResult alert on the code.
     */
    override fun showProgress(errorCode: Int) {
        if (hasBottom()) removePendingItem()
        ServiceResult.onAlertError(hostActivity, errorCode, mDataManager)
    }

    override fun showError(error: Throwable) {
        if (hasBottom()) removePendingItem()
        Logger.instance.logError(error.message.toString())
        showToast(error.message.toString())

        ServiceResult.onThrowableException(hostActivity, error)
    }

    override fun onLearningPathClick(mLearningPath: LearningPath) {
        PathwayDetailActivity.navigateToPathwayDetailActivity(hostActivity, mLearningPath.id)
    }

    override fun onMultiTypeItemClicked(position: Int, contentType: ContentTypeLite,
                                        isSchedule: Boolean, parentId: Int) {
        ContentTypeHelper.openContentDetail(hostActivity, false, contentType.code,
            position, isSchedule, parentId)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.menu_filter, menu)

        for (i in 0 until menu.size()) {
            val item: MenuItem = menu.getItem(i)
            val drawable: Drawable? = item.icon
            // mutate gives each icon its own drawable state, so the tint does not spread to other
            // uses of the same resource; parseColor throws on a malformed colour string.
            drawable?.mutate()
            drawable?.setColorFilter(
                Color.parseColor(mDataManager.headerTextColor),
                PorterDuff.Mode.SRC_ATOP
            )
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                // Up goes to the top-level screen only for types other than schedule and online,
                // and only while showToolbarTitle is true. readArguments turns that flag off for
                // any ARGS_TYPE unless ARGS_TITLE is also present.
                if (type != "schedule" && type != "online" && showToolbarTitle) {
                    MainActivity.getFragmentAdapter()?.navigate(FragmentOptions.builder().setTopLevel(true).build())
                }
            }
            R.id.menu_filter -> {
                // Only the velraLioTag list opens the filter screen with 3 and false as its last
                // arguments; every other type passes 1 and true.
                if (type == LearningProgramDetailActivity.velraLioTag) {
                    FilterActivity.startForFragment(
                        hostActivity,
                        this,
                        filters,
                        subCategories,
                        filterMap,
                        filterCategory,
                        1,
                        3,
                        false
                    )
                } else {
                    FilterActivity.startForFragment(hostActivity, this, filters, subCategories, filterMap, filterCategory, 1, 1, true)
                }
            }
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            // setHasBottom(false) makes the next showList rebuild the adapter and RecyclerView
            // instead of treating the response as a further page.
            setHasBottom(false)
            page = 1
            items.clear()

            filterMap = data?.getSerializableExtra("filter_data") as HashMap<String, Any>
            filterCategory = data.getSerializableExtra("filter_data_category") as HashMap<String, String>

            // Use the deepest selected category level
            var categoryResult = 0
            // A level counts only when every level above it is set. With "1"="5", "2"="12",
            // "3"="0" and "4"="0" the result is 12; with "1"="0" it stays 0 whatever the lower
            // levels hold.
            val firstLevelCategory = filterCategory["1"]
            if (firstLevelCategory != null && firstLevelCategory != "0") {
                categoryResult = firstLevelCategory.toInt()
                if (filterCategory["2"] != "0") {
                    categoryResult = filterCategory["2"]!!.toInt()
                    if (filterCategory["3"] != "0") {
                        categoryResult = filterCategory["3"]!!.toInt()
                        if (filterCategory["4"] != "0") {
                            categoryResult = filterCategory["4"]!!.toInt()
                        }
                    }
                }
            }
            // Zero means no category was chosen, so any category entry in the returned map is
            // removed rather than sent.
            if (categoryResult != 0) {
                filterMap["category"] = categoryResult.toString()
            } else {
                filterMap.remove("category")
            }

            loadContent()
        }
    }

    fun readArguments() {
        if (arguments != null) {
            contentId = arguments!!.getInt("ARGS_CONTENT_ID")
            contentTypeId = arguments!!.getInt("ARGS_CONTENT_TYPE_ID")

            // Any ARGS_TYPE, even an empty one, hides the toolbar and turns off the title, and an
            // empty type also marks the list as top level. Both factories always put ARGS_TYPE, so
            // this branch runs for every fragment they build.
            if (arguments!!.getString("ARGS_TYPE") != null) {
                type = arguments!!.getString("ARGS_TYPE") ?: ""

                val toolbar: Toolbar = requireView().findViewById(HrdR.id.toolBar)
                toolbar.visibility = View.GONE

                showToolbarTitle = false
                toolbarVisible = false

                if (type.isEmpty()) {
                    isTopLevel = true
                }
            }
            if (arguments!!.getSerializable("ARGS_FILTER") != null) {
                filterMap = arguments!!.getSerializable("ARGS_FILTER") as HashMap<String, Any>
            }
            // Because of this, a title turns Up navigation back on after the branch above disabled
            // it, while the toolbar stays as toolbarVisible leaves it.
            if (arguments!!.getString("ARGS_TITLE") != null) {
                title = arguments!!.getString("ARGS_TITLE") ?: ""

                showToolbarTitle = true
            }

            if (toolbarVisible) {
                requireView().findViewById<Toolbar>(HrdR.id.toolBar).visibility = View.VISIBLE
            } else {
                requireView().findViewById<Toolbar>(HrdR.id.toolBar).visibility
            }
        }
    }

    fun loadData() {
        presenter.provideDataManager()
        presenter.requestViewUpdate()
    }

    fun loadContent() {
        if (NetworkHelper.instance.checkNetworkAvailable(hostActivity, true, mDataManager)) {
            // An unknown or empty type falls back to the online list. The instructor and
            // contentprovider calls pass contentTypeArg and leave out filterMap.
            when (type) {
                "online" -> {
                    presenter.loadLearningPathList(page, filterMap)
                }
                "schedule" -> {
                    presenter.loadLearningPathSchedule(page, filterMap)
                }
                "category" -> {
                    presenter.loadCategoryContent(contentId, contentTypeId, page, filterMap)
                }
                "instructor" -> {
                    presenter.loadInstructorContent(contentId, contentTypeArg, page)
                }
                "contentprovider" -> {
                    presenter.loadProviderContent(contentId, contentTypeArg, page)
                }
                LearningProgramDetailActivity.velraLioTag -> {
                    presenter.loadVelraLioDetail(
                        contentId, contentTypeId, page, filterMap
                    )
                }
                else -> {
                    presenter.loadLearningPathList(page, filterMap)
                }
            }
        } else if (hasBottom()) {
            // Offline during paging, the loading row must still go. Posting queues the removal
            // behind the notifyItemAdded that loadPage posted, so the adapter sees the add first.
            requireView().findViewById<RecyclerView>(HrdR.id.rvItem).post { removePendingItem() }
        }
    }

    /**
     * Called from the scroll trigger with loading already true. The null row joins items at once,
     * but the adapter hears of it only on the next RecyclerView message.
     */
    fun loadPage(nextPage: Int) {
        page = nextPage

        // Placeholder for the loading row
        items.add(null)
        requireView().findViewById<RecyclerView>(HrdR.id.rvItem).post {
            adapter.notifyItemAdded(items.size - 1)
        }
        pendingPosition = items.size

        loadContent()
    }

    fun removePendingItem() {
        if (pendingPosition == -1) {
            loading = false
            pendingPosition = -1
        } else {
            // With 10 items plus the row, pendingPosition is 11 and index 10 is removed. This
            // still works after a response because parseResponse appends behind the row.
            items.removeAt(pendingPosition - 1)
            adapter.setItems(items)

            loading = false
            pendingPosition = -1
        }
    }

    private fun updateEmptyState() {
        // Runs after the response is appended, so an empty first page shows the no_contents text.
        if (items.isEmpty()) {
            val textEmpty: TextViewCustom = requireView().findViewById(HrdR.id.tvEmpty)
            textEmpty.text = mDataManager.getDict("no_contents")

            requireView().findViewById<LinearLayout>(HrdR.id.layoutEmpty).visibility = View.VISIBLE
        } else {
            requireView().findViewById<LinearLayout>(HrdR.id.layoutEmpty).visibility = View.GONE
        }
    }

    fun refreshAdapter() {
        // Passes the adapter the items list and the count from the first response, and registers
        // this fragment for both click listeners.
        adapter.setup(hostActivity, mDataManager, items, totalCount, isTopLevel)
        adapter.setListeners(this, this)
    }

    fun setupRecyclerView() {
        layoutManager = LinearLayoutManager(hostActivity)

        val recyclerView: RecyclerView = requireView().findViewById(HrdR.id.rvItem)
        recyclerView.layoutManager = layoutManager
        recyclerView.adapter = adapter
        // The callback gets the first and last visible positions. When not loading, with the first
        // visible position above 0 and a valid last one, it requests the page named by the last
        // response's next value; a null next stops further requests.
        recyclerView.observeVisibleRange(layoutManager) { firstVisiblePosition, lastVisibleItemPosition ->
            if (!loading && firstVisiblePosition <= lastVisibleItemPosition+1
                && firstVisiblePosition != 0
                && lastVisibleItemPosition != -1
            ) {
                val nextPageNumber = mBaseResponseList.next
                if (nextPageNumber != null) {
                    // This is set before loadPage so later scroll callbacks skip the request until
                    // removePendingItem clears it.
                    loading = true

                    loadPage(nextPageNumber.toInt())
                }
            }
        }
    }

    fun parseResponse(mBaseResponseList: BaseResponseList) {
        this.mBaseResponseList = mBaseResponseList

        val gson = Gson()
        // The TypeToken keeps the generic element type Gson needs at runtime. This local type
        // hides the fragment's type field inside the method.
        val type = object : TypeToken<Collection<LearningPath>>() {}.type

        val list = JSONArray(mBaseResponseList.results).toString()
        // The results are written back to JSON through JSONArray and read into LearningPath
        // objects, which are appended so each page adds to the list.
        items.addAll(gson.fromJson<Collection<LearningPath>>(list, type))
        totalCount = this.mBaseResponseList.count!!
    }

    companion object {

        /**
         * ARGS_TYPE is always set here, so readArguments forces toolbarVisible to false whatever
         * is passed for toolbarVisible.
         */
        fun newInstanceWithContent(contentId: Int, contentTypeId: Int, contentType: String?,
                                   type: String, isTopLevel: Boolean,
                                   toolbarVisible: Boolean): LearningPathListFragment {
            val fragment = LearningPathListFragment()

            val args = Bundle()
            args.putInt("ARGS_CONTENT_ID", contentId)
            args.putInt("ARGS_CONTENT_TYPE_ID", contentTypeId)
            args.putString("ARGS_CONTENT_TYPE", contentType)
            args.putString("ARGS_TYPE", type)
            fragment.arguments = args

            // These two values live on the instance, not in the Bundle, so a fragment the system
            // recreates from its arguments starts with the field defaults.
            fragment.toolbarVisible = toolbarVisible
            fragment.isTopLevel = isTopLevel

            return fragment
        }

        /**
         * The title is stored even when empty, so showToolbarTitle always ends up true. With the
         * default empty type the list is top level, loads the online list and hides its toolbar.
         */
        fun newInstanceWithFilter(title: String = "", filter: HashMap<String, String>? = null,
                                  type: String = "", isTopLevel: Boolean = false): LearningPathListFragment {
            val fragment = LearningPathListFragment()

            val args = Bundle()
            args.putString("ARGS_TITLE", title)
            args.putSerializable("ARGS_FILTER", filter)
            args.putString("ARGS_TYPE", type)
            fragment.arguments = args

            fragment.isTopLevel = isTopLevel
            fragment.toolbarVisible = false

            return fragment
        }
    }
}
