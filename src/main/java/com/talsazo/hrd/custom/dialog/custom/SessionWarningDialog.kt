/*
 * Warns that some sessions are fully reserved, based on an enrollment error response. showWarning
 * fills the OK label and a bulleted session list, stores the listener, wires the OK button and
 * then shows the dialog. OK closes the dialog and then notifies the listener. The window is
 * configured once in init, and the dialog cannot be cancelled by a back press or an outside touch.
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
import com.talsazo.hrd.data.model.response.error.EnrollSessionErrorResponse
import com.talsazo.kha.R

class SessionWarningDialog(
    private val context: Context,
    private val mDataManager: DataManager
) {
    private val dialog = Dialog(context)
    private val view: View = LayoutInflater.from(context).inflate(R.layout.dialog_session_warning_custom, null, false)
    /**
     * May stay null, in which case OK only closes the dialog.
     */
    private var listener: SessionWarningListener? = null

    init {
        setupWindow()
    }

    fun setupWindow() {
        dialog.window!!.requestFeature(Window.FEATURE_NO_TITLE)
        dialog.window!!.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN)
        dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog.setContentView(view)
        dialog.setCancelable(false)
    }

    private fun populateSessions(response: EnrollSessionErrorResponse) {
        view.findViewById<TextViewCustom>(ViewIds.tvOk).text = mDataManager.getDict("ok")

        var sessions = ""
        // Each session becomes one bullet line, so sessions A and B give "• A\n• B\n" with a
        // trailing newline; an empty list leaves the text blank.
        response.session_fully_reserved_list.forEach {
            sessions += String.format("• %s\n", it.name)
        }
        view.findViewById<TextViewCustom>(ViewIds.tvSessionList).text = sessions
    }

    /**
     * Takes the clicked view so that the method reference matches the click-listener signature.
     */
    private fun onCloseClick(v: View) {
        dialog.dismiss()
        listener?.onWarningClosed()
    }

    fun bindClickListeners() {
        view.findViewById<RelativeLayout>(ViewIds.btnOk).setOnClickListener(this::onCloseClick)
    }

    fun setListener(listener: SessionWarningListener?) {
        this.listener = listener
    }

    fun showWarning(
        mSessionError: EnrollSessionErrorResponse,
        listener: SessionWarningListener?
    ) {
        populateSessions(mSessionError)
        setListener(listener)
        bindClickListeners()

        dialog.show()
    }

    interface SessionWarningListener {
        fun onWarningClosed()
    }
}
