/*
 * Shows the content requests waiting to be added to one playlist as a paged list, and lets the
 * user remove a request after confirming. Pages come back from AskToAddPresenter into
 * showPlaylistOptions, which appends them to the shared requests list. The hasBottom flag
 * separates the first page, which sets up the adapter and scroll listener, from later pages, which
 * drop a null placeholder row. Removal runs from onRequestAction through ConfirmDialog and
 * onConfirm to the presenter, and ends in showSelectedIndex.
 */
package com.talsazo.hrd.ui.main.content.minor.playlist.fragment.asktoadd

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.talsazo.hrd.base.mvp.BaseMvpFragment
import com.talsazo.hrd.custom.dialog.custom.ConfirmDialog
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.base.BaseResponseList
import com.talsazo.hrd.data.model.response.success.learningplaylist.Playlist
import com.talsazo.hrd.data.model.response.success.learningplaylist.PlaylistRequest
import com.talsazo.hrd.data.remote.ServiceResult
import com.talsazo.hrd.extension.observeVisibleRange
import com.talsazo.hrd.helper.PluralFormatter
import com.talsazo.hrd.ui.main.content.minor.playlist.fragment.management.ManagementCallback
import com.talsazo.hrd.util.NetworkHelper
import com.talsazo.kha.R
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import javax.inject.Inject
import kotlinx.android.synthetic.main.view_learning_playlist_ask_to_add.*
import org.json.JSONArray
import timber.log.Timber

