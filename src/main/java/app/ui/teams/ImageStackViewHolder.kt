/*
 * Binds one avatar slot of the member stack. The slot shows either a profile image loaded with a
 * cache key or, when an overflow count is given, a colored tile labelled "+N". The Factory
 * inflates the layout without attaching it to the parent, which RecyclerView requires.
 */
package app.ui.teams

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.MemberProfileBinding
import com.talsazo.core.utils.extension.loadUrl
import com.talsazo.kha.R

class ImageStackViewHolder(
    private val binding: MemberProfileBinding
) : RecyclerView.ViewHolder(binding.root) {

    companion object Factory {
        fun create(parent: ViewGroup): ImageStackViewHolder {
            val binding = MemberProfileBinding.inflate(
                LayoutInflater.from(parent.context), parent, false
            )
            return ImageStackViewHolder(binding)
        }
    }

    fun bindImage(data: Pair<String, String?>, extra: String? = null) = with(binding) {
        if (extra != null) {
            profileImage.setBackgroundColor(ContextCompat.getColor(itemView.context, R.color.session_conference_external))
            tvCount.text = "+$extra"
        } else {
            // The tile color and count must be cleared here because a recycled holder may still
            // carry the overflow tile from an earlier bind.
            profileImage.background = null
            tvCount.text = ""
            profileImage.loadUrl(
                url = data.first,
                cacheKey = data.second,
                placeholder = R.drawable.thumb_user,
                error = R.drawable.thumb_user
            )
        }
    }
}
