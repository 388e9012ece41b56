/*
 * Turns HTTP status codes into user actions: an error dialog, or a logout that clears preferences
 * and opens login or domain selection.
 */
package app.theme

import android.app.Activity
import app.config2.PrefsStore
import app.dialog2.ErrorDialog
import app.dictionary.Dictionary
import navigation.Facade

class ErrorHandler(
    private val flavor: String,
    private val pref: PrefsStore,
    private val dictionary: Dictionary,
    private val facade: Facade
) {

    companion object {
        // HTTP status code success, error range
        private val range = (200..299)
        private val errorRange = (400..500)
    }

    fun handleHttpError(activity: Activity, code: Int) {
        when (code) {
            // Each listed code shows a new ErrorDialog for that code, and any code not listed in
            // this when is ignored.
            400, 403, 404, 500, 504, 999 -> {
                val errorDialog = ErrorDialog(
                    activity,
                    flavor,
                    pref,
                    dictionary,
                    facade
                )
                errorDialog.showError(
                    code
                )
            }
            401, 997 -> {
                // Both 401 and 997 mark the user as logged out and clear the stored preferences
                // before navigating.
                pref.putBooleanSync("access_login", false)
                pref.clear()
                // Only a 401 in the two named flavors removes the stored domain and opens domain
                // selection instead of login; 997 always goes to login.
                if (code == 401) {
                    if (flavor == "talsazoLitePackageFlavor" || flavor == "conicleLitePackage5Flavor") {
                        pref.remove("LITE_PACK_PREF_KEY_DOMAIN")
                        facade.openDomainSelection(activity)
                        return
                    }
                }
                facade.openLogin(activity)
            }
            else -> {
                // NO-OP
            }
        }
    }
}
