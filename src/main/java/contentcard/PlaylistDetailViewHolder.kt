/*
 * Binds the header row of a playlist: image, name, description, a time-ago "last update" line, up
 * to five tag chips and either a creator or a collaborator avatar stack. The description is
 * shortened in stages. A pre-draw listener reads the line count once per bind. If the text runs
 * past three lines, truncateDescription keeps the full text in the view's tag and adds a layout
 * listener that cuts it and appends a clickable label. Tapping that label restores the tag text
 * and truncates again in the other mode. The view's tag, pendingTruncation and the stored pre-draw
 * listener are shared between these steps and are reset on every bind.
 */
package contentcard

import android.app.Activity
import android.content.Context
import android.text.Html
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.LayoutInflater
import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import android.view.ViewTreeObserver
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.talsazo.core.view.TextViewCustom
import com.talsazo.hrd.ViewIds
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.base.BaseTagType
import com.talsazo.hrd.data.model.response.success.learningplaylist.CollaborateGroupList
import com.talsazo.hrd.data.model.response.success.learningplaylist.Playlist
import com.talsazo.hrd.extension.loadWithBlank
import com.talsazo.hrd.extension.loadWithThumbFade
import com.talsazo.hrd.extension.setBackgroundTintHex
import com.talsazo.hrd.extension.setImageTintHex
import com.talsazo.hrd.extension.setTextColorHex
import com.talsazo.hrd.helper.AvatarStackHelper
import com.talsazo.hrd.helper.PluralFormatter
import com.talsazo.hrd.ui.main.content.main.obvilin.detail.selecttag.SelectTagActivity
import com.talsazo.hrd.ui.main.content.minor.playlist.collaborator.CollaboratorActivity
import com.talsazo.hrd.util.ColorShades
import com.talsazo.hrd.util.DateTimeHelper
import com.talsazo.kha.R
import com.google.android.flexbox.FlexboxLayout
import de.hdodenhof.circleimageview.CircleImageView

class PlaylistDetailViewHolder constructor(context: Context, itemView: View, val dataManager: DataManager) : RecyclerView.ViewHolder(itemView) {

    /**
     * Passed as isReadMore on the first truncation, so the first label tap expands the text and
     * shows the "read_less" label.
     */
    private val showReadLess = true
    /**
     * Truncation runs only once per bind. The pre-draw listener below removes itself after its
     * first pass, and this flag keeps a listener left from an earlier bind from truncating again.
     */
    private var pendingTruncation = true
    /**
     * Held so that a later bind of a recycled holder can detach the listener it added earlier
     * before it adds a new one.
     */
    private var descriptionPreDrawListener: ViewTreeObserver.OnPreDrawListener? = null

