/*
 * Shows a searchable, filterable, paged list of team members' plans and reacts to the paging
 * adapter's load states to swap between the list and an empty state. Search text, the chosen
 * status filter and the searching flag are the shared state: each of the three query paths
 * (typing, the filter screen's result, clearing filters) shows the loader and sends a fresh
 * IdpPlanQuery to the view model. The view model answers through two LiveData streams, paged rows
 * and a total count, wired up in observeErrors. When a refresh finishes, the adapter's item count
 * decides between the list and updateEmptyState.
 */
package com.talsazo.hrd.ui.main.idp.ui.teammemberlist

import android.app.Activity
import android.content.Intent
import android.view.View
import android.view.inputmethod.EditorInfo
import androidx.activity.result.ActivityResult
import androidx.lifecycle.lifecycleScope
import androidx.paging.LoadState
import androidx.paging.PagingData
import app.config2.Preferences
import app.dictionary.Dictionary
import app.idp.FilterStatusDetail
import app.idp.IdpPlanQuery
import app.idp.IdpTeamMemberPlan
import app.idp.IdpTeamMemberPlanStatusFilterSelected
import app.ui.binding.IdpTeamListBinding
import com.talsazo.core.base.BaseActivity
import com.talsazo.core.base.BaseViewModel
import com.talsazo.core.utils.extension.hideKeyboard
import com.talsazo.core.utils.extension.observeLiveData
import com.talsazo.core.utils.extension.setOnThrottledClickListener
import com.talsazo.core.utils.extension.textInputChangesFlow
import com.talsazo.hrd.extension.hide
import com.talsazo.hrd.extension.setTextColorHex
import com.talsazo.hrd.extension.show
import com.talsazo.hrd.helper.PluralFormatter
import com.talsazo.hrd.ui.main.idp.ui.planlistjourney.IDPPlanListJourneyActivity
import com.talsazo.hrd.ui.main.idp.ui.teammemberlist.filter.FilterPlanStatusActivity
import com.talsazo.hrd.ui.main.idp.ui.teammemberlist.viewmodel.TeamMemberListViewModel
import com.talsazo.hrd.util.ColorShade
import com.talsazo.hrd.util.ColorShades
import com.talsazo.kha.R
import com.google.android.material.textfield.TextInputLayout
import androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult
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

class IDPTeamMemberPlanActivity : BaseActivity<IdpTeamListBinding>()  {

    companion object{
        /**
         * Starts the screen from any activity with no extras, so it always opens with an empty
         * search and no filter.
         */
        fun start(activity: Activity) {
            val intent = Intent(activity, IDPTeamMemberPlanActivity::class.java)
            activity.startActivity(intent)
        }
    }

    private val config by inject<Preferences>()
    private val dictionary: Dictionary by inject()
    private val viewModel: TeamMemberListViewModel by viewModel()
    /**
     * Built lazily so config and dictionary are injected before first use. A tapped row opens the
     * plan journey for that profile's id, or a null id when the row has no profile.
     */
    private val adapter by lazy {
        TeamMemberListAdapter(config, dictionary) { profile ->
            IDPPlanListJourneyActivity.start(this, profile?.id)
        }
    }
    /**
     * isSearching and searchText are written only by onSearchChanged and read by the other query
     * paths, so a filter change or reset keeps the current search term.
     */
    private var isSearching = false
    private var searchText:String = ""
    /**
     * Current status filter. It is passed to the filter screen, replaced by its result, cleared by
     * onResetClicked, and checked by hasActiveFilter to choose the icon and empty-state text.
     */
    private var selectedFilter = IdpTeamMemberPlanStatusFilterSelected()
    /**
     * Registered as a property initializer, because the Activity Result API requires registration
     * before the activity is started.
     */
    private val filterLauncher = registerForActivityResult(StartActivityForResult()) { onFilterResult(it) }
    /**
     * Restores the list view after a refresh that returned rows. It scrolls back to the top so a
     * new query does not open mid-list, shows the list and search box, hides the no-content layout
     * and ends the loader.
     */
    private val retryAction: () -> Unit = {
        refreshList()
        binding.rvItemHistory.scrollToPosition(0)
        binding.rvItemHistory.show()
        binding.layoutEtSearch.show()
        binding.layoutNoContent.hide()
        binding.loadingView.showContent()
    }

