/*
 * Lays out a paged course list from a caller-owned list of nullable courses. setData and
 * setListeners must both run before any row is created, updateCourses swaps the list and redraws
 * everything, and scrollTo announces a single appended loading row. itemAt maps each position back
 * to a list index, subtracting one when the header row is present. DataManager.dynamicCardIsEnable
 * picks the card style, and the two card holders receive their listener at different times.
 */
package com.talsazo.hrd.ui.main.content.main.course.list

import android.content.Context
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.course.holder.CourseCardHolder
import app.course.holder.CourseListHolder
import com.talsazo.hrd.base.LoadingViewHolder
import com.talsazo.hrd.base.TotalViewHolder
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.success.course.Course
import com.talsazo.hrd.extension.inflateLayout
import com.talsazo.hrd.util.MultiTypeItemClickListener
import com.talsazo.kha.R

/**
 * The course list. With a header (promoted lists), position 0 is the total row and the courses are
 * shifted by one; a null entry stands for the loading row at the end of a page.
 */
class CourseListAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private lateinit var context: Context
    private lateinit var mDataManager: DataManager
    private var courses: ArrayList<Course?> = ArrayList()
    private lateinit var clickListener: CourseCardHolder.ItemClickListener
    private lateinit var multiContentListener: MultiTypeItemClickListener
    private var totalCount = 0
    private var hasHeader = false
    private var isContentOnly = false

    /**
     * Stores the list by reference and does not notify the adapter.
     */
    fun setData(context: Context, dataManager: DataManager, courses: ArrayList<Course?>, totalCount: Int, hasHeader: Boolean, isContentOnly: Boolean) {
        this.context = context
        this.mDataManager = dataManager
        this.courses = courses
        this.totalCount = totalCount
        this.hasHeader = hasHeader
        this.isContentOnly = isContentOnly
    }

    fun setListeners(clickListener: CourseCardHolder.ItemClickListener, multiContentListener: MultiTypeItemClickListener) {
        this.clickListener = clickListener
        this.multiContentListener = multiContentListener
    }

    /** Announces the loading row just added at [position] of the course list. */
    fun scrollTo(position: Int) = notifyItemInserted(if (hasHeader) position + 1 else position)

    fun updateCourses(courses: ArrayList<Course?>) {
        this.courses = courses
        // A full refresh, since the whole list reference may have changed.
        notifyDataSetChanged()
    }

    /**
     * For example, a header with courses [A, B, null] gives four rows.
     */
    override fun getItemCount(): Int = if (hasHeader) courses.size + 1 else courses.size

    override fun getItemViewType(position: Int): Int = when {
        // Checked first, so itemAt is never called for position 0 under a header, which would read
        // index -1.
        hasHeader && position == 0 -> TYPE_TOTAL
        // With the example list, position 3 maps to index 2, the null entry, and becomes the
        // loading row.
        itemAt(position) == null -> TYPE_LOADING
        else -> TYPE_COURSE
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder = when (viewType) {
        TYPE_TOTAL -> TotalViewHolder(parent.context, parent.inflateLayout(R.layout.view_total), mDataManager)
        // The dynamic card holder gets multiContentListener when it is created; the older card
        // gets clickListener on each bind.
        TYPE_COURSE -> if (mDataManager.dynamicCardIsEnable) {
            CourseListHolder(parent.context, parent.inflateLayout(R.layout.vh_card_new_list_full), mDataManager, actionHandler = multiContentListener)
        } else {
            CourseCardHolder(parent.context, parent.inflateLayout(R.layout.view_card_course_full), mDataManager)
        }
        else -> LoadingViewHolder(parent.inflateLayout(R.layout.view_loading_item))
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The !! holds because null entries always get the loading type, whose holder binds
        // nothing.
        when (holder) {
            is TotalViewHolder -> if (isContentOnly) holder.bindContentTotal(totalCount) else holder.bind(totalCount, "course")
            is CourseCardHolder -> holder.bind(itemAt(position)!!, clickListener)
            is CourseListHolder -> holder.bind(itemAt(position)!!)
        }
    }

    /**
     * The index is the position minus one under a header, so position 1 reads courses[0].
     */
    private fun itemAt(position: Int): Course? = courses[if (hasHeader) position - 1 else position]

    companion object {
        private const val TYPE_TOTAL = 0
        private const val TYPE_COURSE = 1
        private const val TYPE_LOADING = 2
    }
}
