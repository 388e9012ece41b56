/*
 * Shows a paged list of exams in a RecyclerView, loading pages through ExamListPresenter from a
 * source picked by the "ARGS_TYPE" argument, and lets the user narrow it through FilterActivity.
 * onViewCreated reads the arguments, attaches the presenter and requests page 1. The presenter
 * answers through showExams, which parses the response into the shared exams list and, on the
 * first answer, binds the adapter and sets up scrolling. Scrolling near the end appends a null
 * placeholder and requests the next page named by the last response; the placeholder is removed
 * when that page arrives. A filter result resets the page, the list and hasBottom, so the sequence
 * restarts from page 1.
 */
package com.talsazo.hrd.ui.main.content.main.exam.list

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.graphics.PorterDuff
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
import com.talsazo.hrd.data.model.response.success.exam.Exam
import com.talsazo.hrd.data.model.response.success.filter.Filter
import com.talsazo.hrd.data.remote.ServiceResult
import com.talsazo.hrd.extension.observeVisibleRange
import com.talsazo.hrd.extension.setBackgroundColorHex
import com.talsazo.hrd.ui.main.content.main.exam.detail.ExamDetailActivity
import com.talsazo.hrd.ui.main.filter.FilterActivity
import com.talsazo.hrd.ui.main.learningprogram.detail.LearningProgramDetailActivity
import com.talsazo.hrd.util.ContentTypeHelper
import com.talsazo.hrd.util.MultiTypeItemClickListener
import com.talsazo.hrd.util.NetworkHelper
import com.talsazo.kha.R
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import kotlinx.android.synthetic.main.view_recyclerview_toolbar.*
import logging.Logger
import org.json.JSONArray
import app.exam2.ExamViewHolder
import javax.inject.Inject

class ExamListFragment : BaseMvpFragment(), ExamListView, ExamViewHolder.ClickListener, MultiTypeItemClickListener {

    // region — Fragment factory methods ────────────────────────────────────────

    companion object {
        /**
         * Used for lists scoped to a category, instructor, content provider or learning program;
         * type selects the branch in loadData, and contentType is read only by the instructor and
         * content provider branches.
         */
        fun newInstance(contentId: Int, contentTypeId: Int, contentType: String?, type: String): ExamListFragment {
            return ExamListFragment().apply {
                this.arguments = Bundle().apply {
                    putInt("ARGS_CONTENT_ID", contentId)
                    putInt("ARGS_CONTENT_TYPE_ID", contentTypeId)
                    putString("ARGS_CONTENT_TYPE", contentType)
                    putString("ARGS_TYPE", type)
                }
            }
        }

        /**
         * @param title        标题的字典键，显示在 Toolbar 上
         * @param filterData   筛选条件 Map，可为 null
         * @param isQuiz       传给 Adapter 的标志
         */
        fun newInstanceWithFilter(
            title:      String,
            filterData: HashMap<String, String>? = null,
            isQuiz:     Boolean = false
        ) = ExamListFragment().apply {
            arguments = Bundle().apply {
                putString("ARGS_TITLE", title)
                // filterData may be null; readArguments then keeps its empty default map.
                putSerializable("ARGS_FILTER", filterData)
            }
            // isQuiz is set on the instance rather than in the arguments, and it reaches the
            // adapter only through bindAdapter.
            this.isQuiz = isQuiz
        }
    }

    // endregion ────────────────────────────────────────────────────────────────

    // region — 依赖注入 ────────────────────────────────────────────────────────────

    @Inject lateinit var presenter: ExamListPresenter
    /**
     * Both are injected in onCreate, so they are ready by onViewCreated.
     */
    @Inject lateinit var adapter: ExamListAdapter

    // endregion

    // region — State ────────────────────────────────────────────────────────────────

    private lateinit var mDataManager: DataManager
    private lateinit var layoutManager: LinearLayoutManager

