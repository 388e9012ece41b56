/*
 * Renders paged public-request records as striped list rows with translated labels, formatted
 * dates, a colored status icon and a detail button. The paging base class calls
 * createItemViewHolder to inflate a row and bindItem to fill it. Because the view holder is an
 * inner class, it reads the adapter's preferences and click callback directly. Missing fields show
 * as "-", and tapping the detail icon hands the row's record back through the constructor
 * callback.
 */
package com.talsazo.hrd.ui.main.content.main.welretro.list.welretro

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import app.config2.Preferences
import app.dictionary.Dictionary
import app.ui.binding.WelreTroItemBinding
import com.talsazo.core.base.BasePagingAdapter
import com.talsazo.core.utils.extension.setOnThrottledClickListener
import com.talsazo.hrd.data.model.response.success.publicrequest.PublicRequest
import com.talsazo.hrd.extension.parseColorOrDefault
import com.talsazo.hrd.extension.setImageTintHex
import com.talsazo.hrd.extension.setTextColorHex
import com.talsazo.hrd.util.DateTimeHelper
import com.talsazo.hrd.util.ProgressStatusHelper
import com.talsazo.kha.R

class WelreTroListAdapter(
    private val preferences: Preferences,
    private val dictionary: Dictionary,
    private val onDetailRequestFormClicked: (PublicRequest) -> Unit
) : BasePagingAdapter<PublicRequest>(WelreTroDiffCallback()) {

    override fun bindItem(holder: RecyclerView.ViewHolder, position: Int) {
        // Any other holder type, or a null item from the pager, leaves the row untouched instead
        // of throwing.
        val viewHolder = holder as? WelreTroViewHolder ?: return
        val item = getItem(position) ?: return
        viewHolder.bind(item)
    }

    override fun createItemViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding = WelreTroItemBinding.inflate(
            LayoutInflater.from(parent.context), parent, false
        )
        // Every row shares the adapter's single dictionary instance.
        return WelreTroViewHolder(binding, dictionary)
    }

    inner class WelreTroViewHolder(
        private val binding: WelreTroItemBinding,
        private val dictionary: Dictionary
    ) : RecyclerView.ViewHolder(binding.root) {

        fun bind(item: PublicRequest) {
            // Labels
            binding.tvContentProviderTitle.text = "${dictionary.translate("content_provider")} :"
            binding.tvContentProvider.text = item.content?.source ?: "-"

            binding.tvNameTitle.text = "${dictionary.translate("name")} :"
            binding.tvName.text = item.content?.name ?: "-"

            binding.tvDateTitle.text = "${dictionary.translate("request_date")} :"
            // The raw value is first converted to a UTC string, then formatted for the locale; a
            // null at either step falls through to "-".
            binding.tvDate.text = item.datetime_create
                ?.let { DateTimeHelper.toUtcDateString(it) }
                ?.let { DateTimeHelper.formatDateTimeLocale(it) }
                ?: "-"

            binding.tvUpdateTitle.text = "${dictionary.translate("last_update")} :"
            binding.tvUpdate.text = item.datetime_update
                ?.let { DateTimeHelper.toUtcDateString(it) }
                ?.let { DateTimeHelper.formatDateTimeLocale(it) }
                ?: "-"

            binding.tvStatusTitle.text = "${dictionary.translate("status")} :"

            // A null status_label is passed as an empty string. The returned pair holds a hex
            // color (first) and a dictionary key (second), and that color tints both the text and
            // the icon.
            val statusData = ProgressStatusHelper.getStatusLabelAndColor(
                preferences,
                item.status_label ?: ""
            )
            // A null label is looked up as an empty string here too, so the icon and the color
            // come from the same key.
            val statusIcon = ProgressStatusHelper.getStatusIconRes(item.status_label ?: "")

            binding.tvStatus.text = dictionary.translate(statusData.second)
            binding.tvStatus.setTextColorHex(statusData.first)
            binding.iconStatus.apply {
                // A resource id of 0 means there is no icon, so the view is hidden, though the id
                // and tint are still applied.
                visibility = if (statusIcon != 0) View.VISIBLE else View.GONE
                setImageResource(statusIcon)
                setImageTintHex(statusData.first)
            }

            // An index of 3 shows as "3.", and a missing index shows as "-".
            binding.tvPosition.text = item.index?.let { "$it." } ?: "-"

            // Striped row background
            binding.root.setBackgroundColor(
                if ((item.index ?: 0) % 2 == 0) parseColorOrDefault(R.color.white)
                else parseColorOrDefault(R.color.global_color_neutral_grey_100)
            )

            // Detail click
            binding.icDetail.setOnThrottledClickListener {
                // The listener captures the record bound at this moment, so a recycled row reports
                // its newest item.
                onDetailRequestFormClicked(item)
            }
        }
    }

    class WelreTroDiffCallback : DiffUtil.ItemCallback<PublicRequest>() {
        override fun areItemsTheSame(oldItem: PublicRequest, newItem: PublicRequest): Boolean {
            return false
        }

        override fun areContentsTheSame(oldItem: PublicRequest, newItem: PublicRequest): Boolean {
            return false
        }
    }

}
