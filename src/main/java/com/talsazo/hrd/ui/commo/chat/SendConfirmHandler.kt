/*
 * Decides whether a pending file send goes ahead, is refused with a warning dialog, or first needs
 * the user's confirmation. The view model's isSending flag picks the path. When the flag is true,
 * more than 20 files is refused and anything else is sent at once with no size check. When it is
 * false, more than 100 MB is refused, and otherwise a ConfirmDialog runs onSend only once the user
 * confirms.
 */
package com.talsazo.hrd.ui.commo.chat

import android.view.View
import com.talsazo.core.utils.extension.formatFileSize
import com.talsazo.hrd.ui.commo.dialog.ConfirmDialog
import com.talsazo.hrd.ui.commo.dialog.MessageDialog

class SendConfirmHandler(private val fragment: ChatFragment) :
    (Int, Long, () -> Unit, String?) -> Unit {
    override fun invoke(totalFiles: Int, totalBytes: Long, onSend: () -> Unit, singleName: String?) {
        // Decimal megabytes: exactly 100_000_000 bytes is allowed and 100_000_001 is refused,
        // because the check is strictly greater than.
        val limit100MB: Long = 100_000_000 // 100 megabytes
        // File count is enforced only on the isSending path; 21 files with the flag false pass
        // this check.
        if (fragment.chatViewModel.isSending && totalFiles > 20) {

            MessageDialog(
                fragment.stringResolver.translate("chat_room_warning_failed_title"),
                fragment.stringResolver.translate("chat_room_warning_20_files"),
                buttonLayoutStyle = MessageDialog.LayoutStyle.WRAP,
                confirmText = fragment.stringResolver.translate("chat_close"),
                iconBottomVisibility = View.GONE,
                cancelVisibility = View.GONE
            ).show(fragment.parentFragmentManager, MessageDialog::class.java.name)

            return
        }
        if (!fragment.chatViewModel.isSending && totalBytes > limit100MB) {

            MessageDialog(
                fragment.stringResolver.translate("chat_room_warning_failed_title"),
                fragment.stringResolver.translate("chat_room_warning_100_mb"),
                buttonLayoutStyle = MessageDialog.LayoutStyle.WRAP,
                confirmText = fragment.stringResolver.translate("chat_close"),
                iconBottomVisibility = View.GONE,
                cancelVisibility = View.GONE
            ).show(fragment.parentFragmentManager, MessageDialog::class.java.name)
            return
        }

        if (fragment.chatViewModel.isSending) {
            onSend()
            return
        }

        // The dialog title is filled from the text currently shown in the fragment's tvTitle view.
        val title = String.format(
            fragment.stringResolver.translate("chat_room_confirm_send_file"),
            fragment.getViewBinding().tvTitle.text
        )

        // Several files show their count, such as 3, in the translated template; a single file
        // shows singleName instead.
        val fileName = if (totalFiles > 1) String.format(
            fragment.stringResolver.translate("chat_room_confirm_files"),
            totalFiles.toString()
        ) else singleName

        val totalText = String.format(
            fragment.stringResolver.translate("chat_room_confirm_total"),
            formatFileSize(totalBytes)
        )

        val dialog = ConfirmDialog(
            title = title,
            message = fileName.toString(),
            hint = totalText,
            onConfirm = ActionWrapper {
                onSend()
            }
        )
        dialog.show(
            fragment.parentFragmentManager,
            ConfirmDialog::class.java.name
        )

    }
}
