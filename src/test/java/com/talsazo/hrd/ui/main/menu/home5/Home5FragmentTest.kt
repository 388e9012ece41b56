/*
 * Drives MainActivity's home tab under Robolectric on a very tall screen by default, so most
 * sections lay out without scrolling. serveFullHome stores the config and a CSRF token, sets the
 * device id and queues answers for the menu, the home config and every section's call. The tests
 * then wait until the expected texts appear under the window. They check section contents, clicks
 * that start detail activities, and a follow and a consent accept that carry the stored CSRF
 * header. They also check the continue rail filling in after a held answer, and layout points such
 * as the highlight dots and the subscribe pill's contrast.
 */
package com.talsazo.hrd.ui.main.menu.home5

import android.content.Intent
import android.content.res.ColorStateList
import android.widget.TextView
import androidx.core.graphics.ColorUtils
import androidx.recyclerview.widget.RecyclerView
import android.provider.Settings
import android.view.View
import android.view.ViewGroup
import androidx.viewpager2.widget.ViewPager2
import com.talsazo.hrd.ui.main.PathsConfig.find
import com.talsazo.hrd.ui.main.category.detail.NewCategoryDetailActivity
import com.talsazo.hrd.ui.main.content.main.classprogram.detail.ClassesProgramDetailActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.robolectric.Shadows.shadowOf
import com.talsazo.hrd.AppTest
import com.talsazo.hrd.ViewIds
import com.talsazo.hrd.ui.main.MainActivity
import com.talsazo.hrd.ui.main.PathsConfig
import com.talsazo.kha.R
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import okhttp3.mockwebserver.MockResponse

/** The HOME tab builds its sections from the home config and shows what each section's call answers. */
@Config(qualifiers = "w411dp-h4000dp")
class Home5FragmentTest : AppTest() {
    /**
     * Wraps a payload in the envelope that every answer here uses: status 200 with message ok.
     */
    private fun ok(data: String) = """{"status_code":200,"message":"ok","data":$data}"""
    /**
     * A progress entry shared by the continue items; it starts with the key's opening quote, so it
     * is spliced after a comma inside an object.
     */
    private val progress = """"progress":{"percent":40,"status":1}"""
    /**
     * Two course items; the second has an empty category, so the rail is checked both with and
     * without one.
     */
    private val continueItems = ok("""{"count":2,"results":[
            {"id":16,"status":1,$progress,"content_type":{"id":1,"code":"course.course","type":"course"},
             "content":{"id":16,"name":"Fire drill","category":"Safety","content_type":{"id":1,"code":"course.course","external_code":"course","type":"course"}}},
            {"id":17,"status":1,$progress,"content_type":{"id":1,"code":"course.course","type":"course"},
             "content":{"id":17,"name":"First aid","category":"","content_type":{"id":1,"code":"course.course","external_code":"course","type":"course"}}}]}""")

