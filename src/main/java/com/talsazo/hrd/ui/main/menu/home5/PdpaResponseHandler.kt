package com.talsazo.hrd.ui.main.menu.home5

import com.talsazo.hrd.ui.main.content.minor.pdpa.model.response.PDPAResponse

/**
 * Bound to one fragment; a null response is passed straight to handlePDPAResponse.
 */
internal class PdpaResponseHandler(receiver: Home5Fragment) : (PDPAResponse?) -> Unit by receiver::handlePDPAResponse
