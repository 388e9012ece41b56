/*
 * Fills one grid card from a content item and its optional review. The card shows an image, a
 * title, a start-date badge for live and event types, a review score, a content-type icon and
 * translated name, a colored label pill, a discounted price, the provider and points. Each section
 * sets its views in both branches, so a recycled holder does not keep a previous item's state. A
 * click passes the item id, its content-type code and the slot id to the callback. Holders are
 * built through create(), which inflates the binding, while Dictionary and Preferences come from
 * Koin injection.
 */
package com.talsazo.hrd.ui.main.content.minor.zalvanex.adapter

import android.annotation.SuppressLint
import android.graphics.Color
import android.graphics.Paint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.talsazo.core.utils.extension.setOnDelayClickListener
import com.talsazo.hrd.data.model.response.success.material.Content
import com.talsazo.hrd.extension.loadCropped
import com.talsazo.hrd.extension.loadWithBlank
import com.talsazo.hrd.extension.setBackgroundTintHex
import com.talsazo.hrd.extension.setBackgroundTintRes
import com.talsazo.hrd.extension.setImageFromResource
import com.talsazo.hrd.extension.setTextColorHex
import com.talsazo.hrd.util.ContentTypeHelper
import com.talsazo.hrd.util.DateTimeHelper
import com.talsazo.hrd.util.LabelUtils
import com.talsazo.kha.R
import app.config2.Preferences
import app.ui.binding.PathwayGridItemBinding
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import app.dictionary.Dictionary

/**
 * Suppresses the lint warning for the concatenated strings set on the review and price text views.
 */
@SuppressLint("SetTextI18n")
class SlotViewHolder(
    private val binding: PathwayGridItemBinding,
    private val onItemSelected: (Triple<Int?, String?, Int?>) -> Unit,
) : RecyclerView.ViewHolder(binding.root), KoinComponent {

    /**
     * Resolved lazily by Koin and used only to turn content-type codes into display text.
     */
    private val repository by inject<Dictionary>()

    /**
     * Supplies the theme color that tints the date badge.
     */
    private val badgeRepository by inject<Preferences>()

    /**
     * Must run on every bind, because each section overwrites or hides its views rather than
     * relying on earlier state.
     */
    fun bindSlot(data: Content, review: Content.Review?, slotId: Int?) {
        // --- image
        binding.imgPathway.loadWithBlank(data.image)

        // --- title
        binding.tvTitle.text = data.name

        // --- datetime
        if (data.content_type?.code == "live.live" ||
            data.content_type?.code == "event.event"
        ) {
            binding.layoutDate.root.visibility = View.VISIBLE

            // This is converted before the null check, but the result is read only in the non-null
            // branch below.
            val utcDateStart = DateTimeHelper.toUtcDateString(data.datetime_start)
            if (data.datetime_start != null) {
                binding.layoutDate.root.visibility = View.VISIBLE
                binding.layoutDate.date.text = DateTimeHelper.extractDayOfMonth(utcDateStart)
                binding.layoutDate.month.text = DateTimeHelper.extractMonthShort(utcDateStart)
                binding.layoutDate.root.setBackgroundTintHex(badgeRepository.themeColor())
            } else {
                binding.layoutDate.root.visibility = View.GONE
            }
        } else {
            binding.layoutDate.root.visibility = View.GONE
        }

        // --- review
        if (review != null) {
            binding.layoutReview.visibility = View.VISIBLE
            // A null score or count shows as 0, and the count is truncated to an integer, so a
            // count of 12.0 appears as "(12)".
            binding.tvReview.text = "${review.score ?: 0} (${review.count?.toInt() ?: 0})"
        } else {
            binding.layoutReview.visibility = View.GONE
        }

        // --- content type
        binding.imgContentType.setImageFromResource(
            ContentTypeHelper.iconResForContentType(
                data.content_type?.code_sub ?: data.content_type?.code ?: data.event_program?.code ?: "",
                data.type ?: 1,
                0,
            ),
        )

        // Type 2 always shows the "external_video" translation, whatever the codes are.
        if (data.type != 2) {
            binding.tvContentType.text = repository.translate(
                data.content_type?.code_sub ?: data.content_type?.code ?: "",
            )
        } else {
            binding.tvContentType.text = repository.translate("external_video")
        }

        // --- action
        itemView.setOnDelayClickListener {
            // The triple is the content id, the content-type code (not code_sub) and the slot id.
            // Any of them may be null.
            onItemSelected(
                Triple(
                    data.id,
                    data.content_type?.code,
                    slotId,
                ),
            )
        }

        // --- label
        if (!data.label.isNullOrEmpty()) {
            binding.layoutPeriod.visibility = View.VISIBLE
            // A new LabelUtils is created on each bind. Its label supplies both the text and the
            // hex color used below.
            val utils = LabelUtils()
            val label = utils.createDefaultLabel(data.label)
            binding.tvPeriod.text = label.label
            when {
                // Only the "content_label_full" label gets white text on a background of the label
                // color. Every other label reverses this, with colored text on white.
                data.label == "content_label_full" -> {
                    binding.tvPeriod.setTextColor(Color.WHITE)
                    binding.bgPeriod.setBackgroundTintHex(label.color)
                }
                else -> {
                    binding.tvPeriod.setTextColorHex(label.color)
                    binding.bgPeriod.setBackgroundTintRes(R.color.white)
                }
            }
        } else {
            binding.layoutPeriod.visibility = View.GONE
        }

        // --- price
        if (data.discount_price != 0.0f && data.discount_price != null) {
            // Both null and 0.0 hide the price block. Amounts are truncated and grouped by the
            // default locale, so a discount price of 1299.9 shows as "฿1,299".
            binding.layoutPrice.visibility = View.VISIBLE
            binding.tvPrice.text = "฿${String.format("%,d", data.discount_price?.toInt() ?: 0)}"
            binding.tvSale.text = "฿${String.format("%,d", data.price?.toInt() ?: 0)}"
            // The original price is drawn with a strike-through beside the discounted price.
            binding.tvSale.paintFlags = binding.tvSale.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
        } else {
            binding.layoutPrice.visibility = View.GONE
        }

        // --- provider
        if (data.provider != null) {
            binding.tvContentProvider.text = data.provider?.name
            binding.imgProvider.loadCropped(
                data.provider?.image ?: "",
            )
        } else {
            // The text and image are cleared so that a recycled card does not show the provider of
            // an earlier item.
            binding.tvContentProvider.text = ""
            binding.imgProvider.loadCropped("")
        }

        // --- point
        if (data.point != null && data.point != 0) {
            // A zero point value is hidden in the same way as null.
            binding.layoutPoint.visibility = View.VISIBLE
            binding.tvPoint.text = data.point.toString()
        } else {
            binding.layoutPoint.visibility = View.GONE
        }
    }

    companion object {
        fun create(
            parent: ViewGroup,
            onItemSelected: (Triple<Int?, String?, Int?>) -> Unit,
        ): SlotViewHolder {
            // attachToRoot is false because RecyclerView attaches the item view itself.
            val binding =
                PathwayGridItemBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false,
                )
            return SlotViewHolder(binding, onItemSelected)
        }
    }
}
