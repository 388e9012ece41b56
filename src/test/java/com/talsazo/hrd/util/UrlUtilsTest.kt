/*
 * Checks String.isSameDomain: a URL is expected to match when its host equals the other's,
 * ignoring case, scheme, path and query, or is a subdomain of it. A parent domain or a lookalike
 * host does not match, and text that is not a URL throws MalformedURLException.
 */
package com.talsazo.hrd.util

import java.net.MalformedURLException
import org.junit.Assert.assertFalse
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test

class UrlUtilsTest {

    @Test
    fun sameHostOrSubdomainMatches() {
        assertTrue("https://App.Example.com/a".isSameDomain("http://app.example.com/b?x=1"))
        assertTrue("https://cdn.app.example.com/file.pdf".isSameDomain("https://app.example.com/"))
    }

    @Test
    fun parentLookalikeAndOtherHostsDoNotMatch() {
        assertFalse("https://app.example.com/".isSameDomain("https://cdn.app.example.com/"))
        assertFalse("https://evilexample.com/".isSameDomain("https://example.com/"))
        assertFalse("https://example.com.evil.net/".isSameDomain("https://example.com/"))
    }

    @Test
    fun malformedUrlThrows() {
        assertThrows(MalformedURLException::class.java) { "not a url".isSameDomain("https://example.com/") }
    }
}
