/*
 * Fills one playlist-style row from a Live model, much like a plain live row, and adds an
 * add-to-playlist button, a free tag and an optional overlay. The constructor fixes the mode and
 * two optional callbacks. bind receives per-call extras: a list of adapter positions already
 * counted as added, and a dictionary key for the overlay. The mode and status choose between the
 * playlist button and the free tag in the bottom area. When an overlay key is given, row taps are
 * turned off; otherwise taps go to contentListener. Colours, dictionary text and config come from
 * DataManager throughout.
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
import com.talsazo.hrd.data.model.response.base.ContentTypeLite
import com.talsazo.hrd.data.model.response.success.live.Live
import com.talsazo.hrd.extension.loadWithBlank
import com.talsazo.hrd.extension.setBackgroundTintHex
import com.talsazo.hrd.extension.setBackgroundTintRes
import com.talsazo.hrd.extension.setImageFromResource
import com.talsazo.hrd.extension.setTextColorHex
import com.talsazo.hrd.extension.setTextColorRes
import com.talsazo.hrd.util.DateTimeHelper
import com.talsazo.hrd.util.LabelUtils
import com.talsazo.hrd.util.MultiTypeItemClickListener
import com.talsazo.hrd.util.PlaylistActionHelper
import com.talsazo.kha.R

/**
 * mode 0 never shows the playlist button. Both listeners may be null, in which case the matching
 * action does nothing because of the safe calls.
 */
