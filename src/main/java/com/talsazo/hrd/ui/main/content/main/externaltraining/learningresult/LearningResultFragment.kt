/*
 * Shows the learning results of an external training as a list and lets the user upload, open,
 * remove, clear and submit attached files. All data goes through a view model shared with the
 * hosting activity. The fragment passes itself to the adapter, which calls back into showResult,
 * showDetail and showEmptyResult. A picked file is copied to a local file and uploaded through the
 * view model. The observed result list then refreshes the adapter and shows or hides the submit
 * and clear buttons.
 */
package com.talsazo.hrd.ui.main.content.main.externaltraining.learningresult

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.net.toUri
import app.config2.Preferences
import app.ui.binding.DialogWelreTroWarningBinding
import app.ui.binding.FragmentExternalTrainingLearningResultBinding
import com.talsazo.core.base.BaseBindingFragment
import com.talsazo.core.model.ContentType
import com.talsazo.core.utils.extension.copyUriToFile
import com.talsazo.core.utils.extension.getMimeType
import com.talsazo.core.utils.extension.launchFilePicker
import com.talsazo.core.utils.extension.openAppSettings
import com.talsazo.core.utils.extension.requestPermissions
import com.talsazo.core.utils.extension.setOnThrottledClickListener
import com.talsazo.core.utils.extension.showSnackbar
import com.talsazo.hrd.extension.resolveColorStateList
import com.talsazo.hrd.ui.main.content.main.externaltraining.detail.ExternalTrainingDetailViewModel
import com.talsazo.hrd.ui.main.content.main.welretro.form.dialog.ConfirmDialog
import com.talsazo.hrd.util.PermissionHelper
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import app.dictionary.Dictionary

class LearningResultFragment : BaseBindingFragment<FragmentExternalTrainingLearningResultBinding>(), LearningResultView {

    private val strings by inject<Dictionary>()

    private val appSettings by inject<Preferences>()

    companion object {
        fun newInstance() = LearningResultFragment()
    }

    /**
     * Lazy, so the adapter is built on first use in initViews. That happens after the fragment
     * exists and can be passed as the adapter's callback.
     */
    private val resultAdapter by lazy {
        LearningResultAdapter(strings, this, appSettings)
    }

