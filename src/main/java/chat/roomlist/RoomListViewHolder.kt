/*
 * Fills one chat room row from a RoomModel and can bold a search keyword in the room name. All the
 * work is in bindWithTitle; bind calls it with no keyword. Rows come from the shared factory,
 * which inflates RoomItemBinding without attaching it to the parent so RecyclerView can attach it.
 * The click listener is set again on each bind, so it always carries the model currently shown.
 */
package chat.roomlist

import android.graphics.Typeface
import android.text.SpannableString
import android.text.Spanned
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.config2.Preferences
import app.dictionary.Dictionary
import app.ui.binding.RoomItemBinding
import com.talsazo.core.utils.extension.getFirstLetter
import com.talsazo.core.utils.extension.loadUrl
import com.talsazo.hrd.data.model.ui.RoomModel
import com.talsazo.hrd.util.DateTimeHelper
import com.talsazo.socket.model.message.MessageGroupType

/**
 * A row of the chat room list (vh_room): the other party's picture or initial, name, latest
 * message and its time, the unread dot and the online dot. A tap reports the room.
 */
class RoomListViewHolder(
    private val binding: RoomItemBinding,
    private val pref: Preferences,
    private val dict: Dictionary,
    private val onItemSelected: ((model: RoomModel) -> Unit)?
) : RecyclerView.ViewHolder(binding.root) {

    /**
     * A null keyword makes highlight return the name unchanged.
     */
    fun bind(model: RoomModel) = bindWithTitle(model, null)

    /** As bind, with every occurrence of keyword (ignoring case) in the name set in bold. */
    fun bindWithTitle(model: RoomModel, keyword: String?) = with(binding) {
        // Uses the receiver when present, otherwise the sender; if both are null the name is empty
        // and the blank initial placeholder shows.
        val party = model.receiver ?: model.sender
        val name = party?.name.orEmpty()
        tvName.text = highlight(name, keyword)
        tvMessage.text = model.message?.value.orEmpty()
        // A missing or empty timestamp leaves the label blank instead of being handed to the
        // formatter.
        tvDatetime.text = model.datetimeLatestMessage?.takeIf { it.isNotEmpty() }
            ?.let { DateTimeHelper.formatTimeAgoDict(dict, DateTimeHelper.toUtcDateString(it)) }.orEmpty()

        val url = party?.url
        // Without a picture URL the image turns INVISIBLE, which keeps its space, and the initial
        // shows instead; getFirstLetter is called only on a non-empty name.
        if (url.isNullOrEmpty()) {
            imgProfile.visibility = View.INVISIBLE
            tvDefaultPic.visibility = View.VISIBLE
            tvDefaultPic.text = if (name.isEmpty()) "" else name.getFirstLetter()
        } else {
            imgProfile.visibility = View.VISIBLE
            tvDefaultPic.visibility = View.GONE
            // party cannot be null here, because url came from it and is non-empty; its key goes
            // to loadUrl along with the URL.
            imgProfile.loadUrl(url, party.key)
        }
        imgOnline.visibility = if (model.isOnline) View.VISIBLE else View.GONE
        // The coordinator badge shows only when the room type equals the Coordinators group value.
        imgCoordinator.visibility =
            if (model.type == MessageGroupType.Coordinators.value) View.VISIBLE else View.GONE
        // Unread while the latest message is newer than the last read time (ISO strings compare
        // in time order).
        val latest = model.datetimeLatestMessage
        // A room with a latest message but no read time counts as unread; a room with no latest
        // message never does. The !! cannot fail, because the empty check runs first.
        val unread = !latest.isNullOrEmpty() && (model.datetimeRead.isNullOrEmpty() || model.datetimeRead!! < latest)
        imgUnRead.visibility = if (unread) View.VISIBLE else View.GONE

        // Reassigned on every bind, so a recycled row reports the model it now shows.
        root.setOnClickListener { onItemSelected?.invoke(model) }
    }

    private fun highlight(text: String, keyword: String?): CharSequence {
        // The guard is needed: an empty keyword would match at the same index forever and the loop
        // below would never end.
        if (keyword.isNullOrEmpty()) return text
        val spannable = SpannableString(text)
        // The search runs on the original text, so span offsets line up with the characters shown.
        var start = text.indexOf(keyword, ignoreCase = true)
        while (start >= 0) {
            spannable.setSpan(StyleSpan(Typeface.BOLD), start, start + keyword.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            // Searching resumes after each match, so matches never overlap: "aa" in "aaaa" bolds
            // 0–2 and 2–4, then the search returns -1 and the loop stops.
            start = text.indexOf(keyword, start + keyword.length, ignoreCase = true)
        }
        return spannable
    }

    class RoomListFactory {
        fun create(
            parent: ViewGroup,
            pref: Preferences,
            dict: Dictionary,
            onItemSelected: ((model: RoomModel) -> Unit)?
        ) = RoomListViewHolder(
            RoomItemBinding.inflate(LayoutInflater.from(parent.context), parent, false),
            pref, dict, onItemSelected
        )
    }

    companion object {
        /**
         * The factory has no fields, so every adapter can share this one instance.
         */
        val factory = RoomListFactory()
    }
}
