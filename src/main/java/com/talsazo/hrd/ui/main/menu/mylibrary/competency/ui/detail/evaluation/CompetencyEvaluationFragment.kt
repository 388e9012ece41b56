/*
 * Shows a user's evaluation for one competency as a single RecyclerView built from a ConcatAdapter
 * of section adapters. On start the fragment asks EvaluationViewModel for the evaluation detail.
 * When it arrives, handleEvaluationDetail fills the fixed sections, appends the assessment-result
 * and criteria sections when the data calls for them, and requests page 1 of the content history.
 * History pages come back through handleHistoryList into a paged adapter whose load-state listener
 * swaps the list for an empty-status row when nothing matches. Search text, the filter screen and
 * the edit and assessment screens all feed back into the same view-model requests, carrying the
 * current keyword and filter.
 */
package com.talsazo.hrd.ui.main.menu.mylibrary.competency.ui.detail.evaluation

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.lifecycleScope
import androidx.paging.LoadState
import androidx.paging.PagingData
import androidx.recyclerview.widget.ConcatAdapter
import app.config2.Preferences
import app.dictionary.Dictionary
import app.ui.binding.CompetencyEvaluationBinding
import com.talsazo.core.base.BaseBindingFragment
import com.talsazo.core.base.BaseViewModel
import com.talsazo.core.utils.extension.hideKeyboard
import com.talsazo.hrd.data.model.response.success.account.Profile
import com.talsazo.hrd.extension.observe
import com.talsazo.hrd.ui.main.menu.mylibrary.competency.model.CompetencyFilterSelected
import com.talsazo.hrd.ui.main.menu.mylibrary.competency.model.EvaluationContentHistoryDetail
import com.talsazo.hrd.ui.main.menu.mylibrary.competency.model.EvaluationDetail
import com.talsazo.hrd.ui.main.menu.mylibrary.competency.model.ProficiencyDetail
import com.talsazo.hrd.ui.main.menu.mylibrary.competency.model.SearchStatus
import com.talsazo.hrd.ui.main.menu.mylibrary.competency.model.UserCompetencyDetail
import com.talsazo.hrd.ui.main.menu.mylibrary.competency.ui.detail.evaluation.adapter.AssessmentResultAdapter
import com.talsazo.hrd.ui.main.menu.mylibrary.competency.ui.detail.evaluation.adapter.CompetencyCriteriaAdapter
import com.talsazo.hrd.ui.main.menu.mylibrary.competency.ui.detail.evaluation.adapter.CompetencyHeaderAdapter
import com.talsazo.hrd.ui.main.menu.mylibrary.competency.ui.detail.evaluation.adapter.ContentHistoryAdapter
import com.talsazo.hrd.ui.main.menu.mylibrary.competency.ui.detail.evaluation.adapter.CountAdapter
import com.talsazo.hrd.ui.main.menu.mylibrary.competency.ui.detail.evaluation.adapter.ProficiencyAdapter
import com.talsazo.hrd.ui.main.menu.mylibrary.competency.ui.detail.evaluation.adapter.ProgressAdapter
import com.talsazo.hrd.ui.main.menu.mylibrary.competency.ui.detail.evaluation.adapter.SearchBarAdapter
import com.talsazo.hrd.ui.main.menu.mylibrary.competency.ui.detail.evaluation.adapter.SearchStatusAdapter
import com.talsazo.hrd.ui.main.menu.mylibrary.competency.ui.detail.evaluation.evaluationform.AssessFormActivity
import com.talsazo.hrd.ui.main.menu.mylibrary.competency.ui.detail.evaluation.evaluationresultedit.EvaluationEditResultActivity
import com.talsazo.hrd.ui.main.menu.mylibrary.competency.ui.detail.evaluation.viewmodel.EvaluationViewModel
import com.talsazo.hrd.ui.main.menu.mylibrary.competency.ui.selectbox.SelectBoxActivity
import com.talsazo.hrd.util.CompetencyEntityType
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

