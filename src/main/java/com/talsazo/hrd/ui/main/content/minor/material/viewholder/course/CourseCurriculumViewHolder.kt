/*
 * A RecyclerView row that shows a short preview of a course's curriculum, all bound once from the
 * constructor. Binding fills in the header, the see-more button, a LearningAdapter and its nested
 * list. If the course has no sections, the row collapses to zero height instead. The holder is
 * also the click listener for slot items. A tap either shows a prerequisite dialog or opens the
 * slot through SlotContentHelper; a locked transaction limits opening to non-exam preview slots.
 * The see-more button starts MaterialActivity with the same course, ids, indices and lock flag the
 * holder was built with. The context must be an Activity, because init casts it.
 */
package com.talsazo.hrd.ui.main.content.minor.material.viewholder.course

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
import com.talsazo.hrd.data.model.response.success.material.Material
import com.talsazo.hrd.data.model.response.success.material.Slot
import com.talsazo.hrd.data.model.response.success.onboard.Onboard
import com.talsazo.hrd.extension.setTextColorHex
import com.talsazo.hrd.ui.main.content.minor.material.activity.list.MaterialActivity
import com.talsazo.hrd.util.EnrollmentStatusHelper
import com.talsazo.hrd.util.NullSafe
import com.talsazo.hrd.util.SlotContentHelper
import dialog.InfoDialog
import download.ActivityCallbacks
import app.learning2.LearningAdapter
import app.material2.MaterialSlotAdapter

class CourseCurriculumViewHolder(
    private val context: Context,
    itemView: View,
    private val dataManager: DataManager,
    private val course: Course,
    val classId: Int,
    val learningPathId: Int,
    val materialIndex: Int,
    val sessionIndex: Int,
    val displayMode: Int,
    private val isLocked: Boolean,
    val listener: ActivityCallbacks
) : RecyclerView.ViewHolder(itemView), MaterialSlotAdapter.OnChildItemClickListener {
    /**
     * Assigned in init by casting the constructor context, so a context that is not an Activity
     * throws ClassCastException during construction.
     */
    val activity: Activity
    /**
     * Assigned only in bindAdapter; setupRecyclerView reads it, so bindAdapter has to run first.
     */
    private lateinit var adapter: LearningAdapter

    init {
        activity = context as Activity
        // Binding runs during construction, so each holder is bound exactly once, to the course it
        // was created with.
        bindSections()
    }
    /**
     * Reads every launch argument from the holder passed in (bindSeeMoreButton passes this
     * holder); the clicked view is not used.
     */
    private fun openMaterialList(holder: CourseCurriculumViewHolder, v: View) {
        val appCompatActivity = holder.activity as Activity
        val course = holder.course
        val classId = holder.classId
        val learningPathId = holder.learningPathId
        val materialIndex = holder.materialIndex
        val sessionIndex = holder.sessionIndex
        val displayMode = holder.displayMode
        val isLocked = holder.isLocked

        MaterialActivity.startForCourse(
            appCompatActivity,
            course,
            classId,
            learningPathId,
            materialIndex,
            sessionIndex,
            displayMode,
            isLocked
        )
    }

    /**
     * Passes the same "course.course" tag that onChildItemClicked uses for its dependency lookup,
     * plus this holder's ids and indices.
     */
    private fun openSlotContent(mCourse: Course?, mMaterial: Material, mSlot: Slot) {
        // The course is unwrapped with !!, so this path needs a non-null course.
        NullSafe.ifBothNotNull(mMaterial, mSlot) { safeMaterial, safeSlot ->
            SlotContentHelper.openCourseSlot(
                activity,
                mCourse!!,
                safeMaterial,
                safeSlot,
                classId,
                learningPathId,
                materialIndex,
                sessionIndex,
                displayMode,
                "course.course",
                listener
            )
        }
    }

    fun bindSections() {
        // section_list must be non-null here, or !! throws.
        val sectionList = course.section_list!!

        if (sectionList.isEmpty()) {
            // Collapse the row when the course has no sections
            itemView.layoutParams.height = 0
        } else {
            // Order matters only at the end: setupRecyclerView attaches the adapter that
            // bindAdapter creates.
            bindHeader()
            bindSeeMoreButton()
            bindAdapter()
            setupRecyclerView()
        }
    }

    override fun onChildItemClicked(
        mClasses: Classes?,
        mCourse: Course?,
        mOnboard: Onboard?,
        mMaterial: Material,
        mSlot: Slot,
        isLock: Boolean?
    ) {
        // An empty result from buildDependencyNames lets the slot open; any other result is shown
        // as the body of a prerequisite dialog.
        if ("" == SlotContentHelper.buildDependencyNames(mSlot, "course.course")) {
            // With a locked transaction, only non-exam slots whose is_preview is true open, and
            // other taps do nothing; with an unlocked one, any slot opens.
            if (EnrollmentStatusHelper.isTransactionLocked(mCourse?.transaction)) {
                // Both content and is_preview are unwrapped with !!, so a locked-course slot must
                // carry them.
                val content = mSlot.content!!
                val contentTypeCode = content.content_type?.code

                // Only preview slots that are not exams can be opened here
                if (contentTypeCode != "exam.exam") {
                    val isPreview = mSlot.is_preview!!
                    if (isPreview) {
                        openSlotContent(mCourse, mMaterial, mSlot)
                    }
                }
            } else {
                openSlotContent(mCourse, mMaterial, mSlot)
            }
        } else {
            InfoDialog(activity).show(
                dataManager.getDict("prerequisite"),
                SlotContentHelper.buildDependencyNames(mSlot, "course.course"),
                false
            )
        }
    }

    fun bindAdapter() {
        adapter = LearningAdapter().apply {
            setCourseData(
                this@CourseCurriculumViewHolder.context,
                dataManager,
                course,
                null,
                false,
                isLocked,
                displayMode
            )
        }

        // The count of 3 is set before this holder is registered for child clicks.
        adapter.setItemCount(3)
        adapter.setClickListener(this@CourseCurriculumViewHolder)
    }

    fun bindSeeMoreButton() {
        val holder = this

        itemView.findViewById<ButtonCustom>(ViewIds.btnSeeMore).setOnClickListener { view ->
            openMaterialList(holder, view)
        }
    }

    fun setupRecyclerView() {
        itemView.findViewById<RecyclerView>(ViewIds.recyclerView).layoutManager = LinearLayoutManager(itemView.context)
        itemView.findViewById<RecyclerView>(ViewIds.recyclerView).adapter = adapter
        itemView.findViewById<RecyclerView>(ViewIds.recyclerView).isNestedScrollingEnabled = false
    }

    fun bindHeader() {
        // Header texts come from the DataManager dictionary, and the button is tinted with the
        // primary color.
        itemView.findViewById<TextViewCustom>(ViewIds.textTitle).text = dataManager.getDict("curriculum")
        itemView.findViewById<ButtonCustom>(ViewIds.btnSeeMore).text = dataManager.getDict("see_all")
        itemView.findViewById<ButtonCustom>(ViewIds.btnSeeMore).visibility = View.VISIBLE
        itemView.findViewById<ButtonCustom>(ViewIds.btnSeeMore).setTextColorHex(dataManager.getPrimaryColor())

        // The button is first made visible and then hidden when there is at most one section. For
        // example, size 1 gives GONE, while size 2 keeps it VISIBLE.
        if (course.section_list!!.size <= 1) {
            itemView.findViewById<ButtonCustom>(ViewIds.btnSeeMore).visibility = View.GONE
        }
    }
}
