/*
 * Passes the fetched content providers straight to the view model's content-provider holder,
 * without filtering or reordering them.
 */
package com.talsazo.hrd.ui.main.menu.home5

import com.talsazo.hrd.data.model.response.home5.HomeContentProvider

internal class ContentProviderObserver(private val viewModel: Home5ViewModelImpl) :
    (List<HomeContentProvider>) -> Unit {
    override fun invoke(providers: List<HomeContentProvider>) {
        viewModel.contentProvidersMutable.postValue(providers)
    }
}
