/*
 * Shows an inflated progress-bar layout in an untitled, transparent, full-screen dialog that
 * cannot be cancelled; the window is set up once, and show and hide then only toggle it.
 */
package app.dialog2

import android.app.Dialog
import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.Window
import android.view.WindowManager
import resources.R

class ProgressDialog(private val context: Context) {
    private val dialog = Dialog(context)
    private val view: View = LayoutInflater.from(context).inflate(R.layout.dialog_progressbar, null, false)

    init {
        setupWindow()
    }

    fun show() {
        dialog.show()
    }

    fun hide() {
        // Dismisses only while showing, so calling hide twice, or before show, does nothing.
        if (dialog.isShowing)
            dialog.dismiss()
    }

    fun setupWindow() {
        dialog.apply {
            window!!.apply {
                requestFeature(Window.FEATURE_NO_TITLE)
                setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN)
                setBackgroundDrawable(ColorDrawable(0))
            }
            setContentView(view)
            setCancelable(false)
        }
    }
}
