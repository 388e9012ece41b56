package di

import android.app.Dialog
import android.view.ViewGroup

/**
 * Sizing of the app's custom dialogs, done just before show(): the window takes the full screen
 * width and keeps the height it already has (wrap content, or full screen where the dialog set it).
 */
object DialogUtil {

    fun fitWidth(dialog: Dialog) {
        val window = dialog.window ?: return
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, window.attributes.height)
    }

    // The other names the dialogs call it by.
    fun prepare(dialog: Dialog) = fitWidth(dialog)
    fun configure(dialog: Dialog) = fitWidth(dialog)
    fun prepareDialog(dialog: Dialog) = fitWidth(dialog)
    fun adjustWidth(dialog: Dialog) = fitWidth(dialog)
}
