/*
 * Binds one HeaderItem to a profile header: a title, an optional description, and a right-hand
 * area holding an optional icon, See All label, rank with direction arrow and team arrow button.
 * Every visibility is set anew on each bind, and the rank colour is reset before the up/down
 * colouring, so a recycled holder carries nothing over. Taps on the header button pass the bound
 * item to the listener.
 */
package com.talsazo.hrd.ui.main.menu.profile5.adapter

import android.view.LayoutInflater
import android.view.View.GONE
import android.view.View.VISIBLE
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.talsazo.core.utils.extension.setOnDelayClickListener
import com.talsazo.hrd.extension.setImageTintHex
import com.talsazo.hrd.extension.setTextColorHex
import com.talsazo.hrd.extension.setTextColorRes
import com.talsazo.hrd.util.ColorShade
import com.talsazo.hrd.util.ColorShades
import com.talsazo.kha.R
import app.config2.Preferences
import app.config2.SemanticColor
import app.ui.binding.ProfileHeaderWithAnythingBinding
import app.dictionary.Dictionary

class RankViewHolder(
    private val binding: ProfileHeaderWithAnythingBinding,
    private val preferences: Preferences,
    private val dictionary: Dictionary,
    private val listener: (ListItem.HeaderItem) -> Unit
): RecyclerView.ViewHolder(binding.root) {
    /**
     * Captured once from the freshly inflated layout, before any bind changes it, so bind can
     * restore the original rank colour.
     */
    private val defaultRankColors = binding.tvRank.textColors

    fun bind(data: ListItem.HeaderItem) {

        // The outer area shows if any of these parts is present. For example, an item with only
        // isMyTeam set shows the area holding just the arrow button.
        binding.layoutAnything.visibility = if(data.isSeeAll || data.rank != null || data.icon != null ||data.isMyTeam) VISIBLE else GONE
        binding.img.visibility = if(data.icon != null) VISIBLE else GONE
        binding.tvSeeAll.visibility = if(data.isSeeAll) VISIBLE else GONE
        binding.layoutRank.visibility = if(data.rank != null) VISIBLE else GONE
        binding.imgDirection.visibility = if(data.isUp != null) VISIBLE else GONE
        binding.btnArrow.visibility = if(data.isMyTeam) VISIBLE else GONE
        binding.tvSeeAll.text = dictionary.get("see_all")

        // When icon or rank is null, its view is hidden above but keeps its old content.
        data.icon?.let { binding.img.setImageResource(it) }
        data.rank?.let { binding.tvRank.text = it }

        binding.tvRank.setTextColor(defaultRankColors)
        // isUp true tints the arrow and rank with the 700 shade of the green semantic colour and
        // leaves the arrow unrotated. False uses red and turns the arrow 180 degrees. Null keeps
        // the restored default colour, and the arrow is hidden.
        data.isUp?.let {
            if(it) {
                val color = ColorShades.getShadedHex(preferences.getColorHex(SemanticColor.GREEN), ColorShade.SHADE_700)
                binding.imgDirection.setImageTintHex(color)
                binding.imgDirection.rotation = 0f
                binding.tvRank.setTextColorHex(color)
            } else {
                val color = ColorShades.getShadedHex(preferences.getColorHex(SemanticColor.RED), ColorShade.SHADE_700)
                binding.imgDirection.setImageTintHex(color)
                binding.imgDirection.rotation = 180f
                binding.tvRank.setTextColorHex(color)
            }
        }

        binding.tvTitle.setText(data.title)
        binding.tvTitle.setTextColorRes(R.color.global_color_neutral_grey_900)
        binding.tvDesc.setText(data.detail)
        binding.tvDesc.visibility = if(data.detail.isNullOrEmpty()) GONE else VISIBLE
        binding.btnHeader.setOnDelayClickListener {
            listener.invoke(data)
        }
    }

    companion object Factory {
        fun create(parent: ViewGroup, preferences: Preferences, dictionary: Dictionary, listener: (ListItem.HeaderItem) -> Unit): RankViewHolder {
            val binding = ProfileHeaderWithAnythingBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
            return RankViewHolder(binding, preferences, dictionary, listener)
        }
    }
}
