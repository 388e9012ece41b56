package com.talsazo.hrd.ui.landing.splashscreen

import app.preferences.TestKeyStore
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import java.net.InetAddress
import java.util.concurrent.TimeUnit

/** The app starts from its launcher, under its own Application, against a server on this machine. */
@RunWith(RobolectricTestRunner::class)
class AppStartTest {
    companion object {
        @JvmStatic
        @BeforeClass
        fun keys() = TestKeyStore.install()
    }

    private val server = MockWebServer()

    @Before
    fun startServer() = server.start(InetAddress.getByName("127.0.0.1"), 8080)

    @After
    fun stop() {
        server.shutdown()
        stopKoin()
    }

    @Test
    fun launcherAsksTheServerForTheAppConfig() {
        server.enqueue(MockResponse().setResponseCode(404))
        Robolectric.buildActivity(SplashScreenActivity::class.java).setup()
        val request = server.takeRequest(10, TimeUnit.SECONDS)!!
        assertEquals("/base/config/", request.requestUrl!!.encodedPath)
        assertEquals("HRD_ANDROID", request.requestUrl!!.queryParameter("app"))
    }
}
