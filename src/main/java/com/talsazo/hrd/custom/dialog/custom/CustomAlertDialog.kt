/*
 * Builds and shows a full-screen alert that the user cannot cancel, with an optional icon, a
 * header, a description and one confirm button tinted with the data manager's primary color. The
 * constructor configures the window and sets the content view once. Each show() call binds the
 * texts and the click handler, then displays the dialog. Tapping the button dismisses the dialog
 * and then notifies the listener. The separate button row is hidden, so only the single button
 * appears.
 */
package com.talsazo.hrd.custom.dialog.custom

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import com.talsazo.core.view.TextViewCustom
import com.talsazo.hrd.ViewIds
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.extension.setBackgroundTintHex
import com.talsazo.hrd.extension.setImageFromResource
import com.talsazo.kha.R

class CustomAlertDialog(
    private val context: Context,
    private val mDataManager: DataManager,
    private val clickListener: OnAlertConfirmListener,
    private val header: String,
    private val description: String,
    private val btnText: String,
    private val showIcon: Boolean = true
) {

    private val dialog: Dialog = Dialog(context, R.style.DialogFullscreen)
    private val view: View = LayoutInflater.from(context)
        .inflate(R.layout.dialog_alert_custom, null, false)

    init {
        setupDialogWindow()
    }

    /**
     * Window features must be requested before setContentView, so the window is configured first
     * and the view is attached last. The transparent background lets the layout's own shape show
     * through.
     */
    fun setupDialogWindow() {
        dialog.window!!.apply {
            requestFeature(Window.FEATURE_NO_TITLE)
            setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN
            )
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        }

        dialog.setContentView(view)
        // The back key and outside taps cannot close the dialog, so the confirm button is the only
        // way out.
        dialog.setCancelable(false)
    }

    fun bindViews() {

        // When showIcon is false the icon is only hidden; the image below is still set on it.
        if (!showIcon) {
            view.findViewById<ImageView>(ViewIds.icon).visibility = View.GONE
        }

        val icon = view.findViewById<ImageView>(ViewIds.icon)
        icon.setImageFromResource(R.drawable.ic_v2_alert)
        view.findViewById<TextViewCustom>(ViewIds.headerText).text = header
        view.findViewById<TextViewCustom>(ViewIds.descriptionText).text = description

        view.findViewById<TextViewCustom>(ViewIds.btnNormalText).apply {
            visibility = View.VISIBLE
            text = btnText
            setBackgroundTintHex(mDataManager.primaryColor)
            setOnClickListener {
                // Dismissing before the callback means the listener runs with this dialog already
                // closed.
                dialog.dismiss()
                clickListener.onConfirmed()
            }
        }

        // Hides the separate button row so that only the single button set above is shown.
        view.findViewById<ConstraintLayout>(ViewIds.buttonLayout).visibility = View.GONE
    }

    fun show() {
        bindViews()
        dialog.show()
    }

    interface OnAlertConfirmListener {
        fun onConfirmed()
    }
}
