/*
 * Shows a paged list of class programs and lets the user narrow it through a filter screen. The
 * presenter fetches one page at a time and calls back into this fragment, which appends the parsed
 * items to the classes list that the adapter also displays. The first page builds the adapter and
 * RecyclerView. Later pages are requested from the scroll observer, which adds a null placeholder
 * row that is removed once the page arrives or the request fails. The fields page, loading and
 * pendingPosition carry this paging state between callbacks, and a filter result resets them
 * before page 1 is requested again.
 */
package com.talsazo.hrd.ui.main.content.main.classprogram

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
import app.classes.ClassViewHolder
import com.talsazo.hrd.base.mvp.BaseMvpFragment
import com.talsazo.hrd.custom.dialog.custom.ProgressDialog
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.base.BaseResponseList
import com.talsazo.hrd.data.model.response.base.ContentTypeLite
import com.talsazo.hrd.data.model.response.success.category.SubCategory
import com.talsazo.hrd.data.model.response.success.classes.Classes
import com.talsazo.hrd.data.remote.ServiceResult
import com.talsazo.hrd.extension.observeVisibleRange
import com.talsazo.hrd.ui.main.content.main.classprogram.detail.ClassesProgramDetailActivity
import com.talsazo.hrd.ui.main.filter.FilterActivity
import com.talsazo.hrd.util.ContentTypeHelper
import com.talsazo.hrd.util.MultiTypeItemClickListener
import com.talsazo.hrd.util.NetworkHelper
import com.talsazo.kha.R
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import javax.inject.Inject
import kotlinx.android.synthetic.main.view_recyclerview.*
import org.json.JSONArray

class ClassProgramFragment : BaseMvpFragment(), ClassProgramView, ClassViewHolder.OnClassClickListener, MultiTypeItemClickListener {

  @Inject
  lateinit var presenter: ClassProgramPresenter

  @Inject
  lateinit var adapter: ClassProgramAdapter

  private lateinit var mDataManager: DataManager

