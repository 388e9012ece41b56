/*
 * Shows a course enrollment detail as a fixed list of nine rows: header, progress, curriculum,
 * survey, information, certificate, public request, discussion and related content, one view type
 * per position. Callers must call bind and setListeners before the RecyclerView creates holders.
 * onCreateViewHolder reads the lateinit course, dataManager, surveyList and listeners, which throw
 * UninitializedPropertyAccessException while unset. Data is passed to each holder when it is
 * created. onBindViewHolder only pushes sizing values into some holders and sets the bottom margin
 * of the last row. bind itself does not notify the RecyclerView of changes.
 */
package com.talsazo.hrd.ui.main.content.main.course.detail.enroll

import android.app.Activity
import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.course.CourseViewHolder
import app.discussion.DiscussionInfoViewHolder
import app.solvofen.ui2.ApprovalResultViewHolder
import app.relatedcontent.RelatedContentViewHolder
import app.survey2.ActionViewHolder
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.base.BaseEnrollCondition
import com.talsazo.hrd.data.model.response.success.course.Course
import com.talsazo.hrd.data.model.response.success.criteria.Criteria
import com.talsazo.hrd.data.model.response.success.obsaren.Obsaren
import com.talsazo.hrd.data.model.response.success.publicrequest.PublicRequest
import com.talsazo.hrd.data.model.response.success.survey.SurveyList
import com.talsazo.hrd.extension.inflateLayout
import com.talsazo.hrd.ui.main.content.minor.material.viewholder.course.CourseCurriculumViewHolder
import com.talsazo.hrd.ui.main.menu.mylibrary.competency.model.NewCompetency
import com.talsazo.hrd.util.DisplayUtil
import com.talsazo.hrd.util.EnrollmentStatusHelper
import com.talsazo.hrd.util.MultiTypeItemClickListener
import com.talsazo.hrd.util.PlaylistActionHelper
import com.talsazo.hrd.util.TagViewHelper
import com.talsazo.kha.R
import download.ActivityCallbacks
import obsaren.ObsarenViewHolder
import progress.row.ProgressViewHolder
import ui.information.holder.InformationViewHolder

class CourseEnrollAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * For positions 0 to 7 each type value equals its position; getItemViewType maps every higher
     * position to TYPE_RELATED.
     */
    private val TYPE_HEADER: Int = 0
    private val TYPE_PROGRESS: Int = 1
    private val TYPE_CURRICULUM: Int = 2

    private val TYPE_SURVEY: Int = 3
    private val TYPE_INFORMATION: Int = 4
    private val TYPE_CERTIFICATE: Int = 5
    private val TYPE_PUBLIC: Int = 6
    private val TYPE_DISCUSSION: Int = 7

    private val TYPE_RELATED: Int = 8

    /**
     * Set in bind and used by onBindViewHolder to convert the dp margins of the last row.
     */
    lateinit var context: Context
    private lateinit var dataManager: DataManager
    private lateinit var course: Course
    private lateinit var surveyList: SurveyList

    private var publicRequest: PublicRequest? = null
    private var criteria: Criteria? = null
    private var competencies: ArrayList<NewCompetency>? = null

    /**
     * Holds the events list from bind; the related-content holder receives a copy of it, and null
     * stays null.
     */
    private var multiContent: ArrayList<Any>? = null

    // Slot Sizing
    private var thumbWidth: Int = 0
    private var thumbHeight: Int = 0

    private var leftSpacing: Int = 0
    private var rightSpacing: Int = 0
    private var bottomSpacing: Int = 0

    /**
     * When true, it forces the larger bottom margin on the last row and is also passed to the
     * curriculum holder.
     */
    private var hideBottomMargin = false
    /**
     * Passed to the header holder; the field starts false, but bind's default sets it to true.
     */
    private var showProgress = false

    /**
     * getItemCount returns this value and no code in this class changes it, so there are nine rows
     * and the last position is 8.
     */
    private var itemCount: Int = 9
    private var obsaren: Obsaren? = null

    // Click Listener
    private lateinit var startLearningClickListener: CourseViewHolder.CourseClickListener
    private lateinit var tagClickListener: TagViewHelper.OnTagClickListener
    private lateinit var addToPlaylistListener: PlaylistActionHelper.AddToPlaylistListener
    private lateinit var materialFileClickListener: ActivityCallbacks
    private lateinit var multiContentListener: MultiTypeItemClickListener

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Sizing is applied at bind time only to the survey, information and certificate holders;
        // the other holders got their sizes in their constructors.
        if (holder is ActionViewHolder) {
            holder.setSourceArgs(
                thumbWidth,
                thumbHeight,
                leftSpacing,
                rightSpacing,
                bottomSpacing
            )
        } else if (holder is InformationViewHolder) {
            holder.setProgressIndices(
                0,
                0,
                0,
                thumbWidth,
                thumbHeight,
                leftSpacing,
                rightSpacing,
                bottomSpacing
            )
        } else if (holder is ObsarenViewHolder) {
            holder.setDownloadParams(thumbWidth, thumbHeight, leftSpacing, rightSpacing)
        }

        // With itemCount 9 this matches only position 8, the related-content row.
        if ( position == itemCount - 1) {
            val params = holder.itemView.layoutParams as RecyclerView.LayoutParams
            val enrollCondition: BaseEnrollCondition? = course.enroll_condition
            // && binds tighter than ||, so hideBottomMargin alone gives 73dp; otherwise an
            // enrollable, non-null enroll_condition gives 73dp. Example: a null condition with
            // hideBottomMargin false falls through to 16dp.
            if (enrollCondition != null && EnrollmentStatusHelper.isEnrollable(enrollCondition) || this.hideBottomMargin) {
                DisplayUtil.setMarginsDp(context, params, 0, 0, 0, 73, holder.itemView)
            } else {
                DisplayUtil.setMarginsDp(context, params, 0, 0, 0, 16, holder.itemView)
            }
        }
    }

    /**
     * Builds each holder from the field values current at creation time, so later calls to bind do
     * not reach holders that already exist.
     */
    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        // Every branch of the when assigns this val exactly once.
        val holder: RecyclerView.ViewHolder

        when (viewType) {
            TYPE_HEADER -> {
                val viewHeader: View = parent.inflateLayout(R.layout.vh_course_enroll_header)
                holder = CourseViewHolder(parent.context,
                    viewHeader,
                    dataManager,
                    course,
                    thumbWidth,
                    leftSpacing,
                    startLearningClickListener,
                    criteria,
                    showProgress,
                    tagClickListener = tagClickListener,
                    addToPlaylistListener = addToPlaylistListener)
            }
            // Gives the progress holder the course's transaction and a fixed "course.course"
            // string.
            TYPE_PROGRESS -> {
                val viewProgress: View = parent.inflateLayout(R.layout.vh_new_progress)
                holder = ProgressViewHolder(parent.context,
                    viewProgress,
                    dataManager,
                    course.transaction,
                    "course.course")
            }
            TYPE_CURRICULUM -> {
                val viewCurriculum: View = parent.inflateLayout(R.layout.vh_information_recyclerview)
                holder = CourseCurriculumViewHolder(parent.context,
                    viewCurriculum,
                    dataManager,
                    course,
                    thumbWidth,
                    thumbHeight,
                    leftSpacing,
                    rightSpacing,
                    bottomSpacing,
                    hideBottomMargin,
                    materialFileClickListener)
            }
            // Survey, information, certificate, public and discussion holders all inflate
            // vh_enroll_footer and differ only in the holder class and the data passed to it.
            TYPE_SURVEY -> {
                val viewSurvey: View = parent.inflateLayout(R.layout.vh_enroll_footer)
                holder =  ActionViewHolder(parent.context,
                    viewSurvey,
                    dataManager,
                    surveyList,
                    null,
                    course,
                    null,
                    null,
                    null,
                    null)
            }
            TYPE_INFORMATION -> {
                val viewInformation: View = parent.inflateLayout(R.layout.vh_enroll_footer)
                holder =  InformationViewHolder(parent.context,
                    viewInformation,
                    dataManager,
                    course = course,
                    competencies = competencies)
            }

            // The obsaren passed here is the nullable value stored by bind.
            TYPE_CERTIFICATE -> {
                val viewCertificate: View = parent.inflateLayout(R.layout.vh_enroll_footer)
                holder =  ObsarenViewHolder(parent.context,
                    viewCertificate,
                    dataManager,
                    null,
                    course,
                    null,
                    null,
                    obsaren)
            }
            // publicRequest may be null, in which case it is passed on as null.
            TYPE_PUBLIC -> {
                val viewPublic: View = parent.inflateLayout(R.layout.vh_enroll_footer)
                holder = ApprovalResultViewHolder(parent.context,
                    viewPublic,
                    dataManager,
                    publicRequest)
            }
            TYPE_DISCUSSION -> {
                val viewDiscussion: View = parent.inflateLayout(R.layout.vh_enroll_footer)
                holder = DiscussionInfoViewHolder(parent.context,
                    viewDiscussion,
                    dataManager,
                    course = course)
            }
            else -> {
                // Any view type not matched above lands here. The title value comes from the
                // dictionary key "related_content", and multiContent is copied into a new
                // ArrayList<Any?> so the holder gets its own list.
                val viewRelatedContent: View = parent.inflateLayout(R.layout.vh_detail_related_item)
                holder = RelatedContentViewHolder(parent.context,
                    viewRelatedContent,
                    dataManager,
                    dataManager.getDict("related_content"),
                    multiContent?.let { ArrayList<Any?>(it) },
                    multiContentListener)
            }
        }
        
        return holder
    }

    /**
     * context must be an Activity, because the cast below throws ClassCastException for any other
     * Context. Only the last four parameters have defaults.
     */
    fun bind(
        context: Context,
        dataManager: DataManager,
        course: Course,
        publicRequest: PublicRequest?,
        obsaren: Obsaren?,
        surveyList: SurveyList,
        events: ArrayList<Any>?,
        thumbWidth: Int,
        thumbHeight: Int,
        leftSpacing: Int,
        rightSpacing: Int,
        bottomSpacing: Int,
        hideBottomMargin: Boolean = false,
        criteria: Criteria? = null,
        competencies: ArrayList<NewCompetency>? = null,
        showProgress: Boolean = true,
    ) {
        this.context = context
        this.setActivity(context as Activity)
        this.dataManager = dataManager
        this.course = course
        this.obsaren = obsaren
        this.surveyList = surveyList
        this.multiContent = events
        this.thumbWidth = thumbWidth
        this.thumbHeight = thumbHeight
        this.leftSpacing = leftSpacing
        this.rightSpacing = rightSpacing
        this.bottomSpacing = bottomSpacing
        this.publicRequest = publicRequest

        this.hideBottomMargin = hideBottomMargin
        this.criteria = criteria
        this.competencies = competencies
        this.showProgress = showProgress
    }

    /**
     * The parameter materialFileClickClickListener is stored as materialFileClickListener. All
     * five listeners must be set before holders are created.
     */
    fun setListeners(
        startLearningClickListener: CourseViewHolder.CourseClickListener,
        tagClickListener: TagViewHelper.OnTagClickListener,
        materialFileClickClickListener: ActivityCallbacks,
        multiContentListener: MultiTypeItemClickListener,
        addToPlaylistListener: PlaylistActionHelper.AddToPlaylistListener,
    ) {
        this.startLearningClickListener = startLearningClickListener
        this.tagClickListener = tagClickListener
        this.materialFileClickListener = materialFileClickClickListener
        this.multiContentListener = multiContentListener
        this.addToPlaylistListener = addToPlaylistListener
    }

    fun setActivity(activity: Activity) {

    }

    override fun getItemCount(): Int {
        return itemCount
    }

    /**
     * A fixed position-to-type table that relies on itemCount staying 9, so every row type appears
     * exactly once.
     */
    override fun getItemViewType(position: Int): Int {
        return when (position) {
            0 -> TYPE_HEADER
            1 -> TYPE_PROGRESS
            2 -> TYPE_CURRICULUM
            3 -> TYPE_SURVEY
            4 -> TYPE_INFORMATION
            5 -> TYPE_CERTIFICATE
            6 -> TYPE_PUBLIC
            7 -> TYPE_DISCUSSION
            else -> TYPE_RELATED
        }
    }


}
