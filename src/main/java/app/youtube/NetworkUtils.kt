package app.youtube

import android.content.Context
import android.net.ConnectivityManager

/**
 * Whether the device has a connected network right now (read from ConnectivityManager on each call).
 */
object NetworkUtils {
    @Suppress("DEPRECATION")
    fun isConnected(context: Context): Boolean {
        val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
            ?: return false
        return manager.activeNetworkInfo?.isConnected == true
    }
}
