/*
 * Shows a paged list of evaluation history for one competency, either for the passed profile or
 * for the signed-in user. The competency and optional profile travel in the fragment arguments and
 * are copied into fields in initViews; both history requests read those fields, so they are null
 * until initViews has run. observeErrors submits each PagingData from the view model to the
 * adapter and asks for page 1. onResume asks again. The adapter's refresh state hides the loading
 * view and reveals the list, and tapping a row opens the detail screen for that evaluation's
 * snapshot.
 */
package com.talsazo.hrd.ui.main.menu.mylibrary.competency.ui.detail.history

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import androidx.paging.LoadState
import app.ui.binding.CompetencyDetailHistoryListBinding
import com.talsazo.core.base.BaseBindingFragment
import com.talsazo.core.base.BaseViewModel
import com.talsazo.hrd.data.model.response.success.account.Profile
import com.talsazo.hrd.extension.observe
import com.talsazo.hrd.extension.show
import com.talsazo.hrd.extension.gone
import com.talsazo.hrd.ui.main.menu.mylibrary.competency.model.EvaluationHistoryRequest
import com.talsazo.hrd.ui.main.menu.mylibrary.competency.model.UserCompetencyDetail
import com.talsazo.hrd.ui.main.menu.mylibrary.competency.ui.detail.CompetencyDetailActivity
import com.talsazo.hrd.ui.main.menu.mylibrary.competency.ui.detail.history.adapter.EvaluationHistoryAdapter
import com.talsazo.hrd.ui.main.menu.mylibrary.competency.ui.detail.history.viewmodel.EvaluationHistoryViewModel
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.config2.Preferences
import app.dictionary.Dictionary

class HistoryTabFragment : BaseBindingFragment<CompetencyDetailHistoryListBinding>() {

    companion object Factory {
        /**
         * The argument keys here must match the ones read in initViews. A null profile means the
         * request falls back to the signed-in user's id.
         */
        fun newInstance(
            competency: UserCompetencyDetail,
            profile: Profile?
        ) = HistoryTabFragment().apply {
            arguments = Bundle().apply {
                putParcelable("EXTRA_COMPETENCY", competency)
                putParcelable("EXTRA_USER_PROFILE", profile)
            }
        }
    }

    private val preferences by inject<Preferences>()
    private val dictionary by inject<Dictionary>()
    private val viewModel: EvaluationHistoryViewModel by viewModel()
    /**
     * When true, the next onResume skips its history request and resets the flag, so the skip
     * happens once.
     */
    private var skipNextLoad = false
    private var profile: Profile? = null
    private var userCompetency: UserCompetencyDetail? = null

    private val adapter by lazy {
        // The click handler dereferences userCompetency with !!, so it relies on the competency
        // argument having been set.
        EvaluationHistoryAdapter(dictionary) { evaluation ->
            CompetencyDetailActivity.startWithPageType(
                requireActivity(),
                userCompetency!!,
                profile,
                "PAGE_TYPE_HISTORY_DETAIL",
                evaluation.snapshotId
            )
        }
    }

    /**
     * Runs after a refresh that produced items: jumps back to the first row, shows the list and
     * hides the loading view.
     */
    private var onPagesUpdated: () -> Unit = {
        viewBinding.rvItemCompetencyDetailHistory.apply {
            addPagesUpdatedListener()
            scrollToPosition(0)
            show()
        }
        viewBinding.loadingView.gone()
    }

    private fun addPagesUpdatedListener() =
        adapter.removeOnPagesUpdatedListener(onPagesUpdated)

    private fun setupList() = viewBinding.run {
        rvItemCompetencyDetailHistory.also { list ->
            lifecycleScope.launch {
                // Only the refresh state is watched, and distinctUntilChanged passes only changes,
                // so a Loading to NotLoading transition fires once per refresh and append loads
                // are ignored.
                adapter.loadStateFlow
                    .map { it.refresh }
                    .distinctUntilChanged()
                    .filter { it is LoadState.NotLoading }
                    .collect {
                        if (adapter.itemCount > 0) {
                            onPagesUpdated()
                        } else {
                            // With no items the loading view is hidden, but the list's visibility
                            // is left as it was.
                            loadingView.gone()
                        }
                    }
            }
            list.adapter = adapter
        }
    }

    override fun createBinding(inflater: LayoutInflater, parent: ViewGroup?, savedInstanceState: Bundle?):
            CompetencyDetailHistoryListBinding =
        CompetencyDetailHistoryListBinding.inflate(inflater, parent, false)

    override fun onResume() {
        super.onResume()
        // A set flag returns before the request is built.
        if (skipNextLoad) {
            skipNextLoad = false
            return
        }

        // Uses the profile id when a profile exists, otherwise preferences.userId. The competency
        // id becomes 0 when it is missing, the flag is true only when a profile was passed, and 1
        // is the first page.
        viewModel.callbacks.loadHistory(
            EvaluationHistoryRequest(
                profile?.id
                    ?: preferences.userId,
                userCompetency?.competency?.id ?: 0,
                profile != null,
                1
            )
        )
    }

    override fun getErrorSources(): List<BaseViewModel> = listOf(viewModel)

    override fun initViews() {
        super.initViews()
        profile = arguments?.getParcelable<Profile>("EXTRA_USER_PROFILE")
        userCompetency = arguments?.getParcelable<UserCompetencyDetail>("EXTRA_COMPETENCY")
        setupList()
    }

    override fun observeErrors() {
        super.observeErrors()

        // submitData suspends, so each emission is submitted inside lifecycleScope, and a null
        // emission submits nothing.
        observe(viewModel.historyPage) { data ->
            lifecycleScope.launch {
                data?.run { adapter.submitData(this) }
            }
        }

        // Same request as in onResume, built from the fields that initViews filled.
        viewModel.callbacks.loadHistory(
            EvaluationHistoryRequest(
                profile?.id ?: preferences.userId,
                userCompetency?.competency?.id ?: 0,
                profile != null,
                1
            )
        )
    }

}
