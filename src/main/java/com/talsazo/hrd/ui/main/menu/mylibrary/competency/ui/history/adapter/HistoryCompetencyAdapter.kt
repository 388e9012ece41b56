/*
 * Shows completed competency history entries as paged rows in a RecyclerView. The adapter inflates
 * a view binding for each row and passes each non-null paged item to HistoryViewHolder.bind. bind
 * fills in the row number, the name, a content-code badge coloured by the label colour resolved
 * from preferences, up to four competency tags or a "see more" entry, and the completion date.
 * Taps on a tag or on "see more" go back to the caller through the two constructor callbacks.
 * HistoryDiffCallback lets the paging base adapter match rows by id and redraw a row only when its
 * item changes.
 */
package com.talsazo.hrd.ui.main.menu.mylibrary.competency.ui.history.adapter

import android.util.TypedValue
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import app.config2.Preferences
import app.ui.binding.CompetencyHistoryItemBinding
import com.talsazo.core.base.BasePagingAdapter
import com.talsazo.core.utils.content.ContentUtils
import com.talsazo.core.utils.extension.setBackgroundTintRes
import com.talsazo.core.utils.extension.setOnThrottledClickListener
import com.talsazo.core.view.TextViewCustom
import com.talsazo.hrd.ViewIds
import com.talsazo.hrd.extension.setStrokeHexWithFill
import com.talsazo.hrd.extension.setTextColorHex
import com.talsazo.hrd.extension.setTextColorRes
import com.talsazo.hrd.ui.main.menu.mylibrary.competency.model.HistoryCompetencyDetail
import com.talsazo.hrd.ui.main.menu.mylibrary.competency.model.NewCompetency
import com.talsazo.hrd.util.ColorShades
import com.talsazo.hrd.util.DateTimeHelper
import app.dictionary.Dictionary

