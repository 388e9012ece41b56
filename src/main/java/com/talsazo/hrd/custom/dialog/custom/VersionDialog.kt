/*
 * Shows a non-cancelable update prompt whose buttons depend on an integer type, and reports that
 * same type back through a VersionClickListener. show() binds the texts and button visibility for
 * the type, attaches click handlers that capture it, stores the listener and displays the dialog.
 * The two button layouts are the only controls here that dismiss it.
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
import android.widget.RelativeLayout
import com.talsazo.core.view.TextViewCustom
import com.talsazo.hrd.ViewIds
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.extension.setTextColorHex
import com.talsazo.hrd.extension.setTextColorRes
import com.talsazo.kha.R

class VersionDialog(private val context: Context, private val dataManager: DataManager) {

    private val dialog: Dialog = Dialog(context)
    private val dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_version_custom, null, false)

    private lateinit var clickListener: VersionClickListener

    interface VersionClickListener {
        fun onNoThanks(type: Int)
        fun onUpdate(type: Int)
    }

    companion object {
        /**
         * Type codes handled by bindContent. Any other value, such as 2, keeps both buttons with
         * their default labels.
         */
        const val APP_VERSION = 1
        const val IOS_APP_VERSION = 3
        const val FORCE_LOGIN_OUT = 4
    }

    init {
        setupWindow()
    }

    fun setVersionListener(clickListener: VersionClickListener) {
        this.clickListener = clickListener
    }

    fun setupWindow() {
        dialog.window!!.requestFeature(Window.FEATURE_NO_TITLE)
        dialog.window!!.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN)
        dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog.setContentView(dialogView)
        // Back presses and outside taps do nothing, so the user has to choose a button.
        dialog.setCancelable(false)
    }

    fun bindClicks(type: Int) {
        dialogView.findViewById<RelativeLayout>(ViewIds.layoutNoThanks).setOnClickListener {
            // The dialog is dismissed before the listener is told, and the type passed is the one
            // captured when show() ran.
            dialog.dismiss()
            clickListener.onNoThanks(type)
        }

        dialogView.findViewById<RelativeLayout>(ViewIds.layoutUpdate).setOnClickListener {
            dialog.dismiss()
            clickListener.onUpdate(type)
        }
    }

    fun bindContent(type: Int) {
        dialogView.findViewById<TextViewCustom>(ViewIds.tvVersionTitle).apply {
            text = dataManager.getDict("new_version_available")
            setTextColorHex(dataManager.primaryColor)
        }
        dialogView.findViewById<TextViewCustom>(ViewIds.tvVersionDescription).text = dataManager.getDict("version_desc")

        dialogView.findViewById<TextViewCustom>(ViewIds.tvNothanks).text = dataManager.getDict("no_thanks")
        dialogView.findViewById<TextViewCustom>(ViewIds.tvUpdate).text = dataManager.getDict("updates")
        // No thanks is made visible first, so a dialog reused after a type that hid it gets the
        // button back for other types.
        dialogView.findViewById<RelativeLayout>(ViewIds.layoutNoThanks).visibility = View.VISIBLE

        // Types 1 and 3 hide No thanks and relabel Update as ok. Type 4 hides No thanks but keeps
        // the updates label. For example, show(4, l) leaves a single button that calls
        // onUpdate(4).
        when (type) {
            APP_VERSION -> {
                dialogView.findViewById<RelativeLayout>(ViewIds.layoutNoThanks).visibility = View.GONE
                dialogView.findViewById<TextViewCustom>(ViewIds.tvUpdate).text = dataManager.getDict("ok")
            }
            IOS_APP_VERSION -> {
                dialogView.findViewById<RelativeLayout>(ViewIds.layoutNoThanks).visibility = View.GONE
                dialogView.findViewById<TextViewCustom>(ViewIds.tvUpdate).text = dataManager.getDict("ok")
            }
            FORCE_LOGIN_OUT -> {
                dialogView.findViewById<RelativeLayout>(ViewIds.layoutNoThanks).visibility = View.GONE
            }
        }

        // The colors are set after the when block, so they apply to every type.
        dialogView.findViewById<TextViewCustom>(ViewIds.tvNothanks).setTextColorRes(R.color.gray)
        dialogView.findViewById<TextViewCustom>(ViewIds.tvUpdate).setTextColorHex(dataManager.primaryColor)
    }

    fun show(type: Int, listener: VersionClickListener) {
        bindContent(type)
        bindClicks(type)
        setVersionListener(listener)
        dialog.show()
    }

}
