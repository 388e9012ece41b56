/*
 * Binds one SolvoFen item to a list row. It shows either the item image or a tinted icon block,
 * then an optional status label, the name, a fixed "public_learning" type text, the category, and
 * the provider when the DataManager enables providers. It also fills a period line that comes
 * either from duration_expire or from the start and end dates. Each bind sets visibility on both
 * sides of every branch, so recycled rows do not keep the state of a previous item. Clicks go to
 * the ItemClickListener passed into each bind.
 */
package app.valdavan

import android.content.Context
import android.graphics.Color
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.recyclerview.widget.RecyclerView
import com.talsazo.core.view.TextViewCustom
import com.talsazo.hrd.ViewIds
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.success.solvofen.SolvoFen
import com.talsazo.hrd.extension.loadWithBlank
import com.talsazo.hrd.extension.loadWithBlankPlaceholder
import com.talsazo.hrd.extension.setBackgroundTintHex
import com.talsazo.hrd.extension.setGradientColorHex
import com.talsazo.hrd.helper.PluralFormatter
import com.talsazo.hrd.util.DateTimeHelper
import com.talsazo.hrd.util.LabelUtils
import de.hdodenhof.circleimageview.CircleImageView

class SolvoFenViewHolder(
    context: Context,
    itemView: View,
    private val mDataManager: DataManager
) : RecyclerView.ViewHolder(itemView) {

    fun bind(mSolvoFen: SolvoFen, clickListener: ItemClickListener) {
        val imgPl = mSolvoFen.image
        // A null or empty image swaps the picture block for an icon block tinted with
        // contentSolvoFenColor.
        if (imgPl.isNullOrEmpty()) {
            itemView.findViewById<RelativeLayout>(ViewIds.layoutImage).visibility = View.GONE
            itemView.findViewById<RelativeLayout>(ViewIds.layoutIconTop).visibility = View.VISIBLE
            itemView.findViewById<RelativeLayout>(ViewIds.layoutIconTop).setBackgroundTintHex(mDataManager.contentSolvoFenColor)
        } else {
            itemView.findViewById<ImageView>(ViewIds.imgExam).loadWithBlank(mSolvoFen.image)
            itemView.findViewById<RelativeLayout>(ViewIds.layoutImage).visibility = View.VISIBLE
            itemView.findViewById<RelativeLayout>(ViewIds.layoutIconTop).visibility = View.GONE
        }

        // Any non-null label is shown first, including "no_label"; the check below must run after
        // this block to hide that case again.
        mSolvoFen.label?.let {
            val displayLabel = LabelUtils().createLabelByName(
                itemView.context,
                mDataManager,
                it
            )
            itemView.findViewById<RelativeLayout>(ViewIds.layoutStatus).visibility = View.VISIBLE
            itemView.findViewById<TextViewCustom>(ViewIds.tvStatus).text = displayLabel.label
            itemView.findViewById<RelativeLayout>(ViewIds.layoutStatus).setGradientColorHex(displayLabel.color)
        }

        if (mSolvoFen.label == null || mSolvoFen.label == "no_label") {
            itemView.findViewById<RelativeLayout>(ViewIds.layoutStatus).visibility = View.GONE
        }

        itemView.findViewById<TextViewCustom>(ViewIds.tvName).text = mSolvoFen.name
        itemView.findViewById<TextViewCustom>(ViewIds.tvContentType).text = mDataManager.getDict("public_learning")

        // The category text is cleared to "" when there is no category, so text from a previously
        // bound item does not remain.
        if(mSolvoFen.category != null){
            itemView.findViewById<TextViewCustom>(ViewIds.tvCategory).text = mSolvoFen.category.name
        } else {
            itemView.findViewById<TextViewCustom>(ViewIds.tvCategory).text = ""
        }

        val provider = mSolvoFen.provider

        // The provider appears only when the feature flag is on and the item has a provider; the
        // avatar becomes INVISIBLE rather than GONE, so it keeps its space while the name
        // collapses.
        if (mDataManager.providerIsEnabled && provider != null) {
            itemView.findViewById<TextViewCustom>(ViewIds.tvProvider).visibility = View.VISIBLE
            itemView.findViewById<CircleImageView>(ViewIds.imgContentProvider).visibility = View.VISIBLE
            itemView.findViewById<TextViewCustom>(ViewIds.tvProvider).text = String.format("%s", provider.name)
            itemView.findViewById<CircleImageView>(ViewIds.imgContentProvider).loadWithBlankPlaceholder(provider.image)
        } else {
            itemView.findViewById<TextViewCustom>(ViewIds.tvProvider).visibility = View.GONE
            itemView.findViewById<CircleImageView>(ViewIds.imgContentProvider).visibility = View.INVISIBLE
        }

        // Color.parseColor throws IllegalArgumentException if primaryColor is not a valid colour
        // string.
        itemView.findViewById<ImageView>(ViewIds.imgTintedIcon).setColorFilter(Color.parseColor(mDataManager.primaryColor))
        // The period row is made visible up front, and only the branch with no dates at all hides
        // it again.
        itemView.findViewById<LinearLayout>(ViewIds.layoutPeriod).visibility = View.VISIBLE

        // A non-zero duration_expire takes priority over the dates: it is read as seconds,
        // converted with secondsToDays, pluralised with the "days" entry, and followed by the
        // "of_learning_period" text.
        if(mSolvoFen.duration_expire != 0){
            itemView.findViewById<TextViewCustom>(ViewIds.tvPeriod).text =
                String.format(
                    "%s %s",
                    PluralFormatter.formatChoice(
                        mDataManager.getDict("days"),
                        DateTimeHelper.secondsToDays(mSolvoFen.duration_expire)
                    ),
                    mDataManager.getDict("of_learning_period")
                )
        } else {
            val dateStart = mSolvoFen.datetime_start
            val dateEnd = mSolvoFen.datetime_end

            // Date cases: both empty hides the row; only a start shows "no_expiry"; any other
            // combination, including an end with an empty start, is formatted as a range.
            if (dateStart.isNullOrEmpty() && dateEnd.isNullOrEmpty()) {
                itemView.findViewById<LinearLayout>(ViewIds.layoutPeriod).visibility = View.GONE
            } else if (!dateStart.isNullOrEmpty() && dateEnd.isNullOrEmpty()) {
                itemView.findViewById<TextViewCustom>(ViewIds.tvPeriod).text =
                    mDataManager.getDict("no_expiry")
            } else {
                val convertDateStart = DateTimeHelper.toUtcDateString(dateStart)
                val convertDateEnd = DateTimeHelper.toUtcDateString(dateEnd)

                itemView.findViewById<TextViewCustom>(ViewIds.tvPeriod).text =
                    DateTimeHelper.formatDateRange(convertDateStart, convertDateEnd)
            }
        }

        // The listener is rebound on each bind, so a recycled row reports the item it currently
        // shows.
        itemView.setOnClickListener { handleItemClick(clickListener, mSolvoFen, it) }
    }

    private fun handleItemClick(
        clickListeners: ItemClickListener,
        solvoFen: SolvoFen,
        view: View
    ) {
        clickListeners.onItemClick(solvoFen)
    }

    /**
     * Callers receive only the tapped item, not its view or position.
     */
    interface ItemClickListener {
        fun onItemClick(solvoFen: SolvoFen)
    }
}