class HistoryCompetencyAdapter(
    private val pref: Preferences,
    private val dict: Dictionary,
    private val onTagSeeMoreClicked: (ArrayList<NewCompetency>) -> Unit,
    private val onTagCompetencyClicked: (NewCompetency) -> Unit,
) : BasePagingAdapter<HistoryCompetencyDetail>(HistoryDiffCallback()) {

    override fun createItemViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val itemBinding = CompetencyHistoryItemBinding
            .inflate(LayoutInflater.from(parent.context), parent, false)
        // Every holder gets the adapter's two click callbacks, so tag taps reach whoever built the
        // adapter.
        return HistoryViewHolder(itemBinding, onTagSeeMoreClicked, onTagCompetencyClicked)
    }

    override fun bindItem(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is HistoryViewHolder) {
            // When getItem returns null for this position, bind is skipped and the holder keeps
            // its current views.
            getItem(position)?.let { item ->
                holder.bind(item, position)
            }
        }
    }

    inner class HistoryViewHolder(
        private val binding: CompetencyHistoryItemBinding,
        private val onSeeMoreClicked: (ArrayList<NewCompetency>) -> Unit,
        private val onCompetencyClicked: (NewCompetency) -> Unit,
    ) :
        RecyclerView.ViewHolder(binding.root) {

        fun bind(historyDetail: HistoryCompetencyDetail, position: Int) {
            // The 1-based number is written back into the item itself, so position 0 shows "1."
            // and the item keeps that number.
            historyDetail.position = position + 1
            binding.tvNumber.text = "${historyDetail.position}."

            binding.tvName.text = historyDetail.content.name

            // Even positions are tinted grey and odd ones white, which gives alternating stripes;
            // the first row, at position 0, is grey.
            if (position % 2 == 0) {
                binding.root.setBackgroundTintRes(com.talsazo.kha.R.color.global_color_neutral_grey_100)
            } else {
                binding.root.setBackgroundTintRes(com.talsazo.kha.R.color.white)
            }

            // One colour string drives the badge text colour, a stroke of width 2 and a fill
            // derived from the same colour via ColorShades.withAlpha.
            val rawColor = ContentUtils.resolveLabel(pref, historyDetail.content.content_type)

            binding.tvContentCode.setTextColorHex(
                rawColor
            )

            binding.tvContentCode.setStrokeHexWithFill(
                width = 2,
                color = rawColor,
                fillColorHex = ColorShades.withAlpha(rawColor, 10),
            )

            binding.tvContentCode.text = historyDetail.content.code

            binding.tvCurrentTitle.text = String.format("%s : ", dict.get("competency"))
            // Rows are recycled, so the container is cleared first; otherwise tags from a
            // previously bound item would pile up.
            binding.layoutItemTag.removeAllViews()
            historyDetail.competencyDetailList?.let {
                for ((index, item) in it.withIndex()) {
                    // Indexes 0 to 3 become tags, and index 4 adds a single "see more" view and
                    // breaks the loop. A list of 7 shows 4 tags plus "see more", while a list of
                    // exactly 4 shows no "see more". A null list leaves the container empty.
                    if (index < 4) {// only show 4 tag in card
                        val tagView = LayoutInflater.from(itemView.context)
                            .inflate(com.talsazo.kha.R.layout.view_tag_for_select, null)
                        val tvTagName = tagView.findViewById<TextViewCustom>(ViewIds.tvTagName)
                        // A null competency name shows as "-".
                        tvTagName.text = item.detail.name ?: "-"
                        tagView.findViewById<TextViewCustom>(ViewIds.tvTagName)
                            .setTextColorRes(com.talsazo.kha.R.color.secondary_neptune_500)
                        tagView.findViewById<TextViewCustom>(ViewIds.tvTagName)
                            .setBackgroundTintRes(com.talsazo.kha.R.color.secondary_neptune_50)
                        // getDimension already returns pixels, which is why the unit is
                        // COMPLEX_UNIT_PX and not sp.
                        tagView.findViewById<TextViewCustom>(ViewIds.tvTagName).setTextSize(
                            TypedValue.COMPLEX_UNIT_PX,
                            tagView.resources.getDimension(com.talsazo.kha.R.dimen.text_14)
                        )
                        // The throttled listener passes the tapped competency itself to the
                        // callback.
                        tagView.setOnThrottledClickListener {
                            // Handle the click action here
                            onCompetencyClicked(item)
                        }
                        binding.layoutItemTag.addView(tagView)
                    } else {
                        val seeMore = LayoutInflater.from(itemView.context)
                            .inflate(com.talsazo.kha.R.layout.view_text_normal, null)
                        seeMore.findViewById<TextViewCustom>(ViewIds.tvName).text = dict.get("see_more")
                        seeMore.findViewById<TextViewCustom>(ViewIds.tvName).visibility = android.view.View.VISIBLE
                        seeMore.findViewById<TextViewCustom>(ViewIds.tvName)
                            .setTextColorRes(com.talsazo.kha.R.color.global_color_neutral_grey_600)
                        seeMore.setOnThrottledClickListener {
                            // The whole list is passed to the callback, not only the four tags
                            // that are shown.
                            onSeeMoreClicked(historyDetail.competencyDetailList)
                        }
                        binding.layoutItemTag.addView(seeMore)
                        break
                    }
                }
            }
            binding.tvCompletedDateTitle.text = String.format("%s : ", dict.get("completed_date"))
            // The stored completion time is first converted to a UTC date string and then
            // formatted for the device locale.
            binding.tvCompletedDate.text =
                DateTimeHelper.formatDateTimeLocale(DateTimeHelper.toUtcDateString(historyDetail.datetimeComplete))
        }
    }

    /**
     * Items count as the same row when their ids match, and their contents are compared with the
     * item's equals.
     */
    class HistoryDiffCallback : DiffUtil.ItemCallback<HistoryCompetencyDetail>() {
        override fun areItemsTheSame(
            oldItem: HistoryCompetencyDetail,
            newItem: HistoryCompetencyDetail,
        ): Boolean {
            // Check if the items have the same ID
            return newItem.id == oldItem.id
        }

        override fun areContentsTheSame(
            oldItem: HistoryCompetencyDetail,
            newItem: HistoryCompetencyDetail,
        ): Boolean {
            // Check if the items have the same content
            return oldItem == newItem
        }
    }
}
