/*
 * Wraps a RecyclerView row view and stores it privately, cast to T.
 */
package com.talsazo.hrd.extension

import android.view.View
import androidx.recyclerview.widget.RecyclerView

class GenericViewHolder<T>(itemView: View) : RecyclerView.ViewHolder(itemView) {
    private var item: T = itemView as T
}
