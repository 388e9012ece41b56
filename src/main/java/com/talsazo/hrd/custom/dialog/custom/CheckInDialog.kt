/*
 * Shows a non-cancelable, title-less dialog reporting the outcome of a check-in or check-out,
 * using one reused inflated layout. The caller picks one of seven integer states; `bindState` sets
 * the icon, title, optional message and the close control's text from that state, with texts
 * looked up through `getDict` on `mDataManager`. The close control's handler dismisses the dialog
 * and then reports success or failure to a `ClickListener`. `show` runs these steps in order
 * (bind, store listener, display), so the listener is in place before any tap can reach a handler.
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
import android.widget.TextView
import com.talsazo.core.view.ButtonCustom
import com.talsazo.core.view.TextViewCustom
import com.talsazo.hrd.ViewIds
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.extension.setTextColorHex
import com.talsazo.hrd.util.DateTimeHelper
import com.talsazo.kha.R

/**
 * Wraps one platform `Dialog` and one inflated view tree for its whole life, so every `show`
 * rebinds the same views rather than inflating new ones.
 */
class CheckInDialog(private val context: Context, private val mDataManager: DataManager) {
    private val dialog: Dialog = Dialog(context)
    /**
     * Inflated with a null parent, so layout params come only from the dialog window once
     * `setupWindow` sets it as content.
     */
    private val rootView: View =
        LayoutInflater.from(context).inflate(R.layout.dialog_warning_custom, null, false)
    /**
     * Must be assigned before the close control is tapped, since every handler calls it and
     * reading an unassigned `lateinit` property throws; `show` assigns it before displaying.
     */
    private lateinit var clickListener: ClickListener

    /**
     * States are plain ints checked by equality in `bindState`, so any other value matches no
     * branch.
     */
    companion object {
        private const val stateCheckInFailed = 0
        private const val stateCheckIn = 1
        private const val stateCheckOut = 2
        private const val stateAlreadyCheckIn = 3
        private const val stateAlreadyCheckOut = 4
        private const val stateError = 5
        private const val stateCheckOutFailed = 6

        /**
         * The getters hand these private values to callers, who pass them back into `show`.
         */
        fun getCheckInFailedState(): Int {
            return stateCheckInFailed
        }

        fun getCheckInState(): Int {
            return stateCheckIn
        }

        fun getCheckOutState(): Int {
            return stateCheckOut
        }

        fun getAlreadyCheckInState(): Int {
            return stateAlreadyCheckIn
        }

        fun getAlreadyCheckOutState(): Int {
            return stateAlreadyCheckOut
        }

        fun getCheckOutFailedState(): Int {
            return stateCheckOutFailed
        }
    }

    /**
     * Runs at construction because window features must be requested before content is set, which
     * `setupWindow` does last.
     */
    init {
        setupWindow()
    }

    // Called when the dialog is closed: success states and failure states report separately.
    interface ClickListener {
        fun onDismissedAfterSuccess()
        fun onDismissedAfterFailure()
    }

    fun setClickListener(clickListener: ClickListener) {
        this.clickListener = clickListener
    }

    /**
     * Runs once from `init`; a second call would request a feature after the content view is
     * already in place, which the platform rejects.
     */
    fun setupWindow() {
        dialog.window!!.requestFeature(Window.FEATURE_NO_TITLE)
        dialog.window!!.setFlags(
            WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN
        )
        // The transparent background lets the layout's own shape and margins show instead of the
        // default dialog frame.
        dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog.setContentView(rootView)
        // Back presses and outside taps do not close it, so it only closes through one of the
        // handlers below, each of which notifies the listener.
        dialog.setCancelable(false)
    }

