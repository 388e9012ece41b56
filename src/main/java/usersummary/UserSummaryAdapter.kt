/*
 * Shows content types in a RecyclerView, one row per type with its name and count. setup stores
 * the DataManager and the items, and the rows are read straight from that list by position. Row
 * backgrounds alternate by the holder's adapter position.
 */
package usersummary

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import com.talsazo.core.view.TextViewCustom
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.base.BaseContentType
import com.talsazo.hrd.extension.inflateLayout
import com.talsazo.hrd.extension.setBackgroundColorRes
import com.talsazo.kha.R

/**
 * The dashboard's user summary card: one row per content type with the learner's count of it,
 * in the alternating rows of the other dashboard lists.
 */
class UserSummaryAdapter : RecyclerView.Adapter<UserSummaryAdapter.UserSummaryViewHolder>() {
    private lateinit var dataManager: DataManager
    /**
     * Starts empty, so getItemCount is 0 until setup is called.
     */
    private var contentTypes: List<BaseContentType> = emptyList()

    /**
     * The context c is not kept, and null items give an empty list.
     */
    fun setup(c: Context, dm: DataManager, items: ArrayList<BaseContentType>?) {
        dataManager = dm
        contentTypes = items ?: emptyList()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): UserSummaryViewHolder {
        // Every row uses the same layout, because no view type is set.
        return UserSummaryViewHolder(parent.inflateLayout(R.layout.vh_dashboard_user_summary))
    }

    override fun onBindViewHolder(holder: UserSummaryViewHolder, position: Int) {
        // position is within 0 until contentTypes.size, because getItemCount returns that size.
        holder.bindData(contentTypes[position])
    }

    override fun getItemCount(): Int = contentTypes.size

    inner class UserSummaryViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        fun bindData(contentType: BaseContentType) {
            itemView.findViewById<TextViewCustom>(R.id.tvName).text = contentType.name
            // A null count shows as "0".
            itemView.findViewById<TextViewCustom>(R.id.tvCount).text = (contentType.count ?: 0).toString()
            // Even positions, such as 0 and 2, get gray_light and odd positions get white. The
            // position comes from bindingAdapterPosition, not from the position argument of
            // onBindViewHolder.
            itemView.findViewById<LinearLayout>(R.id.rootview).setBackgroundColorRes(
                if (bindingAdapterPosition % 2 == 0) R.color.gray_light else R.color.white
            )
        }
    }
}
