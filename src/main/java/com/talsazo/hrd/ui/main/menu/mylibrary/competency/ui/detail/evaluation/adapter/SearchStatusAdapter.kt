/*
 * Shows the empty-result row for the list, built from a SearchStatus. When a search key is present
 * or a filter is selected, the row shows the search icon, a "no results" suggestion and an
 * optional "for “key”" line. Otherwise it shows the document icon and a "no contents" message.
 * Both DiffUtil checks use equality of the whole SearchStatus.
 */
package com.talsazo.hrd.ui.main.menu.mylibrary.competency.ui.detail.evaluation.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import app.dictionary.Dictionary
import app.ui.binding.NoResultBinding2
import com.talsazo.core.base.BaseDiffListAdapter
import com.talsazo.hrd.helper.PluralFormatter
import com.talsazo.hrd.ui.main.menu.mylibrary.competency.model.SearchStatus
import com.talsazo.kha.R

class SearchStatusAdapter(
    private val dict: Dictionary
) : BaseDiffListAdapter<SearchStatus>(SearchStatusDiffCallback()) {

    private inner class SearchStatusViewHolder(
        private val binding: NoResultBinding2
    ) : RecyclerView.ViewHolder(binding.root) {
        fun bind(item: SearchStatus) {
            binding.apply {
                // A non-empty key or an active filter chooses the no-results branch. A key of only
                // spaces passes this check but fails the isNullOrBlank test below. So does a
                // filter-only state with a null key. In both cases the keyword line stays visible
                // with empty text.
                if ((item.searchKey != null && item.searchKey != "") || item.isSelectingFilter) {
                    icIconNoResult.setImageResource(R.drawable.ic_v2_search)
                    tvNoContent.text = dict.get("no_results_suggest")

                    tvKeyword.visibility = View.VISIBLE
                    tvKeyword.text = when {
                        // For example, a key of "java" shows the dictionary's "_for" text followed
                        // by “java” in curly quotes.
                        item.searchKey.isNullOrBlank().not() -> "${dict.get("_for")} “${item.searchKey}”"
                        else -> ""
                    }
                } else {
                    icIconNoResult.setImageResource(R.drawable.ic_v3_content_document)
                    // The "no_xx" dictionary entry is used as a format pattern, filled with the
                    // plural choice of "contents" for a count of 0. The first character is
                    // upper-cased to start the sentence.
                    tvNoContent.text = String.format(
                        dict.get("no_xx"),
                        PluralFormatter.pickChoice(
                            choice = dict.get("contents"),
                            integer = 0
                        ).replaceFirstChar { firstChar -> firstChar.uppercase() }
                    )

                    tvKeyword.visibility = View.GONE
                }
            }
        }
    }

    /**
     * getItem is accessed with a null-safe call, so the row is bound only when it returns an item.
     * Other holder types are ignored.
     */
    override fun bindItem(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is SearchStatusViewHolder -> {
                getItem(position)?.let { searchStatus ->
                    holder.bind(item = searchStatus)
                }
            }
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        val binding = NoResultBinding2.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )

        return SearchStatusViewHolder(
            binding = binding
        )
    }

    class SearchStatusDiffCallback : DiffUtil.ItemCallback<SearchStatus>() {
        override fun areItemsTheSame(oldItem: SearchStatus, newItem: SearchStatus): Boolean {
            return oldItem == newItem
        }

        override fun areContentsTheSame(oldItem: SearchStatus, newItem: SearchStatus): Boolean {
            return oldItem == newItem
        }
    }
}
