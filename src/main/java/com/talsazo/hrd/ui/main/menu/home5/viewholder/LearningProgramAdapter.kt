/*
 * Shows learning programs as RecyclerView rows with an image, a name and a pluralised content
 * count; a tap hands the bound HomeLearningProgram to the listener passed in.
 * LearningProgramDiffCallback lets ListAdapter diff each submitted list. onCreateViewHolder
 * inflates the same program layout for every row, and onBindViewHolder binds getItem(position).
 */
package com.talsazo.hrd.ui.main.menu.home5.viewholder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.talsazo.core.view.TextViewCustom
import com.talsazo.hrd.ViewIds
import com.talsazo.hrd.data.model.response.home5.HomeLearningProgram
import com.talsazo.hrd.extension.loadWithBlank
import com.talsazo.hrd.helper.PluralFormatter
import com.talsazo.kha.R
import com.google.android.material.imageview.ShapeableImageView
import app.dictionary.Dictionary
import app.config2.Preferences
import org.koin.java.KoinJavaComponent.inject

class LearningProgramAdapter(val clickListener: OnLearningProgramClickListener) :
    ListAdapter<HomeLearningProgram, LearningProgramAdapter.LearningProgramViewHolder>(
        LearningProgramDiffCallback()
    ) {

    /**
     * Lazily resolved from Koin on first access; the dictionary provides the contents pattern used
     * for the count.
     */
    private val translator by inject<Dictionary>(Dictionary::class.java)
    private val colorPalette by inject<Preferences>(Preferences::class.java)

    override fun onBindViewHolder(holder: LearningProgramViewHolder, position: Int) = holder.bind(getItem(position))
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LearningProgramViewHolder =
        LearningProgramViewHolder(
            LayoutInflater.from(parent.context).inflate(
                R.layout.vh_home5_learning_program,
                parent,
                false
            )
        )

    inner class LearningProgramViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        fun bind(homeLearningProgram: HomeLearningProgram) {
            // Set on every bind so that a recycled holder reports the program it now shows.
            itemView.setOnClickListener { clickListener.onLearningProgramClick(homeLearningProgram) }

            itemView.findViewById<ShapeableImageView>(ViewIds.imgPicture).loadWithBlank(homeLearningProgram.image)
            itemView.findViewById<TextViewCustom>(ViewIds.txtName).text = homeLearningProgram.name
            // There is no zero check here, unlike the provider rows, so a count of 0 is still
            // formatted and shown through formatChoice with the contents pattern.
            itemView.findViewById<TextViewCustom>(ViewIds.txtContentCount).text = PluralFormatter.formatChoice(
                translator.translate("contents"),
                homeLearningProgram.content_count
            )
        }
    }

    interface OnLearningProgramClickListener {
        fun onLearningProgramClick(program: HomeLearningProgram)
    }
}
