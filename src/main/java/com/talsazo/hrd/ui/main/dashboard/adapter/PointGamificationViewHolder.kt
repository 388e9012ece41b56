/*
 * Binds the gamification card on the dashboard: a three-column grid of top ranks, a vertical list
 * of challenges wrapped in a grey-background adapter, and the user's current and last ranks with
 * an up, down or unchanged indicator. bind stores the data in gamificationData first, and
 * bindTopRanks and bindChallenges read it from there, so they can only run after that assignment.
 * Most child views are looked up by id on itemView rather than through the binding. The
 * leaderboard and info buttons forward to the action listener, and challenge rows receive the rank
 * listener.
 */
package com.talsazo.hrd.ui.main.dashboard.adapter

import android.icu.text.MessageFormat
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.core.view.isVisible
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.config2.Preferences
import app.dictionary.Dictionary
import app.gamification.GamificationDashboardViewHolder
import app.ui.binding.OverviewPlayRankBinding
import com.talsazo.core.view.TextViewCustom
import com.talsazo.hrd.ViewIds
import com.talsazo.hrd.data.model.response.success.pointGamification.PointGamificationDashboardData
import com.talsazo.hrd.extension.setBackgroundColorRes
import com.talsazo.hrd.extension.setBackgroundTintRes
import com.talsazo.hrd.extension.setTextColorHex
import com.talsazo.hrd.extension.setTextColorRes
import com.talsazo.hrd.ui.main.menu.home5.viewholder.HorizontalWrapperAdapter
import com.talsazo.hrd.ui.main.menu.mylibrary.dashboard.ChallengeAdapter
import com.talsazo.hrd.ui.main.menu.mylibrary.dashboard.RankAdapter
import com.talsazo.hrd.util.ColorShade
import com.talsazo.hrd.util.ColorShades
import com.talsazo.hrd.util.HomeItemType
import com.talsazo.kha.R
import java.util.Locale

