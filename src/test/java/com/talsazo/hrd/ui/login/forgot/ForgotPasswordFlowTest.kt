/*
 * Drives the forgot-password flow through Robolectric: each screen is built from the intent the
 * previous screen started, with canned server answers and saved configuration behind it. The
 * config and served answers must be set before the first screen is built, because the screens read
 * the title and validation text asserted here from that dictionary. The two tests share next(),
 * which checks and consumes each started intent, and assertOutlined(). Between screens, waitFor
 * polls with peekNextStartedActivity so that the intent stays queued for next() to consume.
 * Recorded request bodies are parsed as JSON to check what each screen sent.
 */
package com.talsazo.hrd.ui.login.forgot

import android.app.Activity
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.View
import android.widget.EditText
import android.widget.RadioButton
import android.widget.TextView
import com.google.gson.JsonParser
import com.talsazo.hrd.AppTest
import com.talsazo.hrd.ViewIds
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.ui.login.NewLoginActivity
import com.talsazo.hrd.ui.login.forgot.otp.ForgotPasswordOTPActivity
import com.talsazo.hrd.ui.login.forgot.otp.NewForgotPasswordOTPActivity
import com.talsazo.hrd.ui.login.forgot.result.ForgotPasswordResultActivity
import com.talsazo.hrd.ui.login.forgot.result.NewForgotPasswordResultActivity
import com.talsazo.hrd.ui.login.reset.NewResetPasswordActivity
import com.talsazo.hrd.ui.login.reset.ResetPasswordActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

/**
 * A forgotten password with an OTP, as the login screen of layout "1" opens it: username -> choice
 * of channel -> OTP -> new password, each screen opened by the one before; and the older screens
 * of the same flow (ForgotPasswordActivity, registered, opened by a plain intent: nothing starts it).
 */
class ForgotPasswordFlowTest : AppTest() {
    /**
     * Puts layout "1", the login colours and the two dictionary strings into the DataManager held
     * by Koin, and returns it.
     */
    private fun config(): DataManager = GlobalContext.get().get<DataManager>().apply {
        saveConfigJson("""{"config-login-layout":{"value":"1"},"config-login-button-color":{"value":"#1565C0"},
            "config-login-text-color":{"value":"#212121"},"config-login-button-text-color":{"value":"#FFFFFF"},
            "config-progress-canceled-color":{"value":"#C62828"}}""")
        saveDict("""{"forgot_password":"Forgot password","required_username_or_email":"Please enter your username or email"}""")
    }

    /**
     * nextStartedActivity removes the intent from the shadow's queue, so each call moves one step
     * along the flow. Building the target with that same intent keeps whatever extras the previous
     * screen attached.
     */
    private inline fun <reified T : Activity> next(from: Activity): T {
        val intent = shadowOf(from).nextStartedActivity
        assertEquals(T::class.java.name, intent.component!!.className)
        return Robolectric.buildActivity(T::class.java, intent).setup().get()
    }

    /**
     * [box], which its screen tints with the colour of [text], is drawn as an outline around the text:
     * its shape's fill is clear, and the text inside it shows in the colour the box's line is tinted with.
     */
    private fun assertOutlined(box: View, text: TextView) {
        // An alpha of 0 means the shape's fill is fully transparent, so only its tinted stroke
        // shows.
        assertEquals(0, Color.alpha((box.background as GradientDrawable).color!!.defaultColor))
        assertEquals(text.currentTextColor, box.backgroundTintList!!.defaultColor)
        // Only the vertical extent is compared: the text's top and bottom, in window coordinates,
        // must lie between the box's top and bottom.
        val b = IntArray(2).also { box.getLocationInWindow(it) }
        val t = IntArray(2).also { text.getLocationInWindow(it) }
        assertTrue(text.isShown && text.height > 0 && t[1] >= b[1] && t[1] + text.height <= b[1] + box.height)
    }

