/*
 * Lets the user forward message payloads, taken from the host activity's intent, to chats, groups,
 * enrollments, people or coordinators chosen from a paged list. The selected tab sets
 * messageGroupType and the search box sets searchText, and both feed reloadList, which asks the
 * view model for a new paged list. The first load happens only after the account arrives, because
 * handleAccount must first work out the role filter. Tapping a row marks it as sent, records it in
 * forwardList and sends a ForwardRequest with the payloads rewritten for that target. Failed sends
 * are dropped from forwardList, and the activity closes if an incoming payload shows the user left
 * the room.
 */
package com.talsazo.hrd.ui.commo.forward

import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import androidx.lifecycle.lifecycleScope
import androidx.paging.LoadState
import androidx.paging.PagingData
import app.config2.Preferences
import app.dictionary.Dictionary
import app.ui.binding.ForwardFragmentBinding
import com.talsazo.core.base.BaseBindingFragment
import com.talsazo.core.base.BaseViewModel
import com.talsazo.core.utils.extension.hideKeyboard
import com.talsazo.core.utils.extension.launchInScope
import com.talsazo.core.utils.extension.observeLiveData
import com.talsazo.core.utils.extension.setOnDelayClickListener
import com.talsazo.core.utils.extension.textInputChangesFlow
import com.talsazo.hrd.data.model.request.commo.ForwardRequest
import com.talsazo.hrd.data.model.response.success.account.Roles
import com.talsazo.hrd.data.model.ui.AccountModel
import com.talsazo.hrd.data.model.ui.ForwardModel
import com.talsazo.hrd.extension.setSelectedTabIndicatorHex
import com.talsazo.hrd.extension.setTabColors
import com.talsazo.hrd.ui.commo.forward.adapter.ForwardAdapter
import com.talsazo.hrd.ui.commo.forward.viewmodel.ForwardViewModel
import com.talsazo.hrd.util.ColorShade
import com.talsazo.hrd.util.ColorShades
import com.talsazo.kha.R
import com.talsazo.socket.model.message.MessageGroupType
import com.talsazo.socket.model.message.MessagePayload
import com.talsazo.socket.model.message.MessageType
import com.talsazo.socket.model.room.InitialRoom
import com.talsazo.socket.model.room.MessageGroupPayload
import com.google.android.material.tabs.TabLayout
import com.google.android.material.textfield.TextInputLayout
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

class ForwardFragment: BaseBindingFragment<ForwardFragmentBinding>() {

    private val forwardViewModel by viewModel<ForwardViewModel>()

    private val sessionManager by inject<Preferences>()

    private val stringProvider by inject<Dictionary>()

    // 4 marks the people tab
    private var messageGroupType: Int? = null

    /**
     * Stays null if the intent has no such extra, and then the request carries null messages.
     */
    private var messagePayloads: List<MessagePayload>? = null

    /**
     * True only while a non-empty query is active, and the load-state listener reads it to decide
     * whether an empty result shows the not-found view.
     */
    private var searching = false

    /**
     * Holds the last trimmed query, and reloadList sends null instead of an empty string.
     */
    private var searchText = ""

    /**
     * Holds the targets tapped in this screen, so markSentItems can reapply their sent state after
     * every paging reload, and handleSentList removes an entry when its send fails.
     */
    private val forwardList = mutableListOf<ForwardModel>()

    /**
     * Serves as the role filter for the people tab, and an empty list is sent as null, meaning no
     * filter.
     */
    private val selectedRoles = mutableListOf<Roles>()

