/*
 * Shows a paged, searchable list of people in which the user ticks who to add to a room, and
 * returns the ticked people to the calling activity. The selection lives in the view model's
 * `getSelected()` list. The row callback, the load-state listener and the buttons all read or
 * change that list. `initViews` builds the views first. `observeErrors` then subscribes to the
 * view model, reads the `"MEMBER"` extra and triggers the first unfiltered fetch. The add button
 * returns the selection as JSON with `RESULT_OK`. Leaving a room finishes the activity.
 */
package com.talsazo.hrd.ui.commo.create.room

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import androidx.paging.LoadState
import androidx.paging.PagingData
import com.talsazo.core.base.BaseBindingFragment
import com.talsazo.core.base.BaseViewModel
import com.talsazo.core.utils.extension.hideKeyboard
import com.talsazo.core.utils.extension.launchInScope
import com.talsazo.core.utils.extension.observeLiveData
import com.talsazo.core.utils.extension.setBackgroundTintHex
import com.talsazo.core.utils.extension.setBackgroundTintRes
import com.talsazo.core.utils.extension.setOnDelayClickListener
import com.talsazo.core.utils.extension.setTextColorRes
import com.talsazo.core.utils.extension.textInputChangesFlow
import com.talsazo.hrd.data.model.ui.PeopleModel
import com.talsazo.hrd.ui.commo.create.room.viewmodel.RoomCreateViewModel
import com.talsazo.hrd.ui.commo.dialog.MessageDialog
import com.talsazo.kha.R
import com.talsazo.socket.model.message.MessageType
import com.talsazo.socket.model.room.MessageGroupPayload
import com.google.android.material.textfield.TextInputLayout
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import app.config2.Preferences
import app.ui.binding.FragmentCreateRoomMemberBinding
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.people.PeopleSelectionAdapter
import app.dictionary.Dictionary

class CreateRoomMemberFragment : BaseBindingFragment<FragmentCreateRoomMemberBinding>() {
    /**
     * Parsed from the launching intent's `"MEMBER"` extra. It stays null when the extra is absent
     * or is not valid JSON, and it is passed unchanged to every `fetchPeople` call.
     */
    private var members: List<PeopleModel>? = null
    private val dictionary by inject<Dictionary>()
    private val preferences by inject<Preferences>()
    private val roomViewModel by viewModel<RoomCreateViewModel>()
    /**
     * Decides whether an empty result shows the not-found layout; it is true only while a
     * non-empty query is applied.
     */
    private var searchActive = false
    /**
     * Last query sent to `fetchPeople`, kept so the same trimmed text is not fetched twice in a
     * row.
     */
    private var searchText: String = ""
    private val peopleAdapter: PeopleSelectionAdapter by lazy {
        // On tap, it flips the flag on the matching snapshot item and redraws that row. It then
        // adds the tapped item to, or removes it from, the view model's selected list by matching
        // on `id`.
        PeopleSelectionAdapter(preferences, true, onSelectionItem = {
            val isSelectNew = !it.isSelect
            val position = peopleAdapter.indexOf(it)
            if (position >= 0) {
                // The flag is written on the adapter's own snapshot item so the redrawn row shows
                // the new state.
                peopleAdapter.snapshot().items[position].isSelect = isSelectNew
                peopleAdapter.notifyItemChanged(position)
            }

            // keep the selected list in sync with the tapped item
            val items = roomViewModel.getSelected()
            val itemIndex = items.indexOfFirst { item -> item.id == it.id }

            if (isSelectNew) {
                // The flag is set on the tapped object before storing it, so the stored entry
                // already reads as selected.
                it.isSelect = isSelectNew
                roomViewModel.getSelected().add(it)
            } else {
                // The entry is removed by `id` match rather than by identity, so a different
                // instance of the same person is still removed.
                roomViewModel.getSelected().removeAt(itemIndex)
            }
            bindButtons()
        })
    }

    override fun getErrorSources(): List<BaseViewModel> =
        listOf(
            roomViewModel
        )

