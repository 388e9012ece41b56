/*
 * Tells RecyclerView's DiffUtil which ContinueResult rows are the same item, matched by id, and
 * whether their contents changed, using equals.
 */
package com.talsazo.hrd.ui.main.menu.continue5

import android.annotation.SuppressLint
import androidx.recyclerview.widget.DiffUtil
import com.talsazo.hrd.data.model.response.home5.ContinueResult

class ContinueResultDiffCallback : DiffUtil.ItemCallback<ContinueResult>() {
    @SuppressLint("DiffUtilEquals")
    override fun areContentsTheSame(oldItem: ContinueResult, newItem: ContinueResult) = oldItem == newItem

    override fun areItemsTheSame(oldItem: ContinueResult, newItem: ContinueResult) = oldItem.id == newItem.id
}
