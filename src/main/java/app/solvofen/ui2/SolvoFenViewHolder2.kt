/*
 * Binds one learning-list row from a Transaction whose content is re-parsed as a SolvoFen. bind
 * picks a status label from the transaction status, fills one of two layouts depending on whether
 * the SolvoFen has an image, then sets the name, the provider or source, and the learning period
 * line. Visibilities and label colours are set on every call, so a recycled row keeps nothing from
 * its previous item. The click handler passes the parsed SolvoFen, content_request and a status
 * chosen like the label to the caller's listener.
 */
package app.solvofen.ui2

import android.content.Context
import android.graphics.Color
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.recyclerview.widget.RecyclerView
import com.talsazo.core.view.TextViewCustom
import com.talsazo.hrd.ViewIds
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.success.solvofen.SolvoFen
import com.talsazo.hrd.data.model.response.success.transaction.Transaction
import com.talsazo.hrd.extension.loadResourceWithBlank
import com.talsazo.hrd.extension.loadWithBlank
import com.talsazo.hrd.extension.loadWithBlankPlaceholder
import com.talsazo.hrd.extension.setBackgroundColorHex
import com.talsazo.hrd.extension.setBackgroundTintHex
import com.talsazo.hrd.extension.setTextColorRes
import com.talsazo.hrd.helper.PluralFormatter
import com.talsazo.hrd.util.DateTimeHelper
import com.talsazo.hrd.util.ProgressStatusHelper
import com.talsazo.kha.R
import com.google.gson.Gson
import de.hdodenhof.circleimageview.CircleImageView
import org.json.JSONObject

