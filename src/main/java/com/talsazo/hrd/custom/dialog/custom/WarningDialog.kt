/*
 * Shows one fullscreen, non-cancelable confirmation dialog configured by an integer mode, and
 * reports the confirm click to the SubmitListener given at construction. showForMode applies the
 * mode's texts, colors, icon and confirm handler through bindMode. It then binds the cancel and
 * close buttons, which only dismiss, and shows the dialog. Texts come from DataManager dictionary
 * lookups, and tints come from its primary and secondary colors. The confirm handlers differ in
 * order: some dismiss before notifying the listener, some after, and the change-tab handler does
 * not dismiss at all, leaving the listener with the Dialog it receives.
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
import com.talsazo.core.view.TextViewCustom
import com.talsazo.hrd.ViewIds
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.extension.setBackgroundTintHex
import com.talsazo.hrd.extension.setImageTintHex
import com.talsazo.hrd.extension.setImageTintRes
import com.talsazo.hrd.extension.setTextColorHex
import com.talsazo.hrd.util.ColorPalette
import com.talsazo.kha.R
import java.util.Locale

class WarningDialog(private val context: Context, private val dataManager: DataManager, private val clickListener : SubmitListener) {

    private val dialog : Dialog = Dialog(context)
    private val view = LayoutInflater.from(context).inflate(R.layout.dialog_warning_2_button_custom, null, false)

    /**
     * Receives the confirm click. mode is MODE_DELETE_DISCUSSION or MODE_EDIT_DISCUSSION for those
     * two modes, and null, the default, for every other mode.
     */
    interface SubmitListener{
        fun onSubmitButtonClicked(dialog: Dialog, mode : Int? = null)
    }

    /**
     * These are the values bindMode handles. Any other value matches no branch, so the inflated
     * layout defaults are shown with only cancel and close bound and no confirm listener.
     */
    companion object{
        const val MODE_CHANGE_TAB = 0
        const val MODE_DELETE_DISCUSSION = 1
        const val MODE_EDIT_DISCUSSION = 2
        const val MODE_REUPLOAD_SURVEY = 3
        const val MODE_LOGOUT_OR_REVOKE = 4
        const val MODE_LOGOUT_REVISION = 5
    }

    init {
        setupWindow()
    }

    /**
     * Cancel and close only dismiss; the listener is not told.
     */
    private fun onCancelClick(view: View) {
        dialog.dismiss()
    }

    private fun onExitClick(view: View) {
        dialog.dismiss()
    }

    /**
     * This handler does not dismiss. The listener gets the dialog and has to close it, or it stays
     * on screen, since it is not cancelable.
     */
    private fun onConfirmClick(view: View){
        clickListener.onSubmitButtonClicked(dialog)
    }

    /**
     * Dismisses before notifying and passes the mode, so one listener can tell delete apart from
     * edit.
     */
    private fun onDeleteConfirmClick(view: View){
        dialog.dismiss()
        clickListener.onSubmitButtonClicked(dialog, MODE_DELETE_DISCUSSION)
    }

    private fun onEditConfirmClick(view: View){
        dialog.dismiss()
        clickListener.onSubmitButtonClicked(dialog, MODE_EDIT_DISCUSSION)
    }


    /**
     * Notifies before dismissing and passes no mode, so the listener runs while the dialog is
     * still showing.
     */
    private fun onReuploadConfirmClick(view: View){
        clickListener.onSubmitButtonClicked(dialog)
        dialog.dismiss()
    }

    /**
     * Same order as the reupload handler: listener first, then dismiss.
     */
    private fun onLogoutAcknowledgeClick(view: View){
        clickListener.onSubmitButtonClicked(dialog)
        dialog.dismiss()
    }

    private fun onLogoutChangeAcknowledgeClick(view: View){
        clickListener.onSubmitButtonClicked(dialog)
        dialog.dismiss()
    }

    fun setupWindow(){
        // The no-title feature has to be requested before setContentView below.
        dialog.window!!.requestFeature(Window.FEATURE_NO_TITLE)
        dialog.window!!.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN)
        dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog.setContentView(view)

        // Because it is not cancelable, only the handlers here close it. In the logout modes,
        // where cancel and close are hidden, the confirm button is the only way out.
        dialog.setCancelable(false)
    }

    fun bindCloseButtons(){
        view.findViewById<TextViewCustom>(ViewIds.tvCancel).setOnClickListener { onCancelClick(it) }
        view.findViewById<ImageView>(ViewIds.btnExit).setOnClickListener { onExitClick(it) }
    }

    /**
     * Each branch sets texts, tints and the tvSubmit listener. Setting a new listener replaces the
     * one left by an earlier mode on a reused instance.
     */
    fun bindMode(mode : Int){
        when (mode){
            MODE_CHANGE_TAB -> {
                view.findViewById<ImageView>(ViewIds.imgAlert).setImageResource(R.drawable.ic_new_warning)
                view.findViewById<TextViewCustom>(ViewIds.tvAlertTitle).text = dataManager.getDict("warning")
                view.findViewById<TextViewCustom>(ViewIds.tvSubmit).text = dataManager.getDict("confirm")
                view.findViewById<TextViewCustom>(ViewIds.tvCancel).text = dataManager.getDict("cancel")
                view.findViewById<TextViewCustom>(ViewIds.tvAlertDes).text = dataManager.getDict("leave_form_warning")

                view.findViewById<TextViewCustom>(ViewIds.tvSubmit).setBackgroundTintHex(dataManager.getPrimaryColor())
                view.findViewById<ImageView>(ViewIds.imgAlert).setImageTintRes(R.color.status_warning)
                view.findViewById<TextViewCustom>(ViewIds.tvAlertDes).setTextColorHex(dataManager.getSecondaryColor())
                view.findViewById<ImageView>(ViewIds.btnExit).setImageTintHex("#AFB1B4")

                view.findViewById<TextViewCustom>(ViewIds.tvSubmit).setOnClickListener { onConfirmClick(it) }
            }
            MODE_DELETE_DISCUSSION -> {
                view.findViewById<ImageView>(ViewIds.imgAlert).visibility = View.GONE
                // The title joins two dictionary words with a space; for example, "Delete" and
                // "Discussion" give "Delete Discussion".
                view.findViewById<TextViewCustom>(ViewIds.tvAlertTitle).text = String.format("%s %s", dataManager.getDict("delete"), dataManager.getDict("discussion"))
                view.findViewById<TextViewCustom>(ViewIds.tvSubmit).text = dataManager.getDict("delete")
                view.findViewById<TextViewCustom>(ViewIds.tvCancel).text = dataManager.getDict("cancel")
                // The dictionary entry is used as a format string, with the lowercased word as its
                // argument. For example, the template "Delete this %s?" with "Discussion" yields
                // "Delete this discussion?". Lowercasing follows the device's default locale.
                view.findViewById<TextViewCustom>(ViewIds.tvAlertDes).text = String.format(dataManager.getDict("confirm_delete_xx"), dataManager.getDict("discussion").lowercase(Locale.getDefault()))

                view.findViewById<TextViewCustom>(ViewIds.tvSubmit).setBackgroundTintHex(dataManager.getPrimaryColor())
                view.findViewById<ImageView>(ViewIds.imgAlert).setImageTintRes(R.color.status_warning)
                view.findViewById<TextViewCustom>(ViewIds.tvAlertDes).setTextColorHex(dataManager.getSecondaryColor())
                // In the change-tab and reupload modes the close icon uses a fixed gray. Here its
                // tint comes from the secondary color passed through ColorPalette.withAlpha with
                // 25.
                view.findViewById<ImageView>(ViewIds.btnExit).setImageTintHex(ColorPalette.withAlpha(dataManager.getSecondaryColor(), 25))

                view.findViewById<TextViewCustom>(ViewIds.tvSubmit).setOnClickListener { onDeleteConfirmClick(it) }
            }
            MODE_EDIT_DISCUSSION -> {
                view.findViewById<ImageView>(ViewIds.imgAlert).visibility = View.GONE
                view.findViewById<TextViewCustom>(ViewIds.tvAlertTitle).text = String.format("%s %s", dataManager.getDict("edit"), dataManager.getDict("discussion"))
                view.findViewById<TextViewCustom>(ViewIds.tvSubmit).text = dataManager.getDict("edit")
                view.findViewById<TextViewCustom>(ViewIds.tvCancel).text = dataManager.getDict("cancel")
                // Same template pattern as the delete branch, using the edit entry.
                view.findViewById<TextViewCustom>(ViewIds.tvAlertDes).text = String.format(dataManager.getDict("confirm_edit_xx"), dataManager.getDict("discussion").lowercase(Locale.getDefault()))

                view.findViewById<TextViewCustom>(ViewIds.tvSubmit).setBackgroundTintHex(dataManager.getPrimaryColor())
                view.findViewById<ImageView>(ViewIds.imgAlert).setImageTintRes(R.color.status_warning)
                view.findViewById<TextViewCustom>(ViewIds.tvAlertDes).setTextColorHex(dataManager.getSecondaryColor())
                view.findViewById<ImageView>(ViewIds.btnExit).setImageTintHex(ColorPalette.withAlpha(dataManager.getSecondaryColor(), 25))

                view.findViewById<TextViewCustom>(ViewIds.tvSubmit).setOnClickListener { onEditConfirmClick(it) }
            }
            MODE_REUPLOAD_SURVEY -> {
                view.findViewById<ImageView>(ViewIds.imgAlert).setImageResource(R.drawable.ic_warning)
                view.findViewById<TextViewCustom>(ViewIds.tvAlertTitle).text = dataManager.getDict("warning")
                view.findViewById<TextViewCustom>(ViewIds.tvSubmit).text = dataManager.getDict("confirm")
                view.findViewById<TextViewCustom>(ViewIds.tvCancel).text = dataManager.getDict("cancel")
                view.findViewById<TextViewCustom>(ViewIds.tvAlertDes).text = dataManager.getDict("warning_confirm_reupload")

                view.findViewById<TextViewCustom>(ViewIds.tvSubmit).setBackgroundTintHex(dataManager.getPrimaryColor())
                view.findViewById<ImageView>(ViewIds.imgAlert).setImageTintRes(R.color.status_warning)
                view.findViewById<TextViewCustom>(ViewIds.tvAlertDes).setTextColorHex(dataManager.getSecondaryColor())
                view.findViewById<ImageView>(ViewIds.btnExit).setImageTintHex("#AFB1B4")

                view.findViewById<TextViewCustom>(ViewIds.tvSubmit).setOnClickListener { onReuploadConfirmClick(it) }
            }
            // This is an acknowledge-only layout: the icon, close and cancel are hidden, leaving
            // OK as the sole control. Only the button background is tinted here.
            MODE_LOGOUT_OR_REVOKE -> {
                view.findViewById<TextViewCustom>(ViewIds.tvAlertTitle).text = dataManager.getDict("auto_logout")
                view.findViewById<TextViewCustom>(ViewIds.tvAlertDes).text = dataManager.getDict("auto_logout_change_revision_description")
                view.findViewById<TextViewCustom>(ViewIds.tvSubmit).text = dataManager.getDict("ok")

                view.findViewById<ImageView>(ViewIds.btnExit).visibility = View.GONE
                view.findViewById<ImageView>(ViewIds.imgAlert).visibility = View.GONE
                view.findViewById<TextViewCustom>(ViewIds.tvCancel).visibility = View.GONE

                view.findViewById<TextViewCustom>(ViewIds.tvSubmit).setBackgroundTintHex(dataManager.getPrimaryColor())
                view.findViewById<TextViewCustom>(ViewIds.tvSubmit).setOnClickListener { onLogoutAcknowledgeClick(it)}
            }
            // Texts and visibility match MODE_LOGOUT_OR_REVOKE. The two modes differ only in which
            // handler is bound, and both handlers notify first and then dismiss.
            MODE_LOGOUT_REVISION -> {
                view.findViewById<TextViewCustom>(ViewIds.tvAlertTitle).text = dataManager.getDict("auto_logout")
                view.findViewById<TextViewCustom>(ViewIds.tvAlertDes).text = dataManager.getDict("auto_logout_change_revision_description")
                view.findViewById<TextViewCustom>(ViewIds.tvSubmit).text = dataManager.getDict("ok")

                view.findViewById<ImageView>(ViewIds.btnExit).visibility = View.GONE
                view.findViewById<ImageView>(ViewIds.imgAlert).visibility = View.GONE
                view.findViewById<TextViewCustom>(ViewIds.tvCancel).visibility = View.GONE

                view.findViewById<TextViewCustom>(ViewIds.tvSubmit).setBackgroundTintHex(dataManager.getPrimaryColor())
                view.findViewById<TextViewCustom>(ViewIds.tvSubmit).setOnClickListener { onLogoutChangeAcknowledgeClick(it) }
            }
        }
    }

    /**
     * bindMode runs before bindCloseButtons and show, so the mode's texts and listeners are in
     * place when the dialog appears.
     */
    fun showForMode(mode : Int){
        bindMode(mode)
        bindCloseButtons()
        dialog.show()
    }

}
