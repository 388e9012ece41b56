/*
 * Draws one content provider row: a localized label, the provider image and name, and a "see more"
 * button outlined and tinted with the theme colour. The Dictionary and Preferences come from Koin
 * through lazy inject delegates, so they are looked up the first time bind uses them. A tap on the
 * button passes the provider bound to this row to the callback given to the factory.
 */
package com.talsazo.hrd.ui.main.content.main.pathway.adapter

import android.content.res.ColorStateList
import android.graphics.Color
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.talsazo.core.utils.extension.setOnDelayClickListener
import com.talsazo.hrd.data.model.response.success.provider.ContentProvider
import com.talsazo.hrd.extension.loadCropped
import app.config2.Preferences
import app.ui.binding.PathwayProviderBinding
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import app.dictionary.Dictionary

class ContentProviderViewHolder(
    private val binding: PathwayProviderBinding,
    private val onSelectedProvider: (item: ContentProvider) -> Unit,
) : RecyclerView.ViewHolder(binding.root), KoinComponent {

    private val strings: Dictionary by inject()
    private val colors: Preferences by inject()

    fun bind(data: ContentProvider) {
        binding.tvContentProvider.text = strings["provider"]
        binding.imgProvider.loadCropped(uri = data.image)
        binding.tvProviderName.text = data.name
        binding.btnSeeMore.apply {
            // Color.parseColor throws IllegalArgumentException when the theme hex is not a colour
            // string it can parse, so bind fails on a malformed value.
            strokeColor = ColorStateList.valueOf(Color.parseColor(colors.getThemeColorHex()))
            strokeWidth = 1
            backgroundTintList = ColorStateList.valueOf(Color.WHITE)
            setTextColor(Color.parseColor(colors.getThemeColorHex()))
            text = strings["see_more"]
        }
        // Each bind sets a new listener in place of the old one, so a recycled holder reports the
        // provider it shows now.
        binding.btnSeeMore.setOnDelayClickListener {
            onSelectedProvider.invoke(data)
        }
    }

    companion object Factory2 {
        fun create(
            parent: ViewGroup,
            onSelectedProvider: (item: ContentProvider) -> Unit,
        ): ContentProviderViewHolder {
            // The layout is inflated against the parent so its layout params apply, but it is not
            // attached because RecyclerView adds the row itself.
            val binding = PathwayProviderBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
            return ContentProviderViewHolder(
                binding = binding,
                onSelectedProvider = onSelectedProvider,
            )
        }
    }

}
