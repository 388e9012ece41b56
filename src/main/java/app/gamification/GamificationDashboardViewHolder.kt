/*
 * Renders the gamification card in a RecyclerView dashboard. If the dashboard list from
 * DataManager lacks "gamification", the card collapses to zero height. Otherwise it fills its
 * views once. setupDashboard is the entry point and guards populateViews with the initialized
 * flag, because the data is fixed at construction. populateViews builds three lists (a
 * three-column top-rank grid, content challenges and criteria challenges), sets dictionary labels,
 * formats points and ordinal ranks, colours the current rank against last week's, and hides
 * sections per feature flags. Clicks on the points area and the leaderboard link are forwarded to
 * the listener as tab indexes 0 and 1.
 */
package app.gamification

import android.annotation.SuppressLint
import android.content.Context
import android.icu.text.MessageFormat
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.talsazo.core.view.TextViewCustom
import com.talsazo.hrd.ViewIds
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.success.pointGamification.PointGamificationDashboardData
import com.talsazo.hrd.extension.setBackgroundColorRes
import com.talsazo.hrd.extension.setBackgroundTintRes
import com.talsazo.hrd.extension.setTextColorRes
import com.talsazo.hrd.helper.PluralFormatter
import com.talsazo.hrd.ui.main.menu.mylibrary.dashboard.ChallengeAdapter
import com.talsazo.hrd.ui.main.menu.mylibrary.dashboard.RankAdapter
import com.talsazo.hrd.util.DisplayUtil
import com.talsazo.kha.R
import java.util.Locale

/**
 * Takes data as nullable; every read below falls back to an empty list or 0 when data or its
 * fields are null.
 */
