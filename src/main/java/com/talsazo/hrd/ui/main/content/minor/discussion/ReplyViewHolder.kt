/*
 * Refills every view of a reply row from its Discussion on each bind, so no row state lives on the
 * holder itself. Likes, the options menu and saving an edit go to the screen's listener, and the
 * reply link goes to the comment row. A changed like or edit flag shows only after the screen
 * changes the Discussion and rebinds.
 */
package com.talsazo.hrd.ui.main.content.minor.discussion

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.talsazo.hrd.ViewIds
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.success.discussion.Discussion
import com.talsazo.hrd.extension.loadWithThumbFade
import com.talsazo.hrd.extension.setImageTintHex
import com.talsazo.hrd.extension.setTextColorHex
import com.talsazo.hrd.helper.PluralFormatter
import com.talsazo.hrd.util.DateTimeHelper
import com.talsazo.hrd.util.HtmlHelper
import jp.wasabeef.richeditor.RichEditor

/**
 * One reply (vh_discussion_reply): author, text, time, like count. The reply's parent is the
 * comment id the screen's reply callbacks take. Long press opens the options of an editable reply;
 * while editClicked is set, the text is shown in an editor whose save calls editReply.
 */
class ReplyViewHolder(
    itemView: View,
    private val dataManager: DataManager,
    private val listener: DiscussionAdapter.DiscussionAdapterListener,
    private val replyListener: ReplyAdapter.ReplyListener
) : RecyclerView.ViewHolder(itemView) {

    fun bind(reply: Discussion) {
        // A reply without a parent reports comment id 0 to every callback below.
        val commentId = reply.parent ?: 0
        loadWithThumbFade(itemView.findViewById(ViewIds.imgProfile), reply.author?.image)
        // Any role other than exactly "User" is appended in brackets after the name, as "<name>
        // [<role>]".
        itemView.findViewById<TextView>(ViewIds.tvAuthor).text =
            if (reply.author_role != "User") String.format("%s [%s]", reply.author?.name, reply.author_role) else reply.author?.name
        itemView.findViewById<TextView>(ViewIds.tvBody).text = HtmlHelper.fromHtml(reply.body ?: "")
        // The creation time is first turned into a UTC date string, then into relative text
        // through formatTimeAgo.
        itemView.findViewById<TextView>(ViewIds.tvDate).text =
            DateTimeHelper.formatTimeAgo(dataManager, DateTimeHelper.toUtcDateString(reply.datetime_create))

        val tvLike = itemView.findViewById<TextView>(ViewIds.tvLike)
        val iconLike = itemView.findViewById<ImageView>(ViewIds.iconLike)
        // Liked replies use the configured primary colour and others a fixed grey, on both the
        // count text and the icon.
        val likeColor = if (reply.is_liked) dataManager.primaryColor else "#8F9295"
        setTextColorHex(tvLike, likeColor)
        setImageTintHex(iconLike, likeColor)
        tvLike.text = PluralFormatter.formatChoice(dataManager.getDict("like_unit"), reply.count_likes)
        iconLike.setOnClickListener { listener.likeReply(commentId, reply.id) }

        val tvReply = itemView.findViewById<TextView>(ViewIds.tvReply)
        tvReply.text = dataManager.getDict("reply")
        tvReply.setOnClickListener { replyListener.openReplyBox() }

        itemView.setOnLongClickListener {
            // The options open only when the reply is both deletable and editable; the long press
            // is consumed either way.
            if (reply.is_deletable && reply.is_editable) listener.showReplyOptions(commentId, reply.id)
            true
        }

        val layoutEdit = itemView.findViewById<LinearLayout>(ViewIds.layoutEditComment)
        val editor = itemView.findViewById<RichEditor>(ViewIds.edtComment)
        // Both visibilities are set on every bind because holders are recycled: a row last used in
        // edit mode must go back to plain text.
        layoutEdit.visibility = if (reply.editClicked) View.VISIBLE else View.GONE
        itemView.findViewById<TextView>(ViewIds.tvBody).visibility = if (reply.editClicked) View.GONE else View.VISIBLE
        if (reply.editClicked) {
            editor.html = reply.body
            val btnPost = itemView.findViewById<TextView>(ViewIds.btnPost)
            btnPost.text = dataManager.getDict("save")
            btnPost.setOnClickListener {
                // Empty or null editor content is ignored, so a save never sends an empty reply.
                if (!editor.html.isNullOrEmpty()) listener.editReply(commentId, reply.id, editor.html)
            }
        }
    }
}
