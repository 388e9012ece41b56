/*
 * Lets the user switch two playlist options, follow and duplicate, and hands the result back as a
 * PostPlaylistSetting. The constructor configures the window, fills every text from the data
 * manager's dictionary, and wires the back and close buttons to dismiss. Each show() call resets
 * both checkboxes to the given values, applies the primary-color tint, wires row taps and the
 * confirm button, and then displays the dialog. Confirm passes the current checkbox states to the
 * listener but does not close the dialog; closing goes through dismiss().
 */
package com.talsazo.hrd.custom.dialog.custom

import android.app.Dialog
import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.CheckBox
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.talsazo.core.view.TextViewCustom
import com.talsazo.hrd.ViewIds
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.success.learningplaylist.PostPlaylistSetting
import com.talsazo.hrd.extension.setBackgroundTintHex
import com.talsazo.kha.R

class PlaylistSettingDialog(
    private val context: Context,
    private val dataManager: DataManager,
    private val listener: OnPlaylistSettingListener
) {

    private val dialog: Dialog = Dialog(context, R.style.DialogFullscreen)
    private val view: View = LayoutInflater.from(context)
        .inflate(R.layout.dialog_playlist_setting, null, false)

    init {
        setupDialogWindow()
        bindTexts()
    }

    /**
     * Checked boxes take the primary color and unchecked boxes take gray. Color.parseColor throws
     * IllegalArgumentException if the stored primary color is not a parsable string such as
     * #RRGGBB.
     */
    private fun createCheckBoxTint(): ColorStateList {
        // The states pair with the colors by index. The negated attribute matches any state that
        // is not checked.
        val states = arrayOf(
            intArrayOf(android.R.attr.state_checked),
            intArrayOf(-android.R.attr.state_checked)
        )

        val colors = intArrayOf(
            Color.parseColor(dataManager.getPrimaryColor()),
            ContextCompat.getColor(context, R.color.gray)
        )

        return ColorStateList(states, colors)
    }

    private fun bindTexts() {
        view.findViewById<TextViewCustom>(ViewIds.settingTitleText).text = dataManager.getDict("setting_playlist")
        view.findViewById<TextViewCustom>(ViewIds.settingSubtitleText).text = dataManager.getDict("select_what_viewer_can_do")

        view.findViewById<TextViewCustom>(ViewIds.followTitleText).text = dataManager.getDict("follow")
        view.findViewById<TextViewCustom>(ViewIds.followDescriptionText).text = dataManager.getDict("viewer_follow_desc")

        view.findViewById<TextViewCustom>(ViewIds.duplicateTitleText).text = dataManager.getDict("duplicate")
        view.findViewById<TextViewCustom>(ViewIds.duplicateDescriptionText).text = dataManager.getDict("viewer_duplicate_desc")

        view.findViewById<TextViewCustom>(ViewIds.btnBack).text = dataManager.getDict("back")
        view.findViewById<TextViewCustom>(ViewIds.btnConfirm).apply {
            text = dataManager.getDict("confirm")
            setBackgroundTintHex(dataManager.getPrimaryColor())
        }

        view.findViewById<TextViewCustom>(ViewIds.btnBack).setOnClickListener { dialog.dismiss() }
        view.findViewById<ImageView>(ViewIds.btnClose).setOnClickListener { dialog.dismiss() }
    }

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
        // The back key and outside taps do not close the dialog. Only the back button, the close
        // icon or dismiss() do.
        dialog.setCancelable(false)
    }

    /**
     * Checks isShowing first, so callers can call this after confirm without knowing whether the
     * dialog is still open.
     */
    fun dismiss() {
        if (dialog.isShowing) dialog.dismiss()
    }

    /**
     * Safe to call more than once. Each call overwrites the checked states and replaces the click
     * listeners, because a view holds only one click listener.
     */
    fun show(initialFollow: Boolean, initialDuplicate: Boolean) {
        view.findViewById<CheckBox>(ViewIds.followCheckBox).apply {
            isChecked = initialFollow
            buttonTintList = createCheckBoxTint()
        }
        view.findViewById<CheckBox>(ViewIds.duplicateCheckBox).apply {
            isChecked = initialDuplicate
            buttonTintList = createCheckBoxTint()
        }

        // A tap anywhere on the row flips its checkbox. For example, a checked follow box becomes
        // unchecked.
        view.findViewById<ConstraintLayout>(ViewIds.followLayout).setOnClickListener {
            view.findViewById<CheckBox>(ViewIds.followCheckBox).apply {
                isChecked = !isChecked
            }
        }

        view.findViewById<ConstraintLayout>(ViewIds.duplicateLayout).setOnClickListener {
            view.findViewById<CheckBox>(ViewIds.duplicateCheckBox).apply {
                isChecked = !isChecked
            }
        }

        // Reads both boxes when the button is clicked, so any toggles made since show() are
        // included in the result.
        view.findViewById<TextViewCustom>(ViewIds.btnConfirm).setOnClickListener {
            listener.onSaved(
                PostPlaylistSetting(
                    view.findViewById<CheckBox>(ViewIds.followCheckBox).isChecked,
                    view.findViewById<CheckBox>(ViewIds.duplicateCheckBox).isChecked
                )
            )
        }

        dialog.show()
    }


    interface OnPlaylistSettingListener {
        fun onSaved(setting: PostPlaylistSetting)
    }
}
