/*
 * Shows a paged directory with a people tab and a teams tab that share one RecyclerView,
 * rvDirectory. Tab changes, the search box (debounced typing or the keyboard search action) and
 * onStart each ask the view model to fetch with an AccountRequest. The view model's results and
 * teams LiveData are observed and passed to the matching paging adapter. refreshList attaches the
 * adapter for the selected tab and switches the empty or not-found layout from load states. The
 * fragment-level flags isSearching, searchText and needsRefresh carry state between these paths.
 */
package com.talsazo.hrd.ui.commo.directory

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import androidx.paging.PagingData
import com.talsazo.core.base.BaseBindingFragment
import com.talsazo.core.base.BaseViewModel
import com.talsazo.core.utils.extension.hideKeyboard
import com.talsazo.core.utils.extension.observeLiveData
import com.talsazo.core.utils.extension.setBackgroundTintHex
import com.talsazo.core.utils.extension.setImageTintHex
import com.talsazo.core.utils.extension.setImageTintRes
import com.talsazo.core.utils.extension.setOnDelayClickListener
import com.talsazo.core.utils.extension.setTextColorHex
import com.talsazo.core.utils.extension.textInputChangesFlow
import com.talsazo.hrd.data.model.request.om.AccountRequest
import com.talsazo.hrd.data.model.ui.ResultModel
import com.talsazo.hrd.data.model.ui.TeamsModel
import com.talsazo.hrd.ui.commo.create.team.TeamActivity
import com.talsazo.hrd.ui.commo.directory.viewmodel.DirectoryViewModel
import com.talsazo.hrd.ui.commo.organization.OrganizationActivity
import com.talsazo.hrd.ui.commo.team.TeamDetailActivity
import com.talsazo.kha.R
import com.google.android.material.tabs.TabLayout
import com.google.android.material.textfield.TextInputLayout
import app.config2.Preferences
import app.dictionary.Dictionary
import app.ui.binding.FragmentDirectoryBinding
import app.ui.teams.ResultListAdapter
import app.ui.teams.TeamListAdapter
import com.talsazo.hrd.custom.view.recyclerview.loading.PagingLoadStateAdapter
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

class DirectoryFragment : BaseBindingFragment<FragmentDirectoryBinding>() {
    private val appConfig by inject<Preferences>()
    private val viewModel: DirectoryViewModel by viewModel()
    private val strings by inject<Dictionary>()

    /**
     * Built on first use; a person click opens OrganizationActivity with that item's id as a
     * string.
     */
    private val peopleAdapter by lazy {
        ResultListAdapter() {
            OrganizationActivity.launcher.start(requireActivity(), id = it.id.toString())
        }
    }
    /**
     * A team click sets needsRefresh before opening the detail screen, so the team list reloads
     * when the user comes back.
     */
    private val teamsAdapter by lazy {
        TeamListAdapter(strings, {
            needsRefresh = true
            TeamDetailActivity.LAUNCHER.start(requireActivity(), id = it.id.toString())
        })
    }

    /**
     * Read by the load-state listeners to choose between the not-found message and the plain empty
     * state.
     */
    private var isSearching = false
    // Set before opening a team screen so the team list is reloaded in onStart
    private var needsRefresh = false
    /**
     * Last non-empty query sent to the view model; used to skip repeat searches and to rebuild the
     * team request in onStart.
     */
    private var searchText: String = ""

