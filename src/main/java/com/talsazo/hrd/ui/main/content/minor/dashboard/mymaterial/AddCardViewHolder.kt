/*
 * Binds the single "create material" tile shown at the top of the my-material list. The
 * constructor fixes everything bind reads: the data manager (for the creator flag, colors and
 * dictionary strings), the item count that picks a compact or a full tile, and the optional total
 * line driven by showTotal and learningCount. bind shows one of two tile layouts, colors it from
 * the primary color, and sends taps on the card to the AddCardClickListener through
 * onAddCardClicked.
 */
package com.talsazo.hrd.ui.main.content.minor.dashboard.mymaterial

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.view.View
import android.widget.ImageView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView.ViewHolder
import com.talsazo.core.utils.extension.applyGradientStrokeHex
import com.talsazo.core.view.TextViewCustom
import com.talsazo.hrd.ViewIds
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.extension.setBackgroundColorHex
import com.talsazo.hrd.extension.setTextColorHex
import com.talsazo.hrd.helper.PluralFormatter
import com.talsazo.hrd.util.ColorShades
import com.google.android.material.imageview.ShapeableImageView

/**
 * itemCount is fixed at construction and bind reads only this stored value, so a change in the
 * list size shows only in a holder built after that change.
 */
class AddCardViewHolder(
    private val context: Context,
    itemView: View,
    private val mDataManager: DataManager,
    private val itemCount: Int,
    private val clickListener: AddCardClickListener,
    private val showTotal: Boolean = false,
    private val learningCount: Int? = 0,
    showCount: Boolean = false
) : ViewHolder(itemView) {

    fun bind() {
        val layoutCard = itemView.findViewById<CardView>(ViewIds.layoutCard)

        // The whole tile, including its click target, is hidden unless the user is a creator; the
        // rest of bind still runs on the hidden views.
        layoutCard.visibility = when (mDataManager.isCreator) {
            true -> View.VISIBLE
            false -> View.GONE
        }

        // The total line is set on every bind, including the hide branch, so a reused view never
        // keeps an old total.
        if (showTotal) {
            updateTotalText(itemView)
        } else {
            itemView.findViewById<TextViewCustom>(ViewIds.tvTotalContent).visibility = View.GONE
        }

        // Compact layout once materials exist and no total is shown
        if (itemCount != 0 && !showTotal) {
            // Example: itemCount 2 with showTotal false takes this branch; itemCount 0, or any
            // count with showTotal true, takes the full layout below. Each branch shows one border
            // layout and hides the other, so exactly one of them is visible.
            itemView.findViewById<ConstraintLayout>(ViewIds.layoutCardBorder).visibility = View.GONE
            itemView.findViewById<ConstraintLayout>(ViewIds.layoutCardBorderSmall).visibility = View.VISIBLE

            // The box fill is the primary color passed through ColorShades.withAlpha at 15, and
            // the 3-wide border stroke uses 30; the full layout uses the same values.
            itemView.findViewById<ShapeableImageView>(ViewIds.layoutBoxSmall).setBackgroundColorHex(
                ColorShades.withAlpha(mDataManager.primaryColor, 15)
            )

            itemView.findViewById<ConstraintLayout>(ViewIds.layoutCardBorderSmall).applyGradientStrokeHex(
                3,
                ColorShades.withAlpha(mDataManager.primaryColor, 30)
            )

            itemView.findViewById<TextViewCustom>(ViewIds.tvCreateSmall).apply {
                visibility = View.VISIBLE
                text = mDataManager.getDict("create_material")
                setTextColorHex(mDataManager.primaryColor)
            }

            // Color.parseColor throws IllegalArgumentException for a string it cannot read, so
            // primaryColor must be a color string such as #RRGGBB.
            itemView.findViewById<ImageView>(ViewIds.iv_plus_small).setColorFilter(
                Color.parseColor(mDataManager.primaryColor)
            )
        } else {
            itemView.findViewById<ConstraintLayout>(ViewIds.layoutCardBorder).visibility = View.VISIBLE
            itemView.findViewById<ConstraintLayout>(ViewIds.layoutCardBorderSmall).visibility = View.GONE

            // Apply background color and stroke for the main layout
            itemView.findViewById<ShapeableImageView>(ViewIds.layoutBox).setBackgroundColorHex(
                ColorShades.withAlpha(mDataManager.primaryColor, 15)
            )

            itemView.findViewById<ConstraintLayout>(ViewIds.layoutCardBorder).applyGradientStrokeHex(
                3,
                ColorShades.withAlpha(mDataManager.primaryColor, 30)
            )

            itemView.findViewById<TextViewCustom>(ViewIds.tvCreate).apply {
                visibility = View.VISIBLE
                text = mDataManager.getDict("create_material")
                setTextColorHex(mDataManager.primaryColor)
            }

            itemView.findViewById<ImageView>(ViewIds.iv_plus).setColorFilter(
                Color.parseColor(mDataManager.primaryColor)
            )
        }

        // The listener is set again on each bind; setOnClickListener replaces any earlier one, so
        // one tap fires one call.
        layoutCard.setOnClickListener { onAddCardClicked(this, it) }
    }

    /**
     * Implemented by the owner of the list; the callback carries no argument, so the receiver
     * decides what starting a new material means.
     */
    interface AddCardClickListener {
        fun onAddCardClick()
    }

    /**
     * The tapped view v is not used; the call goes to the listener held by the given holder.
     */
    private fun onAddCardClicked(
        viewHolder: AddCardViewHolder,
        v: View
    ) {
        viewHolder.clickListener.onAddCardClick()
    }

    private fun updateTotalText(itemView: View) {
        // The line is shown when learningCount is null or nonzero. Example: 4 gives the "total"
        // string, a space, then PluralFormatter.formatChoice applied to the "learning_materials"
        // string with 4; 0 hides the line.
        if (learningCount == null || learningCount != 0) {
            itemView.findViewById<TextViewCustom>(ViewIds.tvTotalContent).visibility = View.VISIBLE
            itemView.findViewById<TextViewCustom>(ViewIds.tvTotalContent).text = String.format(
                "%s %s",
                mDataManager.getDict("total"),
                PluralFormatter.formatChoice(
                    mDataManager.getDict("learning_materials"),
                    learningCount
                )
            )
        } else {
            itemView.findViewById<TextViewCustom>(ViewIds.tvTotalContent).visibility = View.GONE
        }
    }

    init {
        val activity = context as Activity
    }
}
