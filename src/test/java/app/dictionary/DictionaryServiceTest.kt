/*
 * Checks dictionary lookups over a PrefsStore backed by test SharedPreferences, once through the
 * Dictionary that Koin builds from getModule and once through DictionaryService directly. Entries
 * are JSON under the "dict" key, and a value such as "Yes | Sure" holds variants that a number
 * chooses between.
 */
package app.dictionary

import android.content.Context
import app.config2.PrefsStore
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
@org.robolectric.annotation.Config(application = android.app.Application::class)
class DictionaryServiceTest {
    private val store = PrefsStore(
        RuntimeEnvironment.getApplication().getSharedPreferences("dictionary-test", Context.MODE_PRIVATE)
    )

    /**
     * Only the first test starts Koin. Stopping it after each test lets a later startKoin run.
     */
    @After fun tearDown() = stopKoin()

    @Test
    fun dictionaryFromItsModuleTranslatesTheStoredDict() {
        store.putString("dict", """{"home_title":"Home","answer":"Yes | Sure"}""")
        // The inline module provides the store, so the definitions in getModule can get it.
        val dictionary = startKoin { modules(module { single { store } }, getModule()) }.koin.get<Dictionary>()

        assertEquals("Home", dictionary.getDict("home_title"))
        // The number 1 picks the second variant.
        assertEquals("Sure", dictionary.get("answer", 1))
    }

    @Test
    fun missingEntriesFallBackToTheKeyword() {
        val service = DictionaryService(store)
        // With no dict saved yet, the key itself comes back.
        assertEquals("home_title", service.translate("home_title"))

        // The dict is written after the service was built, and the lookups below still find it.
        store.putString("dict", """{"answer":"Yes | Sure","single":"Only"}""")
        assertEquals("other_key", service.translate("other_key"))
        // The number 5 picks the first variant. A value without " | " comes back whole, and a
        // missing key comes back as the key.
        assertEquals("Yes", service.getVariant("answer", 5))
        assertEquals("Only", service.getVariant("single", 1))
        assertEquals("other_key", service.getVariant("other_key", 0))
    }

    @Test
    fun superAdminSeesRawKeywords() {
        store.putString("dict", """{"home_title":"Home","answer":"Yes | Sure"}""")
        // With super_admin set, raw keys come back even though the dict holds their translations.
        store.putBoolean("super_admin", true)
        val service = DictionaryService(store)

        assertEquals("home_title", service.translate("home_title"))
        assertEquals("answer", service.getVariant("answer", 1))
    }
}
