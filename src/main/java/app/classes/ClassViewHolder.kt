/*
 * Binds one Classes item into a summary row: its image, its name, an "upcoming" prefix tinted with
 * the upcoming colour, and a pluralised content count, with the label container hidden. Each bind
 * sets a fresh click listener, so a recycled holder reports the item it was bound to last.
 */
package app.classes

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import com.talsazo.core.view.TextViewCustom
import com.talsazo.hrd.ViewIds
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.success.classes.Classes
import com.talsazo.hrd.extension.loadWithBlank
import com.talsazo.hrd.extension.setTextColorHex
import com.talsazo.hrd.helper.PluralFormatter

class ClassViewHolder(
    context: Context,
    itemView: View,
    private val dataManager: DataManager,
    private val clickListener: OnClassClickListener
) : RecyclerView.ViewHolder(itemView) {
    fun bind(mClasses: Classes) {
        val imgItem = itemView.findViewById<ImageView>(ViewIds.imgItem)

        imgItem.loadWithBlank(mClasses.image)


        val tvName = itemView.findViewById<TextViewCustom>(ViewIds.tvName)
        // A null name shows as empty text.
        tvName.text = mClasses.name ?: ""

        val contentLabel = itemView.findViewById<LinearLayout>(ViewIds.contentLabel)
        contentLabel.visibility = View.GONE

        val tvStatus = itemView.findViewById<TextViewCustom>(ViewIds.tvStatus)
        // The dictionary word is followed by " : ", so the count in tvCount reads as its value.
        tvStatus.text = String.format("%s : ", dataManager.getDict("upcoming"))
        tvStatus.setTextColorHex(dataManager.labelUpcomingColor)

        val tvCount = itemView.findViewById<TextViewCustom>(ViewIds.tvCount)
        // A null count_content is treated as 0, so formatChoice picks the form for zero.
        tvCount.text = PluralFormatter.formatChoice(dataManager.getDict("classes"), mClasses.count_content ?: 0)

        itemView.setOnClickListener { v ->
            handleItemClick(this, mClasses, v)
        }
    }

    private fun handleItemClick(holder: ClassViewHolder, mClasses: Classes, v: View) {
        holder.clickListener.onClassSelected(mClasses)
    }

    /**
     * The parameter is nullable, but this holder only passes the item it was bound with, which is
     * non-null.
     */
    interface OnClassClickListener {
        fun onClassSelected(classes: Classes?)
    }
}