class CompetencyEvaluationFragment :
    BaseBindingFragment<CompetencyEvaluationBinding>() {

    /**
     * Two factories share the same argument keys. The history variant also stores a snapshot id
     * and the history flag, which initViews reads back; the plain variant leaves them absent, so
     * they fall back to 0 and false.
     */
    companion object {
        private const val EXTRA_COMPETENCY = "EXTRA_COMPETENCY"
        private const val EXTRA_USER_PROFILE = "EXTRA_USER_PROFILE"
        private const val EXTRA_SNAPSHOT_ID = "EXTRA_SNAPSHOT_ID"
        private const val EXTRA_IS_HISTORY_DETAIL = "EXTRA_IS_HISTORY_DETAIL"

        fun newInstance(competency: UserCompetencyDetail, profile: Profile?): CompetencyEvaluationFragment =
            CompetencyEvaluationFragment().apply {
                arguments = Bundle().apply {
                    putParcelable(EXTRA_USER_PROFILE, profile)
                    putParcelable(EXTRA_COMPETENCY, competency)
                }
            }

        fun newHistoryInstance(competency: UserCompetencyDetail, snapshotId: Int, profile: Profile?) =
            CompetencyEvaluationFragment().apply {
                arguments = Bundle().apply {
                    putParcelable(EXTRA_USER_PROFILE, profile)
                    putParcelable(EXTRA_COMPETENCY, competency)
                    putInt(EXTRA_SNAPSHOT_ID, snapshotId)
                    putBoolean(EXTRA_IS_HISTORY_DETAIL, true)
                }
            }
    }

    private val userSession: Preferences by inject()
    private val dictionary: Dictionary by inject()

    private var snapshotId = 0
    private var isHistoryDetail = false
    private val viewModel: EvaluationViewModel by viewModel()
    /**
     * Set when the current proficiency level changes, so the next history page that arrives
     * scrolls the list back to the top; handleHistoryList clears it after one scroll.
     */
    private var pendingScroll: Boolean = false
    private var filterSelected: CompetencyFilterSelected? = null
    private var profile: Profile? = null
    private var competencyDetail: UserCompetencyDetail? = null
    /**
     * The last keyword sent to the view model. searchCallback compares against it to skip repeat
     * requests, and every history reload passes it blank-as-null.
     */
    var searchKey: String = ""
    /**
     * An empty keyword always reloads page 1 with no keyword, even if the search was already
     * empty. A non-empty keyword reloads only when it differs from searchKey. For example, typing
     * "ab" and then submitting "ab" again sends one request, not two.
     */
    private val searchCallback: (String) -> Unit = { keyword ->
        if (keyword.isEmpty()) {
            searchKey = keyword
            setSearchLoading(showLoading = false)
            viewModel.callbacks.saveEvaluation(
                profile?.id ?: userSession.userId,
                competencyDetail?.competency?.id ?: 0,
                profile != null,
                snapshotId,
                competencyDetail?.currentProficiencyLevel?.level ?: 0,
                competencyDetail?.targetProficiencyLevel?.level ?: 0,
                null,
                1,
                filterSelected
            )
        } else {
            if (searchKey != keyword) {
                setSearchLoading(showLoading = true)
                searchKey = keyword
                viewModel.callbacks.saveEvaluation(
                    profile?.id ?: userSession.userId,
                    competencyDetail?.competency?.id ?: 0,
                    profile != null,
                    snapshotId,
                    competencyDetail?.currentProficiencyLevel?.level ?: 0,
                    competencyDetail?.targetProficiencyLevel?.level ?: 0,
                    searchKey.ifBlank { null },
                    1,
                    filterSelected
                )
            }
        }
    }

    /**
     * One launcher serves the filter screen, the edit-result screen and both assessment-form
     * screens, so results are told apart only by result code. It is registered in a property
     * initializer so it exists before the fragment is created, as the Activity Result API
     * requires.
     */
    private val activityResultLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            when (result.resultCode) {
                Activity.RESULT_OK -> {
                    val intent = result.data
                    val filterCompetencySelected =
                        intent?.getParcelableExtra<CompetencyFilterSelected>("filterCompetencySelected")
                    // The stored filter is replaced even when the extra is missing. In that case a
                    // RESULT_OK clears the filter but triggers no reload.
                    this.filterSelected = filterCompetencySelected
                    filterCompetencySelected?.let {
                        dialogProgress.show()
                        viewModel.callbacks.saveEvaluation(
                            profile?.id ?: userSession.userId,
                            competencyDetail?.competency?.id ?: 0,
                            profile != null,
                            snapshotId,
                            competencyDetail?.currentProficiencyLevel?.level ?: 0,
                            competencyDetail?.targetProficiencyLevel?.level ?: 0,
                            searchKey.ifBlank { null },
                            1,
                            filterSelected
                        )
                    }
                }

                // Returned with an updated current proficiency level
                999 -> {
                    // The new level is written into competencyDetail before the request, so
                    // updateEvaluation sends the updated current level together with the unchanged
                    // target level. pendingScroll then makes the refreshed history list start at
                    // the top.
                    dialogProgress.show()
                    val intent = result.data
                    intent?.getParcelableExtra<ProficiencyDetail>("currentProficiencyUpdate")
                        ?.let {
                            competencyDetail?.currentProficiencyLevel = it
                        }
                    viewModel.callbacks.updateEvaluation(
                        profile?.id ?: userSession.userId,
                        competencyDetail?.competency?.id ?: 0,
                        profile != null,
                        snapshotId,
                        competencyDetail?.currentProficiencyLevel?.level ?: 0,
                        competencyDetail?.targetProficiencyLevel?.level ?: 0
                    )
                    pendingScroll = true
                }
            }
        }


    override fun getErrorSources(): List<BaseViewModel> = listOf(viewModel)

    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): CompetencyEvaluationBinding = CompetencyEvaluationBinding.inflate(
        inflater, container, false
    )

    /**
     * Arguments are read here, before concatAdapter is first touched. That access creates the lazy
     * section adapters, which capture profile != null and isHistoryDetail at construction, so
     * reading the arguments afterwards would leave those adapters with the defaults.
     */
    override fun initViews() {
        super.initViews()
        profile = arguments?.getParcelable(EXTRA_USER_PROFILE)
        competencyDetail = arguments?.getParcelable(EXTRA_COMPETENCY)
        // getInt yields 0 when the key is absent, so 0 means this is not a history snapshot. That
        // 0 is also the value passed to setEditable and every request.
        snapshotId = arguments?.getInt(EXTRA_SNAPSHOT_ID) ?: 0
        isHistoryDetail = arguments?.getBoolean(EXTRA_IS_HISTORY_DETAIL) ?: false
        viewBinding.evaluationList.adapter = concatAdapter
    }

    /**
     * Besides errors, this registers the data observers. The initial and update streams share the
     * same handlers, so a refreshed detail or page rebuilds the screen exactly as the first one
     * did.
     */
    override fun observeErrors() {
        super.observeErrors()
        observe(viewModel.evaluationDetail, ::handleEvaluationDetail)
        observe(viewModel.contentHistory, ::handleHistoryList)
        observe(viewModel.count, ::handleTotalContent)

        observe(viewModel.evaluationDetailUpdates, ::handleEvaluationDetail)
        observe(viewModel.contentHistoryPage, ::handleHistoryList)
        observe(viewModel.totalCount, ::handleTotalContent)

        // The first load uses the fields filled in initViews, so it depends on initViews having
        // run first. The progress dialog shown here is hidden either in handleEvaluationDetail or
        // when the first history page arrives.
        dialogProgress.show()
        viewModel.setEditable(snapshotId != 0)
        viewModel.callbacks.updateEvaluation(
            profile?.id ?: userSession.userId,
            competencyDetail?.competency?.id ?: 0,
            profile != null,
            snapshotId,
            competencyDetail?.currentProficiencyLevel?.level ?: 0,
            competencyDetail?.targetProficiencyLevel?.level ?: 0
        )
    }

    /**
     * Rebuilds every section from one EvaluationDetail. Each single-row section gets a one-element
     * list, which holds null when the detail or that part of it is null.
     */
    private fun handleEvaluationDetail(evaluationDetail: EvaluationDetail?) {
        headerAdapter.submitList(listOf(evaluationDetail?.headerDetail))
        proficiencyAdapter.submitList(evaluationDetail?.proficiencyDetailList)
        progressAdapter.submitList(listOf(evaluationDetail?.progressDetail))
        assessmentResultAdapter.submitList(listOf(evaluationDetail?.assessmentResult))
        criteriaAdapter.submitList(listOf(evaluationDetail?.criteria))

        // The search bar and the count each get a one-row list so they render. The count starts at
        // 0 until handleTotalContent supplies the real total.
        evaluationSearchAdapter.submitList(listOf(0))
        totalContentAdapter.submitList(listOf(0))

        // Sections are appended after the three initial ones in the order added here. That order,
        // assessment result, criteria, count, search bar and history, is the order on screen.
        if (!evaluationDetail?.assessmentResult?.assessmentFormName.isNullOrBlank()) {
            concatAdapter.addAdapter(assessmentResultAdapter)
        }

        if (evaluationDetail?.criteria?.isShowSectionCriteria == true) {
            concatAdapter.addAdapter(criteriaAdapter)
            concatAdapter.addAdapter(totalContentAdapter)
            concatAdapter.addAdapter(evaluationSearchAdapter)
            concatAdapter.addAdapter(historyListAdapter)
            // Loads the first history page with the current keyword and filter. The progress
            // dialog is hidden when that page arrives in handleHistoryList.
            viewModel.callbacks.saveEvaluation(
                profile?.id ?: userSession.userId,
                competencyDetail?.competency?.id ?: 0,
                profile != null,
                snapshotId,
                competencyDetail?.currentProficiencyLevel?.level ?: 0,
                competencyDetail?.targetProficiencyLevel?.level ?: 0,
                searchKey.ifBlank { null },
                1,
                filterSelected
            )
        } else {
            dialogProgress.hide()
        }
    }

    /**
     * submitData suspends while the adapter keeps collecting the given PagingData. It runs in a
     * child coroutine so the dialog hiding and the scroll below are not held up by it.
     */
    private fun handleHistoryList(pagingData: PagingData<EvaluationContentHistoryDetail>?) {
        lifecycleScope.launch {
            dialogProgress.hide()
            pagingData?.let {
                launch { historyListAdapter.submitData(it) }
            }
            if (pendingScroll) {
                // The short delay and the post give the list a chance to lay out the newly
                // submitted items before jumping to position 0.
                delay(100)
                viewBinding.evaluationList.post {
                    viewBinding.evaluationList.scrollToPosition(0)
                }
                pendingScroll = false
            }
        }
    }

    /**
     * A null count is shown as 0.
     */
    private fun handleTotalContent(count: Int?) {
        totalContentAdapter.submitList(listOf(count ?: 0))
    }

    /**
     * The header's click opens EvaluationEditResultActivity through the shared launcher. Its
     * result comes back to the result-code branches above.
     */
    private val headerAdapter by lazy {
        CompetencyHeaderAdapter(dictionary, profile != null, isHistoryDetail, {
            competencyDetail.let { detail ->
                activityResultLauncher.launch(
                    EvaluationEditResultActivity.createIntent(
                        requireActivity(),
                        profile?.id ?: userSession.userId,
                        detail
                    )
                )

            }
        })
    }

    private val proficiencyAdapter by lazy { ProficiencyAdapter(dict = dictionary) }
    private val progressAdapter by lazy { ProgressAdapter(dictionary, userSession) }

    private val assessmentResultAdapter by lazy {
        AssessmentResultAdapter(
            dictionary, userSession, profile != null, isHistoryDetail,
            onViewResultClicked = {
                competencyDetail?.let {
                    // A history snapshot opens the form in history mode with the snapshot id.
                    // Otherwise the live form opens read-only to view the result, while
                    // onEvaluateClicked below opens the same form editable.
                    if (isHistoryDetail) {
                        activityResultLauncher.launch(
                            AssessFormActivity.createHistoryIntent(
                                requireActivity(),
                                profile,
                                it,
                                snapshotId
                            )
                        )
                    } else {
                        activityResultLauncher.launch(
                            AssessFormActivity.createIntent(
                                requireActivity(),
                                profile,
                                it,
                                isViewResult = true
                            )
                        )
                    }
                }
            },
            onEvaluateClicked = {
                competencyDetail?.let {
                    activityResultLauncher.launch(
                        AssessFormActivity.createIntent(
                            requireActivity(), profile, it, isViewResult = false
                        )
                    )
                }
            })
    }
    private val criteriaAdapter by lazy { CompetencyCriteriaAdapter(dictionary, userSession) }
    private val totalContentAdapter by lazy { CountAdapter(dictionary) }

    /**
     * The filter button opens SelectBoxActivity limited to content type, proficiency level and
     * date range, pre-filled with the current filter. The chosen filter comes back in the
     * RESULT_OK branch. Typing and submitting both go through searchCallback; submitting also
     * hides the keyboard.
     */
    private val evaluationSearchAdapter by lazy {
        SearchBarAdapter(
            dictionary,
            onFilterClicked = {
                val userId = profile?.id ?: userSession.userId
                val entityTypes = arrayListOf(
                    CompetencyEntityType.CONTENT_TYPE,
                    CompetencyEntityType.PROFICIENCY_LEVEL,
                    CompetencyEntityType.START_DATE_END_DATE
                )
                activityResultLauncher.launch(
                    SelectBoxActivity.createIntent(
                        requireActivity(),
                        "filter",
                        "apply",
                        true,
                        userId,
                        entityTypes,
                        filterSelected,
                        competencyDetail
                    )
                )
            }, onSearchTextUpdate = {
                lifecycleScope.launch {
                    searchCallback.invoke(it)
                }
            }, onSearch = { keyWord ->
                view?.hideKeyboard()
                searchCallback.invoke(keyWord)
            })
    }

    private val historyListAdapter: ContentHistoryAdapter by lazy {
        ContentHistoryAdapter(
            userSession, dictionary,
        ).apply {
            // After every load state change, a finished refresh with no items removes the history
            // list. It also removes the search bar, but only when neither a keyword nor a filter
            // is active, so the user can still clear them, and it shows a status row describing
            // the search. For example, a search for "xyz" with no matches keeps the bar and shows
            // a status for "xyz". A later non-empty refresh restores the bar and the list at the
            // end if the list was removed.
            addLoadStateListener { loadStates ->
                viewModel.callbacks.setVisible(isHistoryDetail)
                if (loadStates.source.refresh is LoadState.NotLoading && this.itemCount < 1) {
                    if (searchKey.isBlank() && !hasActiveFilter()) {
                        concatAdapter.removeAdapter(evaluationSearchAdapter)
                    }
                    concatAdapter.removeAdapter(this)
                    searchStatusAdapter.submitList(
                        listOf(
                            SearchStatus(
                                searchKey = searchKey,
                                isSelectingFilter = hasActiveFilter()
                            )
                        )
                    )
                    concatAdapter.addAdapter(searchStatusAdapter)
                } else if (loadStates.source.refresh is LoadState.NotLoading) {
                    if (concatAdapter.adapters.contains(this).not()) {
                        concatAdapter.removeAdapter(searchStatusAdapter)
                        concatAdapter.addAdapter(evaluationSearchAdapter)
                        concatAdapter.addAdapter(historyListAdapter)
                    }
                }
            }

        }
    }
    private val searchStatusAdapter by lazy { SearchStatusAdapter(dictionary) }

    /**
     * Only the three always-present sections are created here. The rest are attached and detached
     * at runtime by handleEvaluationDetail and the history load-state listener.
     */
    private val concatAdapter by lazy {
        ConcatAdapter(
            headerAdapter,
            proficiencyAdapter,
            progressAdapter,
        )
    }

    fun setSearchLoading(showLoading: Boolean) {
    }

    /**
     * Reports a filter as active if any of its four fields is set. With no filter stored it
     * returns false.
     */
    private fun hasActiveFilter(): Boolean =
        filterSelected?.proficiencyLevel != null ||
                filterSelected?.contentType != null ||
                filterSelected?.dateStart != null ||
                filterSelected?.dateEnd != null
}
