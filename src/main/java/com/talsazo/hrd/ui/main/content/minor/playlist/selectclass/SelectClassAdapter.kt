/*
 * Lists the classes of a class program as selectable cards, with a null entry standing for the
 * loading row while the next page is fetched. bind sets everything at once, updateItems swaps the
 * list and highlight moves the selection, and each of them redraws the whole list. Tapping a card
 * passes its class to the listener; the outline only moves when the screen calls highlight with a
 * new id.
 */
package com.talsazo.hrd.ui.main.content.minor.playlist.selectclass

import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.talsazo.core.view.TextViewCustom
import com.talsazo.hrd.base.LoadingViewHolder
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.success.classes.Classes
import com.talsazo.hrd.extension.inflateLayout
import com.talsazo.hrd.extension.setStrokeResWithFill
import com.talsazo.hrd.util.DateTimeHelper
import com.talsazo.hrd.util.EnrollmentStatusHelper
import com.talsazo.kha.R

/**
 * Classes of a class program to pick from (vh_sync_progress_select_class_item); a null item is the
 * paging placeholder (view_loading_item). The picked class's row is outlined in black.
 */
class SelectClassAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    interface Listener {
        fun showClassDetail(classDetail: Classes)

        fun fetchClasses()
    }

    private lateinit var context: Context
    private lateinit var mDataManager: DataManager
    /**
     * Held as given, not copied; nulls are allowed and mark loading rows.
     */
    private var classList: List<Classes?> = listOf()
    /**
     * Compared against each class's id; it starts at 0, so no card is outlined until a selection
     * is set, unless some class has id 0.
     */
    private var selectedClassId = 0
    private var listener: Listener? = null

    fun bind(context: Context, dataManager: DataManager, classList: List<Classes?>, selectedClassId: Int) {
        this.context = context
        mDataManager = dataManager
        this.classList = classList
        this.selectedClassId = selectedClassId
        notifyDataSetChanged()
    }

    fun setListener(listener: Listener) {
        this.listener = listener
    }

    fun updateItems(classList: List<Classes?>) {
        this.classList = classList
        notifyDataSetChanged()
    }

    fun highlight(selectedClassId: Int) {
        this.selectedClassId = selectedClassId
        // The whole list is redrawn because both the old and the new selected rows need their
        // outline changed, and their positions are not tracked.
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = classList.size

    override fun getItemViewType(position: Int): Int = if (classList[position] == null) VIEW_LOADING else VIEW_CLASS

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        if (viewType == VIEW_LOADING) LoadingViewHolder(parent.inflateLayout(R.layout.view_loading_item))
        else ClassViewHolder(parent.inflateLayout(R.layout.vh_sync_progress_select_class_item))

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Loading rows have nothing to bind, so they return here; a class row is outlined when its
        // id equals selectedClassId.
        val classes = classList[position] ?: return
        (holder as? ClassViewHolder)?.bindClass(classes, classes.id == selectedClassId)
    }

    inner class ClassViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        fun bindClass(classes: Classes, isSelected: Boolean) {
            itemView.findViewById<TextViewCustom>(R.id.tvTitle).text = classes.name ?: ""
            itemView.findViewById<TextViewCustom>(R.id.tvId).text = classes.code
            val dateStart = DateTimeHelper.toUtcDateString(classes.datetime_start)
            val dateEnd = DateTimeHelper.toUtcDateString(classes.datetime_end)
            // With neither a start nor an end date, the row shows the "no_expiry" text; with at
            // least one date, the helper formats the range.
            itemView.findViewById<TextViewCustom>(R.id.tv_event_date).text =
                if (dateStart.isEmpty() && dateEnd.isEmpty()) mDataManager.getDict("no_expiry")
                else DateTimeHelper.formatDateRange(dateStart, dateEnd)
            EnrollmentStatusHelper.updateEnrolledCount(
                limit = classes.capacity,
                enrolledCount = classes.count_transaction,
                mDataManager = mDataManager,
                tvEnrolled = itemView.findViewById(R.id.tvEnrolled),
                layoutUnlimited = itemView.findViewById(R.id.layoutUnlimited),
                tvUnlimited = itemView.findViewById(R.id.tvUnlimited)
            )
            // Every row gets the same 2-width stroke and white fill, and only the stroke colour
            // marks the selected class, so a recycled row always loses an earlier highlight.
            itemView.setStrokeResWithFill(2, if (isSelected) R.color.black else R.color.gray_medium, R.color.white)
            itemView.setOnClickListener { listener?.showClassDetail(classes) }
        }
    }

    private companion object {
        const val VIEW_CLASS = 0
        const val VIEW_LOADING = 1
    }
}
