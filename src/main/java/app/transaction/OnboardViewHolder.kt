/*
 * Fills one onboard row of a RecyclerView from a Transaction. bind turns the transaction's content
 * into an Onboard object, then sets the image, type, category, name, date and a status/progress
 * section, and finally wires the row click to pass that Onboard to the listener. Text comes from
 * DataManager dictionary lookups, and the type colour comes from its onboard colour value. Because
 * rows are recycled, tvCategory's visibility is set on both the shown and hidden paths.
 */
package app.transaction

import android.content.Context
import android.graphics.Color
import android.view.View
import android.view.View.VISIBLE
import android.widget.ImageView
import android.widget.ProgressBar
import androidx.recyclerview.widget.RecyclerView
import com.talsazo.core.view.TextViewCustom
import com.talsazo.hrd.ViewIds
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.base.BaseProgress
import com.talsazo.hrd.data.model.response.success.onboard.Onboard
import com.talsazo.hrd.data.model.response.success.transaction.Transaction
import com.talsazo.hrd.extension.loadDominantBackground
import com.talsazo.hrd.extension.loadWithBlank
import com.talsazo.hrd.extension.setImageFromResource
import com.talsazo.hrd.extension.setTextColorHex
import com.talsazo.hrd.util.DateTimeHelper
import com.talsazo.hrd.util.LabelUtils
import com.talsazo.hrd.util.ProgressStatusHelper
import com.talsazo.kha.R
import com.google.android.material.imageview.ShapeableImageView
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import kotlin.math.roundToInt
import org.json.JSONException
import org.json.JSONObject

class OnboardViewHolder(
    context: Context,
    itemView: View,
    private val mDataManager: DataManager
) : RecyclerView.ViewHolder(itemView) {

    /**
     * JSONException is declared because the content is wrapped in a JSONObject before parsing; a
     * null content fails earlier, at the non-null assertion.
     */
    @Throws(JSONException::class)
    fun bind(
        mTransaction: Transaction,
        clickListener: OnboardClickListener
    ) {
        val gson = Gson()
        val typeToken = object : TypeToken<Onboard>() {}.type
        // The content is serialised with Gson, passed through JSONObject, and parsed back with the
        // Onboard type token, which turns the loosely typed content into an Onboard.
        val response: Onboard =
            gson.fromJson(JSONObject(Gson().toJson(mTransaction.content!!)).toString(), typeToken)
        val imgItem = itemView.findViewById<ImageView>(ViewIds.imgItem)
        imgItem.loadWithBlank(response.image)
        val imgItemBackground = itemView.findViewById<ShapeableImageView>(ViewIds.imgItemBackground)
        imgItemBackground.loadDominantBackground(response.image)
        itemView.findViewById<ImageView>(ViewIds.icType_layoutType).setImageFromResource(R.drawable.ic_v2_onboard)
        // Color.parseColor throws IllegalArgumentException if the stored onboard colour is not a
        // colour string it can parse.
        itemView.findViewById<ImageView>(ViewIds.icType_layoutType).setColorFilter(
            Color.parseColor(
                mDataManager.getContentOnboardColor()
            )
        )
        itemView.findViewById<TextViewCustom>(ViewIds.tvType_layoutType).setTextColorHex(mDataManager.getContentOnboardColor())
        // The content type code is asserted non-null, so a missing content_type or code throws
        // before the rest of the row is bound.
        itemView.findViewById<TextViewCustom>(ViewIds.tvType_layoutType).text = mDataManager.getDict(response.content_type?.code!!)
        // With a blank name, tvCategory is hidden.
        if (!response.category?.name.isNullOrBlank()) {
            itemView.findViewById<TextViewCustom>(ViewIds.tvCategory).visibility = VISIBLE
            itemView.findViewById<TextViewCustom>(ViewIds.tvCategory).text =
                LabelUtils().formatBullet(response.category?.name)
        } else {
            itemView.findViewById<TextViewCustom>(ViewIds.tvCategory).visibility = View.GONE
        }
        itemView.findViewById<TextViewCustom>(ViewIds.tvName).text = response.name
        itemView.findViewById<ImageView>(ViewIds.icInfo_layoutInfo).setImageFromResource(R.drawable.ic_v2_event)
        // A date range is shown only when both start and end exist; if either one is missing, the
        // "no_expiry" dictionary text is shown instead.
        if (mTransaction.datetime_start != null && mTransaction.datetime_end != null) {
            itemView.findViewById<TextViewCustom>(ViewIds.tvDate).text = DateTimeHelper.formatDateRange(
                DateTimeHelper.toUtcDateString(mTransaction.datetime_start),
                DateTimeHelper.toUtcDateString(mTransaction.datetime_end)
            )
        } else {
            itemView.findViewById<TextViewCustom>(ViewIds.tvDate).text =
                mDataManager.getDict("no_expiry")
        }

        // ========== PROGRESS BAR ==========
        if (mTransaction.progress != null) {
            // This BaseProgress shadows the parsed Onboard only inside this block, so the click
            // listener at the end still receives the Onboard.
            val response: BaseProgress? = mTransaction.progress
            itemView.findViewById<View>(ViewIds.layoutStatus).visibility = VISIBLE

            val progressBar = itemView.findViewById<ProgressBar>(ViewIds.progressBarStatus)
            val tvPercent = itemView.findViewById<TextViewCustom>(ViewIds.tvPercent)
            val tvStatus = itemView.findViewById<TextViewCustom>(ViewIds.tvStatus)

            // Tentukan status
            var statusValue = if (mTransaction.status != -2) {
                if (response?.status == null) 0 else response.status
            } else {
                mTransaction.status ?: 0
            }

            // Hitung persen (dibulatkan)
            val rawPercent = response?.percent
            // roundToInt rounds to the nearest integer with ties going upward, so 66.5 becomes 67
            // and 66.4 becomes 66; a null percent becomes 0.
            val percentValue = (rawPercent ?: 0f).roundToInt()

            // Status label
            val statusLabel = response?.status_label ?: ""

            ProgressStatusHelper.bindProgress(
                progressBar,
                mDataManager,
                tvPercent,
                tvStatus,
                statusValue,
                percentValue,
                mDataManager.getDict(statusLabel)
            )
        } else {
            // Case 2: Tampilkan berdasarkan transaction.status

            val parentLayout = itemView.findViewById<View>(ViewIds.layoutStatus)
            val progressBar = itemView.findViewById<ProgressBar>(ViewIds.progressBarStatus)
            val tvPercent = itemView.findViewById<TextViewCustom>(ViewIds.tvPercent)
            val tvStatus = itemView.findViewById<TextViewCustom>(ViewIds.tvStatus)

            // Selalu VISIBLE
            parentLayout.visibility = VISIBLE

            val statusToShow = response.transaction?.status ?: 0  // 0 kalau null
            val percentToShow = 0f.roundToInt()

            ProgressStatusHelper.bindProgress(
                progressBar,
                mDataManager,
                tvPercent,
                tvStatus,
                statusToShow,
                percentToShow,
                mDataManager.getDict(response.transaction?.status_label ?: "")
            )
        }

        itemView.setOnClickListener { clickListener.onItemClick(response) }
    }

    /**
     * The listener gets the parsed Onboard rather than the raw Transaction.
     */
    interface OnboardClickListener {
        fun onItemClick(onboard: Onboard?)
    }
}
