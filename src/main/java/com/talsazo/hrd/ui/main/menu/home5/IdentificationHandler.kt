/*
 * Passes a nullable identification checkpoint to the fragment's handleIdentification method
 * unchanged.
 */
package com.talsazo.hrd.ui.main.menu.home5

import com.talsazo.hrd.data.model.response.success.identification.Checkpoint

internal class IdentificationHandler(receiver: Home5Fragment) : (Checkpoint?) -> Unit by receiver::handleIdentification
