/*
 * Renders one system-event line in a chat room list: single joins and leaves, bulk joins and
 * leaves, pins, unpins and pin removals. The companion factory inflates the row binding, and the
 * adapter then calls bindMessage for each item. bindMessage resets the text view, then picks a
 * localized template from the dictionary. The choice depends on the message type and on whether
 * the current user, read from prefs, is the actor or the target; names, counts or pinned content
 * fill the template. Taps on the text go to the optional listener, as a retry for most rows or
 * with the pinned payload for pin rows.
 */
package com.talsazo.hrd.ui.commo.chat.adapter

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.config2.Preferences
import app.dictionary.Dictionary
import app.ui.binding.ChatRoomItemBinding
import com.talsazo.core.utils.extension.highlightTextColor
import com.talsazo.hrd.data.model.ui.MessageModel
import com.talsazo.socket.model.message.MessageType

/**
 * Holds one row binding plus the shared prefs, dictionary and listener; the listener may be null,
 * and then every tap handler does nothing.
 */
class MessageViewHolder (
    private val binding: ChatRoomItemBinding,
    private val prefs : Preferences,
    private val dictionary : Dictionary,
    private val listener : MessageAdapter.MessageActionCallbacks?,
): RecyclerView.ViewHolder(binding.root) {

    companion object ViewHolderFactory {

        /**
         * Inflates with attachToParent false because RecyclerView adds the row view to the parent
         * itself.
         */
        fun create(
            parent: ViewGroup,
            prefs : Preferences,
            dictionary : Dictionary,
            listener : MessageAdapter.MessageActionCallbacks?,
        ) : MessageViewHolder {
            return MessageViewHolder(
                ChatRoomItemBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                ),
                prefs = prefs,
                dictionary = dictionary,
                listener = listener,
            )
        }

    }

    /**
     * The default tap handler set on every bind; it ignores both parameters and only forwards to
     * onRetry on the holder's listener.
     */
    private fun onMessageClick(holder: MessageViewHolder, view: View){
        holder.listener?.onRetry()
    }

    /**
     * Registered for both Pin and Unpin rows, but it acts only for Pin items whose pinned message
     * does not have the unsend type.
     */
    private fun onPinClick(item : MessageModel,holder: MessageViewHolder, view: View){
        if(item.type == MessageType.Pin){
            val isUnsend = item.payload?.payload?.messagePayload?.type == MessageType.Unsend.value
            if(!isUnsend){
                val messagePayload = item.payload?.payload?.messagePayload
                holder.listener?.onPayloadLongClick(messagePayload)
            }
        }
    }

    /**
     * Run on every bind; the first three lines reset the listener, visibility and text, undoing a
     * pin listener or a GONE state left by an earlier item on a recycled holder.
     */
    fun bindMessage(data: MessageModel): Any? {
        binding.tvMessage.setOnClickListener{ this.onMessageClick(this, it)}
        binding.tvMessage.visibility = View.VISIBLE
        binding.tvMessage.text = ""
        // Yields null when data.payload is null, and then tvMessage stays empty.
        // Otherwise it yields Unit.
        return data.payload?.let { payload ->
            when (data.type) {

                // The owner is the actor and the target is the affected member; the text depends
                // on whether they are the same person and whether either one is the current user.
                MessageType.RoomJoin, MessageType.RoomLeave -> {

                    val nameAdd = payload.owner?.name ?: ""
                    val nameXX = payload.payload?.target?.name ?: ""

                    val nameAddId = payload.owner?.omId
                    val nameXXId = payload.payload?.target?.omId
                    // An owner equal to the target means the member left on their own; two null
                    // ids also compare equal and take this branch.
                    val isYouAdd = nameAddId == nameXXId
                    val isYouXX = nameXXId == prefs.getUserOmId()

                    binding.tvMessage.text = if (isYouAdd) {
                        if (isYouXX) {
                            dictionary.getString("chat_room_msg_leave_self")
                        } else {
                            String.format(dictionary.getString("chat_room_msg_leave_xx"),nameAdd)
                        }
                    } else {
                        if (isYouXX) {
                            // Add versus remove is decided by payload.type rather than data.type;
                            // any payload.type other than the RoomLeave value reads as an add.
                            if(MessageType.RoomLeave.value != payload.type){
                                String.format(dictionary.getString("chat_room_msg_add_you_add_xx"),nameXX)
                            }else{
                                String.format(dictionary.getString("chat_room_msg_remove_you_remove_xx"),nameXX)
                            }
                        } else {
                            // This branch is reached when it is neither a self-leave nor the
                            // current user as target, so the check is whether the current user was
                            // the actor.
                            if (payload.owner?.omId == prefs.getUserOmId()) {
                                if(MessageType.RoomLeave.value != payload.type){
                                    // An empty actor name falls back to a text that has no name
                                    // slot.
                                    if (nameAdd.isNotEmpty()) {
                                        String.format(dictionary.getString("chat_room_msg_add_xx_add_you"),nameAdd)
                                    }else{
                                        dictionary.getString("chat_room_msg_add_you")
                                    }

                                }else{
                                    String.format(dictionary.getString("chat_room_msg_remove_xx_remove_you"),nameAdd)
                                }
                            } else {
                                if (nameAdd.isNotEmpty()) {
                                    if(MessageType.RoomLeave.value != payload.type){
                                        // The actor fills the format specifier through
                                        // String.format, then the target replaces the literal {1}
                                        // token; for example, a template "%s added {1}" with names
                                        // A and B gives "A added B".
                                        String.format(dictionary.getString("chat_room_msg_add_xx_add_xx"),nameAdd).replace("{1}",nameXX)
                                    }else{
                                        String.format(dictionary.getString("chat_room_msg_remove_xx_remove_xx"),nameAdd).replace("{1}",nameXX)
                                    }
                                } else {
                                    if(MessageType.RoomLeave.value != payload.type) {
                                        String.format(dictionary.getString("chat_room_msg_add_xx"),nameXX)
                                    }else{
                                        String.format(dictionary.getString("chat_room_msg_remove_xx"),nameXX)
                                    }
                                }
                            }
                        }
                    }
                }

                MessageType.RoomJoinMultiple, MessageType.RoomLeaveMultiple -> {
                    // Counts the listed senders and uses 0 when the list is missing; three ids put
                    // "3" into the template.
                    val payloadCount = payload.payload?.senderIdList?.size ?: 0
                    // Any payload.type other than the RoomJoinMultiple value is shown as a
                    // removal.
                    binding.tvMessage.text = if(MessageType.RoomJoinMultiple.value != payload.type){
                        String.format(dictionary.getString("chat_room_msg_remove_xx_learners"),payloadCount.toString())
                    }else{
                        String.format(dictionary.getString("chat_room_msg_add_xx_learners"),payloadCount.toString())
                    }

                }

                MessageType.Pin, MessageType.Unpin -> {
                    // Replaces the default retry listener for pin rows only; the reset at the next
                    // bind restores it.
                    binding.tvMessage.setOnClickListener{ this.onPinClick(data,this, it)}
                    val name = data.payload?.owner?.name ?: ""

                    val messagePayload = data.payload?.payload?.messagePayload

                    // Starts empty, so a null messagePayload leaves an empty pinned part in the
                    // final text.
                    var messageType: String? = ""

                    messagePayload?.let{ it ->
                        messageType = if(it.type == MessageType.Text.value || it.type == MessageType.Link.value || it.type == MessageType.Emoji.value){
                            it.value?: ""
                        }else if(it.type == MessageType.Image.value){
                            dictionary.getString("chat_room_msg_pin_image")
                        }else if(it.type == MessageType.ImageList.value){
                            dictionary.getString("chat_room_msg_pin_images")
                        }else if(it.type == MessageType.Video.value){
                            dictionary.getString("chat_room_msg_pin_video")
                        }else if(it.type == MessageType.Files.value){
                            it.payload?.fileName?: ""
                        }else if(it.type == MessageType.InitialActivity.value || it.type == MessageType.MyActivity.value){
                            it.payload?.name?: ""
                        }else if(it.type == MessageType.Audio.value){
                            dictionary.getString("chat_room_msg_pin_voice")
                        }else if(it.type == MessageType.Sticker.value){
                            dictionary.getString("chat_room_msg_pin_sticker")
                        }else if(it.type == MessageType.GIF.value){
                            dictionary.getString("chat_room_msg_pin_gif")
                        }else if(it.type == MessageType.Unsend.value){
                            dictionary.getString("chat_room_reply_message_unavailable")
                        }else{
                            ""
                        }
                    }

                    // Shorten long pinned content to 32 characters
                    messageType?.let{ it ->
                        messageType = if(it.length > 32){
                            "${it.take(32)}..."
                        } else{
                            it
                        }
                    }

                    // By this point a 40-character pinned text has become its first 32 characters
                    // plus "...", 35 in total. The current user's own actions use a single-slot
                    // template, while others put the actor's name in the format slot and the
                    // content in {1}.
                    binding.tvMessage.text = if(data.payload?.owner?.omId == prefs.getUserOmId()){
                        if(data.type == MessageType.Pin){
                            String.format(dictionary.getString("chat_room_msg_you_pin_xx"),messageType?:"")
                        }else{
                            String.format(dictionary.getString("chat_room_msg_you_unpin_xx"),messageType?:"")
                        }
                    }else{
                        if(data.type == MessageType.Pin){
                            String.format(dictionary.getString("chat_room_msg_xx_pin_xx"),name).replace("{1}",messageType?:"")
                        }else{
                            String.format(dictionary.getString("chat_room_msg_xx_unpin_xx"),name).replace("{1}",messageType?:"")
                        }
                    }

                    // Colors the pinned-content part with the primary color from prefs;
                    // Color.parseColor throws IllegalArgumentException if that hex string cannot
                    // be parsed.
                    messageType?.let{
                        binding.tvMessage.highlightTextColor(it, Color.parseColor(prefs.primaryColorHex()))
                    }
                }

                MessageType.RemovePin -> {
                    val name = data.payload?.owner?.name ?: ""

                    // Pin removal names only who removed it, not the message.
                    binding.tvMessage.text = if(data.payload?.owner?.omId == prefs.getUserOmId()){
                        dictionary.getString("chat_room_msg_you_remove_pin")
                    }else{
                        String.format(dictionary.getString("chat_room_msg_xx_remove_pin"),name)
                    }
                }

                else->{
                    // Any other type hides the row text; the reset at the start of bindMessage
                    // shows it again for the next item.
                    binding.tvMessage.visibility = View.GONE
                }
            }
        }
    }
}
