package com.talsazo.hrd.custom.dialog.custom

import android.content.Context
import com.talsazo.hrd.data.DataManager

/**
 * "Submit the test? You cannot edit after confirming." ([ExamConfirmDialog2] in its submit
 * state, with no unanswered questions). Confirming reports [Listener.onOption] with the option
 * given to [show]; cancel only closes it. [from] names the calling screen.
 */
class DialogConfirmCustom(context: Context, dataManager: DataManager, from: String) {
    private val dialog = ExamConfirmDialog2(context, dataManager)

    interface Listener {
        fun onOption(id: Int)
    }

    fun show(option: Int, listener: Listener) {
        dialog.showDialog(ExamConfirmDialog2.WARNING_END, option, object : ExamConfirmDialog2.ExamConfirmListener {
            override fun onPrimaryAction(index: Int) {}
            override fun onSecondaryAction(first: Int, second: Int) = listener.onOption(second)
        }, HashMap())
    }

    fun dismissIfShowing() = dialog.dismissIfShowing()
}
