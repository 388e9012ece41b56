/*
 * Binds one list item that shows the instructors of a class or a course. Each bind method stores
 * its data and calls updateVisibility. That either collapses the item or rebuilds all of it: the
 * header text and colors, the see-more button, a new InstructorAdapter and the nested
 * RecyclerView. The nested list shows at most two instructors, so see-more appears only when there
 * are more than two. A row tap opens the instructor detail screen, and see-more goes to the
 * registered listener or, when there is none, to the full list activity.
 */
package app.instructor3

import android.app.Activity
import android.content.Context
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.talsazo.core.view.ButtonCustom
import com.talsazo.core.view.TextViewCustom
import com.talsazo.hrd.ViewIds
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.success.classes.Classes
import com.talsazo.hrd.data.model.response.success.course.Course
import com.talsazo.hrd.data.model.response.success.instructor.Instructor
import com.talsazo.hrd.extension.setStroke
import com.talsazo.hrd.extension.setTextColorHex
import com.talsazo.hrd.ui.main.content.minor.information.viewholder.instructor.list.InstructorListActivity
import com.talsazo.hrd.ui.main.instructor.detail.InstructorDetailActivity
import com.talsazo.hrd.util.DisplayUtil
import com.talsazo.kha.R

class InstructorSectionViewHolder(
    context: Context,
    itemView: View,
    dataManager: DataManager
) : RecyclerView.ViewHolder(itemView), InstructorAdapter.OnInstructorClickListener {
    private var context: Context
    private var activity: Activity
    /**
     * Optional; onSeeMoreClicked checks isInitialized before using it.
     */
    private lateinit var listener: OnSeeMoreClickListener
    private lateinit var adapter: InstructorAdapter
    private var instructors: ArrayList<Instructor>? = null
    /**
     * bindClass and bindCourse each set only their own field, so after both have run the adapter
     * receives both values, and the course's status drives the chat link.
     */
    private var classes: Classes? = null
    private var course: Course? = null
    private var dataManager: DataManager

    init {
        this.context = context
        // Throws ClassCastException for a non-Activity context. This activity is the one that
        // starts the detail and list screens.
        this.activity = context as Activity
        this.dataManager = dataManager
    }

    fun bindClass(mClass: Classes) {
        classes = mClass
        instructors = mClass.instructor_list
        updateVisibility()
    }

    fun bindCourse(mCourse: Course) {
        course = mCourse
        instructors = mCourse.instructor_list
        updateVisibility()
    }

    fun bindInstructors(instructors: ArrayList<Instructor>?) {
        this.instructors = instructors
        updateVisibility()
    }

    /**
     * The section collapses when there are no instructors or the feature is off. Margins go to
     * zero and the row's height to 0, and nothing else is bound. A shown section sets the height
     * back to wrap_content.
     */
    fun updateVisibility() {
        if (instructors.isNullOrEmpty() || !dataManager.instructorIsEnabled) {
            // hide section
            val params = itemView
                .layoutParams as RecyclerView.LayoutParams
            // The cast requires the item to sit in a RecyclerView, and it runs only on this hidden
            // path.
            DisplayUtil.setMarginsDp(context, params, 0, 0, 0, 0, itemView)
            itemView
                .layoutParams.height = 0
        } else {
            itemView.layoutParams.height = RecyclerView.LayoutParams.WRAP_CONTENT
            bindHeader()
            setupSeeMoreButton()
            setupAdapter()
            setupRecyclerView()
        }
    }

    /**
     * A new adapter is built on each shown bind from the current class and course. instructors!!
     * holds because this runs only from the non-empty branch.
     */
    private fun setupAdapter() {
        adapter = InstructorAdapter(classes, course)
        adapter.setData(
            context,
            dataManager,
            instructors!!,
        )
        adapter.setClickListener(this)
    }

    override fun onInstructorClick(instructor: Instructor) {
        InstructorDetailActivity.Navigator.start(activity, instructor.id)
    }

    fun setListener(listener: OnSeeMoreClickListener) {
        this.listener = listener
    }

    private fun setupSeeMoreButton() {
        itemView.findViewById<ButtonCustom>(ViewIds.btnSeeMore).setOnClickListener(View.OnClickListener { v: View? ->
            onSeeMoreClicked(v)
        })
    }

    private fun setupRecyclerView() {
        itemView.findViewById<RecyclerView>(ViewIds.rvItems).setLayoutManager(LinearLayoutManager(itemView.context))
        itemView.findViewById<RecyclerView>(ViewIds.rvItems).setAdapter(adapter)
        // With nested scrolling off, the outer list handles the scrolling and the two-row inner
        // list does not take the gestures.
        itemView.findViewById<RecyclerView>(ViewIds.rvItems).setNestedScrollingEnabled(false)
    }

    private fun bindHeader() {
        itemView.findViewById<TextViewCustom>(ViewIds.tvTitle).text = dataManager.getDict("instructor")
        itemView.findViewById<ButtonCustom>(ViewIds.btnSeeMore).visibility = View.VISIBLE
        itemView.findViewById<ButtonCustom>(ViewIds.btnSeeMore).setBackgroundResource(R.drawable.bg_stroke_gray_rad_999)
        itemView.findViewById<ButtonCustom>(ViewIds.btnSeeMore).setTextColorHex(dataManager.primaryColor)
        itemView.findViewById<ButtonCustom>(ViewIds.btnSeeMore).setStroke(2, dataManager.primaryColor)
        itemView.findViewById<ButtonCustom>(ViewIds.btnSeeMore).text = dataManager.getDict("see_more")


        // Overrides the VISIBLE set above and matches the adapter's two-row cap: 2 instructors
        // show both rows and no button, while 3 show two rows plus see-more.
        val hide = instructors.isNullOrEmpty() || instructors!!.size <= 2
        itemView.findViewById<ButtonCustom>(ViewIds.btnSeeMore).visibility = if (hide) View.GONE else View.VISIBLE
    }

    private fun onSeeMoreClicked(v: View?) {
        // Uses the listener when one was set. Otherwise it opens the list activity with the full
        // list, which relies on instructors still being non-null from the last shown bind.
        if (::listener.isInitialized) {
            listener.onSeeMore()
        } else {
            InstructorListActivity.start(activity, instructors!!)
        }
    }

    interface OnSeeMoreClickListener {
        fun onSeeMore()
    }
}
