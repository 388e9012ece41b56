/*
 * Shows a non-cancelable full-screen dialog with one button, filled for either a finished survey
 * or a configuration error depending on the state code passed to show. init prepares the window.
 * show binds that state, wires the button, stores the listener and displays the dialog. In both
 * states the button dismisses the dialog and then calls ClickListener.onDismissedAfterSuccess.
 * dataManager may be null; the success texts then come out empty, while the error texts come from
 * string resources.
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
import com.talsazo.hrd.util.DisplayUtil
import com.talsazo.kha.R

class SuccessDialog(private val context: Context, private val dataManager: DataManager?) {
    private val dialog = Dialog(context)
    private val view =
        LayoutInflater.from(context).inflate(R.layout.dialog_success_custom, null, false)
    private lateinit var clickListener:ClickListener
    companion object {
        /**
         * These are the state codes that bindState and show accept. Any other value matches no
         * branch and leaves the layout's own content in place.
         */
        const val TYPE_SUCCESS = 0
        const val TYPE_ERROR_CONFIG = 1
    }

    init {
        setupWindow()
    }

    private fun onConfirmClicked() {
        dialog.dismiss()
        // This runs for either state, so the same callback also follows the error-config message.
        clickListener.onDismissedAfterSuccess()
    }

    fun setupWindow() {
        // requestFeature must precede setContentView below, because Android throws once content
        // has been added.
        dialog.window!!.requestFeature(Window.FEATURE_NO_TITLE)
        dialog.window!!.setFlags(
            WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN
        )
        dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog.setContentView(view)
        // Not cancelable, so the back key is ignored and only the button closes it.
        dialog.setCancelable(false)
    }

    fun setupClickListeners() {
        view.findViewById<RelativeLayout>(ViewIds.btnSubmit).setOnClickListener { onConfirmClicked() }
    }

    fun bindState(state:Int) {
        when (state) {
            TYPE_SUCCESS -> {
                view.findViewById<ImageView>(ViewIds.ivIcon).setImageResource(R.drawable.ic_v2_check_in)
                // With a null dataManager the ?. call yields null, and a TextView shows null text
                // as empty.
                view.findViewById<TextViewCustom>(ViewIds.tvTitle).text = dataManager?.getDict("survey_completed")
                view.findViewById<TextViewCustom>(ViewIds.tvDescription).text = dataManager?.getDict("survey_complete_detail")
                view.findViewById<TextViewCustom>(ViewIds.tvSubmit).text = dataManager?.getDict("ok")
            }
            TYPE_ERROR_CONFIG -> {
                view.findViewById<ImageView>(ViewIds.ivIcon).visibility = View.GONE
                val params = view.findViewById<TextViewCustom>(ViewIds.tvTitle).layoutParams
                // With the icon gone, the title's layout params get new margins through
                // DisplayUtil.setMarginsDp with the values 0, 16, 0, 8.
                DisplayUtil.setMarginsDp(view.context,params,0,16,0,8,view.findViewById<TextViewCustom>(ViewIds.tvTitle))
                // These texts come from string resources instead of dataManager, so this state
                // still shows text when dataManager is null.
                view.findViewById<TextViewCustom>(ViewIds.tvTitle).text = view.context.getString(R.string.error_config_title)
                view.findViewById<TextViewCustom>(ViewIds.tvDescription).text = view.context.getString(R.string.error_config_des)
                view.findViewById<TextViewCustom>(ViewIds.tvSubmit).text = view.context.getString(R.string.try_again)
            }
        }
    }

    fun show(state: Int, clickListener: ClickListener) {
        bindState(state)
        setupClickListeners()
        setClickListener(clickListener)
        dialog.show()
    }

    fun setClickListener(clickListener: ClickListener) {
        this.clickListener = clickListener
    }

    interface ClickListener {
        fun onDismissedAfterSuccess()
    }
}
