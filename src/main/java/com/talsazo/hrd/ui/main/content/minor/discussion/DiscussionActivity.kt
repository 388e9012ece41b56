/*
 * Shows a course's discussion thread: it loads comments a page at a time from the presenter and
 * lets the user post, reply, edit, delete and like. Each response is parsed and appended to the
 * single `comments` list, which is then handed to `DiscussionAdapter`. Actions that restart the
 * thread (new ordering, delete, new post) reset `page` to 1 and clear `comments` before reloading,
 * because parsing only appends. The bottom sheet records which comment or reply was tapped in
 * `commentId`/`replyId`; `WarningDialog` then calls back `onSubmitButtonClicked` with mode 1 for
 * delete or 2 for edit.
 */
package com.talsazo.hrd.ui.main.content.minor.discussion

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.view.MenuItem
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import com.talsazo.hrd.base.mvp.BaseMvpActivity
import com.talsazo.hrd.custom.dialog.custom.ProgressDialog
import com.talsazo.hrd.custom.dialog.custom.WarningDialog
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.request.DiscussionRequest
import com.talsazo.hrd.data.model.response.base.BaseResponseList
import com.talsazo.hrd.data.model.response.success.discussion.Discussion
import com.talsazo.hrd.data.remote.ServiceResult
import com.talsazo.hrd.extension.observeVisibleRange
import com.talsazo.hrd.extension.setBackgroundColorHex
import com.talsazo.hrd.extension.setTextColorHex
import com.talsazo.hrd.util.NetworkHelper
import com.talsazo.kha.R
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import java.lang.reflect.Type
import javax.inject.Inject
import kotlinx.android.synthetic.main.activity_discussion.*
import org.json.JSONArray
import timber.log.Timber

