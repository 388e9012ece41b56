/*
 * Binds a list of material counts into a row of two icon-and-count slots, choosing which slots to
 * fill and which views to hide from the list size. bindMaterials is the only public entry point:
 * it makes the row and second slot visible again, then dispatches on the size to a private binder.
 * Each binder calls bindMaterial once per slot, which delegates to SlotContentHelper and then
 * tints the icon. A missing material type falls back to 1.
 */
package com.talsazo.hrd.helper

import android.content.Context
import android.graphics.PorterDuff
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.success.material.MaterialCount
import com.talsazo.hrd.util.SlotContentHelper
import com.talsazo.kha.R

object MaterialCountBinder {
    /**
     * Size of the list from the most recent bindMaterials call; because this is an object, one
     * value is shared by every caller and is overwritten on each call.
     */
    private var materialCount = 0
    private fun bindTwoMaterials(
        context: Context,
        dataManager: DataManager,
        imgIcon: ImageView,
        tvCount: TextView,
        imgIcon2: ImageView,
        tvCount2: TextView,
        mMaterialCountList: MutableList<MaterialCount>
    ) {
        bindMaterial(
            context,
            dataManager,
            imgIcon,
            tvCount,
            mMaterialCountList[0].code,
            mMaterialCountList[0].count,
            mMaterialCountList[0].type ?: 1
        )
        bindMaterial(
            context,
            dataManager,
            imgIcon2,
            tvCount2,
            mMaterialCountList[1].code,
            mMaterialCountList[1].count,
            mMaterialCountList[1].type ?: 1
        )
    }

    /**
     * The white tint is set after SlotContentHelper.bindSlotType runs, so it is the last color
     * filter applied to the icon; SRC_IN keeps the icon's shape and replaces its color.
     */
    private fun bindMaterial(
        context: Context,
        dataManager: DataManager,
        imgIcon: ImageView,
        tvCount: TextView,
        slotId: String?,
        counter: Int,
        type: Int
    ) {
        SlotContentHelper.bindSlotType(dataManager, imgIcon, tvCount, slotId, counter, type)
        imgIcon.setColorFilter(ContextCompat.getColor(context, R.color.white), PorterDuff.Mode.SRC_IN)
    }

    /**
     * Binds index 0 only, then hides layoutMaterial2 and the view passed as imgMaterial2, which
     * bindMaterials fills with the add icon.
     */
    private fun bindOneMaterial(
        context: Context, dataManager: DataManager, imgMaterial1: ImageView, tvMaterial1: TextView,
        layoutMaterial2: LinearLayout, imgMaterial2: ImageView, mMaterialCountList: MutableList<MaterialCount>
    ) {
        bindMaterial(
            context,
            dataManager,
            imgMaterial1,
            tvMaterial1,
            mMaterialCountList[0].code,
            mMaterialCountList[0].count,
            mMaterialCountList[0].type ?: 1
        )
        layoutMaterial2.visibility = View.GONE
        imgMaterial2.visibility = View.GONE
    }

    /**
     * With exactly two materials, both slots are bound and the add icon is hidden.
     */
    private fun bindTwoMaterialsWithAdd(
        context: Context, dataManager: DataManager, imgMaterial1: ImageView, tvMaterial1: TextView,
        imgMaterial2: ImageView, tvMaterial2: TextView, imgMaterialAdd: ImageView, mMaterialCountList: MutableList<MaterialCount>
    ) {
        bindMaterial(
            context,
            dataManager,
            imgMaterial1,
            tvMaterial1,
            mMaterialCountList[0].code,
            mMaterialCountList[0].count,
            mMaterialCountList[0].type ?: 1
        )
        bindMaterial(
            context,
            dataManager,
            imgMaterial2,
            tvMaterial2,
            mMaterialCountList[1].code,
            mMaterialCountList[1].count,
            mMaterialCountList[1].type ?: 1
        )
        imgMaterialAdd.visibility = View.GONE
    }

    private fun hideLayout(layout: LinearLayout) {
        layout.visibility = View.GONE
    }

    fun bindMaterials(context: Context, dataManager: DataManager,
                      layoutMaterialCount: LinearLayout, imgMaterial1: ImageView, tvMaterial1: TextView, layoutMaterial2: LinearLayout,
                      imgMaterial2: ImageView, tvMaterial2: TextView, imgMaterialAdd: ImageView, mMaterialCountList: MutableList<MaterialCount>) {
        materialCount = mMaterialCountList.size

        // Shown by default; hidden again when there are too few materials.
        layoutMaterialCount.visibility = View.VISIBLE
        // These resets matter when the same views are bound more than once: a previous call with a
        // shorter list may have hidden them.
        layoutMaterial2.visibility = View.VISIBLE

        // Examples: size 0 hides the whole row; size 1 fills slot one; size 2 fills both and hides
        // the add icon; size 5 fills both from indices 0 and 1, ignores the rest and leaves the
        // add icon's visibility as it was.
        when (materialCount) {
            0 -> {
                hideLayout(layoutMaterialCount)
            }
            1 -> {
                bindOneMaterial(context, dataManager, imgMaterial1, tvMaterial1, layoutMaterial2, imgMaterialAdd, mMaterialCountList)
            }
            2 -> {
                bindTwoMaterialsWithAdd(context, dataManager, imgMaterial1, tvMaterial1, imgMaterial2, tvMaterial2, imgMaterialAdd, mMaterialCountList)
            }
            else -> {
                bindTwoMaterials(context, dataManager, imgMaterial1, tvMaterial1, imgMaterial2, tvMaterial2, mMaterialCountList)
            }
        }
    }
}
