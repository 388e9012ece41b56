/*
 * True when the receiver's host equals the argument's host, or is a subdomain of it, ignoring
 * case.
 */
package com.talsazo.hrd.util

import java.net.URL

fun String.isSameDomain(urlPath: String): Boolean {
    val u0 = URL(this)
    val u1 = URL(urlPath)
    val domain0 = u0.host
    val domain1 = u1.host
    return domain0.equals(domain1, ignoreCase = true) ||
        domain0.endsWith(".$domain1", ignoreCase = true)
}
