/*
 * Shows per-provider learning summaries in a RecyclerView, drawing null list entries as loading
 * rows. initialize must run before the adapter is attached, because getItemCount reads the
 * lateinit list and bind reads the lateinit DataManager. setContentProviderSummaryList later swaps
 * in a new list and redraws every row. Each row hides the dashboard card's views once when it is
 * created, then fills the rest with dictionary labels, durations formatted from seconds, and
 * counts, shading even positions.
 */
package com.talsazo.hrd.ui.main.menu.mylibrary.contentprovidersummary

import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.talsazo.core.view.TextViewCustom
import com.talsazo.hrd.ViewIds
import com.talsazo.hrd.base.LoadingViewHolder
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.success.contentprovidersummary.ContentProviderSummary
import com.talsazo.hrd.extension.inflateLayout
import com.talsazo.hrd.extension.setBackgroundTintRes
import com.talsazo.hrd.util.DateTimeHelper
import com.talsazo.kha.R

class ContentProviderSummaryAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>()  {

    private lateinit var mDataManager: DataManager
    /**
     * The adapter keeps the caller's list reference, so later changes to that list show only after
     * a notify call.
     */
    private lateinit var mContentProviderSummaryList: ArrayList<ContentProviderSummary?>
    lateinit var context: Context

    /**
     * Replaces the reference and rebinds all rows, since no item-level diff is computed.
     */
    fun setContentProviderSummaryList(mContentProviderSummaryList: ArrayList<ContentProviderSummary?>) {
        this.mContentProviderSummaryList = mContentProviderSummaryList
        notifyDataSetChanged()
    }

    /**
     * Sets state without notifying, so it is meant to run before the first layout pass.
     */
    fun initialize(
        context: Context,
        mDataManager: DataManager,
        mContentProviderSummaryList: ArrayList<ContentProviderSummary?>
    ) {
        this.context = context
        this.mDataManager = mDataManager
        this.mContentProviderSummaryList = mContentProviderSummaryList
    }

    /**
     * Null placeholders count too, so a trailing null yields a loading row at the end.
     */
    override fun getItemCount() = mContentProviderSummaryList.size

    // Positions without an entry are shown as the loading row
    override fun getItemViewType(position: Int): Int {
        // For example, [a, null] gives types 1 and 2. Only type 1 ever maps to a non-null entry,
        // which the !! in onBindViewHolder depends on.
        return if (mContentProviderSummaryList.getOrNull(position) != null) 1 else 2
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Loading holders carry no data, so only summary holders are bound.
        when(holder) {
            is ContentProviderSummaryViewHolder -> holder.bind(mContentProviderSummaryList[position]!!)
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        // Any view type other than 1 falls through to the loading layout.
        return when (viewType) {
            1 -> {
                val iv = parent.inflateLayout(
                    R.layout.vh_dashboard_content_provider_summary
                )
                ContentProviderSummaryViewHolder(
                    iv
                )
            }
            else -> {
                LoadingViewHolder(
                    parent.inflateLayout(
                        R.layout.view_loading_item
                    )
                )
            }
        }
    }

    /**
     * Inner so that bind can read the adapter's mDataManager.
     */
    inner class ContentProviderSummaryViewHolder(itemView: View): RecyclerView.ViewHolder(itemView) {
        init {
            // The layout's text_* views belong to the dashboard's provider card; this row fills the tv* ones.
            listOf(ViewIds.text_provider_name, ViewIds.text_learning_hr, ViewIds.text_time_spending_label, ViewIds.text_time_spending_value,
                ViewIds.text_added_label, ViewIds.text_added_value, ViewIds.text_completed_label, ViewIds.text_completed_value)
                .forEach { itemView.findViewById<View>(it).visibility = View.GONE }
        }

        fun bind(contentProviderSummary: ContentProviderSummary) {
            itemView.setBackgroundResource(R.drawable.bg_white_rad_8)
            itemView.findViewById<TextViewCustom>(ViewIds.tvProviderName).text = (contentProviderSummary.provider?.name ?: "")
            // A null second count is treated as 0 and converted to Int before it is formatted with
            // the short hour and minute keys.
            itemView.findViewById<TextViewCustom>(ViewIds.tvLanreLio).text = "${mDataManager.getDict("learning_hours")}: ${
                DateTimeHelper.formatDurationWithKeys(mDataManager,
                    contentProviderSummary.totalLanreLioSecond?.toInt() ?:0, "hr_short", "min_short")}"
            itemView.findViewById<TextViewCustom>(ViewIds.tvTimeSpendingLabel).text = "${mDataManager.getDict("time_spending")}:"
            itemView.findViewById<TextViewCustom>(ViewIds.tvTimeSpending).text = DateTimeHelper.formatDurationWithKeys(mDataManager,
                contentProviderSummary.totalTimeSpendingSecond?.toInt() ?:0, "hr_short", "min_short")
            itemView.findViewById<TextViewCustom>(ViewIds.tvAddedLabel).text = "${mDataManager.getDict("added")}:"
            // Null totals are shown as "0" rather than left blank.
            itemView.findViewById<TextViewCustom>(ViewIds.tvAdded).text = (contentProviderSummary.totalAdded ?: 0).toString()
            itemView.findViewById<TextViewCustom>(ViewIds.tvCompletedLabel).text = "${mDataManager.getDict("completed")}:"
            itemView.findViewById<TextViewCustom>(ViewIds.tvCompleted).text = (contentProviderSummary.totalCompleted ?: 0).toString()
            // Alternate row shading
            if(adapterPosition % 2 == 0) {
                // Even positions (0, 2, …) keep the rounded white background from the start of
                // bind, tinted light gray. Odd positions, and NO_POSITION (-1, since -1 % 2 is
                // -1), get no background.
                itemView.setBackgroundResource(R.drawable.bg_white_rad_8)
                itemView.setBackgroundTintRes(R.color.gray_light)
            } else {
                itemView.background = null
            }
        }
    }
}