    /** A home with every section (two items each), the create shortcuts after the continue rail. */
    private fun serveFullHome() {
        // The CSRF token saved here is the one later asserted on the follow and consent requests.
        PathsConfig.save().saveCSRFToken("CSRF-1")
        // A fixed device id, so the value the app reads is the same in every run.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().contentResolver, Settings.Secure.ANDROID_ID, "a1b2c3d4e5f60718")
        // The menu holds only the home and continue entries.
        respond("/home/mobile/v5/menu/", ok("""[{"code":"home","section":[]},{"code":"continue","section":[]}]"""))
        // The first group is borderless and the second bordered; CREATE at the end of the second
        // puts the create shortcuts after the continue rail.
        respond("/home/mobile/v5/home-config", ok("""[
            {"title":"top","type":"non_boarder","content_list":["highlight","news_update","provider","instructor"]},
            {"title":"learn","type":"boarder","content_list":["category","content_program","playlist","continue_learning","CREATE"]}]"""))
        respond("/learning-content/create/", ok("""[{"code":"playlist","list":["playlist"]},{"code":"material","list":["material.article","material.video"]}]"""))
        // One highlight points at content and one at an external link, so both kinds are bound.
        respond("/home/mobile/v5/highlight/", ok("""[{"id":1,"title":"Safety week","image":"","content_id":5,"content_type":{"id":1,"code":"course.course","type":"course"}},
            {"id":2,"title":"Open day","image":"","external_link":"http://127.0.0.1:8080/open"}]"""))
        // Two plain items and one pinned item; the pinned one, CEO letter, is the text the
        // phone-size test waits for before scrolling.
        respond("/home/mobile/v5/news-update/", ok("""{"results":[{"id":3,"name":"Canteen reopens","short_desc":"d","datetime_update":"2026-01-02T03:04:05Z"},
            {"id":4,"name":"New parking","short_desc":"d","datetime_update":"2026-01-02T03:04:05Z"}],"results_pin":[{"id":5,"name":"CEO letter","short_desc":"d","datetime_update":"2026-01-02T03:04:05Z"}]}"""))
        respond("/news-update/pin/", ok("""{"count":0,"results":[]}"""))
        respond("/home/mobile/v5/content-provider/", ok("""[{"id":6,"name":"Academy","instructor_list":[]},{"id":7,"name":"Partner U","instructor_list":[]}]"""))
        respond("/home/mobile/v5/instructor/", ok("""[{"id":8,"name":"Ann Lee"},{"id":9,"name":"Bo Kim"}]"""))
        respond("/home/mobile/v5/category/", ok("""[{"id":10,"name":"Leadership","category_count":1,"level_count":1},{"id":11,"name":"Safety","category_count":1,"level_count":1}]"""))
        respond("/home/mobile/v5/learning-program/", ok("""[{"id":12,"name":"Onboarding"},{"id":13,"name":"Sales academy"}]"""))
        // Only the second playlist has a follower block, and that one, id 15, is the playlist the
        // first test follows.
        respond("/home/mobile/v5/content/filter/", ok("""[{"filter":"popular","data":[{"id":14,"name":"Lean basics","image":"","tag":{"id":0,"name":""},"desc":""},{"id":15,"follower":{"count":3,"is_follower":false},"name":"Team talk","image":"","tag":{"id":0,"name":""},"desc":""}]}]"""))
        respond("/account/mobile/v5/learning/continue-learning/", continueItems)
    }

    @Test
    fun homeTabShowsTheServersSections() {
        serveFullHome()
        val intent = Intent(RuntimeEnvironment.getApplication(), MainActivity::class.java)
        // Built with an explicit intent and without the login extra, unlike the consent test.
        val main = Robolectric.buildActivity(MainActivity::class.java, intent).setup().get()
        val shown = listOf("CEO letter", "Canteen reopens", "New parking", "Academy", "Partner U", "Ann Lee", "Bo Kim",
            "Leadership", "Safety", "Onboarding", "Sales academy", "Lean basics", "Team talk", "Fire drill", "First aid")
        // The texts come from every section, so this wait ends only after all their calls have
        // answered and been bound.
        waitFor { ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS); PathsConfig.texts(main.window.decorView).containsAll(shown) }
        // The header's search field and "create" sit side by side.
        assertTrue(main.findViewById<View>(R.id.searchLayout).right <= main.findViewById<View>(R.id.btnCreate).left)
        val highlights = main.findViewById<ViewPager2>(R.id.vp_highlight)
        // The two highlights, with a copy of each at the far end so the pager wraps around.
        assertEquals(4, highlights.adapter!!.itemCount)

