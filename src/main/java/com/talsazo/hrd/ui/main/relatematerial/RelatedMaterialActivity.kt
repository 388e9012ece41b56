/*
 * Shows a paged list of content related to a category, instructor, content provider, learning
 * program, tag or general materials, chosen by the type passed in the intent. onCreate injects the
 * presenter and adapter, reads the extras, asks the presenter to bind its data manager and show
 * empty filters, then calls loadData. loadData requests filters until showFilters sets
 * filterLoaded, and after that requests content for the current page. Each page arrives in
 * showMaterials and is appended to materials and tagResults. The page, isLoadingMore and
 * pendingIndex fields tie the scroll listener, loadMore and removeLoadingItem together so only one
 * extra page is requested at a time.
 */
package com.talsazo.hrd.ui.main.relatematerial

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.graphics.PorterDuff
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.talsazo.hrd.base.mvp.BaseMvpActivity
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.base.BaseContentType
import com.talsazo.hrd.data.model.response.base.BaseResponseList
import com.talsazo.hrd.data.model.response.base.BaseTagType
import com.talsazo.hrd.data.model.response.base.ContentTypeLite
import com.talsazo.hrd.data.model.response.success.category.SubCategory
import com.talsazo.hrd.data.model.response.success.filter.Filter
import com.talsazo.hrd.data.model.response.success.obvilin.ObviLin
import com.talsazo.hrd.data.remote.ServiceResult
import com.talsazo.hrd.extension.observeVisibleRange
import com.talsazo.hrd.extension.setBackgroundColorHex
import com.talsazo.hrd.ui.main.filter.NewFilterActivity
import com.talsazo.hrd.ui.main.learningprogram.detail.LearningProgramDetailActivity
import com.talsazo.hrd.util.ContentTypeHelper
import com.talsazo.hrd.util.MultiTypeItemClickListener
import com.talsazo.hrd.util.NetworkHelper
import com.talsazo.hrd.util.TagViewHelper
import com.talsazo.kha.R
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.reflect.TypeToken
import filter.RelatedTagViewHolder
import javax.inject.Inject
import kotlinx.android.synthetic.main.view_recyclerview_toolbar.*
import logging.Logger
import org.json.JSONArray

class RelatedMaterialActivity: BaseMvpActivity(), RelatedMaterialView, TagViewHelper.OnTagClickListener, RelatedTagViewHolder.FilterClickListener, MultiTypeItemClickListener {

    /**
     * Builds the launch intent for this screen and starts it with request code 999, so the caller
     * gets this screen's result under that code.
     */
    companion object launcher {

        private const val EXTRAS_TITLE = "ARGS_TITLE"
        private const val EXTRAS_ID = "ARGS_CONTENT_ID"
        private const val EXTRAS_TYPE = "ARGS_TYPE"
        private const val EXTRAS_TAG_ID = "ARGS_TAG_ID"

        /**
         * The same key is read back by readIntentExtras to restore filterData.
         */
        val filterDataKey: String = "EXTRAS_FILTER_DATA"

        fun start(activity: Activity, mTitle: String?, type: String, mRecordId: Int, isVisionary: Boolean, filterData: HashMap<String, Any?>, tagId: Int) {

            val intent = Intent(activity, RelatedMaterialActivity::class.java).apply {
                putExtra(EXTRAS_TITLE, mTitle)
                putExtra(EXTRAS_ID, mRecordId)
                putExtra(EXTRAS_TYPE, type)
                putExtra(filterDataKey, filterData)
                putExtra(EXTRAS_TAG_ID, tagId)
            }
            activity.startActivityForResult(intent, 999)
        }
    }

    @Inject
    lateinit var presenter: RelateMaterialPresenter

    @Inject
    lateinit var adapter: RelatedMaterialAdapter

