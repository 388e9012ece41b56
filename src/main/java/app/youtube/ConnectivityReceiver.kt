/*
 * Runs one of two callbacks on each broadcast, chosen by NetworkUtils.isConnected; both start as
 * no-ops and only the online one can be replaced.
 */
package app.youtube

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

class ConnectivityReceiver : BroadcastReceiver() {
    private var onOfflineAction: () -> Unit = {}
    private var onOnlineAction: () -> Unit = {}

    fun setOnOnlineAction(onlineAction: () -> Unit) {
        onOnlineAction = onlineAction
    }

    override fun onReceive(context: Context, intent: Intent) {
        if (NetworkUtils.isConnected(context)) onOnlineAction()
        else onOfflineAction()
    }
}
