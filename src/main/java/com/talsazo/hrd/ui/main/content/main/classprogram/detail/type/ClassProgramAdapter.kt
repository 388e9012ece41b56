/*
 * Shows a header row with a total count at position 0, followed by one row per list entry, where
 * null entries become loading rows. setupData and setOnClassClickListener must run before the
 * RecyclerView creates or binds holders, because dataManager, classesList and clickListener are
 * lateinit. setClassesList swaps in a list, recomputes the row count and refreshes every row.
 * Tapping a class row passes that class's id to the registered OnClassClickListener.
 */
package com.talsazo.hrd.ui.main.content.main.classprogram.detail.type

import android.app.Activity
import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import com.talsazo.core.view.TextViewCustom
import com.talsazo.hrd.ViewIds
import com.talsazo.hrd.base.LoadingViewHolder
import com.talsazo.hrd.base.TotalViewHolder
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.success.classes.ClassesProgram
import com.talsazo.hrd.extension.inflateLayout
import com.talsazo.hrd.extension.setGradientColorHexAlpha
import com.talsazo.hrd.extension.setTextColorHex
import com.talsazo.hrd.util.ColorShades
import com.talsazo.hrd.util.DateTimeHelper
import com.talsazo.hrd.util.DisplayUtil
import com.talsazo.hrd.util.EnrollmentStatusHelper
import com.talsazo.kha.R

class ClassProgramAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    lateinit var context: Context
    private lateinit var dataManager: DataManager
    private lateinit var classesList: ArrayList<ClassesProgram?>
    /**
     * Always the list size plus one for the header row; setClassesList and setupData both
     * recompute it.
     */
    private var itemCount: Int = 0
    private lateinit var clickListener: OnClassClickListener
    /**
     * Shown in the header; only setupData sets it, so setClassesList leaves the header number
     * unchanged.
     */
    private var totalCount = 0

    override fun onBindViewHolder(mHolder: RecyclerView.ViewHolder, position: Int) {
        when (mHolder) {
            is TotalViewHolder -> {
                // totalCount holds whatever setupData received; the fragment passes its total
                // result count.
                mHolder.bind(totalCount,"event_type_event")
            }

            is UpcomingViewHolder -> {
                // Rows are shifted one place by the header, so row 3 shows list index 2. The
                // non-null assertion relies on getItemViewType choosing this holder only for
                // non-null entries.
                mHolder.bind(classesList[position - 1]!!)
            }

            else -> {}
        }

        val layoutParams = mHolder.itemView.layoutParams as RecyclerView.LayoutParams

        // With two entries (itemCount 3), row 1 gets an 8dp top margin and row 2 gets 0dp. The
        // first card is spaced from the header, and later cards are separated by bottom margins
        // only. Loading rows follow the same rule.
        when {
            position == 1 && itemCount > 1 -> {
                DisplayUtil.setMarginsDp(context, layoutParams, 8, 8, 8, 8, mHolder.itemView)
            }

            position == 0 || itemCount <= 1 -> {
                // header row or empty list: margins stay as inflated
            }

            else -> {
                DisplayUtil.setMarginsDp(context, layoutParams, 8, 0, 8, 8, mHolder.itemView)
            }
        }
    }

    /**
     * RecyclerView passes the value from getItemViewType here, so the parameter named position
     * actually carries TYPE_TOTAL, TYPE_UPCOMING or TYPE_LOADING.
     */
    override fun onCreateViewHolder(mParent: ViewGroup, position: Int): RecyclerView.ViewHolder {

        return when (position) {

            TYPE_TOTAL -> {
                val view = mParent.inflateLayout(R.layout.view_total)
                TotalViewHolder(mParent.context,view,dataManager)
            }

            TYPE_UPCOMING -> {
                val view = mParent.inflateLayout(R.layout.vh_class_program_upcoming)
                UpcomingViewHolder(view, clickListener)
            }

            else -> {
                val view = mParent.inflateLayout(R.layout.view_loading_item)
                LoadingViewHolder(view)
            }
        }
    }

    override fun getItemCount(): Int {
        return itemCount
    }

    /**
     * For a list [A, null], position 0 is TYPE_TOTAL, 1 is TYPE_UPCOMING and 2 is TYPE_LOADING.
     */
    override fun getItemViewType(position: Int): Int {
        return when (position) {
            0 -> TYPE_TOTAL
            else -> if (classesList[position - 1] == null) TYPE_LOADING else TYPE_UPCOMING
        }
    }

    /**
     * Unlike setupData, this notifies the RecyclerView. The fragment calls it after adding or
     * removing the trailing null placeholder.
     */
    fun setClassesList(mClassesList: ArrayList<ClassesProgram?>) {
        classesList = mClassesList
        itemCount = mClassesList.size + 1
        notifyDataSetChanged()
    }

    /**
     * Stores the list reference without notifying, so it suits setup before the adapter is
     * attached. The Activity cast throws ClassCastException if the context is not an Activity.
     */
    fun setupData(context: Context,mDataManager: DataManager, mClassesList: ArrayList<ClassesProgram?>, totalCount: Int) {
        this.context = context
        this.setActivity(this.context as Activity)

        dataManager = mDataManager
        classesList = mClassesList
        this.totalCount = totalCount
        itemCount = classesList.size + 1
    }

    fun setOnClassClickListener(classesProgramClickListener: OnClassClickListener) {
        clickListener = classesProgramClickListener
    }

    fun setActivity(activity: Activity) {}

    inner class UpcomingViewHolder(
        itemView: View,
        classesProgramClickListener: OnClassClickListener
    ) :
        RecyclerView.ViewHolder(itemView) {

        fun bind(mClasses: ClassesProgram) {
            itemView.findViewById<TextViewCustom>(ViewIds.tvName).text = mClasses.name ?: ""
            itemView.findViewById<TextViewCustom>(ViewIds.tvCode).text =
                String.format("%s : %s", dataManager.getDict("id"), mClasses.code ?: "- ")

            itemView.findViewById<TextViewCustom>(ViewIds.tvLabel).text = dataManager.getDict(mClasses.label ?: "")

            val label = mClasses.label ?: ""
            // The same label colour tints the label text and, at 0.3 alpha, the date block
            // background.
            val labelColor = ColorShades.getLabelColor(dataManager, label)
            itemView.findViewById<TextViewCustom>(ViewIds.tvLabel).setTextColorHex(labelColor)
            itemView.findViewById<LinearLayout>(ViewIds.layoutDate).setGradientColorHexAlpha(labelColor, 0.3f)

            // The start datetime becomes a UTC date string, which is then split into the
            // month-year and day-of-month texts.
            val dateString = DateTimeHelper.toUtcDateString(mClasses.datetime_start)
            itemView.findViewById<TextViewCustom>(ViewIds.tvMonthYear).text = DateTimeHelper.formatMonthYear(dateString)
            itemView.findViewById<TextViewCustom>(ViewIds.tvDay).text = DateTimeHelper.extractDayOfMonth(dateString)

            // A null capacity or transaction count is treated as 0 before EnrollmentStatusHelper
            // picks between the enrolled count and the unlimited layout.
            val limit = mClasses.capacity ?: 0
            val value = mClasses.count_transaction ?: 0
            EnrollmentStatusHelper.updateEnrolledCount(limit, value, dataManager,
                itemView.findViewById<TextViewCustom>(ViewIds.tvEnrolled),
                itemView.findViewById<LinearLayout>(ViewIds.layoutUnlimited),
                itemView.findViewById<TextViewCustom>(ViewIds.tvUnlimited),
                )

            itemView.setOnClickListener {
                onItemClick(
                    this@ClassProgramAdapter,mClasses,it
                )
            }
        }

        /**
         * Only the class id is forwarded; the view argument is not used.
         */
        private fun onItemClick(adapter: ClassProgramAdapter, mClasses: ClassesProgram, view: View) {
            adapter.clickListener.onClassClick(mClasses.id)
        }
    }

    interface OnClassClickListener {
        fun onClassClick(classId: Int)
    }

    companion object ClassProgramAdapterCompanion {
        // Define type constants
        private const val TYPE_TOTAL = 0
        /**
         * These values only need to be distinct, since getItemViewType and onCreateViewHolder
         * compare them directly.
         */
        private const val TYPE_UPCOMING = 1
        private const val TYPE_LOADING = 2
    }
}
