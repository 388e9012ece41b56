/*
 * Shows a fixed form description in one text view. The text is filled as soon as the holder is
 * constructed, and the view is hidden when the description is empty.
 */
package forms

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.talsazo.core.view.TextViewCustom
import com.talsazo.hrd.ViewIds

class FormViewHolder(
    itemView: View,
    private val formDescription: String
) : RecyclerView.ViewHolder(itemView) {

    init {
        bind()
    }

    fun bind() {
        itemView.findViewById<TextViewCustom>(ViewIds.tvFormDescription).text = formDescription
        // Only an empty string hides the view; whitespace still shows.
        if (formDescription.isEmpty()) {
            itemView.findViewById<TextViewCustom>(ViewIds.tvFormDescription).visibility = View.GONE
        }
    }
}
