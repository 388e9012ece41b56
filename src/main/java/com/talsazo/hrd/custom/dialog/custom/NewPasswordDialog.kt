/*
 * Shows a full-screen, non-cancelable status dialog for a password flow in one of three states: a
 * check-your-email notice, a success notice, or a changed notice that returns to login on its own.
 * show() draws the view for the requested state, wires the return button and stores the listener,
 * then displays the dialog. Tapping return cancels any DateTimeHelper countdown, dismisses the
 * dialog and calls the listener's onSubmit. In the changed state the countdown's finish callback
 * clicks that same button, so both the manual and the automatic route end in one place.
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
import android.widget.RelativeLayout
import com.talsazo.core.view.TextViewCustom
import com.talsazo.hrd.ViewIds
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.extension.setBackgroundTintHex
import com.talsazo.hrd.extension.setTextColorHex
import com.talsazo.hrd.util.DateTimeHelper
import com.talsazo.kha.R

class NewPasswordDialog(private val context: Context, private val dataManager: DataManager) {

    /**
     * Called after the dialog has been dismissed through the return button.
     */
    interface OnSubmitListener {
        fun onSubmit()
    }

    private val dialog = Dialog(context, R.style.DialogFullscreen)
    private val view = LayoutInflater.from(context).inflate(R.layout.dialog_new_password_custom, null, false)

    /**
     * Must be set before the return button is tapped, or reading it throws; show() assigns it
     * before the dialog appears.
     */
    private lateinit var clickListener: OnSubmitListener

    init {
        setupWindow()
    }

    /**
     * Cancels the countdown first so a manual tap stops the automatic path; the passed view is not
     * used.
     */
    private fun onReturnClick(view: View) {
        DateTimeHelper.cancelCountdown()
        dialog.dismiss()
        clickListener.onSubmit()
    }

    /**
     * Used by the countdown callback to reach the return button.
     */
    fun getView(): View {
        return this.view
    }

    fun setClickListener(clickListener: OnSubmitListener) {
        this.clickListener = clickListener
    }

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

    fun bindReturnButton() {
        view.findViewById<RelativeLayout>(ViewIds.btnReturnToLogin).setOnClickListener {
            onReturnClick(it)
        }
    }

    /**
     * Builds the UI for the given state; any value other than the three constants leaves the view
     * unchanged. Only the email state makes tvSuggest visible.
     */
    fun showState(state: Int, email: String?) {
        if (state == STATE_EMAIL) {
            view.findViewById<ImageView>(ViewIds.imgStatus).setImageResource(R.drawable.ic_email)
            view.findViewById<ImageView>(ViewIds.imgStatus).setColorFilter(Color.parseColor(dataManager.primaryColor))
            view.findViewById<TextViewCustom>(ViewIds.tvStatus).text = dataManager.getDict("check_your_email")
            view.findViewById<TextViewCustom>(ViewIds.tvAlert).visibility = View.GONE
            // email is substituted into the dictionary's format string.
            view.findViewById<TextViewCustom>(ViewIds.tvSuggest).text = String.format(
                dataManager.getDict("check_your_email_suggest"),
                email
            )
            view.findViewById<TextViewCustom>(ViewIds.tvSuggest).visibility = View.VISIBLE
            view.findViewById<RelativeLayout>(ViewIds.btnReturnToLogin).setBackgroundTintHex(dataManager.loginButtonColor)
            view.findViewById<TextViewCustom>(ViewIds.tvSubmit).setTextColorHex(dataManager.loginButtonTextColor)
            view.findViewById<TextViewCustom>(ViewIds.tvSubmit).text = dataManager.getDict("return_login")
        } else if (state == STATE_SUCCESS) {
            // Unlike the changed state, success also recolors the status and alert text with
            // loginTextColor and starts no countdown.
            view.findViewById<TextViewCustom>(ViewIds.tvAlert).visibility = View.VISIBLE
            view.findViewById<TextViewCustom>(ViewIds.tvStatus).text = dataManager.getDict("complete")
            view.findViewById<TextViewCustom>(ViewIds.tvStatus).setTextColorHex(dataManager.loginTextColor)
            view.findViewById<ImageView>(ViewIds.imgStatus).setImageResource(R.drawable.ic_newcheck)
            // Uses a fixed hex color rather than one from DataManager; the changed state uses the
            // same one.
            view.findViewById<ImageView>(ViewIds.imgStatus).setColorFilter(Color.parseColor("#009688"))
            view.findViewById<TextViewCustom>(ViewIds.tvAlert).text = dataManager.getDict("complete_changed_password")
            view.findViewById<TextViewCustom>(ViewIds.tvAlert).setTextColorHex(dataManager.loginTextColor)
            view.findViewById<RelativeLayout>(ViewIds.btnReturnToLogin).setBackgroundTintHex(dataManager.loginButtonColor)
            view.findViewById<TextViewCustom>(ViewIds.tvSubmit).setTextColorHex(dataManager.loginButtonTextColor)
            view.findViewById<TextViewCustom>(ViewIds.tvSubmit).text = dataManager.getDict("return_login")
        } else if (state == STATE_CHANGED) {
            view.findViewById<TextViewCustom>(ViewIds.tvAlert).visibility = View.VISIBLE
            view.findViewById<TextViewCustom>(ViewIds.tvStatus).text = dataManager.getDict("complete")
            view.findViewById<ImageView>(ViewIds.imgStatus).setImageResource(R.drawable.ic_newcheck)
            view.findViewById<ImageView>(ViewIds.imgStatus).setColorFilter(Color.parseColor("#009688"))
            view.findViewById<TextViewCustom>(ViewIds.tvAlert).text = dataManager.getDict("complete_changed_password")
            view.findViewById<RelativeLayout>(ViewIds.btnReturnToLogin).setBackgroundTintHex(dataManager.loginButtonColor)
            view.findViewById<TextViewCustom>(ViewIds.tvSubmit).setTextColorHex(dataManager.loginButtonTextColor)
            view.findViewById<TextViewCustom>(ViewIds.tvSubmit).text = dataManager.getDict("return_login")
            // Counts down on the submit label and returns to login automatically when it ends
            DateTimeHelper.startTextCountdown(
                dataManager,
                3,
                view.findViewById<TextViewCustom>(ViewIds.tvSubmit),
                "%s (%d)",
                dataManager.getDict("return_login")
            ) {
                // Cancels the countdown, then goes through the same return path as a manual tap.
                DateTimeHelper.cancelCountdown()
                // performClick runs the listener set by bindReturnButton, which show() calls right
                // after showState returns.
                getView().findViewById<RelativeLayout>(ViewIds.btnReturnToLogin).performClick()
            }
        }
    }

    /**
     * The order matters: the state is drawn, then the button and listener are set, and only then
     * is the dialog shown.
     */
    fun show(state: Int, email: String?, clickListener: OnSubmitListener) {
        showState(state, email)
        bindReturnButton()
        setClickListener(clickListener)
        dialog.show()
    }

    companion object {
        /**
         * Only the success and changed values are exposed below; 1 stays private to this class.
         */
        private val STATE_EMAIL = 1
        private val STATE_SUCCESS = 2
        private val STATE_CHANGED = 3

        val successState: Int
            get() = STATE_SUCCESS
        val changedState: Int
            get() = STATE_CHANGED
    }
}
