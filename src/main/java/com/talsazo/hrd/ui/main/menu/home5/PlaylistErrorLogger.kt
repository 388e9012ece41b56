/*
 * A single shared instance that logs playlist fetch failures at error level.
 */
package com.talsazo.hrd.ui.main.menu.home5

import logging.Logger

internal object PlaylistErrorLogger : (Throwable) -> Unit {
    override fun invoke(throwable: Throwable) {
        Logger.error("fetchPlaylist Error -> $throwable")
    }
}
