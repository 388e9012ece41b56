/*
 * Shows a list of label/value string pairs as summary rows in a RecyclerView. The base list
 * adapter holds the items, and bindItem passes each pair to SummaryViewHolder, which picks the
 * text view to show. A pair with both parts blank becomes a header row with the dictionary's
 * "summary" text. A pair with both parts filled shows "label : value". Diffing treats pairs with
 * the same first part as the same row.
 */
package com.talsazo.hrd.ui.main.content.main.externaltraining.form

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.VhExternalTrainingLearningSummaryBinding
import com.talsazo.core.base.BaseDiffListAdapter
import com.talsazo.hrd.extension.parseColorOrDefault
import com.talsazo.hrd.extension.styled
import com.talsazo.hrd.helper.concatString
import com.talsazo.kha.R
import app.dictionary.Dictionary

class ExternalTrainingRequestFormAdapter(
    private val dict: Dictionary
) : BaseDiffListAdapter<Pair<String, String>>(
    ExternalTrainingRequestFormDiffCallback()
) {
    override fun bindItem(holder: RecyclerView.ViewHolder, position: Int) {
        // If the base adapter yields no item for this position, the holder keeps whatever it
        // showed before.
        val item = getItem(position) ?: return
        (holder as? SummaryViewHolder)?.bind(item)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SummaryViewHolder {
        // Every view type gets a SummaryViewHolder, and it gets the dictionary so it can look up
        // the title text.
        return SummaryViewHolder.create(dict, parent)
    }

    class SummaryViewHolder(
        private val binding: VhExternalTrainingLearningSummaryBinding,
        private val dict: Dictionary
    ) : RecyclerView.ViewHolder(binding.root) {
        fun bind(item: Pair<String, String>) {
            with(binding) {
                // Only an item whose parts are both blank shows the title
                tvSummaryTitle.visibility = if (item.first.isBlank() && item.second.isBlank()) {
                    View.VISIBLE
                } else View.GONE
                // The title text is set on every bind, even when the title is hidden.
                tvSummaryTitle.text = dict["summary"]

                // The summary shows only when both parts are non-blank. For ("Cost", "") neither
                // text view is visible, so the row shows no text.
                tvSummary.visibility = if (item.first.isBlank() || item.second.isBlank()) {
                    View.GONE
                } else View.VISIBLE
                // The first part plus " : " is styled with the typeface flag and the real_black
                // color, and the second part is added through concatString.
                tvSummary.text = styled(text = "${item.first} : ",
                        typeface = true,
                        color = parseColorOrDefault(R.color.real_black)).concatString(
                    item.second
                )
            }
        }

        companion object SummaryViewHolderFactory {
            fun create(dict: Dictionary, parent: ViewGroup) = SummaryViewHolder(
                VhExternalTrainingLearningSummaryBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent, false
                ), dict)
        }
    }

    /**
     * All header pairs with a blank first part count as the same item. Two rows with one label are
     * matched as one row and updated when their values differ.
     */
    private class ExternalTrainingRequestFormDiffCallback : DiffUtil.ItemCallback<Pair<String, String>>() {
        // Compares the second parts
        override fun areContentsTheSame(
            oldItem: Pair<String, String>,
            newItem: Pair<String, String>
        ) = oldItem.second == newItem.second

        // Compares the first parts
        override fun areItemsTheSame(
            oldItem: Pair<String, String>,
            newItem: Pair<String, String>
        ) = oldItem.first == newItem.first
    }
}
