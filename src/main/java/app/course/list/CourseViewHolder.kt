/*
 * Fills one course row of a RecyclerView list from a Course record and the feature flags,
 * dictionary text and colours held by DataManager, and wires the row's click targets. All binding
 * runs from the constructor: bindCourse first sets text, visibility and tint on every sub-view,
 * then bindEnrollControls reads the enroll button's resulting visibility to size and label the
 * add-to-playlist control. Taps go out through three routes: the enroll button to the
 * SimpleCallback, the playlist label to the AddToPlaylistListener with the course's ids, and the
 * points info icon to CriteriaDetailActivity. The course, criteria, position and tag count fields
 * are shared by the binding steps and the click handlers.
 */
package app.course.list

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RatingBar
import android.widget.RelativeLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.talsazo.core.view.TextViewCustom
import com.talsazo.hrd.ViewIds
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.success.course.Course
import com.talsazo.hrd.data.model.response.success.criteria.Criteria
import com.talsazo.hrd.extension.loadCropped
import com.talsazo.hrd.extension.setBackgroundTintHex
import com.talsazo.hrd.extension.setStrokeHexWithFill
import com.talsazo.hrd.extension.setTextColorHex
import com.talsazo.hrd.helper.AvatarStackHelper
import com.talsazo.hrd.helper.PluralFormatter
import com.talsazo.hrd.ui.main.criteria.CriteriaDetailActivity
import com.talsazo.hrd.util.ColorShade
import com.talsazo.hrd.util.ColorShades
import com.talsazo.hrd.util.DateTimeHelper
import com.talsazo.hrd.util.EnrollmentStatusHelper
import com.talsazo.hrd.util.PlaylistActionHelper
import com.talsazo.hrd.util.SimpleCallback
import com.talsazo.hrd.util.TagViewHelper
import com.talsazo.kha.R
import app.config2.SemanticColor
import com.google.android.flexbox.FlexboxLayout
import de.hdodenhof.circleimageview.CircleImageView
import java.text.NumberFormat
import java.util.Locale

/**
 * The course, criteria and row position come in through the constructor rather than a later bind
 * call, so a holder shows the one course it was built with; calling the public bind methods again
 * re-binds that same course.
 */
