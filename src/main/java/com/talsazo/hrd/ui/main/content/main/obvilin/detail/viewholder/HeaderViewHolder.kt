/*
 * Shows the header of a content detail page: the header image, the content name, and the content
 * code in a violet badge over a tinted background. Binding runs once from init. It sets several of
 * the ids that ActionViewHolder sets. Here, though, layoutCenter is hidden and imgBackground
 * shown, the reverse of ActionViewHolder, so no play or lock control appears.
 */
package com.talsazo.hrd.ui.main.content.main.obvilin.detail.viewholder

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView

import com.talsazo.core.view.TextViewCustom
import com.talsazo.hrd.ViewIds
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.success.obvilin.ObviLin
import com.talsazo.hrd.extension.loadWithBlank
import com.talsazo.hrd.extension.setBackgroundColorRes
import com.talsazo.hrd.extension.setBackgroundTintHex
import com.talsazo.hrd.extension.setGradientStrokeRes
import com.talsazo.hrd.extension.setTextColorRes
import com.talsazo.hrd.util.ColorShade
import com.talsazo.hrd.util.ColorShades
import com.talsazo.kha.R
import com.google.android.material.imageview.ShapeableImageView

/**
 * Binds once from init. Calling bindHeader again redraws the same material, since
 * mObviLin is fixed for this holder.
 */
class HeaderViewHolder(
    context: Context,
    itemView: View,
    private val mDataManager: DataManager,
    private val mObviLin: ObviLin
) : RecyclerView.ViewHolder(itemView) {

    private fun getView() = itemView

    init {
        bindHeader()
    }

    fun bindHeader() {
        getView().findViewById<ConstraintLayout>(ViewIds.viewContentId)
            .setVisibility(View.VISIBLE)

        // Receives mObviLin.image as is, the same way ActionViewHolder loads its header image.
        getView().findViewById<ImageView>(ViewIds.img_header)
            .loadWithBlank(mObviLin.image)

        getView().findViewById<TextViewCustom>(ViewIds.txtContentName)
            .apply {
                text = mObviLin.name_content
                setVisibility(View.VISIBLE)
            }

        // The header row, center control and overlay are set hidden on every bind, so a rebind
        // always returns them to hidden.
        getView().findViewById<LinearLayout>(ViewIds.headerLinearLayout)
            .setVisibility(View.GONE)

        getView().findViewById<ConstraintLayout>(ViewIds.layoutCenter)
            .setVisibility(View.GONE)

        getView().findViewById<ImageView>(ViewIds.imgHeaderOverlay)
            .setVisibility(View.GONE)

        getView().findViewById<ImageView>(ViewIds.imgBackground)
            .setVisibility(View.VISIBLE)

        getView().findViewById<TextViewCustom>(ViewIds.contentIdTextView)
            .text = mObviLin.code

        getView().findViewById<ConstraintLayout>(ViewIds.viewContentId).setVisibility(View.VISIBLE)
        // The background tint is the black color at shade 300 from DataManager. The badge colors
        // below come from fixed resources and do not follow DataManager's colors.
        getView().findViewById<ImageView>(ViewIds.imgBackground)
            .setBackgroundTintHex(
                ColorShades
                    .getShadedHex(mDataManager.blackColor, ColorShade.SHADE_300)
            )
        getView().findViewById<TextViewCustom>(ViewIds.contentIdTextView)
            .setTextColorRes(R.color.secondary_violet_600)
        // Draws a gradient stroke of width 2 in violet 600 around the badge, matching the code
        // text color set just above.
        getView().findViewById<ConstraintLayout>(ViewIds.viewContentId).apply {
            setGradientStrokeRes(
                2,
                R.color.secondary_violet_600
            )
        }
        // Fills the badge backing with the lighter violet 50, behind the violet 600 code text and
        // stroke.
        getView().findViewById<ShapeableImageView>(ViewIds.bgContentId).apply {
            setBackgroundColorRes(R.color.secondary_violet_50)
        }
    }
}