    private var contentId = 0
    private var contentTypeId = 0
    /**
     * Read once on first access; empty when the argument is absent, as with newInstanceWithFilter.
     */
    private val contentType: String by lazy { arguments?.getString("ARGS_CONTENT_TYPE") ?: "" }
    private var argsType = ""

    /**
     * Holds the last page response; its next field drives paging, so parseResponse must set it
     * before the scroll listener can fire.
     */
    private lateinit var mBaseResponseList: BaseResponseList
    /**
     * True while a next-page request is in flight; it stops the scroll listener from asking again
     * and is cleared in removeLoadingItem.
     */
    private var loading: Boolean = false
    /**
     * One past the placeholder's index, or -1 when no placeholder is pending.
     */
    private var pendingIndex: Int = -1
    private var page = 1
    private var totalCount = 0

    private var title = ""
    /**
     * Query parameters sent with each load; after filtering, its "category" key is rewritten from
     * categoryFilter.
     */
    private var filterData = hashMapOf<String, Any>()
    /**
     * Category levels "1" to "4" as returned by FilterActivity, where "0" means the level is not
     * chosen.
     */
    private var categoryFilter = hashMapOf<String, String>()
    private var filters = arrayListOf<Filter>()
    private var subCategories = arrayListOf<SubCategory>()
    private var isQuiz = false
    private var toolbarBackEnabled = true

    private val exams = arrayListOf<Exam?>()

    // endregion ────────────────────────────────────────────────────────────────

    // region — Protocol 方法 ────────────────────────────────────────────────────────────

    /**
     * 保存 DataManager，并将主题背景色应用到导航栏。
     */
    override fun setDataManager(mDataManager: DataManager) {
        this.mDataManager = mDataManager
        // toolBar comes from the synthetic view binding, so this must run after the view exists.
        toolBar.setBackgroundColorHex(mDataManager.headerBackgroundColor)
    }

    override fun getLayoutId(): Int = R.layout.view_recyclerview_toolbar

    override fun showLoading() {
        // hasBottom marks that the adapter is already bound; after that the full-screen loading
        // state is skipped and later pages show only the placeholder row.
        if (!hasBottom) emptyView?.showLoading()
        layoutEmpty.visibility = View.GONE
    }

    override fun hideLoading() {
        if (!hasBottom) emptyView?.showContent()
    }

    override fun showError(error: Throwable) {
        Logger.e(error.message.toString())
        showToast(error.message.toString())
        ServiceResult.onThrowableException(hostActivity, error)
    }

    override fun showProgress(errorCode: Int) {
        ServiceResult.onAlertError(hostActivity, errorCode, mDataManager)
    }

    override fun showToolbarTitle() {
        setupToolbarCentered(toolBar, mDataManager.getDict(title), mDataManager)
    }

    override fun showExams(mBaseResponseList: BaseResponseList) {
        parseResponse(mBaseResponseList)
        // Runs after parsing so the empty message reflects the items just added.
        updateEmptyState()

        // On the first response, or the first after a filter reset, the adapter is bound and the
        // scroll listener attached; later responses only drop the placeholder, because the new
        // items were appended after it.
        if (!hasBottom) {
            hasBottom = true
            bindAdapter()
            setupRecyclerView()
        } else {
            removeLoadingItem()
        }
    }

    override fun onMultiTypeItemClicked(position: Int, contentType: ContentTypeLite, isSelected: Boolean, index: Int) {
        ContentTypeHelper.openContentDetail(
            hostActivity, false, contentType.code, position, isSelected, index
        )
    }

    override fun onExamSelected(mExam: Exam) {
        ExamDetailActivity.startForExam(hostActivity, mExam.id, "exam.exam")
    }

    // endregion ────────────────────────────────────────────────────────────────

