/*
 * Renders one row of a themed learning-path list, either a numbered section header or a content
 * slot, and draws the path segments that link rows. `bind` stores the row's position, item and
 * passed/completed flags, then runs `applyTextColors`, `bindItemType` and `drawPaths` in that
 * order; `bindSlotStatus` and `applyBackground` are reached only through the slot branch. Every
 * step reads the same theme `config` and the learning path's transaction, so all styling follows
 * one theme. Because holders are recycled, most branches set visibility, images and colors
 * explicitly instead of relying on layout defaults. Tapping a section icon or a slot body opens a
 * detail dialog for that item.
 */
package app.learningpath.ui

import android.animation.ObjectAnimator
import android.app.Activity
import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.graphics.toColorInt
import androidx.recyclerview.widget.RecyclerView
import com.talsazo.core.view.TextViewCustom
import com.talsazo.hrd.ViewIds
import com.talsazo.hrd.custom.dialog.custom.ContentDetailDialog
import com.talsazo.hrd.custom.dialog.custom.SectionDescriptionDialog
import com.talsazo.hrd.custom.view.PathDrawable
import com.talsazo.hrd.custom.view.PieProgressDrawable
import com.talsazo.hrd.data.DataManager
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
import com.talsazo.hrd.util.EnrollmentStatusHelper
import com.talsazo.hrd.util.ProgressStatusHelper
import com.talsazo.hrd.util.SlotContentHelper
import com.talsazo.kha.R
import com.google.android.material.imageview.ShapeableImageView
import kotlin.math.roundToInt

