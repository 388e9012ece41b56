/*
 * Fills in the title and the relative time of one news item once, when the holder is built.
 */
package news

import android.content.Context
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.talsazo.core.view.TextViewCustom
import com.talsazo.hrd.ViewIds
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.success.newsupdate.NewsUpdate
import com.talsazo.hrd.util.DateTimeHelper

class NewsTitleViewHolder(
    context: Context,
    itemView: View,
    private val dataManager: DataManager,
    private val newsUpdate: NewsUpdate
) : RecyclerView.ViewHolder(itemView) {

    init {
        bindTitleAndDate()
    }

    fun bindTitleAndDate() = with(itemView) {
        // The update time is first converted by toUtcDateString and then formatted by
        // formatTimeAgo, which also takes the DataManager.
        val dateTime = DateTimeHelper.toUtcDateString(newsUpdate.datetime_update)
        findViewById<TextViewCustom>(ViewIds.tvNewsTitle).text = newsUpdate.name
        findViewById<TextViewCustom>(ViewIds.tvNewsDate).text = DateTimeHelper.formatTimeAgo(dataManager, dateTime)
    }
}
