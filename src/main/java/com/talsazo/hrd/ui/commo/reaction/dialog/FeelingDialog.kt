/*
 * Lets the user pick a feeling for a message payload from an emoji keyboard shown in a full-screen
 * dialog. The keyboard is an EmojiFragment added to fragmentContainer and given the payload's
 * current feeling emoji. Its callback closes the dialog and reports a pick along with the same
 * payload, or reports a clear and leaves the dialog open. Tapping layoutInvisible dismisses the
 * dialog, and the top bar toggles expanded, which hides layoutInvisible while it is true.
 */
package com.talsazo.hrd.ui.commo.reaction.dialog

import android.view.ViewGroup
import androidx.core.view.isVisible
import app.ui.binding.ChatReactionMoreBinding
import com.talsazo.core.base.BaseFragment
import com.talsazo.hrd.data.model.ui.EmojiModel
import com.talsazo.hrd.ui.commo.keyboard.SpacialKeyboard
import com.talsazo.hrd.ui.commo.keyboard.view.EmojiFragment
import com.talsazo.kha.R
import com.talsazo.socket.model.message.MessagePayload

class FeelingDialog(private val payload: MessagePayload?, private val listener: FeelingDialogListener) : BaseFragment<ChatReactionMoreBinding>() {

    private var expanded = false

    private val keyboardCallback = object : SpacialKeyboard.EmojiListener {
        override fun onEmojiSelected(emojiModel: EmojiModel) {
            dismiss()
            // The emoji may be null and is passed on as it is; the payload is returned unchanged
            // so the listener can tell which message the feeling belongs to.
            listener.onFeelingSelected(payload, emojiModel.emoji)
        }

        override fun onEmojiCleared() {
            listener.onCleared()
        }
    }

    interface FeelingDialogListener{
        fun onFeelingSelected(payload: MessagePayload?, feeling: String?)
        fun onCleared()
    }

    override fun initViews() {
        binding.apply {
            layoutInvisible.setOnClickListener {
                dismiss()
            }
            // With a null payload or no current feeling, null is passed as the current emoji.
            val emojiFragment = EmojiFragment(keyboardCallback, 2, payload?.feeling?.emoji)
            this@FeelingDialog.childFragmentManager.apply {
                beginTransaction().apply {
                    add(R.id.fragmentContainer, emojiFragment)
                    commit()
                }
            }
            this.viewTopBar.setOnClickListener {
                expanded = !expanded
                layoutInvisible.isVisible = !expanded
            }
        }
    }

    override fun createBinding(): ChatReactionMoreBinding {
        return ChatReactionMoreBinding.inflate(layoutInflater)
    }

    override fun onStart() {
        super.onStart()
        dialog?.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
    }
}