class LivePlaylistHolder(
    context: Context,
    itemView: View,
    private val dataManager: DataManager,
    private val mode: Int = 0,
    private val playlistCallback: PlaylistActionHelper.AddToPlaylistListener? = null,
    private val contentListener: MultiTypeItemClickListener? = null
) : RecyclerView.ViewHolder(itemView) {

    /**
     * Builds the content type passed to the listener, with 0 and "" standing in for a missing id
     * or code.
     */
    private fun notifyContentClick(mLive: Live, view: View) {
        contentListener?.onMultiTypeItemClicked(
            mLive.id,
            ContentTypeLite(mLive.content_type?.id ?: 0, mLive.content_type?.code ?: ""), false, 1)
    }

    /**
     * list holds adapter positions to treat as already added, and s is a dictionary key that, when
     * non-null, shows an overlay and turns off taps.
     */
    fun bind(
        mLive: Live,
        list: ArrayList<Int>? = null,
        s: String? = null
    ) {
        val binding = itemView
        // Converted once and reused by the date badge and the time range.
        val start = DateTimeHelper.toUtcDateString(mLive.datetime_start)
        val end = DateTimeHelper.toUtcDateString(mLive.datetime_end)

        val imageView: ImageView = binding.findViewById(ViewIds.imgItem)
        imageView.loadWithBlank(mLive.image)

        // Without a start time the date badge is hidden. Statuses 0 and 1 get the primary
        // colour with white text, and every other status is greyed.
        if (!mLive.datetime_start.isNullOrEmpty()) {
            binding.findViewById<View>(ViewIds.layout_date).visibility = View.VISIBLE
            binding.findViewById<TextViewCustom>(ViewIds.tvDate_layoutDate).text = DateTimeHelper.formatDateShort(start)
            binding.findViewById<TextViewCustom>(ViewIds.tvMonth_layoutDate).text = DateTimeHelper.extractMonthShort(start)
            if (mLive.status == 0 || mLive.status == 1) {
                binding.findViewById<View>(ViewIds.layout_date).setBackgroundTintHex(dataManager.getPrimaryColor())

                binding.findViewById<TextViewCustom>(ViewIds.tvDate_layoutDate).setTextColorRes(R.color.white)
                binding.findViewById<TextViewCustom>(ViewIds.tvMonth_layoutDate).setTextColorRes(R.color.white)
            } else {
                binding.findViewById<View>(ViewIds.layout_date)
                    .setBackgroundTintRes(R.color.gray_background)

                binding.findViewById<TextViewCustom>(ViewIds.tvDate_layoutDate).setTextColorRes(R.color.gray)
                binding.findViewById<TextViewCustom>(ViewIds.tvMonth_layoutDate).setTextColorRes(R.color.gray)
            }
        } else {
            binding.findViewById<View>(ViewIds.layout_date).visibility = View.GONE
        }

        // A missing content_type or code is looked up as an empty key, as in the type text line.
        binding.findViewById<ImageView>(ViewIds.icType_layoutType)
            .setImageFromResource(R.drawable.ic_new_live)
        binding.findViewById<TextView>(ViewIds.tvType_layoutType).text =
            dataManager.getDict(mLive.content_type?.code ?: "")

        // With no category the text is cleared instead of the view being hidden, so the view stays
        // in the layout.
        if (!mLive.category?.name.isNullOrBlank()) {
            binding.findViewById<TextView>(ViewIds.tvCategory).text =
                LabelUtils().formatBullet(mLive.category?.name)
        } else {
            binding.findViewById<TextView>(ViewIds.tvCategory).text = ""
        }

        binding.findViewById<TextViewCustom>(ViewIds.tvName).text = mLive.name

        // Only statuses 0 and 1 show the time range. Status 5 shows the "rerun" text on red, and
        // all other values show "end" on translucent grey.
        if (mLive.status == 0 || mLive.status == 1) {
            binding.findViewById<LinearLayout>(ViewIds.layoutTime).visibility = View.VISIBLE
            binding.findViewById<ImageView>(ViewIds.icTime_layoutTime).setImageFromResource(R.drawable.ic_time)
            binding.findViewById<TextView>(ViewIds.tvTime_layoutTime).text =
                String.format(
                    "%s - %s",
                    DateTimeHelper.formatHourMinute(start),
                    DateTimeHelper.formatHourMinute(end)
                )

            binding.findViewById<TextViewCustom>(ViewIds.tvLiveState).visibility = View.GONE
        } else if (mLive.status == 5) {
            binding.findViewById<LinearLayout>(ViewIds.layoutTime).visibility = View.GONE
            binding.findViewById<TextView>(ViewIds.tvLiveState).visibility = View.VISIBLE
            binding.findViewById<TextView>(ViewIds.tvLiveState).text =
                dataManager.getDict("rerun")
            binding.findViewById<TextView>(ViewIds.tvLiveState)
                .setBackgroundTintRes(R.color.red)
        } else {
            binding.findViewById<LinearLayout>(ViewIds.layoutTime).visibility = View.GONE
            binding.findViewById<TextView>(ViewIds.tvLiveState).visibility = View.VISIBLE
            binding.findViewById<TextView>(ViewIds.tvLiveState).text =
                dataManager.getDict("end")
            binding.findViewById<TextView>(ViewIds.tvLiveState)
                .setBackgroundTintRes(R.color.gray_opacity_30)
        }

        // Statuses 3 and 5 hide the label; otherwise it shows only when a label key is present.
        if (mLive.status == 3 || mLive.status == 5) {
            binding.findViewById<ConstraintLayout>(ViewIds.layoutStatus).visibility = View.GONE
        } else {
            if (!mLive.label.isNullOrEmpty()) {
                val label = LabelUtils().createLabelByName(binding.context, dataManager, mLive.label)

                binding.findViewById<TextViewCustom>(ViewIds.tvStatus_layoutStatus).text = label.label
                binding.findViewById<ConstraintLayout>(ViewIds.layoutStatus).visibility = View.VISIBLE

                // The full label uses white text on a background tinted with the label colour;
                // other labels colour only the text.
                if (mLive.label == "content_label_full") {
                    binding.findViewById<TextViewCustom>(ViewIds.tvStatus_layoutStatus)
                        .setTextColor(Color.WHITE)
                    binding.findViewById<TextViewCustom>(ViewIds.tvStatus_layoutStatus)
                        .setBackgroundTintHex(label.color)
                } else {
                    binding.findViewById<TextViewCustom>(ViewIds.tvStatus_layoutStatus)
                        .setTextColorHex(label.color)
                }

                // Runs after the colour choice above, so status 1 forces black text and the tinted
                // live icon; every other status hides the icon so a recycled row does not keep it.
                if (mLive.status == 1) {
                    binding.findViewById<ImageView>(ViewIds.ic_layoutStatus).visibility = View.VISIBLE
                    binding.findViewById<ImageView>(ViewIds.ic_layoutStatus)
                        .setImageFromResource(R.drawable.ic_live)
                    // Color.parseColor throws IllegalArgumentException if the configured live
                    // colour is not a parseable colour string.
                    binding.findViewById<ImageView>(ViewIds.ic_layoutStatus).setColorFilter(
                        Color.parseColor(dataManager.getContentLiveColor())
                    )

                    binding.findViewById<TextViewCustom>(ViewIds.tvStatus_layoutStatus)
                        .setTextColorRes(R.color.black)
                } else {
                    binding.findViewById<ImageView>(ViewIds.ic_layoutStatus).visibility = View.GONE
                }
            } else {
                binding.findViewById<ConstraintLayout>(ViewIds.layoutStatus).visibility = View.GONE
            }
        }

        binding.findViewById<TextView>(ViewIds.tvProvider).text =
            LabelUtils().formatBy(mLive.provider?.name, dataManager)
        // The extra area is always hidden in this row.
        binding.findViewById<View>(ViewIds.layoutExtra).visibility = View.GONE

        // The playlist button appears only when mode is non-zero and the status is 5; the price
        // area is hidden in that case.
        if (mode != 0 && mLive.status == 5) {
            binding.findViewById<LinearLayout>(ViewIds.layoutBottom).visibility = View.VISIBLE

            binding.findViewById<View>(ViewIds.layoutPrice).visibility = View.GONE
            // Counts as added if the model says so or if the list contains this row's adapter
            // position.
            var added = if (mLive.is_added_playlist || (list != null && list.contains(
                    adapterPosition
                ))
            ) true else false

            // Mode 1 also counts requested items, mode 2 recommended ones.
            when (mode) {
                // For example, in mode 1 with is_added_playlist false, list null and is_requested
                // true, added becomes true; in mode 2 is_requested is ignored.
                1 -> added = if (added || mLive.is_requested) true else false
                2 -> added = if (added || mLive.is_recommended) true else false
            }

            // Passes adapterPosition so the callback can refer back to this row.
            PlaylistActionHelper.bindAddToPlaylistButton(
                dataManager,
                binding.findViewById<LinearLayout>(ViewIds.BtnAddNewPlaylist),
                added,
                mLive.id,
                mLive.content_type?.id ?: 0,
                adapterPosition,
                playlistCallback,
                mLive.status != 5
            )
        } else {
            // Without the playlist button, the bottom area shows only for the free tag, and only
            // when explore is enabled and discount_price is exactly 0.0f.
            binding.findViewById<LinearLayout>(ViewIds.BtnAddNewPlaylist).visibility = View.GONE

            if (dataManager.getConfigExploreisEnable() && mLive.discount_price == 0.0f) {
                binding.findViewById<LinearLayout>(ViewIds.layoutBottom).visibility = View.VISIBLE
                val priceLayout = binding.findViewById<View>(ViewIds.layoutPrice)
                priceLayout.visibility = View.VISIBLE
                priceLayout.findViewById<TextViewCustom>(ViewIds.tvPrice).visibility = View.GONE
                priceLayout.findViewById<TextViewCustom>(ViewIds.tvFree).visibility = View.VISIBLE
                priceLayout.findViewById<TextViewCustom>(ViewIds.tvFree).text =
                    dataManager.getDict("free")
            } else {
                binding.findViewById<LinearLayout>(ViewIds.layoutBottom).visibility = View.GONE
                binding.findViewById<View>(ViewIds.layoutPrice).visibility = View.GONE
            }
        }

        // With no overlay key the overlay is hidden and taps are sent to contentListener.
        if (s == null) {
            binding.findViewById<ConstraintLayout>(ViewIds.layoutOverlay).visibility = View.GONE

            binding.setOnClickListener { notifyContentClick(mLive, it) }
        } else {
            // Clearing the listener turns off taps while the overlay shows the text looked up for
            // key s.
            binding.setOnClickListener(null)
            binding.findViewById<TextViewCustom>(ViewIds.tvOverlay).text = dataManager.getDict(s)
            binding.findViewById<ConstraintLayout>(ViewIds.layoutOverlay).visibility = View.VISIBLE
        }
    }
}
