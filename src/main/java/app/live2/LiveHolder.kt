/*
 * Fills one list row from a Live model, covering its image, status label, type badge, category,
 * name, date badge, provider, time or end-state text and a free tag, and sends taps on the row to
 * a LiveAdapter.LiveClickListener. Each bind looks up its views by id and sets them again. Most
 * visibility checks set a value in both branches, so a recycled row does not keep the look of an
 * earlier item. The status number drives several separate choices: whether the label shows, the
 * colour of the date badge, and whether a time range or a state text appears. DataManager supplies
 * the colours, the dictionary strings and the config flag.
 */
package app.live2

import android.content.Context
import android.graphics.Color
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.talsazo.core.view.TextViewCustom
import com.talsazo.hrd.ViewIds
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.success.live.Live
import com.talsazo.hrd.extension.loadCropped
import com.talsazo.hrd.extension.loadWithBlank
import com.talsazo.hrd.extension.setBackgroundTintHex
import com.talsazo.hrd.extension.setBackgroundTintRes
import com.talsazo.hrd.extension.setImageFromResource
import com.talsazo.hrd.extension.setTextColorHex
import com.talsazo.hrd.extension.setTextColorRes
import com.talsazo.hrd.util.DateTimeHelper
import com.talsazo.hrd.util.LabelUtils
import com.talsazo.kha.R
import home.live.LiveAdapter

/**
 * Holds no per-item state of its own; everything the row shows comes from the Live passed to bind.
 */
