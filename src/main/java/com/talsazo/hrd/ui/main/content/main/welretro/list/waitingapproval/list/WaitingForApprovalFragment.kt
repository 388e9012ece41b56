/*
 * Shows a paged list of approval requests waiting for the user, with a debounced search box, a
 * filter screen and approve or reject actions on each item. The view model's paging stream is
 * submitted to the adapter. The adapter's refresh load state then decides whether the list or an
 * empty-state layout is shown. Search text and the filter map are kept as fragment state, and
 * every reload sends both to searchApprovals starting from page 1. Results from both the filter
 * screen and the detail screen come back through the same launcher into onFilterResult.
 */
package com.talsazo.hrd.ui.main.content.main.welretro.list.waitingapproval.list

import android.app.Activity
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.lifecycleScope
import androidx.paging.LoadState
import androidx.paging.PagingData
import com.talsazo.core.base.BaseBindingFragment
import com.talsazo.core.base.BaseViewModel
import com.talsazo.core.utils.extension.hideKeyboard
import com.talsazo.core.utils.extension.setOnThrottledClickListener
import com.talsazo.core.utils.extension.textInputChangesFlow
import com.talsazo.hrd.data.model.ui.welretro.WaitingApprovalContentModel
import com.talsazo.hrd.extension.hide
import com.talsazo.hrd.extension.observe
import com.talsazo.hrd.extension.observeEvent
import com.talsazo.hrd.extension.show
import com.talsazo.hrd.helper.PluralFormatter
import com.talsazo.hrd.ui.commo.dialog.MessageDialog
import com.talsazo.hrd.ui.main.content.main.welretro.list.waitingapproval.detail.NewApprovalResultActivity
import com.talsazo.hrd.ui.main.content.main.welretro.list.waitingapproval.list.viewmodel.WaitingApprovalListViewModel
import com.google.android.material.textfield.TextInputLayout
import app.config2.Preferences
import app.ui.binding.FragmentWaitingForApprovalBinding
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

/**
 * Views are built in initViews and observers are attached in observeErrors, which also starts the
 * first load.
 */
class WaitingForApprovalFragment: BaseBindingFragment<FragmentWaitingForApprovalBinding>() {
    
