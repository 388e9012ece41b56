/*
 * Builds an information screen as a vertical list of sections for whichever content model was
 * loaded: a class, course, onboard item, learning path or activity. A caller runs one of
 * initInformation, setClasses, setCourse, setLearningPath or setOnboard. That call stores the
 * model, the shared services and the layout values, and fixes the row count. getItemViewType then
 * maps each row position to a section type for the model that is set, onCreateViewHolder builds
 * the holder for that type, and onBindViewHolder feeds it the stored model. Model fields stay null
 * unless their setter ran, and each step branches on which ones are non-null.
 */
package app.information

import android.app.Activity
import android.content.Context
import android.view.ViewGroup
import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.RecyclerView
import app.solvofen.ui.DescriptionViewHolder
import app.instructor3.InstructorSectionViewHolder
import app.classes.location.ClassLocationViewHolder
import contentprovider.ProviderViewHolder
import app.review.ui.ReviewViewHolder
import com.talsazo.hrd.custom.dialog.custom.ReviewDialog2
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.success.activity.Activity as ActivityModel
import com.talsazo.hrd.data.model.response.success.classes.Classes
import com.talsazo.hrd.data.model.response.success.course.Course
import com.talsazo.hrd.data.model.response.success.course.ReviewMessage
import com.talsazo.hrd.data.model.response.success.course.ReviewScore
import com.talsazo.hrd.data.model.response.success.learningpath.LearningPath
import com.talsazo.hrd.data.model.response.success.onboard.Information
import com.talsazo.hrd.data.model.response.success.onboard.Onboard
import com.talsazo.hrd.extension.inflateLayout
import com.talsazo.hrd.ui.main.content.minor.information.viewholder.general.attach.DescriptionAttachViewHolder
import com.talsazo.hrd.ui.main.content.minor.information.viewholder.overview.classes_course.OverviewClassesCourseViewHolder
import com.talsazo.hrd.ui.main.menu.mylibrary.competency.model.NewCompetency
import com.talsazo.hrd.util.DisplayUtil
import com.talsazo.kha.R

/**
 * No per-row data list exists: the position alone decides the section type and, for text sections,
 * which field is shown.
 */
class InformationAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    companion object {
        /**
         * Section ids from getItemViewType that RecyclerView pools holders by; the description,
         * condition and contact ids all build DescriptionViewHolder, each with its own fixed
         * label.
         */
        private const val TYPE_OVERVIEW = 0
        private const val TYPE_DESCRIPTION = 1
        private const val TYPE_CONDITION = 2
        private const val TYPE_CLASS_LOCATIONS = 3
        private const val TYPE_CONTACT = 4
        private const val TYPE_INSTRUCTORS = 5
        private const val TYPE_PROVIDERS = 6
        private const val TYPE_REVIEWS = 7
        private const val TYPE_DESCRIPTION_ATTACH = 8
    }

    /**
     * Read in onBindViewHolder for margin sizing; lateinit, so binding before any setter has run
     * throws.
     */
    lateinit var context: Context
    lateinit var hostActivity: Activity
    /**
     * Only read when a review row is created, so setReviewClickListener must run before a course
     * list reaches its review row, or the lateinit access throws.
     */
    private lateinit var reviewClickListener: ReviewDialog2.ReviewListener
    private lateinit var dataManager: DataManager
    private var reviewMessages: ArrayList<ReviewMessage>? = null
    private var classes: Classes? = null
    private var course: Course? = null
    private var onboard: Onboard? = null
    private var pathways: LearningPath? = null
    private var activity: ActivityModel? = null
    private var competencies: ArrayList<NewCompetency>? = null
    /**
     * Set only by initInformation and read only on the activity paths, where it supplies the
     * condition, contact and attachment content.
     */
    private lateinit var information: Information
    private var reviewScore: ReviewScore? = null
    /**
     * Review padding, section margins and column count are handed to holder constructors, so they
     * take effect only for holders created after they are set.
     */
    private var reviewPadStart = 0
    private var reviewPadEnd = 0
    /**
     * Set by the setters to 4 for activity and onboard, 5 for learning path and 7 for classes and
     * course; it stays 0, an empty list, until one runs.
     */
    private var itemCount = 0
    private var sectionTopMargin = 0
    private var sectionBottomMargin = 0
    private var columnCount = 0
    private var expanded = false
    private lateinit var lifecycle: Lifecycle

    override fun getItemCount() = itemCount

    override fun getItemViewType(position: Int): Int {
        // Each non-null model block below overwrites the result for the positions it maps, so if
        // several models were set, the later block wins: with course and activity both set,
        // position 1 becomes TYPE_DESCRIPTION_ATTACH.
        var viewType = TYPE_OVERVIEW
        if (classes != null) {
            // For classes, position 0 falls to else and yields 0, which is TYPE_OVERVIEW; position
            // 3 is the class locations section, which no other model has.
            viewType = when (position) {
                1 -> TYPE_DESCRIPTION
                2 -> TYPE_CONDITION
                3 -> TYPE_CLASS_LOCATIONS
                4 -> TYPE_INSTRUCTORS
                5 -> TYPE_PROVIDERS
                6 -> TYPE_CONTACT
                else -> 0
            }
        }
        if (course != null) {
            viewType = when (position) {
                0 -> TYPE_OVERVIEW
                1 -> TYPE_DESCRIPTION
                2 -> TYPE_CONDITION
                // Courses have no locations row, so instructors move up to position 3 and reviews
                // take position 5.
                3 -> TYPE_INSTRUCTORS
                4 -> TYPE_PROVIDERS
                5 -> TYPE_REVIEWS
                6 -> TYPE_CONTACT
                else -> viewType
            }
        }
        if (onboard != null) {
            viewType = when (position) {
                0 -> TYPE_OVERVIEW
                1 -> TYPE_DESCRIPTION
                2 -> TYPE_CONDITION
                3 -> TYPE_CONTACT
                else -> viewType
            }
        }
        if (pathways != null) {
            viewType = when (position) {
                0 -> TYPE_OVERVIEW
                1 -> TYPE_DESCRIPTION
                2 -> TYPE_CONDITION
                3 -> TYPE_PROVIDERS
                4 -> TYPE_CONTACT
                else -> viewType
            }
        }
        if (activity != null) {
            viewType = when (position) {
                0 -> TYPE_OVERVIEW
                // Activities show an attachment-aware description at position 1 instead of the
                // plain text section.
                1 -> TYPE_DESCRIPTION_ATTACH
                2 -> TYPE_CONDITION
                3 -> TYPE_CONTACT
                else -> viewType
            }
        }
        return viewType
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            // A null competency list is replaced by an empty one, so the overview holder always
            // receives a list.
            TYPE_OVERVIEW -> OverviewClassesCourseViewHolder(parent.context, parent.inflateLayout(R.layout.vh_information_overview), dataManager, competencies ?: arrayListOf())
            // The label is fixed when the holder is made; the text itself is chosen by position in
            // onBindViewHolder.
            TYPE_DESCRIPTION -> DescriptionViewHolder(parent.context, parent.inflateLayout(R.layout.vh_information_textview), dataManager, "DESCRIPTION")
            TYPE_CONDITION -> DescriptionViewHolder(parent.context, parent.inflateLayout(R.layout.vh_information_textview), dataManager, "CONDITION")
            // TYPE_CLASS_LOCATIONS comes only from the classes branch, so classes is set on this
            // path; expanded and the margins are read once here and never rebound.
            TYPE_CLASS_LOCATIONS -> ClassLocationViewHolder(parent.context, parent.inflateLayout(R.layout.vh_information_recyclerview), dataManager, classes!!, expanded, sectionTopMargin, sectionBottomMargin)
            TYPE_CONTACT -> DescriptionViewHolder(parent.context, parent.inflateLayout(R.layout.vh_information_textview), dataManager, "CONTACT")
            TYPE_INSTRUCTORS -> InstructorSectionViewHolder(parent.context, parent.inflateLayout(R.layout.vh_information_recyclerview), dataManager)
            TYPE_PROVIDERS -> ProviderViewHolder(parent.context, parent.inflateLayout(R.layout.vh_content_provider), dataManager)
            // TYPE_REVIEWS comes only from the course branch, so course is non-null here; the
            // review data is captured at creation rather than on bind.
            TYPE_REVIEWS -> ReviewViewHolder(parent.context, parent.inflateLayout(R.layout.vh_information_recyclerview), dataManager, course!!, reviewScore, reviewMessages, reviewPadStart, reviewPadEnd, sectionTopMargin, sectionBottomMargin, columnCount, reviewClickListener)
            TYPE_DESCRIPTION_ATTACH -> DescriptionAttachViewHolder(parent.context, parent.inflateLayout(R.layout.vh_information_attach), dataManager)
            else -> ReviewViewHolder(parent.context, parent.inflateLayout(R.layout.vh_information_recyclerview), dataManager, course!!, reviewScore, reviewMessages, reviewPadStart, reviewPadEnd, sectionTopMargin, sectionBottomMargin, columnCount, reviewClickListener)
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is OverviewClassesCourseViewHolder -> {
                // Each let runs only for a non-null model, so the holder is bound with whichever
                // model the setter stored.
                classes?.let { holder.bindClasses(it) }
                course?.let { holder.bindCourse(it) }
                onboard?.let { holder.bindOnboard(it) }
                pathways?.let { holder.bindLearningPath(it) }
                activity?.let { holder.bindActivity(it) }
            }
            is DescriptionViewHolder -> {
                // Position picks the field: 1 gives desc, 2 gives condition, and any other
                // position gives contact (position 6 for classes and course, 3 for onboard, 4 for
                // learning paths).
                classes?.let { holder.bindText(when (position) {
                    1 -> it.desc
                    2 -> it.condition
                    else -> it.contact
                }) }
                course?.let { holder.bindText(when (position) {
                    1 -> it.desc
                    2 -> it.condition
                    else -> it.contact
                }) }
                onboard?.let { holder.bindText(when (position) {
                    1 -> it.desc
                    2 -> it.condition
                    else -> it.contact
                }) }
                pathways?.let { holder.bindText(when (position) {
                    1 -> it.desc
                    2 -> it.condition
                    else -> it.contact
                }) }
                // Activity text comes from information, not the activity model; position 1 is the
                // attachment row, so only 2 (condition) and 3 (contact) reach here.
                activity?.let { holder.bindText(when (position) {
                    2 -> information.condition
                    else -> information.contact
                }) }
            }
            is InstructorSectionViewHolder -> {
                classes?.let { holder.bindClass(it) }
                course?.let { holder.bindCourse(it) }
            }
            is ProviderViewHolder -> {
                classes?.let { holder.bindClass(it) }
                course?.let { holder.bindCourse(it) }
                // A learning path binds both the path itself and its provider object.
                pathways?.let { holder.bindLearningPath(it); holder.bindProvider(it.provider) }
            }
            is DescriptionAttachViewHolder -> {
                // The lifecycle from initInformation is passed along with information; the row
                // binds only when an activity is set.
                activity?.let { holder.bindInformation(information, lifecycle) }
            }
        }
        // The last item gets extra bottom space for the action bar
        if (position == itemCount - 1) {
            // With itemCount 7, only position 6 takes this branch and gets the action bar height
            // as its bottom margin value.
            val p = (holder.itemView.layoutParams as RecyclerView.LayoutParams)
            DisplayUtil.setMarginsDp(context, p, 0, 0, 0, DisplayUtil.getActionBarHeight(context), holder.itemView)
        } else {
            // Holders are recycled, so a view that once sat last would keep its large bottom
            // margin unless it is reset here.
            val p = (holder.itemView.layoutParams as RecyclerView.LayoutParams)
            p.bottomMargin = 0
            holder.itemView.layoutParams = p
        }
    }

    /**
     * Sets up the activity variant: four rows for overview, attachments, condition and contact.
     * The `information` and `lifecycle` values feed the activity-specific rows.
     */
    fun initInformation(
        context: Context,
        dataManager: DataManager,
        activity: ActivityModel,
        information: Information,
        lifecycle: Lifecycle,
        competencies: ArrayList<NewCompetency>?
    ) {
        this.context = context
        // The cast throws ClassCastException if the context is not an Activity; every setter does
        // the same.
        hostActivity = context as Activity
        this.dataManager = dataManager
        this.activity = activity
        this.information = information
        this.lifecycle = lifecycle
        this.competencies = competencies
        this.itemCount = 4
    }

    /**
     * Sets up the classes variant with seven rows, including class locations.
     */
    fun setClasses(
        context: Context,
        dataManager: DataManager,
        classes: Classes,
        expanded: Boolean,
        roomIndex: Int,
        sectionIndex: Int,
        competencies: ArrayList<NewCompetency>?
    ) {
        this.context = context
        hostActivity = context as Activity
        this.dataManager = dataManager
        this.classes = classes
        // roomIndex and sectionIndex are stored in the margin fields and reach
        // ClassLocationViewHolder as its top and bottom section values.
        this.sectionTopMargin = roomIndex
        this.sectionBottomMargin = sectionIndex
        this.expanded = expanded
        this.competencies = competencies
        this.itemCount = 7
    }

    /**
     * Sets up the course variant with seven rows, including instructors and reviews. The review
     * score and message list may be null and are passed on unchanged.
     */
    fun setCourse(
        context: Context,
        dataManager: DataManager,
        course: Course,
        reviewScore: ReviewScore?,
        reviewMessages: ArrayList<ReviewMessage>?,
        reviewPadStart: Int,
        reviewPadEnd: Int,
        sectionTopMargin: Int,
        sectionBottomMargin: Int,
        columnCount: Int,
        competencies: ArrayList<NewCompetency>?
    ) {
        this.context = context
        hostActivity = context as Activity
        this.dataManager = dataManager
        // Setters only store state and never notify the RecyclerView, so new data shows only on
        // the next bind or after the caller notifies.
        this.course = course
        this.reviewScore = reviewScore
        this.reviewMessages = reviewMessages
        this.reviewPadStart = reviewPadStart
        this.reviewPadEnd = reviewPadEnd
        this.sectionTopMargin = sectionTopMargin
        this.sectionBottomMargin = sectionBottomMargin
        this.columnCount = columnCount
        this.competencies = competencies
        this.itemCount = 7
    }

    /**
     * Sets up the learning path variant: five rows, with a provider section at position 3.
     */
    fun setLearningPath(
        context: Context,
        dataManager: DataManager,
        pathways: LearningPath,
        columnCount: Int,
        competencies: ArrayList<NewCompetency>?
    ) {
        this.context = context
        hostActivity = context as Activity
        this.dataManager = dataManager
        this.pathways = pathways
        this.columnCount = columnCount
        this.competencies = competencies
        this.itemCount = 5
    }

    /**
     * Sets up the onboard variant: four rows covering overview, description, condition and
     * contact.
     */
    fun setOnboard(
        context: Context,
        dataManager: DataManager,
        onboard: Onboard,
        competencies: ArrayList<NewCompetency>?
    ) {
        this.context = context
        hostActivity = context as Activity
        this.dataManager = dataManager
        this.onboard = onboard
        this.competencies = competencies
        this.itemCount = 4
    }

    /**
     * Must be called before a course's review row is created, since that holder receives this
     * listener at construction.
     */
    fun setReviewClickListener(listener: ReviewDialog2.ReviewListener) {
        reviewClickListener = listener
    }
}
