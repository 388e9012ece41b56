/*
 * Shows categories in a RecyclerView below a single header row that displays a total count.
 * Position 0 is always the header, and every later position maps to mCategoryList[position - 1],
 * where a null entry stands for a loading row. setData must run before the adapter is used,
 * because getItemCount, onCreateViewHolder and binding all read its lateinit data manager and
 * list. Category clicks go to the listener given in setListeners.
 */
package com.talsazo.hrd.ui.main.category.list

import android.app.Activity
import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView
import com.talsazo.core.view.TextViewCustom
import com.talsazo.hrd.ViewIds
import com.talsazo.hrd.base.LoadingViewHolder
import com.talsazo.hrd.base.TotalViewHolder
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.success.category.Category
import com.talsazo.hrd.extension.inflateLayout
import com.talsazo.hrd.extension.loadWithBlank
import com.talsazo.hrd.helper.PluralFormatter
import com.talsazo.kha.R
import viewholder.SearchTotalViewHolder

class CategoryAdapter :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private var clickListener: OnCategoryClickListener? = null
    private lateinit var mDataManager: DataManager
    private lateinit var mCategoryList: ArrayList<Category?>
    /**
     * The count shown in the header; it is set separately and does not depend on the list size.
     */
    private var totalCount = 0
    private var isSearchMode = false
    /**
     * Needed only when a search-mode header is created, so it must be set through setListeners
     * before that happens.
     */
    private lateinit var filterClickListener: SearchTotalViewHolder.LoadingCallback
    fun setActivity(activity: Activity) {}
    fun setContext(context: Context) {}

    interface OnCategoryClickListener {
         fun onCategoryClick(category:Category)
    }

    /**
     * Replaces the list and redraws all rows; setData, by contrast, stores a list without
     * notifying.
     */
    fun setCategoryList(mCategoryList: ArrayList<Category?>) {
        this.mCategoryList = mCategoryList
        notifyDataSetChanged()
    }

    fun setData(
        context: Context,
        mDataManager: DataManager,
        mCategoryList: ArrayList<Category?>,
        totalCount: Int,
        isSearchMode: Boolean
    ) {
        setContext(context)
        // context is cast to Activity, so any other Context throws ClassCastException here.
        setActivity(context as Activity)
        this.mDataManager = mDataManager
        this.mCategoryList = mCategoryList
        this.totalCount = totalCount

        this.isSearchMode = isSearchMode
    }

    fun setListeners(
        clickListener: OnCategoryClickListener,
        filterClickListener: SearchTotalViewHolder.LoadingCallback
    ) {
        this.clickListener = clickListener
        this.filterClickListener = filterClickListener
    }

    companion object {
        private const val TYPE_HEADER = 0
        private const val TYPE_ITEM = 1
        private const val TYPE_LOADING = 2

        /**
         * Returns the item view type constant, 1, for callers outside the adapter.
         */
        fun getItemType(): Int {
            return TYPE_ITEM
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is TotalViewHolder -> {
                // Both header kinds are bound the same way, with the total and the "categories"
                // dictionary entry.
                holder.bind(totalCount, mDataManager.getDict("categories"))
            }
            is SearchTotalViewHolder -> {
                holder.bind(totalCount, mDataManager.getDict("categories"))
            }
            is CategoryViewHolder -> {
                // Offset by one for the header; the item view type guarantees this entry is
                // non-null. Loading rows match no branch and are not bound.
                val category = mCategoryList[position - 1]!!
                holder.bind(category)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == TYPE_HEADER) {
            // isSearchMode is read only here, when the header holder is created.
            if (isSearchMode) {
                SearchTotalViewHolder(
                    parent.context,
                    parent.inflateLayout(R.layout.view_search_total),
                    mDataManager,
                    filterClickListener
                )
            } else {
                TotalViewHolder(
                    parent.context,
                    parent.inflateLayout(R.layout.view_total),
                    mDataManager
                )
            }
        } else if (viewType == TYPE_ITEM) {
            CategoryViewHolder(parent.inflateLayout(R.layout.vh_category_item_new))
        } else {
            LoadingViewHolder(parent.inflateLayout(R.layout.view_loading_item))
        }
    }

    /**
     * Example: a list [A, null] gives 3 rows: the header, A, then a loading row.
     */
    override fun getItemCount(): Int {
        return mCategoryList.size + 1
    }

    override fun getItemViewType(position: Int): Int {
        return if (position == 0) {
            TYPE_HEADER
        } else {
            if (mCategoryList[position - 1] != null) {
                TYPE_ITEM
            } else {
                TYPE_LOADING
            }
        }
    }

    /**
     * Provide a reference to the views for each data item
     * Complex data items may need more than one view per item, and
     * you provide access to all the views for a data item in a view holder
     * */
    inner class CategoryViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        /**
         * Fills the row on each bind and wires the card's click to clickListener, which does
         * nothing while the listener is unset.
         */
        fun bind(category: Category) {
            val imgProfile = itemView.findViewById<ImageView>(ViewIds.imgProfile)
            imgProfile.loadWithBlank(category.image)
            itemView.findViewById<TextViewCustom>(ViewIds.tvName).text = category.name
            // With the flag set, the count reads as the plural-formatted "content_unit" text in
            // parentheses; otherwise the view is hidden, so the row shows no count.
            if (mDataManager.subCategoryIsEnable) {
                itemView.findViewById<TextViewCustom>(ViewIds.tvCount).text = String.format(
                    "(%s)",
                    PluralFormatter.formatChoice(mDataManager.getDict("content_unit"), category.count)
                )
                itemView.findViewById<TextViewCustom>(ViewIds.tvCount).visibility = View.VISIBLE
            } else {
                itemView.findViewById<TextViewCustom>(ViewIds.tvCount).visibility = View.GONE
            }
            itemView.findViewById<CardView>(ViewIds.cardView).setOnClickListener {
                clickListener?.onCategoryClick(category)
            }
        }
    }


}
