/*
 * Shows a paged list of external trainings under a count header and above a load-state footer,
 * with a filter screen that can change what the list shows. The view model's paging flow feeds the
 * list adapter, and its count flow feeds the header. A confirmed filter result is pushed into the
 * view model's training flow as a filter/category pair. initViews attaches the combined adapter
 * and the refresh and filter actions, and observeErrors starts the collectors that fill it.
 */
package com.talsazo.hrd.ui.main.content.main.externaltraining.list

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.ConcatAdapter
import com.talsazo.core.base.BaseBindingFragment
import com.talsazo.core.utils.extension.setOnThrottledClickListener
import com.talsazo.hrd.custom.view.recyclerview.itemcount.ItemCountAdapter
import com.talsazo.hrd.custom.view.recyclerview.loading.LoadMoreCallback
import com.talsazo.hrd.custom.view.recyclerview.loading.LoadStateAdapter
import com.talsazo.hrd.extension.resolveColor
import com.talsazo.hrd.extension.setImageTintRes
import com.talsazo.hrd.ui.main.content.main.externaltraining.detail.ExternalTrainingDetailActivity
import com.talsazo.hrd.ui.main.filter.FilterActivity
import com.talsazo.kha.R
import app.config2.Preferences
import app.ui.binding.ExternalTrainingListBinding2 as ExternalTrainingListBinding
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import org.koin.android.ext.android.get
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.dictionary.Dictionary

class ExternalTrainingListFragment :
    BaseBindingFragment<ExternalTrainingListBinding>(),
    ExternalTrainingListView,
    LoadMoreCallback {

    private val strings: Dictionary by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { get() }

    private val settings: Preferences by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { get() }

    private val viewModel: ExternalTrainingListViewModel by viewModel()

    private val itemCountAdapter by lazy {
        ItemCountAdapter(strings.getText("external_trainings"))
    }

    private val listAdapter: ExternalTrainingListAdapter by lazy {
        ExternalTrainingListAdapter(strings, this)
    }

    private val loadingAdapter: LoadStateAdapter by lazy {
        LoadStateAdapter()
    }

    private val adapter by lazy {
        // Rows appear in this order: the count header, then the trainings, then the footer, which
        // withLoadStateFooter drives from the list adapter's load state.
        ConcatAdapter(itemCountAdapter, listAdapter.withLoadStateFooter(loadingAdapter))
    }

    /**
     * Registered as a property initializer, so it is set up during fragment creation as the
     * Activity Result API requires; a cancelled filter screen leaves the filter unchanged.
     */
    private val filterLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        if (it.resultCode == Activity.RESULT_OK) {
            updateFilter(it.data)
        }
    }

    // Non-string keys and category values returned by the filter screen are replaced with "".
    private fun updateFilter(data: Intent?) {
        // Only the keys are forced to String here, and the values pass through untouched; a
        // missing or non-map extra gives null, which becomes an empty map below.
        val filter = (data?.getSerializableExtra("filter_data") as? Map<*, *>)?.mapKeys { if (it.key is String) it.key as String else "" }
        val category = (data?.getSerializableExtra("filter_data_category") as? Map<*, *>)?.mapKeys { if (it.key is String) it.key as String else "" }?.mapValues { if (it.value is String) it.value as String else "" }
        // emit suspends, so it needs a coroutine; with no result data both maps are empty and the
        // list is reset to an unfiltered pair.
        lifecycleScope.launch {
            viewModel.trainingFlow.emit(
                Pair(filter ?: emptyMap(), category ?: emptyMap()),
            )
        }
    }

    override fun showItemDetail(id: Int) {
        ExternalTrainingDetailActivity.start(requireActivity(), id)
    }

    override fun createBinding(inflater: LayoutInflater, parent: ViewGroup?, savedInstanceState: Bundle?) = ExternalTrainingListBinding.inflate(layoutInflater)

    override fun initViews() {
        super.initViews()
        viewBinding.recyclerView.adapter = adapter
        viewBinding.swipeRefresh.setColorSchemeColors(resolveColor(R.color.global_color_neutral_grey_500))
        viewBinding.swipeRefresh.setOnRefreshListener {
            // The pull spinner is hidden at once, and refresh() reloads the paging data from its
            // first page.
            viewBinding.swipeRefresh.isRefreshing = false
            listAdapter.refresh()
        }

        viewBinding.actionBarView.setupActionBar(
            activity,
            iconRight = {
                setImageResource(R.drawable.ic_v2_filter)
                setImageTintRes(R.color.global_color_neutral_grey_500)
                setOnThrottledClickListener {
                    // The current filter and category maps are handed to the filter screen as
                    // HashMap copies.
                    FilterActivity.startForResult(requireActivity(), filterLauncher, HashMap(viewModel.trainingFlow.value.first), HashMap(viewModel.trainingFlow.value.second))
                }
            },
            textTitle = String.format(strings.getText("all_xx"), strings.getText("external_training")),
            pref = settings,
        )
    }

    override fun observeErrors() {
        super.observeErrors()
        // These collectors run in the fragment's lifecycleScope, so they stop when that scope is
        // cancelled.
        lifecycleScope.launch {
            viewBinding.pagingLoadingView.bind(listAdapter, strings.getText("external_trainings"), this@ExternalTrainingListFragment, viewBinding.recyclerView)
        }
        lifecycleScope.launch {
            // collectLatest matters because submitData suspends for the life of each PagingData,
            // so a new emission must cancel the previous submission.
            viewModel.trainingPagingFlow.collectLatest(listAdapter::submitData)
        }
        lifecycleScope.launch {
            // The header holds exactly one item, the latest count.
            viewModel.countFlow.collectLatest { itemCountAdapter.submitList(listOf(it)) }
        }
    }

    override fun onLoadMore() {
        // Load-more reloads the whole list through refresh() rather than appending a page.
        listAdapter.refresh()
    }

    /**
     * The view model is the only error source reported to the base fragment.
     */
    override fun getErrorSources() = listOf(viewModel)

    companion object {
        fun newInstance(): ExternalTrainingListFragment {
            return ExternalTrainingListFragment()
        }
    }
}
