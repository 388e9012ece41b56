/*
 * Routes a nullable feed list into the fragment's handleChallenge, not handleAllFeed.
 */
package com.talsazo.hrd.ui.main.menu.home5

import com.talsazo.hrd.data.model.response.home5.HomeAllFeed

internal class ChallengeHandler(receiver: Home5Fragment) : (List<HomeAllFeed?>?) -> Unit by receiver::handleChallenge
