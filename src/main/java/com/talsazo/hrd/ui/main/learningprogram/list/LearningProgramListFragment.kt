/*
 * Shows a paged list of learning programs, either as a plain browse list or as search results for
 * a keyword, with the presenter doing the network calls. In onViewCreated the presenter is
 * attached, and then showEmptyState makes the presenter hand back the DataManager. Then loadData
 * asks for the first page, and the presenter replies through showLearningPrograms. The first reply
 * binds the adapter and the RecyclerView. Later replies drop the null loading row that the scroll
 * observer added when it asked for the next page. A filter result resets the page and the list,
 * rebuilds the query parameters and loads again.
 */
package com.talsazo.hrd.ui.main.learningprogram.list

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.talsazo.core.view.TextViewCustom
import com.talsazo.hrd.R as HrdR
import com.talsazo.hrd.base.mvp.BaseMvpFragment
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.base.BaseResponseList
import com.talsazo.hrd.data.model.response.success.filter.Filter
import com.talsazo.hrd.data.model.response.success.learningprogram.LearningProgram
import com.talsazo.hrd.data.remote.ServiceResult
import com.talsazo.hrd.extension.observeVisibleRange
import com.talsazo.hrd.extension.setBackgroundColorHex
import com.talsazo.hrd.extension.setImageFromResource
import com.talsazo.hrd.extension.setImageTintRes
import com.talsazo.hrd.ui.main.filter.NewFilterActivity
import com.talsazo.hrd.ui.main.learningprogram.detail.LearningProgramDetailActivity
import com.talsazo.hrd.util.NetworkHelper
import com.talsazo.kha.R
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.santalu.emptyview.EmptyView
import java.lang.reflect.Type
import javax.inject.Inject
import org.json.JSONArray
import timber.log.Timber

/**
 * Class     : LearningProgramListFragment
 * Purpose   : fragment LearningProgramListFragment
 * below example to create the Fragment:
 * val newFragment = LearningProgramListFragment.newInstance(...)
 */
