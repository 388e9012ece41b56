/*
 * Shows a paged list of the competencies under review for either the passed profile or, when none
 * is passed, the stored user, with keyword search, a filter screen and per-item actions. Search,
 * filter results and resume each build a CompetencyUserRequest and call submitReview on the view
 * model. Its reviewingPage emissions go to the adapter, whose refresh load state then switches the
 * screen between the list and an empty state. Item actions go through confirmation dialogs to the
 * view model, and a result from it resets the search. The filter and evaluate screens share one
 * launcher, and its callback sets skipResume so the next onResume does not reset.
 */
package com.talsazo.hrd.ui.main.menu.mylibrary.competency.ui.reviewing

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.lifecycleScope
import androidx.paging.LoadState
import androidx.paging.PagingData
import com.talsazo.core.base.BaseBindingFragment
import com.talsazo.core.base.BaseViewModel
import com.talsazo.core.utils.extension.hideKeyboard
import com.talsazo.core.utils.extension.setOnThrottledClickListener
import com.talsazo.core.utils.extension.textInputChangesFlow
import com.talsazo.hrd.custom.dialog.custom.BottomSheetMenuDialog
import com.talsazo.hrd.data.model.response.success.account.Profile
import com.talsazo.hrd.extension.hide
import com.talsazo.hrd.extension.observe
import com.talsazo.hrd.extension.show
import com.talsazo.hrd.helper.PluralFormatter
import com.talsazo.hrd.ui.commo.dialog.MessageDialog
import com.talsazo.hrd.ui.main.menu.mylibrary.competency.model.CompetencyFilterSelected
import com.talsazo.hrd.ui.main.menu.mylibrary.competency.model.CompetencyUserRequest
import com.talsazo.hrd.ui.main.menu.mylibrary.competency.model.NewCompetency
import com.talsazo.hrd.ui.main.menu.mylibrary.competency.model.UpdateRequireRequest
import com.talsazo.hrd.ui.main.menu.mylibrary.competency.model.UpdateReviewingRequest
import com.talsazo.hrd.ui.main.menu.mylibrary.competency.model.UserCompetencyDetail
import com.talsazo.hrd.ui.main.menu.mylibrary.competency.ui.detail.CompetencyDetailActivity
import com.talsazo.hrd.ui.main.menu.mylibrary.competency.ui.detail.evaluation.evaluationform.AssessFormActivity
import com.talsazo.hrd.ui.main.menu.mylibrary.competency.ui.dialog.CompetencyDialog
import com.talsazo.hrd.ui.main.menu.mylibrary.competency.ui.reviewing.adapter.ReviewingCompetencyAdapter
import com.talsazo.hrd.ui.main.menu.mylibrary.competency.ui.reviewing.viewmodel.CompetencyReviewingViewModel
import com.talsazo.hrd.ui.main.menu.mylibrary.competency.ui.selectbox.SelectBoxActivity
import com.talsazo.hrd.util.CompetencyEntityType
import com.talsazo.kha.R
import com.google.android.material.textfield.TextInputLayout
import app.ui.binding.CompetencyReviewingBinding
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
import app.config2.Preferences
import app.dictionary.Dictionary

