/*
 * Turns HTTP status codes and network exceptions from remote calls into reactions on the screen.
 * The numbers are declared as constants. onAlertError reacts to a status code in one of two ways:
 * on 401 it logs the user out and restarts navigation, and on the other listed codes it shows a
 * RequestErrorDialog. onThrowableException handles a timeout by closing the current Activity.
 */
package com.talsazo.hrd.data.remote

import android.app.Activity
import android.widget.Toast
import com.talsazo.hrd.BaseApplication
import com.talsazo.hrd.BuildConfig
import com.talsazo.hrd.custom.dialog.custom.RequestErrorDialog
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.ui.landing.splashscreen.SplashScreenActivity
import com.talsazo.hrd.ui.main.cloudemy.CloudemyActivity
import java.net.SocketTimeoutException

object ServiceResult {
    /**
     * Has the same value as Error_401, so a 401 matches both names and reaches the logout branch
     * in onAlertError.
     */
    const val START_AUTO_LOGOUT = 401
    const val NO_INTERNET = 999
    const val Error_400 = 400
    const val Error_401 = 401
    const val Error_402 = 402
    const val Error_403 = 403
    const val Error_404 = 404
    const val Error_405 = 405
    const val Error_406 = 406
    const val Error_409 = 409
    const val Error_410 = 410
    const val Error_412 = 412
    const val Error_423 = 423
    const val Error_498 = 498
    const val Error_500 = 500
    const val Error_502 = 502
    const val Error_504 = 504
    const val MAINTENANCE = 998
    const val Error_404_UNPUBLISH = 997
    /**
     * IntRange includes both ends: success covers 200 through 299 and error covers 400 through
     * 500, so 204 is a success while 502 is in neither range.
     */
    val success = IntRange(200, 299)
    val error = IntRange(400, 500)

    const val Success_200 = 200
    const val Success_201 = 201
    const val Success_202 = 202
    const val Success_204 = 204

    /**
     * Only a SocketTimeoutException gets a reaction here: a long toast, then the given activity is
     * finished. Any other throwable is ignored.
     */
    fun onThrowableException(activity: Activity, throwable: Throwable) {
        when (throwable) {
            is SocketTimeoutException -> {
                Toast.makeText(activity, "Time Out!!", Toast.LENGTH_LONG).show()
                activity.finish()
            }
        }
    }

    fun onAlertError(activity: Activity, code: Int, mDataManager: DataManager) {
        when (code) {
            // Codes missing from this list, such as 402, 409 or 998, fall through the when and
            // produce neither a dialog nor a logout.
            Error_401, Error_400, Error_403, Error_404, Error_500, Error_502, Error_504 -> {
                // An expired session logs the user out and restarts at the entry screen
                if (code == START_AUTO_LOGOUT) {
                    // The login flag and the tokens are cleared before navigating, and the
                    // component held on BaseApplication is set to null.
                    mDataManager.saveAccessLogin(false)
                    mDataManager.saveAccessAndRefreshToken(null)
                    val app = activity.application as BaseApplication
                    app.component = null

                    // The two named lite flavors also clear their stored base URL path and open
                    // CloudemyActivity. Every other flavor restarts at SplashScreenActivity.
                    if (code == START_AUTO_LOGOUT && (BuildConfig.FLAVOR == "talsazoLitePackageFlavor" || BuildConfig.FLAVOR == "conicleLitePackage5Flavor")) {
                        mDataManager.clearLitePackageBaseUrlPath()
                        CloudemyActivity.start(activity)
                    } else
                        SplashScreenActivity.start(activity)

                } else
                    RequestErrorDialog(activity, mDataManager).show(code)
            }
        }
    }
}
