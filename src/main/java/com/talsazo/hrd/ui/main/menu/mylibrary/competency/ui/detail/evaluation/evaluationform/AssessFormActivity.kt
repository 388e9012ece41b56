/*
 * Hosts a multi-section assessment form in a navigation host that the activity creates itself, and
 * loads the form through EvaluationFormViewModel. A shared bottom button bar is driven by two
 * values: the view model's status, read as a section count, and the depth of the host's child back
 * stack, read as the current section index. Each status emission or back stack change recomputes
 * the buttons' labels, visibility, tint and click action. The intent extras choose the mode:
 * history mode calls updateItem with a snapshot id, and otherwise submitForm loads the form. An
 * upload result returns result code 999 and closes the screen.
 */
package com.talsazo.hrd.ui.main.menu.mylibrary.competency.ui.detail.evaluation.evaluationform

import android.app.Activity
import android.content.Intent
import android.view.MenuItem
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.navigation.findNavController
import androidx.navigation.fragment.NavHostFragment
import com.talsazo.core.base.BaseActivity
import com.talsazo.core.base.BaseViewModel
import com.talsazo.core.utils.extension.setOnThrottledClickListener
import com.talsazo.hrd.data.model.response.success.account.Profile
import com.talsazo.hrd.extension.observe
import com.talsazo.hrd.extension.setBackgroundTintHex
import com.talsazo.hrd.extension.setBackgroundTintRes
import com.talsazo.hrd.ui.main.menu.mylibrary.competency.model.UserCompetencyDetail
import com.talsazo.hrd.ui.main.menu.mylibrary.competency.ui.detail.evaluation.evaluationform.viewmodel.EvaluationFormViewModel
import com.talsazo.kha.R
import app.ui.binding.ActivityFormBinding
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.config2.Preferences
import app.dictionary.Dictionary

class AssessFormActivity : BaseActivity<ActivityFormBinding>() {

    private val strings: Dictionary by inject<Dictionary>()
    private val viewModel by viewModel<EvaluationFormViewModel>()
    private val session: Preferences by inject<Preferences>()

    private val competency: UserCompetencyDetail? by lazy { intent?.getParcelableExtra("EXTRA_COMPETENCY") }
    private val profile: Profile? by lazy { intent?.getParcelableExtra("PROFILE") }
    /**
     * When the extra is missing, this defaults to true, so an intent without it opens the form
     * read-only.
     */
    internal val isViewResult: Boolean by lazy { intent?.getBooleanExtra("IS_VIEW_RESULT", true) ?: true }
    /**
     * Decides whether the last section offers submit, which opens the attachment step, or only
     * close.
     */
    private val hasProfile: Boolean by lazy { profile != null }

    // ── History mode extras ──────────────────────────────────────────────────
    private val snapshotId: Int by lazy {
        // Stays 0 unless the intent came from createHistoryIntent, the only builder that sets this
        // extra.
        intent.extras?.getInt("EXTRA_SNAPSHOT_ID", 0) ?: 0
    }
    private val isHistoryDetail: Boolean by lazy {
        intent.extras?.getBoolean("EXTRA_IS_HISTORY_DETAIL", false) ?: false
    }

    /**
     * The listener is reassigned on every call so that it captures the current size and depth. For
     * example, with size 3 and depth 1, 1 < 2 holds, so the button reads next_section and
     * navigates to section 2. At depth 2 the check fails, and the button reads submit or close.
     */
    private fun updateButtons() {
        val size = viewModel.status.value ?: 0
        val backStackCount = supportFragmentManager.findFragmentById(binding.navHost.id)?.childFragmentManager?.backStackEntryCount ?: 0

        // A null or zero status hides the bar but keeps its layout space, because isInvisible is
        // used rather than gone.
        binding.buttonLayout.isInvisible = size == 0
        binding.btnBack.isVisible = backStackCount > 0 && size > 0
        binding.btnBack.text = strings["back"]
        binding.next.text = when {
            (size > 1 && backStackCount < size - 1) -> strings["next_section"]
            (hasProfile && !isViewResult) -> strings["submit"]
            else -> strings["close"]
        }

        binding.next.setOnThrottledClickListener(0L) {
            if (isViewResult) {
                when {
                    size > 1 && backStackCount < size - 1 -> findNavController(binding.navHost.id).navigate(AssessFormFragmentDirections.actionToFormFragment(backStackCount + 1))
                    else -> finish()
                }
            } else if (viewModel.isItemValid(backStackCount)) {
                when {
                    size > 1 && backStackCount < size - 1 -> findNavController(binding.navHost.id).navigate(AssessFormFragmentDirections.actionToFormFragment(backStackCount + 1))
                    // On the last section with a profile, the attachment step starts. The
                    // competency id falls back to 0, and the profile id falls back to the session
                    // user.
                    hasProfile -> viewModel.openAttachment(
                        competency?.competency?.id ?: 0,
                        this,
                        profile?.id ?: session.getUserId(),
                    )
                    else -> finish()
                }
            }
        }
    }