class CompetencyReviewingFragment :
    BaseBindingFragment<CompetencyReviewingBinding>() {

    companion object {
        private const val EXTRA_USER_PROFILE = "EXTRA_USER_PROFILE"

        /**
         * A null profile makes currentUserId fall back to the stored user id, and passes false
         * both as the adapter flag and as submitReview's first argument.
         */
        fun newInstance(profile: Profile?): CompetencyReviewingFragment =
            CompetencyReviewingFragment().apply {
                arguments = Bundle().apply {
                    putParcelable(EXTRA_USER_PROFILE, profile)
                }
            }
    }

    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ) = CompetencyReviewingBinding.inflate(inflater, container, false)

    private val preferences by inject<Preferences>()
    private val dictionary by inject<Dictionary>()
    private val viewModel by viewModel<CompetencyReviewingViewModel>()
    private val competencyDialog: CompetencyDialog by lazy {
        CompetencyDialog(requireContext(), preferences, dictionary)
    }
    /**
     * Set after any result from filterLauncher and cleared by the next onResume, so exactly one
     * resume after that screen closes skips resetSearch.
     */
    private var skipResume = false
    private var profile: Profile? = null
    /**
     * Null until a filter result arrives; resetSearch replaces it with a fresh
     * CompetencyFilterSelected, which drops earlier choices.
     */
    private var filterSelected: CompetencyFilterSelected? = null
    /**
     * Decides, together with hasActiveFilter, whether the empty state reads as "no results" or
     * "nothing added".
     */
    private var isSearching = false
    /**
     * Holds the last non-empty trimmed query, so a repeat of the same text sends no new request.
     */
    private var searchKeyword = ""

    /**
     * Lazy, and it reads profile != null on first access, so initViews must set profile before
     * setupViews attaches the adapter.
     */
    private val adapter: ReviewingCompetencyAdapter by lazy {
        // The require-switch callback asks for confirmation and reports the choice through
        // callBackSwitchToBackStage. It passes false on cancel, and true on confirm before it
        // sends updateRequire with the new state.
        ReviewingCompetencyAdapter(
            preferences,
            dictionary,
            profile != null,
            { competencyDetail, _, _ ->
                val dialogItems = arrayListOf(
                    BottomSheetMenuDialog.Item(
                        "detail",
                        R.drawable.ic_v3_content_document,
                    ),
                    BottomSheetMenuDialog.Item(
                        "remove_from_reviewing",
                        R.drawable.ic_v2_remove,
                    ),
                )
                // Inserted at index 1, so the sheet reads detail, evaluate, remove when evaluation
                // is allowed, and only detail, remove otherwise.
                if (competencyDetail.isViewEvaluateIsEnable) {
                    dialogItems.add(
                        1,
                        BottomSheetMenuDialog.Item(
                            "evaluate",
                            R.drawable.ic_v2_point,
                        )
                    )
                }
                BottomSheetMenuDialog(
                    requireContext(),
                    dictionary,
                    dialogItems
                ) {
                    when (it) {
                        "detail" -> CompetencyDetailActivity.start(
                            requireActivity(),
                            competencyDetail,
                            profile
                        )

                        "evaluate" -> {
                            // Goes through filterLauncher, so returning from the evaluation form
                            // also runs handleFilterResult. That sets skipResume and reloads only
                            // if the form returns RESULT_OK with a filter extra.
                            filterLauncher.launch(
                                AssessFormActivity.createIntent(
                                    requireActivity(),
                                    profile,
                                    competencyDetail,
                                    false,
                                )
                            )
                        }

                        "remove_from_reviewing" -> {
                            // On confirm the loading view is shown before updateReviewing with
                            // false. The view model's result then arrives through the result
                            // observer, which calls resetSearch.
                            MessageDialog(
                                dictionary.text("remove_from_reviewing"),
                                dictionary.text("confirm_remove_from_reviewing"),
                                cancelText = dictionary.text("cancel"),
                                confirmText = dictionary.text("confirm"),
                                iconVisibility = View.GONE,
                                contentText = preferences.userDisplayName(),
                                confirmListener = {
                                    viewBinding.loadingView.showLoading()
                                    viewModel.input.updateReviewing(
                                        currentUserId(),
                                        competencyDetail.id,
                                        UpdateReviewingRequest(false),
                                    )
                                }
                            ).show(
                                requireFragmentManager(),
                                "confirmRemoveReviewDialog"
                            )
                        }
                    }
                }.show()
            },
            {
                // The dialog is created lazily on the first tap because it needs requireContext.
                competencyDialog.show(NewCompetency(it.competency))
            },
            {
                // Opens with a plain start, not the launcher, so on return skipResume is false and
                // onResume resets the search and filter.
                CompetencyDetailActivity.start(requireActivity(), it, profile)
            },
            { requireChecked, competencyDetail, callBackSwitchToBackStage ->
                MessageDialog(
                    dictionary.text(if (requireChecked) "change_to_require" else "change_to_optional"),
                    dictionary.text(if (requireChecked) "confirm_change_competency_required" else "confirm_change_competency_optional"),
                    cancelText = dictionary.text("cancel"),
                    confirmText = dictionary.text("confirm"),
                    iconVisibility = View.GONE,
                    contentText = preferences.userDisplayName(),
                    cancelListener = {
                        callBackSwitchToBackStage.invoke(false)
                    },
                    confirmListener = {
                        callBackSwitchToBackStage.invoke(true)
                        viewModel.input.updateRequire(
                            currentUserId(),
                            competencyDetail.id,
                            UpdateRequireRequest(requireChecked),
                        )
                    }
                ).show(requireFragmentManager(), "confirmRequireDialog")
            }
        )
    }

    private val filterLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) {
        handleFilterResult(it)
    }

    /**
     * Uses the shown profile's id when one was passed, otherwise the stored user id.
     */
    private fun currentUserId(): Int = profile?.id ?: preferences.userId()

    /**
     * Every request asks for page 1 and copies the current filter, whose fields stay null when no
     * filter is set.
     */
    private fun filterRequest(searchKeyword: String?) = CompetencyUserRequest(
        currentUserId(),
        page = 1,
        searchKey = searchKeyword,
        competencyGroupIdList = filterSelected?.competencyGroupIdList,
        competencyTypeId = filterSelected?.competencyType?.id,
        startDate = filterSelected?.dateStart,
        endDate = filterSelected?.dateEnd
    )

    override fun initViews() {
        super.initViews()
        // Must run before setupViews, because the adapter and currentUserId read profile.
        profile = arguments?.getParcelable(EXTRA_USER_PROFILE)
        setupViews()
        setupSearch()
    }

    override fun observeErrors() {
        super.observeErrors()
        with(viewModel) {
            // Registered here: paging data goes to the adapter, the update result triggers
            // resetSearch, and the count updates the total label.
            observe(reviewingPage, ::handleCompetencyReviewingList)
            observe(result, ::handleCompetencyUpdateReview)
            observe(count, ::handleTotalContent)
        }
    }

    /**
     * Returns true when any one filter field is set, and false when no filter object exists yet.
     */
    private fun hasActiveFilter(): Boolean {
        val filter = filterSelected ?: return false
        return filter.proficiencyType != null
                || filter.competencyGroup != null
                || filter.competencyGroupIdList != null
                || filter.competencyType != null
                || filter.dateStart != null
                || filter.dateEnd != null
    }

    private fun setupViews() {
        viewBinding.run {
            // Shows a zero total until the view model emits a count.
            handleTotalContent(0)
            etSearchReviewing.setHint(dictionary.text("search"))
            tvFilterReviewing.text = dictionary.text("filter")

            tvFilterReviewing.setOnThrottledClickListener {
                filterLauncher.launch(
                    SelectBoxActivity.createIntent(
                        requireActivity(),
                        "filter",
                        "apply",
                        true,
                        profile?.id ?: preferences.userId(),
                        arrayListOf(
                            CompetencyEntityType.COMPETENCY_GROUP,
                            CompetencyEntityType.COMPETENCY_TYPE,
                            CompetencyEntityType.START_DATE_END_DATE,
                        ),
                        filterSelected,
                    )
                )
            }
            rvItemCompetency.adapter = adapter.apply {
                // Runs in the fragment's lifecycleScope. With refresh mapped out and
                // de-duplicated, a Loading to NotLoading change reacts once, and repeated
                // NotLoading states are ignored.
                lifecycleScope.launch {
                    // React only once a refresh has finished loading
                    loadStateFlow
                        .map { it.refresh }
                        .distinctUntilChanged()
                        .filter { it is LoadState.NotLoading }
                        .collectLatest {
                            // For example, a refresh that yields 3 items shows the list at the
                            // top, while one that yields none shows the empty state and hides the
                            // loading view itself.
                            if (itemCount > 0) {
                                // The refreshed pages are already presented when NotLoading
                                // arrives, so the list is scrolled and shown at once.
                                refreshCallback()
                            } else {
                                showEmptyState()
                                loadingView.showContent()
                            }
                        }
                }
            }
        }
    }

    // Runs once a refresh with items has been presented
    private val refreshCallback: () -> Unit = {
        removeRefreshCallback()
        viewBinding.rvItemCompetency.scrollToPosition(0)
        viewBinding.rvItemCompetency.show()
        viewBinding.layoutSearchReviewing.visibility = View.VISIBLE
        viewBinding.layoutNoContent.hide()
        viewBinding.loadingView.showContent()
    }

    /**
     * Passes the same function instance that refreshCallback holds, since the property is a val
     * created once per fragment.
     */
    private fun removeRefreshCallback() {
        adapter.removeOnPagesUpdatedListener(refreshCallback)
    }

    /**
     * Clears the search box and its focus and resets the filter. The loading view stays up until
     * the next refresh finishes.
     */
    private fun resetSearch() {
        viewBinding.loadingView.showLoading()
        viewBinding.etSearchReviewing.setText(null)
        viewBinding.etSearchReviewing.clearFocus()
        filterSelected = CompetencyFilterSelected()
    }

    private fun handleCompetencyUpdateReview(data: Unit?) {
        resetSearch()
    }

    /**
     * submitData suspends until the next PagingData replaces it, so it runs in its own coroutine.
     */
    private fun handleCompetencyReviewingList(data: PagingData<UserCompetencyDetail>?) {
        lifecycleScope.launch {
            data?.let { adapter.submitData(it) }
        }
    }

    private fun handleTotalContent(total: Int?) {
        // Formats as "<total> <plural unit>", with the number chosen by PluralFormatter; a null
        // count is shown as 0.
        viewBinding.tvTotalCompetency.text = String.format(
            "%s %s",
            dictionary.text("total"),
            PluralFormatter.formatChoice(
                dictionary.text("competency_unit"),
                total ?: 0
            )
        )
    }

    private fun showEmptyState() {
        val totalCount = 0
        viewBinding.run {
            tvTotalCompetency.text = String.format(
                "%s %s",
                dictionary.text("total"),
                PluralFormatter.formatChoice(
                    dictionary.text("competency_unit"),
                    totalCount
                )
            )
            layoutNoContent.visibility = View.VISIBLE
            rvItemCompetency.visibility = View.GONE
            // A search or filter that returns nothing shows the search icon and the no-results
            // text; otherwise the search bar is hidden and the no-competency text shows.
            if (isSearching || hasActiveFilter()) {
                icIconNoResult.setImageResource(R.drawable.ic_v2_search)
                tvNoContent.text = dictionary.text("no_results_suggest")
                tvKeyword.visibility = View.VISIBLE
                // For a query "java" this reads the "_for" text followed by “java”, and it stays
                // blank when the box is empty, for example when only a filter is active.
                tvKeyword.text =
                    if (layoutEtSearchReviewing.editText?.text.toString().isNotEmpty()) {
                        "${dictionary.text("_for")} \u201c${layoutEtSearchReviewing.editText?.text}\u201d"
                    } else {
                        ""
                    }
            } else {
                // refreshCallback makes the search bar visible again once a later refresh has
                // items.
                layoutSearchReviewing.visibility = View.GONE
                icIconNoResult.setImageResource(R.drawable.ic_v3_content_document)
                // When another user's profile is shown, a second line is added asking to choose
                // from all competencies.
                if (profile != null) {
                    tvNoContent.text =
                        dictionary.text("no_competency_added") + "\n" + dictionary.text("please_select_from_all_competency")
                } else {
                    tvNoContent.text =
                        dictionary.text("no_competency_added")
                }
                tvKeyword.visibility = View.GONE
            }
        }
    }

    private fun setupSearch() {
        viewBinding.run {
            layoutEtSearchReviewing.endIconMode = TextInputLayout.END_ICON_CLEAR_TEXT
            layoutEtSearchReviewing.setEndIconDrawable(R.drawable.ic_v2_close)
            // Waits for a one-second pause in typing, then searches the trimmed text.
            etSearchReviewing.textInputChangesFlow()
                .debounce(1000)
                .onEach { search(it.toString().trim()) }
                .launchIn(viewLifecycleOwner.lifecycleScope)

            // The IME search key searches at once without the debounce. A debounced emission of
            // the same text later is skipped by search because it matches searchKeyword.
            layoutEtSearchReviewing.editText?.setOnEditorActionListener { v, actionId, _ ->
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    this@CompetencyReviewingFragment.view?.hideKeyboard()
                    search(v.text.toString().trim())
                    true
                } else {
                    false
                }
            }
        }
    }

    private fun search(query: String) {
        // An empty query always sends a request without a keyword, even when the search was
        // already empty, so clearing the box reloads the unsearched list with the current filter.
        if (query.isEmpty()) {
            searchKeyword = ""
            isSearching = false
            viewBinding.loadingView.showLoading()
            viewModel.input.submitReview(
                profile != null,
                CompetencyUserRequest(
                    currentUserId(),
                    page = 1,
                    competencyGroupIdList = filterSelected?.competencyGroupIdList,
                    competencyTypeId = filterSelected?.competencyType?.id,
                    startDate = filterSelected?.dateStart,
                    endDate = filterSelected?.dateEnd
                )
            )
        } else if (query != searchKeyword) {
            // For example, typing "java " after "java" trims to the same keyword and sends
            // nothing, while "javas" sends a new request.
            isSearching = true
            searchKeyword = query
            // The loading view is hidden again by the load-state collector when the refresh
            // finishes, in both branches.
            viewBinding.loadingView.showLoading()
            viewModel.input.submitReview(
                profile != null,
                filterRequest(searchKeyword)
            )
        }
    }

    private fun handleFilterResult(result: ActivityResult) {
        if (result.resultCode == Activity.RESULT_OK) {
            // A RESULT_OK without the extra sets filterSelected to null and sends no request.
            filterSelected =
                result.data?.getParcelableExtra("filterCompetencySelected")
            filterSelected?.let {
                viewBinding.loadingView.showLoading()
                // Keeps the active keyword when a filter is applied; a blank keyword becomes a
                // null searchKey.
                val query = searchKeyword.takeIf { it.isNotBlank() }
                viewModel.input.submitReview(
                    profile != null,
                    filterRequest(query)
                )
            }
        }
        // Set for every result code, including cancel, so closing the filter or evaluate screen
        // never triggers the reset in onResume.
        skipResume = true
    }

    override fun onResume() {
        super.onResume()
        if (skipResume) {
            skipResume = false
        } else {
            // Runs on every other resume, including the first one, and resets the search box and
            // filter.
            resetSearch()
        }
    }

    /**
     * Only this view model's errors are handled by the base fragment.
     */
    override fun getErrorSources(): List<BaseViewModel> = listOf(viewModel)
}
