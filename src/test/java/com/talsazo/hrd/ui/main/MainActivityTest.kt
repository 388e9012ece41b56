/*
 * Starts MainActivity from an intent carrying the two extras it reads: no deep link, and a flag
 * saying it comes from login. A three-tab menu is served and the primary colour saved first. The
 * test then checks the bottom bar's item ids and selection, and that the home tab's fragment fills
 * the main frame.
 */
package com.talsazo.hrd.ui.main

import android.content.Intent
import android.provider.Settings
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.talsazo.hrd.AppTest
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.ui.main.menu.home5.Home5Fragment
import com.talsazo.kha.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment

/** The main shell builds its bottom bar from the server's menu and opens the home tab. */
class MainActivityTest : AppTest() {
    @Test
    fun bottomBarShowsTheServersTabsAndOpensHome() {
        respond("/home/mobile/v5/menu/", """{"status_code":200,"data":[
            {"code":"home","section":[]},{"code":"continue","section":[]},{"code":"profile","section":[]}]}""")
        // The config the splash screen saved from the server: the app's primary colour.
        GlobalContext.get().get<DataManager>().saveConfigJson("""{"config-primary-color":{"value":"#336699"}}""")
        Settings.Secure.putString(RuntimeEnvironment.getApplication().contentResolver, Settings.Secure.ANDROID_ID, "a1b2c3d4e5f60718")
        // Building the intent by hand sets the extras under their literal key names; the null deep
        // link is cast to String? so that putExtra's String overload is chosen.
        val intent = Intent(RuntimeEnvironment.getApplication(), MainActivity::class.java)
            .putExtra("EXTRAS_URI_DEEP_LINK", null as String?).putExtra("EXTRAS_IS_FROM_LOGIN", true)
        val main = Robolectric.buildActivity(MainActivity::class.java, intent).setup().get()
        val bar = main.findViewById<BottomNavigationView>(R.id.bottomNavigation)
        waitFor { bar.menu.size() == 3 }
        // The served codes home, continue and profile come back as item ids 1, 2 and 4, and the
        // first, 1, is the selected one.
        assertEquals(listOf(1, 2, 4), (0 until bar.menu.size()).map { bar.menu.getItem(it).itemId })
        assertEquals(1, bar.selectedItemId)
        // The frame is polled, not read once, before the fragment's type is checked.
        waitFor { main.supportFragmentManager.findFragmentById(R.id.mainFrameLayout) != null }
        assertTrue(main.supportFragmentManager.findFragmentById(R.id.mainFrameLayout) is Home5Fragment)
    }
}
