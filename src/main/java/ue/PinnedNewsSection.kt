package ue

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.success.newsupdate.NewsUpdate
import com.talsazo.hrd.ui.main.menu.home.viewholder.newsupdate.list.NewsUpdateListAdapter
import com.talsazo.kha.R

/**
 * Top row of the news list: one news row per pinned news, filled once from the list it is given.
 * Without pinned news the row takes no space.
 */
class PinnedNewsSection(
    context: Context,
    itemView: View,
    dataManager: DataManager,
    pinList: ArrayList<NewsUpdate>,
    clickListener: NewsUpdateListAdapter.NewsUpdateClickListener?
) : RecyclerView.ViewHolder(itemView) {

    init {
        val container = itemView as LinearLayout
        container.removeAllViews()
        pinList.forEach { news ->
            val row = LayoutInflater.from(context).inflate(R.layout.vh_news_update_item_new, container, false)
            NewsUpdateItemViewHolder(row, dataManager, clickListener).bind(news)
            container.addView(row)
        }
        itemView.visibility = if (pinList.isEmpty()) View.GONE else View.VISIBLE
    }
}
