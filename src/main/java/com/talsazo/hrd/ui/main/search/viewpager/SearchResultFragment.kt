/*
 * Shows one tab of search results as a paged list, fetching pages through the injected presenter
 * and binding them into the injected adapter. onViewCreated reads the arguments and calls
 * loadData, which picks a presenter search by searchType; the presenter answers through
 * showResults, which binds the first page and builds the RecyclerView once, then appends later
 * pages. A scroll observer asks for the page number in mBaseResponseList.next, and a null entry in
 * items stands for the loading row until that page arrives or an error removes it. The items list,
 * isLoading, loadingPosition and hasBottom are shared state these steps keep in step; filter
 * results come back through onActivityResult, which resets the paging and reloads.
 */
package com.talsazo.hrd.ui.main.search.viewpager

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.talsazo.hrd.base.mvp.BaseMvpFragment
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.base.BaseContentType
import com.talsazo.hrd.data.model.response.base.BaseResponseList
import com.talsazo.hrd.data.model.response.base.ContentTypeLite
import com.talsazo.hrd.data.model.response.success.filter.Filter
import com.talsazo.hrd.data.model.response.success.learningplaylist.Playlist
import com.talsazo.hrd.data.model.response.success.learningplaylist.PlaylistContentSetting
import com.talsazo.hrd.data.remote.ServiceResult
import com.talsazo.hrd.extension.observeVisibleRange
import com.talsazo.hrd.extension.setImageFromResource
import com.talsazo.hrd.extension.setImageTintRes
import com.talsazo.hrd.ui.main.filter.NewFilterActivity
import com.talsazo.hrd.util.ContentTypeHelper
import com.talsazo.hrd.util.MultiTypeItemClickListener
import com.talsazo.hrd.util.NetworkHelper
import com.talsazo.hrd.util.PlaylistActionHelper
import com.talsazo.kha.R
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import viewholder.SearchTotalViewHolder
import javax.inject.Inject
import kotlinx.android.synthetic.main.view_recyclerview_toolbar.*
import logging.Logger
import org.json.JSONArray

class SearchResultFragment : BaseMvpFragment(), SearchViewPagerView, MultiTypeItemClickListener, SearchTotalViewHolder.LoadingCallback, PlaylistActionHelper.AddToPlaylistListener {

    fun refreshAdapter() {
        // The total passed on is the count from the latest response, or 0 when it is null;
        // mBaseResponseList is lateinit, so this must run only after bindFirstPage has stored a
        // response.
        adapter.configure(mDataManager, items, mBaseResponseList.count ?: 0, searchType, playlistRequestType)
        adapter.setListeners(this, this, this)
    }

    override fun showLoading() {
        // Once hasBottom is true, later page loads leave the full-screen empty view alone and show
        // only the inline loading row.
        if (!hasBottom) {
            emptyView.showLoading()
        }
    }

    override fun setDataManager(mDataManager: DataManager) {
        this.mDataManager = mDataManager
    }

    override fun hideLoading() {
        if (!hasBottom) {
            emptyView.showContent()
        }
    }

    override fun showError(error: Throwable) {
        Logger.error(error.message.toString())
        showToast(error.message.toString())
        // Without this, a failed next-page request would leave the null loading row in the list
        // and isLoading set, so no further page would ever be requested.
        if (loadingPosition != -1) {
            removeLoadingItem()
        }
        ServiceResult.onThrowableException(baseActivity, error)
    }

    override fun showResults(mBaseResponseList: BaseResponseList) {

        // hasBottom tells the first response apart from later pages: the first replaces items and
        // builds the list, later ones are appended and the loading row is dropped.
        if (!hasBottom) {
            hasBottom = true
            bindFirstPage(mBaseResponseList)
            refreshAdapter()
            setupRecyclerView()
        } else {
            appendPage(mBaseResponseList)
            removeLoadingItem()
        }
        if (mBaseResponseList.results.isNullOrEmpty()) {
            linear_noResults.visibility = View.VISIBLE
        } else {
            linear_noResults.visibility = View.GONE
        }
    }

    override fun openFilter() {
        Logger.debug("CheckFieldForFilter:FilterData:$filterData" + "mFilterList:$filterList" + "mFilterContentTypeList:$filterContentTypeList")
        // A copy of filterData is passed, so edits on the filter screen do not change this map
        // until a result comes back.
        NewFilterActivity.startForResultFromFragment(2, baseActivity, this, filterList, HashMap<String, Any?>(filterData), filterContentTypeList)
    }

    open fun showNoResults() {
        // Fills the no-results texts before any load, inserting the keyword into the "for_xx"
        // pattern.
        presenter.sendDataManager()
        frame_progressBar.visibility = View.GONE
        txt_description.text = mDataManager.getDict("no_results_suggest")
        txt_sub_description.text = String.format(mDataManager.getDict("for_xx"), keyword)
        imgSearch.setImageFromResource(R.drawable.ic_v2_search)
        imgSearch.setImageTintRes(R.color.gray_medium)
    }