    fun bind(playlist: Playlist) {
        itemView.findViewById<ImageView>(ViewIds.imgPlaylist).loadWithBlank(playlist.image)
        itemView.findViewById<TextViewCustom>(ViewIds.tvPlaylistName).text = playlist.name
        if (!playlist.desc.isNullOrEmpty()) {
            itemView.findViewById<TextViewCustom>(ViewIds.tvDescription)?.text = playlist.desc
            itemView.findViewById<TextViewCustom>(ViewIds.tvDescription)?.visibility = VISIBLE
        } else {
            itemView.findViewById<TextViewCustom>(ViewIds.tvDescription)?.visibility = GONE
        }
        // The update time is first turned into a UTC date string, then rendered relative to now
        // using dictionary words.
        val date = DateTimeHelper.toUtcDateString(playlist.datetimeLastUpdate)
        itemView.findViewById<TextViewCustom>(ViewIds.tvLastUpdate).text = "${dataManager.getDict("last_update")}: ${DateTimeHelper.formatTimeAgo(dataManager, date)}"

        itemView.findViewById<TextViewCustom>(ViewIds.tvDescription)?.let { tvDescription ->
            descriptionPreDrawListener?.let { tvDescription.viewTreeObserver?.removeOnPreDrawListener(it) }
            pendingTruncation = true
            tvDescription.tag = null
            val listener = object : ViewTreeObserver.OnPreDrawListener { override fun onPreDraw(): Boolean {
                itemView.findViewById<TextViewCustom>(ViewIds.tvDescription)?.let {
                    val count = it.lineCount
                    // Example: 5 lines gives true, 3 lines gives false. A line count of 0, as for
                    // a view not yet laid out, also gives false.
                    val isTruncate = if (count > 0) count > 3 else false
                    if (pendingTruncation) {
                        val tvDescription2 = itemView.findViewById<TextViewCustom>(ViewIds.tvDescription)
                        // This also runs when isTruncate is false. truncateDescription then does
                        // nothing, but the flag is still cleared.
                        tvDescription2.truncateDescription(3, dataManager.getDict("read_more"), showReadLess, isTruncate)
                        pendingTruncation = false
                    }
                    // The listener detaches after its first pass. Returning true lets that frame
                    // draw.
                    it.viewTreeObserver.removeOnPreDrawListener(this)
                }
                return true
            } }
            descriptionPreDrawListener = listener
            tvDescription.viewTreeObserver?.addOnPreDrawListener(listener)
        }


        // Tags need both a non-empty list and the display switch from dataManager.
        if (!playlist.tagList.isNullOrEmpty() && dataManager.tagMaterialIsDisplay) {
            itemView.findViewById<FlexboxLayout>(ViewIds.flexTags).visibility = VISIBLE
            bindTags(playlist)
        } else {
            itemView.findViewById<FlexboxLayout>(ViewIds.flexTags).visibility = GONE
        }

        // Type 1 shows one creator avatar and the follower and duplicator counts. Every other type
        // shows the collaborator stack and the "unavailable" text.
        if (playlist.playlistType == 1) {
            // Clears any collaborator click left on a recycled view from a bind of another type.
            itemView.findViewById<LinearLayout>(ViewIds.layoutCollaborators).setOnClickListener(null)
            if (playlist.isDuplicable == true || playlist.isFollowable == true) {
                // Example: "12 <follow> • 3 <duplicate>".
                itemView.findViewById<TextViewCustom>(ViewIds.tvFollowInfo).text = "${playlist.countFollower} ${dataManager.getDict("follow")} • ${playlist.countDuplicator} ${dataManager.getDict("duplicate")}"
            } else {
                itemView.findViewById<TextViewCustom>(ViewIds.tvFollowInfo).text = dataManager.getDict("unavailable_for_follow_duplicate")
            }

            if (playlist.createdBy != null) {
                itemView.findViewById<LinearLayout>(ViewIds.layoutCollaborators).visibility = VISIBLE
                // Only the first avatar slot is used for the creator, so the fourth slot's
                // container is hidden.
                itemView.findViewById<RelativeLayout>(ViewIds.layoutImageStack4).visibility = GONE
                itemView.findViewById<CircleImageView>(ViewIds.imgStack1).visibility = VISIBLE

                itemView.findViewById<CircleImageView>(ViewIds.imgStack1).loadWithThumbFade(playlist.createdBy!!.image)
                itemView.findViewById<TextViewCustom>(ViewIds.tvCollaborators).text = "${playlist.createdBy!!.firstName} ${playlist.createdBy!!.lastName}"
            } else
                itemView.findViewById<LinearLayout>(ViewIds.layoutCollaborators).visibility = GONE
        } else {
            bindCollaborators(playlist.collaborateGroupListList, playlist.id)
            itemView.findViewById<TextViewCustom>(ViewIds.tvFollowInfo).text = dataManager.getDict("unavailable_for_follow_duplicate")
        }
    }

