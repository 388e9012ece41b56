/*
 * Wraps the spacer layout's binding and sizes its root from a dimension resource.
 */
package app.spacer

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.Profile5SpaceBinding

class SpacerViewHolder(private val binding: Profile5SpaceBinding) : RecyclerView.ViewHolder(binding.root) {

    fun setHeight(height: Int) {
        binding.root.apply {
            layoutParams = layoutParams.apply {
                // getDimensionPixelSize turns the resource into whole pixels. Assigning
                // layoutParams back makes the view request a new layout.
                this.height = context.resources.getDimensionPixelSize(height)
            }
        }
    }

    companion object Factory {
        fun create(parent: ViewGroup): SpacerViewHolder {
            val inflater = LayoutInflater.from(parent.context)
            // Inflating against parent without attaching gives the root the parent's layout
            // params, which setHeight then edits.
            val binding = Profile5SpaceBinding.inflate(inflater, parent, false)
            return SpacerViewHolder(binding)
        }
    }
}
