/*
 * Binds a short person row with a name and a profile image; its close button hands the bound item
 * to the onRemove callback that the adapter supplies through ItemFactory.
 */
package app.people

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.VhPeopleShortBinding
import com.talsazo.core.utils.extension.loadUrl
import com.talsazo.hrd.data.model.ui.PeopleModel
import com.talsazo.kha.R

class PeopleViewHolder(
    private val binding: VhPeopleShortBinding,
    private val onRemove: (PeopleModel) -> Unit
) : RecyclerView.ViewHolder(binding.root) {

    fun bind(item: PeopleModel) {
        binding.apply {
            // A new listener on each bind keeps the click tied to the item this recycled holder
            // currently shows.
            btnClose.setOnClickListener { view ->
                handleRemoveClick(this@PeopleViewHolder, item, view)
            }
            items@ run {
                // A null name returns from run early, leaving the text a recycled view already
                // had.
                tvName.text = item.name ?: return@run
            }
            imgProfile.apply {
                loadUrl(item.image, item.key, R.drawable.thumb_user, R.drawable.thumb_user)
            }
        }
    }

    private fun handleRemoveClick(
        peopleViewHolder: PeopleViewHolder,
        item: PeopleModel,
        view: View,
    ) {
        peopleViewHolder.onRemove(item)
    }
    
    companion object ItemFactory {
        fun create(parent: ViewGroup, onRemove: (PeopleModel) -> Unit): PeopleViewHolder {
            val inflater = LayoutInflater.from(parent.context)
            val binding = VhPeopleShortBinding.inflate(inflater, parent, false)
            return PeopleViewHolder(binding, onRemove)
        }
    }
}
