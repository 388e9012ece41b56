/*
 * A fragment that lists pending playlist requests in pages, either recommended contents or update
 * requests depending on the recommend flag, with approve/reject per row and an approve-all button.
 * onViewCreated reads the arguments, sets the texts and requests page one; the presenter answers
 * through showRecommendations, which on the first response chooses between the empty body and the
 * list and wires up the adapter and scroll paging. Later pages are requested from the scroll
 * observer, which appends a null placeholder that removeLoadingItem takes out once the page
 * arrives or fails. Counts are reported to the host, which must implement ManagementCallback,
 * because onCreate casts the context to it.
 */
package com.talsazo.hrd.ui.main.content.minor.playlist.fragment.recommend

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.talsazo.hrd.base.mvp.BaseMvpFragment
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.base.BaseResponseList
import com.talsazo.hrd.data.model.response.success.learningplaylist.Playlist
import com.talsazo.hrd.data.model.response.success.learningplaylist.PlaylistRequest
import com.talsazo.hrd.data.remote.ServiceResult
import com.talsazo.hrd.extension.observeVisibleRange
import com.talsazo.hrd.extension.setBackgroundTintHex
import com.talsazo.hrd.ui.main.content.minor.playlist.fragment.management.ManagementCallback as NotiUpdate
import com.talsazo.hrd.util.ContentTypeHelper
import com.talsazo.hrd.util.NetworkHelper
import com.talsazo.kha.R
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import kotlinx.android.synthetic.main.view_learning_playlist_recommend.*
import logging.Logger
import org.json.JSONArray

