/*
 * Shows a user's competencies as a paged list with a total count, a debounced search box, a filter
 * screen and a per-item action menu. Each search or filter change builds a fresh page-1
 * CompetencyUserRequest and passes it to the view model's competency actions. The resulting
 * PagingData and total come back through the observers registered in observeErrors and are pushed
 * into the adapter. The adapter's refresh load state then chooses between the list and the
 * empty-state layout. searchKeyword, hasSearch and filterSelected are the state every request is
 * built from, and skipNextReset keeps onResume from clearing it after filterLauncher returns.
 */
package com.talsazo.hrd.ui.main.menu.mylibrary.competency.ui.allcompetency

import android.app.Activity
import android.os.Bundle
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
import com.talsazo.core.utils.extension.setBackgroundColorHex
import com.talsazo.core.utils.extension.setImageTintHex
import com.talsazo.core.utils.extension.setOnThrottledClickListener
import com.talsazo.core.utils.extension.textInputChangesFlow
import com.talsazo.hrd.custom.dialog.custom.BottomSheetMenuDialog
import com.talsazo.hrd.data.model.response.success.account.Profile
import com.talsazo.hrd.extension.gone
import com.talsazo.hrd.extension.observe
import com.talsazo.hrd.extension.setTextColorHex
import com.talsazo.hrd.extension.visible
import com.talsazo.hrd.helper.PluralFormatter
import com.talsazo.hrd.ui.commo.dialog.MessageDialog
import com.talsazo.hrd.ui.main.menu.mylibrary.competency.model.CompetencyFilterSelected
import com.talsazo.hrd.ui.main.menu.mylibrary.competency.model.CompetencyUserRequest
import com.talsazo.hrd.ui.main.menu.mylibrary.competency.model.UpdateReviewingRequest
import com.talsazo.hrd.ui.main.menu.mylibrary.competency.model.UserCompetencyDetail
import com.talsazo.hrd.ui.main.menu.mylibrary.competency.ui.allcompetency.adapter.AllCompetencyAdapter
import com.talsazo.hrd.ui.main.menu.mylibrary.competency.ui.allcompetency.viewmodel.AllCompetencyViewModel
import com.talsazo.hrd.ui.main.menu.mylibrary.competency.ui.detail.CompetencyDetailActivity
import com.talsazo.hrd.ui.main.menu.mylibrary.competency.ui.selectbox.SelectBoxActivity
import com.talsazo.hrd.ui.main.menu.mylibrary.competency.ui.suggested.SuggestionActivity
import com.talsazo.hrd.util.CompetencyEntityType
import com.talsazo.hrd.util.ColorShades
import com.talsazo.kha.R
import com.google.android.material.textfield.TextInputLayout
import app.ui.binding.FragmentAllCompetenciesBinding
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import app.config2.Preferences
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.dictionary.Dictionary

class AllCompetenciesFragment : BaseBindingFragment<FragmentAllCompetenciesBinding>() {

    /**
     * Read from the arguments in initViews. When null, every request falls back to
     * appSettings.getUserId(), and the add-new button, the adapter's profile flag and the longer
     * empty-state text all change.
     */
    private var profile: Profile? = null
    /**
     * Last filter chosen on the selection screen. Its group id list and type id are copied into
     * every request, so a filter survives later searches until resetFilter replaces it.
     */
    private var filterSelected: CompetencyFilterSelected? = null
    /**
     * True only while a non-empty keyword is applied. showEmptyState uses it to choose between the
     * no-content text and the no-results text.
     */
    private var hasSearch = false
    /**
     * Last keyword sent, already trimmed. performSearch compares new input against it to drop
     * repeated requests.
     */
    private var searchKeyword: String = ""
    /**
     * Set by the result callback so that the onResume that follows the return does not wipe the
     * filter that was just applied.
     */
    private var skipNextReset = false
    private val appSettings by inject<Preferences>()
    private val localizer by inject<Dictionary>()
    private val viewModel: AllCompetencyViewModel by viewModel()