    /**
     * One footer instance is wrapped around whichever adapter is attached.
     */
    private val listCallback by lazy {
        PagingLoadStateAdapter()
    }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?, bundle: Bundle?) =
        FragmentDirectoryBinding.inflate(inflater, container, false)

    override fun onStart() {
        super.onStart()
        if (needsRefresh) {
            // The takeIf receiver is the fragment, so only searchText decides: "ann" gives
            // AccountRequest(search = "ann"), while "" falls back to AccountRequest(). Only teams
            // are refetched here, whatever tab is shown.
            viewModel.actions.fetchTeams(takeIf { searchText.length > 0 }?.let {
                AccountRequest(search = searchText)
            } ?: AccountRequest())
            needsRefresh = false
        }
    }

    /**
     * Lets the base fragment report this view model's errors.
     */
    override fun getErrorSources(): List<BaseViewModel> {
        return listOf(viewModel)
    }

    override fun initViews() {
        super.initViews()
        setupToolbar()
        setupTabs()
        setupSearch()
        // Runs after setupTabs, because refreshList reads selectedTabPosition; the first tab added
        // to an empty TabLayout is selected, so the people adapter is attached first.
        refreshList()
        setupCreateButton()
    }

    override fun observeErrors() {
        super.observeErrors()
        with(viewModel) {
            // Data observers are registered here as well as the inherited error observers.
            observeLiveData(results, ::handleDirectory)
            observeLiveData(teams, ::handleTeams)
        }
    }

    private fun handleDirectory(item: PagingData<ResultModel>?) {
        lifecycleScope.launch {
            if (item == null) return@launch
            // submitData suspends while the PagingData is collected, so it runs in a child
            // coroutine. The parent can then wait 200 ms and scroll to the top.
            launch { peopleAdapter.submitData(item) }
            delay(200)
            binding.rvDirectory.scrollToPosition(0)
        }
    }

    private fun handleTeams(item: PagingData<TeamsModel>?) {
        lifecycleScope.launch {
            if (item == null) return@launch
            launch { teamsAdapter.submitData(item) }
            delay(200)
            // People and teams share rvDirectory, so both handlers reset the same scroll
            // position.
            binding.rvDirectory.scrollToPosition(0)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * The back button closes the host activity; icon and title tints come from
     * appConfig.titleColor.
     */
    private fun setupToolbar() = binding.run {
        layoutBar.btnLeft.apply {
            visibility = View.VISIBLE
            setImageResource(R.drawable.ic_chevron_left)
            setImageTintHex(appConfig.titleColor)
            setOnDelayClickListener {
                requireActivity().finish()
            }
        }
        layoutBar.tvTitle.apply {
            text = strings.translate("directory_title")
            setTextColorHex(appConfig.titleColor)
        }
        setupConstraintToolbar(layoutBar.layoutContent)
    }

    private fun setupTabs() = binding.run {
        // List order fixes the tab positions: 0 is people and 1 is teams. The when block and every
        // selectedTabPosition check rely on this.
        val tabTitles = listOf(
            strings.translate("directory_tab_people"),
            strings.translate("directory_tab_team")

        )
        tabTitles.forEach {
            tlDirectory.addTab(tlDirectory.newTab().apply {
                text = it
            })
        }
        with(tlDirectory) {
            // The first color is for unselected tabs, the second for the selected tab.
            setTabTextColors(
                ContextCompat.getColor(
                    requireContext(),
                    R.color.text_30
                ), ContextCompat.getColor(requireContext(), R.color.white)
            )
            // Color.parseColor throws IllegalArgumentException if primaryColor is not a parseable
            // color string.
            setSelectedTabIndicatorColor(Color.parseColor(appConfig.primaryColor))
        }

        tlDirectory.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                // Clears the query and detaches the current adapter before the other tab's adapter
                // is attached. Resetting isSearching makes an empty result show the empty state,
                // not not-found.
                searchBox.tilSearch.editText?.setText("")
                rvDirectory.adapter = null
                isSearching = false
                view?.let { hideKeyboard(it) }
                when (tab.position) {
                    // People tab hides the create layout; the teams branch shows it, tinted with
                    // the primary color.
                    0 -> {
                        layoutCreate.visibility = View.GONE
                        viewModel.actions.fetchDirectory(AccountRequest())
                        refreshList()
                    }

                    else -> {
                        layoutCreate.visibility = View.VISIBLE
                        imgBtnCreate.setBackgroundTintHex(appConfig.primaryColor)
                        viewModel.actions.fetchTeams(AccountRequest())
                        refreshList()
                    }
                }
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {}

            override fun onTabReselected(tab: TabLayout.Tab) {}
        })
    }

    /**
     * Attaches the adapter for the selected tab, wrapped with the shared footer, and adds a
     * listener on its load states. A list counts as empty only when refresh is NotLoading, append
     * has reached the end of pagination and itemCount is below 1.
     */
    private fun refreshList() = binding.run {
        if (tlDirectory.selectedTabPosition == 0) {
            rvDirectory.run {
                peopleAdapter.run {
                    this.addLoadStateListener { loadState ->
                        if (
                            loadState.source.refresh is androidx.paging.LoadState.NotLoading
                            && loadState.append.endOfPaginationReached
                            && this.itemCount < 1
                        ) {
                            // On the people tab an empty list changes the layout only while
                            // searching; otherwise the layout is left as it was.
                            if (isSearching) {
                                layoutSearchNotFound.root.visibility = View.VISIBLE
                                layoutSearchNotFound.icon.setImageResource(R.drawable.ic_search_not_found)
                                layoutSearchNotFound.titleText.text = strings.translate("chat_search_not_found_title")
                                // The translated description is used as a format template, filled
                                // with the search box's current text.
                                layoutSearchNotFound.resultText.text = String.format(
                                    strings.translate("chat_search_not_found_desc"), searchBox.tilSearch.editText?.text.toString()
                                )
                            }
                        } else {
                            layoutSearchNotFound.root.visibility = View.GONE
                        }
                    }
                }
                adapter = peopleAdapter.withLoadStateFooter(listCallback)
            }
        } else {
            rvDirectory.run {
                teamsAdapter.run {
                    this.addLoadStateListener { loadState ->
                        if (
                            loadState.source.refresh is androidx.paging.LoadState.NotLoading
                            && loadState.append.endOfPaginationReached
                            && this.itemCount < 1
                        ) {
                            // Example: searching "xyz" with no teams shows the not-found title and
                            // a description built from "xyz". With no search, it shows the team
                            // icon and "directory_no_team" with blank detail text.
                            if (isSearching) {
                                layoutSearchNotFound.root.visibility = View.VISIBLE
                                layoutSearchNotFound.icon.run {
                                    setImageResource(R.drawable.ic_search_not_found)
                                    setImageTintRes(R.color.text_30)
                                }
                                layoutSearchNotFound.titleText.text = strings.translate("chat_search_not_found_title")
                                layoutSearchNotFound.resultText.text = String.format(
                                    strings.translate("chat_search_not_found_desc"), searchBox.tilSearch.editText?.text.toString()
                                )
                            } else {
                                layoutSearchNotFound.root.visibility = View.VISIBLE
                                layoutSearchNotFound.icon.run {
                                    setImageResource(R.drawable.ic_team)
                                    setImageTintRes(R.color.text_30)
                                }
                                layoutSearchNotFound.titleText.text = strings.translate("directory_no_team")
                                layoutSearchNotFound.resultText.text = ""
                            }
                        } else {
                            // Any non-empty or still-loading state hides the message layout.
                            layoutSearchNotFound.root.visibility = View.GONE
                        }
                    }
                }
                adapter = teamsAdapter.withLoadStateFooter(listCallback)
            }
        }
    }

    private fun setupCreateButton() {
        binding.run {
            btnCreate.apply {
                text = strings.translate("directory_button_create_team")
                setBackgroundTintHex(appConfig.primaryColor)
                setOnClickListener {
                    onCreateClicked(it)
                }
            }
        }
    }

    /**
     * Sets needsRefresh, so returning from team creation reloads teams in onStart using the
     * current search text.
     */
    private fun onCreateClicked(view: View) {
        needsRefresh = true
        TeamActivity.start(requireActivity(), id = "", name = "", desc = "")
    }

    private fun setupSearch() = binding.run {
        // An empty or null query resets the search state and fetches the unfiltered list for the
        // current tab every time. A non-empty query is sent only when it differs from searchText.
        // So pressing search on "ann" and the debounced "ann" a second later result in one fetch.
        val search = { query: String? ->
            if (query.isNullOrEmpty()) {
                searchText = ""
                isSearching = false
                if (tlDirectory.selectedTabPosition == 0) {
                    viewModel.actions.fetchDirectory(AccountRequest())
                } else {
                    viewModel.actions.fetchTeams(AccountRequest())
                }
            } else {
                if (searchText != query) {
                    isSearching = true
                    searchText = query
                    if (tlDirectory.selectedTabPosition == 0) {
                        viewModel.actions.fetchDirectory(AccountRequest(search = query))
                    } else {
                        viewModel.actions.fetchTeams(AccountRequest(search = query))
                    }
                }
            }
        }

        searchBox.run {
            tilSearch.run {
                // The clear icon empties the text; after the debounce, that empty text reaches
                // search and reloads the full list.
                endIconMode = TextInputLayout.END_ICON_CLEAR_TEXT
                setEndIconDrawable(R.drawable.ic_clear_text)
            }
            etSearch.run {
                hint = strings.translate("chat_search_title")
                // Only text left unchanged for 1000 ms is searched, trimmed first, so "ann "
                // becomes "ann". Collection is tied to the fragment's lifecycleScope.
                textInputChangesFlow()
                    .debounce(1000)
                    .onEach { text ->
                        search(text.toString().trim())
                    }
                    .launchIn(lifecycleScope)
            }
        }

        // The keyboard search action hides the keyboard and searches at once without waiting for
        // the debounce. Returning true consumes the action; other actions return false.
        searchBox.tilSearch.editText?.setOnEditorActionListener { v, actionId, _ ->
            when (actionId) {
                EditorInfo.IME_ACTION_SEARCH -> {
                    view?.let { hideKeyboard(it) }
                    search(v.text.toString().trim())
                    true
                }

                else -> false
            }
        }
    }
}
