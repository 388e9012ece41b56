/*
 * Shows the user's learning history as a paged list, using LearningHistoryPresenter for requests
 * and LearningHistoryAdapter for rows. On view creation it attaches the presenter, which hands
 * back the DataManager and has the progress dialog created, then requests page 1; those steps come
 * first because the network check and the dialog depend on them. Each response is parsed and
 * appended to one list shared with the adapter. Page 1 wires the adapter and RecyclerView;
 * scrolling then requests the next page, which adds a null loading entry that is removed when the
 * page arrives, while isLoading stops scrolling from starting another request.
 */
package com.talsazo.hrd.ui.main.menu.mylibrary.history

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.talsazo.core.view.TextViewCustom
import com.talsazo.hrd.ViewIds
import com.talsazo.hrd.base.mvp.BaseMvpFragment
import com.talsazo.hrd.custom.dialog.custom.LearningHistoryDialog
import com.talsazo.hrd.custom.dialog.custom.ProgressDialog
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.base.BaseResponseList
import com.talsazo.hrd.data.model.response.success.learninghistory.LearningHistory
import com.talsazo.hrd.data.remote.ServiceResult
import com.talsazo.hrd.extension.observeVisibleRange
import com.talsazo.hrd.util.NetworkHelper
import com.talsazo.kha.R
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.santalu.emptyview.EmptyView
import javax.inject.Inject
import org.json.JSONArray
import logging.Logger