    /**
     * Registered as a field initializer because AndroidX requires result launchers to be
     * registered before the fragment reaches the started state. Registering later throws an
     * IllegalStateException.
     */
    private val filePickerLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        onFilePicked(result)
    }


    // Shared with the hosting activity
    private val detailViewModel by sharedViewModel<ExternalTrainingDetailViewModel>()

    /**
     * Editability is read from the first item only. A null or empty list gives false, which hides
     * the button bar.
     */
    private fun updateButtonVisibility(list: List<ExternalTrainingLearningResultModel>?) {
        val isEditable = list?.firstOrNull()?.isEditable ?: false

        viewBinding.clButton.visibility = if (isEditable) View.VISIBLE else View.GONE
        resultAdapter.submitList(list)
    }

    private fun onFilePicked(result: ActivityResult) {
        // A cancelled or failed pick is ignored, so nothing is uploaded.
        if (result.resultCode == Activity.RESULT_OK) {
            handleFilePicked(result.data)
        }
    }

    /**
     * The upload is skipped when the intent, its URI or the copied file is null. When the MIME
     * type of the copied file can't be resolved, an empty string is sent instead.
     */
    private fun handleFilePicked(data: Intent?) {
        data?.data?.let { uri ->
            uri.copyUriToFile(requireContext(), useOriginalFileName = true)?.let { file ->
                val fileUri = file.toUri()
                detailViewModel.uploadLearningResultFile(fileUri.getMimeType(requireContext()) ?: "", file)
            }
        }
    }

    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): FragmentExternalTrainingLearningResultBinding {
        return FragmentExternalTrainingLearningResultBinding.inflate(layoutInflater)
    }

    /**
     * The position goes to the view model, which supplies a download URL through the callback. The
     * URL is opened with an ACTION_VIEW intent, and nothing opens if the fragment is no longer
     * attached to an activity.
     */
    override fun showResult(position: Int) {
        detailViewModel.fetchLearningResultFileUrl(position) { downloadUrl ->
            activity?.startActivity(Intent(Intent.ACTION_VIEW, downloadUrl.toUri()))
        }
    }

    /**
     * Only the right button deletes, and it removes the single file with the given id. The message
     * fills the remove template with the lowercased word for attachment.
     */
    override fun showDetail(fileId: Int) {
        ConfirmDialog(
            binding = DialogWelreTroWarningBinding.inflate(layoutInflater),
            description = String.format(
                strings.getString("confirm_remove_xx"),
                strings.getString("attachment").lowercase()
            ),
            iconTint = resolveColorStateList(appSettings.getThemeColor()),
            leftButtonText = strings.getString("cancel"),
            rightButtonAction = {
                detailViewModel.deleteLearningResultUploadFile(fileId)
            },
            rightButtonTint = resolveColorStateList(appSettings.getThemeColor()),
            rightButtonText = strings.getString("confirm"),
            title = strings.getString("warning")
        ).show()
    }

    /**
     * Storage read permissions come from the helper. When they are granted, the picker opens
     * limited to the listed content types. When they are denied, a snackbar offers a shortcut to
     * the app settings screen. Nothing happens if the fragment has no activity.
     */
    override fun showEmptyResult() {
        activity?.let { context ->
            context.requestPermissions(
                permissions = PermissionHelper.getReadStoragePermissions().toList(),
                allow = {
                    filePickerLauncher.launchFilePicker(
                        title = strings.getString("upload_file"),
                        fileType = ContentType.ALL.value,
                        mimeTypes = listOf(
                            ContentType.JPEG.value,
                            ContentType.PNG.value,
                            ContentType.PDF.value,
                            ContentType.DOCX.value,
                            ContentType.XLSX.value,
                            ContentType.MP3.value,
                            ContentType.MP4.value,
                            ContentType.ZIP.value
                        )
                    )
                },
                deny = {
                    activity?.let { act ->
                        act.showSnackbar(
                            message = strings.getString("android_deny_permission_storage_msg"),
                            actionText = strings.getString("android_setting_msg"),
                            action = {
                                activity?.openAppSettings()
                            }
                        )
                    }
                }
            )
        }
    }

    /**
     * The shared detail view model is the only source whose errors this screen reports.
     */
    override fun getErrorSources(): List<ExternalTrainingDetailViewModel> =
        listOf(detailViewModel)

    override fun initViews() {
        viewBinding.recyclerView.adapter = resultAdapter
        viewBinding.tvSubmit.text = strings.getString("submit")
        viewBinding.tvSubmit.setOnThrottledClickListener {
            // A null list is treated as empty before validation.
            val list = detailViewModel.learningResultList.value.orEmpty()
            // A valid list gets a two-button confirmation whose submit action calls
            // clearUploadState. An invalid list gets a prompt to fill in the answers.
            if (ExternalTrainingLearningResultModel.isValid(list)) {
                ConfirmDialog(
                    binding = DialogWelreTroWarningBinding.inflate(layoutInflater),
                    description = strings.getString("do_you_confirm") + strings.getString("submit").lowercase(),
                    iconTint = resolveColorStateList(appSettings.getThemeColor()),
                    leftButtonText = strings.getString("cancel"),
                    rightButtonAction = {
                        detailViewModel.clearUploadState()
                    },
                    rightButtonTint = resolveColorStateList(appSettings.getThemeColor()),
                    rightButtonText = strings.getString("submit"),
                    title = strings.getString("warning")
                ).show()
            } else {
                // Without leftButtonText or rightButtonAction, this dialog only acknowledges and
                // changes no state.
                ConfirmDialog(
                    binding = DialogWelreTroWarningBinding.inflate(layoutInflater),
                    description = strings.getString("fill_in_answer"),
                    iconTint = resolveColorStateList(appSettings.getThemeColor()),
                    rightButtonTint = resolveColorStateList(appSettings.getThemeColor()),
                    rightButtonText = strings.getString("confirm"),
                    title = strings.getString("warning")
                ).show()
            }
        }
        viewBinding.tvClearAll.text = strings.getString("clear_all")
        viewBinding.tvClearAll.setOnThrottledClickListener {
            // Unlike the per-file removal in showDetail, this calls the delete without a file id,
            // clearing all uploaded files once confirmed.
            ConfirmDialog(
                binding = DialogWelreTroWarningBinding.inflate(layoutInflater),
                description = String.format(
                    strings.getString("confirm_clear_all"),
                    strings.getString("file").lowercase()
                ),
                iconTint = resolveColorStateList(appSettings.getThemeColor()),
                leftButtonText = strings.getString("cancel"),
                rightButtonAction = {
                    detailViewModel.deleteLearningResultUploadFile()
                },
                rightButtonTint = resolveColorStateList(appSettings.getThemeColor()),
                rightButtonText = strings.getString("clear_all"),
                title = strings.getString("warning")
            ).show()
        }
    }

    override fun observeErrors() {
        // Observing with viewLifecycleOwner stops updates once the view is destroyed. This keeps
        // updateButtonVisibility from touching viewBinding after the view is gone.
        detailViewModel.learningResultList.observe(viewLifecycleOwner) { list ->
            updateButtonVisibility(list)
        }
    }

}
