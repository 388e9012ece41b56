/*
 * Shows a preview of an image passed in by URI, mirrors three text fields into a view model, and
 * passes the image, copied to a file, to the presenter for upload. newIntent stores the URI under
 * "IMAGE_URI", and both loadPreviewImage and the select-file click read it back from the intent.
 * initViews fills the view-model labels from the injected Dictionary and the colors from
 * Preferences before setupViews builds the toolbar and button from them. The presenter reports
 * back through showLoading and showUploadSuccess, and the latter returns RESULT_OK to the caller.
 */
package com.talsazo.hrd.ui.main.menu.mylibrary.electronic.certificate.addecertificate.uploadfile.presenter

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.MediaStore
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import com.talsazo.core.utils.extension.copyUriToFile
import com.talsazo.core.utils.extension.setOnThrottledClickListener
import com.talsazo.hrd.base.BaseActivity
import com.talsazo.hrd.extension.setButtonBackgroundColorHex
import com.talsazo.hrd.extension.setStrokeRes
import com.talsazo.kha.R
import app.config2.Preferences
import app.ui.binding.CertificateUploadFileBinding
import app.dictionary.Dictionary
import org.koin.android.ext.android.inject

class AddObsaRenUploadFileActivity :
    BaseActivity<CertificateUploadFileBinding>(R.layout.activity_e_certificate_upload_file),
    AddObsaRenUploadFileView
{
    private val themeManager: Preferences by inject()
    private val strings:  Dictionary by inject()

    // Both lateinit properties must be assigned before initViews or initListeners run; otherwise
    // Kotlin throws UninitializedPropertyAccessException on first access.
    lateinit var viewModel: UploadFormViewModel
    lateinit var presenter: AddObsaRenUploadFileMvpPresenter
    // Backs findViewCached; only views that were found are stored.
    private val views = mutableMapOf<Int, View>()

    companion object {
        // A null imageUri is stored as is, so the preview stays empty and the select-file click
        // uploads nothing.
        fun newIntent(context: Context, imageUri: Uri?): Intent {
            return Intent(context, AddObsaRenUploadFileActivity::class.java).apply {
                putExtras(Bundle().apply {
                    putParcelable("IMAGE_URI", imageUri)
                })
            }
        }
    }
    override fun initViews() {
        viewModel.apply {
            level = strings.getString("upload_file")
            date = strings.getString("name")
            validity = strings.getString("input_xx")
                .format(strings.getString("name"))
            organization = strings.getString("xx_name")
                .format(strings.getString("content"))
            // Reads organization, which was formatted two steps earlier, so moving this line above
            // it would format the previous value instead.
            holder = strings.getString("input_xx")
                .format(organization)
            remark = strings.getString("description")
            description = strings.getString("input_xx")
                .format(strings.getString("description"))
            authority = strings.getString("character_limit")
            nameError = strings.getString("save")
            issueDateError = themeManager.buttonColor()
            certNo = strings.getString("add_xx")
                .format(strings.getString("e_certification"))
            code = themeManager.toolbarColor()
            type = themeManager.toolbarIcon()
            // Called once after every field is set, so observers are notified a single time with
            // the complete state.
            notifyAllChanged()
        }

        // Runs after the block above because the toolbar and button read certNo, code, type and
        // issueDateError.
        setupViews()
    }
    override fun initListeners() {
        // Registers the presenter as a lifecycle observer, so it receives this activity's
        // lifecycle events.
        lifecycle.addObserver(presenter)

        binding.setPresenter(viewModel)
        loadPreviewImage()
        setupListeners()
    }
    private fun loadPreviewImage() {
        val imageUri = intent.extras?.getParcelable<Uri>("IMAGE_URI")
        // A missing URI yields a null bitmap, and setImageBitmap(null) leaves the icon empty.
        val bitmap = imageUri?.let {
            MediaStore.Images.Media.getBitmap(contentResolver, it)
        }
        binding.ivUploadIcon.setImageBitmap(bitmap)
    }

    private fun setupListeners() {
        binding.etCertificateNumber.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                viewModel.name = s.toString()
                // Stores the length as text; for example, "AB12" gives "4".
                viewModel.nameCount = s?.length.toString()
            }
        })

        binding.etFileName.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }
            override fun afterTextChanged(s: Editable?) {
                viewModel.issuer = s.toString()
                viewModel.issuerCount = s?.length.toString()
            }
        })

        binding.etFileDescription.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }
            override fun afterTextChanged(s: Editable?) {
                viewModel.issueDate = s.toString()
                viewModel.remarkCount = s?.length.toString()
            }
        })

        binding.btnSelectFile.apply {
            setOnThrottledClickListener {
                // Reads the extra again on each click; if copyUriToFile returns null, no upload
                // starts.
                intent.extras?.getParcelable<Uri>("IMAGE_URI")?.let { uri ->
                    uri.copyUriToFile(this@AddObsaRenUploadFileActivity, true)?.let { file ->
                        presenter.uploadFile(file)
                    }
                }
            }
        }

        // Labelled with the "cancel" string; the click closes the screen without setting a result.
        binding.btnUpload.text = strings.getString("cancel")
        binding.btnUpload.setOnThrottledClickListener {
            finish()
        }
    }

    override fun showLoading(isLoading: Boolean) {
        binding.apply {
            // INVISIBLE hides the title but keeps its layout space, so the fields below do not
            // shift.
            tvNumberTitle.visibility = if (isLoading) View.VISIBLE else View.INVISIBLE
            // Stroke width 2, red while loading and medium gray otherwise.
            etCertificateNumber.setStrokeRes(2, if (isLoading) R.color.red else R.color.gray_medium)
        }
    }
    override fun showUploadSuccess() {
        // Sets the result before finish so the launching screen receives RESULT_OK.
        setResult(Activity.RESULT_OK)
        finish()
    }

    private fun setupViews() {
        setupToolbar()
        updateSaveButton()
    }

    fun setupToolbar() {
        binding.includedSection.toolBar.let {
            setToolBar(
                it,
                titleName = viewModel.certNo,
                bgColor = viewModel.code,
                textViewColor = viewModel.type
            ) {}
        }
    }
    fun updateSaveButton() {
        binding.btnSelectFile.apply {
            // Always enabled here, whatever the text fields contain.
            isEnabled = true
            setButtonBackgroundColorHex(viewModel.issueDateError)
        }
    }

    // Looks a view up by id once and keeps it for later calls.
    fun findViewCached(id: Int): View? {
        // Checks the cache first; a lookup that finds nothing is not stored, so it runs
        // findViewById again on the next call.
        return views[id] ?: findViewById<View>(id)?.also {
            views[id] = it
        }
    }
}
