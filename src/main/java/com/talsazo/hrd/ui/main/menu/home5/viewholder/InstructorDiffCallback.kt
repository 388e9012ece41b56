/*
 * Sets the diff rules for the HomeInstructor lists that InstructorAdapter uses: instructors pair
 * by id, and a paired card rebinds only when the items are not equal.
 */
package com.talsazo.hrd.ui.main.menu.home5.viewholder

import android.annotation.SuppressLint
import androidx.recyclerview.widget.DiffUtil
import com.talsazo.hrd.data.model.response.home5.HomeInstructor

class InstructorDiffCallback : DiffUtil.ItemCallback<HomeInstructor>() {
    @SuppressLint("DiffUtilEquals")
    override fun areContentsTheSame(oldItem: HomeInstructor, newItem: HomeInstructor): Boolean {
        return oldItem == newItem
    }

    override fun areItemsTheSame(oldItem: HomeInstructor, newItem: HomeInstructor): Boolean {
        return oldItem.id == newItem.id
    }
}
