/*
 * Binds one exam's detail header in its constructor. It fills in the cover or tinted header,
 * title, expiry text, provider and category lines, code badge, mandatory pill, timing, tags,
 * question types, the test button, points, the playlist button and competency tags. The tag area
 * is the only part that is redrawn after construction. TagViewHelper gets this holder as its
 * see-more listener, and expand and collapse re-render the flexbox from the shared fields
 * tagScrollOffset, tagsExpanded, visibleTagCount, maxVisibleTags and hasMoreTags. User actions
 * leave through StartTestListener and the playlist listener.
 */
package com.talsazo.hrd.ui.main.content.main.exam.detail.unenroll.viewholder

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.config2.Preferences
import app.config2.SemanticColor
import com.talsazo.core.view.TextViewCustom
import com.talsazo.hrd.ViewIds
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.success.criteria.Criteria
import com.talsazo.hrd.data.model.response.success.exam.Exam
import com.talsazo.hrd.extension.loadCropped
import com.talsazo.hrd.extension.setBackgroundTintHex
import com.talsazo.hrd.extension.setGradientColorHex
import com.talsazo.hrd.extension.setGradientStroke
import com.talsazo.hrd.extension.setTextColorHex
import com.talsazo.hrd.helper.PluralFormatter
import com.talsazo.hrd.ui.main.criteria.CriteriaDetailActivity
import com.talsazo.hrd.ui.main.menu.mylibrary.competency.model.NewCompetency
import com.talsazo.hrd.ui.main.menu.mylibrary.competency.ui.dialog.CompetencyTagRenderer
import com.talsazo.hrd.util.ColorShade
import com.talsazo.hrd.util.ColorShades
import com.talsazo.hrd.util.DateTimeHelper
import com.talsazo.hrd.util.EnrollmentStatusHelper
import com.talsazo.hrd.util.LabelUtils
import com.talsazo.hrd.util.PlaylistActionHelper
import com.talsazo.hrd.util.QuestionHintBinder
import com.talsazo.hrd.util.TagViewHelper
import com.google.android.flexbox.FlexboxLayout
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import app.dictionary.Dictionary
import java.text.NumberFormat
import java.util.Locale

/**
 * All binding happens once in init, so a holder stays tied to the single exam passed in and is
 * never rebound to another item.
 */
