/*
 * Drives the change-password screen under Robolectric against prepared server replies. open()
 * seeds the stored colours, the text dictionary and user id 7, then builds the activity with a
 * password profile and a last-updated date. fill() types both fields and taps save. The tests
 * check the layout, the body of the one reset request, the mismatch message with no request sent,
 * and the dialog that follows a 400 reply. Each stub is registered before open(), ahead of any
 * request the screen can send.
 */
package com.talsazo.hrd.ui.main.content.minor.myprofile.resetpassword

import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.google.gson.JsonParser
import com.talsazo.hrd.AppTest
import com.talsazo.hrd.ViewIds
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.success.myprofile.MyProfile
import okhttp3.mockwebserver.MockResponse
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

/**
 * The profile's change-password screen (registered; nothing in the app starts it, so it opens with
 * the extras it reads): the new password is checked against its confirmation and sent.
 */
class ResetPasswordActivityTest : AppTest() {
    /**
     * Seeds the DataManager from Koin's global context before the activity is built, so the screen
     * finds these values when it is created. The profile's min_length of 8 is met by the
     * 12-character passwords the tests use.
     */
    private fun open(): ResetPasswordActivity {
        GlobalContext.get().get<DataManager>().apply {
            saveConfigJson("""{"config-primary-color":{"value":"#336699"},"config-progress-canceled-color":{"value":"#C62828"},
                "config-header-background-color":{"value":"#FFFFFF"}}""")
            // The dictionary gives the save label and the exact mismatch text that the second test
            // compares against; the first test expects the label shown as "SAVE".
            saveDict("""{"save":"Save","password_not_match":"The passwords do not match"}""")
            // User 7 is the account_id the first test expects in the request body.
            saveUserId(7)
        }
        val intent = Intent(RuntimeEnvironment.getApplication(), ResetPasswordActivity::class.java)
            .putExtra(ResetPasswordActivity.EXTRAS_PROFILE, MyProfile(name = "Password", key = "password", min_length = 8))
            .putExtra(ResetPasswordActivity.EXTRAS_DATE_LAST_UPDATED, "2024-01-01")
        return Robolectric.buildActivity(ResetPasswordActivity::class.java, intent).setup().get()
    }

    /**
     * Both fields are set before the click, so the screen compares the two texts as they stand at
     * save time.
     */
    private fun fill(screen: ResetPasswordActivity, password: String, confirm: String) {
        screen.findViewById<EditText>(ViewIds.etPassword).setText(password)
        screen.findViewById<EditText>(ViewIds.etConfirmPassword).setText(confirm)
        screen.findViewById<View>(ViewIds.tvSave).performClick()
    }

    @Test
    @Config(qualifiers = "w411dp-h891dp")
    fun newPasswordIsSentForTheSignedInAccount() {
        // The reset is answered with an empty object; the test checks only what was sent and the
        // dialog that appears afterwards.
        respond("/account/force/reset-password/", "{}")
        val screen = open()
        // The toolbar is at the top, above the fields.
        fun top(v: View) = IntArray(2).also { v.getLocationInWindow(it) }[1]
        val bar = screen.findViewById<View>(com.talsazo.kha.R.id.toolBar)
        // top() reads a view's y in window coordinates. The bar must start where the content frame
        // starts and end at or above the password field, so a bar drawn over the fields fails. The
        // message shows the bar's top and height.
        assertTrue("${top(bar)}+${bar.height}", bar.isShown && bar.width > 0 && bar.height > 0 &&
            top(bar) == top(screen.findViewById(android.R.id.content)) && top(bar) + bar.height <= top(screen.findViewById(ViewIds.etPassword)))
        assertEquals("SAVE", screen.findViewById<TextView>(ViewIds.tvSave).text.toString())
        // The toolbar shows its title; the field's label sits above it and its eye icon beside it.
        assertTrue(screen.findViewById<View>(ViewIds.tvTitle).isShown)
        val field = screen.findViewById<View>(ViewIds.etPassword)
        val eye = screen.findViewById<View>(ViewIds.ivPasswordEye)
        // The label must sit above the field, and the eye icon must lie within the field's
        // vertical span.
        assertTrue(top(screen.findViewById(ViewIds.tvNewPassword)) < top(field))
        assertTrue(eye.isShown && eye.width > 0 && top(eye) >= top(field) && top(eye) + eye.height <= top(field) + field.height)
        fill(screen, "NewPass#2024", "NewPass#2024")

        waitFor { requests.any { it.path == "/account/force/reset-password/" } }
        // single() also proves that exactly one request was sent.
        val body = JsonParser.parseString(requests.single().body.readUtf8()).asJsonObject
        assertEquals(7, body["account_id"].asInt)
        assertEquals("NewPass#2024", body["new_password"].asString)
        waitFor { ShadowDialog.getLatestDialog()?.let { it.isShowing && it.findViewById<View>(ViewIds.tvStatus) != null } == true } // not the progress dialog
    }

    @Test
    fun differentConfirmationShowsTheMismatchMessage() {
        val screen = open()
        // The confirmation differs from the password only in its last digit (2024 against 2025).
        fill(screen, "NewPass#2024", "NewPass#2025")
        assertEquals("The passwords do not match", screen.findViewById<TextView>(ViewIds.tvConfirmPasswordError).text.toString())
        // An empty request list shows that the mismatch stops the send.
        assertTrue(requests.isEmpty())
    }

    @Test
    fun refusedResetShowsTheServerError() {
        // The reply is a 400 whose body also carries status_code 400.
        respondWith("/account/force/reset-password/") { MockResponse().setResponseCode(400).setBody("""{"status_code":400}""") }
        val screen = open()
        fill(screen, "NewPass#2024", "NewPass#2024")
        waitFor { requests.isNotEmpty() }
        // The progress dialog goes and the request error dialog takes its place.
        waitFor { ShadowDialog.getLatestDialog()?.let { it.isShowing && it.findViewById<View>(ViewIds.btnAction) != null } == true }
    }
}
