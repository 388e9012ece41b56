/*
 * Passes a possibly null banner straight through to the fragment's handleBanner method.
 */
package com.talsazo.hrd.ui.main.menu.home5

import com.talsazo.hrd.data.model.response.home5.HomeBanner

internal class BannerHandler(receiver: Home5Fragment) : (HomeBanner?) -> Unit by receiver::handleBanner
