package di

import android.app.Dialog
import android.view.ViewGroup
import androidx.viewpager.widget.ViewPager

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

    /** The flash card preview's pager: pages edge to edge (no margin between them). */
    fun setupViewPager(pager: ViewPager) {
        pager.pageMargin = 0
    }
}
