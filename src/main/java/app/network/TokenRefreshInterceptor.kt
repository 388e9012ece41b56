package app.network

import app.config2.PrefsStore
import app.config2.SemanticColorDecrypter
import com.talsazo.hrd.data.model.request.RefreshTokenRequest
import com.talsazo.hrd.data.remote.service.AuthService
import java.io.IOException
import java.net.HttpURLConnection
import okhttp3.Interceptor
import okhttp3.Response

/**
 * On a 401 the stored refresh token is traded for a new token pair (auth/account/refreshtoken,
 * on the client without session interceptors). When that succeeds, both tokens are stored
 * (encrypted) and the request is sent once more with the new access token. Without a refresh
 * token, or when the refresh fails, the 401 goes back to the caller.
 */
class TokenRefreshInterceptor(
    private val prefsStore: PrefsStore,
    private val authService: AuthService,
) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val response = chain.proceed(request)
        if (response.code != HttpURLConnection.HTTP_UNAUTHORIZED) return response

        val refreshToken = SemanticColorDecrypter.decryptValue(prefsStore.getString("refresh_token", "")).orEmpty()
        if (refreshToken.isBlank()) return response

        val token = try {
            val refreshed = authService.callJwtRefreshToken(RefreshTokenRequest(refreshToken)).execute()
            if (refreshed.isSuccessful) refreshed.body()?.data else null
        } catch (e: IOException) {
            null
        } ?: return response

        prefsStore.putString("access_token", SemanticColorDecrypter.decryptKey(token.access_token) ?: "")
        prefsStore.putString("refresh_token", SemanticColorDecrypter.decryptKey(token.refresh_token) ?: "")
        response.close()
        return chain.proceed(
            request.newBuilder().header("Authorization", "Bearer ${token.access_token}").build()
        )
    }
}
