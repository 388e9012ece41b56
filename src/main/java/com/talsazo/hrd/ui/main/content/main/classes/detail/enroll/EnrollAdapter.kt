/*
 * Shows a fixed nine-row detail screen for one class in a RecyclerView. Callers pass all data
 * through bind and all callbacks through setListeners. Both calls must come before the list lays
 * out, because onCreateViewHolder reads those stored fields to build each holder, and the holders
 * take their content as constructor arguments. onBindViewHolder changes only spacing: the paddings
 * of ActionViewHolder and the bottom margin of the last row. So each row's content is fixed when
 * its holder is created.
 */
package com.talsazo.hrd.ui.main.content.main.classes.detail.enroll

import android.app.Activity
import android.content.Context
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.talsazo.hrd.base.ClassSessionCallback
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.success.classes.Classes
import com.talsazo.hrd.data.model.response.success.classes.Curriculum
import com.talsazo.hrd.data.model.response.success.classes.ScheduleList
import com.talsazo.hrd.data.model.response.success.criteria.Criteria
import com.talsazo.hrd.data.model.response.success.obsaren.Obsaren
import com.talsazo.hrd.data.model.response.success.publicrequest.PublicRequest
import com.talsazo.hrd.data.model.response.success.survey.SurveyList
import com.talsazo.hrd.extension.inflateLayout
import com.talsazo.hrd.ui.main.content.main.classes.detail.enroll.viewholder.header.ClassEnrollViewHolder
import com.talsazo.hrd.ui.main.content.main.classes.detail.type.curriculum.viewholder.CurriculumViewHolder
import com.talsazo.hrd.ui.main.menu.mylibrary.competency.model.NewCompetency
import com.talsazo.hrd.util.DisplayUtil
import com.talsazo.hrd.util.EnrollmentStatusHelper
import com.talsazo.hrd.util.MultiTypeItemClickListener
import com.talsazo.hrd.util.PlaylistActionHelper
import com.talsazo.hrd.util.TagViewHelper
import com.talsazo.kha.R
import app.survey2.ActionViewHolder
import app.relatedcontent.RelatedContentViewHolder
import progress.row.ProgressViewHolder
import ui.information.holder.InformationViewHolder
import obsaren.ObsarenViewHolder
import app.solvofen.ui2.ApprovalResultViewHolder
import app.classes.location.ClassLocationViewHolder
import placeholder.NoViewHolder

class EnrollAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Set only by bind. Reading it before bind has run throws
     * UninitializedPropertyAccessException, and so do the other lateinit fields below.
     */
    private lateinit var mDataManager: DataManager
    /**
     * Public, and also used in onBindViewHolder to apply the last row's margin. bind requires it
     * to be an Activity.
     */
    lateinit var context: Context
    private lateinit var mClasses: Classes
    /**
     * Goes to CurriculumViewHolder at creation; no other row reads it.
     */
    private lateinit var mSessionList: List<Curriculum.DateList>
    private lateinit var mSurveyList: SurveyList
    private var criteria: Criteria? = null
    private var obsaren: Obsaren? = null
    /**
     * Items for RelatedContentViewHolder in the last row. It may be null, and the row is still
     * created.
     */
    private var contentList: ArrayList<Any>? = null
    /**
     * Decides which layout and holder position 7 gets, and it is checked only when that holder is
     * created.
     */
    private var publicRequest: PublicRequest? = null
    /**
     * Passed through unchanged to CurriculumViewHolder.
     */
    private var sessionsEnabled: Boolean = false
    /**
     * Given to most holders as their flag argument, and also forces the larger bottom margin on
     * the last row in onBindViewHolder.
     */
    private var isEnrollDisabled: Boolean = false
    private var showCriteria: Boolean = false
    private var showFooter: Boolean = false
    /**
     * The three spacing values go to several holders at creation and to
     * ActionViewHolder.setSourceArgs on every bind.
     */
    private var spacingTop: Int = 0
    private var spacingBottom: Int = 0
    private var spacingHorizontal: Int = 0

    /**
     * Listeners are stored by setListeners. The header row needs headerClickListener,
     * tagClickListener and addToPlaylistListener, the curriculum row needs qrCodeClickListener,
     * and the related row needs multiContentListener.
     */
    private lateinit var headerClickListener: ClassEnrollViewHolder.EnrollActionListener
    private lateinit var qrCodeClickListener: ClassSessionCallback
    private lateinit var tagClickListener: TagViewHelper.OnTagClickListener
    private lateinit var multiContentListener: MultiTypeItemClickListener
    private lateinit var addToPlaylistListener: PlaylistActionHelper.AddToPlaylistListener

    private var newCompetencies: ArrayList<NewCompetency>? = null
    private var isCompact: Boolean = false

    /**
     * View type ids. They follow the position order except at positions 3 and 4: position 3 maps
     * to VIEW_TYPE_ENROLL_BUTTON (4) and position 4 maps to VIEW_TYPE_ACTION (3).
     */
    companion object {
        const val VIEW_TYPE_HEADER = 0
        const val VIEW_TYPE_PROGRESS = 1
        const val VIEW_TYPE_CURRICULUM = 2
        const val VIEW_TYPE_ACTION = 3
        const val VIEW_TYPE_ENROLL_BUTTON = 4
        const val VIEW_TYPE_INFO_BOTTOM_SHEET = 5
        const val VIEW_TYPE_OBSAREN = 6
        const val VIEW_TYPE_PUBLIC_REQUEST = 7
        const val VIEW_TYPE_RELATED_CONTENT = 8
    }

    /**
     * Builds one holder per view type from the adapter's current fields. Any field used here must
     * be set before RecyclerView first asks for a holder.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            VIEW_TYPE_HEADER -> {
                val view = parent.inflateLayout(R.layout.vh_classes_enroll_header)
                ClassEnrollViewHolder(
                    context = parent.context,
                    itemView = view,
                    mDataManager = mDataManager,
                    mClasses = mClasses,
                    showCheckIn = isEnrollDisabled,
                    clickListener = headerClickListener,
                    criteria = criteria,
                    showPoints = showCriteria,
                    total_point = spacingTop,
                    total_progressed = spacingBottom,
                    tagClickListener = tagClickListener,
                    addToPlaylistListener = addToPlaylistListener,
                    canChangeClass = showFooter,
                    showBookmark = isCompact
                )
            }
            // The content type code given here is a fixed literal, and the progress state comes
            // from the class's transaction.
            VIEW_TYPE_PROGRESS -> {
                val view = parent.inflateLayout(R.layout.vh_new_progress)
                ProgressViewHolder(
                    context = parent.context,
                    itemView = view,
                    dataManager = mDataManager,
                    transaction = mClasses.transaction,
                    contentTypeCode = "event.event"
                )
            }
            // Curriculum sessions are rendered by their own holder inside a nested list layout
            // (vh_information_recyclerview).
            VIEW_TYPE_CURRICULUM -> {
                val view = parent.inflateLayout(R.layout.vh_information_recyclerview)
                CurriculumViewHolder(
                    parent.context,
                    view,
                    mDataManager,
                    mClasses,
                    mSessionList,
                    sessionsEnabled,
                    qrCodeClickListener,
                    0,
                    isEnrollDisabled,
                    spacingHorizontal,
                    spacingTop,
                    spacingBottom
                )
            }
            // Position 3 uses the shared footer layout with ClassLocationViewHolder, padded by the
            // top and bottom spacing values.
            VIEW_TYPE_ENROLL_BUTTON -> {
                val view = parent.inflateLayout(R.layout.vh_enroll_footer)
                ClassLocationViewHolder(
                    context = parent.context,
                    itemView = view,
                    dataManager = mDataManager,
                    classes = mClasses,
                    expanded = isEnrollDisabled,
                    topPadding = spacingTop,
                    bottomPadding = spacingBottom
                )
            }
            // Its spacing is applied again in onBindViewHolder through setSourceArgs, so a rebind
            // picks up new spacing values even though the other holders do not.
            VIEW_TYPE_ACTION -> {
                val view = parent.inflateLayout(R.layout.vh_enroll_footer)
                ActionViewHolder(
                    parent.context,
                    view,
                    mDataManager,
                    mSurveyList,
                    mClasses,
                    null,
                    null,
                    null,
                    null,
                    null,
                    isEnrollDisabled
                )
            }
            // Gets the optional competency list, which may be null.
            VIEW_TYPE_INFO_BOTTOM_SHEET -> {
                val view = parent.inflateLayout(R.layout.vh_enroll_footer)
                InformationViewHolder(
                    context = parent.context,
                    itemView = view,
                    dataManager = mDataManager,
                    classes = mClasses,
                    expandable = isEnrollDisabled,
                    competencies = newCompetencies
                )
            }
            VIEW_TYPE_OBSAREN -> {
                val view = parent.inflateLayout(R.layout.vh_enroll_footer)
                ObsarenViewHolder(
                    parent.context,
                    view,
                    mDataManager,
                    mClasses,
                    null,
                    null,
                    null,
                    obsaren,
                    isEnrollDisabled
                )
            }
            // The row stays in the count even without a public request. When publicRequest is
            // null, an empty placeholder layout takes its slot, so positions 8 and above do not
            // shift.
            VIEW_TYPE_PUBLIC_REQUEST -> {
                val view = if (publicRequest != null)
                    parent.inflateLayout(R.layout.vh_enroll_footer)
                else parent.inflateLayout(R.layout.view_no_view)

                if (publicRequest != null) {
                    ApprovalResultViewHolder(
                        context = parent.context,
                        itemView = view,
                        dataManager = mDataManager,
                        publicRequest = publicRequest
                    )
                } else {
                    // Used only when publicRequest was null at creation time. A request set later
                    // by bind does not replace an existing placeholder.
                    NoViewHolder(view)
                }
            }
            else -> {
                val view = parent.inflateLayout(R.layout.vh_detail_related_item)
                // The header text is looked up in the data manager's dictionary under the key
                // "related_content".
                val dict = mDataManager.getDict("related_content")
                RelatedContentViewHolder(
                    context = parent.context,
                    itemView = view,
                    mDataManager = mDataManager,
                    headerText = dict,
                    items = contentList,
                    multiContentListener = multiContentListener
                )
            }
        }
    }

    /**
     * A fixed map from position to view type. Each position has its own type, so RecyclerView
     * never reuses a holder of one row for another.
     */
    override fun getItemViewType(position: Int): Int {
        return when (position) {
            0 -> VIEW_TYPE_HEADER
            1 -> VIEW_TYPE_PROGRESS
            2 -> VIEW_TYPE_CURRICULUM
            3 -> VIEW_TYPE_ENROLL_BUTTON
            4 -> VIEW_TYPE_ACTION
            5 -> VIEW_TYPE_INFO_BOTTOM_SHEET
            6 -> VIEW_TYPE_OBSAREN
            7 -> VIEW_TYPE_PUBLIC_REQUEST
            else -> VIEW_TYPE_RELATED_CONTENT
        }
    }

    /**
     * The count is always nine, whatever data is null, so rows without data rely on their holders
     * or the placeholder to show nothing.
     */
    override fun getItemCount() = 9

    /**
     * Content is not rebound here. If bind is called again with new data, only holders created
     * afterwards see it; existing holders keep what they were built with.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is ActionViewHolder) {
            holder.setSourceArgs(0, 0, spacingTop, spacingBottom, spacingHorizontal)
        }

        // Position 8 is the related content row, the last row.
        if (position == 8) {
            val params = holder.itemView.layoutParams as RecyclerView.LayoutParams
            // Picks the last row's bottom margin. If the class has an enroll condition, the margin
            // is 73 when the condition is enrollable or enrolling is disabled, otherwise 16. With
            // no enroll condition, only isEnrollDisabled decides. For example, a non-enrollable
            // condition with isEnrollDisabled false gives 16, and the same condition with
            // isEnrollDisabled true gives 73.
            val bottom = mClasses.enroll_condition?.let {
                if (EnrollmentStatusHelper.isEnrollable(it) || isEnrollDisabled) 73
                else 16
            } ?: if (isEnrollDisabled) 73 else 16
            DisplayUtil.setMarginsDp(context, params, 0, 0, 0, bottom, holder.itemView)
        }
    }

    /**
     * Stores all row data for later holder creation. The scheduleList argument is accepted but not
     * stored.
     */
    fun bind(
        context: Context,
        mDataManager: DataManager,
        mClasses: Classes,
        mSessionList: List<Curriculum.DateList>,
        scheduleList: ScheduleList?,
        obsaren: Obsaren?,
        mSurveyList: SurveyList,
        contentList: ArrayList<Any>?,
        publicRequest: PublicRequest?,
        sessionsEnabled: Boolean,
        spacingTop: Int,
        spacingBottom: Int,
        spacingHorizontal: Int,
        isEnrollDisabled: Boolean,
        criteria: Criteria?,
        showCriteria: Boolean,
        showFooter: Boolean,
        newCompetencies: ArrayList<NewCompetency>?,
        isCompact: Boolean
    ) {
        this.context = context
        // The cast throws ClassCastException unless the context passed in is an Activity, so
        // callers must pass an Activity context, not an application context.
        this.setActivity(context as Activity)
        this.mDataManager = mDataManager
        this.mClasses = mClasses
        this.mSessionList = mSessionList
        this.obsaren = obsaren
        this.mSurveyList = mSurveyList
        this.contentList = contentList
        this.publicRequest = publicRequest
        this.sessionsEnabled = sessionsEnabled
        this.spacingTop = spacingTop
        this.spacingBottom = spacingBottom
        this.spacingHorizontal = spacingHorizontal
        this.isEnrollDisabled = isEnrollDisabled
        this.criteria = criteria
        this.showCriteria = showCriteria
        this.showFooter = showFooter
        this.newCompetencies = newCompetencies
        this.isCompact = isCompact
    }

    /**
     * Must be called before the first layout, together with bind, because these lateinit listeners
     * are read in onCreateViewHolder.
     */
    fun setListeners(
        headerClickListener: ClassEnrollViewHolder.EnrollActionListener,
        tagClickListener: TagViewHelper.OnTagClickListener,
        qrCodeClickListener: ClassSessionCallback,
        addToPlaylistListener: PlaylistActionHelper.AddToPlaylistListener,
        multiContentListener: MultiTypeItemClickListener
    ) {
        this.headerClickListener = headerClickListener
        this.tagClickListener = tagClickListener
        this.qrCodeClickListener = qrCodeClickListener
        this.addToPlaylistListener = addToPlaylistListener
        this.multiContentListener = multiContentListener
    }

    fun setActivity(activity: Activity) {
    }
}
