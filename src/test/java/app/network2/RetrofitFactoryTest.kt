/*
 * Builds the app's OkHttp client and Retrofit through HttpBuilderFactory and RetrofitProvider and
 * checks the base URL they set. It then points Retrofit at a local MockWebServer to test real
 * service calls. The tests cover reply parsing and header passing, the query sent, and whether
 * cookies carry across clients depending on the access_login value that prefs reports.
 */
package app.network2

import android.content.Context
import app.preferences.PreferenceStore
import com.talsazo.hrd.data.remote.service.ConfigService
import com.talsazo.hrd.data.remote.service.CsrfService
import com.talsazo.hrd.data.remote.service.DictService
import com.talsazo.kha.R
import okhttp3.HttpUrl.Companion.toHttpUrl
import java.net.InetAddress
import okhttp3.Interceptor
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import retrofit2.Retrofit

@RunWith(RobolectricTestRunner::class)
@org.robolectric.annotation.Config(application = android.app.Application::class)
class RetrofitFactoryTest {
    private val context: Context = RuntimeEnvironment.getApplication()
    /**
     * Port 0 lets the system pick a free port on the loopback address.
     */
    private val server = MockWebServer().apply { start(InetAddress.getByName("127.0.0.1"), 0) }
    /**
     * prefs reads this on every getBoolean call, so a test can change the logged-in state between
     * clients.
     */
    private var loggedIn = true
    /**
     * Only access_login is answered from the test; every other key gets the caller's default.
     */
    private val prefs = object : PreferenceStore {
        override fun getBoolean(key: String, defaultValue: Boolean) = if (key == "access_login") loggedIn else defaultValue
        override fun getString(key: String, defaultValue: String) = defaultValue
    }

    @After fun tearDown() = server.shutdown()

    /** The app's client and Retrofit as MainComponent builds them, then aimed at the mock server. */
    private fun retrofit(interceptor: Interceptor = Interceptor { it.proceed(it.request()) }): Retrofit {
        val factory = RetrofitFactory()
        val client = HttpBuilderFactory.create(factory, context, interceptor, prefs)
        val retrofit = RetrofitProvider.create(factory, context, client, prefs)
        // Before it is replaced, the base URL must equal the api_url string resource.
        assertEquals(context.getString(R.string.api_url).toHttpUrl(), retrofit.baseUrl())
        // newBuilder keeps the client and converters and changes only the base URL.
        return retrofit.newBuilder().baseUrl(server.url("/")).build()
    }

    @Test
    fun dictServiceReturnsTheParsedDictionaryWithTheCallersHeader() {
        server.enqueue(MockResponse().setBody(
            """{"status_code":200,"data":{"language":"th","result":{"home_title":"Home"},
               "dict_datetime_update":"2024-05-01","language_list":{"th":"Thai"}}}"""))
        // An interceptor passed in adds the header, and the request check below shows that it
        // reaches the server.
        val auth = Interceptor { it.proceed(it.request().newBuilder().header("Authorization", "Bearer t1").build()) }

        val response = retrofit(auth).create(DictService::class.java).callDict().blockingGet()

        val dict = response.body()!!.data!!
        // currentLanguage is filled from the reply's language field.
        assertEquals("th", dict.currentLanguage)
        assertEquals("Home", dict.dict["home_title"].asString)
        val request = server.takeRequest()
        // The path must match exactly, trailing slash included.
        assertEquals("/base/dict/android/", request.path)
        assertEquals("Bearer t1", request.getHeader("Authorization"))
    }

    @Test
    fun configServiceAsksForJsonByDefault() {
        server.enqueue(MockResponse().setBody("""{"status_code":200,"data":{"data":[]}}"""))

        val body = retrofit().create(ConfigService::class.java).callConfig("android", "5.1").blockingGet().body()!!

        assertEquals(emptyList<Any>(), body.data!!.data)
        // format=json is added even though the caller passes only app and version.
        assertEquals("/base/config/?app=android&version=5.1&format=json", server.takeRequest().path)
    }

    @Test
    fun cookiesOutliveTheClientOnlyWhileLoggedIn() {
        // The first reply sets a csrftoken cookie that lasts an hour; the other two replies set
        // none.
        server.enqueue(MockResponse().setBody("{}").addHeader("Set-Cookie", "csrftoken=c1; Max-Age=3600; Path=/"))
        repeat(2) { server.enqueue(MockResponse().setBody("{}")) }

        retrofit().create(CsrfService::class.java).callGenerateCsrf().blockingGet()
        // Taking the first request off the queue makes the next takeRequest return the second.
        server.takeRequest()
        // A new client from retrofit() still sends the cookie, so the cookie store outlives a
        // single client while logged in.
        retrofit().create(CsrfService::class.java).callGenerateCsrf().blockingGet()
        assertEquals("csrftoken=c1", server.takeRequest().getHeader("Cookie"))

        // With the flag off, the next client sends no cookie.
        loggedIn = false
        retrofit().create(CsrfService::class.java).callGenerateCsrf().blockingGet()
        assertNull(server.takeRequest().getHeader("Cookie"))
    }
}
