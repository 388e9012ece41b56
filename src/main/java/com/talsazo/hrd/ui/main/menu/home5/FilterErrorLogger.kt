/*
 * Logs a content-filter fetch failure at error level, naming the filter given at construction.
 */
package com.talsazo.hrd.ui.main.menu.home5

import logging.Logger

internal class FilterErrorLogger(private val filter: String) : (Throwable) -> Unit {
    override fun invoke(throwable: Throwable) {
        Logger.error("fetchContentFilter $filter Error -> $throwable")
    }
}
