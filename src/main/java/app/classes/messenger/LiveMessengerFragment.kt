/*
 * Shows the messages of a live class session in a RecyclerView and pages them in through
 * ClassMessengerPresenter, whose results return through the LiveMessengerView callbacks. Mode 1
 * builds the adapter directly from the session. Mode 2 keeps its own messengers list and asks the
 * presenter for chunks whose trailing number matches a case in showMessengerChunk or
 * showDelayedMessengerChunk. The hasBottom flag marks that the first chunk has built the list, and
 * loading holds back scroll-triggered requests until a result arrives.
 */
package app.classes.messenger

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.live.comment.MessengerHolder
import com.talsazo.hrd.base.mvp.BaseMvpFragment
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.base.BaseResponseList
import com.talsazo.hrd.data.model.response.success.classes.Live
import com.talsazo.hrd.data.model.response.success.classes.Session
import com.talsazo.hrd.data.model.response.success.live.Messenger
import com.talsazo.hrd.data.remote.ServiceResult
import com.talsazo.hrd.extension.scrollToLastItem
import com.talsazo.hrd.util.ListScrollHelper
import com.talsazo.hrd.util.NetworkHelper
import com.talsazo.kha.R
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import java.lang.reflect.Type
import kotlinx.android.synthetic.main.view_recyclerview.*
import logging.Logger
import org.json.JSONArray

class LiveMessengerFragment : BaseMvpFragment(), LiveMessengerView, MessengerHolder.DeleteListener {

    lateinit var adapter: MessengerAdapter
    private lateinit var mDataManager: DataManager
    lateinit var presenter: ClassMessengerPresenter
    private var session: Session? = null
    private lateinit var mLive: Live

    private lateinit var layoutManager: LinearLayoutManager
    /**
     * Mode 2 messages in arrival order. appendMessages passes its items only to the adapter, so
     * they are not added here.
     */
    private val messengers = ArrayList<Messenger>()
    /**
     * Last paged response from showMessengerList. While it is null, which is the case before any
     * page and after bindSession, the scroll listener may request a page without checking next.
     */
    private var baseResponseList: BaseResponseList? = null

    private var classesId: Int = 0
    private var type: Int = 0
    /**
     * Set by the scroll listener after a page request. It is cleared only by appendMessages and
     * notifyListChanged.
     */
    private var loading: Boolean = false
    /**
     * Kept so that setupRecyclerView can remove the previous listener before adding a new one.
     */
    private var scrollListener: RecyclerView.OnScrollListener? = null