    private var filterList: ArrayList<Filter> = ArrayList()
    private var filterLoaded: Boolean = false
    private lateinit var dataManager: DataManager
    private var responseList: BaseResponseList? = null
    private var contentTypes: ArrayList<BaseContentType> = ArrayList()
    /**
     * Parsed items for the list; during a load-more it also holds one null entry that stands for
     * the loading row.
     */
    private var materials: ArrayList<ObviLin?> = ArrayList()
    /**
     * The same results kept as raw JSON objects; the tag layout reads this list instead of
     * materials.
     */
    private var tagResults: ArrayList<Any?> = ArrayList()
    private var secondaryId: Int = 0
    private var title: String = ""
    private var filterData: HashMap<String, Any> = HashMap()
    private var contentId: Int = 0
    private var tagId: Int = 0
    /**
     * Pages start at 1; only page 1 shows the full-screen progress view and builds the adapter.
     */
    private var page: Int = 1
    private var type: String = ""
    private var isLoadingMore: Boolean = false
    /**
     * When true, loadData skips the presenter and only binds the adapter and list to what is
     * already held.
     */
    private var hasLocalData: Boolean = false
    private var isFiltered: Boolean = false
    private lateinit var layoutManager: LinearLayoutManager
    private var totalCount: Int = 0
    /**
     * Size of the list right after the loading placeholder was appended, so the placeholder sits
     * at pendingIndex - 1; -1 means no placeholder.
     */
    private var pendingIndex: Int = -1

    override fun getLayoutResId(): Int {
        return R.layout.view_recyclerview_toolbar
    }

    private fun updateEmptyView() {

        // The empty text comes from the data manager's "no_contents" dictionary entry.
        if(materials.isEmpty()) {
            no_contents_text_view.setText(dataManager.getDict("no_contents"))
            no_contents_linear_layout?.visibility = View.VISIBLE
        }
        else {
            no_contents_linear_layout?.visibility = View.GONE
        }
    }

    fun refreshAdapter() {
        if (type != "tag") {
            adapter.initialize(this, dataManager, materials, totalCount, isFiltered, type)
        } else {
            // Tag content also needs the raw JSON results and the last response, so handleResponse
            // must have run first or the !! throws.
            adapter.initializeWithContent(this, dataManager, materials, totalCount, isFiltered, type, tagResults, responseList!!)
        }
        adapter.setListeners(this, this, this)
    }

    private fun setupRecyclerView() {

        layoutManager = LinearLayoutManager(this)
        rvItem.layoutManager = layoutManager
        rvItem.adapter = adapter

        if(!hasLocalData) {
            // Requests the next page once the end of the list is visible
            rvItem.observeVisibleRange(layoutManager) { first, last ->
                if(!isLoadingMore) {
                    // Runs only when the first visible row is past the top and some row is
                    // visible, for example first = 3 and last = 9; a null next means there are no
                    // more pages, and no request is made.
                    if (first <= last + 1 && first != 0 && last != -1) {
                        val next = responseList?.next
                        next?.let {
                            // The response's next value, converted to Int, becomes the page to
                            // request. isLoadingMore then blocks further scroll callbacks until
                            // removeLoadingItem clears it.
                            loadMore(next.toInt())
                            isLoadingMore = true
                        }
                    }
                }
            }
        }
    }

    fun handleResponse(mBaseResponseList: BaseResponseList) {

        responseList = mBaseResponseList
        contentTypes = mBaseResponseList.filter_content_type ?: ArrayList()
        // The raw results go through JSONArray and Gson twice, once as ObviLin items and once as
        // JsonObjects. Both lists are appended, not replaced, so pages build up in order.
        materials.addAll(Gson().fromJson<ArrayList<ObviLin?>>(JSONArray(mBaseResponseList.results).toString(), object : TypeToken<ArrayList<ObviLin?>>() {}.type))
        tagResults.addAll(Gson().fromJson<ArrayList<JsonObject?>>(JSONArray(mBaseResponseList.results).toString(), object : TypeToken<ArrayList<JsonObject?>>() {}.type))
        // The total falls back to 0 when the response has no count; contentTypes, by contrast, is
        // replaced by the latest page's filter types.
        totalCount = responseList!!.count ?: 0

        setupToolbar(toolBar, mBaseResponseList.name ?: "", dataManager)
    }