class SolvoFenViewHolder2(
    context: Context,
    itemView: View,
    private val dataManager: DataManager
) : RecyclerView.ViewHolder(itemView) {

    /**
     * Being a fun interface, it can be passed as a lambda.
     */
    fun interface OnLearningClickListener {
        fun onLearningClick(learning: SolvoFen, transactionContentId: Int, status: Int)
    }

    fun bind(mTransaction: Transaction, clickListener: OnLearningClickListener) {
        // 1. Data Preparation
        val learningData = mTransaction.content!!

        // Round-trips content through JSON so its untyped value is read as SolvoFen. Content
        // must be non-null; it is force-unwrapped just above.
        val gson = Gson()
        val type = SolvoFenTypeToken().type
        val jsonObject = JSONObject(gson.toJson(learningData))
        val mSolvoFen: SolvoFen = gson.fromJson(jsonObject.toString(), type)

        // Status 0 and -2 take the label from the progress, other statuses from the transaction
        var statusLabel = ""
        // Example: status -2 reads mSolvoFen.transaction.progress.status_label and status 1 reads
        // mSolvoFen.transaction.status_label; a null at any step gives the empty string, which
        // still goes to getDict.
        when (mTransaction.status) {
            0, -2 -> {
                statusLabel = mSolvoFen.transaction?.progress?.status_label ?: ""
            }
            else -> {
                statusLabel = mSolvoFen.transaction?.status_label ?: ""
            }
        }

        // 2. Image and Layout Handling
        if (mSolvoFen.image == null || mSolvoFen.image.isNullOrEmpty()) {
            // No Image State
            itemView.findViewById<RelativeLayout>(ViewIds.layoutSolvoFenImage).visibility = View.GONE
            // The icon frame takes the place of the missing image and is tinted with
            // contentSolvoFenColor; each layout has its own label view, tvlabelItem1 here and
            // tvlabelItem2 in the image branch.
            itemView.findViewById<FrameLayout>(ViewIds.layoutSolvoFenIcon).visibility = View.VISIBLE

            // Apply background tint
            itemView.findViewById<FrameLayout>(ViewIds.layoutSolvoFenIcon).setBackgroundTintHex(dataManager.contentSolvoFenColor)

            // Status Text Label Configuration
            itemView.findViewById<TextViewCustom>(ViewIds.tvlabelItem1).setTextColorRes(R.color.white)
            itemView.findViewById<TextViewCustom>(ViewIds.tvlabelItem1).text = dataManager.getDict(statusLabel)

            var status = 0
            // The badge colour reads progress.status from mTransaction itself, not from the parsed
            // SolvoFen, and uses 0 when either part is null.
            if (mTransaction.progress?.status != null) {
                status = mTransaction.progress!!.status!!
            }
            itemView.findViewById<TextViewCustom>(ViewIds.tvlabelItem1).setBackgroundColorHex(ProgressStatusHelper.resolveStatusColor(dataManager, status))

            // Gray comes after the white set above, so only not_start rows end up gray and a
            // recycled row goes back to white.
            if (statusLabel == "not_start") {
                itemView.findViewById<TextViewCustom>(ViewIds.tvlabelItem1).setTextColorRes(R.color.gray)
            }
        } else {
            // With Image State
            itemView.findViewById<ImageView>(ViewIds.imgSolvoFen).loadWithBlank(mSolvoFen.image)
            itemView.findViewById<RelativeLayout>(ViewIds.layoutSolvoFenImage).visibility = View.VISIBLE
            itemView.findViewById<FrameLayout>(ViewIds.layoutSolvoFenIcon).visibility = View.GONE

            // Status Text Label Configuration
            itemView.findViewById<TextViewCustom>(ViewIds.tvlabelItem2).setTextColorRes(R.color.white)
            itemView.findViewById<TextViewCustom>(ViewIds.tvlabelItem2).text = dataManager.getDict(statusLabel)

            // Same colour rule as the branch without an image.
            var status = 0
            if (mTransaction.progress?.status != null) {
                status = mTransaction.progress!!.status!!
            }
            itemView.findViewById<TextViewCustom>(ViewIds.tvlabelItem2).setBackgroundColorHex(ProgressStatusHelper.resolveStatusColor(dataManager, status))

            if (statusLabel == "not_start") {
                itemView.findViewById<TextViewCustom>(ViewIds.tvlabelItem2).setTextColorRes(R.color.gray)
            }
        }

        // 3. Content Details (Name, Provider)
        itemView.findViewById<TextViewCustom>(ViewIds.tvSolvoFenName).text = mSolvoFen.name

        // The provider wins when the feature is enabled. Otherwise a non-empty source is shown
        // with the fixed cover_provider image. With neither, the text is removed but the image
        // only becomes INVISIBLE, so it keeps its space.
        if (dataManager.providerIsEnabled && mSolvoFen.provider != null) {
            itemView.findViewById<TextViewCustom>(ViewIds.tvContentProvider).visibility = View.VISIBLE
            itemView.findViewById<CircleImageView>(ViewIds.imgContentProvider).visibility = View.VISIBLE

            itemView.findViewById<TextViewCustom>(ViewIds.tvContentProvider).text =
                String.format("%s", mSolvoFen.provider!!.name)

            itemView.findViewById<CircleImageView>(ViewIds.imgContentProvider).loadWithBlankPlaceholder(mSolvoFen.provider!!.image)
        } else if (mSolvoFen.source != null && !mSolvoFen.source.isNullOrEmpty()) {
            itemView.findViewById<TextViewCustom>(ViewIds.tvContentProvider).visibility = View.VISIBLE
            itemView.findViewById<CircleImageView>(ViewIds.imgContentProvider).visibility = View.VISIBLE

            itemView.findViewById<TextViewCustom>(ViewIds.tvContentProvider).text =
                String.format("%s", mSolvoFen.source)

            itemView.findViewById<CircleImageView>(ViewIds.imgContentProvider).loadResourceWithBlank(R.drawable.cover_provider)
        } else {
            itemView.findViewById<TextViewCustom>(ViewIds.tvContentProvider).visibility = View.GONE
            itemView.findViewById<CircleImageView>(ViewIds.imgContentProvider).visibility = View.INVISIBLE
        }

        // UI Color Updates
        itemView.findViewById<ImageView>(ViewIds.imgLearningPeriod).setColorFilter(Color.parseColor(dataManager.primaryColor))

        // 4. Date/Expiration Handling
        itemView.findViewById<LinearLayout>(ViewIds.layoutLearningPeriod).visibility = View.VISIBLE
        // The period layout is made visible first, so a GONE from an earlier item does not stick.
        // Color.parseColor above throws IllegalArgumentException if primaryColor is not a colour
        // string it accepts. A non-zero duration_expire takes precedence over the dates. It is
        // converted by DateTimeHelper.secondsToDays, formatted with the "days" entry and followed
        // by "of_learning_period".
        if (mSolvoFen.duration_expire != 0) {
            itemView.findViewById<TextViewCustom>(ViewIds.tvLearningPeriod).text =
                String.format("%s %s",
                    PluralFormatter.formatChoice(
                        dataManager.getDict("days"),
                        DateTimeHelper.secondsToDays(mSolvoFen.duration_expire)
                    ),
                    dataManager.getDict("of_learning_period")
                )
        } else {
            val start = mSolvoFen.datetime_start
            val end = mSolvoFen.datetime_end
            // Both dates empty hides the row and a start alone shows no_expiry. Any case with an
            // end, even with an empty start, goes to the range branch.
            if (start.isNullOrEmpty() && end.isNullOrEmpty()) {
                // No dates available -> Hide layout
                itemView.findViewById<LinearLayout>(ViewIds.layoutLearningPeriod).visibility = View.GONE
            } else if (!start.isNullOrEmpty() && end.isNullOrEmpty()) {
                // Start date without end date -> no expiry
                itemView.findViewById<TextViewCustom>(ViewIds.tvLearningPeriod).text = dataManager.getDict("no_expiry")
            } else {
                // Each date is formatted for display before formatDateRange joins them into one
                // string.
                val formattedStart = DateTimeHelper.formatDisplayDate(start)
                val formattedEnd = DateTimeHelper.formatDisplayDate(end)
                itemView.findViewById<TextViewCustom>(ViewIds.tvLearningPeriod).text = DateTimeHelper.formatDateRange(formattedStart, formattedEnd)
            }
        }

        // Status passed to the click listener
        var clickStatus = 0
        // Follows the same status split as the label but reads numeric values from the parsed
        // SolvoFen's transaction; a missing value leaves 0.
        when (mTransaction.status) {
            0, -2 -> {
                if (mSolvoFen.transaction?.progress?.status != null) {
                    clickStatus = mSolvoFen.transaction!!.progress!!.status!!
                }
            }
            else -> {
                if (mSolvoFen.transaction?.status != null) {
                    clickStatus = mSolvoFen.transaction!!.status!!
                }
            }
        }

        // The val copy fixes the value that the click lambda reports.
        val finalClickStatus = clickStatus

        itemView.setOnClickListener {
            // content_request is unwrapped only when the row is tapped, so a null request id
            // throws at click time, not during bind.
            clickListener.onLearningClick(mSolvoFen, mTransaction.content_request!!, finalClickStatus)
        }
    }

}
