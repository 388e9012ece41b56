/*
 * Forwards a nullable playlist list to the fragment's handlePlaylist method.
 */
package com.talsazo.hrd.ui.main.menu.home5

import com.talsazo.hrd.data.model.response.home5.HomePlaylist

internal class PlaylistHandler(receiver: Home5Fragment) : (List<HomePlaylist?>?) -> Unit by receiver::handlePlaylist
