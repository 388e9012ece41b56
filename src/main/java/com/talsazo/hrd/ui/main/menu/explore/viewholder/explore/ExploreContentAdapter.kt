/*
 * Adapter that lists explore sections as image cards, each with optional captions from the
 * DataManager dictionary and a background image chosen by section code. setData must run before
 * the RecyclerView binds, because it fills the lateinit dataManager and list that onBindViewHolder
 * and bind read. The item count is taken from the list size at that moment. A card tap is
 * forwarded to the ContentClickListener set through setClickListener, if one has been set.
 */
package com.talsazo.hrd.ui.main.menu.explore.viewholder.explore

import android.app.Activity
import android.content.Context
import android.graphics.Color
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
import com.talsazo.hrd.extension.loadWithPlaceholder
import com.talsazo.hrd.helper.ScaleHolder
import com.talsazo.kha.R

class ExploreContentAdapter : RecyclerView.Adapter<ExploreContentAdapter.ExploreContentViewHolder>() {
    lateinit var context: Context
    lateinit var activity: Activity
    private lateinit var dataManager: DataManager
    /**
     * A snapshot of the list size taken in setData, not read from the list on each call.
     */
    private var itemCount = 0
    private lateinit var exploreContentList: List<Explore.Content?>
    private var clickListener: ContentClickListener? = null

    inner class ExploreContentViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * Runs once per holder, so the height is fixed when the view is created rather than on
         * each bind; for example, a scale of 1000 gives 350, with toInt dropping any fraction.
         */
        init {
            // Card height is a fixed fraction of the scale value
            itemView.findViewById<CardView>(ViewIds.cardExplore).layoutParams.height = (ScaleHolder.getScale() * 0.35).toInt()
        }

        fun bind(exploreContentList: Explore.Content) {
            // An empty browse_by entry hides both captions. Any other value tints the background
            // and fills both captions from the dictionary.
            if (dataManager.getDict("browse_by").length == 0) {
                itemView.findViewById<TextViewCustom>(ViewIds.tvBrowseBy).visibility = View.GONE
                itemView.findViewById<TextViewCustom>(ViewIds.tvSectionName).visibility = View.GONE
            } else {
                itemView.findViewById<ImageView>(ViewIds.imgBackground).setColorFilter(Color.parseColor("#66000000"))

                itemView.findViewById<TextViewCustom>(ViewIds.tvBrowseBy).text = dataManager.getDict("browse_by")
                // The section name is the dictionary entry keyed by the content code.
                itemView.findViewById<TextViewCustom>(ViewIds.tvSectionName).text = dataManager.getDict(exploreContentList.code?:"")
            }
            // The placeholder image depends on the section code
            when (exploreContentList.code) {
                "category" -> {
                    // Each branch loads the content image with a placeholder for its section. A
                    // code not listed here, or a null code, leaves imgBackground untouched.
                    loadWithPlaceholder(itemView.findViewById<ImageView>(ViewIds.imgBackground), exploreContentList.image, R.drawable.bg_category)
                }
                "instructor" -> {
                    loadWithPlaceholder(itemView.findViewById<ImageView>(ViewIds.imgBackground), exploreContentList.image, R.drawable.bg_instructor)
                }
                "provider" -> {
                    loadWithPlaceholder(itemView.findViewById<ImageView>(ViewIds.imgBackground), exploreContentList.image, R.drawable.bg_provider)
                }
                "content_program" -> {
                    loadWithPlaceholder(itemView.findViewById<ImageView>(ViewIds.imgBackground), exploreContentList.image, R.drawable.bg_learning_program)
                }
            }

            // The listener goes on the card, not on the whole item view. The lambda captures the
            // content bound now, so each bind replaces the earlier listener.
            itemView.findViewById<CardView>(ViewIds.cardExplore).setOnClickListener{view -> onCardClick(exploreContentList, view)}
        }

        private fun onCardClick(content: Explore.Content, v: View) {
            // Does nothing while no listener has been set.
            clickListener?.onBrowseOptionClick(content)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ExploreContentViewHolder {
        return ExploreContentViewHolder(parent.inflateLayout(R.layout.vh_explore_explore_item))
    }
    override fun onBindViewHolder(holder: ExploreContentViewHolder, position: Int) {
        // Null entries still occupy a position, since itemCount counts them, but bind is not
        // called for them.
        exploreContentList[position]?.let { holder.bind(it) }
    }

    override fun getItemCount(): Int {
        return itemCount
    }

    fun setData(context: Context, dataManager: DataManager, exploreContentList: List<Explore.Content?>) {
        this.context = context
        // Throws ClassCastException unless the context is an Activity, so callers must pass an
        // Activity context.
        activity = context as Activity
        this.dataManager = dataManager
        this.exploreContentList = exploreContentList
        itemCount = exploreContentList.size
    }

    interface ContentClickListener {
        fun onBrowseOptionClick(content: Explore.Content?)
    }

    fun setClickListener(clickListener: ContentClickListener) {
        this.clickListener = clickListener
    }

}
