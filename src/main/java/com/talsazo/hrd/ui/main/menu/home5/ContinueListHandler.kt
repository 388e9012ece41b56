/*
 * Delegates calls with a nullable continue-item list to the fragment's handleContinueList method.
 */
package com.talsazo.hrd.ui.main.menu.home5

import com.talsazo.hrd.data.model.response.home5.HomeContinueItem

internal class ContinueListHandler(receiver: Home5Fragment) : (List<HomeContinueItem?>?) -> Unit by receiver::handleContinueList
