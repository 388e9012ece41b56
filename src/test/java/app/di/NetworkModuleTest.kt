/*
 * Makes real OMService calls from Koin against replies queued through the AppTest base, then
 * checks the recorded requests. Each test first sets the session state, either tokens in the
 * DataManager or the device's network state. It then makes the call and compares headers, paths
 * and stored values.
 */
package app.di

import android.content.Context
import android.net.ConnectivityManager
import com.talsazo.core.utils.network.NoConnectivityException
import com.talsazo.hrd.AppTest
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.success.login.JwtDataToken
import com.talsazo.hrd.data.remote.service.OMService
import okhttp3.mockwebserver.MockResponse
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.koin.core.context.GlobalContext
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * Every call of the Koin services goes through NetworkModule's session client: the stored access
 * token and the CSRF cookie the server set are sent, an expired token is refreshed once, and no
 * call leaves the device offline.
 */
class NetworkModuleTest : AppTest() {
    private val profile = """{"status_code":200,"data":{"id":7,"username":"somchai"}}"""
    /**
     * These are getters, so each test reads the Koin instances that are current when it runs.
     */
    private val dataManager get() = GlobalContext.get().get<DataManager>()
    private val om get() = GlobalContext.get().get<OMService>()

    @Test
    fun callsCarryTheSessionTokenAndTheCsrfCookieTheServerSet() {
        dataManager.saveAccessAndRefreshToken(JwtDataToken("AT-1", "RT-1", 7))
        // Every profile call gets this reply, which also sets the CSRF cookie.
        respondWith("/om/account/detail") {
            MockResponse().setHeader("Set-Cookie", "csrftoken=CSRF-2; Path=/; SameSite=Lax").setBody(profile)
        }
        assertEquals(200, om.callOmProfileDetail().blockingGet().code())
        assertEquals("somchai", om.callOmProfileDetail().blockingGet().body()!!.data!!.username)

        // Both calls carry the stored access token as a Bearer header.
        assertEquals(listOf("Bearer AT-1", "Bearer AT-1"), requests.map { it.getHeader("Authorization") })
        // The first call goes out before any cookie exists, so it has no CSRF header. The second
        // call sends back the cookie's value, which is also stored.
        assertEquals(null, requests[0].getHeader("X-CSRFToken"))
        assertEquals("CSRF-2", requests[1].getHeader("X-CSRFToken"))
        assertEquals("CSRF-2", dataManager.getCSRFToken())
    }

    @Test
    fun expiredTokenIsRefreshedAndTheCallSentAgain() {
        dataManager.saveAccessAndRefreshToken(JwtDataToken("AT-OLD", "RT-1", 7))
        respondWith("/om/account/detail") {
            // Only the new token is accepted; any other token gets a 401.
            if (it.getHeader("Authorization") == "Bearer AT-NEW") MockResponse().setBody(profile)
            else MockResponse().setResponseCode(401).setBody("""{"status_code":401}""")
        }
        respond("/auth/account/refreshtoken", """{"status_code":200,"data":{"access_token":"AT-NEW","refresh_token":"RT-2","account_id":7}}""")

        assertEquals(200, om.callOmProfileDetail().blockingGet().code())
        // One 401, one refresh and one retry, in this order.
        assertEquals(listOf("/om/account/detail", "/auth/account/refreshtoken", "/om/account/detail"), requests.map { it.path })
        // The refresh request body carries the old refresh token.
        assertTrue(requests[1].body.readUtf8().contains("RT-1"))
        assertEquals("AT-NEW", dataManager.accessToken)
    }

    @Test
    fun offlineCallFailsBeforeItIsSent() {
        val connectivity = RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // With no active network, the device counts as offline.
        shadowOf(connectivity).setActiveNetworkInfo(null)
        respond("/om/account/detail", profile)
        val error = om.callOmProfileDetail().test().awaitDone(5, java.util.concurrent.TimeUnit.SECONDS).errors()
        assertTrue(error.single() is NoConnectivityException)
        // The error comes before any request reaches the server.
        assertTrue(requests.isEmpty())
    }
}
