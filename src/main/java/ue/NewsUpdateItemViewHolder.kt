/*
 * Fills a news row from one NewsUpdate and wires its tap to the listener; NewsUpdateViewHolder and
 * PinnedNewsSection reuse this binding. Subclasses can reach dataManager, which bind itself does
 * not use.
 */
package ue

import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.talsazo.core.view.TextViewCustom
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.success.newsupdate.NewsUpdate
import com.talsazo.hrd.extension.loadWithBlank
import com.talsazo.hrd.ui.main.menu.home.viewholder.newsupdate.list.NewsUpdateListAdapter
import com.talsazo.kha.R

/**
 * A news row of the news list: image, name and short description; a tap opens the news.
 */
open class NewsUpdateItemViewHolder(
    itemView: View,
    protected val dataManager: DataManager,
    private val clickListener: NewsUpdateListAdapter.NewsUpdateClickListener?
) : RecyclerView.ViewHolder(itemView) {

    fun bind(newsUpdate: NewsUpdate) {
        itemView.findViewById<ImageView>(R.id.imgNews).loadWithBlank(newsUpdate.image)
        itemView.findViewById<TextViewCustom>(R.id.tvTitle).text = newsUpdate.name
        itemView.findViewById<TextViewCustom>(R.id.tvDesc).text = newsUpdate.short_desc
        // The listener is optional, and with none a tap does nothing. The click handler is
        // replaced on each bind, so a recycled row opens the news it now shows.
        itemView.setOnClickListener { clickListener?.onItemClick(newsUpdate) }
    }
}
