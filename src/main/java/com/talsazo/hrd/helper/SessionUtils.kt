/*
 * Session helpers: device Android ID lookup, session id extraction from Set-Cookie headers with
 * saving through DataManager, and a window fade transition.
 */
package com.talsazo.hrd.helper

import android.content.Context
import android.provider.Settings
import android.transition.Fade
import android.transition.Transition
import com.talsazo.hrd.data.DataManager
import okhttp3.Headers

object SessionUtils {
    /** The object itself, for callers that read it Java-style. */
    val instance: SessionUtils get() = this


    fun getAndroidId(context: Context): String {
        return Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID)
    }

    fun extractSessionId(response: Headers, mDataManager: DataManager): String {
        // Parts containing sessionid are checked in header order; the return inside these inline
        // lambdas leaves the function at the first match.
        response.toMultimap()["Set-Cookie"]?.run {
            asSequence()
                .filter { cookie -> cookie.contains("sessionid") }
                .forEach { setCookie ->
                    setCookie.split(";").filter { it.contains("sessionid") }
                        .run {
                            firstOrNull()?.run {
                                // The trimmed value is not used; the untrimmed part is split below
                                trim()
                                // For sessionid=abc the second =-separated piece, abc, is saved
                                // and then returned.
                                mDataManager.saveSessionId(split("=")[1])
                                return split("=")[1]
                            }
                        }
                }
        }

        // Reached with no Set-Cookie header or no sessionid part.
        return ""
    }

    fun createFadeTransition(): Transition = Fade().apply {
        // Bar backgrounds are excluded so they don't fade with the content.
        excludeTarget(android.R.id.navigationBarBackground, true)
        excludeTarget(android.R.id.statusBarBackground, true)
    }
}
