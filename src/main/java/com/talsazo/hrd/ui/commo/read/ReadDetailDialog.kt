/*
 * Shows one message's read receipts in a tabbed, paged list. initViews connects one AccountAdapter
 * to the list, adds the two tabs, sends every tab selection into fetch, and feeds the view model's
 * messages stream into the adapter. fetch turns the tab position into a seen or not-seen request
 * for the message's payload id.
 */
package com.talsazo.hrd.ui.commo.read

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import app.config2.Preferences
import app.dictionary.Dictionary
import app.messages.AccountAdapter
import app.ui.binding.ReadDetailDialogBinding
import com.talsazo.core.base.BaseBottomSheetFragment
import com.talsazo.core.utils.extension.observeLiveData
import com.talsazo.hrd.data.model.ui.MessageModel
import com.talsazo.hrd.ui.commo.read.viewmodel.ReadViewModel
import com.google.android.material.tabs.TabLayout
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * Bottom sheet listing who has read one message (first tab) and who has not (second tab).
 * ChatFragment opens it from a message's read avatars in group and coordinator rooms.
 */
class ReadDetailDialog(
    private val message: MessageModel
) : BaseBottomSheetFragment<ReadDetailDialogBinding>() {

    private val pref: Preferences by inject()
    private val dictionary: Dictionary by inject()
    private val viewModel: ReadViewModel by viewModel()

    private val accountAdapter by lazy { AccountAdapter(pref) }

    override fun createBinding(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ) = ReadDetailDialogBinding.inflate(inflater, container, false)

    override fun initViews() {
        binding.readList.layoutManager = LinearLayoutManager(requireContext())
        binding.readList.adapter = accountAdapter
        with(binding.tabs) {
            addTab(newTab().setText(dictionary["chat_room_seen"]))
            addTab(newTab().setText(dictionary["chat_room_not_seen"]))
            addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
                // Position 0 is the seen tab and any other position is the not-seen tab, in the
                // order the tabs were added above.
                override fun onTabSelected(tab: TabLayout.Tab) = fetch(tab.position)
                override fun onTabUnselected(tab: TabLayout.Tab) {}
                override fun onTabReselected(tab: TabLayout.Tab) {}
            })
        }
        // Both tabs post into the same paged list, so the list shows the tab fetched last.
        observeLiveData(viewModel.messages) {
            // The paging data is submitted against the view's lifecycle, so the submission stops
            // when the dialog's view is destroyed.
            accountAdapter.submitData(viewLifecycleOwner.lifecycle, it)
        }
        // The first added tab is selected before the listener is attached, so no selection
        // callback loads it; this call does.
        fetch(0)
    }

    private fun fetch(tab: Int) {
        // A message without a payload id sends no request, and the list keeps whatever it showed
        // before.
        val messageId = message.payload?.id ?: return
        if (tab == 0) viewModel.actions.fetchSeenByMessage(messageId)
        else viewModel.actions.fetchNotSeenByMessage(messageId)
    }
}
