/*
 * Forwards a nullable list of content providers unchanged to the fragment's handleContentProvider
 * method.
 */
package com.talsazo.hrd.ui.main.menu.home5

import com.talsazo.hrd.data.model.response.home5.HomeContentProvider

internal class ContentProviderHandler(receiver: Home5Fragment) : (List<HomeContentProvider?>?) -> Unit by receiver::handleContentProvider
