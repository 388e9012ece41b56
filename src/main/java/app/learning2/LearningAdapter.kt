/*
 * Feeds a RecyclerView with a short, fixed set of rows for a class, course, onboarding or
 * learning-path screen. Before the list lays out, the caller must call one of the set*Data
 * methods, plus setClickListener and setItemCount, because onCreateViewHolder reads the lateinit
 * fields and getItemCount returns only the count set explicitly. getItemViewType maps each
 * position to a row kind from whichever content object is non-null. onCreateViewHolder hands the
 * adapter's current data to that row's holder, and onBindViewHolder only adjusts margins. Data
 * that changes later therefore appears only in holders created after the change.
 */
package app.learning2

import android.app.Activity
import android.content.Context
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.success.classes.Classes
import com.talsazo.hrd.data.model.response.success.course.Course
import com.talsazo.hrd.data.model.response.success.learningpath.LearningPath
import com.talsazo.hrd.data.model.response.success.material.Material
import com.talsazo.hrd.data.model.response.success.material.MaterialCount
import com.talsazo.hrd.data.model.response.success.onboard.Onboard
import com.talsazo.hrd.extension.inflateLayout
import com.talsazo.hrd.util.DisplayUtil
import com.talsazo.kha.R

import app.course.summary.CourseSummaryHolder
import app.material.MaterialListViewHolder
import app.material2.MaterialSlotAdapter.OnChildItemClickListener
import app.materialcount.MaterialCountHolder
import app.startlearning.StartLearningViewHolder

class LearningAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Set by every set*Data call and used by onBindViewHolder when it converts margins.
     */
    lateinit var context: Context
    /**
     * onCreateViewHolder reads this, so creating rows before any set*Data call throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var mDataManager: DataManager
    private var classes: Classes? = null
    private var course: Course? = null
    private var onboard: Onboard? = null
    private var learningPath: LearningPath? = null
    private var materialCounts: List<MaterialCount>? = null
    private var compactMode: Boolean = false
    /**
     * Read only when the material list row is created, so setClickListener must have run by then.
     */
    private lateinit var clickListener: OnChildItemClickListener
    /**
     * Every set*Data call clears and refills this same list instead of replacing it.
     */
    private var sessionList = ArrayList<Material>()
    private var showProgress = false
    private var stepIndex = 0
    /**
     * Changed only by setItemCount; getItemViewType also reads it to pick the learning-path
     * layout.
     */
    private var itemCount: Int = 0

    companion object {
        private const val VIEW_TYPE_COURSE_SUMMARY = 0
        private const val VIEW_TYPE_MATERIAL_COUNT = 1
        private const val VIEW_TYPE_MATERIAL_LIST = 2
        private const val VIEW_TYPE_START_LEARNING = 3
    }

    /**
     * Only margins are applied here. For a material list row with onboard or learningPath set, the
     * later call sets the bottom margin to 0 even in compact mode.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val params = holder.itemView.layoutParams as RecyclerView.LayoutParams

        if (holder is CourseSummaryHolder) {
            DisplayUtil.setMarginsDp(context, params, 8, 8, 8, 8, holder.itemView)
        } else if (holder is MaterialCountHolder) {
            DisplayUtil.setMarginsDp(context, params, 0, 8, 0, 8, holder.itemView)
        } else if (holder is MaterialListViewHolder) {
            if (compactMode) {
                // In compact mode the bottom margin uses the action bar height reported by
                // DisplayUtil instead of 8.
                val bnh = DisplayUtil.getActionBarHeight(context)
                DisplayUtil.setMarginsDp(context, params, 0, 8, 0, bnh, holder.itemView)
            } else {
                DisplayUtil.setMarginsDp(context, params, 0, 8, 0, 8, holder.itemView)
            }
            // This runs after the compact-mode branch, so it overrides that branch's bottom
            // margin.
            if (onboard != null) {
                DisplayUtil.setMarginsDp(context, params, 0, 8, 0, 0, holder.itemView)
            } else if (learningPath != null) {
                DisplayUtil.setMarginsDp(context, params, 0, 8, 0, 0, holder.itemView)
            }
        } else if (holder is StartLearningViewHolder) {
            DisplayUtil.setMarginsDp(context, params, 0, 0, 0, 0, holder.itemView)
        }
    }

    /**
     * Each holder is built from the adapter's fields as they stand at this moment.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val holder: RecyclerView.ViewHolder

        when (viewType) {
            VIEW_TYPE_COURSE_SUMMARY -> {
                val view = parent.inflateLayout(R.layout.view_material_duration)
                holder = CourseSummaryHolder(parent.context, view, mDataManager, course, onboard, learningPath)
            }

            VIEW_TYPE_MATERIAL_COUNT -> {
                val view = parent.inflateLayout(R.layout.view_recyclerview)
                holder = MaterialCountHolder(parent.context, view, mDataManager, materialCounts)
            }

            VIEW_TYPE_MATERIAL_LIST -> {
                val view = parent.inflateLayout(R.layout.view_recyclerview)
                // sessionList, showProgress and stepIndex are taken as they are now, so later
                // set*Data calls do not update a holder that already exists.
                holder = MaterialListViewHolder(parent.context, view, mDataManager, classes, course, onboard, learningPath, sessionList, showProgress, stepIndex, clickListener)
            }

            VIEW_TYPE_START_LEARNING -> {
                val view = parent.inflateLayout(R.layout.vh_onboard_start_learning)
                holder = StartLearningViewHolder(parent.context, view, mDataManager)
            }

            else -> {
                // Any unrecognised view type falls back to the same start-learning row as type 3.
                val view = parent.inflateLayout(R.layout.vh_onboard_start_learning)
                holder = StartLearningViewHolder(parent.context, view, mDataManager)
            }
        }
        return holder
    }

    /**
     * Requires an Activity context because of the cast. When rootSession is present it goes first,
     * e.g. root R with sessions [A, B] gives [R, A, B].
     */
    fun setClassData(context: Context, mDataManager: DataManager, mClasses: Classes, mMaterialCountList: List<MaterialCount>, rootSession: Material?, mSessionList: List<Material>, compactMode: Boolean, showProgress: Boolean, stepIndex: Int) {
        this.context = context
        setHostActivity(context as Activity)
        this.mDataManager = mDataManager
        this.classes = mClasses
        this.compactMode = compactMode
        this.materialCounts = mMaterialCountList
        this.showProgress = showProgress
        this.stepIndex = stepIndex

        sessionList.clear()
        rootSession?.let {
            sessionList.add(it)
        }
        sessionList.addAll(mSessionList)
    }

    /**
     * The material counts come from the course itself rather than from a separate argument.
     */
    fun setCourseData(context: Context, mDataManager: DataManager, mCourse: Course, sections: ArrayList<Material>?, compactMode: Boolean = false, showProgress: Boolean, stepIndex: Int) {
        this.context = context
        setHostActivity(context as Activity)
        this.mDataManager = mDataManager
        this.course = mCourse
        this.materialCounts = mCourse.material_count_list
        this.compactMode = compactMode
        this.showProgress = showProgress
        this.stepIndex = stepIndex

        sessionList.clear()
        // With no sections given, only the first course section is listed; section_list must be
        // non-null and non-empty, otherwise this throws.
        if (sections == null) {
            sessionList.add(mCourse.section_list!![0])
        } else {
            sessionList.addAll(sections)
        }
    }

    /**
     * Leaves compactMode, showProgress, stepIndex and materialCounts at whatever earlier calls
     * set.
     */
    fun setOnboardData(context: Context, mDataManager: DataManager, mOnboard: Onboard, mSectionList: ArrayList<Material>) {
        this.context = context
        setHostActivity(context as Activity)
        this.mDataManager = mDataManager
        this.onboard = mOnboard
        // This replaces whatever sessionList already holds with the given sections.
        sessionList.clear()
        sessionList.addAll(mSectionList)
    }

    fun setClickListener(clickListener: OnChildItemClickListener) {
        this.clickListener = clickListener
    }

    /**
     * The count has to match the rows getItemViewType maps, e.g. 3 for a course (summary, count,
     * list) or 2 for a class (count, list).
     */
    fun setItemCount(itemCount: Int) {
        this.itemCount = itemCount
    }

    override fun getItemCount(): Int {
        return itemCount
    }

    /**
     * The checks run in the order class, course, onboard, learningPath, so a later non-null object
     * overrides an earlier mapping for the same position. Any position left unmatched returns 0,
     * the course summary. For example, with only course set, position 2 gives the material list.
     */
    override fun getItemViewType(position: Int): Int {
        var type = 0
        if (classes != null) {
            if (position == 0) type = VIEW_TYPE_MATERIAL_COUNT
            else if (position == 1) type = VIEW_TYPE_MATERIAL_LIST

        }

        if (course != null) {
            if (position == 0) type = VIEW_TYPE_COURSE_SUMMARY
            else if (position == 1) type = VIEW_TYPE_MATERIAL_COUNT
            else if (position == 2) type = VIEW_TYPE_MATERIAL_LIST
        }

        if (onboard != null) {
            if (position == 0) type = VIEW_TYPE_COURSE_SUMMARY
            else if (position == 1) type = VIEW_TYPE_START_LEARNING
            else if (position == 2) type = VIEW_TYPE_MATERIAL_LIST
        }

        if (learningPath != null) {
            // With three rows a learning path shows summary, start-learning and list; with any
            // other count it starts with start-learning at 0 and the list at 1.
            if (itemCount == 3) {
                if (position == 0) type = VIEW_TYPE_COURSE_SUMMARY
                else if (position == 1) type = VIEW_TYPE_START_LEARNING
                else if (position == 2) type = VIEW_TYPE_MATERIAL_LIST
            } else {
                if (position == 0) type = VIEW_TYPE_START_LEARNING
                else if (position == 1) type = VIEW_TYPE_MATERIAL_LIST
            }
        }

        return type
    }

    // Accepts the host activity without keeping a reference to it
    fun setHostActivity(activity: Activity) {
    }
}
