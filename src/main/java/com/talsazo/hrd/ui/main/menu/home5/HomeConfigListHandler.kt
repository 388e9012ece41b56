/*
 * Forwards a nullable list of home item types to handleHomeConfigList on the fragment.
 */
package com.talsazo.hrd.ui.main.menu.home5

import com.talsazo.hrd.util.HomeItemType

internal class HomeConfigListHandler(receiver: Home5Fragment) : (List<HomeItemType>?) -> Unit by receiver::handleHomeConfigList
