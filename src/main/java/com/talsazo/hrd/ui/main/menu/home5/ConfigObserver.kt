/*
 * Flattens the home config items into one ordered feed of item types and posts it wrapped in an
 * Event. It first tells the view model how many config items arrived.
 */
package com.talsazo.hrd.ui.main.menu.home5

import com.talsazo.hrd.data.model.response.home5.HomeConfigItem
import com.talsazo.hrd.util.BorderStyle
import com.talsazo.hrd.util.HomeItemType
import com.talsazo.hrd.util.livedataevent.Event

internal class ConfigObserver(private val viewModel: Home5ViewModelImpl) : (List<HomeConfigItem>) -> Unit {
    override fun invoke(response: List<HomeConfigItem>) {
        viewModel.notifyTabChanged(response.size)

        val feed = mutableListOf<HomeItemType>()

        // A BOARDER entry goes before a bordered item's own contents, so bordered(A, B) then
        // plain(C) yields BOARDER, A, B, C.
        response.forEach { data ->
            if (data.type == BorderStyle.BOARDER) feed.add(HomeItemType.BOARDER)
            data.content_list.forEach {
                feed.add(it)
            }
        }

        viewModel.feedSectionsMutable.postValue(Event<List<HomeItemType>>(feed))
    }
}
