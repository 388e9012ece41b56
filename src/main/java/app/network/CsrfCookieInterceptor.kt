package app.network

import app.config2.PrefsStore
import app.config2.SemanticColorDecrypter
import okhttp3.Interceptor
import okhttp3.Response

/**
 * Keeps the CSRF token the server hands out: the value of a "csrftoken=..." Set-Cookie header of
 * any response is stored (encrypted) under "csrftoken", where SessionAuthInterceptor reads it. A
 * response without that cookie leaves the stored token as it was.
 */
class CsrfCookieInterceptor(private val prefsStore: PrefsStore) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val response = chain.proceed(chain.request())
        response.headers("Set-Cookie")
            .flatMap { it.split(";") }
            .map { it.trim() }
            .lastOrNull { it.startsWith("csrftoken=") }
            ?.substringAfter("=")
            ?.takeIf { it.isNotEmpty() }
            ?.let { prefsStore.putString("csrftoken", SemanticColorDecrypter.decryptKey(it) ?: "") }
        return response
    }
}
