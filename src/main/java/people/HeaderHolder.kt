/*
 * Binds section header rows of the people list, putting a PeopleModel's name into the alphabet
 * label.
 */
package people

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.SectionAlphabetBinding
import com.talsazo.hrd.data.model.ui.PeopleModel

class HeaderHolder(private val binding: SectionAlphabetBinding) : RecyclerView.ViewHolder(binding.root) {

    fun bindHeader(item: PeopleModel): Unit? {
        val title = item.name
        // A null name returns null and leaves the label untouched, so a recycled header keeps its
        // previous letter.
        return title?.let { binding.tvAlphabet.text = it }
    }

    companion object HeaderHolderFactory {
        fun create(parent: ViewGroup): HeaderHolder {
            val binding =
                SectionAlphabetBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            return HeaderHolder(binding)
        }
    }
}