    /**
     * Reads the search arguments passed to this fragment and saves them in its variables.
     */
    fun readArguments() {
        arguments?.let {
            keyword = it.getString("ARGS_KEY_WORD", "")
            searchType = it.getInt("ARGS_SEARCH_TYPE")
            contentId = it.getInt("ARGS_CONTENT_ID")
            val serializable = it.getSerializable("ARGS_FILTER_DATA")
            if (serializable != null) {
                // The map is cast unchecked; an argument of another Serializable type would throw
                // here.
                filterData = serializable as HashMap<String, Any>
            }
            playlist = it.getParcelable("ARGS_PLAYLIST")
            // getInt gives 0 when the key is absent, which newInstance does when
            // playlistRequestType is null.
            playlistRequestType = it.getInt("ARGS_PLAYLIST_REQUEST_TYPE")
        }
    }

    /**
     * Searches contents by the search type and keyword.
     */
    open fun loadData() {
        if (NetworkHelper.checkNetworkAvailable(baseActivity, true, mDataManager)) {
            // Type 1 searches new content, 2 a sub-category using contentId, 3 the playlist's
            // content; any other value, including the default 99, sends no request.
            when (searchType) {
                1 -> {
                    presenter.searchNewContent(page, keyword, filterData)
                }

                2 -> {
                    presenter.searchNewSubCategory(contentId, page, keyword, filterData)
                }

                3 -> {
                    // Type 3 needs a playlist in the arguments, or this throws.
                    presenter.searchPlaylistContent(playlist!!.id, page, keyword, filterData)
                }
            }
        }
    }

    private var isLoading = false

    open fun loadNextPage(nextPage: Int) {

        if (!NetworkHelper.checkNetworkAvailable(baseActivity, true, mDataManager)) {
            // Clearing isLoading lets the next scroll event retry the page.
            isLoading = false
            return
        }

        page = nextPage

        // Example: with 20 items the null row goes to index 20, size becomes 21 and
        // loadingPosition is 21, one past the row's index.
        items.add(null)
        // The insert is notified in a posted runnable, outside the scroll callback that started
        // this load.
        rvItem.post { adapter.notifyItemInserted(items.size - 1) }
        loadingPosition = items.size
        loadData()

    }

    /**
     * Once get the next page data, this function will remove the loading item.
     */
    open fun removeLoadingItem() {
        // -1 means no loading row exists, so only the flag is reset.
        if (loadingPosition == -1) {
            isLoading = false
            loadingPosition = -1
            return
        } else {
            // appendPage runs before this, and the new items sit after the null row, so its index
            // is unchanged: with 20 items, a null at 20 and 20 new items, removeAt(20) leaves 40
            // items.
            items.removeAt(loadingPosition - 1)
            adapter.setSearchList(items)
            isLoading = false
            loadingPosition = -1
        }
    }

    /**
     * Set items into adapter.
     */
    fun setupRecyclerView() {

        layoutManager = LinearLayoutManager(baseActivity)
        rvItem.layoutManager = layoutManager
        rvItem.adapter = adapter

        // With no item animator, inserting and removing the loading row is not animated.
        rvItem.itemAnimator = null

        // Loads the next page once the end of the list becomes visible
        rvItem.observeVisibleRange(layoutManager) { first, last ->
            if (!isLoading && first <= last + 1 && first != 0 && last != -1) {
                // next holds the next page number; null means the last page has been loaded.
                if (mBaseResponseList.next != null) {
                    isLoading = true
                    loadNextPage(mBaseResponseList.next!!)
                }
            }
        }

    }


    /**
     * Get the page's data.
     */
    fun bindFirstPage(mBaseResponseList: BaseResponseList) {
        this.mBaseResponseList = mBaseResponseList
        // content_type_results is kept to be handed to the filter screen from openFilter.
        filterContentTypeList = mBaseResponseList.content_type_results ?: ArrayList()

        items.clear()
        val itemObject = object : TypeToken<ArrayList<Any>>() {}.type
        // Results go through JSONArray and Gson with Any as element type, so each item arrives as
        // a generic Gson map, not a typed model.
        val items = Gson().fromJson<ArrayList<Any>>(JSONArray(mBaseResponseList.results).toString(), itemObject)
        this.items.addAll(items)

        val mFilterList = mBaseResponseList.filter_list.orEmpty()
        val filterObject = object : TypeToken<ArrayList<Filter>>() {}.type
        // The filter list is taken only from the first page; appendPage leaves it as it is.
        filterList = Gson().fromJson(JSONArray(mFilterList).toString(), filterObject)
    }

