/*
 * Forwards a nullable pair of string and UgcMainResponse to the fragment's handleUgcMainResponse
 * method.
 */
package com.talsazo.hrd.ui.main.menu.home5

import com.talsazo.hrd.data.model.response.success.flashcard.UgcMainResponse

internal class UgcMainResponseHandler(receiver: Home5Fragment) : (Pair<String?, UgcMainResponse?>?) -> Unit by receiver::handleUgcMainResponse