    private fun bindCollaborators(collaborateList: List<CollaborateGroupList>?, playlistId: Int) {
        // A null or empty list hides the whole collaborator row, including its click target.
        if (collaborateList.isNullOrEmpty()) {
            itemView.findViewById<LinearLayout>(ViewIds.layoutCollaborators).visibility = GONE
        } else {
            itemView.findViewById<LinearLayout>(ViewIds.layoutCollaborators).visibility = VISIBLE
            itemView.findViewById<LinearLayout>(ViewIds.layoutCollaborators).setOnClickListener {
                // The cast assumes the holder's context is an Activity. Any other context throws
                // when the row is tapped.
                val activity = itemView.context as Activity
                CollaboratorActivity.start(activity, playlistId)
            }
            // Collaborator avatar stack
            val imgAvatar1 = itemView.findViewById<CircleImageView>(ViewIds.imgStack1)
            val imgAvatar2 = itemView.findViewById<CircleImageView>(ViewIds.imgStack2)
            val imgAvatar3 = itemView.findViewById<CircleImageView>(ViewIds.imgStack3)
            val imgAvatar4 = itemView.findViewById<CircleImageView>(ViewIds.imgStack4)
            val layoutImageStack4 = itemView.findViewById<RelativeLayout>(ViewIds.layoutImageStack4)
            val tvAmount = itemView.findViewById<TextViewCustom>(ViewIds.tvAmount)
            // The four avatar views, the fourth slot's container and the count text are filled by
            // AvatarStackHelper from the list.
            AvatarStackHelper.bindCollaborators(imgAvatar1, imgAvatar2,
                    imgAvatar3, imgAvatar4, layoutImageStack4, tvAmount, collaborateList)
            // The dictionary's plural pattern is formatted with the number of collaborators.
            itemView.findViewById<TextViewCustom>(ViewIds.tvCollaborators).text = PluralFormatter.formatChoice(
                    dataManager.getDict("collaborator_unit"), collaborateList.size)
        }
    }

    private fun bindTags(playlist: Playlist) {
        // Old chips are removed first, so a rebind does not add to the previous playlist's tags.
        itemView.findViewById<FlexboxLayout>(ViewIds.flexTags).removeAllViews()
        var isLimit = false
        // With more than 5 tags, only the first 5 become chips and a "see more" chip follows.
        // Example: 8 tags give 5 chips plus "see more".
        val tags: MutableList<BaseTagType.TagContent> = if (playlist.tagList!!.size > 5) {
            isLimit = true
            playlist.tagList!!.subList(0, 5)
        } else {
            playlist.tagList!!
        }

        for (tag in tags) {
            // Inflated without a parent, so the chip gets its layout params from FlexboxLayout
            // when it is added.
            val tagView = LayoutInflater.from(itemView.context).inflate(R.layout.view_tag_with_close_ic, null)

            tagView.findViewById<TextViewCustom>(ViewIds.tvTagName).text = tag.name
            tagView.findViewById<ImageView>(ViewIds.btnClose).visibility = GONE

            itemView.findViewById<FlexboxLayout>(ViewIds.flexTags).addView(tagView)
        }

        if (isLimit) {
            // The "see more" chip reuses the tag layout. Its close icon becomes an arrow, and the
            // background, text and icon take the notification colour.
            val tagView = LayoutInflater.from(itemView.context).inflate(R.layout.view_tag_with_close_ic, null)

            tagView.findViewById<TextViewCustom>(ViewIds.tvTagName).text = dataManager.getDict("see_more")
            tagView.findViewById<ImageView>(ViewIds.btnClose).apply {
                setImageResource(R.drawable.ic_arrow_right)
            }
            tagView.findViewById<LinearLayout>(ViewIds.viewTag).apply {
                setBackgroundTintHex(ColorShades.withAlpha(dataManager.notificationColor, 10))
            }
            tagView.findViewById<TextViewCustom>(ViewIds.tvTagName).apply {
                setTextColorHex(dataManager.notificationColor)
            }
            tagView.findViewById<ImageView>(ViewIds.btnClose).apply {
                setImageTintHex(dataManager.notificationColor)
            }
            tagView.setOnClickListener {
                val activity = tagView.context as Activity
                // The full tag list is passed here, not the five shown. A null list becomes an
                // empty one.
                SelectTagActivity.startJustShowTags(activity, playlist.tagList ?: arrayListOf())
            }
            itemView.findViewById<FlexboxLayout>(ViewIds.flexTags).addView(tagView)
        }
    }


