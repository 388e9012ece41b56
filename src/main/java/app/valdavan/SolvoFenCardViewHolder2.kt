/*
 * Fills a card row for a transaction whose content can be rebuilt as a SolvoFen, then sends taps
 * to a listener. bind decodes the content first. It then picks an image layout or an icon layout,
 * each with its own status label. After that it fills the name, a provider or source line, and a
 * duration line. The click lambda captures the decoded SolvoFen and the transaction, so
 * dispatchClick passes them on without decoding again. The visibility of each toggled view is set
 * on every bind, so a recycled row does not keep the state of the item it held before.
 */
package app.valdavan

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
import com.talsazo.hrd.data.model.response.base.BaseProgress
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
import com.google.gson.reflect.TypeToken
import de.hdodenhof.circleimageview.CircleImageView
import org.json.JSONException
import org.json.JSONObject
import java.lang.reflect.Type

/**
 * dataManager supplies the content and primary colours, dictionary lookups, status colours and the
 * provider switch used throughout bind.
 */
class SolvoFenCardViewHolder2(
    context: Context,
    itemView: View,
    private val dataManager: DataManager
) : RecyclerView.ViewHolder(itemView) {

    /**
     * A subclass of Gson's TypeToken that captures SolvoFen as a generic type, so that type
     * returns it for gson.fromJson.
     */
    private class SolvoFenCardTypeToken : TypeToken<SolvoFen>()


    /**
     * Throws JSONException when the content serializes to JSON that is not an object, which
     * JSONObject cannot parse. It throws NullPointerException when item.content is null.
     */
    @Throws(JSONException::class)
    fun bind(item: Transaction, clickListener: OnSolvoFenCardClickListener) {
        val gson: Gson = Gson();
        val type: Type = SolvoFenCardTypeToken().type
        /**
         * Gson serializes the content, JSONObject parses it and prints it back, and Gson then
         * rebuilds the result as a SolvoFen, whatever runtime type content held.
         */
        val json: String = JSONObject(Gson().toJson(item.content!!)).toString()
        val solvoFen: SolvoFen = gson.fromJson(json, type);

        /**
         * An image that is null or empty selects the icon layout, which is tinted with
         * contentSolvoFenColor and uses tvlabelItem1. Any other image selects the image layout
         * with tvlabelItem2. Both branches set both layout visibilities.
         */
        if (solvoFen.image.isNullOrEmpty()) {
            itemView.findViewById<RelativeLayout>(ViewIds.layoutSolvoFenImage).visibility = View.GONE;
            itemView.findViewById<FrameLayout>(ViewIds.layoutSolvoFenIcon).visibility = View.VISIBLE;

            itemView.findViewById<FrameLayout>(ViewIds.layoutSolvoFenIcon)
                .setBackgroundTintHex(dataManager.contentSolvoFenColor)
            // White is set first so that a recycled label is reset, and the gray below overrides
            // it only for not_start. A missing label is looked up as "", and a missing status is
            // passed to resolveStatusColor as 0.
            itemView.findViewById<TextViewCustom>(ViewIds.tvlabelItem1).setTextColorRes(R.color.white)
            itemView.findViewById<TextViewCustom>(ViewIds.tvlabelItem1).text =
                dataManager.getDict(item.progress?.status_label.orEmpty())
            itemView.findViewById<TextViewCustom>(ViewIds.tvlabelItem1).setBackgroundColorHex(
                ProgressStatusHelper.resolveStatusColor(dataManager, item.progress?.status ?: 0)
            );
            // This compares the raw status_label, not the translated text from getDict.
            if (item.progress?.status_label.orEmpty() == "not_start") {
                itemView.findViewById<TextViewCustom>(ViewIds.tvlabelItem1).setTextColorRes(R.color.gray)
            }

        } else {
            // The image branch mirrors the icon branch, but loads solvoFen.image and writes its
            // status into tvlabelItem2.
            itemView.findViewById<ImageView>(ViewIds.imgSolvoFen).loadWithBlank(solvoFen.image)

            itemView.findViewById<RelativeLayout>(ViewIds.layoutSolvoFenImage).visibility = View.VISIBLE;
            itemView.findViewById<FrameLayout>(ViewIds.layoutSolvoFenIcon).visibility = View.GONE;

            itemView.findViewById<TextViewCustom>(ViewIds.tvlabelItem2).setTextColorRes(R.color.white)
            itemView.findViewById<TextViewCustom>(ViewIds.tvlabelItem2).text =
                dataManager.getDict(item.progress?.status_label.orEmpty())
            itemView.findViewById<TextViewCustom>(ViewIds.tvlabelItem2).setBackgroundColorHex(
                ProgressStatusHelper.resolveStatusColor(dataManager, item.progress?.status ?: 0)
            );

            if (item.progress?.status_label.orEmpty() == "not_start") {
                itemView.findViewById<TextViewCustom>(ViewIds.tvlabelItem2).setTextColorRes(R.color.gray)
            }
        }
        itemView.findViewById<TextViewCustom>(ViewIds.tvName).text = solvoFen.name


        /**
         * There are three cases, in order. A provider is shown only when providerIsEnabled and the
         * provider is non-null. Otherwise a non-empty source is shown with the bundled
         * cover_provider image. Otherwise the line is hidden. For example, with providerIsEnabled
         * false, a provider set and a non-empty source, the source line is shown.
         */
        var provider = solvoFen.provider;
        if (dataManager.providerIsEnabled && (provider != null)) {
            itemView.findViewById<TextViewCustom>(ViewIds.tvContentProvider).visibility = View.VISIBLE;
            itemView.findViewById<CircleImageView>(ViewIds.imgContentProvider).visibility = View.VISIBLE;

            itemView.findViewById<TextViewCustom>(ViewIds.tvContentProvider).text =
                String.format("%s", provider?.name)

            itemView.findViewById<CircleImageView>(ViewIds.imgContentProvider).loadWithBlankPlaceholder(
                provider?.image
            )
        } else if (!solvoFen.source.isNullOrEmpty()) {

            itemView.findViewById<TextViewCustom>(ViewIds.tvContentProvider).visibility = View.VISIBLE;
            itemView.findViewById<CircleImageView>(ViewIds.imgContentProvider).visibility = View.VISIBLE;

            itemView.findViewById<TextViewCustom>(ViewIds.tvContentProvider).text =
                String.format("%s", solvoFen.source)

            itemView.findViewById<CircleImageView>(ViewIds.imgContentProvider).loadResourceWithBlank(R.drawable.cover_provider)
        } else {
            itemView.findViewById<TextViewCustom>(ViewIds.tvContentProvider).visibility = View.GONE;
            // INVISIBLE keeps the image's space in the layout, while GONE removes the text
            // entirely.
            itemView.findViewById<CircleImageView>(ViewIds.imgContentProvider).visibility = View.INVISIBLE;
        }

        /**
         * Color.parseColor throws IllegalArgumentException if primaryColor is not a parsable
         * colour string.
         */
        itemView.findViewById<ImageView>(ViewIds.icDuration)
            .setColorFilter(Color.parseColor(dataManager!!.primaryColor))


        /**
         * This resets the view to visible before the branches, because only the case where both
         * dates are empty hides it. Without the reset, a recycled row that was hidden earlier
         * would stay hidden.
         */
        itemView.findViewById<LinearLayout>(ViewIds.layoutDuration).visibility = View.VISIBLE
        /**
         * A non-zero duration_expire takes priority over the transaction dates. The text is the
         * plural day form for the converted count, followed by the of_learning_period dictionary
         * text.
         */
        if (solvoFen.duration_expire != 0) {
            itemView.findViewById<TextViewCustom>(ViewIds.tvDuration).text =
                String.format(
                    "%s %s",
                    PluralFormatter.formatChoice(
                        dataManager.getDict("days"),
                        DateTimeHelper.secondsToDays(solvoFen.duration_expire)
                    ),
                    dataManager.getDict("of_learning_period")
                )
        } else {
            val startDatetime = item?.datetime_start
            val endDatetime = item?.datetime_end
            // If both dates are empty, the duration row is hidden. If only the start is set, it
            // shows the no_expiry text.
            if (startDatetime.isNullOrEmpty() && endDatetime.isNullOrEmpty()) {
                itemView.findViewById<LinearLayout>(ViewIds.layoutDuration).visibility = View.GONE
            } else if (!startDatetime.isNullOrEmpty() && endDatetime.isNullOrEmpty()) {
                itemView.findViewById<TextViewCustom>(ViewIds.tvDuration).text =
                    dataManager.getDict("no_expiry")
            } else {
                // This branch is reached whenever the end datetime is non-empty. Both values are
                // converted to UTC date strings and then formatted as a single range.
                val startDateUtc = DateTimeHelper.toUtcDateString(startDatetime)
                val endDateUtc = DateTimeHelper.toUtcDateString(endDatetime)

                itemView.findViewById<TextViewCustom>(ViewIds.tvDuration).text =
                    DateTimeHelper.formatDateRange(startDateUtc, endDateUtc)
            }
        }

        // Set the click listener on the entire view
        itemView.setOnClickListener { view: View? ->
            dispatchClick(clickListener, solvoFen, item, view)
        }
    }

    /**
     * Receives the decoded SolvoFen together with the transaction's progress, or an empty
     * BaseProgress when the transaction has none.
     */
    interface OnSolvoFenCardClickListener {
        fun onLearningClick(solvoFen: SolvoFen, transaction: BaseProgress)
    }

    private fun dispatchClick(
        clickListener: OnSolvoFenCardClickListener,
        solvoFen: SolvoFen,
        item: Transaction,
        view: View?
    ) {
        // A row whose transaction has no progress reports an empty progress.
        clickListener.onLearningClick(solvoFen, item.progress ?: BaseProgress())
    }
}
