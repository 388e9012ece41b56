/*
 * Shows a leaderboard as a three-column podium grid above a vertical ranking list, both fed from a
 * view model shared with the host activity. initViews decides whether this is the user's own
 * leaderboard, asks the view model to load it, and builds both adapters. observeErrors subscribes
 * handlers to the ranks, podium, refresh and loading streams. Those handlers use the lateinit
 * adapters created in setupViews, so a value delivered before setupViews runs would throw. A
 * refresh event blanks the podium and empties the list, and the info and detail actions open a
 * dialog with localized text.
 */
package com.talsazo.hrd.ui.main.menu.mylibrary.gamification.main.tabFragment.leaderboard

import adapter.LeaderBoardAdapter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.GamificationLeaderboardBinding
import com.talsazo.core.base.BaseBindingFragment
import com.talsazo.core.base.BaseViewModel
import com.talsazo.core.utils.extension.observeLiveData
import com.talsazo.hrd.custom.dialog.custom.PointHistoryDetailDialog
import com.talsazo.hrd.data.model.response.success.pointGamification.TopRanks
import com.talsazo.hrd.extension.hide
import com.talsazo.hrd.extension.show
import com.talsazo.hrd.ui.main.menu.mylibrary.dashboard.RankAdapter
import com.talsazo.hrd.ui.main.menu.mylibrary.gamification.main.GamificationActivity
import com.talsazo.hrd.ui.main.menu.mylibrary.gamification.main.tabFragment.leaderboard.viewmodel.BaseLeaderboardViewModel
import com.talsazo.hrd.util.livedataevent.Event
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import app.dictionary.Dictionary
import kotlin.properties.Delegates

class LeaderboardFragment : BaseBindingFragment<GamificationLeaderboardBinding>(),
    LeaderBoardAdapter.LeaderBoardAdapterListener {

    private val leaderboardViewModel: BaseLeaderboardViewModel by sharedViewModel()

    private val localization: Dictionary by inject()

    lateinit var rankAdapter: RankAdapter
    lateinit var leaderBoardAdapter: LeaderBoardAdapter

    /**
     * Reading this before initViews assigns it throws IllegalStateException.
     */
    var isUserLeaderboard: Boolean by Delegates.notNull()

    companion object {
        fun newInstance(): LeaderboardFragment =
            LeaderboardFragment()
    }

    /**
     * Only the shared leaderboard view model is watched for errors.
     */
    override fun getErrorSources(): List<BaseViewModel> = listOf(leaderboardViewModel)

    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): GamificationLeaderboardBinding =
        GamificationLeaderboardBinding.inflate(inflater, container, false)

    override fun initViews() {
        super.initViews()

        // This compares exact classes, so a subclass of GamificationActivity or a detached
        // fragment with a null activity yields false, and the title is hidden.
        isUserLeaderboard = (activity?.javaClass == GamificationActivity::class.java)

        if (!isUserLeaderboard)
            binding.layoutTitle.hide()

        // The load starts before the adapters exist; results reach them only through the observers
        // registered in observeErrors.
        leaderboardViewModel.listener.loadLeaderboard(isUserLeaderboard)

        setupViews()

        binding.btnInfo.setOnClickListener {
            showTopRankInfo(it)
        }

        binding.tvNoTopRank.text = localization.getString("no_top_rank")

    }

    override fun observeErrors() {
        super.observeErrors()
        leaderboardViewModel.apply {
            observeLiveData(ranks, ::handleLeaderBoard)
            observeLiveData(podium, ::handleTop3Rank)
            observeLiveData(refreshState, ::handleClearHistory)
            observeLiveData(isLoading, this@LeaderboardFragment::setLoading)
        }
    }

    private fun handleClearHistory(event: Event<Unit>?) {
        if (event != null) {
            // The reset below runs only the first time an event is handled.
            if (event.getContentIfNotHandled() == null) return
            // Reset the podium to three empty placeholders and clear the ranking list
            rankAdapter.updateRanks(
                listOf(
                    TopRanks.Data(),
                    TopRanks.Data(),
                    TopRanks.Data()
                )
            )
            leaderBoardAdapter.setItems(mutableListOf())
        }

    }

    /**
     * A null list is ignored. An empty list only shows the no-rank message and leaves the
     * adapter's earlier items on screen.
     */
    private fun handleLeaderBoard(list: List<TopRanks.Data>?) {

        list?.let {
            if (it.isEmpty())
                binding.tvNoTopRank.show()
            else {
                binding.tvNoTopRank.hide()

                // Only a list of exactly 11 items sets the limit flag; any other size clears it
                // here.
                leaderBoardAdapter.setLimitReached(it.size == 11)

                leaderBoardAdapter.setItems(it.toMutableList())
                // The whole list is redrawn because setItems replaces every entry.
                leaderBoardAdapter.notifyDataSetChanged()
            }
        }
    }

    /**
     * A null list keeps the current podium; any other list is handed to the adapter unchanged,
     * whatever its length.
     */
    private fun handleTop3Rank(list: List<TopRanks.Data>?) {
        list?.let {
            rankAdapter.updateRanks(it)
            rankAdapter.notifyDataSetChanged()
        }

    }

    private fun showTopRankInfo(view: View) {
        PointHistoryDetailDialog(
            requireContext(),
            localization.getString("top_rank"),
            localization.getString("close")
        ).show(
            message = localization.getString("top_rank_desc")
        )
    }

    /**
     * Called back by the ranking list adapter, which receives this fragment as its listener in
     * setupViews.
     */
    override fun showDetail(detail: String) {
        PointHistoryDetailDialog(
            requireContext(),
            localization.getString("detail"),
            localization.getString("close")
        ).show(message = detail)
    }

    private fun setupViews() {
        rankAdapter = RankAdapter()

        rankAdapter.setupData(requireContext(), null, emptyList(), localization)

        // With three columns, the three podium entries fit in a single row.
        binding.rvTop3Rank.layoutManager =
            GridLayoutManager(context, 3, RecyclerView.VERTICAL, false)
        binding.rvTop3Rank.adapter = rankAdapter

        // This fragment is passed as the adapter's listener, which routes detail taps to
        // showDetail.
        leaderBoardAdapter = LeaderBoardAdapter(localization, this, false)
        binding.rvRankList.layoutManager =
            LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false)
        binding.rvRankList.adapter = leaderBoardAdapter
    }
}
