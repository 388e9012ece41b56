/*
 * Shows a paged list of activities in a RecyclerView, and picks which presenter request to make
 * from the type string in its arguments. Every response page is appended to one list that the
 * adapter also holds. When the view is created, the fragment attaches the presenter, reads its
 * arguments, sets up the data manager and toolbar title, and then loads page 1. The first page
 * builds the adapter and the RecyclerView. After that, scrolling appends a null loading row and
 * requests the next page. Each later result or error removes that row again. A result from the
 * filter screen resets the list to page 1 and reloads it.
 */
package com.talsazo.hrd.ui.main.content.main.activity.list

import android.app.Activity.RESULT_OK
import android.content.Intent
import android.graphics.Color
import android.graphics.PorterDuff
import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import activities.ActivityViewHolder
import com.talsazo.hrd.base.mvp.BaseMvpFragment
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.base.BaseResponseList
import com.talsazo.hrd.data.model.response.base.ContentTypeLite
import com.talsazo.hrd.data.model.response.success.activity.Activity
import com.talsazo.hrd.data.model.response.success.category.SubCategory
import com.talsazo.hrd.data.model.response.success.filter.Filter
import com.talsazo.hrd.data.remote.ServiceResult
import com.talsazo.hrd.extension.observeVisibleRange
import com.talsazo.hrd.extension.setBackgroundColorHex
import com.talsazo.hrd.ui.main.content.main.activity.ActivityDetailActivity
import com.talsazo.hrd.ui.main.filter.FilterActivity
import com.talsazo.hrd.ui.main.learningprogram.detail.LearningProgramDetailActivity
import com.talsazo.hrd.util.ContentTypeHelper
import com.talsazo.hrd.util.MultiTypeItemClickListener
import com.talsazo.hrd.util.NetworkHelper
import com.talsazo.kha.R
import com.google.gson.Gson
import javax.inject.Inject
import kotlinx.android.synthetic.main.view_recyclerview_toolbar.*
import logging.Logger
import org.json.JSONArray

/**
 * Acts as the presenter's view and as the listener for both adapter click callbacks, so the
 * adapter reports item taps back here.
 */
