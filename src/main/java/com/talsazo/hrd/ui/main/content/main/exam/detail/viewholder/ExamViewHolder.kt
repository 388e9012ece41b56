/*
 * Binds one exam's detail card in a RecyclerView, with all of the work done in the init block.
 * That block fills itemView from the Exam, the DataManager's dictionary, colors and feature flags,
 * and the optional Criteria and competency list. The start button's label and enabled state are
 * set by several blocks in turn, and each later block can override an earlier one. Clicks on the
 * button go to StartTestClickListener. Tag paging state lives in the holder's fields, and expand
 * and collapse change it when TagViewHelper calls back through OnSeeMoreListener.
 */
package com.talsazo.hrd.ui.main.content.main.exam.detail.viewholder

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.talsazo.core.view.TextViewCustom
import com.talsazo.hrd.ViewIds
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.success.criteria.Criteria
import com.talsazo.hrd.data.model.response.success.exam.Exam
import com.talsazo.hrd.extension.loadCropped
import com.talsazo.hrd.extension.setBackgroundTintHex
import com.talsazo.hrd.extension.setGradientColorHex
import com.talsazo.hrd.extension.setStrokeHexWithFill
import com.talsazo.hrd.extension.setTextColorHex
import com.talsazo.hrd.helper.PluralFormatter
import com.talsazo.hrd.ui.main.criteria.CriteriaDetailActivity
import com.talsazo.hrd.ui.main.menu.mylibrary.competency.model.NewCompetency
import com.talsazo.hrd.ui.main.menu.mylibrary.competency.ui.dialog.CompetencyTagRenderer
import com.talsazo.hrd.util.ColorShade
import com.talsazo.hrd.util.ColorShades
import com.talsazo.hrd.util.DateTimeHelper
import com.talsazo.hrd.util.EnrollmentStatusHelper
import com.talsazo.hrd.util.PlaylistActionHelper
import com.talsazo.hrd.util.QuestionHintBinder
import com.talsazo.hrd.util.TagViewHelper
import com.google.android.flexbox.FlexboxLayout
import app.config2.Preferences
import app.config2.SemanticColor
import app.dictionary.Dictionary
import java.text.NumberFormat
import java.util.ArrayList
import java.util.Locale
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

/**
 * The exam, position, criteria and flags are fixed at construction. The init block reads them
 * once, so the views show the values passed in at that time.
 */
