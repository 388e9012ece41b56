/*
 * Shows a paged list of courses for one source (a category, an instructor, a content provider, the
 * LearningProgramDetailActivity.velraLioTag type, or a general query) and can narrow that list
 * through a filter screen. The factory methods put the source and filter into the arguments
 * bundle. onViewCreated attaches the presenter, reads the arguments back into fields, and may call
 * requestData, which chooses the presenter call from the type string. The presenter answers
 * through showCourses, which appends the parsed results: the first page binds the adapter and
 * installs the scroll listener, and each later page replaces a null placeholder row that loadPage
 * added. The fields page, loadingIndex and isLoading are shared by loadPage, removeLoadingItem and
 * the scroll listener and must stay in step, and a result from FilterActivity starts the list
 * again from page 1.
 */
package com.talsazo.hrd.ui.main.content.main.course.list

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
import app.course.holder.CourseCardHolder
import com.talsazo.hrd.base.mvp.BaseMvpFragment
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.base.BaseResponseList
import com.talsazo.hrd.data.model.response.base.ContentTypeLite
import com.talsazo.hrd.data.model.response.success.category.SubCategory
import com.talsazo.hrd.data.model.response.success.course.Course
import com.talsazo.hrd.data.model.response.success.filter.Filter
import com.talsazo.hrd.data.remote.ServiceResult
import com.talsazo.hrd.extension.observeVisibleRange
import com.talsazo.hrd.extension.setBackgroundColorHex
import com.talsazo.hrd.ui.main.content.main.course.detail.CourseDetailActivity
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

