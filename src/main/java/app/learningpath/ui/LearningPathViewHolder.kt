/*
 * Fills one learning-path card from the path, its schedule paths, its materials and a point total,
 * using colours from the path's theme config. The constructor reads that config and then calls
 * bind, which sets the texts, colours and visibility on every view in the card. bind also attaches
 * click listeners. The next and back arrows share one mutable index and step through the sections,
 * redrawing each one through showSection. The progress-log box opens a detail screen through
 * openProgressLog.
 */
package app.learningpath.ui

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import androidx.recyclerview.widget.RecyclerView
import com.talsazo.core.view.TextViewCustom
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.base.BaseThemeConfig
import com.talsazo.hrd.data.model.response.success.learningpath.LearningPath
import com.talsazo.hrd.data.model.response.success.material.Material
import com.talsazo.hrd.data.model.response.success.material.SchedulePath
import com.talsazo.hrd.extension.setImageTintHex
import com.talsazo.hrd.extension.setCornerStroke
import com.talsazo.hrd.extension.setTextColorHex
import com.talsazo.hrd.extension.setTextColorRes
import com.talsazo.hrd.helper.PluralFormatter
import com.talsazo.hrd.ui.main.progresslog.ProgressLogDetailActivity
import com.talsazo.hrd.util.ColorShade
import com.talsazo.hrd.util.ColorShades
import com.talsazo.hrd.util.DateTimeHelper
import com.talsazo.hrd.util.ProgressStatusHelper
import com.talsazo.kha.R
import com.talsazo.hrd.R as HrdR
import kotlin.jvm.internal.Ref
import numerics.PercentUtils
import app.config2.SemanticColor