    private fun setupToolBar() {
        viewBinding.apply {
            tvTitle.text = dictionary.translate("chat_detail_group_members_add_member")

            btnBack.setOnDelayClickListener {
                requireActivity().onBackPressed()
            }
            searchBox.apply {
                // A non-empty query that differs from `searchText` triggers a filtered fetch. For
                // example, "ann" followed by "ann" fetches once. Empty or null text resets the
                // search state and always fetches the unfiltered list.
                val onTextChange: (String?) -> Unit = {
                    if (!it.isNullOrEmpty()) {
                        if (searchText != it) {
                            searchActive = true
                            searchText = it
                            roomViewModel.getActions().fetchPeople(members, it)
                        }
                    } else {
                        searchText = ""
                        searchActive = false
                        roomViewModel.getActions().fetchPeople(members, null)
                    }
                }

                // Clearing the text emits an empty value through the debounced flow, which
                // restores the unfiltered list.
                layoutEtSearch.endIconMode = TextInputLayout.END_ICON_CLEAR_TEXT
                layoutEtSearch.setEndIconDrawable(R.drawable.ic_clear_text)


                etSearch.apply {
                    hint = dictionary.translate("chat_search_title")

                    // Only text left unchanged for one second is submitted, and it is trimmed
                    // first, so " ann " becomes "ann". Collection is tied to the fragment's
                    // `lifecycleScope`.
                    textInputChangesFlow(etSearch)
                        .debounce(1000L)
                        .onEach { onTextChange(it.toString().trim()) }
                        .launchIn(lifecycleScope)

                }

                // The search key submits immediately, bypassing the debounce. When the debounced
                // value for the same text arrives later, it is skipped by the `searchText` check.
                layoutEtSearch.editText?.setOnEditorActionListener { v, actionId, _ ->
                    if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                        this@CreateRoomMemberFragment.view?.let { hideKeyboard(it) }
                        onTextChange(v.text.toString().trim())
                        return@setOnEditorActionListener true
                    }
                    false
                }
            }
        }
    }

    private fun setupRecyclerView() {
        viewBinding.rvPeople.apply {
            // This only reacts once a refresh has finished. An empty result shows the not-found
            // layout only during a search. A non-empty result re-applies the selected flags to the
            // freshly loaded items and hides the layout.
            peopleAdapter.addLoadStateListener { state ->
                if (state.source.refresh is LoadState.NotLoading && peopleAdapter.itemCount < 1) {
                    if (searchActive) {
                        viewBinding.layoutSearchNotFound.apply {
                            root.isVisible = true
                            titleText.text =
                                dictionary.translate("chat_search_not_found_title")
                            // Formatted with the field's raw text, not the trimmed `searchText`.
                            resultText.text = String.format(
                                dictionary.translate("chat_search_not_found_desc"),
                                viewBinding.searchBox.layoutEtSearch.editText?.text?.toString()
                            )
                        }
                    }
                } else if (state.source.refresh is LoadState.NotLoading) {
                    peopleAdapter.syncSelection(roomViewModel.getSelected())
                    viewBinding.layoutSearchNotFound.root.isVisible = false
                }
            }

            adapter = peopleAdapter
        }
    }

    /**
     * Returns `btnCancel` through `apply`. It is called again on every selection change to restyle
     * the add button.
     */
    private fun bindButtons() = viewBinding.btnCancel.apply {
        viewBinding.btnAddMember.apply {
            text = dictionary.translate("chat_detail_group_members_add_member")
            if (roomViewModel.getSelected().isEmpty()) {
                isEnabled = false
                setBackgroundTintRes(R.color.global_color_neutral_grey_200)
                setTextColorRes(R.color.global_color_neutral_grey_600)
                // With nothing selected, the click listener is replaced by a no-op, so any earlier
                // submit handler no longer fires.
                setOnDelayClickListener {}
            } else {
                isEnabled = true
                setBackgroundTintHex(preferences.primaryColor)
                setTextColorRes(R.color.white)
                setOnDelayClickListener {
                    val activity = requireActivity()

                    val data = Intent()
                    // Copied so the serialized list is a fixed snapshot of the current selection.
                    val selectMember = roomViewModel.getSelected().toList()
                    val selectMemberString = Gson().toJson(
                        selectMember,
                        object : TypeToken<List<PeopleModel>>() {}.type
                    )
                    // Uses the same `"MEMBER"` key that `observeErrors` reads from the incoming
                    // intent.
                    data.putExtra("MEMBER", selectMemberString)
                    activity.setResult(Activity.RESULT_OK, data)
                    activity.finish()
                }
            }
        }
        text = dictionary.translate("chat_cancel")
        // Asks for confirmation first. The activity is finished, with no result set, only from the
        // dialog's `cancelListener`.
        setOnDelayClickListener {
            MessageDialog(
                titleText = dictionary.translate("chat_warning"),
                detail = dictionary.translate("chat_detail_group_members_add_warning"),
                cancelText = dictionary.translate("chat_cancel"),
                confirmText = dictionary.translate("chat_confirm"),
                cancelListener = {
                    requireActivity().finish()
                },
            ).show(childFragmentManager, MessageDialog::class.java.name)

        }
    }

    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): FragmentCreateRoomMemberBinding =
        FragmentCreateRoomMemberBinding.inflate(inflater, container, false)

    override fun initViews() {
        super.initViews()
        // Toolbar and list are set up before `bindButtons`, which reads the current selection to
        // style the add button.
        setupToolBar()
        setupRecyclerView()
        bindButtons()
    }

    override fun observeErrors() {
        super.observeErrors()
        roomViewModel.apply {
            // People pages and room messages are subscribed before the first fetch below is
            // triggered.
            observeLiveData(getMembers(), ::handlePeopleList)
            getMessages().launchInScope(lifecycleScope, ::handleMessageGroup)
        }
        // Parsed before the first fetch so the initial request already includes `members`.
        requireActivity().intent.getStringExtra("MEMBER")?.let {
            val member: List<PeopleModel>? =
                try {
                    Gson().fromJson(it, object : TypeToken<List<PeopleModel>>() {}.type)
                } catch (e: Exception) {
                    null
                }
            members = member
        }
        roomViewModel.getActions().fetchPeople(members, null)
    }

    // Close the screen once the current user has left or been removed from the room.
    private fun handleMessageGroup(messageGroupPayload: MessageGroupPayload?) {
        // A null payload is ignored.
        messageGroupPayload ?: return
        messageGroupPayload.messagePayloads?.let { messagePayloads ->
            if (messagePayloads.any { messagePayload -> messagePayload.type == MessageType.RoomLeave.value && messagePayload.owner?.omId == preferences.userId }) {
                requireActivity().finish()
            } else if (messagePayloads.any { messagePayload -> messagePayload.type == MessageType.RoomLeaveMultiple.value && messagePayload.payload?.senderIdList?.any { it == preferences.userId } == true }) {
                requireActivity().finish()
            }
        }
    }

    private fun handlePeopleList(data: PagingData<PeopleModel>?) {
        lifecycleScope.launch {
            data?.let {
                // Launched as a child coroutine so the delay and scroll below still run while
                // `submitData` is suspended.
                launch { peopleAdapter.submitData(it) }
            }

            // The list is scrolled to the top 200 ms after each emission, including a null one.
            delay(200)

            viewBinding.rvPeople.apply {
                scrollToPosition(0)
            }
        }


    }

}
