/*
 * Checks LoginMethodResolver. resolveLoginType is expected to return type 0 when there is an email
 * and type 1 when there is a phone, and -1 or -2 when that contact is empty. For another type it
 * gives 99 with both contacts, 0 or 1 with only an email or only a phone, and -99 with neither.
 * toResultCode gives -2 for 1, and -1 for 0 and for null.
 */
package com.talsazo.hrd.util

import org.junit.Assert.assertEquals
import org.junit.Test

class LoginMethodResolverTest {

    @Test
    fun emailAndPhoneTypesNeedTheirOwnContact() {
        assertEquals(0, LoginMethodResolver.resolveLoginType(0, "a@b.c", ""))
        assertEquals(-1, LoginMethodResolver.resolveLoginType(0, "", "0812345678"))
        assertEquals(1, LoginMethodResolver.resolveLoginType(1, "", "0812345678"))
        assertEquals(-2, LoginMethodResolver.resolveLoginType(1, "a@b.c", ""))
    }

    @Test
    fun otherTypesDependOnWhichContactsExist() {
        assertEquals(99, LoginMethodResolver.resolveLoginType(2, "a@b.c", "0812345678"))
        assertEquals(0, LoginMethodResolver.resolveLoginType(2, "a@b.c", ""))
        assertEquals(1, LoginMethodResolver.resolveLoginType(2, "", "0812345678"))
        assertEquals(-99, LoginMethodResolver.resolveLoginType(2, "", ""))
    }

    @Test
    fun onlyTypeOneMapsToMinusTwo() {
        assertEquals(-2, LoginMethodResolver.toResultCode(1))
        assertEquals(-1, LoginMethodResolver.toResultCode(0))
        assertEquals(-1, LoginMethodResolver.toResultCode(null))
    }
}