class ExamViewHolder(
    context: Context,
    itemView: View,
    private val dataManager: DataManager,
    private val exam: Exam,
    private val position: Int,
    startTestClickListener: StartTestClickListener,
    private val criteria: Criteria?,
    private val competencies: ArrayList<NewCompetency>?,
    private val showCompetency: Boolean,
    private val playlistListener: PlaylistActionHelper.AddToPlaylistListener
) : RecyclerView.ViewHolder(itemView), TagViewHelper.OnSeeMoreListener, KoinComponent {

    /**
     * These five fields hold the tag paging state shared by init, expand and collapse. Tags from
     * tagStartIndex up to, but not including, tagEndIndex are the ones added to the flexbox.
     */
    private var tagsExpanded = false
    private var tagStartIndex = 0
    private var maxVisibleTags = 10
    /**
     * This is computed with the starting limit of 10, before init may raise maxVisibleTags. Init
     * then clears it again when only one to five tags would be left over.
     */
    private var hasMoreTags = exam.tag_list.size > maxVisibleTags
    private var tagEndIndex = 0

    /**
     * Koin resolves these lazily on first read, which happens when init reaches
     * renderCompetencies.
     */
    private val competencyPresenter by inject<Preferences>()
    private val competencyHelper by inject<Dictionary>()

    /**
     * The click handler calls exactly one of these, chosen from the dependency flag, the passcode
     * flag and the attempt state.
     */
    interface StartTestClickListener {
        fun onStartTest()
        fun onDependencyBlocked()
        fun onPasscodeRequired()
    }

    init {
        // With no image, the cover is hidden and the header is shown instead, tinted with the
        // primary color.
        if (exam.image.isNullOrEmpty()) {
            itemView.findViewById<ConstraintLayout>(ViewIds.layoutCover).visibility = GONE
            itemView.findViewById<RelativeLayout>(ViewIds.headerLayout).visibility = VISIBLE
            itemView.findViewById<RelativeLayout>(ViewIds.headerLayout).setBackgroundTintHex(dataManager.primaryColor)
        } else {
            val img = itemView.findViewById<ImageView>(ViewIds.imgCover)
            img.loadCropped(exam.image)
            itemView.findViewById<ConstraintLayout>(ViewIds.layoutCover).visibility = VISIBLE
            itemView.findViewById<RelativeLayout>(ViewIds.headerLayout).visibility = GONE
        }
        // title
        itemView.findViewById<TextViewCustom>(ViewIds.tvType).text = dataManager.getDict("exam")
        // A non-empty slot name takes precedence over the exam's own name.
        if (exam.slot?.name.isNullOrEmpty()) {
            itemView.findViewById<TextViewCustom>(ViewIds.tvName).text = exam.name
        } else {
            itemView.findViewById<TextViewCustom>(ViewIds.tvName).text = exam.slot?.name ?: exam.name
        }

        // expired_on
        if (position == 0) {
            if (exam.transaction?.datetime_end == null) {
                itemView.findViewById<TextViewCustom>(ViewIds.tvExpire).text = dataManager.getDict("no_expiry")
            } else {
                val expiredDate = DateTimeHelper.toUtcDateString(exam.transaction?.datetime_end)
                itemView.findViewById<TextViewCustom>(ViewIds.tvExpire).text =
                    "${dataManager.getDict("expired_on")} ${DateTimeHelper.formatDisplayDate(expiredDate)}"
            }
        } else {
            // A type_expire of null hides the label. 0 shows no_expiry, and 1 shows the formatted
            // end date. Any other value leaves the label as the layout defined it.
            when (exam.content_period_doing?.type_expire) {
                null -> {
                    itemView.findViewById<TextViewCustom>(ViewIds.tvExpire).visibility = GONE
                }

                0 -> {
                    itemView.findViewById<TextViewCustom>(ViewIds.tvExpire).text = dataManager.getDict("no_expiry")
                }

                1 -> {
                    val expiredDate = DateTimeHelper.toUtcDateString(exam.content_period_doing?.datetime_end)
                    itemView.findViewById<TextViewCustom>(ViewIds.tvExpire).text =
                        "${dataManager.getDict("expired_on")} : ${DateTimeHelper.formatDisplayDate(expiredDate)}"
                }
            }
        }

        // content_provider
        if (dataManager.providerIsEnabled) {
            exam.provider?.name?.let {
                itemView.findViewById<TextViewCustom>(ViewIds.tvProvider).text =
                    (String.format("%s: %s", dataManager.getDict("content_provider"), it))
                itemView.findViewById<TextViewCustom>(ViewIds.tvProvider).visibility = VISIBLE
            }
        }

        // category
        exam.category?.name?.let {
            itemView.findViewById<TextViewCustom>(ViewIds.tvCategory).text = String.format(
                "%s: %s",
                dataManager.getDict("category"),
                it
            )
            itemView.findViewById<TextViewCustom>(ViewIds.tvCategory).visibility = VISIBLE

        }

        // test_id
        itemView.findViewById<TextViewCustom>(ViewIds.tvId).text =
            String.format("%s : %s", dataManager.getDict("test_id"), exam.code)
        itemView.findViewById<TextViewCustom>(ViewIds.tvId).setTextColorHex(dataManager.contentExamColor)
        itemView.findViewById<TextViewCustom>(ViewIds.tvId).setStrokeHexWithFill(2, dataManager.contentExamColor)
        // The label text is formatted before this check, so a null or empty code still gets text.
        // It is then hidden.
        if (exam.code.isNullOrEmpty()) {
            itemView.findViewById<TextViewCustom>(ViewIds.tvId).visibility = GONE
        }

        // mandatory
        val mandatory = exam.is_mandatory == true
        itemView.findViewById<TextViewCustom>(ViewIds.tvMandatory).apply {
            visibility = if (mandatory) VISIBLE else GONE
            text = dataManager.getDict("mandatory")
            setBackgroundTintHex(
                ColorShades.getShadedHex(dataManager.getSemanticColor(SemanticColor.BLUE), ColorShade.SHADE_50)
            )
            setTextColorHex(
                ColorShades.getShadedHex(dataManager.getSemanticColor(SemanticColor.BLUE), ColorShade.SHADE_500)
            )
        }

        // timing
        val duration = if (exam.condition.test_time.type == 0) {
            dataManager.getDict("unlimited")
        } else {
            DateTimeHelper.formatHoursMinutes(dataManager, exam.condition.test_time.duration.toInt())
        }
        itemView.findViewById<TextViewCustom>(ViewIds.tvTiming).text =
            String.format("%s : %s", dataManager.getDict("timing"), duration)

        // tags
        itemView.findViewById<TextViewCustom>(ViewIds.tvTagTitle).text = dataManager.getDict("tag")
        if (exam.tag_list.isEmpty()) {
            itemView.findViewById<LinearLayout>(ViewIds.layoutTag).visibility = GONE
        }
        // Show every tag when only a few would be left hidden
        val remainingTags = exam.tag_list.size - maxVisibleTags
        if (remainingTags in 1..5) {
            maxVisibleTags = exam.tag_list.size
            hasMoreTags = false
        }

        // Clamps the end of the first page to the list size.
        tagEndIndex = if (exam.tag_list.size <= maxVisibleTags) exam.tag_list.size else maxVisibleTags
        TagViewHelper(itemView.context).addExamTags(
            itemView.findViewById<FlexboxLayout>(ViewIds.layoutItemTag), exam.tag_list, tagStartIndex, tagEndIndex, dataManager,
            hasMoreTags, tagsExpanded, this
        )

        // question types
        QuestionHintBinder(itemView.context, dataManager).addQuestionTypes(
            exam.question_type_list,
            itemView.findViewById<LinearLayout>(
                ViewIds.layoutQuestionType
            )
        )

        // status-button
        val statusDisplay = QuestionHintBinder(itemView.context, dataManager).createStatusLabel(
            exam.progress.count_submit,
            exam.progress.status,
            exam.progress.is_allow_test
        )
        itemView.findViewById<TextViewCustom>(ViewIds.tvTesting).text = dataManager.getDict(exam.progress.status_label)
        // For the expired_on label, the transaction's end date and time are appended to the
        // dictionary text.
        if (exam.progress.status_label == "expired_on") {
            val date = DateTimeHelper.toUtcDateString(exam.transaction?.datetime_end)
            itemView.findViewById<TextViewCustom>(ViewIds.tvTesting).append(" " + DateTimeHelper.formatDateTimeComma(date))
        }
        itemView.findViewById<LinearLayout>(ViewIds.btnTesting).setGradientColorHex(statusDisplay.color)
        itemView.findViewById<LinearLayout>(ViewIds.btnTesting).isEnabled = statusDisplay.isEnabled()

        itemView.findViewById<TextViewCustom>(ViewIds.tvStartDate).visibility = GONE

        // A missing transaction overrides the status text with enroll but keeps the enabled state
        // from the label above.
        if (exam.transaction == null) {
            itemView.findViewById<TextViewCustom>(ViewIds.tvTesting).text = dataManager.getDict("enroll")
        }
        // Status code 10 turns the button off, relabels it, and shows the start date. This relies
        // on transaction being non-null whenever the code is 10, because the non-null assertion
        // throws otherwise.
        if (EnrollmentStatusHelper.getExamStatusCode(exam) == 10) {
            itemView.findViewById<LinearLayout>(ViewIds.btnTesting).setBackgroundTintHex(dataManager.buttonDisableColor)
            itemView.findViewById<LinearLayout>(ViewIds.btnTesting).isEnabled = false
            itemView.findViewById<TextViewCustom>(ViewIds.tvTesting).text = dataManager.getDict("start_testing")
            val startDate = DateTimeHelper.toUtcDateString(exam.transaction!!.datetime_start)
            itemView.findViewById<TextViewCustom>(ViewIds.tvStartDate).text =
                String.format("(%s: %s)", dataManager.getDict("start_date"), DateTimeHelper.formatDisplayDate(startDate))
            itemView.findViewById<TextViewCustom>(ViewIds.tvStartDate).visibility = VISIBLE
        }

        // The listener is attached only if the button is still enabled after the blocks above. A
        // later block can still disable it.
        if (itemView.findViewById<LinearLayout>(ViewIds.btnTesting).isEnabled) {
            itemView.findViewById<LinearLayout>(ViewIds.btnTesting).setOnClickListener {
                // Comparing with false sends a null is_dependency to the second branch, which can
                // call onStartTest.
                if (exam.is_dependency == false) {
                    when {
                        // Both branches check passcode cases first. These are a first attempt with
                        // no recorded progress_exam, or an allowed retry with result_status 0.
                        // Only the fallback case differs between the two branches.
                        exam.progress.progress_exam == null && exam.is_passcode == true -> {
                            startTestClickListener.onPasscodeRequired() // No previous attempt and passcode required
                        }

                        exam.progress.is_allow_test && exam.progress.result_status == 0 && exam.is_passcode == true -> {
                            startTestClickListener.onPasscodeRequired() // Retry allowed and passcode required
                        }

                        else -> {
                            startTestClickListener.onDependencyBlocked()
                        }
                    }
                } else {
                    when {
                        exam.progress.progress_exam == null && exam.is_passcode == true -> {
                            startTestClickListener.onPasscodeRequired()
                        }

                        exam.progress.is_allow_test && exam.progress.result_status == 0 && exam.is_passcode == true -> {
                            startTestClickListener.onPasscodeRequired()
                        }

                        else -> {
                            startTestClickListener.onStartTest()
                        }
                    }
                }
            }
        }

        // The button is dimmed to half opacity for any status outside -2, 0, 21 and 22. This is
        // separate from its enabled state.
        if (
            exam.progress.status != -2 &&
            exam.progress.status != 22 &&
            exam.progress.status != 0 &&
            exam.progress.status != 21
        ) {
            itemView.findViewById<LinearLayout>(ViewIds.btnTesting).alpha = 0.5F
        }

        // When gamification is on but showCompetency is false, the points row is left as the
        // layout defined it.
        if (dataManager.gamificationIsEnable) {
            if (showCompetency) {
                itemView.findViewById<LinearLayout>(ViewIds.layoutPoint).visibility = VISIBLE
                itemView.findViewById<ImageView>(ViewIds.imgPoint).setColorFilter(Color.parseColor(dataManager.primaryColor))

                // A criteria with a total_point of 0 hides both the points row and its info icon.
                // A null criteria keeps them shown.
                if (criteria != null && criteria.total_point == 0) {
                    itemView.findViewById<LinearLayout>(ViewIds.layoutPoint).visibility = GONE
                    itemView.findViewById<ImageView>(ViewIds.imgPointInfo).visibility = GONE
                }

                // The count is grouped in the US style, so 1234 becomes 1,234. A null
                // current_point prints as 0, and the raw, possibly null, value picks the plural
                // form of point_unit.
                itemView.findViewById<TextViewCustom>(ViewIds.tvCurrentPoint).text = String.format(
                    "%s %s %s",
                    dataManager.getDict("current"),
                    NumberFormat.getNumberInstance(
                        Locale.US
                    ).format(criteria?.current_point ?: 0),
                    PluralFormatter.pickChoice(
                        dataManager.getDict("point_unit"),
                        criteria?.current_point
                    )
                )

                itemView.findViewById<ImageView>(ViewIds.imgPointInfo).setOnClickListener {
                    // This check matches the one above. With a total_point of 0 the icon is
                    // already hidden, and a null criteria still launches. A missing content_type
                    // or external_code opens nothing.
                    if (criteria == null || criteria.total_point != 0) {
                        CriteriaDetailActivity.launch(
                            itemView.context as Activity,
                            criteria,
                            exam.content_type?.external_code ?: return@setOnClickListener,
                            exam.id
                        )
                    }
                }
            }
        } else {
            itemView.findViewById<LinearLayout>(ViewIds.layoutPoint).visibility = GONE
        }

        // Only an explicit true shows the dependency icon. Both null and false hide it.
        if (exam.is_dependency == true) {
            itemView.findViewById<ImageView>(ViewIds.imgDependency).visibility = VISIBLE
        } else {
            itemView.findViewById<ImageView>(ViewIds.imgDependency).visibility = GONE
        }

        // A content period that has not started yet overrides the earlier text and disables the
        // button. This runs after the click listener was attached.
        if (exam.content_period_doing?.datetime_start != null &&
            DateTimeHelper.isFuture(exam.content_period_doing?.datetime_start)
        ) {
            itemView.findViewById<TextViewCustom>(ViewIds.tvTesting).text = dataManager.getDict("start_learning")
            itemView.findViewById<LinearLayout>(ViewIds.btnTesting).setBackgroundTintHex(dataManager.buttonDisableColor)
            itemView.findViewById<LinearLayout>(ViewIds.btnTesting).isEnabled = false
        }

        // Both showCompetency and the playlist feature flag must be on. A missing content_type
        // sends an id of 0 to the listener.
        if (showCompetency && dataManager.learningPlaylistIsEnable) {
            itemView.findViewById<TextViewCustom>(ViewIds.tvAddToPlaylist).apply {
                visibility = VISIBLE
                setOnClickListener {
                    playlistListener.addToPlaylist(exam.content_type?.id ?: 0, exam.id)
                }
            }
        } else {
            itemView.findViewById<TextViewCustom>(ViewIds.tvAddToPlaylist).visibility = GONE
        }

        CompetencyTagRenderer.renderCompetencies(
            itemView.context,
            competencyPresenter,
            competencyHelper,
            competencies,
            itemView.findViewById(ViewIds.layout_competency)
        )
    }

    /**
     * Called from the see-more view. It removes the child at index maxVisibleTags and then appends
     * the tags from maxVisibleTags to the end of the list, keeping the first page in place.
     */
    override fun expand() {
        tagsExpanded = true
        tagStartIndex = maxVisibleTags
        tagEndIndex = exam.tag_list.size
        itemView.findViewById<FlexboxLayout>(ViewIds.layoutItemTag).removeViewAt(maxVisibleTags)
        TagViewHelper(itemView.context).addExamTags(
            itemView.findViewById<FlexboxLayout
                    >(ViewIds.layoutItemTag),
            exam.tag_list,
            tagStartIndex,
            tagEndIndex,
            dataManager,
            hasMoreTags,
            tagsExpanded,
            this
        )
    }

    /**
     * Clears the flexbox completely and re-adds the first page of tags from index 0, using the
     * same clamp as init, so the layout matches the initial bind.
     */
    override fun collapse() {
        tagsExpanded = false
        tagStartIndex = 0
        tagEndIndex = if (exam.tag_list.size <= maxVisibleTags) exam.tag_list.size else maxVisibleTags
        TagViewHelper(itemView.context).resetTags(itemView.findViewById<FlexboxLayout
                >(ViewIds.layoutItemTag))
        TagViewHelper(itemView.context).addExamTags(
            itemView.findViewById<FlexboxLayout
                    >(ViewIds.layoutItemTag),
            exam.tag_list,
            tagStartIndex,
            tagEndIndex,
            dataManager,
            hasMoreTags,
            tagsExpanded,
            this
        )
    }

}
