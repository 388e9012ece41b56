/*
 * Shows a category's content as a paged, multi-type list with a toolbar that fades in as the list
 * scrolls. On create it reads the category id and optional deep link, then asks the presenter for
 * the category detail; the presenter calls back showCategory, showSubCategories and
 * showCategoryList. The first list response binds the adapter and sets up the RecyclerView, and
 * later pages append rows and remove a null placeholder row. Subcategory taps, filter results and
 * category callbacks all reset paging state and reload, with checkInAllowed marking whether the
 * next list response is a fresh first load.
 */
package com.talsazo.hrd.ui.main.category.detail

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.course.holder.CourseCardHolder
import app.exam2.ExamViewHolder
import app.learningpath.LearningPathItemHolder
import app.survey2.SurveyRowHolder
import app.ui.category.MainCategoryViewHolder
import app.ui.category.SubCategoryViewHolder
import app.ui.classes.InstructorClassViewHolder
import com.talsazo.hrd.base.mvp.BaseMvpActivity
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.base.BaseContentType
import com.talsazo.hrd.data.model.response.base.BaseResponseList
import com.talsazo.hrd.data.model.response.base.ContentTypeLite
import com.talsazo.hrd.data.model.response.success.category.Category
import com.talsazo.hrd.data.model.response.success.category.SubCategory
import com.talsazo.hrd.data.model.response.success.classes.Classes
import com.talsazo.hrd.data.model.response.success.course.Course
import com.talsazo.hrd.data.model.response.success.exam.Exam
import com.talsazo.hrd.data.model.response.success.filter.Filter
import com.talsazo.hrd.data.model.response.success.learningpath.LearningPath
import com.talsazo.hrd.data.model.response.success.survey.Survey
import com.talsazo.hrd.data.remote.ServiceResult
import com.talsazo.hrd.extension.observeVisibleRange
import com.talsazo.hrd.extension.setBackgroundColorHex
import com.talsazo.hrd.extension.setImageFromResource
import com.talsazo.hrd.ui.main.content.main.classes.detail.ClassesDetailActivity
import com.talsazo.hrd.ui.main.content.main.course.detail.CourseDetailActivity
import com.talsazo.hrd.ui.main.content.main.exam.detail.ExamDetailActivity
import com.talsazo.hrd.ui.main.content.main.pathway.detail.PathwayDetailActivity
import com.talsazo.hrd.ui.main.content.minor.survey.detail.SurveyDetailActivity
import com.talsazo.hrd.util.ContentTypeHelper
import com.talsazo.hrd.util.MultiTypeItemClickListener
import com.talsazo.hrd.util.NetworkHelper
import com.talsazo.kha.R
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import javax.inject.Inject
import kotlinx.android.synthetic.main.view_recyclerview_match_toolbar_contraint.*
import logging.Logger
import org.json.JSONArray

/**
 * Acts as the view for CategoryDetailPresenter and as the click listener for every row holder
 * type, so the adapter gets this activity for all eight listener slots in bindAdapterData.
 */
