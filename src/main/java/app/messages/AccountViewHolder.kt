/*
 * Binds one read-account row: the name, the read time formatted with the date pattern from
 * Preferences, and the profile image. The Factory inflates the row binding without attaching it to
 * the parent, leaving the RecyclerView to add the view itself.
 */
package app.messages

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.config2.Preferences
import app.ui.binding.ReadMemberItemBinding
import com.talsazo.core.utils.extension.formatMessageTime
import com.talsazo.core.utils.extension.loadUrl
import com.talsazo.core.utils.extension.parseDateAnyFormat
import com.talsazo.kha.R
import com.talsazo.socket.model.message.MessageAccountsRead

class AccountViewHolder(
    private val binding: ReadMemberItemBinding,
    private val pref: Preferences
) : RecyclerView.ViewHolder(binding.root) {
    fun bind(item: MessageAccountsRead.MessageAccount) {
        // A null name clears the text.
        binding.tvName.text = item.name
        // A missing read time, or one that parseDateAnyFormat returns null for, hides the time
        // view, and GONE also removes its space.
        val dateString = item.datetimeRead?.parseDateAnyFormat(true)
        if (dateString == null) {
            binding.tvDatetime.visibility = View.GONE
        } else {
            binding.tvDatetime.visibility = View.VISIBLE
            binding.tvDatetime.text = formatMessageTime(dateString, pref.dateFormat())
        }

        // Both the placeholder and the error image use the default user thumbnail.
        binding.imgProfile.loadUrl(
            item.imageUrl,
            item.image,
            placeholder = R.drawable.thumb_user,
            error = R.drawable.thumb_user
        )
    }

    companion object Factory {
        fun create(parent: ViewGroup, pref: Preferences): AccountViewHolder {
            return AccountViewHolder(
                ReadMemberItemBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                ),
                pref
            )
        }
    }
}
