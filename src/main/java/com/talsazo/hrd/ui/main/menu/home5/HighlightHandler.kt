/*
 * Sends a nullable highlight list straight into the fragment's handleHighlight method.
 */
package com.talsazo.hrd.ui.main.menu.home5

import com.talsazo.hrd.data.model.response.home5.HomeHighlight

internal class HighlightHandler(receiver: Home5Fragment) : (List<HomeHighlight?>?) -> Unit by receiver::handleHighlight
