package com.talsazo.hrd.util

import android.app.Activity
import com.talsazo.hrd.data.DataManager

/** Whether the device is online; see [NetworkHelper.checkNetworkAvailable]. */
object NetworkUtil {
    fun checkNetworkAvailable(activity: Activity, isShow: Boolean, dataManager: DataManager): Boolean =
        NetworkHelper.checkNetworkAvailable(activity, isShow, dataManager)
}
