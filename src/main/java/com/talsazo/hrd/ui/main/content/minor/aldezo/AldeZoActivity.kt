/*
 * Runs a survey screen in one of two modes, chosen by an intent flag: taking a survey section by
 * section, or viewing a survey result. The companion builders put the flag, the id and, when
 * taking a survey, the name into the intent and launch the screen. The lazy fields read these
 * extras back and hand the flag and id to the view model. The depth of the nav host's child back
 * stack is the current section index. Each back stack change or new sections list re-runs
 * updateView, whose next button moves forward or, on the last section, asks for the result and
 * finishes with RESULT_OK.
 */
package com.talsazo.hrd.ui.main.content.minor.aldezo

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.Color
import android.view.MenuItem
import android.view.View
import android.widget.Toast
import androidx.activity.result.ActivityResultLauncher
import androidx.annotation.IntRange
import androidx.navigation.findNavController
import app.ui.binding.ActivityAldeZoBinding
import com.talsazo.core.base.BaseActivity
import com.talsazo.core.base.BaseViewModel
import com.talsazo.core.utils.extension.setOnThrottledClickListener
import com.talsazo.hrd.extension.observe
import com.talsazo.hrd.ui.main.content.minor.aldezo.viewmodel.AldeZoViewModel
import com.talsazo.kha.R
import app.config2.Preferences
import app.dialog2.ProgressDialog
import aldezo.SurveyItem
import app.dictionary.Dictionary
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

/**
 * [AldeZoActivity] handles Likert survey..
 **/
class AldeZoActivity : BaseActivity<ActivityAldeZoBinding>() {

    companion object {

        /**
         * Creates an intent to take a survey and launches it with [resultCallback].
         **/
        fun takeSurveyIntent(context: Context,
                             resultCallback: ActivityResultLauncher<Intent>,
                             surveyId: Int,
                             surveyName: String
        ): Intent {
            // Launching through resultCallback lets the caller receive the RESULT_OK set by
            // finishWithResult; the intent is also returned.
            return Intent(context, AldeZoActivity::class.java).apply {
                putExtra("IS_TAKE_SURVEY", true)
                putExtra("SURVEY_ID", surveyId)
                putExtra("SURVEY_NAME", surveyName)
            }.also { resultCallback.launch(it) }
        }

        /**
         * Creates the intent to view the survey result and starts it from [activity].
         **/
        fun viewSurveyIntent(activity: Activity, surveyId: Int): Intent {
            // Started with startActivity, so no result reaches the caller; no name is passed
            // because the title comes from the dictionary's "result" string instead.
            return Intent(activity, AldeZoActivity::class.java).apply {
                putExtra("IS_TAKE_SURVEY", false)
                putExtra("SURVEY_ID", surveyId)
            }.also { activity.startActivity(it) }
        }
    }

    private val dictionary: Dictionary by inject()
    /**
     * The lambda reads isTakeSurvey and surveyId from the intent when the view model is first
     * created, so the intent must already carry them.
     */
    private val viewModel: AldeZoViewModel by viewModel {
        parametersOf(isTakeSurvey, surveyId)
    }
    /**
     * A missing extra or missing intent defaults to take mode.
     */
    private val isTakeSurvey: Boolean by lazy { intent?.getBooleanExtra("IS_TAKE_SURVEY", true) ?: true }

    private val progressDialog: ProgressDialog by lazy { ProgressDialog(this) }
    private val preferences: Preferences by inject()

    // For survey
    private val surveyId: Int by lazy { intent?.getIntExtra("SURVEY_ID", -1) ?: -1 }
    private val surveyName: String? by lazy {
        if (isTakeSurvey) intent?.getStringExtra("SURVEY_NAME")
        else dictionary.getString("result")
    }

    override fun createBinding(): ActivityAldeZoBinding = ActivityAldeZoBinding.inflate(layoutInflater)

    override fun getObservables(): List<BaseViewModel?> = listOf(viewModel)

    override fun initDialogProgress() {
        setToolBar(binding.toolbar.toolBar,
            title = surveyName ?: "",
            underLineView = binding.toolbar.title)

        // Refresh the section state whenever the section back stack changes
        supportFragmentManager.findFragmentById(binding.navHost.id)?.childFragmentManager?.addOnBackStackChangedListener {
            // Called with no list, so updateView falls back to the view model's current sections.
            updateView()
        }
    }

    override fun observeErrors() {
        observe(viewModel.error, ::showError)
        // updateView receives the newly posted list here.
        observe(viewModel.sections, ::updateView)
        observe(viewModel.isLoading, ::showLoading)
    }

    //region UI Methods
    private fun showError(error: Throwable?) {
        Toast.makeText(this, error?.message ?: "", Toast.LENGTH_LONG).show()
    }

    private fun showLoading(isLoading: Boolean?) {
        if (isLoading == true) {
            progressDialog.show()
        } else {
            progressDialog.hide()
        }
    }

    private fun navigateToSection(@IntRange(from = 0)section: Int) =
        findNavController(binding.navHost.id)
        .navigate(AldeZoFragmentDirections.toAldeZoFragment(section))

    private fun finishWithResult() {
        setResult(RESULT_OK)
        finish()
    }

    private fun updateView(list: List<SurveyItem>? = null) = with(binding) {
        val sections = list ?: viewModel.sections.value ?: emptyList()
        val sectionsCount = sections.size
        // Each navigated section adds one back stack entry, so the count is the zero-based section
        // index; a missing host gives 0.
        val section = supportFragmentManager
            .findFragmentById(binding.navHost.id)
            ?.childFragmentManager?.backStackEntryCount ?: 0
        // With 3 sections, index 1 gives true (next) and index 2 gives false (submit); a single
        // section always shows submit.
        val isCanNextSection = sectionsCount > 1 && section < sectionsCount-1
        // When true, the button is grayed and its clicks do nothing.
        val isQuestionNotAnswer = viewModel.isSectionLoaded(section)

        // Index 1 of 3 sections shows "2/3" followed by the section word.
        tvSection.text = "${section+1}/$sectionsCount ${dictionary.getString("section")}"
        // Result mode removes the buttons; take mode keeps their space but hides them until
        // sections arrive.
        clButton.visibility = when {
            !isTakeSurvey -> View.GONE
            sectionsCount == 0 -> View.INVISIBLE
            else -> View.VISIBLE
        }
        btnNext.text = if (isCanNextSection) dictionary.getString("next") else dictionary.getString("submit")

        btnNext.backgroundTintList = if (isQuestionNotAnswer) getColorStateList(R.color.gray)
        else ColorStateList.valueOf(Color.parseColor(preferences.themeColor()))

        // The listener is replaced on each update, so it uses the section and flags from the
        // latest call.
        btnNext.setOnThrottledClickListener(0L) {
            if (isQuestionNotAnswer) return@setOnThrottledClickListener

            // Navigating adds a back stack entry, which fires the listener registered in
            // initDialogProgress and refreshes this view.
            if (isCanNextSection) navigateToSection(section+1)
            else viewModel.observeResult { finishWithResult() }
        }
    }
    //endregion

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // The toolbar up arrow acts as back, popping one section or leaving the screen.
            android.R.id.home -> {
                onBackPressed()
            }
        }
        return super.onOptionsItemSelected(item)
    }

}
