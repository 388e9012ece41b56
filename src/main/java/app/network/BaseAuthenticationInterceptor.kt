package app.network

import app.config2.SemanticColorDecrypter
import app.preferences.PreferenceStore
import okhttp3.Interceptor
import okhttp3.Response

/**
 * The auth interceptor of the clients RetrofitFactory builds: adds "Authorization: Bearer <access
 * token>" and "X-CSRFToken" from the encrypted values in the preference store, unless the request
 * already carries that header or the value is empty.
 */
class BaseAuthenticationInterceptor(private val preferenceStore: PreferenceStore) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val builder = request.newBuilder()
        val accessToken = SemanticColorDecrypter.decryptValue(preferenceStore.getString("access_token", "")).orEmpty()
        if (accessToken.isNotBlank() && request.header("Authorization") == null) {
            builder.header("Authorization", "Bearer $accessToken")
        }
        val csrfToken = SemanticColorDecrypter.decryptValue(preferenceStore.getString("csrftoken", "")).orEmpty()
        if (csrfToken.isNotBlank() && request.header("X-CSRFToken") == null) {
            builder.header("X-CSRFToken", csrfToken)
        }
        return chain.proceed(builder.build())
    }
}
