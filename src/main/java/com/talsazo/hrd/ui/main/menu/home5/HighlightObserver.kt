/*
 * Wraps the fetched home highlights in an Event and posts that to the view model's highlights
 * holder, keeping list order unchanged.
 */
package com.talsazo.hrd.ui.main.menu.home5

import com.talsazo.hrd.data.model.response.home5.HomeHighlight
import com.talsazo.hrd.util.livedataevent.Event

internal class HighlightObserver(private val viewModel: Home5ViewModelImpl) : (List<HomeHighlight>) -> Unit {
    override fun invoke(items: List<HomeHighlight>) {
        viewModel.highlightsMutable.postValue(Event(items))
    }
}
