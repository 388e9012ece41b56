package com.talsazo.core.utils.extension

import android.app.Activity
import androidx.appcompat.app.AlertDialog
import com.google.android.material.snackbar.Snackbar

// Short messages at the bottom of the screen. The number the screens pass is a Snackbar duration
// (LENGTH_SHORT -1, LENGTH_LONG 0, LENGTH_INDEFINITE -2); an action label adds a button that
// runs the action (or just closes the message when there is none). All forward to showSnackbar.

fun Activity.showMessageDialog(
    message: String,
    time: Int = Snackbar.LENGTH_LONG,
    neutralText: String? = null,
    action1Text: String? = null,
    action1Handle: (() -> Unit)? = null,
    onNeutral: (() -> Unit)? = null,
) = showSnackbar(message, time, action1Text ?: neutralText, action1Handle ?: onNeutral)

fun Activity.showMessage(
    message: String,
    time: Int = Snackbar.LENGTH_LONG,
    actionLabel: String? = null,
    actionFunction: (() -> Unit)? = null,
) = showSnackbar(message, time, actionLabel, actionFunction)

fun showAlert(
    activity: Activity,
    message: String,
    time: Int = Snackbar.LENGTH_LONG,
    actionText: String? = null,
    action: (() -> Unit)? = null,
) = activity.showSnackbar(message, time, actionText, action)

/** [description] as the message; a [title] becomes the button label. */
fun Activity.showAlertDialog(
    title: String? = null,
    description: String,
    type: Int = Snackbar.LENGTH_LONG,
) = showSnackbar(description, type, title)

/**
 * A dialog explaining why a permission is needed, with a button to this app's settings
 * ([positive]) and one that closes it ([negative]).
 */
fun Activity.showPermissionSettings(title: String, message: String, positive: String, negative: String) {
    AlertDialog.Builder(this)
        .setTitle(title)
        .setMessage(message)
        .setPositiveButton(positive) { dialog, _ ->
            dialog.dismiss()
            openAppSettings()
        }
        .setNegativeButton(negative) { dialog, _ -> dialog.dismiss() }
        .show()
}
