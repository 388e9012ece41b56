/*
 * Shows the total-count header for the evaluation detail list, with one row per integer count held
 * in the list. onCreateViewHolder inflates a CompetencyDetailTotalBinding row and bindItem passes
 * the count at that position to the holder, which writes one line of text. CountDiffCallback
 * compares counts by value.
 */
package com.talsazo.hrd.ui.main.menu.mylibrary.competency.ui.detail.evaluation.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import app.dictionary.Dictionary
import app.ui.binding.CompetencyDetailTotalBinding
import com.talsazo.core.base.BaseDiffListAdapter
import com.talsazo.hrd.helper.PluralFormatter

class CountAdapter(
    private val dict: Dictionary
) : BaseDiffListAdapter<Int>(CountDiffCallback()) {

    private inner class CountViewHolder(
        private val binding: CompetencyDetailTotalBinding
    ) : RecyclerView.ViewHolder(binding.root) {
        /**
         * Writes "<total> <unit>": the dictionary's "total" text and the "content_unit" choice
         * resolved by PluralFormatter for this count, joined by one space. A null count is
         * formatted as 0.
         */
        fun bind(item: Int?) {
            binding.apply {
                tvTotalContent.text = String.format(
                    "%s %s",
                    dict.get("total"),
                    PluralFormatter.formatChoice(
                        choice = dict.get("content_unit"),
                        integer = item ?: 0
                    )
                )
            }
        }
    }

    /**
     * Only CountViewHolder rows are bound, and any other holder type is left unchanged.
     */
    override fun bindItem(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is CountViewHolder -> {
                getItem(position)?.let { count ->
                    holder.bind(
                        item = count
                    )
                }
            }
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        val binding = CompetencyDetailTotalBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )

        return CountViewHolder(
            binding = binding
        )
    }

    /**
     * Both checks use plain value equality, so a changed count is reported as a different item,
     * not as the same item with new contents.
     */
    class CountDiffCallback : DiffUtil.ItemCallback<Int>() {
        override fun areItemsTheSame(
            oldItem: Int,
            newItem: Int
        ): Boolean {
            return oldItem == newItem
        }

        override fun areContentsTheSame(
            oldItem: Int,
            newItem: Int
        ): Boolean {
            return oldItem == newItem
        }
    }
}
