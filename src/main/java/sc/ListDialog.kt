package sc

/**
 * Holder of the profile form's answer callback: the form rows report each changed answer
 * (a String, null when cleared, or a CountExperience) under the field's key.
 */
interface ListDialog {
    interface ListDialogListener {
        fun onAnswerChanged(key: String, value: Any?)
    }
}
