/*
 * Shows the paged discussion for one ObviLin item: comments with nested replies that the user can
 * post, reply to, like, edit and delete. onCreate reads the item's id and content type code from
 * the arguments. onViewCreated asks the presenter to prepare dialogs, then loads page 1. Each
 * presenter callback changes the shared discussions list and hands it to the adapter. Posting,
 * deleting and reordering reset to page 1 and refetch; likes, edits and replies patch matching
 * entries in place. The options bottom sheet records the selected ids, which the WarningDialog
 * submit callback then acts on.
 */
package com.talsazo.hrd.ui.main.content.main.obvilin.detail.discussion

import android.app.Dialog
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.talsazo.hrd.base.mvp.BaseMvpFragment
import com.talsazo.hrd.custom.dialog.custom.DialogProgressCustom
import com.talsazo.hrd.custom.dialog.custom.WarningDialog
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.request.DiscussionRequest
import com.talsazo.hrd.data.model.response.base.BaseResponseList
import com.talsazo.hrd.data.model.response.success.discussion.Discussion
import com.talsazo.hrd.data.model.response.success.obvilin.ObviLin
import com.talsazo.hrd.data.remote.ServiceResult
import com.talsazo.hrd.extension.observeVisibleRange
import com.talsazo.hrd.extension.setTextColorHex
import com.talsazo.hrd.ui.main.content.minor.discussion.DiscussionAdapter
import com.talsazo.hrd.ui.main.content.minor.discussion.DiscussionPresenter
import com.talsazo.hrd.ui.main.content.minor.discussion.DiscussionView
import com.talsazo.hrd.util.NetworkHelper
import com.talsazo.kha.R
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import javax.inject.Inject
import kotlinx.android.synthetic.main.view_recyclerview_match.*
import org.json.JSONArray
import timber.log.Timber