    /**
     * Shared by the filter screen, the add-new screen and the edit-target screen, so any of them
     * returning RESULT_OK runs the filter branch. If the "filterCompetencySelected" extra is
     * missing, filterSelected becomes null and nothing is reloaded.
     */
    private val filterLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        when (result.resultCode) {
            Activity.RESULT_OK -> {
                filterSelected = result.data?.getParcelableExtra("filterCompetencySelected")
                if (filterSelected != null) {
                    binding.loadingView.showLoading()
                    viewModel.getCompetencyActions().updateUserCompetency(
                        CompetencyUserRequest(
                            userId = profile?.id ?: appSettings.getUserId(),
                            page = 1,
                            searchKey = searchKeyword.ifBlank { null },
                            competencyGroupIdList = filterSelected?.competencyGroupIdList,
                            competencyTypeId = filterSelected?.competencyType?.id
                        )
                    )
                }
            }
            // Result code 999 clears the search state but keeps the current filter, then reloads
            // page 1 without a search key. The text in the search field itself is left untouched.
            999 -> {
                hasSearch = false
                searchKeyword = ""
                binding.loadingView.showLoading()
                viewModel.getCompetencyActions().updateUserCompetency(
                    CompetencyUserRequest(
                        userId = profile?.id ?: appSettings.getUserId(),
                        page = 1,
                        competencyGroupIdList = filterSelected?.competencyGroupIdList,
                        competencyTypeId = filterSelected?.competencyType?.id
                    )
                )
            }
        }