class AskToAddFragment : BaseMvpFragment(), AskToAddView, AskToAddAdapter.AskToAddListener,
    ConfirmDialog.ConfirmListener {

    private lateinit var dataManager: DataManager
    private var playlistDetail: Playlist? = null
    private var notiUpdate: ManagementCallback? = null
    /**
     * Page sent with the next loadRequests call; it starts at 1 and loadMore overwrites it from
     * nextPage.
     */
    private var page: Int = 1
    private var totalCount: Int = 0
    /**
     * Next page number from the last response; while it is null the scroll listener starts no more
     * loads.
     */
    private var nextPage: Int? = null
    /**
     * Size of requests just after the placeholder was appended, so the placeholder sits at
     * pendingIndex - 1; -1 means no placeholder is present.
     */
    private var pendingIndex: Int = -1
    /**
     * Set while a further page is in flight so that repeated scroll callbacks do not queue
     * duplicate loads; removePendingRequest clears it.
     */
    private var loadingMore: Boolean = false
    /**
     * onRequestAction stores the tapped row here and onConfirm reads it; a cancelled dialog clears
     * the request but leaves the position.
     */
    private var selectedRequest: PlaylistRequest? = null
    private var selectedPosition: Int = 0

    /**
     * Entries are nullable because a null marks the loading placeholder row at the end of the
     * list.
     */
    private val requests = arrayListOf<PlaylistRequest?>()

    @Inject lateinit var presenter: AskToAddPresenter
    @Inject lateinit var adapter: AskToAddAdapter

    fun initAdapter() {
        adapter.init(hostActivity, dataManager, requests)
        adapter.setListener(this)
    }

    override fun showLoading() {
        // The full-screen loader only appears before the first page has been shown; later pages
        // rely on the placeholder row instead.
        if (!hasBottom) empty_view.showLoading()
    }
    /**
     * Called after a successful delete: it drops the row from the adapter's own list, lowers
     * totalCount by one for the label and tells the host to refresh.
     */
    override fun showSelectedIndex(position: Int) {
        adapter.requests.removeAt(position)
        adapter.notifyItemRemoved(position)
        totalCount -= 1
        tv_requests.text = "${dataManager.getDict("total")} ${PluralFormatter.formatChoice(dataManager.getDict("content_unit"), totalCount)}"
        notiUpdate?.onRefresh()
    }
    override fun onDialogCancel() {
        selectedRequest = null
    }
    override fun showError(error: Throwable) {
        Timber.e(error.message.toString())
        showToast(error.message.toString())

        ServiceResult.onThrowableException(hostActivity, error)
    }

    override fun setLabels() {
        tv_ask_to_add_content.text = dataManager.getDict("ask_to_add_content")
        tv_no_request.text = dataManager.getDict("no_content_added")
    }

    fun readArguments() {
        arguments?.apply {
            // The !! throws if the argument is missing, so the fragment must be built through
            // newInstance.
            playlistDetail = getParcelable<Parcelable>("ARGS_PLAYLIST_DETAIL")!! as Playlist
        }
    }

    override fun loadPlaylistItems() {
        if(NetworkHelper.checkNetworkAvailable(hostActivity, true, dataManager)){
            playlistDetail?.let { playlist -> presenter.loadRequests(playlist.id, page) }
        }
    }
    override fun loadMore(nextPage: Int) {
        // The parameter is ignored and the field is read instead; the scroll listener only calls
        // this inside nextPage?.let, so the !! holds on that path.
        page = this.nextPage!!
        // placeholder entry while the next page loads
        requests.add(null)
        rvItemAskToAddItem.post { submitRequests() }
        // Example: with 3 rows, the placeholder goes to index 3, the size becomes 4 and
        // pendingIndex is set to 4.
        pendingIndex = requests.size
        loadPlaylistItems()
    }

    private fun submitRequests() {
        // The adapter receives a copy, so later appends to requests do not reach it until it is
        // set again.
        adapter.setRequests(ArrayList(requests))
    }
    override fun removePendingRequest() {
        if (pendingIndex != -1) {
            // Rows from the new page are appended after the placeholder, so pendingIndex - 1
            // (index 3 in the example) still points at it.
            requests.removeAt(pendingIndex - 1)
            adapter.setRequests(requests)
            loadingMore = false
            pendingIndex = -1
        }
    }
    fun setupRecyclerView() {
        val layoutManager = LinearLayoutManager(hostActivity)
        rvItemAskToAddItem.layoutManager = layoutManager
        rvItemAskToAddItem.adapter = adapter
        rvItemAskToAddItem.clearOnScrollListeners()
        // A further page is requested only when no load is running, the list is not at its first
        // row, a position is visible and nextPage is not null.
        rvItemAskToAddItem.observeVisibleRange(layoutManager) { firstVisibleItem, lastVisibleItem ->
            if (!loadingMore && firstVisibleItem <= lastVisibleItem + 1 && firstVisibleItem != 0
                && lastVisibleItem != RecyclerView.NO_POSITION) {
                nextPage?.let { loadMore(it); loadingMore = true }
            }
        }
    }

    override fun onRequestAction(playlistRequest: PlaylistRequest, position: Int) {
        selectedRequest = playlistRequest
        selectedPosition = position

        ConfirmDialog(hostActivity, dataManager).show(
            String.format(dataManager.getDict("remove_request")),
            "${dataManager.getDict("confirm_remove_request")}?",
            dataManager.getDict("confirm"),
            dataManager.getDict("cancel"),
            this
        )
    }
    override fun showProgress(code: Int) {
        ServiceResult.onAlertError(hostActivity, code, dataManager)
    }

    override fun onConfirm(textHeader: String) {
        playlistDetail?.apply {
            presenter.deleteRequestContent(
                playlistId = id,
                requestId = selectedRequest?.id ?: 0,
                position = selectedPosition
            )
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        val ADD_CONTENT = 999
        if(requestCode == ADD_CONTENT && resultCode == Activity.RESULT_OK){
            // Clearing hasBottom makes showPlaylistOptions treat the reply as a first page again,
            // which rebuilds the adapter and scroll listener.
            hasBottom = false
            requests.clear()
            rvItemAskToAddItem?.adapter?.notifyDataSetChanged()
            playlistDetail?.apply { presenter.loadRequests(playlistId = id, page = 1) }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        fragmentComponent.inject(this)
        dataManager = dataManagerUtils.getDataManager()
        // The cast throws unless the host context implements ManagementCallback.
        notiUpdate = context as ManagementCallback
    }

    override fun onDestroyView() {
        super.onDestroyView()
        presenter.detachView()
    }

    override fun getLayoutId(): Int = R.layout.view_learning_playlist_ask_to_add

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        presenter.attachView(mvpView = this)
        readArguments(); setLabels()
        // When hasBottom is already set, a recreated view drops the held rows and fetches the first page again.
        if (hasBottom) { hasBottom = false; requests.clear(); page = 1; loadingMore = false; pendingIndex = -1 }
        loadPlaylistItems()
    }

    override fun showPlaylistOptions(playlistRequests: BaseResponseList) {
        // The raw results are turned back into JSON text and parsed by Gson into PlaylistRequest
        // objects before being appended.
        requests.addAll(
            Gson().fromJson<ArrayList<PlaylistRequest?>>(
                JSONArray(playlistRequests.results).toString(),
                object : TypeToken<ArrayList<PlaylistRequest>>() {}.type
            )
        )
        nextPage = playlistRequests.next
        // A missing count becomes 0, which is the number the total label then shows.
        totalCount = playlistRequests.count ?: 0

        if (!hasBottom) {
            hasBottom = true
            // An empty first page shows the no-data view and leaves the adapter and scroll
            // listener unset.
            if (requests.isEmpty()) ll_no_data.visibility = View.VISIBLE
            else {
                tv_requests.text = "${dataManager.getDict("total")} ${PluralFormatter.formatChoice(dataManager.getDict("content_unit"), totalCount)}"
                ll_no_data.visibility = View.GONE
                initAdapter(); setupRecyclerView()
            }
        } else removePendingRequest()
    }

    override fun hideLoading() {
        if (!hasBottom) empty_view.showContent()
    }

    companion object {
        fun newInstance(playlist: Playlist): AskToAddFragment =
            AskToAddFragment().also { fragment ->
                fragment.arguments = Bundle().also { it.putParcelable("ARGS_PLAYLIST_DETAIL", playlist) }
            }
    }
}
