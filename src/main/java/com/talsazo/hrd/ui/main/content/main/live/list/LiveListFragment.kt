/*
 * Shows a paged list of Live items in a RecyclerView, loading each page through the injected
 * presenter, which calls back into showList, showLoading, showError and the other view methods.
 * The type argument selects which presenter query runs. The fields filterData, page and lives hold
 * the shared state. A first load or a filter result starts again at page 1 and rebinds the
 * adapter, while scrolling appends a null placeholder, requests the next page and removes the
 * placeholder once results arrive. dataManager must be set through setDataManager before loadData,
 * the toolbar or the menu code reads it.
 */
package com.talsazo.hrd.ui.main.content.main.live.list

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.graphics.PorterDuff
import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.widget.LinearLayout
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
import com.talsazo.hrd.data.model.response.success.filter.Filter
import com.talsazo.hrd.data.model.response.success.live.Live
import com.talsazo.hrd.data.remote.ServiceResult
import com.talsazo.hrd.extension.observeVisibleRange
import com.talsazo.hrd.extension.setBackgroundColorHex
import com.talsazo.hrd.ui.main.filter.FilterActivity
import com.talsazo.hrd.ui.main.learningprogram.detail.LearningProgramDetailActivity
import com.talsazo.hrd.util.ContentTypeHelper
import com.talsazo.hrd.util.MultiTypeItemClickListener
import com.talsazo.hrd.util.NetworkHelper
import com.talsazo.kha.R
import com.google.gson.Gson
import com.santalu.emptyview.EmptyView
import javax.inject.Inject
import org.json.JSONArray
import timber.log.Timber

class LiveListFragment : BaseMvpFragment(), LiveListView, MultiTypeItemClickListener {

  @Inject
  lateinit var presenter: LiveListPresenter
  @Inject
  lateinit var adapter: LiveListAdapter

  private lateinit var dataManager: DataManager
  /**
   * Caches findViewById lookups by id; the entries point into the current view hierarchy, so
   * onDestroyView clears them.
   */
  private val screenViewCache = mutableMapOf<Int, View>()

  private lateinit var response: BaseResponseList
  private var contentId = 0
  private var contentTypeId = 0

  private lateinit var layoutManager: LinearLayoutManager
  /**
   * True while a next-page request is pending, which stops the scroll listener from requesting the
   * same page again.
   */
  private var loadingMore = false
  private var hasFilter = false

  private var totalCount = 0
  private var type: String = ""
  private val filters = arrayListOf<Filter>()
  private var filterData = hashMapOf<String, Any>()
  private var categoryFilter = hashMapOf<String, String>()
  private val subCategories = arrayListOf<SubCategory>()
  private val lives = arrayListOf<Live?>()
  private var page: Int = 1
  /**
   * One past the index of the null loading placeholder in lives, or -1 when no placeholder is
   * present.
   */
  private var loadingIndex = -1
  private var title: String = ""

  private val contentTypeArg by lazy { arguments?.getString("ARGS_CONTENT_TYPE").orEmpty() }

