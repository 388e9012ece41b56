/*
 * Fills one enrol row from a BelveRaModel: title, image with a background colour taken from it,
 * provider line, a content-type label and a highlight for the selected state. Colours come from
 * the preferences and texts from the dictionary. A tap hands the bound item to the callback given
 * to Factory.create, which builds every holder.
 */
package belvera

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.talsazo.core.utils.content.ContentUtils
import com.talsazo.core.utils.extension.loadUrl
import com.talsazo.core.utils.extension.setBackgroundTintHex
import com.talsazo.core.utils.extension.setImageTintHex
import com.talsazo.core.utils.extension.setTextColorHex
import com.talsazo.hrd.data.model.ui.BelveRaModel
import com.talsazo.hrd.util.ColorShade
import com.talsazo.hrd.util.ColorShades
import app.ui.binding.EnrollItemBinding
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import app.config2.Preferences
import app.dictionary.Dictionary

class BelveRaViewHolder(
    private val binding: EnrollItemBinding,
    private val pref: Preferences,
    private val dict: Dictionary,
    private val onSelectionItem: (BelveRaModel) -> Unit
) : RecyclerView.ViewHolder(binding.root) {

    fun bindItem(item: BelveRaModel) {
        item.name?.let { binding.tvEnrollName.text = it }
        binding.imgEnroll.loadUrl(item.image, item.image)
        // Starts the dominant-colour lookup for imgBackground on a new scope on the Default
        // dispatcher, created on each bind.
        ContentUtils.setBackgroundDominantColor(
            CoroutineScope(Dispatchers.Default),
            itemView.context,
            binding.imgBackground,
            item.image
        )

        item.provider?.let { provider ->
            binding.tvEnrollTeacher.text = String.format(
                dict.get("chat_room_provider"), provider.name
            )
        }

        item.contentType?.let { type ->
            type.externalCode?.let { code ->
                binding.tvEnrollType.text = ContentUtils.translateContentType(dict, code)
                // Icon, text and tint all follow from the same externalCode, and the one resolved
                // colour tints both the icon and the label.
                val icon = ContentUtils.getTypeIconRes(code)
                val color = ContentUtils.resolveLabel(pref, code)
                binding.imgEnrollType.setImageResource(icon)
                binding.imgEnrollType.setImageTintHex(color)
                binding.tvEnrollType.setTextColorHex(color)
            }
        }

        binding.layoutSelected.visibility = if (item.isSelect) View.VISIBLE else View.GONE
        // The overlay tint is set on every bind, whether the overlay is shown or not.
        binding.layoutSelected.setBackgroundTintHex(
            ColorShades.getShadedHex(pref.getPrimaryColor(), ColorShade.SHADE_300)
        )
        if (item.isSelect) {
            binding.layoutBody.setBackgroundTintHex(
                ColorShades.getShadedHex(pref.getPrimaryColor(), ColorShade.SHADE_50)
            )
        } else {
            // Clearing the tint matters because holders are recycled: a row that was once selected
            // would otherwise keep the SHADE_50 body tint.
            binding.layoutBody.backgroundTintList = null
        }

        // Set on every bind so the listener captures the item shown now, not one from an earlier
        // bind.
        itemView.setOnClickListener { onItemClicked(item, it) }
    }

    private fun onItemClicked(item: BelveRaModel, view: View) {
        onSelectionItem.invoke(item)
    }

    companion object Factory {
        fun create(
            parent: ViewGroup,
            pref: Preferences,
            dict: Dictionary,
            onSelectionItem: (BelveRaModel) -> Unit
        ): BelveRaViewHolder {
            // attachToRoot is false because RecyclerView adds the row to the parent itself.
            val binding = EnrollItemBinding.inflate(
                LayoutInflater.from(parent.context), parent, false
            )
            return BelveRaViewHolder(binding, pref, dict, onSelectionItem)
        }
    }

}
