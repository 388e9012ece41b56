/*
 * Shows a paged list of inbox messages for the classes id passed in the intent, and loads one more
 * page each time the user scrolls to the bottom. The activity asks InboxPresenter for a page, and
 * the presenter calls back showMessages, showError or showProgress. The first page that succeeds
 * binds inboxList to InboxAdapter and sets up the RecyclerView. Later pages are appended to that
 * same list, and while a page is in flight a null entry at the end stands for the loading row.
 * isLoading and pendingPosition track that in-flight page.
 */
package com.talsazo.hrd.ui.main.content.minor.inbox

import android.os.Bundle
import android.view.MenuItem
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.talsazo.hrd.base.mvp.BaseMvpActivity
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.base.BaseResponseList
import com.talsazo.hrd.data.model.response.success.inbox.Inbox
import com.talsazo.hrd.data.remote.ServiceResult
import com.talsazo.hrd.extension.observeVisibleRange
import com.talsazo.hrd.extension.setBackgroundColorHex
import com.talsazo.hrd.util.NetworkHelper
import com.talsazo.kha.R
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import kotlinx.android.synthetic.main.activity_inbox.*
import org.json.JSONArray
import javax.inject.Inject

class InboxActivity : BaseMvpActivity(), InboxView {

    override fun getLayoutResId() = R.layout.activity_inbox

    companion object {
        private val EXTRAS_CLASSES_ID_KEY = "EXTRAS_CLASSES_ID"
        private val EXTRAS_TYPE_KEY = "EXTRAS_TYPE"
    }

    @Inject
    lateinit var presenter: InboxPresenter

    @Inject
    lateinit var adapter: InboxAdapter

    private lateinit var mDataManager: DataManager
    private lateinit var mBaseResponseList: BaseResponseList
    private lateinit var layoutManager: LinearLayoutManager

    private var isLoading = false
    private var inboxList = arrayListOf<Inbox?>()
    private var page = 1
    private var classesId = 0
    private val EMPTY_POSITION = -1
    private var pendingPosition = EMPTY_POSITION

    /**
     * Injection must run before attachView. readIntentExtras and initViews must run before
     * requestInbox, because requestInbox reads classesId and the lateinit mDataManager, and
     * mDataManager is set only when initViews leads the presenter to call setDataManager.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        activityComponent.inject(this)
        presenter.attachView(this)
        readIntentExtras()
        initViews()
        requestInbox()
    }

    override fun onDestroy() {
        super.onDestroy()
        presenter.detachView()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> supportFinishAfterTransition()
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * The header's loading state is used only until the first page is shown. After that, the null
     * loading row in the list takes its place.
     */
    override fun showLoading() {
        if (!checkInAllowed) toolbarHeaderEmpty.showLoading()
    }

    override fun hideLoading() {
        if (!checkInAllowed) toolbarHeaderEmpty.showContent()
    }

    override fun showError(error: Throwable) {
        timber.log.Timber.e(error.message.toString())
        showShortToast(error.message.toString())
        ServiceResult.onThrowableException(this, error)
        rvItem.post { removeLoadingItem() }
    }

    /**
     * On the first page checkInAllowed flips to true and the list is bound. On later pages
     * parseResults has already appended the new items, so only the placeholder has to be removed.
     */
    override fun showMessages(mBaseResponseList: BaseResponseList) {
        parseResults(mBaseResponseList)
        if (!checkInAllowed) {
            checkInAllowed = true
            bindAdapterData()
            setupRecyclerView()
        } else removeLoadingItem()
    }

    override fun setDataManager(mDataManager: DataManager) {
        this.mDataManager = mDataManager
        toolBar.setBackgroundColorHex(mDataManager.headerBackgroundColor)
    }

    override fun showToolbarTitle() {
        setupToolbar(toolBar, mDataManager.getDict("inbox"), mDataManager)
    }

    override fun showEmpty() {
        textView_noMessages.text = mDataManager.getDict("no_messages")
    }

    fun initViews() {
        presenter.applyToolbarTheme()
        presenter.applyEmptyMessage()
        presenter.applyToolbarTitle()
    }

    fun readIntentExtras() {
        intent.extras?.let {
            classesId = it.getInt(EXTRAS_CLASSES_ID_KEY)
            val type = it.getString(EXTRAS_TYPE_KEY).orEmpty()
        }
    }

    override fun showError() {
        textView_title_empty.visibility = View.VISIBLE
    }

    /**
     * When offline, no request is made and no callback will come, so the placeholder is dropped
     * here instead.
     */
    fun requestInbox() {
        if (NetworkHelper.checkNetworkAvailable(this, true, mDataManager)) {
            presenter.requestInbox(classesId, page)
        } else rvItem.post { removeLoadingItem() }
    }

    override fun showProgress(responseCode: Int) {
        ServiceResult.onAlertError(this, responseCode, mDataManager)
        rvItem.post { removeLoadingItem() }
    }

    fun loadNextPage(next: Int) {
        page = next
        /** add loading item to inbox list*/
        inboxList.add(null)
        rvItem.post { adapter.notifyItemInserted(inboxList.size - 1) }
        // pendingPosition is one past the placeholder's index. With 10 messages the null lands at
        // index 10, the size becomes 11 and pendingPosition is 11.
        pendingPosition = inboxList.size
        requestInbox()
    }

    fun removeLoadingItem() {
        if (pendingPosition != EMPTY_POSITION) {
            // New pages are appended after the placeholder, so its index does not change. With 10
            // messages, the placeholder at index 10 and 10 more messages appended, removeAt(10)
            // drops the null and the new items move up by one.
            inboxList.removeAt(pendingPosition - 1)
            adapter.setInboxList(inboxList)
            isLoading = false
            pendingPosition = EMPTY_POSITION
        } else isLoading = false
    }

    fun setupRecyclerView() {
        layoutManager = LinearLayoutManager(this)
        rvItem.layoutManager = layoutManager
        rvItem.adapter = adapter
        // The condition totalItemCount <= lastVisibleItem + 1 holds once the last row is visible,
        // for example 20 items with index 19 visible. The page number comes from the last
        // response's next field, so nothing more loads when next is null. isLoading blocks repeat
        // requests until removeLoadingItem clears it.
        rvItem.observeVisibleRange(layoutManager) { totalItemCount, lastVisibleItem ->
            /** check to call the next page */
            if (!isLoading && totalItemCount <= lastVisibleItem + 1) {
                mBaseResponseList.next?.let {
                    loadNextPage(it.toInt())
                    isLoading = true
                }
            }
        }
    }

    fun parseResults(mBaseResponseList: BaseResponseList) {
        this.mBaseResponseList = mBaseResponseList
        val jsonString = JSONArray(mBaseResponseList.results).toString()
        // The results are reserialized through JSONArray so that Gson can map them to Inbox
        // objects, and the TypeToken keeps the generic ArrayList<Inbox> type. Items are appended
        // rather than replaced, so the list builds up across pages.
        inboxList.addAll(Gson().fromJson<ArrayList<Inbox>>(jsonString, object : TypeToken<ArrayList<Inbox>>() {}.type))
        if (inboxList.size == 0) textView_title_empty.visibility = View.VISIBLE
    }

    fun bindAdapterData() {
        adapter.attachInbox(this, inboxList)
    }

}
