/*
 * Shows a transaction as a list row by reading its content as a learning path. bind converts the
 * content first, and every later step reads that learning path or the transaction. It fills the
 * image, the optional method label chip, the name, an expiry or date-range line, an optional
 * start-day badge and the progress block. Taps deliver the converted learning path, and colors,
 * dictionary text and label data come from the shared data manager.
 */
package app.learningpath

import android.content.Context
import android.graphics.Color
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import com.talsazo.core.view.TextViewCustom
import com.talsazo.hrd.ViewIds
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.success.learningpath.LearningPath
import com.talsazo.hrd.data.model.response.success.transaction.Transaction
import com.talsazo.hrd.extension.loadWithBlank
import com.talsazo.hrd.extension.setGradientColorHex
import com.talsazo.hrd.helper.ProgressHelper
import com.talsazo.hrd.util.DateTimeHelper
import com.talsazo.hrd.util.LabelFactory
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import numerics.toPercent
import org.json.JSONException
import org.json.JSONObject

/**
 * As in the other row class, the constructor context is not a property, so context inside bind is
 * the item view's own.
 */
class TransactionViewHolder2(context: Context, itemView: View, mDataManager: DataManager) : RecyclerView.ViewHolder(itemView) {

    private val dataManager: DataManager = mDataManager

    /**
     * Throws NullPointerException when content is null, and JSONException when the content does
     * not serialize to a JSON object, for example when it serializes to an array.
     */
    @Throws(JSONException::class)
    fun bind(mTransaction: Transaction, clickListener: OnLearningPathClickListener) {
        // The transaction content is re-serialized and parsed as a learning path
        val mLearningPath: LearningPath = Gson().fromJson(JSONObject(Gson().toJson(mTransaction.content!!)).toString(), LearningPathTypeToken().type)
        with(itemView) {
            val photo = findViewById<ImageView>(ViewIds.imgItem)
            photo.loadWithBlank(mLearningPath.image)
            if (mTransaction.method_label != null) {
                val labelFactory = LabelFactory()
                // The factory supplies both the chip text and the hex color drawn as its gradient.
                val data = labelFactory.createLabel(context, dataManager, mTransaction.method_label!!)
                findViewById<TextViewCustom>(ViewIds.tvType).text = data.label
                findViewById<TextViewCustom>(ViewIds.tvType).setGradientColorHex(data.color)
                findViewById<TextViewCustom>(ViewIds.tvType).visibility = View.VISIBLE
            }
            // A null method_label hides the type chip. A non-null label makes it visible again.
            if (mTransaction.method_label == null) {
                findViewById<TextViewCustom>(ViewIds.tvType).visibility = View.GONE
            }
            findViewById<TextViewCustom>(ViewIds.tvName).text = mLearningPath.name
            // parseColor throws if primaryColor is not a valid color string.
            findViewById<ImageView>(ViewIds.imgIcon).setColorFilter(Color.parseColor(dataManager.primaryColor))
            var date_text = ""
            val getDuration = mLearningPath.duration_expire
            // A non-zero duration_expire shows an expiry line: "expired_on" plus a short date, or
            // "no_expiry" when the expire date converts to empty. Zero falls back to a start–end
            // range, or "no_expiry" when the end is null.
            if (getDuration != 0.0f) {
                val expiredDate = DateTimeHelper.toUtcDateString(mLearningPath.datetime_expire)

                if (expiredDate.isNullOrEmpty())
                    date_text = dataManager.getDict("no_expiry")
                else
                    date_text = String.format("%s %s", dataManager.getDict("expired_on"), DateTimeHelper.formatDateShort(expiredDate))

            } else {
                val startDate = DateTimeHelper.toUtcDateString(mLearningPath.datetime_start)

                if (mLearningPath.datetime_end == null) {
                    date_text = dataManager.getDict("no_expiry")
                } else {
                    val endDate = DateTimeHelper.toUtcDateString(mLearningPath.datetime_end)
                    date_text = DateTimeHelper.formatDateRange(startDate, endDate)
                }
            }

            findViewById<TextViewCustom>(ViewIds.tvDate).text = date_text

            // Type 0 hides the start badge; any other type fills it with the start day and month.
            if (mLearningPath.type_learning_path == 0) {
                findViewById<TextViewCustom>(ViewIds.tvDateStart).visibility = View.GONE
            } else {
                val startDate = DateTimeHelper.toUtcDateString(mLearningPath.datetime_start)

                DateTimeHelper.showDayMonthLabel(mLearningPath.datetime_start, startDate, findViewById(ViewIds.tvDateStart))

                findViewById<TextViewCustom>(ViewIds.tvDateStart).visibility = View.VISIBLE
            }

            // When progress exists, its completed count, total count and percent must all be
            // non-null, since each is unwrapped with !!. The percent is converted with toPercent
            // before it is shown.
            if (mTransaction.progress != null) {
                ProgressHelper(
                    context, dataManager, mTransaction.progress,
                    mTransaction.progress!!.count_material_complete!!,
                    mTransaction.progress!!.count_material!!,
                    mTransaction.progress!!.percent!!.toPercent(),
                    false
                ).bindProgress(
                    findViewById(ViewIds.tvProgress),
                    findViewById(ViewIds.tvProgressDetail),
                    findViewById(ViewIds.progressBar)
                )
                findViewById<LinearLayout>(ViewIds.layoutProgress).visibility = View.VISIBLE
            } else {
                // INVISIBLE rather than GONE keeps the progress block's space in the layout for
                // rows without progress.
                findViewById<LinearLayout>(ViewIds.layoutProgress).visibility = View.INVISIBLE
            }

            // The listener receives the converted learning path, not the transaction.
            setOnClickListener { handleItemClick(clickListener, mLearningPath, it) }
        }
    }

    private fun handleItemClick(clickListener: OnLearningPathClickListener, mLearningPath: LearningPath, view: View) {
        clickListener.onSelect(mLearningPath)
    }

    /**
     * Implemented by the list's owner to receive the learning path of a tapped row.
     */
    interface OnLearningPathClickListener {
        fun onSelect(mLearningPath: LearningPath)
    }

    /**
     * Supplies the LearningPath type that Gson's fromJson uses above.
     */
    class LearningPathTypeToken : TypeToken<LearningPath>()
}
