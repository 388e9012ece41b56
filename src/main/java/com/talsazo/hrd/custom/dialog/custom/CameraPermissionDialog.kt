/*
 * Shows a fullscreen prompt for camera access that cannot be cancelled, and returns the user's
 * choice through CameraPermissionListener. The constructor builds the window and content once.
 * showDialog then fills in the texts and colors, uses requestCount to pick either the allow layout
 * or the settings layout, and shows the dialog. A click on either layout first dismisses the
 * dialog and then calls the matching listener method, so the dialog is already closed when the
 * caller reacts.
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
import androidx.constraintlayout.widget.ConstraintLayout
import com.talsazo.core.view.TextViewCustom
import com.talsazo.hrd.ViewIds
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.extension.setBackgroundTintHex
import com.talsazo.hrd.extension.setTextColorRes
import com.talsazo.kha.R

/**
 * requestCount picks the action offered to the user in bindViews: the allow layout for 1 or less,
 * the settings layout for more than 1.
 */
class CameraPermissionDialog(
    private val context: Context,
    mDataManager: DataManager,
    private val requestCount: Int,
    private val listener: CameraPermissionListener
) {
    private val dataManager = mDataManager
    private val dialog: Dialog = Dialog(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen)
    private val view: View = LayoutInflater.from(context).inflate(R.layout.dialog_photo_identification_camera_1, null, false)

    init {
        // Runs at construction because requestFeature only works before the window's content is
        // set, and setupWindow sets that content at its end.
        setupWindow()
    }

    fun setupWindow() {
        dialog.window!!.apply {
            requestFeature(Window.FEATURE_NO_TITLE)
            setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN
            )
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        }
        dialog.setContentView(view)
        // Not cancellable, so back presses do nothing and the two layouts are the only way out;
        // each of them reports to the listener.
        dialog.setCancelable(false)
    }

    private fun handleRequestClick(view: View) {
        // The dialog is dismissed before the callback, so the listener runs with this dialog
        // already gone.
        dialog.dismiss()
        listener.onRequestPermission()
    }

    private fun handleSettingsClick(view: View) {
        dialog.dismiss()
        listener.onOpenSettings()
    }

    /**
     * Sets the allow texts first, then overwrites the title and description with the settings
     * texts when requestCount is over 1. It runs on every showDialog, and setOnClickListener
     * replaces the earlier listeners instead of adding more.
     */
    fun bindViews() {
        view.findViewById<TextViewCustom>(ViewIds.tvTitle).text = dataManager.getDict("camera_allow_popup1")
        view.findViewById<TextViewCustom>(ViewIds.tvDescription).text = dataManager.getDict("camera_allow_popup2_1")
        // append puts the second dictionary line under the first, after a line break.
        view.findViewById<TextViewCustom>(ViewIds.tvDescription).append("\n${dataManager.getDict("camera_allow_popup2_2")}")
        view.findViewById<TextViewCustom>(ViewIds.tvConfirmBtn).text = dataManager.getDict("allow")
        view.findViewById<TextViewCustom>(ViewIds.tvSetting).text = dataManager.getDict("mobile_setting_button")
        view.findViewById<TextViewCustom>(ViewIds.tvConfirmBtn).setTextColorRes(R.color.white)
        view.findViewById<TextViewCustom>(ViewIds.tvConfirmBtn).setBackgroundResource(R.drawable.bg_black_rad_4)
        // Both buttons use the same rounded black background, tinted with the primary color.
        view.findViewById<TextViewCustom>(ViewIds.tvConfirmBtn).setBackgroundTintHex(dataManager.getPrimaryColor())
        view.findViewById<TextViewCustom>(ViewIds.tvSetting).setTextColorRes(R.color.white)
        view.findViewById<TextViewCustom>(ViewIds.tvSetting).setBackgroundResource(R.drawable.bg_black_rad_4)
        view.findViewById<TextViewCustom>(ViewIds.tvSetting).setBackgroundTintHex(dataManager.getPrimaryColor())

        // After more than one request, point the user to the system settings instead
        if (requestCount > 1) {
            // Example: requestCount 2 hides the allow layout and shows the settings texts; 0 or 1
            // takes the else branch and keeps the allow texts set above.
            view.findViewById<ConstraintLayout>(ViewIds.layoutAllow).visibility = View.GONE
            view.findViewById<ConstraintLayout>(ViewIds.layoutSetting).visibility = View.VISIBLE
            view.findViewById<TextViewCustom>(ViewIds.tvTitle).text = dataManager.getDict("mobile_setting_popup1")
            view.findViewById<TextViewCustom>(ViewIds.tvDescription).text = dataManager.getDict("mobile_setting_popup2_1")
            view.findViewById<TextViewCustom>(ViewIds.tvDescription).append("\n${dataManager.getDict("mobile_setting_popup2_2")}")
        } else {
            view.findViewById<ConstraintLayout>(ViewIds.layoutAllow).visibility = View.VISIBLE
            view.findViewById<ConstraintLayout>(ViewIds.layoutSetting).visibility = View.GONE
        }

        // Both layouts get a listener, but only the visible one can be tapped.
        view.findViewById<ConstraintLayout>(ViewIds.layoutAllow).setOnClickListener { handleRequestClick(it) }
        view.findViewById<ConstraintLayout>(ViewIds.layoutSetting).setOnClickListener { handleSettingsClick(it) }
    }

    fun showDialog() {
        // Binding runs before show, so the chosen layout and texts are in place when the dialog
        // appears.
        bindViews()
        dialog.show()
    }

    interface CameraPermissionListener {
        fun onRequestPermission()
        fun onOpenSettings()
    }
}