    /**
     * Because the view tree is reused, the shared controls are reset first, and then exactly one
     * branch fills in state-specific views. With an unknown state only the reset runs, so the
     * icon, title, message and click handler from the previous bind remain.
     */
    fun bindState(state: Int, message: String) {
        val btnCancel: TextViewCustom = rootView.findViewById(ViewIds.tvSubmit2)
        val btnNext: ButtonCustom = rootView.findViewById(ViewIds.btnSubmit)

        // Only the text-style close control is used; the primary button and the close layout stay
        // hidden in every state.
        btnCancel.visibility = View.VISIBLE
        btnNext.visibility = View.GONE
        rootView.findViewById<View>(ViewIds.layoutClose).visibility = View.GONE
        btnCancel.setTextColorHex("#A9A9A9")
        if (state == stateCheckIn) {
            rootView.findViewById<ImageView>(ViewIds.ivIcon)
                .setImageResource(R.drawable.ic_v2_check_in)
            rootView.findViewById<TextViewCustom>(ViewIds.tvTitle).text =
                mDataManager.getDict("check_in_complete")
            // For the two success states, a non-empty message is passed through `toUtcDateString`
            // and then `formatDateTimeLocale`, and the result is wrapped in parentheses: a
            // formatted value X shows as "(X)". An empty message hides the line, so no empty
            // parentheses appear.
            if (message.isNotEmpty()) {
                val resultStr = DateTimeHelper.toUtcDateString(message)
                rootView.findViewById<TextViewCustom>(ViewIds.tvMessage).visibility =
                    View.VISIBLE
                rootView.findViewById<TextView>(ViewIds.tvMessage).text =
                    "(%s)".format(DateTimeHelper.formatDateTimeLocale(resultStr))
            } else {
                rootView.findViewById<TextViewCustom>(ViewIds.tvMessage).visibility =
                    View.GONE
            }
            rootView.findViewById<TextViewCustom>(ViewIds.tvSubmit2).text =
                mDataManager.getDict("close")
            rootView.findViewById<View>(ViewIds.viewFooter).visibility = View.VISIBLE
            // `setOnClickListener` replaces the handler set by an earlier bind, so only the
            // current state's handler runs.
            rootView.findViewById<TextViewCustom>(ViewIds.tvSubmit2)
                .setOnClickListener { onCheckInClicked(it) }
        } else if (state == stateCheckOut) {
            rootView.findViewById<ImageView>(ViewIds.ivIcon)
                .setImageResource(R.drawable.ic_v2_check_in)
            rootView.findViewById<TextViewCustom>(ViewIds.tvTitle).text =
                mDataManager.getDict("check_out_complete")
            if (message.isNotEmpty()) {
                val resultStr = DateTimeHelper.toUtcDateString(message)
                rootView.findViewById<TextViewCustom>(ViewIds.tvMessage).visibility =
                    View.VISIBLE
                rootView.findViewById<TextView>(ViewIds.tvMessage).text =
                    "(%s)".format(DateTimeHelper.formatDateTimeLocale(resultStr))
            } else {
                rootView.findViewById<TextViewCustom>(ViewIds.tvMessage).visibility =
                    View.GONE
            }
            rootView.findViewById<TextViewCustom>(ViewIds.tvSubmit2).text =
                mDataManager.getDict("close")
            rootView.findViewById<View>(ViewIds.viewFooter).visibility = View.VISIBLE
            rootView.findViewById<TextViewCustom>(ViewIds.tvSubmit2)
                .setOnClickListener { onCheckOutClicked(it) }
        } else if (state == stateAlreadyCheckIn) {
            rootView.findViewById<ImageView>(ViewIds.ivIcon)
                .setImageResource(R.drawable.ic_v2_check_in)
            rootView.findViewById<TextViewCustom>(ViewIds.tvTitle).text =
                mDataManager.getDict("already_check_in")
            rootView.findViewById<TextViewCustom>(ViewIds.tvMessage).visibility =
                View.GONE
            rootView.findViewById<TextViewCustom>(ViewIds.tvSubmit2).text =
                mDataManager.getDict("close")
            rootView.findViewById<View>(ViewIds.viewFooter).visibility = View.VISIBLE
            rootView.findViewById<TextViewCustom>(ViewIds.tvSubmit2)
                .setOnClickListener { onAlreadyCheckInClicked(it) }
        } else if (state == stateAlreadyCheckOut) {
            rootView.findViewById<ImageView>(ViewIds.ivIcon)
                .setImageResource(R.drawable.ic_v2_check_in)
            rootView.findViewById<TextViewCustom>(ViewIds.tvTitle).text =
                mDataManager.getDict("already_check_out")
            rootView.findViewById<TextViewCustom>(ViewIds.tvMessage).visibility =
                View.GONE
            rootView.findViewById<TextViewCustom>(ViewIds.tvSubmit2).text =
                mDataManager.getDict("close")
            rootView.findViewById<View>(ViewIds.viewFooter).visibility = View.VISIBLE
            rootView.findViewById<TextViewCustom>(ViewIds.tvSubmit2)
                .setOnClickListener { onAlreadyCheckOutClicked(it) }
        } else if (state == stateCheckInFailed) {
            rootView.findViewById<ImageView>(ViewIds.ivIcon).setImageResource(R.drawable.ic_cancel)
            rootView.findViewById<TextViewCustom>(ViewIds.tvTitle).text =
                mDataManager.getDict("check_in_failed")
            // In the failure states, `message` is a dictionary key rather than display text;
            // whatever `getDict` returns for it becomes the message.
            rootView.findViewById<TextViewCustom>(ViewIds.tvMessage).text =
                mDataManager.getDict(message)
            rootView.findViewById<TextViewCustom>(ViewIds.tvMessage).visibility =
                View.VISIBLE
            rootView.findViewById<TextViewCustom>(ViewIds.tvSubmit2).text =
                mDataManager.getDict("close")
            rootView.findViewById<View>(ViewIds.viewFooter).visibility = View.VISIBLE
            rootView.findViewById<TextViewCustom>(ViewIds.tvSubmit2)
                .setOnClickListener { onCheckInFailedClicked(it) }
        } else if (state == stateError) {
            rootView.findViewById<ImageView>(ViewIds.ivIcon).setImageResource(R.drawable.ic_cancel)
            rootView.findViewById<TextViewCustom>(ViewIds.tvTitle).text =
                mDataManager.getDict(message)
            rootView.findViewById<TextViewCustom>(ViewIds.tvMessage).visibility =
                View.GONE
            rootView.findViewById<TextViewCustom>(ViewIds.tvSubmit2).text =
                mDataManager.getDict("close")
            rootView.findViewById<View>(ViewIds.viewFooter).visibility = View.VISIBLE
            rootView.findViewById<TextViewCustom>(ViewIds.tvSubmit2)
                .setOnClickListener { onErrorClicked(it) }
        } else if (state == stateCheckOutFailed) {
            rootView.findViewById<ImageView>(ViewIds.ivIcon)
                .setImageResource(R.drawable.ic_cancel)
            rootView.findViewById<TextViewCustom>(ViewIds.tvTitle).text =
                mDataManager.getDict("check_out_failed")
            rootView.findViewById<TextViewCustom>(ViewIds.tvMessage).text =
                mDataManager.getDict(message)
            rootView.findViewById<TextViewCustom>(ViewIds.tvMessage).visibility =
                View.VISIBLE
            rootView.findViewById<TextViewCustom>(ViewIds.tvSubmit2).text =
                mDataManager.getDict("close")
            rootView.findViewById<View>(ViewIds.viewFooter).visibility = View.VISIBLE
            rootView.findViewById<TextViewCustom>(ViewIds.tvSubmit2)
                .setOnClickListener { onCheckOutFailedClicked(it) }
        }
    }

