/*
 * Shows a paged list of items, lets the user pick up to ten of them, and returns the picks to the
 * calling activity. Search text, either debounced typing or the keyboard search action, goes to
 * viewModel.actions.fetchMyEnroll. The resulting paged data arrives through enrollList and is
 * submitted to the adapter. Selection state is kept in viewModel.enrolled and mirrored by
 * selectedCount and by each adapter item's isSelect flag; the load-state listener reapplies
 * viewModel.enrolled after every refresh that has items. Room messages from viewModel.messages
 * close the activity when the current user leaves or is removed.
 */
package com.talsazo.hrd.ui.commo.enroll

import android.app.Activity
import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import androidx.paging.LoadState
import androidx.paging.PagingData
import app.config2.Preferences
import app.ui.binding.FragmentEnrollBinding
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
import com.talsazo.hrd.data.model.ui.BelveRaModel
import com.talsazo.hrd.ui.commo.enroll.viewmodel.EnrollViewModel
import com.talsazo.kha.R
import com.talsazo.socket.model.message.MessageType
import com.talsazo.socket.model.room.MessageGroupPayload
import com.google.android.material.button.MaterialButton
import com.google.android.material.textfield.TextInputLayout
import belvera.BelveRaAdapter
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import app.dictionary.Dictionary
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

class EnrollFragment : BaseBindingFragment<FragmentEnrollBinding>() {
    private val translator: Dictionary by inject()
    private val session: Preferences by inject()
    private val viewModel: EnrollViewModel by viewModel()

    /**
     * True only while a non-empty query is active; the load-state listener shows the not-found
     * view on an empty result only when this is true.
     */
    private var searching = false
    /**
     * This is set from viewModel.enrolled when the view is created, then changed by the click
     * handler, and stays between 0 and maxSelectCount.
     */
    private var selectedCount: Int = 0

