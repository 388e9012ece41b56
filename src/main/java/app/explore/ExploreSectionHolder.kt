/*
 * Shows one explore section as a nested horizontal RecyclerView of ExploreAdapter cards, or hides
 * the row when the section has no items.
 */
package app.explore

import android.content.Context
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.talsazo.hrd.ViewIds
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.success.explore.Explore

class ExploreSectionHolder(
    private val context: Context,
    itemView: View,
    private val dataManager: DataManager,
    private val clickListener: ExploreAdapter.OnExploreClickListener
) :
    RecyclerView.ViewHolder(itemView) {

    private var contents = mutableListOf<Explore.Content>()
    private lateinit var adapter: ExploreAdapter
    private var restoreHeight: Int? = null

    /**
     * A null or empty list saves the row height once and sets it to 0. A later non-empty bind
     * restores it (200 becomes 0, then 200 again) and builds a fresh adapter.
     */
    fun bindContents(list: MutableList<Explore.Content>?) {
        contents = list ?: mutableListOf()
        if (contents.isEmpty()) {
            if (restoreHeight == null) restoreHeight = itemView.layoutParams.height
            itemView.layoutParams.height = 0
        } else {
            restoreHeight?.let { itemView.layoutParams.height = it }
            setupAdapter()
            setupRecyclerView()
        }
    }


    fun setupAdapter() {
        adapter = ExploreAdapter()
        adapter.setData(context, dataManager, contents)
        adapter.setClickListener(clickListener)
    }

    fun setupRecyclerView() {
        itemView.findViewById<RecyclerView>(ViewIds.rvExploreContent).layoutManager =
            LinearLayoutManager(
                itemView.context,
                LinearLayoutManager.HORIZONTAL,
                false
            )

        // setupAdapter must run first, since adapter is lateinit.
        itemView.findViewById<RecyclerView>(ViewIds.rvExploreContent).adapter = adapter
    }

}
