/*
 * Lists the classes of one class program, either upcoming (type 0) or past (type 1), fetching them
 * page by page through the presenter. When the view is created it resets paging state, asks the
 * presenter for the data manager, then requests page 1. showTypes receives each page: page 1
 * builds the adapter and RecyclerView, while later pages drop the trailing null loading
 * placeholder. Scrolling calls loadNextPage while the last response has a next value; it appends a
 * placeholder and records its position so removeLoadingItem can drop it after success, error or no
 * network.
 */
package com.talsazo.hrd.ui.main.content.main.classprogram.detail.type

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.talsazo.hrd.ViewIds
import com.talsazo.hrd.base.mvp.BaseMvpFragment
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.base.BaseResponseList
import com.talsazo.hrd.data.model.response.success.classes.ClassesProgram
import com.talsazo.hrd.data.remote.ServiceResult
import com.talsazo.hrd.extension.observeVisibleRange
import com.talsazo.hrd.ui.main.content.main.classes.detail.ClassesDetailActivity
import com.talsazo.hrd.util.NetworkHelper
import com.talsazo.kha.R
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.santalu.emptyview.EmptyView
import org.json.JSONArray
import timber.log.Timber

class ClassProgramFragment : BaseMvpFragment(), TypeDetailView,ClassProgramAdapter.OnClassClickListener {

    lateinit var presenter: ClassProgramPresenter

    lateinit var adapter: ClassProgramAdapter

    private var classProgramId = 0
    private var argType = 0

    private lateinit var response: BaseResponseList
    private lateinit var layoutManager: LinearLayoutManager
    /**
     * The adapter receives this same ArrayList in setupData, so later additions here are what it
     * renders once notified.
     */
    private var classesList: ArrayList<ClassesProgram?> = ArrayList()

    private lateinit var dataManager: DataManager
    private var page = 1
    private var totalCount = 0
    /**
     * Stops repeated next-page requests. The scroll callback sets it, and removeLoadingItem clears
     * it.
     */
    private var loading = false
    /**
     * Set to the list size just after the placeholder is added, so the placeholder sits at index
     * pendingPosition - 1. A value of -1 means there is no placeholder.
     */
    private var pendingPosition = -1

    companion object ClassProgramFragmentCompanion {
        fun newInstance(classProgramId: Int,type: Int): ClassProgramFragment {
            val fragment = ClassProgramFragment()
            val args = Bundle()
            args.putInt("ARGS_TYPE", type)
            args.putInt("ARGS_CLASS_PROGRAM_ID", classProgramId)
            fragment.arguments = args
            return fragment
        }
    }
    private val screenViewCache = mutableMapOf<Int, View>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        fragmentComponent.inject(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        presenter.detachView()
    }

    override fun clearViewCache() {
        screenViewCache.clear()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        clearViewCache()
    }
    /**
     * A miss is cached only when the view actually finds the id, so lookups made before the view
     * exists are retried later.
     */
    override fun getCachedView(id: Int): View? {
        var cachedView = screenViewCache[id]
        if (cachedView == null) {
            cachedView = view?.findViewById(id)
            if (cachedView != null) {
                screenViewCache[id] = cachedView
            }
        }
        return cachedView
    }

    override fun getLayoutId(): Int {
        return R.layout.view_recyclerview
    }

