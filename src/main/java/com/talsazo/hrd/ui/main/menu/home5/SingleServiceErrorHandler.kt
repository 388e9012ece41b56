/*
 * Forwards a nullable integer error value to handleSingleServiceResultError on the fragment.
 */
package com.talsazo.hrd.ui.main.menu.home5

internal class SingleServiceErrorHandler(receiver: Home5Fragment) : (Int?) -> Unit by receiver::handleSingleServiceResultError
