/*
 * Forwards each nullable feed list, nulls included, to the given fragment's handleAllFeed.
 */
package com.talsazo.hrd.ui.main.menu.home5

import com.talsazo.hrd.data.model.response.home5.HomeAllFeed

internal class AllFeedHandler(receiver: Home5Fragment) : (List<HomeAllFeed?>?) -> Unit by receiver::handleAllFeed
