package com.talsazo.hrd.base

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Row shown at the end of a paged list while the next page loads (layout view_loading_item).
 * It binds nothing.
 */
class LoadingViewHolder(view: View) : RecyclerView.ViewHolder(view)