  override fun getLayoutId(): Int = R.layout.view_recyclerview_toolbar

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    fragmentComponent.inject(this)
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    presenter.attachView(this)
    readArguments()
    // Runs before loadData, which reads dataManager and needs it already set through
    // setDataManager.
    initPresenterData()
    loadData()
  }

  override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
    inflater.inflate(R.menu.menu_filter, menu)
    for (i in 0 until menu.size()) {
      val drawable = menu.getItem(i).icon
      drawable?.let {
        // mutate() gives this icon its own drawable state, so the header-colour tint does not
        // spread to other users of the same drawable.
        it.mutate()
        it.setColorFilter(Color.parseColor(dataManager.headerTextColor), PorterDuff.Mode.SRC_ATOP)
      }
    }
  }

  override fun onOptionsItemSelected(item: MenuItem): Boolean {
    when (item.itemId) {
      android.R.id.home -> hostActivity.onBackPressed()
      R.id.menu_filter -> {
        when (type) {
          // Request code 1 here must match the check in onActivityResult.
          LearningProgramDetailActivity.velraLioTag -> FilterActivity.startForFragment(hostActivity, this, filters, subCategories, filterData, categoryFilter, 1, 3, false)
          else -> FilterActivity.startForFragment(hostActivity, this, filters, subCategories, filterData, categoryFilter, 1, 0)
        }
      }
    }
    return super.onOptionsItemSelected(item)
  }

  override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
    super.onActivityResult(requestCode, resultCode, data)

    // A filter result restarts paging: page 1 and an empty list make showList rebind the adapter
    // and recycler from scratch.
    if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
      page = 1
      lives.clear()

      filterData = data?.getSerializableExtra("filter_data") as HashMap<String, Any>
      categoryFilter = data.getSerializableExtra("filter_data_category") as HashMap<String, String>
      // The deepest selected category level wins
      var categoryId = 0
      // A deeper level counts only when its parent is set and not "0"; for example
      // {"1":"5","2":"12","3":"0"} gives 12.
      if (categoryFilter["1"] != null && categoryFilter["1"] != "0") {
        categoryId = categoryFilter["1"]!!.toInt()
        if (categoryFilter["2"] != "0") {
          categoryId = categoryFilter["2"]!!.toInt()
          if (categoryFilter["3"] != "0") {
            categoryId = categoryFilter["3"]!!.toInt()
            if (categoryFilter["4"] != "0")
              categoryId = categoryFilter["4"]!!.toInt()
          }
        }
      }

      // Zero means no category was chosen, so any earlier category key is dropped from the query.
      if (categoryId != 0)
        filterData["category"] = categoryId.toString()
      else {
        filterData.remove("category")
      }
      loadData()
    }
  }

  override fun onDestroyView() {
    super.onDestroyView()
    presenter.detachView()
    clearViewCache()
  }

  fun bindAdapter() {
    adapter.setup(hostActivity, dataManager, lives, totalCount, hasFilter)
    adapter.setMultiContentListener(this)
  }

  fun readArguments() {
    arguments?.let {
      contentId = it.getInt("ARGS_CONTENT_ID")
      contentTypeId = it.getInt("ARGS_CONTENT_TYPE_ID")
      type = it.getString("ARGS_TYPE").orEmpty()

      (getCachedView(ViewIds.toolBar) as Toolbar).visibility = View.GONE

      // The toolbar stays hidden unless a title argument is given.
      if (it.getString("ARGS_TITLE") != null) {
        title = it.getString("ARGS_TITLE").orEmpty()
        (getCachedView(ViewIds.toolBar) as Toolbar).visibility = View.VISIBLE
      }

      // A filter passed at creation becomes the starting query filter.
      it.getSerializable("ARGS_FILTER")?.let { filter -> filterData = filter as HashMap<String, Any> }
    }
  }

  override fun loadData() {

    // Stops here without calling the presenter when NetworkHelper reports no network.
    if (!NetworkHelper.checkNetworkAvailable(hostActivity, true, dataManager))
      return

    // The instructor and contentprovider queries send the contentTypeArg string and no filterData,
    // while category and the learning-program tag send contentTypeId with filterData.
    when (type) {
      "category" -> presenter.loadCategoryContent(contentId, contentTypeId, page, filterData)
      "instructor" -> presenter.loadInstructorContent(contentId, contentTypeArg, page)
      "contentprovider" -> presenter.loadContentProvider(contentId, contentTypeArg, page)
      LearningProgramDetailActivity.velraLioTag -> presenter.loadVelraLioDetail(contentId, contentTypeId, page, filterData)
      else -> presenter.loadLiveList(page, filterData)
    }
  }

  override fun showList(mBaseResponseList: BaseResponseList) {

    // Save the response
    parseResponse(mBaseResponseList)
    // Runs after parsing, so the empty state reflects the whole accumulated list.
    updateEmptyView()

    // The first page binds the adapter and recycler; later pages only drop the loading
    // placeholder.
    if (page == 1) {
      // Show Adapter
      bindAdapter()

      // Setup Recycler layout
      setupRecyclerView()

    } else {
      removeLoadingItem()
    }
  }

  fun setupRecyclerView() {
    layoutManager = LinearLayoutManager(hostActivity)
    val rvItem = getCachedView(ViewIds.rvItem) as RecyclerView
    rvItem.layoutManager = layoutManager
    rvItem.adapter = adapter

    rvItem.observeVisibleRange(layoutManager) { first, last ->
      if (!loadingMore && first <= last + 1 && first != 0 && last != RecyclerView.NO_POSITION) {
        response.next?.let {
          loadMore(it.toInt())
          // Set after loadMore, which has already started the request through loadData.
          loadingMore = true
        }
      }
    }
  }

  override fun loadMore(newPage: Int) {

    page = newPage

    // Add loading item
    lives.add(null)
    (getCachedView(ViewIds.rvItem) as RecyclerView).post { scrollToLast() }

    // Recorded after the add, so the placeholder sits at loadingIndex - 1; results that
    // parseResponse appends later go after it, which keeps that index valid.
    loadingIndex = lives.size
    loadData()
  }

  /**
   * Tells the adapter about the placeholder at the end of the list; loadMore posts this to the
   * RecyclerView so it runs later rather than inside the scroll callback.
   */
  private fun scrollToLast() = adapter.notifyLoadingItemInserted(lives.size - 1)

  override fun removeLoadingItem() {
    if (loadingIndex != -1) {
      // Removes the placeholder, then clears both paging flags so the scroll listener can request
      // the following page.
      lives.removeAt(loadingIndex - 1)
      adapter.setLiveList(lives)
      loadingMore = false
      loadingIndex = -1
    }
  }

  fun parseResponse(mBaseResponseList: BaseResponseList) {
    response = mBaseResponseList
    // Results are re-serialised to JSON text so Gson can map them into Live objects with the list
    // type token; the items are appended, so pages accumulate.
    val jsonString = JSONArray(mBaseResponseList.results).toString()
    lives.addAll(Gson().fromJson<Collection<Live?>>(jsonString, LiveListTypeToken().type))
    // A missing count becomes 0.
    totalCount = response.count ?: 0
  }

  override fun setDataManager(mDataManager: DataManager) {
    dataManager = mDataManager
    (getCachedView(ViewIds.toolBar) as Toolbar).setBackgroundColorHex(mDataManager.headerBackgroundColor)
  }

  override fun initToolbar() {
    setupToolbarCentered(getCachedView(ViewIds.toolBar) as Toolbar, dataManager.getDict(title), dataManager)
  }

  private fun updateEmptyView() {
    if (lives.isEmpty()) {
      (getCachedView(ViewIds.vEmpty) as TextViewCustom).text = dataManager.getDict("no_contents")
      (getCachedView(ViewIds.layoutNoContent) as LinearLayout?)?.visibility = View.VISIBLE
    } else (getCachedView(ViewIds.layoutNoContent) as LinearLayout?)?.visibility = View.GONE
  }

  override fun showLoading() {
    // The full-screen loader is used only for the first page and only when hasBottom() is false;
    // later pages rely on the list placeholder.
    if (!hasBottom() && page == 1) (getCachedView(ViewIds.emptyView) as EmptyView).showLoading()
    (getCachedView(ViewIds.layoutNoContent) as LinearLayout).visibility = View.GONE
  }

  override fun hideLoading() {
    if (!hasBottom() && page == 1) (getCachedView(ViewIds.emptyView) as EmptyView).showContent()
  }

  override fun showError(error: Throwable) {
    Timber.e(error.message.toString())
    showToast(error.message.toString())
    ServiceResult.onThrowableException(hostActivity, error)
  }

  override fun showProgress(errorCode: Int) {
    ServiceResult.onAlertError(hostActivity, errorCode, dataManager)
  }

  override fun clearViewCache() {
    screenViewCache.clear()
  }

  override fun getCachedView(id: Int): View? =
    screenViewCache.getOrPut(id) { view?.findViewById(id) ?: return null }

  override fun initPresenterData() {
    presenter.syncDataManager()
    presenter.initToolbar()
  }

  override fun onMultiTypeItemClicked(id: Int, contentType: ContentTypeLite, isEnabled: Boolean, position: Int) {
    ContentTypeHelper.openContentDetail(hostActivity, false, contentType.code, id, isEnabled, position)
  }

  companion object LiveListFactory {
    /**
     * Builds the arguments for a content-scoped list; type chooses the loader in loadData.
     */
    fun newInstance(contentId: Int, contentTypeId: Int, contentTypeArg: String?, type: String): LiveListFragment {
      return LiveListFragment().apply {
        arguments = Bundle().apply {
          putInt("ARGS_CONTENT_ID", contentId)
          putInt("ARGS_CONTENT_TYPE_ID", contentTypeId)
          putString("ARGS_CONTENT_TYPE", contentTypeArg)
          putString("ARGS_TYPE", type)
        }
      }
    }

    /**
     * A title makes the toolbar visible in readArguments, and filter becomes the initial
     * filterData; hasFilter is set on the instance and is not stored in the arguments.
     */
    fun newInstanceWithFilter(title: String? = null, filter: HashMap<String, String>? = null, hasFilter: Boolean = false): LiveListFragment {
      return LiveListFragment().apply {
        arguments = Bundle().apply {
          putString("ARGS_TITLE", title)
          putString("ARGS_TYPE", type)
          putSerializable("ARGS_FILTER", filter)
        }
        this.hasFilter = hasFilter
      }
    }
  }
}
