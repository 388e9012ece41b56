/*
 * A row holding a two-column grid of category cards. updateContent either collapses the row for an
 * empty list or builds a fresh CategoryAdapter over the new list and attaches it. The inner
 * RecyclerView is looked up and configured only on first use, so its layout manager and spacing
 * decoration are added once per holder, not on every update.
 */
package com.talsazo.hrd.ui.main.menu.explore.viewholder.category

import android.content.Context
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.talsazo.hrd.ViewIds
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.success.explore.Explore
import com.talsazo.hrd.helper.GridSpacingItemDecoration

class CategoryListViewHolder(
    private val context: Context,
    itemView: View,
    private val mDataManager: DataManager,
    private val clickListener: CategoryAdapter.OnCategoryClickListener
) : RecyclerView.ViewHolder(itemView) {

    /**
     * The lazy block runs on the first attachAdapter. An empty first update never triggers it.
     */
    private val recyclerViewLazy = lazy {
        itemView.findViewById<RecyclerView>(ViewIds.rvItem).also {
            it.layoutManager = GridLayoutManager(it.context, 2)
            it.addItemDecoration(
                GridSpacingItemDecoration(
                    2, 24, true, 0
                )
            )
        }
    }

    private var contentList : List<Explore.Content> = ArrayList()
    private val recyclerView by recyclerViewLazy

    fun updateContent(mExploreContentList: List<Explore.Content>) {
        contentList = mExploreContentList

        // An empty list hides the section by giving it zero height, and no adapter is built. A
        // non-empty list sets the height back to wrap_content.
        if (contentList.isEmpty()) {
            itemView.layoutParams.height = 0
        } else {
            itemView.layoutParams.height = RecyclerView.LayoutParams.WRAP_CONTENT
            // A new adapter replaces the old one on every non-empty update. Nothing is reused
            // between lists.
            createAdapter()
            attachAdapter()
        }
    }
    /**
     * Stays uninitialized until the first non-empty updateContent, so attachAdapter called before
     * that throws.
     */
    lateinit var adapter: CategoryAdapter

    fun createAdapter() {
        adapter = CategoryAdapter()
        adapter.setupAdapter(context, mDataManager, contentList)
        adapter.setClickListener(clickListener)
    }

    fun attachAdapter() { recyclerView.adapter = adapter }
}