class CourseListFragment : BaseMvpFragment(),
    CourseListView,
    CourseCardHolder.ItemClickListener,
    MultiTypeItemClickListener {

    companion object Factory {
        /**
         * Puts no ARGS_TITLE in the bundle, so readArguments hides the toolbar and turns off the
         * back button for this kind of instance.
         */
        fun newInstance(
            contentId: Int,
            contentTypeId: Int,
            contentType: String?,
            type: String
        ): CourseListFragment {
            val fragment = CourseListFragment()
            val bundle = Bundle()
            bundle.putInt("ARGS_CONTENT_ID", contentId)
            bundle.putInt("ARGS_CONTENT_TYPE_ID", contentTypeId)
            bundle.putString("ARGS_CONTENT_TYPE", contentType)
            bundle.putString("ARGS_TYPE", type)
            fragment.arguments = bundle
            return fragment
        }

        /**
         * Gives no ARGS_TYPE, so type stays empty and requestData falls through to
         * presenter.getCourses with the given filter.
         */
        fun newInstanceWithFilter(
            title: String, filter: HashMap<String, String>?,
            isPromoted: Boolean,
            isConiclex: Boolean
        ): CourseListFragment {
            val fragment = CourseListFragment()
            val bundle = Bundle()
            bundle.putString("ARGS_TITLE", title)
            bundle.putSerializable("ARGS_FILTER", filter)
            bundle.putBoolean("ARGS_IS_TALSAZO_X", isConiclex)
            bundle.putBoolean("ARGS_IS_PROMOTED", isPromoted)
            fragment.arguments = bundle
            // Kept on the instance and in the arguments bundle.
            fragment.isPromoted = isPromoted
            return fragment
        }

        /**
         * Same as newInstanceWithFilter, plus ARGS_IS_EXPLORE, which makes showListLoading hide
         * the toolbar.
         */
        fun newInstanceExplore(
            title: String, filter: HashMap<String, String>?,
            isPromoted: Boolean,
            isConiclex: Boolean,
            isExplore: Boolean
        ): CourseListFragment {
            val fragment = CourseListFragment()
            val bundle = Bundle()
            bundle.putString("ARGS_TITLE", title)
            bundle.putSerializable("ARGS_FILTER", filter)
            bundle.putBoolean("ARGS_IS_TALSAZO_X", isConiclex)
            bundle.putBoolean("ARGS_IS_EXPLORE", isExplore)
            bundle.putBoolean("ARGS_IS_PROMOTED", isPromoted)
            fragment.arguments = bundle
            fragment.isPromoted = isPromoted
            return fragment
        }
    }

    @Inject
    lateinit var presenter: CourseListPresenter

    @Inject
    lateinit var adapter: CourseListAdapter

    private lateinit var mDataManager: DataManager
    /**
     * A getter, so hostActivity is read again on each use rather than cached.
     */
    private val mActivity get() = hostActivity

    private var contentId: Int = 0
    private var contentTypeId: Int = 0
    /**
     * Read from the arguments on first use only; it is an empty string when the argument is
     * absent.
     */
    private val contentType: String by lazy {
        arguments?.getString("ARGS_CONTENT_TYPE") ?: ""
    }
    private var type = ""
    private var showBackButton = true

    /**
     * Holds null at one position while a later page is loading; that null is the placeholder row
     * the adapter shows.
     */
    private val courses: ArrayList<Course?> = ArrayList()
    private val filters: ArrayList<Filter> = ArrayList()
    private val subCategories: ArrayList<SubCategory> = ArrayList()

    private var page = 1
    private var totalCount = 0
    /**
     * Stores the list size after the placeholder was added, one past the placeholder's index, or
     * -1 when no placeholder is pending.
     */
    private var loadingIndex = -1
    private var title = ""
    private lateinit var mBaseResponseList: BaseResponseList
    private lateinit var layoutManager: LinearLayoutManager
    private var isLoading = false
    private var isPromoted = false
    private var isConiclex = false
    private var isExplore = false

    /**
     * Sent with every request that takes a filter; requestData writes is_coniclex into it on every
     * call.
     */
    private var filterParams: HashMap<String, Any> = HashMap()
    /**
     * Holds the category level keys "1" to "4" that FilterActivity returns; onActivityResult
     * reduces them to a single category id.
     */
    private var filterCategoryParams: HashMap<String, String> = HashMap()

    private fun updateEmptyState() {
        if (courses.isEmpty()) {
            tvEmpty.text = mDataManager.getDict("no_contents")
            layoutEmpty.visibility = View.VISIBLE
        } else {
            layoutEmpty.visibility = View.GONE
        }
    }

    private fun scrollToLastItem() {
        adapter.scrollTo(courses.size - 1)
    }

    fun bindAdapter() {
        adapter.setData(
            mActivity, mDataManager, courses, totalCount, isPromoted,
            isConiclex
        )
        adapter.setListeners(this, this)
    }

    override fun showLoading() {
        // Only the first page uses the full-screen loader; later pages show the placeholder row
        // instead.
        if (page == 1) {
            emptyView.showLoading()
        }
        layoutEmpty.visibility = View.GONE
    }

    override fun showError(error: Throwable) {
        Logger.error(error.message.toString())
        showToast(error.message.toString())
        ServiceResult.onThrowableException(mActivity, error)
        // Dropping the placeholder also clears isLoading, so a later scroll can request the same
        // page again.
        removeLoadingItem()
    }

    override fun getLayoutId(): Int {
        return R.layout.view_recyclerview_toolbar
    }

    open fun startPresenterLoading() {
        presenter.syncDataManager()
        presenter.subscribeLoading()
    }

    fun readArguments() {
        // Run before any request, because requestData and showListLoading depend on type, title
        // and the flags set here.
        val arguments = arguments
        if (arguments != null) {
            contentId = arguments.getInt("ARGS_CONTENT_ID")
            contentTypeId = arguments.getInt("ARGS_CONTENT_TYPE_ID")
            type = arguments.getString("ARGS_TYPE") ?: ""

            toolBar.visibility = View.GONE
            showBackButton = false
            isConiclex = arguments.getBoolean("ARGS_IS_TALSAZO_X")
            isExplore = arguments.getBoolean("ARGS_IS_EXPLORE")
            // Defaults to the value already on the instance, which the filter factories also set.
            isPromoted = arguments.getBoolean("ARGS_IS_PROMOTED", isPromoted)
            // A title switches the toolbar and back button back on; otherwise both stay off.
            if (arguments.getString("ARGS_TITLE") != null) {
                title = arguments.getString("ARGS_TITLE") ?: ""
                toolBar.visibility = View.VISIBLE
                showBackButton = true
            }
            if (arguments.getSerializable("ARGS_FILTER") != null) {
                filterParams =
                    arguments.getSerializable("ARGS_FILTER") as HashMap<String, Any>
            }

        }
    }

    open fun requestData() {
        // Written on each call, so the key comes back even after onActivityResult replaces
        // filterParams.
        filterParams["is_coniclex"] = isConiclex

        // Without a network connection nothing is requested, and a pending placeholder row is
        // dropped.
        if (NetworkHelper.checkNetworkAvailable(mActivity, true, mDataManager)) {
            when (type) {
                "category" -> presenter.getCategoryCourses(
                    contentId, contentTypeId, page,
                    filterParams
                )
                "instructor" -> presenter.getInstructorCourses(contentId, contentType, page)
                "contentprovider" -> presenter.getContentProviderCourses(
                    contentId,
                    contentType,
                    page
                )
                LearningProgramDetailActivity.velraLioTag -> presenter.getLearningProgramCourses(
                    contentId,
                    contentTypeId,
                    page,
                    filterParams
                )
                else -> presenter.getCourses(page, filterParams)
            }
        } else {
            removeLoadingItem()
        }
    }

    open fun loadPage(newPage: Int) {
        // The placeholder is appended before the request is made, so it sits at the end of the
        // list while the page loads.
        page = newPage
        courses.add(null)
        // Posted so the scroll runs after the RecyclerView has taken the new row.
        rvItem.post { scrollToLastItem() }
        loadingIndex = courses.size
        requestData()
    }

    open fun removeLoadingItem() {
        // With no placeholder pending, this only resets the flags; nothing is removed from the
        // list.
        if (loadingIndex == -1) {
            isLoading = false
            loadingIndex = -1
        } else {
            // Example: with 10 courses the placeholder sits at index 10 and loadingIndex is 11;
            // showCourses then appends the new page at indices 11 to 20, and this removes index
            // 10, so the new results move up into place.
            courses.removeAt(loadingIndex - 1)
            adapter.updateCourses(courses)
            isLoading = false
            loadingIndex = -1
        }
    }

    fun setRecyclerView() {
        layoutManager = object : LinearLayoutManager(mActivity) {}
        rvItem.layoutManager = layoutManager
        rvItem.adapter = adapter
        // The listener needs mBaseResponseList, so it is installed only from showCourses, after
        // appendResults has set that field.
        rvItem.observeVisibleRange(layoutManager) { firstVisibleItem: Int, lastVisibleItem: Int ->
            if (!isLoading && firstVisibleItem <= lastVisibleItem + 1 && firstVisibleItem != 0 && lastVisibleItem != -1) {
                val next = mBaseResponseList.next
                // next is null on the last page, so scrolling then does nothing.
                if (next != null) {
                    isLoading = true
                    loadPage(next.toInt())
                }
            }
        }
    }

    fun appendResults(mBaseResponseList: BaseResponseList) {
        // Kept so the scroll listener can read the next page number from it.
        this.mBaseResponseList = mBaseResponseList
        // Results arrive as generic objects; round-trip them through JSON to get Course instances
        val parsed: Collection<Course> = Gson().fromJson(
            JSONArray(mBaseResponseList.results).toString(),
            object : TypeToken<Collection<Course>>() {}.type
        )
        courses.addAll(parsed)
        // A missing count is treated as 0.
        totalCount = this.mBaseResponseList.count ?: 0
    }

    override fun setDataManager(mDataManager: DataManager) {
        this.mDataManager = mDataManager

        setBackgroundColorHex(toolBar, mDataManager.headerBackgroundColor)
    }

    override fun showListLoading() {
        if (isExplore) {
            toolBar.visibility = View.GONE
        } else {
            setupToolbarCentered(
                toolBar,
                String.format(
                    mDataManager.getDict("all_xx"),
                    mDataManager.getDict(title)
                ),
                mDataManager
            )
        }
    }

    override fun showCourses(mBaseResponseList: BaseResponseList) {
        appendResults(mBaseResponseList)
        updateEmptyState()

        // Example: the first response binds the adapter to the courses list and sets up paging;
        // the response for page 3 only clears the placeholder and refreshes the adapter.
        if (page == 1) {
            bindAdapter()
            setRecyclerView()
        } else {
            removeLoadingItem()
        }
    }

    override fun onClick(mCourse: Course) {
        CourseDetailActivity.launch(mActivity, mCourse.id)
    }

    override fun onMultiTypeItemClicked(
        position: Int,
        contentType: ContentTypeLite,
        nodeType: Boolean,
        contentTypeId: Int
    ) {
        ContentTypeHelper.openContentDetail(
            mActivity, false, contentType.code, position, nodeType,
            contentTypeId
        )
    }

    override fun showProgress(messageId: Int) {
        // Passes the message id to ServiceResult.onAlertError and shows no progress indicator.
        ServiceResult.onAlertError(mActivity, messageId, mDataManager)
    }

    override fun hideLoading() {
        if (page == 1) {
            emptyView.showContent()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Request code 1 matches the code passed to FilterActivity.startForFragment in
        // onOptionsItemSelected.
        if (requestCode == 1) {
            if (resultCode == Activity.RESULT_OK) {
                // A new filter restarts paging from the first page, so showCourses binds the
                // adapter and installs the listener again.
                page = 1
                courses.clear()
                filterParams = if ((data?.getSerializableExtra("filter_data") as
                            HashMap<String, Any>).isNotEmpty()
                ) {
                    data.getSerializableExtra("filter_data") as HashMap<String, Any>
                } else {
                    // An empty filter result falls back to the filter passed in the arguments, or
                    // to an empty map if there is none.
                    arguments?.getSerializable("ARGS_FILTER") as? HashMap<String, Any> ?: HashMap()
                }


                // An empty category result keeps the previous category selection.
                if ((data.getSerializableExtra("filter_data_category") as
                            HashMap<String, Any>).isNotEmpty()
                ) {
                    filterCategoryParams =
                        data.getSerializableExtra("filter_data_category") as HashMap<String, String>
                }

                // The deepest selected category level wins
                var catId = 0
                // Example: {"1":"5","2":"12","3":"0"} gives catId 12, since level 3 is "0" and the
                // descent stops there.
                if (filterCategoryParams["1"] != null && filterCategoryParams["1"] != "0") {
                    catId = filterCategoryParams["1"]!!.toInt()
                    if (filterCategoryParams["2"] != "0") {
                        catId = filterCategoryParams["2"]!!.toInt()
                        if (filterCategoryParams["3"] != "0") {
                            catId = filterCategoryParams["3"]!!.toInt()
                            if (filterCategoryParams["4"] != "0") {
                                catId = filterCategoryParams["4"]!!.toInt()
                            }
                        }
                    }
                }
                // A catId of 0 means no category was chosen, so any earlier category filter is
                // removed.
                if (catId != 0) {
                    filterParams["category"] = catId.toString()
                } else {
                    filterParams.remove("category")

                }
                requestData()
            }
        }

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection must run before onViewCreated uses presenter and adapter.
        fragmentComponent.inject(this)
    }

    override fun onCreateOptionsMenu(
        menu: Menu,
        inflater: MenuInflater
    ) {
        inflater.inflate(R.menu.menu_filter, menu)
        for (i in 0 until menu.size()) {
            var drawable: Drawable? = menu.getItem(i).icon
            if (drawable != null) {
                // mutate gives this icon its own drawable state, so the colour filter below does
                // not tint other users of the same drawable.
                drawable.mutate()
            }
            if (drawable != null) {
                // Icons are tinted with the header text colour so they match the toolbar.
                drawable.setColorFilter(
                    Color.parseColor(mDataManager.headerTextColor),
                    PorterDuff.Mode.SRC_ATOP
                )
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Paired with attachView in onViewCreated.
        presenter.detachView()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                // Does nothing when the toolbar was hidden because no title was given.
                if (showBackButton) mActivity.onBackPressed()
            }

            R.id.menu_filter -> {

                // Both branches pass the current filters and request code 1; the learning-program
                // type passes 3 and false where the other types pass 0 and true.
                if (type == LearningProgramDetailActivity.velraLioTag) {
                    FilterActivity.startForFragment(
                        mActivity,
                        this,
                        filters,
                        subCategories,
                        filterParams,
                        filterCategoryParams,
                        1,
                        3,
                        false
                    )
                } else {
                    FilterActivity.startForFragment(
                        mActivity,
                        this,
                        filters,
                        subCategories,
                        filterParams,
                        filterCategoryParams,
                        1,
                        0,
                        true
                    )
                }
            }
        }

        // The result of the superclass is returned even when one of the items above was handled.
        return super.onOptionsItemSelected(item)

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The presenter is attached before readArguments and the first request, because the
        // presenter answers through this view.
        presenter.attachView(this)
        readArguments()
        startPresenterLoading()
        // isLoading is false on first creation, so this first request depends only on hasBottom().
        if (!hasBottom() || isLoading) {
            requestData()
        }
    }
}
