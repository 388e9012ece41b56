/*
 * Fills a RecyclerView row for a Transaction whose content is an Activity. The row shows the
 * image, a type caption tinted with the content-activity color, the category, name, expiry and a
 * progress bar. bind first converts the untyped content into an Activity, then fills views from
 * that Activity and from the transaction's progress and status. Every path through bind shows the
 * progress layout and binds it through ProgressStatusHelper. Taps are routed to
 * TransactionClickListener with the decoded Activity.
 */
package activities

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import androidx.recyclerview.widget.RecyclerView
import com.talsazo.core.view.TextViewCustom
import com.talsazo.hrd.ViewIds
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.success.activity.Activity
import com.talsazo.hrd.data.model.response.success.transaction.Transaction
import com.talsazo.hrd.extension.loadDominantBackground
import com.talsazo.hrd.extension.loadWithBlank
import com.talsazo.hrd.extension.setImageFromResource
import com.talsazo.hrd.extension.setTextColorHex
import com.talsazo.hrd.util.LabelUtils
import com.talsazo.hrd.util.ProgressStatusHelper
import com.talsazo.kha.R
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import java.lang.reflect.Type
import numerics.PercentUtils
import org.json.JSONException
import org.json.JSONObject

class TransactionActivityViewHolder(
    context: Context,
    itemView: View,
    private val mDataManager: DataManager,
) : RecyclerView.ViewHolder(itemView) {
    /**
     * Receives the Activity decoded from the tapped row's transaction content, not the Transaction
     * itself.
     */
    interface TransactionClickListener {
        fun onActivitySelected(activity: Activity)
    }

    @SuppressLint("SetTextI18n")
    @Throws(JSONException::class)
    fun bind(mTransaction: Transaction, clickListener: TransactionClickListener) {
        // content must be non-null. Because it is typed Any, Gson serializes it to JSON and
        // JSONObject wraps that text, throwing JSONException unless it is a JSON object. Gson then
        // reads the result back as an Activity through the TypeToken.
        var content: Any = mTransaction.content!!
        var gson: Gson = Gson()
        var type: Type =
            object : TypeToken<Activity>() {}.type
        var contentJson: String = JSONObject(Gson().toJson(content)).toString()
        val activity: Activity = gson.fromJson(contentJson, type)

        loadWithBlank(itemView.findViewById(ViewIds.imgItem), activity.image)

        loadDominantBackground(itemView.findViewById(ViewIds.imgItemBackground), activity.image)

        setImageFromResource(itemView.findViewById(ViewIds.icType_layoutType),R.drawable.ic_v3_content_activity)

        // Color.parseColor throws IllegalArgumentException unless getContentActivityColor returns
        // a parseable color such as a #RRGGBB string. The icon and the caption share that color.
        itemView.findViewById<ImageView>(ViewIds.icType_layoutType).setColorFilter(Color.parseColor(mDataManager.getContentActivityColor()))
        setTextColorHex(itemView.findViewById(ViewIds.tvType_layoutType), mDataManager.getContentActivityColor())

        // The decoded content_type and its code must be non-null, as !! throws otherwise.
        itemView.findViewById<TextViewCustom>(ViewIds.tvType_layoutType).text = mDataManager.getDict(activity.content_type?.code!!)
        // tvCategory is made visible and filled only for a non-blank category name. Otherwise it
        // is hidden.
        if (!activity.category?.name.isNullOrBlank()) {
            // VISIBLE is set again because a recycled holder may still carry GONE from a row
            // without a category.
            itemView.findViewById<TextViewCustom>(ViewIds.tvCategory).visibility = View.VISIBLE
            itemView.findViewById<TextViewCustom>(ViewIds.tvCategory).text = LabelUtils().formatBullet(activity.category?.name)
        } else {
            itemView.findViewById<TextViewCustom>(ViewIds.tvCategory).visibility = View.GONE
        }

        itemView.findViewById<TextViewCustom>(ViewIds.tvName).text = activity.name

        setImageFromResource(itemView.findViewById(ViewIds.icInfo_layoutInfo),R.drawable.ic_v2_event)

        val hours: Int? = activity.duration_expire?.div(3600)
        val minutes: Int? = activity.duration_expire?.rem(3600)?.div(60)

        // duration_expire must be non-null. Positive values go through formatDurationAlias, and
        // zero or less shows the no_expiry entry.
        if (activity.duration_expire!! > 0) {
            itemView.findViewById<TextViewCustom>(ViewIds.tvExpiry).text = LabelUtils().formatDurationAlias(
                    activity.duration_expire,
                    mDataManager
                )
        } else {
            itemView.findViewById<TextViewCustom>(ViewIds.tvExpiry).text = mDataManager.getDict("no_expiry")
        }

        if (mTransaction.progress != null) {
            itemView.findViewById<View>(ViewIds.layoutProgress).visibility = View.VISIBLE
            // The status passed to bindProgress comes from the progress record unless the
            // transaction status is exactly -2, in which case -2 itself is passed. For example,
            // transaction status 1 with progress.status 3 passes 3, and a null progress.status
            // passes 0. The percent comes from progress.percent, or 0.0f when that is null.
            if (mTransaction.status == null || mTransaction.status != -2) {
                ProgressStatusHelper.bindProgress(
                    itemView.findViewById<ProgressBar>(ViewIds.pbProgress),
                    mDataManager,
                    itemView.findViewById<TextViewCustom>(ViewIds.tvProgressStatus),
                    itemView.findViewById<TextViewCustom>(ViewIds.tvProgressPercent),
                    mTransaction.progress.status ?: 0,
                    PercentUtils.toPercent(mTransaction.progress.percent ?: 0.0f),
                    mDataManager.getDict(mTransaction.progress.status_label ?: "")
                )
            } else {
                ProgressStatusHelper.bindProgress(
                    itemView.findViewById<ProgressBar>(ViewIds.pbProgress),
                    mDataManager,
                    itemView.findViewById<TextViewCustom>(ViewIds.tvProgressStatus),
                    itemView.findViewById<TextViewCustom>(ViewIds.tvProgressPercent),
                    mTransaction.status ?: 0,
                    PercentUtils.toPercent(mTransaction.progress.percent ?: 0.0f),
                    mDataManager.getDict(mTransaction.progress.status_label ?: "")
                )
            }
        } else {
            // Without a progress record the bar is still shown, bound at 0 percent with the status
            // and label of the Activity's own transaction. The status is 0 when that transaction
            // is absent.
            itemView.findViewById<View>(ViewIds.layoutProgress).visibility = View.VISIBLE
            val notStarted: Transaction? = activity.transaction
            ProgressStatusHelper.bindProgress(
                itemView.findViewById<ProgressBar>(ViewIds.pbProgress),
                mDataManager,
                itemView.findViewById<TextViewCustom>(ViewIds.tvProgressStatus),
                itemView.findViewById<TextViewCustom>(ViewIds.tvProgressPercent),
                notStarted?.status ?: 0,
                PercentUtils.toPercent(0.0f),
                mDataManager.getDict(notStarted?.status_label ?: "")
            )
        }

        // The listener is set again on each bind so that a reused holder reports the Activity it
        // now shows.
        itemView.setOnClickListener { v -> onClick(clickListener, activity, v) }
    }

    private fun onClick(clickListener: TransactionClickListener, activity: Activity, v: View?) {
        clickListener.onActivitySelected(activity)
    }


}