class LearningProgramListFragment : BaseMvpFragment(),
    LearningProgramListView,
    LearningProgramListAdapter.LearningProgramClickListener,
    viewholder.SearchTotalViewHolder.LoadingCallback {
    companion object {
        /**
         * Using the new operator in a fragment is discouraged by Android Lint , so if you're using inline arguments,
         * make sure you give the fragment an empty constructor and call it using this method.
         * The Fragment constructor is called when the fragment is recreated,
         * often after its host activity is destroyed, so you should assure that the Fragment has a no-arg constructor.
         * Your constructor can be empty, but make sure the constructor is present.
         * Default values are provided if no arguments are specified.
         */
        fun newInstance(
            isSearch: Boolean = false,
            keyword: String = ""
        ): LearningProgramListFragment {
            // The two values are set as plain properties on the new instance, not through an
            // arguments Bundle.
            return LearningProgramListFragment().apply {
                this.isSearch = isSearch
                this.keyword = keyword
            }
        }
    }

    @Inject
    lateinit var presenter: LearningProgramListPresenter

    @Inject
    lateinit var adapter: LearningProgramListAdapter

    private lateinit var layoutManager: LinearLayoutManager

    private lateinit var dataManager: DataManager

    private lateinit var responseList: BaseResponseList

    private var filters = ArrayList<Filter>()

    /**
     * Query parameters sent with every list or search request; a filter result replaces them
     * wholesale and then adds or removes "category".
     */
    private var filterParams = HashMap<String, Any>()

    /**
     * Keys "1" to "4" are category levels and values are ids as strings; "0" marks a level with
     * nothing selected.
     */
    private var categoryFilters = HashMap<String, String>()

    /**
     * The same list object is handed to the adapter; a null entry is the loading row appended by
     * loadNextPage.
     */
    private var learningPrograms = ArrayList<LearningProgram?>()

    /**
     * Next page to request: starts at 1, is taken from the response's next value when scrolling,
     * and is reset to 1 by a filter result.
     */
    private var page = 1

    /**
     * True while a next-page request is pending, which stops the scroll observer from firing
     * again; removeLoadingItem clears it.
     */
    private var loading = false

    /**
     * List size just after the null row is appended, so that row sits at loadingPosition - 1; -1
     * means there is no loading row.
     */
    private var loadingPosition = -1

    private var totalCount = 0

    var keyword = ""

    private var isSearch = false

    override fun getLayoutId(): Int {
        return R.layout.view_recyclerview_toolbar
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection must happen before onViewCreated uses presenter and adapter.
        fragmentComponent.inject(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The presenter must be attached before showEmptyState, because that call leads to
        // attachDataManager, which assigns the lateinit dataManager that loadData reads below.
        presenter.attachView(this)
        /** empty view
         */
        showEmptyState()

        // hasBottom false means the adapter is not bound yet, so the first page is requested.
        if (!hasBottom())
            loadData()

        if (loading)
            loadData()
    }

    /**
     * Passes the shared learningPrograms list and the current totalCount; later appends reach the
     * adapter through updateAdapterItems, not through a rebind.
     */
    fun bindAdapter() {
        adapter.also {
            it.setupAdapter(
                hostActivity,
                dataManager,
                learningPrograms,
                totalCount,
                isSearch
            )
            it.setListeners(this, this)
        }
    }

    /**
     * Results are appended before the loading row is removed; since addAll appends at the end, the
     * null row keeps its index.
     */
    override fun showLearningPrograms(mBaseResponseList: BaseResponseList) {
        addResults(mBaseResponseList)
        updateEmptyView()
        if (!hasBottom()) {
            setHasBottom(true)
            bindAdapter()
            setupRecyclerView()
        } else
            removeLoadingItem()
    }

    override fun onItemClick(learningProgram: LearningProgram) {
        LearningProgramDetailActivity.start(
            hostActivity,
            learningProgram.id
        )
    }

    /**
     * Nothing is requested when the network check fails; page, keyword and filterParams are read
     * from the fields at call time.
     */
    fun loadData() {
        if (NetworkHelper.checkNetworkAvailable(
                hostActivity,
                true,
                dataManager!!
            )
        ) {
            if (isSearch)
                presenter.requestSearchList(page, keyword, filterParams)
            else
                presenter.requestContentList(page, filterParams)
        }
    }

    /**
     * It will load another data
     */
    fun loadNextPage(nextPage: Int) {
        // Example: with 10 items, a null is appended at index 10, the size becomes 11 and
        // loadingPosition becomes 11. After 10 more results the null is still at index 10, and
        // removeLoadingItem removes index 10.
        page = nextPage
        learningPrograms.add(null)
        // The insert notification is posted to the RecyclerView's queue rather than sent inline
        // from the scroll callback.
        requireView().findViewById<RecyclerView>(HrdR.id.rvItem)
            .post { adapter.notifyItemInserted(learningPrograms.size - 1) }
        loadingPosition = this.learningPrograms.size

        loadData()
    }

    /**
     * Both branches refresh the adapter and clear loading and loadingPosition; only the second
     * removes the null row at loadingPosition - 1.
     */
    fun removeLoadingItem() {
        if (loadingPosition == -1) {
            adapter.updateAdapterItems(learningPrograms)
            loading = false
            loadingPosition = -1
        }else{
            learningPrograms.removeAt(loadingPosition-1)
            adapter.updateAdapterItems(learningPrograms)
            loading = false
            loadingPosition = -1
        }
    }

    private fun updateEmptyView() {
        if (learningPrograms.isEmpty())
            requireView().findViewById<LinearLayout>(HrdR.id.layoutNoResult).visibility = View.VISIBLE
        else
            requireView().findViewById<LinearLayout>(HrdR.id.layoutNoResult).visibility = View.GONE
    }

    /**
     * The full-screen EmptyView is used only before the adapter is bound; later pages show the
     * null loading row instead.
     */
    override fun hideLoading() {
        if (!hasBottom())
            requireView().findViewById<EmptyView>(HrdR.id.progressBar).showContent()
    }

    override fun showToolbarTitle() {
        val toolbar = requireView().findViewById<View>(HrdR.id.includeToolBar)
            .findViewById<Toolbar>(HrdR.id.toolBar)
        setupToolbarCentered(toolbar, dataManager.getDict("all_learning_program"), dataManager)
    }

    override fun showError(error: Throwable) {
        Timber.e(error.message.toString())
        showToast(error.message.toString())
        ServiceResult.onThrowableException(hostActivity, error)
    }

    /**
     * Receives an HTTP status from the presenter's error range and hands it to ServiceResult for
     * an alert.
     */
    override fun showProgress(code: Int) {
        ServiceResult.onAlertError(hostActivity, code, dataManager)
    }

    fun setupRecyclerView() {
        layoutManager = LinearLayoutManager(hostActivity)
        val rvItem = requireView().findViewById<RecyclerView>(HrdR.id.rvItem)
        rvItem.layoutManager = layoutManager
        rvItem.adapter = adapter
        // Asks for the next page when no load is pending, the first visible position is not 0 and
        // some item is visible; a null next value in the last response means there are no more
        // pages.
        rvItem.observeVisibleRange(layoutManager) { first, last ->
            if (!loading && first <= last + 1 && first != 0 && last != -1) {
                responseList.next?.apply {
                    if (NetworkHelper.checkNetworkAvailable(hostActivity, true, dataManager)) {
                        loadNextPage(this.toInt())
                        // loading is set after loadNextPage has already sent the request.
                        loading = true
                    }
                }
            }
        }
    }

    /**
     * The raw results are serialized through JSONArray and parsed by Gson into LearningProgram
     * objects; they are appended, and totalCount is overwritten with the latest count, or 0 when
     * count is null.
     */
    fun addResults(response: BaseResponseList) {
        responseList = response
        val type: Type = object : TypeToken<ArrayList<LearningProgram?>>() {}.type
        val learningPrograms =
            Gson().fromJson<ArrayList<LearningProgram?>>(
                JSONArray(response.results).toString(),
                type
            )
        this.learningPrograms.addAll(learningPrograms)
        totalCount = responseList.count ?: 0
    }

    /**
     * Called back from presenter.applyToolbarColor; this is where dataManager gets assigned, and
     * the toolbar color is applied here too.
     */
    override fun attachDataManager(dataManager: DataManager) {
        this.dataManager = dataManager
        requireView().findViewById<Toolbar>(HrdR.id.toolBar)
            .setBackgroundColorHex(dataManager.headerBackgroundColor)
    }

    override fun openFilter() {
        // A copy of filterParams is passed, so changes made on the filter screen don't alter the
        // field until a result comes back.
        NewFilterActivity.startForResultFromFragment(
            0,
            hostActivity,
            this,
            filters,
            HashMap<String, Any?>(filterParams)
        )
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // On an OK result, page and list are reset, and missing extras give empty maps.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            page = 1
            learningPrograms.clear()
            filterParams = data?.getSerializableExtra("filter_data") as? HashMap<String,Any> ?: HashMap()
            categoryFilters = data?.getSerializableExtra("filter_data_category") as? HashMap<String, String> ?: HashMap()
            // the deepest selected category level wins
            var categoryId = 0
            // Each deeper level is checked only when the level above is set. Example:
            // {"1":"5","2":"12","3":"0"} gives 5, then 12, and stops at level 3, so category
            // becomes "12". A level 1 that is absent or "0" leaves 0, and "category" is removed.
            if (categoryFilters["1"] != null && categoryFilters["1"] != "0") {
                categoryId = categoryFilters["1"]!!.toInt()
                if (categoryFilters["2"] != "0") {
                    categoryId = categoryFilters["2"]!!.toInt()
                    if (categoryFilters["3"] != "0") {
                        categoryId = categoryFilters["3"]!!.toInt()
                        if (categoryFilters["4"] != "0") {
                            categoryId = categoryFilters["4"]!!.toInt()
                        }
                    }
                }
            }

            if (categoryId != 0) filterParams["category"] = categoryId.toString()
            else filterParams.remove("category")
            // Once the adapter is bound, the reply takes the removeLoadingItem refresh path
            // instead of rebinding.
            loadData()
        }
    }

    override fun showLoading() {
        if (!hasBottom())
            requireView().findViewById<EmptyView>(HrdR.id.progressBar).showLoading()
    }

    /**
     * applyToolbarColor runs first because it assigns dataManager, which the getDict calls below
     * need. The keyword is shown in quotes; for example, java becomes "java".
     */
    fun showEmptyState() {
        presenter.applyToolbarColor()
        requireView().findViewById<TextViewCustom>(HrdR.id.tvNoResults).text =
            dataManager.getDict("no_results_suggest")

        requireView().findViewById<TextViewCustom>(HrdR.id.tvTextResult).text =
            String.format("\"%s\"", keyword)
        requireView().findViewById<ImageView>(HrdR.id.imgSearch).also {
            it.setImageFromResource(R.drawable.ic_v2_unable_file_result)
            it.setImageTintRes(R.color.gray_medium)
        }
        // Search mode hides the toolbar; the browse list gets its title through the presenter
        // instead.
        if (isSearch) {
            requireView().findViewById<View>(HrdR.id.includeToolBar).visibility = View.GONE
        } else presenter.updateToolbarTitle()

    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {

    }

    /**
     * Home triggers back navigation, and the superclass result is still returned.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> hostActivity.onBackPressed()
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * Pairs with attachView in onViewCreated.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        presenter.detachView()
    }
}
