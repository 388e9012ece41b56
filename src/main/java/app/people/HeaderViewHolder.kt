/*
 * Binds a section-letter header row, built through HeaderFactory, which inflates the binding
 * against the parent without attaching it.
 */
package app.people

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.SectionAlphabetBinding
import com.talsazo.hrd.data.model.ui.PeopleModel

class HeaderViewHolder(
    private val binding: SectionAlphabetBinding
) : RecyclerView.ViewHolder(binding.root) {

    /**
     * When the item has no name, this returns null and keeps the previous text of a recycled row.
     */
    fun bindName(item: PeopleModel): Unit? = binding.run {
        item.name?.let { tvAlphabet.text = it }
    }

    companion object HeaderFactory {
        fun create(parent: ViewGroup): HeaderViewHolder {
            val inflater = LayoutInflater.from(parent.context)
            val binding = SectionAlphabetBinding.inflate(inflater, parent, false)
            return HeaderViewHolder(binding)
        }
    }
}
