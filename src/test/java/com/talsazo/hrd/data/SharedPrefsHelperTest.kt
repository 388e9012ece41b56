/*
 * Exercises SharedPrefsHelper over a real Robolectric preferences file. It covers typed put and
 * get with a default, deleting one key while keeping the rest, and a batch of editor calls applied
 * through putByCommit. Each test starts with a new helper over the same "helper-test" file.
 */
package com.talsazo.hrd.data

import android.content.Context
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
@org.robolectric.annotation.Config(application = android.app.Application::class)
class SharedPrefsHelperTest {
    private val prefs = RuntimeEnvironment.getApplication().getSharedPreferences("helper-test", Context.MODE_PRIVATE)
    private val helper = SharedPrefsHelper(prefs)

    @Test
    fun savedValuesComeBackByType() {
        helper.put("token", "abc")
        helper.put("user_id", 42)
        helper.put("ratio", 0.5f)
        helper.put("access_login", true)
        // A list is not a SharedPreferences type; the read below expects it to come back as JSON
        // array text.
        helper.put("languages", listOf("en", "th"))

        assertEquals("abc", helper["token", ""])
        assertEquals(42, helper["user_id", 0])
        // Zero tolerance works because 0.5 is exact in binary, so the stored float must match bit
        // for bit.
        assertEquals(0.5f, helper["ratio", 0f], 0f)
        assertEquals(true, helper["access_login", false])
        // The list is read with a String default and comes back as its JSON text.
        assertEquals("""["en","th"]""", helper["languages", ""])
        // A key that was never written gives back the default passed in.
        assertEquals("none", helper["absent", "none"])
    }

    @Test
    fun deleteSavedDataRemovesOnlyThatKey() {
        helper.put("token", "abc")
        helper.put("user_id", 42)

        helper.deleteSavedData("token")

        // Checked on the raw preferences as well as through the helper, so a key left behind with
        // any value would fail.
        assertFalse(prefs.contains("token"))
        assertEquals("gone", helper["token", "gone"])
        assertEquals(42, helper["user_id", 0])
    }

    @Test
    fun putByCommitSavesAllEditsOfTheAction() {
        helper.put("old", "x")
        // The lambda gets the editor; all three edits, including removal of a key written earlier
        // through put, are expected to be saved by the one call.
        helper.putByCommit { it.putString("token", "abc").putBoolean("access_login", true).remove("old") }

        assertEquals("abc", prefs.getString("token", ""))
        assertEquals(true, prefs.getBoolean("access_login", false))
        assertFalse(prefs.contains("old"))
    }
}
