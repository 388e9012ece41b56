/*
 * Opens the locked-account screen directly, with the lock reason passed as the EXTRAS_DETAIL
 * extra. It checks that the title and reason come from the saved dictionary, and that Next is
 * enabled only once a user name is typed. Submitting sends the user lookup request. One test
 * follows a successful lookup to the confirmation dialog, whose return button finishes the screen.
 * The other shows how the server's status key is turned into text shown in the status area after
 * the progress dialog closes.
 */
package com.talsazo.hrd.ui.login.lock

import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.talsazo.hrd.AppTest
import com.talsazo.hrd.ViewIds
import com.talsazo.hrd.data.DataManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

/**
 * The native locked-account screen (registered; nothing in the app starts it, so it opens with the
 * extra it reads): it explains the lock and sends the unlock (password reset) request.
 */
class AccountLockActivityTest : AppTest() {
    /**
     * Saves the colours and dictionary before the activity is built, because the screen reads them
     * during setup. The extra holds the dictionary key "locked_5_attempts", which the screen shows
     * as "Locked after 5 wrong passwords".
     */
    private fun open(): AccountLockActivity {
        GlobalContext.get().get<DataManager>().apply {
            saveConfigJson("""{"config-login-button-color":{"value":"#1565C0"},"config-login-text-color":{"value":"#212121"},
                "config-login-button-text-color":{"value":"#FFFFFF"},"config-primary-color":{"value":"#336699"}}""")
            saveDict("""{"account_locked":"Account locked","locked_5_attempts":"Locked after 5 wrong passwords",
                "user_not_found":"No such user","send":"Send","check_your_email":"Check your email"}""")
        }
        val intent = Intent(RuntimeEnvironment.getApplication(), AccountLockActivity::class.java).putExtra("EXTRAS_DETAIL", "locked_5_attempts")
        return Robolectric.buildActivity(AccountLockActivity::class.java, intent).setup().get()
    }

    @Test
    @Config(qualifiers = "w411dp-h891dp")
    fun lockedAccountIsExplainedAndTheUnlockMailRequested() {
        // Only the lookup path for "somchai" is served; its answer carries a masked email.
        respond("/account/forget/password/otp/somchai/", """{"status_code":200,"data":{"email":"s***@mail.example"}}""")
        val lock = open()
        assertEquals("Account locked", lock.findViewById<TextView>(ViewIds.tvForgotPasswordTitle).text.toString())
        assertEquals("Locked after 5 wrong passwords", lock.findViewById<TextView>(ViewIds.tvForgotPasswordSuggest).text.toString())
        // With the name field empty, Next stays disabled; typing enables it.
        assertFalse(lock.findViewById<View>(ViewIds.btnNext).isEnabled)
        lock.findViewById<EditText>(ViewIds.edtEmail).setText("somchai")
        assertTrue(lock.findViewById<View>(ViewIds.btnNext).isEnabled)
        // The typed user name shows inside its box, an outline (clear fill) whose line has the text's colour.
        val box = lock.findViewById<View>(ViewIds.layoutEmail)
        val typed = lock.findViewById<EditText>(ViewIds.edtEmail)
        assertEquals(0, Color.alpha((box.background as GradientDrawable).color!!.defaultColor))
        assertEquals(typed.currentTextColor, box.backgroundTintList!!.defaultColor)
        // Unlike the outline checks in the forgot-password flow, this one requires the field to be
        // a direct child of the box, not just to lie within its bounds.
        assertTrue(typed.isShown && typed.height > 0 && typed.parent === box)
        lock.findViewById<View>(ViewIds.btnNext).performClick()

        waitFor { requests.any { it.requestUrl!!.encodedPath == "/account/forget/password/otp/somchai/" } }
        waitFor { ShadowDialog.getLatestDialog()?.let { it.isShowing && it.findViewById<View>(ViewIds.tvTitle) != null } == true } // not the progress dialog
        val dialog = ShadowDialog.getLatestDialog()
        assertEquals("Check your email", dialog.findViewById<TextView>(ViewIds.tvTitle).text.toString())
        // the dialog is a white card; its return button, with its label inside, has a size and closes the screen
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle()
        val button = dialog.findViewById<View>(ViewIds.layoutReturnLogin)
        assertTrue((button.parent as View).background is GradientDrawable)
        assertTrue(button.isShown && button.width > 0 && button.height > 0 && dialog.findViewById<View>(ViewIds.tvReturnLogin).parent === button)
        button.performClick()
        // The return button closes the lock screen itself and does not start login.
        assertTrue(lock.isFinishing)
    }

    @Test
    fun unknownUserShowsTheServersStatus() {
        // The server's status value "user_not_found" is a dictionary key, shown on screen as "No
        // such user".
        respond("/account/forget/password/otp/nobody/", """{"status_code":200,"data":{"status":"user_not_found"}}""")
        val lock = open()
        lock.findViewById<EditText>(ViewIds.edtEmail).setText("nobody")
        lock.findViewById<View>(ViewIds.btnNext).performClick()

        // a progress dialog shows while the request runs and closes with its answer
        assertTrue(ShadowDialog.getLatestDialog()?.isShowing == true)
        // The status text only fills in once the lookup answer is handled, so it serves as the
        // signal that the request finished.
        waitFor { lock.findViewById<TextView>(ViewIds.tvStatus).text.isNotEmpty() }
        // The latest dialog is still the progress dialog, because no result dialog opens on this
        // path, and it must now be dismissed.
        assertFalse(ShadowDialog.getLatestDialog().isShowing)
        assertEquals(View.VISIBLE, lock.findViewById<View>(ViewIds.layoutStatus).visibility)
        assertEquals("No such user", lock.findViewById<TextView>(ViewIds.tvStatus).text.toString())
    }

}