    /**
     * Get the next page's data and append it to old one.
     */
    fun appendPage(mBaseResponseList: BaseResponseList) {
        // Replacing the stored response makes next and count follow the latest page.
        this.mBaseResponseList = mBaseResponseList
        filterContentTypeList = mBaseResponseList.content_type_results ?: ArrayList()

        items.apply {
            val itemObject = object : TypeToken<ArrayList<Any>>() {}.type
            val items = Gson().fromJson<ArrayList<Any>>(JSONArray(mBaseResponseList.results).toString(), itemObject)
            addAll(items)
        }
    }

    override fun onMultiTypeItemClicked(contentId: Int, contentType: ContentTypeLite, isLive: Boolean, position: Int) {
        ContentTypeHelper.openContentDetail(
                activity = baseActivity,
                finishAfter = false,
                contentType = contentType.code,
                id = contentId
        )
    }

    override fun onAddToPlaylistClicked(contentTypeId: Int, contentId: Int, itemId: Int) {

        // The item is marked selected before the network check, so it stays marked even when
        // offline.
        adapter.addSelectedId(itemId)

        if (NetworkHelper.checkNetworkAvailable(baseActivity, true, mDataManager)) {
            // Types 1 and 2 go to requestPlaylistContent with the type passed on, 99 to
            // addContentToPlaylist; any other value, including the default 0, sends nothing.
            when (playlistRequestType) {
                1, 2 -> {
                    presenter.requestPlaylistContent(playlist!!.id, contentId, contentTypeId, playlistRequestType)
                }

                99 -> {
                    presenter.addContentToPlaylist(playlist!!.id, contentId, contentTypeId,)
                }
            }
        }
    }

    override fun showPlaylistSettings(playlistContentSetting: PlaylistContentSetting) {
        Logger.debug("Add ${playlistContentSetting.content?.name} to ${playlist?.name} success")
    }

    override fun showProgress(code: Int) {
        // Removes a pending loading row the same way showError does, then shows an alert for the
        // returned code.
        if (loadingPosition != -1) {
            removeLoadingItem()
        }
        ServiceResult.onAlertError(baseActivity, code, mDataManager)
    }

    override fun getLayoutId(): Int {
        return R.layout.view_recyclerview_toolbar
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection must come before onViewCreated, which uses the presenter and the adapter.
        fragmentComponent.inject(this)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The reset makes the next showResults take the first-page path and rebuild the list with
        // the new filterData from page 1.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            adapter.getSelectedIds().clear()
            hasBottom = false
            page = 1
            items.clear()
            filterData = data?.getSerializableExtra("filter_data") as HashMap<String, Any>
            loadData()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        presenter.attachView(this)
        // The results sit under the search screen's tabs: this list has no toolbar of its own.
        includeToolBar.visibility = View.GONE
        readArguments()
        // The no-results texts are set before the first load so the view is ready when a page
        // comes back empty.
        showNoResults()

        // Loads the first page only while no results have been bound yet
        if (!hasBottom) {
            loadData()
        } else {
            // When the view is recreated after results were bound, items are still held in memory,
            // so only the RecyclerView is rebuilt.
            setupRecyclerView()
        }
        // Resumes a next-page load that was still in progress
        if (isLoading) {
            loadData()
        }

    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Detaching stops the presenter from calling into views that no longer exist.
        presenter.detachView()
    }

    private var contentId: Int = 0
    private lateinit var mDataManager: DataManager
    private var keyword: String = ""
    /**
     * 99 matches no branch in loadData, so no search runs until readArguments sets a type.
     */
    private var searchType = 99
    private var page = 1
    /**
     * A null entry in this list only ever stands for the loading row added by loadNextPage.
     */
    private val items = ArrayList<Any?>()
    private var playlist: Playlist? = null
    private var playlistRequestType: Int = 0
    private lateinit var mBaseResponseList: BaseResponseList
    private var filterList = ArrayList<Filter>()
    private var filterData = HashMap<String, Any>()
    private var filterContentTypeList = ArrayList<BaseContentType>()
    private lateinit var layoutManager: LinearLayoutManager

    @Inject lateinit var adapter: SearchResultAdapter
    @Inject lateinit var presenter: SearchViewPagerPresenter

    companion object {
        fun newInstance(
                keyword: String,
                searchType: Int,
                contentId: Int,
                playlist: Playlist?,
                playlistRequestType: Int?,
                filterData: HashMap<String, Any>
        ): SearchResultFragment {
            return SearchResultFragment().apply {
                // These keys must match the ones readArguments reads.
                arguments = Bundle().apply {
                    putString("ARGS_KEY_WORD", keyword)
                    putInt("ARGS_SEARCH_TYPE", searchType)
                    putInt("ARGS_CONTENT_ID", contentId)
                    putSerializable("ARGS_FILTER_DATA", filterData)
                    putParcelable("ARGS_PLAYLIST", playlist)
                    if (playlistRequestType != null) {
                        putInt("ARGS_PLAYLIST_REQUEST_TYPE", playlistRequestType)
                    }
                }
            }
        }
    }

    /**
     * -1 when no loading row is shown; otherwise one past the row's index in items.
     */
    private var loadingPosition = -1

}
