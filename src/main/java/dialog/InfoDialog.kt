package dialog

import android.app.AlertDialog
import android.content.Context

/**
 * A message with a title and one button to close it, for example why a slot cannot be opened yet
 * (its prerequisites). With [show]'s isBan the user must close it with the button.
 */
class InfoDialog(private val context: Context) {

    fun show(title: String, message: String, isBan: Boolean) {
        AlertDialog.Builder(context)
            .setTitle(title)
            .setMessage(message)
            .setCancelable(!isBan)
            .setPositiveButton(android.R.string.ok) { dialog, _ -> dialog.dismiss() }
            .show()
    }
}