    /**
     * This does nothing unless isTruncate is true. Only the first call for the current text stores
     * the tag, so later toggles still restore the same full text.
     */
    private fun TextView.truncateDescription(lines: Int, readText: String, isReadMore: Boolean, isTruncate: Boolean) {
        if (isTruncate) {
            // The full text is kept in the tag so it can be restored on toggle
            if (tag == null) {
                tag = text
            }
            val valueLength = readText.length

            // This sets how many characters are dropped from the last kept line to make room for
            // the label. Example: "read more" has 9 characters, so 4 are dropped. A label of 5
            // characters or fewer drops none.
            val suffixYaxis = if (valueLength > 5) valueLength - 5 else 0

            // The cut waits for the next layout pass, when textView.layout matches the text just
            // set.
            viewTreeObserver.addOnGlobalLayoutListener(DescriptionLayoutListener(this, lines, suffixYaxis, readText, isReadMore))
        }
    }


    /**
     * The toggle span covers the first place where the label text occurs. If the label is not
     * found, the text stays plain.
     */
    private fun buildSpans(textView: TextView, spanned: Spanned, lineEnd: Int, availableSpace: String, isReadMore: Boolean): SpannableStringBuilder {
        val result = SpannableStringBuilder(spanned)
        val text = result.toString()
        if (text.contains(availableSpace)) {
            result.setSpan(
                    DescriptionToggleSpan(textView, isReadMore),
                    text.indexOf(availableSpace),
                    text.indexOf(availableSpace) + availableSpace.length,
                    0
            )
        }
        return result
    }

    private inner class DescriptionLayoutListener(
            private val textView: TextView,
            private val lines: Int,
            private val suffixYaxis: Int,
            private val readText: String,
            private val isReadMore: Boolean
    ) : ViewTreeObserver.OnGlobalLayoutListener {

        override fun onGlobalLayout() {
            // Detached at once, so each listener cuts the text only once.
            textView.viewTreeObserver.removeGlobalOnLayoutListener(this)
            val lineEndIndex: Int
            val text: String

            when {
                // With lines of 0, only the first line is kept, minus the suffix characters.
                lines == 0 -> {
                    lineEndIndex = textView.layout.getLineEnd(0)
                    text = "${textView.text.subSequence(0, lineEndIndex - suffixYaxis)} $readText"
                }
                lines > 0 && textView.lineCount >= lines -> {
                    lineEndIndex = textView.layout.getLineEnd(lines - 1)
                    text = "${textView.text.subSequence(0, lineEndIndex - suffixYaxis)} $readText"
                }
                else -> {
                    // This branch covers the expand call with -1 and text shorter than the limit.
                    // The full laid-out text is kept with the label added at the end.
                    lineEndIndex = textView.layout.getLineEnd(textView.layout.lineCount - 1)
                    text = "${textView.text.subSequence(0, lineEndIndex)} $readText"
                }
            }

            // The plain text is set first, then replaced by the spannable copy that carries the
            // click span.
            textView.text = text
            textView.movementMethod = LinkMovementMethod.getInstance()
            // The toggle span is attached to the label.
            // LinkMovementMethod is needed for the span to receive clicks.
            textView.setText(buildSpans(textView, SpannableStringBuilder(text), lineEndIndex, readText, isReadMore), TextView.BufferType.SPANNABLE)
        }
    }

    /**
     * A click restores the full text kept in the tag. The text is then truncated again in the
     * opposite mode.
     */
    private inner class DescriptionToggleSpan(private val textView: TextView, private val isReadMore: Boolean) : ClickableSpan() {

        override fun onClick(widget: View) {
            // Setting the layout params again requests a layout, which lets the new global layout
            // listener run.
            textView.layoutParams = textView.layoutParams
            textView.setText(textView.tag.toString(), TextView.BufferType.SPANNABLE)
            textView.invalidate()

            // After an expand, the label reads "read_less" with no line limit, and its span
            // collapses the text. After a collapse, the text is cut back to 3 lines with
            // "read_more".
            if (isReadMore) {
                textView.truncateDescription(-1, dataManager.getDict("read_less"), false, true)
            } else {
                textView.truncateDescription(3, dataManager.getDict("read_more"), true, true)
            }
        }
    }

}
