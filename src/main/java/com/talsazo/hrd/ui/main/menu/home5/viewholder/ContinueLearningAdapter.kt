/*
 * Renders in-progress learning items as RecyclerView rows showing the content's image, name,
 * translated type and category. Each row also shows a progress percentage as both text and a bar,
 * both tinted with the palette's yellow. ListAdapter diffs submitted lists through
 * HomeContinueDiffCallback, and onCreateViewHolder inflates the continue-learning layout. A tap
 * passes the bound HomeContinueItem to the listener given at construction.
 */
package com.talsazo.hrd.ui.main.menu.home5.viewholder

import android.content.res.ColorStateList
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.talsazo.core.utils.content.ContentUtils
import com.talsazo.core.view.TextViewCustom
import com.talsazo.hrd.ViewIds
import com.talsazo.hrd.data.model.response.home5.HomeContinueItem
import com.talsazo.hrd.extension.loadWithBlank
import com.talsazo.kha.R
import com.google.android.material.imageview.ShapeableImageView
import app.dictionary.Dictionary
import app.config2.Preferences
import app.config2.SemanticColor
import org.koin.java.KoinJavaComponent.inject

class ContinueLearningAdapter(val clickListener: OnContinueItemClickListener) :
    ListAdapter<HomeContinueItem, ContinueLearningAdapter.ContinueLearningViewHolder>(
        HomeContinueDiffCallback()
    ) {

    /**
     * Both are lazily resolved from Koin: the dictionary turns keys into display text, and the
     * preferences supply colour strings.
     */
    private val translator by inject<Dictionary>(Dictionary::class.java)
    private val colorPalette by inject<Preferences>(Preferences::class.java)

    override fun onBindViewHolder(holder: ContinueLearningViewHolder, position: Int) {
        holder.bind(getItem(position))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ContinueLearningViewHolder =
        ContinueLearningViewHolder(
            LayoutInflater.from(parent.context).inflate(
                R.layout.vh_home5_continue_learning,
                parent,
                false
            )
        )

    inner class ContinueLearningViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        fun bind(homeContinueItem: HomeContinueItem) {
            itemView.findViewById<ShapeableImageView>(ViewIds.imgPicture).loadWithBlank(homeContinueItem.content.image)
            itemView.findViewById<TextViewCustom>(ViewIds.txtName).text = homeContinueItem.content.name
            // The normalized external code of the content type serves as a dictionary key, so the
            // label shown is whatever the dictionary maps that key to.
            itemView.findViewById<TextViewCustom>(ViewIds.txtContentType).text = translator.translate(
                ContentUtils.normalizeContentType(homeContinueItem.content.content_type.external_code, true)
            )
            itemView.findViewById<TextViewCustom>(ViewIds.txtCategory).text = homeContinueItem.content.category

            // The separator is GONE when the category is null or empty, so no stray mark or space
            // remains. VISIBLE has to be set back explicitly for recycled holders.
            if (homeContinueItem.content.category.isNullOrEmpty()) {
                itemView.findViewById<TextViewCustom>(ViewIds.txtCategorySeparator).visibility = View.GONE
            } else {
                itemView.findViewById<TextViewCustom>(ViewIds.txtCategorySeparator).visibility = View.VISIBLE
            }

            itemView.findViewById<TextViewCustom>(ViewIds.txtProgressStatus).text = translator.translate("in_progress")
            // The leading space separates the percent from the status text; a percent of 45 shows
            // as " 45%".
            itemView.findViewById<TextViewCustom>(ViewIds.txtProgressPercent).text = " " + homeContinueItem.progress.percent + "%"
            // Color.parseColor throws IllegalArgumentException if the palette string is not a
            // parseable colour, which would abort this bind.
            itemView.findViewById<TextViewCustom>(ViewIds.txtProgressPercent).setTextColor(
                Color.parseColor(
                    colorPalette.getColor(
                        SemanticColor.YELLOW
                    )
                )
            )

            // The same percent drives the bar, and ProgressBar clamps values to its range, so
            // out-of-range numbers show as empty or full.
            itemView.findViewById<ProgressBar>(ViewIds.progressLearning).progress = homeContinueItem.progress.percent
            itemView.findViewById<ProgressBar>(ViewIds.progressLearning).progressTintList = ColorStateList.valueOf(
                Color.parseColor(
                    colorPalette.getColor(
                        SemanticColor.YELLOW
                    )
                )
            )


            itemView.setOnClickListener { clickListener.onContinueItemClick(homeContinueItem) }
        }
    }

    interface OnContinueItemClickListener {
        fun onContinueItemClick(item: HomeContinueItem)
    }
}
