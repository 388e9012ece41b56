/*
 * Renders the footer row of the organization list as a single text view. Its colour comes from the
 * theme colour at SHADE_500, and its wording is picked from the dictionary by the expanded flag.
 * OrganizationListAdapter creates it through create and calls updateSeeMoreText on every bind.
 */
package com.talsazo.hrd.ui.commo.organization.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.config2.Preferences
import app.dictionary.Dictionary
import app.ui.binding.ExpandItemBinding
import com.talsazo.hrd.extension.setTextColorHex
import com.talsazo.hrd.util.ColorShade
import com.talsazo.hrd.util.ColorShades

class OrganizationFooterViewHolder(
    private val binding: ExpandItemBinding,
    private val dictionary: Dictionary,
    private val preferences: Preferences
) : RecyclerView.ViewHolder(binding.root){

    fun updateSeeMoreText(count: Int, nameSelf: String, expanded: Boolean) {
        // The colour is read from preferences and reapplied on every call rather than once at
        // creation.
        binding.tvDescription.setTextColorHex(
            ColorShades.getShadedHex(
                preferences.getThemeColor(),
                ColorShade.SHADE_500
            )
        )
        // A true flag picks the see-more text. The dictionary string is formatted with count as
        // its first argument, then any literal {1} left in it is replaced with nameSelf, since
        // String.format does not treat {1} as a placeholder.
        if (expanded) {
            binding.tvDescription.text = String.format(
                dictionary.getText("organization_button_see_more"),
                count.toString()
            ).replace("{1}", nameSelf)
        } else {
            binding.tvDescription.text = String.format(
                dictionary.getText("organization_button_see_less"),
                count.toString()
            ).replace("{1}", nameSelf)
        }

    }

    companion object{
        fun create(
            parent: ViewGroup,
            dictionary: Dictionary,
            preferences: Preferences
        ): OrganizationFooterViewHolder {
            val binding = ExpandItemBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
            return OrganizationFooterViewHolder(
                binding =  binding,
                dictionary = dictionary,
                preferences= preferences
            )
        }
    }
}
