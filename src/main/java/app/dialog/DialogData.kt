/*
 * Immutable text content for a dialog; either button label may be null.
 */
package app.dialog

data class DialogData(
        val title: String,
        val message: String,
        val positiveButtonText: String?,
        val negativeButtonText: String?)
