package app.connectivity

import android.content.Context
import android.net.ConnectivityManager
import com.talsazo.core.utils.network.NoConnectivityException
import okhttp3.Interceptor
import okhttp3.Response

/**
 * Fails a call before it goes out when the device has no connected network, with
 * NoConnectivityException, which the screens show as the no-internet error (999).
 */
class NetworkConnectivityInterceptor(private val context: Context) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        if (!isConnected()) throw NoConnectivityException()
        return chain.proceed(chain.request())
    }

    @Suppress("DEPRECATION")
    private fun isConnected(): Boolean {
        val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
            ?: return true
        return manager.activeNetworkInfo?.isConnected == true
    }
}