class PlaylistRecommendFragment : BaseMvpFragment(),
        RecommendView,
        RecommendViewHolder.ClickListener {

    lateinit var presenter: RecommendPresenter
    lateinit var adapter: RecommendAdapter
    private lateinit var dataManager: DataManager
    /**
     * Host callback that receives the remaining request count and refresh requests.
     */
    private var notiUpdate: NotiUpdate? = null

    private var playlist: Playlist? = null

    private var recommend: Boolean = false

    /**
     * Page number from the last response; null means there are no more pages to load.
     */
    private var nextPage: Int? = null
    private var currentPage = 1

    private var totalCount = 0
    /**
     * Set while a later page is in flight so scrolling cannot start a second request.
     */
    private var loading = false

    private val playlistRequests = arrayListOf<PlaylistRequest?>()

    /**
     * True while approve-all runs, so the full-screen loader is shown even after the first page.
     */
    private var retrying = false
    /**
     * -1 means no placeholder row is pending; any other value means one was appended.
     */
    private var pendingPosition = -1

    override fun getLayoutId() = R.layout.view_learning_playlist_recommend

    companion object {

        fun newInstance(playlist: Playlist, isRecommend: Boolean): PlaylistRecommendFragment {
            val bundle = Bundle()
            bundle.putParcelable("ARGS_LEARNING_PLAYLIST_DETAIL", playlist)
            bundle.putBoolean("ARGS_IS_RECOMMEND", isRecommend)
            val fragment = PlaylistRecommendFragment()
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        fragmentComponent.inject(this)
        dataManager = dataManagerUtils.getDataManager()
        notiUpdate = context as NotiUpdate
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        presenter.attachView(this)
        readArguments()
        setupTexts()
        // Requests page one only when no page has been shown yet.
        if (!hasBottom) loadNextPage()
    }

    override fun onDestroy() {
        presenter.detachView()
        super.onDestroy()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        presenter.detachView()
    }


    fun readArguments() {
        arguments?.run {
            playlist = getParcelable("ARGS_LEARNING_PLAYLIST_DETAIL")
            recommend = getBoolean("ARGS_IS_RECOMMEND")
        }
    }

    fun setupTexts() {
        contentTitle.text = dataManager.getDict(if (recommend) "recommend_contents_in_learning_playlist" else "updated_contents_in_learning_playlist")
        contentEmpty.text = dataManager.getDict(if (recommend) "no_content_recommend" else "no_content_request")
        btnAccessAll.text = dataManager.getDict(if (recommend) "accept_all" else "approve_all")
        btnAccessAll.setBackgroundTintHex(dataManager.getPrimaryColor())
        btnAccessAll.setOnClickListener {
            retrying = true
            // Forces the playlist non-null, so approve-all requires the argument to have been set.
            presenter.approveAll(playlist!!.id, recommend)
        }
    }

    fun setupRecyclerView() {
        val layoutManager = LinearLayoutManager(baseActivity)
        rvItemRecommendItem.layoutManager = layoutManager
        rvItemRecommendItem.adapter = adapter
        rvItemRecommendItem.clearOnScrollListeners()
        // Starts the next page only when nothing is loading, the visible range is valid (first not
        // 0, last not -1) and a next page exists; loading is set right after so later scroll
        // events are ignored.
        rvItemRecommendItem.observeVisibleRange(layoutManager) { first, last ->
            if (!loading) {
                if (first - 1 <= last) {
                    if (first != 0 && last != -1) {
                        nextPage?.let {
                            onLoadMore(it)
                            loading = true
                        }
                    }
                }
            }
        }
    }

    fun setupAdapter() {
        adapter.setup(
                dataManager,
                playlist?.id ?: 0,
                playlistRequests,
                recommend
        )
        adapter.setClickListener(this)
    }

    override fun showRecommendations(response: BaseResponseList) {
        // The untyped results are re-serialized to JSON and parsed by Gson into a typed
        // PlaylistRequest list.
        val responseJson = JSONArray(response.results).toString()
        val list = Gson().fromJson<ArrayList<PlaylistRequest>>(
                responseJson,
                object : TypeToken<ArrayList<PlaylistRequest>>() {}.type
        )

        playlistRequests.addAll(list)

        nextPage = response.next
        // A missing count becomes 0, which shows the empty body on the first response.
        totalCount = response.count ?: 0

        if (!hasBottom) {
            hasBottom = true
            // Emptiness is judged from the server count, not from the size of the list that was
            // received.
            if (totalCount == 0) {
                bodyEmpty.visibility = View.VISIBLE
                bodyContent.visibility = View.GONE
            } else {
                bodyEmpty.visibility = View.GONE
                bodyContent.visibility = View.VISIBLE
                setupAdapter()
                setupRecyclerView()
                notiUpdate?.onItemSelected(totalCount)
                notiUpdate?.onRefresh()
            }
        } else {
            // For later pages the new rows are already appended, so only the placeholder has to be
            // removed.
            removeLoadingItem()
        }
    }

    fun loadNextPage() {
        // When there is no network, no request is sent and the placeholder is removed so paging
        // can resume.
        if (NetworkHelper.checkNetworkAvailable(baseActivity, true, dataManager))
            presenter.loadRequestList(
                    playlistID = playlist?.id ?: 0,
                    page = currentPage,
                    isInvitation = recommend
            )
        else removeLoadingItem()
    }

    fun onLoadMore(page: Int) {
        // The page number comes from nextPage, not from the argument.
        currentPage = nextPage!!
        playlistRequests.add(null)
        // Posted so the adapter is not changed inside the scroll callback.
        rvItemRecommendItem.post { adapter.setRequests(playlistRequests) }
        // Records the position after the placeholder, which marks the placeholder as pending for
        // removeLoadingItem.
        pendingPosition = playlistRequests.size
        loadNextPage()
    }

    fun removeLoadingItem() {
        // This is the only place that clears loading, and it runs only after a placeholder was
        // added.
        if (pendingPosition != -1) {
            // New items were appended after the null; the single null entry is removed wherever
            // it now sits.
            playlistRequests.remove(null)
            adapter.setRequests(playlistRequests)
            loading = false
            pendingPosition = -1
        }
    }

    override fun showProgress(code: Int) {
        ServiceResult.onAlertError(baseActivity, code, dataManager)
        removeLoadingItem()
    }

    override fun showLoading() {
        // For later pages the placeholder row shows progress, so the full-screen loader is used
        // only for the first page or approve-all.
        if (!hasBottom || retrying) loader.showLoading()
    }

    override fun hideLoading() {
        if (!hasBottom || retrying) loader.showContent()
        retrying = false
    }

    override fun showAllApproved() {
        retrying = false
        // Clears the adapter's list and reports zero remaining requests to the host.
        adapter.clearRequests()

        bodyEmpty.visibility = View.VISIBLE
        bodyContent.visibility = View.GONE

        notiUpdate?.onItemSelected(0)
        notiUpdate?.onRefresh()
    }

    override fun onDetailClick(playlistRequest: PlaylistRequest) {
        // The type comes from the content itself, then from its event program; if both codes are
        // null, an empty string is passed.
        val type = when {
            playlistRequest.content.contentType?.code != null ->
                playlistRequest.content.contentType?.code
            playlistRequest.content.eventProgram?.contentType?.code != null ->
                playlistRequest.content.eventProgram?.contentType?.code
            else -> ""
        }
        ContentTypeHelper.openContentDetail(
                baseActivity,
                finishAfter = false,
                contentType = type.orEmpty(),
                id = playlistRequest.content.id
                    )
    }

    override fun onActionClick(requestId: Int, playlistId: Int, contentId: Int, status: Int) {
        presenter.approveOrReject(requestId, playlistId, contentId, status)
    }

    /**
     * Removes the handled row and reports the reduced count, for example 5 remaining becomes 4.
     */
    override fun showSelectedIndex(position: Int) {
        adapter.getRequests().removeAt(position)
        adapter.notifyItemRemoved(position)
        totalCount -= 1
        notiUpdate?.onItemSelected(totalCount)
        notiUpdate?.onRefresh()
    }

    override fun showError(throwable: Throwable) {
        Logger.error(throwable.message.toString())
        showToast(throwable.message.toString())
        ServiceResult.onThrowableException(baseActivity, throwable)
        removeLoadingItem()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // On this result, paging state is reset and hasBottom is cleared, so the page-one response
        // runs the first-load setup again.
        if (requestCode == 999 && resultCode == Activity.RESULT_OK) {
            hasBottom = false
            playlistRequests.clear()
            adapter.notifyDataSetChanged()
            nextPage = null
            currentPage = 1
            loading = false
            pendingPosition = -1
            playlist?.let {
                presenter.loadRequestList(
                        playlistID = it.id,
                        page = 1,
                        isInvitation = recommend
                )
            }
        }
    }
}
