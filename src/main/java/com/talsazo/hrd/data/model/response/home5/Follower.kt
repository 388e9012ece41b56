/*
 * Holds a count and a mutable is_follower flag; both have defaults, so Follower() needs no
 * arguments.
 */
package com.talsazo.hrd.data.model.response.home5

data class Follower(val count: Int = 0, var is_follower: Boolean = false)
