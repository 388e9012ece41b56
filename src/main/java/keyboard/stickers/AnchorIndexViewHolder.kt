package keyboard.stickers

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.SpacialKeyboardAnchorBinding
import com.talsazo.hrd.extension.setImageTintRes
import com.talsazo.kha.R

/**
 * Shows one anchor icon whose tint and indicator reflect whether it is the selected key.
 */
class AnchorIndexViewHolder(private val binding: SpacialKeyboardAnchorBinding) : RecyclerView.ViewHolder(binding.root) {
    /**
     * Bind the data of an item to its corresponding ViewHolder and update the view's appearance based on the selection status.
     *
     * @param data The data of the item to be displayed.
     * @param selectedPosition The key of the item that is currently selected.
     */
    fun bind(data: Pair<Int, String>, selectedPosition: String) {
        // data.first is used as a drawable resource id.
        binding.imgAnchor.setImageResource(data.first)
        // Both branches set tint and indicator, so a recycled view never keeps the previous row's
        // selected look.
        if (selectedPosition == data.second) {
            binding.imgAnchor.setImageTintRes(R.color.global_color_neutral_grey_700)
            binding.imgIndicator.isVisible = true
        } else {
            binding.imgAnchor.setImageTintRes(R.color.global_color_neutral_grey_500)
            binding.imgIndicator.isVisible = false
        }
    }

    companion object {
        fun create(parent: ViewGroup) = AnchorIndexViewHolder(
            SpacialKeyboardAnchorBinding.inflate(
                LayoutInflater.from(parent.context), parent, false
            )
        )
    }
}