class LearningHistoryFragment : BaseMvpFragment(), HistoryView,
    LearningHistoryAdapter.OnHistoryClickListener {

    @Inject
    lateinit var presenter: LearningHistoryPresenter

    @Inject
    lateinit var adapter: LearningHistoryAdapter

    private lateinit var dataManager: DataManager
    /**
     * The same instance is handed to the adapter, so changes made here are the adapter's data.
     */
    private var learningHistoryList: ArrayList<LearningHistory?> = arrayListOf()
    /**
     * Page of the latest request; 1 marks the initial load, which chooses the loading style in the
     * presenter and triggers first-time setup in showHistory.
     */
    private var page = 1
    private lateinit var responseList: BaseResponseList
    /**
     * One past the index of the pending loading entry, or -1 when none is pending.
     */
    private var pendingPosition = -1
    private lateinit var layoutManager: LinearLayoutManager

    /**
     * Set before a next-page request and cleared once the loading entry is removed or the network
     * check fails.
     */
    private var isLoading = false
    override fun getLayoutId(): Int {
        return R.layout.vh_my_library_learning_history
    }

    private lateinit var progressDialog: ProgressDialog

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        fragmentComponent.inject(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        presenter.attachView(this)
        prepareData()
        fetchHistory()
    }

    override fun showLoading() {
        view?.findViewById<EmptyView>(ViewIds.ev_library)?.showLoading()
    }

    override fun setupProgressDialog() {
        progressDialog = ProgressDialog(hostActivity)
    }

    override fun hideLoading() {
        view?.findViewById<EmptyView>(ViewIds.ev_library)?.showContent()
    }

    override fun showDialogLoading() {
        progressDialog.show()
    }

    override fun showError(error: Throwable) {
        Logger.error(error.message.toString())
        showToast(error.message.toString())
        ServiceResult.onThrowableException(hostActivity, error)
    }

    /**
     * Dismisses the dialog shown for pages after the first; the presenter calls it when such a
     * request ends.
     */
    override fun showEmpty() {
        progressDialog.dismiss()
    }

    /**
     * Receives a status code from the error range and lets ServiceResult show the matching alert.
     */
    override fun showProgress(code: Int) {
        ServiceResult.onAlertError(hostActivity, code, dataManager)
    }

    /**
     * Called back from presenter.showContent; the title gets its plain label here, and
     * bindResponse adds the count later.
     */
    override fun setDataManager(mDataManager: DataManager) {
        dataManager = mDataManager
        requireView().findViewById<TextViewCustom>(ViewIds.tv_my_library_title).text =
            mDataManager.getDict("my_history")
    }

    /**
     * Items are appended before the loading entry is removed; on page 1 the adapter and
     * RecyclerView are set up only now that data is in the list.
     */
    override fun showHistory(mBaseResponseList: BaseResponseList) {
        responseList = mBaseResponseList
        bindResponse(mBaseResponseList)
        if (page == 1) {
            setupAdapter()
            setupRecyclerView()
        } else {
            removeLoadingItem()
        }
    }

    /**
     * Resets paging state so a recreated view starts again from page 1 with an empty list; the
     * adapter shares this list, so it is emptied too.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        learningHistoryList.clear()
        page = 1
        pendingPosition = -1
        isLoading = false
    }

    fun prepareData() {
        presenter.showContent()
        presenter.showProgressDialog()
    }

    fun fetchHistory() {
        if (NetworkHelper.checkNetworkAvailable(
                hostActivity,
                true,
                dataManager
            )
        ) {
            presenter.loadLearningHistory(page)
        }
    }

    fun loadNextPage(nextPage: Int) {
        // When offline, the flag set by the scroll callback is cleared so a later scroll can
        // retry.
        if (!NetworkHelper.checkNetworkAvailable(hostActivity, true, dataManager)) {
            isLoading = false
            return
        }
        page = nextPage
        // A null entry is shown as the loading row until the page arrives.
        learningHistoryList.add(null)
        requireView().findViewById<RecyclerView>(ViewIds.rvItem).post {
            adapter.notifyItemInserted(learningHistoryList.size - 1)
        }
        // Example: with 10 items the null goes to index 10, the size becomes 11 and
        // pendingPosition 11.
        pendingPosition = learningHistoryList.size
        fetchHistory()
    }

    /**
     * New items were appended after the loading entry, so its index pendingPosition - 1 is
     * unchanged; continuing the example, 10 items arrive at indices 11 to 20, and removing index
     * 10 leaves 20 rows.
     */
    fun removeLoadingItem() {
        if (pendingPosition == -1) {
            isLoading = false
            pendingPosition = -1
        } else {
            learningHistoryList.removeAt(pendingPosition - 1)
            adapter.setLearningHistoryList(learningHistoryList)
            isLoading = false
            pendingPosition = -1
        }
    }

    fun setupRecyclerView() {
        layoutManager =
            LinearLayoutManager(hostActivity)
        requireView().findViewById<RecyclerView>(ViewIds.rvItem).layoutManager = layoutManager
        requireView().findViewById<RecyclerView>(ViewIds.rvItem).adapter = adapter
        // Requests the next page only when idle, when the first value is not 0 and the last is not
        // -1; a null next link means there are no more pages.
        requireView().findViewById<RecyclerView>(ViewIds.rvItem)
            .observeVisibleRange(layoutManager) { firstVisible, lastVisible ->
                if (!isLoading && firstVisible <= lastVisible + 1) {
                    if (firstVisible != 0 && lastVisible != -1) {
                        responseList.next?.let { nextPage ->
                            isLoading = true
                            loadNextPage(nextPage.toInt())
                        }
                    }
                }
            }
    }

    /**
     * Results are turned into a JSON array string, then Gson parses it into LearningHistory
     * objects appended at the end; the title shows the dictionary label plus the total count, such
     * as "label (25)".
     */
    fun bindResponse(mBaseResponseList: BaseResponseList) {
        responseList = mBaseResponseList
        learningHistoryList.addAll(
            Gson().fromJson<Collection<LearningHistory?>>(
                JSONArray(mBaseResponseList.results).toString(),
                object : TypeToken<Collection<LearningHistory?>>() {}.type
            )
        )
        requireView().findViewById<TextViewCustom>(ViewIds.tv_my_library_title).text =
            String.format(
                "%s (%d)",
                dataManager.getDict("my_history"),
                mBaseResponseList.count
            )
    }

    fun setupAdapter() {
        adapter.setupData(hostActivity, dataManager, learningHistoryList)
        adapter.setClickListener(this)
    }

    companion object {
        fun newInstance(): LearningHistoryFragment {
            val fragment =
                LearningHistoryFragment()
            val args = Bundle()
            fragment.arguments = args
            return fragment
        }
    }

    override fun onLearningHistoryClick(mLearningHistory: LearningHistory) {
        // Tapping a row's info icon opens a LearningHistoryDialog for that entry.
        LearningHistoryDialog(hostActivity, dataManager, mLearningHistory).showDialog()
    }
}