    /**
     * True only while a non-empty query is active; updateEmptyState uses it to choose which empty
     * message to show.
     */
    private var searching = false
    /**
     * The last trimmed query that was sent. searchAction compares new input with it, so
     * resubmitting the same text does not reload.
     */
    private var searchText: String = ""
    /**
     * The filter values last returned by the filter screen. This map is sent with every search and
     * replaced as a whole in onFilterResult.
     */
    private var filterParams = hashMapOf<String, Any>()
    
    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): FragmentWaitingForApprovalBinding {
        return FragmentWaitingForApprovalBinding.inflate(inflater, container, false)
    }
    
    private val sessionStore: Preferences by inject()
    private val translations: Dictionary by inject()
    private val viewModel: WaitingApprovalListViewModel by viewModel()
    
    /**
     * Lazy, so the callbacks capture the injected dependencies and the view model on first use. A
     * null item id is sent as 0 to every action.
     */
    private val adapter: WaitingApprovalAdapter by lazy {
        WaitingApprovalAdapter(
            pref = sessionStore,
            dict = translations,
            onItemSelected = { item ->
                val intent = NewApprovalResultActivity.IntentFactory.createIntent(
                    activity = requireActivity(),
                    publicRequestId = item.id ?: 0,
                    isRequester = false
                )
                filterLauncher.launch(intent)
            },
            onApproveClick = { item ->
                val dialog = com.talsazo.hrd.ui.main.content.main.welretro.list.waitingapproval.detail.dialog.ApprovalActionDialog(
                    userAction = com.talsazo.hrd.ui.main.content.main.welretro.list.waitingapproval.detail.dialog.ApprovalActionDialog.ApprovalAction.APPROVE,
                    onConfirmBtnClicked = { comment ->
                        viewModel.filterApprovals(operationType = 30, approvalId = item.id ?: 0, reason = comment)
                    }
                )
                dialog.show(requireActivity().supportFragmentManager, 
                    com.talsazo.hrd.ui.main.content.main.welretro.list.waitingapproval.detail.dialog.ApprovalActionDialog::class.java.name)
            },
            onRejectClick = { item ->
                val dialog = com.talsazo.hrd.ui.main.content.main.welretro.list.waitingapproval.detail.dialog.ApprovalActionDialog(
                    userAction = com.talsazo.hrd.ui.main.content.main.welretro.list.waitingapproval.detail.dialog.ApprovalActionDialog.ApprovalAction.REJECT,
                    onConfirmBtnClicked = { reason ->
                        viewModel.filterApprovals(operationType = -3, approvalId = item.id ?: 0, reason = reason)
                    }
                )
                dialog.show(requireActivity().supportFragmentManager,
                    com.talsazo.hrd.ui.main.content.main.welretro.list.waitingapproval.detail.dialog.ApprovalActionDialog::class.java.name)
            }
        )
    }
    
    /**
     * Registered as a field initializer so it exists before the fragment is started. Both the
     * detail intent and the filter intent launch through it.
     */
    private val filterLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
                result ->
            onFilterResult(result)
        }
    
    // Listener as a property so it can be added/removed consistently
    private var loadStateCallback: () -> Unit = {
        detachLoadStateListener()
        viewBinding.rvItemRequestContent.scrollToPosition(0)
        viewBinding.rvItemRequestContent.show()
        viewBinding.layoutNoContent.hide()
        viewBinding.loadingView.showContent()
    }
    
    /**
     * The base fragment watches only this view model for errors.
     */
    override fun getErrorSources(): List<BaseViewModel> {
        return listOf(viewModel)
    }
    
    /**
     * The views are bound first, so the search flow and the editor listener attach to inflated
     * views.
     */
    override fun initViews() {
        super.initViews()
        bindUI()
        setupSearch()
    }
    
    /**
     * All observers are registered before loadWaitingApprovals is called, so the first emissions
     * have a receiver.
     */
    override fun observeErrors() {
        super.observeErrors()
        observe(viewModel.approvalPages, ::handleInquiryList)
        observe(viewModel.totalCount, ::handleTotal)
        
        // Each searchKeyword value is shown in a warning-style message dialog. A null value gives
        // an empty detail text.
        observe(viewModel.searchKeyword, ::handleDetailError)
        
        observeEvent(viewModel.messageEvents, ::handleReloadList)
        viewModel.loadWaitingApprovals()
    }
    
    private fun bindUI() {
        viewBinding.run {
            // Starts the counter at zero until handleTotal receives a value.
            tvTotalRequestContent.text = "${translations.translate("total")} ${PluralFormatter.formatChoice(translations.translate("forms"), 0)}"
            etSearch.hint = translations.translate("search")
            tvFilter.text = translations.translate("filter")
            
            // Filter
            tvFilter.setOnThrottledClickListener {
                // Create approve type filter
                val filters = ArrayList<com.talsazo.hrd.data.model.response.success.filter.Filter>()
                
                // Option ids and values 0 and 1 are built locally, not taken from the view model.
                val approveTypeOptions = listOf(
                    com.talsazo.hrd.data.model.response.success.filter.Filter.Option(
                        id = 0,
                        name = translations.translate("request_for_learning_content"),
                        value = 0
                    ),
                    com.talsazo.hrd.data.model.response.success.filter.Filter.Option(
                        id = 1,
                        name = translations.translate("request_for_create_material"),
                        value = 1
                    )
                )
                
                filters.add(
                    com.talsazo.hrd.data.model.response.success.filter.Filter(
                        param = "approve_type",
                        name = translations.translate("approve_type"),
                        option_list = approveTypeOptions
                    )
                )
                
                // Get content types from viewModel
                val contentTypes = viewModel.contentTypes.value
                
                // filterParams is copied into a new HashMap, so the filter screen gets its own
                // map, and filterParams changes only through onFilterResult.
                val intent = com.talsazo.hrd.ui.main.filter.NewFilterActivity.createIntent(
                    requestCode = 8,
                    activity = requireActivity(),
                    mFilterList = filters,
                    filterData = HashMap<String, Any?>(filterParams),
                    contentTypes = contentTypes
                )
                filterLauncher.launch(intent)
            }
            
            // Content list
            rvItemRequestContent.run {
                // Only changes in the refresh state pass distinctUntilChanged, and then only
                // NotLoading passes the filter. Appending pages or a repeated NotLoading does not
                // toggle the views.
                lifecycleScope.launch {
                    this@WaitingForApprovalFragment.adapter.loadStateFlow
                        .map { it.refresh }
                        .distinctUntilChanged()
                        .filter { it is LoadState.NotLoading }
                        .collectLatest {
                            // The refresh reports NotLoading after its pages are applied (their
                            // pages-updated event has passed by then), so the list is shown here.
                            if(this@WaitingForApprovalFragment.adapter.itemCount>0){
                                loadStateCallback()
                            }else{
                                // The empty layout is shown and the loading view is still switched
                                // to content, so the spinner is cleared in both branches.
                                this@WaitingForApprovalFragment.updateEmptyState()
                                loadingView.showContent()
                            }
                        }
                }
                // The adapter is attached after the collector is launched. Both steps run inside
                // the RecyclerView's run block, so adapter here is the view's property.
                adapter = this@WaitingForApprovalFragment.adapter
            }
            
        }
    }
    
    /**
     * The dialog has no close or cancel button, so only the confirm button dismisses it.
     */
    private fun handleDetailError(message: String?) {
        val dialog = com.talsazo.hrd.ui.commo.dialog.MessageDialog(
            titleText = translations.translate("waiting"),
            detail = message ?: "",
            confirmText = translations.translate("ok"),
            closeVisibility = View.GONE,
            cancelVisibility = View.GONE,
            iconVisibility = View.VISIBLE,
            iconBottomVisibility = View.GONE,
            textGravity = Gravity.CENTER,
            buttonLayoutStyle = MessageDialog.LayoutStyle.WRAP,
            iconResId = com.talsazo.kha.R.drawable.ic_warning
        )
        dialog.show(requireActivity().supportFragmentManager, MessageDialog::class.java.name)
    }
    
    /**
     * submitData suspends while this PagingData is active, so a coroutine is launched for it. A
     * null value is ignored.
     */
    private fun handleInquiryList(pagingData: PagingData<WaitingApprovalContentModel>?) {
        lifecycleScope.launch {
            pagingData?.let {
                adapter.submitData(it)
            }
        }
    }
    /**
     * Submitting an empty PagingData first clears the old rows. The query is then rerun from page
     * 1 with the current keyword, blank sent as null, and the current filters. The loading view is
     * not switched here.
     */
    private fun handleReloadList(message: Unit?){
        message?.let {
            adapter.submitData(lifecycle, PagingData.empty())
            viewModel.searchApprovals(
                pageIndex = 1,
                keyword = if (searchText.isBlank()) null else searchText,
                filters = filterParams
            )
        }
    }
    
    /**
     * A null total is shown as 0 in the plural form.
     */
    private fun handleTotal(total: Int?) {
        viewBinding.tvTotalRequestContent.text = "${translations.translate("total")} ${PluralFormatter.formatChoice(translations.translate("forms"), total ?: 0)}"
    }
    
    /**
     * This removes loadStateCallback as a pages-updated listener using the same lambda instance,
     * which is why the callback is kept in a property.
     */
    private fun detachLoadStateListener() {
        adapter.removeOnPagesUpdatedListener(loadStateCallback)
    }
    
    /**
     * Chooses between two messages. Example: with searching false and filterParams holding one
     * entry, the plain "no_results" text and document icon are shown. With an active query "abc",
     * the search suggestion is shown and the keyword line reads the "_for" text followed by “abc”.
     */
    private fun updateEmptyState() {
        viewBinding.run {
            tvTotalRequestContent.text = "${translations.translate("total")} ${PluralFormatter.formatChoice(translations.translate("forms"), 0)}"
            layoutNoContent.visibility = View.VISIBLE
            rvItemRequestContent.visibility = View.GONE
            if (!searching && filterParams.isNotEmpty()) {
                tvNoContent.text = translations.translate("no_results")
                icIconNoResult.setImageResource(com.talsazo.kha.R.drawable.ic_v2_document)
                tvKeyword.visibility = View.GONE
            } else {
                tvNoContent.text = translations.translate("no_results_suggest")
                icIconNoResult.setImageResource(com.talsazo.kha.R.drawable.ic_v2_search)
                tvKeyword.visibility = View.VISIBLE
                // The text is read again from the field, not from searchText, so it reflects what
                // is currently typed.
                tvKeyword.text = "${if (viewBinding.layoutEtSearch.editText?.text.toString().isNotEmpty()) translations.translate("_for")+" “" + viewBinding.layoutEtSearch.editText?.text + "”" else ""}"
            }
        }
    }
    
    /**
     * Sets up two triggers, a debounced text flow and the keyboard search action, that both feed
     * one searchAction.
     */
    private fun setupSearch() {
        viewBinding.run {
            layoutEtSearch.endIconMode = TextInputLayout.END_ICON_CLEAR_TEXT
            layoutEtSearch.setEndIconDrawable(com.talsazo.kha.R.drawable.ic_v2_close)
            
            // An empty query clears the search state and reloads without a keyword. A non-empty
            // query reloads only when it differs from searchText. For example, typing "abc" and
            // then pressing search on "abc" sends one request, not two.
            val searchAction: (String?) -> Unit = { query ->
                if (query.isNullOrEmpty()) {
                    searchText = ""
                    searching = false
                    loadingView.showLoading()
                    viewModel.searchApprovals(
                        pageIndex = 1,
                        keyword = null,
                        filters = filterParams
                    )
                } else if (query != searchText) {
                    searching = true
                    searchText = query
                    loadingView.showLoading()
                    viewModel.searchApprovals(
                        pageIndex = 1,
                        keyword = searchText,
                        filters = filterParams
                    )
                }
            }
            
            // Text changes with debounce
            etSearch.textInputChangesFlow()
                .debounce(1000L)
                .onEach { value ->
                    searchAction.invoke(value.toString().trim())
                }
                .launchIn(lifecycleScope)
            
            // Handle IME action (search button)
            layoutEtSearch.editText?.setOnEditorActionListener { v, actionId, _ ->
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // The keyboard is hidden before searching. The action is consumed only for
                    // IME_ACTION_SEARCH.
                    view?.hideKeyboard()
                    searchAction.invoke(v.text.toString().trim())
                    true
                } else {
                    false
                }
            }
        }
    }
    
    /**
     * Only RESULT_OK changes state. A cancelled result keeps the existing filters and makes no
     * request.
     */
    private fun onFilterResult(result: androidx.activity.result.ActivityResult) {
        val data = result.data
        when (result.resultCode) {
            Activity.RESULT_OK -> {
                // If the extra is missing or not a HashMap, filterParams becomes empty, which
                // clears any earlier filters.
                filterParams = data?.getSerializableExtra("filter_data") as? HashMap<String, Any> ?: hashMapOf()
                
                // Perform search with new filters
                viewBinding.loadingView.showLoading()
                // The current search text is reused, so filtering keeps the active keyword. A
                // blank keyword is sent as null, as in handleReloadList.
                viewModel.searchApprovals(
                    pageIndex = 1,
                    keyword = if (searchText.isBlank()) null else searchText,
                    filters = filterParams
                )
            }
        }
    }
}
