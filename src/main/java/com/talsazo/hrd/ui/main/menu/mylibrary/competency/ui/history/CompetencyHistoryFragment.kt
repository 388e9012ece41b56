/*
 * Shows a user's competency history as a paged, searchable list with a total count. The arguments
 * may carry a profile; its id, or the stored user id when it is absent, picks whose history the
 * view model fetches. Search text, debounced or submitted from the keyboard, becomes a fetch
 * request, and the paged data and count come back through LiveData into the adapter and the header
 * label. When a refresh settles, the adapter's item count decides between the list and an empty
 * state, whose wording depends on whether a search is active.
 */
package com.talsazo.hrd.ui.main.menu.mylibrary.competency.ui.history

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import androidx.lifecycle.lifecycleScope
import androidx.paging.LoadState
import androidx.paging.PagingData
import app.ui.binding.CompetencyHistoryBinding
import com.talsazo.core.base.BaseBindingFragment
import com.talsazo.core.base.BaseViewModel
import com.talsazo.core.utils.extension.hideKeyboard
import com.talsazo.core.utils.extension.observeLiveData
import com.talsazo.core.utils.extension.textInputChangesFlow
import com.talsazo.hrd.data.model.response.success.account.Profile
import com.talsazo.hrd.extension.hide
import com.talsazo.hrd.extension.show
import com.talsazo.hrd.helper.PluralFormatter
import com.talsazo.hrd.ui.main.content.main.obvilin.detail.selecttag.SelectTagActivity
import com.talsazo.hrd.ui.main.menu.mylibrary.competency.model.CompetencyUserRequest
import com.talsazo.hrd.ui.main.menu.mylibrary.competency.model.HistoryCompetencyDetail
import com.talsazo.hrd.ui.main.menu.mylibrary.competency.ui.dialog.CompetencyDialog
import com.talsazo.hrd.ui.main.menu.mylibrary.competency.ui.history.adapter.HistoryCompetencyAdapter
import com.talsazo.hrd.ui.main.menu.mylibrary.competency.ui.history.viewmodel.CompetencyHistoryViewModel
import com.talsazo.kha.R
import com.google.android.material.textfield.TextInputLayout
import app.config2.Preferences
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.dictionary.Dictionary
import java.util.Locale

class CompetencyHistoryFragment : BaseBindingFragment<CompetencyHistoryBinding>() {
    companion object {
        const val EXTRA_USER_PROFILE = "EXTRA_USER_PROFILE"

        /**
         * The profile may be null, in which case fetches fall back to the stored user id.
         */
        fun newInstance(profile: Profile?) =
            CompetencyHistoryFragment().apply {
                arguments = Bundle().apply {
                    putParcelable(EXTRA_USER_PROFILE, profile)
                }
            }
    }

    /**
     * Set while a non-empty query is active; updateEmptyContent reads it to choose between a "no
     * results" message and a "no content" message.
     */
    private var isSearching: Boolean = false
    /**
     * Last query sent to the view model, kept so that a repeat of the same non-empty text does not
     * trigger a second fetch.
     */
    private var searchQuery: String = ""
    /**
     * Lets onResume skip a single search reset; once consumed it goes back to false.
     */
    private var skipNextResume: Boolean = false
    private var userProfile: Profile? = null

    override fun createBinding(
        layoutInflater: LayoutInflater,
        viewGroup: ViewGroup?,
        bundle: Bundle?
    ): CompetencyHistoryBinding = CompetencyHistoryBinding.inflate(layoutInflater, viewGroup, false)

    private val appSettings: Preferences by inject()
    private val dictionary: Dictionary by inject()
    private val viewModel by viewModel<CompetencyHistoryViewModel>()

    /**
     * Built lazily because requireContext() needs the fragment to be attached.
     */
    private val dialog by lazy { CompetencyDialog(requireContext(), appSettings, dictionary) }

    /**
     * The first callback opens the tag screen with the given list, and the second shows the detail
     * dialog for the tapped item.
     */
    private val adapter: HistoryCompetencyAdapter by lazy {
        HistoryCompetencyAdapter(appSettings, dictionary, { list ->
            SelectTagActivity.startCompetencies(requireActivity(), list)
        }, { item ->
            dialog.show(item)
        })
    }

    override fun getErrorSources(): List<BaseViewModel> = listOf(viewModel)

    /**
     * Unless a skip is pending, every resume shows the loader and clears the search field, so the
     * flow in setupSearch can receive the cleared text.
     */
    override fun onResume() {
        super.onResume()
        if (skipNextResume) {
            skipNextResume = false
        } else {
            resetSearch()
        }
    }

    override fun initViews() {
        super.initViews()
        // Read here, before setupSearch builds its requests, so the profile id is already known
        // when the first fetch is sent.
        userProfile = arguments?.getParcelable(EXTRA_USER_PROFILE)
        setupList()
        setupSearch()
    }

    override fun observeErrors() {
        super.observeErrors()
        // The view model delivers paged history and the total count separately, so the header
        // updates independently of the list.
        observeLiveData(viewModel.historyPage, ::handleHistoryCompetencyUser)
        observeLiveData(viewModel.count, ::handleTotal)
    }