    /**
     * Lazy so the click lambda can refer to adapter itself, since the handler looks up the item's
     * index in the adapter's current snapshot.
     */
    private val adapter: ForwardAdapter by lazy {
        ForwardAdapter(
            sessionManager,
            stringProvider,
            onItemClicked = { item ->
                val index = adapter.indexOfModel(item)
                adapter.snapshot().items[index].send = true
                forwardList.add(item)
                val room = when(messageGroupType) {
                    // On the people tab the room is a person room whose only member is the item's
                    // id (empty if the id is null), and the other tabs send no room and rely on
                    // the item's messageGroupId.
                    4 -> InitialRoom(MessageGroupType.Person.value, item.id?.toInt()?.let { listOf(it) } ?: listOf())

                    else -> null
                }
                val messages = messagePayloads?.map { payload ->
                    when(payload.type) {
                        // InitialActivity payloads are sent as MyActivity with the enrollment
                        // fields cleared, and every payload gets the target's messageGroupId and
                        // loses its local id, file, error and sending flag, so it goes out as a
                        // new message.
                        MessageType.InitialActivity.value -> payload.copy(
                            messageGroupId = item.messageGroupId,
                            type = MessageType.MyActivity.value,
                            payload = payload.payload?.copy(enrollmentId = null, enrollmentStatus = null),
                            isSending = false,
                            localId = null,
                            localFile = null,
                            errorMessage = null
                        )
                        else -> payload.copy(
                            messageGroupId = item.messageGroupId,
                            isSending = false,
                            localId = null,
                            localFile = null,
                            errorMessage = null
                        )
                    }
                }
                forwardViewModel.getActions().sendForward(ForwardRequest(room, messages, sessionManager.userId))
                adapter.notifyItemChanged(index)
            }
        )
    }

    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): ForwardFragmentBinding {
        // The container is passed only for layout parameters, and attaching is left to the
        // fragment system.
        return ForwardFragmentBinding.inflate(inflater, container, false)
    }

    override fun getErrorSources(): List<BaseViewModel> {
        return listOf(forwardViewModel)
    }

    override fun initViews() {
        super.initViews()
        // Read before the list is built, so any row click already has the payloads to forward.
        messagePayloads = requireActivity().intent.getParcelableArrayListExtra("MESSAGE_PAYLOAD")
        setupToolbar()
        // The first tab is added before the selection listener exists, so no onTabSelected fires
        // at start, and the first load comes from handleAccount instead.
        setupTabs()
        setupRecyclerView()
    }

    override fun observeErrors() {
        super.observeErrors()
        forwardViewModel.run {
            this@ForwardFragment.observeLiveData(getForwardList()) { paging ->
                handleList(paging)
            }

            this@ForwardFragment.observeLiveData(getPermissions()) { triple ->
                handleSentList(triple)
            }

            this@ForwardFragment.observeLiveData(getAccount()) { account ->
                handleAccount(account)
            }

            getMessages().launchInScope(lifecycleScope) { payload ->
                handleGroupPayload(payload)
            }

            // This fetch starts the screen's first list load, through getAccount and
            // handleAccount.
            getActions().fetchAccount(sessionManager.userId)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * For example, with the people tab, searchText "ann" and no roles it calls fetchPeople("ann",
     * null), and with the first tab and no text it calls fetchChat(null, null).
     */
    private fun reloadList() {
        forwardViewModel.run {
            if (searchText.isNotEmpty()) {
                when(messageGroupType) {
                    4 -> getActions().fetchPeople(searchText, selectedRoles.takeIf { it.isNotEmpty() })
                    else -> getActions().fetchChat(messageGroupType, searchText)
                }
            } else {
                when(messageGroupType) {
                    4 -> getActions().fetchPeople(null, selectedRoles.takeIf { it.isNotEmpty() })
                    else -> getActions().fetchChat(messageGroupType, null)
                }
            }
        }
    }

    /**
     * A null account is ignored and no load happens. Outside group mode a non-admin account may
     * only find SuperAdmin, Admin, Hr and Support people, while admins and group mode get no role
     * filter.
     */
    private fun handleAccount(model: AccountModel?) {
        model?.let {
            selectedRoles.clear()
            selectedRoles.addAll(
                if (!sessionManager.isGroupMode()) {
                    if (model.roles?.any { Roles.Admin.isAdmin(it) } != true) {
                        listOf(Roles.SuperAdmin, Roles.Admin, Roles.Hr, Roles.Support)
                    } else {
                        listOf()
                    }
                } else {
                    listOf()
                }
            )
            reloadList()
        }
    }

    private fun handleList(data: PagingData<ForwardModel>?) {
        lifecycleScope.launch {
            data?.let {
                adapter.submitData(lifecycle, it)
            }
            // Waits 200 ms before scrolling to the top so the submitted page has time to be
            // applied, and the scroll happens even when data is null.
            delay(200)
            getViewBinding().forwardList.scrollToPosition(0)
        }
    }

    /**
     * Finishes the activity when a RoomLeave is owned by the current user, or when a
     * RoomLeaveMultiple lists the user in senderIdList.
     */
    private fun handleGroupPayload(payload: MessageGroupPayload?) {
        payload?.messagePayloads?.let { list ->
            if (list.any { it.type == MessageType.RoomLeave.value && it.owner?.omId == sessionManager.userId }) {
                requireActivity().finish()
            } else if (list.any { it.type == MessageType.RoomLeaveMultiple.value && it.payload?.senderIdList?.any { id -> id == sessionManager.userId } == true }) {
                requireActivity().finish()
            }
        }
    }

    /**
     * The first value is matched against the item id and the second against messageGroupId, and
     * the third is the success flag, so for example (12, null, false) drops the entry whose id is
     * 12.
     */
    private fun handleSentList(triple: Triple<Int?, Int?, Boolean>?) {
        if (triple == null) return
        if (!triple.third) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                forwardList.removeIf { triple.first != null && triple.first == it.id || triple.second != null && triple.second == it.messageGroupId }
            } else {
                // Below Android N only the first matching entry is removed.
                forwardList.firstOrNull { triple.first != null && triple.first == it.id || triple.second != null && triple.second == it.messageGroupId }?.let {
                    forwardList.remove(it)
                }
            }
        }

        // Runs on success too, so the stored sent marks are reapplied in both cases.
        adapter.markSentItems(forwardList)
    }

    private fun setupRecyclerView() {
        getViewBinding().run {
            forwardList.adapter = adapter.also { forwardAdapter ->
                forwardAdapter.addLoadStateListener { loadState ->
                    when(loadState.source.refresh) {
                        is LoadState.Error -> {
                            // no-op
                        }

                        is LoadState.Loading -> {
                            // no-op
                        }

                        is LoadState.NotLoading-> {
                            // An empty result shows the not-found view only while searching, and
                            // without a search the views are left as they were.
                            if (forwardAdapter.itemCount < 1) {
                                if (searching) {
                                    searchNotFound.run {
                                        root.visibility = View.VISIBLE
                                        titleText.text = stringProvider.get("chat_search_not_found_title")
                                        // Formats the message with the field's current text, which
                                        // can differ from searchText while the debounce is
                                        // pending.
                                        resultText.text = String.format(stringProvider.get("chat_search_not_found_desc"), getViewBinding().searchBox.layoutEtSearch.editText?.text.toString())
                                    }

                                    forwardList.visibility = View.GONE
                                }
                            } else {
                                forwardAdapter.markSentItems(this@ForwardFragment.forwardList)
                                forwardList.visibility = View.VISIBLE
                                getViewBinding().searchNotFound.root.visibility = View.GONE
                            }
                        }
                    }
                }
            }
        }
    }

    private fun setupTabs() {
        getViewBinding().run {
            // The group tab exists only in group mode, so the positions of the later tabs shift,
            // and the selection listener below maps them.
            listOf(
                stringProvider.get("chat_room_forward_tab_chat"),
                *(if (sessionManager.isGroupMode()) arrayOf(stringProvider.get("chat_room_forward_tab_group")) else arrayOf()),
                stringProvider.get("chat_room_forward_tab_my_activity"),
                stringProvider.get("chat_room_forward_tab_people"),
                stringProvider.get("chat_room_forward_tab_coordinator")
            ).forEachIndexed { _, title ->
                tabs.addTab(tabs.newTab().apply {
                    setText(title)
                })
            }

            tabs.setSelectedTabIndicatorHex(sessionManager.getThemeColorHex())

            tabs.setTabColors(
                ColorShades.getShadedColor(
                    R.color.global_color_neutral_grey_500,
                    requireContext(),
                    ColorShade.SHADE_900
                ),
                sessionManager.getThemeColorHex()
            )

            tabs.addOnTabSelectedListener(object: TabLayout.OnTabSelectedListener {
                override fun onTabSelected(tab: TabLayout.Tab) {
                    view?.hideKeyboard()
                    // Without group mode, positions 1, 2 and 3 map to Enrollment, 4 and
                    // Coordinators, and with group mode positions 1 to 4 map to Group, Enrollment,
                    // 4 and Coordinators. Any other position keeps the current value.
                    messageGroupType = when(tab.position) {
                        0 -> null
                        1 -> if (sessionManager.isGroupMode()) MessageGroupType.Group.value else MessageGroupType.Enrollment.value
                        2 -> if (sessionManager.isGroupMode()) MessageGroupType.Enrollment.value else 4
                        3 -> if (sessionManager.isGroupMode()) 4 else MessageGroupType.Coordinators.value
                        4 -> MessageGroupType.Coordinators.value
                        else -> messageGroupType
                    }
                    reloadList()
                }

                override fun onTabUnselected(tab: TabLayout.Tab) {
                    // no-op
                }

                override fun onTabReselected(tab: TabLayout.Tab) {
                    // no-op
                }
            })
        }
    }

    private fun setupToolbar() {
        getViewBinding().run {
            titleText.text = stringProvider.get("chat_room_forward")
            btnDone.run {
                text = stringProvider.get("chat_room_forward_done")
                setOnDelayClickListener {
                    requireActivity().finish()
                }
            }

            searchBox.run {
                layoutEtSearch.endIconMode = TextInputLayout.END_ICON_CLEAR_TEXT
                layoutEtSearch.setEndIconDrawable(R.drawable.ic_clear_text)
                etSearch.hint = stringProvider.get("chat_search_title")
                // Each pause of one second in typing sends the trimmed text to onSearchChanged.
                etSearch.textInputChangesFlow()
                    .debounce(1000)
                    .onEach {
                        onSearchChanged(it.toString().trim())
                    }.launchIn(lifecycleScope)

                // The search key applies the query at once and hides the keyboard, without waiting
                // for the debounce.
                layoutEtSearch.editText?.setOnEditorActionListener{ textView, actId, _ ->
                    if (actId == EditorInfo.IME_ACTION_SEARCH) {
                        view?.hideKeyboard()
                        onSearchChanged(textView.text.toString().trim())
                        true
                    } else false
                }
            }
        }
    }

    /**
     * A null or empty text clears the search, and reloadList runs on every call, even when the
     * text has not changed.
     */
    private fun onSearchChanged(text: String?) {
        if (!text.isNullOrEmpty()) {
            if (searchText != text) {
                searching = true
                searchText = text
            }
        } else {
            searchText = ""
            searching = false
        }

        reloadList()
    }
}
