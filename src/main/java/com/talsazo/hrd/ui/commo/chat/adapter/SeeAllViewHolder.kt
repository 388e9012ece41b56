/*
 * Draws a section header with a title and an optional see-all button that runs the supplied
 * callback when tapped.
 */
package com.talsazo.hrd.ui.commo.chat.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import app.dictionary.Dictionary
import app.ui.binding.RoomTitleBinding

class SeeAllViewHolder(
    private val binding: RoomTitleBinding,
    private val dictionary: Dictionary,

    private val onClickSeeAll: () -> Unit,
) : RecyclerView.ViewHolder(binding.root) {

    /**
     * The button label is looked up from the dictionary by key on every bind. The click listener
     * is set even while the button is hidden, so showing it again on a later bind needs no extra
     * wiring.
     */
    fun bind( title: String, showSeeAll: Boolean) {

        binding.tvTitle.text = title

        binding.btnSeeAll.text = dictionary.getString("chat_detail_shared_see_all")
        binding.btnSeeAll.isVisible = showSeeAll

        binding.btnSeeAll.setOnClickListener {
            onSeeAllClick(it)
        }
    }

    private fun onSeeAllClick(view: View) {
        onClickSeeAll()
    }

    companion object FACTORY {
        fun create(
            parent: ViewGroup,
            dictionary: Dictionary,
            onClickSeeAll: () -> Unit,
        ): SeeAllViewHolder {
            val bc = RoomTitleBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            return SeeAllViewHolder(bc, dictionary, onClickSeeAll)
        }
    }

}
