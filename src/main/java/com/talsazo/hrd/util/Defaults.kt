/*
 * Declares class Defaults with an empty companion object and no members.
 */
package com.talsazo.hrd.util

class Defaults {
    companion object
}
