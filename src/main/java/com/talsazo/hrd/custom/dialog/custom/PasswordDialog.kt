/*
 * Shows a full-screen, non-cancelable result dialog in one of two states: an email-sent notice or
 * a password-changed notice. The constructor sets up the window once. show() fills the icon and
 * texts for the state, wires the single return-to-login area, stores the listener and displays the
 * dialog. Tapping that area dismisses the dialog and then calls onReturnLogin().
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
import android.widget.LinearLayout
import com.talsazo.core.view.TextViewCustom
import com.talsazo.hrd.ViewIds
import com.talsazo.hrd.data.DataManager
import com.talsazo.kha.R

class PasswordDialog(private val context: Context, private val dataManager: DataManager) {
    private val dialog = Dialog(context)
    private val view = LayoutInflater.from(context).inflate(R.layout.dialog_password_custom, null, false)
    private lateinit var clickListener: PasswordListener

    companion object {
        /**
         * These are the state codes that show() and bindContent() act on; any other value binds
         * nothing, so the layout's defaults remain.
         */
        val EMAIL_SENT_STATE = 1
        val PASSWORD_CHANGED_STATE = 2
    }

    init {
        setupWindow()
    }

    /**
     * The dialog is dismissed first, so it is already closing when the listener runs.
     */
    private fun onReturnLoginClicked(view: View) {
        dialog.dismiss()
        clickListener.onReturnLogin()
    }

    fun setClickListener(clickListener: PasswordListener) {
        this.clickListener = clickListener
    }

    /**
     * Runs once from init, and requestFeature has to come before setContentView. Because of
     * setCancelable(false), the return-to-login area is the only way to close the dialog.
     */
    fun setupWindow() {
        dialog.window!!.requestFeature(Window.FEATURE_NO_TITLE)
        dialog.window!!.setFlags(
            WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN
        )
        dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog.setContentView(view)
        dialog.setCancelable(false)
    }

    fun bindClickListeners() {
        view.findViewById<LinearLayout>(ViewIds.layoutReturnLogin).setOnClickListener {
            onReturnLoginClicked(it)
        }
    }

    /**
     * In state 1 the icon is tinted with the primary colour, which Color.parseColor must be able
     * to parse or it throws IllegalArgumentException. In the same state the description is filled
     * from a pattern with email as its argument and made visible. State 2 sets only the icon,
     * title and button label, so the description's visibility and the icon tint stay as the layout
     * or an earlier bind left them.
     */
    fun bindContent(state: Int, email: String?) {
        if (state == EMAIL_SENT_STATE) {
            view.findViewById<ImageView>(ViewIds.ivIcon).setImageResource(R.drawable.ic_email)
            view.findViewById<ImageView>(ViewIds.ivIcon).setColorFilter(Color.parseColor(dataManager.getPrimaryColor()))
            view.findViewById<TextViewCustom>(ViewIds.tvTitle).text = dataManager.getDict("check_your_email")
            view.findViewById<TextViewCustom>(ViewIds.tvDescription).text =
                String.format(dataManager.getDict("check_your_email_suggest"), email)
            view.findViewById<TextViewCustom>(ViewIds.tvDescription).visibility = View.VISIBLE
            view.findViewById<TextViewCustom>(ViewIds.tvReturnLogin).text = dataManager.getDict("return_login")
        } else if (state == PASSWORD_CHANGED_STATE) {
            view.findViewById<ImageView>(ViewIds.ivIcon).setImageResource(R.drawable.ic_v2_check_in)
            view.findViewById<TextViewCustom>(ViewIds.tvTitle).text = dataManager.getDict("complete_changed_password")
            view.findViewById<TextViewCustom>(ViewIds.tvReturnLogin).text = dataManager.getDict("return_login")
        }
    }

    fun show(state: Int, email: String?, clickListener: PasswordListener) {
        bindContent(state, email)
        bindClickListeners()
        setClickListener(clickListener)
        dialog.show()
    }

    interface PasswordListener {
        fun onReturnLogin()
    }
}