    private fun setupList(): Unit = with(viewBinding) {
        // Starts the header at zero until handleTotal receives the real count.
        tvTotalCompetency.text = "${dictionary["total"]} ${PluralFormatter.formatChoice(dictionary["content_unit"], 0)}"
        etSearch.hint = dictionary["search"]

        val list = rvItemHistory

        viewLifecycleOwner.lifecycleScope.launch {
            // React each time a refresh finishes: footer for a filled list, empty state otherwise
            adapter.loadStateFlow
                .map { it.refresh }
                .distinctUntilChanged()
                .filter { it is LoadState.NotLoading }
                .collectLatest {
                    if (adapter.itemCount > 0) {
                        onRefresh()
                    } else {
                        updateEmptyContent()
                        loadingView.showContent()
                    }
                }
        }

        list.adapter = adapter
    }

    private fun handleHistoryCompetencyUser(pagingData: PagingData<HistoryCompetencyDetail>?) {
        // submitData suspends while this generation is collected, so it runs in a coroutine rather
        // than on the observer thread.
        lifecycleScope.launch {
            pagingData?.let { data ->
                adapter.submitData(data)
            }
        }
    }

    private fun handleTotal(total: Int?) = with(viewBinding) {
        // The total may be null, and it is passed to the plural formatter unchanged.
        tvTotalCompetency.text = "${dictionary["total"]} ${PluralFormatter.formatChoice(dictionary["competency_unit"], total)}"
    }

    /**
     * Held as a property so the same function reference can be passed to
     * removeOnPagesUpdatedListener.
     */
    private var onRefresh: () -> Unit = {
        viewBinding.apply {
            retryLoad()
            // Jumps back to the top so that a new search result is not shown at the old scroll
            // offset.
            rvItemHistory.scrollToPosition(0)
            rvItemHistory.show()
            layoutEtSearch.show()
            layoutNoContent.hide()
            loadingView.showContent()
        }
    }

    private fun retryLoad() {
        adapter.removeOnPagesUpdatedListener(onRefresh)
    }

    private fun updateEmptyContent(): Unit = with(viewBinding) {
        tvTotalCompetency.text = "${dictionary["total"]} ${PluralFormatter.formatChoice(dictionary["content_unit"], 0)}"
        layoutNoContent.visibility = View.VISIBLE
        rvItemHistory.visibility = View.GONE

        // During a search the field stays visible so the user can change the query; without a
        // search the field is hidden, because there is nothing to filter.
        if (isSearching) {
            icIconNoResult.setImageResource(R.drawable.ic_v2_search)
            tvNoContent.text = dictionary["no_results_suggest"]
            tvKeyword.visibility = View.VISIBLE
            tvKeyword.text = "${dictionary["_for"]} “${layoutEtSearch.editText?.text}”"
        } else {
            layoutEtSearch.visibility = View.GONE
            icIconNoResult.setImageResource(R.drawable.ic_v3_content_document)
            tvNoContent.text = dictionary["no_xx"].format(
                PluralFormatter.pickChoice(dictionary["contents"], 0).replaceFirstChar { it.uppercase(Locale.ROOT) }
            )
            tvKeyword.visibility = View.GONE
        }
    }

    private fun resetSearch() = with(viewBinding) {
        loadingView.showLoading()
        // Clearing the text and removing focus returns the screen to its unfiltered state; the
        // loader stays up until the next refresh completes.
        etSearch.setText(null)
        etSearch.clearFocus()
    }

    private fun setupSearch() = with(viewBinding) {
        // Example: after searching "abc", the same "abc" is ignored, and "abd" fetches page 1 with
        // searchKey "abd". Empty or blank text always refetches page 1 without a key, even when it
        // repeats.
        val searchFlow: (s: String?) -> Unit = { content ->
            if (!content.isNullOrEmpty()) {
                if (searchQuery != content) {
                    isSearching = true
                    searchQuery = content
                    loadingView.showLoading()
                    viewModel.input.fetchHistory(
                        CompetencyUserRequest(userProfile?.id ?: appSettings.userId, searchKey = searchQuery, page = 1)
                    )
                }
            } else {
                searchQuery = ""
                isSearching = false
                loadingView.showLoading()
                viewModel.input.fetchHistory(
                    CompetencyUserRequest(userProfile?.id ?: appSettings.userId, page = 1)
                )
            }
        }

        layoutEtSearch.endIconMode = TextInputLayout.END_ICON_CLEAR_TEXT
        layoutEtSearch.setEndIconDrawable(R.drawable.ic_v2_close)
        etSearch.textInputChangesFlow()
            .debounce(1000)
            .onEach { searchFlow(it.toString().trim()) }
            .launchIn(viewLifecycleOwner.lifecycleScope)

        // The keyboard's search action bypasses the debounce and runs the same search logic at
        // once, returning true so the action counts as handled.
        layoutEtSearch.editText?.setOnEditorActionListener { v, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                view?.hideKeyboard()
                val text = v.text.toString().trim()
                searchFlow(text)
                return@setOnEditorActionListener true
            }
            return@setOnEditorActionListener false
        }
    }
}
