/*
 * Screen for adding an e-certification as a URL link with a name and an optional description.
 * initViews fills the shared AddObsaRenViewModel with dictionary texts and preference colors
 * before the toolbar reads them. initListeners then binds the layout to that view model and wires
 * the fields, so each edit copies the text into the view model and asks the presenter to check it
 * again. The presenter answers through these view callbacks: hideKeyboard and showSuccess disable
 * and enable the save button, setButtonsEnabled and showLoading toggle the link and name error
 * marks, and showError closes the screen with RESULT_OK after a successful upload.
 */
package com.talsazo.hrd.ui.main.menu.mylibrary.e.certificate.addecertificate.urllink.presenter

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.View
import androidx.core.widget.addTextChangedListener
import com.talsazo.core.utils.extension.setOnThrottledClickListener
import com.talsazo.hrd.base.BaseActivity
import com.talsazo.hrd.extension.setButtonBackgroundColorHex
import com.talsazo.hrd.extension.setButtonBackgroundColorRes
import com.talsazo.hrd.extension.setStrokeRes
import com.talsazo.kha.R
import app.config2.Preferences
import app.ui.binding.UrlLinkBinding2
import org.koin.android.ext.android.inject
import app.dictionary.Dictionary
import app.theme.ErrorHandler
import retrofit2.HttpException

class AddObsaRenUrlActivity :
    BaseActivity<UrlLinkBinding2>(R.layout.activity_e_certificate_url_link),
    AddObsaRenUrlView {

    /**
     * Must be assigned before initListeners runs, because that method registers it as a lifecycle
     * observer and every field listener calls it.
     */
    lateinit var presenter: AddObsaRenUrlMvpPresenter

    /**
     * Shared with the presenter and the layout binding. initViews writes to it first, so it must
     * be set before then or Kotlin throws UninitializedPropertyAccessException.
     */
    lateinit var viewModel: AddObsaRenViewModel

    private val colors: Preferences by inject()
    private val dictionary: Dictionary by inject()
    private val errorHandler: ErrorHandler by inject()

    override fun initViews() {
        viewModel.apply {
            // Each hint is a dictionary pattern filled in with a second dictionary word by
            // String.format.
            linkHint = String.format(dictionary.getText("input_xx"), dictionary.getText("link"))
            nameHint = String.format(dictionary.getText("input_xx"), dictionary.getText("name"))
            contentHint = String.format(dictionary.getText("xx_name"), dictionary.getText("content"))
            // Reuses contentHint as its argument, so it has to be built after contentHint.
            descriptionHint = String.format(dictionary.getText("input_xx"), contentHint)
            title = String.format(
                dictionary.getText("add_xx"),
                dictionary.getText("e_certification")
            )
            backgroundColor = colors.backgroundColor()
            titleColor = colors.titleColor()
            characterLimit = dictionary.getText("character_limit")
            saveText = dictionary.getText("save")
            urlLabel = dictionary.getText(keyword = "url") + " " +
                    dictionary.getText(keyword = "link")
            nameLabel = dictionary.getText(keyword = "name")
            buttonColor = colors.buttonColor()
        }
        // Runs last because it reads the title and colors that were just stored in the view model.
        setupToolbar()
    }

    fun setupToolbar() {
        binding.includedSection.apply {
            setToolBar(
                toolBar = toolBar,
                titleName = viewModel.title,
                bgColor = viewModel.backgroundColor,
                textViewColor = viewModel.titleColor
            )
        }
    }

    override fun initListeners() {
        lifecycle.addObserver(presenter)
        // The binding variable named presenter receives the view model, and the layout reads that
        // view model's overridden text properties.
        binding.setPresenter(viewModel)
        bindListeners()
        // Here this only disables the save button, so the screen opens with saving off until a
        // link is typed.
        hideKeyboard()
    }

    private fun bindListeners() {
        binding.editTextThird.addTextChangedListener {
            viewModel.url = it.toString()
            // The count is the length as text: 12 typed characters give "12/200".
            viewModel.updateUrlCount(it?.length.toString())
            presenter.validateLink()
            presenter.submitLink()
        }
        binding.editTextSecond.addTextChangedListener {
            viewModel.name = it.toString()
            viewModel.updateNameCount(it?.length.toString())
            // Shows the name error mark while the name is empty.
            presenter.clearLink()
        }
        // The description is never checked and may stay empty.
        binding.editTextFirst.addTextChangedListener {
            viewModel.description = it.toString()
            viewModel.updateDescriptionCount(it?.length.toString())
        }
        binding.buttonPrimary.text = dictionary.getText("cancel")
        // Closes without setting a result.
        binding.buttonPrimary.setOnThrottledClickListener {
            finish()
        }
        // The save button, labelled through secondaryButtonText, runs the presenter's checks and
        // the upload.
        binding.buttonSecondary.setOnThrottledClickListener {
            presenter.cancel()
        }
    }

    override fun showLoading(show: Boolean) {
        // True means the name is empty: this shows the name error label and draws a red stroke of
        // width 2 on the name field.
        binding.textViewFourth.visibility = if (show) View.VISIBLE else View.INVISIBLE
        binding.editTextSecond.setStrokeRes(
            2,
            if (show) R.color.red else R.color.gray_medium
        )
    }

    override fun hideKeyboard() {
        binding.buttonSecondary.isEnabled = false
        binding.buttonSecondary.setButtonBackgroundColorRes(R.color.color_base)
    }

    override fun setButtonsEnabled(isEmpty: Boolean, isInvalid: Boolean) {
        // The link error shows for an empty link and for one that fails URL validation.
        binding.textViewThird.visibility =
            if (isEmpty || isInvalid) View.VISIBLE else View.INVISIBLE
        binding.editTextThird.setStrokeRes(
            2,
            if (isEmpty || isInvalid) R.color.red else R.color.gray_medium
        )
    }

    override fun showSuccess() {
        binding.buttonSecondary.isEnabled = true
        binding.buttonSecondary.setButtonBackgroundColorHex(viewModel.buttonColor)
    }

    override fun showError() {
        // Reached from the upload's doOnNext, so a successful upload returns RESULT_OK to the
        // caller.
        setResult(Activity.RESULT_OK)
        finish()
    }

    override fun showUploadError(error: Throwable) {
        // The request's error dialog shows over the screen, which stays open with what was typed
        // until the dialog's button is tapped.
        if (error is HttpException) errorHandler.handleHttpError(this, error.code())
    }

    companion object {
        /**
         * The caller receives RESULT_OK only if it starts this screen for a result.
         */
        fun createIntent(context: Context): Intent =
            Intent(context, AddObsaRenUrlActivity::class.java)
    }
}