    private fun bindActionBar(){
        // The right icon opens the filter screen. This first setup always uses the unselected
        // icon, because the screen starts with no filter.
        binding.actionBarView.setupActionBar(
            activity = this,
            iconRight = {
                setOnThrottledClickListener { onFilterDisplayMenuClicked() }
                setImageResource(R.drawable.ic_filter_unseleted)
                show()
            },
            textTitle = dictionary.getString("idp_team_plan"),
            pref =  config
        )

        binding.etSearch.hint = dictionary.getString("search_my_team_idp")
        binding.rvItemHistory.adapter = adapter.apply {
            lifecycleScope.launch {
                // Only the refresh state is watched. distinctUntilChanged plus the NotLoading
                // filter means the block runs once each time a refresh completes, not on every
                // append or repeated emission.
                adapter.loadStateFlow.map { it.refresh }.distinctUntilChanged().filter { it is LoadState.NotLoading }.collectLatest {
                    // A non-empty result shows the total and runs the retry callback;
                    // an empty one switches to the empty state and clears the loader.
                    if (adapter.getItemCount() > 0) {
                        binding.tvTotal.visibility = View.VISIBLE
                        retryAction()
                    } else {
                        updateEmptyState()
                        binding.loadingView.showContent()
                    }
                }
            }
        }
    }

    private fun handleTeamMemberPlanList(data: PagingData<IdpTeamMemberPlan>?) {
        lifecycleScope.launch {
            // Null paging data is ignored; otherwise the no-content layout is hidden and the list
            // shown again before the new data is submitted.
            data?.let {
                binding.layoutNoContent.hide()
                binding.rvItemHistory.show()
                // submitData suspends while this data is active, so each emission gets its own
                // coroutine in lifecycleScope.
                adapter.submitData(it)
            }
        }
    }

    private fun handleTotal(total:Int?) {
        // A null total is shown as 0. The plural-choice string is given the count, then prefixed
        // with the localized "total" label, joined by one space.
        binding.tvTotal.text = String.format(
            "%s %s",
            dictionary.getString("total"),
            PluralFormatter.formatChoice(
                dictionary.getString("users"), total?:0
            )
        )
    }

    private fun hasActiveFilter(): Boolean {
        // A status value above -1 in either field counts as active. For example, planStatus 0 with
        // progressStatus -1 is active, while -1 in both is not.
        return selectedFilter.planStatus.value > -1 || selectedFilter.progressStatus.value > -1
    }

    private fun refreshList() {
        // Detaches retryAction from the adapter's page-update listeners before the list is shown
        // again.
        adapter.removeOnPagesUpdatedListener(retryAction)
    }

    private fun onFilterDisplayMenuClicked() {
        filterLauncher.launch(
            FilterPlanStatusActivity.createIntent(
                this, selectedFilter
            )
        )
    }

    private fun updateFilterIcon() {
        // The whole action bar is rebuilt. The two branches differ only in the drawable, so the
        // icon reflects whether a filter is applied.
        if (hasActiveFilter()) {
            // Filter is selected
            binding.actionBarView.setupActionBar(
                activity = this,
                iconRight = {
                    setOnThrottledClickListener { onFilterDisplayMenuClicked() }
                    setImageResource(R.drawable.ic_filter_selected)
                    show()
                },
                textTitle = dictionary.getString("idp_team_plan"),
                pref =  config
            )
        } else {
            // No filter selected - use default icon
            binding.actionBarView.setupActionBar(
                activity = this,
                iconRight = {
                    setOnThrottledClickListener { onFilterDisplayMenuClicked() }
                    setImageResource(R.drawable.ic_filter_unseleted)
                    show()
                },
                textTitle = dictionary.getString("idp_team_plan"),
                pref =  config
            )
        }
    }

    private fun updateEmptyState() {
        binding.tvTotal.visibility = View.GONE
        binding.layoutNoContent.visibility = View.VISIBLE
        binding.rvItemHistory.visibility = View.GONE
        // A filter takes priority over search. With a filter active and the search text "ann", the
        // filter message and the clear-filters link are shown, not the search-miss message. With
        // neither, the search box itself is hidden.
        when {
            hasActiveFilter() -> {
                binding.layoutEtSearch.visibility = View.VISIBLE
                binding.icIconNoResult.setImageResource(R.drawable.ic_blank_calendar)
                binding.tvNoContent.text = dictionary.getString("no_results_found")
                binding.tvDecs.text = dictionary.getString("no_plan_filter_desc")
                binding.tvClearFilter.text = dictionary.getString("clear_all_filters")
                binding.tvClearFilter.setTextColorHex(ColorShades.getShadedHex(config.getPrimaryColor(), ColorShade.SHADE_500))
                binding.tvClearFilter.visibility = View.VISIBLE
                binding.tvClearFilter.setOnClickListener {
                    onResetClicked(it)
                }
            }
            isSearching -> {
                binding.layoutEtSearch.visibility = View.VISIBLE
                binding.icIconNoResult.setImageResource(R.drawable.ic_cat_search_not_found)
                // The localized pattern is formatted with the current search text, so the message
                // names the term that found nothing.
                binding.tvNoContent.text = String.format(dictionary.getString("chat_search_not_result_xx"), searchText)
                binding.tvDecs.text = dictionary.getString("no_result_suggest")
                binding.tvClearFilter.visibility = View.GONE
            }
            else -> {
                binding.layoutEtSearch.visibility = View.GONE
                binding.icIconNoResult.setImageResource(R.drawable.ic_blank_calendar)
                binding.tvNoContent.text = dictionary.getString("no_results_found")
                binding.tvDecs.text = ""
                binding.tvClearFilter.visibility = View.GONE
            }
        }
    }