class GamificationDashboardViewHolder(private val context: Context,
                                      itemView: View,
                                      private val dataManager: DataManager,
                                      private val hideInfoIcon: Boolean,
                                      private val data: PointGamificationDashboardData?,
                                      private val listener: OnDashboardActionListener?) : RecyclerView.ViewHolder(itemView) {

    /**
     * Becomes true only after populateViews runs, so a rebind of this holder does not recreate
     * adapters or listeners. A collapsed holder never sets it.
     */
    private var initialized = false
    lateinit var rankAdapter: RankAdapter
    lateinit var contentChallengeAdapter: ChallengeAdapter
    lateinit var criteriaChallengeAdapter: ChallengeAdapter
    /**
     * ICU ordinal formatting is fixed to US English whatever the device locale, so 1 becomes
     * "1st", 3 becomes "3rd" and 22 becomes "22nd". Its format call expects an argument array,
     * hence the arrayOf wrappers below.
     */
    private val ordinalFormat = MessageFormat("{0,ordinal}", Locale("en", "US"));

    companion object {
        /**
         * The item stays in the adapter but takes no vertical space.
         */
        private const val COLLAPSED_HEIGHT = 0
    }

    /**
     * This class itself only calls onTabChanged, with 0 or 1. The listener is also handed to the
     * content ChallengeAdapter.
     */
    interface OnDashboardActionListener {
        fun onTabChanged(x : Int)
        fun onItemSelected(courseId : String?, categoryId:Int, categoryName: String?)
        fun onSectionClicked(sectionName: String?, position: Int)
    }

    fun setupDashboard() {
        val dashboardList = dataManager.libraryDashboardList
        // Collapse this item when gamification is not part of the dashboard
        if(!dashboardList.contains("gamification")) {
            // The cast assumes the item is attached to a RecyclerView. Zeroing the margins ensures
            // the collapsed item leaves no gap between its neighbours.
            val recyclerParams = itemView.layoutParams as RecyclerView.LayoutParams
            DisplayUtil.setMarginsDp(context, recyclerParams, 0, 0, 0, 0, itemView)
            // The height is written into the same params object the item already holds.
            val layoutParams = itemView.layoutParams
            layoutParams.height = COLLAPSED_HEIGHT
        }else{
            if (!initialized) {
                populateViews()
                initialized = true
            }
        }
    }

    /**
     * Called only when challengeByContent is non-empty. Otherwise the lateinit adapter stays unset
     * and reading it throws UninitializedPropertyAccessException.
     */
    private fun bindContentChallenges() {
        contentChallengeAdapter = ChallengeAdapter()
        contentChallengeAdapter.setData(context, dataManager, data?.challengeByContent ?: emptyList(), listener)
        itemView.findViewById<RecyclerView>(ViewIds.recyclerContentChallenge).apply {
            layoutManager = LinearLayoutManager(this@GamificationDashboardViewHolder.context, RecyclerView.VERTICAL, false)
            adapter = contentChallengeAdapter
        }
    }

    private fun bindCriteriaChallenges() {
        criteriaChallengeAdapter = ChallengeAdapter()
        // Unlike the content adapter, this one receives no listener.
        criteriaChallengeAdapter.setData(context, dataManager, data?.challengeByCriteria ?: emptyList())
        itemView.findViewById<RecyclerView>(ViewIds.recyclerCriteriaChallenge).apply {
            layoutManager = LinearLayoutManager(this@GamificationDashboardViewHolder.context, RecyclerView.VERTICAL, false)
            adapter = criteriaChallengeAdapter
        }
    }

    private fun bindRankList() {
        rankAdapter = RankAdapter()
        rankAdapter.setupData(context, dataManager, data?.topRanks ?: emptyList())
        itemView.findViewById<RecyclerView>(ViewIds.recyclerTopRank).apply {
            // Three columns, so for example 5 top ranks lay out as a row of 3 and a row of 2.
            layoutManager = GridLayoutManager(this@GamificationDashboardViewHolder.context, 3, RecyclerView.VERTICAL, false)
            adapter = rankAdapter
        }
    }

    @SuppressLint("SetTextI18n")
    private fun populateViews() {
        bindRankList()

        if (hideInfoIcon) itemView.findViewById<ImageView>(ViewIds.imageInfo).visibility = View.GONE
        else itemView.findViewById<ImageView>(ViewIds.imageInfo).visibility = View.VISIBLE

        // isNullOrEmpty treats a null data object the same as an empty list: the placeholder text
        // shows and no adapter is built.
        if (data?.challengeByContent.isNullOrEmpty()) {
            itemView.findViewById<TextViewCustom>(ViewIds.textNoContentChallenge).visibility = View.VISIBLE
            itemView.findViewById<RecyclerView>(ViewIds.recyclerContentChallenge).visibility = View.GONE
        } else {
            itemView.findViewById<TextViewCustom>(ViewIds.textNoContentChallenge).visibility = View.GONE
            itemView.findViewById<RecyclerView>(ViewIds.recyclerContentChallenge).visibility = View.VISIBLE

            bindContentChallenges()
        }

        if (data?.challengeByCriteria.isNullOrEmpty()) {
            itemView.findViewById<TextViewCustom>(ViewIds.textNoCriteriaChallenge).visibility = View.VISIBLE
            itemView.findViewById<RecyclerView>(ViewIds.recyclerCriteriaChallenge).visibility = View.GONE
        } else {
            itemView.findViewById<TextViewCustom>(ViewIds.textNoCriteriaChallenge).visibility = View.GONE
            itemView.findViewById<RecyclerView>(ViewIds.recyclerCriteriaChallenge).visibility = View.VISIBLE

            bindCriteriaChallenges()
        }

        // Every label comes from the DataManager dictionary. The "view_all" and "no_challenge"
        // keys are each reused for two views.
        itemView.findViewById<TextViewCustom>(ViewIds.textPointGamification).text = dataManager.getDict("point_gamification")
        itemView.findViewById<TextViewCustom>(ViewIds.textMyRank).text = dataManager.getDict("my_rank")
        itemView.findViewById<TextViewCustom>(ViewIds.textTopRank).text = dataManager.getDict("top_rank")
        itemView.findViewById<TextViewCustom>(ViewIds.textRewardStore).text = dataManager.getDict("reward_store")
        itemView.findViewById<TextViewCustom>(ViewIds.textBonus).text = dataManager.getDict("bonus")
        itemView.findViewById<TextViewCustom>(ViewIds.textChallenge).text = dataManager.getDict("challenge")
        itemView.findViewById<TextViewCustom>(ViewIds.textAchievement).text = dataManager.getDict("achievement")
        itemView.findViewById<TextViewCustom>(ViewIds.textBadge).text = dataManager.getDict("badge")
        itemView.findViewById<TextViewCustom>(ViewIds.textContinue).text = dataManager.getDict("continue")
        itemView.findViewById<TextViewCustom>(ViewIds.textByLearningProgress).text = dataManager.getDict("by_learning_progress")
        itemView.findViewById<TextViewCustom>(ViewIds.textByCriteria).text = dataManager.getDict("by_criteria")
        itemView.findViewById<TextViewCustom>(ViewIds.textViewAllRank).text = dataManager.getDict("view_all")
        itemView.findViewById<TextViewCustom>(ViewIds.textViewAllChallenge).text = dataManager.getDict("view_all")
        itemView.findViewById<TextViewCustom>(ViewIds.textNoContentChallenge).text = dataManager.getDict("no_challenge")
        itemView.findViewById<TextViewCustom>(ViewIds.textNoCriteriaChallenge).text = dataManager.getDict("no_challenge")
        itemView.findViewById<TextViewCustom>(ViewIds.textGoToLeaderboard).text = dataManager.getDict("go_to_leaderboard")

        // The points area maps to tab 0 and the leaderboard link to tab 1.
        itemView.findViewById<LinearLayout>(ViewIds.layoutMyPoint).setOnClickListener { onFirstTabClicked(it) }
        itemView.findViewById<TextViewCustom>(ViewIds.textGoToLeaderboard).setOnClickListener { onSecondTabClicked(it) }

        // Groups thousands using the default locale, so 12345 becomes "12,345"; a missing point
        // value shows "0".
        itemView.findViewById<TextViewCustom>(ViewIds.textMyPoint).text = "%,d".format(data?.myPoint ?: 0)

        // The count is passed to PluralFormatter exactly as received, possibly null, to choose a
        // form of the "point_unit" entry.
        itemView.findViewById<TextViewCustom>(ViewIds.textPointUnit).text = PluralFormatter.pickChoice(dataManager.getDict("point_unit"), data?.myPoint)
        // Yields "<last_7_days label>: 4th" for lastRanking 4, or "0th" when the rank is missing.
        itemView.findViewById<TextViewCustom>(ViewIds.textLastRank).text = "${dataManager.getDict("last_7_days")}: ${ordinalFormat.format(arrayOf(data?.myRank?.lastRanking ?: 0))}"
        itemView.findViewById<TextViewCustom>(ViewIds.textCurrentRank).text = "${ordinalFormat.format(arrayOf(data?.myRank?.currentRanking ?: 0))}"

        // Equality also holds when both rankings are null, which gives the neutral style.
        if (data?.myRank?.currentRanking == data?.myRank?.lastRanking) {
            itemView.findViewById<FrameLayout>(ViewIds.layoutCurrentRank).setBackgroundTintRes(R.color.base_table)
            itemView.findViewById<AppCompatTextView>(ViewIds.textCurrentRank).setBackgroundColorRes(R.color.base_table)
            itemView.findViewById<AppCompatTextView>(ViewIds.textCurrentRank).setTextColorRes(R.color.black)
            itemView.findViewById<AppCompatTextView>(ViewIds.textCurrentRank).setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
        } else if ((data?.myRank?.currentRanking ?: 0)  > (data?.myRank?.lastRanking ?: 0)){
            itemView.findViewById<FrameLayout>(ViewIds.layoutCurrentRank).setBackgroundTintRes(R.color.color_red_less_rank_bg)
            itemView.findViewById<AppCompatTextView>(ViewIds.textCurrentRank).setBackgroundColorRes(R.color.color_red_less_rank_bg)
            itemView.findViewById<AppCompatTextView>(ViewIds.textCurrentRank).setTextColorRes(R.color.status_error)
            itemView.findViewById<AppCompatTextView>(ViewIds.textCurrentRank).setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_rank_down, 0, 0, 0)
        } else {
            // The improved case (for example, 5 to 3) only sets the up icon and keeps the layout's
            // own background and text colours.
            itemView.findViewById<TextViewCustom>(ViewIds.textCurrentRank).setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_rank_up, 0, 0, 0)
        }

        // These flag checks must run after the empty-list checks, since they override the
        // visibility set there. When hidden, the criteria adapter may still have been bound.
        if (!dataManager.isQuestChallengeCriteria) {
            itemView.findViewById<ConstraintLayout>(ViewIds.layoutCriteriaChallenge).visibility = View.GONE
            itemView.findViewById<RecyclerView>(ViewIds.recyclerCriteriaChallenge).visibility = View.GONE
            itemView.findViewById<TextViewCustom>(ViewIds.textNoCriteriaChallenge).visibility = View.GONE
        }

        // The badge section is removed when the badge feature is off, regardless of data.
        if (!dataManager.isQuestBadge) {
            itemView.findViewById<FrameLayout>(ViewIds.layoutBadge).visibility = View.GONE
        }
    }

    /**
     * The clicked view is ignored; only the fixed tab index is reported.
     */
    private fun onFirstTabClicked(view: View?) { listener?.onTabChanged(0) }

    private fun onSecondTabClicked(view: View?) { listener?.onTabChanged(1) }
}
