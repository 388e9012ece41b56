/*
 * Shows a status dialog for a request: waiting list, waiting approval, rejected by admin,
 * rejected, or expired. show calls updateState, binds the OK button and then displays the dialog,
 * so one instance can be shown again with another state. updateState sets the alert icon, its
 * tint, the message text and the OK text colour for states 1 to 5. The layout's original icon and
 * OK colours are kept from construction so later states can restore them. The dialog cannot be
 * cancelled, so only OK closes it.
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
import com.talsazo.hrd.extension.setImageFromResource
import com.talsazo.hrd.extension.setTextColorHex
import com.talsazo.kha.R

class WaitingDialog2(
    private val context: Context,
    private val mDataManager: DataManager
) {

    private val dialog = Dialog(context)
    private val view: View = LayoutInflater.from(context).inflate(R.layout.dialog_waiting_custom, null, false)
    /**
     * Captured before any state swaps the icon, so states 1 and 2 can put back the layout's icon
     * after states 3 to 5 replaced it.
     */
    private val defaultAlertIcon = view.findViewById<ImageView>(ViewIds.imgAlert).drawable
    /**
     * The OK colours from the layout, kept so states 3 to 5 can undo the red set by states 1 and
     * 2.
     */
    private val defaultOkColors = view.findViewById<TextViewCustom>(ViewIds.tvOk).textColors

    init {
        setupWindow()
    }

    fun setupWindow() {
        // The window is force-unwrapped and throws if the dialog has none; requestFeature must
        // come before setContentView.
        dialog.window!!.requestFeature(Window.FEATURE_NO_TITLE)
        dialog.window!!.setFlags(
            WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN
        )
        dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))


        dialog.setContentView(view)
        // Back key and outside touches are ignored, so the OK button is the only way to close.
        dialog.setCancelable(false)
    }

    fun bindCloseListener(){
        view.findViewById<LinearLayout>(ViewIds.btnOk).setOnClickListener(::dismissDialog)
    }

    private fun dismissDialog(view: View) {
        dialog.dismiss()
    }

    fun updateState(state: Int, userLocalAdmin: Int){

        // Any state outside 1 to 5 leaves the icon, tint and message from the previous call; only
        // the OK label below is refreshed.
        when (state) {
            // dialog status waiting list
            1 -> {
                // The waiting states tint the default icon with the waiting colour.
                view.findViewById<ImageView>(ViewIds.imgAlert).setColorFilter(Color.parseColor(mDataManager.buttonWaitingColor))
                view.findViewById<TextViewCustom>(ViewIds.tvMessage).text = mDataManager.getDict("dialog_waiting_list")
                view.findViewById<ImageView>(ViewIds.imgAlert).setImageDrawable(defaultAlertIcon)

                view.findViewById<TextViewCustom>(ViewIds.tvOk)
                    .setTextColorHex(mDataManager.redColor)

                // -1 means no number was given; otherwise the plain message is replaced by the
                // formatted one, e.g. 3 fills the placeholder as "3".
                if(userLocalAdmin != -1) {
                    view.findViewById<TextViewCustom>(ViewIds.tvMessage)
                        .text = String.format(mDataManager.getDict("dialog_waiting_list_xx"),"${userLocalAdmin}")
                }

            }
            // dialog status waiting approve
            2 -> {
                view.findViewById<ImageView>(ViewIds.imgAlert).setColorFilter(Color.parseColor(mDataManager.buttonWaitingColor))
                view.findViewById<TextViewCustom>(ViewIds.tvMessage).text = mDataManager.getDict("dialog_waiting_approve")
                view.findViewById<ImageView>(ViewIds.imgAlert).setImageDrawable(defaultAlertIcon)
                view.findViewById<TextViewCustom>(ViewIds.tvOk)
                    .setTextColorHex(mDataManager.redColor)
            }
            // dialog status reject by admin
            3 -> {
                view.findViewById<ImageView>(ViewIds.imgAlert).setImageFromResource(R.drawable.ic_cancel)
                view.findViewById<TextViewCustom>(ViewIds.tvMessage).text = mDataManager.getDict("dialog_reject_by_admin")
                // The tint is cleared so a colour left by state 1 or 2 does not tint the reject
                // icon.
                view.findViewById<ImageView>(ViewIds.imgAlert).clearColorFilter()
                view.findViewById<TextViewCustom>(ViewIds.tvOk).setTextColor(defaultOkColors)
            }
            // Request Reject
            4 -> {
                view.findViewById<ImageView>(ViewIds.imgAlert).setImageFromResource(R.drawable.ic_cancel)
                view.findViewById<TextViewCustom>(ViewIds.tvMessage).text = mDataManager.getDict("dialog_request_reject")
                view.findViewById<ImageView>(ViewIds.imgAlert).clearColorFilter()
                view.findViewById<TextViewCustom>(ViewIds.tvOk).setTextColor(defaultOkColors)
            }
            // Request Expire
            5 -> {
                // Expiry uses a different icon from the two reject states; otherwise it is styled
                // the same.
                view.findViewById<ImageView>(ViewIds.imgAlert).setImageFromResource(R.drawable.ic_remove)
                view.findViewById<TextViewCustom>(ViewIds.tvMessage).text = mDataManager.getDict("dialog_request_expire")
                view.findViewById<ImageView>(ViewIds.imgAlert).clearColorFilter()
                view.findViewById<TextViewCustom>(ViewIds.tvOk).setTextColor(defaultOkColors)
            }
        }

        // The OK label is set on every call, for every state.
        view.findViewById<TextViewCustom>(ViewIds.tvOk).text = mDataManager.getDict("ok")

    }

    /**
     * localAdmin defaults to -1, so state 1 shows the plain waiting-list message unless a number
     * is passed.
     */
    fun show(state: Int, localAdmin: Int = -1){
        updateState(state, localAdmin)
        bindCloseListener()
        dialog.show()
    }

    companion object
}
