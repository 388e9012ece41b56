package callbacks

/**
 * Callbacks of an exam's result page.
 */
class ExamCallbacks {

    /** The summary button of the exam's condition row was tapped. */
    interface ExamAdapterListener {
        fun onSummaryClick()
    }
}
