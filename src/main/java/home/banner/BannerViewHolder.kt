package home.banner

import android.content.Context
import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.talsazo.hrd.ViewIds
import com.talsazo.hrd.data.model.response.success.highlight.Highlight
import com.talsazo.hrd.extension.hideAndCollapse
import com.talsazo.hrd.extension.loadWithBlank

/**
 * The banner row at the top of a content provider's home: it shows the first highlight, and a
 * tap on it goes to the listener. With no highlights the row is hidden and collapsed.
 */
class BannerViewHolder(
    private val context: Context,
    itemView: View,
    private val listener: BannerPagerAdapter.BannerClickListener
) : RecyclerView.ViewHolder(itemView) {

    fun bindHighlights(highlights: List<Highlight>) {
        val highlight = highlights.firstOrNull()
        if (highlight == null) {
            itemView.hideAndCollapse()
            return
        }
        itemView.visibility = View.VISIBLE
        itemView.layoutParams.height = RecyclerView.LayoutParams.WRAP_CONTENT
        itemView.findViewById<ImageView>(ViewIds.imgBanner).loadWithBlank(highlight.image)
        itemView.setOnClickListener { listener.onBannerClick(highlight) }
    }
}
