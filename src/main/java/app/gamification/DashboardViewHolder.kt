/*
 * Renders one collapsible dashboard section inside a RecyclerView, with its behaviour chosen by
 * the type string: SESSION, LAST_ADDED, COMPETENCY, CONTENT_PROVIDER_SUMMARY or USER_SUMMARY.
 * Callers drive it through updateVisibility or refresh, which collapse the row to zero height when
 * its data is empty or its key is absent from the data manager's library dashboard list. The first
 * time a row is shown, it runs bindHeader, createAdapter and bindContentList in that order,
 * because bindContentList casts the adapter that createAdapter stores. The provider summary has no
 * adapter; it inflates up to three cards by hand and reports its view-all tap through
 * SummaryActionListener.
 */
package app.gamification

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.talsazo.core.view.TextViewCustom
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.base.BaseContentType
import com.talsazo.hrd.data.model.response.success.account.Profile
import com.talsazo.hrd.data.model.response.success.competency.OldFeatureCompetency
import com.talsazo.hrd.data.model.response.success.contentprovidersummary.ContentProviderSummary
import com.talsazo.hrd.data.model.response.success.transaction.Transaction
import com.talsazo.hrd.extension.setBackgroundColorRes
import com.talsazo.hrd.helper.PluralFormatter
import com.talsazo.hrd.ui.main.content.minor.dashboard.session.SessionAdapter
import com.talsazo.hrd.util.DateTimeHelper
import com.talsazo.hrd.util.DisplayHelper
import com.talsazo.hrd.util.DisplayUtil
import com.talsazo.kha.R
import dashboard.CompetencyAdapter
import dashboard2.LastAddedAdapter
import usersummary.UserSummaryAdapter

/**
 * Each section reads only the nullable list that matches its type. competencySize feeds the totals
 * for both COMPETENCY and CONTENT_PROVIDER_SUMMARY, and isFromGamificationDashboard changes
 * competency visibility, the adapters and the header icon.
 */
