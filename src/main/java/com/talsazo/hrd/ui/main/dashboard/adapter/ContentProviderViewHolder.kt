/*
 * Fills one content-provider card with a formatted count, a plural label for that count, and an
 * icon and number tinted from shades of the primary color in Preferences. Taps on the header arrow
 * go to the ClickListener passed to bind, and holders are built through Factory.create.
 */
package com.talsazo.hrd.ui.main.dashboard.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.talsazo.hrd.extension.setBackgroundTintHex
import com.talsazo.hrd.extension.setImageTintHex
import com.talsazo.hrd.extension.setTextColorHex
import com.talsazo.hrd.helper.PluralFormatter
import com.talsazo.hrd.util.ColorShade
import com.talsazo.hrd.util.ColorShades
import app.ui.binding.OverviewContentProviderBinding
import app.config2.Preferences
import app.dictionary.Dictionary
import java.text.NumberFormat
import java.util.Locale

class ContentProviderViewHolder(
	private val binding: OverviewContentProviderBinding,
    private val pref: Preferences,
    private val dict: Dictionary,
) : RecyclerView.ViewHolder(binding.root) {

	fun bind(number: Int, clickListener: ClickListener) {
		// Uses US grouping whatever the device locale, so 1234567 shows as "1,234,567".
		binding.tvContentProviderNumber.text = NumberFormat.getNumberInstance(Locale.US).format(number)
		binding.tvContentProviderNumber.setTextColorHex(ColorShades.getShadedHex(pref.getPrimaryColor(), ColorShade.SHADE_500))
		// The dictionary entry goes to PluralFormatter.formatChoice together with the count, so
		// the unit wording follows the number.
		binding.tvContentProvider.text = PluralFormatter.formatChoice(dict.getText("dashboard_content_provider_unit"), number)

		binding.imageView.setBackgroundTintHex(ColorShades.getShadedHex(pref.getPrimaryColor(), ColorShade.SHADE_50))
		binding.imageView.setImageTintHex(ColorShades.getShadedHex(pref.getPrimaryColor(), ColorShade.SHADE_500))

		binding.viewHeader.title.text = dict.getText("content_provider")

		// A new listener is set on each bind, so a recycled holder reports to the listener from
		// its latest bind.
		binding.viewHeader.arrow.setOnClickListener { clickListener.onItemClick() }
	}

	interface ClickListener {
		fun onItemClick()
	}

	@Suppress("unused")
	companion object Factory {
		fun create(parent: ViewGroup, pref: Preferences, dict: Dictionary): ContentProviderViewHolder {
			// attachToParent is false because RecyclerView adds the item view itself.
			val binding = OverviewContentProviderBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            return ContentProviderViewHolder(binding, pref, dict)
		}
	}
}
