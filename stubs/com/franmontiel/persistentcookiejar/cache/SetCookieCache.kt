// Stand-in for the PersistentCookieJar library (not served here): the in-memory cookie cache.
// A cookie replaces an earlier one with the same name, domain, path, secure and host-only flags.
package com.franmontiel.persistentcookiejar.cache

import okhttp3.Cookie

class SetCookieCache : Iterable<Cookie> {

    private val cookies = LinkedHashMap<String, Cookie>()

    fun addAll(newCookies: Collection<Cookie>) {
        for (cookie in newCookies) {
            cookies[identity(cookie)] = cookie
        }
    }

    fun clear() {
        cookies.clear()
    }

    /** Removes the cookies that match [predicate] and returns them. */
    fun removeIf(predicate: (Cookie) -> Boolean): List<Cookie> {
        val removed = cookies.values.filter(predicate)
        removed.forEach { cookies.remove(identity(it)) }
        return removed
    }

    override fun iterator(): Iterator<Cookie> = cookies.values.toList().iterator()

    companion object {
        internal fun identity(cookie: Cookie): String =
            "${if (cookie.secure) "https" else "http"}://${cookie.domain}${cookie.path}|${cookie.name}|${cookie.hostOnly}"
    }
}
