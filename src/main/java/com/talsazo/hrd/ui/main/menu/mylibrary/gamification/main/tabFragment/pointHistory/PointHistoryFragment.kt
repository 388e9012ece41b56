/*
 * Shows a user's point history as one vertical list, with a summary header row placed before the
 * history rows through a ConcatAdapter. The activity-scoped view model feeds it through LiveData
 * observers. The point total and activity count are kept in fields and together rebuild the
 * header. History pages replace the rows on page 1 and append on later pages. Scrolling past the
 * header asks for the next page: loadMore first adds a null loading row, and the next delivered
 * page removes that row before appending.
 */
package com.talsazo.hrd.ui.main.menu.mylibrary.gamification.main.tabFragment.pointHistory

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.PointHistoryBinding
import com.talsazo.core.base.BaseBindingFragment
import com.talsazo.core.base.BaseViewModel
import com.talsazo.hrd.custom.dialog.custom.PointHistoryDetailDialog
import com.talsazo.hrd.data.model.response.success.pointGamification.PointHistories
import com.talsazo.hrd.extension.hide
import com.talsazo.hrd.extension.observe
import com.talsazo.hrd.extension.observeVisibleRange
import com.talsazo.hrd.extension.show
import app.config2.Preferences
import gamification.PointHistoryAdapter
import gamification.SummaryAdapter
import com.talsazo.hrd.util.livedataevent.Event
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import pointhistory.PointHistoryViewModel
import app.dictionary.Dictionary

class PointHistoryFragment :
    BaseBindingFragment<PointHistoryBinding>(),
    PointHistoryAdapter.OnHistoryClickListener {

    lateinit var headerAdapter: SummaryAdapter
    lateinit var historyAdapter: PointHistoryAdapter
    lateinit var concatAdapter: ConcatAdapter
    private var point = 0
    private var totalActivity = 0


    private lateinit var layoutManager: LinearLayoutManager
    /**
     * Set by loadMore and cleared when any history result arrives, so the scroll callback requests
     * only one page at a time.
     */
    private var loadingMore = false

    val isLoadingMore: Boolean
        get() = loadingMore


    val viewModel: PointHistoryViewModel by sharedViewModel()

    private val gamificationRepository: Preferences by inject()

    private val stringProvider: Dictionary by inject()

    /**
     * A null value is ignored and the previous total stays, so the header always shows the last
     * known pair.
     */
    private fun handlePoint(point: Int?) {
        point?.let {
            this.point = it
            updateHeader()
        }
    }

    private fun handleTotalActivity(total: Int?) {
        total?.let {
            this.totalActivity = it
            updateHeader()
        }
    }

    private fun handlePointHistory(
        histories: Event<List<PointHistories.History?>?>?
    ) {
        // An event whose content was already taken yields nothing here, so a page is applied only
        // once.
        histories?.getContentIfNotHandled()?.let { orders ->
            loadingMore = false

            // Page 1 starts a fresh mutable list; later pages rely on loadMore having appended the
            // null row just before.
            if (viewModel.getPage() == 1) {
                historyAdapter.items = orders.toMutableList()
            } else {
                // Drop the loading placeholder added by loadMore
                historyAdapter.items.removeLast()
                historyAdapter.items.addAll(orders)
            }

            historyAdapter.notifyDataSetChanged()
        }
    }

    /**
     * Any filter-applied event empties the rows without notifying the adapter here.
     */
    private fun handleClearHistory(order: Event<Unit>?) {
        order?.let {
            it.peekContent()
            historyAdapter.items = ArrayList()
        }
    }


    companion object {
        fun newInstance() = PointHistoryFragment()
    }


    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ) = PointHistoryBinding.inflate(inflater, container, false)

    override fun getErrorSources(): List<BaseViewModel>? {
        return listOf(
            viewModel
        )
    }

    override fun initViews() {
        super.initViews()

        fetchPoints()

        setupRecyclerView()

        binding.tvNoPointHistory.setText(stringProvider.getString("no_point_history"))
    }

    override fun observeErrors() {
        super.observeErrors()

        // The view model comes from sharedViewModel, so these values are shared with other
        // fragments of the same activity.
        observe(viewModel.getTotalPoints(), ::handlePoint)
        observe(viewModel.getHistoryCount(), ::handleTotalActivity)
        observe(viewModel.isLoading, ::setLoading)
        observe(viewModel.getHistoryResults(), ::handlePointHistory)
        observe(viewModel.getFilterAppliedEvent(), ::handleClearHistory)
    }

    private fun fetchPoints() {
        viewModel.getFilterListener().refresh()
    }

    /**
     * The header always holds exactly one pair; for example, totalActivity 0 shows the empty-state
     * text, while 5 hides it.
     */
    private fun updateHeader() {
        headerAdapter.points = mutableListOf(Pair(point, totalActivity))
        headerAdapter.notifyDataSetChanged()

        if (totalActivity == 0) {
            binding.tvNoPointHistory.show()
        } else {
            binding.tvNoPointHistory.hide()
        }
    }

    private fun setupRecyclerView() {
        layoutManager = LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false)
        headerAdapter = SummaryAdapter(stringProvider)
        historyAdapter = PointHistoryAdapter(stringProvider,this,requireContext())

        // The header adapter goes first, so list position 0 is the summary and history rows follow
        // it.
        concatAdapter = ConcatAdapter(headerAdapter, historyAdapter)

        binding.rvPointHistoryHeader.layoutManager = layoutManager
        binding.rvPointHistoryHeader.adapter = concatAdapter

        // Requests a page only when the first visible item is not the header (not 0), the last is
        // not -1 (rows are laid out) and no load is pending; for example, first 3 and last 9 while
        // idle qualifies.
        binding.rvPointHistoryHeader.observeVisibleRange(layoutManager) { firstVisibleItem, lastVisibleItem ->
            if (firstVisibleItem <= lastVisibleItem + 1 && firstVisibleItem != 0 && lastVisibleItem != -1 && !isLoadingMore) {
                // A null next page means there is nothing more to fetch, and nothing is done.
                viewModel.getNextPage()?.let {
                    loadMore(it)
                }
            }
        }
    }

    fun loadMore(page: Int) {
        loadingMore = true
        // A null item marks the loading row at the end of the list
        historyAdapter.items.add(null)
        // The position is counted within historyAdapter, not within the concatenated list.
        historyAdapter.notifyItemInserted(historyAdapter.items.size - 1)

        viewModel.getFilterListener().loadHistories()
    }

    /**
     * The detail text from the tapped row is shown in a dialog with localized title and cancel
     * labels.
     */
    override fun onDetailClicked(detail: String) {
        val pointHistoryDetailDialog = PointHistoryDetailDialog(requireContext(), stringProvider.getString("detail"),stringProvider.getString("cancel"))

        pointHistoryDetailDialog.show(detail)
    }


}
