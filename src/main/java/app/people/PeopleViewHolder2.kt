/*
 * Binds one person row: the name, a position line, the avatar and a selection checkbox, with taps
 * reported to onSelectionItem.
 */
package app.people

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.config2.Preferences
import app.ui.binding.PeopleItemBinding
import com.talsazo.core.utils.extension.loadUrl
import com.talsazo.hrd.data.model.response.success.account.Roles
import com.talsazo.hrd.data.model.ui.PeopleModel
import com.talsazo.kha.R

class PeopleViewHolder2 constructor(
    private val binding: PeopleItemBinding,
    private val pref: Preferences,
    private val onSelectionItem: (t: PeopleModel) -> Unit,
) : RecyclerView.ViewHolder(binding.root) {

    fun bind(item: PeopleModel) {
        item.name?.let {
            binding.nameText.text = it
        }

        // Shows the names of the roles that Roles.Admin.isAdmin accepts, joined with ", ". If none
        // match, it falls back to position, and null roles give an empty line. For example, no
        // accepted roles and position "Manager" show "Manager".
        binding.positionText.text = item.roles?.let {
            val value = it.filter { role -> Roles.Admin.isAdmin(role) }.joinToString { it.name }
            value.ifEmpty {
                item.position ?: ""
            }
        } ?: ""

        // The checkbox only mirrors the model; the adapter's applySelection changes isSelect, not
        // this view.
        binding.checkBox.isChecked = item.isSelect
        binding.checkBox.isEnabled = item.isEnabled

        binding.avatarImage.loadUrl(
            url = item.image,
            cacheKey = item.key,
            placeholder = R.drawable.thumb_user,
            error = R.drawable.thumb_user,
        )

        // Set on every bind so a recycled view reports the item it now shows.
        itemView.setOnClickListener { onSelectionItem(item) }
    }

    companion object {
        fun FACTORY(
            parent: ViewGroup,
            pref: Preferences,
            onSelectionItem: (it: PeopleModel) -> Unit,
        ): PeopleViewHolder2 {
            // attachToRoot is false because the RecyclerView attaches the view itself.
            val binding = PeopleItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)

            return PeopleViewHolder2(binding, pref, onSelectionItem)
        }
    }
}