    fun loadData() {
        // With no network nothing is requested; dataManager must already be set by setDataManager.
        if (NetworkHelper.checkNetworkAvailable(this, true, dataManager)) {
            if(hasLocalData) {
                refreshAdapter()
                setupRecyclerView()
            }
            else {

                if(filterLoaded) {
                    if(type == "category") {
                        presenter.loadCategoryContentTypes(contentId, secondaryId, page, filterData)
                    }
                    else if(type == "instructor") {
                        // Instructor and content provider requests pass an empty string and send
                        // no filter data.
                        presenter.loadInstructorContentTypes(contentId, "", page)
                    }
                    else if(type == "contentprovider") {
                        presenter.loadContentProviderContentTypes(contentId, "", page)
                    }
                    else if (type == LearningProgramDetailActivity.velraLioTag) {
                        presenter.loadVelraLioDetails(contentId, secondaryId, page, filterData)
                    }
                    else {
                        presenter.loadLearningMaterials(page, filterData)
                    }
                }
                else {
                    // Filters are loaded before any content; the current page, filters and tag id
                    // are passed along with them.
                    presenter.loadFilters(type, contentId, "", secondaryId, page, filterData, tagId)
                }
            }
        }
    }

    override fun setDataManager(mDataManager: DataManager) {
        dataManager = mDataManager
        toolBar.setBackgroundColorHex(mDataManager.getHeaderBackgroundColor())
    }

    override fun showLoading() {
        // checkInAllowed comes from the base activity; later pages show only the list's loading
        // row, not the full-screen progress.
        if(!checkInAllowed && page == 1) {
            progress_view.showLoading()
        }
        no_contents_linear_layout.visibility = View.GONE
    }

    override fun hideMaterialLoading() {
        setupToolbar(toolBar, "", dataManager)
    }

    override fun hideLoading() {

        if(!checkInAllowed && page == 1) {
            progress_view.showContent()
        }
    }

    override fun showError(error: Throwable) {
        Logger.error(error.message.toString())
        showShortToast(error.message.toString())
        // After the log and toast, the error is handed to ServiceResult for its own handling.
        ServiceResult.onThrowableException(this, error)
    }

    override fun showProgress(errorCode: Int) {
        ServiceResult.onAlertError(this, errorCode, dataManager)
    }

    /**
     * Deletes the placeholder row once a page has arrived. Example: 20 items plus the null gives
     * pendingIndex 21; the next 20 items are appended after it, and removeAt(20) then drops the
     * null from the middle. Clearing isLoadingMore lets the scroll listener request again.
     */
    fun removeLoadingItem() {

        if (type != "tag") {
            Logger.debug("!mTagResultsList")
            if (pendingIndex != -1) {
                materials.removeAt(pendingIndex - 1)
                adapter.setObviLinList(materials)
                isLoadingMore = false
                pendingIndex = -1
            }
        } else {
            Logger.debug("mTagResultsList")
            if (pendingIndex != -1) {
                tagResults.removeAt(pendingIndex - 1)
                adapter.notifyDataSetChanged()
                isLoadingMore = false
                pendingIndex = -1
            }
        }
    }

    fun loadMore(mIndex: Int) {

        if (type != "tag") {
            Logger.debug("!mTagResultsList")
            page = mIndex
            materials.add(null)
            // The insert notice is posted to run after the current scroll callback, which is where
            // loadMore is called from.
            rvItem.post { adapter.notifyItemInserted(materials.size - 1) }
            pendingIndex = materials.size
            loadData()
        } else {
            Logger.debug("mTagResultsList")
            page = mIndex
            tagResults.add(null)
            rvItem.post { adapter.notifyItemInserted(tagResults.size - 1) }
            pendingIndex = tagResults.size
            loadData()
        }
    }