    /**
     * The presenter is attached before any request. Paging state is reset so a recreated view
     * starts again from page 1 with an empty list.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        presenter.attachView(this)
        readArguments()
        classesList.clear()
        page = 1
        loading = false
        pendingPosition = -1
        requestFirstPage()
        loadClasses()
    }

    fun initAdapter() {
        adapter.setupData(hostActivity,dataManager,classesList,totalCount)
        adapter.setOnClassClickListener(this)
    }

    override fun setDataManager(dataManager: DataManager) {
        this.dataManager = dataManager
    }

    override fun showLoading() {
        // Only page 1 uses the full-screen loading state; later pages show the placeholder row
        // instead.
        if(page == 1)
            (getCachedView(ViewIds.emptyView) as EmptyView?)?.showLoading()
    }

    override fun hideLoading() {
        if(page == 1)
            (getCachedView(ViewIds.emptyView) as EmptyView?)?.showContent()
    }

    override fun showProgress(progress: Int) {
        // Drops the placeholder before ServiceResult shows an alert for the given value.
        removeLoadingItem()
        ServiceResult.onAlertError(hostActivity,progress,dataManager)
    }

    override fun showError(error: Throwable) {
        removeLoadingItem()
        Timber.e(error.message.toString())
        showToast(error.message.toString())
        ServiceResult.onThrowableException(hostActivity,error)
    }

    private fun afterResponse() {
    }

    fun requestFirstPage(){
        presenter.notifyViewWithDataManager()
    }

    override fun onClassClick(classId: Int) {
        ClassesDetailActivity.startWithFragment(hostActivity,classId)
    }

    fun readArguments() {
        arguments?.let {
            classProgramId = it.getInt("ARGS_CLASS_PROGRAM_ID")
            argType = it.getInt("ARGS_TYPE")
        }
    }

    fun loadClasses() {
        // With no network nothing is requested, and the placeholder and loading flag are cleared
        // at once.
        if (NetworkHelper.checkNetworkAvailable(activity = hostActivity,true,dataManager)) {
            // Any argType other than 0 or 1 requests nothing.
            if (argType == 0) {
                presenter.loadUpcomingClasses(classProgramId, page)
            } else if(argType == 1) {
                presenter.loadPastClasses(classProgramId, page)
            }
        } else {
            removeLoadingItem()
        }
    }

    /**
     * With 10 entries, null goes to index 10 and pendingPosition becomes 11. The adapter update is
     * posted so it runs outside the scroll callback that triggered it.
     */
    fun loadNextPage(nextPage: Int) {
        page = nextPage
        classesList.add(null)

        (getCachedView(ViewIds.rvItem) as RecyclerView).post { notifyAdapterRange() }

        pendingPosition = classesList.size
        loadClasses()
    }

    private fun notifyAdapterRange() {
        adapter.setClassesList(classesList)

    }

    fun removeLoadingItem() {
        if (pendingPosition == -1) {
            loading = false
            pendingPosition = -1
        } else {
            // New page items are appended after the placeholder, so index pendingPosition - 1
            // still points to the null entry when a later page arrives.
            classesList.removeAt(pendingPosition - 1)
            adapter.setClassesList(classesList)
            loading = false
            pendingPosition = -1
        }
    }

    fun setupRecyclerView() {
        layoutManager = LinearLayoutManager(hostActivity)
        (getCachedView(ViewIds.rvItem) as RecyclerView).layoutManager = layoutManager
        // Attach adapter to the RecyclerView
        (getCachedView(ViewIds.rvItem) as RecyclerView).adapter = adapter

        (getCachedView(ViewIds.rvItem) as RecyclerView).observeVisibleRange(layoutManager) { firstPos, lastPos ->
            if (!loading && firstPos <= lastPos + 1 && firstPos != 0 && lastPos != -1) {
                response.next?.let {
                    loading = true
                    loadNextPage(it.toInt())
                }
            }
        }
    }

    fun parseResponse(baseResponse: BaseResponseList) {
        response = baseResponse
        // Results are re-serialised through JSONArray and decoded by Gson, then appended, so
        // classesList builds up across pages.
        classesList.addAll(Gson().fromJson<ArrayList<ClassesProgram>>(JSONArray(response.results).toString(),object : TypeToken<ArrayList<ClassesProgram>>() {}.type))
        // Throws if the response has no count.
        totalCount = response.count!!
    }
    override fun showTypes(baseResponse: BaseResponseList)
    {
        parseResponse(baseResponse)
        afterResponse()
        // Only page 1 creates the adapter and RecyclerView wiring, so totalCount reaches the
        // header from the first response.
        if (page == 1) {
            initAdapter()
            setupRecyclerView()
        } else {
                removeLoadingItem()
            }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
    }
}
