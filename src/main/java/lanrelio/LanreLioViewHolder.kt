/*
 * Binds a row with two duration figures, a time-spending value and a learning-hours value, and
 * does so once from init when the holder is constructed. With a null duration the row gets zero
 * height. Otherwise it tints the icons with the primary colour, colours the titles with the
 * secondary colour, fills the titles from dictionary keys, and formats both values through
 * DateTimeHelper.
 */
package lanrelio

import android.content.Context
import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.talsazo.core.view.TextViewCustom
import com.talsazo.hrd.ViewIds
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.success.mylibrary.ContentDuration
import com.talsazo.hrd.extension.setImageTintHex
import com.talsazo.hrd.extension.setTextColorHex
import com.talsazo.hrd.util.DateTimeHelper
import kotlin.math.floor

class LanreLioViewHolder(context: Context,
                              itemView: View,
                              private val mDataManager: DataManager,
                              private val duration: ContentDuration?,
                              isForProfile: Boolean): RecyclerView.ViewHolder(itemView) {

    init {
        bindDuration()
    }

    private fun bindDuration() {
        if (duration == null) {
            // Collapse the row when there is no duration to show
            itemView.layoutParams.height = 0
        } else {
            bindLanreLio()
        }
    }

    private fun bindLanreLio() {
        itemView.findViewById<ImageView>(ViewIds.icLanreLio).setImageTintHex(mDataManager.getPrimaryColor())

        itemView.findViewById<ImageView>(ViewIds.icTimeSpending).setImageTintHex(mDataManager.getPrimaryColor())

        itemView.findViewById<TextViewCustom>(ViewIds.tvTimeSpendingTitle).setTextColorHex(mDataManager.getSecondaryColor())

        itemView.findViewById<TextViewCustom>(ViewIds.tvLanreLioTitle).setTextColorHex(mDataManager.getSecondaryColor())

        // Inserts the "time_spending" dictionary text into the "total_xx" dictionary string, which
        // is used as a format pattern.
        itemView.findViewById<TextViewCustom>(ViewIds.tvTimeSpendingTitle).text = String.format(mDataManager.getDict("total_xx"),
                mDataManager.getDict("time_spending"))

        itemView.findViewById<TextViewCustom>(ViewIds.tvLanreLioTitle).text = mDataManager.getDict("total_learning_hours")

        // The !! holds because bindDuration calls this only when duration is non-null. Each
        // nullable float counts as 0 when null and is floored to an Int, so 2.9 gives 2 and null
        // gives 0.
        val durationInHour = floor(duration!!.duration ?: 0f).toInt()
        val durationContentTime = floor(duration.duration_content ?: 0f).toInt()

        // duration feeds tvTimeSpending and duration_content feeds tvLanreLio.
        itemView.findViewById<TextViewCustom>(ViewIds.tvTimeSpending).text = DateTimeHelper.formatHoursMinutesAlias(
            mDataManager,
            durationInHour
        )

        itemView.findViewById<TextViewCustom>(ViewIds.tvLanreLio).text = DateTimeHelper.formatHoursMinutesAlias(
            mDataManager,
            durationContentTime
        )
    }

}
