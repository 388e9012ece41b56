/*
 * Checks for an available active network and, when asked, shows a request error dialog if there is
 * none.
 */
package com.talsazo.hrd.util

import android.app.Activity
import android.content.Context
import android.net.ConnectivityManager
import com.talsazo.hrd.custom.dialog.custom.RequestErrorDialog
import com.talsazo.hrd.data.DataManager

object NetworkHelper {
    /** The object itself, for callers that read it Java-style. */
    val instance: NetworkHelper get() = this

    fun checkNetworkAvailable(activity: Activity, isShow:Boolean, dataManager: DataManager):Boolean{
        val connectivityManager = activity.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // activeNetworkInfo is null when there is no default network, which counts as offline
        // here.
        val activeNetworkInfo = connectivityManager.activeNetworkInfo
        if (activeNetworkInfo != null && activeNetworkInfo.isAvailable) {
            return true
        } else {
            if (isShow){
                // Shown only when isShow is true; the result is false either way.
                RequestErrorDialog(activity, dataManager).show(999)
            }
            return false
        }
    }
}
