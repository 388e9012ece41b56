/*
 * Fills one transaction row of a RecyclerView. bind parses the transaction's content into an
 * Onboard, then shows its image and name, an optional method label, an expiry line and, when
 * progress data exists, a progress section. Row clicks go to the listener with that Onboard. The
 * visibility of tvType and of the progress layout is set on both paths, so a recycled row does not
 * keep the previous item's state.
 */
package app.transaction

import android.content.Context
import android.graphics.Color
import android.view.View
import android.view.View.GONE
import android.view.View.INVISIBLE
import android.view.View.VISIBLE
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import com.talsazo.core.view.TextViewCustom
import com.talsazo.hrd.ViewIds
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.base.BaseProgress
import com.talsazo.hrd.data.model.response.success.onboard.Onboard
import com.talsazo.hrd.data.model.response.success.transaction.Transaction
import com.talsazo.hrd.extension.loadWithBlank
import com.talsazo.hrd.extension.setGradientColorHex
import com.talsazo.hrd.helper.ProgressHelper
import com.talsazo.hrd.util.DateTimeHelper
import com.talsazo.hrd.util.LabelFactory
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import kotlin.math.roundToInt
import org.json.JSONException
import org.json.JSONObject

class TransactionViewHolder(
    context: Context,
    itemView: View,
    private val mDataManager: DataManager
) : RecyclerView.ViewHolder(itemView) {

    @Throws(JSONException::class)
    fun bind(mTransaction: Transaction, clickListener: TransactionClickListener) {
        val gson = Gson()
        val typeToken = object : TypeToken<Onboard>() {}.type
        // As in the onboard row, the content goes through Gson and JSONObject into an Onboard. A
        // null content throws at the assertion, and JSONObject failures raise the declared
        // JSONException.
        val response: Onboard =
            gson.fromJson(JSONObject(Gson().toJson(mTransaction.content!!)).toString(), typeToken)
        val imgItem = itemView.findViewById<ImageView>(ViewIds.imgItem)
        imgItem.loadWithBlank(response.image)
        // When a label exists, tvType is made visible and its text and colour are set.
        if (mTransaction.method_label != null) {
            val label = LabelFactory().createLabel(
                itemView.context,
                mDataManager,
                mTransaction.method_label
            )
            itemView.findViewById<TextViewCustom>(ViewIds.tvType).text = label.label
            itemView.findViewById<TextViewCustom>(ViewIds.tvType).setGradientColorHex(label.color)
            itemView.findViewById<TextViewCustom>(ViewIds.tvType).visibility = VISIBLE
        }
        // When there is no label, tvType is hidden with GONE, so it takes no space in the row.
        if (mTransaction.method_label == null) {
            itemView.findViewById<TextViewCustom>(ViewIds.tvType).visibility = GONE
        }
        itemView.findViewById<TextViewCustom>(ViewIds.tvName).text = response.name
        itemView.findViewById<ImageView>(ViewIds.icExpiry).setColorFilter(Color.parseColor(mDataManager.getPrimaryColor()))
        if (mTransaction.datetime_end == null) {
            itemView.findViewById<TextViewCustom>(ViewIds.tvExpiry).text =
                mDataManager.getDict("no_expiry")
        } else {
            val date = DateTimeHelper.toUtcDateString(mTransaction.datetime_end)
            // The text is the "expired_on" dictionary entry and the short date, joined by a single
            // space.
            itemView.findViewById<TextViewCustom>(ViewIds.tvExpiry).text =
                String.format(
                    "%s %s", mDataManager.getDict("expired_on"),
                    DateTimeHelper.formatDateShort(date)
                )
        }
        if (mTransaction.progress != null) {
            val response: BaseProgress? = mTransaction.progress
            // The completed count, total count and percent are asserted non-null, so progress data
            // missing any of them throws; a percent of 33.4 is rounded to 33.
            val progressHelper = ProgressHelper(
                itemView.context,
                mDataManager,
                response!!,
                response.count_material_complete!!,
                response.count_material!!,
                response.percent!!.roundToInt()
            )
            progressHelper.bindProgress(
                itemView.findViewById(ViewIds.tvProgress),
                itemView.findViewById(ViewIds.tvProgressPercent),
                itemView.findViewById(ViewIds.progressBar)
            )
            itemView.findViewById<LinearLayout>(ViewIds.layoutProgress).visibility = VISIBLE
        } else {
            // INVISIBLE, unlike GONE, keeps the progress layout's space in the row when there is
            // no progress data.
            itemView.findViewById<LinearLayout>(ViewIds.layoutProgress).visibility = INVISIBLE
        }

        // The outer Onboard is passed here, because the BaseProgress named response exists only
        // inside the progress block.
        itemView.setOnClickListener { clickListener.onItemClick(response) }
    }

    interface TransactionClickListener {
        fun onItemClick(onboard: Onboard?)
    }
}
