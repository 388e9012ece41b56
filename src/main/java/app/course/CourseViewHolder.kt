/*
 * Fills one course card from a Course and the DataManager's feature flags, dictionary strings and
 * colors, and sends the card's button taps to listeners passed in by the caller. All binding
 * happens once, in the init block: bindCourse sets the text, colors, tags, badges, points,
 * enrollment, instructors and price, and setClickListeners then wires the start, playlist and
 * cancel buttons. The course is a constructor value and nothing rebinds it, so each holder stays
 * tied to the course it was built with. Many sections depend on both course fields and DataManager
 * flags, so changing either one can show or hide parts of the card.
 */
package app.course

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.config2.SemanticColor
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
import com.talsazo.hrd.util.TagViewHelper
import com.google.android.flexbox.FlexboxLayout
import java.text.NumberFormat
import java.util.Locale

class CourseViewHolder(
    context: Context,
    itemView: View,
    private val dataManager: DataManager,
    private val course: Course,
    tagStartIndex: Int,
    tagCount: Int,
    private val clickListener: CourseClickListener,
    private val criteria: Criteria?,
    private val gamificationEnabled: Boolean,
    private val tagClickListener: TagViewHelper.OnTagClickListener,
    private val addToPlaylistListener: PlaylistActionHelper.AddToPlaylistListener
) : RecyclerView.ViewHolder(itemView) {

    /**
     * This stays at 0, so tag types are added starting from the first entry of the list.
     */
    private var startTagIndex = 0
    /**
     * Set to the full size of the tag type list when that list has entries, so every tag type is
     * passed to addTagTypes.
     */
    private var tagTypeCount = 0

    /**
     * Binding runs while the holder is being constructed, so itemView must already be inflated
     * with every id looked up below.
     */
    init {
        bindCourse()
        initLayout()
        setClickListeners()
    }

    private fun initLayout() {}

    fun bindCourse() {
        with(itemView) {
            findViewById<LinearLayout>(ViewIds.layoutViews).visibility = View.VISIBLE

            // The views icon and the views count both use the notification color string, which
            // Color.parseColor needs as a valid color such as "#FF5722".
            findViewById<ImageView>(ViewIds.imgViews).setColorFilter(
                Color.parseColor(dataManager.notificationColor)
            )
            findViewById<TextViewCustom>(ViewIds.tvViews).apply {
                setTextColorHex(dataManager.notificationColor)
                // formatChoice picks the plural form of the "views" dictionary entry that matches
                // count_view.
                text = PluralFormatter.formatChoice(dataManager.getDict("views"), course.count_view)
            }
            findViewById<ImageView>(ViewIds.imgCover).apply {
                loadCropped(course.image)
            }
            findViewById<TextViewCustom>(ViewIds.tvName).text = course.name
            // The cancel link appears only when is_allow_cancel is exactly true, so null counts as
            // not allowed. Its listener is still attached later, but a hidden view gets no taps.
            if (course.is_allow_cancel == true) {
                findViewById<TextViewCustom>(ViewIds.tvCancel).apply {
                    visibility = View.VISIBLE
                    text = dataManager.getDict("cancel_content")
                    // The underline is added on top of tvPaintSource's paint flags, so any other
                    // flags set on that view carry over to the cancel text.
                    paintFlags = itemView.findViewById<TextViewCustom>(ViewIds.tvPaintSource).paintFlags or
                            android.graphics.Paint.UNDERLINE_TEXT_FLAG
                }
            }

            // The provider line needs both the provider feature flag and a non-null provider name;
            // otherwise it keeps the visibility set in the layout.
            if (dataManager.providerIsEnabled) {
                course.provider?.name?.let { providerName ->
                    findViewById<TextViewCustom>(ViewIds.tvProvider).apply {
                        text = String.format(
                            "%s: %s",
                            dataManager.getDict("content_provider"),
                            providerName
                        )
                        visibility = View.VISIBLE
                    }
                }
            }

            // Shown as the dictionary's category label, a colon and the name. It is skipped when
            // the category or its name is null.
            course.category?.name?.let { categoryName ->
                findViewById<TextViewCustom>(ViewIds.tvCategory).apply {
                    text =
                        String.format("%s: %s", dataManager.getDict("category"), categoryName)
                    visibility = View.VISIBLE
                }
            }

            // Runs only for a non-empty tag type list. The !! operators below rely on this check
            // having found extra and the list to be non-null.
            if (!course.extra?.tag_course_type_list.isNullOrEmpty()) {
                // The title is the dictionary label followed directly by a colon, so the label
                // "Type" becomes "Type:".
                findViewById<TextViewCustom>(ViewIds.tvTagTypeTitle).text = String.format(
                    "%s%s",
                    dataManager.getDict("tag_type"),
                    ":"
                )
                findViewById<LinearLayout>(ViewIds.layoutTagType).visibility = View.VISIBLE
                tagTypeCount = course.extra!!.tag_course_type_list!!.size

                val tagViewHelper = TagViewHelper(context)

                tagViewHelper.addTagTypes(
                    findViewById(ViewIds.layoutItemTag),
                    course.extra!!.tag_course_type_list!!,
                    startTagIndex, tagTypeCount, dataManager
                )
            }

            if (course.tag_list.isNullOrEmpty().not()) {
                findViewById<TextViewCustom>(ViewIds.tvTagTitle).text = String.format(
                    "%s:", dataManager.getDict("tag")
                )
                findViewById<ConstraintLayout>(ViewIds.layoutTag).visibility = View.VISIBLE
                // The container is cleared first so that only this course's tags are in it after
                // the helper adds them. Taps on these tags go to tagClickListener.
                findViewById<FlexboxLayout>(ViewIds.layoutItemTag2).removeAllViews()

                val tagViewHelper = TagViewHelper(context)
                tagViewHelper.addTagContents(
                    findViewById<FlexboxLayout>(ViewIds.layoutItemTag2),
                    course.tag_list,
                    dataManager,
                    tagClickListener
                )
            }


            // The course code badge uses the content course color for its text and a 2-unit
            // stroke. It is hidden when the code is null or empty; otherwise its text would read
            // the label followed by "null" or by nothing.
            findViewById<TextViewCustom>(ViewIds.tvId).apply {
                text = String.format(
                    "%s : %s", dataManager.getDict("course_id"), course.code
                )
                setTextColorHex(dataManager.contentCourseColor)
                setStrokeHexWithFill(2, dataManager.contentCourseColor)

                if (course.code.isNullOrEmpty()) visibility = View.GONE;
            }
            findViewById<TextViewCustom>(ViewIds.tvId).apply {
                text = String.format(
                    "%s : %s", dataManager.getDict("course_id"), course.code
                )
                setTextColorHex(dataManager.contentCourseColor)
                setStrokeHexWithFill(2, dataManager.contentCourseColor)

                if (course.code.isNullOrEmpty()) visibility = View.GONE;
            }
            findViewById<TextViewCustom>(ViewIds.tvMandatory).apply {
                // The mandatory badge is visible only when is_mandatory is true. It takes SHADE_50
                // of the blue semantic color for its background and SHADE_500 for its text.
                visibility = if (course.is_mandatory == true) {
                    View.VISIBLE
                } else {
                    View.GONE
                }
                text = dataManager.getDict("mandatory")
                setBackgroundTintHex(
                    ColorShades.getShadedHex(
                        dataManager.getSemanticColor(SemanticColor.BLUE),
                        ColorShade.SHADE_50
                    )
                )
                setTextColorHex(
                    ColorShades.getShadedHex(
                        dataManager.getSemanticColor(SemanticColor.BLUE),
                        ColorShade.SHADE_500
                    )
                )
            }
            findViewById<TextViewCustom>(ViewIds.tvEnrollCondition).apply {
                // enroll_condition and its code must be non-null here, and the code also serves as
                // the dictionary key for the label.
                text = dataManager.getDict(course.enroll_condition?.code!!)

                // For "expired_on", the transaction's end time is turned into a UTC date string,
                // formatted, and appended after a space, so the text reads the label then the
                // date.
                if (course.enroll_condition!!.code.equals("expired_on")) {
                    val endDate = DateTimeHelper.toUtcDateString(course.transaction?.datetime_end);
                    append(" " + DateTimeHelper.formatDateTimeComma(endDate));
                }
            }

            // The start button takes its tint and its enabled state straight from the enroll
            // condition. When it is disabled, the click listener set later does not fire.
            findViewById<LinearLayout>(ViewIds.btnStartLearning).apply {
                setBackgroundTintHex(course.enroll_condition!!.color)
                isEnabled = course.enroll_condition!!.is_clickable

                // The dependency icon follows is_dependency exactly: shown when it is true, gone
                // when it is false.
                if (course.enroll_condition!!.is_dependency) {
                    itemView.findViewById<ImageView>(ViewIds.imgDependency).visibility = View.VISIBLE
                } else {
                    itemView.findViewById<ImageView>(ViewIds.imgDependency).visibility = View.GONE
                }

                // The start date line appears only for scheduled conditions with case 1, shown as
                // "(label: formatted date)". Other cases leave tvStartDate as the layout set it.
                if (course.enroll_condition!!.is_schedule) {
                    if (course.enroll_condition!!.case == 1) {
                        val startDate =
                            DateTimeHelper.toUtcDateString(course.enroll_condition!!.schedule?.datetime_start)
                        itemView.findViewById<TextViewCustom>(ViewIds.tvStartDate).apply {
                            text = String.format(
                                "(%s: %s)",
                                dataManager.getDict("start_date"),
                                DateTimeHelper.formatDateDefault(startDate)
                            )
                            visibility = View.VISIBLE
                        }
                    }
                }
            }

            // The points section needs both the global gamification flag and this holder's
            // gamificationEnabled. When the global flag is off, layoutPoint is left as the layout
            // set it.
            if (dataManager.gamificationIsEnable) {
                if (gamificationEnabled) {
                    with(findViewById<LinearLayout>(ViewIds.layoutPoint)) {
                        visibility = View.VISIBLE
                        itemView.findViewById<ImageView>(ViewIds.imgPoint).setColorFilter(Color.parseColor(dataManager.primaryColor))

                        // When criteria is present but total_point is 0, the whole section and its
                        // info icon are hidden, even though the texts below are still filled in.
                        if (criteria != null){
                            if (criteria.total_point == 0) {
                                visibility = View.GONE
                                itemView.findViewById<ImageView>(ViewIds.imgPointInfo).visibility = View.GONE
                            }
                        }

                        // Current points use US digit grouping, so 1500 becomes "1,500", and a
                        // null criteria shows 0. pickChoice chooses the plural form of the point
                        // unit from current_point.
                        itemView.findViewById<TextViewCustom>(ViewIds.tvCurrentPoint).text =
                            String.format(
                                "%s %s %s",
                                dataManager.getDict("current"),
                                NumberFormat.getNumberInstance(Locale.US).format(criteria?.current_point ?: 0),
                                PluralFormatter.pickChoice(dataManager.getDict("point_unit"), criteria?.current_point)
                            )
                        itemView.findViewById<ImageView>(ViewIds.imgPointInfo).setOnClickListener {
                            // The detail screen opens when criteria is null or has a nonzero
                            // total_point. Opening it needs itemView's context to be an Activity
                            // and content_type's external_code to be non-null.
                            if (criteria == null || criteria.total_point != 0) {
                                CriteriaDetailActivity.launch(
                                    itemView.context as Activity,
                                    criteria,
                                    course.content_type?.external_code!!,
                                    course.id
                                )
                            }

                        }
                    }
                } else {
                    findViewById<LinearLayout>(ViewIds.layoutPoint).visibility = View.GONE
                }
            }

            // The enrolled count comes from the enroll condition's count of successful
            // transactions, set against course.capacity. The helper is given both the count text
            // and the unlimited views to fill.
            EnrollmentStatusHelper.updateEnrolledCount(
                limit = course.capacity,
                enrolledCount = course.enroll_condition!!.count_success_transaction,
                mDataManager = dataManager,
                tvEnrolled = findViewById(ViewIds.tvEnrolled),
                layoutUnlimited = findViewById(ViewIds.layoutUnlimited),
                tvUnlimited = findViewById(ViewIds.tvUnlimited)
            )

            // Instructor avatars go into four image slots plus an amount text, and the count label
            // uses the plural form that matches the list size.
            course.instructor_list?.let { instructors ->
                AvatarStackHelper.bindInstructorStack(
                    context = itemView.context,
                    layoutImageStack = findViewById(ViewIds.layoutImageStack),
                    img1 = findViewById(ViewIds.imgStack1),
                    img2 = findViewById(ViewIds.imgStack2),
                    img3 = findViewById(ViewIds.imgStack3),
                    img4 = findViewById(ViewIds.imgStack4),
                    layoutImageStack4 = findViewById(ViewIds.layoutImageStack4),
                    tvSize = findViewById(ViewIds.tvAmount),
                    mInstructorList = instructors
                )
                findViewById<TextViewCustom>(ViewIds.tvInstructorAmount).apply {
                    text = PluralFormatter.formatChoice(dataManager.getDict("instructors"), integer = instructors.size)
                    setTextColorHex(dataManager.primaryColor)
                }
            }
            // This runs after the binding above, so turning instructors off in DataManager hides
            // the stack even when a list was bound.
            if (course.instructor_list == null || !dataManager.instructorIsEnabled) {
                findViewById<LinearLayout>(ViewIds.layoutImageStack).visibility = View.GONE
            }

            findViewById<TextViewCustom>(ViewIds.tvPrice).apply {
                visibility = if (dataManager.coursePriceInfoIsEnable) View.VISIBLE else View.GONE

                // A null or 0.0 price shows "-"; any other price shows the baht sign and two
                // decimals. For example, 1250.5 gives "฿ 1250.50", and the text reads the label,
                // ": ", then that value.
                val priceString =
                    if (course.total_price == 0.0 || course.total_price == null) {
                        "-"
                    } else {
                        "฿ " + String.format("%.2f", course.total_price)
                    }
                text = dataManager.getDict("price") + ": " + priceString
            }
        }
    }

    fun setClickListeners() {
        with(itemView) {
            findViewById<LinearLayout>(ViewIds.btnStartLearning).setOnClickListener { onEnrollClick(it) }
            // The playlist button works only when both gamificationEnabled and the playlist flag
            // are on; otherwise it is hidden and gets no listener.
            if (gamificationEnabled && dataManager.learningPlaylistIsEnable) {
                findViewById<LinearLayout>(ViewIds.btnAddToPlaylist).setOnClickListener { onPlaylistClick(it) }
            } else {
                findViewById<LinearLayout>(ViewIds.btnAddToPlaylist).visibility = View.GONE
            }
            findViewById<TextViewCustom>(ViewIds.tvCancel).setOnClickListener { onCancelClick(it) }
        }
    }

    private fun onEnrollClick(view: View) {
        // Taps are blocked when is_dependency is true or when the enroll condition is null; only
        // an explicit false starts learning. For example, is_dependency = false calls
        // onStartLearning.
        if (course.enroll_condition?.is_dependency != false) {
            clickListener.onDependencyBlocked()
        } else {
            clickListener.onStartLearning()
        }
    }

    private fun onPlaylistClick(view: View) {
        // A missing content type is sent as id 0.
        addToPlaylistListener.addToPlaylist(course.content_type?.id ?: 0, course.id)
    }

    private fun onCancelClick(view: View) {
        clickListener.onCancel()
    }

    /**
     * Receives the card's three button outcomes: start, blocked by a dependency, and cancel. None
     * of them passes the course, so the implementer must know which course each holder was built
     * for.
     */
    interface CourseClickListener {
        fun onStartLearning()
        fun onDependencyBlocked()
        fun onCancel()
    }
}