class DashboardViewHolder(
    private val context: Context,
    itemView: View,
    private val mDataManager: DataManager,
    private val type: String,
    private val clickListener: SessionAdapter.SessionClickListener? = null,
    private val dashboardListener: SummaryActionListener? = null,
    private val profile: Profile? = null,
    private val competencies: ArrayList<OldFeatureCompetency>? = null,
    private val transactions: ArrayList<Transaction>? = null,
    private val contentTypes: ArrayList<BaseContentType>? = null,
    private val sessions: ArrayList<Any>? = null,
    private val contentProviderSummaries: ArrayList<ContentProviderSummary>? = null,
    private val competencySize: Int = 0,
    private val isFromGamificationDashboard: Boolean
) : RecyclerView.ViewHolder(itemView) {
    /**
     * Holds whichever adapter createAdapter built, typed as Any so one field serves every section.
     * It is never assigned for CONTENT_PROVIDER_SUMMARY or unknown types, so reading it there
     * would throw UninitializedPropertyAccessException; bindContentList does not read it for those
     * types.
     */
    private lateinit var adapter: Any

    companion object

    /**
     * One-time bind guard. Once it is set, later visibility checks only change the height, so new
     * data passed in after the first bind is not redrawn.
     */
    private var populated = false
    /**
     * Re-runs only the visibility check; with populated already true this toggles the height and
     * does not rebind.
     */
    fun refresh() {
        updateVisibility()
    }

    fun updateVisibility() {
        // A section is collapsed when it has no data or is not enabled in the dashboard list
        val visible = when (type) {
            "SESSION" -> {
                // Each data section needs a non-empty list and its key in libraryDashboardList,
                // for example "session" here and "transaction", "competency", "provider" or
                // "progress" below.
                if (sessions.isNullOrEmpty()) {
                    false
                } else {
                    mDataManager.libraryDashboardList.contains("session")
                }
            }
            "LAST_ADDED" -> {
                if (transactions.isNullOrEmpty()) {
                    false
                } else {
                    mDataManager.libraryDashboardList.contains("transaction")
                }
            }
            "COMPETENCY" -> {
                // On the gamification dashboard the competency section is always shown, even with
                // a null or empty list.
                if (isFromGamificationDashboard) {
                    true
                } else {
                    if (competencies.isNullOrEmpty()) {
                        false
                    } else {
                        mDataManager.libraryDashboardList.contains("competency")
                    }
                }
            }
            "CONTENT_PROVIDER_SUMMARY" -> {
                if (contentProviderSummaries.isNullOrEmpty()) {
                    false
                } else {
                    mDataManager.libraryDashboardList.contains("provider")
                }
            }

            "USER_SUMMARY" -> {
                if (contentTypes.isNullOrEmpty()) {
                    false
                } else {
                    mDataManager.libraryDashboardList.contains("progress")
                }
            }

            else -> {
                // Unrecognised types stay visible, although no header, adapter or list is bound
                // for them.
                true
            }
        }
        if (!visible) {
            // Assumes the row is already laid out by a RecyclerView; the cast fails for any other
            // LayoutParams type.
            val layoutParams = itemView.layoutParams as RecyclerView.LayoutParams
            // Zero is passed for every margin so that the collapsed row leaves no gap between its
            // neighbours.
            DisplayUtil.setMarginsDp(context, layoutParams, 0, 0, 0, 0, itemView)
            itemView.layoutParams.height = 0
        } else {
            itemView.layoutParams.height = RecyclerView.LayoutParams.WRAP_CONTENT
            if (!populated) {
                populated = true
                bindHeader()
                // createAdapter must run before bindContentList, which casts the stored adapter.
                createAdapter()
                bindContentList()
            }
        }
    }

    fun createAdapter() {
        // SESSION needs non-null profile, sessions and clickListener; the !! operators throw
        // NullPointerException if any of them is missing.
        when (type) {
            "SESSION" -> {
                this.adapter = SessionAdapter()
                ((this.adapter) as SessionAdapter).setup(context, mDataManager, profile!!, sessions!!)
                ((this.adapter) as SessionAdapter).setClickListener(clickListener!!)
            }
            "LAST_ADDED" -> {
                this.adapter = LastAddedAdapter()
                ((this.adapter) as LastAddedAdapter).setData(context, mDataManager, transactions, isFromGamificationDashboard)
            }
            "COMPETENCY" -> {
                this.adapter = CompetencyAdapter()
                ((this.adapter) as CompetencyAdapter).setup(context, mDataManager, competencies, isFromGamificationDashboard)
            }
            "USER_SUMMARY" -> {
                this.adapter = UserSummaryAdapter()
                ((this.adapter) as UserSummaryAdapter).setup(context, mDataManager, contentTypes)
            }
        }
    }

    fun bindContentList() {
        // Both containers start hidden so that only the branch for this type can reveal them.
        itemView.findViewById<LinearLayout>(R.id.ll_last_added_assigned_enrolled).visibility = View.GONE
        itemView.findViewById<LinearLayout>(R.id.ll_view_all).visibility = View.GONE
        // The layout manager is set for every type, including the provider summary, whose list is
        // hidden below.
        itemView.findViewById<RecyclerView>(R.id.rv_dashboard_list).layoutManager = LinearLayoutManager(itemView.context)
        when (type) {
            "SESSION" -> {
                itemView.findViewById<RecyclerView>(R.id.rv_dashboard_list).adapter = (this.adapter) as SessionAdapter
            }
            "LAST_ADDED" -> {
                itemView.findViewById<RecyclerView>(R.id.rv_dashboard_list).adapter = (this.adapter) as LastAddedAdapter
            }
            "COMPETENCY" -> {
                itemView.findViewById<RecyclerView>(R.id.rv_dashboard_list).adapter = (this.adapter) as CompetencyAdapter
            }
            "CONTENT_PROVIDER_SUMMARY" -> {
                itemView.findViewById<RecyclerView>(R.id.rv_dashboard_list).visibility = View.GONE
                itemView.findViewById<LinearLayout>(R.id.ll_last_added_assigned_enrolled).visibility = View.VISIBLE

                // Shows at most three cards: a size of 5 gives 3 cards, a size of 2 gives 2, and a
                // null list gives 0.
                val list = if ((this.contentProviderSummaries?.size ?: 0) > 2) 3 else this.contentProviderSummaries?.size ?: 0
                for (x in 0 until list) {
                    // getOrNull plus the fallbacks below mean a missing summary renders an empty
                    // name and zero counts instead of throwing.
                    val summary = this.contentProviderSummaries?.getOrNull(x)
                    val itemCard = LayoutInflater.from(itemView.context).inflate(R.layout.vh_dashboard_content_provider_summary, null, false)
                    // The layout's tv* views belong to the provider list's rows; this card fills the text_* ones.
                    listOf(R.id.tvProviderName, R.id.tvLanreLio, R.id.tvTimeSpendingLabel, R.id.tvTimeSpending,
                        R.id.tvAddedLabel, R.id.tvAdded, R.id.tvCompletedLabel, R.id.tvCompleted)
                        .forEach { itemCard.findViewById<View>(it).visibility = View.GONE }
                    val textProviderName = itemCard.findViewById<TextViewCustom>(R.id.text_provider_name)
                    textProviderName.text = summary?.provider?.name ?: ""

                    val textLearningHr = itemCard.findViewById<TextViewCustom>(R.id.text_learning_hr)
                    // Both durations use the dictionary's short hour and minute keys and fall back
                    // to 0 seconds when a value is missing.
                    textLearningHr.text = String.format("%s: %s", mDataManager.getDict("learning_hours"), DateTimeHelper.formatDurationWithKeys(mDataManager, summary?.totalLanreLioSecond?.toInt() ?: 0, "hr_short", "min_short"))

                    val textTimeSpending = itemCard.findViewById<TextViewCustom>(R.id.text_time_spending_label)
                    textTimeSpending.text = String.format("%s:", mDataManager.getDict("time_spending"))

                    val textTotalTimeSpending = itemCard.findViewById<TextViewCustom>(R.id.text_time_spending_value)
                    textTotalTimeSpending.text = DateTimeHelper.formatDurationWithKeys(mDataManager, summary?.totalTimeSpendingSecond?.toInt() ?: 0, "hr_short", "min_short")

                    val addedLabel = itemCard.findViewById<TextViewCustom>(R.id.text_added_label)
                    addedLabel.text = String.format("%s:", mDataManager.getDict("added"))

                    val totalAdded = itemCard.findViewById<TextViewCustom>(R.id.text_added_value)
                    totalAdded.text = "${summary?.totalAdded ?: 0}"

                    val completedLabel = itemCard.findViewById<TextViewCustom>(R.id.text_completed_label)
                    completedLabel.text = String.format("%s:", mDataManager.getDict("completed"))

                    val totalCompleted = itemCard.findViewById<TextViewCustom>(R.id.text_completed_value)
                    totalCompleted.text = "${summary?.totalCompleted ?: 0}"

                    // Rows alternate colours starting with light gray: cards 0 and 2 are gray and
                    // card 1 is white.
                    if (x % 2 == 0) {
                        setBackgroundColorRes(itemCard, R.color.gray_light)
                    } else {
                        setBackgroundColorRes(itemCard, R.color.white)
                    }
                    // Cards are appended, not replaced; this depends on the populated guard so
                    // that repeated visibility checks do not stack duplicates.
                    itemView.findViewById<LinearLayout>(R.id.ll_last_added_assigned_enrolled).addView(itemCard)
                }
                // View all appears only when some providers were left out: a size of 4 shows 3
                // cards plus the link, while a size of exactly 3 shows all of them and no link.
                if ((this.contentProviderSummaries?.size ?: 0) > 3) {
                    itemView.findViewById<LinearLayout>(R.id.ll_view_all).visibility = View.VISIBLE
                    itemView.findViewById<TextViewCustom>(R.id.text_view_all_label).text = mDataManager.getDict("view_all")
                    itemView.findViewById<LinearLayout>(R.id.ll_view_all).setOnClickListener {
                        // Passes the section's own type string back so the listener can tell which
                        // section asked to expand.
                        dashboardListener?.onSectionSelected("CONTENT_PROVIDER_SUMMARY")
                    }
                } else {
                    itemView.findViewById<LinearLayout>(R.id.ll_view_all).visibility = View.GONE
                }
            }
            "USER_SUMMARY" -> {
                itemView.findViewById<RecyclerView>(R.id.rv_dashboard_list).adapter = (this.adapter) as UserSummaryAdapter
            }
        }
    }

    private fun bindHeader() {
        // Subtitle and card container start hidden, and only LAST_ADDED turns the subtitle back
        // on.
        itemView.findViewById<TextViewCustom>(R.id.text_subtitle).visibility = View.GONE
        itemView.findViewById<LinearLayout>(R.id.ll_last_added_assigned_enrolled).visibility = View.GONE
        when (type) {
            "SESSION" -> {
                itemView.findViewById<TextViewCustom>(R.id.text_title).text = mDataManager.getDict("session_of_login")
                itemView.findViewById<TextViewCustom>(R.id.tvTotal).visibility = View.GONE
            }
            "LAST_ADDED" -> {
                itemView.findViewById<TextViewCustom>(R.id.text_title).text = mDataManager.getDict("last_added")
                itemView.findViewById<TextViewCustom>(R.id.text_subtitle).text = String.format("(%s)", mDataManager.getDict("assigned_enrolled"))
                itemView.findViewById<TextViewCustom>(R.id.tvTotal).visibility = View.GONE
                itemView.findViewById<TextViewCustom>(R.id.text_subtitle).visibility = View.VISIBLE
            }
            "COMPETENCY" -> {
                itemView.findViewById<TextViewCustom>(R.id.text_title).text = mDataManager.getDict("competency")
                val marginParams: ViewGroup.MarginLayoutParams = itemView.findViewById<TextViewCustom>(R.id.tvTotal).layoutParams as ViewGroup.MarginLayoutParams
                // Replaces all four margins: the bottom one becomes 16dp converted to pixels and
                // the others become 0.
                marginParams.setMargins(0, 0, 0, DisplayHelper(itemView.context).dpToPx(16))
                itemView.findViewById<TextViewCustom>(R.id.tvTotal).layoutParams = marginParams
                itemView.findViewById<TextViewCustom>(R.id.tvTotal).text = String.format("%s : %s", mDataManager.getDict("total"), PluralFormatter.formatChoice(mDataManager.getDict("competency_unit"), this.competencySize))
            }
            "CONTENT_PROVIDER_SUMMARY" -> {
                itemView.findViewById<TextViewCustom>(R.id.text_title).text = mDataManager.getDict("content_provider_summary")
                // Unlike the other totals, this format has no colon, and its count comes from
                // competencySize, not from the size of the provider list.
                itemView.findViewById<TextViewCustom>(R.id.tvTotal).text = String.format("%s %s", mDataManager.getDict("total"), PluralFormatter.formatChoice(mDataManager.getDict("content_providers"), this.competencySize))
            }
            "USER_SUMMARY" -> {
                itemView.findViewById<TextViewCustom>(R.id.text_title).text = mDataManager.getDict("user_summary")
                itemView.findViewById<TextViewCustom>(R.id.tvTotal).text =
                    String.format("%s : %s", mDataManager.getDict("total"), PluralFormatter.formatChoice(mDataManager.getDict("content_unit"), this.contentTypes?.size ?: 0))
            }
        }
        // The root card is set to white for every type, including unrecognised ones.
        val cardView = itemView.findViewById<CardView>(R.id.rootview)
        setBackgroundColorRes(cardView, R.color.white)

        // The header icon is hidden on the gamification dashboard and shown everywhere else.
        if (isFromGamificationDashboard) {
            itemView.findViewById<ImageView>(R.id.iv_icon).visibility = View.GONE

        } else {
            itemView.findViewById<ImageView>(R.id.iv_icon).visibility = View.VISIBLE
        }
    }

    /**
     * Callback for section-level actions; in this class only the provider summary's view-all tap
     * invokes it.
     */
    interface SummaryActionListener {
        fun onSectionSelected(type: String)
    }
}