        // A category opens its detail; following the second playlist sends its follow.
        find(main.window.decorView, "Safety")!!.performClick()
        val next = shadowOf(main).nextStartedActivity
        assertEquals(NewCategoryDetailActivity::class.java.name, next.component!!.className)
        // Safety is also the first continue item's category; the category row must be found first
        // for the served id, 11, to come through.
        assertEquals(11, next.getIntExtra("EXTRAS_CATEGORY_ID", 0))
        // The parent of the name view, so the search for subscribe below stays inside this
        // playlist's item and does not hit the first one's.
        val team = find(main.window.decorView, "Team talk")!!.parent as ViewGroup
        find(team, "subscribe")!!.performClick()
        waitFor { requests.any { it.path == "/playlist/15/follow/" && it.method == "POST" } }
        // The follow's X-CSRFToken header must equal the token saved in serveFullHome.
        assertEquals("CSRF-1", requests.first { it.path == "/playlist/15/follow/" }.getHeader("X-CSRFToken"))
    }

    /** After sign-in the home asks for the data consent first; accepting it sends the stored CSRF token. */
    @Test
    fun dataConsentAcceptCarriesTheStoredCsrfToken() {
        PathsConfig.save().saveCSRFToken("CSRF-1")
        Settings.Secure.putString(RuntimeEnvironment.getApplication().contentResolver, Settings.Secure.ANDROID_ID, "a1b2c3d4e5f60718")
        respond("/home/mobile/v5/menu/", ok("""[{"code":"home","section":[]}]"""))
        respond("/term/register/is-publish/", ok("""{"is_publish":true}"""))
        respond("/term/data-consent/", ok("""{"id":4,"title":"Data consent","content":"<p>We use your data.</p>","items":[]}"""))
        respond("/term/data-consent/accept/", ok("""{"id":7}"""))
        // Only this test passes EXTRAS_IS_FROM_LOGIN; the three term answers queued above serve
        // the consent dialog and its accept.
        val intent = Intent(RuntimeEnvironment.getApplication(), MainActivity::class.java).putExtra("EXTRAS_IS_FROM_LOGIN", true)
        Robolectric.buildActivity(MainActivity::class.java, intent).setup()
        // Takes the latest dialog that is showing and holds an accept button, so other dialogs
        // shown on the way are skipped.
        val consent = { ShadowDialog.getShownDialogs().lastOrNull { it.isShowing && it.findViewById<View>(ViewIds.buttonAccept) != null } }
        waitFor { consent() != null }
        consent()!!.findViewById<View>(ViewIds.buttonAccept).performClick()
        waitFor { requests.any { it.path == "/term/data-consent/accept/" } }
        assertEquals("CSRF-1", requests.first { it.path == "/term/data-consent/accept/" }.getHeader("X-CSRFToken"))
    }

    /**
     * At phone size, a full home: the continue rail, laid out empty on the way to "create", gets its items while
     * scrolled away and shows them when scrolled to again. Also: the highlight's dots lie over its pager, and
     * "subscribe" stands apart from its pill.
     */
    @Test
    @Config(qualifiers = "w411dp-h891dp")
    fun continueRailScrolledToInAFullHomeShowsItsItems() {
        serveFullHome()
        // The latch holds the continue answer on the server side for up to 10 seconds, so the home
        // lays out with the rail empty until the test counts down.
        val held = CountDownLatch(1)
        respondWith("/account/mobile/v5/learning/continue-learning/") {
            held.await(10, TimeUnit.SECONDS)
            MockResponse().setHeader("Content-Type", "application/json").setBody(continueItems)
        }
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val rv = main.findViewById<RecyclerView>(R.id.rv)
        // Ten 100 ms steps, about a second of main-looper time, to let layout and binding settle.
        val idle = { repeat(10) { ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS) } }
        // Waits for the create shortcuts call and the pinned news, so the page is filled before
        // any scrolling starts.
        waitFor { ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS); requests.any { it.path!!.startsWith("/learning-content/create/") } && find(rv, "CEO letter") != null }
        idle()
        // Scrolls by dy pixels on each pass until done holds, then settles; a positive dy moves
        // down the page.
        val scrollUntil = { dy: Int, done: () -> Boolean -> waitFor { rv.scrollBy(0, dy); ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS); done() }; idle() }
        // Scrolls down past the still empty rail to the create shortcuts, then back up to the
        // highlight dots, so the rail is off screen when its answer is released.
        scrollUntil(200) { find(rv, "menu_create")?.isShown == true }
        scrollUntil(-200) { main.findViewById<View>(R.id.dot_layout)?.isShown == true }
        // Releases the held continue answer while the rail is scrolled away.
        held.countDown()
        idle()
        val pager = main.findViewById<View>(R.id.vp_highlight)
        val dots = main.findViewById<View>(R.id.dot_layout)
        // The dots must have height, lie within the pager's vertical span and share its parent, so
        // they sit over the pager.
        assertTrue(dots.height > 0 && dots.top >= pager.top && dots.bottom <= pager.bottom && dots.parent === pager.parent)
        scrollUntil(200) { find(rv, "Fire drill")?.isShown == true }
        for (name in listOf("Fire drill", "First aid")) {
            val item = find(rv, name)!!.parent as View
            // Each item needs a height and must fit in its parent's height; an item bound while
            // off screen that kept zero height fails here, with the name as the message.
            assertTrue(name, item.height > 0 && (item.parent as View).height >= item.height)
        }
        val subscribe = find(rv, "subscribe") as TextView
        // Reads the private mTint field of the background's constant state by reflection to get
        // the pill's color.
        val pill = subscribe.background.constantState!!.let { it.javaClass.getDeclaredField("mTint").apply { isAccessible = true }.get(it) as ColorStateList }
        // 4.5 is the WCAG AA contrast ratio for normal text, checked between the text color and
        // the pill's default tint.
        assertTrue(ColorUtils.calculateContrast(subscribe.currentTextColor, pill.defaultColor) >= 4.5)
    }

    @Test
    @Config(qualifiers = "w411dp-h891dp")
    fun continueRailShowsItemsThatArriveAfterTheHomeIsLaidOut() {
        PathsConfig.save()
        Settings.Secure.putString(RuntimeEnvironment.getApplication().contentResolver, Settings.Secure.ANDROID_ID, "a1b2c3d4e5f60718")
        respond("/home/mobile/v5/menu/", ok("""[{"code":"home","section":[]}]"""))
        // Only the continue section is configured, so the rail is the single section on the page.
        respond("/home/mobile/v5/home-config", ok("""[{"title":"learn","type":"boarder","content_list":["continue_learning"]}]"""))
        val held = CountDownLatch(1)
        respondWith("/account/mobile/v5/learning/continue-learning/") {
            held.await(10, TimeUnit.SECONDS)
            MockResponse().setHeader("Content-Type", "application/json").setBody(ok("""{"count":1,"results":[{"id":16,"status":1,
                "progress":{"percent":40,"status":1},"content_type":{"id":1,"code":"course.course","type":"course"},
                "content":{"id":16,"name":"Fire drill","category":"Safety","content_type":{"id":1,"code":"course.course","external_code":"course","type":"course"}}}]}"""))
        }
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // Waits until the rail is shown, still empty, before the answer is released.
        waitFor { ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS); main.findViewById<View>(R.id.rvContent)?.isShown == true }
        held.countDown()
        val rail = main.findViewById<View>(R.id.rvContent)
        // Both the rail and its item must gain height once the late answer is bound.
        waitFor { ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS); rail.height > 0 && (find(rail, "Fire drill")?.height ?: 0) > 0 }
    }

    /** A continue item that is a class program opens the class program, not a plain class. */
    @Test
    fun continueItemOfAClassProgramOpensTheClassProgram() {
        PathsConfig.save()
        Settings.Secure.putString(RuntimeEnvironment.getApplication().contentResolver, Settings.Secure.ANDROID_ID, "a1b2c3d4e5f60718")
        respond("/home/mobile/v5/menu/", ok("""[{"code":"home","section":[]}]"""))
        respond("/home/mobile/v5/home-config", ok("""[{"title":"learn","type":"boarder","content_list":["continue_learning"]}]"""))
        // The item's and its content's type code are both internal.class_program, the case that
        // must open the class program screen.
        respond("/account/mobile/v5/learning/continue-learning/", ok("""{"count":1,"results":[{"id":16,"status":1,$progress,
            "content_type":{"id":8,"code":"internal.class_program","type":"class_program"},
            "content":{"id":16,"name":"Fire drill","category":"","content_type":{"id":8,"code":"internal.class_program","external_code":"class_program","type":"class_program"}}}]}"""))
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        waitFor { ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS); find(main.window.decorView, "Fire drill")?.isShown == true }
        // The rail's only child is the class program item.
        main.findViewById<RecyclerView>(R.id.rvContent).getChildAt(0).performClick()
        val next = shadowOf(main).nextStartedActivity
        assertEquals(ClassesProgramDetailActivity::class.java.name, next.component!!.className)
        // The extra carries the content id, 16.
        assertEquals(16, next.getIntExtra("EXTRAS_CLASSES_PROGRAM_ID", 0))
    }
}
