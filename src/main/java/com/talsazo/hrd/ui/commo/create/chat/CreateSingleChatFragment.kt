/*
 * Shows a paged, searchable list of people, lets the user select one, and opens a one-to-one chat
 * with that person. After the observers are attached, the account is fetched; its roles decide the
 * role list that every later people query sends. Typed text (debounced) and the keyboard's search
 * action both go through one search lambda, which refetches with the query and the same roles. The
 * adapter's selection callback writes `viewModel.selectedPeople` and redraws the confirm button,
 * while the load-state listener reapplies that selection after each refresh and shows the
 * not-found panel for empty searches.
 */
package com.talsazo.hrd.ui.commo.create.chat

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import androidx.paging.LoadState
import androidx.paging.PagingData
import app.config2.Preferences
import app.dictionary.Dictionary
import app.people.PeopleSelectionAdapter
import app.ui.binding.NewSingleChatBinding
import com.talsazo.core.base.BaseBindingFragment
import com.talsazo.core.base.BaseViewModel
import com.talsazo.core.utils.extension.setupToolBar
import com.talsazo.core.utils.extension.hideKeyboard
import com.talsazo.core.utils.extension.observeLiveData
import com.talsazo.core.utils.extension.setBackgroundTintHex
import com.talsazo.core.utils.extension.setBackgroundTintRes
import com.talsazo.core.utils.extension.setOnDelayClickListener
import com.talsazo.core.utils.extension.setTextColorRes
import com.talsazo.core.utils.extension.textInputChangesFlow
import com.talsazo.hrd.data.model.response.success.account.Roles
import com.talsazo.hrd.data.model.ui.AccountModel
import com.talsazo.hrd.data.model.ui.PeopleModel
import com.talsazo.hrd.data.model.ui.PersonModel
import com.talsazo.hrd.ui.commo.chat.ChatActivity
import com.talsazo.hrd.ui.commo.create.chat.viewmodel.CreateChatViewModel
import com.talsazo.kha.R
import com.talsazo.socket.model.message.MessageGroupType
import com.google.android.material.button.MaterialButton
import com.google.android.material.textfield.TextInputLayout
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

class CreateSingleChatFragment : BaseBindingFragment<NewSingleChatBinding>() {
    override fun createBinding(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ) = NewSingleChatBinding.inflate(inflater, container, false)

    private val localizer: Dictionary by inject()
    private val session: Preferences by inject()
    private val viewModel: CreateChatViewModel by viewModel()
    /**
     * True only after a fetch for a non-empty query; the load-state listener shows the not-found
     * panel only while it is set.
     */
    private var searching = false
    /**
     * Last query sent to the view model, so a repeat of the same non-empty text does not refetch.
     */
    private var searchText = ""
    /**
     * Filled by `handleAccount` and reused by both search paths; an empty list is sent as null.
     */
    private val roles: MutableList<Roles> = mutableListOf()

    override fun getErrorSources(): List<BaseViewModel> = listOf(viewModel)

    override fun initViews() {
        super.initViews()

        setupToolBar()
        setupRecyclerView()
        // Draws the button from whatever selection the view model already holds, which is empty on
        // a first start.
        updateConfirmButton()
    }

