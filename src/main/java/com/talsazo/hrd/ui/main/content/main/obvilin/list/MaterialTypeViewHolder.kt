/*
 * Binds one learning-content cover into a card by looking up the title and a "coming soon" hint
 * through DataManager's dictionary, loading the cover image and showing the coming-soon overlay
 * unless the cover is marked available. Taps on the card go to a CoverClickListener with the
 * cover's code and type.
 */
package com.talsazo.hrd.ui.main.content.main.obvilin.list

import android.app.Activity
import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView
import com.talsazo.core.view.TextViewCustom
import com.talsazo.hrd.R
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.success.flashcard.UgcMainResponse
import com.talsazo.hrd.extension.loadWithBlank

class MaterialTypeViewHolder(
    private val context: Context,
    itemView: View
) : RecyclerView.ViewHolder(itemView) {

    /**
     * The cast throws ClassCastException when the holder is built with a context that is not an
     * Activity.
     */
    val activity = context as Activity
    interface CoverClickListener {
        fun onCoverClick(code: String, type: Int)
    }


    private fun onCoverClicked(clickListener: CoverClickListener,cover:UgcMainResponse.LearningContentCover, type:Int, view: View){
        // A null code is reported as an empty string.
        clickListener.onCoverClick(cover.code ?: "", type)
    }
    fun bind(cover: UgcMainResponse.LearningContentCover, dataManager: DataManager, clickListener: CoverClickListener) {
        // A null name falls back to a one-space key for the dictionary lookup.
        itemView.findViewById<TextViewCustom>(R.id.vh_type_title).text = dataManager.getDict(cover.name ?: " ")
        itemView.findViewById<TextViewCustom>(R.id.vh_type_hint).text = dataManager.getDict("coming_soon") + "..."

        val image = itemView.findViewById<ImageView>(R.id.imgType)
        image.loadWithBlank(cover.image)

        // A null type becomes 0, and this value is captured by the click lambda below.
        val type = cover.type ?: 0
        // is_available is nullable, so only an explicit true hides the overlay, while null or
        // false shows it.
        if (cover.is_available == true){
            itemView.findViewById<LinearLayout>(R.id.vh_type_coming).visibility = View.GONE
        } else {
            itemView.findViewById<LinearLayout>(R.id.vh_type_coming).visibility = View.VISIBLE
        }
        itemView.findViewById<CardView>(R.id.vh_type_card).setOnClickListener { onCoverClicked(clickListener, cover, type, it) }
    }

}