class ActivityListFragment : BaseMvpFragment(), ActivityListView, ActivityViewHolder.OnActivityClickListener,
    MultiTypeItemClickListener {
    @Inject
    lateinit var presenter: ActivityListPresenter

    @Inject
    lateinit var adapter: ActivityListAdapter

    private lateinit var mDataManager: DataManager

    /**
     * Taken from ARGS_TYPE and used only to choose the request branch in loadData. An empty string
     * falls through to loadActivityList.
     */
    private var contentType = ""

    /**
     * Taken from ARGS_CONTENT_TYPE, which is a different key from contentType. It is passed only
     * to the instructor and content provider requests, and is empty when the argument is absent.
     */
    private val contentTypeLazy: String by lazy {
        arguments?.getString(ARGS_CONTENT_TYPE) ?: ""
    }

    private var contentId = 0

    private var contentTypeId = 0

    /**
     * The adapter receives this same list in createAdapter. A null entry marks the loading row at
     * the end.
     */
    private val mActivities: ArrayList<Activity?> = ArrayList()

    private val mFilter: ArrayList<Filter> = ArrayList()

    /**
     * A value of 1 means the first load. At 1, showActivityList rebuilds the adapter and the
     * full-screen loader is used. Any higher page only appends and removes a loading row.
     */
    private var page: Int = 1

    /**
     * Holds the latest response, and its next field drives paging. It is only assigned in
     * appendResults, which runs before setupRecyclerView, so the scroll callback never reads it
     * unset.
     */
    private lateinit var mBaseResponseList: BaseResponseList

    private var hasTitle = true

    private var title: String = ""

    private var filterData: HashMap<String, Any> = HashMap()

    private var categoryFilter: HashMap<String, String> = HashMap()

    private var totalCount = 0

    private var mListSubCategory: ArrayList<SubCategory> = ArrayList()


    private lateinit var layoutManager: LinearLayoutManager

    private var isFromFilter = false

    /**
     * The list size just after the loading row was added, so the row sits at pendingPosition - 1.
     * A value of -1 means there is no row to remove.
     */
    private var pendingPosition = -1

    /**
     * Blocks the scroll callback from requesting another page until removeLoadingItem clears it.
     */
    private var isLoading = false
    /**
     * Passes totalCount and isFromFilter as they are when the first page arrives. Later pages do
     * not update the adapter's count.
     */
    fun createAdapter() {
        adapter.init(hostActivity, mDataManager, mActivities, totalCount, isFromFilter)
        adapter.setListeners(this, this)
    }

    /**
     * Hides the toolbar unless ARGS_TITLE is present. For example, newInstance never sets a title,
     * so the toolbar stays hidden and hasTitle stays false. newInstanceWithFilter sets a title but
     * no ARGS_TYPE, so contentType stays "" and loadData calls loadActivityList.
     */
    fun readArguments() {
        arguments?.let { b ->
            contentId = b.getInt(ARGS_CONTENT_ID)
            contentTypeId = b.getInt(ARGS_CONTENT_TYPE_ID)
            contentType = b.getString(ARGS_TYPE) ?: ""
            val toolbar = toolBar
            toolbar.visibility = View.GONE
            hasTitle = false
            val argsTitle = b.getString(ARGS_TITLE)
            if (argsTitle != null) {
                title = b.getString(ARGS_TITLE) ?: ""
                toolBar.visibility = View.VISIBLE
                hasTitle = true
            }
            // Null when no filter was passed, and then filterData stays the empty map.
            val filter = b.getSerializable(ARGS_FILTER)
            if (filter != null) {
                @Suppress("UNCHECKED_CAST")
                filterData = filter as HashMap<String, Any>
            }
        }
    }

    override fun getLayoutId(): Int = R.layout.view_recyclerview_toolbar

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Injection fills presenter and adapter, which onViewCreated uses afterwards.
        fragmentComponent.inject(this)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.menu_filter, menu)
        // Tints every menu icon with the header text color. mutate() gives each drawable its own
        // state, so the tint does not spread to other users of the same icon.
        val size = menu.size()
        for (i in 0 until size) {
            val drawable = menu.getItem(i).icon
            if (drawable != null) {
                drawable.mutate()
                drawable.setColorFilter(
                    Color.parseColor(mDataManager.headerTextColor),
                    PorterDuff.Mode.SRC_ATOP
                )
            }
        }

    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Paired with attachView in onViewCreated, so the presenter does not keep a destroyed
        // view.
        presenter.detachView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        presenter.attachView(this)
        // Arguments are read before initPresenter, because showToolbarTitle looks up the title set
        // here. loadData also depends on contentType and contentId.
        readArguments()
        initPresenter()
        loadData()
    }

    fun initPresenter() {
        presenter.syncDataManager()
        presenter.showToolbarTitle()
    }

    fun loadData() {
        val activity = hostActivity
        // With no network nothing is requested, and a pending loading row is dropped.
        if (!NetworkHelper.checkNetworkAvailable(
                activity,
                true,
                mDataManager
            )
        ) {
            // Only later pages have a loading row added by loadPage. Removing it also clears
            // isLoading, so scrolling can try again.
            if (page > 1) {
                rvItem.post { removeLoadingItem() }
            }
            return
        }
        // The category and tag-based requests send contentTypeId and the filter map. The
        // instructor and content provider requests send contentTypeLazy and no filter.
        when (contentType) {
            "category" -> {
                presenter.loadCategoryContent(contentId, contentTypeId, page, filterData)
                return
            }

            "instructor" -> {
                presenter.loadInstructorContent(contentId, contentTypeLazy, page)
                return
            }

            "contentprovider" -> {
                presenter.loadContentProvider(contentId, contentTypeLazy, page)
                return
            }

            LearningProgramDetailActivity.velraLioTag -> {
                presenter.loadVelraLioDetail(contentId, contentTypeId, page, filterData)
                return
            }

            else -> {
                presenter.loadActivityList(page, filterData)
                return
            }
        }
    }

    /**
     * Example: with 20 items, a null is added, so the size is 21. The adapter is notified at index
     * 20, pendingPosition becomes 21, and removeLoadingItem later removes index 20.
     */
    fun loadPage(page: Int) {
        this.page = page
        // A null entry stands for the loading row at the end of the list
        mActivities.add(null)
        // Posting defers the adapter notification until after the current scroll callback has
        // returned.
        rvItem.post {
            adapter.notifyItemInsertedAt(mActivities.size - 1)
        }
        pendingPosition = mActivities.size

        loadData()
    }

    /**
     * Clears isLoading on both branches, so paging resumes whether or not a loading row existed.
     */
    fun removeLoadingItem() {
        if (pendingPosition == -1) {
            isLoading = false
            pendingPosition = -1
        } else {
            mActivities.removeAt(pendingPosition - 1)
            adapter.setActivities(mActivities)
            isLoading = false
            pendingPosition = -1
        }
    }

    /**
     * A page 1 result, including one after a filter reset, builds a new adapter and layout manager
     * instead of updating the old ones.
     */
    override fun showActivityList(response: BaseResponseList) {
        appendResults(response)
        updateEmptyView()

        if (page ==  1) {
            createAdapter()
            setupRecyclerView()
        } else {
            removeLoadingItem()
        }
    }

    /**
     * The empty-state text comes from the dictionary key "no_contents".
     */
    private fun updateEmptyView() {
        if (mActivities.isEmpty()) {
            tvEmptyTitle.text = mDataManager.getDict("no_contents")

            layoutEmpty.visibility = View.VISIBLE
        } else {
            layoutEmpty.visibility = View.GONE
        }
    }

    fun setupRecyclerView() {
        layoutManager = LinearLayoutManager(hostActivity)

        rvItem.layoutManager = layoutManager
        rvItem.adapter = adapter
        rvItem.observeVisibleRange(layoutManager) { firstVisible, lastVisible ->
            if (!isLoading) {
                // Requests more once the first visible position has moved past 0 and the range is
                // valid. For example, with items 3 to 10 visible, the next page loads. A null next
                // means the last page has been reached, so nothing is requested.
                if (firstVisible <= lastVisible + 1 && firstVisible != 0 && lastVisible != -1) {
                    val nextPage = mBaseResponseList.next
                    if (nextPage != null) {
                        isLoading = true
                        loadPage(nextPage)
                    }
                }
            }
        }
    }

    /**
     * The results are converted back to JSON text through JSONArray and parsed by Gson into
     * Activity objects. count!! throws if the response has no count.
     */
    fun appendResults(response: BaseResponseList) {
        mBaseResponseList = response

        val newItems: Collection<Activity> = Gson().fromJson(
            JSONArray(response.results).toString(),
            ActivityListTypeToken().type
        )

        mActivities.addAll(newItems)
        totalCount = mBaseResponseList.count!!
    }

    /**
     * Besides logging and a toast, ServiceResult handles the throwable. On later pages the loading
     * row is dropped so the user can scroll to retry.
     */
    override fun showError(throwable: Throwable) {
        Logger.e(throwable.message.toString())

        showToast(throwable.message.toString())
        ServiceResult.onThrowableException(hostActivity, throwable)
        if (page > 1) {
            removeLoadingItem()
        }
    }

    /**
     * Only the first page uses the full-screen loading layout. Later pages rely on the loading row
     * in the list.
     */
    override fun showLoading() {
        if (page == 1) {
            layoutLoading.showLoading()
        }
    }

    override fun hideLoading() {
        if (page == 1) {
            layoutLoading.showContent()
        }
    }

    override fun attachDataManager(dataManager: DataManager) {
        mDataManager = dataManager
        toolBar.setBackgroundColorHex(dataManager.headerBackgroundColor)
    }

    override fun showToolbarTitle() {
        val toolbar = toolBar
        // The stored title is used as a dictionary key, not shown as it is.
        val title = mDataManager.getDict(title)
        setupToolbarCentered(toolbar, title, mDataManager)
    }

    /**
     * The tapped position is forwarded as the section id when opening the content detail.
     */
    override fun onMultiTypeItemClicked(
        slug: Int,
        contentType: ContentTypeLite,
        isDownloadable: Boolean,
        position: Int
    ) {
        ContentTypeHelper.openContentDetail(
            activity = hostActivity,
            finishAfter = false,
            contentType = contentType.code,
            id = slug,
            isResource = isDownloadable,
            sectionId = position
        )
    }

    override fun showProgress(code: Int) {
        ServiceResult.onAlertError(hostActivity, code, mDataManager)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Only request code 1 with RESULT_OK resets and reloads the list.
        if (requestCode == 1) {
            if (resultCode == RESULT_OK) {
                setHasBottom(false)

                // Resetting to page 1 makes showActivityList rebuild the adapter from the cleared
                // list.
                page = 1
                mActivities.clear()

                filterData = data?.getSerializableExtra("filter_data") as HashMap<String, Any>
                categoryFilter = data.getSerializableExtra("filter_data_category") as HashMap<String, String>
                // Use the deepest selected category level; "0" means the level is not selected
                var categoryId = 0
                // Example: {"1":"5","2":"12","3":"0"} gives 12. If level 1 is missing or "0", the
                // id stays 0.
                if (!categoryFilter["1"].equals(null) && !categoryFilter["1"].equals("0")){
                    categoryId = categoryFilter["1"]!!.toInt()
                    if (!categoryFilter["2"].equals("0")){
                        categoryId = categoryFilter["2"]!!.toInt()
                        if (!categoryFilter["3"].equals("0")){
                            categoryId = categoryFilter["3"]!!.toInt()
                            if (!categoryFilter["4"].equals("0")){
                                categoryId = categoryFilter["4"]!!.toInt()
                            }
                        }
                    }
                }

                // An id of 0 removes any earlier category, so clearing the selection widens the
                // results.
                if (categoryId != 0){
                    filterData["category"] = categoryId.toString()
                }else {
                    filterData.remove("category")
                }

                loadData()
            }
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // Back navigation only acts when a title was given, which is when the toolbar is
            // visible.
            android.R.id.home -> {
                if (hasTitle) {
                    hostActivity.onBackPressed()
                }
            }
            R.id.menu_filter -> {
                // The tag-based content type opens the filter screen with different trailing
                // arguments than every other type.
                if (contentType ==  LearningProgramDetailActivity.velraLioTag) {
                    FilterActivity.startForFragment(
                        hostActivity, this,
                        mFilter, mListSubCategory, filterData,
                        categoryFilter, 1, 3, false
                    )
                } else {
                    FilterActivity.startForFragment(
                        hostActivity, this,
                        mFilter, mListSubCategory, filterData,
                        categoryFilter, 1, 1, true
                    )
                }

            }
        }
        // The super result is returned even when the item was handled above.
        return super.onOptionsItemSelected(item)
    }

    companion object Factory {

        private const val ARGS_CONTENT_TYPE = "ARGS_CONTENT_TYPE"
        private const val ARGS_CONTENT_ID = "ARGS_CONTENT_ID"
        private const val ARGS_CONTENT_TYPE_ID = "ARGS_CONTENT_TYPE_ID"
        private const val ARGS_TYPE = "ARGS_TYPE"
        private const val ARGS_TITLE = "ARGS_TITLE"
        private const val ARGS_FILTER = "ARGS_FILTER"
        /**
         * Puts no title or filter in the bundle, so the toolbar stays hidden and filterData starts
         * empty.
         */
        fun newInstance(
            contentId: Int,
            contentTypeId: Int,
            contentType: String?,
            type: String
        ): ActivityListFragment {
            val fragment = ActivityListFragment()
            val bundle = Bundle()

            bundle.putInt(ARGS_CONTENT_ID, contentId)
            bundle.putInt(ARGS_CONTENT_TYPE_ID, contentTypeId)
            bundle.putString(ARGS_CONTENT_TYPE, contentType)
            bundle.putString(ARGS_TYPE, type)
            fragment.arguments = bundle

            return fragment
        }

        /**
         * isFromFilter is written to the field directly, not to the bundle, and reaches the
         * adapter through createAdapter. A null filter leaves filterData empty.
         */
        fun newInstanceWithFilter(
            title: String,
            filter: HashMap<String, String?>? = null,
            isFromFilter: Boolean = false
        ): ActivityListFragment {
            val fragment = ActivityListFragment()
            val b = Bundle()
            b.putString(ARGS_TITLE, title)
            b.putSerializable(ARGS_FILTER, filter)

            fragment.arguments = b
            fragment.isFromFilter = isFromFilter

            return fragment
        }

    }


    /**
     * Opens the detail screen by the activity's id.
     */
    override fun onActivityClicked(activity: Activity) {
        ActivityDetailActivity.startById(hostActivity, activity.id)
    }

}
