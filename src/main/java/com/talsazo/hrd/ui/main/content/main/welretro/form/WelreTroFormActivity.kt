/*
 * Opens a request form screen for one form, type and section, passing those ids through the intent
 * to the view model. In related mode it asks the view model for pages of related external training
 * entries and lists them in a dialog, where picking one opens its detail screen. Loaded pages
 * build up in one list: the first page replaces the list and opens the dialog, and later pages are
 * appended.
 */
package com.talsazo.hrd.ui.main.content.main.welretro.form

import android.app.Activity
import android.content.Intent
import androidx.activity.result.ActivityResultLauncher
import com.talsazo.core.base.BaseActivity
import com.talsazo.core.model.BasePagination
import com.talsazo.hrd.data.model.response.success.welretro.WelreTroRelatedResponse
import com.talsazo.hrd.extension.observe
import com.talsazo.hrd.ui.main.content.main.externaltraining.detail.ExternalTrainingDetailActivity
import com.talsazo.hrd.ui.main.content.main.welretro.related_external_training_dialog.RelatedExternalTrainingDialog
import app.config2.Preferences
import app.ui.binding.ActivityWelreTroFormBinding
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import app.dictionary.Dictionary

class WelreTroFormActivity : BaseActivity<ActivityWelreTroFormBinding>() {
    companion object {
        /**
         * Starts the screen through the caller's result launcher so the caller receives the
         * result. Ids and isRelated are written as extras under the same keys that are read back
         * below.
         */
        fun launch(
            activity: Activity,
            activityResultLauncher: ActivityResultLauncher<Intent>,
            requestFormId: Int? = null,
            requestFormTypeId: Int? = null,
            requestFormTypeSectionId: Int? = null,
            isRelated: Boolean? = false,
        ) {
            activityResultLauncher.launch(
                Intent(activity, WelreTroFormActivity::class.java)
                    .putExtra("REQUEST_FORM_ID", requestFormId)
                    .putExtra("REQUEST_FORM_TYPE_ID", requestFormTypeId)
                    .putExtra("REQUEST_FORM_TYPE_SECTION_ID", requestFormTypeSectionId)
                    .putExtra("REQUEST_FORM_IS_RELATED", isRelated)
            )
        }
    }

    private val localizer by inject<Dictionary>()

    private val actionBarIcon by inject<Preferences>()
    private var relatedTrainingDialog: RelatedExternalTrainingDialog? = null
    private var relatedPagination: BasePagination<WelreTroRelatedResponse>? = null
    private var relatedItems = ArrayList<WelreTroRelatedResponse>()
    private var currentPage: Int = 1

    /**
     * Falls back to -1 when the extra is absent or the intent is null.
     */
    private val requestFormId by lazy { intent?.getIntExtra("REQUEST_FORM_ID", -1) ?: -1 }
    private val requestFormTypeId by lazy { intent?.getIntExtra("REQUEST_FORM_TYPE_ID", -1) ?: -1 }
    private val requestFormTypeSectionId by lazy {
        intent?.getIntExtra(
            "REQUEST_FORM_TYPE_SECTION_ID",
            -1
        ) ?: -1
    }

    /**
     * Stays nullable, so it is compared with == true before related mode is used.
     */
    private val isRelated by lazy { intent?.getBooleanExtra("REQUEST_FORM_IS_RELATED", false) }
    /**
     * Koin builds the view model with the three ids in this order, and reading them here resolves
     * the lazy intent values.
     */
    private val viewModel by viewModel<WelreTroFormViewModel> {
        parametersOf(
            requestFormId,
            requestFormTypeId,
            requestFormTypeSectionId
        )
    }

    override fun createBinding(): ActivityWelreTroFormBinding =
        ActivityWelreTroFormBinding.inflate(layoutInflater)

    override fun getObservables(): List<WelreTroFormViewModel> = listOf(viewModel)

    override fun initDialogProgress() {
        super.initDialogProgress()
        binding.actionBarView.setupActionBar(
            this,
            textTitle = localizer["request_form"],
            pref = actionBarIcon
        )

        if (isRelated == true) {
            // Requests page 1 of related items for the form type. currentPage is still 1, so the
            // first result resets the list and opens the dialog.
            viewModel.setSectionPosition(requestFormTypeId, currentPage)
            relatedTrainingDialog = RelatedExternalTrainingDialog(
                this,
                localizer,
                onLoadMore = { page ->
                    currentPage = page
                    viewModel.setSectionPosition(requestFormTypeId, page)
                },
                action = {
                    ExternalTrainingDetailActivity.start(
                        this,
                        it
                    )
                    relatedTrainingDialog?.dialog?.dismiss()

                }
            )
        }
    }

    override fun observeErrors() {
        super.observeErrors()
        observe(viewModel.isLoading, ::handleLoading)
        // Each emission of related results goes to openRelatedExternalTraining.
        observe(viewModel.relatedRequests, ::openRelatedExternalTraining)
    }

    /**
     * Example: page 1 with 10 results clears the list, fills it to 10 and shows the dialog. After
     * a load more sets page 2, another 10 results grow the list to 20, and the whole list goes to
     * appendItems. Null results add nothing.
     */
    private fun openRelatedExternalTraining(it: BasePagination<WelreTroRelatedResponse>) {
        this.relatedPagination = it
        if (currentPage == 1) {
            relatedItems.clear()
        }
        relatedItems.addAll(relatedPagination?.results ?: mutableListOf())
        if (currentPage == 1) {
            relatedTrainingDialog?.showItems(relatedItems, relatedPagination)
            relatedTrainingDialog?.setupRecyclerView()
            relatedTrainingDialog?.show()
        } else {
            relatedTrainingDialog?.appendItems(relatedItems, relatedPagination)
        }
    }
}