    override fun observeErrors() {
        super.observeErrors()
        observeLiveData(viewModel.accountInfo, ::handleAccount)
        observeLiveData(viewModel.peoplePagingData, ::handlePeopleList)

        // Runs after both observers are registered, so the account result reaches `handleAccount`.
        viewModel.callbacks.fetchAccount(session.getUserId())
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    private fun handleAccount(account: AccountModel?) {
        if (account != null) {
            roles.clear()

            // In a non-admin app with an account holding no admin role, the list gets the four
            // roles. In the admin app, or for an admin account, it stays empty and `fetchPeople`
            // gets null.
            val excludeRoles = if (!session.isAdminApp()) {
                // Comparing with true treats a null role list as having no admin role.
                if (account.roles?.any { Roles.Admin.isAdmin(it) } != true) {
                    listOf(Roles.SuperAdmin, Roles.Admin, Roles.Hr, Roles.Support)
                } else listOf()
            } else listOf()

            roles.addAll(excludeRoles)

            viewModel.callbacks.fetchPeople(roles = if (roles.isEmpty()) null else roles)
        }
    }

    private fun handlePeopleList(data: PagingData<PeopleModel>?) {
        lifecycleScope.launch {
            // `submitData` suspends while this paging data is active, so it runs in a child
            // coroutine and the delay and scroll below still run.
            data?.let { launch { adapter.submitData(it) } }
            delay(200) // Delay to scroll position is first.
            binding.peopleList.scrollToPosition(0) // Always scroll bar to first when come new data.
        }
    }

    /**
     * With no selection, the button is disabled and grey. Otherwise it takes the theme colour and
     * opens a chat with the first selected person.
     */
    private fun updateConfirmButton(): MaterialButton {
        binding.createButton.text = localizer.translate("chat_create_room_btn_new_chat")

        if (viewModel.selectedPeople.isEmpty()) {
            binding.createButton.apply {
                isEnabled = false
                setBackgroundTintRes(R.color.global_color_neutral_grey_200)
                setTextColorRes(R.color.global_color_neutral_grey_600)
                // The empty listener replaces the chat-opening listener set while someone was
                // selected.
                setOnDelayClickListener { }
            }
        } else {
            binding.createButton.apply {
                isEnabled = true
                setBackgroundTintHex(session.getThemeColor())
                setTextColorRes(R.color.white)
                setOnDelayClickListener {
                    // The selection callback leaves at most one selected item, so `first()` is
                    // that person; the button is only enabled when the list is non-empty.
                    val person = viewModel.selectedPeople.first()
                    ChatActivity.launchPersonChat(
                        requireActivity(),
                        MessageGroupType.Person.value,
                        canBack = true, model = PersonModel(
                            id = person.id,
                            name = person.name,
                            image = person.image,
                            key = person.key,
                            position = person.roles?.filter { Roles.Admin.isAdmin(it) }
                                ?.joinToString { it.name }?.let {
                                    // Joins the names of roles that pass `isAdmin` with ", ". If
                                    // none pass, it falls back to `person.position`; a null role
                                    // list gives an empty string.
                                    if (it.isEmpty()) person.position.orEmpty() else it
                                }.orEmpty(),
                            email = person.email,
                            tel = person.phone,
                            department = person.department
                        ),
                    )
                    // Finishing the host activity means backing out of the chat does not return to
                    // this picker.
                    requireActivity().finish()
                }
            }
        }

        return binding.createButton
    }

    /**
     * Lazy because the callback refers to `adapter` itself. A tap on an unselected but disabled
     * row matches neither branch and only redraws the button.
     */
    private val adapter: PeopleSelectionAdapter by lazy {
        PeopleSelectionAdapter(session,
            onSelectionItem = { newPerson ->
                val position = adapter.indexOf(newPerson)

                if (!newPerson.isSelect && newPerson.isEnabled) {
                    // Counts every snapshot item, headers included, so it lines up with the
                    // position from `indexOf`.
                    var index = 0
                    adapter.setEnabledState(false)
                    // Example: tapping position 3 clears any earlier selection, leaves only item 3
                    // selected and enabled, and disables every other non-header row.
                    adapter.snapshot().items.forEach { person ->
                        if (!person.isHeader) {
                            if (person.isSelect) {
                                person.isSelect = false
                            }

                            if (index != position) {
                                person.isEnabled = false
                            } else {
                                person.isEnabled = true
                                person.isSelect = true
                            }

                            adapter.notifyItemChanged(index)
                        }
                        index++
                    }
                    // Rebuilt from the snapshot, so it holds just the tapped person.
                    viewModel.selectedPeople =
                        adapter.snapshot().items.filter { it.isSelect }.toMutableList()
                } else if (newPerson.isSelect) {
                    // Tapping the selected row re-enables every non-header row and clears the
                    // selection.
                    var index = 0
                    adapter.setEnabledState(true)
                    adapter.snapshot().items.forEach { person ->
                        if (!person.isHeader) {
                            person.isEnabled = true

                            if (index == position) {
                                // Clears the flag on the tapped object, which the loop reaches at
                                // its adapter position.
                                newPerson.isSelect = false
                            }

                            // Each non-header row is redrawn because every one of them had its
                            // enabled flag changed.
                            adapter.notifyItemChanged(index)
                        }
                        index++
                    }
                    // Ends up empty here, which disables the confirm button.
                    viewModel.selectedPeople =
                        adapter.snapshot().items.filter { it.isSelect }.toMutableList()
                }
                updateConfirmButton()
            })
    }

    private fun setupRecyclerView() {
        adapter.addLoadStateListener { combinedLoadStates ->
            if (combinedLoadStates.source.refresh is LoadState.NotLoading && adapter.itemCount < 1) {
                // An empty refresh shows the panel only during a search; an empty list with no
                // query leaves the panel as it was.
                if (searching) {
                    binding.layoutSearchNotFound.root.visibility = View.VISIBLE
                    binding.layoutSearchNotFound.titleText.text =
                        localizer.translate("chat_search_not_found_title")
                    // The message is filled with the search field's current text.
                    binding.layoutSearchNotFound.resultText.text = String.format(
                        localizer.translate("chat_search_not_found_desc"),
                        binding.searchBox.layoutEtSearch.editText?.text.toString()
                    )
                }
            } else if (combinedLoadStates.source.refresh is LoadState.NotLoading) {
                // Newly loaded items get their selection flags back from the view model, and the
                // panel is hidden once results exist.
                adapter.syncSelection(viewModel.selectedPeople)
                binding.layoutSearchNotFound.root.visibility = View.GONE
            }
        }
        binding.peopleList.adapter = adapter
    }

    private fun setupToolBar() {
        (requireActivity() as? AppCompatActivity)?.apply {
            setupToolBar(
                binding.toolbarLayout,
                preferences = session,
                toolbarIcons = listOf(binding.backButton),
                isTransparent = false
            )
        }

        binding.backButton.setOnDelayClickListener {
            requireActivity().onBackPressed()
        }

        // Shared by the debounced text flow and the keyboard search action.
        val search: (query: String?) -> Unit = { query ->
            if (!query.isNullOrEmpty()) {
                // Skipping an unchanged query stops the debounced flow from refetching after the
                // keyboard action already searched.
                if (searchText != query) {
                    // Fetch if the latest text is not equal to the current text.
                    searching = true
                    searchText = query
                    viewModel.callbacks.fetchPeople(query, if (roles.isEmpty()) null else roles)
                }
            } else {
                // Fetch if the current text is blank.
                searchText = ""
                // An empty query always refetches the full list, with no query text and the same
                // roles.
                searching = false
                viewModel.callbacks.fetchPeople(roles = if (roles.isEmpty()) null else roles)
            }
        }

        binding.searchBox.layoutEtSearch.apply {
            endIconMode = TextInputLayout.END_ICON_CLEAR_TEXT
            setEndIconDrawable(R.drawable.ic_clear_text)
        }
        binding.searchBox.etSearch.hint = localizer.translate("chat_search_title")

        binding.searchBox.etSearch.let { field ->
            field.textInputChangesFlow().debounce(1000).onEach { query ->
                search(query.toString().trim())
            }.launchIn(lifecycleScope)
        }

        binding.searchBox.layoutEtSearch.editText?.apply {
            // Pressing the search action on the keyboard runs the search right away
            setOnEditorActionListener { view, actionId, _ ->
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    this@CreateSingleChatFragment.view?.hideKeyboard()
                    // Runs the search without the debounce delay; the debounced copy that may
                    // follow is dropped by the `searchText` check.
                    search(view.text.toString().trim())
                    true
                } else false
            }
        }
    }
}
