package com.talsazo.hrd

import android.app.Activity
import android.graphics.Rect
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.preferences.TestKeyStore
import com.talsazo.kha.R
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import okio.Buffer
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import java.awt.image.BufferedImage
import java.net.InetAddress
import java.net.Socket
import java.time.Duration
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import javax.imageio.ImageIO

/**
 * Base of the tests that run the app as it starts: its own Application (Koin, Dagger), and its
 * server (api_url, 127.0.0.1:8080/api/) played by a MockWebServer. Paths are written relative to
 * the API base: [respond] gives the JSON body of "/x/" for a call to "/api/x/" (a path with its query
 * answers that query only); any other path gets a 404. Every request is kept in [requests], its path
 * so shortened (pages outside the API keep theirs). (-Dkha.test.port moves the server for a build
 * whose api_url was pointed at another port.)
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
            override fun dispatch(received: RecordedRequest): MockResponse {
                val request = relative(received)
                requests.add(request)
                answers.entries.firstOrNull { request.path!!.startsWith(it.key) }?.let { return it.value(request) }
                val body = bodies[request.path!!] ?: bodies[request.requestUrl!!.encodedPath] ?: return MockResponse().setResponseCode(404)
                return MockResponse().setHeader("Content-Type", "application/json").setBody(body)
            }
        }
        server.start(InetAddress.getByName("127.0.0.1"), Integer.getInteger("kha.test.port", 8080))
    }

    @After
    fun stopServer() {
        // A screen's open WebSocket may still hold the server's queue; the next test gets a new server.
        runCatching { server.shutdown() }
        stopKoin()
    }

    /** [request] with its path taken relative to the API base ("/api/x/" -> "/x/"). */
    private fun relative(request: RecordedRequest): RecordedRequest {
        val path = request.path ?: return request
        if (!path.startsWith("/api/")) return request
        val socket = object : Socket() {
            override fun getInetAddress() = InetAddress.getByName("127.0.0.1")
            override fun getLocalAddress() = InetAddress.getByName("127.0.0.1")
            override fun getLocalPort() = server.port
        }
        return RecordedRequest("${request.method} ${path.removePrefix("/api")} HTTP/1.1", request.headers,
            request.chunkSizes, request.bodySize, request.body.clone(), request.sequenceNumber, socket, request.failure)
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

    /**
     * The start-up loads its core Koin modules once a process (StartupTasks): for a second test of
     * the same class (a new Application, a new Koin) they are loaded again as the start-up loads them.
     */
    @Before
    fun coreModulesForEveryTest() {
        if (GlobalContext.get().getOrNull<com.talsazo.hrd.data.DataManager>() != null) return
        di.loadModule(app.config2.StorageModule.module)
        di.loadModule(app.dictionary.getModule())
        di.loadModule(app.launcher.LauncherKoinModules.app())
        di.loadModule(di.CommonModule.declarationModules)
        di.loadModule(com.talsazo.example.appModule)
        di.loadModule(app.storage.koin.StorageModules.storageModule)
    }

    private val answers = ConcurrentHashMap<String, (RecordedRequest) -> MockResponse>()

    /** Answers the requests whose path starts with [prefix] with [answer] (a WebSocket upgrade, say) instead of a JSON body. */
    fun respondWith(prefix: String, answer: (RecordedRequest) -> MockResponse) {
        answers[prefix] = answer
    }

    /** Answers the requests whose path starts with [prefix] with a [width]×[height] PNG, as the server's pictures. */
    fun respondWithPng(prefix: String, width: Int, height: Int) {
        val png = Buffer().also { ImageIO.write(BufferedImage(width, height, BufferedImage.TYPE_INT_RGB), "png", it.outputStream()) }
        respondWith(prefix) { MockResponse().setHeader("Content-Type", "image/png").setBody(png.clone()) }
    }

    /** The view's bounds in its window. */
    fun rect(v: View) = IntArray(2).also { v.getLocationInWindow(it) }.let { Rect(it[0], it[1], it[0] + v.width, it[1] + v.height) }

    /** The screen's title shows inside its toolbar, and [list] starts right under that toolbar (within 4dp). */
    fun assertListUnderTitledToolbar(activity: Activity, list: View, title: String) {
        val bar = activity.findViewById<View>(R.id.toolBar)
        val titleView = activity.findViewById<TextView>(R.id.tvTitle)
        assertTrue(titleView.parent === bar && titleView.isShown && titleView.text.toString() == title)
        val gap = rect(list).top - rect(bar).bottom
        assertTrue("gap $gap", gap in 0..(4 * activity.resources.displayMetrics.density).toInt())
    }

    /** Scrolls [list] a row at a time to the first row whose holder is a [T], and gives that row. */
    inline fun <reified T : RecyclerView.ViewHolder> scrollToHolder(list: RecyclerView): View =
        (0 until list.adapter!!.itemCount).firstNotNullOf { position ->
            list.scrollToPosition(position)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            (list.findViewHolderForAdapterPosition(position) as? T)?.itemView
        }
}
