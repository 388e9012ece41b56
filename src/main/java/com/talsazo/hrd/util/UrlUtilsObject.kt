package com.talsazo.hrd.util

/** See [isSameDomain]: whether [url]'s host is [baseUrl]'s host or one of its subdomains. */
object UrlUtils {
    fun isSameDomain(url: String, baseUrl: String): Boolean = url.isSameDomain(baseUrl)
}
