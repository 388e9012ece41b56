package com.talsazo.hrd

import app.preferences.TestKeyStore
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.junit.After
import org.junit.Before
import org.junit.BeforeClass
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import java.net.InetAddress
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Base of the tests that run the app as it starts: its own Application (Koin, Dagger), and its
 * server (api_url, 127.0.0.1:8080) played by a MockWebServer. [respond] gives a path's JSON body
 * (a path with its query answers that query only); any other path gets a 404. Every request is kept in [requests]. (-Dkha.test.port moves the server
 * for a build whose api_url was pointed at another port.)
 */
@RunWith(RobolectricTestRunner::class)
abstract class AppTest {
    companion object {
        @JvmStatic
        @BeforeClass
        fun keys() = TestKeyStore.install()
    }

    private val server = MockWebServer()
    private val bodies = ConcurrentHashMap<String, String>()
    val requests = CopyOnWriteArrayList<RecordedRequest>()

    fun respond(path: String, json: String) {
        bodies[path] = json
    }

    @Before
    fun startServer() {
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse {
                requests.add(request)
                val body = bodies[request.path!!] ?: bodies[request.requestUrl!!.encodedPath] ?: return MockResponse().setResponseCode(404)
                return MockResponse().setHeader("Content-Type", "application/json").setBody(body)
            }
        }
        server.start(InetAddress.getByName("127.0.0.1"), Integer.getInteger("kha.test.port", 8080))
    }

    @After
    fun stopServer() {
        server.shutdown()
        stopKoin()
    }

    /** Runs the main looper until [done] holds (replies come back on other threads); fails after [timeoutMs]. */
    fun waitFor(timeoutMs: Long = 10_000, done: () -> Boolean) {
        val end = System.currentTimeMillis() + timeoutMs
        while (System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper()
            if (done()) return
            Thread.sleep(50)
        }
        throw AssertionError("condition not met in $timeoutMs ms; requests: ${requests.map { it.path }}")
    }
}
