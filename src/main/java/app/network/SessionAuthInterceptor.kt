package app.network

import app.config2.PrefsStore
import app.config2.SemanticColorDecrypter
import okhttp3.Interceptor
import okhttp3.Response

/**
 * Signs each request with the stored session: "Authorization: Bearer <access token>" and the
 * "X-CSRFToken" header. Both values are kept encrypted in the store. A header the call already
 * carries (a service's @Header("X-CSRFToken")) is left as it is, and an empty value adds nothing.
 */
class SessionAuthInterceptor(private val prefsStore: PrefsStore) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val builder = request.newBuilder()
        val accessToken = SemanticColorDecrypter.decryptValue(prefsStore.getString("access_token", "")).orEmpty()
        if (accessToken.isNotBlank() && request.header("Authorization") == null) {
            builder.header("Authorization", "Bearer $accessToken")
        }
        val csrfToken = SemanticColorDecrypter.decryptValue(prefsStore.getString("csrftoken", "")).orEmpty()
        if (csrfToken.isNotBlank() && request.header("X-CSRFToken") == null) {
            builder.header("X-CSRFToken", csrfToken)
        }
        return chain.proceed(builder.build())
    }
}
