package com.talsazo.hrd.custom.dialog.custom

import android.content.Context
import com.talsazo.hrd.data.DataManager

/**
 * Warns that questions are unanswered before moving between test sections ([ExamConfirmDialog2]).
 * The traversal mode (1 next, 2 previous, 3 skip, 4 submit) picks the texts; going on reports
 * [Listener.loadSection] with the mode and the target section, cancelling reports
 * [Listener.onSectionChanged] with the mode so the screen can resume where it was.
 */
class DialogExamWarningCustom(context: Context, dataManager: DataManager) {
    private val dialog = ExamConfirmDialog2(context, dataManager)

    interface Listener {
        fun loadSection(traversalMode: Int, sectionId: Int)
        fun onSectionChanged(traversalMode: Int)
    }

    /** [unanswered] maps a section number to its unanswered question numbers. */
    fun loadWarnings(
        traversalMode: Int,
        sectionId: Int,
        listener: Listener,
        unanswered: HashMap<String, ArrayList<String>>,
    ) {
        dialog.showDialog(traversalMode, sectionId, object : ExamConfirmDialog2.ExamConfirmListener {
            override fun onPrimaryAction(index: Int) = listener.onSectionChanged(index)
            override fun onSecondaryAction(first: Int, second: Int) = listener.loadSection(first, second)
        }, unanswered)
    }

    fun dismissIfShowing() = dialog.dismissIfShowing()
}
