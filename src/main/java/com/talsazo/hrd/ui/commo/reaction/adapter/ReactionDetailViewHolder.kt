/*
 * Shows one reactor row with the profile picture, name and emoji, plus a hint line that appears
 * only when the reactor is the current user. Both list adapters in this package build it through
 * create and feed it an emoji and a ReceiverPayload.
 */
package com.talsazo.hrd.ui.commo.reaction.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.config2.Preferences
import app.ui.binding.ReactionListBinding2
import com.talsazo.core.utils.extension.loadUrl
import com.talsazo.kha.R
import com.talsazo.socket.model.receiver.ReceiverPayload
import app.dictionary.Dictionary

class ReactionDetailViewHolder(
    private val binding : ReactionListBinding2,
    private val pref: Preferences,
    private val dict: Dictionary
) : RecyclerView.ViewHolder(binding.root) {

    fun bind(emoji: String?, payload: ReceiverPayload?) {
        // With a null payload, both url and key are passed as null, and thumb_user is given for
        // both drawable arguments.
        binding.profileImage.loadUrl(payload?.url, payload?.key, R.drawable.thumb_user, R.drawable.thumb_user)
        binding.nameText.text = payload?.name
        binding.emojiText.text = emoji

        // With a null payload the left side is null, so the row counts as the user's own only if
        // getCurrentOmId also returns null.
        val isOwn = payload?.omId == pref.getCurrentOmId()
        binding.hintText.visibility = if (isOwn) View.VISIBLE else View.GONE
        // The text is set on every bind, even when the hint is hidden, so a recycled row already
        // has it if the row becomes visible later.
        binding.hintText.text = dict.get("chat_reaction_detail_hint")
    }

    companion object {
        fun create(parent: ViewGroup, pref: Preferences, dict: Dictionary): ReactionDetailViewHolder {
            val binding = ReactionListBinding2.inflate(LayoutInflater.from(parent.context), parent,false)
            return ReactionDetailViewHolder(binding, pref, dict)
        }
    }
}