    /**
     * The default empty `message` suits states that show no message, and in the success states it
     * hides the time line.
     */
    fun show(
        state: Int,
        message: String = "",
        clickListener: ClickListener
    ) {
        // Binding comes before `dialog.show()` so the dialog never appears with the previous
        // state's content.
        bindState(state, message)
        setClickListener(clickListener)
        dialog.show()
    }

    /**
     * Each handler dismisses before notifying, so the listener sees a closed dialog and may call
     * `show` again. The check-in, check-out and both "already" handlers all report success.
     */
    private fun onCheckInClicked(view: View) {
        dialog.dismiss()
        clickListener.onDismissedAfterSuccess()
    }

    private fun onCheckOutClicked(view: View) {
        dialog.dismiss()
        clickListener.onDismissedAfterSuccess()
    }

    private fun onAlreadyCheckInClicked(view: View) {
        dialog.dismiss()
        clickListener.onDismissedAfterSuccess()
    }

    private fun onAlreadyCheckOutClicked(view: View) {
        dialog.dismiss()
        clickListener.onDismissedAfterSuccess()
    }

    /**
     * Both failure states and the error state report failure, giving the listener only two
     * outcomes to handle.
     */
    private fun onCheckInFailedClicked(view: View) {
        dialog.dismiss()
        clickListener.onDismissedAfterFailure()
    }

    private fun onCheckOutFailedClicked(view: View) {
        dialog.dismiss()
        clickListener.onDismissedAfterFailure()
    }

    /**
     * Reached only through `bindState` with the error state value. No companion getter returns
     * that value, so callers must pass it directly.
     */
    private fun onErrorClicked(view: View) {
        dialog.dismiss()
        clickListener.onDismissedAfterFailure()
    }

}
