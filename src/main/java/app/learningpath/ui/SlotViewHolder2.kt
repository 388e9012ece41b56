/*
 * Binds one row of a learning-path schedule in a RecyclerView. A row is either a section header or
 * a content slot, drawn on a path line whose colours, heights and images come from the learning
 * path's theme config. bind stores the row's position and schedule entry and derives the passed
 * and completed flags. It then applies text colours, runs bindItemType for the position and row
 * type, and finally draws the path segments. For slot rows, bindItemType calls bindSlotState to
 * pick the icon, lock look, progress text and pie progress, and clicks open a section or content
 * detail dialog.
 */
package app.learningpath.ui

import android.animation.ObjectAnimator
import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.talsazo.core.view.TextViewCustom
import com.talsazo.hrd.ViewIds
import com.talsazo.hrd.custom.dialog.custom.ContentDetailDialog
import com.talsazo.hrd.custom.dialog.custom.SectionDescriptionDialog
import com.talsazo.hrd.custom.view.PathDrawable
import com.talsazo.hrd.custom.view.PieProgressDrawable
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.base.BaseThemeConfig
import com.talsazo.hrd.data.model.response.success.learningpath.LearningPath
import com.talsazo.hrd.data.model.response.success.material.SchedulePath
import com.talsazo.hrd.extension.loadResourceNoTransition
import com.talsazo.hrd.extension.loadWithBlank
import com.talsazo.hrd.extension.setBackgroundColorRes
import com.talsazo.hrd.extension.setBackgroundTintHex
import com.talsazo.hrd.extension.setImageTintHex
import com.talsazo.hrd.extension.setImageTintRes
import com.talsazo.hrd.extension.setTextColorHex
import com.talsazo.hrd.extension.setTextColorRes
import com.talsazo.hrd.helper.PluralFormatter
import com.talsazo.hrd.util.ColorShade
import com.talsazo.hrd.util.ColorShades
import com.talsazo.hrd.util.ContentTypeHelper
import com.talsazo.hrd.util.DateTimeHelper
import com.talsazo.hrd.util.DisplayUtil
import com.talsazo.hrd.util.EnrollmentStatusHelper
import com.talsazo.hrd.util.ProgressStatusHelper
import com.talsazo.hrd.util.SlotContentHelper
import com.talsazo.kha.R
import com.google.android.material.imageview.ShapeableImageView
import numerics.PercentUtils

/**
 * Holds per-row state that bind overwrites on each reuse. Fields such as learningPath, dataManager
 * and slotList are shared by every row and passed on unchanged to the dialogs.
 */
