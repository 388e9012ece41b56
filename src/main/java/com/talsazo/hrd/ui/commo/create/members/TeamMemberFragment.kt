/*
 * Lets the user pick people from a paged, searchable list and submit their ids as members of the
 * directory named by the activity's "ID" extra. initViews reads that id and wires the toolbar,
 * list, back handling, search box and buttons; observeErrors subscribes to the view model's member
 * list and submit status, then starts the first unfiltered fetch. The chosen people live in
 * viewModel.people, which the click listener edits, the load-state listener re-applies to each
 * refreshed page, the back handler checks and the confirm button turns into a request. When
 * memberStatus emits a non-null value, the activity finishes.
 */
package com.talsazo.hrd.ui.commo.create.members

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import androidx.activity.OnBackPressedCallback
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import androidx.paging.LoadState
import androidx.paging.PagingData
import com.talsazo.core.base.BaseBindingFragment
import com.talsazo.core.base.BaseViewModel
import com.talsazo.core.utils.extension.hideKeyboard
import com.talsazo.core.utils.extension.observeLiveData
import com.talsazo.core.utils.extension.setBackgroundTintHex
import com.talsazo.core.utils.extension.setBackgroundTintRes
import com.talsazo.core.utils.extension.setImageTintHex
import com.talsazo.core.utils.extension.setOnDelayClickListener
import com.talsazo.core.utils.extension.setTextColorHex
import com.talsazo.core.utils.extension.setTextColorRes
import com.talsazo.core.utils.extension.textInputChangesFlow
import com.talsazo.hrd.data.model.request.om.TeamMemberRequest
import com.talsazo.hrd.data.model.ui.PeopleModel
import com.talsazo.hrd.ui.commo.create.members.viewmodel.MembersViewModel
import com.talsazo.hrd.ui.commo.dialog.MessageDialog
import com.talsazo.kha.R
import com.google.android.material.button.MaterialButton
import com.google.android.material.textfield.TextInputLayout
import app.config2.Preferences
import app.ui.binding.FragmentTeamMemberBinding
import app.dictionary.Dictionary
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import people.PeopleAdapter

class TeamMemberFragment : BaseBindingFragment<FragmentTeamMemberBinding>() {
    private val preferences by inject<Preferences>()
    private val viewModel: MembersViewModel by viewModel()
    private val strings : Dictionary by inject()

    /**
     * Used as the directory id for every fetch and, through toInt, in the submit request.
     */
    private lateinit var userId : String

    override fun getErrorSources(): List<BaseViewModel> =
        listOf(viewModel)

