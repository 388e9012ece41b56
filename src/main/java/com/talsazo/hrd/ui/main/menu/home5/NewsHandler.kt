/*
 * Hands a nullable news value to the fragment's handleNews method.
 */
package com.talsazo.hrd.ui.main.menu.home5

import com.talsazo.hrd.data.model.response.home5.HomeNews

internal class NewsHandler(receiver: Home5Fragment) : (HomeNews?) -> Unit by receiver::handleNews
