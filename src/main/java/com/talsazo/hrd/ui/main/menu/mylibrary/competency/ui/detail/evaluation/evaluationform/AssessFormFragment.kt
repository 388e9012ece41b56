/*
 * Shows one section of an evaluation form in a RecyclerView and lets the user download files or
 * attach one file to a question. The section index comes from the navigation arguments. It picks
 * one section out of the questions held by a view model shared with the host activity. The adapter
 * calls back into this fragment for downloads and uploads, and each answer change posts to
 * submitResult. An upload runs in order: request read permission, store the question id, open the
 * file picker, check the chosen file, then hand it to the view model with the stored id and the
 * section index.
 */
package com.talsazo.hrd.ui.main.menu.mylibrary.competency.ui.detail.evaluation.evaluationform

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.net.toUri
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import assessment.AssessItem
import assessment.AssessSection
import com.talsazo.core.base.BaseBindingFragment
import com.talsazo.core.model.ContentType
import com.talsazo.core.utils.extension.copyUriToFile
import com.talsazo.core.utils.extension.getMimeType
import com.talsazo.core.utils.extension.launchFilePicker
import com.talsazo.core.utils.extension.openAppSettings
import com.talsazo.core.utils.extension.requestPermissions
import com.talsazo.core.utils.extension.showSnackbar
import com.talsazo.hrd.extension.observe
import com.talsazo.hrd.extension.showToast
import com.talsazo.hrd.ui.main.menu.mylibrary.competency.ui.detail.evaluation.evaluationform.viewmodel.EvaluationFormViewModel
import com.talsazo.hrd.util.PermissionHelper
import app.config2.Preferences
import androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult
import app.ui.binding.FormBinding
import util.download.DownloadHelper
import evaluation.EvaluationAdapter
import evaluation.EvaluationFormListener
import logging.Logger
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import app.dictionary.Dictionary

class AssessFormFragment : BaseBindingFragment<FormBinding>(), EvaluationFormListener {
    private val navArgs by navArgs<AssessFormFragmentArgs>()

    private val translator by inject<Dictionary>()

    private val fileLoader by inject<Preferences>()

    /**
     * True unless the host is an AssessFormActivity whose isViewResult is false; the adapter
     * receives it as showAnswers.
     */
    private val activityFlag by lazy {
        (activity as? AssessFormActivity)?.isViewResult ?: true
    }


    /**
     * Used both to pick the section from the questions list and as the section argument of
     * uploadAttachment.
     */
    private val initialIndex: Int by lazy { navArgs.section }

    /**
     * Scoped to the activity, so every fragment and the host activity that ask for it share the
     * same questions, loading and submitResult state.
     */
    private val viewModel: EvaluationFormViewModel by sharedViewModel()

    private val adapter: EvaluationAdapter by lazy {
        // onAnswerUpdate posts Unit to submitResult on every answer change, so anything observing
        // it re-runs after each edit.
        EvaluationAdapter(
            dict = translator,
            showAnswers = activityFlag,
            listener = this,
            pref = fileLoader,
            onAnswerUpdate = { viewModel.submitResult.postValue(Unit) }
        )
    }

    /* File Attachment */
    private var pendingQuestionId: Int? = null