class SlotViewHolder(
    private val context: Context,
    itemView: View,
    private val dataManager: DataManager,
    private val learningPath: LearningPath,
    private val slotList: ArrayList<SchedulePath>
) : RecyclerView.ViewHolder(itemView) {

    /**
     * Casting to Activity throws a ClassCastException for any other Context, so a holder cannot
     * even be built from, for example, an application context.
     */
    init {
        // Requires an Activity context
        context as Activity
    }

    /**
     * Dereferenced with !!, so a learning path without a theme config fails at construction; every
     * bind step reads colors, sizes and images from this object.
     */
    private val config = learningPath.theme_config?.config!!
    /**
     * Set at the start of each bind, so no other method here may run before the first bind.
     */
    private lateinit var schedulePath: SchedulePath
    /**
     * Position 0 gets the start segment and the user marker; position 1 gets the finish label and
     * end image; other positions get neither branch.
     */
    private var position = 0
    private var isCompleted = false
    private var isPassed = false
    /**
     * Holds the last slot icon chosen in `bindSlotStatus`; it is only written when the slot is not
     * locked by dependencies.
     */
    private var iconRes = 0
    /**
     * Kept so the float animation of a previous bind can be cancelled when the holder is reused.
     */
    private var elementAnim: ObjectAnimator? = null

    /**
     * A path whose transaction status label is "completed" forces both flags true, so every row
     * then draws passed segments regardless of the arguments. The call order matters:
     * `bindItemType` recolors the date text after `applyTextColors`, and `drawPaths` decides the
     * start-row user marker after the item branch has run.
     */
    fun bind(position: Int, schedulePath: SchedulePath, isPassed: Boolean, isCompleted: Boolean) {
        this.position = position
        this.schedulePath = schedulePath
        this.isCompleted = isCompleted || learningPath.transaction?.progress?.status_label == "completed"
        this.isPassed = isPassed || learningPath.transaction?.progress?.status_label == "completed"

        applyTextColors()
        bindItemType()
        drawPaths()
    }

    /** Applies text_color to the name, type text, and date icon. */
    fun applyTextColors() {
        // The date text is not colored here; the section and slot branches give it their own
        // colors later.
        val tc = config.text_color
        itemView.findViewById<TextViewCustom>(ViewIds.tvName  ).setTextColorHex(tc)
        itemView.findViewById<TextViewCustom>(ViewIds.tvType  ).setTextColorHex(tc)
        itemView.findViewById<ImageView>(ViewIds.imgDate          ).setImageTintHex(tc)
    }

    // ======================
    // BIND ITEM TYPE
    // ======================
    fun bindItemType() {
        // The position branches set only the start and finish decorations; rows at position 2 and
        // beyond go straight to the type switch.
        if (position == 0) {
            itemView.findViewById<ConstraintLayout>(ViewIds.layoutItem).visibility = View.VISIBLE
            // A recycled finish row's start segment, end marker and label are set back.
            itemView.findViewById<ImageView>(ViewIds.pathStart).visibility = View.VISIBLE
            itemView.findViewById<ImageView>(ViewIds.imgEnd).visibility = View.GONE
            itemView.findViewById<TextViewCustom>(ViewIds.tvEnd).visibility = View.GONE
        } else if (position == 1) {
            itemView.findViewById<ConstraintLayout>(ViewIds.layoutItem).visibility = View.VISIBLE
            itemView.findViewById<ImageView>(ViewIds.pathStart).visibility = View.INVISIBLE
            val imgUser = itemView.findViewById<ImageView>(ViewIds.imgUser)
            imgUser.visibility = View.VISIBLE
            imgUser.loadWithBlank(config.end_point_image)
            val tvEnd = itemView.findViewById<TextViewCustom>(ViewIds.tvEnd)
            tvEnd.text = dataManager.getDict("finish")
            tvEnd.setTextColorHex(config.text_color)
            tvEnd.visibility = View.VISIBLE
            // The end-point user image appears when the whole path is completed, or when this row
            // is passed but not completed.
            val showUser = learningPath.transaction?.progress?.status_label == "completed"
                    || (isPassed && !isCompleted)
            if (showUser) {
                val imgEnd = itemView.findViewById<ImageView>(ViewIds.imgEnd)
                imgEnd.visibility = View.VISIBLE
                imgEnd.loadWithBlank(config.user_point_image)
                imgEnd.bringToFront()
            }
        }

        // Only "section" and "slot" are handled; any other type leaves the row's visibilities from
        // its previous bind.
        when (schedulePath.type) {
            "section" -> {
                itemView.findViewById<ConstraintLayout>(ViewIds.layoutSlotContent).visibility = View.GONE
                itemView.findViewById<TextViewCustom>(ViewIds.tvType).visibility = View.GONE
                val layoutNumberSection = itemView.findViewById<LinearLayout>(ViewIds.layoutNumberSection)
                layoutNumberSection.visibility = View.VISIBLE
                val tvNumberSection = itemView.findViewById<TextViewCustom>(ViewIds.tvNumberSection)
                tvNumberSection.text = schedulePath.sort.toString()
                val imgSection = itemView.findViewById<ImageView>(ViewIds.imgSection)
                imgSection.visibility = View.VISIBLE
                imgSection.loadWithBlank(schedulePath.icon)
                // The title is the dictionary word for section followed by the sort number, for
                // example "Section 3" when sort is 3.
                itemView.findViewById<TextViewCustom>(ViewIds.tvName).text = "${dataManager.getDict("section")} ${schedulePath.sort}"

                tvNumberSection.setTextColorHex(config.section_color)
                layoutNumberSection.setBackgroundTintHex(config.section_background_color)

                val startDate = DateTimeHelper.toUtcDateString(schedulePath.datetime_start)
                val endDate   = DateTimeHelper.toUtcDateString(schedulePath.datetime_end)
                // With no start or end date, the row shows how long access lasts instead of a date
                // range.
                if (startDate.isEmpty() && endDate.isEmpty()) {
                    val imgDate = itemView.findViewById<ImageView>(ViewIds.imgDate)
                    imgDate.visibility = View.VISIBLE
                    val durationExpire = schedulePath.duration_expire
                    // A duration of 0 shows the "no expiry" text, a null duration leaves the date
                    // text untouched, and any other value is rounded up to whole days with a
                    // plural unit.
                    if (durationExpire == 0) {
                        val tvDate = itemView.findViewById<TextViewCustom>(ViewIds.tvDate)
                        tvDate.visibility = View.VISIBLE
                        imgDate.visibility = View.VISIBLE
                        tvDate.text = dataManager.getDict("no_expiry")
                    } else if (durationExpire != null) {
                        val days = DateTimeHelper.daysCeilInt(durationExpire)
                        val unit = PluralFormatter.pickChoice(dataManager.getDict("days"), days)
                        itemView.findViewById<TextViewCustom>(ViewIds.tvDate).text = "$days $unit"
                    }
                } else {
                    val tvDate = itemView.findViewById<TextViewCustom>(ViewIds.tvDate)
                    tvDate.visibility = View.VISIBLE
                    itemView.findViewById<ImageView>(ViewIds.imgDate).visibility = View.VISIBLE
                    tvDate.setTextColorHex( config.tertiary_text_color)
                    tvDate.text = DateTimeHelper.formatDateRange(startDate, endDate)
                }

                // The section icon opens the section description dialog for this item.
                imgSection.setOnClickListener {
                    val dialog = SectionDescriptionDialog(itemView.context, dataManager, config, learningPath)
                    dialog.show(schedulePath)
                }
            }

            "slot" -> {
                itemView.findViewById<ConstraintLayout>(ViewIds.layoutSlotContent).visibility = View.VISIBLE
                itemView.findViewById<ImageView>(ViewIds.imgSection).visibility = View.GONE
                itemView.findViewById<TextViewCustom>(ViewIds.tvName).visibility = View.VISIBLE
                itemView.findViewById<TextViewCustom>(ViewIds.tvType).visibility = View.VISIBLE
                itemView.findViewById<LinearLayout>(ViewIds.layoutNumberSection).visibility = View.GONE
                itemView.findViewById<ImageView>(ViewIds.imgDate).visibility = View.GONE
                itemView.findViewById<TextViewCustom>(ViewIds.tvName).text = schedulePath.name
                // Content type 2 is labeled as an external video; all others use the dictionary
                // entry for the sub type, falling back to the main content type when the sub type
                // is empty.
                if (schedulePath.slot?.content?.type == 2) {
                    itemView.findViewById<TextViewCustom>(ViewIds.tvType).text = dataManager.getDict("external_video")
                } else {
                    itemView.findViewById<TextViewCustom>(ViewIds.tvType).text =
                        dataManager.getDict(schedulePath.content_type_sub.ifEmpty { schedulePath.content_type })
                }

                val tvDayLeft = itemView.findViewById<TextViewCustom>(ViewIds.tvDayLeft)
                // The days-left label is visible only while the transaction is open, and only
                // "course.coniclex" content keeps it visible below.
                tvDayLeft.visibility = if (EnrollmentStatusHelper.isTransactionOpen(learningPath.transaction)) View.VISIBLE else View.GONE
                tvDayLeft.setTextColorRes(R.color.primary_talsazoRed_500)
                if (schedulePath.slot?.content?.content_type?.code_sub == "course.coniclex") {
                    // A missing start date counts as 0 days, which sends the calculation down the
                    // countdown-to-expiry branch.
                    val startDays = if (!schedulePath.datetime_start.isNullOrEmpty()) {
                        DateTimeHelper.daysUntil(DateTimeHelper.toUtcDateString(schedulePath.datetime_start)).toInt()
                    } else 0
                    // When the start is still in the future, the count is taken between the start
                    // and expiry dates rather than from today; otherwise it is days from today
                    // until expiry, with "0" passed through when a date is missing.
                    val daysLeft: Int = if (startDays > 0) {
                        val expirePart = DateTimeHelper.toUtcDateString(
                            schedulePath.slot?.datetime_expire.takeIf { !it.isNullOrEmpty() } ?: "0")
                        val startPart = DateTimeHelper.toUtcDateString(
                            schedulePath.datetime_start.takeIf { !it.isNullOrEmpty() } ?: "0")
                        DateTimeHelper.daysBetween(expirePart, startPart).toInt()
                    } else {
                        DateTimeHelper.daysUntil(
                            DateTimeHelper.toUtcDateString(
                                schedulePath.slot?.datetime_expire.takeIf { !it.isNullOrEmpty() } ?: "0")
                        ).toInt()
                    }
                    // Any positive count shows the number with its plural unit, for example 5
                    // gives "5" plus the five-day form of the unit; zero or a negative count shows
                    // the "expired" text.
                    val dayLeftText = if (daysLeft > 0) {
                        val unit = PluralFormatter.pickChoice(dataManager.getDict("day_left_unit"), daysLeft)
                        "$daysLeft $unit"
                    } else {
                        dataManager.getDict("expired")
                    }
                    itemView.findViewById<TextViewCustom>(ViewIds.tvDayLeft).text = dayLeftText
                } else {
                    itemView.findViewById<TextViewCustom>(ViewIds.tvDayLeft).visibility = View.GONE
                }

                // The slot's icon, lock state, progress text and pie are bound before the click
                // handler is set.
                bindSlotStatus()

                // Tapping the slot body opens the content detail dialog with the full slot list.
                itemView.findViewById<ConstraintLayout>(ViewIds.layoutSlotContent).setOnClickListener {
                    ContentDetailDialog(itemView.context, dataManager, schedulePath, learningPath, slotList).show()
                }
            }
        }

        // Element icon animation
        elementAnim?.cancel()
        elementAnim = null
        // The previous animation is always cancelled first, so a recycled holder never runs two
        // animators on the same icon.
        if (schedulePath.icon_element.isNotEmpty()) {
            val imgElement = itemView.findViewById<ImageView>(ViewIds.imgElement)
            imgElement.loadWithBlank(schedulePath.icon_element)
            // The keyframes spread evenly over 2500 ms, about 833 ms each: the icon moves 50 px
            // down, holds there, then returns, and this repeats without end.
            val anim = ObjectAnimator.ofFloat(
                imgElement,
                View.TRANSLATION_Y,
                0f, 50f, 50f, 0f
            )
            anim.duration = 2500L
            anim.repeatCount = ObjectAnimator.INFINITE
            anim.start()
            elementAnim = anim
        }
    }

    // ======================
    // BIND SLOT STATUS
    // ======================
    fun bindSlotStatus() {
        // Reads the same theme config as the `config` field, again with !!.
        val themeConfig = learningPath.theme_config?.config!!
        val imgSlot = itemView.findViewById<ImageView>(ViewIds.imgSlot)
        // The white tint and normal background are reset first so a row that was locked in its
        // previous bind does not keep the grey lock look.
        imgSlot.setImageTintRes(R.color.white)
        applyBackground(false)

        // A slot is locked by dependencies only while the transaction is open and the dependency
        // name list is not empty; `slot` is dereferenced with !!, so this method requires a slot
        // item.
        val locked = EnrollmentStatusHelper.isTransactionOpen(learningPath.transaction)
                && SlotContentHelper.buildDependencyNames(schedulePath.slot!!, "learning_path.learningpath").isNotEmpty()
        if (locked) {
            imgSlot.loadResourceNoTransition(R.drawable.ic_lock_slp2)
            imgSlot.setImageTintRes(R.color.global_color_neutral_grey_500)
            applyBackground(true)
        } else {
            val slot = schedulePath.slot
            if (slot?.content?.type == 2) {
                iconRes = R.drawable.ic_v3_video
            } else {
                val subType = schedulePath.content_type_sub.ifEmpty { schedulePath.content_type }
                iconRes = ContentTypeHelper.iconResForContentType(subType)
            }
            imgSlot.loadResourceNoTransition(iconRes)

            val codeSub = schedulePath.slot?.content?.content_type?.code_sub
            // Even when not locked by dependencies, "course.coniclex" content that reports no
            // permission gets the lock icon and grey background, but only when a transaction
            // exists.
            if (codeSub == "course.coniclex"
                && learningPath.transaction != null
                && schedulePath.slot?.content?.has_permission == false
            ) {
                imgSlot.loadResourceNoTransition(R.drawable.ic_lock_slp2)
                imgSlot.setImageTintRes(R.color.global_color_neutral_grey_500)
                applyBackground(true)
            }
        }

        // Without progress the date text keeps whatever the earlier steps set.
        schedulePath.slot?.progress?.let { progress ->
            val tvDate = itemView.findViewById<TextViewCustom>(ViewIds.tvDate)
            // The percent is rounded to a whole number, so 42.6 shows as "43%", and a null percent
            // shows "0%".
            tvDate.text = "${(progress.percent ?: 0f).roundToInt()}%"
            tvDate.setTextColorHex(ProgressStatusHelper.resolveStatusColor(dataManager, progress.status ?: 0))

            // Status 0 replaces the status color with the theme's tertiary text color.
            if (progress.status == 0) {
                tvDate.setTextColorHex(themeConfig.tertiary_text_color)
            }

            // event_program with no enrolled class shows the "select class" hint
            if (schedulePath.slot?.content?.content_type?.code == "event_program.eventprogram") {
                // The class counts as chosen when any event in the list carries the enrolled
                // label; a null list counts as not enrolled.
                val isEnrolled = schedulePath.slot?.content?.event_list?.any { it.label == "content_label_enrolled" } ?: false
                if (!isEnrolled) {
                    tvDate.text = "(${dataManager.getDict("select_class")})"
                }
            }
            tvDate.visibility = View.VISIBLE
        }

        // The pie is drawn for any status other than 0; when the slot has no progress the
        // comparison is null != 0, so a pie at 0 percent is drawn using the status color for 0.
        if (schedulePath.slot?.progress?.status != 0) {
            val drawable = PieProgressDrawable().apply {
                fillColor = ProgressStatusHelper.resolveStatusColor(dataManager, schedulePath.slot?.progress?.status ?: 0).toColorInt()
                // The pie's background color string is parsed as ARGB.
                backgroundColor = "#1AFFFFFF".toColorInt()
                progress = schedulePath.slot?.progress?.percent ?: 0f
            }
            itemView.findViewById<ImageView>(ViewIds.imgProgress).setImageDrawable(drawable)
        } else {
            // A null drawable clears the pie left over from a previous bind.
            itemView.findViewById<ImageView>(ViewIds.imgProgress).setImageDrawable(null)
        }
    }

    // ======================
    // APPLY SLOT BACKGROUND
    // ======================
    private fun applyBackground(locked: Boolean) {
        // Locked slots show a flat grey color as both the image and the view background.
        if (locked) {
            itemView.findViewById<ShapeableImageView>(ViewIds.bgSlot).loadResourceNoTransition(R.color.global_color_neutral_grey_200)
            itemView.findViewById<ShapeableImageView>(ViewIds.bgSlot).setBackgroundColorRes(R.color.global_color_neutral_grey_200)
        } else {
            val bgImage = config.material_background_image
            // A theme background image takes priority over the generated gradient.
            if (!bgImage.isNullOrEmpty()) {
                itemView.findViewById<ShapeableImageView>(ViewIds.bgSlot).loadWithBlank(bgImage)
            } else {
                // The image is cleared so the gradient background set next is not hidden behind an
                // earlier loaded picture.
                itemView.findViewById<ImageView>(ViewIds.bgSlot).setImageDrawable(null)
                itemView.findViewById<ImageView>(ViewIds.bgSlot).background = GradientDrawable().apply {
                    // The gradient runs from the theme main color to its 400 shade, from
                    // bottom-left to top-right.
                    colors = intArrayOf(
                        config.main_color.toColorInt(),
                        ColorShades.getShadedHex(config.main_color, ColorShade.SHADE_400).toColorInt()
                    )
                    gradientType = GradientDrawable.RECTANGLE
                    shape = GradientDrawable.RECTANGLE
                    orientation = GradientDrawable.Orientation.BL_TR
                }
            }
        }
    }

    // ======================
    // PATHS
    // ======================
    fun drawPaths() {
        // Segments take the passed styling once this slot is passed; the first
        // item's start segment follows the completed state instead.
        val sNormalW  = config.path_color
        // A passed row uses the pass color and pass height with the inner line enabled; otherwise
        // it uses the normal color and height with an inner height of 0.
        val sPassW    = config.pass_path_color
        val sInnerW   = config.pass_inner_path_color
        val sAnyW     = if (isPassed) config.pass_path_height       else config.path_height
        val nInnerW   = if (isPassed) config.inner_pass_path_height else 0
        val fgColor   = if (isPassed) sPassW else sNormalW

        // The three segment drawables take the same colors and heights; they differ only in the
        // value passed to the constructor.
        itemView.findViewById<ImageView>(ViewIds.pathTop).setImageDrawable(PathDrawable(2).apply {
            isPassed = this@SlotViewHolder.isPassed
            setColors(fgColor, sInnerW)
            setHeights(sAnyW, nInnerW)
        })
        itemView.findViewById<ImageView>(ViewIds.pathMiddle).setImageDrawable(PathDrawable(1).apply {
            isPassed = this@SlotViewHolder.isPassed
            setColors(fgColor, sInnerW)
            setHeights(sAnyW, nInnerW)
        })
        itemView.findViewById<ImageView>(ViewIds.pathBottom).setImageDrawable(PathDrawable(0).apply {
            isPassed = this@SlotViewHolder.isPassed
            setColors(fgColor, sInnerW)
            setHeights(sAnyW, nInnerW)
        })

        // Only the first row draws the start segment, and it follows the completed flag instead of
        // the passed flag.
        if (position == 0) {
            // Start segment follows the completed state.
            val height  = if (isCompleted) config.pass_path_height       else config.path_height
            val inner   = if (isCompleted) config.inner_pass_path_height else 0
            val mainClr = if (isCompleted) sPassW else sNormalW

            val pathStart = PathDrawable(0).apply {
                isPassed = this@SlotViewHolder.isCompleted
                setColors(mainClr, sInnerW)
                setHeights(height, inner)
            }
            itemView.findViewById<ImageView>(ViewIds.pathStart).setImageDrawable(pathStart)

            // The user marker sits on the start row while this row is passed but not yet
            // completed; in every other case it is hidden, which also resets a recycled row.
            if (isPassed && !isCompleted) {
                itemView.findViewById<ImageView>(ViewIds.imgUser).visibility = View.VISIBLE
                itemView.findViewById<ImageView>(ViewIds.imgUser).loadWithBlank(config.user_point_image)
            } else {
                itemView.findViewById<ImageView>(ViewIds.imgUser).visibility = View.GONE
            }
        }
    }

    companion object
}
