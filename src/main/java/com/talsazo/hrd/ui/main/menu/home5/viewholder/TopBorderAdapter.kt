/*
 * Adapts a single fixed border row: it always reports one item, inflates vh_home5_top_boarder for
 * it, and binds no data.
 */
package com.talsazo.hrd.ui.main.menu.home5.viewholder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.talsazo.kha.R

class TopBorderAdapter : RecyclerView.Adapter<TopBorderAdapter.TopBorderViewHolder>() {
    private val topBorderList = mutableListOf<Any>()

    inner class TopBorderViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TopBorderViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(
            R.layout.vh_home5_top_boarder, parent, false
        )
        return TopBorderViewHolder(view)
    }

    /**
     * Nothing to bind, since the layout is static.
     */
    override fun onBindViewHolder(holder: TopBorderViewHolder, position: Int) {

    }

    override fun getItemCount(): Int {
        // Fixed at one; nothing adds or removes the row.
        return 1
    }

}
