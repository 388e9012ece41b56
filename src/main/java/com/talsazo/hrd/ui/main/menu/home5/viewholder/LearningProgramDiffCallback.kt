/*
 * Sets the diff rules for HomeLearningProgram lists: programs pair by id, and when ids match,
 * equality of the whole item decides whether the row is rebound.
 */
package com.talsazo.hrd.ui.main.menu.home5.viewholder

import android.annotation.SuppressLint
import androidx.recyclerview.widget.DiffUtil
import com.talsazo.hrd.data.model.response.home5.HomeLearningProgram

class LearningProgramDiffCallback : DiffUtil.ItemCallback<HomeLearningProgram>() {
    @SuppressLint("DiffUtilEquals")
    override fun areContentsTheSame(
        oldItem: HomeLearningProgram,
        newItem: HomeLearningProgram
    ): Boolean {
        return oldItem == newItem
    }

    override fun areItemsTheSame(
        oldItem: HomeLearningProgram,
        newItem: HomeLearningProgram
    ): Boolean {
        // Different ids count as one removal plus one insertion.
        return oldItem.id == newItem.id
    }
}
