/*
 * Shows rows of category chips, where each list item is itself a List<HomeCategory> diffed by
 * HomeCategoryDiffCallback. The view holder rebuilds a ChipGroup with one Chip per category,
 * coloured from the theme's primary colour. Tapping a chip hands that category to the
 * OnCategoryClickListener given to the constructor.
 */
package com.talsazo.hrd.ui.main.menu.home5.viewholder

import android.content.res.ColorStateList
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.talsazo.hrd.data.model.response.home5.HomeCategory
import com.talsazo.hrd.extension.setTextColorHex
import com.talsazo.hrd.util.ColorShade
import com.talsazo.hrd.util.ColorShades
import com.talsazo.kha.R
import com.google.android.material.chip.Chip
import com.google.android.material.chip.ChipGroup
import com.talsazo.hrd.ViewIds
import app.config2.Preferences
import app.dictionary.Dictionary
import org.koin.java.KoinJavaComponent.inject

class CategoryAdapter(val clickListener: OnCategoryClickListener) :
    ListAdapter<List<HomeCategory>, CategoryAdapter.CategoryViewHolder>(
        HomeCategoryDiffCallback()
    ) {
    private val fruitList = mutableListOf<String>()

    /**
     * Receives the tapped category, whichever row or chip it came from.
     */
    interface OnCategoryClickListener {
        fun onCategoryClick(category: HomeCategory)
    }

    private val stringProvider: Lazy<Dictionary> = inject(Dictionary::class.java)
    private val themeHelper: Lazy<Preferences> = inject(Preferences::class.java)
    /**
     * Resolves the injected Preferences on first use; every chip built calls it twice.
     */
    private fun getThemeHelper() = themeHelper.value

    inner class CategoryViewHolder(itemView: View) :
        RecyclerView.ViewHolder(itemView) {

        fun bindCategories(categoryList: List<HomeCategory>) {
            // Clears the chips from the earlier bind, since a recycled holder keeps its old
            // children and would otherwise stack new chips on top of them.
            itemView.findViewById<ChipGroup>(ViewIds.chipGroupCategory).removeAllViews()

            categoryList.forEachIndexed { index, category ->
                val categoryChip = Chip(
                    itemView.context
                ).apply {
                    // Names over 25 characters are cut to their first 25 plus an ellipsis. For
                    // example, a 30-character name shows 25 characters then '...', while 25 or
                    // fewer stay whole.
                    text =
                        if (category.name.length > 25) "${category.name.subSequence(0, 25)}..." else category.name
                    // The view id is the index within this row, so ids start at 0 in every row and
                    // repeat across rows.
                    id = index
                    buttonDrawable = null
                    setTextAppearanceResource(R.style.chipText)
                    setTextColorHex(getThemeHelper().getPrimaryColor())
                    setTextEndPaddingResource(R.dimen.margin_12)
                    setTextStartPaddingResource(R.dimen.margin_12)
                    setChipMinHeightResource(R.dimen.margin_48)
                    // The background is the primary colour at SHADE_50, and the text uses the
                    // plain primary colour.
                    chipBackgroundColor = ColorStateList.valueOf(
                        ColorShades.getShadedColorInt(
                            getThemeHelper().getPrimaryColor(),
                            ColorShade.SHADE_50
                        )
                    )
                    isCheckable = false
                    // The listener captures this chip's category, not its position.
                    setOnClickListener {
                        clickListener.onCategoryClick(category)
                    }
                }
                itemView.findViewById<ChipGroup>(ViewIds.chipGroupCategory).addView(categoryChip)
            }
        }
    }

    override fun onBindViewHolder(holder: CategoryViewHolder, position: Int) {
        holder.bindCategories(getItem(position))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CategoryViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(
            R.layout.vh_home5_category, parent, false
        )
        return CategoryViewHolder(view)
    }
}
