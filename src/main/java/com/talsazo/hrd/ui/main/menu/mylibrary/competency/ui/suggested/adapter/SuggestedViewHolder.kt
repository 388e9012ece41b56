/*
 * Renders one suggested content row and sends taps back through the callback given at creation.
 * create inflates the item layout without attaching it, as RecyclerView requires. bind fills
 * image, name, optional class name and a type/id line. It then styles the view button with the
 * stored theme color and localized label. Localization and theme come from Koin, and by inject
 * resolves them on first use, during the first bind.
 */
package com.talsazo.hrd.ui.main.menu.mylibrary.competency.ui.suggested.adapter

import android.content.res.ColorStateList
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.talsazo.core.utils.extension.setOnDelayClickListener
import com.talsazo.core.utils.extension.setTextColorRes
import com.talsazo.hrd.data.model.ui.suggested.SuggestedModel
import com.talsazo.hrd.extension.loadWithBlank
import com.talsazo.hrd.extension.setBackgroundTintHex
import com.talsazo.kha.R
import app.config2.Preferences
import app.ui.binding.SuggestionItemBinding
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import app.dictionary.Dictionary

class SuggestedViewHolder(
    private val binding: SuggestionItemBinding,
    private val onItemSelected: (SuggestedModel) -> Unit
) : RecyclerView.ViewHolder(binding.root), KoinComponent {

    private val localization: Dictionary by inject()
    private val theme: Preferences by inject()

    companion object {
        fun create(
            parent: ViewGroup,
            onItemSelected: (SuggestedModel) -> Unit
        ) = SuggestedViewHolder(
            SuggestionItemBinding.inflate(LayoutInflater.from(parent.context), parent, false),
            onItemSelected
        )
    }

    fun bind(data: SuggestedModel) = with(binding) {
        imgSuggestion.loadWithBlank(data.imageUrl)
        tvContentDesc.text = data.name

        // Hidden when the class name is null or empty; the text is still assigned either way.
        tvNameClass.isVisible = !data.nameEventClass.isNullOrEmpty()
        tvNameClass.text = data.nameEventClass

        // A null contentType is looked up as an empty key. A null code shows "-", so code "A12"
        // yields "<type> • <id label> A12".
        tvContentId.text = "${localization.get(data.contentType ?: "")} • ${localization.get("id")} ${data.code ?: "-"}"

        btnView.apply {
            setTextColorRes(R.color.white)
            setBackgroundTintHex(theme.getThemeColor())
            iconTint = ColorStateList.valueOf(ContextCompat.getColor(context, R.color.white))
            text = localization.get("view")

            // The listener is replaced on every bind so a recycled holder reports the item it now
            // shows, not an earlier one.
            setOnDelayClickListener {
                onItemSelected(data)
            }
        }
    }
}
