/*
 * Drives a course detail screen as a fixed list of ten RecyclerView rows, each a different section
 * with its own view type and holder. The host must call setupData and setListeners first; they
 * fill the lateinit fields that onCreateViewHolder passes into each holder's constructor.
 * onBindViewHolder later reads the course again for only a few holder kinds and sets the bottom
 * margin of the last row. getItemViewType maps positions to type ids, and for the last three rows
 * the id differs from the position.
 */
package course.detail

import android.app.Activity
import android.content.Context
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.talsazo.hrd.custom.dialog.custom.ReviewDialog2.ReviewListener
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.success.course.Course
import com.talsazo.hrd.data.model.response.success.course.ReviewMessage
import com.talsazo.hrd.data.model.response.success.course.ReviewScore
import com.talsazo.hrd.data.model.response.success.criteria.Criteria
import com.talsazo.hrd.extension.inflateLayout
import com.talsazo.hrd.ui.main.content.minor.information.viewholder.overview.classes_course.OverviewClassesCourseViewHolder
import com.talsazo.hrd.ui.main.content.minor.material.viewholder.course.CourseCurriculumViewHolder
import com.talsazo.hrd.ui.main.menu.mylibrary.competency.model.NewCompetency
import com.talsazo.hrd.util.DisplayUtil
import com.talsazo.hrd.util.EnrollmentStatusHelper
import com.talsazo.hrd.util.MultiTypeItemClickListener
import com.talsazo.hrd.util.PlaylistActionHelper.AddToPlaylistListener
import com.talsazo.hrd.util.SimpleCallback
import com.talsazo.hrd.util.TagViewHelper.OnTagClickListener
import com.talsazo.kha.R
import download.ActivityCallbacks
import app.solvofen.ui.DescriptionViewHolder
import app.instructor3.InstructorSectionViewHolder
import contentprovider.ProviderViewHolder
import app.relatedcontent.RelatedContentViewHolder
import app.review.ui.ReviewViewHolder
import app.course.list.CourseViewHolder

class CourseDetailAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * These listeners are set only in setListeners; creating a header, curriculum, review or
     * related-content holder before that call throws UninitializedPropertyAccessException.
     */
    private lateinit var reviewClickListener: ReviewListener
    private lateinit var materialFileClickListener: ActivityCallbacks
    private lateinit var tagClickListener: OnTagClickListener
    private lateinit var multiContentListener: MultiTypeItemClickListener
    private lateinit var addToPlaylistListener: AddToPlaylistListener
    /**
     * The inner paddings are only passed on: all five go to the curriculum and review holders, and
     * the right padding also goes to the header holder.
     */
    private var innerPaddingLeft: Int = 0
    private var innerPaddingTop: Int = 0
    private var innerPaddingRight: Int = 0
    private var innerPaddingBottom: Int = 0
    private var innerPaddingEnd: Int = 0
    /**
     * compactMode goes to the curriculum holder and also forces the larger bottom margin on the
     * last row.
     */
    private var compactMode = false
    private var isEnrolled = false

    /**
     * Does nothing with its argument; setupData calls it right after casting the context.
     */
    fun setActivity(activity: Activity) {
        // The activity is not kept.
    }

    /**
     * Set in setupData and used only to convert the last row's dp margins.
     */
    lateinit var context: Context
    private lateinit var mDataManager: DataManager

    /**
     * Every holder kind that takes the course reads this field, either when it is created or when
     * it is bound, so setupData must run before the list is laid out.
     */
    private lateinit var mCourse: Course
    /**
     * The nullable inputs reach the holders unchanged, except competencies, where null becomes an
     * empty list.
     */
    private var criteria: Criteria? = null
    private var reviewScore: ReviewScore? = null
    private var reviewMessages: ArrayList<ReviewMessage>? = null
    private var multiContentItems: ArrayList<Any>? = null
    private var competencies: ArrayList<NewCompetency>? = null
    private lateinit var enrollClickListener: SimpleCallback

    /**
     * View type ids; only the first seven equal the position their row occupies.
     */
    companion object {
        private const val ITEM_HEADER = 0
        private const val ITEM_OVERVIEW = 1
        private const val ITEM_DES_ABOUT = 2
        private const val ITEM_CONDITION = 3
        private const val ITEM_CURRICULUM = 4
        private const val ITEM_LEC_INFO = 5
        private const val ITEM_PROVIDER = 6

        /**
         * CONTACT has id 9 but sits at position 7, while REVIEW (7) and RELATED_CONTENT (8) follow
         * it at positions 8 and 9.
         */
        private const val ITEM_CONTACT = 9
        private const val ITEM_REVIEW = 7
        private const val ITEM_RELATED_CONTENT = 8
    }

    /**
     * Always 10, and setupData sets it to 10 again, so index 9 is the row that gets the bottom
     * margin.
     */
    private var itemCount = 10

    override fun getItemCount(): Int = itemCount

    /**
     * For example, position 7 yields 9 (contact), 8 yields 7 (review), and 9 or any higher
     * position falls through to related content.
     */
    override fun getItemViewType(position: Int): Int =
        when (position) {
            0 -> ITEM_HEADER
            1 -> ITEM_OVERVIEW
            2 -> ITEM_DES_ABOUT
            3 -> ITEM_CONDITION
            4 -> ITEM_CURRICULUM
            5 -> ITEM_LEC_INFO
            6 -> ITEM_PROVIDER
            7 -> ITEM_CONTACT
            8 -> ITEM_REVIEW
            else -> ITEM_RELATED_CONTENT
        }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Only these four holder kinds are rebound with the current course; every other holder
        // keeps the values it received when it was created.
        when (holder) {
            is OverviewClassesCourseViewHolder -> holder.bindCourse(mCourse)
            is DescriptionViewHolder -> {
                // Description, condition and contact all use DescriptionViewHolder, so the
                // position picks the text; else covers position 7, the contact row.
                when (position) {
                    2 -> {
                        holder.bindText(mCourse.desc)
                    }
                    3 -> {
                        holder.bindText(mCourse.condition)
                    }
                    else -> holder.bindText(mCourse.contact)

                }
            }
            is InstructorSectionViewHolder -> holder.bindCourse(mCourse)
            is ProviderViewHolder -> holder.bindCourse(mCourse)
        }

        // True only for position 9, the related-content row.
        if (position == itemCount - 1) {
            val params: RecyclerView.LayoutParams =
                holder.itemView.layoutParams as RecyclerView.LayoutParams
            // With an enrollable condition, or in compact mode, the bottom margin is 73dp; with a
            // null or non-enrollable condition outside compact mode it is 16dp. The !! cannot fail
            // because of the null check just before it.
            if ((mCourse.enroll_condition != null && EnrollmentStatusHelper.isEnrollable(
                    mCourse.enroll_condition!!
                )) || compactMode
            ) DisplayUtil.setMarginsDp(
                context,
                params,
                0,
                0,
                0,
                73,
                holder.itemView
            )
            else DisplayUtil.setMarginsDp(context, params, 0, 0, 0, 16, holder.itemView)
        }
    }

    /**
     * Each holder takes the field values current at creation, so it needs both setupData and
     * setListeners to have run first.
     */
    override fun onCreateViewHolder(
        parent: ViewGroup, viewType: Int
    ): RecyclerView.ViewHolder = when (viewType) {
            ITEM_HEADER -> {
                val view = parent.inflateLayout(R.layout.vh_course_un_enroll_header)
                CourseViewHolder(
                    parent.context, view,
                    mDataManager, mCourse, innerPaddingRight,
                    enrollClickListener, criteria, isEnrolled, tagClickListener, addToPlaylistListener
                )
            }

            ITEM_OVERVIEW -> {
                val view = parent.inflateLayout(R.layout.vh_information_overview)
                // A null competency list is replaced by a new empty list, so the holder never
                // receives null.
                OverviewClassesCourseViewHolder(parent.context, view, mDataManager, competencies ?: arrayListOf())
            }

            ITEM_DES_ABOUT -> {
                val view = parent.inflateLayout(R.layout.vh_information_textview)
                // The label string passed as the fourth argument is all that tells the three text
                // sections apart at creation.
                DescriptionViewHolder(
                    parent.context,
                    view,
                    mDataManager,
                    "DESCRIPTION"
                )
            }

            ITEM_CONDITION -> {
                val view = parent.inflateLayout(R.layout.vh_information_textview)
                DescriptionViewHolder(
                    parent.context,
                    view,
                    mDataManager,
                    "CONDITION"
                )
            }

            ITEM_CURRICULUM -> {
                val view = parent.inflateLayout(R.layout.vh_information_recyclerview)
                CourseCurriculumViewHolder(
                    parent.context,
                    view,
                    mDataManager,
                    mCourse,
                    innerPaddingLeft,
                    innerPaddingTop,
                    innerPaddingRight,
                    innerPaddingBottom,
                    innerPaddingEnd,
                    compactMode,
                    materialFileClickListener
                )
            }

            ITEM_LEC_INFO -> {
                val view = parent.inflateLayout(R.layout.vh_information_recyclerview)
                InstructorSectionViewHolder(parent.context, view, mDataManager)
            }

            ITEM_PROVIDER -> {
                val view = parent.inflateLayout(R.layout.vh_content_provider)
                ProviderViewHolder(parent.context, view, mDataManager)
            }

            ITEM_CONTACT -> {
                val view = parent.inflateLayout(R.layout.vh_information_textview)
                DescriptionViewHolder(
                    parent.context, view, mDataManager,
                    "CONTACT"
                )
            }

            ITEM_REVIEW -> {
                val view = parent.inflateLayout(R.layout.vh_information_recyclerview)
                ReviewViewHolder(
                    parent.context, view, mDataManager, mCourse, reviewScore, reviewMessages,
                    innerPaddingLeft, innerPaddingTop, innerPaddingRight, innerPaddingBottom, innerPaddingEnd,
                    reviewClickListener
                )
            }

            else -> {
                val view = parent.inflateLayout(R.layout.vh_detail_related_item)
                // The dictionary is fetched under the "related_content" key at creation time and
                // passed to the holder.
                val dict = mDataManager.getDict("related_content")
                // ArrayList's copy constructor gives the holder its own list, so later changes to
                // the adapter's list do not reach it; a null list stays null.
                RelatedContentViewHolder(
                    parent.context, view, mDataManager, dict, multiContentItems?.let { ArrayList<Any?>(it) }, multiContentListener
                )
            }
        }


    /**
     * Only stores the arguments in fields; existing holders are not rebuilt, so values that go
     * into constructors take effect only for holders created afterwards.
     */
    fun setupData(
        context: Context, mDataManager: DataManager, mCourse: Course, reviewScore: ReviewScore?,
        reviewMessages: ArrayList<ReviewMessage>?, multiContentItems: ArrayList<Any>?,
        innerPaddingLeft: Int, innerPaddingTop: Int, innerPaddingRight: Int,
        innerPaddingBottom: Int, innerPaddingEnd: Int,
        compactMode: Boolean, criteria: Criteria?,
        competencies: ArrayList<NewCompetency>?, isEnrolled: Boolean
    ) {
        this.context = context
        // The cast throws ClassCastException when the context is not an Activity, so callers must
        // pass an Activity context.
        setActivity(context as Activity)

        this.mDataManager = mDataManager
        this.mCourse = mCourse
        this.reviewScore = reviewScore
        this.reviewMessages = reviewMessages
        this.multiContentItems = multiContentItems
        this.innerPaddingLeft = innerPaddingLeft
        this.innerPaddingTop = innerPaddingTop
        this.innerPaddingRight = innerPaddingRight
        this.innerPaddingBottom = innerPaddingBottom
        this.innerPaddingEnd = innerPaddingEnd
        this.compactMode = compactMode
        this.criteria = criteria
        this.competencies = competencies
        this.isEnrolled = isEnrolled

        // Keeps the row count fixed at ten each time data is loaded.
        itemCount = 10
    }

    /**
     * Must be called before holders are created, because the header, curriculum, review and
     * related-content holders read these listeners in their constructors.
     */
    fun setListeners(
        enrollClickListener: SimpleCallback,
        reviewClickListener: ReviewListener,
        materialFileClickListener: ActivityCallbacks,
        tagClickListener: OnTagClickListener,
        multiContentListener: MultiTypeItemClickListener,
        addToPlaylistListener: AddToPlaylistListener
    ) {
        this.enrollClickListener = enrollClickListener
        this.tagClickListener = tagClickListener

        this.reviewClickListener = reviewClickListener
        this.materialFileClickListener = materialFileClickListener
        this.multiContentListener = multiContentListener
        this.addToPlaylistListener = addToPlaylistListener
    }
}
