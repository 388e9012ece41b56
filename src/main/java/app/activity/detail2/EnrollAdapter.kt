/*
 * Shows an enrollment detail screen as a RecyclerView whose rows are fixed sections at fixed
 * positions: header, progress, checklist, information and, when a public request is present, an
 * approval result. The host must call setClickListeners and bind before the list lays out, because
 * onCreateViewHolder reads the lateinit listeners, data manager, activity, checklist and
 * information fields and hands them to each view holder's constructor. After creation,
 * onBindViewHolder only pushes the counts and index ranges into the information row and sets the
 * margin of the last row. The row count starts at four, and bind raises it to five when it gets a
 * public request.
 */
package app.activity.detail2

import android.content.Context
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.base.BaseCheckList
import com.talsazo.hrd.data.model.response.success.activity.Activity
import com.talsazo.hrd.data.model.response.success.criteria.Criteria
import com.talsazo.hrd.data.model.response.success.onboard.Information
import com.talsazo.hrd.data.model.response.success.publicrequest.PublicRequest
import com.talsazo.hrd.extension.inflateLayout
import com.talsazo.hrd.ui.main.menu.mylibrary.competency.model.NewCompetency
import com.talsazo.hrd.util.DisplayUtil
import com.talsazo.hrd.util.EnrollmentStatusHelper
import com.talsazo.hrd.util.PlaylistActionHelper
import com.talsazo.hrd.util.TagViewHelper
import com.talsazo.kha.R
import app.checklist.ChecklistViewHolder.ChecklistActionListener
import app.ui.viewholder.ActivityViewHolder
import app.ui.viewholder.ChecklistViewHolder
import ui.information.holder.InformationViewHolder
import progress.row.ProgressViewHolder
import app.solvofen.ui2.ApprovalResultViewHolder

class EnrollAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Used in onBindViewHolder to convert the last row's margins from dp.
     */
    lateinit var context: Context
    /**
     * Set in bind by casting the given context, so bind throws ClassCastException if that context
     * is not an Activity.
     */
    lateinit var hostActivity: android.app.Activity
    private lateinit var dataManager: DataManager
    private lateinit var startLearningClickListener: ActivityViewHolder.ActivityClickListener
    private lateinit var checklistClickListener: ChecklistActionListener
    private lateinit var tagContentClickListener: TagViewHelper.OnTagClickListener
    private lateinit var addToPlaylistListener: PlaylistActionHelper.AddToPlaylistListener
    private lateinit var activity: Activity
    private lateinit var baseCheckList: BaseCheckList
    private lateinit var information: Information
    private var criteria: Criteria? = null
    private var publicRequest: PublicRequest? = null
    private var competencies: ArrayList<NewCompetency>? = null

    /**
     * The counts and index ranges from here down to progressIndex are stored by bind and forwarded
     * unchanged: headerStart and learnerCount to the header holder, and all of them to the
     * information holder on every bind.
     */
    private var completedCount = 0
    private var totalCount = 0

    private var headerStart = 0
    private var headerEnd = 0

    private var learnerCount = 0

    private var progressStart = 0
    private var progressEnd = 0

    private var progressIndex = 0

    /**
     * Selection state goes to the header holder; read-only mode forces the larger margin on the
     * last row.
     */
    private var isSelected = false
    private var isReadOnly = false

    /**
     * Default registered item
     * 1) Header
     * 2) Progress
     * 3) Checklist
     * 4) Information
     * 5) Approval Result
     */
    private var itemCount = 4

    companion object {
        const val VT_HEADER = 0
        const val VT_PROGRESS = 1
        const val VT_CHECKLIST = 2
        const val VT_INFORMATION = 3
        const val VT_APPROVAL = 4
    }

    /**
     * Each case inflates its layout and passes the stored data to the holder's constructor, so the
     * holder keeps the data as it was when the row was created.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            VT_HEADER -> {
                val view = parent.inflateLayout(R.layout.vh_course_enroll_header)
                ActivityViewHolder(
                    parent.context,
                    view,
                    dataManager,
                    activity,
                    headerStart,
                    learnerCount,
                    startLearningClickListener,
                    criteria,
                    isSelected,
                    tagContentClickListener,
                    addToPlaylistListener,
                )
            }
            VT_PROGRESS -> {
                val view = parent.inflateLayout(R.layout.vh_new_progress)
                ProgressViewHolder(
                    parent.context,
                    view,
                    dataManager,
                    activity.transaction,
                    "activity.activity"
                )
            }
            VT_CHECKLIST -> {
                val view = parent.inflateLayout(R.layout.vh_activity_check_list)
                ChecklistViewHolder(
                    parent.context,
                    view,
                    dataManager,
                    activity,
                    baseCheckList,
                    checklistClickListener
                )
            }
            // The information row and the approval row both inflate the same footer layout.
            VT_INFORMATION -> {
                val view = parent.inflateLayout(R.layout.vh_enroll_footer)
                InformationViewHolder(
                    parent.context,
                    view,
                    dataManager,
                    activity = activity,
                    information = information,
                    competencies = competencies
                )
            }
            else -> {
                // Reached only for position 4, which exists only after bind received a non-null
                // public request, so in that flow the non-null assertion below holds.
                val view = parent.inflateLayout(R.layout.vh_enroll_footer)
                ApprovalResultViewHolder(
                    parent.context,
                    view,
                    dataManager,
                    publicRequest!!,
                )
            }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Only the information row is refreshed here; the other holders keep the data they got at
        // construction.
        if (holder is InformationViewHolder) {
            holder.setProgressIndices(
                completedCount,
                totalCount,
                progressIndex,
                headerStart,
                headerEnd,
                learnerCount,
                progressStart,
                progressEnd
            )
        }

        // add margin at the last view
        if(position == itemCount.minus(1)) {
            // The last row is position itemCount minus 1: position 3, the information row, when
            // there are four rows, or position 4, the approval row, when there are five.
            val param = holder.itemView.layoutParams as RecyclerView.LayoutParams

            // check if it is enrollable
            val _canEnroll = activity.enroll_condition?.let {
                EnrollmentStatusHelper.isEnrollable(it)
            } ?: false

            // Enrollable or read-only screens give the last row 73 dp in the fourth margin slot of
            // setMarginsDp; all other screens get 16 dp.
            if (_canEnroll || isReadOnly) {
                DisplayUtil.setMarginsDp(context, param, 0, 0, 0, 73, holder.itemView)
            }else {
                DisplayUtil.setMarginsDp(context, param, 0, 0, 0, 16, holder.itemView)
            }
        }
    }

    /**
     * Each position maps to the view type of the same number, for example position 2 to
     * VT_CHECKLIST and 4 to VT_APPROVAL; any other position falls back to the header type.
     */
    override fun getItemViewType(position: Int): Int {
        return when (position) {
            VT_HEADER -> VT_HEADER
            VT_PROGRESS -> VT_PROGRESS
            VT_CHECKLIST -> VT_CHECKLIST
            VT_INFORMATION -> VT_INFORMATION
            4 -> VT_APPROVAL
            else -> VT_HEADER
        }
    }

    /**
     * Four rows by default, five once bind gets a public request.
     */
    override fun getItemCount(): Int {
        return itemCount
    }

    /**
     * Must run before the first layout, since the header and checklist holders are built with
     * these lateinit listeners.
     */
    fun setClickListeners(
        startLearningClickListener: ActivityViewHolder.ActivityClickListener,
        checklistClickListener: ChecklistActionListener,
        tagContentClickListener: TagViewHelper.OnTagClickListener,
        addToPlaylistListener: PlaylistActionHelper.AddToPlaylistListener
    ) {
        this.startLearningClickListener = startLearningClickListener
        this.checklistClickListener = checklistClickListener
        this.tagContentClickListener = tagContentClickListener
        this.addToPlaylistListener = addToPlaylistListener
    }

    /**
     * Stores everything the holders need; call it before the adapter is attached or notified,
     * because rows are created from these fields.
     */
    fun bind(
        context: Context,
        dataManager: DataManager,
        activity: Activity,
        baseCheckList: BaseCheckList,
        information: Information,
        publicRequest: PublicRequest?,
        completedCount: Int,
        totalCount: Int,
        headerStart: Int,
        headerEnd: Int,
        learnerCount: Int,
        progressStart: Int,
        progressEnd: Int,
        criteria: Criteria?,
        competencies: ArrayList<NewCompetency>?,
        isReadOnly: Boolean,
        isSelected: Boolean,
        progressIndex: Int,
    ) {
        this.context = context
        this.hostActivity = context as android.app.Activity
        this.dataManager = dataManager
        this.activity = activity
        this.baseCheckList = baseCheckList
        this.information = information
        this.completedCount = completedCount
        this.totalCount = totalCount
        this.headerStart = headerStart
        this.headerEnd = headerEnd
        this.learnerCount = learnerCount
        this.progressStart = progressStart
        this.progressEnd = progressEnd
        this.criteria = criteria
        this.competencies = competencies
        this.isReadOnly = isReadOnly
        this.isSelected = isSelected
        this.progressIndex = progressIndex

        this.publicRequest = publicRequest
        // A non-null request adds the fifth row, the approval result.
        if (publicRequest != null) {
            this.itemCount = 5
        }
    }

}