class PointGamificationViewHolder(
    private val binding: OverviewPlayRankBinding,
    private val preferences: Preferences,
    private val dictionary: Dictionary,
    private val actionListener: PointGamificationActionListener?,
    private val rankListener: GamificationDashboardViewHolder.OnDashboardActionListener?
) : RecyclerView.ViewHolder(binding.root) {

    /**
     * Replaced with a fresh instance on every bind by bindTopRanks.
     */
    lateinit var rankAdapter: RankAdapter
    /**
     * Set at the start of bind. Reading it before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var gamificationData: PointGamificationDashboardData
    /**
     * Created on first use and kept for the holder's life, so each bind pushes new data into the
     * same instance.
     */
    private val challengeAdapter by lazy { ChallengeAdapter() }
    /**
     * ICU ordinal pattern with US English rules, so 1, 2, 3 and 11 become "1st", "2nd", "3rd" and
     * "11th".
     */
    private val ordinalFormat = MessageFormat("{0,ordinal}", Locale("en", "US"))

    fun bind(
        pointGamificationDashboardData: PointGamificationDashboardData
    ) {
        gamificationData = pointGamificationDashboardData
        bindContent(pointGamificationDashboardData)
    }

    /**
     * Wraps the single challenge adapter, so the RecyclerView is given the same wrapper on every
     * bind.
     */
    private val challengeListAdapter by lazy {
        HorizontalWrapperAdapter(challengeAdapter, HomeItemType.GREY_BACKGROUND)
    }

    private fun bindChallenges() {
        with(binding.header) {
            // The header title shows only when there is at least one challenge, and the arrow is
            // always hidden.
            title.isVisible = gamificationData.challengeByContent.isNotEmpty()
            title.text = dictionary.translate("my_challenges")
            arrow.isVisible = false
        }

        // A null challenge list is passed on as an empty list.
        challengeAdapter.setData(
            context = itemView.context,
            null,
            challengeList = gamificationData.challengeByContent ?: emptyList(),
            listener = rankListener
        )

        // Sets up a vertical list. The change duration of 0 stops change animations, but the block
        // below then removes the animator entirely.
        with(itemView.findViewById<RecyclerView>(ViewIds.rvChallenge)) {
            layoutManager = LinearLayoutManager(itemView.context, RecyclerView.VERTICAL, false)
            adapter = challengeListAdapter
            itemAnimator?.setChangeDuration(0L)
        }

        itemView.findViewById<RecyclerView>(ViewIds.rvChallenge).apply {
            itemAnimator = null
            // Returns false from intercept, so touches are never claimed here and reach the rows
            // as usual. The other callbacks do nothing.
            addOnItemTouchListener(object : RecyclerView.OnItemTouchListener {
                override fun onInterceptTouchEvent(
                    rv: RecyclerView,
                    e: MotionEvent
                ): Boolean {
                    return false
                }

                override fun onTouchEvent(
                    rv: RecyclerView,
                    e: MotionEvent
                ) {
                    // No-op
                }

                override fun onRequestDisallowInterceptTouchEvent(disallowIntercept: Boolean) {
                    // No-op
                }
            })
        }
    }

    private fun bindTopRanks() {
        // A new adapter on each bind, so no rank rows carry over from a previous item.
        rankAdapter = RankAdapter()

        rankAdapter.setupData(
            context = itemView.context,
            null,
            rankList = gamificationData.topRanks ?: emptyList(),
            dictionary
        )

        itemView.findViewById<RecyclerView>(ViewIds.rvTopRank).apply {
            // Three columns, so ranks fill rows left to right in groups of three.
            layoutManager = GridLayoutManager(itemView.context, 3, GridLayoutManager.VERTICAL, false)
            adapter = rankAdapter
        }
    }

    /**
     * data is the same object that bind stored in gamificationData. The two helpers read the
     * field, while the rank section below reads the argument.
     */
    private fun bindContent(data: PointGamificationDashboardData) {
        bindTopRanks()
        bindChallenges()
        with(itemView) {
            findViewById<TextViewCustom>(ViewIds.tvTitle).text = dictionary.translate("menu_play")
            findViewById<TextViewCustom>(ViewIds.tvMyRankTitle).text = dictionary.translate("my_rank")
            findViewById<TextViewCustom>(ViewIds.tvTopRankTitle).apply {
                text = dictionary.translate("top_rank")
                setTextColorHex(
                    ColorShades.instance.getShadedHex(
                        preferences.getPrimaryColor(),
                        ColorShade.SHADE_500
                    )
                )
            }
            findViewById<TextViewCustom>(ViewIds.btnLeaderboard).apply {
                text = dictionary.translate("go_to_leaderboard")
                setOnClickListener {
                    // Asks the listener to open tab index 1. Nothing happens when no listener was
                    // given.
                    actionListener?.openTab(1)
                }
            }
            findViewById<ImageView>(ViewIds.btnSeeMore).setOnClickListener {
                actionListener?.openRankInfo()
            }

            findViewById<TextViewCustom>(ViewIds.tvLastRank).apply {
                // A last ranking of 0 is shown as "-". Any other value is formatted as an ordinal,
                // so 4 becomes "4th".
                val lastRanking = if (data.myRank?.lastRanking == 0) {
                    "-"
                } else {
                    ordinalFormat.format(arrayOf(data.myRank?.lastRanking ?: 0))
                }
                text = "${dictionary.translate("last_30_days")}: $lastRanking"
            }

            findViewById<TextViewCustom>(ViewIds.tvCurrentRank).apply {
                // The current rank is shown only when it differs from the last one: current 3 with
                // last 5 shows "3rd", while equal values show "-".
                val currentRanking = if (data.myRank?.currentRanking != data.myRank?.lastRanking) {
                    ordinalFormat.format(arrayOf(data.myRank?.currentRanking ?: 0))
                } else {
                    "-"
                }
                text = currentRanking
            }

            when {
                // The first matching branch wins. Equal ranks, including both being null, get the
                // neutral table color, black text and no arrow drawable.
                data.myRank?.currentRanking == data.myRank?.lastRanking -> {
                    findViewById<FrameLayout>(ViewIds.layoutCurrentRank).setBackgroundTintRes(R.color.base_table)
                    findViewById<TextViewCustom>(ViewIds.tvCurrentRank).apply {
                        setBackgroundColorRes(R.color.base_table)
                        setTextColorRes(R.color.black)
                        setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
                    }
                }
                (data.myRank?.currentRanking ?: 0) > (data.myRank?.lastRanking ?: 0) -> {
                    // A larger number means a lower place, so current 7 with last 4 is drawn red
                    // with the down arrow. Missing ranks count as 0 in this comparison.
                    findViewById<FrameLayout>(ViewIds.layoutCurrentRank).setBackgroundTintRes(R.color.color_red_less_rank_bg)
                    findViewById<TextViewCustom>(ViewIds.tvCurrentRank).apply {
                        setBackgroundColorRes(R.color.color_red_less_rank_bg)
                        setTextColorRes(R.color.status_error)
                        setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_rank_down, 0, 0, 0)
                    }
                }
                else -> {
                    // The remaining case, a current rank smaller than the last one such as 3 after
                    // 5, only sets the up arrow drawable.
                    findViewById<TextViewCustom>(ViewIds.tvCurrentRank).apply {
                        setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_rank_up, 0, 0, 0)
                    }
                }
            }
        }
    }

    /**
     * Implemented by the host. openTab receives a tab index, and openRankInfo is fired by the
     * see-more button.
     */
    interface PointGamificationActionListener {
        fun openTab(tab: Int)
        fun openRankInfo()
    }

    companion object {
        fun create(
            parent: ViewGroup,
            pref: Preferences,
            dict: Dictionary,
            actionListener: PointGamificationActionListener?,
            rankListener: GamificationDashboardViewHolder.OnDashboardActionListener?
        ): PointGamificationViewHolder {
            val inflater = LayoutInflater.from(parent.context)
            // Inflated without attaching, so the RecyclerView adds the row itself.
            val binding = OverviewPlayRankBinding.inflate(inflater, parent, false)
            return PointGamificationViewHolder(binding, pref, dict, actionListener, rankListener)
        }
    }
}
