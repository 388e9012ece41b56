/*
 * Forwards a nullable Unit signal to the fragment's handleFinishCheckDataConsent method.
 */
package com.talsazo.hrd.ui.main.menu.home5

internal class FinishCheckDataConsentHandler(receiver: Home5Fragment) : (Unit?) -> Unit by receiver::handleFinishCheckDataConsent
