/*
 * Renders a learning history list in a RecyclerView, where each non-null entry becomes a detail
 * row and each null entry becomes a loading row. The owner must call setupData with a context, the
 * DataManager used for dictionary labels and colors, and the list before the RecyclerView queries
 * the adapter, because those fields are lateinit. The list reference is kept as given, so the
 * owner's later additions and removals appear here once it notifies. Taps on a row's info icon go
 * to the registered OnHistoryClickListener.
 */
package com.talsazo.hrd.ui.main.menu.mylibrary.history

import android.app.Activity
import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.talsazo.core.view.TextViewCustom
import com.talsazo.hrd.ViewIds
import com.talsazo.hrd.base.LoadingViewHolder
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.success.learninghistory.LearningHistory
import com.talsazo.hrd.extension.inflateLayout
import com.talsazo.hrd.extension.setStrokeHexWithFill
import com.talsazo.hrd.extension.setTextColorHex
import com.talsazo.hrd.util.ColorShades
import com.talsazo.hrd.util.DateTimeHelper
import com.talsazo.hrd.util.ProgressStatusHelper
import com.talsazo.kha.R

class LearningHistoryAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private lateinit var dataManager: DataManager
    private lateinit var learningHistoryList: ArrayList<LearningHistory?>
    private var clickListener: OnHistoryClickListener? = null
    lateinit var context: Context
    lateinit var activity: Activity

    /**
     * Replaces the list reference and redraws every row; the fragment calls it after removing the
     * loading entry, so shifted positions are redrawn without per-item notifications.
     */
    fun setLearningHistoryList(mLearningHistoryList: ArrayList<LearningHistory?>) {
        learningHistoryList = mLearningHistoryList
        notifyDataSetChanged()
    }

    /**
     * Stores state without notifying; the RecyclerView draws it once this adapter is attached. The
     * context is cast to Activity, so a non-Activity context throws ClassCastException here.
     */
    fun setupData(
        context: Context,
        mDataManager: DataManager,
        mLearningHistoryList: ArrayList<LearningHistory?>,
    ) {
        context.let {
            this.context = it
            activity = context as Activity
            dataManager = mDataManager
            learningHistoryList = mLearningHistoryList
        }
    }

    fun setClickListener(clickListener: OnHistoryClickListener) {
        this.clickListener = clickListener
    }


    inner class HistoryViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * Binds one non-null entry, turning null text fields into empty strings and label keys
         * into text through DataManager.getDict.
         */
        fun bind(mLearningHistory: LearningHistory) {
            itemView.findViewById<TextViewCustom>(ViewIds.tvContentName).text =
                mLearningHistory.content_name ?: ""

            // Example: a duration of "3" gives "(3 X)", where X is the dictionary text for
            // full_hour.
            itemView.findViewById<TextViewCustom>(ViewIds.tvDuration).text = String.format(
                "(%s %s)",
                mLearningHistory.duration ?: "",
                dataManager.getDict("full_hour")
            )

            // The content type code picks one color, used for both the ID text and its outlined
            // background of width 2; a missing type falls back to an empty code.
            val colorHex = ColorShades.getContentTypeColor(
                dataManager,
                mLearningHistory.content_type?.code ?: ""
            )
            val tvCode = itemView.findViewById<TextViewCustom>(ViewIds.tvId)
            tvCode.setTextColorHex(colorHex)
            tvCode.setStrokeHexWithFill(2, colorHex)
            tvCode.text = String.format(
                "%s : %s",
                dataManager.getDict("id"),
                mLearningHistory.code ?: ""
            )

            // The raw start time is converted to a UTC date string first and then shortened for
            // display; the end date below follows the same path.
            itemView.findViewById<TextViewCustom>(ViewIds.tvStartDate).text = String.format(
                "%s : %s",
                dataManager.getDict("start"),
                DateTimeHelper.formatDateShort(
                    DateTimeHelper.toUtcDateString(
                        mLearningHistory.datetime_start
                    )
                )
            )

            itemView.findViewById<TextViewCustom>(ViewIds.tvEndDate).text = String.format(
                "%s : %s",
                dataManager.getDict("end"),
                DateTimeHelper.formatDateShort(
                    DateTimeHelper.toUtcDateString(
                        mLearningHistory.datetime_end
                    )
                )
            )

            // The status label is itself a dictionary key, while the numeric status, 0 when
            // absent, picks the text color.
            val status = mLearningHistory.status
            itemView.findViewById<TextViewCustom>(ViewIds.tvStatus).text =
                dataManager.getDict(status?.status_label ?: "")
            itemView.findViewById<TextViewCustom>(ViewIds.tvStatus)
                .setTextColorHex(
                    ProgressStatusHelper.resolveStatusColor(
                        dataManager,
                        status?.status ?: 0
                    )
                )

            // The listener is read at click time, so one set after binding still receives taps;
            // with none set the tap does nothing.
            itemView.findViewById<ImageView>(ViewIds.ivInfo).setOnClickListener {
                clickListener?.onLearningHistoryClick(mLearningHistory)
            }
        }
    }

    interface OnHistoryClickListener {
        fun onLearningHistoryClick(learningHistory: LearningHistory)
    }

    /**
     * Loading rows are left unbound; a HistoryViewHolder only appears at positions of view type 0,
     * which means the entry there is non-null.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is HistoryViewHolder) holder.bind(learningHistoryList[position]!!)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // View type 0 inflates a history row; any other type inflates the loading row.
        return if (viewType == 0)
            HistoryViewHolder(parent.inflateLayout(R.layout.vh_my_library_learning_history_item))
        else LoadingViewHolder(parent.inflateLayout(R.layout.view_loading_item))
    }

    /**
     * Reads the lateinit list, so it throws if called before setupData or setLearningHistoryList.
     */
    override fun getItemCount() = learningHistoryList.size

    // A null entry is the loading row shown while the next page is fetched.
    override fun getItemViewType(position: Int): Int =
        if (learningHistoryList[position] != null) 0 else 1

}
