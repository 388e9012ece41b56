package app.classes.location

import android.content.Context
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.talsazo.core.view.TextViewCustom
import com.talsazo.hrd.ViewIds
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.success.classes.Classes
import com.talsazo.hrd.extension.hideAndCollapse

/**
 * The class's location row; it fills itself when created, so the adapters never bind it.
 * The two Int values are the row's top and bottom padding.
 */
class ClassLocationViewHolder(
    private val context: Context,
    itemView: View,
    private val dataManager: DataManager,
    private val classes: Classes,
    private val expanded: Boolean,
    topPadding: Int,
    bottomPadding: Int
) : RecyclerView.ViewHolder(itemView) {

    init {
        itemView.setPadding(itemView.paddingLeft, topPadding, itemView.paddingRight, bottomPadding)
        val tvTitle = itemView.findViewById<TextViewCustom>(ViewIds.tvTitle)
        tvTitle.text = classes.location
        // The enroll footer, which this holder also fills, has no see-more button.
        itemView.findViewById<View>(ViewIds.btnSeeMore)?.visibility = View.GONE
        // No location, no row.
        if (classes.location.isNullOrEmpty()) itemView.hideAndCollapse() else itemView.visibility = View.VISIBLE
    }
}
