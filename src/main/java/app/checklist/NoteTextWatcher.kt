/*
 * Keeps the note's character counter current by rewriting tvCharacterCount after every edit,
 * fetching its label through the holder's DataManager; the other two callbacks do nothing.
 */
package app.checklist

import android.text.Editable
import android.text.TextWatcher
import android.view.View

import com.talsazo.core.view.TextViewCustom
import com.talsazo.hrd.ViewIds

class NoteTextWatcher(
    private val itemView: View,
    private val holder: AttachmentViewHolder,
) : TextWatcher {
    override fun beforeTextChanged(charSequence: CharSequence, start: Int, count: Int, after: Int) {}
    override fun onTextChanged(charSequence: CharSequence, start: Int, before: Int, count: Int) {}
    override fun afterTextChanged(editable: Editable) {
        // For example, 15 characters give "15/2000 <label>"; the counter only displays and does
        // not enforce the limit.
        itemView.findViewById<TextViewCustom>(ViewIds.tvCharacterCount).text = String.format(
            "%d/%s %s", editable.length, "2000", holder.getDataManager().getDict("character_limit")
        )
    }
}
