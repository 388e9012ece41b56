/*
 * Shows a paged, filterable list of ObviLin materials whose source is picked by the type string:
 * tag, coniclex, category, instructor, contentprovider, the learning-program tag, or a default
 * list. The factory methods put values into the argument bundle, and onViewCreated then attaches
 * the presenter, reads those arguments and calls loadData. Until showFilters sets filtersLoaded,
 * loadData only asks the presenter for filters; after that it calls the type-specific loader. The
 * presenter answers through showList or showContent, which map the results with Gson, fill
 * materials and, on page 1, bind the adapter and set up the RecyclerView. Scrolling near the end
 * appends a null loading row and requests the next page, and a filter-screen result resets paging
 * and reloads.
 */
package com.talsazo.hrd.ui.main.content.main.obvilin.list

import app.learning.adapter.LearningContentViewHolder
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
import com.talsazo.hrd.data.model.response.base.BaseContentType
import com.talsazo.hrd.data.model.response.base.BaseResponseList
import com.talsazo.hrd.data.model.response.base.ContentTypeLite
import com.talsazo.hrd.data.model.response.success.category.SubCategory
import com.talsazo.hrd.data.model.response.success.filter.Filter
import com.talsazo.hrd.data.model.response.success.learningcontent.LearningContent
import com.talsazo.hrd.data.model.response.success.obvilin.ObviLin
import com.talsazo.hrd.data.remote.ServiceResult
import com.talsazo.hrd.extension.observeVisibleRange
import com.talsazo.hrd.ui.main.filter.NewFilterActivity
import com.talsazo.hrd.ui.main.learningprogram.detail.LearningProgramDetailActivity
import com.talsazo.hrd.util.ContentTypeHelper
import com.talsazo.hrd.util.FilterParamsBuilder
import com.talsazo.hrd.util.MultiTypeItemClickListener
import com.talsazo.hrd.util.NetworkHelper
import com.talsazo.hrd.util.TagViewHelper
import com.talsazo.kha.R
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import kotlinx.android.synthetic.main.view_recyclerview_toolbar.*
import logging.Logger
import org.json.JSONArray
import java.util.ArrayList
import java.util.Locale
import javax.inject.Inject