class DiscussionFragment : BaseMvpFragment(), DiscussionView, DiscussionAdapter.DiscussionAdapterListener,
    WarningDialog.SubmitListener {

    private lateinit var mDataManager: DataManager
    private lateinit var mDialogProgressCustom: DialogProgressCustom
    /**
     * Holds the last page response; its next value drives paging and its results feed
     * appendResults, and it is assigned before setupRecyclerView ever runs.
     */
    private lateinit var mBaseResponseList: BaseResponseList
    private lateinit var bottomSheetDialog: BottomSheetDialog


    private lateinit var layoutManager: LinearLayoutManager

    private var isLoadingMore = false

    /**
     * Page number sent to loadDiscussions; a value of 1 makes fetchDiscussions rebuild the adapter
     * and the RecyclerView instead of appending.
     */
    private var page = 1
    /**
     * Taken from response.count, or 0 when that is null; the adapter receives it only in
     * setupAdapter, so loads of later pages do not pass it on.
     */
    private var totalCount = 0

    /**
     * Zero means nothing is selected; a selectedReplyId of 0 with a nonzero selectedCommentId
     * means a top-level comment is selected.
     */
    private var selectedCommentId = 0
    private var selectedReplyId = 0

    private var materialId = 0

    @Inject
    lateinit var presenter: DiscussionPresenter

    /**
     * Created once and reused across refreshes; setupAdapter only feeds it fresh data.
     */
    private var adapter: DiscussionAdapter? = null

    private lateinit var mObviLin: ObviLin

    /**
     * The one list every callback mutates and passes to adapter.updateData; pages are appended to
     * it in arrival order.
     */
    private val discussions = ArrayList<Discussion>()

    /**
     * Replaced by changeOrdering and sent both to the server query and to the adapter.
     */
    private var ordering = "-datetime_create"

    private var contentCode: String = ""

    companion object Factory {
        /**
         * The "STATE_CONTENT" key must match the key readArguments reads, or that method fails on
         * its !! check.
         */
        fun newInstance(mObviLin: ObviLin): DiscussionFragment {
            val fragment = DiscussionFragment()
            val bundle = Bundle()
            bundle.putParcelable("STATE_CONTENT", mObviLin)
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun getLayoutId(): Int {
            return R.layout.view_recyclerview_match
        }

    /**
     * Runs only on page-1 loads, so the adapter gets the current totalCount and ordering after
     * each refresh.
     */
    private fun setupAdapter() {
        if (adapter == null) {
            adapter = DiscussionAdapter()
        }
        adapter?.setData(
            this.hostActivity,
            mDataManager,
            discussions, totalCount, ordering
        )
        adapter?.setListener(this)
    }

    /**
     * Builds a new LinearLayoutManager on every page-1 load and registers the visible-range
     * observer on it.
     */
    private fun setupRecyclerView(scrollToId:Int) {
        layoutManager =
            LinearLayoutManager(this.hostActivity)
        rvItem.layoutManager = layoutManager
        rvItem.adapter = adapter
        // Requests the next page when the visible range changes and no page is being loaded
        rvItem.observeVisibleRange(layoutManager) { firstVisible, lastVisiblePosition ->
            if (!isLoadingMore &&
                firstVisible <= lastVisiblePosition + 1 && firstVisible != 0 && lastVisiblePosition != RecyclerView.NO_POSITION
            ) {
                // A null next means the last page is loaded, so no request is made and
                // isLoadingMore stays false. For example, a next of "3" sets page to 3 and
                // fetches.
                mBaseResponseList.next?.let {
                    // The flag stops repeated scroll callbacks from requesting the same page
                    // twice. It is cleared when a later page arrives, fails, or cannot be requested.
                    isLoadingMore = true
                    loadNextPage(it.toInt())
                }
            }
        }
    }

    /**
     * Sends the request with 2 and the parent id, where postComment sends 1 and no parent. The
     * returned reply is appended to the matching comment without a refetch.
     */
    override fun replyToComment(commentId: Int, body: String) {
        Timber.d("body reply is : $body")
        presenter.postDiscussion(
            contentCode,
            materialId,
            DiscussionRequest(body, 2, commentId)
        ) {
            discussions.forEachIndexed { index, discussion ->
                if (discussion.id == commentId) {
                    discussions[index].reply_list.add(it)
                }
            }
            adapter?.updateData(discussions)
        }
    }

    /**
     * Clears the paging flag so scrolling can retry, and dismisses the progress dialog, which
     * initProgressDialog must have created first.
     */
    override fun showError() {
        isLoadingMore = false
        mDialogProgressCustom.dismiss()
    }

    /**
     * Flips is_liked locally and replaces count_likes with the count the presenter returns. For
     * example, a liked comment becomes unliked and takes the server's new total.
     */
    override fun likeComment(commentId: Int) {
        presenter.reactToDiscussion(contentCode, materialId, commentId) {
            discussions.forEachIndexed { index, discussion ->
                if (discussion.id == commentId) {
                    discussions[index].is_liked = !discussion.is_liked
                    discussions[index].count_likes = it
                }
            }
            adapter?.updateData(discussions)
        }
    }

    /**
     * Clears the paging flag, shows the error text as a toast, and hands the error to
     * ServiceResult for any further handling.
     */
    override fun showError(error: Throwable) {
        isLoadingMore = false
        Timber.e(error.message.toString())
        showToast(error.message.toString())
        ServiceResult.onThrowableException(
            hostActivity,
            error
        )
    }

    /**
     * Searches for replyId only inside the comment whose id equals commentId, and reacts using the
     * reply's own id.
     */
    override fun likeReply(commentId: Int, replyId: Int) {
        presenter.reactToDiscussion(contentCode, materialId, replyId) {
            discussions.forEachIndexed { index, discussion ->
                if (discussion.id == commentId) {
                    discussion.reply_list.forEachIndexed { replyIndex, reply ->
                        if (reply.id == replyId) {
                            reply.is_liked = !reply.is_liked
                            reply.count_likes = it
                        }
                    }
                }
            }
            adapter?.updateData(discussions)
        }
    }

    /**
     * Swaps in the reply object the server returns, and clears editClicked on both the parent
     * comment and the reply so neither stays in edit mode.
     */
    override fun editReply(commentId: Int, replyId: Int, body: String) {
        val map = HashMap<String, String>()
        map["body"] = body
        presenter.editDiscussion(contentCode, materialId, replyId, map) {
            discussions.forEachIndexed { index, discussion ->
                if (discussion.id == commentId) {
                    discussion.editClicked = false
                    discussion.reply_list.forEachIndexed { replyIndex, reply ->
                        if (reply.id == replyId) {
                            discussion.reply_list[replyIndex] = it
                            discussion.reply_list[replyIndex].editClicked = false
                        }
                    }
                }
            }
            adapter?.updateData(discussions)
        }
    }

    /**
     * Matches on the id of the returned object rather than on commentId, then replaces the whole
     * entry and leaves edit mode.
     */
    override fun editComment(commentId: Int, body: String) {
        val map = HashMap<String, String>()
        map["body"] = body
        presenter.editDiscussion(contentCode, materialId, commentId, map) {
            discussions.forEachIndexed { index, discussion ->
                if (discussion.id == it.id) {
                    discussions[index] = it
                    discussions[index].editClicked = false
                }
            }
            adapter?.updateData(discussions)
        }
    }

    override fun showLoading() {
        emptyView?.showLoading()
    }

    /**
     * Resetting page and clearing the list first makes fetchDiscussions take the page-1 path and
     * rebuild from scratch.
     */
    override fun changeOrdering(ordering: String) {
        this.ordering = ordering
        page = 1
        discussions.clear()
        fetchDiscussions(true)
    }

    /**
     * Replaces the comment's reply_list wholesale rather than merging, and sets seeReply so the
     * adapter shows the replies.
     */
    override fun loadReplies(commentId: Int) {
        presenter.loadReplies(contentCode, materialId, commentId) {
            discussions.forEachIndexed { index, discussion ->
                if (discussion.id == commentId) {
                    discussions[index].reply_list = it
                    discussions[index].seeReply = true
                }
            }
            adapter?.updateData(discussions)
        }
    }

    /**
     * The !! checks throw if the parcelable or its content type code is missing; with no arguments
     * at all, mObviLin stays uninitialised.
     */
    fun readArguments() {
        arguments?.let {
            mObviLin = it.getParcelable<ObviLin>("STATE_CONTENT")!!
            materialId = mObviLin.id
            contentCode = mObviLin.content_type?.code!!
        }
    }

    /**
     * Callers must set page beforehand. When offline, only the loading flag is cleared, and the
     * list and page stay as they were.
     */
    fun fetchDiscussions(refresh: Boolean, scrollToId:Int = 0) {
        Timber.d("scrollToPosition1 $scrollToId")
        if (NetworkHelper.checkNetworkAvailable(this.hostActivity, true, mDataManager)) {
            presenter.loadDiscussions(
                contentCode,
                materialId,
                page,
                ordering,
                refresh
            ) { response ->
                mBaseResponseList = response
                totalCount = response.count ?: 0
                // Page 1 appends to a list that callers have cleared, then wires up the adapter
                // and the view. Later pages just append and notify.
                if (page == 1) {
                    appendResults()
                    setupAdapter()
                    setupRecyclerView(scrollToId)
                } else {
                    appendResults()
                    updateAdapter()
                }
            }
        } else {
            isLoadingMore = false
        }
    }

    fun loadNextPage(nextPage: Int) {
        page = nextPage
        this.fetchDiscussions(true)
    }

    /**
     * Clears isLoadingMore only after a later page has been appended, which allows the next
     * scroll-triggered request.
     */
    fun updateAdapter() {
        isLoadingMore = false
        adapter?.updateData(discussions)
    }

    /**
     * Serialises the raw results through JSONArray, then parses them with Gson into Discussion
     * objects; entries are added without checking for duplicates.
     */
    fun appendResults() {
        discussions.addAll(
            Gson().fromJson<ArrayList<Discussion>>(
                JSONArray(mBaseResponseList.results).toString(),
                object : TypeToken<ArrayList<Discussion>>() {}.type
            )
        )
    }

    /**
     * Injection must come before presenter.attachView, and readArguments must fill contentCode and
     * materialId before any fetch in onViewCreated.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        getFragmentComponent().inject(this)
        presenter.attachView(this)
        mDataManager = dataManagerUtils.getDataManager()
        readArguments()
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)
        // The dialogs are prepared before the first fetch so that error and option callbacks find
        // their lateinit fields set.
        presenter.initProgressDialog()
        presenter.initBottomSheetDialog()
        setupViews()
        fetchDiscussions(false)
    }

    fun setupViews() {
    }

    /**
     * mDialogProgressCustom is lateinit, so showProgress and showError must not run before this.
     */
    override fun initProgressDialog() {
        mDialogProgressCustom = DialogProgressCustom(hostActivity)
    }

    override fun showProgress() {
        mDialogProgressCustom.show()
    }

    override fun hideLoading() {
        emptyView?.showContent()
    }

    /**
     * Resetting selectedReplyId to 0 makes the submit handler act on the comment rather than on a
     * previously chosen reply.
     */
    override fun showCommentOptions(commentId: Int) {
        selectedCommentId = commentId
        selectedReplyId = 0
        // bottomSheetDialog is lateinit and is created only in initBottomSheetDialog, so
        // initBottomSheetDialog must run before any options are shown.
        bottomSheetDialog.show()
    }

    override fun showReplyOptions(commentId: Int, replyId: Int) {
        selectedCommentId = commentId
        selectedReplyId = replyId
        bottomSheetDialog.show()
    }

    /**
     * On success, reloads from page 1 and passes the new comment's id as scrollToId.
     */
    override fun postComment(body: String) {
        Timber.d("body is : $body")
        presenter.postDiscussion(
            contentCode,
            materialId,
            DiscussionRequest(body, 1)
        ) {
            page = 1
            discussions.clear()
            fetchDiscussions(true, it.id)
        }
    }

    /**
     * Shows no progress UI; it forwards the code and data manager to ServiceResult.onAlertError.
     */
    override fun showProgress(code: Int) {
        ServiceResult.onAlertError(
            hostActivity,
            code,
            mDataManager
        )
    }

    /**
     * Labels come from the data manager's dictionary and Delete is tinted with the primary colour.
     * Each option opens a WarningDialog with this fragment as listener and hides the sheet.
     */
    override fun initBottomSheetDialog() {
        val view: View = layoutInflater.inflate(R.layout.view_discussion_bottom, null)

        bottomSheetDialog = BottomSheetDialog(this.hostActivity)
        bottomSheetDialog.setContentView(view)
        val tvEdit = view.findViewById<View>(R.id.tvEdit) as TextView
        val tvDelete = view.findViewById<View>(R.id.tvDelete) as TextView

        tvEdit.text = mDataManager.getDict("edit")
        tvDelete.text = mDataManager.getDict("delete")

        tvDelete.setTextColorHex(mDataManager.primaryColor)

        tvEdit.setOnClickListener {
            WarningDialog(hostActivity, mDataManager, this).showForMode(2)
            bottomSheetDialog.hide()
        }
        tvDelete.setOnClickListener {
            WarningDialog(hostActivity, mDataManager, this).showForMode(1)
            bottomSheetDialog.hide()
        }
    }

    // Mode 1 deletes the selected item, mode 2 starts editing it
    override fun onSubmitButtonClicked(
        dialog: Dialog,
        integer: Int?
    ) {
        // A null or unknown integer skips both branches, and the selection is still reset.
        when {
            integer == 1 -> {
                // For example, a selectedReplyId of 7 deletes reply 7, while a selectedReplyId of
                // 0 deletes the selected comment; the list then reloads from page 1.
                val targetId =
                    if (selectedReplyId == 0) selectedCommentId else selectedReplyId
                presenter.deleteDiscussion(contentCode, materialId, targetId) {
                    page = 1
                    discussions.clear()
                    fetchDiscussions(true)
                }
            }
            // Only switches the adapter into edit mode; the new text is saved later through
            // editComment or editReply.
            integer == 2 -> {
                if (selectedReplyId != 0) {
                    adapter?.enableReplyEdit(selectedCommentId, selectedReplyId)
                } else {
                    adapter?.enableCommentEdit(selectedCommentId)
                }
            }
        }
        // Both ids are reset after either mode.
        selectedCommentId = 0
        selectedReplyId = 0
    }
}
