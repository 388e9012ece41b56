/*
 * Binds one person row: name, position, avatar and a checkbox mirroring the model's select and
 * enable flags, with a click on the row handing the model to the adapter's callback.
 */
package people

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.PeopleItemBinding
import com.talsazo.core.utils.extension.loadUrl
import com.talsazo.hrd.data.model.ui.PeopleModel
import com.talsazo.kha.R

class PersonHolder(
    private val binding: PeopleItemBinding,
    private val onSelectionItem: ((PeopleModel) -> Unit),
) :
    RecyclerView.ViewHolder(binding.root) {

    fun bind(item: PeopleModel) {
        // A null name or position leaves the previous text, which a recycled holder may still
        // show.
        item.name?.let { binding.nameText.text = it }
        item.position?.let { binding.positionText.text = it }
        binding.checkBox.isChecked = item.isSelect
        binding.checkBox.isEnabled = item.isEnabled
        binding.avatarImage.loadUrl(item.image, item.key, R.drawable.thumb_user, R.drawable.thumb_user)

        // Replaced on each bind, so a click reports the item bound last.
        itemView.setOnClickListener {
            onSelectionItem.invoke(item)
        }
    }

    companion object PersonHolderFactory {
        fun create(parent: ViewGroup, onSelectionItem: ((PeopleModel) -> Unit)): PersonHolder {
            val binding =
                PeopleItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            return PersonHolder(binding, onSelectionItem)
        }
    }
}
