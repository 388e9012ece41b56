/*
 * Shows the discussion count beside a two-entry sort spinner and reports ordering changes to the
 * adapter listener. Nothing is shown until bindDiscussionCount runs: it stores the current
 * ordering, sets the label and border, then rebuilds the spinner. Spinner position 0 maps to
 * "-datetime_create" and position 1 to "-count_likes". changeOrdering is called only when the
 * picked value differs from the stored one, so re-selecting the bound ordering does not request it
 * again.
 */
package app.discussion

import android.app.Activity
import android.content.Context
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.LinearLayout
import android.widget.Spinner
import androidx.recyclerview.widget.RecyclerView
import com.talsazo.core.view.TextViewCustom
import com.talsazo.hrd.ViewIds
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.extension.setStrokeHex
import com.talsazo.hrd.ui.main.content.minor.discussion.DiscussionAdapter
import com.talsazo.kha.R
import logging.Logger

class DiscussionSortViewHolder(
    private val context: Context,
    itemView: View,
    private val dataManager: DataManager,
    val postListener: DiscussionAdapter.DiscussionAdapterListener
) : RecyclerView.ViewHolder(itemView) {

    init {
        val activity: Activity = context as Activity
    }

    /**
     * The stored ordering changes only through bindDiscussionCount, never from a spinner
     * selection.
     */
    private var ordering = ""
    /**
     * This is assigned in setupSpinner; reading it before the first bind throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var adapter: ArrayAdapter<String>
    private val orderingOptions = arrayListOf<String>()

    private fun setupSpinner() {
        // Clearing first keeps repeated binds from duplicating entries. The insertion order must
        // match the position mapping in onItemSelected.
        orderingOptions.clear()
        orderingOptions.add(dataManager.getDict("latest_discussion"))
        orderingOptions.add(dataManager.getDict("top_discussion"))

        adapter = ArrayAdapter(itemView.context, R.layout.view_text_spinner, orderingOptions)
        itemView.findViewById<Spinner>(ViewIds.spinnerOrdering).adapter = adapter

        itemView.findViewById<Spinner>(ViewIds.spinnerOrdering).onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, selectedItemView: View?, position: Int, id: Long) {
                // Any position other than 0 maps to "-count_likes".
                val newOrdering = if (position == 0) "-datetime_create" else "-count_likes"
                if (newOrdering != ordering) {
                    Logger.instance.write("onFilterClicked")
                    postListener.changeOrdering(newOrdering)
                }
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {}
        }

        // Only "-datetime_create" selects position 0; every other stored value selects position 1.
        if (ordering == "-datetime_create") {
            itemView.findViewById<Spinner>(ViewIds.spinnerOrdering).setSelection(0)
        } else {
            itemView.findViewById<Spinner>(ViewIds.spinnerOrdering).setSelection(1)
        }
    }

    fun bindDiscussionCount(count: Int, ordering: String) {
        this.ordering = ordering
        itemView.findViewById<TextViewCustom>(ViewIds.txtDiscussionCount).text =
            String.format("%s (%d)", dataManager.getDict("discussion"), count)

        itemView.findViewById<LinearLayout>(ViewIds.layoutDropdown).setStrokeHex(2, "#D7D8D9")
        setupSpinner()
    }
}