class DiscussionActivity : BaseMvpActivity(), DiscussionView,
    DiscussionAdapter.DiscussionAdapterListener, WarningDialog.SubmitListener {

    /**
     * Injected in `onCreate` before `attachView`, so it must not be touched earlier.
     */
    @Inject
    lateinit var presenter: DiscussionPresenter
    private lateinit var mDataManager: DataManager
    private lateinit var mDialogProgressCustom: ProgressDialog

    /**
     * Holds the latest page response; its `next` drives paging in `setupRecyclerView`, so it must
     * be set before the first scroll event.
     */
    private lateinit var mBaseResponseList: BaseResponseList
    private lateinit var bottomSheetDialog: BottomSheetDialog
    private lateinit var layoutManager: LinearLayoutManager

    private var adapter: DiscussionAdapter? = null
    /**
     * Every page loaded is appended here, and each reply, like and edit callback updates its items
     * in place.
     */
    private val comments = arrayListOf<Discussion>()
    /**
     * Set while a next-page request is in flight, so repeated scroll events don't request the same
     * page twice; cleared in `finishLoading` and both `showError` overloads.
     */
    private var loading = false
    private var page = 1
    private var commentCount = 0
    /**
     * Sent to the presenter and adapter on every load; `changeOrdering` replaces it.
     */
    private var ordering = "-datetime_create"
    private var courseId = 0

    /**
     * Set by `showCommentOptions`/`showReplyOptions`; a `replyId` of 0 means the target is the
     * top-level comment.
     */
    private var commentId = 0
    private var replyId = 0

    // methods
    fun loadComments(refresh: Boolean, idScroll: Int = 0) {
        // When `idScroll` is non-zero on the first page, the list is scrolled to that comment
        // instead of rebuilding the adapter and recycler.
        Timber.d("scrollToPosition1 "+idScroll)
        // With no network, `loading` is released so a later scroll can try again.
        if (!NetworkHelper.checkNetworkAvailable(this@DiscussionActivity, true, mDataManager)) {
            loading = false
            return
        }
        presenter.loadCourseDiscussions(courseId, page, ordering,refresh, idScroll) { response ->
            mBaseResponseList = response
            // A missing count is treated as 0.
            commentCount = response.count ?: 0

            if (page == 1) {
                appendComments()
                if (idScroll != 0) {
                    scrollToComment(idScroll)
                    return@loadCourseDiscussions
                }
                loadDiscussions()
                setupRecyclerView()
            } else {
                appendComments()
                finishLoading()
            }
        }
    }

    /**
     * Reuses or creates the adapter, then finds the index of the matching comment; if several
     * match, the last one wins, and with no match the index stays 0.
     */
    private fun scrollToComment(commentId: Int) {
            if (adapter == null) adapter = DiscussionAdapter()
            adapter?.setData(this@DiscussionActivity, mDataManager, comments, commentCount, ordering)
            adapter?.notifyDataSetChanged()
            if (commentId == 0) return
            var position = 0
            for ((i, comment) in comments.withIndex()) {
                if (comment.id == commentId) {
                    position = i
                }
            }

        // The target row is the comment index plus two; for example, a match at index 3 scrolls to
        // position 5. The one-second delay gives the adapter time to lay out the new data.
        val scrollPosition = position+2;
        val handler = Handler()
        handler.postDelayed({
            scrollToPositionDelayed(scrollPosition)
        }, 1000)
    }
    private fun scrollToPositionDelayed( position:Int) {
        // Puts the row 20 pixels below the top, then `showError()` clears `loading` and closes the
        // progress dialog.
        layoutManager.scrollToPositionWithOffset(position,20);
        showError()
    }
    /**
     * Binds the current list to the adapter and registers this activity for its callbacks;
     * `setupRecyclerView` then attaches it.
     */
    private fun loadDiscussions() {
        if (adapter == null) adapter = DiscussionAdapter()
        adapter?.setData(this@DiscussionActivity, mDataManager, comments, commentCount, ordering)
        adapter?.setListener(this@DiscussionActivity)
    }

    /**
     * The `true` flag is passed on to the presenter as `refresh`.
     */
    fun loadCommentsPage(newPage: Int) {
        page = newPage
        loadComments(true)
    }

    // parses the raw results of the last response into discussions
    fun appendComments() {
        // The raw results are written out as a JSON array string and read back by Gson as
        // `Discussion` objects. They are added to, not swapped for, the existing list.
        val results = mBaseResponseList.results
        val gson = Gson()
        val type: Type = object : TypeToken<ArrayList<Discussion>>() {}.type
        val json = JSONArray(results).toString()
        val parsed: ArrayList<Discussion> = gson.fromJson(json, type)
        comments.addAll(parsed)
    }

    private fun onDeleteClick(view: View) {
        // Mode 1 returns to `onSubmitButtonClicked` as a delete request.
        WarningDialog(this, mDataManager, this).showForMode(1)
        bottomSheetDialog.hide()
    }

    private fun onEditClick(view: View) {
        // Mode 2 returns to `onSubmitButtonClicked` as an edit request.
        WarningDialog(this, mDataManager, this).showForMode(2)
        bottomSheetDialog.hide()
    }

    fun finishLoading() {
        loading = false
        // Sends the grown list to the adapter after a later page has been appended.
        adapter?.updateData(comments)
    }

    private fun setupRecyclerView() {
        layoutManager = LinearLayoutManager(this)
        rvItem.layoutManager = layoutManager
        rvItem.adapter = adapter
        // loads the next page once the end of the list comes into view
        rvItem.observeVisibleRange(layoutManager) { visibleItems, totalItems ->
            if (loading || visibleItems > totalItems + 1 || visibleItems == 0 || totalItems == -1) return@observeVisibleRange
            // With no `next`, the last page is reached and nothing more loads; otherwise its value
            // is converted to an Int and used as the page number.
            mBaseResponseList.next?.let { next ->
                loading = true
                loadCommentsPage(next.toInt())
            }
        }
    }

    //interface methods
    override fun onSubmitButtonClicked(dialog: Dialog, integer: Int?) {
        // A delete targets the reply if one was chosen, otherwise the comment. The list is then
        // cleared and reloaded from page 1, because parsing only appends.
        if (integer == 1) {
            val id = if (replyId == 0) commentId else replyId
            presenter.deleteCourseDiscussion(courseId, id) {
                page = 1
                comments.clear()
                loadComments(true)
            }

        } else if (integer == 2) {
            // An edit only switches the adapter row into edit mode; the text is sent later through
            // `editComment` or `editReply`.
            if (replyId != 0) adapter?.enableReplyEdit(commentId, replyId)
            else adapter?.enableCommentEdit(commentId)
        }

        // This runs right after the request is started; the id was already captured above.
        commentId = 0
        // Resetting both ids means a later dialog submit can't act on a stale selection.
        replyId = 0
    }

    //adapter listener methods
    override fun changeOrdering(ordering: String) {
        // Each new ordering restarts from an empty list on page 1.
        this.ordering = ordering
        page = 1
        comments.clear()
        loadComments(true)
    }

    override fun postComment(body: String) {
        Timber.d("body is : $body")
        // Type 1 marks a top-level post. On success the thread reloads from page 1 and scrolls to
        // the new comment's id.
        presenter.postCourseDiscussion(courseId, DiscussionRequest(body, 1)) { discussion ->
            page = 1
            comments.clear()
            loadComments(true,discussion.id)
        }
    }

    override fun replyToComment(commentId: Int, body: String) {
        Timber.d("body reply is : $body")
        // Type 2 with the parent id marks a reply. The returned reply is appended only to the
        // matching parent, with no reload.
        presenter.postCourseDiscussion(courseId, DiscussionRequest(body, 2, commentId)) { reply ->
            comments.forEachIndexed { i, comment ->
                if (comment.id == commentId)
                    comments[i].reply_list.add(reply)
            }

            adapter?.updateData(comments)
        }
    }

    override fun editComment(commentId: Int, body: String) {
        // Only the body is sent. The server's returned item replaces the local copy, and its edit
        // mode is turned off.
        val params = HashMap<String, String>()
        params["body"] = body
        presenter.editCourseDiscussion(courseId, commentId, params) { discussion ->
            comments.forEachIndexed { i, comment ->
                if (comment.id == discussion.id) {
                    comments[i] = discussion
                    comments[i].editClicked = false
                }
            }

            adapter?.updateData(comments)
        }
    }

    override fun editReply(commentId: Int, replyId: Int, body: String) {
        val params = HashMap<String, String>()
        params["body"] = body
        // The reply is edited by its own id, and the parent is found by `commentId`. Both parent
        // and reply leave edit mode.
        presenter.editCourseDiscussion(courseId, replyId, params) { mDiscussion ->

            comments.forEachIndexed { i, comment ->
                if (comment.id == commentId) {
                    comments[i].editClicked = false
                    comment.reply_list.forEachIndexed { y, reply ->
                        if (reply.id == replyId) {
                            comments[i].reply_list[y] = mDiscussion
                            comments[i].reply_list[y].editClicked = false
                        }
                    }
                }
            }

            adapter?.updateData(comments)
        }
    }

    override fun loadReplies(commentId: Int) {
        // The fetched replies replace the parent's whole `reply_list`, and `seeReply` marks them
        // as shown.
        presenter.fetchCourseReplies(courseId, commentId) { data ->
            comments.forEachIndexed { i, comment ->
                if (comment.id == commentId) {
                    comments[i].reply_list = data
                    comments[i].seeReply = true
                }
            }

            adapter?.updateData(comments)
        }
    }

    override fun likeComment(commentId: Int) {
        // The liked flag is flipped locally, but the like count comes from the server's response.
        presenter.reactToCourseDiscussion(courseId, commentId) { likeCount ->
            comments.forEachIndexed { i, comment ->
                if (comment.id == commentId) {
                    comments[i].is_liked = !comments[i].is_liked
                    comments[i].count_likes = likeCount
                }
            }

            adapter?.updateData(comments)
        }
    }

    override fun likeReply(commentId: Int, replyId: Int) {
        // Same as `likeComment`, but for a reply found inside its parent's `reply_list`.
        presenter.reactToCourseDiscussion(courseId, replyId) { likeCount ->
            comments.forEachIndexed { i, comment ->
                if (comment.id == commentId) {
                    comment.reply_list.forEachIndexed { y, mDiscussion ->
                        if (mDiscussion.id == replyId) {
                            comments[i].reply_list[y].is_liked = !comments[i].reply_list[y].is_liked
                            comments[i].reply_list[y].count_likes = likeCount
                        }
                    }
                }
            }
            adapter?.updateData(comments)
        }
    }

    override fun showReplyOptions(commentId: Int, replyId: Int) {
        // Both ids are kept until the bottom sheet's edit or delete choice comes back through
        // `WarningDialog`.
        this.commentId = commentId
        this.replyId = replyId
        bottomSheetDialog.show()
    }

    override fun showCommentOptions(commentId: Int) {
        this.commentId = commentId
        // Clearing `replyId` makes later edit and delete actions target the comment itself.
        this.replyId = 0
        bottomSheetDialog.show()
    }

    // initial
    fun readCourseId() {
        // If the extra is absent, `courseId` stays 0; the key must match the one `Launcher.start`
        // writes.
        intent.extras?.let { bundle -> courseId = bundle.getInt("EXTRAS_COURSE_ID") }
    }

    fun setupToolbar() {
        // The title and colors come from `mDataManager`, so `onCreate` must assign it before
        // `initViews`.
        val title = mDataManager.getDict("discussion")
        setupToolbar(toolBar, title, mDataManager)
        toolBar.setBackgroundColorHex(mDataManager.headerBackgroundColor)
        rootView.setBackgroundColorHex("#FFFFFF")
    }

    fun initViews() {
        setupToolbar()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The home arrow acts like Back; the call still goes on to the superclass.
        if (item.itemId == android.R.id.home) onBackPressed()
        return super.onOptionsItemSelected(item)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection has to come before `presenter` is used, and `mDataManager` has to be set
        // before `loadComments`, which passes it to the network check.
        activityComponent.inject(this)
        presenter.attachView(this)
        mDataManager = dataManagerUtils.dataManager

        presenter.initProgressDialog()
        presenter.initBottomSheetDialog()
        readCourseId()
        initViews()
        // The first load uses page 1 and no scroll target, so it builds the adapter and recycler
        // view.
        loadComments(false)
    }

    // dialog progress

    override fun initProgressDialog() {
        mDialogProgressCustom = ProgressDialog(this)
    }

    override fun showProgress() {
        // Shows the dialog created in `initProgressDialog`, which must run first.
        mDialogProgressCustom.show()
    }

    override fun showError() {
        // Clears `loading` and closes the progress dialog; the delayed scroll also calls it.
        loading = false
        mDialogProgressCustom.dismiss()
    }

    override fun showProgress(code: Int) {
        // Despite its name, this overload passes the code to `ServiceResult.onAlertError` and does
        // not show progress.
        ServiceResult.onAlertError(this, code, mDataManager)
    }

    override fun showLoading() {
        emptyState?.showLoading()
    }

    override fun hideLoading() {
        emptyState?.showContent()
    }

    override fun showError(error: Throwable) {
        // Clears `loading` so paging can try again, logs the message, shows it as a toast and
        // hands the error to `ServiceResult`.
        loading = false
        Timber.e(error.message.toString())
        showShortToast(error.message.toString())
        ServiceResult.onThrowableException(this, error)
    }

    override fun initBottomSheetDialog() {
        // Builds the edit/delete sheet once, with labels and delete color from `mDataManager`; it
        // is shown later by the two options callbacks.
        val view = layoutInflater.inflate(R.layout.view_discussion_bottom, null)
        bottomSheetDialog = BottomSheetDialog(this)
        bottomSheetDialog.setContentView(view)
        val tvEdit: TextView = view.findViewById(R.id.tvEdit)
        val tvDelete: TextView = view.findViewById(R.id.tvDelete)

        tvEdit.text = mDataManager.getDict("edit")
        tvDelete.text = mDataManager.getDict("delete")
        tvDelete.setTextColorHex(mDataManager.primaryColor)

        tvEdit.setOnClickListener {
            onEditClick(it)
        }
        tvDelete.setOnClickListener {
            onDeleteClick(it)
        }
    }

    companion object Launcher {
        /**
         * Passes the course id under the key that `readCourseId` reads.
         */
        fun start(activity: Activity, courseId: Int) {
            val intent = Intent(activity, DiscussionActivity::class.java)
            intent.putExtra("EXTRAS_COURSE_ID", courseId)
            activity.startActivity(intent)
        }
    }

    override fun getLayoutResId(): Int = R.layout.activity_discussion
}
