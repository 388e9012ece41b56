/*
 * Saves three dictionary entries, opens CloudemyActivity through its launcher and checks that the
 * title, hint and button show those texts. It then taps Next with the domain left empty and
 * expects no request and no new screen.
 */
package com.talsazo.hrd.ui.main.cloudemy

import android.app.Activity
import android.view.View
import android.widget.TextView
import com.talsazo.hrd.AppTest
import com.talsazo.hrd.data.DataManager
import com.talsazo.kha.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/** The lite package's domain screen, as the splash screen opens it (CloudemyActivity.start). */
class CloudemyActivityTest : AppTest() {
    @Test
    fun domainScreenAsksForTheOrganisationsDomain() {
        // Saved before start so the screen can take its texts from the dictionary during setup.
        GlobalContext.get().get<DataManager>().saveDict("""{"domain":"Domain","enter_domain":"Enter your organisation's domain","next":"Next"}""")
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        CloudemyActivity.LAUNCHER.start(host)
        val screen = Robolectric.buildActivity(CloudemyActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()
        // The title and hint use ids named for the forgot-password layout, and the test reads them
        // by those ids.
        assertEquals("Domain", screen.findViewById<TextView>(R.id.tvForgotPasswordTitle).text.toString())
        assertEquals("Enter your organisation's domain", screen.findViewById<TextView>(R.id.tvForgotPasswordSuggest).text.toString())
        assertEquals("Next", screen.findViewById<TextView>(R.id.btnNext).text.toString())
        // An empty domain is not checked.
        screen.findViewById<View>(R.id.btnNext).performClick()
        // No response is served in this test, so an empty request list shows the click never
        // reached the network.
        assertTrue(requests.isEmpty())
        assertTrue(shadowOf(screen).peekNextStartedActivity() == null)
    }
}
