/*
 * Adds a label to a shared-activity chat row naming which kind of party the conversation is with.
 * The base MessageViewHolder2 binds the message first; this class then picks a dictionary string,
 * hides the other side's avatar and name, and rebuilds the label's horizontal constraints so it
 * lines up with the self or the other bubble. Because holders are recycled between self and other
 * messages, the constraints are cleared and set again on every bind.
 */
package com.talsazo.hrd.ui.commo.chat.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintSet
import com.talsazo.hrd.data.model.ui.MessageModel
import com.talsazo.socket.model.message.MessageGroupType
import com.talsazo.socket.model.receiver.ActionType
import app.ui.binding.ChatShareActivityBinding
import app.dictionary.Dictionary
import app.config2.Preferences

class CoordinatorMessageViewHolder(
    override val binding: ChatShareActivityBinding,
    override val groupType: MessageGroupType?,
    private val pref: Preferences,
    private val dict: Dictionary,
    private val listener: MessageAdapter.MessageActionCallbacks?
) : MessageViewHolder2(binding, groupType, pref, dict, listener) {

    override fun bind(position: Int, data: MessageModel) {
        // The base binding runs first, so the visibility and text set below win over anything it
        // set on the same views.
        super.bind(position, data)

        val tvCoordinatorType = binding.tvCoordinatorType

        tvCoordinatorType.visibility = View.VISIBLE

        // Own messages are labelled by receiverType and others by senderType; for example a self
        // message whose receiverType equals ActionType.ContentProvider.value gets
        // "chat_room_talk_with_content_providers", while a null payload or an unmatched value
        // gives an empty label.
        val text = if (data.isSelf) {
            when(data.payload?.payload?.receiverType) {
                ActionType.Normal.value -> stringProvider.getString("chat_room_talk_with_learner")
                ActionType.ContentProvider.value -> stringProvider.getString("chat_room_talk_with_content_providers")
                ActionType.ContentInstructor.value -> stringProvider.getString("chat_room_talk_with_instructors")
                else -> ""
            }
        } else {
            when(data.payload?.payload?.senderType) {
                ActionType.Normal.value -> stringProvider.getString("chat_room_talk_with_learner")
                ActionType.ContentProvider.value -> stringProvider.getString("chat_room_talk_with_content_providers")
                ActionType.ContentInstructor.value -> stringProvider.getString("chat_room_talk_with_instructors")
                else -> ""
            }
        }

        tvCoordinatorType.text = text
        // INVISIBLE keeps the avatar's space so the bubble stays in place, whereas GONE removes
        // the name's space entirely.
        binding.imgOtherProfile.visibility = View.INVISIBLE
        binding.tvOtherName.visibility = View.GONE

        val constraintSet = ConstraintSet()
        constraintSet.clone(binding.root) // ดึงค่าเดิมขึ้นมาก่อน

        // ==========================================
        // การวางตำแหน่ง tvCoordinatorType (ทั้งโหมด Self และ Other)
        // ==========================================

        constraintSet.clear(binding.tvCoordinatorType.id, ConstraintSet.START)
        // Both sides are cleared first; otherwise a holder last used for the other side would keep
        // its old edge too and the label would sit between two constraints.
        constraintSet.clear(binding.tvCoordinatorType.id, ConstraintSet.END)

        if (data.isSelf) {
            constraintSet.connect(binding.tvCoordinatorType.id, ConstraintSet.END, binding.layoutSelf.id, ConstraintSet.END)
        } else {
            constraintSet.connect(binding.tvCoordinatorType.id, ConstraintSet.START, binding.layoutOther.id, ConstraintSet.START)
        }

        // Writes the edited constraints back to the same root they were cloned from.
        constraintSet.applyTo(binding.root)
    }

    /**
     * Return the constructor values, the same ones handed to MessageViewHolder2.
     */
    override val userSession: Preferences
        get() = pref
    override val readListener: MessageAdapter.MessageActionCallbacks?
        get() = listener
    override val stringProvider: Dictionary
        get() = dict

    companion object {
        fun create(
            parent: ViewGroup,
            type: MessageGroupType?,
            pref: Preferences,
            dict: Dictionary,
            listener: MessageAdapter.MessageActionCallbacks?
        ): CoordinatorMessageViewHolder {
            val binding = ChatShareActivityBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            return CoordinatorMessageViewHolder(binding, type, pref, dict, listener)
        }
    }
}