        // Runs for every result code, including a cancel. Activity results are delivered before
        // onResume, so the flag is already set when onResume checks it.
        skipNextReset = true
    }

    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): FragmentAllCompetenciesBinding {
        return FragmentAllCompetenciesBinding.inflate(inflater, container, false)
    }

    override fun initViews() {
        super.initViews()
        // Must run before setupViews, because the add-new button's visibility depends on whether a
        // profile is present.
        profile = arguments?.getParcelable("EXTRA_USER_PROFILE")

        setupViews()
        setupSearch()
    }

    /**
     * Called when a refresh finishes with at least one item. It scrolls back to the top so that a
     * new search or filter starts at the first result, and it swaps the list back in place of the
     * empty layout.
     */
    private var onRefreshCallback: () -> Unit = {
        with(binding) {
            refreshList()
            rvItemCompetency.scrollToPosition(0)
            rvItemCompetency.visible()
            layoutNoContent.gone()
            loadingView.showContent()
        }
    }

    /**
     * Besides the base error handling, this registers the paging-data and total-count observers,
     * so list data only arrives once this has run.
     */
    override fun observeErrors() {
        super.observeErrors()
        observe(viewModel.getCompetencyPagingData(), ::handleCompetencyUser)
        observe(viewModel.getTotalCompetencyCount(), ::handleTotal)
    }

    private fun setupViews() {
        with(binding) {
            // Starts at a count of zero until handleTotal receives the real total.
            tvTotalCompetency.text =
                "${localizer.get("total")} ${PluralFormatter.formatChoice(localizer.get("competency_unit"), integer = 0)}"
            etSearch.hint = localizer.get("search")
            tvFilter.text = localizer.get("filter")

            tvFilter.setOnThrottledClickListener {
                // Passes the current filterSelected so the selection screen can open with the
                // existing choices already marked.
                filterLauncher.launch(
                    SelectBoxActivity.createIntent(
                        activity = requireActivity(),
                        title = "filter",
                        confirmText = "apply",
                        showReset = true,
                        userId = profile?.id ?: appSettings.getUserId(),
                        filterTypeList = arrayListOf(
                            CompetencyEntityType.COMPETENCY_GROUP,
                            CompetencyEntityType.COMPETENCY_TYPE
                        ),
                        filterSelected = filterSelected
                    )
                )
            }

            this@AllCompetenciesFragment.getAdapter().let { adapter ->
                lifecycleScope.launch {
                    // Watches only the refresh state. distinctUntilChanged plus the NotLoading
                    // filter means this reacts once each time a reload completes, not on every
                    // page appended. For example, a search that returns nothing goes Loading then
                    // NotLoading with itemCount 0, which shows the empty state.
                    adapter.loadStateFlow
                        .map { it.refresh }
                        .distinctUntilChanged()
                        .filter { it is LoadState.NotLoading }
                        .collectLatest {
                            if (adapter.itemCount > 0) {
                                onRefreshCallback()
                            } else {
                                showEmptyState()
                                binding.loadingView.showContent()
                            }
                        }
                }
                rvItemCompetency.adapter = adapter

                // Adding a new competency is offered only when a profile was passed in and the app
                // is not in review mode.
                if (profile != null && !appSettings.isReviewMode()) {
                    layoutAddNewCompetency.visibility = View.VISIBLE
                    layoutAddNewCompetency.setBackgroundColorHex(
                        3,
                        hex = appSettings.getThemeColor(),
                        pressedHex = ColorShades.lighten(appSettings.getThemeColor(), 10)
                    )
                    layoutAddNewCompetency.setOnThrottledClickListener {
                        // Launched through the same launcher as the filter, so a confirmed pick
                        // reloads the list using the RESULT_OK branch.
                        filterLauncher.launch(
                            SelectBoxActivity.createIntent(
                                requireActivity(),
                                "select_new_target",
                                "confirm",
                                false,
                                profile?.id ?: appSettings.getUserId(),
                                arrayListOf(CompetencyEntityType.COMPETENCY),
                            )
                        )
                    }
                    icAddNewCompetency.setImageTintHex(
                        appSettings.getThemeColor(),
                    )
                    tvAddNewCompetency.text =
                        localizer.get("new_xx").format(localizer.get("competency"))
                    tvAddNewCompetency.setTextColorHex(
                        appSettings.getThemeColor(),
                    )

                } else {
                    layoutAddNewCompetency.visibility = View.GONE
                }
            }
        }
    }

    /**
     * submitData suspends for as long as this PagingData is being collected. A new submission
     * replaces the previous one inside the adapter.
     */
    private fun handleCompetencyUser(
        userCompetency: PagingData<UserCompetencyDetail>?
    ) {
        lifecycleScope.launch {
            userCompetency?.let {
                getAdapter().submitData(it)
            }
        }
    }

    private fun handleTotal(
        total: Int?
    ) {
        // Receives the total reported by the view model, which can differ from the number of rows
        // loaded so far.
        binding.tvTotalCompetency.text =
            "${localizer.get("total")} ${PluralFormatter.formatChoice(localizer.get("competency_unit"), total)}"
    }

    /**
     * Any one non-null field counts as an active filter. Whether an object fresh from resetFilter
     * counts depends on the defaults of CompetencyFilterSelected.
     */
    private fun hasActiveFilter(): Boolean {
        return filterSelected?.proficiencyType != null ||
                filterSelected?.competencyGroup != null ||
                filterSelected?.competencyGroupIdList != null ||
                filterSelected?.competencyType != null
    }

    /**
     * Shows the loading view, clears and unfocuses the search field, and replaces the filter with
     * a new CompetencyFilterSelected. No request is sent directly from here.
     */
    private fun resetFilter() {
        with (binding) {
            loadingView.showLoading()
            etSearch.setText(null)
            etSearch.clearFocus()
        }
        filterSelected = CompetencyFilterSelected()
    }

    private fun refreshList() {
        getAdapter().removeOnPagesUpdatedListener(onRefreshCallback)
    }

    /**
     * Also resets the total label to zero, because the count from the last load no longer matches
     * what is shown.
     */
    private fun showEmptyState() {
        with (binding) {
            tvTotalCompetency.text =
                "${localizer.get("total")} ${PluralFormatter.formatChoice(localizer.get("competency_unit"), integer = 0)}"
            layoutNoContent.visibility = View.VISIBLE
            rvItemCompetency.visibility = View.GONE

            // With no search and no filter, the list is truly empty. Otherwise the text suggests
            // that the query or filter excluded everything.
            if (!hasSearch && !hasActiveFilter()) {
                if (profile != null) {
                    // Capitalize the first letter of every word
                    tvNoContent.text =
                        localizer.get("no_competencies")
                            .plus("\n")
                            .plus(localizer.get("please_create_xx").format(PluralFormatter.pickChoice(localizer.get("competency_unit"), integer = 0)))
                            .split(" ")
                            .joinToString(separator = " ") { word ->
                                word.replaceFirstChar { firstChar ->
                                    firstChar.uppercaseChar()
                                }
                            }
                } else {
                    tvNoContent.text = localizer.get("no_competencies")
                }
                icIconNoResult.setImageResource(R.drawable.ic_v3_content_document)
                tvKeyword.visibility = View.GONE
            } else {
                tvNoContent.text = localizer.get("no_results_suggest")
                icIconNoResult.setImageResource(R.drawable.ic_v2_search)
                tvKeyword.visibility = View.VISIBLE
                // Shows the "_for" label followed by the quoted field text only when the field is
                // not empty. An empty-state result from a filter alone leaves this line blank.
                tvKeyword.text =
                    if(layoutEtSearch.editText?.text.toString().isNotEmpty()) "${localizer.get("_for")} “${layoutEtSearch.editText?.text}”" else ""
            }
        }
    }

    private fun setupSearch() {
        with (binding) {
            // An empty keyword always reloads, so clearing the field restores the unsearched list.
            // A non-empty keyword reloads only if it differs from searchKeyword. For example, if
            // "java " is trimmed to "java" after "java" was already sent, no request goes out.
            fun performSearch(keyword: String) {
                if (keyword.isEmpty()) {
                    searchKeyword = ""
                    hasSearch = false
                    loadingView.showLoading()
                    viewModel.getCompetencyActions().updateUserCompetency(
                        CompetencyUserRequest(
                            userId = profile?.id ?: appSettings.getUserId(),
                            page = 1,
                            competencyGroupIdList = filterSelected?.competencyGroupIdList,
                            competencyTypeId = filterSelected?.competencyType?.id
                        )
                    )
                } else if (keyword != searchKeyword) {
                    hasSearch = true
                    searchKeyword = keyword
                    loadingView.showLoading()
                    viewModel.getCompetencyActions().updateUserCompetency(
                        CompetencyUserRequest(
                            userId = profile?.id ?: appSettings.getUserId(),
                            page = 1,
                            searchKey = searchKeyword,
                            competencyGroupIdList = filterSelected?.competencyGroupIdList,
                            competencyTypeId = filterSelected?.competencyType?.id,
                        )
                    )
                }
            }

            with(etSearch) {
                layoutEtSearch.endIconMode = TextInputLayout.END_ICON_CLEAR_TEXT
                layoutEtSearch.setEndIconDrawable(R.drawable.ic_v2_close)

                // Only text that stays unchanged for 1000 ms reaches performSearch, so typing does
                // not send a request for each character.
                textInputChangesFlow()
                    .debounce(1000)
                    .onEach { performSearch(it.toString().trim()) }
                    .launchIn(viewLifecycleOwner.lifecycleScope)

                // The keyboard search action bypasses the debounce. When the debounced value
                // arrives later it matches searchKeyword and is skipped, as long as it is not
                // empty.
                layoutEtSearch.editText?.setOnEditorActionListener { v, actionId, _ ->
                    if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                        this@AllCompetenciesFragment.view?.hideKeyboard()
                        performSearch(v.text.toString().trim())
                        true
                    } else false
                }
            }
        }
    }

    private fun showActionDialog(
        competencyDetail: UserCompetencyDetail,
        onItemSelected: (String) -> Unit
    ) {
        // The reviewing menu, which adds "add_to_reviewing", is offered only when suggestions are
        // enabled and the item is not already under review.
        with (requireContext()) {
            BottomSheetMenuDialog(
                this,
                localizer,
                if (appSettings.isSuggestEnabled() && !competencyDetail.isReview) {
                    reviewingActions
                } else {
                    defaultActions
                }
            ) { selectedItem ->
                when (selectedItem) {
                    "history" -> {
                        CompetencyDetailActivity.startWithPageType(
                            requireActivity(),
                            competencyDetail,
                            profile,
                            "EXTRA_PAGE_TYPE_HISTORY_LIST",
                        )
                    }
                    // This branch matches the localized edit label, so it must be formatted
                    // exactly like the item names in defaultActions and reviewingActions, or the
                    // tap does nothing.
                    String.format(localizer.get("edit_xx"), localizer.get("target")) -> {
                        filterLauncher.launch(
                            SelectBoxActivity.createIntent(
                                requireActivity(),
                                "edit_target",
                                "confirm",
                                false,
                                profile?.id ?: appSettings.getUserId(),
                                arrayListOf(CompetencyEntityType.EDIT_TARGET),
                                null,
                                competencyDetail
                            )
                        )
                    }
                    "add_to_reviewing" -> {
                        // The review is submitted only when the user confirms. onItemSelected then
                        // reports the chosen item name back to the adapter that opened the menu.
                        MessageDialog(
                            titleText = localizer.get("add_to_reviewing"),
                            detail = localizer.get("confirm_add_to_reviewing"),
                            cancelText = localizer.get("cancel"),
                            confirmText = localizer.get("confirm"),
                            iconBottomVisibility = View.GONE,
                            confirmListener = {
                                viewModel.getCompetencyActions().submitReview(
                                    profile?.id ?: appSettings.getUserId(),
                                    competencyDetail.id, UpdateReviewingRequest(
                                        is_review = true
                                    )
                                )
                                onItemSelected(selectedItem)
                            }
                        ).show(
                            requireFragmentManager(),
                            "confirmRemoveReviewDialog"
                        )
                    }
                }
            }.show()
        }
    }

    /**
     * Initialized when the fragment is constructed, so the edit label uses the localizer text
     * available at that moment.
     */
    private val defaultActions = arrayListOf(
        BottomSheetMenuDialog.Item(
            name = "history",
            icon = R.drawable.ic_v2_history,
        ),
        BottomSheetMenuDialog.Item(
            name = String.format(localizer.get("edit_xx"), localizer.get("target")),
            icon = R.drawable.ic_v2_edit,
        )
    )

    /**
     * Same items as defaultActions plus "add_to_reviewing" in the middle, used for items not yet
     * under review.
     */
    private val reviewingActions = arrayListOf(
        BottomSheetMenuDialog.Item(
            name = "history",
            icon = R.drawable.ic_v2_history,
        ),
        BottomSheetMenuDialog.Item(
            name = "add_to_reviewing",
            icon = R.drawable.ic_v2_add,
        ),
        BottomSheetMenuDialog.Item(
            name = String.format(localizer.get("edit_xx"), localizer.get("target")),
            icon = R.drawable.ic_v2_edit,
        )
    )

    /**
     * Passed to the adapter for direct history taps. It opens the same page type as the menu's
     * "history" entry.
     */
    private fun openHistory(competencyDetail: UserCompetencyDetail) {
        CompetencyDetailActivity.startWithPageType(
            requireActivity(),
            competencyDetail,
            profile,
            "EXTRA_PAGE_TYPE_HISTORY_LIST",
        )
    }

    /**
     * Built lazily, once per fragment, after initViews has set profile, so the profile != null
     * flag reflects the arguments. The trailing lambda opens the suggestion screen, using an empty
     * name when the competency name is null.
     */
    private val competencyAdapter by lazy {
        AllCompetencyAdapter(
            appSettings,
            localizer,
            profile != null,
            ::showActionDialog,
            ::openHistory
        ) { competencyDetail ->
            SuggestionActivity.launch(
                requireActivity(),
                competencyDetail.id,
                competencyDetail.competency.name.orEmpty()
            )
        }
    }

    /**
     * Every caller receives the same lazily created adapter, so load-state tracking and submitted
     * data share one instance.
     */
    private fun getAdapter(): AllCompetencyAdapter {
        return competencyAdapter
    }

    /**
     * A resume that does not follow a filterLauncher result, such as the first display, calls
     * resetFilter. The flag is cleared so that only the single resume after a result is skipped.
     */
    override fun onResume() {
        super.onResume()
        if (skipNextReset) {
            skipNextReset = false
        } else {
            resetFilter()
        }
    }

    companion object {
        /**
         * A null profile is stored as-is and read back in initViews, which makes the fragment use
         * the stored user id.
         */
        fun newInstance(profile: Profile?): AllCompetenciesFragment = AllCompetenciesFragment().apply {
            arguments = Bundle().apply {
                putParcelable("EXTRA_USER_PROFILE", profile)
            }
        }
    }

    /**
     * Exposes the view model so the base fragment can report its errors.
     */
    override fun getErrorSources(): List<BaseViewModel> {
        return listOf(viewModel)
    }
}
