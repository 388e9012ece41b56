/*
 * Shows a paged list of surveys in a RecyclerView, fetched through the presenter from one of
 * several sources chosen by the ARGS_TYPE argument, with optional filtering through
 * FilterActivity. On view creation it reads its arguments, runs the presenter setup and asks for
 * the first page. Each response reaches showSurveys, which parses the JSON results and appends
 * them to surveys. The adapter and scroll listener are built only while hasBottom is false, which
 * is the case on the first result. Later pages add a null loading row that removeLoadingItem takes
 * out again, and a filter result clears the list and restarts from page 1.
 */
package com.talsazo.hrd.ui.main.content.minor.survey.standalone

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
import com.talsazo.hrd.data.model.response.success.filter.Filter
import com.talsazo.hrd.data.model.response.success.survey.Survey
import com.talsazo.hrd.data.remote.ServiceResult
import com.talsazo.hrd.extension.observeVisibleRange
import com.talsazo.hrd.extension.setBackgroundColorHex
import com.talsazo.hrd.ui.main.content.minor.survey.detail.SurveyDetailActivity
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
import app.survey2.SurveyRowHolder
import java.lang.reflect.Type

class SurveyListFragment : BaseMvpFragment(), StandaloneSurveyView, SurveyRowHolder.SurveyClickListener,
    MultiTypeItemClickListener {

    /**
     * Read lazily from the arguments, with an empty string if it is absent; only the instructor
     * and content provider requests use it.
     */
    private val contentType: String by lazy {
        arguments?.getString(ARGS_CONTENT_TYPE) ?: ""
    }

    lateinit var presenter: StandaloneSurveyPresenter

    lateinit var adapter: SurveyListAdapter
    private lateinit var dataManager: DataManager

    /**
     * Selects the presenter call in loadData; any value other than the four listed cases, the
     * empty default included, loads the standalone survey list.
     */
    private var argsType = ""

    /**
     * Drives toolbar visibility and whether the home button goes back.
     */
    private var hasTitle = true
    /**
     * Set by newInstanceWithFilter directly on the instance rather than through the bundle, and
     * passed to the adapter in setupAdapter.
     */
    private var withFilter = false

    private var contentId:Int = 0
    private var contentTypeId:Int = 0

    private var filters = arrayListOf<Filter>()
    private var subCategories = arrayListOf<SubCategory>()

    /**
     * Sent with category, learning program and standalone requests; its "category" key holds the
     * category id picked on the filter screen.
     */
    private var filterData = hashMapOf<String, Any>()
    /**
     * Maps level keys "1" to "4" to selected category ids, where "0" means no selection at that
     * level.
     */
    private var categoryFilter = hashMapOf<String, String>()

    /**
     * Loaded surveys; a null entry marks the loading row while a next page is being fetched.
     */
    private var surveys = arrayListOf<Survey?>()
    /**
     * Latest page response; its next field decides whether scrolling to the end requests another
     * page.
     */
    lateinit private var responseList: BaseResponseList
    private var page = 1
    private var totalCount = 0
    private var loadingMore: Boolean = false

    /**
     * List size right after the loading row was added, so the row sits at pendingInsertIndex - 1;
     * -1 means no row is pending.
     */
    private var pendingInsertIndex = -1

    private var title = ""

    private lateinit var layoutManager: LinearLayoutManager

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // presenter and adapter are lateinit and not assigned anywhere else in this class, so
        // injection must happen before onViewCreated uses them.
        fragmentComponent.inject(this)
    }

    override fun initPresenter() {
        presenter.applyDataManager()
        presenter.setupToolbar()
    }

    override fun attachDataManager(dataManager: DataManager) {
        this.dataManager = dataManager
        // The toolbar is tinted with the header colour as soon as the data manager arrives.
        toolBar.setBackgroundColorHex(dataManager.headerBackgroundColor)
    }

    /**
     * Without a network, nothing is requested and any pending loading row is removed on the next
     * frame, which also clears loadingMore so paging can resume.
     */
    override fun loadData() {
        if (NetworkHelper.checkNetworkAvailable(baseActivity, true, dataManager)) {
            when(argsType) {
                "category"-> {
                    presenter.getCategoryContents(contentId, contentTypeId, page, filterData)
                }
                "instructor"-> {
                    presenter.getInstructorContents(contentId,contentType, page)
                }
                "contentprovider"-> {
                    presenter.getContentProviderContents(contentId,contentType, page)
                }
                LearningProgramDetailActivity.velraLioTag-> {
                    presenter.getVelraLioDetail(contentId,contentTypeId,page,filterData)
                }
                else->{
                    presenter.getSurveyStandaloneList(page, filterData)
                }
            }
        } else {
            rvItem.post { removeLoadingItem() }
        }
    }

    /**
     * Runs after each parse, so an empty first page shows the localized "no_contents" text.
     */
    private fun updateEmptyView() {
        if (surveys.isEmpty()) {
            minor_survey_empty_tv.text = dataManager.getDict("no_contents")
            empty_view.visibility = View.VISIBLE
        } else {
            empty_view.visibility = View.GONE
        }
    }

    /**
     * The toolbar starts hidden and is shown only when a title argument exists; filterData is
     * replaced only when the bundle holds a map, so a null map from newInstanceWithFilter leaves
     * it empty.
     */
    fun readArguments() {
        arguments?.let {
            contentId = it.getInt(ARGS_CONTENT_ID)
            contentTypeId = it.getInt(ARGS_CONTENT_TYPE_ID)
            argsType = it.getString(ARGS_TYPE) ?: ""
            toolBar.visibility = View.GONE
            hasTitle = false

            if (it.getString(ARGS_TITLE) != null) {
                title = it.getString(ARGS_TITLE) ?: ""
                toolBar.visibility = View.VISIBLE
                hasTitle = true
            }

            if (it.getSerializable(ARGS_FILTER) != null) {
                @Suppress("UNCHECKED_CAST")
                filterData = it.getSerializable(ARGS_FILTER) as HashMap<String, Any>
            }

        }
    }

    companion object Factory {

        private const val ARGS_CONTENT_ID   = "ARGS_CONTENT_ID"
        private const val ARGS_CONTENT_TYPE_ID   = "ARGS_CONTENT_TYPE_ID"
        private const val ARGS_TITLE   = "ARGS_TITLE"
        private const val ARGS_CONTENT_TYPE   = "ARGS_CONTENT_TYPE"
        private const val ARGS_TYPE = "ARGS_TYPE"
        private const val ARGS_FILTER = "ARGS_FILTER"

        /**
         * Used for the category, instructor, content provider and learning program sources; it
         * puts no title, so the toolbar stays hidden and the home button does nothing.
         */
        fun newInstance(
            id: Int,
            typeId:Int,
            contentType: String?,
            type: String
        ): SurveyListFragment {
            val fragment = SurveyListFragment()
            val bundle = Bundle()
            bundle.putInt(ARGS_CONTENT_ID, id)
            bundle.putInt(ARGS_CONTENT_TYPE_ID, typeId)
            bundle.putString(ARGS_CONTENT_TYPE, contentType)
            bundle.putString(ARGS_TYPE, type)
            fragment.arguments = bundle

            return fragment
        }

        /**
         * Puts no ARGS_TYPE, so argsType stays empty and loadData falls back to the standalone
         * survey list; ids default to 0.
         */
        fun newInstanceWithFilter(
            title: String,
            map: HashMap<String, String>? = null,
            f: Boolean = false
        ): SurveyListFragment {
            val fragment = SurveyListFragment()
            val bundle = Bundle()
            bundle.putString(ARGS_TITLE, title)
            bundle.putSerializable(ARGS_FILTER, map)
            fragment.arguments = bundle
            fragment.withFilter = f

            return fragment
        }
    }

    override fun loadNextPage(nextPage: Int) {
        page = nextPage
        // A null entry stands for the loading row at the end of the list
        surveys.add(null)
        rvItem.post {
            adapter.notifyItemInserted(surveys.size - 1)
        }
        // Worked example: 10 surveys plus the null give size 11, so the row is at index 10;
        // surveys appended later land after it, so removing index 10 still hits the null.
        pendingInsertIndex = surveys.size
        loadData()
    }

    fun setupRecyclerView() {
        layoutManager = LinearLayoutManager(baseActivity)

        rvItem.layoutManager = layoutManager
        rvItem.adapter = adapter

        rvItem.observeVisibleRange(layoutManager) { totalItemCount, lastVisibleItem ->
            if(!loadingMore && totalItemCount <= lastVisibleItem + 1 && totalItemCount != 0 && lastVisibleItem != -1) {
                val nextPage = responseList.next
                nextPage?.let {
                    loadNextPage(nextPage.toInt())
                    loadingMore = true
                }
            }
        }
    }

    fun setupAdapter() {
        // Receives the current list and total count; runs once for each fresh start of the list.
        adapter.initialize(baseActivity, dataManager, surveys, totalCount, withFilter)
        adapter.setListeners(this, this)
    }

    override fun onSurveySelected(survey: Survey) {
        SurveyDetailActivity.startSurveyContent(baseActivity, survey.id, "survey.survey")
    }

    fun parseResponse(baseResponse: BaseResponseList) {
        responseList = baseResponse
        val type: Type = object : TypeToken<Collection<Survey>>() {}.type
        // The raw results are written back out as a JSON array string, and Gson then reads that
        // string as Survey objects that are appended to the list.
        val json = JSONArray(baseResponse.results).toString()
        surveys.addAll(Gson().fromJson<Collection<Survey>>(json, type))
        // count must be present, otherwise the non-null assertion throws.
        totalCount = responseList.count!!
    }

    override fun showSurveys(baseResponse: BaseResponseList) {
        parseResponse(baseResponse)
        updateEmptyView()

        // After a filter reset hasBottom is false again, so the adapter is rebuilt with the
        // cleared and refilled list.
        if (!hasBottom) {
            hasBottom = true
            setupAdapter()
            setupRecyclerView()
        } else {
            removeLoadingItem()
        }
    }

    override fun showLoading() {
        // The full-screen loading state appears only before the first page; the empty message is
        // hidden during every load.
        if (!hasBottom) {
            emptyView.showLoading()
        }

        empty_view.visibility = View.GONE
    }

    override fun hideLoading() {
        if (!hasBottom) {
            emptyView.showContent()
        }
    }

    override fun setupToolbarTitle() {
        // The title argument is used as a dictionary key, not shown verbatim.
        val title = dataManager.getDict(title)
        setupToolbarCentered(toolBar, title, dataManager)
    }

    override fun showError(error: Throwable) {
        Logger.log(error.message.toString())
        showToast(error.message.toString())

        // The loading row is left as it is here; ServiceResult decides how the throwable is
        // reported.
        ServiceResult.onThrowableException(baseActivity, error)
    }

    override fun removeLoadingItem() {
        // With no pending row only the flags are reset; otherwise the null is removed and the
        // updated list is pushed to the adapter.
        if (pendingInsertIndex == -1) {
            loadingMore = false
            pendingInsertIndex = -1
        } else {
            surveys.removeAt(pendingInsertIndex - 1)
            adapter.setSurveyDetailList(surveys)
            loadingMore = false
            pendingInsertIndex = -1
        }
    }

    override fun onMultiTypeItemClicked(position: Int, contentType: ContentTypeLite, hasTitle: Boolean, page: Int) {
        ContentTypeHelper.openContentDetail(baseActivity, false, contentType.code, position, hasTitle, page)
    }

    override fun getLayoutId(): Int {
        return R.layout.view_recyclerview_toolbar
    }

    override fun showProgress(code: Int) {
        ServiceResult.onAlertError(baseActivity, code, dataManager)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.menu_filter, menu)
        for (i in 0 until menu.size()) {
            val icon = menu.getItem(i).icon
            // Mutating the icon first keeps the tint from affecting other users of the same
            // drawable.
            icon?.mutate()
            icon?.setColorFilter(Color.parseColor(dataManager.headerTextColor), PorterDuff.Mode.SRC_ATOP)
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                if (hasTitle) {
                    baseActivity.onBackPressed()
                }
            }

            R.id.menu_filter -> {
                // Request code 1 is matched in onActivityResult; the final flag is false only for
                // the learning program source.
                if(argsType == LearningProgramDetailActivity.velraLioTag){
                    FilterActivity.startForFragment(baseActivity, this, filters, subCategories, filterData, categoryFilter, 1, 3, false)
                }else{
                    FilterActivity.startForFragment(baseActivity, this, filters, subCategories, filterData, categoryFilter, 1, 3, true)
                }
            }
        }

        return super.onOptionsItemSelected(item)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        if (requestCode == 1) {
            if (resultCode == Activity.RESULT_OK) {
                // Resetting hasBottom makes the next showSurveys rebuild the adapter and recycler,
                // and the list restarts empty from page 1.
                hasBottom = false
                page = 1
                surveys.clear()
                @Suppress("UNCHECKED_CAST")
                filterData = data?.getSerializableExtra("filter_data") as HashMap<String, Any>
                @Suppress("UNCHECKED_CAST")
                categoryFilter = data.getSerializableExtra("filter_data_category") as HashMap<String, String>

                // The deepest selected category level wins
                var index = 0
                // Levels are read in order and the walk stops at the first "0"; for
                // {"1":"5","2":"12","3":"0"} index becomes 12.
                if(categoryFilter["1"] != null &&  categoryFilter["1"] != "0") { index = categoryFilter["1"]!!.toInt()
                    if(categoryFilter["2"] != "0") { index = categoryFilter["2"]!!.toInt()
                        if(categoryFilter["3"] != "0") { index = categoryFilter["3"]!!.toInt()
                            if(categoryFilter["4"] != "0") { index = categoryFilter["4"]!!.toInt()
                            }
                        }
                    }
                }
                // With no category chosen the key is removed, so requests are not filtered by
                // category.
                if(index != 0){
                    filterData["category"] = index.toString()
                } else {
                    filterData.remove("category")
                }
                loadData()
            }
        }
    }

    /**
     * readArguments needs toolBar, so it runs after the view exists. If a previous response was
     * already shown (hasBottom true), the recycler is only reattached. A next-page load that was
     * in flight is requested again.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        presenter.attachView(this)
        readArguments()
        initPresenter()

        if (!hasBottom) {
            loadData()
        } else {
            setupRecyclerView()
        }

        if (loadingMore) {
            loadData()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Pairs with attachView in onViewCreated.
        presenter.detachView()
    }
}