    // region — Lifecycle ────────────────────────────────────────────────────────────────

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        fragmentComponent.inject(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        presenter.attachView(this)
        readArguments()
        // readArguments must come before startPresenter, because the toolbar title and filterData
        // come from the arguments.
        startPresenter()

        // Requests page 1 when nothing is bound yet.
        if (!hasBottom) loadData()
        // If a next page was in flight when the view was recreated, it is requested again with the
        // current page number.
        if (loading) loadData()
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.menu_filter, menu)
        for (i in 0 until menu.size()) {
            val drawable = menu.getItem(i).icon
            // mutate gives this icon its own drawable state, so the tint does not carry over to
            // other uses of the same resource.
            drawable?.mutate()
            drawable?.setColorFilter(Color.parseColor(mDataManager.headerTextColor), PorterDuff.Mode.SRC_ATOP)
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> if (toolbarBackEnabled) hostActivity.onBackPressed()
            R.id.menu_filter  -> {
                // Filtering a learning program uses filter type 3 and hides the mandatory option;
                // every other list uses type 1.
                val isLearningProgram = argsType == LearningProgramDetailActivity.velraLioTag
                FilterActivity.startForFragment(
                    hostActivity,
                    this,
                    filterList  = filters,
                    filterCategoryList = subCategories,
                    filterData  = filterData,
                    filterDataSubCategory = categoryFilter,
                    requestCode = 1,
                    filterType  = if (isLearningProgram) 3 else 1,
                    isShowMandatory = !isLearningProgram
                )
            }
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Request code 1 matches the one passed to FilterActivity in onOptionsItemSelected.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            var categoryKey = 0
            // Clearing hasBottom makes the next showExams rebind the adapter and attach a new
            // scroll listener for the fresh list.
            hasBottom = false
            page = 1
            exams.clear()
            filterData = data?.getSerializableExtra("filter_data") as HashMap<String, Any>
            categoryFilter = data.getSerializableExtra("filter_data_category") as HashMap<String, String>

            // 取最深一级已选择（非 "0"）的分类
            if (categoryFilter["1"] != null && categoryFilter["1"] != "0") {
                categoryKey = categoryFilter["1"]!!.toInt()
                if (categoryFilter["2"] != "0") {
                    categoryKey = categoryFilter["2"]!!.toInt()
                    if (categoryFilter["3"] != "0") {
                        categoryKey = categoryFilter["3"]!!.toInt()
                        if (categoryFilter["4"] != "0") {
                            categoryKey = categoryFilter["4"]!!.toInt()
                        }
                    }
                }
            }

            if (categoryKey != 0) filterData["category"] = categoryKey.toString()
            else filterData.remove("category")

            loadData()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with attachView in onViewCreated.
        presenter.detachView()
    }

    // endregion ────────────────────────────────────────────────────────────────

    // region — Helpers ────────────────────────────────────────────────────────────

    fun bindAdapter() {
        // The adapter receives this same exams list instance, so items added here appear once the
        // adapter is notified.
        adapter.initialize(hostActivity, mDataManager, exams, totalCount, isQuiz)
        adapter.setListeners(this, this)
    }

    override fun startPresenter() {
        presenter.onDataReady()
        presenter.showToolbarTitle()
    }

    /**
     * 从 Arguments 中读取 contentId / contentTypeId / argsType 及筛选数据。
     * 若携带标题则显示 Toolbar 并启用返回，否则隐藏 Toolbar 并禁用返回。
     */
    fun readArguments() {
        val bundle = arguments ?: return
        contentId     = bundle.getInt("ARGS_CONTENT_ID")
        contentTypeId = bundle.getInt("ARGS_CONTENT_TYPE_ID")
        argsType      = bundle.getString("ARGS_TYPE") ?: ""

        // The toolbar is hidden by default; only lists opened with a title, as from
        // newInstanceWithFilter, show it and treat home as back.
        toolBar.visibility = View.GONE
        toolbarBackEnabled = false

        bundle.getString("ARGS_TITLE")?.let {
            title = it
            toolBar.visibility = View.VISIBLE
            toolbarBackEnabled = true
        }

        bundle.getSerializable("ARGS_FILTER")?.let {
            filterData = it as HashMap<String, Any>
        }
    }

