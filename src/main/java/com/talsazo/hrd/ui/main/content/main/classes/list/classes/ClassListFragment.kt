/*
 * Shows a paged, filterable list of classes in a RecyclerView and opens detail screens from its
 * rows. After the view is created it attaches the presenter, reads the arguments and asks the
 * presenter for one page, with the request chosen by the type argument. The presenter's answer
 * comes back through showClassesList, which appends the page to classes and, while hasBottom is
 * false, builds the adapter and the scroll listener. Scrolling away from the top requests the
 * response's next page behind a null placeholder row, which is removed when the page arrives, an
 * error is shown or the network is missing. A result from the filter screen clears the list,
 * resets paging and loads again from page 1.
 */
package com.talsazo.hrd.ui.main.content.main.classes.list.classes

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.graphics.PorterDuff
import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.talsazo.core.view.TextViewCustom
import com.talsazo.hrd.ViewIds
import com.talsazo.hrd.base.mvp.BaseMvpFragment
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.base.BaseResponseList
import com.talsazo.hrd.data.model.response.base.ContentTypeLite
import com.talsazo.hrd.data.model.response.success.category.SubCategory
import com.talsazo.hrd.data.model.response.success.classes.Classes
import com.talsazo.hrd.data.model.response.success.filter.Filter
import com.talsazo.hrd.data.remote.ServiceResult
import com.talsazo.hrd.extension.observeVisibleRange
import com.talsazo.hrd.extension.setBackgroundColorHex
import com.talsazo.hrd.ui.main.content.main.classes.detail.ClassesDetailActivity
import com.talsazo.hrd.ui.main.filter.FilterActivity
import com.talsazo.hrd.ui.main.learningprogram.detail.LearningProgramDetailActivity
import com.talsazo.hrd.util.ContentTypeHelper
import com.talsazo.hrd.util.MultiTypeItemClickListener
import com.talsazo.hrd.util.NetworkHelper
import com.talsazo.kha.R
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.santalu.emptyview.EmptyView
import javax.inject.Inject
import logging.Logger
import org.json.JSONArray
import app.ui.classes.InstructorClassViewHolder

class ClassListFragment : BaseMvpFragment(), ClassesListView, InstructorClassViewHolder.ClassClickListener, MultiTypeItemClickListener {

    @Inject lateinit var presenter: ClassesListPresenter
    @Inject lateinit var adapter: ClassesAdapter
    private lateinit var mDataManager: DataManager
    /**
     * Views looked up by id for getCachedView; emptied in onDestroyView so a new view hierarchy is
     * searched again.
     */
    private val screenViewCache = mutableMapOf<Int, View?>()

    private var contentId: Int = 0
    private var contentTypeId: Int = 0
    private var type: String = ""
    /**
     * Items from all loaded pages; a null entry is the loading row added by loadNextPage.
     */
    private var classes: ArrayList<Classes?> = ArrayList()
    private var filters: ArrayList<Filter> = ArrayList()
    private var subCategories: ArrayList<SubCategory> = ArrayList()
    /**
     * Page sent by loadContents; set from the response's next value while paging and reset to 1
     * when a filter result arrives.
     */
    private var page: Int = 1
    private var isLoading: Boolean = false
    /**
     * One more than the placeholder's index in classes, or -1 when no placeholder is pending.
     */
    private var placeholderIndex: Int = -1
    private lateinit var layoutManager: LinearLayoutManager
    private var classType: String = ""
    /**
     * Latest response; its next field drives paging, and parseClasses sets it before
     * setupRecyclerView ever installs the scroll listener.
     */
    private lateinit var mBaseResponseList: BaseResponseList
    private var filterData: HashMap<String, Any> = HashMap()
    private var filterDataCategory: HashMap<String, String> = HashMap()
    private var filterJson: String? = null
    private var isFromClassType: Boolean = false
    private var totalCount: Int = 0

