// Stand-in for the PersistentCookieJar library (not served here): an OkHttp CookieJar that keeps
// cookies in a SetCookieCache and writes the persistent ones through SharedPrefsCookiePersistor.
package com.franmontiel.persistentcookiejar

import com.franmontiel.persistentcookiejar.cache.SetCookieCache
import com.franmontiel.persistentcookiejar.persistence.SharedPrefsCookiePersistor
import okhttp3.Cookie
import okhttp3.CookieJar
import okhttp3.HttpUrl

class PersistentCookieJar(
    private val cache: SetCookieCache,
    private val persistor: SharedPrefsCookiePersistor
) : CookieJar {

    init {
        cache.addAll(persistor.loadAll())
    }

    @Synchronized
    override fun saveFromResponse(url: HttpUrl, cookies: List<Cookie>) {
        cache.addAll(cookies)
        persistor.saveAll(cookies.filter { it.persistent })
    }

    @Synchronized
    override fun loadForRequest(url: HttpUrl): List<Cookie> {
        val now = System.currentTimeMillis()
        val expired = cache.removeIf { it.expiresAt < now }
        persistor.removeAll(expired)
        return cache.filter { it.matches(url) }
    }

    /** Drops the session cookies: the cache is refilled from what was persisted. */
    @Synchronized
    fun clearSession() {
        cache.clear()
        cache.addAll(persistor.loadAll())
    }

    /** Drops every cookie, in memory and in SharedPreferences. */
    @Synchronized
    fun clear() {
        cache.clear()
        persistor.clear()
    }
}
