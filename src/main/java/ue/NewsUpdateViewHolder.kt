package ue

import android.view.View
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.ui.main.menu.home.viewholder.newsupdate.list.NewsUpdateListAdapter

/**
 * The newest news, shown first in its own (larger) layout; bound like the other rows.
 */
class NewsUpdateViewHolder(
    itemView: View,
    dataManager: DataManager,
    clickListener: NewsUpdateListAdapter.NewsUpdateClickListener?
) : NewsUpdateItemViewHolder(itemView, dataManager, clickListener)
