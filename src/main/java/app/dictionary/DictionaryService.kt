/*
 * Translates keywords through a JSON map stored in preferences, and returns the keyword itself
 * when the super_admin flag is set or no entry exists.
 */
package app.dictionary

import app.config2.PrefsStore
import com.google.gson.Gson

class DictionaryService(private val storage: PrefsStore) : Dictionary {
    private val isSuperAdmin get() = storage.getBoolean("super_admin", false)

    // A translated entry may hold several variants separated by " | "
    override fun getVariant(keyword: String, index: Int): String {
        val choices = translate(keyword).split(" | ")
        // An index past the last variant falls back to the first, so index 3 of "a | b" gives "a".
        return if (choices.size > index) choices[index] else choices[0]
    }

    override fun translate(keyword: String): String {
        if (isSuperAdmin) return keyword
        val dict: Map<*, *>? = Gson().fromJson(storage.getString("dict", ""), Map::class.java)
        return dict?.get(keyword)?.toString() ?: keyword
    }
}
