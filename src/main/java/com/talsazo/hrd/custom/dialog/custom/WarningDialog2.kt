/*
 * Shows a one-button warning dialog whose colours depend on a numeric type and whose message comes
 * from a dictionary key. The dialog and its inflated view are created once per instance and set up
 * in the constructor. Each show call then fills the view, attaches the click handlers and displays
 * it, so one instance can be shown again with new content. Closing and submitting both call the
 * optional listener with Unit and then dismiss, so the caller cannot tell which of the two was
 * used.
 */
package com.talsazo.hrd.custom.dialog.custom

import android.view.Window
import android.view.WindowManager
import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import com.talsazo.core.view.ButtonCustom
import com.talsazo.core.view.TextViewCustom
import com.talsazo.hrd.ViewIds
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.extension.setBackgroundTintRes
import com.talsazo.hrd.extension.setButtonBackgroundColorHex
import com.talsazo.hrd.extension.setTextColorRes
import com.talsazo.kha.R

class WarningDialog2(
    private val context: Context,
    private val mDataManager: DataManager,
    private val listener: ((Unit) -> Unit)? = null
) {

    /**
     * Built with the default dialog theme. The setupWindow call in init removes the title and
     * makes the background transparent, so only the inflated layout is visible.
     */
    private val dialog = Dialog(context)
    /**
     * Inflated once with no parent and reused by every show, so each populate call overwrites the
     * previous content on the same views.
     */
    private val view = LayoutInflater.from(context).inflate(R.layout.dialog_warning_custom, null, false)

    init {
        setupWindow()
    }

    /**
     * Close and submit behave the same way. The listener, if there is one, runs before dismiss is
     * called, so it runs while the dialog is still open. A null listener means the dialog is only
     * dismissed.
     */
    private fun onCloseClick(view: View) {
        listener?.invoke(Unit)
        dialog.dismiss()
    }

    private fun onSubmitClick(view: View) {
        listener?.invoke(Unit)
        dialog.dismiss()
    }

    fun setupWindow() {
        // requestFeature must come before setContentView below, because Android throws if a window
        // feature is requested after content has been added.
        dialog.window!!.requestFeature(Window.FEATURE_NO_TITLE)
        dialog.window!!.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN)
        dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT)) // Transparent background
        dialog.setContentView(view)
        // The back key and outside taps do not dismiss the dialog, so in this class it closes only
        // through the two click handlers, and both of them notify the listener.
        dialog.setCancelable(false)
    }

    fun bindClickListeners() {
        // setOnClickListener replaces the previous handler, so binding again on every show does
        // not stack callbacks.
        view.findViewById<LinearLayout>(ViewIds.layoutClose).setOnClickListener(::onCloseClick)
        view.findViewById<ButtonCustom>(ViewIds.tvSubmit).setOnClickListener(::onSubmitClick)
    }

    /**
     * type selects the colour scheme. 0 tints the icon and button with the login button colour. 1
     * gives a red icon and a white button with black text. Any other value uses the primary
     * colour. message is a dictionary key looked up through getDict, not text shown as it is.
     * Color.parseColor throws IllegalArgumentException if the colour string cannot be parsed.
     */
    fun populate(type: Int, message: String) {
        when (type) {
            0 -> {
                // Default warning in theme color
                view.findViewById<ImageView>(ViewIds.ivWarning).setImageResource(R.drawable.ic_new_warning)
                view.findViewById<ImageView>(ViewIds.ivWarning).setColorFilter(Color.parseColor(mDataManager.getLoginButtonColor()))

                view.findViewById<TextViewCustom>(ViewIds.tvTitle).text = mDataManager.getDict("warning")
                view.findViewById<ButtonCustom>(ViewIds.tvSubmit).text = mDataManager.getDict("ok")

                // Apply dynamic background color to ButtonCustom
                val buttonColor = mDataManager.getLoginButtonColor() // get the hex color string
                view.findViewById<ButtonCustom>(ViewIds.tvSubmit).setButtonBackgroundColorHex(buttonColor)

                view.findViewById<TextViewCustom>(ViewIds.tvMessage).text = mDataManager.getDict(message)
            }

            1 -> {
                // Red warning
                view.findViewById<ImageView>(ViewIds.ivWarning).setImageResource(R.drawable.ic_new_warning)
                view.findViewById<ImageView>(ViewIds.ivWarning).setColorFilter(Color.parseColor(mDataManager.getRedColor()))

                view.findViewById<TextViewCustom>(ViewIds.tvTitle).text = mDataManager.getDict("warning")
                view.findViewById<ButtonCustom>(ViewIds.tvSubmit).text = mDataManager.getDict("ok")

                // Apply text color to ButtonCustom
                view.findViewById<ButtonCustom>(ViewIds.tvSubmit).setTextColorRes(R.color.black)

                // Apply background color to ButtonCustom
                view.findViewById<ButtonCustom>(ViewIds.tvSubmit).setBackgroundTintRes(R.color.white)

                view.findViewById<TextViewCustom>(ViewIds.tvMessage).text = mDataManager.getDict(message)
            }

            else -> {
                // Default warning with icon in primary color
                view.findViewById<ImageView>(ViewIds.ivWarning).setImageResource(R.drawable.ic_new_warning)
                view.findViewById<ImageView>(ViewIds.ivWarning).setColorFilter(Color.parseColor(mDataManager.getPrimaryColor()))

                view.findViewById<TextViewCustom>(ViewIds.tvTitle).text = mDataManager.getDict("warning")
                view.findViewById<ButtonCustom>(ViewIds.tvSubmit).text = mDataManager.getDict("ok")

                // Apply dynamic background color to ButtonCustom
                view.findViewById<ButtonCustom>(ViewIds.tvSubmit).setButtonBackgroundColorHex(mDataManager.getPrimaryColor())

                view.findViewById<TextViewCustom>(ViewIds.tvMessage).text = mDataManager.getDict(message)
            }
        }
    }

    fun show(type: Int,
             message: String){
        populate(type, message)
        bindClickListeners()
        dialog.show()
    }

    companion object
}
