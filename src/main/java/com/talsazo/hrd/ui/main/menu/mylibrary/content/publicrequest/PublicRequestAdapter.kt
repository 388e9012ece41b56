/*
 * Shows public request content cards in a paged RecyclerView, one numbered row per card. bindItem
 * hands each item and its 1-based number to the view holder. The view holder fills translated
 * labels, formatted times and a colored status, shades alternate rows and passes detail-icon taps
 * to the constructor callback.
 */
package com.talsazo.hrd.ui.main.menu.mylibrary.content.publicrequest

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import app.config2.Preferences
import app.dictionary.Dictionary
import app.ui.binding.PublicRequestItemBinding
import com.talsazo.core.base.BasePagingAdapter
import com.talsazo.core.utils.extension.formatDate
import com.talsazo.core.utils.extension.parseDateAnyFormat
import com.talsazo.core.utils.extension.setOnThrottledClickListener
import com.talsazo.hrd.data.model.response.base.BaseContentCardDetail
import com.talsazo.hrd.extension.setTextColorHex
import com.talsazo.hrd.extension.parseColorOrDefault
import com.talsazo.hrd.util.ProgressStatusHelper
import com.talsazo.kha.R

class PublicRequestAdapter(
    private val pref: Preferences,
    private val dict: Dictionary,
    private val onDetailPublicRequestClicked: (BaseContentCardDetail) -> Unit
) : BasePagingAdapter<BaseContentCardDetail>(DetailDiffCallback()) {

    override fun bindItem(holder: RecyclerView.ViewHolder, position: Int) {
        // Binding is skipped when the holder is another type or getItem returns null, so the row
        // keeps whatever it showed before.
        val vh = holder as? PublicRequestViewHolder ?: return
        val currentList = getItem(position) ?: return
        vh.bind(currentList, position + 1)
    }

    override fun createItemViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding = PublicRequestItemBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return PublicRequestViewHolder(binding, dict)
    }

    inner class PublicRequestViewHolder(
        private val binding: PublicRequestItemBinding,
        private val dict: Dictionary
    ) : RecyclerView.ViewHolder(binding.root) {

        fun bind(item: BaseContentCardDetail, position: Int) = with(binding) {
            tvNumber.text = "$position."
            tvName.text = "${dict.translate("name")} : ${item.name ?: "-"}"
            tvContentPovider.text = "${dict.translate("content_provider")} : ${item.provider ?: "-"}"
            // Each time goes through parseDateAnyFormat and then formatDate as day, short month,
            // year and 24-hour time. A null value, or one that does not parse, shows "-".
            tvTimeStart.text = "${dict.translate("start")} : ${
                item.datetimeStart?.let { parseDateAnyFormat(it, true) }
                    ?.let { date -> formatDate(date, "d MMM yyyy, HH:mm") } ?: "-"
            }"
            tvTimeEnd.text = "${dict.translate("end")} : ${
                item.datetimeEnd?.let { parseDateAnyFormat(it, true) }
                    ?.let { date -> formatDate(date, "d MMM yyyy, HH:mm") } ?: "-"
            }"
            tvStatusTitle.text = "${dict.translate("status")} : "
            val progress = item.transaction?.progress
            // The label and the code both prefer the transaction's progress over the transaction
            // itself. The label is always passed to translate, so the "-" fallback is looked up
            // too.
            val statusLabel = progress?.status_label ?: item.transaction?.status_label ?: "-"
            tvStatusValue.text = dict.translate(statusLabel)

            // A missing code falls back to 0 for the color lookup in preferences.
            val statusInt = progress?.status ?: item.transaction?.status ?: 0
            val color = ProgressStatusHelper.getColorFromPrefs(pref, statusInt)
            tvStatusValue.setTextColorHex(color)

            // Here position is 1-based, so index 0 (number 1) gets grey and index 1 (number 2)
            // gets white.
            root.setBackgroundColor(
                if (position % 2 == 0) this@PublicRequestViewHolder.parseColorOrDefault(R.color.white)
                else this@PublicRequestViewHolder.parseColorOrDefault(R.color.global_color_neutral_grey_100)
            )

            // The listener is set again on each bind, so a tap reports the item currently bound to
            // this row.
            binding.icDetail.setOnThrottledClickListener { onDetailPublicRequestClicked(item) }
        }
    }

    /**
     * Both checks return false for every pair, so the differ treats each item as new and rebinds
     * every row on each list update.
     */
    class DetailDiffCallback : DiffUtil.ItemCallback<BaseContentCardDetail>() {
        override fun areItemsTheSame(oldItem: BaseContentCardDetail, newItem: BaseContentCardDetail): Boolean = false
        override fun areContentsTheSame(oldItem: BaseContentCardDetail, newItem: BaseContentCardDetail): Boolean = false
    }


}