class LearningPathViewHolder(
    private val context: Context,
    itemView: View,
    private val mDataManager: DataManager,
    private val mLearningPath: LearningPath,
    private val mSchedulePathList: ArrayList<SchedulePath>,
    private val mMaterialList: ArrayList<Material>,
    private val points: Int
) : RecyclerView.ViewHolder(itemView) {

    /**
     * Theme values that bind reads for text, sub-text, main and section-box colours; it is
     * assigned before bind runs, so bind can rely on it.
     */
    private val config: BaseThemeConfig.Config

    init {
        // the holder must be created with an Activity context
        context as Activity
        // Construction throws a NullPointerException when theme_config or its config is null, so
        // every path passed in must carry a theme.
        config = mLearningPath.theme_config?.config!!
        // Views are filled during construction, so the holder is usable as soon as it exists; bind
        // is public and can be called again to redraw.
        bind()
    }

    @SuppressLint("ResourceType")
    fun bind() {
        itemView.findViewById<LinearLayout>(HrdR.id.tvContainerStatus).gravity = Gravity.CENTER_HORIZONTAL

        // title
        itemView.findViewById<TextViewCustom>(HrdR.id.tvName).text = mLearningPath.name
        itemView.findViewById<TextViewCustom>(HrdR.id.tvName).setTextColorHex(config.text_color)

        // status
        itemView.findViewById<TextViewCustom>(HrdR.id.tvDate).setTextColorHex(config.sub_text_color)
        itemView.findViewById<ImageView>(HrdR.id.imgCalendar).setImageTintHex(config.sub_text_color)

        itemView.findViewById<TextViewCustom>(HrdR.id.tvPercent).text = "${PercentUtils.toPercent(mLearningPath.transaction?.progress?.percent ?: 0f)}%"
        val countProgress = mLearningPath.transaction?.progress
        val countMaterial = countProgress?.count_material
        // A null progress gives a null countMaterial, which is not 0, so the else branch runs;
        // this keeps the non-null assertions below from failing. With count_material 0 the total
        // comes from count_item, e.g. "2 of 5" when count_item is 5.
        if (countMaterial == 0) {
            val materialText = "${mLearningPath.transaction!!.progress!!.count_material_complete} ${mDataManager.getDict("of")} ${mLearningPath.count_item}"
            itemView.findViewById<TextViewCustom>(HrdR.id.tvCount).text = materialText
        } else {
            val materialText =
                "${mLearningPath.transaction?.progress?.count_material_complete} ${mDataManager.getDict("of")} ${mLearningPath.transaction?.progress?.count_material}"
            itemView.findViewById<TextViewCustom>(HrdR.id.tvCount).text = materialText
        }

        val statusLabel = mLearningPath.transaction?.progress?.status_label ?: ""
        itemView.findViewById<TextViewCustom>(HrdR.id.tvStatus).text = mDataManager.getDict(statusLabel)

        // A transaction status of -2 takes the colour from the transaction status itself; any
        // other value takes it from the progress status, which falls back to 0 when missing. Both
        // branches set the same bar progress from the percent.
        if(mLearningPath.transaction?.status == -2){
            val colorHex = ProgressStatusHelper.resolveStatusColor(mDataManager, mLearningPath.transaction!!.status)
            itemView.findViewById<ProgressBar>(HrdR.id.pb1).progress = PercentUtils.toPercent(mLearningPath.transaction!!.progress?.percent ?: 0f)
            // color
            itemView.findViewById<ProgressBar>(HrdR.id.pb1).progressTintList = ColorStateList.valueOf(Color.parseColor(colorHex))
            itemView.findViewById<TextViewCustom>(HrdR.id.tvPercent).setTextColorHex(colorHex)
        }else{
             val colorHex = ProgressStatusHelper.resolveStatusColor(mDataManager, mLearningPath.transaction?.progress?.status ?: 0)
            itemView.findViewById<ProgressBar>(HrdR.id.pb1).progress = PercentUtils.toPercent(mLearningPath.transaction?.progress?.percent ?: 0f)
            // color
            itemView.findViewById<ProgressBar>(HrdR.id.pb1).progressTintList = ColorStateList.valueOf(Color.parseColor(colorHex))
            itemView.findViewById<TextViewCustom>(HrdR.id.tvPercent).setTextColorHex(colorHex)
        }

        // section
        if (mMaterialList.isNotEmpty()){
            val materialCount = mMaterialList.size
            // The back and next listeners capture this one index, so each click sees the other's
            // changes; it starts at 0. showSection indexes the section-filtered schedule list with
            // it, so that list needs at least as many entries as the index reaches.
            val sectionPosition = Ref.IntRef()
            showSection(sectionPosition.element)
            itemView.findViewById<ImageView>(HrdR.id.iconBack).visibility = View.INVISIBLE
            // With 3 materials the card opens on section 0 with back hidden; next goes to 1 with
            // both arrows shown, then to 2 with next hidden. With one material both arrows stay
            // hidden.
            if (mMaterialList.size == 1){
                itemView.findViewById<ImageView>(HrdR.id.iconNext).visibility = View.INVISIBLE
            }
            // section clicked
            itemView.findViewById<ImageView>(HrdR.id.iconNext).setOnClickListener { view ->
                handleNextClick(sectionPosition, materialCount, this, itemView, view)
            }

            itemView.findViewById<ImageView>(HrdR.id.iconBack).setOnClickListener { view ->
                handlePrevClick(sectionPosition, this, itemView, view)
            }
        }


        // expiration date
        if (mLearningPath.transaction != null && mLearningPath.type_learning_path == 0) {
            val transactionDate = DateTimeHelper.toUtcDateString(mLearningPath.transaction!!.datetime_end)
            val expireDate = DateTimeHelper.toUtcDateString(mLearningPath.datetime_expire)

            if (expireDate.isNotEmpty() && transactionDate.isNotEmpty()) {
                val text = "${mDataManager.getDict("expired_on")} ${DateTimeHelper.formatDateShort(transactionDate)}"
                itemView.findViewById<TextViewCustom>(HrdR.id.tvDate).text = text
            } else {
                itemView.findViewById<TextViewCustom>(HrdR.id.tvDate).text = mDataManager.getDict("no_expiry")
            }
        } else {
            // With a non-zero expiry duration the path's own expiry date is shown. With a zero
            // duration the card shows the start-to-end range instead, or "no_expiry" when there is
            // no end.
            if (mLearningPath.duration_expire != 0f) {
                val expireDate = DateTimeHelper.toUtcDateString(mLearningPath.datetime_expire)
                if (expireDate.isEmpty()) {
                    itemView.findViewById<TextViewCustom>(HrdR.id.tvDate).text = mDataManager.getDict("no_expiry")
                    itemView.findViewById<LinearLayout>(HrdR.id.layoutDayLeft).visibility = View.GONE
                } else {
                    val text = "${mDataManager.getDict("expired_on")} ${DateTimeHelper.formatDateShort(expireDate)}"
                    itemView.findViewById<TextViewCustom>(HrdR.id.tvDate).text = text
                }
            } else {
                val start = DateTimeHelper.toUtcDateString(mLearningPath.datetime_start)
                if (mLearningPath.datetime_end == null) {
                    itemView.findViewById<TextViewCustom>(HrdR.id.tvDate).text = mDataManager.getDict("no_expiry")
                    itemView.findViewById<LinearLayout>(HrdR.id.layoutDayLeft).visibility = View.GONE
                } else {
                    val end = DateTimeHelper.toUtcDateString(mLearningPath.datetime_end)
                    itemView.findViewById<TextViewCustom>(HrdR.id.tvDate).text = DateTimeHelper.formatDateRange(start, end)
                }
            }
        }

        // expiration date
        if (mSchedulePathList.isEmpty()) {
            itemView.findViewById<LinearLayout>(HrdR.id.layoutDayLeft).visibility = View.GONE
        }

        // point
        if (mDataManager.gamificationIsEnable){
            itemView.findViewById<LinearLayout>(HrdR.id.layoutPoint).visibility = View.VISIBLE
            itemView.findViewById<TextViewCustom>(HrdR.id.tvPointHead).text = "$points"
            // The plural form of the point unit is picked from the dictionary entry using the
            // point count.
            itemView.findViewById<TextViewCustom>(HrdR.id.tvPointDesc).text = PluralFormatter.pickChoice(mDataManager.getDict("point_unit"), points)
        }else{
            itemView.findViewById<LinearLayout>(HrdR.id.layoutPoint).visibility = View.GONE
        }

        // section box color
        val background = (itemView.findViewById<LinearLayout>(HrdR.id.layoutSectionBox).background as GradientDrawable)
        background.setColors(intArrayOf(Color.parseColor("${config.main_color.trim()}"), Color.parseColor("${config.main_color.trim()}")))
        itemView.findViewById<LinearLayout>(HrdR.id.layoutSectionBox).background = background


        itemView.findViewById<TextViewCustom>(HrdR.id.tvSectionNumber).setTextColorHex(config.section_box_text_color)
        itemView.findViewById<ImageView>(HrdR.id.iconBack).setImageTintHex(config.section_box_text_color)
        itemView.findViewById<ImageView>(HrdR.id.iconNext).setImageTintHex(config.section_box_text_color)

        itemView.findViewById<LinearLayout>(HrdR.id.layoutDayLeftBody).setCornerStroke(2, config.main_color)
        itemView.findViewById<TextViewCustom>(HrdR.id.tvPointHead).setTextColorRes(R.color.black)
        itemView.findViewById<TextViewCustom>(HrdR.id.tvPointDesc).setTextColorRes(R.color.black)
        // The point icon uses shade 500 of the semantic yellow, independent of the theme config.
        itemView.findViewById<ImageView>(HrdR.id.iconPoint).setImageTintHex(ColorShades.getShadedHex(mDataManager.getSemanticColor(SemanticColor.YELLOW), ColorShade.SHADE_500))
        itemView.findViewById<LinearLayout>(HrdR.id.layoutProgressLog).setCornerStroke(2, config.main_color)
        itemView.findViewById<LinearLayout>(HrdR.id.layoutProgressLog).setOnClickListener { openProgressLog(this, itemView, it) }
    }

    /**
     * Shows the section at position among the schedule paths whose type is "section", together
     * with its days left or "no_expiry". It sets the day-left label visible first, so moving from
     * a section without expiry to one with expiry shows the label again.
     */
    fun showSection(position: Int) {
        itemView.findViewById<TextViewCustom>(HrdR.id.tvDayLeft).visibility = View.VISIBLE

        val filteredPaths = mSchedulePathList.filter { it.type == "section" }
        itemView.findViewById<TextViewCustom>(HrdR.id.tvSectionNumber).text = "${mDataManager.getDict("section")} ${filteredPaths[position].sort}"

        if (!filteredPaths[position].datetime_expire.isNullOrEmpty()) {
            val datetimeExpire = filteredPaths[position].datetime_expire
            // If daysUntil returns -2, the number shows "0", but the plural label below is still
            // chosen with -2.
            val dayLeft = DateTimeHelper.daysUntil(DateTimeHelper.toUtcDateString(datetimeExpire)).toString()

            itemView.findViewById<TextViewCustom>(HrdR.id.tvDayLeftNumber).apply {
                // The number uses the larger text size and the "no_expiry" text below uses the
                // smaller one, so each redraw resets the size for the case shown.
                setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(R.dimen.text_28))
                text = if (dayLeft.toInt() > 0) dayLeft else "0"
            }

            itemView.findViewById<TextViewCustom>(HrdR.id.tvDayLeft).text = PluralFormatter.pickChoice(mDataManager.getDict("day_left"), dayLeft.toInt())
        } else {
            itemView.findViewById<TextViewCustom>(HrdR.id.tvDayLeft).visibility = View.GONE
            itemView.findViewById<TextViewCustom>(HrdR.id.tvDayLeftNumber).apply {
                setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(R.dimen.text_18))
                text = mDataManager.getDict("no_expiry")
            }
        }
    }

    private fun handleNextClick(
        position: Ref.IntRef,
        count: Int,
        learningPathViewHolder: LearningPathViewHolder,
        itemView: View,
        view: View
    )
    {
        // Clamps at the last index, so an extra click keeps the position, still redraws the same
        // section and keeps next hidden.
        if (position.element < count - 1) position.element = position.element + 1
        learningPathViewHolder.showSection(position.element)

        itemView.findViewById<ImageView>(HrdR.id.iconBack).visibility = View.VISIBLE
        // Next hides only at the last section; back always shows after a forward step, since the
        // position is then above 0.
        if (position.element == count - 1) itemView.findViewById<ImageView>(HrdR.id.iconNext).visibility = View.INVISIBLE
        else itemView.findViewById<ImageView>(HrdR.id.iconNext).visibility = View.VISIBLE
    }


    private fun handlePrevClick(
        position: Ref.IntRef,
        learningPathViewHolder: LearningPathViewHolder,
        itemView: View,
        view: View
    ){
        // Clamps at 0. Next is shown again because one step back always leaves a later section.
        if (position.element > 0) position.element = position.element - 1
        learningPathViewHolder.showSection(position.element)
        itemView.findViewById<ImageView>(HrdR.id.iconNext).visibility = View.VISIBLE
        if (position.element == 0) itemView.findViewById<ImageView>(HrdR.id.iconBack).visibility = View.INVISIBLE
        else itemView.findViewById<ImageView>(HrdR.id.iconBack).visibility = View.VISIBLE
    }

    private fun openProgressLog(learningPathViewHolder: LearningPathViewHolder, itemView: View, view: View) {
        val progress = learningPathViewHolder.mLearningPath.transaction?.progress
        // Returns when progress is missing or has_action_log is not true. Passing this check is
        // what makes the non-null assertions on transaction and progress below hold.
        if (progress?.has_action_log != true) return

        val activity = itemView.context as Activity
        val contentType = learningPathViewHolder.mLearningPath.content_type?.code ?: ""
        // A missing progress id is sent as 0.
        val progressId = learningPathViewHolder.mLearningPath.transaction!!.progress!!.id ?: 0
        ProgressLogDetailActivity.start(activity, contentType, progressId)
    }
}