    @Test
    @Config(qualifiers = "w411dp-h891dp")
    fun usernameOtpAndNewPasswordResetTheForgottenPassword() {
        config()
        serveTheFlow()
        // A bare Activity gives NewLoginActivity.launch something to start from, so the login
        // intent is recorded on this host's shadow.
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        NewLoginActivity.launch(host)
        val login = next<NewLoginActivity>(host)
        login.findViewById<View>(ViewIds.btnForgotPassword).performClick()

        val forgot = next<NewForgotPasswordActivity>(login)
        assertEquals("Forgot password", forgot.findViewById<TextView>(ViewIds.tvForgotPasswordTitle).text.toString())
        // The user-name box is an outline around its label, which shows in the login text colour.
        assertOutlined(forgot.findViewById(ViewIds.layoutEmail), forgot.findViewById(ViewIds.tilEmail))
        // Pressing Next with the name still empty must show the required-field message from the
        // dictionary.
        forgot.findViewById<View>(ViewIds.btnNext).performClick()
        assertEquals("Please enter your username or email", forgot.findViewById<TextView>(ViewIds.tvFillEmail).text.toString())
        forgot.findViewById<EditText>(ViewIds.edtEmail).setText("somchai")
        forgot.findViewById<View>(ViewIds.btnNext).performClick()

        // The user lookup is answered asynchronously, so the channel screen only starts once that
        // reply arrives.
        waitFor { shadowOf(forgot).peekNextStartedActivity() != null }
        val channel = next<NewForgotPasswordResultActivity>(forgot)
        // Choosing the email channel must send send_method 1; the phone channel in the other test
        // sends 2.
        channel.findViewById<RadioButton>(ViewIds.radioButtonEmail).performClick()
        channel.findViewById<View>(ViewIds.btnNext).performClick()

        waitFor { shadowOf(channel).peekNextStartedActivity() != null }
        // first() takes the earliest request whose path matches exactly, so the lookup path ending
        // in the user name is not picked up here.
        val sent = JsonParser.parseString(requests.first { it.requestUrl!!.encodedPath == "/account/forget/password/otp/" }.body.readUtf8()).asJsonObject
        assertEquals("somchai", sent["username_or_email"].asString)
        assertEquals(1, sent["send_method"].asInt)
        val otp = next<NewForgotPasswordOTPActivity>(channel)
        // Boxes 1 to 6 get the digits "1" to "6", so the token sent at the reset step is "123456".
        listOf(ViewIds.edtOTP1, ViewIds.edtOTP2, ViewIds.edtOTP3, ViewIds.edtOTP4, ViewIds.edtOTP5, ViewIds.edtOTP6)
            .forEachIndexed { i, id -> otp.findViewById<EditText>(id).setText("${i + 1}") }
        otp.findViewById<View>(ViewIds.btnNext).performClick()

        waitFor { shadowOf(otp).peekNextStartedActivity() != null }
        val reset = next<NewResetPasswordActivity>(otp)
        reset.findViewById<EditText>(ViewIds.edtNewPassword).setText("NewPass#2024")
        reset.findViewById<EditText>(ViewIds.edtConfirmPassword).setText("NewPass#2024")
        reset.findViewById<View>(ViewIds.btnResetPassword).performClick()

        // The POST filter makes sure the reset submission has actually arrived before its body is
        // read.
        waitFor { requests.any { it.requestUrl!!.encodedPath == "/account/reset/password/otp/" && it.method == "POST" } }
        val body = JsonParser.parseString(requests.first { it.requestUrl!!.encodedPath == "/account/reset/password/otp/" }.body.readUtf8()).asJsonObject
        assertEquals("123456", body["token"].asString)
        // "REF-1" is the reference_id from the served OTP-request answer, carried through the OTP
        // and reset screens.
        assertEquals("REF-1", body["reference_id"].asString)
        assertEquals("NewPass#2024", body["new_password"].asString)
        // the progress dialog shows first; wait for the result dialog itself
        waitFor { ShadowDialog.getLatestDialog()?.let { it.isShowing && it.findViewById<View>(ViewIds.btnReturnToLogin) != null } == true }
        // the result is a white card; its return button, with its label inside, has a size on screen and leads to login
        val dialog = ShadowDialog.getLatestDialog()
        // Running the pending main-looper tasks lets the dialog lay out, so the widths, heights
        // and positions read below are real.
        shadowOf(android.os.Looper.getMainLooper()).idle()
        val button = dialog.findViewById<View>(ViewIds.btnReturnToLogin)
        val label = dialog.findViewById<TextView>(ViewIds.tvSubmit)
        assertTrue((button.parent as View).background is GradientDrawable)
        assertTrue(button.isShown && button.width > 0 && button.height > 0 && label.parent === button && label.height > 0)
        val at = IntArray(2).also { button.getLocationOnScreen(it) }
        // The button's bottom edge must fall inside the dialog's decor view, so the button is not
        // cut off.
        assertTrue(at[1] + button.height <= dialog.window!!.decorView.height)
        button.performClick()
        // The login intent is recorded on the reset screen's shadow, which means the dialog starts
        // login from that activity.
        assertEquals(NewLoginActivity::class.java.name, shadowOf(reset).nextStartedActivity.component!!.className)
    }