    companion object Factory {
        /**
         * The argument keys must match those read in readArguments.
         */
        fun newInstance(classesId: Int, mSession: Session, type: Int): LiveMessengerFragment {
            val fragment = LiveMessengerFragment()
            val args = Bundle()
            args.putInt("ARGS_CLASSES_ID", classesId)
            args.putParcelable("ARGS_SESSION", mSession)
            args.putInt("ARGS_TYPE", type)
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * The adapter registers this listener only in mode 2, through setCommentViewHolder. It needs a
     * non-null session.
     */
    override fun onDeleteMessage(messageId: Int) {
        presenter.deleteSessionMessenger(classesId, session!!.id, messageId)
    }

    override fun getLayoutId(): Int =
        R.layout.view_recyclerview

    override fun hideLoading() {
        //not necessary
    }

    override fun showLoading() {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        fragmentComponent.inject(this)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Pairs with attachView in onViewCreated.
        presenter.detachView()
    }

    override fun setDataManager(mDataManager: DataManager) {
        this.mDataManager = mDataManager
    }

    override fun showError(error: Throwable) {
        Logger.log(error.message.toString())
        showToast(error.message.toString())
        ServiceResult.onThrowableException(hostActivity, error)
    }

    override fun showProgress(errorCode: Int) {
        ServiceResult.onAlertError(hostActivity, errorCode, mDataManager)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The presenter is attached before any request. readArguments must run before
        // loadInitialData because type and session decide what is built.
        presenter.attachView(this)
        readArguments()
        loadInitialData()
        // In mode 2 the first chunk is requested when no list is built yet, and again if loading
        // is already set.
        if (type == 2) {
            if (!hasBottom) {
                requestMessages()
            }
            if (loading) {
                requestMessages()
            }
        }
    }

    /**
     * Mode 1 gives the adapter the whole session. Mode 2 gives it the messengers list and the
     * delete listener. Both read mDataManager, which only setDataManager assigns.
     */
    fun updateAdapter() {
        if (type == 1) {
            adapter.init(hostActivity, mDataManager, session!!, type)
        } else {
            adapter.initWithMessages(hostActivity, mDataManager, messengers, type)
            adapter.setCommentViewHolder(this)
        }
    }

    fun loadInitialData() {
        presenter.provideDataManager()
        if (type == 1) {
            updateAdapter()
            setupRecyclerView()
        }
    }

    fun readArguments() {
        arguments?.let {
            type = it.getInt("ARGS_TYPE")
            classesId = it.getInt("ARGS_CLASSES_ID")
            // Without a session, session stays null and mLive stays unassigned.
            if (it.getParcelable<Session>("ARGS_SESSION") != null) {
                session = it.getParcelable("ARGS_SESSION")
                // Throws if the session carries no live.
                mLive = session?.live!!
            }
        }
    }

    /**
     * Sends nothing when the network check fails or the status is outside 1 to 5. Example: status
     * 3, hasBottom true, last message id 42 gives loadMessengerChunk(classesId, sessionId, 42, 3).
     * With status 5 and hasBottom true, the request starts from the first message id instead,
     * matching the scroll listener that fires at the first item.
     */
    fun requestMessages() {
        if (NetworkHelper.checkNetworkAvailable(hostActivity, true, mDataManager)) {
            when (mLive.status) {
                1, 2, 3, 4 -> {
                    if (!hasBottom) {
                        presenter.loadMessengerChunk(classesId, session!!.id, 0, 1)
                    } else {
                        presenter.loadMessengerChunk(
                            classesId,
                            session!!.id,
                            if (messengers.isNotEmpty()) messengers.last().id else 0,
                            3
                        )
                    }
                }
                5 -> {
                    if (!hasBottom) {
                        presenter.loadMessengerChunkWithDelay(classesId, session!!.id, 0, 3)
                    } else {
                        presenter.loadMessengerById(
                            classesId,
                            session!!.id,
                            if (messengers.isNotEmpty()) messengers.first().id else 0
                        )
                    }

                }
            }
        }
    }

    /**
     * This type parameter is the chunk case, not the fragment's mode field.
     */
    override fun showMessengerChunk(liveMessengerList: ArrayList<Messenger>, type: Int) {
        when (type) {
            1 -> {
                if (!hasBottom) {
                    // The first chunk fills the list, sets hasBottom and only then builds the
                    // adapter and recycler view.
                    this.messengers.addAll(liveMessengerList)
                    hasBottom = true
                    updateAdapter()
                    setupRecyclerView()
                } else {
                    // Later chunks go through appendMessages, which also clears loading.
                    appendMessages(liveMessengerList)
                }
            }
            2 -> {
                this.messengers.addAll(liveMessengerList)
                adapter.setMessages(this.messengers)
                rvItem.scrollToLastItem()
            }
            3 -> {
                // The scroll position is checked before the new items are added, and the list is
                // scrolled to them afterwards when it was at the end.
                val atBottom = ListScrollHelper.shouldLoadMore(layoutManager)
                this.messengers.addAll(liveMessengerList)
                adapter.setMessages(this.messengers)
                if (atBottom) {
                    rvItem.scrollToLastItem()
                }
            }
        }
    }

    override fun showDelayedMessengerChunk(liveMessengerList: java.util.ArrayList<Messenger>, type: Int) {
        // Every case adds the chunk to messengers before any display step.
        this.messengers.addAll(liveMessengerList)
        when (type) {
            2 -> {
                adapter.setMessages(this.messengers)
                rvItem.scrollToLastItem()
            }
            3 -> {
                // The first delayed chunk builds the view. Later ones refresh the existing list.
                if (!hasBottom) {
                    hasBottom = true
                    updateAdapter()
                    setupRecyclerView()
                } else {
                    notifyListChanged()
                }
            }
        }
    }

    fun loadNextPage() {
        requestMessages()
    }

    /**
     * Scrolls to the end only when shouldLoadMore reports the list at its end, so a user reading
     * older messages is not moved. Clears loading either way.
     */
    fun notifyListChanged() {
        if (ListScrollHelper.shouldLoadMore(layoutManager)) {
            adapter.setMessages(this.messengers)
            rvItem.scrollToLastItem()
        } else {
            adapter.setMessages(this.messengers)
        }
        loading = false
    }

    /**
     * An empty page only clears loading, which lets the scroll listener ask again.
     */
    fun appendMessages(messages: ArrayList<Messenger>) {
        if (messages.isNotEmpty()) {
            adapter.prependMessages(messages)
        }
        loading = false
    }

    /**
     * Only mode 2 keeps a local list to update.
     */
    override fun onMessengerDeleted(messageId: Int) {
        if (type == 2) {
            messengers.filter { messenger -> messenger.id == messageId }.forEach { item ->
                messengers.remove(item)
                adapter.setMessages(messengers)
            }
            // Pending presenter work is cleared before reloading from the last remaining message
            // id. If the list is now empty, it reloads from 0.
            presenter.clearDisposables()
            presenter.loadMessengerChunk(
                classesId,
                session!!.id,
                if (messengers.isNotEmpty()) messengers.last().id else 0,
                2
            )
        }
    }

    /**
     * In mode 2 all paging state is reset, so the new session starts like a first load with
     * hasBottom false. Mode 1 simply rebuilds.
     */
    fun bindSession(mSession: Session, mLive: Live) {
        this.session = mSession
        this.mLive = mLive
        if (type == 2) {
            hasBottom = false
            messengers.clear()
            adapter.setMessages(messengers)
            baseResponseList = null
            loading = false
            presenter.clearDisposables()
            requestMessages()
        } else {
            updateAdapter()
            setupRecyclerView()
        }
    }

    fun showList() {
        rvItem.scrollToLastItem()
    }

    /**
     * Status 5 uses the delayed loader and the others the immediate one. Both start after the last
     * held message with case 2.
     */
    fun handleLiveStatus(mLive: Live) {
        if (type == 2) {
            when (mLive.status) {
                1, 2, 3, 4 -> {
                    presenter.clearDisposables()
                    presenter.loadMessengerChunk(
                        classesId,
                        session!!.id,
                        if (messengers.isNotEmpty()) messengers.last().id else 0,
                        2
                    )
                }
                5 -> {
                    if (!::presenter.isInitialized) presenter.attachView(this)
                    presenter.clearDisposables()
                    presenter.loadMessengerChunkWithDelay(
                        classesId,
                        session!!.id,
                        if (messengers.isNotEmpty()) messengers.last().id else 0,
                        2
                    )
                }
            }
        }
    }

    /**
     * Called again by bindSession, updateLiveStatus and the first chunk callbacks, so each call
     * creates a fresh layout manager for the same view.
     */
    fun setupRecyclerView() {
        layoutManager = LinearLayoutManager(hostActivity)
        rvItem.setHasFixedSize(true)
        rvItem.layoutManager = layoutManager
        rvItem.adapter = adapter
        if (type == 2) {
            rvItem.scrollToLastItem()
        }
        // The paging listener is added only for status 5 in mode 2.
        if (mLive.status == 5) {
            if (type == 2) {
                // loads the next page once the list is scrolled back to its first item
                scrollListener?.let { rvItem.removeOnScrollListener(it) }
                scrollListener = object : RecyclerView.OnScrollListener() {
                    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                        super.onScrolled(recyclerView, dx, dy)
                        val firstVisiblePosition = layoutManager.findFirstCompletelyVisibleItemPosition()
                        if (!loading && firstVisiblePosition == 0) {
                            // Once a response exists, another page is requested only when its next
                            // value is present.
                            if (baseResponseList != null) {
                                baseResponseList!!.next?.toInt()?.let {
                                    loadNextPage()
                                    loading = true
                                }
                            } else {
                                loadNextPage()
                                loading = true
                            }
                        }
                    }
                }
                rvItem.addOnScrollListener(scrollListener!!)
            }
        }
    }

    /**
     * Mode 1 copies status and reaction count into the session's live, then rebuilds the adapter
     * from that session.
     */
    fun updateLiveStatus(mLive: Live) {
        if (type == 1) {
            session?.live!!.status = mLive.status
            session?.live!!.count_reaction = mLive.count_reaction
            updateAdapter()
            setupRecyclerView()
        }
    }

    /**
     * Stores the response for the scroll listener's next check. The results are re-serialised
     * through JSONArray so that Gson can read them into Messenger objects, and they are then
     * passed to appendMessages.
     */
    override fun showMessengerList(mBaseResponseList: BaseResponseList) {
        this.baseResponseList = mBaseResponseList
        val messengers = ArrayList<Messenger>()
        val gson = Gson()
        val listType: Type = object : TypeToken<Collection<Messenger>>() {}.type
        val string = JSONArray(mBaseResponseList.results).toString()
        val data: Collection<Messenger> =
            gson.fromJson(string, listType)
        messengers.addAll(data)
        appendMessages(messengers)
    }
}
