/*
 * Shows a paged list of learning paths with a total count, a toolbar filter action and an
 * empty-results placeholder. observeErrors subscribes to the view model's page and count streams,
 * then sends the current filter and a refresh. The filter menu opens the filter screen with the
 * current selections. A successful result replaces requestFilter, clears the list and sends the
 * filter, minus the category list, back to the view model. Tapping an item opens the detail screen
 * for that path's id.
 */
package com.talsazo.hrd.ui.main.content.main.pathway

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.lifecycleScope
import androidx.paging.PagingData
import androidx.paging.LoadState
import com.talsazo.hrd.custom.view.recyclerview.loading.PagingLoadStateAdapter
import app.config2.Preferences
import app.ui.binding.PathwayFragmentBinding
import app.dictionary.Dictionary
import com.talsazo.core.base.BaseBindingFragment
import com.talsazo.core.base.BaseViewModel
import com.talsazo.hrd.data.model.response.success.filter.Filter
import com.talsazo.hrd.data.model.response.success.learningpath.LearningPath
import com.talsazo.hrd.extension.observe
import com.talsazo.hrd.helper.PluralFormatter
import com.talsazo.hrd.ui.main.content.main.pathway.adapter.LearningPathAdapter
import com.talsazo.hrd.ui.main.content.main.pathway.detail.PathwayDetailActivity
import com.talsazo.hrd.ui.main.content.main.pathway.viewmodel.PathwayListViewModel
import com.talsazo.hrd.ui.main.filter.NewFilterActivity
import com.talsazo.kha.R
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

class PathwayFragment : BaseBindingFragment<PathwayFragmentBinding>() {

    /**
     * Footer adapter that shows the paging load state at the end of the list. It is attached in
     * setupRecycler.
     */
    private val filterState by lazy {
        PagingLoadStateAdapter()
    }
    private val service by inject<Preferences>()
    private val repository by inject<Dictionary>()
    private val viewModel: PathwayListViewModel by viewModel()
    private val adapter: LearningPathAdapter by lazy {
        LearningPathAdapter {
            PathwayDetailActivity.navigateToPathwayDetailActivity(requireActivity(), it.id)
        }
    }
    /**
     * Passed to the filter screen as its filter list each time the filter menu is tapped.
     */
    private var data = arrayListOf<Filter>()

    /**
     * Full map last returned by the filter screen, including the category list the request leaves
     * out. It starts empty, so the first onFilterChanged call in observeErrors sends an empty map.
     */
    private var requestFilter: HashMap<String, Any?> = hashMapOf()
    /**
     * Registered as a field initializer, because registerForActivityResult must be called before
     * the fragment is created.
     */
    private val filterLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            onFilterResult(it)
        }


    /**
     * Any result other than RESULT_OK is ignored, so the previous filter stays in effect.
     */
    private fun onFilterResult(result: ActivityResult) {
        if (result.resultCode == Activity.RESULT_OK) {
            requestFilter = result.data?.getSerializableExtra("filter_data") as HashMap<String, Any?>
            // The selected category list is kept for the filter screen only, not sent with the request
            val request = hashMapOf<String, Any?>().apply {
                requestFilter.forEach {
                    if(it.key != "category-selected-list")
                        put(it.key, it.value)
                }

            }
            // Emptying the adapter first removes the old pages before the new query loads.
            // submitData suspends, so this runs in a coroutine.
            lifecycleScope.launch {
                adapter.submitData(PagingData.empty())
                viewModel.actions.onFilterChanged(request)
            }
        }
    }

    private fun setupToolbar() {
        with(binding) {
            setupToolbar(toolbar, repository.getString("all_pathway"))
            toolbar.setNavigationOnClickListener(::onNavigationClick)
            toolbar.setOnMenuItemClickListener(::onMenuItemClick)
        }
    }

    private fun onNavigationClick(view: View) {
        requireActivity().finish()
    }

    private fun onMenuItemClick(menuItem: MenuItem): Boolean {
        return when (menuItem.itemId) {
            R.id.menu_filter -> {
                NewFilterActivity.launch(
                    10,
                    requireActivity(),
                    this.data,
                    requestFilter,
                    departmentList = viewModel.departments.value,
                    providerList = viewModel.filterDepartments.value,
                    isPopular = true,
                    launcher = filterLauncher
                )
                // Returning true marks the tap as handled. Any other item returns false so default
                // handling continues.
                true
            }

            else -> false
        }
    }

    /**
     * Null emissions are skipped. submitData suspends while this data is collected, so each
     * submission gets its own coroutine in lifecycleScope.
     */
    private fun handlePathway(data: PagingData<LearningPath>?) {
        lifecycleScope.launch {
            data?.let { adapter.submitData(it) }
        }
    }

    /**
     * Text is "<total> <count> <unit>". For example, a count of 3 gives the total label, then 3,
     * then the pathway_unit form that pickChoice selects for 3. A null count leaves the text as it
     * was.
     */
    private fun handleCount(count: Int?) = with(binding) {
        count?.let {
            countText.text = String.format(
                "%s %d %s",
                repository.getString("total"),
                it,
                PluralFormatter.pickChoice(repository.getString("pathway_unit"), it)
            )
        }
    }

    private fun setupRecycler() {
        with(binding) {
            val recyclerView = recyclerView
            // The recycler gets this combined adapter rather than adapter itself, so the
            // load-state footer is displayed.
            val pagedAdapter = adapter.withLoadStateFooter(filterState)
            adapter.addLoadStateListener {
                // The spinner shows only while a refresh is loading, not during appends.
                progressBar.visibility = if (it.refresh is LoadState.Loading) View.VISIBLE else View.GONE
                // The empty state appears only after the source refresh has finished, appending
                // has reached the end and the list holds no items, as when a filter matches
                // nothing.
                if (it.source.refresh is LoadState.NotLoading && it.append.endOfPaginationReached && adapter.itemCount < 1) {
                    layoutSearchNotFound.root.visibility = View.VISIBLE
                    layoutSearchNotFound.icon.setImageResource(R.drawable.ic_v3_unable_file_result)
                    layoutSearchNotFound.titleText.text = repository.getString("no_results_suggest")
                } else {
                    binding.layoutSearchNotFound.root.visibility = View.GONE
                }
            }
            recyclerView.adapter = pagedAdapter
        }
    }

    override fun observeErrors() {
        super.observeErrors()
        observe(viewModel.learningPathPages, ::handlePathway)
        observe(viewModel.count, ::handleCount)
        // Observers are attached before the filter and refresh actions are sent to the view model.
        viewModel.actions.onFilterChanged(requestFilter)
        viewModel.actions.onRefresh()
    }

    override fun initViews() {
        super.initViews()
        setupToolbar()
        setupRecycler()
    }

    /**
     * The list view model is the only source whose errors this screen handles.
     */
    override fun getErrorSources(): List<BaseViewModel> {
        return listOf(viewModel)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }


    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): PathwayFragmentBinding {
        return PathwayFragmentBinding.inflate(inflater, container, false)
    }

    companion object {
        fun create(): PathwayFragment {
            return PathwayFragment()
        }
    }
}
