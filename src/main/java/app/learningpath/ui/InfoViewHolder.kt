/*
 * Fills a learning-path header row with the path's name, a deadline or date-range line and an
 * optional point total, all coloured from the path's theme configuration. The constructor calls
 * bindInfo once, so every value comes from the learningPath and point passed in. The date text
 * comes from one of three branches: transaction-based, expiry-duration-based, or a start/end
 * range. Each branch falls back to the "no_expiry" dictionary string. DataManager's gamification
 * flag decides whether the point block is shown, but its colours and icon tint are applied either
 * way.
 */
package app.learningpath.ui

import android.app.Activity
import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import com.talsazo.core.view.TextViewCustom
import com.talsazo.hrd.ViewIds
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.base.BaseThemeConfig
import com.talsazo.hrd.data.model.response.success.learningpath.LearningPath
import com.talsazo.hrd.extension.setImageTintHex
import com.talsazo.hrd.extension.setTextColorHex
import com.talsazo.hrd.extension.setTextColorRes
import com.talsazo.hrd.helper.PluralFormatter
import com.talsazo.hrd.util.ColorShade
import com.talsazo.hrd.util.ColorShades
import com.talsazo.hrd.util.DateTimeHelper
import com.talsazo.kha.R
import app.config2.SemanticColor

class InfoViewHolder(context: Context,
                     itemView: View,
                     private val dataManager: DataManager,
                     private val learningPath: LearningPath,
                     private val point: Int ,
) : RecyclerView.ViewHolder(itemView) {
    /**
     * The cast throws ClassCastException unless the given Context is an Activity, so holders must
     * be built with an Activity context.
     */
    private val context: Activity = context as Activity
    /**
     * The !! makes construction throw when theme_config or its config is null; every theme colour
     * below is read from this object.
     */
    private val themeConfig: BaseThemeConfig.Config = learningPath.theme_config?.config!!

    /**
     * Kotlin runs initialisers in declaration order, so context and themeConfig must stay declared
     * above this block or bindInfo would read them unset.
     */
    init {
        bindInfo()
    }

    fun bindInfo() {
        val name = itemView.findViewById<TextViewCustom>(ViewIds.tvName)
        name.text = learningPath.name
        setTextColorHex(name, themeConfig.text_color)

        val txtDeadline = itemView.findViewById<TextViewCustom>(ViewIds.tvDate)
        setTextColorHex(txtDeadline, themeConfig.sub_text_color)

        val imgCalendar = itemView.findViewById<ImageView>(ViewIds.imgCalendar)
        setImageTintHex(imgCalendar, themeConfig.sub_text_color)

        // This branch is for a path that has a transaction and type_learning_path 0. It shows the
        // transaction's datetime_end, but only when the path's datetime_expire also converts to a
        // non-empty string.
        if ((learningPath.transaction != null) && (learningPath.type_learning_path == 0)) {
            val dueDate = DateTimeHelper.toUtcDateString(learningPath.transaction.datetime_end)
            val finalDueDate = DateTimeHelper.toUtcDateString(learningPath.datetime_expire)

            // If either converted string is null or empty, the row shows "no_expiry" instead of a
            // partial date.
            if (finalDueDate.isNullOrEmpty() || dueDate.isNullOrEmpty()) {
                itemView.findViewById<TextViewCustom>(ViewIds.tvDate)
                    .text = dataManager.getDict("no_expiry")
            } else {
                // The text is the "expired_on" label, one space, then the short form of the
                // transaction end date; finalDueDate is only checked, never displayed.
                val text = "%s %s".format(
                    dataManager.getDict("expired_on"),
                    DateTimeHelper.formatDateShort(dueDate)
                )
                itemView.findViewById<TextViewCustom>(ViewIds.tvDate).text = text
            }
        } else if (learningPath.duration_expire != 0f) {
            val dueDate = DateTimeHelper.toUtcDateString(learningPath.datetime_expire)
            if (dueDate.isNullOrEmpty() || learningPath.duration_expire == null) {
                itemView.findViewById<TextViewCustom>(ViewIds.tvDate)
                    .text = dataManager.getDict("no_expiry")
            } else {
                val text = "%s %s".format(
                    dataManager.getDict("expired_on"),
                    DateTimeHelper.formatDateShort(dueDate)
                )
                itemView.findViewById<TextViewCustom>(ViewIds.tvDate).text = text
            }
        } else {
            // This branch runs when there is no expiry duration. It shows the start-to-end range,
            // and a null datetime_end means no end date, so "no_expiry" is shown.
            val dateMulai = DateTimeHelper.toUtcDateString(learningPath.datetime_start)
            if (learningPath.datetime_end == null) {
                itemView.findViewById<TextViewCustom>(ViewIds.tvDate).text =
                    dataManager.getDict("no_expiry")
            } else {
                val dateSelesai = DateTimeHelper.toUtcDateString(learningPath.datetime_end)
                val text = DateTimeHelper.formatDateRange(dateMulai, dateSelesai)
                itemView.findViewById<TextViewCustom>(ViewIds.tvDate)
                    .text = text
            }
        }

        // With gamification on, the layout shows the raw number plus a unit string chosen for that
        // count; with it off, the whole layout is GONE.
        if (dataManager.gamificationIsEnable){
            itemView.findViewById<LinearLayout>(ViewIds.layoutPoint).visibility = View.VISIBLE
            //set value point
            itemView.findViewById<TextViewCustom>(ViewIds.tvPointHead).text = point.toString()
            val unit = dataManager.getDict("point_unit")
            // The count and the dictionary "point_unit" string are passed together so the unit
            // wording can match the number of points.
            val formatted = PluralFormatter.pickChoice(unit, point)
            itemView.findViewById<TextViewCustom>(ViewIds.tvPointDesc).text = formatted

        }else{
            itemView.findViewById<LinearLayout>(ViewIds.layoutPoint).visibility = View.GONE
        }

        //Set color point
        val tvPoint = itemView.findViewById<TextViewCustom>(ViewIds.tvPointHead)
        // The black text colours and icon tint are set whatever the gamification flag, so the
        // point block is styled even while hidden.
        setTextColorRes(tvPoint, R.color.black)

        val descPoint = itemView.findViewById<TextViewCustom>(ViewIds.tvPointDesc)
        setTextColorRes(descPoint, R.color.black)

        val iconPoint = itemView.findViewById<ImageView>(ViewIds.iconPoint)

        // The icon tint does not come from the theme config; it is the 500 shade derived from
        // DataManager's yellow semantic colour.
        val baseYellow = dataManager.getSemanticColor(SemanticColor.YELLOW)
        val fire500Hex: String =
            ColorShades.getShadedHex(baseYellow, ColorShade.SHADE_500)
        setImageTintHex(iconPoint, fire500Hex)


    }
}
