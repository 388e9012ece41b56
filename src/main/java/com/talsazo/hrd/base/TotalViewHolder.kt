package com.talsazo.hrd.base

import android.content.Context
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.talsazo.hrd.ViewIds
import com.talsazo.hrd.data.DataManager

/**
 * Header row of a list (layout view_total) that shows how many items the list holds, for example
 * "12 courses". [label] is a dictionary key or an already translated word; a word written as
 * "singular | plural" is picked by the count.
 */
class TotalViewHolder(
    private val context: Context,
    view: View,
    private val dataManager: DataManager,
) : RecyclerView.ViewHolder(view) {

    /**
     * With [hideWhenEmpty] the row collapses while the total is 0.
     */
    fun bind(total: Int, label: String, hideWhenEmpty: Boolean = false) {
        val words = dataManager.getDict(label).split(" | ")
        val word = if (words.size == 2 && total == 1) words[0] else words.last()
        itemView.findViewById<TextView>(ViewIds.tvTotal).text = String.format("%d %s", total, word)
        itemView.findViewById<View>(ViewIds.tv_total)?.visibility = View.GONE
        itemView.visibility = if (hideWhenEmpty && total == 0) View.GONE else View.VISIBLE
    }

    /** The total of a content-only list, counted as learning content. */
    fun bindContentTotal(total: Int) = bind(total, "learning_content")

    /** The total of the progress log's entries. */
    fun bindTotal(total: Int) = bind(total, "progress_log")
}