    private fun onResetClicked(view: View) {
        // Both statuses are replaced with fresh details, so hasActiveFilter depends on the
        // defaults FilterStatusDetail gives. The query keeps the search term, with blank text sent
        // as a null name.
        selectedFilter.planStatus = FilterStatusDetail()
        selectedFilter.progressStatus = FilterStatusDetail()
        binding.loadingView.showLoading()
        viewModel.getMemberActions().onMemberClicked(IdpPlanQuery(id = 1, name = searchText.takeIf { !it.isBlank() }, filter = selectedFilter))
        updateFilterIcon()
    }
    
    private fun setupSearch() {
        binding.layoutEtSearch.setEndIconMode(TextInputLayout.END_ICON_CLEAR_TEXT)
        binding.layoutEtSearch.setEndIconDrawable(R.drawable.ic_v2_close)
        // Typing reloads only after one second with no further changes. The collection is bound to
        // lifecycleScope, so it stops when the activity is destroyed.
        binding.etSearch.textInputChangesFlow().debounce(1000).onEach { text ->
            onSearchChanged(text.toString().trim())
        }.launchIn(lifecycleScope)
        binding.layoutEtSearch.editText?.setOnEditorActionListener { v, actionId, event ->
            when (actionId) {
                // The keyboard search action skips the debounce and queries at once. If the
                // debounced emission later brings the same text, onSearchChanged treats it as a
                // repeat and does nothing.
                EditorInfo.IME_ACTION_SEARCH -> {
                    hideKeyboard()
                    onSearchChanged(v.text.toString().trim())
                    return@setOnEditorActionListener true
                }
            }
            return@setOnEditorActionListener false
        }
    }

    private fun onSearchChanged(query: String?) {
        // A non-empty query that equals the current searchText is ignored, which prevents
        // duplicate reloads. An empty query always reloads without a name, even if the search was
        // already empty.
        if (!query.isNullOrEmpty()) {
            if (searchText != query) {
                isSearching = true
                searchText = query
                binding.loadingView.showLoading()
                viewModel.getMemberActions().onMemberClicked(IdpPlanQuery(id = 1, name = searchText.takeIf { !it.isBlank() }, filter = selectedFilter))
            }
        } else {
            isSearching = false
            searchText = ""
            binding.loadingView.showLoading()
            viewModel.getMemberActions().onMemberClicked(IdpPlanQuery(id = 1, filter = selectedFilter))
        }
    }

    private fun onFilterResult(result: ActivityResult) {
        // Cancelled results leave the filter unchanged. An OK result without the extra resets the
        // filter to a fresh default, which replaces any earlier selection.
        if (result.resultCode == RESULT_OK) {
            val data = result.data
            val selected = data?.getParcelableExtra<IdpTeamMemberPlanStatusFilterSelected>("IDPTeamMemberPlanStatusFilterSelected") ?: IdpTeamMemberPlanStatusFilterSelected()
            selectedFilter = selected
            binding.loadingView.showLoading()
            viewModel.getMemberActions().onMemberClicked(IdpPlanQuery(id = 1, name = searchText.takeIf { !it.isBlank() }, filter = selected))
            updateFilterIcon()
        }
    }

    override fun createBinding(): IdpTeamListBinding {
        return IdpTeamListBinding.inflate(layoutInflater)
    }

    /**
     * The view model is handed to the base class through this list.
     */
    override fun getObservables(): List<BaseViewModel> = listOf(viewModel)

    override fun initDialogProgress() {
        // The base setup runs first. The action bar, list adapter and search wiring are then
        // attached.
        super.initDialogProgress()
        bindActionBar()
        setupSearch()
    }

    override fun observeErrors() {
        super.observeErrors()
        // Paged rows go to handleTeamMemberPlanList and the count goes to handleTotal, so the rows
        // and the total header update independently.
        observeLiveData(viewModel.getMemberPagingData(),::handleTeamMemberPlanList)
        observeLiveData(viewModel.getMemberCount(),::handleTotal)
    }

}
