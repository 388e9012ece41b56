/*
 * Holds a nested RecyclerView that lists one section's explore cards. Each bind with a non-empty
 * list creates a fresh ExploreContentAdapter, gives it the context, DataManager, list and click
 * listener received at construction, and attaches it to the nested list. An empty list collapses
 * the row instead. The nested RecyclerView is looked up, and given a vertical LinearLayoutManager,
 * only once, on first use.
 */
package com.talsazo.hrd.ui.main.menu.explore.viewholder.explore

import android.content.Context
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.talsazo.hrd.ViewIds
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.success.explore.Explore

class ExploreSectionViewHolder(context: Context, itemView: View, mDataManager: DataManager, clickListener: ExploreContentAdapter.ContentClickListener) : RecyclerView.ViewHolder(itemView) {
    private val context: Context
    private val dataManager: DataManager
    private val clickListener: ExploreContentAdapter.ContentClickListener
    lateinit var adapter: ExploreContentAdapter
    private var exploreContentList: MutableList<Explore.Content> = ArrayList()
    /**
     * Lazy so that the lookup and layout manager setup happen on the first bindRecyclerView only,
     * and every later bind reuses the same manager.
     */
    private val recyclerViewLazy = lazy {
        itemView.findViewById<RecyclerView>(ViewIds.rvItem).also {
            it.layoutManager = LinearLayoutManager(it.context)
        }
    }

    init {
        this.context = context
        dataManager = mDataManager
        this.clickListener = clickListener
    }

    fun bind(mExploreContentList: MutableList<Explore.Content>) {
        exploreContentList = mExploreContentList
        // An empty section collapses its row to zero height; a non-empty one sets it back to
        // wrap_content.
        if (exploreContentList.isEmpty()) {
            itemView.layoutParams.height = 0
        } else {
            itemView.layoutParams.height = RecyclerView.LayoutParams.WRAP_CONTENT
            // initAdapter must come before bindRecyclerView, because adapter is lateinit and
            // reading it earlier throws.
            initAdapter()
            bindRecyclerView()
        }
    }

    private fun getRecyclerView(): RecyclerView {
        return recyclerViewLazy.value
    }

    /**
     * Builds a new adapter on every call. The list is handed over as the same reference this
     * holder keeps.
     */
    fun initAdapter() {
        adapter = ExploreContentAdapter()
        adapter.setData(context, dataManager, exploreContentList)
        adapter.setClickListener(clickListener)
    }

    fun bindRecyclerView() {
        getRecyclerView().adapter = adapter
    }
}