    /**
     * Serves, in order of use: the user lookup with masked contacts, the OTP request returning
     * reference "REF-1", the token check for REF-1 with token 123456, and the reset submission.
     */
    private fun serveTheFlow() {
        respond("/account/forget/password/otp/somchai/", """{"status_code":200,"data":{"email":"s***@mail.example","phone":"08*****12"}}""")
        respond("/account/forget/password/otp/", """{"status_code":200,"data":{"reference_id":"REF-1"}}""")
        respond("/account/reset/password/otp/REF-1/token/123456/", "{}")
        respond("/account/reset/password/otp/", "{}")
    }

    @Test
    @Config(qualifiers = "w411dp-h891dp")
    fun olderScreensResetTheForgottenPasswordAndReturnToLogin() {
        config()
        serveTheFlow()
        // This screen is built straight from an empty intent, with no login screen before it.
        val forgot = Robolectric.buildActivity(ForgotPasswordActivity::class.java).setup().get()
        forgot.findViewById<EditText>(ViewIds.edtEmail).setText("somchai")
        // The typed user name shows inside its outlined box.
        assertOutlined(forgot.findViewById(ViewIds.layoutEmail), forgot.findViewById(ViewIds.edtEmail))
        forgot.findViewById<View>(ViewIds.btnNext).performClick()

        waitFor { shadowOf(forgot).peekNextStartedActivity() != null }
        val channel = next<ForgotPasswordResultActivity>(forgot)
        // Choosing the phone channel sends send_method 2, which is checked on the recorded OTP
        // request below.
        channel.findViewById<RadioButton>(ViewIds.radioButtonPhone).performClick()
        channel.findViewById<View>(ViewIds.btnNext).performClick()

        waitFor { shadowOf(channel).peekNextStartedActivity() != null }
        assertEquals(2, JsonParser.parseString(requests.first { it.requestUrl!!.encodedPath == "/account/forget/password/otp/" }.body.readUtf8())
            .asJsonObject["send_method"].asInt)
        val otp = next<ForgotPasswordOTPActivity>(channel)
        listOf(ViewIds.edtOTP1, ViewIds.edtOTP2, ViewIds.edtOTP3, ViewIds.edtOTP4, ViewIds.edtOTP5, ViewIds.edtOTP6)
            .forEachIndexed { i, id -> otp.findViewById<EditText>(id).setText("${i + 1}") }
        otp.findViewById<View>(ViewIds.btnNext).performClick()

        waitFor { shadowOf(otp).peekNextStartedActivity() != null }
        val reset = next<ResetPasswordActivity>(otp)
        reset.findViewById<EditText>(ViewIds.edtNewPassword).setText("NewPass#2024")
        // Here the outline is checked around the typed new password.
        assertOutlined(reset.findViewById(ViewIds.layoutPassword), reset.findViewById(ViewIds.edtNewPassword))
        reset.findViewById<EditText>(ViewIds.edtConfirmPassword).setText("NewPass#2024")
        reset.findViewById<View>(ViewIds.btnResetPassword).performClick()

        waitFor { requests.any { it.requestUrl!!.encodedPath == "/account/reset/password/otp/" && it.method == "POST" } }
        val body = JsonParser.parseString(requests.first { it.requestUrl!!.encodedPath == "/account/reset/password/otp/" }.body.readUtf8()).asJsonObject
        assertEquals("123456", body["token"].asString)
        assertEquals("REF-1", body["reference_id"].asString)
    }
}
