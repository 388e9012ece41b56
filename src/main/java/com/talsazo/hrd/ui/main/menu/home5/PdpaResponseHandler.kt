/*
 * Passes a nullable consent detail to the fragment's handlePDPAResponse method.
 */
package com.talsazo.hrd.ui.main.menu.home5

import consent.ConsentDetail

internal class PdpaResponseHandler(receiver: Home5Fragment) : (ConsentDetail?) -> Unit by receiver::handlePDPAResponse
