/*
 * Binds one course section of the home page. bind saves the section name and filter, and collapses
 * the row when there are no courses. Otherwise it sets the uppercased title and the see-more label
 * and installs a new horizontal adapter over the courses. Each course card gets this holder as its
 * ItemClickListener, so a tap ends in onClick, which launches the course detail screen for that
 * course's id.
 */
package home.course

import android.app.Activity
import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.course.holder.CourseCardHolder
import com.talsazo.core.view.TextViewCustom
import com.talsazo.hrd.ViewIds
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.success.course.Course
import com.talsazo.hrd.extension.inflateLayout
import com.talsazo.hrd.ui.main.content.main.course.detail.CourseDetailActivity
import com.talsazo.hrd.util.ShareActionListener
import com.talsazo.kha.R
import java.util.Locale

/**
 * The home page's course section: a title, a horizontal row of course cards and "see more". An
 * empty list collapses the section. See more reports the section through onLinkCopied.
 */
class CourseSectionViewHolder(
    private val context: Context,
    itemView: View,
    private val dataManager: DataManager,
    private val clickListener: ShareActionListener
) : RecyclerView.ViewHolder(itemView), CourseCardHolder.ItemClickListener {

    /**
     * Construction fails with ClassCastException unless the context is an Activity. The detail
     * screen is launched from this activity.
     */
    private val activity = context as Activity
    private var typeName = ""
    private var filter = ""

    fun bind(typeName: String, filter: String, courseList: List<Course>) {
        this.typeName = typeName
        this.filter = filter
        // An empty list only sets the height to 0. The views and click listener from a previous
        // bind stay, while typeName and filter have already been replaced.
        if (courseList.isEmpty()) {
            itemView.layoutParams.height = 0
            return
        }
        // This is needed on each non-empty bind, since a recycled holder may still be collapsed to
        // 0.
        itemView.layoutParams.height = RecyclerView.LayoutParams.WRAP_CONTENT
        // The title is uppercased with the default locale, e.g. Popular Courses becomes POPULAR
        // COURSES.
        itemView.findViewById<TextViewCustom>(ViewIds.tvTitle).text = typeName.uppercase(Locale.getDefault())
        itemView.findViewById<TextViewCustom>(ViewIds.tvSeeMore).text =
            dataManager.getDict(if (dataManager.dynamicCardIsEnable) "view_all" else "see_more")
        itemView.findViewById<LinearLayout>(ViewIds.layoutSeeMore).setOnClickListener {
            clickListener.onLinkCopied(this.typeName, this.filter)
        }
        val recyclerView = itemView.findViewById<RecyclerView>(ViewIds.rvItem)
        recyclerView.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        recyclerView.adapter = CardAdapter(courseList)
    }

    override fun onClick(course: Course) {
        CourseDetailActivity.launch(activity, course.id)
    }

    private inner class CardAdapter(private val courses: List<Course>) : RecyclerView.Adapter<CourseCardHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CourseCardHolder =
            CourseCardHolder(parent.context, parent.inflateLayout(R.layout.view_card_course_full), dataManager)

        override fun onBindViewHolder(holder: CourseCardHolder, position: Int) {
            // The outer holder is passed as the listener, so course taps reach onClick above.
            holder.bind(courses[position], this@CourseSectionViewHolder)
        }

        override fun getItemCount(): Int = courses.size
    }
}