    override fun showMaterials(mBaseResponseList: BaseResponseList) {

        // The new page is appended before the empty view is checked, and both happen before the
        // placeholder is removed.
        handleResponse(mBaseResponseList)
        updateEmptyView()

        if(page == 1) {
            refreshAdapter()
            setupRecyclerView()
        }
        else {
            removeLoadingItem()
        }
    }

    override fun onTagClick(tagItem: BaseTagType.TagContent) {
        filterData.clear()
        // Opens a new copy of this screen for the tag, using the tag id as both the content id and
        // the tag id, with an empty filter map.
        start(this, tagItem.name, "tag", tagItem.id!!, false, HashMap<String, Any?>(filterData), tagItem.id!!)
    }

    override fun showFilters(mFilterList: ArrayList<Filter>, mFilterCategoryList: ArrayList<SubCategory>) {
        filterLoaded = true
        // Storing filters also sets filterLoaded, so the next loadData requests content instead of
        // filters.
        filterList = mFilterList
    }

    override fun onFilterClick() {
        filterList.clear()
        // Opens the filter screen with request code 3, a copy of the current filter data and the
        // content types from the last response.
        NewFilterActivity.startForResultFromActivity(3, this, filterList, HashMap<String, Any?>(filterData), contentTypes)
    }

    override fun onMultiTypeItemClicked(id: Int, contentType: ContentTypeLite, isHorizontal: Boolean, position: Int) {
        ContentTypeHelper.openContentDetail(this, false, contentType.code, id, isHorizontal, position)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Injection must come before attachView, and the extras must be read before loadData,
        // which depends on type and contentId.
        activityComponent.inject(this)
        presenter.attachView(this)

        readIntentExtras()
        fetchData()
        loadData()
    }

    /**
     * loadData and the view callbacks read dataManager, which is only assigned in setDataManager.
     */
    fun fetchData() {
        presenter.bindDataManager()
        presenter.showEmptyFilters()
    }

    @Suppress("UNCHECKED_CAST")
    fun readIntentExtras() {

        // Without extras, every field keeps its default; with extras, the filter map is cast to a
        // non-null-value map.
        intent.extras?.let { args ->
            title = args.getString(EXTRAS_TITLE) ?: ""
            contentId = args.getInt(EXTRAS_ID)
            type = args.getString(EXTRAS_TYPE) ?: ""
            tagId = args.getInt(EXTRAS_TAG_ID)
            filterData = args.getSerializable(filterDataKey) as HashMap<String, Any>
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_inbox, menu)
        // Every menu item is hidden; icons are still tinted with the header text color.
        for (i in 0 until menu.size())
            menu.getItem(i).isVisible = false
        for (i in 0 until menu.size()) {
            val drawable = menu.getItem(i).icon
            if (drawable != null) {
                // mutate keeps the tint from changing other users of the same drawable.
                drawable.mutate()
                drawable.setColorFilter(Color.parseColor(dataManager.getHeaderTextColor()), PorterDuff.Mode.SRC_ATOP)
            }
        }
        return true
    }

    override fun onDestroy() {
        super.onDestroy()
        presenter.detachView()
    }

    override fun onBackPressed() {
        // The caller's request 999 sees RESULT_OK on every back press, including the toolbar home
        // button.
        setResult(Activity.RESULT_OK)
        super.onBackPressed()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {

        if(item.itemId == android.R.id.home) {
            onBackPressed()
        }
        return super.onOptionsItemSelected(item)
    }

    @Suppress("UNCHECKED_CAST")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        when(requestCode) {
            // On an OK result for request code 1, paging is reset and the returned filter_data is
            // taken. This screen then finishes and relaunches itself as a tag screen with those
            // filters.
            1 -> {
                when (resultCode) {
                    Activity.RESULT_OK -> {
                        checkInAllowed = false
                        page = 1
                        materials.clear()
                        tagResults.clear()
                        filterData = data?.getSerializableExtra("filter_data") as HashMap<String, Any>
                        Logger.debug("filterData: $filterData")
                        finish()
                        start(this, title, "tag", contentId, false, HashMap<String, Any?>(filterData), tagId)
                    }
                }
            }
        }
    }
}
