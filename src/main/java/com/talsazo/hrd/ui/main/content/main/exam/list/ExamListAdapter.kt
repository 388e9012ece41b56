/*
 * Feeds a RecyclerView with exam cards, an optional total-count header row and loading placeholder
 * rows. initialize must run before the adapter is attached, and setListeners must run before any
 * exam row is created or bound, because onCreateViewHolder and onBindViewHolder read the lateinit
 * fields those two methods set. getItemViewType maps each position to header, exam or loading, and
 * onCreateViewHolder inflates the matching holder, picking one of two exam card layouts from a
 * DataManager flag. onBindViewHolder fills the holder from the shared list, shifting the index by
 * one when a header is present, and setExamList swaps in a new list and redraws every row.
 */
package com.talsazo.hrd.ui.main.content.main.exam.list

import android.app.Activity
import android.content.Context
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.talsazo.hrd.base.LoadingViewHolder
import com.talsazo.hrd.base.TotalViewHolder
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.success.exam.Exam
import com.talsazo.hrd.extension.inflateLayout
import com.talsazo.hrd.util.MultiTypeItemClickListener
import com.talsazo.kha.R

import app.exam2.ExamViewHolder
import app.exam2.ExamViewHolder2

class ExamListAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private lateinit var clickListener: ExamViewHolder.ClickListener
    private lateinit var multiContentListener: MultiTypeItemClickListener
    /**
     * Held by reference, so a caller can append a null to show a loading row and then report it
     * with notifyLoadingInserted.
     */
    private lateinit var mExamDetailList: ArrayList<Exam?>
    private var totalCount = 0
    private var hasHeader: Boolean = false
    private lateinit var mDataManager: DataManager

    // With a header, position 0 is the total row and list items are shifted by one
    override fun getItemCount(): Int {
        return if (hasHeader) {
            mExamDetailList.size + 1
        } else {
            mExamDetailList.size
        }
    }

    // A null entry in the list stands for the loading row
    override fun getItemViewType(position: Int): Int {
        return if (hasHeader) {
            when {
                position == 0 -> {
                    TYPE0
                }
                // List indices trail positions by one here: with a header, position 3 reads list
                // index 2.
                mExamDetailList[position - 1] == null -> {
                    TYPE2
                }
                else -> {
                    TYPE1
                }
            }
        } else {
            when {
                mExamDetailList[position] == null -> {
                    TYPE2
                }
                else -> {
                    TYPE1
                }
            }
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        val viewHolder: RecyclerView.ViewHolder

        when (viewType) {
            TYPE0 -> {
                val view = parent.inflateLayout(R.layout.view_total)
                viewHolder = TotalViewHolder(
                    parent.context,
                    view,
                    mDataManager
                )
            }
            TYPE1 -> {
                val view: View
                // The flag is read each time a holder is created, so the flag's current value
                // decides the card layout for each new holder.
                if (mDataManager.dynamicCardIsEnable) {
                    view = parent.inflateLayout(R.layout.vh_card_new_list_full)
                    viewHolder = ExamViewHolder2(
                        parent.context,
                        view,
                        mDataManager,
                        navigator = multiContentListener
                    )
                } else {
                    view = parent.inflateLayout(R.layout.view_card_exam_full)
                    viewHolder = ExamViewHolder(
                        parent.context,
                        view,
                        mDataManager
                    )
                }
            }
            else -> {
                val view = parent.inflateLayout(R.layout.view_loading_item)
                viewHolder = LoadingViewHolder(view)
            }
        }

        return viewHolder
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Dispatch goes by holder class, not view type; a LoadingViewHolder matches no branch and
        // is left unbound.
        if (holder is TotalViewHolder) {
            holder.bind(totalCount, "exam")
        } else if (holder is ExamViewHolder) {
            if (hasHeader) {
                // The !! holds because getItemViewType sends null entries to the loading holder,
                // as long as the list is unchanged between typing and binding.
                val exam = mExamDetailList[position - 1]!!
                holder.bindExam(exam, clickListener)
            } else {
                val exam = mExamDetailList[position]!!
                holder.bindExam(exam, clickListener)
            }
        } else if (holder is ExamViewHolder2) {
            if (hasHeader) {
                val exam = mExamDetailList[position - 1]!!
                holder.bind(exam)
            } else {
                val exam = mExamDetailList[position]!!
                holder.bind(exam)
            }
        }
    }

    fun initialize(
        context: Context,
        mDataManager: DataManager,
        mExamDetailList: ArrayList<Exam?>,
        totalCount: Int,
        hasHeader: Boolean
    ) {
        val activity: Activity = context as Activity

        this.mDataManager = mDataManager
        this.mExamDetailList = mExamDetailList
        this.totalCount = totalCount
        this.hasHeader = hasHeader
    }

    fun setListeners(
        clickListener: ExamViewHolder.ClickListener,
        multiContentListener: MultiTypeItemClickListener
    ) {
        this.clickListener = clickListener
        this.multiContentListener = multiContentListener
    }

    /**
     * Takes an adapter position, not a list index: with a header, a null appended at list index 4
     * is position 5.
     */
    fun notifyLoadingInserted(position: Int) = notifyItemInserted(position)

    fun setExamList(mExamDetailList: ArrayList<Exam?>) {
        this.mExamDetailList = mExamDetailList
        // Rebinds all rows with no item animations, so it suits replacing the whole list rather
        // than appending.
        notifyDataSetChanged()
    }

    companion object {
        /**
         * TYPE0 is the header, TYPE1 an exam card and TYPE2 a loading row; onCreateViewHolder
         * treats any value other than 0 or 1 as loading.
         */
        private const val TYPE0 = 0
        private const val TYPE1 = 1
        private const val TYPE2 = 2
    }
}