class SlotViewHolder2(
    private val context: Context,
    itemView: View,
    private val dataManager: DataManager,
    private val learningPath: LearningPath,
    private val slotList: ArrayList<SchedulePath>
) : RecyclerView.ViewHolder(itemView) {
    /**
     * True when the user has joined, or the whole learning path is completed; it picks the passed
     * colours and heights for the top, middle and bottom segments.
     */
    private var passed : Boolean = false
    /**
     * True when the row is complete, or the whole path is completed; it drives only the single
     * segment and the avatar at positions 0 and 1.
     */
    private var completed : Boolean = false
    /**
     * Icon resource last chosen by bindSlotState for a slot that is not locked by dependencies.
     */
    private var slotIconRes: Int = 0
    /**
     * Set by bind. bindItemType, bindSlotState and the dialog helpers read it, so calling any of
     * them before the first bind throws UninitializedPropertyAccessException.
     */
    private lateinit var schedulePath: SchedulePath
    /**
     * Layout variant of the row; bindItemType handles 1, 2 and 3 and leaves the defaults for any
     * other value.
     */
    private var pathPosition = 0
    /**
     * Kept so a rebind can cancel the floating animation it started earlier.
     */
    private var elementAnimator: ObjectAnimator? = null

    /**
     * Read once when the holder is built. Construction throws if context is not an Activity, or if
     * theme_config or its config is null.
     */
    private val themeConfig: BaseThemeConfig.Config = (context as Activity).let {
        learningPath.theme_config!!.config!!
    }


    /**
     * With true, fills the slot background with neutral grey, as used for locked slots. With
     * false, it uses the theme background image, or a gradient when there is none.
     */
    private fun updateSlotBackground(useTheme: Boolean) {
        if (useTheme) {
            // The grey resource is set both as the image and as the background, so no earlier
            // image or gradient stays visible.
            itemView.findViewById<ShapeableImageView>(ViewIds.bgSlot).loadResourceNoTransition(R.color.global_color_neutral_grey_200)
            itemView.findViewById<ShapeableImageView>(ViewIds.bgSlot).setBackgroundColorRes(R.color.global_color_neutral_grey_200)
        } else {
            // A null or empty image URL falls back to a gradient. Clearing the image first stops a
            // recycled row from showing an earlier row's picture over the gradient.
            if (themeConfig.material_background_image.isNullOrEmpty()){
                itemView.findViewById<ImageView>(ViewIds.bgSlot).setImageDrawable(null)
                itemView.findViewById<ImageView>(ViewIds.bgSlot).background = GradientDrawable().apply {
                    // Both colours come from main_color, the second being its SHADE_400 shade.
                    // Color.parseColor throws IllegalArgumentException if the hex strings cannot
                    // be parsed.
                    colors = intArrayOf(
                        Color.parseColor(themeConfig.main_color),
                        Color.parseColor(ColorShades.getShadedHex(themeConfig.main_color, ColorShade.SHADE_400))
                    )
                    gradientType = GradientDrawable.LINEAR_GRADIENT
                    shape = GradientDrawable.RECTANGLE
                    orientation = GradientDrawable.Orientation.BL_TR
                }

            }else{
                itemView.findViewById<ShapeableImageView>(ViewIds.bgSlot).loadWithBlank(themeConfig.material_background_image)

            }
        }
    }

    /**
     * Entry point from the adapter. The flags have to be stored before the three bind steps run,
     * because all of them read the fields rather than the arguments.
     */
    fun bind(
        pathPosition: Int,
        schedulePath: SchedulePath,
        isJoinSuccessful: Boolean,
        isComplete: Boolean
    ) {
        this.pathPosition = pathPosition
        this.schedulePath = schedulePath
        // Example: isComplete false with status_label "completed" gives true; isComplete true
        // gives true whatever the label says.
        this.completed = if (!isComplete) {
            learningPath.transaction?.progress?.status_label == "completed"
        } else {
            true
        }
        // Uses the same fallback as completed: a completed learning path counts as passed even
        // when isJoinSuccessful is false.
        this.passed = if (!isJoinSuccessful) {
            learningPath.transaction?.progress?.status_label == "completed"
        } else {
            true
        }

        // bindPathLines changes imgUser only at positions 0 and 1, and bindItemType only at
        // positions 2 and 3. This way each position's avatar is set by a single step.
        applyTextColors()
        bindItemType()
        bindPathLines()
    }

    /**
     * Public, so it can also be called on its own to reapply the theme text colour to the name,
     * type label and date icon.
     */
    fun applyTextColors() {
        itemView.findViewById<TextViewCustom>(ViewIds.tvName).setTextColorHex(themeConfig.text_color)
        itemView.findViewById<TextViewCustom>(ViewIds.tvType).setTextColorHex(themeConfig.text_color)
        itemView.findViewById<ImageView>(ViewIds.imgDate).setImageTintHex(themeConfig.text_color)
    }

    /**
     * Called from bindItemType only for rows of type "slot", after the name and type labels are
     * set. It resets the icon tint and background first, so a recycled row does not keep an
     * earlier row's lock look.
     */
    fun bindSlotState() {
        val themeConfig = learningPath.theme_config!!.config!!
        itemView.findViewById<ImageView>(ViewIds.imgSlot).setImageTintRes(R.color.white)
        updateSlotBackground(false)
        val slot = schedulePath.slot
        // The dependency check needs slot to be non-null, but it only runs when the transaction is
        // open, because && stops early.
        when {
            // Open enrollment with unmet dependencies: show the slot as locked
            EnrollmentStatusHelper.isTransactionOpen(learningPath.transaction) && "" != SlotContentHelper.buildDependencyNames(
                schedulePath.slot!!,
                "learning_path.learningpath"
            ) -> {
                // A locked slot shows the lock icon in grey on the grey background, in place of
                // its content icon.
                itemView.findViewById<ImageView>(ViewIds.imgSlot).loadResourceNoTransition(R.drawable.ic_lock_slp2)
                itemView.findViewById<ImageView>(ViewIds.imgSlot)
                    .setImageTintRes(R.color.global_color_neutral_grey_500)
                updateSlotBackground(true)
            }

            else -> {
                // Content type 2 always gets the video icon. Otherwise the icon is chosen by
                // content_type_sub, and by content_type when the sub type is empty.
                slotIconRes = if (slot?.content?.type == 2) R.drawable.ic_v3_video else {
                    val contentType = schedulePath.content_type_sub.ifEmpty {
                        schedulePath.content_type
                    }
                    ContentTypeHelper.iconResForContentType(contentType)
                }
                itemView.findViewById<ImageView>(ViewIds.imgSlot).loadResourceNoTransition(slotIconRes)
                itemView.findViewById<ImageView>(ViewIds.imgSlot).setImageTintRes(R.color.white)

                // All three conditions must hold: the sub code is "course.coniclex", a transaction
                // exists, and has_permission is false. A null has_permission does not lock the
                // slot.
                if (!slot?.content?.content_type?.code_sub.isNullOrEmpty() &&
                    ("course.coniclex" == slot?.content?.content_type?.code_sub &&
                            learningPath.transaction != null) &&
                    slot?.content?.has_permission == false) {
                    itemView.findViewById<ImageView>(ViewIds.imgSlot).loadResourceNoTransition(R.drawable.ic_lock_slp2)
                    itemView.findViewById<ImageView>(ViewIds.imgSlot)
                        .setImageTintRes(R.color.global_color_neutral_grey_500)
                    updateSlotBackground(true)
                }
            }
        }

        // Progress text is set only when progress exists; otherwise tvDate keeps whatever
        // bindItemType or an earlier bind left there.
        if (slot?.progress != null){
            itemView.findViewById<TextViewCustom>(ViewIds.tvDate).apply {
                // Shows the formatted percent followed by a literal %; a null percent is shown as
                // 0.
                text = String.format(
                    "%s%%",
                    PercentUtils.toPercent(slot.progress?.percent ?: 0F)
                )
                setTextColorHex(ProgressStatusHelper
                    .resolveStatusColor(dataManager, slot.progress?.status ?: 0))

                // Status 0 replaces the status colour set just above with the theme's tertiary
                // text colour.
                if (slot.progress!!.status == 0){
                    setTextColorHex(themeConfig.tertiary_text_color)
                }

            }

            // For an event program with no event labelled "content_label_enrolled", the percent
            // text is replaced by the "select_class" dictionary text in parentheses.
            if ("event_program.eventprogram" == slot.content?.content_type?.code){
                val eventList = slot.content?.event_list?.filter {
                    "content_label_enrolled" == it.label
                }
                if (eventList.isNullOrEmpty()){
                    itemView.findViewById<TextViewCustom>(ViewIds.tvDate).text = String.format(
                        "(%s)",
                        dataManager.getDict("select_class")
                    )
                }
            }

            itemView.findViewById<TextViewCustom>(ViewIds.tvDate).visibility = View.VISIBLE
        }

        // A null slot or progress gives a null status, which is not 0, so a pie is still drawn,
        // using the status-0 colour and 0 progress.
        if (slot?.progress?.status != 0){
            val progressDrawable = PieProgressDrawable().apply {
                setProgressColor(
                    Color.parseColor(ProgressStatusHelper.resolveStatusColor(dataManager, slot?.progress?.status ?: 0))
                )
                // The track colour is fixed and does not come from the theme.
                setTrackColor(Color.parseColor("#1AFFFFFF"))
                setProgress(slot?.progress?.percent ?: 0f)
            }

            // Only status exactly 0 clears the pie image.
            itemView.findViewById<ImageView>(ViewIds.imgProgress).setImageDrawable(progressDrawable)

        } else {
            itemView.findViewById<ImageView>(ViewIds.imgProgress).setImageDrawable(null)
        }
    }

    /**
     * Builds fresh drawables for the top, middle and bottom segments, plus the single segment at
     * positions 0 and 1. Each one takes the colours and heights picked by the passed or completed
     * flag.
     */
    fun bindPathLines() {
        // Get base colors from theme config
        val normalColor = themeConfig.path_color
        val passedColor = themeConfig.pass_path_color
        val innerPassedColor = themeConfig.pass_inner_path_color

        // Get heights from theme config
        val baseHeight = themeConfig.path_height
        val passedHeight = themeConfig.pass_path_height
        // Before a row is passed, the inner line has zero height; the inner colour is still passed
        // in.
        val baseInnerHeight = 0
        val passedInnerHeight = themeConfig.inner_pass_path_height

        // Determine which colors and heights to use based on passed state
        val mainColor = if (passed) passedColor else normalColor
        val currentHeight = if (passed) passedHeight else baseHeight
        val currentInnerHeight = if (passed) passedInnerHeight else baseInnerHeight

        // Bind TOP path
        itemView.findViewById<ImageView>(ViewIds.imgPathTop).setImageDrawable(
            PathDrawable(1).apply {
                setPassed(passed)
                setColors(mainColor, innerPassedColor)
                setHeights(currentHeight, currentInnerHeight)
            }
        )

        // Bind MIDDLE path
        itemView.findViewById<ImageView>(ViewIds.imgPathMiddle).setImageDrawable(
            PathDrawable(2).apply {
                setPassed(passed)
                setColors(mainColor, innerPassedColor)
                setHeights(currentHeight, currentInnerHeight)
            }
        )

        // Bind BOTTOM path
        itemView.findViewById<ImageView>(ViewIds.imgPathBottom).setImageDrawable(
            PathDrawable(0).apply {
                setPassed(passed)
                setColors(mainColor, innerPassedColor)
                setHeights(currentHeight, currentInnerHeight)
            }
        )

        // Bind SINGLE path
        if (pathPosition == 0 || pathPosition == 1) {
            // The single segment follows completed rather than passed, so it can stay in normal
            // colours on a row that is passed but not completed.
            val singleHeight = if (completed) passedHeight else baseHeight
            val singleInnerHeight = if (completed) passedInnerHeight else baseInnerHeight
            val singleColor = if (completed) passedColor else normalColor

            itemView.findViewById<ImageView>(ViewIds.imgPathSingle).setImageDrawable(
                PathDrawable(0).apply {
                    setPassed(completed)
                    setColors(singleColor, innerPassedColor)
                    setHeights(singleHeight, singleInnerHeight)
                }
            )

            // Show avatar if not complete but passed
            if (passed && !completed) {
                // The avatar marks the current point: passed but not yet completed. rotationY 180
                // mirrors the image.
                itemView.findViewById<ImageView>(ViewIds.imgUser).apply {
                    visibility = View.VISIBLE
                    loadWithBlank(themeConfig.user_point_image)
                    rotationY = 180f
                }
            } else {
                itemView.findViewById<ImageView>(ViewIds.imgUser).visibility = View.GONE
            }
        }
    }

    /**
     * Position 0 has no branch and keeps the layout defaults, which every bind first sets back on
     * a recycled row. Position 1 hides the top segment. Positions 2 and 3 show the bottom line,
     * the end-point image and the "finish" label.
     */
    fun bindItemType() {
        // These four views are the only ones reset here. The tvEnd label, imgUser and imgSection
        // are changed in the branches below without being reset at this point.
        itemView.findViewById<ImageView>(ViewIds.imgPathTop).visibility = View.VISIBLE
        itemView.findViewById<ImageView>(ViewIds.imgPathSingle).visibility = View.VISIBLE
        itemView.findViewById<ConstraintLayout>(ViewIds.layoutLineBottom).visibility = View.GONE
        itemView.findViewById<ImageView>(ViewIds.imgEnd).visibility = View.GONE
        when (pathPosition) {
            1 -> {
                itemView.findViewById<ImageView>(ViewIds.imgPathTop).visibility = View.INVISIBLE
            }

            2 -> {
                itemView.findViewById<ConstraintLayout>(ViewIds.layoutLineBottom).visibility = View.VISIBLE
                itemView.findViewById<ImageView>(ViewIds.imgPathSingle).visibility = View.INVISIBLE
                // END POINT AVATAR
                itemView.findViewById<ImageView>(ViewIds.imgUser).apply {
                    visibility = View.VISIBLE
                    loadWithBlank(themeConfig.end_point_image)
                }

                itemView.findViewById<TextViewCustom>(ViewIds.tvEnd).apply {
                    text = dataManager.getDict("finish")
                    setTextColorHex(themeConfig.text_color)
                    visibility = View.VISIBLE
                }

                // The user image is placed over the end point when the whole path is completed, or
                // when this row is passed but not completed. bringToFront draws it above its
                // sibling views.
                if (learningPath.transaction?.progress?.status_label == "completed" || (passed && !completed)) {
                    itemView.findViewById<ImageView>(ViewIds.imgEnd).apply {
                        visibility = View.VISIBLE
                        loadWithBlank(themeConfig.user_point_image)
                        rotationY = 180f
                        bringToFront()
                    }
                }
            }

            3 -> {
                itemView.findViewById<ImageView>(ViewIds.imgPathTop).visibility = View.INVISIBLE

                itemView.findViewById<ConstraintLayout>(ViewIds.layoutLineBottom).apply {
                    // Sets a 75 dp top margin on the bottom line. The cast requires the layout's
                    // parent to be a LinearLayout, or ClassCastException is thrown.
                    DisplayUtil.setMarginsDp(itemView.context, layoutParams as LinearLayout.LayoutParams, 0, 75, 0, 0, this)
                    visibility = View.VISIBLE

                }

                itemView.findViewById<ImageView>(ViewIds.imgPathSingle).visibility = View.INVISIBLE

                // END POINT AVATAR
                itemView.findViewById<ImageView>(ViewIds.imgUser).apply {
                    visibility = View.VISIBLE
                    loadWithBlank(themeConfig.end_point_image)
                }

                itemView.findViewById<TextViewCustom>(ViewIds.tvEnd).apply {
                    text = dataManager.getDict("finish")
                    setTextColorHex(themeConfig.text_color)
                    visibility = View.VISIBLE
                }
            }
        }

        // Rows are either "section" or "slot". Any other type gets only the position layout and
        // the element image below.
        if (schedulePath.type == "section"){
            itemView.findViewById<ConstraintLayout>(ViewIds.layoutSlot).visibility = View.GONE
            itemView.findViewById<TextViewCustom>(ViewIds.tvType).visibility = View.GONE

            itemView.findViewById<ImageView>(ViewIds.imgSection).apply {
                visibility = View.VISIBLE
                loadWithBlank(schedulePath.icon)
                setOnClickListener {
                    openSectionDialog(itemView, this@SlotViewHolder2, it)
                }
            }

            // Labels the section with the localized "section" word followed by its sort number,
            // which is also shown in the numbered badge.
            itemView.findViewById<TextViewCustom>(ViewIds.tvName).text = String.format("%s %d", dataManager.getDict("section"), schedulePath.sort)
            itemView.findViewById<LinearLayout>(ViewIds.layoutNumberSection).apply {
                visibility = View.VISIBLE
                itemView.findViewById<TextViewCustom>(ViewIds.tvNumberSection).apply {
                    text = schedulePath.sort.toString()
                    setTextColorHex(themeConfig.section_color)
                }
                setBackgroundTintHex(themeConfig.section_background_color)
            }
            // Both dates are converted to UTC strings. When both come out empty, the text shows
            // the expiry duration; otherwise it shows the date range.
            val startDate = DateTimeHelper.toUtcDateString(schedulePath.datetime_start)
            val endDate = DateTimeHelper.toUtcDateString(schedulePath.datetime_end)

            val calculateDateDiff = itemView.findViewById<TextViewCustom>(ViewIds.tvDate)
            if (startDate.isEmpty() && endDate.isEmpty()) {
                itemView.findViewById<ImageView>(ViewIds.imgDate).visibility = View.VISIBLE
                // A duration_expire of exactly 0 means no expiry. A null value skips both paths,
                // so tvDate keeps its earlier text.
                if (schedulePath.duration_expire != null && schedulePath.duration_expire == 0) {
                    calculateDateDiff.visibility = View.VISIBLE
                    itemView.findViewById<ImageView>(ViewIds.imgDate).visibility = View.VISIBLE
                    calculateDateDiff.text = dataManager.getDict("no_expiry")
                } else {
                    schedulePath.duration_expire?.let{
                        // Example: a duration that rounds up to 3 days is shown as "3" followed by
                        // the plural form that pickChoice selects from the "days" entry.
                        val days = DateTimeHelper.daysCeilInt(it)
                        itemView.findViewById<TextViewCustom>(ViewIds.tvDate).text = String.format(
                            "%s %s",days, PluralFormatter.pickChoice(dataManager.getDict("days"), days))
                    }
                }
            } else {
                calculateDateDiff.visibility = View.VISIBLE
                itemView.findViewById<ImageView>(ViewIds.imgDate).visibility = View.VISIBLE
                calculateDateDiff.setTextColorHex(themeConfig.tertiary_text_color)
                calculateDateDiff.text = DateTimeHelper.formatDateRange(startDate, endDate)
            }
        }else if (schedulePath.type == "slot"){
            // Switches the row to slot mode: the slot layout is shown and the section-only views
            // are hidden.
            itemView.findViewById<ConstraintLayout>(ViewIds.layoutSlot).visibility = View.VISIBLE

            itemView.findViewById<ImageView>(ViewIds.imgSection).visibility = View.GONE
            itemView.findViewById<TextViewCustom>(ViewIds.tvName).visibility = View.VISIBLE
            itemView.findViewById<LinearLayout>(ViewIds.layoutNumberSection).visibility = View.GONE
            itemView.findViewById<ImageView>(ViewIds.imgDate).visibility = View.GONE
            itemView.findViewById<TextViewCustom>(ViewIds.tvDayLeft).apply {
                // The days-left label is visible only while the transaction is open, and always in
                // the fixed red colour.
                visibility = if (EnrollmentStatusHelper.isTransactionOpen(learningPath.transaction)) {
                    View.VISIBLE
                } else {
                    View.GONE
                }
                setTextColorRes(R.color.primary_talsazoRed_500)
            }

            if ("course.coniclex" == schedulePath.slot?.content?.content_type?.code_sub) {
                // The number of days until the start date; an empty start gives 0, which takes the
                // else branch.
                val diff = if (!schedulePath.datetime_start.isNullOrEmpty()) {
                    DateTimeHelper.daysUntil(DateTimeHelper.toUtcDateString(schedulePath.datetime_start)).toInt()
                } else 0

                if (diff > 0){
                    // A missing expire or start date is replaced by "0" before conversion, so the
                    // date helpers always get a string.
                    val registrationEnd = DateTimeHelper.toUtcDateString(schedulePath.slot?.datetime_expire.takeUnless { it.isNullOrEmpty() } ?: "0")
                    val registrationStart = DateTimeHelper.toUtcDateString(schedulePath.datetime_start.takeUnless { it.isNullOrEmpty() } ?: "0")
                    // When the start is in the future, the count comes from daysBetween over the
                    // expire and start dates, in that order. Any result of 0 or below shows
                    // "expired".
                    val dayChangeReg = DateTimeHelper.daysBetween(registrationEnd, registrationStart).toInt()
                    itemView.findViewById<TextViewCustom>(ViewIds.tvDayLeft).text = if (dayChangeReg <= 0) {
                        dataManager.getDict("expired")
                    } else {
                        String.format(
                            "%s %s",
                            dayChangeReg,PluralFormatter.pickChoice(dataManager.getDict("day_left_unit"),dayChangeReg))
                    }

                }else{
                    // sisa hari jika lebih dari seharu show sisa hari jika kurang 0 return habis
                    val registrationEnd = DateTimeHelper.toUtcDateString(schedulePath.slot?.datetime_expire.takeUnless { it.isNullOrEmpty() } ?: "0")
                    // When the start is today or past, the count is the days until expiry.
                    // Example: 4 shows "4" with its day_left_unit form, and 0 shows "expired".
                    val diffNow = DateTimeHelper.daysUntil(registrationEnd).toInt()
                    itemView.findViewById<TextViewCustom>(ViewIds.tvDayLeft).text = if (diffNow <= 0) {
                        dataManager.getDict("expired")
                    } else {
                        String.format(
                            "%s %s",
                            diffNow, PluralFormatter.pickChoice(dataManager.getDict("day_left_unit"),diffNow)
                        )
                    }
                }
            } else {
                itemView.findViewById<TextViewCustom>(ViewIds.tvDayLeft).visibility = View.GONE
            }

            itemView.findViewById<TextViewCustom>(ViewIds.tvName).text = schedulePath.name
            itemView.findViewById<TextViewCustom>(ViewIds.tvType).visibility = View.VISIBLE
            if (schedulePath.slot?.content?.type == 2){
                itemView.findViewById<TextViewCustom>(ViewIds.tvType).text = dataManager.getDict("external_video")
            }else{
                // The type label uses the same choice as the icon: "external_video" for content
                // type 2, otherwise a dictionary lookup keyed by the sub type or type.
                itemView.findViewById<TextViewCustom>(ViewIds.tvType).text = dataManager.getDict(schedulePath.content_type_sub.ifEmpty {
                    schedulePath.content_type
                })
            }

            // Runs after the labels are set and only for slot rows, so section rows never get slot
            // icons or progress.
            bindSlotState()

            // handling click
            itemView.findViewById<ConstraintLayout>(ViewIds.layoutSlot).setOnClickListener{
                openSlotDialog(itemView, this, it)
            }
        }

        // Rows with an empty icon_element start no new animation.
        if (schedulePath.icon_element.isNotEmpty()){
            itemView.findViewById<ImageView>(ViewIds.imgElement).loadWithBlank(schedulePath.icon_element)
            // Cancelling first keeps two animators from driving the same view after the holder is
            // rebound.
            elementAnimator?.cancel()
            // Moves the element down 50 px, holds it there, and returns it, over 2500 ms,
            // repeating without end.
            elementAnimator = ObjectAnimator.ofFloat(itemView.findViewById<ImageView>(ViewIds.imgElement), View.TRANSLATION_Y, 0f, 50f, 50f, 0f).apply {
                duration = 2500
                repeatCount = ObjectAnimator.INFINITE
                start()
            }
        }
    }

    /**
     * Builds the section dialog from the holder's fields. schedulePath is read when the click
     * happens, so the dialog shows the entry from the latest bind.
     */
    private fun openSectionDialog(itemView: View, slotViewHolder2: SlotViewHolder2, view: View) {
        val dialog = SectionDescriptionDialog(
            itemView.context,
            slotViewHolder2.dataManager,
            slotViewHolder2.themeConfig,
            slotViewHolder2.learningPath
        )

        // The dialog is given the current schedule entry only when it is shown, not when it is
        // built.
        dialog.show(slotViewHolder2.schedulePath)
    }

    /**
     * Like the section dialog, but ContentDetailDialog also receives the whole slotList along with
     * the clicked entry.
     */
    private fun openSlotDialog(itemView: View, slotViewHolder2: SlotViewHolder2, view: View) {
        val dialog = ContentDetailDialog(
            itemView.context,
            slotViewHolder2.dataManager,
            slotViewHolder2.schedulePath,
            slotViewHolder2.learningPath,
            slotViewHolder2.slotList
        )
        // A new dialog is created and shown on each click.
        dialog.show()
    }

}
