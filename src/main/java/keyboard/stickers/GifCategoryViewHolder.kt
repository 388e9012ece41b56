/*
 * Shows one GIF category: its picture is loaded through loadUrl from imageUrl together with image,
 * and its name is set as the label text. It sets no click listener itself, because the adapter
 * attaches one.
 */
package keyboard.stickers

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.GifCategoryBinding
import com.talsazo.core.utils.extension.loadUrl
import com.talsazo.hrd.data.model.ui.GIFCategoryModel

class GifCategoryViewHolder(private val binding: GifCategoryBinding) : RecyclerView.ViewHolder(binding.root) {
    fun bind(data: GIFCategoryModel) {
        binding.imgCategory.loadUrl(data.imageUrl, data.image)
        binding.tvCategory.text = data.name
    }

    companion object {
        fun create(parent: ViewGroup) = GifCategoryViewHolder(
            GifCategoryBinding.inflate(
                LayoutInflater.from(parent.context), parent, false
            )
        )
    }
}
