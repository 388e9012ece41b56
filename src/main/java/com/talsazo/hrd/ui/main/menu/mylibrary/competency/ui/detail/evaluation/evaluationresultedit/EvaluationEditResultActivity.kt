/*
 * Lets the user pick a new current proficiency level for one competency and submit it. The
 * competency and user id come from intent extras. Tapping the selector opens
 * SelectSearchFilterListActivity with the view model's item list. The picked item becomes
 * selectedProficiency and an update request, which fills the detail panel and enables the done
 * button. Done sends that request through the view model; when saveResult emits, the screen
 * returns the chosen proficiency and finishes.
 */
package com.talsazo.hrd.ui.main.menu.mylibrary.competency.ui.detail.evaluation.evaluationresultedit

import android.app.Activity
import android.content.Intent
import android.view.View
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.view.isVisible
import com.talsazo.core.base.BaseActivity
import com.talsazo.core.base.BaseViewModel
import com.talsazo.core.utils.extension.throttleClicks
import com.talsazo.hrd.extension.observe
import com.talsazo.hrd.extension.setBackgroundTintHex
import com.talsazo.hrd.extension.setBackgroundTintRes
import com.talsazo.hrd.extension.setStrokeRes
import com.talsazo.hrd.extension.setTextColorRes
import com.talsazo.hrd.ui.commo.dialog.MessageDialog
import com.talsazo.hrd.ui.main.menu.mylibrary.competency.model.EditCompetencyCurrentLevelRequest
import com.talsazo.hrd.ui.main.menu.mylibrary.competency.model.ItemListDetail
import com.talsazo.hrd.ui.main.menu.mylibrary.competency.model.ProficiencyDetail
import com.talsazo.hrd.ui.main.menu.mylibrary.competency.model.UserCompetencyDetail
import com.talsazo.hrd.ui.main.menu.mylibrary.competency.ui.detail.evaluation.evaluationresultedit.viewmodel.EvaluationResultEditViewModel
import com.talsazo.hrd.ui.main.menu.mylibrary.competency.ui.selectfilterlist.SelectSearchFilterListActivity
import com.talsazo.kha.R
import app.config2.Preferences
import app.dictionary.Dictionary
import app.ui.binding.EvaluationEditResultBinding
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

class EvaluationEditResultActivity : BaseActivity<EvaluationEditResultBinding>() {

    private val preferences by inject<Preferences>()
    private val strings by inject<Dictionary>()

    /**
     * Null when the extra is absent; every id and level later read from it then falls back to 0.
     */
    private val competency by lazy { intent?.getParcelableExtra<UserCompetencyDetail>("EXTRAS_COMPETENCY") }
    /**
     * Falls back to 0 when the intent has no user id extra.
     */
    @get:JvmName("getUserIdExtra")
    private val userId by lazy { intent?.getIntExtra("EXTRAS_USER_ID", 0) ?: 0 }

    private val viewModel by viewModel<EvaluationResultEditViewModel>()

    /**
     * Both stay null until a proficiency is picked. The nullness of request decides whether the
     * done button is enabled and whether back asks for confirmation.
     */
    private var selectedProficiency: ProficiencyDetail? = null
    private var request: EditCompetencyCurrentLevelRequest? = null