class ObviLinListFragment : BaseMvpFragment(), MaterialListView,
    MultiTypeItemClickListener, TagViewHelper.OnLearningTagClickListener, LearningContentViewHolder.OnFilterClickListener {

    /**
     * Each builder creates a fresh fragment. Values that are not put into the bundle are set
     * straight on the instance fields.
     */
    companion object Factory {
        /**
         * isSortable and isConiclex go into fields rather than the bundle. isConiclex is true only
         * when type is exactly "coniclex".
         */
        fun newInstanceByType(title: String?, isSortable: Boolean, type: String): ObviLinListFragment {
            val fragment = ObviLinListFragment()
            val args = Bundle()
            args.putString("ARGS_TITLE", title)
            args.putString("ARGS_TYPE", type)
            fragment.arguments = args
            fragment.isSortable = isSortable
            fragment.isConiclex = type == "coniclex"
            return fragment
        }

        /**
         * No title is stored, so readArguments hides the toolbar and leaves showToolbar false for
         * fragments built here.
         */
        fun newInstanceByContent(
            contentId: Int,
            contentTypeId: Int,
            contentType: String?,
            type: String
        ): ObviLinListFragment {
            val fragment = ObviLinListFragment()
            val args = Bundle()
            args.putInt("ARGS_CONTENT_ID", contentId)
            args.putInt("ARGS_CONTENT_TYPE_ID", contentTypeId)
            args.putString("ARGS_CONTENT_TYPE", contentType)
            args.putString("ARGS_TYPE", type)
            fragment.arguments = args
            return fragment
        }

        /**
         * No type is stored, so type stays "" and loadData falls to its default branch. The
         * serialized filter map is turned into filterMap by readArguments.
         */
        fun newInstanceByFilter(
            title: String? = null,
            filters: HashMap<String, String>? = null,
            isSortable: Boolean = false,
            isConiclex: Boolean = false
        ): ObviLinListFragment {
            val fragment = ObviLinListFragment()
            val args = Bundle()
            args.putString("ARGS_TITLE", title)
            args.putSerializable("ARGS_FILTER", filters)
            fragment.arguments = args
            fragment.isSortable = isSortable
            fragment.isConiclex = isConiclex
            return fragment
        }
    }

    /**
     * Receives the toolbar home press in tag mode.
     */
    interface TagClickListener {
        fun onTagBack()
    }

    private var contentId = 0
    private var contentTypeId = 0

    private var isConiclex = false
    private var isSortable = false
    private var filtersLoaded = false

    private var isStandalone = false
    /**
     * Nothing shown here assigns it, so onOptionsItemSelected checks isInitialized before calling
     * it.
     */
    private lateinit var tagClickListener: TagClickListener
    private var filterCategories = ArrayList<SubCategory>()
    private var type: String = ""
    private var showToolbar = true
    /**
     * Items are nullable because loadNextPage appends a null that stands for the loading row at
     * the end.
     */
    private var materials = ArrayList<ObviLin?>()
    /**
     * Cleared and refilled on every content response, and handed to the adapter only in tag mode.
     */
    private var contentMaterials = ArrayList<ObviLin>()
    /**
     * Page 1 drives the full-screen progress and the first adapter setup. Any later page only
     * removes the loading row.
     */
    private var page: Int = 1
    /**
     * Holds materials.size taken right after the null row is added, so the row sits at
     * loadingIndex - 1. -1 means there is no loading row. For example, 20 items plus the null row
     * gives 21, and removeLoadingItem then removes index 20.
     */
    private var loadingIndex: Int = -1
    private var title: String = ""
    /**
     * Query parameters passed to the presenter. loadData sets "is_coniclex" on every call.
     */
    private var filterMap: HashMap<String, Any> = HashMap()

    /**
     * Read from the arguments once, on first access, and empty when the key is missing.
     */
    private val contentTypeArg: String by lazy {
        arguments?.getString("ARGS_CONTENT_TYPE").orEmpty()
    }

    @Inject
    lateinit var presenter: ObviLinListPresenter2

    @Inject
    lateinit var adapter: ObviLinListAdapter
    private lateinit var dataManager: DataManager

    override fun attachData(mDataManager: DataManager) {
        this.dataManager = mDataManager
    }

    /**
     * Standalone and coniclex lists hide the toolbar. Tag lists show a blank title, and every
     * other type shows the dictionary text for title.
     */
    override fun initToolbar() {
        if (isStandalone) {
            toolBar.visibility = View.GONE
        } else {
            when (type) {
                "tag" -> {
                    setupToolbarCentered(toolBar, "", dataManager)
                }
                "coniclex" -> toolBar.visibility = View.GONE
                else -> {
                    setupToolbarCentered(toolBar, dataManager.getDict(title), dataManager)
                }
            }
        }
    }

    /**
     * Later pages rely on the loading row inside the list, so the full-screen progress is used
     * only for the first page when hasBottom is false.
     */
    override fun showLoading() {
        if (!hasBottom() && page == 1) {
            progress.showLoading()
        }

        llEmptyContent.visibility = View.GONE
    }

    override fun hideLoading() {
        if (!hasBottom() && page == 1) {
            progress.showContent()
        }
    }

    override fun showError(error: Throwable) {
        Logger.error("${error.message}")
        showToast("${error.message}")
        ServiceResult.onThrowableException(getBaseActivity(), error)
    }

    /**
     * Content responses are checked against contentMaterials for the empty view. contentTypes is
     * filled only while empty, so the first response's types are kept.
     */
    override fun showContent(mLearningContent: LearningContent) {

        handleContentResponse(mLearningContent)
        updateEmptyViewForContent()

        if (page == 1) {
            if (contentTypes.isEmpty()) contentTypes = mLearningContent.filter_content_type ?: arrayListOf()
            bindMaterials()
            setupRecyclerView()
        } else {
            removeLoadingItem()
        }

    }

    /**
     * Puts a "created_from" filter at index 0 of the server's list, with creator as value 1 and
     * admin as value 0. It then stores that list and the categories for the filter screen.
     */
    override fun showFilters(mFilterList: ArrayList<Filter>, mFilterCategoryList: ArrayList<SubCategory>) {
        filtersLoaded = true
        val optionTitle = dataManager.getDict("create_material_by")
        val optionCreator = dataManager.getDict("creator")
        val optionAdmin = dataManager.getDict("admin")
        val options = listOf(
            Filter.Option(1, null, 1, optionCreator),
            Filter.Option(0, null, 0, optionAdmin)
        )

        mFilterList.add(
            0, Filter(
                null, null, options, null, null, "created_from", optionTitle
            )
        )

        filters = mFilterList
        filterCategories = mFilterCategoryList
    }

    /**
     * Pages add up, because handleMaterialsResponse appends to materials. Page 1 therefore binds
     * the full list, and later pages only drop the loading row.
     */
    override fun showList(mBaseResponseList: BaseResponseList) {

        handleMaterialsResponse(mBaseResponseList)
        updateEmptyViewForMaterials()

        if (page == 1) {
            if (contentTypes.isEmpty()) contentTypes = mBaseResponseList.content_type_results ?: arrayListOf()
            bindMaterials()
            setupRecyclerView()
        } else {
            removeLoadingItem()
        }
    }

    override fun onMultiTypeItemClicked(position: Int, contentType: ContentTypeLite, flag: Boolean, subPosition: Int) {
        ContentTypeHelper.openContentDetail(
            getBaseActivity(),
            isStandalone,
            contentType.code,
            position,
            flag,
            subPosition
        )
    }

    override fun onFilterClick() {
        // Passes a copy of filterMap, so changes made by the filter screen reach this fragment
        // only through onActivityResult.
        NewFilterActivity.startForResultFromFragment(0, getBaseActivity(), this, filters, HashMap<String, Any?>(filterMap), contentTypes)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        super.onActivityResult(requestCode, resultCode, intent)
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            // Going back to page 1 with no bottom lets showLoading use the full-screen progress
            // again. materials is cleared because responses are appended to it.
            setHasBottom(false)
            page = 1
            materials.clear()
            // The returned map replaces the whole filterMap, including any ordering set from the
            // title.
            filterMap = intent?.getSerializableExtra("filter_data") as HashMap<String, Any>
            loadData()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        fragmentComponent.inject(this)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.menu_filter, menu)

        // Tints every menu icon with the header text colour from dataManager.
        val size: Int = menu.size()
        for (i in 0 until size) {
            val drawable: Drawable? = menu.getItem(i).icon

            // At first, mutate the Drawable, so that other instances don't get
            // affected
            drawable?.mutate()

            drawable?.setColorFilter(Color.parseColor(dataManager.headerTextColor), PorterDuff.Mode.SRC_ATOP)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        presenter.detachView()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {

        when (item.itemId) {
            android.R.id.home -> {
                // For the tag type, back is handed to the tag listener instead of the activity,
                // and to the activity while no listener has been set.
                if (showToolbar && type != "tag") {
                    getBaseActivity().onBackPressed()
                } else {
                    if (type == "tag") {
                        if (::tagClickListener.isInitialized) tagClickListener.onTagBack() else getBaseActivity().onBackPressed()
                    }
                }
            }
            R.id.menu_filter -> {
                // The learning-program tag type opens the filter screen without content types or
                // categories. Every other type passes both and uses request code 99.
                if (type == LearningProgramDetailActivity.velraLioTag) {
                    NewFilterActivity.startForResultFromFragment(0, getBaseActivity(), this, filters, HashMap<String, Any?>(filterMap))
                } else {
                    NewFilterActivity.startForResultFromFragment(
                        99, getBaseActivity(), this,
                        filters, HashMap<String, Any?>(filterMap), contentTypes, filterCategories
                    )
                }
            }
        }

        return super.onOptionsItemSelected(item)
    }

    /**
     * Only the two ids are written here. readArguments takes its values from the arguments bundle,
     * not from this state.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putInt("ARGS_CONTENT_ID", contentId)
        outState.putInt("ARGS_CONTENT_TYPE_ID", contentTypeId)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The presenter is attached before any call to it. readArguments must run before loadData,
        // because type, contentId and filterMap decide which request is made.
        presenter.attachView(this)
        readArguments()
        loadFilterData()
        loadData()
    }

    override fun showProgress(messageRes: Int) {
        ServiceResult.onAlertError(getBaseActivity(), messageRes, dataManager)
    }

    override fun getLayoutId(): Int {
        return R.layout.view_recyclerview_toolbar
    }

    /**
     * TypeToken subclasses keep the generic Collection<ObviLin> type at runtime so Gson can build
     * ObviLin elements.
     */
    class ResponseMaterialType : TypeToken<Collection<ObviLin>>() {}
    class ContentMaterialType : TypeToken<Collection<ObviLin>>() {}

    private var responseList: BaseResponseList? = null
    private var learningContent: LearningContent? = null
    private lateinit var layoutManager: LinearLayoutManager
    private var isLoadingMore: Boolean = false
    private var totalCount: Int = 0
    private var contentTypes = ArrayList<BaseContentType>()
    private var filters = ArrayList<Filter>()

    /**
     * Shows the "no_contents" text when the accumulated materials list is empty, and hides it
     * otherwise.
     */
    private fun updateEmptyViewForMaterials() {
        if (materials.isEmpty()) {
            tvEmptyContent.text = dataManager.getDict("no_contents")
            llEmptyContent?.visibility = View.VISIBLE
        } else {
            llEmptyContent?.visibility = View.GONE
        }
    }

    private fun updateEmptyViewForContent() {
        if (contentMaterials.isEmpty()) {
            tvEmptyContent.text = dataManager.getDict("no_contents")
            llEmptyContent?.visibility = View.VISIBLE
        } else {
            llEmptyContent?.visibility = View.GONE
        }
    }

    /**
     * Results are appended, not replaced. totalCount takes the response count, or 0 when it is
     * null.
     */
    private fun handleMaterialsResponse(list: BaseResponseList) {
        this.responseList = list
        // Results are serialised back to a JSON string so Gson can map them into ObviLin
        // objects.
        materials.addAll(
            Gson().fromJson<Collection<ObviLin>>(
                JSONArray(list.results).toString(),
                ResponseMaterialType().type
            )
        )
        totalCount = list.count ?: 0
    }

    private fun handleContentResponse(content: LearningContent) {
        this.learningContent = content
        // Unlike materials, the content list holds only the latest response.
        if (contentMaterials.isNotEmpty()) contentMaterials.clear()
        contentMaterials.addAll(
            Gson().fromJson<Collection<ObviLin>>(
                JSONArray(content.results).toString(),
                ContentMaterialType().type
            )
        )
        // The total comes from the last materials response, not from this content, and is 0 if no
        // list has arrived yet.
        totalCount = responseList?.count ?: 0
    }

    /**
     * Tag mode requires learningContent to be set, so a content response must have arrived before
     * this runs. This fragment is registered as all three listeners.
     */
    fun bindMaterials() {
        if (type != "tag") {
            adapter.setupWithContent(getBaseActivity(), dataManager, materials, totalCount, isSortable, type, isConiclex)
        } else {
            adapter.setupWithTags(
                getBaseActivity(),
                dataManager,
                materials,
                totalCount,
                isSortable,
                type,
                contentMaterials,
                learningContent!!
            )
        }
        adapter.setListeners(this, this, this)
    }

    fun loadFilterData() {
        presenter.syncDataManager()
        presenter.initToolbar()
    }

    /**
     * Each call resets the toolbar to hidden and showToolbar to false, and turns both back on only
     * when ARGS_TITLE is present. ARGS_RELATED_MATERIAL replaces materials, or leaves an empty
     * list.
     */
    fun readArguments() {
        arguments?.let {
            contentId = it.getInt("ARGS_CONTENT_ID")
            contentTypeId = it.getInt("ARGS_CONTENT_TYPE_ID")
            type = it.getString("ARGS_TYPE") ?: ""
            materials = it.getParcelableArrayList<ObviLin?>("ARGS_RELATED_MATERIAL") ?: ArrayList()
            toolBar.visibility = View.GONE
            showToolbar = false
            if (it.getString("ARGS_TITLE") != null) {
                title = it.getString("ARGS_TITLE") ?: ""
                toolBar.visibility = View.VISIBLE
                showToolbar = true
            }

            if (it.getSerializable("ARGS_FILTER") != null) {
                filterMap = FilterParamsBuilder.buildFilterMap(it.getSerializable("ARGS_FILTER") as HashMap<String, Any>)

                // The first match wins, checked in the order popular, editor, latest against the
                // lowercased title. A title "Latest Popular" therefore gets ordering "popular". A
                // title with none of these words adds no ordering.
                if (title.lowercase(Locale.ROOT).contains("popular")) {
                    filterMap["ordering"] = "popular"
                } else if (title.lowercase(Locale.ROOT).contains("editor")) {
                    filterMap["ordering"] = "editor"
                } else if (title.lowercase(Locale.ROOT).contains("latest")) {
                    filterMap["ordering"] = "latest"
                }
            }
        }
    }

    fun loadData() {
        filterMap["is_coniclex"] = "$isConiclex"
        // No request is made while the network check fails.
        if (NetworkHelper.checkNetworkAvailable(getBaseActivity(), true, dataManager)) {
            // Standalone mode binds whatever materials came from the arguments, without any
            // request.
            if (isStandalone) {
                bindMaterials()
                setupRecyclerView()
            } else if (!filtersLoaded) {
                presenter.loadFilters(type, contentId, contentTypeArg, contentTypeId, page, filterMap, title)
            } else {
                when (type) {
                    "coniclex" -> {
                        presenter.loadObviLinList(page, filterMap)
                    }
                    "category" -> {
                        presenter.loadCategoryContent(contentId, contentTypeId, page, filterMap)
                    }
                    "instructor" -> {
                        presenter.loadInstructorContent(contentId, contentTypeArg, page)
                    }
                    "contentprovider" -> {
                        presenter.loadContentProviderContent(contentId, contentTypeArg, page)
                    }
                    LearningProgramDetailActivity.velraLioTag -> {
                        presenter.loadVelraLioDetail(contentId, contentTypeId, page, filterMap)
                    }
                    else -> {
                        presenter.loadObviLinList(page, filterMap)
                    }
                }
            }

        }
    }

    /**
     * Creates a new layout manager on every page-1 response and reattaches the adapter.
     */
    fun setupRecyclerView() {
        layoutManager = LinearLayoutManager(getBaseActivity())
        rvItem.layoutManager = layoutManager
        rvItem.adapter = adapter

        if (!isStandalone) {
            // The visible-range callback starts the next page only when no page is loading, the
            // first visible item is not 0, the range is not empty and responseList has a next
            // value. isLoadingMore blocks repeat requests until removeLoadingItem clears it.
            rvItem.observeVisibleRange(layoutManager) { start, end ->
                if (!isLoadingMore && start <= end + 1 && start != 0 && end != -1) {
                    responseList?.next?.let { next ->
                        loadNextPage(next.toInt())
                        isLoadingMore = true
                    }
                }
            }
        }
    }

    /**
     * Sets the page, appends the null loading row and records its position, then issues the
     * request through loadData.
     */
    fun loadNextPage(page: Int) {
        this.page = page
        // null item stands for the loading row at the end of the list
        materials.add(null)
        // The insert notification is posted to the view's queue instead of being made during the
        // scroll callback.
        rvItem.post { scrollToLastItem() }
        loadingIndex = materials.size
        loadData()
    }

    private fun scrollToLastItem() {
        adapter.notifyItemInserted(materials.size - 1)
    }

    /**
     * Removes the null row using the index saved by loadNextPage, gives the adapter the list and
     * re-enables paging. It does nothing when no row was added.
     */
    fun removeLoadingItem() {
        if (loadingIndex != -1) {
            materials.removeAt(loadingIndex - 1)
            adapter.setMaterials(materials)
            isLoadingMore = false
            loadingIndex = -1
        }
    }

    /**
     * Requests the tag list for the tapped tag name, with the current page and filterMap.
     */
    override fun onLearningTagClick(tagItem: ObviLin.TagContent) {
        presenter.loadTagList(page, filterMap, "${tagItem.name}")
    }
}
