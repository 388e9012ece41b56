/*
 * A Retrofit instance is built from RetrofitFactory with an interceptor that passes requests
 * through and a preference store that always returns the default given. Its base URL is then
 * pointed at a MockWebServer on 127.0.0.1. Each test queues one error response, makes one call and
 * hands what the call returns to ErrorResponseParser: the HttpException's response for an Rx call
 * that fails, or a Response whose isSuccessful is false.
 */
package com.talsazo.hrd.util

import android.content.Context
import app.network2.RetrofitFactory
import app.preferences.PreferenceStore
import com.google.gson.reflect.TypeToken
import com.talsazo.core.model.BaseResponse
import com.talsazo.hrd.data.model.request.ValidateAuthLoginRequest
import com.talsazo.hrd.data.remote.service.AuthService
import com.talsazo.hrd.data.remote.service.DictService
import java.net.InetAddress
import okhttp3.Interceptor
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import retrofit2.HttpException

@RunWith(RobolectricTestRunner::class)
@org.robolectric.annotation.Config(application = android.app.Application::class)
class ErrorResponseParserTest {
    private val context: Context = RuntimeEnvironment.getApplication()
    /**
     * Port 0 lets the system pick a free port. server.url("/") then supplies the actual address.
     */
    private val server = MockWebServer().apply { start(InetAddress.getByName("127.0.0.1"), 0) }
    private val prefs = object : PreferenceStore {
        override fun getBoolean(key: String, defaultValue: Boolean) = defaultValue
        override fun getString(key: String, defaultValue: String) = defaultValue
    }
    private val retrofit = RetrofitFactory().let { factory ->
        val client = factory.createOkHttpClient(context, Interceptor { it.proceed(it.request()) }, prefs)
        // newBuilder() keeps the factory's client and converters but swaps the base URL for the
        // local server.
        factory.createRetrofit(context, client, prefs).newBuilder().baseUrl(server.url("/")).build()
    }

    /**
     * JUnit makes a new instance per test, so each test starts and shuts down its own server.
     */
    @After fun tearDown() = server.shutdown()

    @Test
    fun rejectedLoginMessageComesFromTheErrorBody() {
        server.enqueue(MockResponse().setResponseCode(401)
            .setBody("""{"status_code":401,"error":{"code":"auth","message":"error_wrong_password"}}"""))

        // The test observer waits for the call to end. The 401 answer surfaces as its single
        // error, an HttpException.
        val error = retrofit.create(AuthService::class.java)
            .callAuthLogin(ValidateAuthLoginRequest("user", "pw", true)).test().await().errors().single()

        // The TypeToken subclass keeps the generic type BaseResponse<Any>, so the parser can read
        // the error body into that shape.
        val body: BaseResponse<Any> = ErrorResponseParser.parseErrorBody(
            object : TypeToken<BaseResponse<Any>>() {}.type, (error as HttpException).response()!!)
        assertEquals(401, body.statusCode)
        // The message is read from the nested "error" object of the 401 body.
        assertEquals("error_wrong_password", body.error!!.message)
    }

    @Test
    fun errorDetailIsReadFromAFailedResponse() {
        server.enqueue(MockResponse().setResponseCode(404).setBody("""{"detail":"Not found."}"""))

        // Here the call yields a Response even for a 404, so blockingGet returns it rather than
        // throwing.
        val response = retrofit.create(DictService::class.java).callDict().blockingGet()

        assertFalse(response.isSuccessful)
        // The parser takes the "detail" field of the failed response's body.
        assertEquals("Not found.", ErrorResponseParser.parseErrorDetail(response))
    }
}
