/*
 * Shows a full-screen passcode prompt whose texts come from the DataManager dictionary, and passes
 * a non-empty entry to a PasscodeListener. The constructor builds the dialog window once. show()
 * then binds the texts and click handlers, stores the listener and displays the dialog. The submit
 * handler reads the listener only when tapped, so the listener must be set before any tap. Close,
 * cancel and a successful submit each dismiss the dialog.
 */
package com.talsazo.hrd.custom.dialog.custom

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.Window
import android.view.WindowManager
import android.widget.ImageView
import com.talsazo.core.view.ButtonCustom
import com.talsazo.core.view.EditTextCustom
import com.talsazo.core.view.TextViewCustom
import com.talsazo.hrd.ViewIds
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.extension.setButtonBackgroundColorHex
import com.talsazo.kha.R

class PasscodeDialog(private val context: Context, private val dataManager: DataManager) {

    private val dialog: Dialog = Dialog(context, R.style.DialogFullscreen)
    private val dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_passcode, null, true)

    /**
     * Set by show() or setPasscodeListener. Because the lateinit value is read at click time, a
     * submit tap before either call throws.
     */
    private lateinit var clickListener: PasscodeListener

    interface PasscodeListener {
        fun onPasscodeEntered(passcode: String)
    }

    /**
     * Runs after dialog and dialogView are initialized, because init blocks run in order after the
     * property declarations above them.
     */
    init {
        setupWindow()
    }

    fun setPasscodeListener(clickListener: PasscodeListener) {
        this.clickListener = clickListener
    }

    fun setupWindow() {
        // requestFeature must come before setContentView; Android throws if a feature is requested
        // once content is set.
        dialog.window!!.requestFeature(Window.FEATURE_NO_TITLE)
        dialog.window!!.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN)
        dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog.setContentView(dialogView)
    }

    fun bindContent(showError: Boolean) {
        // The error line is written only when showError is true. With false, whatever text the
        // layout or an earlier call left there stays.
        if (showError) {
            dialogView.findViewById<TextViewCustom>(ViewIds.tvPasscodeError).text = dataManager.getDict("the_passcode_you_entered_is_incorrect")
        }
        dialogView.findViewById<TextViewCustom>(ViewIds.tvCancel).text = dataManager.getDict("cancel")
        dialogView.findViewById<ButtonCustom>(ViewIds.btnSubmit).text = dataManager.getDict("submit")
        dialogView.findViewById<ButtonCustom>(ViewIds.btnSubmit).setButtonBackgroundColorHex(dataManager.primaryColor)

        dialogView.findViewById<TextViewCustom>(ViewIds.tvPasscodeTitle).text = dataManager.getDict("enter_passcode_to_access_the_test")
        dialogView.findViewById<TextViewCustom>(ViewIds.tvPasscodeLabel).text = dataManager.getDict("passcode")

        dialogView.findViewById<ButtonCustom>(ViewIds.btnSubmit).setOnClickListener {
            val inputLayout = dialogView.findViewById<EditTextCustom>(ViewIds.edtPasscode)
            // Empty input keeps the dialog open and shows the title prompt as the error. Any
            // non-empty text, even spaces, is passed on unchanged before the dialog is dismissed.
            if (inputLayout.text.toString().isNotEmpty()) {
                clickListener.onPasscodeEntered(inputLayout.text.toString())
                dialog.dismiss()
            } else {
                dialogView.findViewById<TextViewCustom>(ViewIds.tvPasscodeError).text = dataManager.getDict("enter_passcode_to_access_the_test")
            }
        }

        dialogView.findViewById<ImageView>(ViewIds.imgClose).setOnClickListener {
            dialog.dismiss()
        }
        dialogView.findViewById<TextViewCustom>(ViewIds.tvCancel).setOnClickListener {
            dialog.dismiss()
        }
    }

    fun show(showError: Boolean, listener: PasscodeListener) {
        bindContent(showError)
        setPasscodeListener(listener)
        dialog.show()
    }

}
