/*
 * Shows a bottom sheet that welcomes the user to the chat room list. The title, detail and button
 * text are looked up by key in the injected Dictionary, and the button is tinted from the
 * Preferences primary color. Tapping the button runs onGotIt and closes the sheet, and every
 * dismissal, that one included, then runs onDismiss.
 */
package com.talsazo.hrd.ui.commo.dialog

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import app.config2.Preferences
import app.ui.binding.DialogAlertChatBinding
import app.dictionary.Dictionary
import com.talsazo.core.base.BaseBottomSheetFragment
import com.talsazo.core.utils.extension.setBackgroundTintHex
import com.talsazo.core.utils.extension.setOnDelayClickListener
import org.koin.android.ext.android.inject

class ChatRoomWelcomeDialog(
    private val onGotIt: (() -> Unit),
    private val onDismiss: (() -> Unit)
) : BaseBottomSheetFragment<DialogAlertChatBinding>() {
    private val featureFlags: Preferences by inject()
    private val strings: Dictionary by inject()
    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): DialogAlertChatBinding {
        return DialogAlertChatBinding.inflate(inflater, container, false)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        sizeMode = BaseBottomSheetFragment.SheetSize.WARP_CONTENT
    }

    override fun initViews() {
        binding.tvTitle.text = strings["chat_roomlist_welcome_title"]
        binding.tvDetail.text = strings["chat_roomlist_welcome_desc"]
        binding.btnOk.text = strings["chat_got_it"]
        binding.btnOk.setBackgroundTintHex(featureFlags.primaryColor)

        // onGotIt runs before dismiss, so a tap invokes onGotIt first and then the dismiss
        // callback through onDismiss below.
        binding.btnOk.setOnDelayClickListener {
            onGotIt()
            dismiss()
        }
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // With no argument this resolves to the constructor's function property, not the
        // overriding method, so it does not recurse.
        onDismiss()
    }

    companion object {
        fun newInstance(onGotIt: () -> Unit, onDismiss: () -> Unit): ChatRoomWelcomeDialog {
            return ChatRoomWelcomeDialog(onGotIt, onDismiss)
        }
    }
}