    /**
     * Only changes the tint: primary colour when the section is valid or the form is read-only,
     * grey otherwise. Click gating is handled in updateButtons.
     */
    private fun updateNextButton() {
        val backStackCount = supportFragmentManager.findFragmentById(binding.navHost.id)?.childFragmentManager?.backStackEntryCount ?: 0
        if (viewModel.isItemValid(backStackCount) || isViewResult) {
            binding.next.setBackgroundTintHex(session.getPrimaryColorHex())
        } else {
            binding.next.setBackgroundTintRes(R.color.global_color_neutral_grey_200)
        }
    }

    override fun createBinding(): ActivityFormBinding = ActivityFormBinding.inflate(layoutInflater)
    override fun getObservables(): List<BaseViewModel> = listOf(viewModel)

    override fun initDialogProgress() {
        super.initDialogProgress()
        // activity_form's navHost is shared with RequestFormActivity, so the form's graph is hosted here.
        if (supportFragmentManager.findFragmentById(binding.navHost.id) == null) {
            val host = NavHostFragment.create(R.xml.nav_assess_form)
            // commitNow makes the host available synchronously, so the child fragment manager
            // looked up below is not null.
            supportFragmentManager.beginTransaction().replace(binding.navHost.id, host).setPrimaryNavigationFragment(host).commitNow()
        }
        setToolBar(
            binding.toolbar.toolBar,
            title = strings["form"],
            underLineView = binding.toolbar.title,
        )
        binding.next.setBackgroundTintHex(session.getPrimaryColorHex())
        binding.btnBack.setOnThrottledClickListener(0L) { onBackPressed() }

        val backStackCount = supportFragmentManager.findFragmentById(binding.navHost.id)?.childFragmentManager
        // Each navigate call pushes one entry, so this listener fires on every section change,
        // including back presses.
        backStackCount?.addOnBackStackChangedListener {
            updateButtons()
            updateNextButton()
        }
    }

    override fun observeErrors() {
        super.observeErrors()
        observe(viewModel.status) {
            updateButtons()
            updateNextButton()
        }
        observe(viewModel.uploadResult) {
            // Result code 999 lets the caller tell a completed upload apart from a plain close.
            setResult(999)
            finish()
        }
        observe(viewModel.submitResult) {
            updateNextButton()
        }

        // The load is started only after the observers above are registered, so the first status
        // emission reaches updateButtons.
        if (isHistoryDetail) {
            viewModel.updateItem(
                competency?.competency?.id ?: 0,
                snapshotId,
                profile != null,
                competency?.targetProficiencyLevel?.level ?: 0,
                profile?.id ?: session.getUserId(),
            )
        } else {
            viewModel.submitForm(
                competency?.competency?.id ?: 0,
                competency?.currentProficiencyLevel?.level ?: 0,
                profile != null,
                isViewResult,
                competency?.targetProficiencyLevel?.level ?: 0,
                profile?.id ?: session.getUserId(),
            )
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Home finishes the activity but still passes the item to super.
        if (item.itemId == android.R.id.home) finish()
        return super.onOptionsItemSelected(item)
    }

    companion object {
        fun createIntent(
            activity: Activity,
            profile: Profile?,
            competency: UserCompetencyDetail,
            isViewResult: Boolean,
        ): Intent = Intent(activity, AssessFormActivity::class.java)
            .putExtra("PROFILE", profile)
            .putExtra("EXTRA_COMPETENCY", competency)
            .putExtra("IS_VIEW_RESULT", isViewResult)

        fun createHistoryIntent(
            activity: Activity,
            profile: Profile?,
            competency: UserCompetencyDetail,
            snapshotId: Int,
        ): Intent = Intent(activity, AssessFormActivity::class.java).apply {
            putExtra("PROFILE", profile)
            putExtra("EXTRA_COMPETENCY", competency)
            putExtra("EXTRA_SNAPSHOT_ID", snapshotId)
            putExtra("EXTRA_IS_HISTORY_DETAIL", true)
            putExtra("IS_VIEW_RESULT", true)
        }
    }
}
