/*
 * Passes a nullable toast flag straight to the fragment's handleToast.
 */
package com.talsazo.hrd.ui.main.menu.home5

internal class ToastHandler(receiver: Home5Fragment) : (Boolean?) -> Unit by receiver::handleToast
