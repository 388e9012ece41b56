package keyboard.stickers

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.SpacialKeyboardAnchorBinding
import com.talsazo.hrd.data.model.ui.AnchorModel

/**
 * ViewHolder for binding the anchor icon with its selection indicator.
 *
 * binding: SpacialKeyboardAnchorBinding
 */
class AnchorViewHolder(private val binding: SpacialKeyboardAnchorBinding) : RecyclerView.ViewHolder(binding.root) {
    /**
     * Binds the icon and shows the indicator only when this row's key equals selectedKey.
     */
    fun bind(data: AnchorModel, selectedKey: String?) {
        // A null icon clears the image, so a recycled view does not keep the image it showed before.
        data.icon?.let(binding.imgAnchor::setImageResource) ?: binding.imgAnchor.setImageDrawable(null)
        binding.imgIndicator.isVisible = selectedKey == data.key
    }

    companion object {
        fun create(parent: ViewGroup) = AnchorViewHolder(
            SpacialKeyboardAnchorBinding.inflate(
                LayoutInflater.from(parent.context), parent, false
            )
        )
    }
}