    /**
     * 根据 argsType 调用对应的 Presenter 方法加载 Exam 列表。
     * 网络不可用时不加载；使用 [page] 作为页码。
     */
    override fun loadData() {
        // Returns without requesting when NetworkHelper reports no network.
        if (!NetworkHelper.checkNetworkAvailable(hostActivity, true, mDataManager)) return
        // Unknown or empty types, including every list from newInstanceWithFilter, fall through to
        // the general exam list with filterData.
        when (argsType) {
            "category"     -> presenter.loadCategoryContent(contentId, contentTypeId, page, filterData)
            "instructor"   -> presenter.loadInstructorContent(contentId, contentType, page)
            "contentprovider" -> presenter.loadContentProviderContent(contentId, contentType, page)
            LearningProgramDetailActivity.velraLioTag ->
                presenter.loadVelraLioDetail(contentId, contentTypeId, page, filterData)
            else ->presenter.loadExamList(page, filterData)
        }
    }

    private fun updateEmptyState() {
        if (exams.isEmpty()) {
            tvEmpty?.text = mDataManager.getDict("no_contents")
            layoutEmpty?.visibility = View.VISIBLE
        } else {
            layoutEmpty?.visibility = View.GONE
        }
    }

    /** 加载下一页：记录页码，插入占位 null 并通知 Adapter，然后请求数据 */
    override fun loadNextPage(nextPage: Int) {
        page = nextPage
        // Example: with 10 exams the null goes to index 10, size becomes 11 and pendingIndex is
        // 11. The next page is appended after the null, so removeLoadingItem still finds it at
        // index 10.
        exams.add(null)
        // Posted so the adapter is not notified inside the scroll callback that triggered this.
        rvItem.post { adapter.notifyLoadingInserted(exams.size - 1) }
        pendingIndex = exams.size
        loadData()
    }

    /** 移除占位 null，刷新 Adapter，重置 pending 状态 */
    override fun removeLoadingItem() {
        // With no placeholder pending (the first page or a filter reload), only the flags are
        // reset.
        if (pendingIndex == -1) {
            loading = false
            pendingIndex = -1
            return
        }
        exams.removeAt(pendingIndex - 1)
        adapter.setExamList(exams)
        loading = false
        pendingIndex = -1
    }

    /** 初始化 LayoutManager 并配置分页监听 */
    fun setupRecyclerView() {
        layoutManager = LinearLayoutManager(hostActivity)
        rvItem.layoutManager = layoutManager
        rvItem.adapter = adapter

        // Loads only when no request is in flight, lastInScreen is at most one past lastPosition,
        // lastInScreen is not 0, lastPosition is not -1, and the last response names a next page;
        // a null next stops paging.
        rvItem.observeVisibleRange(layoutManager) { lastInScreen, lastPosition ->
            // 未在加载、已滚动到底部且列表非空时，若后端存在下一页则加载
            if (!loading
                && lastInScreen <= lastPosition + 1
                && lastInScreen != 0
                && lastPosition != -1) {
                mBaseResponseList.next?.let { nextPage ->
                    loadNextPage(nextPage)
                    // Set after the request is made; removeLoadingItem clears it when the page
                    // arrives.
                    loading = true
                }
            }
        }
    }

    /** 解析后端返回的分页 JSON，提取当前页的内容列表和总数 */
    fun parseResponse(mBaseResponseList: BaseResponseList) {
        this.mBaseResponseList = mBaseResponseList
        val results = mBaseResponseList.results
        val gson = Gson()
        val type = object : TypeToken<Collection<Exam>>() {}.type
        // results are rebuilt as a JSON array string so that Gson can deserialize them into Exam
        // objects.
        val jsonString: String = JSONArray(results).toString()
        val parsed: Collection<Exam> = gson.fromJson(jsonString, type)
        // Appends, so the list grows page by page; only onActivityResult clears it.
        exams.addAll(parsed)
        // Each response must carry count; the value reaches the adapter only through bindAdapter
        // on the first response.
        totalCount = this.mBaseResponseList.count!!
    }

    // endregion ────────────────────────────────────────────────────────────────
}
