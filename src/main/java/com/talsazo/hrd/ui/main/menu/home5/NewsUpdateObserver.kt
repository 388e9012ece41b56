/*
 * Wraps the fetched news-update list in an Event and posts it to the view model's news-update
 * holder without other changes.
 */
package com.talsazo.hrd.ui.main.menu.home5

import com.talsazo.hrd.data.model.response.success.newsupdate.NewsUpdateList
import com.talsazo.hrd.util.livedataevent.Event

internal class NewsUpdateObserver(private val viewModel: Home5ViewModelImpl) : (NewsUpdateList) -> Unit {
    override fun invoke(newsUpdates: NewsUpdateList) {
        viewModel.newsUpdateMutable.postValue(Event(newsUpdates))
    }
}
