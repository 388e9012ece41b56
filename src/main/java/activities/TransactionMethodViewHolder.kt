/*
 * Fills a RecyclerView row for a Transaction whose content is an Activity. The row shows its
 * image, a method label, the name, an end-date line and checklist progress. bind decodes the
 * content into an Activity, fills the views from it and from the transaction, and hands taps to
 * MethodClickListener with that Activity.
 */
package activities

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.view.View
import android.widget.ImageView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.talsazo.core.view.TextViewCustom
import com.talsazo.hrd.ViewIds
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.success.activity.Activity
import com.talsazo.hrd.data.model.response.success.transaction.Transaction
import com.talsazo.hrd.extension.loadWithBlank
import com.talsazo.hrd.extension.setGradientColorHex
import com.talsazo.hrd.helper.ProgressHelper
import com.talsazo.hrd.util.DateTimeHelper
import com.talsazo.hrd.util.LabelFactory
import com.talsazo.kha.R
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import java.lang.reflect.Type
import numerics.PercentUtils
import org.json.JSONException
import org.json.JSONObject

class TransactionMethodViewHolder(
    context: Context,
    itemView: View,
    private val mDataManager: DataManager,
) : RecyclerView.ViewHolder(itemView) {

    interface MethodClickListener {
        fun onActivitySelected(activity: Activity)
    }

    @SuppressLint("SetTextI18n")
    @Throws(JSONException::class)
    fun bind(mTransaction: Transaction, clickListener: MethodClickListener) {
        // content must be non-null. It is round-tripped through Gson and JSONObject into an
        // Activity, and JSONObject throws JSONException unless the serialized content is a JSON
        // object.
        var content: Any? = mTransaction.content!!
        var gson: Gson = Gson()
        var type: Type =
            object : TypeToken<Activity>() {}.type
        var contentJson: String = JSONObject(Gson().toJson(content)).toString()
        val activity: Activity = gson.fromJson(contentJson, type)

        loadWithBlank(itemView.findViewById(ViewIds.imgItem), activity.image)


        // LabelFactory turns a present method_label into text and a color for tvType. tvType is
        // set VISIBLE here because the null case below may have hidden it on an earlier bind of
        // this recycled holder.
        if (mTransaction.method_label != null) {
            val methodLabel: LabelFactory.Label =
                LabelFactory().createLabel(itemView.context, mDataManager, mTransaction.method_label)
            itemView.findViewById<TextViewCustom>(ViewIds.tvType).visibility = View.VISIBLE
            itemView.findViewById<TextViewCustom>(ViewIds.tvType).text = methodLabel.label
            setGradientColorHex(itemView.findViewById(ViewIds.tvType), methodLabel.color)
        }

        if (mTransaction.method_label == null) {
            itemView.findViewById<TextViewCustom>(ViewIds.tvType).visibility = View.GONE
        }

        itemView.findViewById<TextViewCustom>(ViewIds.tvName).text = activity.name

        itemView.findViewById<ImageView>(ViewIds.icTime).setImageDrawable(
            ContextCompat.getDrawable(
                itemView.context,
                R.drawable.ic_v2_total_time
            )
        )
        // Color.parseColor throws IllegalArgumentException unless getPrimaryColor returns a
        // parseable color string.
        itemView.findViewById<ImageView>(ViewIds.icTime).setColorFilter(Color.parseColor(mDataManager.getPrimaryColor()))

        // With no datetime_end the line shows the no_expiry entry. Otherwise it shows the
        // expired_on entry, a space and the end date, normalized by toUtcDateString and then
        // formatted by formatDateShort.
        if (mTransaction.datetime_end == null) {
            itemView.findViewById<TextViewCustom>(ViewIds.tvExpireDate).text = mDataManager.getDict("no_expiry")
        } else {
            val formattedDate: String =
                DateTimeHelper.formatDateShort(DateTimeHelper.toUtcDateString(mTransaction.datetime_end))
            itemView.findViewById<TextViewCustom>(ViewIds.tvExpireDate).text = String.format("%s %s", mDataManager.getDict("expired_on"), formattedDate)
        }

        // -- Progress --
        if (mTransaction.progress != null) {
            // Missing checklist counts become 0, and a missing percent becomes 0.0f before
            // conversion by PercentUtils.toPercent. The helper also receives the whole progress
            // record. When progress is null, bind leaves tvProgress, tvProgressDetail and
            // pbChecklist untouched.
            val helper = ProgressHelper(
                itemView.context, mDataManager, mTransaction.progress,
                mTransaction.progress.count_checklist_complete ?: 0,
                mTransaction.progress.count_checklist ?: 0,
                PercentUtils.toPercent(mTransaction.progress.percent ?: 0.0f)
            )
            helper.bindProgress(
                itemView.findViewById(ViewIds.tvProgress),
                itemView.findViewById(ViewIds.tvProgressDetail),
                itemView.findViewById(ViewIds.pbChecklist)
            )
        }

        // The listener is set again on each bind so that a reused holder reports the Activity it
        // now shows.
        itemView.setOnClickListener { v -> onClick(clickListener, activity, v) }
    }

    private fun onClick(clickListener: MethodClickListener, activity: Activity, v: View?) {
        clickListener.onActivitySelected(activity)
    }

}
