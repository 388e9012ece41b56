/*
 * Shows a confirmation dialog for deleting a comment or a learner, and reports back only when the
 * user confirms. The dialog window is built once, when the object is created. Each showDialog call
 * then fills in the localized text for the chosen type, wires both buttons and stores the
 * listener, in that order, before showing the dialog. Both buttons close the dialog, and only
 * confirm calls the listener.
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
import com.talsazo.kha.R

class DeleteCustomDialog(private val context: Context, private val mDataManager: DataManager) {

    companion object {
        const val TYPE_COMMENT = 0
        const val TYPE_LEARNER = 1
    }

    /**
     * Inflated with no parent, then handed to the dialog in initWindow; the same view is reused on
     * every show.
     */
    private val view  : View = LayoutInflater.from(context).inflate(R.layout.dialog_delete_custom, null, false)
    private val dialog      = Dialog(context)

    private fun onConfirmClicked(v: View) {
        dialog.dismiss()
        clickListener.onDeleteConfirmed()
    }

    private fun onCancelClicked(v: View) {
        dialog.dismiss()
    }

    interface DeleteListener {
        fun onDeleteConfirmed()
    }

    private lateinit var clickListener: DeleteListener

    fun setClickListener(clickListener: DeleteListener) {
        this.clickListener = clickListener
    }

    /**
     * Runs after the two property initializers above, so view and dialog already exist when
     * initWindow uses them.
     */
    init {
        initWindow()
    }

    fun initWindow() {
        with(dialog) {
            // Android requires requestFeature before content is added, so this has to stay ahead
            // of setContentView.
            window!!.requestFeature(Window.FEATURE_NO_TITLE)
            window!!.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN)
            window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            setContentView(view)
            // The dialog cannot be dismissed with back or an outside tap, so it closes only
            // through the two buttons.
            setCancelable(false)
        }
    }

    fun bindClicks() {
        view.findViewById<RelativeLayout>(ViewIds.btnConfirm).setOnClickListener(this::onConfirmClicked)
        view.findViewById<RelativeLayout>(ViewIds.btnCancel).setOnClickListener(this::onCancelClicked)
    }

    /**
     * A type other than the two constants leaves the title and message as they were and updates
     * only the button labels.
     */
    fun bindText(type: Int) {
        when(type) {
            TYPE_COMMENT -> {
                view.findViewById<TextViewCustom>(ViewIds.tvTitle).text = mDataManager.getDict("delete_comment")
                view.findViewById<TextViewCustom>(ViewIds.tvMessage).text = mDataManager.getDict("are_you_sure_to_delete_this_comment")
            }
            TYPE_LEARNER -> {
                // The lowercased "learner" word is put into the format's placeholder; for example,
                // a format "Remove %s?" and the word "Learner" give "Remove learner?".
                val format = mDataManager.getDict("confirm_remove_xx")
                val text   = mDataManager.getDict("learner").lowercase()
                view.findViewById<TextViewCustom>(ViewIds.tvTitle).text = format.format(text)
                view.findViewById<TextViewCustom>(ViewIds.tvMessage).visibility = View.GONE
            }
        }
        view.findViewById<TextViewCustom>(ViewIds.tvConfirm).text  = mDataManager.getDict("confirm")
        view.findViewById<TextViewCustom>(ViewIds.tvCancel).text  = mDataManager.getDict("cancel")

    }
    fun showDialog(type: Int, clickListener: DeleteListener) {
        this.bindText(type)
        this.bindClicks()
        // The listener is stored before show, so a click cannot reach clickListener before it has
        // been set.
        this.setClickListener(clickListener)
        dialog.show()
    }


}