    /**
     * Last non-empty query that was fetched. A query equal to it is skipped, so typing "ab" and
     * then pressing search with "ab" fetches once.
     */
    private var searchQuery = ""
    /**
     * Enforced only when adding a selection in the adapter click handler; deselecting is always
     * allowed.
     */
    private val maxSelectCount = 10

    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): FragmentEnrollBinding = FragmentEnrollBinding.inflate(inflater, container, false)

    override fun getErrorSources(): List<BaseViewModel> = listOf(viewModel)

    override fun onDestroyView() {
        super.onDestroyView()
    }



    override fun initViews() {
        super.initViews()
        setupToolBar()
        setupRecyclerView()
        // Starts the count from selections already held in the view model; updateShareButton reads
        // selectedCount, so it must run after this assignment.
        selectedCount = viewModel.enrolled.size
        updateShareButton()
    }

    private fun setupRecyclerView() {
        with(binding) {
            hintTextView.text = translator.translate("chat_room_activity_msg_limit")
            progressBar.indeterminateTintList = ColorStateList.valueOf(Color.parseColor(session.primaryColor))
            // Three cases, checked in order: a finished refresh with no items hides the progress
            // bar and shows the not-found view if searching; a finished refresh with items
            // reapplies viewModel.enrolled and hides both; a refresh still loading with nothing
            // shown shows the progress bar. A refresh loading over existing items changes nothing,
            // so the old list stays visible.
            activityRecyclerView.let { rv->
                adapter.addLoadStateListener { loadState->
                    if ((loadState.source.refresh is LoadState.NotLoading) && adapter.itemCount < 1) {
                        if (searching) {
                            binding.searchNotFoundBinding.root.isVisible = true
                            binding.searchNotFoundBinding.titleText.text =
                                translator.translate("chat_search_not_found_title")
                            // Fills the description with the raw text in the box, which is not
                            // trimmed, unlike searchQuery.
                            binding.searchNotFoundBinding.resultText.text = String.format(
                                translator.translate("chat_search_not_found_desc"),
                                this@EnrollFragment.binding.searchBoxBinding.layoutEtSearch.editText?.text.toString())
                        }
                        progressBar.isVisible = false
                    } else if (loadState.source.refresh is LoadState.NotLoading) {
                        // Marks items in the new page as selected when they are in
                        // viewModel.enrolled, so selections stay visible after a new search.
                        adapter.updateSelection(viewModel.enrolled)
                        binding.searchNotFoundBinding.root.isVisible = false
                        progressBar.isVisible = false
                    } else if ((loadState.source.refresh is LoadState.Loading) && adapter.itemCount < 1) {
                        progressBar.isVisible = true
                    }
                }
                // The adapter is lazy, so this first access creates it.
                rv.adapter = adapter
            }
        }

    }

    private fun setupToolBar() {
        with(binding) {
            titleTextView.text = translator.translate("chat_room_activity_title")
            backButton.setOnDelayClickListener {
                requireActivity().onBackPressed()
            }
            // Shared by the keyboard action and the debounced text flow. An empty query always
            // resets the search state and fetches with null, for example after the clear icon
            // empties the box.
            val search = fun(query: String) {
                if (query.isNotEmpty()) {
                    if (searchQuery != query) {
                        searching = true
                        searchQuery = query
                        viewModel.actions.fetchMyEnroll(query)
                    }
                } else {
                    searchQuery = ""
                    searching = false
                    viewModel.actions.fetchMyEnroll(null)
                }
            }

            searchBoxBinding.layoutEtSearch.let { inputLayout ->
                inputLayout.apply {
                    endIconMode = TextInputLayout.END_ICON_CLEAR_TEXT
                    setEndIconDrawable(R.drawable.ic_clear_text)
                    // Returning true consumes the search action; any other action is left to the
                    // default handling.
                    editText?.setOnEditorActionListener { v, actionId, _ ->
                        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                            view?.hideKeyboard()
                            search(v.text.toString().trim())
                            true
                        } else {
                            false
                        }
                    }
                }
                searchBoxBinding.etSearch.hint = translator.translate("chat_search_title")
                searchBoxBinding.etSearch.hint = translator.translate("chat_search_title")
                searchBoxBinding.etSearch.apply {
                    // Runs search one second after the last text change. Because it shares the
                    // duplicate check, a keyboard search that has already fetched the same text is
                    // not repeated.
                    textInputChangesFlow().debounce(1000).onEach { search(it.toString().trim()) }
                        .launchIn(lifecycleScope)
                }
            }

        }
    }

    override fun observeErrors() {
        super.observeErrors()
        // Paged results come through LiveData, while room messages are collected as a flow in the
        // same lifecycle scope.
        observeLiveData(this,viewModel.enrollList, ::handleEnroll)
        viewModel.messages.launchInScope(lifecycleScope) {
            handleRoomPayload(it)
        }
    }


    private fun handleEnroll(data: PagingData<BelveRaModel>?) {
        // submitData suspends, so it runs in a coroutine; null data is ignored.
        data?.let { lifecycleScope.launch { adapter.submitData(data) } }
    }

    // Closes the screen once the current user has left or been removed from the room.
    private fun handleRoomPayload(payload: MessageGroupPayload?) {
        // A null payload or a null message list is ignored.
        payload?.messagePayloads?.let { list ->
            val uid = session.userId
            val hasLeft =
                list.any { it.type == MessageType.RoomLeave.value && it.owner?.omId == uid }

            if (hasLeft) {
                requireActivity().finish()
            } else {
                // Also finishes when a multiple-leave message lists the current user in
                // senderIdList; "== true" treats a missing list as not kicked.
                val isKicked = list.any { payload ->
                    payload.type == MessageType.RoomLeaveMultiple.value &&
                            payload.payload?.senderIdList?.any { it == uid } == true
                }

                if (isKicked) requireActivity().finish()
            }

        }
    }

    /**
     * Click handler: finds the row index, then either deselects or selects (only below
     * maxSelectCount). It flips isSelect on the snapshot item and redraws that row. With 10
     * already selected, tapping an unselected item changes nothing except refreshing the button.
     */
    private val adapter: BelveRaAdapter by lazy {
        BelveRaAdapter(session, translator) { selectItem ->
            val index = adapter.indexOfItem(selectItem)
            if (selectItem.isSelect) {
                selectedCount--
                viewModel.enrolled.remove(selectItem)
                adapter.snapshot().items[index].isSelect = !selectItem.isSelect
                adapter.notifyItemChanged(index)
            } else if (selectedCount < maxSelectCount) {
                selectedCount++
                viewModel.enrolled.add(selectItem)
                adapter.snapshot().items[index].isSelect = !selectItem.isSelect
                adapter.notifyItemChanged(index)
            }
            updateShareButton()
        }
    }

    /**
     * The label shows the count in parentheses, for example "(3)" when three items are selected.
     * Enabled state follows whether viewModel.enrolled is empty rather than selectedCount.
     */
    private fun updateShareButton(): MaterialButton {
        return with(binding) {
            shareButton.apply {
                text =
                    "${translator.translate("chat_room_activity_btn_shared")} ${if (selectedCount > 0) "($selectedCount)" else ""}"
                if (viewModel.enrolled.isEmpty()) {
                    isEnabled = false
                    setBackgroundTintRes(R.color.global_color_neutral_grey_200)
                    setTextColorRes(R.color.global_color_neutral_grey_600)
                    // Replaces the earlier result listener, so a disabled button carries no
                    // action.
                    setOnDelayClickListener { }
                } else {
                    isEnabled = true
                    setBackgroundTintHex(session.primaryColor)
                    setTextColorRes(R.color.white)
                    setOnDelayClickListener {
                        val intent = Intent().apply {
                            // Copies the selections into a new ArrayList, the type
                            // putParcelableArrayListExtra takes.
                            val data: ArrayList<BelveRaModel> = arrayListOf<BelveRaModel>().also { enrolles-> enrolles.addAll(viewModel.enrolled) }
                            putParcelableArrayListExtra("data", data)
                        }
                        requireActivity().apply {
                            // Sets the result before finishing so the caller receives the list
                            // under "data".
                            setResult(Activity.RESULT_OK, intent)
                            finish()
                        }

                    }
                }
            }


        }
    }


}
