/*
 * Drives registration end to end against the mock server. It stores the theme colours and a
 * dictionary in the DataManager from Koin, serves a two-question form plus the terms and
 * dictionary endpoints, and starts RegisterActivity the way a caller would. It then checks the
 * rendered rows, the button's tint and contrast, the posted answers, the move to MainActivity and
 * the stored CSRF token. One path answers both the form GET and the account POST, told apart by
 * method, so the steps run in order: the form loads, the fields are filled, the button is clicked,
 * then the POST arrives.
 */
package com.talsazo.hrd.ui.login.register

import android.app.Activity
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.JsonParser
import com.talsazo.hrd.AppTest
import com.talsazo.hrd.ViewIds
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.ui.main.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import okhttp3.mockwebserver.MockResponse

/** Registering a new account, as the login screen's "register here" link opens it (RegisterActivity.start). */
@Config(qualifiers = "w411dp-h891dp")
class RegisterActivityTest : AppTest() {
    @Test
    fun registerFormShowsTheServersFieldsAndPostsTheAnswers() {
        GlobalContext.get().get<DataManager>().apply {
            // The colours are stored before the activity starts, so the screen can read them
            // during setup; #336699, the primary colour, is what the button tint is compared to
            // later.
            saveConfigJson("""{"config-primary-color":{"value":"#336699"},"config-login-button-color":{"value":"#1565C0"},
                "config-login-text-color":{"value":"#212121"},"config-login-button-text-color":{"value":"#FFFFFF"}}""")
            // Saved before launch, like the config, so the screen's texts can come from it.
            saveDict("""{"register":"Register"}""")
        }
        val form = """{"status_code":200,"data":{"field_list":[
            {"id":1,"type":5,"key":"first_name","name":"First name","is_optional":false},
            {"id":2,"type":5,"key":"last_name","name":"Last name","is_optional":false}]}}"""
        // The new account comes back with its session cookies; the app keeps the CSRF token.
        respondWith("/account/register/") { request ->
            val body = if (request.method == "POST") """{"status_code":200,"data":{"id":5,"first_name":"Somchai"}}""" else form
            // Every response, GET or POST, sets the csrftoken cookie; only the stored token after
            // the POST's success is checked.
            MockResponse().setHeader("Content-Type", "application/json")
                .addHeader("Set-Cookie", "csrftoken=tok123; Path=/").setBody(body)
        }
        // Terms are served as unpublished, with neither terms nor privacy required, so the test
        // clicks register with no consent step in between.
        respond("/term/register/is-publish/", """{"status_code":200,"data":{"is_publish":false,"terms_required":false,"privacy_required":false}}""")
        respond("/base/dict/android/", """{"status_code":200,"data":{"language":"en","result":{},"language_list":{}}}""")
        // A bare Activity hosts the start() call. Its shadow records the intent, which then builds
        // RegisterActivity with whatever extras start() put in it.
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        RegisterActivity.start(host)
        val register = Robolectric.buildActivity(RegisterActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()

        val list = register.findViewById<RecyclerView>(ViewIds.recyclerViewQuestion)
        // The screen's own layout pass sizes the list.
        waitFor { list.adapter?.itemCount == 2 && list.height > 0 && list.findViewHolderForAdapterPosition(1) != null }
        // Both view holders exist once the wait ends, so the !! holds here; position 0 is first
        // name and 1 is last name, in the served order.
        val rows = (0 until 2).map { list.findViewHolderForAdapterPosition(it)!!.itemView }
        // Required questions are marked with "*".
        assertEquals(listOf("First name*", "Last name*"), rows.map { it.findViewById<TextView>(ViewIds.tvQuestion).text.toString() })
        // Each question's label sits above its field.
        assertTrue(rows.all { it.findViewById<View>(ViewIds.tvQuestion).bottom <= it.findViewById<View>(ViewIds.edtTextField).top })
        // Text is set straight on the EditText views; the POST body checked later shows that the
        // screen read these fields.
        rows[0].findViewById<EditText>(ViewIds.edtTextField).setText("Somchai")
        rows[1].findViewById<EditText>(ViewIds.edtTextField).setText("Jaidee")
        // The register button has the background its code tints with the theme colour.
        val button = register.findViewById<TextView>(ViewIds.btnRegister)
        // 0xFF336699 is the saved #336699 with full alpha. As a Long it is above Int range, and
        // toInt wraps it to -13408615, the form Android colour ints take.
        assertEquals(0xFF336699.toInt(), button.backgroundTintList!!.defaultColor)
        assertTrue(button.background != null && button.height > 0)
        // its label white on that tint, readable (contrast at least 4.5:1)
        assertTrue(androidx.core.graphics.ColorUtils.calculateContrast(button.currentTextColor, 0xFF336699.toInt()) >= 4.5)
        // The click starts the POST; the wait below polls the recorded requests and does not
        // assume the call finishes at once.
        button.performClick()

        waitFor { requests.any { it.requestUrl!!.encodedPath == "/account/register/" && it.method == "POST" } }
        // The first POST to the path is parsed as JSON; its keys are the form fields' key values,
        // first_name and last_name.
        val body = JsonParser.parseString(requests.first { it.requestUrl!!.encodedPath == "/account/register/" && it.method == "POST" }.body.readUtf8()).asJsonObject
        assertEquals("Somchai", body["first_name"].asString)
        assertEquals("Jaidee", body["last_name"].asString)
        // The server's 200 opens Main with the token from its Set-Cookie header.
        waitFor { shadowOf(register).peekNextStartedActivity()?.component?.className == MainActivity::class.java.name }
        // Read only after Main has been started, so the Set-Cookie from the 200 has been processed
        // by then.
        assertEquals("tok123", GlobalContext.get().get<DataManager>().getCSRFToken())
    }
}