class NewCategoryDetailActivity : BaseMvpActivity(), CategoryDetailView,
    CourseCardHolder.ItemClickListener,
    LearningPathItemHolder.LearningPathClickListener,
    InstructorClassViewHolder.ClassClickListener,
    SurveyRowHolder.SurveyClickListener, ExamViewHolder.ClickListener,
    SubCategoryViewHolder.OnSubcategoryListener, MainCategoryViewHolder.OnCategoryClickListener,
    MultiTypeItemClickListener {

    @Inject
    lateinit var presenter: CategoryDetailPresenter

    @Inject
    lateinit var adapter: CategoryDetailAdapter
    /**
     * Created only on the first setupRecyclerView call, which uses its initialization state to
     * decide whether the scroll listeners still need registering.
     */
    private lateinit var layoutManager: LinearLayoutManager
    private lateinit var dataManager: DataManager
    private lateinit var baseResponseList: BaseResponseList
    private lateinit var category: Category
    private lateinit var mainCategory: Category
    private var isExpanded = false
    /**
     * True while a next-page request is in flight, so the visible-range observer does not start a
     * second one.
     */
    private var loading = false
    private var categoryId = 0
    /**
     * Set only when a deep link carries an id query parameter; holds the plain id extra and is
     * passed to loadCategoryDetail until the path is resolved, then set to null.
     */
    private var extraCategoryId: Int? = null
    private var page = 1
    /**
     * Size of items just after the null placeholder was appended, so the placeholder sits at
     * loadingIndex - 1; -1 means there is no placeholder.
     */
    private var loadingIndex: Int = -1
    private var categories = ArrayList<Category>()
    /**
     * Running sum of vertical scroll deltas, used only to pick the toolbar's background alpha.
     */
    private var scrollOffset = 0
    private var deepLink = ""
    /**
     * Stops resolveCategoryPath from running again on later subcategory responses once the deep
     * link path has been built.
     */
    private var categoryPathResolved = false
    /**
     * Keeps mainCategory fixed to the first category shown, while category follows each later
     * showCategory call.
     */
    private var mainCategorySet = false
    private var subCategories = ArrayList<SubCategory>()
    private var contentTypes = ArrayList<BaseContentType>()
    private var filters = ArrayList<Filter>()
    /**
     * Rows for the adapter, holding Gson-parsed results from every page loaded so far plus an
     * optional null loading placeholder; cleared on each reset.
     */
    private var items = ArrayList<Any?>()
    private var filterValues = HashMap<String, String>()
    /**
     * Query parameters for content requests, taken from the filter screen's result and cleared
     * when a subcategory is tapped.
     */
    private var filterParams = HashMap<String, Any>()

    override fun onSurveySelected(mSurvey: Survey) {
        SurveyDetailActivity.startSurveyContent(this, mSurvey.id, "survey.survey")
    }

    override fun onExamSelected(mExam: Exam) {
        ExamDetailActivity.startForExam(this, mExam.id, "exam.exam")
    }

    override fun onLearningPathClick(mLearningPath: LearningPath) {
        PathwayDetailActivity.navigateToPathwayDetailActivity(this, mLearningPath.id)
    }

    override fun onClick(mCourse: Course) {
        CourseDetailActivity.launch(this, mCourse.id)
    }

    override fun onClassClick(mClasses: Classes) {
        ClassesDetailActivity.startWithFragment(this, mClasses.id)
    }

    override fun showToolbar() {
        setupToolbar(toolBar, "", dataManager)
    }


    override fun getLayoutResId(): Int {
        return R.layout.view_recyclerview_match_toolbar_contraint
    }

    // Category resolution from hierarchy
    private fun resolveCategoryPath(categoriesList: ArrayList<SubCategory>) {

        // Each variable tracks the node at one depth of the current search path. Inner levels are
        // reset to null when the search moves to a new parent, so a match leaves only the
        // ancestors of the match set.
        var mainNav: SubCategory? = null
        var subNav: SubCategory? = null
        var subSubNav: SubCategory? = null
        var lastSubNav: SubCategory? = null

        // Find the category in the hierarchy by traversing the tree,
        // keeping the path of the nodes visited so far
        run loop@{
            // The return@loop calls inside the forEach lambdas leave the whole labeled run block,
            // which ends every level of the search at the first match.
            for (category1 in categoriesList) {
                mainNav = category1
                subNav = null
                subSubNav = null
                if (category1.id == categoryId) {
                    // Found the category at top level
                    return@loop
                }

                category1.child_list?.forEach { child1 ->
                    subNav = child1
                    subSubNav = null
                    if (child1.id == categoryId) {
                        // Found the category at second level
                        return@loop
                    }

                    child1.child_list?.forEach { child2 ->
                        subSubNav = child2
                        if (child2.id == categoryId) {
                            // Found the category at third level
                            return@loop
                        }

                        // A fourth-level match is recorded in lastSubNav; subSubNav and subNav
                        // keep its ancestors from the outer iterations.
                        child2.child_list?.forEach { child3 ->
                            if (child3.id == categoryId) {
                                // deepest level
                                lastSubNav = child3
                                return@loop
                            }
                        }
                    }
                }
            }
        }

        // Build the categories list based on found navigation path
        categories.clear()

        // Add top level
        mainNav?.let {
            // Rebuilds the breadcrumb from the top down. For example, an id found at the third
            // level gives categories [top, child1, child2], and subCategories becomes child1's
            // children, meaning child2 and its siblings, if child2 has children.
            categories.add(Category(it.id, it.name, ""))
            subCategories.clear()
        }

        // Add second level
        subNav?.let {
            categories.add(Category(it.id, it.name, ""))
            if (it.child_list.isNullOrEmpty()) {
                subCategories.clear()
            } else {
                // A second-level category that has children shows its siblings from the top-level
                // node's list as the subcategory row.
                subCategories = mainNav?.child_list ?: ArrayList()
            }
        }

        // Add third level
        subSubNav?.let {
            categories.add(Category(it.id, it.name, ""))
            if (it.child_list.isNullOrEmpty()) {
                subCategories.clear()
            } else {
                subCategories = subNav?.child_list ?: ArrayList()
            }
        }

        // Add last level
        lastSubNav?.let {
            categories.add(Category(it.id, it.name, ""))
            // Fourth-level categories have no children shown here, so the subcategory row is
            // emptied.
            subCategories.clear()
        }

        categories.forEach {
            Logger.log(" --------- catList.forEach ${it.name}")
        }
        categoriesList.forEach {
            Logger.log(" --------- mainSubcategoryList.forEach ${it.name}")
        }

        // Mark as resolved to avoid recalculating
        categoryPathResolved = true
    }

    // UI Setup
    fun setupRecyclerView() {
        // Reset on every first load so the toolbar fade starts from transparent for the new list.
        scrollOffset = 0
        val firstSetup = !::layoutManager.isInitialized
        if (firstSetup) {
            layoutManager = LinearLayoutManager(this)
            rvItem.layoutManager = layoutManager
        }
        rvItem.adapter = adapter
        // A large view cache keeps many off-screen rows bound instead of rebinding them while
        // scrolling.
        rvItem.setItemViewCacheSize(300)

        // Show/hide no results message
        if (items.isEmpty()) {
            clNoResults.visibility = View.VISIBLE
            imgSearch.setImageFromResource(R.drawable.ic_v2_unable_file_result)
            tvNoResultsFound.text = dataManager.getDict("no_results_suggest")
        } else {
            clNoResults.visibility = View.GONE
        }

        // Listeners are registered once; later first loads reuse them.
        if (!firstSetup) return

        rvItem.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                scrollOffset += dy
                if (scrollOffset > 200) {
                    // Above 200 px the header color is used as is. Below that, each lower band
                    // prefixes a smaller alpha byte to the header's RRGGBB, making the toolbar
                    // more transparent, and at 30 px or less it is fully transparent. This assumes
                    // headerBackgroundColor is a six-digit hex color.
                    toolBar.setBackgroundColorHex(dataManager.headerBackgroundColor)
                } else if (scrollOffset > 180) {
                    toolBar.setBackgroundColorHex("#E6${dataManager.headerBackgroundColor.replace("#", "")}")
                } else if (scrollOffset > 150) {
                    toolBar.setBackgroundColorHex("#D9${dataManager.headerBackgroundColor.replace("#", "")}")
                } else if (scrollOffset > 120) {
                    toolBar.setBackgroundColorHex("#CC${dataManager.headerBackgroundColor.replace("#", "")}")
                } else if (scrollOffset > 100) {
                    toolBar.setBackgroundColorHex("#B3${dataManager.headerBackgroundColor.replace("#", "")}")
                } else if (scrollOffset > 80) {
                    toolBar.setBackgroundColorHex("#A6${dataManager.headerBackgroundColor.replace("#", "")}")
                } else if (scrollOffset > 50) {
                    toolBar.setBackgroundColorHex("#80${dataManager.headerBackgroundColor.replace("#", "")}")
                } else if (scrollOffset > 30) {
                    toolBar.setBackgroundColorHex("#66${dataManager.headerBackgroundColor.replace("#", "")}")
                } else {
                    toolBar.setBackgroundColor(0)
                }
            }
        })

        rvItem.observeVisibleRange(layoutManager) { firstPosition, lastPosition ->
            if (!loading &&
                firstPosition <= lastPosition + 1 &&
                firstPosition != 0 && lastPosition != -1
            ) {
                // A page request starts only if the last response reported a next page; the flag
                // is cleared again in removeLoadingItem when that page arrives or fails.
                baseResponseList.next?.let { nextPage ->
                    loading = true
                    loadNextPage(nextPage)
                }
            }
        }
    }

    override fun onMultiTypeItemClicked(
        categoryId: Int,
        contentType: ContentTypeLite,
        isSelected: Boolean,
        position: Int,
    ) {
        // Use ContentTypeHelper to open the appropriate content detail
        ContentTypeHelper.openContentDetail(
            this,
            false,
            contentType.code,
            categoryId,
            isSelected,
            position
        )
    }

    /**
     * Collapsing scrolls back to the top and zeroes the offset, so the upward scroll deltas push
     * it negative and the toolbar stays transparent.
     */
    override fun onExpandChanged(expanded: Boolean) {
        isExpanded = expanded
        if (!expanded) {
            rvItem.smoothScrollToPosition(0)
            scrollOffset = 0
        }
    }

    /**
     * With no placeholder, this only clears the flags. Otherwise it removes the null row at
     * loadingIndex - 1; for example, with 20 rows the placeholder is added at index 20,
     * loadingIndex becomes 21, and index 20 is removed.
     */
    fun removeLoadingItem() {
        when (loadingIndex) {
            -1 -> {
                loading = false
                loadingIndex = -1
            }
            else -> {
                items.removeAt(loadingIndex-1)
                adapter.updateSearchList(items, isExpanded)
                loading = false
                loadingIndex = -1
            }
        }
    }

    /**
     * Starts a fresh first load for the tapped id, clearing filters, rows and subcategories, so
     * showCategoryList rebinds the adapter instead of appending.
     */
    override fun onSubcategoryClick(catName: String, id: Int) {
        categoryId = id
        checkInAllowed = false
        page = 1
        loading = false
        items.clear()
        subCategories.clear()

        filterParams.clear()

        loadCategories()
    }

    override fun showCategory(category: Category) {

        if (!mainCategorySet) {
            mainCategory = category
            mainCategorySet = true
        }
        this.category = category
        // The shown category is appended, so the breadcrumb grows by one entry for each category
        // response.
        categories.add(category)
    }

    override fun showCategoryList(baseResponseList: BaseResponseList) {
        parseResponse(baseResponseList)
        invalidateOptionsMenu()

        // A false flag means a fresh load, which needs the adapter and list rebuilt. A true flag
        // means a next page was appended to items by parseResponse, which only needs the
        // placeholder removed and the adapter updated.
        if (!checkInAllowed) {
            checkInAllowed = true

            bindAdapterData()
            setupRecyclerView()
        } else {
            removeLoadingItem()
        }
    }

    fun bindAdapterData() {
        adapter.setAdapterData(
            dataManager,
            items,
            baseResponseList.count!!,
            subCategories,
            category,
            mainCategory,
            categoryId,
            categories,
            contentTypes,
            filterParams, this, filters
        )
        adapter.setClickListeners(this, this, this, this, this, this, this, this)
    }

    override fun showError(error: Throwable) {
        // The guard always holds when loadingIndex is -1, so the flags are still cleared; an
        // existing placeholder is removed so paging can retry.
        if (loadingIndex <= items.size) removeLoadingItem()
        Logger.error(error.message.toString())
        showToast(error.message.toString())
        ServiceResult.onThrowableException(this@NewCategoryDetailActivity, error)
    }

    fun loadNextPage(page: Int) {
        this.page = page
        // The null row is the loading placeholder. The insert notification is posted to run after
        // the current layout pass.
        items.add(null)

        rvItem.post { scrollToBottom() }
        loadingIndex = items.size
        loadFilteredItems()
    }

    private fun scrollToBottom() {
        adapter.notifyItemInserted(
            items.size - 1
        )
    }

    private fun loadFilteredItems() {
        if (NetworkHelper.checkNetworkAvailable(this, true, dataManager)) {
            presenter.fetchSubCategoryContent(page, categoryId, filterParams)
        } else {
            // Offline, the placeholder is removed on a later frame so the inserted row is notified
            // first.
            rvItem.post { if (loadingIndex <= items.size) removeLoadingItem() }
        }
    }

    fun loadCategories() {
        if (NetworkHelper.checkNetworkAvailable(this, true, dataManager)) {
            presenter.loadCategoryDetail(page, extraCategoryId, categoryId)
        }
    }

    /**
     * Appends results rather than replacing them, so callers must clear items before a first load.
     * Round-tripping through a JSONArray string lets Gson build untyped objects (maps, lists,
     * numbers) for the adapter to interpret; filters, by contrast, are replaced by each response.
     */
    fun parseResponse(baseResponseList: BaseResponseList) {
        this.baseResponseList = baseResponseList
        contentTypes = baseResponseList.content_type_results ?: ArrayList()
        items.addAll(
            Gson().fromJson<ArrayList<Any?>>(
                JSONArray(baseResponseList.results).toString(),
                object : TypeToken<ArrayList<Any?>>() {}.type
            )
        )
        filters = Gson().fromJson(
            JSONArray(
                baseResponseList.filter_list ?: ArrayList<Any>()
            ).toString(),
            object : TypeToken<ArrayList<Filter>>() {}.type
        )

    }

    override fun showSubCategories(mainSubcategoryList: ArrayList<SubCategory>) {
        // Resolve the category path once when opened from a deep link
        if (deepLink.contains("?id=") && !categoryPathResolved) {
            resolveCategoryPath(mainSubcategoryList)
            extraCategoryId = null
        } else {
            subCategories = mainSubcategoryList
        }
    }

    override fun attachDataManager(dataManager: DataManager) {
        this.dataManager = dataManager
        toolBar.setBackgroundColor(0)
        toolBar.bringToFront()
    }

    fun readIntentExtras() {
        val intentExtras = intent.extras
        if (intentExtras != null) {
            categoryId = intentExtras.getInt(EXTRAS_CATEGORY_ID)
            deepLink = intentExtras.getString(EXTRAS_DEEP_LINK) ?: ""
            // An id query parameter in the deep link overrides the plain extra; a non-numeric
            // value yields 0. The plain extra is then kept separately in extraCategoryId.
            if (Uri.parse(deepLink).getQueryParameter("id") != null) {
                val urlId: String? = Uri.parse(deepLink).getQueryParameter("id")
                categoryId = urlId?.toIntOrNull() ?: 0
                extraCategoryId = intentExtras.getInt(EXTRAS_CATEGORY_ID)
            }
        }
    }

    override fun onCategoriesReady(catList: ArrayList<Category>) {
        // Takes the last element's id as the current category, then reverses the list so that
        // element comes first. For example, [A, B, C] gives categoryId C.id and categories [C, B,
        // A].
        categories = catList
        categoryId = catList[catList.lastIndex].id
        categories.reverse()

        checkInAllowed = false

        page = 1
        loading = false
        items.clear()
        subCategories.clear()

        loadCategories()
    }

    fun loadInitialData() {
        presenter.navigateToFilter()
        presenter.goBack()
    }

    override fun showLoading() {
        // The full-page loader is used only for first loads; paging shows the placeholder row
        // instead.
        if (!checkInAllowed)
            pageLoader?.showLoading()
    }

    override fun hideLoading() {
        if (!checkInAllowed)
            pageLoader?.showContent()
    }

    override fun showProgress(code: Int) {
        // Clears any placeholder before showing the alert for the returned code, so scrolling can
        // trigger paging again.
        if (loadingIndex <= items.size) removeLoadingItem()
        ServiceResult.onAlertError(this@NewCategoryDetailActivity, code, dataManager)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection must come before attachView, and the extras must be read before
        // loadCategories, which sends categoryId and extraCategoryId.
        activityComponent.inject(this)
        presenter.attachView(this)
        readIntentExtras()
        loadInitialData()
        loadCategories()
    }

    override fun onDestroy() {
        super.onDestroy()
        presenter.detachView()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        when (requestCode) {
            1 -> {
                if (resultCode == Activity.RESULT_OK) {
                    // Request 1 applies filters to the current category: the same extra is stored
                    // as both maps, and the list reloads from page 1 as a first load.
                    filterParams = data?.getSerializableExtra("filter_data") as HashMap<String, Any>
                    filterValues = data?.getSerializableExtra("filter_data") as HashMap<String, String>

                    checkInAllowed = false
                    page = 1
                    loading = false
                    items.clear()
                    loadFilteredItems()
                }
            }
            8 -> {
                if (resultCode == Activity.RESULT_OK) {
                    filterValues = data?.getSerializableExtra("filter_data") as HashMap<String, String>
                    filterParams = data?.getSerializableExtra("filter_data") as HashMap<String, Any>

                    // Request 8 picks the deepest selected level, where "0" means none. For
                    // example, {"1":"4", "2":"9", "3":"0"} selects 9, while {"1":"0"} selects
                    // nothing and no reload happens. Only level 1's name is added to the
                    // breadcrumb.
                    val newCategoryId = if (filterValues["1"] != null && filterValues["1"] != "0") {
                        categories.add(Category(filterValues["1"]!!.toInt(), filterValues["name1"], ""))
                        var selectedId = filterValues["1"]!!.toInt()
                        if (filterValues["2"] != "0") {
                            selectedId = filterValues["2"]!!.toInt()
                            if (filterValues["3"] != "0") {
                                selectedId = filterValues["3"]!!.toInt()
                            }
                        }
                        selectedId
                    } else 0

                    // Reloads only when the chosen category differs from the one already shown.
                    if (newCategoryId != 0 && newCategoryId != categoryId) {
                        categoryId = newCategoryId
                        checkInAllowed = false
                        page = 1
                        loading = false
                        items.clear()

                        loadCategories()
                    }
                }
            }
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            onBackPressed()
        }
        return super.onOptionsItemSelected(item)
    }

    companion object {
        val EXTRAS_CATEGORY_ID: String = "EXTRAS_CATEGORY_ID"
        val EXTRAS_DEEP_LINK: String = "EXTRAS_DEEP_LINK"
        /**
         * Both extras are always written; deepLink defaults to "", which readIntentExtras treats
         * as having no id parameter.
         */
        fun start(activity: Activity, categoryId: Int, deepLink: String = "") {
            val intent = Intent(activity, NewCategoryDetailActivity::class.java).apply {
                putExtra(EXTRAS_CATEGORY_ID, categoryId)
                putExtra(EXTRAS_DEEP_LINK, deepLink)
            }
            activity.startActivity(intent)
        }
    }
}