    /**
     * Registered as a property so the launcher exists before the fragment starts, as the Activity
     * Result API requires.
     */
    private val filePickerLauncher = registerForActivityResult(
        StartActivityForResult()
    ) { result ->
        if (result.resultCode == Activity.RESULT_OK) {
            result.data?.data?.let { uri ->
                val file = uri.copyUriToFile(requireContext(), true) ?: return@let
                // The file has already been copied when its size is checked, so a file of exactly
                // 10,000,000 bytes is rejected, with "10" put into the translated message.
                if (file.length() >= 10_000_000) {
                    val errorMsg = translator["file_size_exceeded_max"].format("10")
                    showToast(errorMsg)
                    return@let
                }
                // An unknown MIME type is sent as an empty string rather than stopping the upload.
                val fileType = uri.getMimeType(requireContext()) ?: ""
                // pendingQuestionId is never cleared after an upload, so it holds the last
                // question the picker was opened for.
                viewModel.uploadAttachment(
                    file,
                    fileType,
                    pendingQuestionId,
                    initialIndex
                )
            }
        }
    }

    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ) = FormBinding.inflate(inflater, container, false)

    override fun getErrorSources() = listOf(viewModel)

    /**
     * Runs only after storage permission is granted; errors from parsing the URL or queueing the
     * download are caught, shown in a snackbar and logged. A refusal instead shows a snackbar
     * whose action opens the app settings.
     */
    override fun downloadFile(fileName: String, fileUrl: String) {
        activity?.requestPermissions(
            permissions = PermissionHelper.getStoragePermissionList(),
            allow = {
                runCatching {
                    val uri = fileUrl.toUri()
                    DownloadHelper.enqueueDownload(requireActivity(), uri, fileName)
                }.onFailure {
                    activity?.showSnackbar("Download failed.", -1)
                    Logger.logError(it)
                }
            },
            deny = {
                activity?.showSnackbar(message = translator["android_deny_permission_storage_msg"],
                    actionText = translator["android_setting_msg"], action = {
                        this.activity?.openAppSettings()
                    })
            },
        )
    }

    /**
     * The question id is stored only when read permission is granted, just before the picker
     * opens, so the result callback knows which question the file belongs to.
     */
    override fun uploadFileForQuestion(questionId: Int) {
        activity?.requestPermissions(
            permissions = PermissionHelper.getReadStoragePermissions().toList(),
            allow = {
                pendingQuestionId = questionId
                filePickerLauncher.launchFilePicker(
                    title = translator["upload_file"],
                    fileType = ContentType.IMAGE.value,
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
                activity?.showSnackbar(
                    message = translator["android_deny_permission_storage_msg"],
                    actionText = translator["android_setting_msg"],
                    action = {
                        this.activity?.openAppSettings()
                    })
            }
        )
    }


    /**
     * A view cache of 10 and a prefetch of 10 items keep up to ten rows bound. The one post to
     * submitResult lets its observers run once at start, before any answer changes.
     */
    override fun initViews() {
        binding.recyclerView.apply {
            setItemViewCacheSize(10)
            adapter = this@AssessFormFragment.adapter
            layoutManager = LinearLayoutManager(requireContext()).apply {
                initialPrefetchItemCount = 10
            }
            itemAnimator = FormItemAnimator()
        }

        viewModel.submitResult.postValue(Unit)

        binding.clButton.visibility = View.GONE

        binding.progressBar.visibility = View.GONE
    }

    override fun observeErrors() {
        super.observeErrors()

        observe(viewModel.isLoading, ::setLoading)

        // A null list or an index past its end submits nothing, so the adapter keeps whatever list
        // it showed before.
        observe(viewModel.questions) { sections ->
            sections?.getOrNull(initialIndex)?.let { section ->
                val itemsToDisplay = buildQuestionItems(section)
                adapter.submitList(itemsToDisplay)
            }
        }
    }

    // The section's assessment, the section itself, then its questions
    private fun buildQuestionItems(section: AssessSection): List<AssessItem> {
        // Nulls are dropped, so a section with no assessment and questions q1 and q2 gives
        // [section, q1, q2].
        return (listOf(section.assessment) + section + section.assessmentQuestion)
            .filterNotNull()
    }

    /**
     * Returning true lets RecyclerView rebind the existing view holder when an item changes,
     * instead of animating a second holder for the change.
     */
    class FormItemAnimator : DefaultItemAnimator() {
        override fun canReuseUpdatedViewHolder(
            viewHolder: RecyclerView.ViewHolder
        ): Boolean {
            return true
        }
    }
}
