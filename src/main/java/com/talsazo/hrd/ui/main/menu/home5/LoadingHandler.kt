/*
 * Passes a nullable loading flag through to the fragment's handleLoading.
 */
package com.talsazo.hrd.ui.main.menu.home5

internal class LoadingHandler(receiver: Home5Fragment) : (Boolean?) -> Unit by receiver::handleLoading