  private lateinit var mBaseResponseList: BaseResponseList
  private lateinit var layoutManager: LinearLayoutManager
  /**
   * True while a later page is in flight, so the scroll observer does not request it twice;
   * removeLoadingItem clears it.
   */
  private var loading: Boolean = false
  private var totalCount: Int = 0
  /**
   * Holds the parsed items plus, during a page load, one null placeholder row; the adapter is
   * given this same list.
   */
  private val classes: ArrayList<Classes?> = ArrayList()
  private var page: Int = 1
  // index after the loading placeholder, -1 when none is shown
  private var pendingPosition: Int = -1
  private var filterData: HashMap<String, Any> = HashMap()
  private var categoryFilter: HashMap<String, String> = HashMap()
  private var subCategories: ArrayList<SubCategory> = arrayListOf()

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    fragmentComponent.inject(this)
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    // The view is attached before initData so the presenter's callbacks that hand over the
    // DataManager and dialog reach this fragment before the first request.
    presenter.attachView(this)
    initData()
    requestClasses()
  }

  override fun getLayoutId(): Int = R.layout.view_recyclerview

  override fun setDataManager(mDataManager: DataManager) {
    this.mDataManager = mDataManager
  }

  override fun createProgressDialog() {
    ProgressDialog(hostActivity)
  }

  /**
   * Only page 1 uses the full-screen loading state; later pages show the in-list placeholder
   * instead.
   */
  override fun showLoading() {
    if (page == 1) emptyView?.showLoading()
  }

  override fun hideLoading() {
    if (page == 1) emptyView?.showContent()
  }

  /**
   * Called for HTTP codes in the error range; the placeholder is dropped first so paging can
   * resume.
   */
  override fun showProgress(code: Int) {
    removeLoadingItem()
    ServiceResult.onAlertError(hostActivity, code, mDataManager)
  }

  override fun showError(error: Throwable) {
    removeLoadingItem()
    timber.log.Timber.e(error.message.toString())
    showToast(error.message.toString())
    ServiceResult.onThrowableException(hostActivity, error)
  }

  /**
   * New items are appended before the empty view is checked; page 1 wires up the adapter and list,
   * later pages only remove the placeholder.
   */
  override fun showClassPrograms(mBaseResponseList: BaseResponseList) {
    parseResults(mBaseResponseList)
    updateEmptyView()
    if (page == 1) {
      setupAdapter()
      setupRecyclerView()
    } else {
      removeLoadingItem()
    }
  }

  override fun onMultiTypeItemClicked(position: Int, contentType: ContentTypeLite, isLocked: Boolean, personalId: Int) {
    ContentTypeHelper.openContentDetail(hostActivity, false, contentType.code, position, isLocked, personalId)
  }

  override fun onClassSelected(mClasses: Classes?) {
    ClassesProgramDetailActivity.start(hostActivity, mClasses!!.id)
  }

  override fun onDestroy() {
    super.onDestroy()
    presenter.detachView()
  }

  override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
    super.onActivityResult(requestCode, resultCode, data)
    // On OK for request code 1, the list and paging state are reset so the filtered results start
    // again from page 1.
    if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
      var mcategory = 0

      setHasBottom(false)

      page = 1
      loading = false
      pendingPosition = -1
      classes.clear()
      adapter.notifyDataSetChanged()

      @Suppress("UNCHECKED_CAST")
      filterData = data?.getSerializableExtra("filter_data") as HashMap<String, Any>

      @Suppress("UNCHECKED_CAST")
      categoryFilter = data?.getSerializableExtra("filter_data_category") as HashMap<String, String>
      // the deepest selected category level wins
      if (categoryFilter["1"] != null && categoryFilter["1"] != "0") {
        mcategory = categoryFilter["1"]!!.toInt()
        if (categoryFilter["2"] != "0") {
          mcategory = categoryFilter["2"]!!.toInt()
          if (categoryFilter["3"] != "0") {
            mcategory = categoryFilter["3"]!!.toInt()
            if (categoryFilter["4"] != "0") {
              mcategory = categoryFilter["4"]!!.toInt()
            }
          }
        }
      }

      // A zero category removes the key, so a category from an earlier filter does not narrow the
      // request.
      if (mcategory != 0) {
        filterData["category"] = mcategory.toString()
      } else {
        filterData.remove("category")
      }
      requestClasses()
    }
  }

  private fun updateEmptyView() {
    if (classes.isEmpty()) {
      tvNoContent.text = mDataManager.getDict("no_contents")
      layoutNoContent?.visibility = View.VISIBLE
    } else {
      layoutNoContent?.visibility = View.GONE
    }
  }

  private fun setupAdapter() {
    adapter.init(hostActivity, mDataManager, classes, totalCount)
    adapter.setListeners(this, this)
  }

  private fun setupRecyclerView() {
    layoutManager = LinearLayoutManager(hostActivity)
    rvItem.layoutManager = layoutManager
    rvItem.adapter = adapter
    // Loads the next page when none is loading, the first visible row is not row 0, and the last
    // response gave a next page number.
    rvItem.observeVisibleRange(layoutManager) { first, last ->
      if (!loading && first <= last + 1 && first != 0 && last != -1) {
        if (mBaseResponseList.next != null) {
          loading = true
          loadPage(mBaseResponseList.next!!.toInt())
        }
      }
    }
  }

  private fun parseResults(mBaseResponseList: BaseResponseList) {
    this.mBaseResponseList = mBaseResponseList
    // The raw results are written out as a JSON array string and read back by Gson as a list of
    // Classes.
    classes.addAll(
      Gson().fromJson<List<Classes>>(
        JSONArray(mBaseResponseList.results).toString(),
        object : TypeToken<List<Classes>>() {}.type
      )
    )
    totalCount = this.mBaseResponseList.count!!
  }

  /**
   * Example: with 10 items the placeholder goes in at index 10 and pendingPosition becomes 11; the
   * next page is appended after it, so index pendingPosition - 1 still points at the placeholder
   * when it is removed.
   */
  private fun loadPage(pageNumber: Int) {
    page = pageNumber
    classes.add(null)
    rvItem.post { adapter.showLoadingItem(classes.size - 1) }
    pendingPosition = classes.size
    requestClasses()
  }

  private fun initData() {
    presenter.provideDataManager()
    presenter.createProgressDialog()
  }

  private fun requestClasses() {
    // Without a connection no request is made, so the placeholder added by loadPage is removed in
    // a posted call, letting paging try again.
    if (NetworkHelper.checkNetworkAvailable(hostActivity, true, mDataManager)) {
      presenter.fetchClasses(page, filterData)
    } else {
      rvItem.post { removeLoadingItem() }
    }
  }

  private fun removeLoadingItem() {
    // With no placeholder shown only the loading flag is reset; otherwise the row before
    // pendingPosition is removed and the adapter gets the updated list.
    if (pendingPosition == -1) {
      loading = false
      pendingPosition = -1
    } else {
      classes.removeAt(pendingPosition - 1)
      adapter.setClasses(classes)
      loading = false
      pendingPosition = -1
    }
  }

  override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
    inflater.inflate(R.menu.menu_filter, menu)
    for (i: Int in 0 until menu.size()) {
      // mutate gives each icon its own drawable state, so the tint does not carry over to other
      // uses of the same drawable.
      menu.getItem(i).icon?.mutate()
      menu.getItem(i).icon?.setColorFilter(Color.parseColor(mDataManager.headerTextColor), PorterDuff.Mode.SRC_ATOP)
    }
  }

  override fun onOptionsItemSelected(item: MenuItem): Boolean {
    when (item.itemId) {
      android.R.id.home -> hostActivity.onBackPressed()

      // The current filter maps are passed so the filter screen opens with the active choices; its
      // result comes back through onActivityResult.
      R.id.menu_filter -> FilterActivity.startForFragment(hostActivity, this, arrayListOf(), subCategories, filterData, categoryFilter, 1, 1)
    }
    return super.onOptionsItemSelected(item)
  }

  companion object {
    fun create(): ClassProgramFragment {
      return ClassProgramFragment()
    }
  }
}
