/*
 * Shows content providers in a grid behind a fixed total row at position 0, so every adapter
 * position maps to provider index position − 1. For example, providers [A, B, null] give four
 * rows: the total, A, B and the loading row. bind only stores the state without a notification,
 * while updateItems replaces the list and redraws it.
 */
package com.talsazo.hrd.ui.main.contentprovider.list

import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.talsazo.core.view.TextViewCustom
import com.talsazo.hrd.base.LoadingViewHolder
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.success.provider.ContentProvider
import com.talsazo.hrd.extension.inflateLayout
import com.talsazo.hrd.extension.loadWithBlankPlaceholder
import com.talsazo.kha.R
import de.hdodenhof.circleimageview.CircleImageView
import viewholder.SearchTotalViewHolder

/**
 * Content provider grid. Position 0 is the total row (with the filter button outside search
 * mode); the providers follow, one grid cell each (view type 1), and a null entry is the loading
 * row at the end of a page.
 */
class ContentProviderListAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private lateinit var mDataManager: DataManager
    /**
     * Nulls are allowed and mark the loading row shown while the next page loads.
     */
    private var providers: List<ContentProvider?> = emptyList()
    private var clickListener: ListAdapterListener? = null
    private var filterListener: SearchTotalViewHolder.LoadingCallback? = null
    private var totalCount = 0
    private var searchMode = false

    interface ListAdapterListener {
        fun onItemClick(contentProvider: ContentProvider)
    }

    fun bind(context: Context, dataManager: DataManager, providers: List<ContentProvider?>, totalCount: Int, searchMode: Boolean) {
        this.mDataManager = dataManager
        this.providers = providers
        this.totalCount = totalCount
        this.searchMode = searchMode
    }

    fun setListeners(clickListener: ListAdapterListener, filterListener: SearchTotalViewHolder.LoadingCallback) {
        this.clickListener = clickListener
        this.filterListener = filterListener
    }

    fun updateItems(providers: List<ContentProvider?>) {
        this.providers = providers
        notifyDataSetChanged()
    }

    /**
     * The extra row is the total header, which is always present.
     */
    override fun getItemCount(): Int = providers.size + 1

    override fun getItemViewType(position: Int): Int = when {
        position == 0 -> TYPE_HEADER
        // The position is shifted by one to skip the header; a null entry there becomes the
        // loading row.
        providers[position - 1] == null -> TYPE_LOADING
        else -> TYPE_ITEM
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder = when (viewType) {
        // The filter button is offered only outside search mode.
        TYPE_HEADER -> SearchTotalViewHolder(parent.context, parent.inflateLayout(R.layout.view_search_total), mDataManager,
            object : SearchTotalViewHolder.LoadingCallback {
                // filterListener is read at click time, so a listener set after the header was
                // created still gets the tap.
                override fun openFilter() { filterListener?.openFilter() }
            }, !searchMode)
        TYPE_ITEM -> ProviderViewHolder(parent.inflateLayout(R.layout.vh_content_provider_grid_item))
        else -> LoadingViewHolder(parent.inflateLayout(R.layout.view_loading_item))
    }

    /**
     * The total row shows totalCount with the "provider.provider" key; loading rows need no
     * binding.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is SearchTotalViewHolder -> holder.bind(totalCount, "provider.provider")
            is ProviderViewHolder -> holder.bind(providers[position - 1]!!)
        }
    }

    inner class ProviderViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        fun bind(provider: ContentProvider) {
            itemView.findViewById<CircleImageView>(R.id.imgContentProvider).loadWithBlankPlaceholder(provider.image)
            itemView.findViewById<TextViewCustom>(R.id.providerName).text = provider.name
            // The click passes the provider bound to this holder, not a position.
            itemView.setOnClickListener { clickListener?.onItemClick(provider) }
        }
    }

    companion object {
        private const val TYPE_HEADER = 0
        private const val TYPE_ITEM = 1
        private const val TYPE_LOADING = 2
    }
}
