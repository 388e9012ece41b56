/*
 * Shows instructors in a grid that has a total row at position 0 only when a filter is shown or
 * search mode is on. itemAt is the one place that shifts adapter positions to list indexes. For
 * example, with a header and instructors [A, null] there are three rows: position 0 is the total,
 * 1 is A and 2 is the loading row; without a header, position 0 is A. initData stores the state
 * without notifying, while updateItems replaces the list and redraws it.
 */
package com.talsazo.hrd.ui.main.instructor.list

import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.talsazo.core.view.TextViewCustom
import com.talsazo.hrd.base.LoadingViewHolder
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.success.instructor.Instructor
import com.talsazo.hrd.extension.inflateLayout
import com.talsazo.hrd.extension.loadWithBlankPlaceholder
import com.talsazo.kha.R
import de.hdodenhof.circleimageview.CircleImageView
import viewholder.SearchTotalViewHolder

/**
 * Instructor grid. With a filter or in search mode, position 0 is the total row (with the filter
 * button when the filter is on) and the instructors are shifted by one; a null entry is the
 * loading row at the end of a page.
 */
class InstructorListAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private lateinit var mDataManager: DataManager
    private var instructors: List<Instructor?> = emptyList()
    private var clickListener: InstructorAdapterListener? = null
    private var filterListener: SearchTotalViewHolder.LoadingCallback? = null
    private var totalCount = 0
    /**
     * Decides only whether the header offers the filter button.
     */
    private var showFilter = false
    /**
     * True when a filter is shown or search mode is on; it adds the extra row to the count and
     * turns on the index shift.
     */
    private var hasHeader = false

    interface InstructorAdapterListener {
        fun onInstructorClick(mInstructor: Instructor, imgInstructor: View)
    }

    fun initData(context: Context, dataManager: DataManager, instructors: List<Instructor?>, totalCount: Int, showFilter: Boolean, searchMode: Boolean) {
        this.mDataManager = dataManager
        this.instructors = instructors
        this.totalCount = totalCount
        this.showFilter = showFilter
        this.hasHeader = showFilter || searchMode
    }

    /**
     * Sets only the click listener and leaves any filter listener as it was.
     */
    fun setListener(clickListener: InstructorAdapterListener) {
        this.clickListener = clickListener
    }

    fun setListeners(clickListener: InstructorAdapterListener, filterListener: SearchTotalViewHolder.LoadingCallback) {
        this.clickListener = clickListener
        this.filterListener = filterListener
    }

    fun updateItems(instructors: List<Instructor?>) {
        this.instructors = instructors
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = if (hasHeader) instructors.size + 1 else instructors.size

    override fun getItemViewType(position: Int): Int = when {
        // Checked first so that position 0 with a header never reaches itemAt, which would read
        // index -1.
        hasHeader && position == 0 -> TYPE_HEADER
        itemAt(position) == null -> TYPE_LOADING
        else -> TYPE_ITEM
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder = when (viewType) {
        TYPE_HEADER -> SearchTotalViewHolder(parent.context, parent.inflateLayout(R.layout.view_search_total), mDataManager,
            object : SearchTotalViewHolder.LoadingCallback {
                // The filter listener is read at click time, so it can be set after the header
                // exists.
                override fun openFilter() { filterListener?.openFilter() }
            }, showFilter)
        TYPE_ITEM -> InstructorViewHolder(parent.inflateLayout(R.layout.vh_item_instructors))
        else -> LoadingViewHolder(parent.inflateLayout(R.layout.view_loading_item))
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is SearchTotalViewHolder -> holder.bind(totalCount, "instructor")
            is InstructorViewHolder -> holder.bind(itemAt(position)!!)
        }
    }

    /**
     * Subtracts one when a header occupies position 0.
     */
    private fun itemAt(position: Int): Instructor? = instructors[if (hasHeader) position - 1 else position]

    inner class InstructorViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        fun bind(instructor: Instructor) {
            val image = itemView.findViewById<CircleImageView>(R.id.civInstructorImage)
            image.loadWithBlankPlaceholder(instructor.image)
            itemView.findViewById<TextViewCustom>(R.id.tvInstructorName).text = instructor.name
            // These three views are hidden on every bind, so recycled rows look the same.
            listOf(R.id.imgInstructor, R.id.tv_instructor_name, R.id.txtInstructorName).forEach { itemView.findViewById<View>(it).visibility = View.GONE }
            // The image view goes along with the instructor so the listener knows which view was
            // tapped.
            itemView.setOnClickListener { clickListener?.onInstructorClick(instructor, image) }
        }
    }

    companion object {
        private const val TYPE_HEADER = 0
        private const val TYPE_ITEM = 1
        private const val TYPE_LOADING = 2
    }
}