class ExamViewHolder(
    context: Context,
    itemView: View,
    private val dataManager: DataManager,
    private val exam: Exam,
    startTestClickListener: StartTestListener,
    private val criteria: Criteria?,
    private val competencies: ArrayList<NewCompetency>?,
    private val isEnrolled: Boolean,
    private val playlistListener: PlaylistActionHelper.AddToPlaylistListener
) : RecyclerView.ViewHolder(itemView), TagViewHelper.OnSeeMoreListener, KoinComponent {
    /**
     * Index in tag_list where addExamTags starts adding views; 0 while collapsed and
     * maxVisibleTags after expand.
     */
    private var tagScrollOffset = 0
    private var tagsExpanded = false
    /**
     * Starts at 10 and is raised to the full tag count in init when hiding would leave only 1 to 5
     * tags behind.
     */
    private var maxVisibleTags = 10
    /**
     * Computed from the default limit of 10 before init runs; init may clear it afterwards for the
     * 1 to 5 hidden case.
     */
    private var hasMoreTags: Boolean = exam.tag_list.size > maxVisibleTags
    /**
     * Passed to addExamTags together with tagScrollOffset; it equals the whole list size once
     * expanded.
     */
    private var visibleTagCount = 0

    /**
     * Resolved from Koin on first .value, which happens only in the renderCompetencies call at the
     * end of init.
     */
    private val competencyService: Lazy<Preferences> = inject()
    private val competencyRepository: Lazy<Dictionary> = inject()

    init {
        // A null or empty image hides the cover and shows a plain header tinted with primaryColor;
        // otherwise the cropped image is loaded and the header is hidden.
        if (exam.image.isNullOrEmpty()) {
            itemView.findViewById<View>(ViewIds.layoutCover).visibility = View.GONE
            itemView.findViewById<View>(ViewIds.headerLayout).visibility = View.VISIBLE
            itemView.findViewById<View>(ViewIds.headerLayout)
                .setBackgroundTintHex(dataManager.primaryColor)
        } else {
            itemView.findViewById<ImageView>(ViewIds.imgCover)
                .loadCropped(exam.image)
            itemView.findViewById<View>(ViewIds.layoutCover).visibility = View.VISIBLE
            itemView.findViewById<View>(ViewIds.headerLayout).visibility = View.GONE
        }

        val examLabel: String? = dataManager.getDict("exam")
        (itemView.findViewById<View>(ViewIds.tvType) as TextViewCustom).text = examLabel

        // The slot name wins when present and non-empty; otherwise the exam name is used.
        if (!exam.slot?.name.isNullOrEmpty()) {
            (itemView.findViewById<View>(ViewIds.tvTitle) as TextView).text = exam.slot!!.name
        } else {
            (itemView.findViewById<View>(ViewIds.tvTitle) as TextViewCustom).text = exam.name
        }

        // Expiry text has three sources: the doing period duration (enrolled, no transaction), the
        // transaction end (enrolled), or the doing period end (not enrolled).
        if (isEnrolled) {
            if (exam.transaction == null) {
                // A null duration does not match 0 here, so it falls to the else branch and is
                // formatted as 0 days rather than no_expiry.
                if (exam.content_period_doing?.duration?.toInt() == 0) {
                    (itemView.findViewById<View>(ViewIds.tvExpiry) as TextViewCustom).text =
                        dataManager.getDict("no_expiry")
                } else {
                    (itemView.findViewById<View>(ViewIds.tvExpiry) as TextViewCustom).text = String.format(
                        "%s %s",
                        PluralFormatter.formatChoice(
                            dataManager.getDict("days"),
                            DateTimeHelper.secondsToDays(
                                exam.content_period_doing?.duration?.toInt() ?: 0
                            )
                        ),
                        dataManager.getDict("of_testing_period")
                    )
                }
            } else {
                if (exam.transaction.datetime_end == null) {
                    (itemView.findViewById<View>(ViewIds.tvExpiry) as TextViewCustom).text =
                        dataManager.getDict("no_expiry")
                } else {
                    // The end time is converted to a UTC date string first, then rendered as
                    // relative text after the expired_on label.
                    val date = DateTimeHelper.toUtcDateString(exam.transaction.datetime_end)
                    val timeAgo = DateTimeHelper.formatTimeAgo(dataManager, date)
                    (itemView.findViewById<View>(ViewIds.tvExpiry) as TextViewCustom).text = String.format(
                        "%s %s",
                        dataManager.getDict("expired_on"),
                        timeAgo
                    )
                }
            }
        } else {
            // Unenrolled users see the doing period end, not a transaction end.
            if (exam.content_period_doing?.datetime_end == null) {
                (itemView.findViewById<View>(ViewIds.tvExpiry) as TextViewCustom).text =
                    dataManager.getDict("no_expiry")
            } else {
                val date = DateTimeHelper.toUtcDateString(exam.content_period_doing.datetime_end)
                val timeAgo = DateTimeHelper.formatTimeAgo(dataManager, date)
                (itemView.findViewById<View>(ViewIds.tvExpiry) as TextViewCustom).text = String.format(
                    "%s %s",
                    dataManager.getDict("expired_on"),
                    timeAgo
                )
            }
        }

        // The provider line appears only when the feature flag is on and a provider name exists;
        // otherwise its layout visibility is left unchanged.
        if (dataManager.providerIsEnabled) {
            exam.provider?.name?.let {
                (itemView.findViewById<View>(ViewIds.tvProvider) as TextViewCustom).text = String.format(
                    "%s: %s",
                    dataManager.getDict("content_provider"),
                    it
                )
                (itemView.findViewById<View>(ViewIds.tvProvider) as TextViewCustom).visibility =
                    View.VISIBLE
            }
        }

        // Shown only when a category name exists; no flag is checked here, unlike the provider
        // line.
        exam.category?.name?.let {
            (itemView.findViewById<View>(ViewIds.tvCategory) as TextViewCustom).text = String.format(
                "%s: %s",
                dataManager.getDict("category"),
                it
            )
            (itemView.findViewById<View>(ViewIds.tvCategory) as TextViewCustom).visibility = View.VISIBLE
        }

        (itemView.findViewById<View>(ViewIds.tvId) as TextViewCustom).text =
            String.format("%s : %s", dataManager.getDict("test_id"), exam.code)
        // Text and a 2-wide stroke both use contentExamColor, so the badge reads as an outlined
        // chip.
        itemView.findViewById<TextViewCustom>(ViewIds.tvId).apply {
            setTextColorHex(dataManager.contentExamColor)
            setGradientStroke(
                2,
                dataManager.contentExamColor
            )
        }
        // Text is set first, but a null or empty code hides the badge entirely.
        if (exam.code == null || exam.code.isEmpty()) {
            (itemView.findViewById<View>(ViewIds.tvId))
                .visibility = View.GONE
        }

        itemView.findViewById<TextViewCustom>(ViewIds.tvMandatory)
            .apply {
                // Null is treated as not mandatory; only an explicit true shows the pill.
                visibility = if (exam.is_mandatory == true) View.VISIBLE else View.GONE
                text = dataManager.getDict("mandatory")
                // The background uses the 50 shade and the text the 500 shade of the same semantic
                // blue, so the pill stays legible.
                val blueColor = dataManager.getSemanticColor(SemanticColor.BLUE)
                this.setBackgroundTintHex(
                    ColorShades.getShadedHex(blueColor, ColorShade.SHADE_50)
                )
                this.setTextColorHex(ColorShades.getShadedHex(blueColor, ColorShade.SHADE_500))
            }

        // A test_time type of 0 shows the unlimited label; any other type formats the duration
        // through formatHoursMinutes.
        val duration = if (exam.condition.test_time.type == 0) dataManager.getDict("unlimited")
        else DateTimeHelper.formatHoursMinutes(
            dataManager,
            exam.condition.test_time.duration.toInt()
        )
        (itemView.findViewById<View>(ViewIds.tvTiming) as TextViewCustom).text =
            String.format("%s : %s", dataManager.getDict("timing"), duration)

        (itemView.findViewById<View>(ViewIds.tvTagTitle) as TextViewCustom).text =
            dataManager.getDict("tag")

        // Hides the whole tag section; addExamTags below is still called, with a count of 0.
        if (exam.tag_list.isEmpty()) {
            (itemView.findViewById<View>(ViewIds.layoutTag) as LinearLayout).visibility =
                View.GONE
        }

        // With 13 tags, 3 would be hidden, which is in 1..5, so all 13 show with no see-more. With
        // 16 tags, 6 are hidden, so 10 show with see-more. With 8 tags the value is -2 and nothing
        // changes.
        val hiddenTagAmount = exam.tag_list.size - maxVisibleTags
        if (hiddenTagAmount in 1..5) {
            maxVisibleTags = exam.tag_list.size
            hasMoreTags = false
        }

        // Equals min(tag count, maxVisibleTags).
        visibleTagCount =
            if (exam.tag_list.size <= maxVisibleTags) exam.tag_list.size else maxVisibleTags
        // Passing this registers the holder as the see-more listener, so expand and collapse are
        // called back from the tag views.
        TagViewHelper(
            itemView.context
        ).addExamTags(
            itemView.findViewById<View>(ViewIds.layoutItemTag) as FlexboxLayout,
            exam.tag_list,
            tagScrollOffset,
            visibleTagCount,
            dataManager,
            hasMoreTags,
            tagsExpanded,
            this
        )

        // Question type hints are appended into layoutQuestionType from exam.question_type_list.
        QuestionHintBinder(itemView.context, dataManager)
            .addQuestionTypes(
                exam.question_type_list,
                itemView.findViewById<View>(ViewIds.layoutQuestionType) as LinearLayout
            )

        // Determine the label type based on the status code
        val labelUtils = LabelUtils()
        // The status code decides the label text, button color, enabled state and lock icon
        // together.
        val label: LabelUtils.Label = labelUtils.createEnrollLabel(
            itemView.context,
            dataManager,
            EnrollmentStatusHelper.getExamStatusCode(exam),
            "exam.exam"
        )

        (itemView.findViewById<View>(ViewIds.tvTesting) as TextViewCustom).text = label.label
        val btnTesting =
            itemView.findViewById<LinearLayout>(ViewIds.btnTesting)
        // Color and enabled state come from the label first; the is_allow_enroll check below may
        // override both, so it must stay after this.
        btnTesting.setGradientColorHex(label.color)
        btnTesting.isEnabled = label.isEnable

        if (exam.content_period_enroll?.datetime_start?.isNotEmpty() == true
            && exam.content_period_enroll.datetime_end?.isNotEmpty() == true
        ) {
            (itemView.findViewById<View>(ViewIds.tvOpenToEnroll) as TextViewCustom).text =
                (dataManager.getDict("open_to_enroll") + ": "
                        + DateTimeHelper.formatDateRange(
                    exam.content_period_enroll?.datetime_start.orEmpty(),
                    exam.content_period_enroll?.datetime_end.orEmpty()
                ))
            (itemView.findViewById<View>(ViewIds.tvOpenToEnroll) as TextViewCustom)
                .visibility = View.VISIBLE
        }

        (itemView.findViewById<View>(ViewIds.imgLock) as ImageView).visibility =
            if (label.iconLock) View.VISIBLE else View.GONE

        // False or null both disable the button and repaint it with buttonDisableColor, whatever
        // the label said.
        if (exam.is_allow_enroll != true) {
            itemView.findViewById<LinearLayout>(ViewIds.btnTesting)
                .setGradientColorHex(
                    dataManager.buttonDisableColor
                )
            itemView.findViewById<LinearLayout>(ViewIds.btnTesting).isEnabled = false
        }

        // Status code 15 routes taps to onStartTest; every other code routes them to onRetakeTest.
        // The listener is set even when the button was disabled above.
        if (EnrollmentStatusHelper.getExamStatusCode(exam) == 15) {
            itemView.findViewById<LinearLayout>(ViewIds.btnTesting)
                .setOnClickListener { startTestClickListener.onStartTest() }
        } else {
            itemView.findViewById<LinearLayout>(ViewIds.btnTesting)
                .setOnClickListener { startTestClickListener.onRetakeTest() }
        }

        // With gamification on but the user not enrolled, layoutPoint keeps its layout visibility;
        // only the disabled flag hides it explicitly.
        if (dataManager.gamificationIsEnable) {
            if (isEnrolled) {
                itemView.findViewById<LinearLayout>(ViewIds.layoutPoint).visibility = View.VISIBLE

                itemView.findViewById<ImageView>(ViewIds.imgPoint)
                    .setColorFilter(Color.parseColor(dataManager.primaryColor))
                // A criteria with 0 total points hides the point row and info icon. A null
                // criteria keeps them visible and shows 0.
                if (criteria != null && criteria.total_point == 0) {
                    itemView.findViewById<LinearLayout>(ViewIds.layoutPoint).visibility = View.GONE
                    itemView.findViewById<ImageView>(ViewIds.imgPointInfo).visibility = View.GONE
                }
                (itemView.findViewById<View>(ViewIds.tvTotalPoint) as TextViewCustom).text = String.format(
                    "%s %s %s",
                    dataManager.getDict("total"),
                    NumberFormat.getNumberInstance(Locale.US).format(criteria?.total_point ?: 0),
                    PluralFormatter.pickChoice(dataManager.getDict("point_unit"), criteria?.total_point)
                )

                // The click does nothing when total_point is 0, and returns early when
                // content_type or its external_code is null; a null criteria is still passed to
                // launch.
                itemView.findViewById<ImageView>(ViewIds.imgPointInfo).setOnClickListener {
                    // Don't open CriteriaDetailActivity when total_point is 0
                    if (!(criteria != null && criteria.total_point == 0)) {
                        CriteriaDetailActivity.launch(
                            itemView.context as Activity,
                            criteria,
                            exam.content_type
                                ?.external_code ?: return@setOnClickListener,
                            exam.id
                        )
                    }
                }
            }
        } else {
            itemView.findViewById<LinearLayout>(ViewIds.layoutPoint).visibility = View.GONE
        }

        // The playlist button is shown only for enrolled users with the playlist feature on; a
        // missing content type id is sent as 0.
        if (isEnrolled && dataManager.learningPlaylistIsEnable) {
            val playlistButton = itemView.findViewById<TextViewCustom>(ViewIds.btnAddToPlaylist)
            playlistButton.visibility = View.VISIBLE
            playlistButton.setOnClickListener {
                playlistListener.addToPlaylist(
                    exam.content_type?.id ?: 0,
                    exam.id
                )
            }
        } else {
            itemView.findViewById<TextViewCustom>(ViewIds.btnAddToPlaylist).visibility = View.GONE
        }
        // Competencies are rendered into layout_competency using the two lazily injected objects.
        CompetencyTagRenderer.renderCompetencies(
            itemView.context,
            competencyService.value,
            competencyRepository.value,
            competencies,
            itemView.findViewById(ViewIds.layout_competency),
            false
        )

    }

    /**
     * Implemented by the host so the holder itself never starts a test; the choice between the two
     * calls is made from the status code in init.
     */
    interface StartTestListener {
        fun onStartTest()
        fun onRetakeTest()
    }

    /**
     * Removes the child at index maxVisibleTags, the slot right after the first maxVisibleTags tag
     * views, then appends the remaining tags from that offset. With 16 tags, child 10 is removed
     * and tags 10 through 15 are added. Calling it twice without collapse would remove a real tag
     * view.
     */
    override fun expand() {
        tagsExpanded = true
        tagScrollOffset = maxVisibleTags
        visibleTagCount = exam.tag_list.size

        (itemView.findViewById<View>(ViewIds.layoutItemTag) as FlexboxLayout)
            .removeViewAt(
                maxVisibleTags
            )
        TagViewHelper(
            itemView.context
        ).addExamTags(
            itemView.findViewById<View>(ViewIds.layoutItemTag) as FlexboxLayout,
            exam.tag_list,
            tagScrollOffset,
            visibleTagCount,
            dataManager,
            hasMoreTags,
            tagsExpanded,
            this
        )
    }

    /**
     * Undoes expand by clearing the flexbox with resetTags and redrawing from offset 0 with the
     * collapsed count, the same arguments init used.
     */
    override fun collapse() {
        tagsExpanded = false
        tagScrollOffset = 0
        visibleTagCount =
            if (exam.tag_list.size <= maxVisibleTags) exam.tag_list.size else maxVisibleTags

        TagViewHelper(
            itemView.context
        ).resetTags(
            itemView.findViewById<View>(ViewIds.layoutItemTag) as FlexboxLayout
        )
        TagViewHelper(
            itemView.context
        ).addExamTags(
            itemView.findViewById<View>(ViewIds.layoutItemTag) as FlexboxLayout,
            exam.tag_list,
            tagScrollOffset,
            visibleTagCount,
            dataManager,
            hasMoreTags,
            tagsExpanded,
            this
        )
    }
}
