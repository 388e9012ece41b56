/*
 * Shows one GIF thumbnail, loaded through loadUrl with both imageUrl and image, and calls the
 * callback given at creation when the image is tapped.
 */
package keyboard.stickers

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.GifItemBinding
import com.talsazo.core.utils.extension.loadUrl
import com.talsazo.hrd.data.model.ui.GIFModel

class GifViewHolder(private val binding: GifItemBinding, private val onSelectGif: (GIFModel) -> Unit) :
    RecyclerView.ViewHolder(binding.root) {
    fun bind(data: GIFModel) {
        binding.imgGif.loadUrl(data.imageUrl, data.image)
        // Each bind replaces the listener, so taps report the GIF most recently bound.
        binding.imgGif.setOnClickListener {
            onSelectGif(data)
        }
    }

    companion object {
        fun create(parent: ViewGroup, onSelectGif: (GIFModel) -> Unit) = GifViewHolder(
            GifItemBinding.inflate(
                LayoutInflater.from(parent.context), parent, false
            ), onSelectGif
        )
    }
}