class CourseViewHolder(
    private val context: Context,
    itemView: View,
    private val dataManager: DataManager,
    private val course: Course,
    position: Int,
    private val clickListener: SimpleCallback,
    private val criteria: Criteria?,
    private val learningPlaylistMode: Boolean,
    private val tagClickListener: TagViewHelper.OnTagClickListener,
    private val addToPlaylistListener: PlaylistActionHelper.AddToPlaylistListener,
) :
    RecyclerView.ViewHolder(itemView) {
    /**
     * Only passed to TagViewHelper.addTagTypes, together with tagCount, when the course has type
     * tags.
     */
    private var position: Int = position
    /**
     * Stays 0 unless the course has type tags, in which case bindCourse sets it to the size of
     * that list.
     */
    private var tagCount: Int = 0

    /**
     * The cast throws ClassCastException when the given context is not an Activity; the activity
     * is needed to launch CriteriaDetailActivity from onPointsClick.
     */
    private val activity = context as Activity

    /**
     * bindCourse must run first, because bindEnrollControls branches on the enroll button
     * visibility that bindCourse sets from enroll_condition.case.
     */
    init {
        bindCourse()

        bindEnrollControls()
    }

    fun bindEnrollControls() {
        // onclick: button enroll
        itemView.findViewById<LinearLayout>(ViewIds.btnEnroll).setOnClickListener { view: View ->
            this.onCourseClick(
                view
            )
        }

        // condition: controls bottom events
        if (learningPlaylistMode && dataManager.learningPlaylistIsEnable) {
            // The playlist control is shown only when playlist mode is requested and DataManager
            // also enables the feature; otherwise it is hidden in the else branch.
            itemView.findViewById<TextViewCustom>(ViewIds.tvAddToPlaylist).visibility = View.VISIBLE
            // The label depends on the enroll button: when enroll_condition.case is 0 the button
            // is GONE and the label reads "+ " plus the add_to_playlist text; otherwise it is a
            // bare "+".
            itemView.findViewById<TextViewCustom>(ViewIds.tvAddToPlaylist).text =
                if (itemView.findViewById<LinearLayout>(ViewIds.btnEnroll).visibility == View.GONE) "+ " + dataManager.getDict(
                    "add_to_playlist"
                ) else "+"

            // The existing params object is changed in place, so the new width only takes effect
            // after the requestLayout call below.
            val layoutParams: ViewGroup.LayoutParams =
                itemView.findViewById<TextViewCustom>(ViewIds.tvAddToPlaylist)
                    .getLayoutParams()

            // full width when the enroll button is hidden
            layoutParams.width =
                if (itemView.findViewById<LinearLayout>(ViewIds.btnEnroll).visibility == View.GONE) {
                    ViewGroup.LayoutParams.MATCH_PARENT
                } else {
                    // Next to a visible enroll button, the control's width is set to the
                    // height_enroll_btn dimension.
                    itemView.context.resources.getDimensionPixelSize(R.dimen.height_enroll_btn)
                }

            // Changing a LayoutParams field does not schedule a layout pass by itself, so without
            // this call the old width could stay on screen.
            itemView.findViewById<TextViewCustom>(ViewIds.tvAddToPlaylist).requestLayout()

            itemView.findViewById<TextViewCustom>(ViewIds.tvAddToPlaylist)
                .setOnClickListener { view: View ->
                    this.onAddToPlaylistClick(
                        view
                    )
                }
        } else {
            itemView.findViewById<TextViewCustom>(ViewIds.tvAddToPlaylist).visibility = View.GONE
        }
    }

    /**
     * Expects enroll_condition with non-null code, is_dependency and
     * count_waiting_approve_transaction, plus a non-null is_review. These are dereferenced with
     * !!, so a null throws NullPointerException and the row is not bound.
     */
    fun bindCourse() {
        // image cover
        itemView.findViewById<ImageView>(ViewIds.imgCover).loadCropped(course.image)

        // course name
        itemView.findViewById<TextViewCustom>(ViewIds.tvName).text = course.name

        // course provider
        if (dataManager.providerIsEnabled && course.provider != null && course.provider?.name != null) {
            // Shown only when providers are enabled and the provider has a name; this branch never
            // hides the view, so in other cases it keeps the visibility it already had.
            itemView.findViewById<TextViewCustom>(ViewIds.tvProvider).text = String.format(
                "%s: %s",
                dataManager.getDict("content_provider"), course.provider?.name
            )
            itemView.findViewById<TextViewCustom>(ViewIds.tvProvider).visibility = View.VISIBLE
        }

        // course category
        if (course.category != null && course.category?.name != null) {
            // Like the provider line, the category line is only ever made visible here and never
            // hidden.
            itemView.findViewById<TextViewCustom>(ViewIds.tvCategory).text = String.format(
                "%s: %s",
                dataManager.getDict("category"), course.category?.name
            )
            itemView.findViewById<TextViewCustom>(ViewIds.tvCategory).visibility = View.VISIBLE
        }

        // course tag type
        if (course.extra?.tag_course_type_list?.isNotEmpty() == true) {
            itemView.findViewById<TextViewCustom>(ViewIds.tvTagType).text =
                String.format("%s%s", dataManager.getDict("tag_type"), ":")
            itemView.findViewById<LinearLayout>(ViewIds.layoutTagType).visibility = View.VISIBLE

            // Safe to force-unwrap here because the enclosing check already proved the list
            // non-empty.
            tagCount =
                course.extra?.tag_course_type_list?.size!!
            val tagViewHelper = TagViewHelper(
                itemView.context
            )

            tagViewHelper.addTagTypes(
                itemView.findViewById(
                    ViewIds.layoutItemTag
                ), course.extra!!.tag_course_type_list!!, position, tagCount, dataManager
            )
        }

        if (course.tag_list?.isNotEmpty() == true) {
            itemView.findViewById<TextViewCustom>(ViewIds.tvTag).text =
                String.format("%s:", dataManager.getDict("tag"))
            itemView.findViewById<ConstraintLayout>(ViewIds.layoutTag).visibility = View.VISIBLE

            // The container is cleared before new chips are added, so binding again does not stack
            // duplicate tags.
            itemView.findViewById<FlexboxLayout>(ViewIds.layoutItemTag2).removeAllViews()
            val tagViewHelper = TagViewHelper(
                itemView.context
            )

            tagViewHelper.addTagContents(
                itemView.findViewById(
                    ViewIds.layoutItemTag2
                ), course.tag_list, dataManager, tagClickListener
            )
        }

        // course code
        itemView.findViewById<TextViewCustom>(ViewIds.tvId).text = String.format(
            "%s : %s",
            dataManager.getDict("course_id"), course.code
        )
        // The code badge uses contentCourseColor for its text and for a stroke of width 2.
        itemView.findViewById<TextViewCustom>(ViewIds.tvId)
            .setTextColorHex(dataManager.contentCourseColor)
        itemView.findViewById<TextViewCustom>(ViewIds.tvId)
            .setStrokeHexWithFill(
                2, dataManager.contentCourseColor
            )
        // With a null code the label above would read "course_id : null", so it is hidden whenever
        // the code is null or empty.
        if (course.code.isNullOrEmpty()) {
            itemView.findViewById<TextViewCustom>(ViewIds.tvId).visibility = View.GONE
        }

        // mandatory
        val kalTvCourseStatus: TextViewCustom =
            itemView.findViewById(ViewIds.tvMandatory)
        // The badge text and colours are set even when it is hidden. The background uses shade 50
        // of the semantic blue and the text uses shade 500.
        kalTvCourseStatus.visibility = if (course.is_mandatory == true) View.VISIBLE else View.GONE
        kalTvCourseStatus.text = dataManager.getDict("mandatory")
        kalTvCourseStatus.setBackgroundTintHex(
            ColorShades.getShadedHex(
                dataManager.getSemanticColor(SemanticColor.BLUE),
                ColorShade.SHADE_50
            )
        )
        kalTvCourseStatus.setTextColorHex(
            ColorShades.getShadedHex(
                dataManager.getSemanticColor(SemanticColor.BLUE),
                ColorShade.SHADE_500
            )
        )

        // review
        if (course.is_review!!) {
            // Both review and review.score must be non-null when is_review is true, because score
            // is force-unwrapped for the rating bar.
            itemView.findViewById<LinearLayout>(ViewIds.layoutReview).visibility = View.VISIBLE
            itemView.findViewById<RatingBar>(ViewIds.ratingBar)
                .setRating(course.review!!.score!!)
            // formatChoice gets the reviews dictionary entry and the review count (possibly null)
            // and fills in the count text.
            itemView.findViewById<TextViewCustom>(ViewIds.tvReviewCount).text =
                PluralFormatter.formatChoice(
                    dataManager.getDict("reviews"), course.review?.count
                )
        } else {
            itemView.findViewById<LinearLayout>(ViewIds.layoutReview).visibility = View.GONE
        }

        // instructor list
        if (course.instructor_list != null) {
            // This local shadows the constructor's context with the item view's own context for
            // the avatar helper.
            val context = itemView.context

            AvatarStackHelper.bindInstructorStack(
                context,
                itemView.findViewById(ViewIds.layoutImageStack),
                itemView.findViewById<CircleImageView>(ViewIds.imgStack1),
                itemView.findViewById<CircleImageView>(ViewIds.imgStack2),
                itemView.findViewById<CircleImageView>(ViewIds.imgStack3),
                itemView.findViewById<CircleImageView>(ViewIds.imgStack4),
                itemView.findViewById<RelativeLayout>(ViewIds.layoutImageStack4),
                itemView.findViewById<TextViewCustom>(ViewIds.tvAmount),
                course.instructor_list!!
            )

            // The instructor count comes from the list size and is coloured with the primary
            // colour.
            itemView.findViewById<TextViewCustom>(ViewIds.tvInstructorAmount).text =
                PluralFormatter
                    .formatChoice(dataManager.getDict("instructors"), course.instructor_list!!.size)

            (itemView.findViewById<View>(ViewIds.tvInstructorAmount) as TextViewCustom)
                .setTextColorHex(dataManager.primaryColor)
        }

        // This runs after the avatars are bound, so with instructors turned off the stack is
        // filled but then hidden.
        if (course.instructor_list == null || !dataManager.instructorIsEnabled) {
            itemView.findViewById<LinearLayout>(ViewIds.layoutImageStack).visibility = View.GONE
        }

        // The dictionary text for the condition code is lowercased and then only its first
        // character is uppercased, e.g. "OPEN TO ENROLL" becomes "Open to enroll".
        itemView.findViewById<TextViewCustom>(ViewIds.tvEnrollCondition).text =
            dataManager.getDict(course.enroll_condition?.code!!).lowercase(Locale.ROOT)
                .replaceFirstChar { it.uppercase(Locale.ROOT) }

        // For the expired_on condition, the transaction end date is converted to a UTC date string
        // and appended after a space.
        if (course.enroll_condition?.code == "expired_on") {
            val formattedUtcEndDate = DateTimeHelper
                .toUtcDateString(course.transaction?.datetime_end)
            itemView.findViewById<TextViewCustom>(ViewIds.tvEnrollCondition)
                .append(" " + DateTimeHelper.formatDateTimeComma(formattedUtcEndDate))
        }

        // Case 0 hides the enroll button, and bindEnrollControls depends on that.
        itemView.findViewById<LinearLayout>(ViewIds.btnEnroll).visibility =
            if (course.enroll_condition?.case == 0) View.GONE else View.VISIBLE
        // When the condition has no colour, an empty hex string is passed to the tint helper.
        itemView.findViewById<LinearLayout>(ViewIds.btnEnroll)
            .setBackgroundTintHex(course.enroll_condition?.color ?: "")

        val enrollBtn: LinearLayout = itemView.findViewById(ViewIds.btnEnroll)

        // When explore mode is on, only condition case 24 keeps the normal path; any other case,
        // e.g. case 3, disables the button and tints it with the disabled colour. Otherwise
        // enabling follows is_clickable, which must then be non-null.
        if (dataManager.configExploreisEnable && course.enroll_condition?.case != 24) {
            enrollBtn.isEnabled = false
            itemView.findViewById<LinearLayout>(ViewIds.btnEnroll)
                .setBackgroundTintHex(dataManager.buttonDisableColor)
        } else {
            enrollBtn.isEnabled = course.enroll_condition?.is_clickable!!
        }

        if (course.enroll_condition?.is_dependency!!) {
            itemView.findViewById<ImageView>(ViewIds.imgDependency).visibility = View.VISIBLE
        } else {
            itemView.findViewById<ImageView>(ViewIds.imgDependency).visibility = View.GONE
        }

        // When the helper reports a scheduled enrollment, both the start and end of
        // content_period_enroll must be non-null, because they are force-unwrapped to build the
        // range text.
        if (EnrollmentStatusHelper
                .isScheduledEnrollmentAvailable(
                    course.content_period_enroll,
                    course.enroll_condition
                )
        ) {
            itemView.findViewById<TextViewCustom>(ViewIds.tvEnrollPeriod).text =
                dataManager.getDict("open_to_enroll")
                    .toString() + ": " + DateTimeHelper.formatDateRange(
                    course.content_period_enroll?.datetime_start!!,
                    course.content_period_enroll?.datetime_end!!
                )
            itemView.findViewById<TextViewCustom>(ViewIds.tvEnrollPeriod).visibility = View.VISIBLE
        }

        if (dataManager.gamificationIsEnable) {
            if (learningPlaylistMode) {
                itemView.findViewById<LinearLayout>(ViewIds.layoutPoint).visibility = View.VISIBLE
                itemView.findViewById<ImageView>(ViewIds.imgPoint)
                    .setColorFilter(Color.parseColor(dataManager.primaryColor))
                // A criteria with zero points hides the row and its info icon. The total text
                // below is still written, just not shown.
                if (criteria != null && criteria.total_point == 0) {
                    itemView.findViewById<LinearLayout>(ViewIds.layoutPoint).visibility = View.GONE
                    itemView.findViewById<ImageView>(ViewIds.imgPointInfo).visibility = View.GONE
                }
                // With a null criteria the text reads the total label, then "0", then the unit
                // from pickChoice(null). US grouping turns 1500 points into "1,500".
                itemView.findViewById<TextViewCustom>(ViewIds.tvTotalPoint).text = String.format(
                    "%s %s %s",
                    dataManager.getDict("total"),
                    NumberFormat.getNumberInstance(Locale.US)
                        .format(if (criteria != null) criteria.total_point else 0),
                    PluralFormatter.pickChoice(
                        dataManager.getDict("point_unit"),
                        if (criteria != null) criteria.total_point else null
                    )
                )
                itemView.findViewById<ImageView>(ViewIds.imgPointInfo)
                    .setOnClickListener(View.OnClickListener { view: View ->
                        onPointsClick(
                            view
                        )
                    })
            }
        } else {
            // With gamification on but playlist mode off, neither branch touches the point row, so
            // it keeps its previous visibility.
            itemView.findViewById<LinearLayout>(ViewIds.layoutPoint).visibility = View.GONE
        }

        // Assumes a non-null enroll_condition; the helper receives the capacity and success count
        // and fills the enrolled and unlimited views.
        EnrollmentStatusHelper.updateEnrolledCount(
            course.capacity,
            course.enroll_condition!!.count_success_transaction,
            dataManager,
            itemView.findViewById(ViewIds.tvEnrolled),
            itemView.findViewById(ViewIds.layoutUnlimited),
            itemView.findViewById(ViewIds.tvUnlimited)
        )

        // The waiting-approval line is made visible only for a positive count and never hidden
        // here.
        if (course.enroll_condition?.count_waiting_approve_transaction!! > 0) {
            itemView.findViewById<TextViewCustom>(ViewIds.tvWaitingApproval).visibility = View.VISIBLE
            itemView.findViewById<TextViewCustom>(ViewIds.tvWaitingApproval).text = String.format(
                "%s %s", dataManager.getDict("waiting_for_approval"),
                course.enroll_condition?.count_waiting_approve_transaction
            )
        }

        itemView.findViewById<TextViewCustom>(ViewIds.tvPrice).visibility =
            if (dataManager.coursePriceInfoIsEnable) View.VISIBLE else View.GONE

        // The price is always formatted with exactly two decimals in the device locale.
        val format = NumberFormat.getNumberInstance(Locale.getDefault())
        format.minimumFractionDigits = 2
        format.maximumFractionDigits = 2
        // A null or zero price shows "-". Otherwise the escaped prefix character and a space come
        // before the formatted number, e.g. 1234.5 becomes "1,234.50" in an English locale; the
        // replace call swaps the formatter's toString text for that number.
        val newPrice = if (course.total_price == 0.0 || course.total_price == null) {
            "-"
        } else {
            "\u0e3f $format".replace(
                "$format",
                format.format(course.total_price).toString()
            )
        }
        itemView.findViewById<TextViewCustom>(ViewIds.tvPrice).text =
            dataManager.getDict("price").toString() + ": " + newPrice
    }

    /**
     * Opens the criteria detail unless a criteria exists with zero points; with no criteria it
     * still launches and passes null. The content type's external_code must be non-null here.
     */
    private fun onPointsClick(view: View?) {
        if (criteria == null || criteria.total_point != 0) {
            CriteriaDetailActivity.launch(
                activity,
                criteria,
                course.content_type?.external_code!!,
                course.id
            )
        }
    }

    /**
     * A missing content type is reported to the listener as id 0.
     */
    private fun onAddToPlaylistClick(view: View?) {
        val contentTypeId = course.content_type?.id ?: 0
        addToPlaylistListener.onAddToPlaylist(
            contentTypeId,
            course.id
        )
    }

    /**
     * The tapped view is ignored; the callback gets no course data and must already know which row
     * it belongs to.
     */
    private fun onCourseClick(view: View?) {
        clickListener.onComplete()
    }
}