    /**
     * searching decides whether an empty result shows the not-found layout; searchQuery keeps the
     * last non-empty query so the same trimmed text does not trigger a second fetch.
     */
    private var searching : Boolean = false
    private var searchQuery: String = ""

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?, bundle: Bundle?): FragmentTeamMemberBinding {
        return FragmentTeamMemberBinding.inflate(inflater, container, false)
    }

    override fun initViews() {
        super.initViews()
        // Read here before any fetch, since the search flow, the buttons and observeErrors all
        // pass it on.
        userId = requireActivity().intent.getStringExtra("ID").toString()

        //Toolbar
        setupToolbar()
        setupRecyclerView()
        setupBackHandler()
        setupSearch()
        setupConfirmButton()
    }

    private fun setupToolbar() {
        with(viewBinding) {
            layoutBar.btnLeft.visibility = View.VISIBLE
            layoutBar.btnLeft.setImageResource(R.drawable.ic_chevron_left)
            layoutBar.btnLeft.setImageTintHex(preferences.primaryColor())
            layoutBar.btnLeft.setOnDelayClickListener {
                requireActivity().onBackPressed()
            }

            layoutBar.tvTitle.text = strings["directory_team_add_title"]
            layoutBar.tvTitle.setTextColorHex(preferences.primaryColor())

            setupConstraintToolbar(layoutBar.layoutContent)
        }
    }

    private fun setupBackHandler() {
        // Registered with the activity as lifecycle owner, so it is removed when the activity is
        // destroyed rather than with this fragment's view.
        requireActivity().onBackPressedDispatcher.addCallback(requireActivity(), object :
            OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                // With nothing selected the callback disables itself first, so onBackPressed
                // reaches the next handler instead of re-entering this one. Otherwise a dialog
                // appears whose cancel slot carries the confirm label, and that slot finishes the
                // activity, discarding the selection.
                if (viewModel.people.isEmpty()) {
                    this.isEnabled = false
                    activity?.onBackPressed()
                } else {
                    // Ask before discarding the current selection
                    MessageDialog(
                        titleText = strings["chat_warning"],
                        detail = strings["directory_team_dialog_cancel_title"],
                        confirmText = strings["chat_cancel"],
                        cancelText = strings["chat_confirm"],
                        cancelListener = {
                            requireActivity().finish()
                        },
                    ).show(parentFragmentManager, MessageDialog::class.java.name)
                }
            }
        })
    }

    private fun setupRecyclerView() {
        with(viewBinding) {
            rvPeople.adapter = adapter
            adapter.addLoadStateListener {
                // Only a settled refresh is handled. An empty result while a search is active
                // shows the not-found layout with the current text formatted into its description.
                if (it.source.refresh is LoadState.NotLoading && adapter.itemCount < 1) {
                    if (searching) {
                        layoutSearchNotFound.root.isVisible = true
                        layoutSearchNotFound.titleText.text = strings["chat_search_not_found_title"]
                        val subTitle = strings["chat_search_not_found_desc"]
                        layoutSearchNotFound.resultText.text = subTitle.format(searchBox.layoutEtSearch.editText?.text.toString())
                    }
                } else if (it.source.refresh is LoadState.NotLoading) {
                    adapter.setSelectedItems(viewModel.people)

                    layoutSearchNotFound.root.isGone = true
                }
            }
        }
    }

    private fun setupSearch() {
        // Non-empty text fetches only when it differs from searchQuery; empty text always resets
        // the state and fetches the unfiltered list. For example, typing "ann" and then "ann "
        // trims to the same query, so no second fetch happens.
        val search : (String?) -> Unit = { text ->
            if (!text.isNullOrEmpty()) {
                if (searchQuery != text) {
                    searching = true
                    searchQuery = text
                    viewModel.actions.fetchTeamMember(
                        userId,
                        text
                    )
                }
            } else {
                searchQuery = ""
                searching = false
                viewModel.actions.fetchTeamMember(
                    userId,
                    null
                )
            }
        }
        with(viewBinding) {
            searchBox.layoutEtSearch.endIconMode = TextInputLayout.END_ICON_CLEAR_TEXT
            searchBox.layoutEtSearch.setEndIconDrawable(R.drawable.ic_clear_text)
            searchBox.etSearch.hint = strings["chat_search_title"]
            // The debounce waits until one second passes without edits before searching, so each
            // keystroke does not start its own page load.
            searchBox.etSearch
                .textInputChangesFlow()
                .debounce(1000)
                .onEach {
                    val text = it.toString().trim()
                    search(text)
                }.launchIn(lifecycleScope)

            // The IME search action runs the query at once. When the debounce later fires with the
            // same text, the searchQuery check skips it.
            searchBox.layoutEtSearch.editText?.setOnEditorActionListener { v, actionId, _ ->
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    view?.hideKeyboard()
                    search(v.text.toString().trim())
                    return@setOnEditorActionListener true
                }
                return@setOnEditorActionListener false
            }
        }
    }

    /**
     * Called from initViews and again after every toggle, so the enabled state and the captured id
     * list follow the selection; it returns btnCancel.
     */
    private fun setupConfirmButton() : MaterialButton {
        with(viewBinding) {
            btnConfirm.text = strings["chat_confirm"]

            if (viewModel.people.isNotEmpty()) {
                btnConfirm.isEnabled = true
                btnConfirm.setBackgroundTintHex(preferences.accentColor())
                btnConfirm.setTextColorRes(R.color.white)
                // The ids are copied when the listener is built, so a click submits the selection
                // as of the last rebuild. A selected person with a null id throws here.
                val requestID = arrayListOf<Int>()
                viewModel.people.forEach {
                    requestID.add(it.id!!)
                }
                btnConfirm.setOnDelayClickListener {
                    viewModel.actions.submitMember(
                        TeamMemberRequest(
                            directoryId = userId.toInt(),
                            account = TeamMemberRequest.Account(
                                mIds = requestID
                            )
                        )
                    )
                }
            } else {
                btnConfirm.isEnabled = false
                btnConfirm.setBackgroundTintRes(R.color.global_color_neutral_grey_200)
                btnConfirm.setTextColorRes(R.color.global_color_neutral_grey_600)
                // Replaces the earlier submit listener, so clearing the selection also drops the
                // old request.
                btnConfirm.setOnDelayClickListener {  }
            }

            btnCancel.text = strings["cancel"]

            // Routed through the back dispatcher, so cancelling shows the same discard dialog as
            // the back key.
            btnCancel.setOnDelayClickListener {
                requireActivity().onBackPressed()
            }

            return btnCancel
        }
    }

    override fun observeErrors() {
        super.observeErrors()
        with(viewModel) {
            // members feeds the adapter, and memberStatus ends the screen after a submit.
            observeLiveData(members, ::handlePeopleList)
            observeLiveData(memberStatus, ::updateMember)
            // Initial load with no query; later fetches come only from the search lambda.
            actions.fetchTeamMember(
                userId,
                null
            )
        }
    }

    // Toggles the tapped person in the list and keeps the selection in the view model in sync
    private val peopleClickListener: (PeopleModel) -> Unit = { people ->
        val selectData = !people.isSelect
        val pos = adapter.indexOf(people)

        if (pos >= 0) {
            // Changes the adapter's current item in place and redraws only that row instead of
            // submitting new PagingData.
            val item = adapter.snapshot().items[pos]
            item.isSelect = selectData
            adapter.notifyItemChanged(pos)
        }

        val listData = viewModel.people
        val selectedItemId = viewModel.people.find { it.id == people.id }
        val idx = listData.indexOf(selectedItemId)
        if (selectData) {
            // Stores the tapped object itself, now marked selected.
            viewModel.people.add(people.apply { isSelect = selectData })
        } else {
            // The entry is found by id rather than by identity, because after a refresh the tapped
            // object may be a different instance from the stored one.
            viewModel.people.removeAt(idx)
        }

        setupConfirmButton()
    }

    /**
     * Lazy, so it is built on first use in setupRecyclerView, after peopleClickListener has been
     * initialized.
     */
    private val adapter: PeopleAdapter by lazy {
        PeopleAdapter(true, peopleClickListener)
    }

    /**
     * submitData suspends while the given PagingData stays active, so it runs in a child
     * coroutine. The parent waits 100 ms and then scrolls to the top so each new result set starts
     * at its first row. A null value is ignored.
     */
    private fun handlePeopleList(data: PagingData<PeopleModel>?) {
        lifecycleScope.launch {
            data ?: return@launch
            launch { adapter.submitData(data) }
            delay(100)
            viewBinding.rvPeople.post {
                viewBinding.rvPeople.scrollToPosition(0)
            }
        }
    }

    /**
     * Any non-null emission means the submit completed, and the activity closes.
     */
    private fun updateMember(it: Unit?) {
        it ?: return
        requireActivity().finish()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