    /**
     * Empty when the argument is missing or was put as null by newInstance.
     */
    private val contentType: String by lazy {
        arguments?.getString("ARGS_CONTENT_TYPE") ?: ""
    }

    override fun onMultiTypeItemClicked(position: Int, contentType: ContentTypeLite, isOfflineContent: Boolean, progress: Int) {
        ContentTypeHelper.openContentDetail(hostActivity, false, contentType.code, position, isOfflineContent, progress)
    }

    private fun updateEmptyState() {
        // Reads mDataManager, so this only works after attachDataManager has run.
        if (classes.isEmpty()) {
            (getCachedView(ViewIds.tvEmpty) as? TextViewCustom)?.text = mDataManager.getDict("no_contents")
            getCachedView(ViewIds.layoutEmpty)?.visibility = View.VISIBLE
        } else {
            getCachedView(ViewIds.layoutEmpty)?.visibility = View.GONE
        }
    }

    companion object {
        fun newInstance(contentId: Int, contentTypeId: Int, contentType: String?, type: String): ClassListFragment {
            return ClassListFragment().apply {
                arguments = Bundle().apply {
                    putInt("ARGS_CONTENT_ID", contentId)
                    putInt("ARGS_CONTENT_TYPE_ID", contentTypeId)
                    putString("ARGS_CONTENT_TYPE", contentType)
                    putString("ARGS_TYPE", type)
                }
            }
        }

        /**
         * isFromClassType is set on the instance here, not stored in the arguments.
         */
        fun newInstanceForClass(classType: String, filter: HashMap<String, String>?, type: String?): ClassListFragment {
            return ClassListFragment().apply {
                arguments = Bundle().apply {
                    putString("ARGS_TYPE_CLASS", classType)
                    putSerializable("ARGS_FILTER", filter)
                    putString("ARGS_TYPE", type)
                }
                isFromClassType = true
            }
        }
    }

