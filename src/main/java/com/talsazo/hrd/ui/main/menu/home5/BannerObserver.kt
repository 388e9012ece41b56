/*
 * Receives a home banner and posts it unchanged to the view model's banner holder.
 */
package com.talsazo.hrd.ui.main.menu.home5

import com.talsazo.hrd.data.model.response.home5.HomeBanner

internal class BannerObserver(private val viewModel: Home5ViewModelImpl) : (HomeBanner) -> Unit {
    override fun invoke(banner: HomeBanner) {
        viewModel.bannerMutable.postValue(banner)
    }
}