class LiveHolder(
    context: Context,
    itemView: View,
    private val dataManager: DataManager,
) : RecyclerView.ViewHolder(itemView) {

    /**
     * Must run on every rebind, because it sets text, colours, visibility and the click listener
     * again from scratch for the new item.
     */
    fun bind(
        mLive: Live,
        clickListener: LiveAdapter.LiveClickListener
    ) {
        val binding = itemView

        // Both times are converted once and reused by the date badge and the time range below.
        val start = DateTimeHelper.toUtcDateString(mLive.datetime_start)
        val end = DateTimeHelper.toUtcDateString(mLive.datetime_end)

        val imageView: ImageView = binding.findViewById(ViewIds.imgItem)
        imageView.loadWithBlank(mLive.image)

        // Statuses 3 and 5 hide the label even when one is set; a null or empty label hides it as
        // well, in the final else.
        if (mLive.status == 3 || mLive.status == 5) {
            binding.findViewById<ConstraintLayout>(ViewIds.layoutStatus).visibility = View.GONE
        } else if (!mLive.label.isNullOrEmpty()) {
            // LabelUtils turns the label key into display text plus a hex colour, and both are
            // used below.
            val label = LabelUtils().createLabelByName(binding.context, dataManager, mLive.label)

            binding.findViewById<TextViewCustom>(ViewIds.tvStatus_layoutStatus).text = label.label
            binding.findViewById<ConstraintLayout>(ViewIds.layoutStatus).visibility = View.VISIBLE

            // The "content_label_full" label gets white text on a background tinted with the label
            // colour; other labels keep their background and take the label colour as text colour.
            if (mLive.label == "content_label_full") {
                binding.findViewById<ImageView>(ViewIds.ic_layoutStatus).visibility = View.GONE
                binding.findViewById<TextViewCustom>(ViewIds.tvStatus_layoutStatus)
                    .setTextColorRes(R.color.white)
                binding.findViewById<TextViewCustom>(ViewIds.tvStatus_layoutStatus)
                    .setBackgroundTintHex(label.color)
            } else {
                // Both branches hide the icon first; the status 1 block below must come after them
                // to show it again and override the text colour. For example, status 1 with
                // "content_label_full" ends with black text on the tinted background and the live
                // icon visible.
                binding.findViewById<ImageView>(ViewIds.ic_layoutStatus).visibility = View.GONE
                binding.findViewById<TextViewCustom>(ViewIds.tvStatus_layoutStatus)
                    .setTextColorHex(label.color)
            }


            if (mLive.status == 1) {
                binding.findViewById<ImageView>(ViewIds.ic_layoutStatus).visibility = View.VISIBLE
                binding.findViewById<ImageView>(ViewIds.ic_layoutStatus)
                    .setImageFromResource(R.drawable.ic_live)
                // Color.parseColor throws IllegalArgumentException if the configured live colour
                // is not a parseable colour string.
                binding.findViewById<ImageView>(ViewIds.ic_layoutStatus).setColorFilter(Color.parseColor(
                    dataManager.getContentLiveColor()))
                binding.findViewById<TextViewCustom>(ViewIds.tvStatus_layoutStatus)
                    .setTextColorRes(R.color.black)
            }
        } else {
            binding.findViewById<ConstraintLayout>(ViewIds.layoutStatus).visibility = View.GONE
        }

        // The type badge always uses the live icon and the live colour, whatever the status.
        binding.findViewById<ImageView>(ViewIds.icType_layoutType)
            .setImageFromResource(R.drawable.ic_new_live)
        binding.findViewById<ImageView>(ViewIds.icType_layoutType).setColorFilter(
            Color.parseColor(dataManager.getContentLiveColor())
        )

        binding.findViewById<TextViewCustom>(ViewIds.tvType_layoutType).setTextColorHex(dataManager.getContentLiveColor())
        // A missing content_type or code is looked up as an empty key.
        binding.findViewById<TextView>(ViewIds.tvType_layoutType).text =
            dataManager.getDict(mLive.content_type?.code ?: "")

        // A null category gives a null name, which isNullOrBlank treats as blank, so the category
        // is hidden.
        if (!mLive.category?.name.isNullOrBlank()) {
            binding.findViewById<TextViewCustom>(ViewIds.tvCategory).visibility = View.VISIBLE
            binding.findViewById<TextView>(ViewIds.tvCategory).text =
                LabelUtils().formatBullet(mLive.category?.name)
        } else {
            binding.findViewById<TextViewCustom>(ViewIds.tvCategory).visibility = View.GONE
        }

        binding.findViewById<TextViewCustom>(ViewIds.tvName).text = mLive.name

        // Without a start time the date badge is hidden. Statuses 0 and 1 get the primary
        // colour with white text, and every other status is greyed.
        if (!mLive.datetime_start.isNullOrEmpty()) {
            binding.findViewById<ConstraintLayout>(ViewIds.layoutDate).visibility = View.VISIBLE
            binding.findViewById<TextViewCustom>(ViewIds.tvDate).text = DateTimeHelper.formatDateShort(start)
            binding.findViewById<TextViewCustom>(ViewIds.tvMonth).text = DateTimeHelper.extractMonthShort(start)

            if (mLive.status == 0 || mLive.status == 1) {
                binding.findViewById<ConstraintLayout>(ViewIds.layoutDate).setBackgroundTintHex(dataManager.getPrimaryColor())

                binding.findViewById<TextViewCustom>(ViewIds.tvDate).setTextColorRes(R.color.white)
                binding.findViewById<TextViewCustom>(ViewIds.tvMonth).setTextColorRes(R.color.white)
            } else {
                binding.findViewById<ConstraintLayout>(ViewIds.layoutDate)
                    .setBackgroundTintRes(R.color.gray_background)

                binding.findViewById<TextViewCustom>(ViewIds.tvDate).setTextColorRes(R.color.gray)
                binding.findViewById<TextViewCustom>(ViewIds.tvMonth).setTextColorRes(R.color.gray)
            }
        } else {
            binding.findViewById<ConstraintLayout>(ViewIds.layoutDate).visibility = View.GONE
        }

        val badge: ImageView = binding.findViewById(ViewIds.imgProvider)
        badge.loadCropped(mLive.provider?.image)

        binding.findViewById<TextView>(ViewIds.tvProvider).text = mLive.provider?.name

        // Statuses 0 and 1 show the start and end times joined by " - ". Status 5 shows the
        // "rerun" text on red, and every other value, including unknown ones, shows the "end" text
        // on translucent grey.
        when (mLive.status) {
            0, 1 -> {
                binding.findViewById<LinearLayout>(ViewIds.layoutTime).visibility = View.VISIBLE
                binding.findViewById<TextView>(ViewIds.tvLiveState).visibility = View.GONE
                binding.findViewById<ImageView>(ViewIds.icTime_layoutTime).setImageFromResource(R.drawable.ic_time)
                binding.findViewById<TextView>(ViewIds.tvTime_layoutTime).text =
                    String.format(
                        "%s - %s",
                        DateTimeHelper.formatHourMinute(start),
                        DateTimeHelper.formatHourMinute(end)
                    )
            }

            5 -> {
                binding.findViewById<LinearLayout>(ViewIds.layoutTime).visibility = View.GONE
                binding.findViewById<TextView>(ViewIds.tvLiveState).visibility = View.VISIBLE
                binding.findViewById<TextView>(ViewIds.tvLiveState).text =
                    dataManager.getDict("rerun")
                binding.findViewById<TextView>(ViewIds.tvLiveState)
                    .setBackgroundTintRes(R.color.red)
            }

            else -> {
                binding.findViewById<LinearLayout>(ViewIds.layoutTime).visibility = View.GONE
                binding.findViewById<TextView>(ViewIds.tvLiveState).visibility = View.VISIBLE
                binding.findViewById<TextView>(ViewIds.tvLiveState).text =
                    dataManager.getDict("end")
                binding.findViewById<TextView>(ViewIds.tvLiveState)
                    .setBackgroundTintRes(R.color.gray_opacity_30)
            }
        }

        // The free tag shows only when explore is enabled and discount_price is exactly 0.0f; the
        // comparison is exact, so 0.01f hides it.
        if (dataManager.getConfigExploreisEnable() && mLive.discount_price == 0.0f) {
            val priceLayout = binding.findViewById<View>(ViewIds.layoutPrice)
            priceLayout.visibility = View.VISIBLE
            priceLayout.findViewById<TextViewCustom>(ViewIds.tvPrice).visibility = View.GONE
            priceLayout.findViewById<TextViewCustom>(ViewIds.tvFree).visibility = View.VISIBLE
            priceLayout.findViewById<TextViewCustom>(ViewIds.tvFree).text =
                dataManager.getDict("free")
        } else {
            binding.findViewById<View>(ViewIds.layoutPrice).visibility = View.GONE
        }

        // Captures this bind's mLive; setting the listener again on each bind makes taps report
        // the item currently shown.
        fun notifyItemClick(view: View) {
            clickListener.onLiveClick(mLive)
        }

        binding.setOnClickListener { notifyItemClick(it) }
    }
}
