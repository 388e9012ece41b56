/*
 * Posts fetched create-group entries to the view model wrapped in an Event, rather than as a bare
 * list.
 */
package com.talsazo.hrd.ui.main.menu.home5

import com.talsazo.hrd.data.model.response.success.learningcontent.CreateGroup
import com.talsazo.hrd.util.livedataevent.Event

internal class GroupObserver(private val viewModel: Home5ViewModelImpl) : (List<CreateGroup>) -> Unit {
    override fun invoke(groups: List<CreateGroup>) {
        viewModel.createGroupsMutable.postValue(Event(groups))
    }
}
