/*
 * Holds a section header row: create inflates SectionHeaderBinding without attaching it to the
 * parent, since RecyclerView attaches rows itself, and setHeader writes the title text.
 */
package chat.roomlist

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.SectionHeaderBinding

class SectionHeaderViewHolder(
    private val binding: SectionHeaderBinding
) : RecyclerView.ViewHolder(binding.root) {

    fun setHeader(header: String) {
        binding.tvHeader.text = header
    }

    companion object {
        fun create(parent: ViewGroup) =
            SectionHeaderViewHolder(
                SectionHeaderBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            )
    }
}
