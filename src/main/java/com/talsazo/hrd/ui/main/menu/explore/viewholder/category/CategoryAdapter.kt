/*
 * Shows a list of Explore.Content as fixed-size cards with a name and a background image, and
 * reports each tap to a listener. setupAdapter must run before the RecyclerView binds, and
 * setClickListener before any tap, because both fields are lateinit and reading them early throws.
 * The item count is the list size captured at setup.
 */
package com.talsazo.hrd.ui.main.menu.explore.viewholder.category

import android.app.Activity
import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView
import com.talsazo.core.view.TextViewCustom
import com.talsazo.hrd.ViewIds
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.success.explore.Explore
import com.talsazo.hrd.extension.inflateLayout
import com.talsazo.hrd.extension.loadWithBlank
import com.talsazo.hrd.helper.ScaleHolder
import com.talsazo.kha.R

class CategoryAdapter : RecyclerView.Adapter<CategoryAdapter.CategoryItemViewHolder>() {

    private lateinit var exploreContentList: List<Explore.Content>
    /**
     * Set only in setupAdapter, so later changes to the backing list do not change the count.
     */
    private var itemCount: Int = 0
    private lateinit var clickListener: OnCategoryClickListener

    fun setupAdapter(context: Context, dataManager: DataManager, exploreContentList: List<Explore.Content>) {
        setContext(context)
        // Throws ClassCastException if the context is not an Activity.
        setActivity(context as Activity)
        this.exploreContentList = exploreContentList
        this.itemCount = exploreContentList.size
    }

    fun setClickListener(clickListener: OnCategoryClickListener) {
        this.clickListener = clickListener
    }

    fun setActivity(activity: Activity) {

    }

    fun setContext(context: Context) {

    }

    interface OnCategoryClickListener {
        fun onContentClick(mContentBean: Explore.Content)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CategoryAdapter.CategoryItemViewHolder {
        val itemView = parent.inflateLayout(R.layout.vh_explore_category_item)
        return CategoryItemViewHolder(itemView)
    }

    override fun onBindViewHolder(holder: CategoryAdapter.CategoryItemViewHolder, position: Int) {
        holder.bind(exploreContentList[position])
    }

    override fun getItemCount(): Int = itemCount

     /**
      * Declared inner so that bind can reach the adapter's clickListener.
      */
     inner class CategoryItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        fun bind(mExploreContent: Explore.Content) {

            itemView.findViewById<TextViewCustom>(ViewIds.tvSeries).text = mExploreContent.name

            // This list never shows a rank.
            itemView.findViewById<TextViewCustom>(ViewIds.tv_rank).visibility = View.GONE

            val imgBackground = itemView.findViewById<ImageView>(ViewIds.imgBackground)
            loadWithBlank(imgBackground, mExploreContent.image)

            // Each bind sets a new listener that captures this item, so recycled views report the
            // content they currently show.
            itemView.setOnClickListener { clickListener.onContentClick(mExploreContent) }
        }

        init {
            // The card size comes from ScaleHolder.scale, truncated to whole pixels. For example,
            // a scale of 1000 gives 450 by 270.
            itemView.findViewById<CardView>(ViewIds.cl_layout).layoutParams.width = (ScaleHolder.scale * 0.45).toInt()
            itemView.findViewById<CardView>(ViewIds.cl_layout).layoutParams.height = (ScaleHolder.scale * 0.27).toInt()
        }

    }
}