    override fun getLayoutId() = R.layout.view_recyclerview_toolbar

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        fragmentComponent.inject(this)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.menu_filter, menu)
        val items = menu.size()
        for (i in 0 until items) {
            val item = menu.getItem(i)
            val drawable = item.icon
            if (drawable != null) {
                // mutate gives this drawable its own state, so the tint below does not reach other
                // drawables loaded from the same resource.
                drawable.mutate()
            }
            if (drawable != null) {
                drawable.setColorFilter(Color.parseColor(mDataManager.headerTextColor), PorterDuff.Mode.SRC_ATOP)
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // The presenter is attached in every onViewCreated but detached only here.
        presenter.detachView()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> hostActivity.onBackPressed()
            R.id.menu_filter -> {
                // Both branches open the filter screen with request code 1, which onActivityResult
                // checks; the velraLioTag list passes 3 and false where the others pass 0 and
                // true.
                if (type == LearningProgramDetailActivity.velraLioTag) {
                    FilterActivity.startForFragment(hostActivity, this, filters, subCategories, filterData, filterDataCategory, 1, 3, false)
                } else {
                    FilterActivity.startForFragment(hostActivity, this, filters, subCategories, filterData, filterDataCategory, 1, 0, true)
                }
            }
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        presenter.attachView(this)
        readArguments()
        refreshPresenter()

        // A load runs when the list is not yet set up, or when a page load was pending; a
        // recreated view whose list is already set up does not reload.
        if (!hasBottom() || isLoading) {
            loadContents()
        }
    }

    override fun attachDataManager(mDataManager: DataManager) {
        // This is where mDataManager gets its value, which updateEmptyState, setupToolbar,
        // loadContents and the menu tint all need.
        this.mDataManager = mDataManager
        (getCachedView(ViewIds.toolBar) as Toolbar).setBackgroundColorHex(mDataManager.headerBackgroundColor)
    }

    fun setupRecyclerView() {
        layoutManager = LinearLayoutManager(hostActivity)
        (getCachedView(ViewIds.rvItem) as RecyclerView).apply {
            setLayoutManager(this@ClassListFragment.layoutManager)
            setAdapter(this@ClassListFragment.adapter)
        }

        val recyclerView = getCachedView(ViewIds.rvItem) as RecyclerView
        recyclerView.observeVisibleRange(layoutManager) { firstVisible, lastVisible ->
            if (!isLoading && firstVisible <= (lastVisible + 1) && firstVisible != 0 && lastVisible != RecyclerView.NO_POSITION) {
                val nextPage = mBaseResponseList.next
                if (nextPage != null) {
                    // This is set before a page is requested. Without it every scroll
                    // event would start another load.
                    isLoading = true
                    loadNextPage(nextPage.toInt())
                }
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            // With hasBottom false, the next showClassesList builds the adapter and recycler setup
            // again for the filtered results.
            setHasBottom(false)
            page = 1
            classes.clear()
            filterData = data?.getSerializableExtra("filter_data") as HashMap<String, Any>
            filterDataCategory = data.getSerializableExtra("filter_data_category") as HashMap<String, String>

            // The deepest selected category level wins
            var categoryId = 0
            // For {"1":"5","2":"12","3":"0"} the id ends at 12; if "1" is missing or "0" it stays
            // 0 and the category key is removed below.
            filterDataCategory["1"]?.let {  if (it != "0") {
                categoryId = filterDataCategory["1"]!!.toInt()
                if (filterDataCategory["2"] != "0") {
                    categoryId = filterDataCategory["2"]!!.toInt()
                    if (filterDataCategory["3"] != "0") {
                        categoryId = filterDataCategory["3"]!!.toInt()
                        if (filterDataCategory["4"] != "0") {
                            categoryId = filterDataCategory["4"]!!.toInt()
                        }
                    }
                }
            }}

            if (categoryId != 0) {
                filterData["category"] = categoryId.toString()
            } else {
                filterData.remove("category")
            }

            loadContents()
        }
    }

    override fun showLoading() {
        // The full-screen loader only shows before the list is set up; later pages use the
        // placeholder row instead.
        if (!hasBottom()) {
            (getCachedView(ViewIds.emptyView) as? EmptyView)?.showLoading()
        }
        getCachedView(ViewIds.layoutEmpty)?.visibility = View.GONE
    }

    override fun setupToolbar() {
        val toolbar = getCachedView(ViewIds.toolBar) as Toolbar
        if (toolbar.visibility == View.VISIBLE) {
            // The title is the dictionary text for classType.
            setupToolbarCentered(toolbar, mDataManager.getDict(classType), mDataManager)
        }
    }

    override fun showClassesList(mBaseResponseList: BaseResponseList) {
        parseClasses(mBaseResponseList)

        updateEmptyState()

        // First page after creation or after a filter reset.
        if (!hasBottom()) {
            setHasBottom(true)
            setupAdapter()
            setupRecyclerView()
        } else {
            // parseClasses has already appended the new page after the placeholder, and removal
            // goes by stored index, so the null is found at its old position.
            removeLoadingPlaceholder()
        }
    }

    override fun showProgress(code: Int) {
        // Ending the load here clears isLoading, so scrolling can request the page again.
        if (hasBottom()) removeLoadingPlaceholder()
        ServiceResult.onAlertError(hostActivity, code, mDataManager)
    }

    override fun showError(error: Throwable) {
        if (hasBottom()) removeLoadingPlaceholder()
        Logger.log(error.message.toString())
        showToast(error.message.toString())
        ServiceResult.onThrowableException(hostActivity, error)
    }

    override fun hideLoading() {
        if (!hasBottom()) {
            (getCachedView(ViewIds.emptyView) as? EmptyView)?.showContent()
        }
    }

    override fun onClassClick(mClasses: Classes) {
        ClassesDetailActivity.startWithFragment(hostActivity, mClasses.id)
    }

    fun setupAdapter() {
        // The adapter receives the classes list itself, along with totalCount as it stands at
        // setup time.
        adapter.init(hostActivity, mDataManager, classes, totalCount, isFromClassType, filterJson)
        adapter.setListeners(this, this)
    }

    fun refreshPresenter() {
        presenter.notifyDataManager()
        presenter.setupToolbar()
    }

    fun readArguments() {
        arguments?.let {
            contentId = it.getInt("ARGS_CONTENT_ID")
            contentTypeId = it.getInt("ARGS_CONTENT_TYPE_ID")

            // Any non-null type hides the toolbar; an empty one marks the list as a class-type
            // list.
            it.getString("ARGS_TYPE")?.let { type ->
                this.type = it.getString("ARGS_TYPE") ?: ""
                (getCachedView(ViewIds.toolBar) as Toolbar).visibility = View.GONE
                if (this.type.isEmpty()) isFromClassType = true
            }

            it.getString("ARGS_TYPE_CLASS")?.let { classType ->
                this.classType = it.getString("ARGS_TYPE_CLASS") ?: ""
            }

            // The filter is kept both as the request map and as that map's text form
            // ("{tag_type=event}"), which goes to the adapter.
            if (it.getSerializable("ARGS_FILTER") != null) {
                filterData = it.getSerializable("ARGS_FILTER") as HashMap<String, Any>
                filterJson = filterData.toString()
            }
        }
    }

    fun loadContents() {
        // When no network is available, no request is made and any pending page placeholder is
        // dropped.
        if (NetworkHelper.checkNetworkAvailable(hostActivity, true, mDataManager)) {
            // The instructor and contentprovider requests send the contentType string and no
            // filter; an empty or unknown type falls to loadClasses.
            when (type) {
                "category" -> presenter.loadCategoryContents(contentId, contentTypeId, page, filterData)
                "instructor" -> presenter.loadInstructorContents(contentId, contentType, page)
                "contentprovider" -> presenter.loadContentProviderContents(contentId, contentType, page)
                LearningProgramDetailActivity.velraLioTag -> presenter.loadVelraLioDetails(contentId, contentTypeId, page, filterData)
                else -> presenter.loadClasses(page, filterData)
            }
        } else if (hasBottom()) {
            removeLoadingPlaceholder()
        }
    }

    fun loadNextPage(nextPage: Int) {
        page = nextPage
        // A null entry shows the loading row at the end of the list
        classes.add(null)
        (getCachedView(ViewIds.rvItem) as RecyclerView).post {
            // Runs later on the RecyclerView's message queue instead of inside the scroll
            // callback.
            adapter.scrollToPosition(classes.size - 1)
        }
        // Example: 10 items plus the null give size 11, so placeholderIndex is 11 and removal
        // later takes index 10.
        placeholderIndex = classes.size
        loadContents()
    }

    fun removeLoadingPlaceholder() {
        // With no placeholder pending, only the loading flag is cleared.
        if (placeholderIndex == -1) {
            isLoading = false
            placeholderIndex = -1
            return
        }

        val index = placeholderIndex - 1
        classes.removeAt(index)
        adapter.setClassesList(classes)
        isLoading = false
        placeholderIndex = -1
    }

    fun parseClasses(mBaseResponseList: BaseResponseList) {
        this.mBaseResponseList = mBaseResponseList
        // results is turned back into JSON text and parsed with Gson; the page is appended, so
        // pages pile up until a filter result clears the list.
        classes.addAll(Gson().fromJson(JSONArray(mBaseResponseList.results).toString(), object : TypeToken<Collection<Classes?>>() {}.type))
        // count must be present in the response; a null count throws here.
        totalCount = this.mBaseResponseList.count!!
    }

    override fun getCachedView(id: Int): View? {
        // getOrPut treats a stored null as missing, so an id not found, for example before the
        // view exists, is looked up again on the next call.
        return screenViewCache.getOrPut(id) { view?.findViewById(id) }
    }

    override fun clearViewCache() {
        screenViewCache.clear()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping cached views here keeps a later view from reusing views of the destroyed one.
        clearViewCache()
    }
}
