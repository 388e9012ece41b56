/*
 * Routes a fetched feed list to the all-feeds or filtered-feeds holder, chosen by the section type
 * given at construction.
 */
package com.talsazo.hrd.ui.main.menu.home5

import com.talsazo.hrd.data.model.response.home5.HomeAllFeed
import com.talsazo.hrd.util.HomeItemType

internal class SectionFeedObserver(private val section: HomeItemType, private val viewModel: Home5ViewModelImpl) : (List<HomeAllFeed>) -> Unit {
    override fun invoke(list: List<HomeAllFeed>) {
        // Any other section type drops the list without posting anything.
        when(section) {
            HomeItemType.ALL_FEEDS -> viewModel.allFeedsMutable.postValue(list)
            HomeItemType.CHALLENGE -> viewModel.filteredFeedsMutable.postValue(list)
            else -> return
        }
    }
}
