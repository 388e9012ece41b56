/*
 * Shows collaborator accounts as rows: each non-null entry gets an avatar and a full-name row, and
 * each null entry gets a loading row. The view type for each position is chosen by whether its
 * item is null. That choice decides which layout is inflated, and it means a loading holder is
 * never bound to data. Tapping a row passes that row's item to onItemClick.
 */
package com.talsazo.hrd.ui.main.content.minor.playlist.share.adapter

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.talsazo.core.view.TextViewCustom
import com.talsazo.hrd.ViewIds
import com.talsazo.hrd.base.LoadingViewHolder
import com.talsazo.hrd.data.model.response.success.learningplaylist.Collaborate
import com.talsazo.hrd.extension.inflateLayout
import com.talsazo.hrd.extension.loadWithThumbFade
import com.talsazo.kha.R
import de.hdodenhof.circleimageview.CircleImageView

class AccountFilterAdapter : ListAdapter<Collaborate?, RecyclerView.ViewHolder>(CollaborateDiffCallback()) {
    var onItemClick: ((Collaborate) -> Unit)? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            VIEW_TYPE_DATA -> {
                val view = parent.inflateLayout(R.layout.item_account_filter_list)
                AccountViewHolder(view)
            }
            else -> {
                val view = parent.inflateLayout(R.layout.view_loading_item)
                LoadingViewHolder(view)
            }
        }
    }

    /**
     * A null item selects the loading layout, so putting null into a submitted list shows the
     * loading row at that position.
     */
    override fun getItemViewType(position: Int): Int {
        return if (getItem(position) != null) VIEW_TYPE_DATA
        else VIEW_TYPE_LOADING
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is AccountViewHolder) {
            // Only AccountViewHolder rows are bound, and the elvis return skips binding if the
            // item is null. Loading holders keep their inflated layout as it is.
            val collaborate = getItem(position) ?: return
            holder.bind(collaborate)
        }
    }

    inner class AccountViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        fun bind(collaborate: Collaborate) {
            itemView.findViewById<CircleImageView>(ViewIds.avatarImageView).loadWithThumbFade(collaborate.account.image)
            // With firstName "A" and lastName "B", the text becomes "A B".
            itemView.findViewById<TextViewCustom>(ViewIds.accountNameTextView).text =
                String.format("%s %s", collaborate.account.firstName, collaborate.account.lastName)
            // The listener is replaced on every bind, so a recycled row always reports the item it
            // currently shows.
            itemView.setOnClickListener {
                onItemClick?.invoke(collaborate)
            }
        }
    }

    companion object {
        private const val VIEW_TYPE_DATA = 1
        private const val VIEW_TYPE_LOADING = 2
    }
}
