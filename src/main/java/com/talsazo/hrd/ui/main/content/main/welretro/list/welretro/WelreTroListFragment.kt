/*
 * Shows a searchable, pull-to-refresh list of request forms and lets the user start a new one.
 * Pages and a total count come from flows on WelreTroListViewModel, which are collected in
 * observeErrors. The pages feed the list adapter held in the viewModel property, and the count
 * feeds a header adapter. Both are joined with a load-state footer in one ConcatAdapter. Search
 * text is debounced into the view model's keyword, and any screen opened through approvalLauncher
 * that returns RESULT_OK makes the adapter reload.
 */
package com.talsazo.hrd.ui.main.content.main.welretro.list.welretro

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.ConcatAdapter
import com.talsazo.core.base.BaseBindingFragment
import com.talsazo.core.base.BaseViewModel
import com.talsazo.core.utils.extension.setOnThrottledClickListener
import com.talsazo.core.utils.extension.textChangesFlow
import com.talsazo.hrd.custom.view.recyclerview.itemcount.ItemCountAdapter
import com.talsazo.hrd.custom.view.recyclerview.loading.LoadMoreCallback
import com.talsazo.hrd.custom.view.recyclerview.loading.LoadStateAdapter
import com.talsazo.hrd.extension.resolveColor
import com.talsazo.hrd.extension.resolveColorStateList
import com.talsazo.hrd.extension.setDrawableTint
import com.talsazo.hrd.extension.setStrokeHexWithFill
import com.talsazo.hrd.extension.setTextColorHex
import com.talsazo.hrd.ui.main.content.main.welretro.form.WelreTroFormActivity
import com.talsazo.hrd.ui.main.content.main.welretro.list.waitingapproval.detail.NewApprovalResultActivity
import com.talsazo.hrd.ui.main.content.main.welretro.typedialog.WelreTroTypeDialog
import com.talsazo.hrd.util.ColorShades
import com.talsazo.kha.R
import app.config2.Preferences
import app.ui.binding.FragmentWelreTroListBinding
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.mapLatest
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.dictionary.Dictionary

class WelreTroListFragment : BaseBindingFragment<FragmentWelreTroListBinding>(),

    LoadMoreCallback {

    // Reloads the list when the opened screen finishes with RESULT_OK
    private val approvalLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result: ActivityResult ->
        if (result.resultCode == Activity.RESULT_OK) {
            viewModel.refresh()
        }
    }
    private val listViewModel by viewModel<WelreTroListViewModel>()
    /**
     * Joins the adapters in display order: the count row first, then the list rows, then the
     * load-state footer. Every piece is lazy, so properties declared further down are built on
     * first use in initViews rather than in declaration order.
     */
    private val listAdapter by lazy {
        ConcatAdapter(
            itemCountAdapter, viewModel.withLoadStateFooter(
                loadingAdapter
            )
        )
    }
    /**
     * Holds a single row showing the total count, labelled with the translated "forms" text.
     */
    private val itemCountAdapter by lazy {
        ItemCountAdapter(translator.translate("forms"))
    }
    /**
     * Despite its name, this is the list adapter, not a view model. Tapping a row opens that
     * item's approval result screen by its id.
     */
    private val viewModel by lazy {
        WelreTroListAdapter(
            userSession,
            translator
        ) { startApprovalResult(it.id) }
    }

    private val loadingAdapter by lazy { LoadStateAdapter() }

    private val translator by inject<Dictionary>()
    private val userSession by inject<Preferences>()
    /**
     * Goes through approvalLauncher, so a RESULT_OK from the opened screen triggers the reload
     * registered above.
     */
    private fun startApprovalResult(requestId: Int) {
        approvalLauncher.launch(
            NewApprovalResultActivity
                .createIntent(
                    requireActivity(),
                    requestId,
                    true
                )
        )
    }

    /**
     * The load-more callback reloads the adapter from its start rather than requesting only the
     * next page.
     */
    override fun onLoadMore() {
        viewModel.refresh()
    }

    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ) = FragmentWelreTroListBinding.inflate(inflater, container, false)

    /**
     * Only listViewModel is reported as an error source, because the adapter in viewModel is not a
     * BaseViewModel.
     */
    override fun getErrorSources(): List<BaseViewModel> = listOf(listViewModel)

    override fun initViews() {
        binding.recyclerView.adapter = listAdapter
        binding.swipeRefresh.setColorSchemeColors(
            resolveColor(R.color.global_color_neutral_grey_500)
        )
        binding.swipeRefresh.setOnRefreshListener {
            // Hides the swipe spinner at once instead of waiting for the reload to finish.
            binding.swipeRefresh.isRefreshing = false
            viewModel.refresh()
        }

        binding.tvRequestForm.text = translator.translate("request_form")
        binding.tvRequestForm.setTextColorHex(userSession.getPrimaryColor())
        binding.tvRequestForm.setDrawableTint(
            resolveColorStateList(
                userSession.getPrimaryColor()
            )
        )


        // Draws a stroke of width 3 in the primary colour, with a fill of the same colour whose
        // alpha is set to 10 through ColorShades.
        binding.clRequestForm.setStrokeHexWithFill(
            3,
            userSession.getPrimaryColor(),
            fillColorHex = ColorShades.withAlpha(userSession.getPrimaryColor(), 10)
        )

        binding.clRequestForm.setOnThrottledClickListener {
            WelreTroTypeDialog { selectedType ->
                run {
                    val isRelated = selectedType.isRelated
                    val learnId = selectedType.id
                    val sectionId = selectedType.sectionId
                    // Uses the same launcher as the detail screen, so a form that finishes with
                    // RESULT_OK also refreshes the list.
                    WelreTroFormActivity.launch(
                        requireActivity(),
                        approvalLauncher,
                        requestFormTypeId = learnId,
                        requestFormTypeSectionId = sectionId,
                        isRelated = isRelated
                    )
                }

            }.show(childFragmentManager, null)
        }

        binding.etSearch.hint = translator.translate("search")
        // Filter the list once typing pauses for 500 ms
        binding.etSearch.textChangesFlow()
            .debounce(500)
            .mapLatest { query ->
                listViewModel.updateKeyword(query.toString())
            }.launchIn(viewLifecycleOwner.lifecycleScope)
    }

    override fun observeErrors() {
        super.observeErrors()
        // Binds the paging loading view to the adapter, the "forms" label, this fragment as
        // load-more callback and the recycler view.
        viewLifecycleOwner.lifecycleScope.launch {
            binding.pagingLoadingView.bind(
                viewModel,
                translator.translate("forms"),
                this@WelreTroListFragment,
                binding.recyclerView
            )
        }
        viewLifecycleOwner.lifecycleScope.launch {
            // Feeds each page stream from the view model into the adapter. The coroutine is tied
            // to the view lifecycle, so collection stops when the view is destroyed.
            listViewModel.requestPages.collect {
                viewModel.submitData(it)
            }
        }
        viewLifecycleOwner.lifecycleScope.launch {
            // Wraps each count in a one-item list, so the header adapter always shows exactly one
            // count row.
            listViewModel.requestCount.collect {
                itemCountAdapter.submitList(listOf(it))
            }
        }
    }

}
