/*
 * Fills a fixed "start learning" card from DataManager, putting the localized title and
 * description strings in place and applying the primary color to the title text and the icon tint.
 * It runs once, from construction.
 */
package app.startlearning

import android.content.Context
import android.graphics.Color
import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.talsazo.core.view.TextViewCustom
import com.talsazo.hrd.ViewIds
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.extension.setTextColorHex

class StartLearningViewHolder(context: Context, itemView: View, private val dataManager: DataManager) :
    RecyclerView.ViewHolder(itemView) {

    init {
        bindViews()
    }

    /**
     * Color.parseColor throws IllegalArgumentException on an unparsable primaryColor, and since
     * init calls this, holder creation would fail.
     */
    fun bindViews() {
        itemView.findViewById<TextViewCustom>(ViewIds.startLearningTitle).apply {
            text = dataManager.getDict("start_learning")
            setTextColorHex(dataManager.primaryColor)
        }
        itemView.findViewById<TextViewCustom>(ViewIds.startLearningDescription).text = dataManager.getDict("start_learning_desc")
        itemView.findViewById<ImageView>(ViewIds.startLearningIcon).setColorFilter(Color.parseColor(dataManager.primaryColor))
    }

}
