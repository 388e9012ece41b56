/*
 * Checks the HTTP requests that Services calls send to a local MockWebServer, most of them made
 * through DataManager. The app's RetrofitFactory is used, rebased onto that server. Each test
 * fires one call and ignores its result or error. It then reads the first recorded request and
 * compares its path, request line or body. Every test instance creates its own server, client and
 * preferences file, and the server is shut down after each test.
 */
package com.talsazo.hrd.data.remote.service

import android.app.Application
import android.content.Context
import app.network2.RetrofitFactory
import app.preferences.PreferenceStore
import app.preferences.TestKeyStore
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.SharedPrefsHelper
import com.talsazo.hrd.data.model.response.success.flashcard.UgcMainResponse
import com.talsazo.hrd.data.remote.Services
import kotlinx.coroutines.runBlocking
import okhttp3.OkHttpClient
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import java.net.InetAddress
import java.util.concurrent.TimeUnit

/** The service calls reach the server at the path their ids fill in, through the app's Retrofit and DataManager. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ServicePathsTest {
    companion object {
        @JvmStatic
        @BeforeClass
        fun keys() = TestKeyStore.install()
    }

    private val context: Context = RuntimeEnvironment.getApplication()
    private val server = MockWebServer().apply {
        // Port 0 lets the system pick a free port, so these tests never clash with the fixed port
        // AppTest listens on.
        start(InetAddress.getByName("127.0.0.1"), 0)
        // One queued reply, enough for the single call each test makes; its body is an empty page
        // of results.
        enqueue(MockResponse().setBody("""{"status_code":200,"data":{"count":0,"results":[]}}"""))
    }
    /**
     * Every lookup returns the caller's default, so the factory sees no stored preferences.
     */
    private val prefs = object : PreferenceStore {
        override fun getBoolean(key: String, defaultValue: Boolean) = defaultValue
        override fun getString(key: String, defaultValue: String) = defaultValue
    }
    /**
     * newBuilder() keeps the factory's converters and call adapters and only swaps the base URL
     * for the mock server's.
     */
    private val services = RetrofitFactory().createRetrofit(context, OkHttpClient(), prefs).newBuilder()
        .baseUrl(server.url("/")).build().create(Services::class.java)
    private val dataManager = DataManager(services, SharedPrefsHelper(context.getSharedPreferences("paths-test", Context.MODE_PRIVATE)))

    @After fun tearDown() = server.shutdown()

    /**
     * Waits up to 10 s for the next request; if none arrived, the !! fails the test with a
     * NullPointerException.
     */
    private fun requestedPath() = server.takeRequest(10, TimeUnit.SECONDS)!!.path

    @Test
    fun continueLearningListWithoutAFilterIsSent() {
        // The suspend call runs to completion inside runBlocking, and runCatching drops any
        // failure so only the request is checked.
        runBlocking { runCatching { services.fetchContinueLearningList() } }

        assertEquals("/account/mobile/v5/learning/continue-learning/", requestedPath())
    }

    @Test
    fun courseActivityInformationFillsTheSlot() {
        // Empty handlers start the request and swallow its outcome. The ids 1 to 4 fill course,
        // section, slot and activity in that order, and the call adds format=json.
        dataManager.callCourseSectionActivityInformation(1, 2, 3, 4).subscribe({}, {})

        assertEquals("/course/1/section/2/slot/3/activity/4/information/?format=json", requestedPath())
    }

    @Test
    fun learningPathEventSurveyDetailFillsTheSlot() {
        dataManager.callLearningPathSectionEventSurveyDetail(1, 2, 3, 4, 5).subscribe({}, {})

        assertEquals("/learning-path/1/section/2/event/3/slot/4/survey/5/", requestedPath())
    }

    @Test
    fun onboardSectionArticleDetailFillsTheOnboard() {
        services.callOnboardCourseSectionArticleDetail(1, 2, 3).subscribe({}, {})

        // Called on Services directly; this path has no trailing slash and no format query.
        assertEquals("/onboard/1/section/2/article/3", requestedPath())
    }

    @Test
    fun flashCardIdIsPostedWithItsBody() {
        dataManager.callFlashCardId("t", UgcMainResponse.FlashResponseBody(name_content = "deck")).subscribe({}, {})

        val request = server.takeRequest(10, TimeUnit.SECONDS)!!
        // The whole request line is compared, so method, path and query are checked together.
        assertEquals("POST /ugc/flash-card/?format=json HTTP/1.1", request.requestLine)
        assertTrue(request.body.readUtf8().contains("\"name_content\":\"deck\""))
    }

    @Test
    fun scheduleConflictValidationSendsTheCallersFilter() {
        dataManager.callClassesScheduleConflictValidation(1, hashMapOf<String, Any>("session_id" to 2)).subscribe({}, {})

        // The caller's map becomes query parameters, placed ahead of format=json.
        assertEquals("/event/1/enroll-schedule-conflict/?session_id=2&format=json", requestedPath())
    }

    @Test
    fun videoCardUnderAnIdSendsTheCardBody() {
        val card = UgcMainResponse.FlashResponseCardIdBody(data = UgcMainResponse.FlashCardData(null, null), sort = 2)
        dataManager.callCreateVideoCardCardId("t", 1, card).subscribe({}, {})

        val request = server.takeRequest(10, TimeUnit.SECONDS)!!
        assertEquals("/ugc/video/1/?format=json", request.path)
        // Only the sort value is looked for in the body, since both card data fields are null.
        assertTrue(request.body.readUtf8().contains("\"sort\":2"))
    }
}
