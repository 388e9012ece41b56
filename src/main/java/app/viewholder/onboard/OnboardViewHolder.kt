/*
 * Fills one onboard row when the holder is created. It shows the cover, title, optional provider
 * and category lines, and a code badge in the onboard color. When gamification is on, it also
 * shows the current points and an icon that opens criteria detail. The holder keeps its Onboard
 * and Criteria from the constructor, so bindOnboard always draws the same item. The context must
 * be an Activity.
 */
package app.viewholder.onboard

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.talsazo.core.view.TextViewCustom
import com.talsazo.hrd.R
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.success.criteria.Criteria
import com.talsazo.hrd.data.model.response.success.onboard.Onboard
import com.talsazo.hrd.extension.loadCropped
import com.talsazo.hrd.extension.setStrokeHexStyle
import com.talsazo.hrd.extension.setTextColorHex
import com.talsazo.hrd.ui.main.criteria.CriteriaDetailActivity
import java.text.NumberFormat
import java.util.Locale

/**
 * [OnboardViewHolder] represent to Recycler view item
 *
 * [context] Context use for UI rendering
 * [itemView] View use for storing object of inflated view
 * [dataManager] DataManager use for abstracting data store
 * [onboard] Onboard use for detailing the parameter onboard
 * [criteria] Criteria use for measuring the group item
 */
class OnboardViewHolder(
    private val context: Context,
    itemView: View,
    private val dataManager: DataManager,
    private val onboard: Onboard,
    private val criteria: Criteria?
) : RecyclerView.ViewHolder(itemView) {

    /**
     * The cast runs at construction and throws ClassCastException if the context is not an
     * Activity.
     */
    private val activity = context as Activity

    init {
        // Property initializers run before this block in declaration order, so activity is already
        // set when binding starts.
        bindOnboard()
    }
    /**
     * onCriteriaClick opens criteria detail when user press criteria
     * @param view clicked view
     */
    private fun onCriteriaClick(view: View) {
        // A null criteria also passes this check, because null != 0, so launch can receive a null
        // criteria; only a total_point of exactly 0 stops it.
        if (criteria?.total_point != 0) {
            // Nothing opens if content_type or its external_code is null.
            val externalCode = onboard.content_type?.external_code ?: return
            CriteriaDetailActivity.launch(
                    activity = activity,
                    criteria = criteria,
                    contentType = externalCode,
                    contentId = onboard.id
            )
        }
    }

    /**
     * bindOnboard use for binding onboard data to views
     */
    fun bindOnboard() {
        val eventImage = itemView.findViewById<ImageView>(R.id.imgCover)
        eventImage.loadCropped(onboard.image)
        itemView.findViewById<TextViewCustom>(R.id.tvTitle).text = onboard.name

        // The provider line appears only when the flag is on and the provider name is non-null. It
        // is never hidden here, so otherwise it keeps the visibility set by the layout.
        if (dataManager.providerIsEnabled) {
            onboard.provider?.name?.let {

                itemView.findViewById<TextViewCustom>(R.id.tv_item_provider).apply {
                    text = String.format("%s: %s", dataManager.getDict("content_provider"), onboard.provider?.name)
                    visibility = View.VISIBLE
                }
            }
        }

        onboard.category?.name?.let {

            itemView.findViewById<TextViewCustom>(R.id.tv_item_category).apply {
                text = String.format("%s: %s", dataManager.getDict("category"), onboard.category?.name)
                visibility = View.VISIBLE
            }
        }

        // A null code formats as the text "null", but the check below hides the badge in that
        // case.
        itemView.findViewById<TextViewCustom>(R.id.tvId).text = String.format("%s : %s", dataManager.getDict("onboard_id"), onboard.code)

        itemView.findViewById<TextViewCustom>(R.id.tvId).setTextColorHex(dataManager.getContentOnboardColor())

        itemView.findViewById<TextViewCustom>(R.id.tvId).setStrokeHexStyle(2, dataManager.getContentOnboardColor())

        // GONE also removes the badge's space. Nothing here sets it back to visible.
        if (onboard.code.isNullOrEmpty()) {
            itemView.findViewById<TextViewCustom>(R.id.tvId).visibility = View.GONE
        }
        if (dataManager.gamificationIsEnable) {
            itemView.findViewById<LinearLayout>(R.id.ll_item_criteria).visibility = View.VISIBLE
            // With current_point 12345 this shows "Current 12,345 <point>": Locale.US gives comma
            // grouping, "Current" is fixed English, and a null criteria shows 0.
            itemView.findViewById<TextView>(R.id.tv_item_criteria).text =
                    String.format(
                        "%s %s %s",
                        "Current",
                        NumberFormat.getNumberInstance(Locale.US).format(criteria?.current_point ?: 0),
                        dataManager.getDict("point")
                    )
            // Color.parseColor throws IllegalArgumentException if the stored primary color string
            // cannot be parsed.
            itemView.findViewById<ImageView>(R.id.iv_item_criteria).setColorFilter(Color.parseColor(dataManager.getPrimaryColor()))
            // The icon is hidden only when criteria exists with a total of 0. With a null criteria
            // the icon stays visible and tappable.
            if ((criteria != null) && (criteria.total_point == 0)) {
                itemView.findViewById<ImageView>(R.id.ic_item_criteria).visibility = View.GONE
            }
            itemView.findViewById<ImageView>(R.id.ic_item_criteria).setOnClickListener { onCriteriaClick(it) }
        }
    }
}
