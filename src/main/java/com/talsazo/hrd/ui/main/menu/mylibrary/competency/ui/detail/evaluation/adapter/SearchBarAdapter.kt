/*
 * Provides the search-and-filter bar at the top of the list. The Int items only decide whether the
 * bar is present and how many times it appears. Input listeners are attached once per view holder
 * in init, and bindFilterBar only sets the texts, the filter click and the clear icon. Text
 * reaches the host through three callbacks: onSearchTextUpdate after a typing delay, onSearch when
 * the keyboard's search key is pressed, and onFilterClicked when the filter label is tapped.
 */
package com.talsazo.hrd.ui.main.menu.mylibrary.competency.ui.detail.evaluation.adapter

import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import app.dictionary.Dictionary
import app.ui.binding.ViewCompetencySearchBinding
import com.talsazo.core.base.BaseDiffListAdapter
import com.talsazo.core.utils.extension.setOnThrottledClickListener
import com.talsazo.hrd.extension.addTextChangeListener
import com.talsazo.kha.R
import com.google.android.material.textfield.TextInputLayout

class SearchBarAdapter(
    private val dict: Dictionary,
    private val onFilterClicked: () -> Unit,
    private val onSearchTextUpdate: (String) -> Unit,
    private val onSearch: (String) -> Unit
) : BaseDiffListAdapter<Int>(SearchBarDiffCallback()) {

    inner class SearchBarViewHolder(
        private val binding: ViewCompetencySearchBinding
    ) : RecyclerView.ViewHolder(binding.root) {

        /**
         * Listeners are set here, not in bindFilterBar, so rebinding the same holder does not
         * stack extra listeners.
         */
        init {
            binding.etSearch.addTextChangeListener { editText ->
                if (editText != null) {
                    // Report the trimmed text after a short delay
                    Handler(Looper.getMainLooper()).postDelayed(
                        {
                            onSearchTextUpdate(editText.toString().trim())
                        },
                        1500L
                    )
                }
            }

            // This goes through the TextInputLayout's inner edit text. If the layout has no edit
            // text, no action listener is attached.
            binding.layoutEtSearch.editText?.setOnEditorActionListener { v, actionId, event ->
                when (actionId) {
                    // Only the IME search action is handled. It passes the raw text, which is not
                    // trimmed here, unlike onSearchTextUpdate, and returns true so the event is
                    // consumed.
                    EditorInfo.IME_ACTION_SEARCH -> {
                        onSearch(v.text.toString())

                        return@setOnEditorActionListener true
                    }

                    else -> {}
                }

                // Other actions return false so that the system's default handling still runs.
                false
            }
        }

        fun bindFilterBar() {
            binding.apply {
                etSearch.hint = dict.get("search")
                tvFilter.text = dict.get("filter")

                tvFilter.setOnThrottledClickListener {
                    onFilterClicked.invoke()
                }

                // Sets the end icon to clear text and swaps in a custom close drawable. Clearing
                // the text also fires the text-change listener, so an empty string is reported
                // 1500 ms later.
                layoutEtSearch.endIconMode = TextInputLayout.END_ICON_CLEAR_TEXT
                layoutEtSearch.setEndIconDrawable(R.drawable.ic_v2_close)
            }
        }
    }

    override fun bindItem(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is SearchBarViewHolder -> holder.bindFilterBar()
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        return SearchBarViewHolder(
            binding = ViewCompetencySearchBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        )
    }

    class SearchBarDiffCallback : DiffUtil.ItemCallback<Int>() {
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
