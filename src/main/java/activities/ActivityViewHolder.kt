/*
 * Binds one activity to a row view in a RecyclerView list and declares OnActivityClickListener,
 * which a tapped row reports to. Each bind call loads the image, shows the row layout, and hides
 * the other-content, info and note views. It then fills the status badge, name, view count and
 * provider from the Activity and the DataManager given at construction. Every branch sets
 * visibility explicitly, so recycled rows start clean. The holder stores no item; the bound
 * activity lives only in the click closure.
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
import com.talsazo.hrd.util.LabelUtils
import com.talsazo.kha.R
import de.hdodenhof.circleimageview.CircleImageView

class ActivityViewHolder(
    context: Context,
    itemView: View,
    mDataManager: DataManager
) : RecyclerView.ViewHolder(itemView) {

    private val dataManager: DataManager

    /**
     * Receives the activity of a tapped row.
     */
    interface OnActivityClickListener {
        fun onActivityClicked(activity: Activity)
    }

    init {
        dataManager = mDataManager
    }

    /**
     * Only the activity is forwarded; the tapped view is not passed on.
     */
    private fun onClick(clickListener: OnActivityClickListener, activity: Activity, view: View) {
        clickListener.onActivityClicked(activity)
    }

    fun bind(
        mActivity: Activity,
        clickListener: OnActivityClickListener
    ) {
        val imgExam = itemView.findViewById<ImageView>(ViewIds.imgExam)
        loadImage(imgExam, mActivity.image)
        itemView.findViewById<RelativeLayout>(ViewIds.layoutActivityRow).visibility = View.VISIBLE
        itemView.findViewById<RelativeLayout>(ViewIds.layoutOtherContent).visibility = View.GONE

        // LabelUtils turns the label name into display text and a colour, and the badge is shown
        // and tinted with them.
        if (mActivity.label != null) {
            val labelUtils = LabelUtils()
            val label =
                labelUtils.createLabelByName(itemView.context, dataManager, mActivity.label!!)
            itemView.findViewById<RelativeLayout>(ViewIds.layoutStatus).visibility = View.VISIBLE
            itemView.findViewById<TextViewCustom>(ViewIds.tvStatus).text = label.label
            itemView.findViewById<RelativeLayout>(ViewIds.layoutStatus).setGradientColorHex(label.color)
        }
        // This is checked after the block above. For "no_label" the badge is filled first and then
        // hidden. For null it is hidden, so a previous item's badge does not linger.
        if (mActivity.label == null || mActivity.label == "no_label") {
            itemView.findViewById<RelativeLayout>(ViewIds.layoutStatus).visibility = View.GONE
        }
        itemView.findViewById<TextViewCustom>(ViewIds.tvName).text = mActivity.name
        itemView.findViewById<ImageView>(ViewIds.imgViewCount).setImageDrawable(
            ContextCompat.getDrawable(
                itemView.context,
                R.drawable.ic_v2_view
            )
        )
        // The icon tint and the count text share notificationColor. Color.parseColor throws
        // IllegalArgumentException if that string is not a valid colour.
        itemView.findViewById<ImageView>(ViewIds.imgViewCount).setColorFilter(Color.parseColor(dataManager.notificationColor))
        itemView.findViewById<TextViewCustom>(ViewIds.tvViewCount)
            .setTextColor(Color.parseColor(dataManager.notificationColor))
        // formatChoice chooses the form of the "views" dictionary entry that matches count_view.
        itemView.findViewById<TextViewCustom>(ViewIds.tvViewCount).text =
            PluralFormatter.formatChoice(
                dataManager.getDict("views"),
                mActivity.count_view
            )
        itemView.findViewById<TextViewCustom>(ViewIds.tvInfo).visibility = View.GONE
        val provider = mActivity.provider
        // With providers disabled or no provider present, the name is GONE but the avatar is
        // INVISIBLE, so the avatar's space is kept in the layout.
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
        itemView.findViewById<TextViewCustom>(ViewIds.tvNote).visibility = View.GONE

        // The listener is set on each bind, so the closure captures the current activity rather
        // than one from an earlier position.
        itemView.setOnClickListener { v -> onClick(clickListener, mActivity, v) }
    }
}
