/*
 * Binds one activity to a card view in a RecyclerView list. The card is widened once, when the
 * holder is created, through ScaleHolder.scaleBy(0.7). Each bind call loads the image, shows the
 * card layout and hides the other-content layout. It then fills the status badge, name, view count
 * and provider from the Activity and the DataManager. Every visibility it touches is set on each
 * call, so a recycled view does not keep the previous item's state, and a tap reports the bound
 * activity to TransactionClickListener.onActivitySelected.
 */
package activities

import android.content.Context
import android.graphics.Color
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.talsazo.core.view.TextViewCustom
import com.talsazo.hrd.ViewIds
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.success.activity.Activity
import com.talsazo.hrd.extension.loadImage
import com.talsazo.hrd.extension.loadWithBlank
import com.talsazo.hrd.extension.setGradientColorHex
import com.talsazo.hrd.helper.PluralFormatter
import com.talsazo.hrd.helper.ScaleHolder
import com.talsazo.hrd.util.LabelUtils
import com.talsazo.kha.R
import de.hdodenhof.circleimageview.CircleImageView

class ActivityItemViewHolder(
    context: Context,
    itemView: View,
    mDataManager: DataManager
) : RecyclerView.ViewHolder(itemView) {

    private val dataManager: DataManager

    init {
        dataManager = mDataManager
        // Width is applied in init rather than in bind, so it is set once per holder and is not
        // redone when the view is recycled.
        itemView.rootView.layoutParams.width = ScaleHolder.scaleBy(0.7)
    }

    private fun onClick(clickListener: TransactionActivityViewHolder.TransactionClickListener, activity: Activity, view: View) {
        clickListener.onActivitySelected(activity)
    }

    fun bind(
        mActivity: Activity,
        clickListener: TransactionActivityViewHolder.TransactionClickListener
    ) {
        val imgExam = itemView.findViewById<ImageView>(ViewIds.imgExam)
        loadImage(imgExam, mActivity.image)
        itemView.findViewById<RelativeLayout>(ViewIds.layoutActivityCard).visibility = View.VISIBLE
        itemView.findViewById<RelativeLayout>(ViewIds.layoutOtherContent).visibility = View.GONE

        // A non-null label name is resolved by LabelUtils into display text and a colour, which
        // fill and tint the status badge.
        if (mActivity.label != null) {
            val labelUtils = LabelUtils()
            val label =
                labelUtils.createLabelByName(itemView.context, dataManager, mActivity.label!!)
            itemView.findViewById<RelativeLayout>(ViewIds.layoutStatus).visibility = View.VISIBLE
            itemView.findViewById<TextViewCustom>(ViewIds.tvStatus).text = label.label
            itemView.findViewById<RelativeLayout>(ViewIds.layoutStatus).setGradientColorHex(label.color)
        }
        // This check runs after the block above, so "no_label" is still resolved but its badge
        // ends up GONE. A null label also hides the badge, clearing one left visible by an earlier
        // item.
        if (mActivity.label == null || mActivity.label == "no_label") {
            itemView.findViewById<RelativeLayout>(ViewIds.layoutStatus).visibility = View.GONE
        }
        itemView.findViewById<TextViewCustom>(ViewIds.tvName).text = mActivity.name
        itemView.findViewById<ImageView>(ViewIds.imgViewCount).setImageDrawable(
            ContextCompat.getDrawable(
                itemView.context, R.drawable.ic_v2_view
            )
        )
        // Color.parseColor throws IllegalArgumentException if notificationColor is not a parseable
        // colour string, which stops the bind at this point.
        itemView.findViewById<ImageView>(ViewIds.imgViewCount).setColorFilter(Color.parseColor(dataManager.notificationColor))
        itemView.findViewById<TextViewCustom>(ViewIds.tvViewCount)
            .setTextColor(Color.parseColor(dataManager.notificationColor))
        // formatChoice picks the wording of the "views" dictionary entry that fits count_view.
        itemView.findViewById<TextViewCustom>(ViewIds.tvViewCount).text =
            PluralFormatter.formatChoice(
                dataManager.getDict("views"), mActivity.count_view
            )
        itemView.findViewById<TextViewCustom>(ViewIds.tvInfo).visibility = View.GONE
        val provider = mActivity.provider
        // Both the DataManager flag and a provider on the activity are needed. Otherwise the name
        // is GONE while the avatar is INVISIBLE and keeps its space in the layout.
        if (dataManager.providerIsEnabled && provider != null) {
            itemView.findViewById<TextViewCustom>(ViewIds.tvContentProvider).visibility = View.VISIBLE
            itemView.findViewById<CircleImageView>(ViewIds.imgContentProvider).visibility = View.VISIBLE
            itemView.findViewById<TextView>(ViewIds.tvContentProvider).text = String.format(
                "%s", provider.name
            )
            itemView.findViewById<CircleImageView>(ViewIds.imgContentProvider).loadWithBlank(provider.image)
        } else {
            itemView.findViewById<TextViewCustom>(ViewIds.tvContentProvider).visibility = View.GONE
            itemView.findViewById<CircleImageView>(ViewIds.imgContentProvider).visibility = View.INVISIBLE
        }

        // The listener is replaced on each bind, so its closure holds the activity currently
        // shown.
        itemView.setOnClickListener { v -> onClick(clickListener, mActivity, v) }
    }

}
