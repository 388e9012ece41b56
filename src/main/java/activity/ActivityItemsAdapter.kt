/*
 * Shows an activity screen as a fixed list of three rows: a header at position 0, a checklist at
 * position 1 and an information footer at position 2. setData and setListeners store everything
 * the rows need in lateinit fields. Both must run before the RecyclerView asks for views, because
 * onCreateViewHolder reads those fields and an unset one throws. The header and checklist holders
 * receive their data once, when they are created. onBindViewHolder only pushes the progress counts
 * into the footer holder and adjusts the last row's bottom margin.
 */
package activity

import android.content.Context
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.checklist.ChecklistViewHolder.ChecklistActionListener
import app.ui.activitylist.ActivityItemHolder
import app.ui.viewholder.ChecklistViewHolder
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.base.BaseCheckList
import com.talsazo.hrd.data.model.response.success.activity.Activity
import com.talsazo.hrd.data.model.response.success.criteria.Criteria
import com.talsazo.hrd.data.model.response.success.onboard.Information
import com.talsazo.hrd.extension.inflateLayout
import com.talsazo.hrd.util.DisplayUtil
import com.talsazo.hrd.util.EnrollmentStatusHelper
import com.talsazo.hrd.util.PlaylistActionHelper.AddToPlaylistListener
import com.talsazo.hrd.util.SimpleCallback
import com.talsazo.hrd.util.TagViewHelper.OnTagClickListener
import com.talsazo.hrd.ui.main.menu.mylibrary.competency.model.NewCompetency
import com.talsazo.kha.R
import ui.information.holder.InformationViewHolder

class ActivityItemsAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    companion object Util2 {
        /**
         * Position of the checklist row; getItemViewType maps it to view type 1.
         */
        const val FROM_TOP = 1
    }

    //progress indicator

    private var progressCurrent = 0
    private var progressTotal = 0

    /**
     * These counts are handed unchanged to the footer holder on every bind, so a new setData
     * followed by a rebind is enough to show new numbers.
     */
    private var completedCount = 0
    private var passedCount = 0
    private var failedCount = 0
    private var skippedCount = 0
    private var pendingCount = 0
    private var totalCount = 0
    /**
     * Reaches the header holder only when that holder is created, so a later change shows only in
     * a newly created holder.
     */
    private var isCompleted = false
    /**
     * Only affects the bottom margin of the last row.
     */
    private var isLocked = false

    private lateinit var tagContentClick: OnTagClickListener
    private lateinit var addToPlaylistListener: AddToPlaylistListener

    /**
     * Class Var
     */
    private var itemCount = 3

    lateinit var context: Context
    private lateinit var mDataManager: DataManager
    private lateinit var mActivity: Activity
    private lateinit var mBaseCheckList: BaseCheckList
    private lateinit var mInformation: Information
    /**
     * Nullable, unlike the lateinit fields, so setData may pass null criteria and competencies
     * through to the holders.
     */
    private var criteria: Criteria? = null
    private var competencies: ArrayList<NewCompetency>? = null

    private lateinit var enrollClickListener: SimpleCallback
    private lateinit var checklistClickListener: ChecklistActionListener

    /**
     * Binding never refreshes the header or checklist rows; their content comes from the values
     * captured in onCreateViewHolder.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is InformationViewHolder) {
            holder.setProgressIndices(
                progressCurrent,
                progressTotal,
                totalCount,
                completedCount,
                passedCount,
                failedCount,
                skippedCount,
                pendingCount,
            )
        }

        // Only the row at position itemCount - 1, that is 2 or the footer, gets the margin. For
        // example, a null enroll_condition makes isEnrollable false, so with isLocked false the
        // margin is 16; if either is true it is 73.
        if (position == itemCount - 1) {
            // The cast relies on the row's layout params being RecyclerView.LayoutParams, which
            // RecyclerView gives the views it attaches.
            val params = holder.itemView.layoutParams as RecyclerView.LayoutParams
            val isEnrollable = this.mActivity.enroll_condition?.let { EnrollmentStatusHelper.isEnrollable(it) } ?: false
            val bottomMargin = if (isEnrollable || isLocked) {
                73
            } else {
                16
            }
            // Only the bottom margin varies; left, top and right are set to 0.
            DisplayUtil.setMarginsDp(context, params, 0, 0, 0, bottomMargin, holder.itemView)
        }
    }

    /**
     * Each holder is built from the stored fields, so setData and setListeners must already have
     * run; any type other than 0 or 1 falls through to the footer holder.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {

        when (viewType) {
            0 -> {
                val view = parent.inflateLayout(R.layout.vh_course_un_enroll_header)
                return ActivityItemHolder(
                    parent.context,
                    view,
                    mDataManager,
                    mActivity,
                    enrollClickListener,
                    criteria,
                    isCompleted,
                    tagContentClick,
                    addToPlaylistListener,
                )
            }
            1 -> {
                val view = parent.inflateLayout(R.layout.vh_activity_check_list)
                return ChecklistViewHolder(
                    parent.context,
                    view,
                    mDataManager,
                    mActivity,
                    mBaseCheckList,
                    checklistClickListener
                )
            }
            else -> {
                val view = parent.inflateLayout(R.layout.vh_enroll_footer)
                return InformationViewHolder(
                    parent.context,
                    view,
                    mDataManager,
                    activity = mActivity,
                    information = mInformation,
                    competencies = competencies
                )
            }
        }
    }

    /**
     * Position 1 gives type 1 and position 2 gives type 2, which onCreateViewHolder handles in its
     * else branch; position 0 and any other position give type 0, the header.
     */
    override fun getItemViewType(position: Int): Int {
        return when (position) {
            FROM_TOP -> 1
            2 -> 2
            else -> 0
        }
    }

    /**
     * Replaces all stored data but calls no notify method, so the caller has to refresh the list
     * itself for bound rows to change.
     */
    fun setData(
        context: Context,
        mDataManager: DataManager,
        mActivity: Activity,
        mBaseCheckList: BaseCheckList,
        mInformation: Information,
        progressCurrent: Int,
        progressTotal: Int,
        totalCount: Int,
        completedCount: Int,
        passedCount: Int,
        failedCount: Int,
        skippedCount: Int,
        pendingCount: Int,
        criteria: Criteria?,
        competencies: ArrayList<NewCompetency>?,
        isLocked: Boolean,
        isCompleted: Boolean,
    ) {
        this.context = context
        // context must be an android.app.Activity, otherwise this cast throws ClassCastException
        // before the remaining fields are set.
        setHostActivity(context as android.app.Activity)
        this.mDataManager = mDataManager
        this.mActivity = mActivity
        this.mBaseCheckList = mBaseCheckList
        this.mInformation = mInformation
        this.progressCurrent = progressCurrent
        this.progressTotal = progressTotal
        this.completedCount = completedCount
        this.passedCount = passedCount
        this.failedCount = failedCount
        this.skippedCount = skippedCount
        this.pendingCount = pendingCount
        this.totalCount = totalCount
        this.criteria = criteria
        this.competencies = competencies
        this.isLocked = isLocked
        this.isCompleted = isCompleted
    }

    /**
     * All four listeners are lateinit and are used only in onCreateViewHolder: the enroll, tag and
     * playlist listeners go to the header holder, and the checklist listener goes to the checklist
     * holder.
     */
    fun setListeners(
        enrollClickListener: SimpleCallback,
        checklistClickListener: ChecklistActionListener,
        tagContentClick: OnTagClickListener,
        addToPlaylistListener: AddToPlaylistListener,
    ) {
        this.enrollClickListener = enrollClickListener
        this.checklistClickListener = checklistClickListener
        this.tagContentClick = tagContentClick
        this.addToPlaylistListener = addToPlaylistListener
    }

    fun setHostActivity(activity: android.app.Activity) {
    }

    /**
     * Always three rows, whatever data was set.
     */
    override fun getItemCount(): Int = itemCount
}