    /**
     * Registered as a property initializer so registration happens before the activity starts, as
     * the Activity Result API requires.
     */
    private val filterLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        onFilterResult(it)
    }

    companion object {
        /**
         * The extra keys written here must match the ones read by the lazy competency and userId
         * properties.
         */
        fun createIntent(
            activity: Activity,
            userId: Int,
            competency: UserCompetencyDetail?
        ): Intent = Intent(
            activity,
            EvaluationEditResultActivity::class.java
        ).apply {
            putExtra("EXTRAS_COMPETENCY", competency)
            putExtra("EXTRAS_USER_ID", userId)
        }
    }

    override fun createBinding(): EvaluationEditResultBinding =
        EvaluationEditResultBinding.inflate(layoutInflater)

    override fun getObservables(): List<BaseViewModel> = listOf(viewModel)

    override fun initDialogProgress() {
        val binding = binding
        setToolBar(
            toolBar = binding.toolbar.toolbar,
            title = strings["evaluation_result"],
            underLineView = binding.toolbar.tvTitle
        )

        binding.btnDone.apply {
            text = strings["confirm"]
            // Runs while request is still null, so the button starts grey and disabled.
            setupDoneButtonView()

            // The button is enabled only after a selection has built request; the progress dialog
            // stays up until the saveResult observer hides it.
            throttleClicks {
                dialogProgress.show()
                request?.let(viewModel.callbacks::updateCurrentLevel)
            }
        }

        binding.proficiencyTypeSelector.apply {
            nameText.text = strings["evaluation_result_desc"]
            tvSelectFilter.apply {
                text = strings["select_xx"]
                    .format(strings["proficiency_level"].lowercase())
                setStrokeRes(3, R.color.gray, R.color.white)
            }

            tvSelectFilter.throttleClicks {
                filterLauncher.launch(
                    SelectSearchFilterListActivity.newIntent(
                        activity = this@EvaluationEditResultActivity,
                        title =  strings["sel_xx"].format(strings["proficiency_level"]),
                        itemListDetailList = viewModel.itemList.value ?: arrayListOf()
                    )
                )
            }
        }

        super.initDialogProgress()
    }

    override fun observeErrors() {
        super.observeErrors()

        // The selector is only shown once the view model has emitted an item list.
        observe(viewModel.itemList) {
            binding.proficiencyTypeSelector.root.isVisible = true
        }

        // The caller gets the picked proficiency under "currentProficiencyUpdate" with result code
        // 999 and must check for both.
        observe(viewModel.saveResult) {
            val intent = Intent().apply {
                putExtra("currentProficiencyUpdate", selectedProficiency)
            }
            setResult(999, intent)
            dialogProgress.hide()
            finish()
        }

        (competency?.competency?.id ?: 0)
            .let(viewModel.callbacks::removeItem)
    }

    // MARK: - Support Functions
    private fun onFilterResult(result: ActivityResult) {
        // A cancelled or failed pick is ignored, so any earlier selection and request stay as they
        // were.
        if (result.resultCode == Activity.RESULT_OK) {
            val data = result.data?.getParcelableExtra<ItemListDetail>("filterDetailSelect")
            data?.run {
                // For example, picking an item with level 3 gives newCurrentLevel 3. The old
                // current and target levels come from the competency, or 0 when it is missing.
                this@EvaluationEditResultActivity.selectedProficiency = ProficiencyDetail(
                    name, level, desc
                )
                binding.proficiencyTypeSelector.tvSelectFilter.text = name
                this@EvaluationEditResultActivity.request = EditCompetencyCurrentLevelRequest(
                    userId = userId,
                    competencyUserId = competency?.competency?.id ?: 0,
                    currentLevelRequest = EditCompetencyCurrentLevelRequest.CurrentLevel(
                        oldCurrentLevel = competency?.currentProficiencyLevel?.level
                            ?: 0,
                        oldTargetLevel = competency?.targetProficiencyLevel?.level
                            ?: 0,
                        newCurrentLevel = level ?: 0
                    )
                )
                // The detail panel stays hidden until the first successful pick.
                binding.proficiencyDetailLayout.isVisible = true
                binding.levelText.text = "${strings["level"]} ${level}"
                binding.nameText.text = name
                binding.detailText.text = desc
                // The button is refreshed now because request has just become non-null.
                setupDoneButtonView()
            }
        }
    }

    /**
     * Grey and disabled without a request. With one, it is white text on the theme color from
     * preferences, and enabled.
     */
    private fun setupDoneButtonView(){
        binding.btnDone.apply {
            if (request == null) {
                setTextColorRes(R.color.global_color_neutral_grey_500)
                setBackgroundTintRes(R.color.global_color_neutral_grey_200)
            } else {
                setTextColorRes(R.color.white)
                setBackgroundTintHex(preferences.themeColorHex())
            }
            isEnabled = request != null
        }
    }

    override fun onBackPressed() {
        // Unsaved selections trigger a warning dialog. Only its confirm action goes on with the
        // normal back behaviour, and cancelling keeps the screen open.
        if (request != null) {
            MessageDialog(
                titleText = strings["warning"],
                detail = strings["leave_form_warning"],
                cancelText = strings["cancel"],
                confirmText = strings["confirm"],
                iconVisibility = View.GONE,
                confirmListener = {
                    super.onBackPressed()
                }
            ).show(supportFragmentManager, "confirmRemoveReviewDialog")
        }else {
            super.onBackPressed()
        }
    }
}
