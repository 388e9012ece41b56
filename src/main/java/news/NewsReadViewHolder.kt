/*
 * Shows the read state of one news item. A read item gets dp margins of 16, 0, 16, 8 plus a green
 * check icon and a "read" label, while an unread item is collapsed to zero height with no margins.
 * The state is applied once when the holder is built.
 */
package news

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import com.talsazo.core.view.TextViewCustom
import com.talsazo.hrd.ViewIds
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.success.newsupdate.NewsUpdate
import com.talsazo.hrd.extension.setImageFromResource
import com.talsazo.hrd.extension.setImageTintRes
import com.talsazo.hrd.extension.setTextColorRes
import com.talsazo.hrd.util.DisplayUtil
import com.talsazo.kha.R

class NewsReadViewHolder(
    private val context: Context,
    itemView: View,
    private val dataManager: DataManager,
    private val newsUpdate: NewsUpdate
) :
    RecyclerView.ViewHolder(itemView) {

    init {
        updateReadState()
    }

    /**
     * Reads is_read from the NewsUpdate held since construction, so each call reflects that
     * object's current flag.
     */
    fun updateReadState() = with(itemView) {
        val params = layoutParams as RecyclerView.LayoutParams
        if (newsUpdate.is_read) {
            DisplayUtil.setMarginsDp(context, params, 16, 0, 16, 8, itemView)
            showReadIcon()
        } else {
            DisplayUtil.setMarginsDp(context, params, 0, 0, 0, 0, itemView)
            // Zero height together with zero margins makes the row take no space in the list.
            layoutParams.height = 0
        }
    }

    fun showReadIcon() = with(itemView) {
        val layoutStatus = findViewById<LinearLayout>(ViewIds.layoutStatus)
        val icon = layoutStatus.findViewById<ImageView>(ViewIds.ivCheck)
        icon.setImageFromResource(R.drawable.ic_check_green)
        icon.setImageTintRes(R.color.status_success)
        // The dimension is converted to whole pixels by toInt, which drops any fraction.
        icon.layoutParams.height = icon.resources.getDimension(R.dimen.icon_small).toInt()
        icon.layoutParams.width = icon.resources.getDimension(R.dimen.icon_small).toInt()

        val readText = layoutStatus.findViewById<TextViewCustom>(ViewIds.tvRead)
        readText.text = String.format("%s", dataManager.getDict("read"))
        readText.setTextColorRes(R.color.status_success)
    }
}
